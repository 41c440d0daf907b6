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
 * A Wizard panel that selects the level of configuration prompting.
 * The panel will not be shown during guided single account installation.
 */
public class PanelConfigOption implements WizardPanelIface {

	/** Allowable responses */
	private final String		RESPONSE_MINIMUM	= "minimum";
	private final String		RESPONSE_MODERATE	= "moderate";
	private final String		RESPONSE_FULL		= "full";

	private SSNResource		bundle = new SSNResource(PanelConfigOption.class);

	/** The panel to be displayed in the wizard framework */
	private JPanel			m_panel				= new JPanel(new GridBagLayout());

	/** Panel text */
	private JTextArea		m_infoText			= null;

	/** Panel buttons */
	private JRadioButton		m_minimumOption		= null;
	private JTextArea		m_minimumText		= null;
	private JRadioButton		m_moderateOption	= null;
	private JTextArea		m_moderateText		= null;
	private JRadioButton		m_fullOption		= null;
	private JTextArea		m_fullText			= null;

	/** Flag for panel initialization */
	private boolean			m_panelLoaded		= false;

	// ---------- Constructors ------------

	public PanelConfigOption() {
		super();
		// initialize must run before layoutWidgets, because layout adds the widget fields and they
		// are null until initialize creates them.
		initialize();
		layoutWidgets();
	}

	// ---------- WizardPanelIface implementation ------------

	/**
	 * Returns the panel to be displayed in the wizard framework.
	 */
	public JPanel getPanel() {
		return m_panel;
	}

	/**
	 * Returns the title to be displayed for this panel.
	 */
	public String getHeader() {
		return bundle.getString("PanelConfigOption.Header.txt");
	}

	/**
	 * Returns a description of the panel contents.
	 */
	public String getHeaderDesc() {
		return bundle.getString("PanelConfigOption.HeaderDesc.txt");
	}

	/**
	 * Validates the data entered on the panel.
	 */
	public boolean validateData() {
		// Set the global based on selection.
		if (m_minimumOption.isSelected()) {
			Globals.g_configPromptLevel = Globals.CONFIG_PROMPTS_MINIMUM;
		} else if (m_moderateOption.isSelected()) {
			Globals.g_configPromptLevel = Globals.CONFIG_PROMPTS_MODERATE;
		} else {
			Globals.g_configPromptLevel = Globals.CONFIG_PROMPTS_FULL;
		}

		return true;
	}

	/**
	 * Determine if this panel should be displayed in the wizard sequence.
	 */
	public boolean displayPanel() {
		boolean display = true;

		// Don't display if it is a guided single account installation.
		if (Globals.g_singleAccount) {
			// Hiding the panel still sets the prompt level, because validateData never runs for a
			// panel that is not shown.
			display = false;
			// Set the default for guided.
			Globals.g_configPromptLevel = Globals.CONFIG_PROMPTS_MINIMUM;
		}

		return display;
	}

	/**
	 * Returns the next panel ID.
	 */
	public String getNextPanelID() {
		String panelID = null;

		// Mode 2 skips the configuration directory panel.
		if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
			panelID = "hostname";
		} else {
			panelID = "configdir";
		}

