package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Wizard panel that lets a 64-bit Windows install choose between the 32-bit and 64-bit builds of
 * eguide, and retargets the matching selected installs to the chosen platform.
 */
public class PanelSelectModeEG implements WizardPanelIface
{
	private final String RESPONSE_32BIT = "32-bit";
	private final String RESPONSE_64BIT = "64-bit";

	private SSNResource bundle = new SSNResource(PanelSelectModeEG.class);
	private JPanel m_panel = new JPanel(new GridBagLayout());

	private JTextArea m_instructions = null;

	private JRadioButton m_platAlternate = null; //32-bit
	private JTextArea m_descAlternate = null;

	private JRadioButton m_platPrimary = null; // 64-bit
	private JTextArea m_descPrimary = null;

	private boolean m_panelLoaded = false;
	/**
	 * Platform suffix stored in Globals.g_eguidePlat when the 32-bit option is chosen; a null
	 * there means the default build.
	 */
	private String m_altPlatCode = "win";

	
	public PanelSelectModeEG()
	{
		initialize();
		layoutWidgets();
	}

	
	public JPanel getPanel() { return m_panel; }
	
	
	@Override
	public String getHeader() {
		return bundle.getString("PanelSelectModeEG.Header.txt");
	}
	
	
	@Override
	public String getHeaderDesc() {
		return bundle.getString("PanelSelectModeEG.HeaderDesc.txt");
	}
	

	@Override
	public boolean validateData() {

		// set the alternate (32-bit) platform for eguide, or clear it for the default
		if (m_platAlternate.isSelected()) {
			Globals.g_eguidePlat = m_altPlatCode;
		}
		else {
			Globals.g_eguidePlat = null;
		}

		// modify the selected install for eguide
		if (Globals.g_selectedInstalls != null) {
			ProductData productData = null;
			for (int i = 0; i < Globals.g_selectedInstalls.length; i++) {
				// Only eguide, itrmeg and itrmeggaltsk entries are swapped; every other selected
				// install keeps its current ProductData.
				if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("eguide") ||
					Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("itrmeg") ||
					Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("itrmeggaltsk") ) {
					if( Globals.g_eguidePlat==null )
					{
						productData = Globals.g_deploymentData.getProduct(Globals.g_order, Globals.g_selectedInstalls[i].getProdCode(), false);
					}
					else
					{
						productData = Globals.g_deploymentData.getProduct(Globals.g_order, Globals.g_selectedInstalls[i].getProdCode(), Globals.g_eguidePlat, false);
					}
					// If the order has no product for this code and platform, the existing entry
					// is kept rather than replaced with null.
					if (productData != null) {
						Globals.g_selectedInstalls[i] = productData;
					}
				}
			}
		}

