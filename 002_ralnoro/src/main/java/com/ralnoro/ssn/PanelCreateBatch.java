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
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * This panel prompts for response data related to whether the software should
 * run now or a batch should be created to run it later. Two modes are
 * supported - srwnow and srwlater.
 * 
 * The panel is only displayed when g_srwOnly is enabled.
 * 
 * Default behavior in quiet mode for this panel is to select srwlater.
 * 
 */

public class PanelCreateBatch implements WizardPanelIface {

	// interface implementation variable
	private final String RESPONSE_SRWNOW = "srwnow";
	private final String RESPONSE_SRWLATER = "srwlater";

	/**
	 * Strings are looked up through the resource tied to PanelStart, so this panel's keys must be
	 * present there.
	 */
	private SSNResource bundle = new SSNResource(PanelStart.class);

	// panel
	private JPanel m_panel = new JPanel(new GridBagLayout());

	// layout panels
	private JPanel m_createBatchPanel = new JPanel(new GridBagLayout());

	// "End User" section widgets
	private JSeparator m_createBatchSeparator = new JSeparator();
	private JTextArea m_createBatchLabel = null;
	private JRadioButton m_srwNowOption = null;
	private JRadioButton m_srwLaterOption = null;
	private JTextArea m_srwNowInfo = null;
	private JTextArea m_srwLaterInfo = null;

	// internal data
	private boolean m_panelLoaded = false;

	/**
	 * Constructor.
	 */
	public PanelCreateBatch() {
		// Widgets must exist before layout adds them to the panels.
		initialize();
		layoutWidgets();
	}

	// implementation of WizardPanelIface

	@Override
	public JPanel getPanel() {
		return m_panel;
	}

	@Override
	public String getHeader() {
		return bundle.getString("PanelCreateBatch.Header.txt");
	}

	@Override
	public String getHeaderDesc() {
		return bundle.getString("PanelCreateBatch.HeaderDesc.txt");
	}

	@Override
	public boolean validateData() {
		// nothing to validate on this panel
		return true;
	}

	@Override
	public boolean displayPanel() {
		// display this panel only if g_srwOnly mode is enabled
		return (Globals.g_srwOnly);
	}

	@Override
	public String getNextPanelID() {
		// a batch is created only for srwlater, unless running in record-only mode
		Globals.g_createBatch = false;
		// Both record flags must be set to suppress the batch; in record mode alone, or with
		// record-only but not record mode, srwlater still sets g_createBatch. The flag is cleared
		// first so an earlier srwlater choice does not persist after switching to srwnow.
		if (m_srwLaterOption.isSelected() && (!Globals.g_recordMode || !Globals.g_recordOnly))
			Globals.g_createBatch = true;

		// Both options lead to the same next panel; only g_createBatch differs.
		return ("selectorder");
	}

	@Override
	public void preShowUpdates(Wizard wizardFramework) {
		// nothing to do here if the panel is being called to refresh its
		// contents
		if (!m_panelLoaded) {
			// load response data if it exists
			if (loadResponseData() == false)
				m_srwLaterOption.setSelected(true);

			// Set only after the first load, so later calls, such as returning via Back, keep the
			// user's current selection instead of reloading the response.
			m_panelLoaded = true;
		}
	}

	@Override
	public boolean staticHeight() {
		// this method indicates whether a panel should be allowed to shrink the
		// wizard when it is being displayed. most panels' height is static and
		// does not need to resize the wizard.
		return true;
	}

	@Override
	public String getCancelMsg() {
		// no cancel message for this panel
		return null;
	}

	@Override
	public JComponent initialFocus() {
		// indicates which component should be given initial focus
		JComponent focus = null;

		if (m_srwNowOption.isSelected())
			focus = m_srwNowOption;
		else
			focus = m_srwLaterOption;

		return focus;
	}

	/**
	 * Returns true even if loading fails; in quiet mode loadResponseData has already selected
	 * srwlater for a missing or unrecognized value.
	 */
	@Override
	public boolean silentEvent() {
		// load response data into panel
		loadResponseData();
		// validate response data loaded
		validateData();
		// this is ALWAYS true, ensuring no reprompt if there is an invalid
		// response in quiet mode - the default prompt data value can be leveraged
		// to ensure a valid prompt
		return true;
	}

	@Override
	public String[] responseData() {
		// The leading space in each entry separates it when response lines are joined.
		String [] response = { "" };

		// The ButtonGroup keeps at most one option selected, so anything other than srwnow,
		// including nothing selected, is written as srwlater.
		if (m_srwNowOption.isSelected())
			response = new String[] { " CREATE_BATCH=" + RESPONSE_SRWNOW };
		else
			response = new String[] { " CREATE_BATCH=" + RESPONSE_SRWLATER };

		return response;
	}

	@Override
	public void initializePanel() {
		// nothing here for quiet mode
	}

	@Override
	public void backEvent(String backPanelID) {
		// nothing to do here for backEvent
	}

	/**
	 * For console mode
	 */
	@Override
	public int consoleEvent() {

		// Options and infos must stay index-aligned; each info text is shown for the option at the
		// same position.
		JRadioButton[] options = { m_srwNowOption, m_srwLaterOption };
		JTextArea[] infos = { m_srwNowInfo, m_srwLaterInfo };
		return (ConsoleMode.promptRadioButtons(options, infos));
	}

	// internal methods

