package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

/**
 * This class manages the autologon dialog.  It allows for specifying the
 *	domain name, user, password for autologon.
 *
 */
public class DlgAutoLogon extends JDialog implements ActionListener {
	/**
	 * Serial version
	 */
	private static final long serialVersionUID = 1L;

	// Resources.
	private SSNResource bundle = new SSNResource(DlgAutoLogon.class);

	private JPanel m_contentPane = new JPanel(new GridBagLayout());
	private JPanel m_buttonPanel = new JPanel();

	// Header description.
	private JTextArea m_headerDesc = null;

	// Autologon options.
	private JCheckBox m_autologinOption = null;

	// Username/password information.
	private JLabel             m_domainLabel  = null;
	private KitTextField       m_domainName   = null;
	private JLabel             m_userNameLabel= null;
	private KitTextField       m_userName     = null;
	private JLabel             m_passwordLabel= null;
	private JPasswordField     m_password     = null;

	// Function buttons.
	private JButton m_allowButton   = null;
	private JButton m_skipButton    = null;
	private JButton m_exitButton    = null;

	// Response file writer.
	private PrintWriter m_chainResponseFile = null;

	// Response file data.
	static String m_domainNameValue = null;
	static String m_userNameValue = null;
	static String m_passwordValue = null;

	// Key presses.
	private cKeyHandler   m_keyHandler     = null;

	// Results.
	private boolean m_skip = false;   // True to skip this panel and process normally.
	private boolean m_exit = false;   // True if the user chose to exit.
	private boolean m_allow = false;  // True if the user chose to allow.

	/**
	 * Constructor.
	 * 
	 * @param parent Parent frame.
	 */
	public DlgAutoLogon(JFrame parent) {

		// Create all of the widgets.
		m_keyHandler  = new cKeyHandler();
		// Widgets must exist before layoutWidgets places them and before resizeButtons reads their
		// sizes.
		initialize();
		layoutWidgets();

		// Set up the modal dialog.
		setTitle(getHeader());
		pack();
		// Runs after pack() because button sizes are zero until the dialog has been laid out once;
		// the fixed setSize below then overrides the packed size.
		resizeButtons();
		setSize(new Dimension(450, 215));
		setLocationRelativeTo(parent);
		setResizable(true);
		setModal(true);
	}

	/**
	 * Initialize the user interface.
	 */
	private void initialize() {

		String mtxt;

		// Create the header description.		
		mtxt = getHeaderDesc();
		// The header is a read-only, wrapping, transparent text area so long descriptions wrap
		// like a label and never take focus.
		m_headerDesc = new JTextArea(Util.getLabelWithoutMnemonic(mtxt));

		m_headerDesc.setEditable(false);
		m_headerDesc.setFocusable(false);
		m_headerDesc.setLineWrap(true);
		m_headerDesc.setWrapStyleWord(true);
		m_headerDesc.setOpaque(false);

		// Create autologon choice.  Default is off.
		mtxt = bundle.getString("DlgAutoLogon.AutoLogon.txt");
		m_autologinOption = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
		m_autologinOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_autologinOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_autologinOption.setSelected(false);
		// Toggling the checkbox is routed through actionPerformed to enable or disable the three
		// credential fields.
		m_autologinOption.addActionListener(this);

		// Create labels for username/password.
		// Create domain name.
		m_domainName = new KitTextField();
		mtxt = bundle.getString("DlgAutoLogon.DomainName.txt");
		m_domainLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_domainLabel.setLabelFor(m_domainName);
		// Fields start disabled to match the unchecked checkbox; they are pre-filled from values
		// loaded by loadResponseData, which may still be null.
		m_domainName.setEnabled(false);
	    m_domainName.setText(m_domainNameValue);

		// Create user id.
		m_userName = new KitTextField();
		mtxt = bundle.getString("DlgAutoLogon.UserName.txt");
		m_userNameLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_userNameLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_userNameLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_userNameLabel.setLabelFor(m_userName);
		m_userName.setEnabled(false);
		m_userName.setText(m_userNameValue);

		// Create password.
	    m_password = new JPasswordField();
		mtxt = bundle.getString("DlgAutoLogon.Password.txt");
		m_passwordLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_passwordLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_passwordLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_passwordLabel.setLabelFor(m_password);
		m_password.setEnabled(false);

		// Create allow button.
		mtxt = bundle.getString("Common.Allow.txt");
		m_allowButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_allowButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_allowButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_allowButton.addActionListener(this);

		// Create skip button.
		mtxt = bundle.getString("Common.Skip.txt");
		m_skipButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_skipButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_skipButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_skipButton.addActionListener(this);

		// Create the exit button.
		mtxt = bundle.getString("Common.Exit.txt");
		m_exitButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_exitButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_exitButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_exitButton.addActionListener(this);

		// Enter triggers Allow from anywhere in the dialog.
		getRootPane().setDefaultButton(m_allowButton);
	}

