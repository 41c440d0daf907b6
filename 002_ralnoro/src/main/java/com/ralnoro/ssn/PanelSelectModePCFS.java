/*
 * Lets the user choose a 32-bit or 64-bit build of the pcfilesrv product and applies that choice
 * to the shared install list. Two radio buttons in one ButtonGroup hold the choice; preShowUpdates
 * sets it once from the SAS_PC_FILES_SERVER_MODE response (or defaults to 32-bit), and
 * validateData turns it into Globals.g_pcfilesrvPlat and swaps the matching entry in
 * Globals.g_selectedInstalls. displayPanel always returns false, while silentEvent loads the
 * response and then validates it. responseData writes the current choice back as response-file
 * lines, but only when the OS suffix is "wx6".
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class PanelSelectModePCFS implements WizardPanelIface
{
	private final String RESPONSE_32BIT = "32-bit";
	private final String RESPONSE_64BIT = "64-bit";

	private SSNResource bundle = new SSNResource(PanelSelectModePCFS.class);
	private JPanel m_panel = new JPanel(new GridBagLayout());

	private JTextArea m_instructions = null;

	private JRadioButton m_platAlternate = null; //32-bit
	private JTextArea m_descAlternate = null;

	private JRadioButton m_platPrimary = null; // 64-bit
	private JTextArea m_descPrimary = null;

	private boolean m_panelLoaded = false;
	/**
	 * Platform code stored in g_pcfilesrvPlat when the 32-bit button is selected; the 64-bit
	 * choice stores null instead, which selects the lookup without a platform argument in
	 * validateData.
	 */
	private String m_altPlatCode = "win";

	
	public PanelSelectModePCFS()
	{
		initialize();
		layoutWidgets();
	}

	
	public JPanel getPanel() { return m_panel; }
	
	
	@Override
	public String getHeader() {
		return bundle.getString("PanelSelectModePCFS.Header.txt");
	}
	
	
	@Override
	public String getHeaderDesc() {
		return bundle.getString("PanelSelectModePCFS.HeaderDesc.txt");
	}
	

	@Override
	public boolean validateData() {

		// set the alternate (32-bit) platform for pcfile server, or clear it for the default
		if (m_platAlternate.isSelected()) {
			Globals.g_pcfilesrvPlat = m_altPlatCode;
		}
		else {
			Globals.g_pcfilesrvPlat = null;
		}

		// modify the selected install
		if (Globals.g_selectedInstalls != null) {
			ProductData productData = null;
			for (int i = 0; i < Globals.g_selectedInstalls.length; i++) {
				if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("pcfilesrv")) {
					if( Globals.g_pcfilesrvPlat==null )
					{
						// No platform set, so the product is looked up for the order without
						// naming a platform.
						productData = Globals.g_deploymentData.getProduct(Globals.g_order, "pcfilesrv", false);
					}
					else
					{
						productData = Globals.g_deploymentData.getProduct(Globals.g_order, "pcfilesrv", Globals.g_pcfilesrvPlat, false);
					}
					// A null lookup leaves the existing entry in place rather than writing null
					// into the install list.
					if (productData != null) {
						Globals.g_selectedInstalls[i] = productData;
					}
					// Setting i to the length ends the loop after the first pcfilesrv entry, so
					// only that entry is replaced; any later duplicate is left unchanged.
					i = Globals.g_selectedInstalls.length;
				}
			}
		}

		// The selection is never rejected: either button state maps to a platform value or to
		// null.
		return true;
	}

	
	@Override
	public boolean displayPanel() {
		
		boolean display = false;

		// The panel is currently never displayed
		return display;
	}

	
	@Override
	public String getNextPanelID() {
		
		return "selectmvaprods";
	}
	

	@Override
	public void preShowUpdates(Wizard wizardFramework) { 
		
		// The flag makes the response read and the 32-bit default happen only on the first show,
		// so coming back to the panel keeps the user's choice; responseData also checks it to
		// decide whether a value exists.
		if( !m_panelLoaded )
		{
			// if the response data did not load, then default to 32-bit
			if( !loadResponseData() )
			{
				m_platAlternate.setSelected(true);
			}

			m_panelLoaded = true;
		}
	}
	
	
	@Override
	public void initializePanel() { }
	

	@Override
	public boolean staticHeight() {
		
		return true;
	}

	
	@Override
	public void backEvent(String backPanelID) { }

	
	@Override
	public String getCancelMsg() {
		
		return null;  // Do not prompt for a cancel confirmation
	}

	
	@Override
	public JComponent initialFocus() { 
		
		// focus the currently selected option
		if (m_platAlternate.isSelected()) {
			
			return m_platAlternate;
		}
		else {
			
			return m_platPrimary;
		}
	}
	

	@Override
	public boolean silentEvent() {

		// validateData runs only after a recognised response was loaded; a missing or unknown
		// value returns false without touching Globals.
		boolean valid = loadResponseData();
		if (valid) {
			valid = validateData();	
		}
		return valid;
	}
	
	
	@Override
	public int consoleEvent() {
		
		// Parallel arrays pair each button with its description, index 0 for 32-bit and 1 for
		// 64-bit; the returned int comes straight from ConsoleMode.
		JRadioButton[] options = {m_platAlternate, m_platPrimary};
		JTextArea[] infos = {m_descAlternate, m_descPrimary};
		
		return ConsoleMode.promptRadioButtons(options, infos);
	}
	
	
	/*
	 * The response data was either found so TRUE is returned, or the response file was missing 
	 * data or it contained invalid value so FALSE is returned.
	 */
	private boolean loadResponseData() {
		
		
		boolean valid = false;
		
		// On any OS suffix other than "wx6" nothing is read and false is returned, so
		// preShowUpdates falls back to 32-bit.
		if( Utils.getOS_Suffix().equals("wx6") )
		{
			String response = Wizard.getResponse("SAS_PC_FILES_SERVER_MODE", null );
			if (response != null) {
				// Matching ignores case, so "64-BIT" selects the 64-bit button, while text such as
				// "64" selects nothing and leaves valid false.
				if (response.equalsIgnoreCase(RESPONSE_32BIT)) {
					valid = true;
					m_platAlternate.setSelected(true);
				} else if (response.equalsIgnoreCase(RESPONSE_64BIT)) {
					valid = true;
					m_platPrimary.setSelected(true);
				}
				
				// Invalid or missing values are logged only in quiet mode; otherwise they are
				// silently ignored.
				if (Globals.g_quietMode) {
					if (!valid) {
						Wizard.logResponseInvalid(getHeader(), "SAS_PC_FILES_SERVER_MODE", response, null);
					}
				}
			}
			else if (Globals.g_quietMode) {

				Wizard.logResponseMissing(getHeader(), "SAS_PC_FILES_SERVER_MODE");
			}

		}
		return valid;
	}

	
	
	/*
	 * CHECKSTYLE:OFF
	 */
	private void initialize() {
		
		// Header and instructions
		m_instructions = new JTextArea(bundle.getString("PanelSelectModePCFS.Instructions.txt"));
		m_instructions.setEditable(false);
		m_instructions.setFocusable(false);
		m_instructions.setLineWrap(true);
		m_instructions.setWrapStyleWord(true);
		m_instructions.setOpaque(false);
		
		String mtxt;
		
		/*
		 * 32-bit option
		 */
		// Option button (label and first character of mnemonic)
		mtxt = bundle.getString("PanelSelectModePCFS.Name32Bit.txt");
		m_platAlternate = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_platAlternate.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_platAlternate.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		Font optionFont = m_platAlternate.getFont();
		m_platAlternate.setFont(optionFont.deriveFont(Font.BOLD));
		
		// Description shown below the option
		m_descAlternate = new JTextArea(bundle.getString("PanelSelectModePCFS.Desc32Bit.txt"));
		m_descAlternate.setEditable(false);
		m_descAlternate.setFocusable(false);
		m_descAlternate.setLineWrap(true);
		m_descAlternate.setWrapStyleWord(true);
		m_descAlternate.setOpaque(false);
		
		/*
		 * 64-bit option
		 */
		// Option button (label and first character of mnemonic)
		mtxt = bundle.getString("PanelSelectModePCFS.Name64Bit.txt");
		m_platPrimary = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_platPrimary.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_platPrimary.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		optionFont = m_platPrimary.getFont();
		m_platPrimary.setFont(optionFont.deriveFont(Font.BOLD));
		
		// Description shown below the option
		m_descPrimary = new JTextArea(bundle.getString("PanelSelectModePCFS.Desc64Bit.txt"));
		m_descPrimary.setEditable(false);
		m_descPrimary.setFocusable(false);
		m_descPrimary.setLineWrap(true);
		m_descPrimary.setWrapStyleWord(true);
		m_descPrimary.setOpaque(false);
		
		// Ensure only one option may be selected at a time
		ButtonGroup group = new ButtonGroup();
		group.add(m_platAlternate);
		group.add(m_platPrimary);			
	}
	
	
	private void layoutWidgets()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		int y = 0;
		c.gridy = y++; c.insets = new Insets(0, 0, 5, 0); m_panel.add(m_instructions, c);
		// Rows stack top to bottom by incrementing y after each add: instructions 0, 32-bit button
		// 1, its description 2, 64-bit button 3, its description 4; descriptions get a 20-pixel
		// left inset.
		c.gridy = y++; c.insets = new Insets(5, 0, 5, 0); m_panel.add(m_platAlternate, c);
		c.gridy = y++; c.insets = new Insets(5, 20, 5, 0); m_panel.add(m_descAlternate, c);
		c.gridy = y++; c.insets = new Insets(5, 0, 5, 0); m_panel.add(m_platPrimary, c);
		c.gridy = y++; c.insets = new Insets(5, 20, 0, 0); m_panel.add(m_descPrimary, c);
	}
	/* 
	 * CHECKSTYLE:ON
	 */

	
	public String[] responseData() {
		
		ArrayList<String> data = new ArrayList<String>();
		// Outside "wx6" the method returns null, so no response lines are produced; on "wx6" the
		// first line is the "#" template showing the allowed values.
		if( Utils.getOS_Suffix().equals("wx6") ) {
			data.add("#" + "SAS_PC_FILES_SERVER_MODE=32-bit/64-bit");
			
			// Before the first show no button state has been set, so a blank value is written
			// instead of guessing one.
			if (m_panelLoaded) {
				// If panel has loaded then return current values
				if (m_platAlternate.isSelected()) {
					data.add(" SAS_PC_FILES_SERVER_MODE=" + RESPONSE_32BIT);
				}
				else {
					data.add(" SAS_PC_FILES_SERVER_MODE=" + RESPONSE_64BIT);
				}
			}
			else {
			
				// Panel has not loaded then return an empty value
				data.add(" SAS_PC_FILES_SERVER_MODE="); 
			}
			
			return data.toArray(new String[0]);
		}
		else {
			return null;
		}
	}
	
	
	public String getHelpTopic() {
		
		// Strips the package name plus its dot, e.g. "com.ralnoro.ssn.PanelSelectModePCFS" becomes
		// "PanelSelectModePCFS".
		return getClass().getName().substring(getClass().getPackage().getName().length()+1, 
				                              getClass().getName().length()); 
	}
	
}