	/**
	 * Takes the CREATE_BATCH response string and loads it into the widgets.
	 * Returns true if a valid response was found.
	 */
	private boolean loadResponseData() {
		String response;
		boolean valid = false;

		// pull CREATE_BATCH response string
		response = Wizard.getResponse("CREATE_BATCH", null);

		// Matching is case-insensitive, so "SRWNOW" or "SrwLater" are accepted. Outside quiet mode
		// an unknown or missing value leaves the buttons untouched and returns false.
		if (response != null) {
			if (response.equalsIgnoreCase(RESPONSE_SRWNOW)) {
				valid = true;
				m_srwNowOption.setSelected(true);
			} else if (response.equalsIgnoreCase(RESPONSE_SRWLATER)) {
				valid = true;
				m_srwLaterOption.setSelected(true);
			} else if (Globals.g_quietMode)
				m_srwLaterOption.setSelected(true); // select default for quiet mode

		} else if (Globals.g_quietMode)
			m_srwLaterOption.setSelected(true); // select default for quiet mode


		return valid;
	}

	/**
	 * Builds panel's components but doesn't perform layout.
	 */
	private void initialize() {
		String labelText;
		Font optionFont;

		// end user section
		m_createBatchLabel = new JTextArea(bundle.getString("PanelCreateBatch.createBatchLabel.txt"));
		m_createBatchLabel.setEditable(false);
		m_createBatchLabel.setFocusable(false);
		m_createBatchLabel.setLineWrap(false);
		m_createBatchLabel.setOpaque(false);

		labelText = bundle.getString("PanelCreateBatch.srwNowLabel.txt");
		m_srwNowOption = new JRadioButton(Util.getLabelWithoutMnemonic(labelText));
		m_srwNowOption.setMnemonic(Util.getDisplayedMnemonic(labelText));
		m_srwNowOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(labelText));
		optionFont = m_srwNowOption.getFont();
		m_srwNowOption.setFont(optionFont.deriveFont(Font.BOLD));

		m_srwNowInfo = new JTextArea(bundle.getString("PanelCreateBatch.srwNowInfo.txt"));
		m_srwNowInfo.setEditable(false);
		m_srwNowInfo.setFocusable(false);
		m_srwNowInfo.setLineWrap(true);
		m_srwNowInfo.setWrapStyleWord(true);
		m_srwNowInfo.setOpaque(false);

		labelText = bundle.getString("PanelCreateBatch.srwLaterLabel.txt");
		m_srwLaterOption = new JRadioButton(Util.getLabelWithoutMnemonic(labelText));
		m_srwLaterOption.setMnemonic(Util.getDisplayedMnemonic(labelText));
		m_srwLaterOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(labelText));
		optionFont = m_srwLaterOption.getFont();
		m_srwLaterOption.setFont(optionFont.deriveFont(Font.BOLD));

		m_srwLaterInfo = new JTextArea(bundle.getString("PanelCreateBatch.srwLaterInfo.txt"));
		m_srwLaterInfo.setEditable(false);
		m_srwLaterInfo.setFocusable(false);
		m_srwLaterInfo.setLineWrap(true);
		m_srwLaterInfo.setWrapStyleWord(true);
		m_srwLaterInfo.setOpaque(false);

		// The group makes the two options mutually exclusive, which the either-or checks in
		// getNextPanelID, responseData and initialFocus depend on.
		ButtonGroup group = new ButtonGroup();
		group.add(m_srwNowOption);
		group.add(m_srwLaterOption);
	}

	/**
	 * Lays out panel's components.
	 */
	private void layoutWidgets() {
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.00;
		c.weighty = 0.00;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;

		// end user section
		layoutEndUserSeparator();
		// Row order is later, later info, now, now info; the info rows indent 20 more than their
		// options to sit beneath them.
		c.gridy = 0;
		c.insets = new Insets(0, 0, 5, 0);
		m_panel.add(m_createBatchPanel, c);

		c.gridy = 1;
		c.insets = new Insets(5, 20, 5, 0);
		m_panel.add(m_srwLaterOption, c);

		c.gridy = 2;
		c.insets = new Insets(5, 40, 5, 0);
		m_panel.add(m_srwLaterInfo, c);

		c.gridy = 3;
		c.insets = new Insets(5, 20, 5, 0);
		m_panel.add(m_srwNowOption, c);

		c.gridy = 4;
		c.insets = new Insets(5, 40, 5, 0);
		m_panel.add(m_srwNowInfo, c);
	}

	/**
	 * Lays out the create batch label and its separator.
	 */
	private void layoutEndUserSeparator() {
		GridBagConstraints c = new GridBagConstraints();

		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weighty = 0.00;
		c.anchor = GridBagConstraints.NORTHWEST;

		c.gridx = 0;
		// The label keeps its natural width while the separator takes the remaining row width; the
		// top inset of 5 brings the separator's line close to the label's middle.
		c.weightx = 0.00;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		m_createBatchPanel.add(m_createBatchLabel, c);

		c.gridx = 1;
		c.weightx = 1.00;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 0, 0);
		m_createBatchPanel.add(m_createBatchSeparator, c);
	}

	/**
	 * Strips the package prefix plus its dot, for example "com.ralnoro.ssn.PanelCreateBatch" gives
	 * "PanelCreateBatch".
	 */
	@Override
	public String getHelpTopic() {
		// class name without its package prefix
		return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
	}

}
