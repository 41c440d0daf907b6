/*
 * Collects a configuration directory and a configuration level for one wizard step, either from
 * the user or from response-file values in quiet mode, and checks them before the wizard moves on.
 * preShowUpdates resets defaults when the plan or machine changes and loads response values on the
 * first showing only. validateData runs a fixed chain of checks, shows one warning and focuses the
 * field at fault, and on success writes the config.* properties into Globals.g_configData.
 * silentEvent loads responses and then validates, while consoleEvent prompts for the directory and
 * then the level. The m_panelLoaded flag and the m_previous* fields carry state between these
 * calls.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

//  *********************************************************************
//  *   The PanelConfigDir class represents the wizard panel which
//  *   prompts the user for the configuration directory and a
//  *   configuration level.
//  *********************************************************************

public class PanelConfigDir implements WizardPanelIface
{
	/**
	 * Resource lookup keyed to this class; it supplies every label, message and header string the
	 * panel shows.
	 */
	private SSNResource bundle = new SSNResource(PanelConfigDir.class);
	
	private JPanel m_panel = new JPanel(new GridBagLayout());

	private JTextArea m_infoText = null;
	/**
	 * Shown or hidden by preShowUpdates, depending on whether the plan's configurations include
	 * metadatasrv.
	 */
	private JTextArea m_backupText = null;

	private JLabel m_configDirLabel = null;
	private KitTextField m_configDir = null;
	private KitBrowseButton m_browseButton = null;

	private JLabel m_configLevLabel = null;
	/**
	 * Items are added in the order of Globals.g_configLevels, so a selected index maps straight
	 * back into that array in validateData and responseData; the two must stay in the same order.
	 */
	private JComboBox m_configLev = null;
	
	/**
	 * Set once preShowUpdates has loaded response data; until then confirmPrompt shows no dialog
	 * and responseData writes only placeholder values.
	 */
	private boolean m_panelLoaded = false;

	/**
	 * Last plan file and machine name seen by preShowUpdates; they start empty, so the first
	 * non-null plan or machine counts as a change.
	 */
	private String m_previousPlan = "";
	private String m_previousMachine = "";
	/**
	 * Directory-plus-level path whose status.xml was last parsed successfully; an empty value
	 * means nothing has been parsed yet.
	 */
	private String m_previousDir = "";
	