		return true;
	}
	
	
	@Override
	public boolean displayPanel() {
	
		boolean display = false;
		
		/*
		 * Don't display the panel when g_srwOnly is set.
		 */
		if (Globals.g_srwOnly) {
			return display;
		}
			

		// The choice only exists on a wx6 host; on any other suffix the panel is always skipped.
		if( Utils.getOS_Suffix().equals("wx6") )
		{
			boolean installingEG = false;
			boolean installingITRMEG = false;
			if( Globals.g_selectedInstalls!=null )
			{
				// The loop stops at the first eguide or dminerpm entry, so installingITRMEG can
				// stay false when an itrmeg entry comes later in the array.
				for( int i=0; !installingEG && i<Globals.g_selectedInstalls.length; i++ ) {
					if( Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("eguide") 
									|| Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("dminerpm")) {
						installingEG = true;
					}
					else if( Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("itrmeg") ||
							 Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("itrmeggaltsk")) {
						installingITRMEG = true;
					}
				}
			}

			if( installingEG )
			{
				// The panel is shown only when the order holds eguide for both win and wx6; with
				// one platform there is nothing to choose.
				if( (Globals.g_deploymentData.getProduct(Globals.g_order, "eguide", "win", false) != null) && 
				    (Globals.g_deploymentData.getProduct(Globals.g_order, "eguide", "wx6", false) != null) )
				{
					display = true;
				}
			}
			else if (installingITRMEG) 
			{
				//Only want to check for the EG Deployment Registry if itrmeg was selected for install
				setEGPluginPlatform();
			}
		}
		
		return display;
	}
	
	
	/**
	 * Returns null when the deploymntreg jar is missing under the SASHome preference or the
	 * registry cannot be opened; errors are logged, not thrown.
	 */
	public RegistryAccess getRegistryAccess()
	{
		File deploymntRegJar = new File(Globals.g_wizardData.getPreference("SASHome", "") + File.separator + "deploymntreg", "sas.tools.deploymntreg.jar");
		RegistryAccess regAccess = null; //used to check for installed EG

		if( deploymntRegJar.exists() )
		{
			try
			{
				RegistryData.setRegistry(Globals.g_wizardData.getPreference("SASHome", ""));
				regAccess = new RegistryAccess(RegistryData.getDeployRegJar());
			}
			catch (FileNotFoundException e1) {
				//Wasn't able to find the Deployment Registry - just log the error 
				Logging.logStackTrace(e1);
			} catch (Exception e2){
				//Wasn't able to create the Registry Access Object- just log the error
				Logging.logStackTrace(e2);
			}
		}
		return regAccess;
	}
	
	/*
	 * The EG Registry is scanned to find out if EG is installed as 32bit or 64bit.
	 * If it is installed as 64bit, then the plugin should be for EG 64bit. 
	 * If it is installed as 32bit, then the plugin should be for EG 32bit.
	 * If it is installed as both 32bit and 64bit, then the plugin should point to the 64bit version. 
	 * If it is not installed, the selected plugin is left unchanged.
	 */
	public void setEGPluginPlatform() {
		
		// A null registry skips the scan entirely, leaving the selected installs unchanged.
		RegistryAccess registryAccess = getRegistryAccess();
		String osSuffixes[] = { "win", "wx6" };
		String prodCode = null;
		String version = null;
		String order = null;
		String eguidePlatform = null;
		String thirtyTwoBitLoc = null;
		String sixtyFourBitLoc = null;
		
		try 
		{
			if( registryAccess!=null && registryAccess.open() ) 
			{

				//Scanning the EG SPSSKU on win and wx6 in order to find the installation location of EG
				for( String osSuffix : osSuffixes ) { 

						prodCode = "eguide";
						String[] installedVers = registryAccess.getInstallVersions(prodCode, osSuffix);
						
						for (String installedVer : installedVers) {
							version = installedVer;
							order = registryAccess.getInstallOrderNum(prodCode, version, osSuffix);
							ProductData prodData = Globals.g_deploymentData.getProduct(order, prodCode, osSuffix, true);
							String location = registryAccess.getInstallLoc(prodCode, version, osSuffix);
							// The platform comes from the product's SPS SKU, not from the osSuffix
							// being scanned, so a product found under one suffix is classed by its
							// own SKU.
							String platFromSku = Globals.g_deploymentData.getSpsSku(prodData.getSpsSku()).getPlatform();
							if (platFromSku.equals("win")) 
							{
								// When several installed versions share a platform, the last one
								// scanned wins.
								thirtyTwoBitLoc = location;
							} 
							else if (platFromSku.equals("wx6")) 
							{
								sixtyFourBitLoc = location;
							}
						}
				} 

				//Determining the EG Platform to be installed
				if( thirtyTwoBitLoc != null && !thirtyTwoBitLoc.isEmpty() && sixtyFourBitLoc != null && !sixtyFourBitLoc.isEmpty() )
				{
						eguidePlatform = "wx6";
				}

				else if( thirtyTwoBitLoc != null && !thirtyTwoBitLoc.isEmpty() )
				{
						eguidePlatform = "win";
				}

				else if( sixtyFourBitLoc != null && !sixtyFourBitLoc.isEmpty() )
				{
						eguidePlatform = "wx6";
				}

				//updating g_selectedInstalls with the updated platform or itrmeg
				if( eguidePlatform != null && !eguidePlatform.isEmpty() ) 
				{
					ProductData productData = null;
					if (Globals.g_selectedInstalls != null)
					{
						for (int i = 0; i < Globals.g_selectedInstalls.length; i++) {
							if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("itrmeg") ||
									Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("itrmeggaltsk")) {
								productData = Globals.g_deploymentData.getProduct(Globals.g_order,
										Globals.g_selectedInstalls[i].getProdCode(), eguidePlatform, false);
								if (productData != null) {
									Globals.g_selectedInstalls[i] = productData;
								}
							}
						}
					}
				}
			}
		}
		catch ( Exception e )
		{
			Logging.logStackTrace(e);
		}
		finally
		{
			if( registryAccess!=null )
			{
				// Runs on every path, including exceptions, so the registry is released whenever
				// it was created.
				registryAccess.close();
			}
		}
	}
	
	@Override
	public String getNextPanelID() {
		
		// Always advances to the AMO mode panel, whether or not this panel was shown.
		return "selectmodeamo"; // panel to prompt for 32-bit or 64-bit AMO
	}
	
	
	@Override
	public void preShowUpdates(Wizard wizardFramework) { 
		
		// Runs only on the first showing, so going Back and returning keeps whatever the user
		// picked.
		if( !m_panelLoaded )
		{
			// if the response data did not load, then default to 32-bit
			if( !loadResponseData() )
			{
				// The 32-bit option is the default when the response file gives no valid value.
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

		// In silent mode a missing or invalid response fails the panel instead of falling back to
		// a default.
		boolean valid = loadResponseData();
		if (valid) {
			valid = validateData();	
		}
		return valid;
	}
	
	
	@Override
	public int consoleEvent() {
		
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
		
		// On a non-wx6 host this always returns false, so silentEvent fails there if it is called.
		if( Utils.getOS_Suffix().equals("wx6") )
		{
			String response = Wizard.getResponse("SAS_EG_MODE", null );
			if (response != null) {
				// The match is case-insensitive, so "64-BIT" is accepted; any other text leaves
				// the current selection unchanged.
				if (response.equalsIgnoreCase(RESPONSE_32BIT)) {
					valid = true;
					m_platAlternate.setSelected(true);
				} else if (response.equalsIgnoreCase(RESPONSE_64BIT)) {
					valid = true;
					m_platPrimary.setSelected(true);
				}
				
				if (Globals.g_quietMode) {
					if (!valid) {
						Wizard.logResponseInvalid(getHeader(), "SAS_EG_MODE", response, null);
					}
				}
			}
			else if (Globals.g_quietMode) {

				Wizard.logResponseMissing(getHeader(), "SAS_EG_MODE");
			}

		}
		return valid;
	}

	
	
	/*
	 * CHECKSTYLE:OFF
	 */
	private void initialize() {
		
		// Header and instructions
		m_instructions = new JTextArea(bundle.getString("PanelSelectModeEG.Instructions.txt"));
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
		mtxt = bundle.getString("PanelSelectModeEG.Name32Bit.txt");
		m_platAlternate = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_platAlternate.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_platAlternate.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		Font optionFont = m_platAlternate.getFont();
		m_platAlternate.setFont(optionFont.deriveFont(Font.BOLD));
		
		// Description shown below the option
		m_descAlternate = new JTextArea(bundle.getString("PanelSelectModeEG.Desc32Bit.txt"));
		m_descAlternate.setEditable(false);
		m_descAlternate.setFocusable(false);
		m_descAlternate.setLineWrap(true);
		m_descAlternate.setWrapStyleWord(true);
		m_descAlternate.setOpaque(false);
		
		/*
		 * 64-bit option
		 */
		// Option button (label and first character of mnemonic)
		mtxt = bundle.getString("PanelSelectModeEG.Name64Bit.txt");
		m_platPrimary = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_platPrimary.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_platPrimary.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		optionFont = m_platPrimary.getFont();
		m_platPrimary.setFont(optionFont.deriveFont(Font.BOLD));
		
		// Description shown below the option
		m_descPrimary = new JTextArea(bundle.getString("PanelSelectModeEG.Desc64Bit.txt"));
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
		// The 64-bit option is listed first here, even though it sits second in the console
		// options and the ButtonGroup.
		c.gridy = y++; c.insets = new Insets(5, 0, 5, 0); m_panel.add(m_platPrimary, c);
		c.gridy = y++; c.insets = new Insets(5, 20, 5, 0); m_panel.add(m_descPrimary, c);
		c.gridy = y++; c.insets = new Insets(5, 0, 5, 0); m_panel.add(m_platAlternate, c);
		c.gridy = y++; c.insets = new Insets(5, 20, 0, 0); m_panel.add(m_descAlternate, c);
	}
	/* 
	 * CHECKSTYLE:ON
	 */

	
	public String[] responseData() {
		
		ArrayList<String> data = new ArrayList<String>();
		if( Utils.getOS_Suffix().equals("wx6") ) {
			// Commented template line documenting the allowed values, written ahead of the real
			// key.
			data.add("#" + "SAS_EG_MODE=32-bit/64-bit");
			
			// Until preShowUpdates has run, no selection reflects user intent, so an empty value
			// is recorded.
			if (m_panelLoaded) {
				// If panel has loaded then return current values
				if (m_platAlternate.isSelected()) {
					data.add(" SAS_EG_MODE=" + RESPONSE_32BIT);
				}
				else {
					data.add(" SAS_EG_MODE=" + RESPONSE_64BIT);
				}
			}
			else {
			
				// Panel has not loaded then return an empty value
				data.add(" SAS_EG_MODE="); 
			}
			
			return data.toArray(new String[0]);
		}
		else {
			// Non-wx6 hosts contribute no response-file lines.
			return null;
		}
	}
	
	
	public String getHelpTopic() {
		
		// Strips the package prefix plus the dot; for example, com.ralnoro.ssn.PanelSelectModeEG
		// becomes PanelSelectModeEG.
		return getClass().getName().substring(getClass().getPackage().getName().length()+1, 
				                              getClass().getName().length()); 
	}
	
}
