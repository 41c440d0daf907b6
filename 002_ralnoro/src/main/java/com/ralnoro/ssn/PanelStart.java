package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * Initial setup wizard panel.
 * <p>
 * This panel prompts the user to select installing SAS software, managing
 * an existing SAS environment, or creating or updating a SAS Software Depot.
 * </p>
 */
public class PanelStart implements WizardPanelIface
{
	/** "install" response identifier */
	private final String RESPONSE_INSTALL = "install";

	/** "depot" response identifier */
	private final String RESPONSE_DEPOT = "depot";

	/** "manage" response identifier */
	private final String RESPONSE_MANAGE = "manage";

	/** resources specific to this panel */
	private SSNResource bundle = new SSNResource(PanelStart.class);

	/** the main panel */
	private JPanel m_panel = new JPanel(new GridBagLayout());

	/** sub-panel to hold the end-user label and its separator */
	private JPanel m_endUserPanel = new JPanel(new GridBagLayout());

	/** sub-panel to hold the admin label and its separator */
	private JPanel m_adminPanel = new JPanel(new GridBagLayout());

	/** label heading end-user options */
	private JTextArea m_endUserLabel = null;

	/** a graphical separator following the end-user label */
	private JSeparator m_endUserSeparator = new JSeparator();

	/** label prompting the user to install SAS software */
	private JRadioButton m_installOption = null;

	/** text string describing the installation option */
	private JTextArea m_installInfo = null;

	/** label heading the administrator options */
	private JTextArea m_adminLabel = null;

	/** a graphical separator following the admin label */
	private JSeparator m_adminSeparator = new JSeparator();

	/** label prompting the user to perform managing a SAS environment */
	private JRadioButton m_manageOption = null;

	/** text string describing the management option */
	private JTextArea m_manageInfo = null;

	/** optional label prompting the user to create or update a depot */
	private JRadioButton m_depotOption = null;

	/** text string describing the depot option */
	private JTextArea m_depotInfo = null;

	/** set to {@code true} if the panel is laid out and set to default state */
	private boolean m_panelLoaded = false;

	/** {@code false} means the user is creating or updating a depot */
	private boolean m_allowInstall = true;

	/** {@code false} means the depot option is selected by default instead of the install option */
	private boolean m_installByDefault = true;

	/**
	 * Construct the begin panel.
	 */
	public PanelStart()
	{
		// initialize the widgets
		initialize();

		// initialize the panel layout
		layoutWidgets();
	}

	/**
	 * Return the panel.
	 *
	 * @return the panel
	 */
	@Override
	public JPanel getPanel()
		{ return m_panel; }

	/**
	 * Return the panel header.
	 *
	 * @return the panel header
	 */
	@Override
	public String getHeader()
		{ return bundle.getString("PanelStart.Header.txt"); }

	/**
	 * Return a descriptive header for the panel.
	 *
	 * @return descriptive header for the panel
	 */
	@Override
	public String getHeaderDesc()
		{ return bundle.getString("PanelStart.HeaderDesc.txt"); }

	/**
	 * Process input from the wizard.
	 *
	 * @return {@code true} if input was successfully processed
	 */
	@Override
	public boolean validateData()
	{
		boolean valid = true;

		// make sure OS level will not interfere with installation of this order
		if ( ( Globals.g_deploymentData.getOrderCount() == 1 ) &&
			( m_installOption.isSelected() ) )
		{
			// The OS check runs only for a single order with install selected; a failure blocks
			// leaving the panel even in quiet mode.
			if ( !OsLevelConfirm.checkOsVersion() )
			{
				if (!Globals.g_quietMode)
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), OsLevelConfirm.getErrorMessage(), bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
				valid = false;
			}
		}
			