	/**
	 * Add the user interface elements to the content pane.
	 */
	private void layoutWidgets() {

	    GridBagConstraints c = new GridBagConstraints();

	    c.gridheight = 1;
	    c.weighty = 0;

	    // The button panel is filled first so it is complete when added to row 1 of the content
	    // pane.
	    layoutButtons();

	    // Header description.
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 2;
	    c.weightx = 1.0;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.anchor = GridBagConstraints.WEST;
	    c.insets = new Insets(0, 10, 0, 5);
	    m_contentPane.add(m_headerDesc, c);

	    // Add buttons.
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 2;
	    c.weightx = 1;
	    c.weighty = 0;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.anchor = GridBagConstraints.SOUTH;
	    c.insets = new Insets(10,10,10,10);
        m_contentPane.add(m_buttonPanel, c);

        m_contentPane.setOpaque(true); //content panes must be opaque
        setContentPane(m_contentPane);

        // Handle key strokes.
		addKeyListeners(this, m_keyHandler);
	}

	/**
	 * Layout the buttons.
	 */
	private void layoutButtons() {

		GridBagConstraints c = new GridBagConstraints();

		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.NONE;

		// Allow button.
		c.gridx = 0;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 0, 0);
		m_buttonPanel.add(m_allowButton, c);

		// Skip button.
		c.gridx = 1;
		c.weightx = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(20, 10, 0, 0);
		m_buttonPanel.add(m_skipButton, c);

