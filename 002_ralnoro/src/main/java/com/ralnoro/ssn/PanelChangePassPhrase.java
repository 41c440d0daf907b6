/*
 * Collects a new passphrase twice as a wizard step and stores it, encoded, in Globals.g_configData
 * under "metadata.new.passphrase". The two password fields can be filled from the PASSPHRASE
 * response value (on the first preShowUpdates or in silentEvent) or from console prompts
 * (consoleEvent), and validateData checks and saves them. validateData requires that the fields
 * match and, in interactive mode, asks before an empty passphrase is accepted. responseData writes
 * the current value back out in encoded form for a response file, and the wizard always moves on
 * to the "execute" panel.
 */
package com.ralnoro.ssn;

import com.ralnoro.util.SasPasswordString;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/** 
 * This panel allows the user to change the passphrase.
 * 
 */
public class PanelChangePassPhrase implements WizardPanelIface {

	/**
	 * Localized strings are looked up by key through a resource bound to this class.
	 */
	private SSNResource bundle = new SSNResource(PanelChangePassPhrase.class);
	
	private JPanel m_panel = new JPanel(new GridBagLayout());
	
    // Main Panel Widget Variables
    private JLabel         m_passwordLabel = null;
    /**
     * Both fields are compared in validateData, and loadResponseData sets them to the same decoded
     * value so that a value from a response file passes the match check.
     */
    private JPasswordField m_passwordField = null;
    
    private JLabel m_confirmLabel = null;
    private JPasswordField m_confirmField = null;
    
    /**
     * Set once preShowUpdates has loaded the response value, so coming back to the panel keeps
     * whatever was typed; responseData writes a value only when this is set.
     */
    private boolean m_panelLoaded = false; // flag indicating if panel has been loaded and then used in console mode
	
	public PanelChangePassPhrase()
	{
		// initialize must create the labels and fields before layoutWidgets adds them to the
		// panel.
		initialize();
		layoutWidgets();
	}

	public JPanel getPanel() {
		return m_panel;
	}

	public String getHeader() {
	    return bundle.getString( "PanelChangePassPhrase.Header.txt" );
	}
	
	public String getHeaderDesc() {
        return bundle.getString( "PanelChangePassPhrase.HeaderDesc.txt" );
	}

