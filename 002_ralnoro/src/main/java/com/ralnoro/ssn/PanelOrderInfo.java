package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.DefaultEditorKit;

/**
 * The wizard panel that queries a user for the SAS Installation Key and
 * order number.
 */

public class PanelOrderInfo implements WizardPanelIface, ActionListener {
	/*----------------------------------------------------------------------*/
	/*--Variable Declarations-------------------------------------------*
	/*----------------------------------------------------------------------*/

	private SSNResource bundle = new SSNResource(PanelOrderInfo.class); // resource bundle

	private JPanel			m_panel = new JPanel(new GridBagLayout());
	private JLabel			m_orderNumberLabel = null;
	private AdvOrderField	m_orderNumber = null;
	private JLabel			m_installationKeyLabel = null;
	private JPanel			m_keyPanel = new JPanel(new GridBagLayout());
	private AdvKeyField		m_key1 = null;
	private AdvKeyField		m_key2 = null;
	private AdvKeyField		m_key3 = null;
	private JLabel			m_dash1 = null;
	private JLabel			m_dash2 = null;
	private JButton			m_pasteButton = null;
	private boolean			m_pasteButtonClicked = false;
	private boolean			m_panelLoaded = false;	// avoids multiple unnecessary reinitializations
	private String          m_fullKey = null;

	private JLabel m_leftJustify = null;

	/*----------------------------------------------------------------------*/
	/*--Constructor-----------------------------------------------------*
	/*----------------------------------------------------------------------*/

	/**
	 * Constructor
	 */
	public				PanelOrderInfo() {
		initialize();  // subroutine that initializes all given components
		layoutWidgets();  // subroutine that lays out all given components
	}

	/*----------------------------------------------------------------------*/
	/*--WizardPanelIface methods----------------------------------------*/
	/*----------------------------------------------------------------------*/

	/**
	* Returns object that contains the contents of the panel.
	*/
	@Override
	public JPanel       getPanel() {
		return(m_panel);
	}

	/**
	* Returns the header text to appear in the banner area of the wizard.
	*/
	@Override
	public String       getHeader() {
		return(bundle.getString("PanelOrderInfo.Header.txt"));
	}

	/**
	* Returns the description text to appear in the banner area of the wizard.
	*/
	@Override
	public String       getHeaderDesc() {
		return(bundle.getString("PanelOrderInfo.HeaderDesc.txt"));
	}