		// on Windows (OS code 1), make sure the user has the rights needed to install
		if ( ( m_installOption.isSelected() ) && ( Utils.getOS(true) == Utils.OS_WINDOWS ) && !Globals.g_skipAdminCheck )
		{
			String user = Utils.getUserDomain() + "\\" + System.getProperty("user.name");
			if ( !Utils.isAdmin(user) )
			{
				// All checks run even after one fails, so each problem is logged or shown before
				// the result is returned.
				valid = false;
				Logging.log.severe("The user account (" + user + ") does not have sufficient rights to install SAS software.");
				if (!Globals.g_quietMode)
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.messageString("PanelStart.NotAdmin.txt", user), bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
			}
		}

		return valid;
	}

	/**
	 * Determine whether this panel should be displayed.
	 *
	 * @return {@code false} if this panel is to be skipped
	 */
	@Override
	public boolean displayPanel()
		{ return (m_allowInstall && !Globals.g_forceInstall && !Globals.g_zos && !Globals.g_srwOnly); }

	/**
	 * Return the identifier of the next panel to be displayed.
	 *
	 * @return the identifier of the next panel to be displayed
	 */
	@Override
	public String getNextPanelID()
	{
		// determine the panel to display
		String panelID = null;

		// by default, assume we are not going to create an SSD media image
		Globals.g_createSSD = false;

		// check for a forced install
		if ( Globals.g_forceInstall )
			panelID = "selectorder";
		else if ( !m_allowInstall )
		{
			// display select order panel
			Globals.g_createSSD = true;
			// When install is not allowed, the only path is building a depot, so the SSD flag is
			// set before order selection.
			panelID = "selectorder";
		}
		else
		{
			// go to order selection panel when installing
			if ( m_installOption.isSelected() )
				panelID = "selectorder";

			// go to the manage panel for managing a SAS environment
			else if ( (m_manageOption != null) && (m_manageOption.isSelected()) )
				panelID = "manageorhotfix";

			// go to the order selection panel when creating a depot
			else if ( (m_depotOption != null) && (m_depotOption.isSelected()) )
			{
				// The depot option reaches the same order panel as install; only the SSD flag
				// tells them apart downstream.
				Globals.g_createSSD = true;
				panelID = "selectorder";
			}

			else if ( Globals.g_srwOnly )
				panelID = "createbatch";
			else // go to order selection panel (default)
				panelID = "selectorder";
		}

		return panelID;
	}

	/**
	 * Prepare wizard prior to displaying panel.
	 *
	 * @param wizardFramework wizard reference containing the panel
	 */
	@Override
	public void preShowUpdates(Wizard wizardFramework)
	{
		// layout the panel only once
		if ( !m_panelLoaded )
		{
			// A response file value wins over the default selection; without one, install or depot
			// is chosen from the order checks.
			if ( !loadResponseData() )
			{
				if ( m_installByDefault )
					m_installOption.setSelected(true);
				else // m_installByDefault is {@code false}
					m_depotOption.setSelected(true);
			}
			// Marking the panel loaded keeps user choices when the wizard returns to this panel.
			m_panelLoaded = true;
		}
	}

	/**
	 * Whether the panel keeps a static height.
	 *
	 * @return {@code true} for this panel
	 */
	@Override
	public boolean staticHeight()
		{ return true; }

	/**
	 * Return a custom cancel message for this panel.
	 *
	 * @return a custom cancel message
	 */
	@Override
	public String getCancelMsg()
		{ return null; }

	/**
	 * Return the widget to receive initial focus for this panel.
	 *
	 * @return the selected option, or {@code null} if none is selected
	 */
	@Override
	public JComponent initialFocus()
	{
		JComponent focus = null;
		// Install is checked first because it always exists; manage and depot may be null when not
		// offered.
		if ( m_installOption.isSelected() )
			focus = m_installOption;
		else if ( ( m_manageOption != null ) && ( m_manageOption.isSelected() ) )
			focus = m_manageOption;
		else if ( ( m_depotOption != null ) && ( m_depotOption.isSelected() ) )
			focus = m_depotOption;
		return focus;
	}

	/**
	 * Process the response file options for this panel.
	 *
	 * @return {@code true} if the response data was loaded and validated
	 */
	@Override
	public boolean silentEvent()
	{
		// Silent mode fails when the response is missing or invalid, without running the
		// interactive checks.
		boolean valid = loadResponseData();
		if ( valid )
			valid = validateData();
		return valid;
	}

	/**
	 * Return an array of response file keys that will be typically used when
	 * this panel is processed.
	 * <p>
	 * Returned values in this method should be in the form of
	 * <strong>ID=VALUE</strong> or <strong>#ID=VALUE</strong> (if it
	 * is optional) where <strong>VALUE</strong> represents the acceptable
	 * value(s) for the key.
	 * </p>
	 *
	 * @return an array of response keys
	 */
	@Override
	public String[] responseData()
	{
		// install is the initial selection
		String[] data = new String[] { "#" + "START_TASK" + "=" + RESPONSE_INSTALL + "/" + RESPONSE_DEPOT + "/" + RESPONSE_MANAGE,
											" " + "START_TASK" + "=" + RESPONSE_INSTALL };
		// Before the panel is loaded, the template always reports install as the default value.
		if ( m_panelLoaded )
		{
			// check for an update to manage a SAS environment option
			if ( ( m_manageOption != null ) && ( m_manageOption.isSelected() ) )
				data[1] = " " + "START_TASK" + "=" + RESPONSE_MANAGE;

			// check for an update to depot option
			else if ( ( m_depotOption != null ) && ( m_depotOption.isSelected() ) )
				data[1] = " " + "START_TASK" + "=" + RESPONSE_DEPOT;
		}

		return data;
	}

	/**
	 * Perform any late initialization.
	 */
	@Override
	public void initializePanel()
	{
		// no operation code
	}

	/**
	 * Perform any cleanup for panel prior to switching to the previous panel.
	 *
	 * @param backPanelID the panel ID of the panel to display
	 */
	@Override
	public void backEvent(String backPanelID)
	{
		// no operation code
	}

	/**
	 * Prompt for the start task in console mode.
	 *
	 * @return the result of the console prompt
	 */
	@Override
	public int consoleEvent()
	{
		// prompt for task
		JRadioButton[] options = new JRadioButton[] { m_installOption, m_manageOption, m_depotOption };
		// Arrays stay aligned by index; manage and depot entries may be null when those options
		// were not created.
		JTextArea[] infos = new JTextArea[] { m_installInfo, m_manageInfo, m_depotInfo };
		return ConsoleMode.promptRadioButtons(options, infos);
	}

	/**
	 * Load the data from the response file.
	 *
	 * @return {@code true} if the panel has data
	 */
	private boolean loadResponseData()
	{
		boolean valid = false;
		// Matching is case-insensitive; a value for an option not offered on this system counts as
		// invalid.
		String response = Wizard.getResponse("START_TASK", null);
		if ( response != null )
		{
			// does the response file contain a value for an install software response?
			if ( response.equalsIgnoreCase(RESPONSE_INSTALL) )
			{
				valid = true;
				m_installOption.setSelected(true);
			}

			// does the response file contain a value for a manage a SAS environment response?
			else if ( ( response.equalsIgnoreCase(RESPONSE_MANAGE) ) && (m_manageOption != null) )
			{
				valid = true;
				m_manageOption.setSelected(true);
			}

			// does the response file contain a value for a depot update response?
			else if ( ( response.equalsIgnoreCase(RESPONSE_DEPOT) ) && ( m_depotOption != null ) )
			{
				valid = true;
				m_depotOption.setSelected(true);
			}
			else if (Globals.g_quietMode)
				Wizard.logResponseInvalid(getHeader(), "START_TASK", response, null);
		}
		else if (Globals.g_quietMode)
			Wizard.logResponseMissing(getHeader(), "START_TASK");

		// False here lets preShowUpdates apply its default selection.
		return valid;
	}

	/**
	 * Initialize the components on the panel.
	 */
	private void initialize()
	{
		// determine whether we should allow for installation of software onto system
		allowInstall();

		// "end-user capabilities" subtitle
		m_endUserLabel = new JTextArea(bundle.getString("PanelStart.EndUserLabel.txt"));
		m_endUserLabel.setEditable(false);
		m_endUserLabel.setFocusable(false);
		m_endUserLabel.setLineWrap(false);
		m_endUserLabel.setOpaque(false);

		// install mode
		String mtxt = bundle.getString("PanelStart.InstallLabel.txt");
		// Labels carry mnemonic markup, so the text is stripped and the mnemonic key and index set
		// separately.
		m_installOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_installOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_installOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		Font optionFont = m_installOption.getFont();
		m_installOption.setFont(optionFont.deriveFont(Font.BOLD));
		m_installInfo = new JTextArea(bundle.getString("PanelStart.InstallInfo.txt"));
		m_installInfo.setEditable(false);
		m_installInfo.setFocusable(false);
		m_installInfo.setLineWrap(true);
		m_installInfo.setWrapStyleWord(true);
		m_installInfo.setOpaque(false);

		// "administrator capabilities" subtitle
		m_adminLabel = new JTextArea(bundle.getString("PanelStart.AdministratorLabel.txt"));
		m_adminLabel.setEditable(false);
		m_adminLabel.setFocusable(false);
		m_adminLabel.setLineWrap(false);
		m_adminLabel.setOpaque(false);

		// "do you want to manage existing SAS environment?" radio button
		if ( Globals.g_sourceSSD )
		{
			// strip the mnemonic markup from the label and set the mnemonic separately
			mtxt = bundle.getString("PanelStart.ManageLabel.txt");
			m_manageOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
			m_manageOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
			m_manageOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
			optionFont = m_manageOption.getFont();
			m_manageOption.setFont(optionFont.deriveFont(Font.BOLD));
			m_manageInfo = new JTextArea();
			// The alternate manage text is used when a depot manager exists and is read-only or of
			// a non-zero depot type.
			if ( (Globals.g_depotManager == null) || ((Globals.g_depotManager.isWritable()) && (Globals.g_depotManager.getDepotType() == DepotManager.NORMAL_DEPOT)) )
				m_manageInfo.setText(bundle.getString("PanelStart.ManageInfo.txt"));
			else
				m_manageInfo.setText(bundle.getString("PanelStart.ManageSAWInfo.txt"));
			m_manageInfo.setEditable(false);
			m_manageInfo.setFocusable(false);
			m_manageInfo.setLineWrap(true);
			m_manageInfo.setWrapStyleWord(true);
			m_manageInfo.setOpaque(false);
		}

		// offer the depot option only when there is no depot manager or its depot type is 0
		if ( (Globals.g_depotManager == null) || (Globals.g_depotManager.getDepotType() == DepotManager.NORMAL_DEPOT ) )
		{
			if ( Globals.g_sourceSSD )
				mtxt = bundle.getString("PanelStart.DepotNewLabel.txt");
			else
				mtxt = bundle.getString("PanelStart.DepotLabel.txt");
			m_depotOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
			m_depotOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
			m_depotOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
			optionFont = m_depotOption.getFont();
			m_depotOption.setFont(optionFont.deriveFont(Font.BOLD));
			m_depotInfo = new JTextArea();
			if ( Globals.g_sourceSSD ) 
				m_depotInfo.setText(bundle.getString("PanelStart.DepotNewInfo.txt"));
			else
				m_depotInfo.setText(bundle.getString("PanelStart.DepotInfo.txt"));
			m_depotInfo.setEditable(false);
			m_depotInfo.setFocusable(false);
			m_depotInfo.setLineWrap(true);
			m_depotInfo.setWrapStyleWord(true);
			m_depotInfo.setOpaque(false);
		}

		// add the options to a button group so only one can be selected at a time
		ButtonGroup group = new ButtonGroup();
		// With no default selection in the group, initialFocus can return null until
		// preShowUpdates selects one.
		group.add(m_installOption);
		if ( m_manageOption != null )
			group.add(m_manageOption);
		if ( m_depotOption != null )
			group.add(m_depotOption);
	}

	/**
	 * Layout the panel widgets on the main panel.
	 */
	private void layoutWidgets()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;

		// install options
		layoutEndUserSeparator();
		c.gridy = 0;
		c.insets = new Insets(0, 0, 5, 0);
		// Rows 0-7 are fixed, so skipped options leave empty rows instead of shifting later rows
		// up.
		m_panel.add(m_endUserPanel, c);
		c.gridy = 1;
		// Options are indented 20 pixels and their descriptions 40, nesting each description under
		// its button.
		c.insets = new Insets(5, 20, 5, 0);
		m_panel.add(m_installOption, c);
		c.gridy = 2;
		c.insets = new Insets(5, 40, 5, 0);
		m_panel.add(m_installInfo, c);

		// administrator options
		layoutAdminSeparator();
		c.gridy = 3;
		c.insets = new Insets(15, 0, 5, 0);
		m_panel.add(m_adminPanel, c);
		if ( m_manageOption != null )
		{
			c.gridy = 4;
			c.insets = new Insets(5, 20, 5, 0);
			m_panel.add(m_manageOption, c);
			c.gridy = 5;
			c.insets = new Insets(5, 40, 10, 0);
			m_panel.add(m_manageInfo, c);
		}

		// depot options
		if ( m_depotOption != null )
		{
			c.gridy = 6;
			c.insets = new Insets(5, 20, 5, 0);
			m_panel.add(m_depotOption, c);
			c.gridy = 7;
			c.insets = new Insets(5, 40, 0, 0);
			m_panel.add(m_depotInfo, c);
		}
	}

	/**
	 * Layout the end-user label and separator.
	 */
	private void layoutEndUserSeparator()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		m_endUserPanel.add(m_endUserLabel, c);
		c.gridx = 1;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		// The top inset of 5 lowers the separator toward the label's text line.
		c.insets = new Insets(5, 5, 0, 0);
		m_endUserPanel.add(m_endUserSeparator, c);
	}

	/**
	 * Layout the administrator label and separator.
	 */
	private void layoutAdminSeparator()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		m_adminPanel.add(m_adminLabel, c);
		c.gridx = 1;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 0, 0);
		m_adminPanel.add(m_adminSeparator, c);
	}

	/**
	 * Checks to see if we are allowed to do an install based on the SAS product orders.
	 * <p>
	 * Installing is not allowed for orders with the "cdrm" media type, nor, except on
	 * Windows, for orders with more than one volume.
	 * </p>
	 * <p>
	 * If any order is a planning order, the depot option is selected by default.
	 * </p>
	 */
	private void allowInstall()
	{
		// Orders are not checked when the source is an SSD, so install stays allowed by default.
		if ( !Globals.g_sourceSSD )
		{
			String osSuffix = Utils.getOS_Suffix();

			OrderData[] orders = Globals.g_deploymentData.getOrders();
			// The loop stops at the first order that disallows install, so a later planning order
			// is then not checked for the default choice.
			for (int i = 0; (m_allowInstall) && (i < orders.length); i++)
			{
				// no install from "cdrm" media
				if ( "cdrm".equals(orders[i].getMediaType()) )
					m_allowInstall = false;
				else
				{
					// allow multiple volumes on Windows only
					if ( ( !osSuffix.equalsIgnoreCase("win") ) && 
						( !osSuffix.equalsIgnoreCase("wx6") ) )
						if ( orders[i].getVolsers(orders[i].getMediaType()).length > 1 )
							m_allowInstall = false;
				}

				// check to see if this is a planning order
				if (orders[i].isPlanning())
					m_installByDefault = false;
			}
		}
	}

	/**
	 * Return the help topic for this panel: the class name without its package.
	 *
	 * @return help topic to use for this panel.
	 */
	@Override
	public String getHelpTopic()
	{
		String className = this.getClass().getName();
		// Strips the package prefix plus its dot, so for com.ralnoro.ssn.PanelStart the topic is
		// "PanelStart".
		return className.substring(this.getClass().getPackage().getName().length()+1, className.length());
	}

}
