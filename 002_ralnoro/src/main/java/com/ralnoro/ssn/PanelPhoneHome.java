package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A panel designed to prompt the user for permission to have the installer send installation
 * log files back to SAS (otherwise known as PhoneHome).
 * 
 */
public class PanelPhoneHome implements WizardPanelIface, HyperlinkListener 
{
	private SSNResource bundle = new SSNResource(PanelPhoneHome.class);
	private JPanel m_panel = new JPanel(new GridBagLayout());
	private JTextArea m_description = null;
	private JEditorPane m_infoLink = null;
	private JEditorPane m_phoneHomeLog = null;
	private JScrollPane m_logScrollPane = null;
	private JTextArea m_instructions = null;
	private JRadioButton m_sendOption = null;
	private JRadioButton m_doNotSendOption = null;
	private boolean m_panelLoaded = false;
	private boolean m_sendLog = false;
	private boolean m_logSent = false;
	private boolean m_proxyShown = false;

	public PanelPhoneHome() {
		initialize();
		layoutWidgets();
	}
	
	public JPanel getPanel() {
		return m_panel;
	}
	
    public String getHeader() {
		return bundle.getString("PanelPhoneHome.Header.txt");
	}

	public String getHeaderDesc() {
		return bundle.getString("PanelPhoneHome.HeaderDesc.txt");
	}
	
	public boolean validateData() {
		boolean valid = true;

		// Nothing is sent or saved when running in record-only mode.
		if (!Globals.g_recordMode || !Globals.g_recordOnly) {
			// Launch PhoneHome--Only send the log if the proxy is detected successfully
			if (m_sendOption.isSelected()) {
				m_sendLog = true;
				// m_logSent keeps the log from being sent twice when the user passes this panel
				// more than once.
				if (!m_logSent) {
					int proxyResults = FindProxy.findProxy();
					// A nonzero proxy result skips sending; getNextPanelID then routes to the
					// proxy panel because m_logSent is still false.
					if ((proxyResults == Globals.OK) && (Globals.g_phoneHome != null))
						m_logSent = Globals.g_phoneHome.SendInfo(Globals.g_phoneHomeLog);
				}
				Logging.log.info("User chose to send install log to SAS");
			}
			else {
				m_sendLog = false;
				Logging.log.info("User declined to send install log to SAS");
			}
			
			// Preferences are saved only in interactive mode, so a silent run never suppresses a
			// later prompt.
			if (!Globals.g_quietMode) {
				// Set the preferences so we don't prompt next time
				Globals.g_wizardData.setPreference("LogPrompted", true);
				
				// Save the user's preference
				Globals.g_wizardData.setPreference("SendLog", m_sendLog);
			}
		}			
		
		return valid;
	}

	public boolean displayPanel() {
		// Get the PhoneHome settings from the install-spec file
		boolean displayPrompt = false;
		boolean phoneHome = false;
		if (Globals.g_sid != null) {
			displayPrompt = "prompt".equalsIgnoreCase(Globals.g_sid.getPhoneHome());
			// "true" means send without asking; "prompt" also counts as phone home enabled.
			phoneHome = displayPrompt || "true".equalsIgnoreCase(Globals.g_sid.getPhoneHome());
		}

		// In record-only mode earlier prompting is ignored, so the panel can still be recorded.
		boolean previouslyPrompted = Globals.g_wizardData.getPreference("LogPrompted", false) && (!Globals.g_recordMode || !Globals.g_recordOnly);
		// Once loaded, the panel stays displayable so going back to it works.
		boolean display = (((displayPrompt && !previouslyPrompted && !Globals.g_zos) || m_panelLoaded) || Globals.g_forceLogPrompt);
				
		// When the panel is hidden, the send decision is made here: the saved preference under
		// "prompt", otherwise the install spec setting.
		if (!display) {
			if ((!Globals.g_recordMode || !Globals.g_recordOnly) && !Globals.g_zos) {
				if (Globals.g_phoneHome == null) {
					Globals.g_phoneHome = new PhoneHome();

					// Collect the PhoneHome log for display 
					Globals.g_phoneHomeLog = Globals.g_phoneHome.CollectingInfo(Globals.g_wizardData.getPreference("SASHome", ""),
																			    Utils.getSDWDataPath(true));
				}
				if (displayPrompt) {
					m_sendLog = Globals.g_wizardData.getPreference("SendLog", false);
				}
				else {
					m_sendLog = phoneHome;		
				}
				
				if (m_sendLog && !m_logSent) {	
					// Only send the log if the proxy is detected successfully
					int proxyResults = FindProxy.findProxy();
					if (proxyResults == Globals.OK)
						m_logSent = Globals.g_phoneHome.SendInfo(Globals.g_phoneHomeLog);
				}
			}
		}

		return display;
	}
	