	/**
	* Validates the data in the panel.  Specifically, validates that the order number has
	* at least 6 characters, that each of the three key parts has at least 4 characters,
	* and that the ESD control file for the order and key is valid.
	*/
	@Override
	public boolean      validateData() {
		boolean valid = true;
		String errMsg = null;
		String orderNumber = m_orderNumber.getText().trim();
		String key1 = m_key1.getText().trim();
		String key2 = m_key2.getText().trim();
		String key3 = m_key3.getText().trim();
		JComponent focusObj = null;
                EsdControl     controlFile = null;

		// The trimmed values are written back so that the fields and the saved preferences never
		// carry surrounding spaces.
		m_orderNumber.setText(orderNumber);
		m_key1.setText(key1);
		m_key2.setText(key2);
		m_key3.setText(key3);

		// make the partial keys into a full one
		m_fullKey = key1 + "-" + key2 + "-" + key3;

		// Each later check runs only while valid is still true. As a result, only the first
		// failure sets errMsg and focusObj, and the user sees one message at a time.
		if ( orderNumber.length() == 0 ) {
			valid = false;
			if ( Globals.g_quietMode ) {
				Wizard.logResponseMissing(getHeader(), "ORDER_NUMBER");
			} else {
				errMsg = bundle.messageString("Common.Error.RequiredField.txt", bundle.getString("PanelOrderInfo.OrderFieldName.txt"));
				focusObj = m_orderNumber;
			}
		}
		if ( valid && orderNumber.length() < 6 ) {
			valid = false;
			if ( Globals.g_quietMode ) {
				Wizard.logResponseInvalid(getHeader(), "ORDER_NUMBER", orderNumber, null);
			} else {
				errMsg = bundle.messageString("Common.Error.InvalidField.txt", bundle.getString("PanelOrderInfo.OrderFieldName.txt"));
				focusObj = m_orderNumber;
			}
		}
		// In quiet mode a missing key part is logged as invalid rather than missing, because the
		// three parts were joined into one response value.
		if ( valid && (key1.length() == 0 || key2.length() == 0 || key3.length() == 0) ) {
			valid = false;
			if ( Globals.g_quietMode ) {
				Wizard.logResponseInvalid(getHeader(), "SAS_INSTALLATION_KEY", m_fullKey, null);
			} else {
				errMsg = bundle.messageString("Common.Error.RequiredField.txt", bundle.getString("PanelOrderInfo.KeyFieldName.txt"));
				if ( key1.length() == 0 ) focusObj = m_key1;
				else if ( key2.length() == 0 ) focusObj = m_key2;
				else if ( key3.length() == 0 ) focusObj = m_key3;
			}
		}
		if ( valid && (key1.length() < 4 || key2.length() < 4 || key3.length() < 4) ) {
			valid = false;
			if ( Globals.g_quietMode ) {
				Wizard.logResponseInvalid(getHeader(), "SAS_INSTALLATION_KEY", m_fullKey, null);
			} else {
				errMsg = bundle.messageString("Common.Error.InvalidField.txt", bundle.getString("PanelOrderInfo.KeyFieldName.txt"));
				if ( key1.length() < 4 ) focusObj = m_key1;
				else if ( key2.length() < 4 ) focusObj = m_key2;
				else if ( key3.length() < 4 ) focusObj = m_key3;
			}
		}
		if ( valid ) {
                    try {
                        // The order is published globally before EsdControl is built, since ESD
                        // file handling reads it from there.
                        Globals.g_order = orderNumber;  // needed for ESD files
                        controlFile = new EsdControl(orderNumber, m_fullKey);

                        // make sure the ESD control file is valid
                        valid = controlFile.isValid();

                    } catch ( IOException e ) {
                        valid = false;
                        Logging.log.severe(e.getMessage());
                        if ( !Globals.g_quietMode ) {
                            CustMsgBox.showMessageDialog(null, 
                                                         bundle.messageString("Common.ESD.UnexpectedError.txt"), 
                                                         bundle.getString("Common.Error.txt"), 
                                                         JOptionPane.ERROR_MESSAGE);
                        }
                        // An I/O error while reading the control file ends the whole kit with -1,
                        // not just this panel.
                        Globals.g_kit.exitKit(-1);
                    }
		}
                if (valid) {
                    // The control file and preferences are stored only after a successful check,
                    // so a failed attempt never overwrites earlier good values.
                    Globals.g_control = controlFile;
					// saving these values insures that the user doesn't have to re-type them 
					// if wizard is restarted
                    Globals.g_wizardData.setPreference("OrderNumber", orderNumber);
                    Globals.g_wizardData.setPreference("InstallationKey", m_fullKey);

					// populate and check content of deploymentData
                    if ( Globals.g_mode == Globals.MODE_ESD ) {
                        // The console busy message is stopped only after loadOrders returns. If
                        // loadOrders throws, the message is left running.
                        if (Globals.g_consoleMode) ConsoleModeEventDriven.busyMsgStart("");
						Globals.g_deploymentData = new DeploymentData(new File(Globals.g_tempLocation, 
						                                                                 "download"));
                        Globals.g_deploymentData.loadOrders();
                        if (Globals.g_consoleMode) ConsoleModeEventDriven.busyMsgStop();
                        if (Globals.g_deploymentData.getOrderCount() < 1) {
                          Logging.log.severe("Bad order information--expected getOrderCount to return >0 entries.");
                          DownloadLogger dl = new DownloadLogger();
                          dl.finalStatus("badControl");
                          dl.Send();
                          if (!Globals.g_quietMode) {
                               CustMsgBox.showMessageDialog(null, 
                                                            bundle.messageString("PanelOrderInfo.BadOrder.txt"), 
                                                            bundle.getString("Common.Error.txt"), 
                                                            JOptionPane.ERROR_MESSAGE);
                          }
                          valid = false;
                        }
                    }
                }
                else if ( !Globals.g_quietMode && errMsg != null ) {
			// don't display the warning when the control file check already handled the state
			if ( controlFile == null || !(controlFile.checkCancelAndContinue() || controlFile.checkHoldAndContinue()) )
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg, 
											 bundle.getString("Common.Warning.txt"), 
											 JOptionPane.WARNING_MESSAGE);

			// Focus moves to the first field that failed, so the user can correct it directly.
			if ( focusObj != null ) focusObj.requestFocus();
		}

