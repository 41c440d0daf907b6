/*
 * A wizard page that asks for the install directory of one third-party product, identified by a
 * product code, and works in GUI, console and quiet (response file) modes. preShowUpdates runs
 * before the page is shown. It reads level-check files in the JDK data directory and the versions
 * chosen on other prompted panels to pick the display name and recommended version. The first time
 * only, it prefills the directory. validateData checks the path text, its characters, the platform
 * and the installed version, and may ask the user to accept a version that is not recommended. It
 * then stores location, selected version and level, which other panels read through the getters.
 * getNextPanelID moves through Globals.g_promptedInstalls using m_index.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.net.URL;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/* 	Conditional or non-conditional panel used in console & gui mode
 * 
 * 	This panel prompts for the location of a third party product
 *  that the installed software depends upon.
 */

public class PanelThirdParty implements WizardPanelIface, WizardPromptedIface
{
    /**
     * These level-check file names are looked up in the JDK data directory by preShowUpdates, and
     * are passed to ThirdParty.getLevel and getInstalledPath when a chosen product needs a
     * narrower JDK range.
     */
    private final String JDK6_LEVCHECK_FILE   = "levcheck1.6.xml";
    private final String JDK5OR6_LEVCHECK_FILE   = "levcheck5or6.xml";
	private SSNResource bundle = new SSNResource(PanelThirdParty.class);

	private JPanel m_panel = new JPanel(new GridBagLayout());

	private JTextArea m_description = null;
	private JTextArea m_productName = null;
	private JTextArea m_description2 = null;
	private KitTextField m_thirdPartyDir = null;
	private KitBrowseButton m_browseButton = null;

	/**
	 * Guards the one-time prefill in preShowUpdates, so user edits survive revisits; responseData
	 * also writes the entered directory only once this is set.
	 */
	private boolean m_panelLoaded = false;         
	private int m_index = 0;
	/**
	 * -1 means no level has been computed; validateData resets it on every pass and getLevel
	 * exposes it.
	 */
	private int m_level = -1;

	private String m_code = null;
	private String m_version = null;
	private String m_name = null;
	private String m_location = null;
	private String m_responseValueName = null;
	private String m_selectedVersion = null;
	private boolean m_jdkVersion6 = false;
    private boolean m_jdkVersion5or6 = false;
	/**
	 * Path and version the user last accepted despite a non-recommended level, so validating the
	 * same combination again, for example after going back and forward, does not prompt twice.
	 */
	private String m_lastThirdPartyPath = "";
	private String m_lastThirdPartyVer = "";
	private String m_recommendedVer = "";	

	/**
	 * Creates the panel for one prompted third party product and controls its initialization.
	 */
	public PanelThirdParty(int index, String prodCode, String prodVersion, String prodName)
	{
		m_index   = index;
		m_code    = prodCode;
		m_version = prodVersion;
		m_name    = prodName;
                
		// For example, code "jdk" gives the key "REQUIRED_SOFTWARE_JDK"; Locale.ENGLISH keeps the
		// upper-casing independent of the default locale.
		m_responseValueName = "REQUIRED_SOFTWARE_" + m_code.toUpperCase(Locale.ENGLISH);

		// initialize must come first because layoutWidgets adds the components that initialize
		// creates.
		initialize();
		layoutWidgets();
	}
/**************************************************************
 * 				Gui mode
 */
	@Override
	public JPanel getPanel()
	{
		return m_panel;
	}

	@Override
	public String getHeader()
	{
		// The header also labels the entries written by the quiet-mode log calls in validateData
		// and loadResponseData.
		return bundle.getString("PanelThirdParty.Header.txt");
	}
	
	@Override
	public String getHeaderDesc()
	{
		return bundle.getString("PanelThirdParty.HeaderDesc.txt");
	}

	@Override
	public void initializePanel()
	{
		// Nothing to prepare here; the per-display setup happens in preShowUpdates.
		return;
	}