//  **********************************************************************
//  *   Public methods
//  **********************************************************************

	public PanelConfigDir()
	{
		// initialize must run first, because layoutWidgets adds the components it creates; with
		// the order swapped, null components would be added.
		initialize();
		layoutWidgets();
	}


	@Override
	public JPanel getPanel()
	{
		return(m_panel);
	}


	@Override
	public String getHeader()
	{
		return(bundle.getString("PanelConfigDir.Header.txt"));
	}


	@Override
	public String getHeaderDesc()
	{
		return(bundle.getString("PanelConfigDir.HeaderDesc.txt"));
	}

	
	/**
	 * Each check after the first two runs only while valid is still true, so only the first
	 * failure sets the message and focus. In quiet mode, failures are logged through Wizard
	 * instead of shown in a dialog. Returns true only when every check passes.
	 */
	@Override
	public boolean validateData()
	{
		boolean valid = true;
		String errMsg = null;
		// The trimmed text is written back to the field below, so the field, the checks and the
		// saved property all use the same value.
		String configDir = Utils.trimTrailingSlashes(m_configDir.getText());
		String configLev = "";
		String levNum = "";
	
		JComponent focusObj = null;
		
		
		// Cleared on every pass, so it is true only when this pass accepted a level that already
		// holds files or a step that is not first on the machine.
		Globals.g_reconfigure = false;
		
		m_configDir.setText(configDir);


		//  *** Must specify a configuration directory  ***
		
		if (configDir.length() == 0)
		{
			valid = false;

			if (Globals.g_quietMode)
			{
				Wizard.logResponseMissing(getHeader(), "CONFIGURATION_DIRECTORY");
			}
			else
			{
				errMsg = bundle.messageString("Common.Error.RequiredField.txt",
						bundle.getString("PanelConfigDir.DirFieldName.txt"));
				focusObj = m_configDir;
			}			
		}


		//  *** Configuration directory must NOT be under a SASHome
		
		Set<String> sasHomes = Globals.g_wizardData.getPreferencesStartsWith("SASHome");
		// When no preference starts with SASHome, the SASHome system property is used as the only
		// home, if it is set.
		if (sasHomes.isEmpty()) {
			String sasHome = System.getProperty("SASHome");
			if (sasHome != null) {
				sasHomes.add(sasHome);
			}
		}
		// Stops at the first home that is a parent of the directory; the error message names that
		// home.
		for (String sasHomeDir : sasHomes) {
			if (Utils.doesDirectoryHaveParent(configDir, sasHomeDir)) {
				valid = false;
				if (Globals.g_quietMode)
				{
					Wizard.logResponseMissing(getHeader(), "CONFIGURATION_DIRECTORY");
				}
				else
				{
					errMsg = bundle.messageString("PanelConfigDir.ErrorConfigDirUnderSASHome.txt", sasHomeDir);
					focusObj = m_configDir;
				}			
				break;
			}
		}


		//  *** Must specify a configuration level ***

		if (valid)
		{
			if (m_configLev.getSelectedIndex() < 0)
			{
				valid = false;

				if (Globals.g_quietMode)
				{
					Wizard.logResponseMissing(getHeader(), "CONFIGURATION_LEVEL");
				}
				else
				{
					errMsg = bundle.messageString("Common.Error.RequiredField.txt",
							bundle.getString("PanelConfigDir.LevFieldName.txt"));
					focusObj = m_configLev;
				}
			}
			else
			{
				// levNum is a single digit taken from the 1-based position: index 0 gives "1",
				// index 8 gives "9", and index 9 wraps to "0".
				configLev = Globals.g_configLevels[m_configLev.getSelectedIndex()];
				levNum = Integer.toString((m_configLev.getSelectedIndex() + 1) % 10);
			}
		}
		

		//  *** Cannot have invalid characters in configuration dir ***

		if (valid)
		{

			// On OpenVMS, the path is converted before the character checks, and the converted
			// form is what later checks use and what is saved as config.home.dir.
			if (Utils.getOS() == Utils.OS_OPENVMS)
			{
				configDir = Utils.VMSToUnixPath(configDir);
			}


			// The character test runs first; validatePath decides only when every character is
			// allowed.
			if (Utils.pathContainsValidChars(configDir))
			{
				valid = Utils.validatePath(configDir);
	
				if (!valid)
				{
					if (Globals.g_quietMode)
					{
						Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_DIRECTORY", configDir, null);
					}
					else
					{
						errMsg = bundle.messageString("Common.Error.InvalidField.txt",
								bundle.getString("PanelConfigDir.DirFieldName.txt"));
						focusObj = m_configDir;
					}
				}
			}
			else
			{
				valid = false;

				if (Globals.g_quietMode)
				{
					String quietMsg = null;


					// The quiet-mode log gets a literal list of characters for each OS, while the
					// dialog takes its text from an OS-specific bundle key.
					if (Utils.getOS() == Utils.OS_WINDOWS)
					{
						quietMsg = "The following characters are invalid: / : * ? \" < > |";
					}
					else if (Utils.getOS() == Utils.OS_MAC)
					{
						quietMsg = "The following characters are invalid: \\ :";
					}
					else
					{
						quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
					}

					Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_DIRECTORY",
							configDir, quietMsg);
				}
				else
				{
					if (Utils.getOS() == Utils.OS_WINDOWS)
					{
						errMsg = bundle.messageString("Common.Error.InvalidChars.Windows.txt",
								bundle.getString("PanelConfigDir.DirFieldName.txt"));
					}
					else if (Utils.getOS() == Utils.OS_MAC)
					{
						errMsg = bundle.messageString("Common.Error.InvalidChars.Mac.txt",
								bundle.getString("PanelConfigDir.DirFieldName.txt"));
					}
					else
					{
						errMsg = bundle.messageString("Common.Error.InvalidChars.UNIX.txt",
								bundle.getString("PanelConfigDir.DirFieldName.txt"));
					}

					focusObj = m_configDir;
				}
			}				
		}


		//  *** Specified configuration directory must NOT contain an existing 9.1 configuration ***

		if (valid)
		{
			// Either marker file directly in the directory marks an older-style configuration, so
			// the directory is rejected.
			if ((new File(configDir, "configuration.properties")).isFile() ||
					(new File(configDir, "instructions.html")).isFile())
			{
				valid = false;

				if (Globals.g_quietMode)
				{
					Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_DIRECTORY",
							configDir, "The specified configuration directory contains an existing 9.1 configuration.");
				}
				else
				{
					errMsg = bundle.getString("PanelConfigDir.LegacyConfigDir.txt");
					focusObj = m_configDir;
				}
			}
		}


		//  *** Specified configuration directory must NOT contain a different 9.2 release ***

		if (valid && !Globals.g_skipVerCheck)
		{
			// Compares the first three characters of the deploywiz product version with
			// deploywiz.version in <dir>/<level>/Utilities/configuration.properties. For example,
			// "4.71" and "4.70" both reduce to "4.7" and pass. The directory is rejected only when
			// both values are known and differ; a missing file or a read error leaves configVer
			// null, so the check passes. g_skipVerCheck bypasses the check entirely.
			ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order,
					"deploywiz", false);
			String sdmVer = prodData.getProdCustVersion();
			if ((sdmVer != null) && (sdmVer.length() > 3))
			{
				sdmVer = sdmVer.substring(0, 3);
			}

			String configVer = null;
			try
			{
				String utilitiesDir = Utils.joinPath(configDir, configLev, "Utilities");

				File propsFile = new File(utilitiesDir, "configuration.properties");
				if (propsFile.isFile())
				{
					FileInputStream fileInStream = new FileInputStream(propsFile);

					Properties configProps = new Properties();
					configProps.load(fileInStream);

					fileInStream.close();

					configVer = configProps.getProperty("deploywiz.version", null);
					if ((configVer != null) && (configVer.length() > 3))
					{
						configVer = configVer.substring(0, 3);
					}
				}
			}
			catch (Exception e)
			{
				Logging.logStackTrace(e);
			}

			if ((sdmVer != null) &&
					(configVer != null) &&
					(!(sdmVer.equals(configVer))))
			{
				valid = false;
				if (Globals.g_quietMode)
				{
					Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_DIRECTORY",
							configDir, "The specified configuration directory contains an existing 9.2 configuration.");
				}
				else
				{
					errMsg = bundle.getString("PanelConfigDir.Legacy92ConfigDir.txt");
					focusObj = m_configDir;
				}
			}
		}

		
		//  *** Must have permission to write to specified configuration directory ***

		if (valid)
		{
			valid = Utils.canWriteToPath(configDir);

			if (!valid)
			{
				if (Globals.g_quietMode)
				{
					Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_DIRECTORY",
							configDir, "Insufficient permission to write to the Configuration Directory specified.");
				}
				else
				{
					errMsg = bundle.messageString("Common.Error.NoPermissions.txt",
							bundle.getString("PanelConfigDir.DirFieldName.txt"));
				
					focusObj = m_configDir;
				}
			}
		}
		
		
		//  *** Must have permission to write to specified configuration level ***

		if (valid)
		{
			// Write access is checked on the directory first and then on the directory joined with
			// the level subdirectory, so the message names whichever failed.
			valid = Utils.canWriteToPath(Utils.joinPath(configDir, configLev));


			if (!valid)
			{
				if (Globals.g_quietMode)
				{
					Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_LEVEL",
							configLev, "Insufficient permission to write to the Configuration Level specified.");
				}
				else
				{
					errMsg = bundle.messageString("Common.Error.NoPermissions.txt",
							bundle.getString("PanelConfigDir.LevFieldName.txt"));
				
					focusObj = m_configLev;
				}
			}
		}

		
		//  *** If specified configuration directory exists and is not empty, then prompt to continue ***
		//		or if configuration step being executed is not first on machine and the configuration
		//		level does not exist, prompt to continue deployment

		if (valid)
		{
			File configDirPlusLev = new File(Utils.joinPath(configDir, configLev));

			// Defaults to true when the machine or step number is unknown, so only the
			// existing-files prompt can apply in that case.
			boolean isFirstOnMachine = true;

			
			if ((Globals.g_machine != null) && (Globals.g_stepNumber != null))
			{
				isFirstOnMachine = Globals.g_machine.isStepFirstOnMachine(Globals.g_stepNumber);
			}
			
			
			// If the level already holds files, the user is asked only when this is the machine's
			// first step; otherwise it is accepted as a reconfigure. If the level holds no files
			// and this is not the first step, the user is asked too. Because confirmPrompt answers
			// true in quiet mode, both cases pass there.
			if (Utils.pathContainsFiles(configDirPlusLev))
			{
				if (isFirstOnMachine)
				{
					valid = confirmPrompt(bundle.getString("PanelConfigDir.ExistingFilesMsg.txt"));
				}

				if (valid)
				{
					Globals.g_reconfigure = true;
				}
				else
				{
					focusObj = m_configLev;
				}
			}
			else if (!isFirstOnMachine)
			{
				valid = confirmPrompt(bundle.getString("PanelConfigDir.InitialStepNotRun.txt"));

				if (valid)
				{
					Globals.g_reconfigure = true;
				}
				else
				{
					focusObj = m_configLev;
				}
			}
		}


		//  *** Look for status.xml and get the FQID of the levdirroot entry for the config level
		
		if (valid)
		{
			String configLevDir = Utils.joinPath(configDir, configLev);

			// The status file is parsed again only when the directory and level path changes or the
			// last parse failed. When nothing has changed, the FQID from the last pass stays in place.
			if (!configLevDir.equals(m_previousDir))
			{

				try
				{
					// Reads <dir>/<level>/ConfigData/status.xml and replaces the global
					// ConfigStatus. The scan stops at the first entry whose code matches
					// levdirroot in any case and stores its FQID. If no entry matches, the
					// property is removed, so a value from an earlier directory does not linger.
					File statusFile = new File(configLevDir, Utils.joinPath("ConfigData", "status.xml"));

					Globals.g_configStatus = new ConfigStatus(statusFile);

					ConfigStatus.StatusEntry[] statusEntries = Globals.g_configStatus.getStatusEntries();
					boolean found = false;
					String code = null;
					for (int i=0; ((i < statusEntries.length) && (!found)); i++)
					{
						code = statusEntries[i].getCode();

						if (code.equalsIgnoreCase("levdirroot"))
						{
							found = true;

							String fqid = statusEntries[i].getFQID();
							Globals.g_configData.setProperty("levdirroot.configobj.fqid", fqid);
							Logging.log.info("FQID from status.xml added as levdirroot.configobj.fqid = " + fqid);
						}
					}

					if (!found)
					{
						Globals.g_configData.removeProperty("levdirroot.configobj.fqid");
					}
				}
				catch (Exception e)
				{
					// errMsg is still null at this point, so this failure is only logged and shows
					// no warning dialog.
					valid = false;

					Globals.g_configData.removeProperty("levdirroot.configobj.fqid");
					Logging.logStackTrace(e);
				}

				if (valid)
				{
					// Recorded only after a successful parse, so a failed parse is retried on the
					// next pass even if the path is unchanged.
					m_previousDir = configLevDir;
				}
			}
		}
		

		//  *** If everything is valid, add the info to the configuration data
		
		if (valid)
		{
			// config.dir.name is the last path element, for example "cfg" for "/opt/cfg".
			String configDirName = (new File(configDir)).getName();
			Globals.g_configData.setProperty("config.dir.name", configDirName);
			Globals.g_configData.setProperty("config.home.dir", configDir);
			Globals.g_configData.setProperty("config.level.name", configLev);
			Globals.g_configData.setProperty("config.level.num", levNum);
		}
		else
		{
			if (!Globals.g_quietMode)
			{
				if (errMsg != null)
				{
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
							errMsg, bundle.getString("Common.Warning.txt"), 
							JOptionPane.WARNING_MESSAGE);
				}

				if (focusObj != null)
				{
					focusObj.requestFocus();
				}
			}
		}
		
		
		return(valid);
	}
	
	
	@Override
	public boolean displayPanel()
	{
		return(true);
	}

	
	@Override
	public String getNextPanelID()
	{
		return("selectconfigs");
	}

	
	@Override
	public void preShowUpdates(Wizard wizardFramework)
	{	
		// A new plan file resets the directory to the plan's default, replacing whatever was typed
		// before.
		if ((Globals.g_plan != null) &&
				(!(m_previousPlan.equals(Globals.g_plan.getFile()))))
		{
			m_configDir.setText(getConfigDirDefault());
		}
		
		if (((Globals.g_plan != null) &&
				(!(m_previousPlan.equals(Globals.g_plan.getFile())))) ||
				((Globals.g_machine != null) &&
				(!(m_previousMachine.equals(Globals.g_machine.getName())))))
		{
			// The backup notice stays visible unless some plan configuration equals metadatasrv,
			// ignoring case.
			boolean showBackupText = true;
			
			if (Globals.g_planConfigs != null)
			{
				for (int i=0; ((i < Globals.g_planConfigs.length) && showBackupText); i++)
				{
					if (Globals.g_planConfigs[i].equalsIgnoreCase("metadatasrv"))
					{
						showBackupText = false;
					}
				}
			}
			
			m_backupText.setVisible(showBackupText);
			
			
			if (Globals.g_plan != null)
			{
				m_previousPlan = Globals.g_plan.getFile();
			}

			if (Globals.g_machine != null)
			{
				m_previousMachine = Globals.g_machine.getName();
			}
		}

		// Response values are loaded on the first showing only; if none selects a level, the first
		// level is selected, so later index lookups are never negative.
		if (!m_panelLoaded)
		{
			loadResponseData();
			
			if (m_configLev.getSelectedIndex() < 0)
			{
				m_configLev.setSelectedIndex(0);
			}

			m_panelLoaded = true;
		}
	}


	@Override
	public boolean staticHeight()
	{
		return(true);
	}
	
	
	@Override
	public String getCancelMsg()
	{
		return(null);
	}


	@Override
	public JComponent initialFocus()
	{
		return(m_configDir);
	}
	

	@Override
	public boolean silentEvent()
	{
		// Validation runs only when loadResponseData found a directory response and did not report
		// a missing level.
		boolean valid = loadResponseData();
		
		if (valid)
		{
			valid = validateData();
		}

		return(valid);
	}

	
	@Override
	public String[] responseData()
	{
		// Returns null only when quiet mode and record mode are both on; otherwise it returns four
		// lines, comment and value alternating, and the values stay empty until the panel has
		// loaded.
		if (!(Globals.g_quietMode && Globals.g_recordMode))
		{
			String[] data =
			{
					"#CONFIGURATION_DIRECTORY=<full path>", " CONFIGURATION_DIRECTORY=",
					"#CONFIGURATION_LEVEL=<subdirectory>", " CONFIGURATION_LEVEL="
			};

			if (m_panelLoaded)
			{
	
				data[1] = " CONFIGURATION_DIRECTORY=" + m_configDir.getText();
				data[3] = " CONFIGURATION_LEVEL=" + Globals.g_configLevels[m_configLev.getSelectedIndex()];
			}

			return(data);
		}
		else
		{
			return(null);
		}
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
		int returnCode = 0;
		
		
		returnCode = ConsoleMode.promptText(m_configDirLabel.getText(), m_configDir);
		
		// The level prompt runs only when the directory prompt returned a non-negative code.
		if (returnCode > -1)
		{
			returnCode = ConsoleMode.promptComboBox(m_configLev);
		}

		
		return(returnCode);
	}