		return(valid);
	}

	/**
	* Determines whether the panel will be displayed within the wizard.
	*/
	@Override
	public boolean      displayPanel() {
		return(true);
	}

	/**
	* Returns a string identifying which wizard panel to display next.
	*/
	@Override
	public String       getNextPanelID() {
		return("addorder");
	}

    /**
     * Returns the topic from the help file to be displayed when the
     * Help button is clicked.
     */
    @Override
    public String       getHelpTopic() {
        // The help topic is the class name without its package prefix, here "PanelOrderInfo". The
        // +1 skips the dot.
        return(getClass().getName().substring(
               getClass().getPackage().getName().length()+1,
               getClass().getName().length()));
    }

	/**
	 * Updates the panel immediately before it is shown, such as passing in a
	 * reference to the wizard dialog.
	 */
	@Override
	public void			preShowUpdates(Wizard wizardFramework) {
		// This setup runs only once, so returning to the panel keeps whatever the user typed
		// instead of reloading saved values.
		if ( !m_panelLoaded ) {
			// size the window if the frame is not visible yet
			if ( wizardFramework.getFrame() != null && !wizardFramework.getFrame().isVisible() )
				wizardFramework.getFrame().pack();

			// use max key field width to insure all are the same size
			m_key1.setText("WWWW");
			// The preferred width of four "W" characters plus the margins is used as the width for
			// every key part, so all three fields match and can hold four wide characters. The
			// text is then cleared before it can reach loadResponseData.
			int width = m_key1.getPreferredSize().width + m_key1.getMargin().left + m_key1.getMargin().right;
			m_key1.setText("");
			m_key1.setPreferredSize(new Dimension(width, m_key1.getPreferredSize().height));
			m_key2.setPreferredSize(new Dimension(width, m_key2.getPreferredSize().height));
			m_key3.setPreferredSize(new Dimension(width, m_key3.getPreferredSize().height));
			// The order field is sized to the key panel's preferred width so that the two rows
			// line up.
			m_orderNumber.setPreferredSize(new Dimension(m_keyPanel.getPreferredSize().width, m_orderNumber.getPreferredSize().height));
			m_key1.setMinimumSize(new Dimension(width, m_key1.getPreferredSize().height));
			m_key2.setMinimumSize(new Dimension(width, m_key2.getPreferredSize().height));
			m_key3.setMinimumSize(new Dimension(width, m_key3.getPreferredSize().height));
			m_orderNumber.setMinimumSize(new Dimension(m_keyPanel.getPreferredSize().width, m_orderNumber.getPreferredSize().height));

			// load data from response file if it exists and populate fields
			loadResponseData();

                        // use previous user entered order number and/or key if they exist
                        // set only fields that aren't loaded in from response file
                        if (m_orderNumber.getText().length() == 0) {
                            m_orderNumber.setText(Globals.g_wizardData.getPreference("OrderNumber", ""));
                        }
                        if (m_key1.getText().length() == 0 || m_key2.getText().length() == 0 ||
                            m_key3.getText().length() == 0) {
                            String fullKey = Globals.g_wizardData.getPreference("InstallationKey", "");
                            // A stored key is split only if it has the saved "xxxx-xxxx-xxxx"
                            // shape: 4+1+4+1+4 = 14 characters. Parts are taken at offsets 0, 5
                            // and 10, which skips the dashes.
                            if (fullKey.length() == 14) {
                                m_key1.setText(fullKey.substring( 0,  4));
                                m_key2.setText(fullKey.substring( 5,  9));
                                m_key3.setText(fullKey.substring(10));
                            }
                        }

			m_panelLoaded = true;
		}
	}

	/**
	 *If this method returns "true", then any resizing of the frame is
	 * prohibited, as the component considers its size optimized as set.
	 */
	@Override
	public boolean		staticHeight() {
		return(true);  // no extra space needed; keep height static
	}

	/**
	 * Returns the message to be displayed if the user cancels the wizard
	 * or the software request confirmation of the cancellation.
	 */
	@Override
	public String       getCancelMsg() {
		return(null);
	}

	/**
	 * Returns a reference to the object that should receive the initial focus
	 * in the wizard panel.  Setting to null will have the wizard dialog set the
	 * initial focus.
	 */
	@Override
	public JComponent   initialFocus() {
		return(null);   // use default focus; let wizard dialog set focus
	}

	/**
	 * Executes any action required when the panel is executed in silent mode.
	 */
	@Override
	public boolean		silentEvent() {
		// In silent mode validation runs only when the response file supplied usable values.
		boolean valid = loadResponseData();

		if (valid) {
			valid = validateData();
		}

		return(valid);
	}

	/**
	 * Returns an array of lines for a template responses file for this Panel.  If the panel
	 * doesn't require responses data then this method should return a zero length array.
	 * Lines starting with a '#' are considered comment lines and are treated as documenta-
	 * tion.  These comment lines are removed as part of the loading process.  For required
	 * responses, the first line should be the comment line (starting with a '#') and the 
	 * second line should be a non-comment line showing the recommended format.  For non-
	 * required responses, the first line should be the comment line and the second line 
	 * should be an empty string of length 1.
	 */
	@Override
	public String[]		responseData() {
		String[] data = new String[] {"#ORDER_NUMBER=<order number>",
		                              " ORDER_NUMBER=",
		                              "#SAS_INSTALLATION_KEY=<????-????-????>",
		                              " SAS_INSTALLATION_KEY="};

		// Before the panel has loaded, the template keeps empty values so that no uninitialised
		// field or null key is written.
		if ( m_panelLoaded ) {
			data[1] = " ORDER_NUMBER=" + m_orderNumber.getText();
			// This writes the key from the last validation, not the current field contents.
			data[3] = " SAS_INSTALLATION_KEY=" + m_fullKey;
		}

		return(data);
	}

    /**
     * Initialize event that occurs only once per wizard session.
     */
    @Override
    public void         initializePanel() {
        // no actions
    }

    /**
     * Event triggered when the Back button is pressed.
     */
    @Override
    public void         backEvent(String backPanelID) {
        // no actions
    }

    /**
     * Executes any action required when the panel is executed in console mode.
     */
    @Override
    public int          consoleEvent() {
        // get from user a full key
        KitTextField key = new KitTextField(m_key1.getText() + "-" + m_key2.getText() + "-" + m_key3.getText());
        // prompt in console mode for key and order number fields
        int returnCode = ConsoleMode.promptText(m_orderNumberLabel.getText(), m_orderNumber);
        // The key prompt runs only if the order-number prompt was not cancelled, which is
        // signalled by a negative return.
        if (returnCode > -1) returnCode = ConsoleMode.promptText(bundle.getString("PanelOrderInfo.ConsoleKey.txt"), key);

        // breakup the value entered by user into 3 separate fields
        if (returnCode > -1) {
            String keyStr = key.getText();
            // A null key is treated like a cancel.
            if (keyStr == null)         returnCode = ConsoleMode.CONSOLE_RC_ERROR;
            else if (keyStr.length() == 12) {
                m_key1.setText(keyStr.substring(0, 4));
                m_key2.setText(keyStr.substring(4, 8));
                m_key3.setText(keyStr.substring(8));
                returnCode = 0;
            }
            else if (keyStr.length() == 14) {
                m_key1.setText(keyStr.substring(0, 4));
                m_key2.setText(keyStr.substring(5, 9));
                m_key3.setText(keyStr.substring(10));
                returnCode = 0;
            }
            else returnCode = ConsoleMode.CONSOLE_RC_ERROR;  // expect exactly 12 or 14 characters
        }
        
        // report that processing is being done
        if (returnCode > -1) ConsoleMode.println(bundle.getString("PanelOrderInfo.Processing.txt"));
        return(returnCode);
    }

	/**
	 * Loads data from response file (if one exists) into panel variables and 
	 * displays them on the panel.
	 */
	private boolean		loadResponseData() {
		// get response data for this panel from responses file if people did quiet mode
		boolean valid = false;
		String responseOrder = Wizard.getResponse("ORDER_NUMBER", null);

		if ( responseOrder != null ) {
			// valid becomes true only when an order number was found. A missing order therefore
			// makes the result false, even outside quiet mode.
			valid = true;  // an order number response was found
			m_orderNumber.setText(responseOrder);
		} else if ( Globals.g_quietMode ) {
			valid = false;
			Wizard.logResponseMissing(getHeader(), "ORDER_NUMBER");
		}

		String responseKey = Wizard.getResponse("SAS_INSTALLATION_KEY", null);

		if ( responseKey != null ) {
			// A response key must be 14 characters in the dashed form. Outside quiet mode, any
			// other length is ignored and the fields keep their current values.
			if ( responseKey.length() == 14 ) {
				m_key1.setText(responseKey.substring( 0,  4));
				m_key2.setText(responseKey.substring( 5,  9));
				m_key3.setText(responseKey.substring(10));
			} else if ( Globals.g_quietMode ) {
				valid = false;
				Wizard.logResponseInvalid(getHeader(), "SAS_INSTALLATION_KEY", responseKey, null);
			}
		} else if ( Globals.g_quietMode ) {
			valid = false;
			Wizard.logResponseMissing(getHeader(), "SAS_INSTALLATION_KEY");
		}

		return(valid);
	}

	/*----------------------------------------------------------------------*/
	/*--Private methods-------------------------------------------------*
	/*----------------------------------------------------------------------*/

	/**
	 *  Initializes all the widgets in the panel.
	 */
	private void		initialize() {
		String mtxt;

		m_orderNumber = new AdvOrderField();
		mtxt = bundle.getString("PanelOrderInfo.OrderNumber.txt");
		m_orderNumberLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_orderNumberLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_orderNumberLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_orderNumberLabel.setLabelFor(m_orderNumber);

		mtxt = bundle.getString("PanelOrderInfo.InstallationKey.txt");
		m_installationKeyLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_installationKeyLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_installationKeyLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		// paste action shared by the text fields that fills all fields at once
		Action pasteAction = new MultiFieldPaste();
		
		m_key1 = new AdvKeyField(4);
		// The same action replaces the default paste in all four fields, so pasting into any one
		// of them can fill them all.
		m_key1.getActionMap().put(pasteAction.getValue(Action.NAME), pasteAction);
		m_dash1 = new JLabel(" - ");
		m_key2 = new AdvKeyField(4);
		m_key2.getActionMap().put(pasteAction.getValue(Action.NAME), pasteAction);
		m_dash2 = new JLabel(" - ");
		// Unlike the other two key parts, the third part is created with a second argument of
		// false.
		m_key3 = new AdvKeyField(4, false);
		m_key3.getActionMap().put(pasteAction.getValue(Action.NAME), pasteAction);
		m_orderNumber.getActionMap().put(pasteAction.getValue(Action.NAME), pasteAction);

		mtxt = bundle.getString("PanelOrderInfo.PasteButton.txt");
		m_pasteButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_pasteButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_pasteButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_pasteButton.addActionListener(this);

		m_leftJustify = new JLabel(" ");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( e.getSource() == m_pasteButton ) {
			// This flag tells MultiFieldPaste that the paste came from the button, so an
			// unrecognised clipboard produces a beep instead of inserting text. It is cleared
			// right after the synchronous dispatch, so later keyboard pastes behave normally.
			m_pasteButtonClicked = true;
			// A synthetic VK_PASTE event is sent to m_key1 so the shared MultiFieldPaste action
			// runs through the normal key bindings.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchKeyEvent(new KeyEvent(
										m_key1, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
										KeyEvent.VK_PASTE, KeyEvent.CHAR_UNDEFINED));
			m_pasteButtonClicked = false;
		}
	}

	/**
	 *  Layout all the widgets that were initialized in initialize().
	 */
	private void		layoutWidgets() {
		GridBagConstraints c = new GridBagConstraints();

		c.gridheight        = 1;
		c.weightx			= 0.0;
		c.weighty			= 0.0;
		c.gridwidth			= 1;
		c.fill				= GridBagConstraints.NONE;
		c.anchor			= GridBagConstraints.WEST;
		c.gridx				= 0;
		c.gridy				= 0;
		c.insets			= new Insets(0, 0, 5, 0);
		m_panel.add(m_orderNumberLabel, c);

		c.gridx				= 1;
		c.gridy				= 0;
		// The order field spans columns 1-5 so that it lines up with the key parts and dashes in
		// the row below.
		c.gridwidth			= 5;
		c.fill				= GridBagConstraints.HORIZONTAL;
		c.insets			= new Insets(0, 5, 5, 0);
		m_panel.add(m_orderNumber, c);

		// Column 6 takes all the extra width (weightx 1.0), which keeps the fields pinned to the
		// left. The paste button below shares this column.
		c.gridx				= 6;
		c.gridy				= 0;
		c.weightx			= 1.0;
		c.gridwidth			= 1;
		c.fill				= GridBagConstraints.HORIZONTAL;
		c.insets			= new Insets(0, 0, 0, 0);
		m_panel.add(m_leftJustify, c);

		c.gridx				= 0;
		c.gridy				= 1;
		c.weightx			= 0.0;
		c.fill				= GridBagConstraints.NONE;
		c.insets			= new Insets(5, 0, 5, 0);
		m_panel.add(m_installationKeyLabel, c);

		c.gridx				= 1;
		c.insets			= new Insets(0, 5, 0, 0);
		m_panel.add(m_key1, c);

		c.gridx				= 2;
		c.insets			= new Insets(0, 0, 0, 0);
		m_panel.add(m_dash1, c);

		c.gridx				= 3;
		c.insets			= new Insets(0, 0, 0, 0);
		m_panel.add(m_key2, c);

		c.gridx				= 4;
		c.insets			= new Insets(0, 0, 0, 0);
		m_panel.add(m_dash2, c);

		c.gridx				= 5;
		c.insets			= new Insets(0, 0, 0, 0);
		m_panel.add(m_key3, c);

		c.gridx				= 6;
		c.gridy				= 1;
		c.insets			= new Insets(5, 5, 5, 0);
		m_panel.add(m_pasteButton, c);
	}

	/*----------------------------------------------------------------------*/
	/*--Private classes-------------------------------------------------*
	/*----------------------------------------------------------------------*/

	/**
	This action recognizes key and order numbers in pasted text and fills
	the matching fields.
	*/
	private class MultiFieldPaste extends DefaultEditorKit.PasteAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Any clipboard failure, including non-text contents, ends the paste silently and
			// leaves every field unchanged.
			try {
				// get item in user's paste buffer
				String data = (String)Toolkit.getDefaultToolkit().getSystemClipboard()
										.getContents(null).getTransferData(DataFlavor.stringFlavor);

				// search clipboard contents for key and order values and put
				// them into their respective text boxes if they conform to
				// their formatting rules
				Pattern pattern_orderNumber1 = Pattern.compile("(?i:Order Number:.*?)(\\w{6}(-\\w)?)(\\z|\\b)");
				// This matches the first word of exactly six word characters, optionally followed
				// by "-" and one more character. For example, "ABC123-X" yields "ABC123-X".
				Pattern pattern_orderNumber2 = Pattern.compile("(\\A|\\b)(\\w{6}(-\\w)?)(\\z|\\b)");
				// This matches three four-character groups joined by dashes. Groups 2 to 4 are the
				// parts, and group 1 only anchors the match to a word start.
				Pattern pattern_key = Pattern.compile("(\\A|\\b)(\\w{4})-(\\w{4})-(\\w{4})(\\z|\\b)");
				Matcher matcher_orderNumber1 = pattern_orderNumber1.matcher(data);
				Matcher matcher_orderNumber2 = pattern_orderNumber2.matcher(data);
				Matcher matcher_key = pattern_key.matcher(data);

				boolean found_orderNumber1 = matcher_orderNumber1.find();
				boolean found_orderNumber2 = matcher_orderNumber2.find();
				boolean found_key = matcher_key.find();

				// A labelled "Order Number:" match takes priority over a bare six-character word,
				// since a bare word could be any token in the pasted text. The key is filled
				// independently, so one paste can set the order number, the key, or both.
				if ( found_orderNumber1 || found_orderNumber2 || found_key ) {
					if ( found_orderNumber1 ) {
						// Because "(?i:...)" is a non-capturing group, group 1 here is the order
						// number itself, while the second pattern needs group 2 to skip its
						// leading anchor group.
						m_orderNumber.setText(matcher_orderNumber1.group(1));
					} else if ( found_orderNumber2 ) {
						m_orderNumber.setText(matcher_orderNumber2.group(2));
					}
					if ( found_key ) {
						m_key1.setText(matcher_key.group(2));
						m_key2.setText(matcher_key.group(3));
						m_key3.setText(matcher_key.group(4));
					}
				} else {
					// When no order or key is recognised, a paste from the button only beeps,
					// because there is no focused text selection to replace. A keyboard paste
					// falls back to inserting the raw text into the focused field.
					if ( m_pasteButtonClicked ) Toolkit.getDefaultToolkit().beep();
					else getFocusedComponent().replaceSelection(data);
				}
			} catch (Exception ex) {
				// clipboard errors are ignored
			}
		}
	}
}
