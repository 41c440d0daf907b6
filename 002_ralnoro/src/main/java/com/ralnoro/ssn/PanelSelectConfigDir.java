package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class builds a panel to prompt the user for their SAS Configuration
 * Directory and Configuration Level.
 * 
 */

public class PanelSelectConfigDir implements WizardPanelIface, ActionListener {

	/** The nls message resource bundle. */
	private SSNResource bundle = new SSNResource(com.ralnoro.ssn.PanelSelectConfigDir.class);

	private JPanel m_panel = new JPanel(new GridBagLayout());
	
	/* known config dirs option */
	private JRadioButton m_knownOption = null;
	private JTable m_configDirList = null;
	private JScrollPane m_listScrollPane = null;
	/* browse config dir option */
	private JRadioButton m_browseOption = null;
	private JLabel m_configDirLabel = null;
	private KitTextField m_configDir = null;
	private KitBrowseButton m_browseButton = null;
	private JLabel m_configLevLabel = null;
	private JComboBox m_configLev = null;
	
	private boolean m_panelLoaded = false;
	private String m_prevConfigDir = "";
	private ListTableModel m_listTableModel = null;
	private ArrayList<ListData> m_listData = new ArrayList<ListData>();

	/**
	 * Class constructor.
	 */

	public PanelSelectConfigDir() {
		// The registry list must be filled before initialize() builds the table, because the table
		// model reads m_listData for its row count.
		loadConfigDirs();
		// The widgets must exist before layoutWidgets() adds them to the panel.
		initialize();
		layoutWidgets();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#getPanel()
	 */

	public JPanel getPanel() {

		return m_panel;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#getHeader()
	 */

	public String getHeader() {

		return bundle.getString("PanelSelectConfigDir.Header.txt");
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#getHeaderDesc()
	 */

	public String getHeaderDesc() {

		return bundle.getString("PanelSelectConfigDir.HeaderDesc.txt");
	}

	/**
	 * Validate the data collected from the panel by checking to see if the entered
	 * SAS Configuration Directory and Configuration Level are valid. More specifically,
	 * the following criteria will be validated:
	 * 
	 * - Are the characters in the selected/entered directory valid for a path?
	 * - Is the selected/entered directory a valid SAS Configuration Directory?
	 * - Can the User write to the specified configuration directory?
	 * - Can the User write to the specified configuration level?
	 * - A SAS Configuration Directory exists at the location selected/entered.
	 * - Valid value selected from the available Configuration Levels.
	 */
	
	public boolean validateData() {
		
		boolean valid = true;
		String errMsg = null;
		String configDir = null;
		String configLev = null;
		JComponent focusObj = null;
		
		/* reset the flag; it is set below when a not yet existing configuration directory is accepted */
		Globals.g_cmtNewConfigDir = false;
		
		// A row picked from the known list skips the path, status-file, order and write checks
		// below. Those rows were already filtered in loadConfigDirs(), and only the user check at
		// the end still applies.
		if (m_knownOption.isSelected()) {
			
			/* retrieve the config dir and level from the registry data */
			int selectedRow = m_configDirList.getSelectedRow();
			
			// getSelectedRow() is -1 when no row is selected, and also when the list is empty.
			if (selectedRow > -1) {
				
				// Table rows map one-to-one onto m_listData because the model reads straight from
				// that list. Row order is the order loadConfigDirs() added them.
				ListData listData = m_listData.get(selectedRow);
				configDir = listData.getConfigDir();
				configLev = listData.getConfigLev();
			}
			else {
				
				valid = false;
				
				/* set the reason for the failure */
				if (Globals.g_quietMode) {
					Wizard.logResponseMissing(getHeader(), "CONFIGURATION_DIRECTORY");
				}
				else {
					errMsg = bundle.getString("PanelSelectConfigDir.NoConfigSelectedError.txt");
					focusObj = m_configDirList;
				}
			}
		}
		else {
			
			// The trimmed path is written back to the field, so the user sees and saves the same
			// value that was validated.
			configDir = Utils.trimTrailingSlashes(m_configDir.getText());
			// The level starts empty so the status-file path below is well formed even when the
			// level step fails.
			configLev = "";	   
			m_configDir.setText(configDir);
			
			if (configDir.length() == 0) {
				
				valid = false;
				
				/* set the reason for the failure */
				if (Globals.g_quietMode) {
					Wizard.logResponseMissing(getHeader(), "CONFIGURATION_DIRECTORY");
				}
				else {
					errMsg = bundle.messageString("Common.Error.RequiredField.txt", bundle.getString("PanelSelectConfigDir.DirFieldName.txt"));
					focusObj = m_configDir;
				}
			}
			
			if (valid) {
				
				if (m_configLev.getSelectedIndex() < 0) {
					
					valid = false;
					
					/* set the reason for the failure */
					if (Globals.g_quietMode) {
						Wizard.logResponseMissing(getHeader(), "CONFIGURATION_LEVEL");
					}
					else {
						errMsg = bundle.messageString("Common.Error.RequiredField.txt", bundle.getString("PanelSelectConfigDir.LevFieldName.txt"));
						focusObj = m_configLev;
					}
				}
				else {
				
					// The combo box items were loaded from Globals.g_configLevels in order, so a
					// combo index is also an index into that array.
					configLev = Globals.g_configLevels[m_configLev.getSelectedIndex()];
				}
			}
			
			if (valid) {
				
				/* on VMS, convert the entered path to a UNIX path */
				if (Utils.getOS() == Utils.OS_OPENVMS) {
					configDir = Utils.VMSToUnixPath(configDir);
				}
				
				// Character checking comes first. validatePath() and the file probes below only
				// ever see a path whose characters passed.
				if (Utils.pathContainsValidChars(configDir)) {
					
					valid = Utils.validatePath(configDir);
					
					if (!valid) {
						
						/* set the reason for the failure */
						if (Globals.g_quietMode) {
							Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_DIRECTORY", configDir, null);
						}
						else {					
							errMsg = bundle.messageString("Common.Error.InvalidField.txt", bundle.getString("PanelSelectConfigDir.DirFieldName.txt"));
							focusObj = m_configDir;
						}
					}
				}
				else {
					
					valid = false;
	
					/* set the reason for the failure */
					if (Globals.g_quietMode) {
						
						String quietMsg = null;
						
						// Code 1 gets the Windows character list and code 9 the Mac list. Any
						// other code gets the UNIX list, matching the message keys chosen below.
						if (Utils.getOS() == Utils.OS_WINDOWS) {
							quietMsg = "The following characters are invalid: / : * ? \" < > |";
						}
						else if (Utils.getOS() == Utils.OS_MAC) {
							quietMsg = "The following characters are invalid: \\ :";
						}
						else {
							quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
						}
						
						Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_DIRECTORY", configDir, quietMsg);
					}
					else {
						
						if (Utils.getOS() == Utils.OS_WINDOWS) {
							errMsg = bundle.messageString("Common.Error.InvalidChars.Windows.txt", bundle.getString("PanelSelectConfigDir.DirFieldName.txt"));
						}
						else if (Utils.getOS() == Utils.OS_MAC) {
							errMsg = bundle.messageString("Common.Error.InvalidChars.Mac.txt", bundle.getString("PanelSelectConfigDir.DirFieldName.txt"));
						}
						else {
							errMsg = bundle.messageString("Common.Error.InvalidChars.UNIX.txt", bundle.getString("PanelSelectConfigDir.DirFieldName.txt"));
						}

						focusObj = m_configDir;
					}
				}
			}
			
			if (valid) {
				
				/* check for a file where we know a config dir will have one */
				File statusFile = new File(Utils.joinPath(Utils.joinPath(configDir, configLev), "ConfigData", "status.xml"));

				valid = statusFile.isFile();
				
				if (!valid) {

					/* fall back to a status file in the Utilities directory */
					statusFile = new File(Utils.joinPath(Utils.joinPath(configDir, configLev), "Utilities", "status.xml"));
					valid = statusFile.isFile();
				}

				if (!valid) {

					// Only task 26 may name a directory with no status file. It is then treated as
					// new, and its properties are filled in after validation.
					if (Globals.g_cmtTask == 26) {

						/* for this task, accept a configuration directory that doesn't exist yet */
						valid = true;
						Globals.g_cmtNewConfigDir = true;
					}
					else {

						/* set the reason for the failure */
						if (Globals.g_quietMode) {
							Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_DIRECTORY", configDir, null);
						}
						else {					
							errMsg = bundle.messageString("Common.Error.InvalidField.txt", bundle.getString("PanelSelectConfigDir.DirFieldName.txt"));
							focusObj = m_configDir;
						}
					}
				}
				else if (!Globals.g_skipVerCheck) {

					/* verify that the config dir doesn't contain orders that weren't added into this SDM deployment */
					OrderData[] orderData = Globals.g_deploymentData.getOrders();
					ConfigStatus configStatus = null;

					/* load the status.xml contained in this Configuration Directory to compare its orders to the deployment's orders */
					try {

						// If the status file cannot be parsed, the error is logged and
						// configStatus stays null. The order check is then skipped and the
						// directory is still accepted.
						configStatus = new ConfigStatus(statusFile);
					}
					catch (Exception e) {

						Logging.logStackTrace(e);	   
					}

					if (configStatus != null) {

						ConfigStatus.StatusEntry[] entries = configStatus.getStatusEntries();
						ArrayList<String> missingOrders = new ArrayList<String>();
						boolean found = false;
						String order = null;

						for (int i = 0; i < entries.length; i++) {

							order = entries[i].getOrder();

							if (order != null) {

								// An order already in missingOrders is not looked up again, so
								// each missing order is reported once, however many entries carry
								// it.
								if (Utils.locInArrayList(missingOrders, order) == -1) {

									found = false;

									// Orders match without regard to case. The loop stops at the
									// first match.
									for (int j = 0; j < orderData.length && !found; j++) {

										if (order.equalsIgnoreCase(orderData[j].getOrder())) {

											found = true;
										}
									}

									if (!found) {

										// Every entry is still scanned after the first miss, so
										// the message lists all missing orders.
										valid = false;
										missingOrders.add(order);
									}
								}
							}
						}

						if (!valid) {

							// Orders are joined with ", " for the quiet-mode log and with newlines
							// for the dialog. For example, A and B become "A, B" or "A\nB".
							String orderList = "";

							for (int i = 0; i < missingOrders.size(); i++) {

								if (orderList.length() > 0) {

									if (Globals.g_quietMode) {
										orderList += ", ";
									}
									else {

										orderList += "\n";
									}
								}

								orderList += missingOrders.get(i);
							}

							if (Globals.g_quietMode) {
								Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_DIRECTORY", configDir, 
										"The specified configuration directory contains products configured from the following orders "
										+ "that were not added to this instance of the SAS Deployment Manager: " + orderList);
							}
							else { 

								errMsg = bundle.messageString("PanelSelectConfigDir.OrdersMissing.txt", orderList);
								focusObj = m_configDir;
							}
						}
					}
				}
			}
			
			if (valid) {
				
				/* the Configuration Directory must be writable by the current user */
				valid = Utils.canWriteToPath(configDir);
				
				if (!valid) {
					
					/* set the reason for the failure */
					if (Globals.g_quietMode) {
						Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_DIRECTORY", configDir, 
						"Insufficient permission to write to the Configuration Directory specified.");
					}
					else {
						errMsg = bundle.messageString("Common.Error.NoPermissions.txt", bundle.getString("PanelSelectConfigDir.DirFieldName.txt"));
						focusObj = m_configDir;
					}
				}
			}
			
			if (valid) {
				
				/* the Configuration Level directory must be writable by the current user */
				valid = Utils.canWriteToPath(Utils.joinPath(configDir, configLev));
				
				if (!valid) {
						
					/* set the reason for the failure */
					if (Globals.g_quietMode) {
						Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_LEVEL", configLev, 
						"Insufficient permission to write to the Configuration Level specified.");
					}
					else {
						errMsg = bundle.messageString("Common.Error.NoPermissions.txt", bundle.getString("PanelSelectConfigDir.LevFieldName.txt"));
						focusObj = m_configLev;
					}
				}
			}
		}
		
		if (valid) {
			
			/* check that the current user matches the user that last deployed to the associated SAS Home */
			valid = isValidUserID(Utils.joinPath(configDir, configLev));
		}
		
		if (valid) {
		
			/* save the option chosen */
			Globals.g_cmtConfigDir = Utils.joinPath(configDir, configLev);
			
			// Config data is cleared and reloaded only when the directory changes. Validating the
			// same directory again keeps the data gathered earlier.
			if (!m_prevConfigDir.equals(Globals.g_cmtConfigDir)) {
				
				/* clear the old config data */
				Globals.g_configData.clear();
				
				/* for this task, read in the status.xml file in this Configuration Directory */
				if ( Globals.g_cmtTask == 26) {
	
					try {
						// This reads from ConfigData only. The Utilities fallback used during
						// validation is not tried here.
						File statusFile = new File(Globals.g_cmtConfigDir, 
								Utils.joinPath("ConfigData", "status.xml"));
						Globals.g_configStatus = new ConfigStatus(statusFile);
					}
					catch (Exception e) {
					
						Logging.logStackTrace(e);
					}
				}
				
				// This is updated even if the status file failed to load, so the same directory
				// will not trigger a reload next time.
				m_prevConfigDir = Globals.g_cmtConfigDir;
			}
			
			// The flag is set only on the browse path for task 26. Rows from the known list always
			// leave it false.
			if (Globals.g_cmtNewConfigDir) {
				
				/* the directory doesn't exist yet, so set up its config data from the entered values */
				String configDirName = new File(configDir).getName();
				// The level number is the 1-based combo position modulo 10. Index 0 gives "1", and
				// index 9 gives "0".
				String levNum = Integer.toString((m_configLev.getSelectedIndex() + 1) % 10);
				
				Globals.g_configData.setProperty("config.dir.name", configDirName);
				Globals.g_configData.setProperty("config.home.dir", configDir);
				Globals.g_configData.setProperty("config.level.name", configLev);
				Globals.g_configData.setProperty("config.level.num", levNum);
			}
			
			// This is set on every successful validation, including for directories that are not
			// new.
			Globals.g_configData.setProperty("config.lev.utilities.dir", Utils.joinPath(configDir, configLev, "Utilities"));
		}
		else if (!Globals.g_quietMode) {

			// In quiet mode errMsg and focusObj are never set. Failures there are written to the
			// response log instead of a dialog.
			if (errMsg != null) {

				/* display a message describing the problem */
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg, bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
			}

			if (focusObj != null) {

				focusObj.requestFocus();
			}
		}
		
		return valid;
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#displayPanel()
	 */

	public boolean displayPanel() {
		
		// The panel is skipped entirely once the configuration directory has been set elsewhere.
		return !Globals.g_cmtConfigDirSet;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#getNextPanelID()
	 */

	public String getNextPanelID() {

		return "connection";
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#preShowUpdates()
	 */

	public void preShowUpdates(Wizard wizardFramework) {
		
		if (!m_panelLoaded) {
			
			// Response data, when present, picks the browse option. Otherwise the known-list
			// option is the default.
			if (!loadResponseData()) {
				
				/* no response data was loaded, so default to the known config dir option */
				m_knownOption.setSelected(true);
			}
			
			// A selected level guarantees a valid combo index for responseData() and
			// validateData() on the browse path.
			if (m_configLev.getSelectedIndex() < 0) {
				
				/* choose the first selection by default */
				m_configLev.setSelectedIndex(0);
			}
			
			// Widget enablement must follow the radio choice made just above.
			setRadioState();
			
			// The first known directory is preselected only when the list is not empty and nothing
			// is selected yet.
			if (m_configDirList.getSelectedRow() < 0 && m_configDirList.getRowCount() > 0) {
				
				/* choose the first selection by default */
				m_configDirList.setRowSelectionInterval(0, 0);
			}
			
			// Defaults are applied only on the first showing. Later showings keep the user's
			// choices.
			m_panelLoaded = true;
		}
		
		// Column 1 is the level column. It is resized on every showing so it fits its content, and
		// it can grow to at most twice its preferred width.
		TableColumn column = m_configDirList.getColumnModel().getColumn(1);
		int minWidth = Utils.getMinColumnWidth(m_configDirList, 1);
		int width = Utils.getPreferredColumnWidth(m_configDirList, 1);
		
        column.setMinWidth(minWidth);
        column.setPreferredWidth(width);
        column.setMaxWidth(width * 2);

        int rowHeight = Utils.getPreferredRowHeight(m_configDirList);
        
        // A non-positive height from the helper leaves the table's own row height in place.
        if (rowHeight > 0) {
        	
        	m_configDirList.setRowHeight(rowHeight);
        }
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#staticHeight()
	 */

	public boolean staticHeight() {

		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#getCancelMsg()
	 */

	public String getCancelMsg() {

		/* no cancel message for this panel */
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#initialFocus()
	 */

	public JComponent initialFocus() {

		return m_knownOption;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#silentEvent()
	 */

	public boolean silentEvent() {
		
		/* load the panel response data */
		boolean valid = loadResponseData();
		
		// Quiet mode validates only when both responses loaded. A missing response fails without
		// running the directory checks.
		if (valid) {
			
			/* validate the collected data */
			valid = validateData();
		}
		
		return valid;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#responseData()
	 */

	public String[] responseData() {
		
		String[] data = {
			"#CONFIGURATION_DIRECTORY=<full path>",
			" CONFIGURATION_DIRECTORY=",
			"#CONFIGURATION_LEVEL=<subdirectory>",
			" CONFIGURATION_LEVEL=",
		};
		
		// Before the panel has been shown, the template is returned with empty values.
		if (m_panelLoaded) {
			
			if (m_browseOption.isSelected()) {
				
				data[1] = " CONFIGURATION_DIRECTORY=" + m_configDir.getText();
				// The level is looked up by combo index, which preShowUpdates() keeps at 0 or
				// above.
				data[3] = " CONFIGURATION_LEVEL=" + Globals.g_configLevels[m_configLev.getSelectedIndex()];	   
			}
			else {
				
				/* retrieve the config dir and level from the registry data */
				int selectedRow = m_configDirList.getSelectedRow();
				
				if (selectedRow > -1) {
					
					ListData listData = m_listData.get(selectedRow);
					
					data[1] = " CONFIGURATION_DIRECTORY=" + listData.getConfigDir();
					data[3] = " CONFIGURATION_LEVEL=" + listData.getConfigLev();
				}
			}
		}
		
		return data;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#initializePanel()
	 */

	public void initializePanel() {

		/* nothing required here at this time */
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#backEvent()
	 */

	public void backEvent(String backPanelID) {
		
		/* nothing required here */
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#consoleEvent()
	 */

	public int consoleEvent() {
		
		int returnCode;
		// The order of this array sets the order of the console choices.
		JRadioButton[] options = {m_knownOption, m_browseOption};  

		/* allow selection of the operation type to be performed */
		returnCode = ConsoleMode.promptRadioButtons(options, null);
			
		if (returnCode > -1) {
				
			setRadioState();
			
			if (m_knownOption.isSelected()) {
				
				String[] cfgDirs = new String[m_listData.size()];
				
				for (int i = 0; i < m_listData.size(); i++) {
					
					// "~" separates the directory and level columns for the console prompt. The
					// header below uses the same separator.
					cfgDirs[i] = m_listData.get(i).getConfigDir() + "~" + m_listData.get(i).getConfigLev();
				}
				
				String header = bundle.getString("PanelSelectConfigDir.DirFieldName.txt") + "~" + bundle.getString("PanelSelectConfigDir.LevFieldName.txt"); 
				// The current row is passed as the default, or -1 when nothing is selected.
				returnCode = ConsoleMode.promptSingleChoice(cfgDirs, null, header, m_configDirList.getSelectedRow());
				
				if (returnCode > -1) {
					
					// The console choice index equals the table row, because both come from
					// m_listData in the same order.
					m_configDirList.setRowSelectionInterval(returnCode, returnCode);
				}
			}
			else if (m_browseOption.isSelected()) {
				
				returnCode = ConsoleMode.promptText(m_configDirLabel.getText(), m_configDir);
			}
		}
			
		return returnCode;
	}

	/**
	 * Loads in the response data values of the CONFIGURATION_DIRECTORY and
	 * CONFIGURATION_LEVEL options.  
	 * 
	 * @return True if the panel's response data is valid; false otherwise.
	 */
	
	private boolean loadResponseData() {
		
		/* initialize the return code */
		boolean valid = false;
		
		/* load in the CONFIGURATION_DIRECTORY response */
		String responseConfigDir = Wizard.getResponse("CONFIGURATION_DIRECTORY", null);
		
		if (responseConfigDir != null) {
			
			// A directory response alone makes the load succeed. A missing level fails it only in
			// quiet mode.
			valid = true;
			m_configDir.setText(responseConfigDir);
		}
		else if (Globals.g_quietMode) {
			
			Wizard.logResponseMissing(getHeader(), "CONFIGURATION_DIRECTORY");
		}
		
		/* load in the CONFIGURATION_LEVEL response */
		String responseConfigLev = Wizard.getResponse("CONFIGURATION_LEVEL", null);
		
		if (responseConfigLev != null) {
			
			boolean found = false;
			
			// Levels match without regard to case. The combo box takes the spelling stored in
			// Globals.g_configLevels.
			for (int i = 0; i < Globals.g_configLevels.length && !found; i++) {
				
				if (responseConfigLev.equalsIgnoreCase(Globals.g_configLevels[i])) {
					
					found = true;
					m_configLev.setSelectedIndex(i);
				}
			}
			
			// An unknown level is logged but does not change the return value. The combo box keeps
			// its previous selection.
			if (!found) {
				
				Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_LEVEL", responseConfigLev, null);
			}
		}
		else if (Globals.g_quietMode) {
			
			valid = false;
			Wizard.logResponseMissing(getHeader(), "CONFIGURATION_LEVEL");
		}
		
		// Loaded responses always describe a typed path, so they select the browse option.
		if (valid) {
			
			/* response data selects the browse option */
			m_browseOption.setSelected(true);
		}
		
		return valid;
	}

	/**
	 * Builds the graphical components displayed in this panel.
	 */

	private void initialize() {

		String mtxt = bundle.getString("PanelSelectConfigDir.KnownConfigDir.txt");
		m_knownOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt)); 
		m_knownOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_knownOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		/* derive a visual cue that indicates that this choice has been selected */
		Font optionFont = m_knownOption.getFont();
		// Both radio labels are bold as a visual cue for the choice.
		m_knownOption.setFont(optionFont.deriveFont(Font.BOLD));
		
		m_listTableModel = new ListTableModel();
		m_configDirList = new JTable(m_listTableModel);

		m_configDirList.setRowSelectionAllowed(true);
		m_configDirList.setColumnSelectionAllowed(false);
		// Single selection keeps getSelectedRow() pointing at the one directory being used.
		m_configDirList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_configDirList.getTableHeader().setResizingAllowed(true);
		// Columns cannot be reordered, so column index 1 in preShowUpdates() is always the level
		// column.
		m_configDirList.getTableHeader().setReorderingAllowed(false);
		m_configDirList.getColumnModel().getColumn(ListTableModel.TABLE_COLUMN_DIR).setCellRenderer(new StringCellRenderer());
		m_configDirList.getColumnModel().getColumn(ListTableModel.TABLE_COLUMN_LEV).setCellRenderer(new StringCellRenderer());

		m_configDirList.addKeyListener(new KeyListener() {
			
			public void keyPressed(KeyEvent e) {
				
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					
					// Enter is passed on to the table's parent instead of being handled only by
					// the table.
					m_configDirList.getParent().dispatchEvent(e);
				}	
			}
			
			public void keyReleased(KeyEvent e) {
				
				/* no action here */
			}
			
			public void keyTyped(KeyEvent e) {
				
				/* no action here */
			}
		});
		
		m_listScrollPane = new JScrollPane(m_configDirList);

		mtxt = bundle.getString("PanelSelectConfigDir.BrowseConfigDir.txt");
		m_browseOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_browseOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_browseOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		/* derive a visual cue that indicates that this choice has been selected */
		optionFont = m_browseOption.getFont();
		m_browseOption.setFont(optionFont.deriveFont(Font.BOLD));
		
		m_configDir = new KitTextField();    
		mtxt = bundle.getString("PanelSelectConfigDir.ConfigDirLabel.txt");
		m_configDirLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_configDirLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_configDirLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_configDirLabel.setLabelFor(m_configDir);
		
		mtxt = bundle.getString("Common.Browse1.txt");
		// The browse button writes its chosen path into m_configDir. It is limited to directories
		// just below.
		m_browseButton = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), "", 0, m_configDir);
		m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_browseButton.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		m_configLev = new JComboBox<String>();

		loadComboBox();

		/* size the combo box to fit a configuration level name */
		m_configLev.setPrototypeDisplayValue("Lev0 ");

		mtxt = bundle.getString("PanelSelectConfigDir.ConfigLevLabel.txt");
		m_configLevLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_configLevLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_configLevLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_configLevLabel.setLabelFor(m_configLev);

		// The group makes the two options mutually exclusive.
		ButtonGroup group = new ButtonGroup();
		group.add(m_knownOption);
		group.add(m_browseOption);
		
		/* add needed listeners */
		m_knownOption.addActionListener(this);
		m_browseOption.addActionListener(this);
	}

	/**
	 * Populates the Configuration Level combo box with the known
	 * configuration levels.
	 */

	private void loadComboBox() {

		// Clearing first makes this safe to call again without duplicate levels.
		m_configLev.removeAllItems();

		for (int i = 0; i < Globals.g_configLevels.length; i++) {
			m_configLev.addItem(Globals.g_configLevels[i]);
		}
	}

	/**
	 * Lays out the components of the panel using the GridBag layout manager.
	 */

	private void layoutWidgets() {

		// build the layout based on the grid bag constraints defined for this
		// panel

		GridBagConstraints c = new GridBagConstraints();

		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_knownOption, c);
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 20, 5, 0);
		// This is the only row with weighty 1.0, so the list takes all extra vertical space.
		m_panel.add(m_listScrollPane, c);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 5, 0);
		m_panel.add(m_browseOption, c);
		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 20, 5, 0);
		m_panel.add(m_configDirLabel, c);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 20, 0, 0);
		m_panel.add(m_configDir, c);
		
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 5, 0, 0);
		m_panel.add(m_browseButton, c);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 20, 5, 0);
		m_panel.add(m_configLevLabel, c);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		// NONE keeps the combo box at its prototype width instead of stretching across the row.
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 20, 0, 0);
		m_panel.add(m_configLev, c);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#getHelpTopic()
	 */

	public String getHelpTopic() {

		// This is the simple class name, for example "com.ralnoro.ssn.PanelSelectConfigDir" gives
		// "PanelSelectConfigDir".
		return (getClass().getName().substring((getClass().getPackage().getName()).length() + 1, getClass().getName().length()));
	}

	/**
	 * Both radio buttons share this handler, so the enabled widgets follow whichever is chosen.
	 */
	public void actionPerformed(ActionEvent e) {
		
		Object obj = e.getSource();
		
	    if (obj == m_knownOption || obj == m_browseOption) {
	    	
	    	setRadioState();
	    }
	}
	
	/**
	 * Fills the known-directory list from the deployment registry, adding one row for each
	 * registered directory and level pair that has ConfigData/status.xml. A directory with several
	 * such levels gives several rows. Any exception is logged and leaves the rows added so far.
	 */
	private void loadConfigDirs() {
		
		m_listData.clear();
		RegistryAccess regAccess = null;
        
        try {
        	
        	File deployRegJar = new File(Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"), "sas.tools.deploymntreg.jar");
            regAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
           
            if (regAccess != null && regAccess.open()) {
            	
		        String[] configDirs = regAccess.getConfigLocs();
		        
		        if (configDirs != null && configDirs.length > 0) {
		        	
		        	for (int i = 0; i < configDirs.length; i++) {
		        		
		        		/* make sure this config dir has a configuration level */
		        		for (int j = 0; j < Globals.g_configLevels.length; j++ ) {
		        			
		        			File fullDir = new File(configDirs[i], Globals.g_configLevels[j]);
		        			
		        			if (fullDir.isDirectory()) {
		        				
		        				/* check for a file where we know a config dir will have one */
		        				File statusFile = new File(Utils.joinPath(fullDir.toString(), "ConfigData"), "status.xml");
		        				
		        				if (statusFile.isFile()) {
		        					
		        					m_listData.add(new ListData(configDirs[i], Globals.g_configLevels[j]));
		        				}
		        			}
		        		}
		        	}
		        }
            }
        }
        catch(Exception e) {
        	
        	Logging.logStackTrace(e);
        }
        finally {
        	
        	// The registry is closed whether or not open() succeeded or an exception was thrown.
        	if (regAccess != null) 
        		regAccess.close();
        }
	}
	
	/**
	 * Only the widgets of the selected option are enabled. The values in the other option are kept
	 * but ignored by validateData().
	 */
	private void setRadioState() {
		
		/* enable the list of known config dirs when that option is selected */
		m_configDirList.setEnabled(m_knownOption.isSelected());

		/* enable the browse widgets when that option is selected */
		m_configDirLabel.setEnabled(m_browseOption.isSelected());
		m_configDir.setEnabled(m_browseOption.isSelected());
		m_browseButton.setEnabled(m_browseOption.isSelected());
		m_configLevLabel.setEnabled(m_browseOption.isSelected());
		m_configLev.setEnabled(m_browseOption.isSelected());
	}
	
	/**
	 * Returns true if the User ID used for this deployment matches the one that last
	 * deployed to the SAS Home location, or if a mismatch is allowed.
	 * 
	 * @param configDir - The selected Configuration Directory.
	 * @return True if the current User ID is acceptable for the specified Configuration
	 * Directory; false otherwise.
	 */
	
	private boolean isValidUserID(String configDir) {
		
		/* initialize the return code */
		boolean valid = true;
		
		// The user check is skipped only when both record mode and record-only are set.
		if (!Globals.g_recordMode || !Globals.g_recordOnly) {
		
			/* unless only recording, make sure the User ID used in this deploy matches the User ID that last
			 * deployed to the SAS Home location */
			String user = null;
	
			if (Utils.getOS() == Utils.OS_WINDOWS) {
				
				// On Windows (code 1) the user is compared in the form DOMAIN\name.
				user = Utils.getUserDomain() + "\\" + System.getProperty("user.name");
			}
			else {
				
				user = System.getProperty("user.name");
			}
			
			String lastUser = null;
			RegistryAccess registryAccess = null;
			
	        try {
	        	
	        	File deployRegJar = new File(Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"), "sas.tools.deploymntreg.jar");
	            registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());

	            if (registryAccess != null && registryAccess.open()) {
					
			        /* retrieve the last install user recorded in the deployment registry */
			        lastUser = registryAccess.getInstallUser();
	            }
	        }
	        catch(Exception e) {
	        	
	        	Logging.logStackTrace(e);
	        }
	        finally {
	        	
	        	if (registryAccess != null) {
	        	
	        		registryAccess.close();
	        		registryAccess = null;
	        	}
	        }
	        
			// If either user is unknown, including when the registry could not be read, the check
			// passes.
			if (user != null && lastUser != null && !user.equals(lastUser)) {
				
				Logging.log.warning("The current user (" + user + ") is not the same user that last deployed to the SAS Home location associated "
						                + "with the specified configuration directory: " + lastUser);
				
				/* unless the admin check is skipped, on platforms other than Windows and VMS the same user must deploy */
				if (!Globals.g_skipAdminCheck && Utils.getOS() != Utils.OS_WINDOWS && Utils.getOS() != Utils.OS_OPENVMS) {
					
					valid = false;
					
					/* log the problem */
					if (Globals.g_quietMode) {
						
						Wizard.logResponseInvalid(getHeader(), "CONFIGURATION_DIRECTORY", configDir, "The current user (" + user + ") is not " +
								"the same user that last deployed to the SAS Home location associated with the specified configuration directory: " + lastUser);
					}
			        else {
			        	
			        	CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.messageString("PanelSelectConfigDir.SASUserMsg.txt", user, lastUser), 
			        			bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
			        }
				}
			}
		}
		
		return valid;
	}
	
	
	/**
	 * Read-only table model with one row per m_listData entry and two string columns, directory
	 * and level.
	 */
	private class ListTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1378567483163982244L;
		
	    public static final int TABLE_COLUMN_DIR = 0;
	    public static final int TABLE_COLUMN_LEV = 1;

		private String[] m_columnNames;
		
		public ListTableModel() {

			m_columnNames = new String[2];
			m_columnNames[TABLE_COLUMN_DIR] = bundle.getString("PanelSelectConfigDir.DirFieldName.txt");
			m_columnNames[TABLE_COLUMN_LEV] = bundle.getString("PanelSelectConfigDir.LevFieldName.txt");			
		}
		
		public int getColumnCount() {
			return m_columnNames.length;
		}
		
		public String getColumnName(int index) {
			return m_columnNames[index];
		}
		
	    public Class getColumnClass(int index) {
	    	
	    	return String.class;
	    }
	    
	    public int getRowCount() {
	    	
	    	int count = 0;
	    	
	    	// This guards the call made while the field initializers run, before m_listData is
	    	// assigned.
	    	if (m_listData != null) {
	    		
	    		count = m_listData.size();
	    	}

	    	return count;
	    }

		public Object getValueAt(int rowIndex, int columnIndex) {
		
			Object value = null;
			ListData data = m_listData.get(rowIndex);
			
			// Any column other than the two defined returns null, which the renderer shows as
			// empty text.
			if (data != null) {
				
				if (columnIndex == TABLE_COLUMN_DIR) {
					
					value = data.getConfigDir();
				}
				else if (columnIndex == TABLE_COLUMN_LEV) {
					
					value = data.getConfigLev();
				}
			}
				
			return value;
		}
		
	    public boolean isCellEditable(int rowIndex, int columnIndex) {
	    	
	    	return false;
	    }
	    
	   	public void setValueAt(Object value, int rowIndex, int columnIndex) {
	    	
	   		/* no action required for read only table */
	    }
	};
	
	
	private class StringCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -1403337703273209259L;

		/**
		 * Null values show as empty text. Colors are set only for non-null values, so a null cell
		 * keeps the colors from the previous cell rendered.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			if (value == null) {
				
				setText("");
			} 
			else {
				
				setText(value.toString());
				
				if (isSelected) {
					
					setForeground(table.getSelectionForeground());
					setBackground(table.getSelectionBackground());
				} 
				else {
					setForeground(table.getForeground());
					setBackground(table.getBackground());
				}
			}
	        
	        return this;
		}
	}
	
	/**
	 * One directory and level pair as found in the registry. The pair is fixed once created.
	 */
	private class ListData {
		
		private String m_configDir = null;
		private String m_configLev = null;
		
		public ListData(String configDir, String configLev) {
			
			m_configDir = configDir;
			m_configLev = configLev;
		}
		
		public String getConfigDir() {
			
			return m_configDir;
		}
		
		public String getConfigLev() {
			
			return m_configLev;
		}
	}
}
