package com.ralnoro.ssn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Final wizard panel that reports whether the hot fix install succeeded and where its logs are. It
 * reads the result from Globals.g_hotFixPackageRC and uses the PanelChangeHost resource bundle.
 */
public class PanelApplyHotFixSummary implements WizardPanelIface {
	// resource bundle
	private SSNResource bundle = new SSNResource(PanelChangeHost.class);

	// panel widgets
	private JPanel m_panel = new JPanel(new GridBagLayout());
	private JTextArea m_infoText = null;

	/***********************************************************************
	 * Constructor - initialize the widgets & layout the panel
	 **********************************************************************/
	public PanelApplyHotFixSummary() {
		initialize();
		layoutWidgets();
	}

	/***********************************************************************
	 * Return the panel
	 * @return the panel
	 **********************************************************************/
	public JPanel getPanel() {
		return m_panel;
	}
	
	/***********************************************************************
	 * Panel header
	 * @return panel header
	 **********************************************************************/
	public String getHeader() {
		// Only exit code 0 counts as success. Any other value, including the initial 1 left by a
		// failed launch, shows the failure header.
		if (Globals.g_hotFixPackageRC == 0)
			return bundle.getString("PanelApplyHotFixSummary.HeaderSuccess.txt");
		else
			return bundle.getString("PanelApplyHotFixSummary.HeaderFailure.txt");
	}
	
	/***********************************************************************
	 * Panel header description
	 * @return panel header description
	 **********************************************************************/
	public String getHeaderDesc() {
		// Uses the same rule as getHeader: only exit code 0 gives the success text.
		if (Globals.g_hotFixPackageRC == 0)
			return bundle.getString("PanelApplyHotFixSummary.HeaderDescSuccess.txt");
		else
			return bundle.getString("PanelApplyHotFixSummary.HeaderDescFailure.txt");
	}

	/***********************************************************************
     * Validate the panel data
     * @return true if the data is valid
     **********************************************************************/
	public boolean validateData() {
		// no panel data to validate
		return true;
	}
	
	/***********************************************************************
	 * Indicates if the panel should be displayed
	 * @return true if the panel should be displayed
	 **********************************************************************/
	public boolean displayPanel() {
		return true;
	}
	
	/***********************************************************************
	 * Return the panel ID for the next panel
	 * @return ID for the next panel
	 **********************************************************************/
	public String getNextPanelID() {
		return "finish";
	}

	/***********************************************************************
     * Preshow the panel updates
     * @param wizardFramework The wizard framework
     **********************************************************************/
	public void preShowUpdates(Wizard wizardFramework) 
	{
	}
	
	/***********************************************************************
	 * Static height
	 * @return true if the height is static
	 **********************************************************************/
	public boolean staticHeight() {
		return true;
	}

	/***********************************************************************
     * Gets called whenever the user clicks the cancel/exit button while on a panel.  Return NULL if no
     * confirmation is needed, else return the message to put in the confirmation dialog box.
     * @return the cancel message dialog to displayed
     **********************************************************************/
	public String getCancelMsg() {
		return null;
	}
	
	/***********************************************************************
	 * Return the initial focus for the panel
	 * @return initial focus for the panel
	 **********************************************************************/
	public JComponent initialFocus() {
		// Null because the panel has no input field to take focus.
		return null;
	}
	
	/***********************************************************************
     * Process the panel in silent mode
     * @return boolean to indicate whether silent mode was successful
     **********************************************************************/
	public boolean silentEvent() {
		boolean valid = loadResponseData();
		if (valid) {
			valid = validateData();
		}
		return valid;
	}

	/***********************************************************************
	 * Response data for the panel
	 * @return response data
	 **********************************************************************/
	public String[] responseData() {
    	// No response file entries are written for this panel.
    	return null;
	}
	
	/***********************************************************************
	 * Initialize the panel data
	 **********************************************************************/
	public void initializePanel() {
	}
	
	/***********************************************************************
     * perform steps to enable data on this panel when a back action occurs
     **********************************************************************/
	public void backEvent(String backPanelID) {
	}
	
	/***********************************************************************
     * Loads the value read in from the response file.
     * @returns Indicates whether the data was loaded successfully
     **********************************************************************/
	private boolean loadResponseData() {
		// There is nothing to load, so this always succeeds and silentEvent reduces to
		// validateData, which is always true.
		return true;
	}
	
	/***********************************************************************
	 * Initialize the panel widgets
	 **********************************************************************/
	private void initialize() {
		// information panel text
		m_infoText = new JTextArea(bundle.messageString("PanelApplyHotFixSummary.Logs.txt", 
				Utils.joinPath(Utils.joinPath(Globals.g_cmtSASHome, "InstallMisc"), "HotFix", "Logs")));
		m_infoText.setEditable(false);
		m_infoText.setFocusable(false);
		m_infoText.setLineWrap(true);
		m_infoText.setWrapStyleWord(true);
		m_infoText.setOpaque(false); // make the text transparent so you can't tell its a JTextArea
	}

	/***********************************************************************
	 * Layout the components on the panel
	 **********************************************************************/
	private void layoutWidgets() {
		GridBagConstraints c = new GridBagConstraints();
		
		// information panel text
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 5, 0); // top, left, bottom, right
		m_panel.add(m_infoText, c);
	}
	
	  /***********************************************************************
     * Get Help Topic
     * @return the help topic
     **********************************************************************/
	public String getHelpTopic() {
		// Cuts the package prefix and the dot, giving "PanelApplyHotFixSummary".
		return this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length());
	}
}