		return panelID;
	}

	/**
	 * Perform updates before the panel is displayed.
	 */
	public void preShowUpdates(Wizard wizardFramework) {
		// This runs only on the first show, so returning with Back keeps the user's earlier choice
		// instead of reloading the response or default.
		if (!m_panelLoaded) {
			// The minimum option is hidden in mode 2.
			if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
				m_minimumOption.setVisible(false);
				m_minimumText.setVisible(false);
			}
			
			// A valid saved response selects its own button. Otherwise no button is selected yet,
			// so moderate is forced here.
			if (!loadResponseData()) {
				// Default is moderate if no response waiting.
				m_moderateOption.setSelected(true);
			}
			
			m_panelLoaded = true;
		}
	}

	/**
	 * Indicates if the panel has a static height.
	 */
	public boolean staticHeight() {
		return true;
	}

	/**
	 * Returns the validation message from the panel for a cancel operation.
	 * @return null indicates that there shouldn't be a validation message.
	 */
	public String getCancelMsg() {
		return null;
	}

	/**
	 * Returns the component that should get initial focus on the panel, if any.
	 */
	public JComponent initialFocus() {
		// Who knows what was selected if the user pressed Prev.
		if (m_minimumOption.isSelected())
			return m_minimumOption;
		if (m_moderateOption.isSelected())
			return m_moderateOption;
		if (m_fullOption.isSelected())
			return m_fullOption;

		return null;
	}

	/**
	 * Process a quiet response for the panel and log an error if the
	 * data is invalid. If the data is valid, the global variables are set from
	 * the data.
	 */
	public boolean silentEvent() {
		// If the response is missing or invalid, validateData is skipped and g_configPromptLevel
		// keeps whatever value it had.
		boolean valid = loadResponseData();

		if (valid)
			valid = validateData();

		return valid;
	}

	/**
	 * Gets the data from the panel.
	 * @return null if nothing to record. The response comment is set in
	 *         position zero and the response in position one.
	 */
	public String[] responseData() {
		// Nothing to record in quiet record mode.
		if (Globals.g_quietMode && Globals.g_recordMode) {
			return null;
		}

		// Entry 0 is a comment line listing the choices, for example
		// "#CONFIGURATION_PROMPTS=minimum/moderate/full". Entry 1 is the value line, with a
		// leading space, for example " CONFIGURATION_PROMPTS=moderate".
		String data[] = {
				"#" + "CONFIGURATION_PROMPTS" + "="
						+ RESPONSE_MINIMUM + "/" + RESPONSE_MODERATE + "/"
						+ RESPONSE_FULL,
				" " + "CONFIGURATION_PROMPTS" + "="
						+ RESPONSE_MODERATE };	// Moderate is default.

		// Just default if the panel hasn't been loaded.
		if (m_panelLoaded) {
			if (m_minimumOption.isSelected()) {
				data[1] = " " + "CONFIGURATION_PROMPTS" + "="
						+ RESPONSE_MINIMUM;
			} else if (m_fullOption.isSelected()) {
				data[1] = " " + "CONFIGURATION_PROMPTS" + "="
						+ RESPONSE_FULL;
			}
			// else let moderate default hold.
		}

		return data;
	}

	/**
	 * Perform any initialization required to display the panel.
	 */
	public void initializePanel() {
	}

	/**
	 * Handles the processing required when the back button is pressed.
	 * @param backPanelID is the ID of the panel that will be redisplayed.
	 */
	public void backEvent(String backPanelID) {
		// Nothing required for this panel.
	}

	/**
	 * Process an interactive event for the panel and display a prompt if the
	 * data is invalid.
	 * @return Returns action for Wizard framework to perform.
	 */
	public int consoleEvent() {
		// Both arrays must keep the same order so that each option lines up with its description
		// text.
		JRadioButton[] options = {
				m_minimumOption, m_moderateOption, m_fullOption };
		JTextArea[] infos = {
				m_minimumText, m_moderateText, m_fullText };
		return ConsoleMode.promptRadioButtons(options, infos);
	}

	// ---------- Private methods ------------

	/**
	 * Reads an option from the saved response data and update the panel based
	 * on the option. If a valid option isn't found, no fields will be selected.
	 * @return Returns true if a valid response was read. A valid response is
	 *         one of minimum, moderate or full.
	 */
	private boolean loadResponseData() {
		boolean valid = false;

		// Process the response data if available.
		String response = Wizard.getResponse(
				"CONFIGURATION_PROMPTS", null);

		if (response != null) {
			// Check for the expected response value.
			if (response.equalsIgnoreCase(RESPONSE_MINIMUM)) {
				valid = true;
				m_minimumOption.setSelected(true);
			} else if (response.equalsIgnoreCase(RESPONSE_MODERATE)) {
				valid = true;
				m_moderateOption.setSelected(true);
			} else if (response.equalsIgnoreCase(RESPONSE_FULL)) {
				valid = true;
				m_fullOption.setSelected(true);
			} else {
				// Missing or invalid responses are logged only in quiet mode. Interactive runs
				// fall back to the moderate default instead.
				if (Globals.g_quietMode) { // Report bad response value.
					Wizard.logResponseInvalid(getHeader(),
							"CONFIGURATION_PROMPTS", response,
							null);
				}
			}
		} else if (Globals.g_quietMode) { // Report panel response not found.
			Wizard.logResponseMissing(getHeader(),
					"CONFIGURATION_PROMPTS");
		}

		return valid;
	}

	/**
	 * Performs one time initialization of the display widgets.
	 */
	private void initialize() {
		m_infoText = new JTextArea(
				bundle.getString("PanelConfigOption.Instructions.txt"));
		m_infoText.setEditable(false);
		// Taking the text areas out of the focus cycle lets Tab move between the radio buttons
		// only.
		m_infoText.setFocusable(false);
		// Make the info text look like a label.
		m_infoText.setLineWrap(true);
		m_infoText.setWrapStyleWord(true);
		m_infoText.setOpaque(false);

		// Minimum object.
		String mtxt = bundle.getString("PanelConfigOption.MinimumOption.txt");
		// The resource text carries a mnemonic marker. The label is shown without it, and the
		// marker becomes the mnemonic key and its underline index.
		m_minimumOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_minimumOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_minimumOption.setDisplayedMnemonicIndex(Util
				.getDisplayedMnemonicIndex(mtxt));
		Font optionFont = m_minimumOption.getFont();
		m_minimumOption.setFont(optionFont.deriveFont(Font.BOLD));

		m_minimumText = new JTextArea(
				bundle.getString("PanelConfigOption.MinimumText.txt"));
		m_minimumText.setEditable(false);
		m_minimumText.setFocusable(false);
		// Make the info text look like a label.
		m_minimumText.setLineWrap(true);
		m_minimumText.setWrapStyleWord(true);
		m_minimumText.setOpaque(false);

		// Moderate object.
		mtxt = bundle.getString("PanelConfigOption.ModerateOption.txt");
		m_moderateOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_moderateOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_moderateOption.setDisplayedMnemonicIndex(Util
				.getDisplayedMnemonicIndex(mtxt));
		optionFont = m_moderateOption.getFont();
		m_moderateOption.setFont(optionFont.deriveFont(Font.BOLD));

		m_moderateText = new JTextArea(
				bundle.getString("PanelConfigOption.ModerateText.txt"));
		m_moderateText.setEditable(false);
		m_moderateText.setFocusable(false);
		m_moderateText.setLineWrap(true);
		m_moderateText.setWrapStyleWord(true);
		m_moderateText.setOpaque(false);

		// Full object.
		mtxt = bundle.getString("PanelConfigOption.FullOption.txt");
		m_fullOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_fullOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_fullOption.setDisplayedMnemonicIndex(Util
				.getDisplayedMnemonicIndex(mtxt));
		optionFont = m_fullOption.getFont();
		m_fullOption.setFont(optionFont.deriveFont(Font.BOLD));

		m_fullText = new JTextArea(
				bundle.getString("PanelConfigOption.FullText.txt"));
		m_fullText.setEditable(false);
		m_fullText.setFocusable(false);
		m_fullText.setLineWrap(true);
		m_fullText.setWrapStyleWord(true);
		m_fullText.setOpaque(false);

		// Button group.
		ButtonGroup group = new ButtonGroup();
		// Grouping makes the three options mutually exclusive. No button starts selected, which is
		// why later code checks for the none-selected case.
		group.add(m_minimumOption);
		group.add(m_moderateOption);
		group.add(m_fullOption);
	}

	/**
	 * Lays out the widgets on the panel. The panel is also setup.
	 */
	private void layoutWidgets() {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.weightx = 1.0;
		// With zero vertical weight, the rows stay packed at the top instead of spreading out.
		// This matches staticHeight returning true.
		c.weighty = 0.0; // 0 won't absorb extra space.
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;

		// Row 0, informational text.
		c.gridy = 0;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_infoText, c);

		// Minimum object.
		c.gridy = 1;
		// Each option has 10 pixels above it, and its description is indented 20 pixels beneath
		// it.
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(m_minimumOption, c);

		c.gridy = 2;
		c.insets = new Insets(5, 20, 0, 0);
		m_panel.add(m_minimumText, c);

		// Moderate object.
		c.gridy = 3;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(m_moderateOption, c);

		c.gridy = 4;
		c.insets = new Insets(5, 20, 0, 0);
		m_panel.add(m_moderateText, c);

		// Full object.
		c.gridy = 5;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(m_fullOption, c);

		c.gridy = 6;
		c.insets = new Insets(5, 20, 0, 0);
		m_panel.add(m_fullText, c);
	}

	/**
	 * Returns the help topic for this panel.
	 */
	public String getHelpTopic() {
		// This strips the package name and its dot. For com.ralnoro.ssn.PanelConfigOption the topic is
		// "PanelConfigOption".
		return this.getClass().getName().substring(
				this.getClass().getPackage().getName().length() + 1,
				this.getClass().getName().length());
	}
	
}