	@Override
	public boolean validateData()
	{
		boolean valid = true;
		String errMsg = null;


		// The trimmed text is written back so later checks, the response file and the field all
		// see the same value.
		String thirdPartyDir = m_thirdPartyDir.getText().trim();
		
		m_thirdPartyDir.setText(thirdPartyDir);

        // Reset so a level left over from an earlier validation is not reported when this pass
        // fails before computing one.
        m_level = -1;
        
       	// Check if a third party directory is entered
		if (thirdPartyDir.length() == 0)
		{
				valid = false;

				// In quiet mode the problem is logged instead of shown, and errMsg stays null, so
				// the final block displays nothing.
				if (Globals.g_quietMode)
					Wizard.logResponseMissing(getHeader(), m_responseValueName);
				else
					errMsg = bundle.getString("PanelThirdParty.RequiredField.txt");
		}
		else if (Utils.pathContainsValidChars(thirdPartyDir) == true)
		{
			// Even with allowed characters, the path must still pass Utils.validatePath.
			valid = Utils.validatePath(thirdPartyDir);

			if (valid == false)
			{
				if (Globals.g_quietMode)
					Wizard.logResponseInvalid(getHeader(), m_responseValueName, thirdPartyDir, null);
				else
					errMsg = bundle.getString("PanelThirdParty.InvalidPath.txt");
			}
		}
		else
		{
			valid = false;

			if (Globals.g_quietMode)
			{
				// Quiet mode logs these literal texts, which list the disallowed characters for
				// each OS; GUI mode uses the bundle messages below.
				String quietMsg = null;

				if (Utils.getOS() == Utils.OS_WINDOWS)
					quietMsg = "The following characters are invalid: / : * ? \" < > |";
				else if (Utils.getOS() == Utils.OS_MAC)
					quietMsg = "The following characters are invalid: \\ :";
				else
					quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";

				Wizard.logResponseInvalid(getHeader(), m_responseValueName, thirdPartyDir, quietMsg);
			}
			else
			{
				if (Utils.getOS() == Utils.OS_WINDOWS)
					errMsg = bundle.messageString("Common.Error.InvalidChars.Windows.txt", m_responseValueName);
				else if (Utils.getOS() == Utils.OS_MAC)
					errMsg = bundle.messageString("Common.Error.InvalidChars.Mac.txt", m_responseValueName);
				else
					errMsg = bundle.messageString("Common.Error.InvalidChars.UNIX.txt", m_responseValueName);
			}
		}

		// On "wx6" and "lax" platforms, reject a JDK that contains a 32-bit (i386) JVM
		if (valid == true)
		{
			if (m_code.equalsIgnoreCase("jdk") && (Utils.getOS_Suffix() == "wx6" || Utils.getOS_Suffix() == "lax"))
			{
				// A regular file at jre/lib/i386/jvm.cfg under the entered directory is taken as a
				// sign of a 32-bit JDK.
				File jdkPath = new File (thirdPartyDir, "jre/lib/i386/jvm.cfg");
				
				if (jdkPath.isFile() == true)
				{
					valid = false;
					if (Globals.g_quietMode)
						Wizard.logResponseInvalid(getHeader(), m_responseValueName, thirdPartyDir, null);
					else
						errMsg = bundle.getString("PanelThirdParty.64BitJDKRequired.txt");
				}
			}
		}
		
		// Determine if the directory is configured properly to hold the specified product, by getting the currently installed version.
		if (valid == true)
		{
			// A null version means the product was not recognised at this directory.
			String version = ThirdParty.getVersion(m_code, thirdPartyDir);
			if (version == null)
			{
				// Only codes outside the list in skipThirdPartyCheck can take this path: an
				// existing directory is accepted with LEVEL_WARNING even though no version was
				// found.
				if ( skipThirdPartyCheck() && new File (thirdPartyDir).isDirectory() )
				{
					m_level = ThirdParty.LEVEL_WARNING;
				}
				else
				{
					valid = false;

					if (Globals.g_quietMode)
						Wizard.logResponseInvalid(getHeader(), m_responseValueName, thirdPartyDir, null);
					else {
						if (m_code.equalsIgnoreCase("platformlsf")) {
							// platformlsf gets its own not-installed-correctly message instead of
							// the generic bad-path text.
							StringBuffer msgBuffer = new StringBuffer(bundle.getString("PanelThirdParty.LSFNotInstalledCorrectly.txt"));
							errMsg = msgBuffer.toString();
						}else {
							errMsg = bundle.getString("PanelThirdParty.BadPath.txt");
						}
					}
				}
			}
			else if (Globals.g_quietMode || Globals.g_partialPrompt)
				valid = true;
			else
			{   
                // Use the JDK level check file required by WebLogic 10.3 or JBoss 4.3
                if(m_jdkVersion6)
                {
                    // This branch runs only outside quiet and partial-prompt modes; in those modes
                    // any recognised version passes and m_level stays -1.
                    m_level = ThirdParty.getLevel(Globals.g_order, m_code, version, JDK6_LEVCHECK_FILE);
                }
                else if(m_jdkVersion5or6)
                {
                    m_level = ThirdParty.getLevel(Globals.g_order, m_code, version, JDK5OR6_LEVCHECK_FILE);
                }
                else
                {
                    m_level = ThirdParty.getLevel(m_code, version);
                }
				// A recommended or accepted level passes outright; any other level goes to the
				// user unless this exact path and version was accepted before.
				if ( (skipThirdPartyCheck() == true) || (m_level == ThirdParty.LEVEL_RECOMMENDED) || (m_level == ThirdParty.LEVEL_ACCEPTED) )
					valid = true;
				else 
				{
					// Comparing absolute paths lets a relative entry match the same directory
					// entered earlier in absolute form.
					File fileThirdPartyPath = new File(thirdPartyDir);
					// if {thirdpartpath,ver} == the last_{thirdpartpath,ver} combination, don't prompt.
					if ( !m_lastThirdPartyPath.equals(fileThirdPartyPath.getAbsolutePath()) ||
							!m_lastThirdPartyVer.equals(version) )  { 
						// For pythoncfg, any level other than recommended, accepted or warning
						// fails after the retry prompt; at LEVEL_WARNING it falls through to the
						// yes/no question like other products.
						if ((m_code.equalsIgnoreCase("pythoncfg")) && (m_level != ThirdParty.LEVEL_WARNING)) {
							CustMsgBox.showConfirmRetryNoQuitPrompt("The version " + version + " selected does not meet the required version of " + m_recommendedVer + " Please select an alternative that meets the requirements. " );
							valid = false;
						}
						else if (CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(), bundle.messageString("PanelThirdParty.BadVersion.txt", version, m_recommendedVer),
							      Globals.g_wizard.getWizardTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, JOptionPane.NO_OPTION) == JOptionPane.NO_OPTION) {
							// NO, which is also the dialog's default option, rejects the directory
							// so the user stays on the panel.
							valid = false;
						}
						// The combination is remembered only when accepted, so a declined one
						// triggers the prompt again next time.
						if (valid) {                           
							m_lastThirdPartyPath = fileThirdPartyPath.getAbsolutePath();
							m_lastThirdPartyVer = version;
						}
					}
					else {
						// The same path and version was already accepted, so it passes without
						// asking.
						valid = true;
					}					
				}	
			}
		}