	public String getNextPanelID() {
		String panelID = null;

		// get mode of PhoneHome from cmt file
		boolean displayPrompt = false;
		boolean phoneHome = false;
		if (Globals.g_sid != null) {
			displayPrompt = "prompt".equalsIgnoreCase(Globals.g_sid.getPhoneHome());
			// Unlike displayPanel, phoneHome here is true only for "true", so under "prompt" the
			// choice comes from the radio button.
			phoneHome = "true".equalsIgnoreCase(Globals.g_sid.getPhoneHome());
		}
		// record mode only....go to proxy only if it cannot be detected
		if (Globals.g_recordMode && Globals.g_recordOnly) {
			// In record-only mode the proxy panel is used only when a proxy cannot be detected.
			if (((displayPrompt && m_panelLoaded && m_sendOption.isSelected()) || phoneHome) && (FindProxy.findProxy() != Globals.OK))
				panelID = "proxy";
			else if ((Globals.g_sasHomeStatus != null) && Globals.g_sasHomeStatus.updatesRequired())
				panelID = "configmaint";
			else
				panelID = "finish";
		}
		// in normal mode with phonehome AND send log, 
		// or if we forced request of proxy info, go to proxy panel
		else if (m_sendLog && (Globals.g_forceProxy || m_proxyShown || !m_logSent)) {
			// Once the proxy panel has been shown, the route keeps going through it so back and
			// next stay consistent.
			m_proxyShown = true;
			panelID = "proxy";
		}
		else if ((Globals.g_sasHomeStatus != null) && Globals.g_sasHomeStatus.updatesRequired()) {
			panelID = "configmaint";
		}
		else {
			panelID = "finish";
		}

		return panelID;
	}

	public void preShowUpdates(Wizard wizardFramework) {
		if (!m_panelLoaded) {		
			if (!loadResponseData()) {
				// Select the options based on the following criteria:
				//	- If we have not previously saved off the sendSupportLog option, then it 
				//    defaults to off ("do not send")
				if (Globals.g_wizardData.getPreference("SendLog", false))
					m_sendOption.setSelected(true);
				else
					m_doNotSendOption.setSelected(true);
			}

			// The log is collected again on every first display, replacing any earlier collection.
			Globals.g_phoneHome = new PhoneHome();

			// Collect the PhoneHome log for display 
			Globals.g_phoneHomeLog = Globals.g_phoneHome.CollectingInfo(Globals.g_wizardData.getPreference("SASHome", ""),
																	    Utils.getSDWDataPath(true));

			// Update the log information with what is stored in the log file
			String sLine = null;
			String phoneHomeLog = "<html>";
			try {
				File fileLog = new File(Globals.g_phoneHomeLog);
				// Each log line becomes an HTML line break so the file keeps its layout in the
				// editor pane.
				BufferedReader in = new BufferedReader(new FileReader(fileLog));
		  		sLine = in.readLine();
		  		while (sLine != null) {
		      		phoneHomeLog = phoneHomeLog.concat(sLine).concat("<br>");
		      		sLine = in.readLine();
		    	}
			}
			catch (Exception e) {
				// When the log cannot be read, sending is disabled because there is nothing to
				// show the user.
				phoneHomeLog = bundle.getString("PanelPhoneHome.ErrorMsg.txt");
				m_sendOption.setEnabled(false);
			}
			phoneHomeLog = phoneHomeLog + "</html>";

			// The JEditorPane Honor Display Properties attribute determines whether 
			// component fonts and colors use Swing or html values.  In the case of the
			// Phone Home Log, we are displaying html content, so want to set this to true
			// so that the component's font and colors are used.
			m_phoneHomeLog.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
			m_phoneHomeLog.setText(phoneHomeLog);
			// Moves the view to the top; otherwise the pane would stay scrolled to the end of the
			// inserted text.
			m_phoneHomeLog.setCaretPosition(0);
			m_phoneHomeLog.revalidate();
			m_panelLoaded = true;
		}
	}

	public boolean staticHeight() {
		return false;
	}
	
	public String getCancelMsg() {
		// If null is returned, this will cause the default cancel message to be displayed
		return null;
	}

	public JComponent initialFocus() {
		JComponent focus = null;
		if (m_sendOption.isSelected())
			focus = m_sendOption;
		else
			focus = m_doNotSendOption;
		return focus;
	}

	public boolean silentEvent() {
		// Load the user response data first
		boolean valid = loadResponseData();

		// All of the required data is in place; validate it as if the user had entered it
		// via the UI.
		if (valid) {
			valid = validateData();
		}

		if (!valid) {
			// Passing back true; an invalid result is only logged and does not fail the silent install
			Logging.log.info("Error sending phone home data--but problem not severe enough to report silent install as failed");
		}

		// Always returns true so a phone home problem never fails a silent install.
		return (true);
	}

	public String[] responseData() {
		// Only send back a response if the radio button "Send the installation support
		// log" was chosen.  In all other cases, this will be indicated as a default "NO"!
		String[] data = { "#SEND_SUPPORT_LOG_TO_SAS=yes/no", 
						  " SEND_SUPPORT_LOG_TO_SAS=no" };
		if (m_panelLoaded) {
			if (m_sendOption.isSelected()) {
				data[1] = " SEND_SUPPORT_LOG_TO_SAS=yes";
			}
		}
		return data;
	}

