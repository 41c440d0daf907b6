package com.ralnoro.tools.installs.it.zos;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.it.view.CustMsgBox;
import com.ralnoro.tools.installs.it.view.SSNResource;
import com.ralnoro.tools.installs.it.view.Wizard;
import com.ralnoro.tools.installs.it.view.WizardPanelIface;
import com.ralnoro.util.SasPasswordString;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/* ***************************************************************************
 * Wizard panel used to retrieve z/OS Host information, such as the FTP 
 * server name as well as the batch userid credentials.
 ***************************************************************************** */
public class BatchFTPInfo implements WizardPanelIface
{
	/* ***************************************************************************
	 * CONSTRUCTOR
	 ***************************************************************************** */
	public BatchFTPInfo ()
	{
		// The field initializers run before this constructor body continues past super, so bundle
		// and _panel already exist when layoutWidgets fills them.
		super ();
		layoutWidgets ();
	}

	/* ***************************************************************************
	 * ATTRIBUTES
	 ***************************************************************************** */
	private SSNResource bundle = new SSNResource (BatchFTPInfo.class);
	private JPanel _panel = new JPanel (new GridBagLayout ());
	/**
	 * Labels and form fields are parallel lists: index i of each belongs to the same row, and
	 * validateData relies on that pairing.
	 */
	private Vector <JLabel> _labels = new Vector<JLabel> ();
	private Vector <JComponent> _formFields = new Vector<JComponent> ();
	protected Wizard wizard;
	
	protected JPasswordField _password;
	protected JPasswordField _passwordConfirmation;
	protected JTextField _username;
	
	protected static Logger log = Logger.getLogger (BatchFTPInfo.class);
	
	/* ***************************************************************************
	 * METHODS
	 ***************************************************************************** */
	public void backEvent ()
	{
	}

	/* The panel is always displayed. */
	public boolean displayPanel () 
	{
		return true;
	}

	public String getCancelMsg () 
	{
		return null;
	}

	/*	Header text definition for the Panel, retrieved from the message bundle
	 * 	Required for the WizardPanelIface implementation				*/
	public String getHeader () 
	{
		return bundle.messageString ("BatchFTPInfo.Header");
	}

	/*	Header description text definition for the panel, retrieved from the 
	 * 	message bundle. Required for the WizardPanelIface implementation	*/
	public String getHeaderDesc () 
	{
		return bundle.messageString ("BatchFTPInfo.HeaderDesc");
	}

	/*	JavaHelp topic definition for the panel. Required for the 
	 *  WizardPanelIface implementation. No topic is provided.			*/  
	public String getHelpTopic () 
	{
		return null;
	}

	public String getNextPanelID () 
	{
		return "changeSummary";
	}

	/*	Required for the WizardPanelIface implementation. Provides access
	 * 	to the panel.													*/
	public JPanel getPanel () 
	{
		return _panel;
	}

	public JComponent initialFocus () 
	{
		// Index 0 is the host name field, the first one added by layoutWidgets.
		return _formFields.get(0);
	}

	public void layoutWidgets () 
	{		
		_labels.add (new JLabel(bundle.getString("BatchFTPInfo.HostName")));
		_formFields.add(new JTextField(50));

		_labels.add(new JLabel(bundle.getString("BatchFTPInfo.UserID")));
		_username = new JTextField(50);
		_formFields.add(_username);
		
		_labels.add(new JLabel(bundle.getString("BatchFTPInfo.Password")));
		_password = new JPasswordField(50);
		_formFields.add(_password);
		
		_labels.add(new JLabel(bundle.getString("BatchFTPInfo.ConfirmPassword")));
		_passwordConfirmation = new JPasswordField(50);
		_formFields.add(_passwordConfirmation);
		
		
		// Gridbag constraints for the panel.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0,0,5,0);
		c.weightx = 0;
		// Starts at -1 so the first increment in the loop places the first label at row 0.
		c.gridy = -1;

		// Add widgets to the panel.
		for (int i = 0; i < _labels.size(); i++)
		{
			// Each entry takes two rows, label above its field; four entries fill rows 0 to 7.
			c.gridy++;
			getPanel().add(_labels.get(i), c);
			c.gridy++;
			getPanel().add(_formFields.get(i), c);
		}
	}

	
	public void initializePanel () 
	{
		// Nothing to do here.		
	}

	public boolean onCancel () 
	{
		return true;
	}

	public void preShowUpdates (Wizard wizardFramework) 
	{
		wizard = wizardFramework;
	}

	public boolean staticHeight () 
	{
		return false;
	}

	/**
	 * Checks every field for text and then that both password entries match; returns false if any
	 * check fails.
	 */
	public boolean validateData ()
	{		
		// All required entry fields must have some text, otherwise, error...
		String value = null;
		String confirm = null;
		boolean valid = true;
		String errMsg = null;
		for (int i = 0; i < _labels.size(); i++)
		{
			JLabel label = _labels.get(i);
			JComponent component = _formFields.get(i);
			// JPasswordField extends JTextField, so a password field passes this test too and is
			// then overwritten by the next branch with its untrimmed characters.
			if (component instanceof JTextField)
			{
				value = ((JTextField)component).getText().trim();
			}
			if (component instanceof JPasswordField)
			{
				value = String.valueOf(((JPasswordField)component).getPassword());
			}
			// Data was not entered. Error for this field...
			if (value.length() == 0)
			{
				valid = false;
				errMsg = bundle.messageString("Common.Error.RequiredField.txt", Util.getDisplayLabel(label.getText()));
			}
			// Once one field is empty, valid stays false and errMsg keeps its text, so this dialog
			// appears again for every later field in the loop.
			if (!valid && errMsg != null)
				CustMsgBox.showMessageDialog(wizard, errMsg, bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
		}
		confirm = String.valueOf(_password.getPassword());
		value = String.valueOf(_passwordConfirmation.getPassword());
		if(!value.equals(confirm))
		{
			valid = false;
			CustMsgBox.showMessageDialog(wizard, bundle.messageString("BatchFTPInfo.PasswordInvalid.txt", confirm), bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
		}
		try 
		{
			// The encoded result is only assigned to the local value and never returned or stored;
			// a failure is logged and does not change the result.
			value = SasPasswordString.encode("sas002", value);
		} 
		catch (Exception e) 
		{
			log.error("Unable to encode the password for: " + _username.getText(), e);
		}
		return valid;
	}
	
	protected void setPanel (JPanel panel) 
	{
		_panel = panel;
	}

	@Override
	public void cancelCancelled() 
	{		
	}
}