		// Exit button.  The exit button is located farther to the right.
		c.gridx = 2;
		c.weightx = 0;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(40, 20, 0, 0);
		m_buttonPanel.add(m_exitButton, c);
	}

	/**
	 * Resize the buttons so they are all the same size.
	 */
	private void resizeButtons() {

		// Make sure the buttons are the same size.
		double width  = Math.max(m_allowButton.getSize().getWidth(),
								 Math.max(m_skipButton.getSize().getWidth(),
										  m_exitButton.getSize().getWidth()));
		// Each dimension takes the largest of the three buttons, so the widest label decides every
		// button's width.
		double height = Math.max(m_allowButton.getSize().getHeight(),
								 Math.max(m_skipButton.getSize().getHeight(),
										  m_exitButton.getSize().getHeight()));
		Dimension buttonSize = new Dimension();
		buttonSize.setSize(width, height);
		m_allowButton.setPreferredSize(buttonSize);
		m_skipButton.setPreferredSize(buttonSize);
		m_exitButton.setPreferredSize(buttonSize);

		// Make these oversized text areas more proportional to the title.
		float ratio = (float) bundle.getString("DlgAutoLogon.Title.txt").length() /
		 	 		  (float) bundle.getString("DlgAutoLogon.UserName.txt").length();
		Dimension size = new Dimension();
		size.setSize(width * ratio, height);
		m_userName.setPreferredSize(size);
		m_password.setPreferredSize(size);
	}

	/**
	 * User chose to skip the processing.
	 */
	private void onSkip() {

		// Signal that we want to skip.
		m_skip = true;

		// Clear out field -- skipped so no information present.
		m_domainName.setText("");
		// Clearing the fields makes the getters fall back to the loaded values rather than
		// anything typed before skipping.
		m_userName.setText("");
		m_password.setText("");
	}

	/**
	 * User chose to exit.
	 */
	private void onExit() {

		// Signal that we want to exit.
		m_exit = true;
	}

	/**
	 * Determine whether the user has opted to skip the 
	 * information dialog.
	 * 
     * @return Boolean True if the user chose to skip.
	 */
	public boolean skipped() {
		return m_skip;
	}

	/**
	 * Determine whether the user has opted to exit before
	 * the continuation process.
	 * 
     * @return Boolean True if the user chose to exit.
	 */
	public boolean exited() {
		return m_exit;
	}

	/**
	 * Determine whether the user has opted to process.
	 * 
	 * @return Boolean True if the user has processed.
	 */
	public boolean allowed() {
		return m_allow;
	}

	/**
	 * Obtain the user name entered, or the loaded one if none was entered.
	 * 
     * @return String User name.
	 */
	public String getUserName() {

		// An empty field falls back to the value loaded from restart settings or the response
		// file, which may be null.
		String user = String.valueOf(m_userName.getText());
		if (user == null || user.length() == 0) {
			user = m_userNameValue;
		}
		return user;
	}

	/**
	 * Obtain the decoded password.
	 * 
     * @return String Decoded password.
	 */
	String getDecodedPassword() {

		// Reads the plain-text password; an empty field falls back to the loaded value, which
		// loadResponseData stores already decoded.
		String password = String.valueOf(m_password.getPassword());
		if (password == null || password.length() == 0) {
			password = m_passwordValue;
		}
		return password;
	}

	/**
	 * Obtain the encoded password.
	 * 
     * @return String The password.
	 */
	public String getPassword() {

		String value = getDecodedPassword();
		try {
			// Encodes with the "sas002" scheme; if encoding fails, the decoded value is returned
			// unchanged.
			value = SasPasswordString.encode("sas002", value);
		} catch (SasPasswordEncodingException e) {
			Logging.log.severe("Unable to encode the password for: " + m_password);
			Logging.logStackTrace(e);
		}
		return value;
	}

	/**
	 * Obtain the domain name.
	 * 
     * @return String The domain name.
	 */
	public String getDomainName() {
		String domain = String.valueOf(m_domainName.getText());
		if (domain == null || domain.length() == 0) {
			domain = m_domainNameValue;
		}
		return domain;
	}

	/**
	 * Manage the buttons on the panel.
	 */
    public void actionPerformed(ActionEvent e) {

    	Object obj = e.getSource();

    	// The checkbox only changes field state and keeps the dialog open; every other source
    	// closes it.
    	if (obj == m_autologinOption) {

			boolean enabled = m_autologinOption.isSelected();

			m_domainName.setEnabled(enabled);
			m_userName.setEnabled(enabled);
			m_password.setEnabled(enabled);

		} else {

			// Determine which button was pressed.
			if (obj == m_skipButton) {
				onSkip();
			} else if (obj == m_allowButton) {
				onAllow();
			} else if (obj == m_exitButton) {
				onExit();
			}

			// Hide the dialog.
			dispose();
		}
    }

	/**
	 * Create the header string.
	 * 
     * @return String The header string.
	 */
	private String getHeader() {
		return bundle.getString("DlgAutoLogon.Title.txt");
	}

	/**
	 * Create the header description.
	 * 
     * @return String The header description.
	 */
	private String getHeaderDesc() {

		// Record-only mode uses its own description, and onAllow writes to a different response
		// file in that mode.
		if (Globals.g_recordMode && Globals.g_recordOnly) {
			return bundle.getString("DlgAutoLogon.TitleDesc.record.txt");
		}
		return bundle.getString("DlgAutoLogon.TitleDesc.txt");
	}

	/**
	 * User pressed the allow button.
	 */
	private void onAllow() {

		// Signal that we want to process.
		m_allow = true;

		// Capture the auto-logon information if the user has opted.
		if (m_autologinOption.isSelected()) {

			// Obtain the information
			Reboot myreboot = new Reboot();
			String domain   = getDomainName();
			String user     = getUserName();
			String password = getDecodedPassword();

			myreboot.setUserInfo(domain, user, password);

			String[] data = responseData();

			// Write it.
			try {

				String responsefile = null;
				// Record-only mode appends to the global response file; otherwise to the chain's
				// response file.
				if (Globals.g_recordMode && Globals.g_recordOnly) {
					responsefile = Globals.g_responseFile;
				} else {
					responsefile = Globals.g_chainData.getResponseFile();
				}
				// Opened in append mode so earlier sections of the response file are kept; each
				// call adds a blank line, two comment lines and the six records.
				m_chainResponseFile = new PrintWriter(
						new BufferedWriter(new FileWriter(responsefile, true)));
				if (m_chainResponseFile != null) {
					m_chainResponseFile.println();
					m_chainResponseFile.println("# " + getHeader());
					m_chainResponseFile.println("# " + getHeaderDesc());
					for (int i = 0; i < data.length; i++) {
						m_chainResponseFile.println(data[i]);
					}
				}
				if (m_chainResponseFile != null) {
					m_chainResponseFile.flush();
				}
				if (m_chainResponseFile != null) {
					m_chainResponseFile.close();
				}
	        } catch (IOException e) {
				// The logged path is always the chain file, even when the record-only file was the
				// one opened.
				Logging.log.severe("Error creating chain response file: " +
									Globals.g_chainData.getResponseFile());
	        }
		}
	}

	/**
	 * Load the autologon data from the restart settings or the response file.
	 * 
     * @return boolean True if we have any response data.
	 */
	public static boolean loadResponseData() {

		// Initialize results.
		boolean valid = false;
		String response = null;

		// Load in the domain.
		if (Globals.g_restartDomain != null && Globals.g_restartDomain.length() > 0) {
			m_domainNameValue = Globals.g_restartDomain;
			valid = true;
		} else {
			response = Wizard.getResponse("AUTOLOGON_DOMAINNAME", null);
			if (response != null) {
				m_domainNameValue = response;
				// Any single value found makes the result true, so a caller can get true with the
				// other values still null.
				valid = true;
			} else {
				Logging.log.fine("Missing autologon domain.");
			}
		}

		// Load in the userid.
		if (Globals.g_restartUserID != null && Globals.g_restartUserID.length() > 0) {
			m_userNameValue = Globals.g_restartUserID;
			valid = true;
		} else {
			response = Wizard.getResponse("AUTOLOGON_USERID", null);
			if (response != null) {
				m_userNameValue = response;
				valid = true;
			} else {
				Logging.log.fine("Missing autologon user id.");
			}
		}

		// Load in the password.
		if (Globals.g_restartPassword != null && Globals.g_restartPassword.length() > 0) {
			m_passwordValue = Globals.g_restartPassword;
			valid = true;
		} else {

			response = Wizard.getResponse("AUTOLOGON_PASSWORD", null);
			String decodedPassword = "";
			if (response != null) {
				try {
					// Response file passwords are stored encoded, while restart passwords are used
					// as they are.
					decodedPassword = SasPasswordString.decode(response);
				} catch (SasPasswordEncodingException e) {
					decodedPassword = "";
					Logging.log.warning("Unable to decode the password for: " + m_userNameValue);
					Logging.logStackTrace(e);
				}
				// A failed decode still stores an empty password and counts as loaded data.
				m_passwordValue = decodedPassword;
				valid = true;
			} else {
				Logging.log.fine("Missing autologon user password.");
			}
		}
		return valid;
	}

	/**
	 * Build the response records for the input information.
	 * 
     * @return String[] Response file information.
	 */
	public String[] responseData() {

		// Even entries are commented templates; odd entries hold the key and get a value appended.
		// Unchecked autologon writes the keys with empty values.
		String[] data =
		{
				"#AUTOLOGON_DOMAINNAME=<domain name>",
				" AUTOLOGON_DOMAINNAME=",
				"#AUTOLOGON_USERID=<user name>",
				" AUTOLOGON_USERID=",
				"#AUTOLOGON_PASSWORD=<password in plain text>",
				" AUTOLOGON_PASSWORD="
		};

		// Only fill in values if the autologon option is selected.
		if (m_autologinOption.isSelected()) {
			data[1] = " AUTOLOGON_DOMAINNAME=" + m_domainName.getText();
			data[3] = " AUTOLOGON_USERID=" + m_userName.getText();
			// The password is written encoded by getPassword, although the template comment
			// describes plain text.
			data[5] = " AUTOLOGON_PASSWORD=" + getPassword();
		}

		return data;
	}

	/**
	 * Add all key listeners required.
	 * 
	 * @param container    Parent to which components add listeners.
	 * @param keyHandler   Listener to add.
	 */
	protected void addKeyListeners(Container container, cKeyHandler keyHandler) {

        // Adding a java.awt.event.KeyListener to each component -- also the ones in Containers
        Component[] componentArray = container.getComponents();
        int nComps = componentArray.length;

        for (int iComp = 0; iComp < nComps; iComp++) {
                        // Register our key listener to every component in the panel
                        componentArray[iComp].addKeyListener(keyHandler);
                        // Recursion reaches components nested in panels and the root pane layers.
                        if (componentArray[iComp] instanceof Container) {
                                addKeyListeners((Container) componentArray[iComp],
                                                keyHandler);
                        }
        }
	}

	/**
	 * When a key is pressed, check to see if the ESCAPE key was hit
	 * and, if so, skip and close the dialog.
	 */
	protected class cKeyHandler extends KeyAdapter {

        public void keyPressed(KeyEvent e) {

                int        eKeyCode;

                eKeyCode = e.getKeyCode();
                switch (eKeyCode) {
                  case KeyEvent.VK_ESCAPE:
                		// Escape behaves like Skip: it clears the fields, sets the skip flag and
                		// closes the dialog.
                		onSkip();
                		dispose();
                	  break;
                }
		}
	}
}