//  **********************************************************************
//  *   Private implementation methods
//  **********************************************************************

	private boolean loadResponseData()
	{
		// Returns true only when a directory response exists, and false in quiet mode when the
		// level response is missing. A level value that matches no entry is logged as invalid but
		// does not change the result. Level matching ignores case and takes the first match.
		boolean valid = false;

		String responseConfigDir = Wizard.getResponse("CONFIGURATION_DIRECTORY", null);
		
		if (responseConfigDir != null)
		{
			valid = true;
			m_configDir.setText(responseConfigDir);
		}
		else if (Globals.g_quietMode)
		{
			valid = false;
			
			Wizard.logResponseMissing(getHeader(), "CONFIGURATION_DIRECTORY");
		}

		String responseConfigLev = Wizard.getResponse("CONFIGURATION_LEVEL", null);
		
		if (responseConfigLev != null)
		{
			boolean found = false;
			for (int i=0; ((i < Globals.g_configLevels.length) && (!found)); i++)
			{
				if (responseConfigLev.equalsIgnoreCase(Globals.g_configLevels[i]))
				{
					found = true;
					m_configLev.setSelectedIndex(i);
				}
			}
			
			if (!found)
			{
				Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_LEVEL",
						responseConfigLev, null);
			}
		}
		else if (Globals.g_quietMode)
		{
			valid = false;
			
			Wizard.logResponseMissing(getHeader(), "CONFIGURATION_LEVEL");
		}

		
		return(valid);
	}
	

	private void initialize()
	{
		m_infoText = new JTextArea(bundle.getString("PanelConfigDir.Instructions.txt"));
		m_infoText.setEditable(false);
		m_infoText.setFocusable(false);
		m_infoText.setLineWrap(true);
		m_infoText.setWrapStyleWord(true);
		m_infoText.setOpaque(false);

		
		m_backupText = new JTextArea(bundle.getString("PanelConfigDir.Backup.txt"));
		m_backupText.setEditable(false);
		m_backupText.setFocusable(false);
		m_backupText.setLineWrap(true);
		m_backupText.setWrapStyleWord(true);
		m_backupText.setOpaque(false);


		m_configDir = new KitTextField();

		// On MVS, the field is capped at 56 characters through MaxLengthDocument.
		if (Utils.getOS() == Utils.OS_MVS)
		{
			m_configDir.setDocument(new MaxLengthDocument(56));
		}

		
		String mtxt = bundle.getString("PanelConfigDir.ConfigDirLabel.txt");
		// The resource text carries a mnemonic marker; Util splits it into the shown text, the key
		// and the underline position.
		m_configDirLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_configDirLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_configDirLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_configDirLabel.setLabelFor(m_configDir);
				
		mtxt = bundle.getString("Common.Browse1.txt");
		// The browse button is bound to m_configDir and limited to directories.
		m_browseButton = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), "", 0, m_configDir);
		m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_browseButton.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);


		m_configLev = new JComboBox<String>();
		loadComboBox();


		mtxt = bundle.getString("PanelConfigDir.ConfigLevLabel.txt");
		m_configLevLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_configLevLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_configLevLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_configLevLabel.setLabelFor(m_configLev);
	}


	/**
	 * Builds the default from the plan's ConfigDirectory property. On Windows it is joined under
	 * the system drive and a fixed folder; elsewhere it goes under /usr/local, lower-cased with
	 * the English locale so the result does not depend on the default locale. Returns "" when
	 * there is no plan or no such property.
	 */
	private String getConfigDirDefault()
	{
		String configDir = "";
		
		
		if (Globals.g_plan != null)
		{
			String configDirectory = Globals.g_plan.getProperty("ConfigDirectory");
			
			if (configDirectory != null)
			{
				if (Utils.getOS() == Utils.OS_WINDOWS)
				{
					configDir = Utils.joinPath(Globals.g_windowsSystemDrive,
							"SAS", configDirectory);
				}
				else
				{
					configDir = Utils.joinPath("/usr/local", configDirectory.toLowerCase(Locale.ENGLISH));
				}
			}
		}

		
		return(configDir);
	}
	
	
	private void loadComboBox()
	{
		// Clearing first means a repeated load does not add the levels twice.
		m_configLev.removeAllItems();

		for (int i=0; i < Globals.g_configLevels.length; i++)
		{
			m_configLev.addItem(Globals.g_configLevels[i]);
		}
	}
	

	private void layoutWidgets()
	{
		// One constraints object is reused for all components, so every field is set again for
		// each component. Rows 0 to 5 form a two-column grid, and only row 3 holds two components,
		// the directory field and the browse button.
		GridBagConstraints c = new GridBagConstraints();
	
		c.gridheight = 1;
		c.weighty = 0.0;

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_infoText, c);

		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(m_backupText, c);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 0, 5, 0);
		m_panel.add(m_configDirLabel, c);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_configDir, c);

		c.gridx= 1;
		c.gridy= 3;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 5, 0, 0);
		m_panel.add(m_browseButton, c);


		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 0, 5, 0);
		m_panel.add(m_configLevLabel, c);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.weightx = 1.0;
		// NONE keeps the level combo box at its preferred width instead of stretching it across
		// the panel.
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_configLev, c);
	}
	

	/**
	 * Shows a dialog only after the panel has loaded and outside quiet mode; otherwise it returns
	 * true. Only an explicit No returns false, so closing the dialog counts as acceptance.
	 */
	private boolean confirmPrompt(String message)
	{
		boolean valid = true;

		
		if (m_panelLoaded && (!(Globals.g_quietMode)))
		{
			if (CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(),
					message, Globals.g_wizard.getWizardTitle(),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
					JOptionPane.YES_OPTION) == JOptionPane.NO_OPTION)
			{
				valid = false;
			}
		}

		
		return(valid);
	}
	
	@Override
	public String getHelpTopic() {
		// Strips the package name and its dot, so "com.ralnoro.ssn.PanelConfigDir" gives
		// "PanelConfigDir".
		return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
	}

	/**
	 * Caps the document's total length: an insert that would overflow is cut to the room left. For
	 * example, with a limit of 56 and 50 characters present, only the first 6 characters of a
	 * 10-character insert are kept.
	 */
	class MaxLengthDocument extends PlainDocument
	{
		private int m_maxLength = 0;

		public MaxLengthDocument(int maxLength)
		{
			m_maxLength = maxLength;
		}

		@Override
		public void insertString(int offs, String text, AttributeSet attributes)
				throws BadLocationException
		{
			if ((super.getLength() + text.length()) <= m_maxLength)
			{
				super.insertString(offs, text, attributes);
			}
			else
			{
				super.insertString(offs,
						text.substring(0, m_maxLength - super.getLength()),
						attributes);
			}
		}
	}
}