		// If all validation succeeds, save the location and version/edition of the third party product on this computer
		// If error occurs, pop up error message
		if (valid == true)
		{
			m_location = thirdPartyDir;
			
			// The version is queried again with the extra flag and stored for getSelectedVersion;
			// the jdk panel's preShowUpdates compares this value with "10.3" and "4.3".
			m_selectedVersion = ThirdParty.getVersion(m_code, thirdPartyDir, true);
			
			if (m_code.equalsIgnoreCase("weblogic") == true)
			{
				String beaHome = ThirdParty.getBEAHomePath(thirdPartyDir);
				// If the path is a BEA_HOME, keep it as the location.
				if ( beaHome == null ) {
					// When the entered directory is not a BEA home, the stored location becomes
					// the WebLogic path derived from it.
					m_location = ThirdParty.getWebLogicPath(thirdPartyDir);
				}
			}
		}
		else if (Globals.g_quietMode == false)
		{
			if (errMsg != null)
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg, Globals.g_wizard.getWizardTitle(), JOptionPane.WARNING_MESSAGE);
			// Focus returns to the field so the user can correct the entry.
			m_thirdPartyDir.requestFocus();
		}

		return valid;
	}

	@Override
	public boolean displayPanel()
	{   
		// Under Globals.g_remoteWebApps, the panel is hidden for these codes; it is the same list
		// that skipThirdPartyCheck never skips.
		boolean display = true; 
		// With remote install and options configuring remote deployment, hide panel when software is to be deployed
		if ( Globals.g_remoteWebApps && (m_code.equalsIgnoreCase("jboss") || m_code.equalsIgnoreCase("vfabrictcsvr") ||
		 		                         m_code.equalsIgnoreCase("tcsclusterc") || m_code.equalsIgnoreCase("weblogic") ||
				                         m_code.equalsIgnoreCase("websphereba") || m_code.equalsIgnoreCase("webspherend") ||
				                         m_code.equalsIgnoreCase("jdk")) ) {
			display = false;
		}
		return display;
	}

	@Override
	public String getNextPanelID()
	{
		String panelID = null;
		
		// Example: with three prompted ids and m_index 1, the next panel is the id at position 2;
		// at m_index 2 it is "accounttype" if plan configs exist, otherwise "execute".
		if (m_index < Globals.g_promptedInstalls.length - 1)
			panelID = Globals.g_promptedInstalls[m_index + 1];
		else
		{          
			if ( (Globals.g_planConfigs != null) && (Globals.g_planConfigs.length > 0) )
				panelID = "accounttype";
			else
				panelID = "execute";
		}

		return panelID;
	}

	@Override
	public String getCancelMsg()
	{
		return null;
	}

	@Override
	public boolean staticHeight()
	{
		return true;
	}

	@Override
	public JComponent initialFocus()
	{
		return null;
	}

	// Updates the product name, recommended version and default location before the panel is shown
	@Override
	public void preShowUpdates(Wizard wizardFramework)
	{
		boolean jdk6Supported = false;
        boolean jdk5or6Supported = false;
        m_jdkVersion6 = false;
        // The data directory is always the one for "jdk", whatever this panel's code, so the
        // weblogic and jboss panels see the same level-check files as the jdk panel.
        String jdkDataDir = Globals.g_deploymentData.getProductDataDir(Globals.g_order, "jdk", true, false);
		File levCheckFile = new File(jdkDataDir, JDK6_LEVCHECK_FILE);
		if ( levCheckFile.isFile() )
        {
			jdk6Supported = true;
            if(m_code.equalsIgnoreCase("jdk"))
            {
                if (Globals.g_promptedInstalls != null)
                {
                    WizardPromptedIface promptedPanel = null;
                    for (int i = 0; i < Globals.g_promptedInstalls.length; i++)
                    {
                        // For panels of this class, getSelectedVersion is only set by
                        // validateData, so a weblogic panel not yet validated leaves m_jdkVersion6
                        // false.
                        promptedPanel = (WizardPromptedIface) Globals.g_wizard.getPanel(Globals.g_promptedInstalls[i]);
                        if( promptedPanel != null )
                        {
                            if( promptedPanel.getProductCode().equalsIgnoreCase("weblogic"))
                            {
                                if( "10.3".equalsIgnoreCase(promptedPanel.getSelectedVersion()))
                                {
                                    m_jdkVersion6 = true;
                                }                                                                
                            }
                        }
                    }
                } // (Globals.g_promptedInstalls != null)

            }
        }

        // Support JDK5 or 6 for JBoss 4.3 case.
        m_jdkVersion5or6 = false;
        File levCheck5or6File = new File(jdkDataDir, JDK5OR6_LEVCHECK_FILE);
        if ( levCheck5or6File.isFile() )
        {
            jdk5or6Supported = true;
            if(m_code.equalsIgnoreCase("jdk"))
            {
                if (Globals.g_promptedInstalls != null)
                {
                    WizardPromptedIface promptedPanel = null;
                    for (int i = 0; i < Globals.g_promptedInstalls.length; i++)
                    {
                        // Same scan as above, looking for a jboss panel whose selected version is
                        // "4.3".
                        promptedPanel = (WizardPromptedIface) Globals.g_wizard.getPanel(Globals.g_promptedInstalls[i]);
                        if( promptedPanel != null )
                        {
                            if( promptedPanel.getProductCode().equalsIgnoreCase("jboss"))
                            {
                                if( "4.3".equalsIgnoreCase(promptedPanel.getSelectedVersion()))
                                {
                                    m_jdkVersion5or6 = true;
                                }                                                                
                            }
                        }
                    }
                } // (Globals.g_promptedInstalls != null)

            }
        }

        // Order decides the label; for example, a jdk panel with WebLogic 10.3 chosen shows the
        // name plus "Java 6", while a panel with neither case shows the name plus m_version.
        String displayText = null;
        if( jdk6Supported && m_code.equalsIgnoreCase("weblogic") )
        {
			displayText = m_name + " " + bundle.getString("Common.WebLogicVersion.txt");
        }
        else if( m_jdkVersion6 && m_code.equalsIgnoreCase("jdk") )
        {
			displayText = m_name + " " + "Java 6";
        }
        else if ( jdk5or6Supported && m_code.equalsIgnoreCase("jboss") )
        {
            displayText = m_name + " " + bundle.getString("Common.JBossVersion.txt");
        }
        else if( m_jdkVersion5or6 && m_code.equalsIgnoreCase("jdk") )
        {
			displayText = m_name + " " + "Java 5 or 6";
        }
        else
        {
            displayText = m_name + " " + m_version;
        }
		m_productName.setText(displayText);

        // The recommended text feeds the BadVersion dialog and the pythoncfg retry prompt in
        // validateData.
        if(m_jdkVersion6)
        {
            m_recommendedVer = "Java 6";
        }
        else if(m_jdkVersion5or6)
        {
            m_recommendedVer = "Java 5 or 6"; 
        }
        else
        {
            m_recommendedVer = ThirdParty.getRecommendedVersion(m_code);
        }

		if(!m_panelLoaded)
		{
			// Prefill order: the response file value, then the registry location for this major
			// release, then a detected install located with the matching level-check file.
			loadResponseData();

			if (m_thirdPartyDir.getText().trim().length() == 0) {
				String thirdPartyDir = RegistryData.getInstallLoc(m_code, Globals.g_majorReleaseVersion);
				if ( thirdPartyDir == null) {
					if ( m_jdkVersion6 ) {
						thirdPartyDir = ThirdParty.getInstalledPath(Globals.g_order, m_code, JDK6_LEVCHECK_FILE);
					}
					else if ( m_jdkVersion5or6 ) {
						thirdPartyDir = ThirdParty.getInstalledPath(Globals.g_order, m_code, JDK5OR6_LEVCHECK_FILE);
					}
					else {
						thirdPartyDir = ThirdParty.getInstalledPath(m_code);
					}
				}
				if ( thirdPartyDir != null)
					m_thirdPartyDir.setText(thirdPartyDir);
			}
			m_panelLoaded = true;
		}
	}

	// Console mode event
	@Override
	public int consoleEvent()
	{      
		// Console mode edits the same text field that validateData reads, with the bold product
		// name as the prompt.
		return ConsoleMode.promptText(m_productName.getText(), m_thirdPartyDir);
	}

	// Nothing to do when going back
	@Override
	public void backEvent(String backPanelID)
	{
		return;
	}

	/********************************************************************
	 *   Quiet or response mode
	 */
	@Override
	public boolean silentEvent()
	{
		// A missing response fails without calling validateData; in quiet mode loadResponseData
		// has already logged it.
		boolean valid = loadResponseData();

		if (valid == true)
			valid = validateData();

		return valid;
	}

	@Override
	public String[] responseData()
	{
		// Two lines: a commented template naming the product and version, and the key with the
		// entered directory, left empty until the panel has been loaded.
		String data[] = new String[2];

		data[0] = "#" + m_responseValueName + "=<full path to " + m_name + " " + m_version + ">";
		data[1] = " " + m_responseValueName + "=";

		if (m_panelLoaded == true)
			data[1] = " " + m_responseValueName + "=" + m_thirdPartyDir.getText();

		return data;
	}

	private boolean loadResponseData()
	{
		boolean valid = false;
		// The null default makes an absent key come back as null, which counts as no response.
		String response = Wizard.getResponse(m_responseValueName, null);

		if (response != null)
		{
			valid = true;
			m_thirdPartyDir.setText(response);
		}
		else if (Globals.g_quietMode)
		{
			Wizard.logResponseMissing(getHeader(), m_responseValueName);
		}

		return valid;
	}

	/*****************************************************
	 * 		Miscellaneous member getters and setters
	 */
	@Override
	public String getProductCode()
	{
		return m_code;
	}

	@Override
	public String getVersion()
	{
		return m_version;
	}

	@Override
	public String getProductName()
	{
		return m_name;
	}                         

	@Override
	public String getLocation()
	{
		return m_location;
	}
	
	@Override
	public int getLevel()
	{                         
		return m_level;
	}

	@Override
	public String getSelectedVersion()
	{
		return m_selectedVersion;
	}

	private void initialize()
	{
		m_description = new JTextArea(bundle.getString("PanelThirdParty.Description.txt"));
		m_description.setEditable(false);
		m_description.setFocusable(false);
		m_description.setLineWrap(true);
		m_description.setWrapStyleWord(true);
		m_description.setOpaque(false);

		m_productName = new JTextArea();
		m_productName.setEditable(false);
		m_productName.setFocusable(false);
		m_productName.setLineWrap(true);
		m_productName.setWrapStyleWord(true);
		m_productName.setOpaque(false);

		Font textFont = m_productName.getFont();
		// Only the product name row is bold, setting it apart from the two description rows.
		m_productName.setFont(textFont.deriveFont(Font.BOLD));

		m_description2 = new JTextArea(bundle.getString("PanelThirdParty.Description2.txt"));
		m_description2.setEditable(false);
		m_description2.setFocusable(false);
		m_description2.setLineWrap(true);
		m_description2.setWrapStyleWord(true);
		m_description2.setOpaque(false);

		m_thirdPartyDir = new KitTextField();

		String mtxt = bundle.getString("Common.Browse1.txt");
		// The browse button is tied to m_thirdPartyDir; its label and mnemonic are both parsed
		// from the same bundle text.
		m_browseButton = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), "", JFileChooser.OPEN_DIALOG, m_thirdPartyDir);
		m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		// Directories only, because validateData expects the product's install directory.
		m_browseButton.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	private void layoutWidgets()
	{
		// Rows 0 to 2 hold the full-width text areas; row 3 puts the field, which takes all spare
		// width, beside the fixed-size browse button.
		GridBagConstraints c = new GridBagConstraints();

		int y = 0;

		c.gridheight = 1;
		c.weighty = 0.0F;

		//first
		c.gridx = 0;
		c.gridy = y;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 5, 0);
		m_panel.add(m_description, c);
		y++;

		c.gridx = 0;
		c.gridy = y;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		// The 10-pixel left inset indents the product name under the first description.
		c.insets = new Insets(5, 10, 5, 0);
		m_panel.add(m_productName, c);
		y++;

		c.gridx = 0;
		c.gridy = y;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5, 0, 5, 0);
		m_panel.add(m_description2, c);
		y++;

		c.gridx = 0;
		c.gridy = y;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5, 0, 0, 0);
		m_panel.add(m_thirdPartyDir, c);

		c.gridx = 1;
		c.gridy = y;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHEAST;
		c.insets = new Insets(5, 5, 0, 0);
		m_panel.add(m_browseButton, c);

	}

	public void setIndex(int index)
	{
		// getNextPanelID relies on this index matching the panel's position in
		// Globals.g_promptedInstalls.
		m_index=index;
	}


	@Override
	public String getHelpTopic()
	{
		// Context-sensitive help file location depends on currently selected language
		// /doc/<SelectedLanguage>/deploywiz/html/PanelThirdParty_<code>.html
		// For Instance: Language.gs_SelectedLanguage = "en".
		String id = getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
		String lang = Language.gs_SelectedLanguage;
		// Example: lang "en" and code "jdk" give
		// "/doc/en/deploywiz/html/PanelThirdParty_jdk.html", looked up as a classpath resource.
		String page = "/doc/" + lang + "/deploywiz/html/" + id + "_" + m_code + ".html";
		URL url = getClass().getResource(page);

		// Default English help file selected if the help file is missing in selected language.
		if (url == null)
		{
			lang = "en";
			page = "/doc/" + lang + "/deploywiz/html/" + id + "_" + m_code + ".html";
			url = getClass().getResource(page);
		}

		// Return the product-specific help topic when its page exists
		if ( url != null)
			id = id + "_" + m_code;

		// Returns for example "PanelThirdParty_jdk" when a page was found in the selected language
		// or in English; otherwise it returns the plain class name.
		return id;
	}
	
	// Determine if third party check should be skipped.
    // For user-prompted installations of java, jboss, vfabric, weblogic or websphere, always check third party.
	private boolean skipThirdPartyCheck() {
		
		// Example: with Globals.g_skipThirdPartyCheck true, code "platformlsf" gives true and code
		// "jdk" gives false; with the flag false, every code gives false.
		boolean skip = Globals.g_skipThirdPartyCheck &&
			     !(m_code.equalsIgnoreCase("jboss") || m_code.equalsIgnoreCase("vfabrictcsvr") || m_code.equalsIgnoreCase("tcsclusterc") ||
                   m_code.equalsIgnoreCase("weblogic") ||  m_code.equalsIgnoreCase("websphereba") || m_code.equalsIgnoreCase("webspherend")
		 		   || m_code.equalsIgnoreCase("jdk") );
		return skip;
	}
}