	public void initializePanel() {
		// NOP;
	}

	public void backEvent(String backPanelID) {
		// NOP;
	}

	private boolean loadResponseData() {
		// Any value other than yes or no, in any letter case, is invalid and leaves both radio
		// buttons as they were.
		boolean valid = false;
		String response = Wizard.getResponse("SEND_SUPPORT_LOG_TO_SAS", null);
		if (response != null) {
			if (response.equalsIgnoreCase("yes")) {
				valid = true;
				m_sendOption.setSelected(true);
			}
			else if (response.equalsIgnoreCase("no")) {
				valid = true;
				m_doNotSendOption.setSelected(true);	
			}
			else {
				if (Globals.g_quietMode) {
					Wizard.logResponseInvalid(getHeader(), "SEND_SUPPORT_LOG_TO_SAS", response, null);
				}
			}
		}
		else {
			if (Globals.g_quietMode) {
				Wizard.logResponseMissing(getHeader(), "SEND_SUPPORT_LOG_TO_SAS");
			}
		}
		
		// If the Phone Home information has not been collected yet and we are not running
		// on z/OS, then lets collect it now.
		if ((Globals.g_phoneHome == null) && !Globals.g_zos) {
			Globals.g_phoneHome = new PhoneHome();

			// Collect the PhoneHome log for display 
			Globals.g_phoneHomeLog = Globals.g_phoneHome.CollectingInfo(Globals.g_wizardData.getPreference("SASHome", ""),
																	    Utils.getSDWDataPath(true));
		}

		return valid;
	}	

	private void initialize() {
		m_description = new JTextArea(bundle.getString("PanelPhoneHome.Description.txt"));
		m_description.setEditable(false);
		m_description.setFocusable(false);
		m_description.setLineWrap(true); 
		m_description.setWrapStyleWord(true); 
		m_description.setOpaque(false);	
		
		m_infoLink = new JEditorPane();
		m_infoLink.setOpaque(false);
		m_infoLink.setEditable(false);
		m_infoLink.setContentType("text/html");		
		m_infoLink.addHyperlinkListener(this);
		String link = bundle.getString("PanelPhoneHome.InfoLink.txt");
		String linkText = "<html><a href=\"" + link + "\">" + link + "</a></html>";
		m_infoLink.setText(linkText);
		m_infoLink.setCaretPosition(0);

		// The JEditorPane Honor Display Properties attribute determines whether 
		// component fonts and colors use Swing or html values.  In the case of the
		// info link, we are displaying html content, so want to set this to true
		// so that the component's font and colors are used.
		m_infoLink.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		
		m_phoneHomeLog = new JEditorPane();
		m_phoneHomeLog.setOpaque(false);		
		m_phoneHomeLog.setEditable(false);	
		m_phoneHomeLog.setContentType("text/html");
		m_logScrollPane = new JScrollPane(m_phoneHomeLog);
			
		m_instructions = new JTextArea(bundle.getString("PanelPhoneHome.Instructions.txt"));
		m_instructions.setEditable(false);
		m_instructions.setFocusable(false);
		m_instructions.setLineWrap(false);
		m_instructions.setWrapStyleWord(true); 
		m_instructions.setOpaque(false);		
			
		// Select to send the log to SAS
		String mtxt = bundle.getString("PanelPhoneHome.Send.txt");
		m_sendOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_sendOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_sendOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		// Select NOT to send the log to SAS
		mtxt = bundle.getString("PanelPhoneHome.DoNotSend.txt");
		m_doNotSendOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_doNotSendOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_doNotSendOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		ButtonGroup group = new ButtonGroup();
		// The button group keeps the two options mutually exclusive.
		group.add(m_sendOption);
		group.add(m_doNotSendOption);	
	}

	private void layoutWidgets() {
		// Configure the GridBagLayout
		GridBagConstraints c = new GridBagConstraints();

		// Description
		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0,0,5,0);
		m_panel.add(m_description, c);

		// Info Link 
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0,0,5,0);
		m_panel.add(m_infoLink, c);		

		// Phone Home Log
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.weightx = 1;
		c.weighty = 1;		
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5,0,5,0);
		m_panel.add(m_logScrollPane, c);		

		// Instructions
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5,0,0,5);
		m_panel.add(m_instructions, c);

		// Send Log
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(1,5,0,0);
		m_panel.add(m_sendOption, c);

		// Do Not Send Log
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0,5,0,0);
		m_panel.add(m_doNotSendOption, c);
	}

	public void hyperlinkUpdate(HyperlinkEvent event) {
		// Only clicks open the browser; hover enter and exit events are ignored.
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			KitAction.launchWebBrowser(event.getURL());
		}
	}

	public String getHelpTopic() {
		return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
	}
}
