/*
 * Runs one wizard page that gathers HTTP proxy settings (host, port and an optional login),
 * applies them as JVM system properties and checks through FindProxy that the proxy can be
 * reached. The constructor seeds the proxy properties from stored preferences and builds the
 * widgets. displayPanel probes the proxy to decide whether the page is shown, and preShowUpdates
 * fills the fields once, taking response-file values first and stored preferences after.
 * validateData trims the input, saves it, re-probes and, on success, may send one phone-home
 * record. silentEvent runs the same path without dialogs, and responseData writes the fields back
 * out as response-file lines.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

public class PanelProxy implements WizardPanelIface, ActionListener
{
    /**
     * Every user-visible string on this page is looked up through this bundle, keyed by this
     * class.
     */
    private SSNResource bundle = new SSNResource(PanelProxy.class);
    private JPanel      m_panel;
    
    private JTextArea   m_instructions;
    
    private JLabel       m_serverLabel;
    private KitTextField m_server;
    private JLabel       m_portLabel;
    private KitTextField m_port;
    private JCheckBox    m_loginOption;
    private JLabel 	     m_userNameLabel;
    private KitTextField m_userName;
    private JLabel 	     m_passwordLabel;
    private JPasswordField m_password;
    
    /**
     * Set true at the end of the first preShowUpdates call. After that the fields are not
     * refilled, displayPanel always returns true, and responseData writes the real field values.
     */
    private boolean m_panelLoaded = false;
    /**
     * Becomes true once a phone-home record is sent successfully. Later validateData calls then
     * skip probing and sending, and return true.
     */
    private boolean m_logSent = false;
    /**
     * Set by displayPanel when the proxy demands authentication. The next preShowUpdates consumes
     * it to tick the login box, then clears it.
     */
    private boolean m_authRequired;
    
    public PanelProxy()
    {
        m_panel = new JPanel(new GridBagLayout());
        
        // initialize must run first, because layoutWidgets adds the components that initialize
        // creates.
        initialize();
        layoutWidgets();
    }
    
    // WizardPanelIface Methods
    public JPanel getPanel()
    {
        return m_panel;
    }
    
    public String getHeader()
    {
    	return bundle.getString("PanelProxy.Header.txt");
    }
    
    public String getHeaderDesc()
    {
    	return bundle.getString("PanelProxy.HeaderDesc.txt");
    }

    /**
     * Returns false only when the proxy probe or the phone-home send fails and that failure is not
     * overridden. Overrides come from the user answering Yes to the warning dialog; in quiet mode
     * nothing overrides it. When the whole check is skipped, the result is true.
     */
    public boolean validateData()
    {
        boolean valid = true;
        
        // Set user input fields to trimmed versions of themselves
        // Note: Remove http:// from the server name
        m_server.setText(m_server.getText().trim().replaceFirst("http://", ""));
        m_port.setText(m_port.getText().trim());
        m_userName.setText(m_userName.getText().trim());
        
        // The probe is skipped only when record mode and record-only mode are both on; any other
        // combination runs it.
        if ((!Globals.g_recordMode) || (!Globals.g_recordOnly))
        {
		    if ( !m_logSent )
		    {
		    	if ( !Globals.g_quietMode )
		    	{
		            // So that these values will be set as defaults the next time the wizard is used...
		            Globals.g_wizardData.setPreference("UseProxyServer", true);
		        	Globals.g_wizardData.setPreference("ProxyServer", m_server.getText());
		        	Globals.g_wizardData.setPreference("ProxyPort", m_port.getText());
		        	Globals.g_wizardData.setPreference("LoginProxyServer", m_loginOption.isSelected());
		        	Globals.g_wizardData.setPreference("ProxyUser", m_userName.getText());
		    	}
	
		        // Set the internet properties of this JVM
			    System.setProperty("http.proxySet", "true");
			    System.setProperty("http.proxyHost", m_server.getText());
			    System.setProperty("http.proxyPort", m_port.getText());
			    System.setProperty("http.proxyType", "4");
			    // When the login box is cleared, user and password are set to empty strings, so
			    // credentials from an earlier pass do not remain in the properties.
			    System.setProperty("http.proxyUser", (m_loginOption.isSelected() ? m_userName.getText() : ""));
			    System.setProperty("http.proxyPassword", (m_loginOption.isSelected() ? String.valueOf(m_password.getPassword()) : ""));
		        
				// Only OK, AUTH and ERROR are handled; any other result leaves valid as true.
				int proxyResults = FindProxy.findProxy();
		  
				if (proxyResults == Globals.OK)
				{
					// Successfully reached the proxy host
					if ( Globals.g_mode == Globals.MODE_ESD )
					{
						// Don't send a phone-home record in this mode
					}
					else if (Globals.g_phoneHome != null)
					{
				    	// Outside ESD mode, valid takes the send result. When g_phoneHome is null,
				    	// no record is sent and valid stays true.
				    	valid = Globals.g_phoneHome.SendInfo(Globals.g_phoneHomeLog);
						if (valid) {
							// Once a phone-home record is successfully sent, make sure not to send another one
							m_logSent = true;
						}
					}
				}
				else if (proxyResults == Globals.AUTH)
				{
					// Attempted to contact proxy, but received an AUTH required response
					Logging.log.warning("Attempted to contact proxy, but received an AUTH required response");
					
					if ( !Globals.g_quietMode )
					{
						// Display proxy error msg
						String errorMsg = null;
						// The AUTH message text depends on whether FindProxy reports an NTLM
						// authentication scheme.
						if (FindProxy.authSchemeNTLM()) {
							errorMsg = bundle.getString("PanelProxy.AuthErrorNTLM.txt");
						}
						else {
							errorMsg = bundle.getString("PanelProxy.AuthError.txt");
						}
						CustMsgBox.showMessageDialog(null,
													 errorMsg,
													 bundle.getString("PanelProxy.ProxyErrorTitle.txt"),
													 JOptionPane.ERROR_MESSAGE);
					}
					valid = false;
				}
				else if (proxyResults == Globals.ERROR)
				{
					// Unknown error
					Logging.log.warning("Attempted to contact proxy, but received an ERROR response");
					
					if ( !Globals.g_quietMode )
					{
						// Display proxy error msg
						CustMsgBox.showMessageDialog(null,
													 bundle.getString("PanelProxy.Error.txt"),
													 bundle.getString("PanelProxy.ProxyErrorTitle.txt"),
													 JOptionPane.ERROR_MESSAGE);
					}
					valid = false;
				}
		    }
		    
		    // In ESD mode a failure is returned as is. Otherwise, quiet mode only logs a warning
		    // and keeps false, while interactive mode asks the user.
		    if ((!valid) && (Globals.g_mode != Globals.MODE_ESD))
		    {
		    	if (Globals.g_quietMode)
		    	{
		    		Logging.log.warning("Response data warning for:\n" +
		    				"   Panel: " + getHeader() + "\n" +
		    				"     Msg: A connection to the Internet could not be established.");			
		    	}
		    	else
				// Let the user decide whether to continue without a connection
				if (CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(),
												 bundle.getString("PanelProxy.ErrorMsg.txt"),
											 	 bundle.getString("Common.Warning.txt"),
												 JOptionPane.YES_NO_OPTION,
												 JOptionPane.WARNING_MESSAGE,
												 JOptionPane.YES_OPTION) == JOptionPane.YES_OPTION)
		   		{
		   			// Answering Yes lets the wizard continue with no Internet connection.
		   			valid = true;
		   		}
		    }
        }
        
        return valid;
    }
    
    /**
     * Returns true whenever g_forceProxy is set or the panel has already been loaded. In
     * record-only mode the page is shown for any result other than OK. Otherwise OK hides it, AUTH
     * and ERROR show it, and any other result hides it.
     */
    public boolean displayPanel()
    {
        boolean display = false;

        if ((!Globals.g_forceProxy) && (!m_panelLoaded))
        {
            if ((Globals.g_recordMode) && (Globals.g_recordOnly))
            {
                // Record only: display panel only if the proxy host can't be reached.
                display = (FindProxy.findProxy() != Globals.OK);
            }
            else
            {
                // For all other situations, we must check for proxy host.
                
	        	int proxyResults = FindProxy.findProxy();
		  
				// The probe here uses the properties that initialize seeded from stored
				// preferences.
				if (proxyResults == Globals.OK)
				{
					// Successfully reached the proxy host
					display = false;
				}
				else if (proxyResults == Globals.AUTH)
				{
					// Attempted to contact proxy, but received an AUTH required response					
					Logging.log.warning("Attempted to contact proxy, but received an AUTH required response");
					
					if ( !Globals.g_quietMode )
					{
						// Display proxy error msg (cannot use proxy host since need user login)
						CustMsgBox.showMessageDialog(null,
													 bundle.getString("PanelProxy.AuthError.txt"),
													 bundle.getString("PanelProxy.ProxyErrorTitle.txt"),
													 JOptionPane.WARNING_MESSAGE);
					}
					
					// The need for logon information is an impetus to display Panel Proxy
					display = true;
					
					// Prefill server/port information for panel
					Globals.g_wizardData.setPreference("UseProxyServer", true);
					// These stored values are read back by preShowUpdates to fill the server and
					// port fields when the response file leaves them empty.
					Globals.g_wizardData.setPreference("ProxyServer", FindProxy.getHost());
					Globals.g_wizardData.setPreference("ProxyPort", FindProxy.getPort());
					
					// Set flag indicating force authentication
					m_authRequired = true;
				}
				else if (proxyResults == Globals.ERROR)
				{
					// Unknown error
					display = true;
				}
            }
        }
        else
        {
            display = true;
        }
        
        return display;
    }

    /**
     * ESD mode goes to "progress" when resuming and to "orderinfo" otherwise. A hot-fix check goes
     * to "managessd". Otherwise the page goes to "configmaint" only when g_sasHomeStatus exists
     * and reports that updates are required, and to "finish" in every other case.
     */
    public String getNextPanelID() 
    {
        String panelID = null;
        
        if ( Globals.g_mode == Globals.MODE_ESD )
        {
            if ( Globals.g_resumeESD )
            {
                panelID = "progress";
            }
            else
            {
                panelID = "orderinfo";
            }
        }
        else if ( Globals.g_checkForHotFix )
        {
            // The hot fix check chosen in PanelManageOrHotFix goes on to the order selection
            panelID = "managessd";
        }
        else
        {
            if ( (Globals.g_sasHomeStatus != null) && (Globals.g_sasHomeStatus.updatesRequired()) )
            {
                // SAS Home services are available and there is something on the desktop to be updated
                panelID = "configmaint";
            }
            else
            {
                panelID = "finish";
            }
        }
        
        return panelID;
    }
    
    /**
     * Cuts the package name and its dot off the class name. For com.ralnoro.ssn.PanelProxy, the
     * package length is 15, so the substring starts at 16 and gives "PanelProxy".
     */
    public String getHelpTopic()
    {
    	// This assumes that this class is in the same package as all the custom panel classes
    	return this.getClass().getName().substring(this.getClass().getPackage().getName().length()+1, this.getClass().getName().length());
    }
    
    /**
     * Fills the fields only on the first call. Response-file values win, then stored preferences,
     * then defaults.
     */
    public void preShowUpdates(Wizard wizardFramework)
    {   
        // Runs as the panel is shown, so that anything done here that needs a pack will be set.
        if ( !m_panelLoaded )
        {
		    loadResponseData();
		    
		    // If data isn't provided in response file, set data to last values
		    // applied during a previous running of the wizard
		    if ( m_server.getText().length() == 0 )
		        m_server.setText(Globals.g_wizardData.getPreference("ProxyServer", ""));
		    if ( m_port.getText().length() == 0 )
		        m_port.setText(Globals.g_wizardData.getPreference("ProxyPort", ""));

		    // A pending AUTH result forces the login box on. If there is no AUTH result and the
		    // response file names no login choice, the stored preference decides. If the file
		    // gives yes or no, loadResponseData has already set the box.
		    if (m_authRequired) {
		    	// Checkbox should be enabled as it is a precursor to displaying this panel
		    	m_loginOption.setSelected(true);
		    	m_authRequired = false;
		    }
		    else if (Wizard.getResponse("LOG_IN_TO_PROXY_SERVER", null) == null) {
		    	// If data isn't provided in response file, set data to last values
		    	// applied during a previous running of the wizard
		    	m_loginOption.setSelected(Globals.g_wizardData.getPreference("LoginProxyServer", false));
		    }
		    
		    // The user name falls back to the stored preference and then to the OS account name
		    // from the user.name property.
		    if ( m_userName.getText().length() == 0 )
		    	m_userName.setText(Globals.g_wizardData.getPreference("ProxyUser", System.getProperty("user.name")));
		    
		    // setSelected does not fire an ActionEvent, so actionPerformed never runs for these
		    // programmatic changes. Without this call, the login fields would not match the box.
		    setCheckState();
	        
	        // The frame is packed only before it is first shown, so it is never resized while
	        // visible.
	        if ( !wizardFramework.getFrame().isVisible() )
	            wizardFramework.getFrame().pack();
	        
	        // Revert the text fields to a fixed preferred width
	        m_server.setPreferredSize(new Dimension(200, m_server.getPreferredSize().height));
	        m_port.setPreferredSize(new Dimension(200, m_port.getPreferredSize().height));
	        m_userName.setPreferredSize(new Dimension(200, m_userName.getPreferredSize().height));
	        // Make sure JPasswordField size stays consistent with KitTextFields
	        m_password.setPreferredSize(new Dimension(200, m_password.getPreferredSize().height));
	        
	        m_panelLoaded = true;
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
    	// No initial focus requested on this panel
        return null;
    }
    
    /**
     * validateData runs only when loadResponseData reports complete data. Either failure is only
     * logged, and the method returns true in every case.
     */
    public boolean silentEvent()
    {
    	boolean valid = loadResponseData();
    	if (valid) {
    		valid = validateData();
    	}
    	
    	if (!valid) {
    		// Failure to silently find a proxy or phone home does not fail the silent install overall
    		Logging.log.info("Error in finding proxy data or in phonehome--but problem not severe enough to report silent install as failed");
    	}
    	
        return true;
    }
    
    public String [] responseData()
    {
        // Each comment template line is followed by its value line, so the values sit at indices
        // 1, 3, 5, 7 and 9.
        String [] data = {
                          "#PROXY_HTTP_SERVER=<HTTP server>", " PROXY_HTTP_SERVER=",
                          "#PROXY_PORT=<port number>", " PROXY_PORT=",
                          "#LOG_IN_TO_PROXY_SERVER=yes/no", " LOG_IN_TO_PROXY_SERVER=no",
                          "#PROXY_USER_NAME=<user name>", " PROXY_USER_NAME=",
                          "#PROXY_PASSWORD=<password in plain text>", " PROXY_PASSWORD="
                         };
        
        // Before the page is loaded, the defaults are returned: empty values, with login set to
        // "no".
        if ( m_panelLoaded ) 
        {
            // Only store the entered values once the panel has been loaded
            data[1] = " PROXY_HTTP_SERVER=" + m_server.getText();
            data[3] = " PROXY_PORT=" + m_port.getText(); 
            // Index 5 is changed only when the box is ticked; otherwise the default "no" remains.
            if ( m_loginOption.isSelected() )
            	data[5] = " LOG_IN_TO_PROXY_SERVER=yes";
            data[7] = " PROXY_USER_NAME=" + m_userName.getText(); 
            // The password is written as typed.
            data[9] = " PROXY_PASSWORD=" + String.valueOf(m_password.getPassword());
        }

        return data;
    }
    
    public void initializePanel() 
    {
    }
    
    public void backEvent(String backPanelID)
    {
    }
    
    /**
     * Copies any response-file values into the fields and reports whether the data is complete.
     * valid is set true only when PROXY_HTTP_SERVER is present, so outside quiet mode the result
     * depends on that key alone. In quiet mode, each missing key is logged and, except as noted
     * below, makes the result false.
     */
    private boolean loadResponseData()
    {
        String response;
        
        boolean valid = false;
        response = Wizard.getResponse("PROXY_HTTP_SERVER", null);
        if ( response != null )
        {
            valid = true;
            m_server.setText(response);
        }
        else if ( Globals.g_quietMode )
        {
        	valid = false;  
			Wizard.logResponseMissing(getHeader(), "PROXY_HTTP_SERVER");
        }

        response = Wizard.getResponse("PROXY_PORT", null);
        if (response != null )
        {
            m_port.setText(response);  
        }
        else if (Globals.g_quietMode )
        {
        	valid = false;
            Wizard.logResponseMissing(getHeader(), "PROXY_PORT");
        }

        // Only "yes" or "no" (in any case) changes the box. Any other value leaves the box as it
        // was and counts as invalid only in quiet mode.
        response = Wizard.getResponse("LOG_IN_TO_PROXY_SERVER", null);
        if (response != null )
        {
        	if ( response.equalsIgnoreCase("yes"))
        		m_loginOption.setSelected(true);
        	else if ( response.equalsIgnoreCase("no") )
        		m_loginOption.setSelected(false);
        	else if ( Globals.g_quietMode )
        	{
        		valid = false;
				Wizard.logResponseInvalid(getHeader(), "LOG_IN_TO_PROXY_SERVER", response, null);
        	}
        }
        else if (Globals.g_quietMode )
        {
        	valid = false;  
			Wizard.logResponseMissing(getHeader(), "LOG_IN_TO_PROXY_SERVER");
        }
        
        // Will allow valid data to propagate regardless of m_loginOption's setting.
        response = Wizard.getResponse("PROXY_USER_NAME", null);
        if (response != null )
        {
        	m_userName.setText(response);
        }
        else if ( Globals.g_quietMode )
        {
        	if ( m_loginOption.isSelected() ) 
        		valid = false;
			Wizard.logResponseMissing(getHeader(), "PROXY_USER_NAME");
        }

        response = Wizard.getResponse("PROXY_PASSWORD", null);
        if (response != null )
        {
        	m_password.setText(response);
        }
        else if ( Globals.g_quietMode )
        {
        	if ( m_loginOption.isSelected() ) 
        		valid = false;
			Wizard.logResponseMissing(getHeader(), "PROXY_PASSWORD");
        }
        
        return valid;
    }
    
    /* ActionListener method */
    public void actionPerformed(ActionEvent e) {
    	// Only the login checkbox is registered with this listener, so only it updates the field
    	// enablement.
    	if ( e.getSource() == m_loginOption )
    		setCheckState();
    }
    
    /**
     * Copies stored preferences into the proxy system properties, so a proxy saved by an earlier
     * run is in effect before displayPanel probes. The proxy user is set only when the stored
     * login preference is true.
     */
    private void initialize()
    {
        // Make sure that the default system properties reflect any stored stateful data.
        System.setProperty("http.proxySet", (Globals.g_wizardData.getPreference("UseProxyServer", false) ? "true" : "false"));
        System.setProperty("http.proxyHost", Globals.g_wizardData.getPreference("ProxyServer", ""));
        System.setProperty("http.proxyPort", Globals.g_wizardData.getPreference("ProxyPort", ""));
        System.setProperty("http.proxyType", "4");
        Logging.log.finer("Set Default proxy: " + Globals.g_wizardData.getPreference("ProxyServer", "") + ":" + Globals.g_wizardData.getPreference("ProxyPort", ""));
        
        if ( Globals.g_wizardData.getPreference("LoginProxyServer", false) ) {
        	System.setProperty("http.proxyUser", Globals.g_wizardData.getPreference("ProxyUser", ""));
        }
        
        // Main instructions, depending on mode
        m_instructions = new JTextArea();
        // ESD mode uses its own instruction text.
        if ( Globals.g_mode == Globals.MODE_ESD)
        	m_instructions.setText(bundle.getString("PanelProxy.InstructionsESD.txt"));
        else
        	m_instructions.setText(bundle.getString("PanelProxy.Instructions.txt"));
        
        m_instructions.setEditable(false);
        m_instructions.setFocusable(false);
        m_instructions.setLineWrap(true);
        m_instructions.setWrapStyleWord(true);
        m_instructions.setOpaque(false);
        
        m_server = new KitTextField();
        m_serverLabel = new JLabel(bundle.getString("PanelProxy.Server.txt"));
        m_serverLabel.setLabelFor(m_server);
        
        m_port = new KitTextField();
        m_portLabel = new JLabel(bundle.getString("PanelProxy.Port.txt"));
        m_portLabel.setLabelFor(m_port);
        
		// The checkbox text holds a mnemonic marker, which Util splits into plain text, a mnemonic
		// key and its underline index.
		String mtxt = bundle.getString("PanelProxy.LoginProxyServer.txt");
		m_loginOption = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
		m_loginOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_loginOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		java.awt.Font optionFont = m_loginOption.getFont();
		m_loginOption.setFont(optionFont.deriveFont(java.awt.Font.BOLD));
		
        m_userName = new KitTextField();
        m_userNameLabel = new JLabel(bundle.getString("PanelProxy.Userid.txt"));
        m_userNameLabel.setLabelFor(m_userName);
        
        m_password = new JPasswordField();
        m_passwordLabel = new JLabel(bundle.getString("PanelProxy.Password.txt"));
        m_passwordLabel.setLabelFor(m_password);
        
        // Registered last, after every component that setCheckState touches exists.
        m_loginOption.addActionListener(this);
    }
    
    private void layoutWidgets()
    {
        // Builds a two-column grid. Labels sit in column 0 with no horizontal weight, and fields
        // sit in column 1 with weight 1 and no fill. The instructions and checkbox span both
        // columns and fill horizontally. The same constraints object is reused, so every property
        // is reset before each add.
        GridBagConstraints c = new GridBagConstraints();
        
        c.gridheight = 1;
        c.weighty = 1;
        c.anchor = GridBagConstraints.WEST;

        // Instructions
        c.gridx = 0; c.gridy = 0;
        c.gridwidth = 2;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0,0,10,0);
        m_panel.add(m_instructions, c);

        // Server
        c.gridx = 0; c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(10,0,5,0);
        m_panel.add(m_serverLabel, c);

        c.gridx = 1; c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(10,5,5,0);
        m_panel.add(m_server, c);

        // Port
        c.gridx = 0; c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5,0,5,0);
        m_panel.add(m_portLabel, c);

        c.gridx = 1; c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5,5,5,0);
        m_panel.add(m_port, c);
        
        // Login Option
        c.gridx = 0; c.gridy = 3;
        c.gridwidth = 2;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5,0,5,0);
        m_panel.add(m_loginOption, c);
        
        // User Name
        c.gridx = 0; c.gridy = 4;
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5,0,5,0);
        m_panel.add(m_userNameLabel, c);

        c.gridx = 1; c.gridy = 4;
        c.gridwidth = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5,5,5,0);
        m_panel.add(m_userName, c);
        
        // Password
        c.gridx = 0; c.gridy = 5;
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5,0,5,0);
        m_panel.add(m_passwordLabel, c);

        c.gridx = 1; c.gridy = 5;
        c.gridwidth = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5,5,5,0);
        m_panel.add(m_password, c);
    }
    
    /**
     * Reads the per-user Windows Internet Settings proxy string and takes the host and port from
     * its first "http=" entry. For "ftp=other:21;http=proxyhost:8080", the result is server
     * "proxyhost" and port "8080". With no usable entry, the defaults are "" and "80".
     */
    private void initProxyInfo()
    {
        String server = "";
        String port = "80";
        String servers = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CURRENT_USER,
                                                          "software\\microsoft\\windows\\currentversion\\internet settings",
                                                          "proxyserver");
        if ( (servers != null) && (servers.length() > 0) )
        {
            
            StringTokenizer sections = new StringTokenizer(servers, ";", false);
            while ( (sections != null) && (sections.hasMoreTokens()) )
            {
                StringTokenizer tokens = new StringTokenizer(sections.nextToken(), "=", false);
                
                // The first nextToken call consumes the scheme name, so the later nextToken
                // returns the "host:port" part.
                if ( (tokens.countTokens() == 2) && (tokens.nextToken().equalsIgnoreCase("http")) )
                {
                    tokens = new StringTokenizer(tokens.nextToken(), ":", false);
                    
                    // An http entry with no single colon leaves the defaults, yet it still ends
                    // the search.
                    if ( tokens.countTokens() == 2 )
                    {
                        server = tokens.nextToken();
                        port = tokens.nextToken();
                    }
                    
                    // Setting sections to null stops the loop after the first http entry.
                    sections = null;
                }
            }
        }
        
        // A stored preference takes precedence; the registry value is used only when no preference
        // exists.
        m_server.setText(Globals.g_wizardData.getPreference("ProxyServer", server));
        m_port.setText(Globals.g_wizardData.getPreference("ProxyPort", port));
    }
    
    /**
     * Enables the user name and password fields and their labels exactly when the login box is
     * ticked.
     */
    private void setCheckState() {
    	// Set label and editable state to user's choice
    	m_userNameLabel.setEnabled(m_loginOption.isSelected());
    	m_userName.setEnabled(m_loginOption.isSelected());
    	m_passwordLabel.setEnabled(m_loginOption.isSelected());
    	m_password.setEnabled(m_loginOption.isSelected());
    }
}