	/**
	 * The passphrase is valid only when both fields hold the same text. A mismatch shows a warning
	 * unless in quiet mode. A matching empty entry triggers a yes/no dialog in interactive mode,
	 * while in quiet mode it passes unasked. When valid, the text is encoded if it is not already
	 * encoded and then stored in the config data. When invalid, focus returns to the first field.
	 */
	public boolean validateData() {
		
		boolean valid=true;
		String password=null;
		String confirm = null;
		String errMsg = null;
		
		// check to verify the passwords match
		password = String.valueOf(m_passwordField.getPassword());
		confirm = String.valueOf(m_confirmField.getPassword());
		if (!password.equals(confirm)) {
			valid = false;
			errMsg = bundle.getString( "PanelChangePassPhrase.PassphraseInvalid.txt" );
		} else {
		    // passwords match; confirm clearing when empty
			if (password.length() == 0 && !Globals.g_quietMode) {
				int resp = CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(), bundle.getString( "PanelChangePassPhrase.ConfirmClearPassPhrase.txt" ),
                                bundle.getString( "Common.Warning.txt" ), JOptionPane.YES_NO_OPTION);
                // Only an explicit NO rejects the empty passphrase; any other answer leaves valid
                // true.
                if (resp == JOptionPane.NO_OPTION) {
                    valid = false;
                }
			}
		}
		if (valid) {
		    // A value that is already in encoded form is stored as is, so it is not encoded a
		    // second time.
		    if (! SasPasswordString.isEncoded(password)) {
    		    try {
                    password = SasPasswordString.encode("sas002", password);
                } catch (Exception e) {
                    Logging.logStackTrace(e);
                }
		    }
		} else {
			if (! Globals.g_quietMode) {
			    // errMsg is null when the user declined an empty passphrase; in that case no
			    // warning is shown, and only the focus moves back.
			    if (errMsg != null) {
			        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
	                    errMsg, bundle.getString( "Common.Warning.txt" ), 
	                    JOptionPane.WARNING_MESSAGE);
			    }
				m_passwordField.requestFocus();
			}
		}
		
		if (valid) {
			// The property is written only on success, so a rejected entry leaves any earlier
			// value in place.
			Globals.g_configData.setProperty("metadata.new.passphrase", password);
		}
		
		return valid;
	}

	public boolean displayPanel() {
		return true;
	}

	public String getNextPanelID() {
		return "execute";
	}

	public void preShowUpdates(Wizard wizardFramework) {
		if (! m_panelLoaded)
		{
			loadResponseData ();
			m_panelLoaded = true;
		}
	}

	public boolean staticHeight() {
		return true;
	}

	public String getCancelMsg() {
		return null;
	}
	
    public JComponent initialFocus() {
        return m_passwordField;
    }
	
	public boolean silentEvent() {
        // A missing or undecodable response fails the silent run before validation; otherwise
        // validateData runs, and in quiet mode it shows no dialogs.
        boolean valid = loadResponseData();
        if (valid) {
            valid = validateData();
        }
        return valid;
    }
    
    /** 
     * Returns a String[] containing String labels and Object values suitable
     * for writing as a response file.
     *  <pre>
     *  @return String[]:  element 0 == a <i>label</i> beginning with 
     *      a &quot;#&quot; (pound sign) to indicate a comment for the response file
     *      element 1 == a <i>label</i>-value pair for saveResponse
     *      
     * </pre>
     *     
     * */
    public String[] responseData() {
        // The default pair is the comment template plus the key with an empty value, and it is
        // returned as is when the panel was never loaded.
        String[] data = new String[] {"#PASSPHRASE=<passphrase value>", " PASSPHRASE=" };
        if (m_panelLoaded) {
            String value = String.valueOf(m_passwordField.getPassword());
            try {
                // If encoding throws, the exception is logged and data[1] keeps the empty "
                // PASSPHRASE=" entry.
                if (! SasPasswordString.isEncoded(value)) {
                    value = SasPasswordString.encode("sas002", value);
                }
                data[1] = " PASSPHRASE=" + value;
            } catch (Exception e) {
                Logging.log.severe("Unable to encode the password for: " + "PASSPHRASE");
                Logging.logStackTrace(e);
            }
        }
        return data;
    }

	public void initializePanel() {}

    public void backEvent(String backPanelID) {}
	
	 public int consoleEvent() {
        // Both fields are prompted for in turn. The confirm prompt runs only if the first prompt
        // returned a code above -1, and the method returns the code from the last prompt that ran.
        int returnCode = 0;
        if (returnCode > -1) {
            // prompt for passwords in case they need to be updated
            returnCode = ConsoleMode.promptPassword(m_passwordLabel.getText(), m_passwordField);
        }
        
        if (returnCode > -1) {
            returnCode = ConsoleMode.promptPassword(m_confirmLabel.getText(), m_confirmField);
        }
        return returnCode;
    }
	                  
    /**
     * Set the default data in the fields
     */
    private boolean loadResponseData()
    {
        boolean valid = true;
        // If decoding fails, the fields keep their earlier content and the method returns
        // false.
        String response = Wizard.getResponse( "PASSPHRASE", null );
        // A null response is treated as absent. The method then returns false and, in quiet mode,
        // also logs that the PASSPHRASE response is missing.
        if( response != null ) {
            String decodedPassword = null;
            // need to decode it first
            try {
                decodedPassword = SasPasswordString.decode(response);
                m_passwordField.setText(decodedPassword);
                m_confirmField.setText(decodedPassword);
            } catch (Exception e) {
                Logging.log.warning("Unable to decode the password for: " + "PASSPHRASE");
                Logging.logStackTrace(e);
                valid = false;
            }
        } else {
            valid = false;
            if (Globals.g_quietMode) {
                Wizard.logResponseMissing(getHeader(), "PASSPHRASE");
            }
        }
        
        return valid;
    }
    
    private void initialize()
    {
        // Setup for the widgets  - change password
    	m_passwordField = new JPasswordField();
        // The Util helpers take the visible text, the mnemonic character and its index from the
        // same bundle string, and setLabelFor makes the mnemonic move focus to the field.
        String mtxt = bundle.getString( "PanelChangePassPhrase.PassphraseLabel.txt" );
        m_passwordLabel = new JLabel(com.ralnoro.swing.visuals.util.Util.getLabelWithoutMnemonic(mtxt));
        m_passwordLabel.setDisplayedMnemonic(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonic(mtxt));
        m_passwordLabel.setDisplayedMnemonicIndex(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonicIndex(mtxt));
        m_passwordLabel.setLabelFor(m_passwordField);
        
        m_confirmField = new JPasswordField();
        mtxt = bundle.getString( "PanelChangePassPhrase.ConfirmLabel.txt" );
        m_confirmLabel = new JLabel(com.ralnoro.swing.visuals.util.Util.getLabelWithoutMnemonic(mtxt));
        m_confirmLabel.setDisplayedMnemonic(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonic(mtxt));
        m_confirmLabel.setDisplayedMnemonicIndex(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonicIndex(mtxt));
        m_confirmLabel.setLabelFor(m_confirmField);
    }
    
    private void layoutWidgets()
    {
        // Panel layout for widgets
        GridBagConstraints c = new GridBagConstraints ();
        
        /** Standard constraints **/
        c.gridx = 0;
        // The single column stretches horizontally at full weight, and each row has a 5-pixel
        // bottom inset.
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.00;
        c.weighty = 0.00;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets (0, 0, 5, 0);
        // Description Panel - Password Item
        c.gridy = 2;
        m_panel.add (m_passwordLabel, c);
        c.gridy = 3;
        m_panel.add (m_passwordField, c);
        
        // Description Panel - Confirm Item
        c.gridy = 4;
        m_panel.add (m_confirmLabel, c);
        c.gridy = 5;
        m_panel.add (m_confirmField, c);
    }
 
    // Get the Identifier for the online help for this panel
    public String getHelpTopic() {
        // Strips the package prefix and its dot, leaving the simple class name. For example,
        // "com.ralnoro.ssn" has 15 characters, so the substring starts at index 16, which gives
        // "PanelChangePassPhrase".
        return getClass().getName().substring(getClass().getPackage().getName().length() + 1,
                getClass().getName().length());
    }

}
