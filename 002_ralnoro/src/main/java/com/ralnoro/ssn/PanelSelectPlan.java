package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This wizard panel is used to select the deployment plan. The user can either
 * specify the location of a custom deployment plan (a browse button aids in
 * locating the file) or pick one of the standard deployment plans found in the
 * order's sample plans directory.
 */
public class PanelSelectPlan extends Object implements WizardPanelIface, WizardCallbackIface, ActionListener
{
	// Constants
	private final String RESPONSE_CUSTOMIZED = "customized";
	private final String RESPONSE_STANDARD = "standard";

	// Localizable resources
	/** Bundle used for localizable resources */
	private SSNResource bundle = new SSNResource(PanelSelectPlan.class);

	// Default look for all wizard panels
	/** Main wizard panel. */
	private JPanel m_panel = new JPanel(new GridBagLayout());

	/** Option to allow installation from a custom deployment plan. */
	private JRadioButton m_customOption = null;

	/** Text field holding the location of the custom plan. */
	private KitTextField m_planDir = null;

	/** Browse button used to locate the custom plan. */
	private KitBrowseButton m_browseButton = null;

	/** Option to allow installation from a deployment plan template. */
	private JRadioButton m_standardOption = null;

	/** Contains information about the selected plan */
	private JEditorPane m_planInfo = null;

	/** Contains customized description */
	private JTextArea m_listDesc = null;

	/** Scroll pane around the plan information. */
	private JScrollPane m_scrollPane = null;

	/** Keeps track of whether panel has been loaded or not */
	private boolean m_panelLoaded = false;

	/** Holds the last order we loaded. */
	private String m_lastOrder = "";

	/** Contains the location of the last loaded plan */
	private String m_loadedPlan = "";

	/** Contains the name of the selected standard plan. */
	private String m_selectedPlan = null;

	/** Button to open advanced search dialog. */
	private JButton advSearchButton = null;

	/** Map of all standard plans and their attributes. */
	private Map<String, StandardDeploymentPlan> stdPlansMap = new TreeMap<String, StandardDeploymentPlan>();

	/** Holds the machine counts for the included plans. */
	private SortedSet<String> machineCounts = new TreeSet<String>();

	/** ComboBox used to display list of standard deployment plans. */
	private StandardPlanComboBox m_combo = null;

	/**
	 * Default constructor.
	 */
	public PanelSelectPlan()
	{
		super();
		initialize();
		layoutWidgets();
	}

	/**
	 * Return the JPanel component for this panel.
	 * 
	 * @return A Java Panel object.
	 */
	@Override
	public JPanel getPanel()
	{
		return (m_panel);
	}

	/**
	 * Return the header (i.e. a small title of the panel) for this panel.
	 * 
	 * @return The panel's header string.
	 */
	@Override
	public String getHeader()
	{
		return bundle.getString("PanelSelectPlan.Header.txt");
	}

	/**
	 * Return the header description (i.e. a description of the panel) for this
	 * panel.
	 * 
	 * @return The panel's header description string.
	 */
	@Override
	public String getHeaderDesc()
	{
		return (bundle.getString("PanelSelectPlan.HeaderDesc.txt"));
	}

	// --------------------------------------------------------------------------
	// Following methods are implemented by WizardPanelIface.
	// --------------------------------------------------------------------------
	/**
	 * Validate that the selected plan is valid.
	 * 
	 * @return Whether the data is valid or not.
	 */
	@Override
	public boolean validateData()
	{
		boolean valid = true;
		String quietMsg = null;
		String errorMsg = null;

		boolean samplePlan = false;
		String planPath = "";
		try
		{
			// In standard mode the path comes from the selected combo item, so an empty combo
			// fails here and is caught as a bad plan.
			if (m_standardOption.isSelected())
			{
				samplePlan = true;
				StandardDeploymentPlan planInfo = m_combo.getSelectedItem();
				planPath = planInfo.getPathOnDisk();
			}
			else
			{
				// The trimmed path is written back to the field. This fires the document listener
				// and refreshes the plan details.
				planPath = m_planDir.getText().trim();
				m_planDir.setText(planPath);
			}
			// Check for invalid chars
			// Cannot contain any of the following characters.
			if (!Utils.pathContainsValidChars(planPath))
			{
				valid = false;
				if (Globals.g_quietMode)
				{
					if (Utils.getOS() == Utils.OS_WINDOWS)
					{
						// / : * ? " < > |
						quietMsg = "The following characters are invalid: / : * ? \" < > |";
					}
					else if (Utils.getOS() == Utils.OS_MAC)
					{
						// \ :
						quietMsg = "The following characters are invalid: \\ :";
					}
					else
					{
						// <space> % * " & ? : < > \ | ( )
						quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
					}
				}
				else
				{
					if (Utils.getOS() == Utils.OS_WINDOWS)
					{
						errorMsg = bundle.messageString("Common.Error.InvalidChars.Windows.txt", bundle.getString("PanelSelectPlan.FieldName.txt"));
					}
					else if (Utils.getOS() == Utils.OS_MAC)
					{
						errorMsg = bundle.messageString("Common.Error.InvalidChars.Mac.txt", bundle.getString("PanelSelectPlan.FieldName.txt"));
					}
					else
					{
						errorMsg = bundle.messageString("Common.Error.InvalidChars.UNIX.txt", bundle.getString("PanelSelectPlan.FieldName.txt"));
					}
				}
			}
			if (valid)
			{
				Plan plan = new Plan(planPath);
				String version = null;
				// match plan version with order data version
				OrderData orderData = Globals.g_deploymentData.getOrder(Globals.g_order);
				String[] setnumids = orderData.getSetnumids();
				// pick the version of the first SAS (or untyped) setnumid
				for (int i = 0; version == null && i < setnumids.length; i++)
				{
					String sidType = orderData.getSidType(setnumids[i]);
					if ("".equals(sidType) || "SAS".equals(sidType))
						version = orderData.getSidVersion(setnumids[i]);
				}
				String planver = plan.getProperty("SasVersion");
				if (planver == null)
				{
					// plans without a "SasVersion" property are treated as 9.2
					planver = "9.2";
				}
				// The comparison ignores case. A plan with no SasVersion property is compared as
				// "9.2", so such a plan only passes for a 9.2 order.
				if ((version != null) && (!version.equalsIgnoreCase(planver)))
				{
					if (!Globals.g_quietMode)
					{
						errorMsg = bundle.messageString("PanelSelectPlan.mismatchPlan.txt", planver, version);
					}
					else
					{
						quietMsg = "The specified deployment plan is intended for use " + "with a version " + planver
								+ " order, but the current order is version " + version + " Please use a deployment plan " + "created for version "
								+ version + ".";
					}
					valid = false;
				}

				// Save plan globally if operation is valid; in mode 3 no machine panel follows, so
				// the plan's products are loaded here
				if (valid)
					Globals.g_plan = plan;
				if (valid && Globals.g_mode == Globals.MODE_PERSONAL_DVD)
					StaticMethods.loadPlan(plan);
			}
		}
		catch (Exception e)
		{
			if (!Globals.g_quietMode)
				errorMsg = bundle.getString("PanelSelectPlan.BadPlan.txt");
			valid = false;
		}

		// Save custom plan location to a file (user preference file) for later
		// retrieval.
		// This data will be used for the browse function - if available.
		if (valid)
		{
			if (!Globals.g_quietMode)
			{
				// The preference is saved from the text field even when a standard plan was
				// chosen, so LastProjDir keeps the last custom path the user typed.
				Globals.g_wizardData.setPreference("LastProjDir", m_planDir.getText());
				Globals.g_wizardData.setPreference("SampleSelectedPlan", samplePlan);
			}
		}
		else
		{
			if (Globals.g_quietMode)
			{
				String field = null;
				String value = null;
				// In quiet mode the invalid response is logged under the key matching the chosen
				// plan type, with the value the user supplied.
				if (samplePlan)
				{
					field = "STANDARD_PLAN_NAME";
					StandardDeploymentPlan selected = m_combo.getSelectedItem();
					value = (selected != null) ? selected.getName() : m_selectedPlan;
				}
				else
				{
					field = "CUSTOMIZED_PLAN_PATH";
					value = planPath;
				}
				Wizard.logResponseInvalid(getHeader(), field, value, quietMsg);
			}
			else if (errorMsg != null)
			{
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errorMsg, bundle.getString("Common.Warning.txt"),
						2);
			}
		}
		logPlanInfo("validateData");
		return (valid);
	}

	private void logPlanInfo(String method)
	{
		String globalPlan = null;
		if (Globals.g_plan != null)
			globalPlan = Globals.g_plan.getName();
		Logging.log.info("After " + method + " select standard plan is " + m_selectedPlan + "; custom plan path is " + " Globals.g_plan is " + globalPlan);
	}

	/**
	 * Part of the navigation routing process for the wizard framework.
	 * 
	 * @return Always true.
	 */
	@Override
	public boolean displayPanel()
	{
		return (true);
	}

	/**
	 * Based on the wizard mode, it is determined what panel to go next.
	 * 
	 * @return PanelID for next panel.
	 */
	@Override
	public String getNextPanelID()
	{
		String panelID = null;
		// Mode 3 goes on to the system check. Every other mode continues to machine
		// selection.
		if (Globals.g_mode == Globals.MODE_PERSONAL_DVD)
			panelID = "systemcheck";
		else
			panelID = "machine";
		return (panelID);
	}

	/**
	 * Not used by this panel.
	 */
	@Override
	public void initializePanel()
	{
	}

	/**
	 * Used to update certain user interface components before displaying panel
	 * to user.
	 * 
	 * @param wizardFramework
	 *            The wizard.
	 */
	@Override
	public void preShowUpdates(Wizard wizardFramework)
	{
		// Load information once from file since the media may have changed
		// or the currentOrder may have changed.
		if (!m_lastOrder.equalsIgnoreCase(Globals.g_order))
		{
			if (!m_panelLoaded)
			{
				loadResponseData();

				// Fallback order for the custom path: response file, then the LastProjDir
				// preference, then plan_files under the startup location when that folder exists.
				if (m_planDir.getText().length() == 0)
				{
					m_planDir.setText(Globals.g_wizardData.getPreference("LastProjDir", ""));
				}

				if (m_planDir.getText().length() == 0)
				{
					File plan_files = new File(Globals.g_startupLocation, "plan_files");
					if (plan_files.isDirectory())
					{
						m_planDir.setText(plan_files.getAbsolutePath());
					}
				}
				m_panelLoaded = true;
			}
			// The combo is reloaded before setRadioState so that updateTextArea sees the new
			// selection.
			loadComboBox();
			setRadioState();
			m_panel.validate();
			m_lastOrder = Globals.g_order;
		}
	}

	/**
	 * @return false so panel is re-sized properly.
	 */
	@Override
	public boolean staticHeight()
	{
		return (false);
	}

	@Override
	public String getCancelMsg()
	{
		return null;
	}

	@Override
	public JComponent initialFocus()
	{
		JComponent focus = null;
		// Focus goes to whichever radio button is currently selected.
		if (m_customOption.isSelected())
		{
			focus = m_customOption;
		}
		else
		{
			focus = m_standardOption;
		}
		return focus;
	}

	/**
	 * Method used when user is going backwards through wizard panels.
	 * 
	 * @param backPanelID
	 *            ID assigned to this panel.
	 */
	@Override
	public void backEvent(String backPanelID)
	{
		Globals.g_plan = null;
	}

	/**
	 * This is called to allow setting of the property file information silently.
	 * It uses the same process of standard validation.
	 * 
	 * @return Result of the validation for this panel.
	 */
	@Override
	public boolean silentEvent()
	{
		// A missing or invalid PLAN_TYPE makes this return false outside quiet mode, and
		// validation is skipped.
		boolean valid = loadResponseData();
		if (valid)
		{
			loadComboBox();
			valid = validateData();
		}
		return (valid);
	}

	@Override
	public int consoleEvent()
	{
		JRadioButton[] options = { m_customOption, m_standardOption };
		int returnCode = ConsoleMode.promptRadioButtons(options, null);
		if (returnCode > -1)
		{
			setRadioState();
			if (m_customOption.isSelected())
			{
				returnCode = ConsoleMode.promptText(bundle.getString("PanelSelectPlan.CustomLabel.txt"), m_planDir);
			}
			else if (m_standardOption.isSelected())
			{
				returnCode = ConsoleMode.promptComboBox(m_combo);
			}
		}
		return returnCode;
	}

	@Override
	public String[] responseData()
	{
		// Returns null when recording in quiet mode, so no response lines are written for this
		// panel.
		if ((Globals.g_quietMode) && (Globals.g_recordMode))
			return null;

		// Entries alternate between a comment line and a value line. Indexes 1, 3 and 5 are the
		// values filled in below.
		String[] data = { "#PLAN_TYPE=customized/standard", // comment
				" PLAN_TYPE=customized", // default value
				"#CUSTOMIZED_PLAN_PATH=<full path - only if PLAN_TYPE=customized>", // comment
				" CUSTOMIZED_PLAN_PATH=", // value
				"#STANDARD_PLAN_NAME=<standard plan name - only if PLAN_TYPE=standard>", // comment
				" STANDARD_PLAN_NAME=" // value
		};
		// Before the panel is loaded the defaults are written unchanged: customized with empty
		// values.
		if (m_panelLoaded)
		{
			if (m_standardOption.isSelected())
			{
				data[1] = " PLAN_TYPE=standard";
				data[5] += m_combo.getSelectedItem().getName();
			}
			else
			{
				data[3] += m_planDir.getText();
			}
		}

		return (data);
	}

	// --------------------------------------------------------------------------
	// Utility methods used to handle inner widgets.
	// --------------------------------------------------------------------------
	/**
	 * Routine which populates local data structure. Data was obtained from
	 * response file, silent file, or user input.
	 * 
	 * @return Whether all required data has been set.
	 */
	private boolean loadResponseData()
	{
		boolean valid = false;
		// Data obtained via response file

		String responseType = Wizard.getResponse("PLAN_TYPE", null);
		// An unrecognised PLAN_TYPE leaves valid false and keeps the radio selection from the
		// CustomPlan preference.
		if (responseType != null)
		{
			if (responseType.equalsIgnoreCase(RESPONSE_CUSTOMIZED))
			{
				valid = true;
				m_customOption.setSelected(true);
			}
			else if (responseType.equalsIgnoreCase(RESPONSE_STANDARD))
			{
				valid = true;
				m_standardOption.setSelected(true);
			}
			else
			{
				// PLAN_TYPE is invalid
				if (Globals.g_quietMode)
				{
					Wizard.logResponseInvalid(getHeader(), "PLAN_TYPE", responseType, null);
				}
			}
		}
		else
		{
			if (Globals.g_quietMode)
			{
				// PLAN_TYPE is missing. Set default selection. Do not fail
				Logging.log.fine("Missing PLAN_TYPE. Set default PLAN_TYPE to custom.");

				// With PLAN_TYPE missing in quiet mode, the standard option is the one selected.
				valid = true;
				// default selection is the standard option
				m_standardOption.setSelected(true);
			}
		}

		String responsePath = Wizard.getResponse("CUSTOMIZED_PLAN_PATH", null);
		if (responsePath != null && responsePath.length() != 0)
		{
			m_planDir.setText(responsePath);
		}
		else
		{
			// The custom path fallback applies only in quiet mode with the custom option selected.
			// Any other combination leaves the field unchanged and valid untouched.
			if (Globals.g_quietMode && m_customOption.isSelected())
			{
				valid = false;
				String planpath = Globals.g_wizardData.getPreference("LastProjDir", "");
				// fall back to the last used plan location, then to the
				// plan_files folder in the startup location
				if (Utils.validatePath(planpath))
				{
					valid = true;
					m_planDir.setText(planpath);
				}
				else
				{
					planpath = Utils.joinPath(Globals.g_startupLocation, "plan_files");
					if (Utils.validatePath(planpath))
					{
						valid = true;
						m_planDir.setText(planpath);
					}
					else
					{
						Wizard.logResponseMissing(getHeader(), "CUSTOMIZED_PLAN_PATH");
					}
				}
			}
		}

		String responseName = Wizard.getResponse("STANDARD_PLAN_NAME", null);
		if (responseName != null)
		{
			// The name is only remembered here. loadComboBox selects the matching item by a
			// case-insensitive comparison.
			m_selectedPlan = responseName;
		}
		else
		{
			if (Globals.g_quietMode && m_standardOption.isSelected())
			{
				// we are in quietmode and default planType is standard
				if (m_combo.getItemCount() > 0)
				{
					m_combo.setSelectedIndex(0);
					m_selectedPlan = m_combo.getSelectedItem().getName();
				}
				valid = true;
			}
		}

		logPlanInfo("loadResponseData");

		return (valid);
	}

	/**
	 * Initialize various components.
	 */
	private void initialize()
	{
		// Initialize inner components
		// List providing details about contents of a plan
		m_planInfo = new JEditorPane();
		m_scrollPane = new JScrollPane(m_planInfo);

		// ComboBox used to display list of standard deployment plans
		m_combo = new StandardPlanComboBox();

		m_planDir = new KitTextField();
		// Every edit to the field calls updateTextArea through this listener.
		m_planDir.getDocument().addDocumentListener(new TextChangeListener());

		// Listed instructions for text contents
		m_listDesc = new JTextArea(bundle.getString("PanelSelectPlan.ListDesc.txt"));

		m_listDesc.setEditable(false);
		m_listDesc.setFocusable(false);
		m_listDesc.setLineWrap(false);
		m_listDesc.setOpaque(false);

		// Allow user to specify location via button call
		String labelText = bundle.getString("Common.Browse2.txt");
		m_browseButton = new KitBrowseButton(Util.getLabelWithoutMnemonic(labelText), "", 0, m_planDir);
		m_browseButton.setMnemonic(Util.getDisplayedMnemonic(labelText));
		m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(labelText));
		m_browseButton.setCallbackPanel(this);

		// Button used to open the advanced search dialog
		labelText = bundle.getString("PanelSelectPlan.AdvSearchButton.txt");
		advSearchButton = new JButton(Util.getLabelWithoutMnemonic(labelText));
		advSearchButton.setMnemonic(Util.getDisplayedMnemonic(labelText));
		advSearchButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(labelText));
		advSearchButton.setActionCommand("launchAdvancedPlanSelectionDialog");
		advSearchButton.addActionListener(this);

		m_planInfo.setOpaque(false);
		m_planInfo.setEditable(false);
		m_planInfo.setContentType("text/html");

		labelText = bundle.getString("PanelSelectPlan.CustomOption.txt");
		m_customOption = new JRadioButton(Util.getLabelWithoutMnemonic(labelText));
		m_customOption.setMnemonic(Util.getDisplayedMnemonic(labelText));
		m_customOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(labelText));
		Font optionFont = m_customOption.getFont();
		m_customOption.setFont(optionFont.deriveFont(Font.BOLD));
		// Both radio buttons read the same preference with the same default, so exactly one starts
		// selected. The ButtonGroup then keeps them exclusive.
		m_customOption.setSelected(Globals.g_wizardData.getPreference("CustomPlan", true));

		labelText = bundle.getString("PanelSelectPlan.TemplateOption.txt");
		m_standardOption = new JRadioButton(Util.getLabelWithoutMnemonic(labelText));
		m_standardOption.setMnemonic(Util.getDisplayedMnemonic(labelText));
		m_standardOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(labelText));
		optionFont = m_standardOption.getFont();
		m_standardOption.setFont(optionFont.deriveFont(Font.BOLD));
		m_standardOption.setSelected(!Globals.g_wizardData.getPreference("CustomPlan", true));

		ButtonGroup group = new ButtonGroup();
		group.add(m_customOption);
		group.add(m_standardOption);

		m_combo.addActionListener(this);
		m_customOption.addActionListener(this);
		m_standardOption.addActionListener(this);
	}

	/**
	 * Arrange the data entry fields on the panel.
	 */
	private void layoutWidgets()
	{
		GridBagConstraints c = new GridBagConstraints();

		// Initial display
		// Line #1 (row y = 0)
		// columns x = 0 - 1 (panel objects span 2 columns)
		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 5, 0);
		m_panel.add(m_customOption, c);

		// Line #2 (row y = 1)
		// columns x = 0 - 1
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 20, 5, 0);
		m_panel.add(m_planDir, c);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 5, 5, 0);
		m_panel.add(m_browseButton, c);

		// Line #3 (row y = 2)
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 5, 0);
		m_panel.add(m_standardOption, c);

		// Line #4 (row y = 3)
		c.gridx = 0;
		c.gridy = 3;
		// When the JRE is older than the version DlgSelectPlan requires, the combo spans both
		// columns and no advanced search button is added.
		if (Utils.getJREVersion() >= DlgSelectPlan.MIN_SWING_JAVA_VERSION)
		{
			c.gridwidth = 1;
		}
		else
		{
			c.gridwidth = 2;
		}
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 20, 5, 0);
		m_panel.add(m_combo, c);

		// Button is not shown if the JRE is older than the dialog requires
		if (Utils.getJREVersion() >= DlgSelectPlan.MIN_SWING_JAVA_VERSION)
		{
			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 1;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.anchor = GridBagConstraints.EAST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(0, 5, 5, 0);
			m_panel.add(advSearchButton, c);
		}

		// Line #5 (row y = 4)
		// Listed instructions for text contents
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 0, 5, 0);
		m_panel.add(m_listDesc, c);

		// Line #6 (row y = 5)
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_scrollPane, c);
	}

	/**
	 * Action listener
	 * 
	 * @param actionEvent
	 */
	@Override
	public final void actionPerformed(final ActionEvent actionEvent)
	{
		Object obj = actionEvent.getSource();
		if (obj.equals(m_combo))
		{
			updateTextArea();
		}
		else if (obj.equals(m_standardOption) || obj.equals(m_customOption))
		{
			// Saving the radio choice here lets the next run start with the same option selected.
			Globals.g_wizardData.setPreference("CustomPlan", m_customOption.isSelected());
			setRadioState();
		}
		else if (obj.equals(advSearchButton))
		{
			// Launch select plan dialog. Pass reference to combo box.
			// On user selection, set the item in the combo box.
			new DlgSelectPlan(Globals.g_wizard.getFrame(), m_combo, stdPlansMap, machineCounts);
		}
	}

	/**
	 * Load standard plans
	 */
	private void loadStandardPlanData()
	{
		// If the sample plans directory is missing, the previous plan map and machine counts are
		// kept as they are.
		String samplePlans = Globals.g_deploymentData.getProductDir(Globals.g_order, "sampleplans", false, false);
		File samplePlansDir = samplePlans == null ? null : new File(samplePlans);

		GetPlans planDesc = null;
		if (samplePlansDir != null && samplePlansDir.isDirectory())
		{
			planDesc = new GetPlans(samplePlans);
			stdPlansMap = planDesc.getPlanMap();
			machineCounts = planDesc.getMachineCounts();

			// Without machine counts the advanced search has nothing to filter on, so its button
			// is hidden.
			if (machineCounts.isEmpty())
			{
				advSearchButton.setVisible(false);
			}
		}
	}

	/**
	 * This method is used to display the standard plans contained in the
	 * order's sample plans directory.
	 * 
	 */
	private void loadComboBox()
	{
		// Remove all items from combo box to start from a clean list
		m_combo.removeAllItems();
		loadStandardPlanData();

		// keep track of position and selected plan
		int i = 0;
		int pos = 0;
		if (!stdPlansMap.isEmpty())
		{
			// Display an ordered list of plans, sorted using the natural
			// ordering of StandardDeploymentPlan
			SortedSet<StandardDeploymentPlan> planSet = new TreeSet<StandardDeploymentPlan>(stdPlansMap.values());
			for (StandardDeploymentPlan currPlan : planSet)
			{
				if (currPlan != null)
				{
					m_combo.addItem(currPlan);
					// select previously selected plan
					if (currPlan.getName().equalsIgnoreCase(m_selectedPlan))
					{
						pos = i;
						// The matched plan skips the increment, so every later plan is counted one
						// position lower than its index in the combo box.
						continue;
					}
					i++;
				}
			}
		}

		// Make sure we only adjust index of combo box if there is something to
		// do
		if (m_combo.getItemCount() > 0)
		{
			m_combo.setSelectedIndex(pos);
		}
	}

	/**
	 * This method will alter the state of various widgets based on user's
	 * selection.
	 */
	private void setRadioState()
	{
		// The standard-plan widgets and the custom-path widgets are enabled from opposite radio
		// buttons, so only one input route is active at a time.
		m_combo.setEnabled(m_standardOption.isSelected());
		m_browseButton.setEnabled(m_customOption.isSelected());
		m_planDir.setEnabled(m_customOption.isSelected());
		advSearchButton.setEnabled(m_standardOption.isSelected());
		updateTextArea();
	}

	/**
	 * Routine which will update the text displayed in the text area. This will
	 * display the information based on whether a combo box item is selected or if
	 * the custom text field contains text.
	 */
	@Override
	public void updateTextArea()
	{
		String planPath = "";

		Vector<String> boldedProducts = new Vector<String>();
		if (m_standardOption.isSelected())
		{
			if (stdPlansMap != null)
			{
				// An index of -1 means nothing is selected, so planPath stays empty and the
				// empty-path branch applies.
				if (m_combo.getSelectedIndex() > -1)
				{
					StandardDeploymentPlan planInfo = m_combo.getSelectedItem();
					planPath = planInfo.getPathOnDisk();
				}
			}
		}
		else
		{
			planPath = m_planDir.getText();
		}
		// Check to see whether user used a different plan file, or whether user
		// selected a new item in current list
		if (!planPath.equals(m_loadedPlan))
		{
			// Update cursor
			if (Globals.g_wizard != null && Globals.g_wizard.getFrame() != null)
			{
				Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
			File filePlanPath = new File(planPath);
			// The path is recorded before parsing, so a plan that fails to parse is not re-read
			// until the path changes again.
			m_loadedPlan = planPath;
			// Used to determine whether to display note regarding
			// unsupported/unavailable products bolded below.
			boolean showBoldNote = false;
			String detailText = "<html>";
			String listText = "";

			if (Utils.pathContainsValidChars(planPath))
			{
				if (filePlanPath.exists())
				{
					try
					{
						Plan plan = new Plan(planPath);
						// Show the plan's description if it has one
						String planDesc = plan.getDescription();
						if (planDesc != null && planDesc.length() > 0)
							detailText += planDesc + "<br><br>";

						Plan.Machine[] machines = plan.getMachines();
						for (int i = 0; i < machines.length; i++)
						{
							String promptedList = null;
							String installList = null;
							String configList = null;

							Plan.Machine machine = machines[i];
							listText += "<u>" + machine.getNamePossiblyOptional() + "</u><ul>";

							Plan.Machine.Component[] deployedComponents = machine.getDeployedComponents();
							Plan.Machine.Component[] configuredComponents = machine.getConfiguredComponents();
							String name = null;

							for (int j = 0; j < deployedComponents.length; j++)
							{
								// All unsupported components will be bolded
								name = deployedComponents[j].getName();
								if (!deployedComponents[j].isSupported())
								{
									boldedProducts.add(name);
									name = "<b>" + name + "</b>";
									showBoldNote = true;
								}

								if (deployedComponents[j].isPrompted())
								{
									if (promptedList == null)
									{
										promptedList = bundle.getString("PanelSelectPlan.List3.txt") + "<ol>";
									}
									promptedList += "<li>" + name;
								}
								else
								{
									if (installList == null)
									{
										// One operating-system code adds a line break and
										// underlines the list heading. Every other code uses the
										// plain heading.
										if (Utils.getOS() == Utils.OS_MVS)
											installList = "<br><u>" + bundle.getString("PanelSelectPlan.List1.txt") + "</u><ol>";
										else
											installList = bundle.getString("PanelSelectPlan.List1.txt") + "<ol>";
									}
									installList += "<li>" + name;
								}
							}
							for (int j = 0; j < configuredComponents.length; j++)
							{
								name = configuredComponents[j].getName();
								// All unsupported components will be bolded
								if (!configuredComponents[j].isSupported())
								{
									boldedProducts.add(name);
									name = "<b>" + name + "</b>";
									showBoldNote = true;
								}
								if (configList == null)
								{
									if (Utils.getOS() == Utils.OS_MVS)
										configList = "<br><u>" + bundle.getString("PanelSelectPlan.List2.txt") + "</u><ol>";
									else
										configList = bundle.getString("PanelSelectPlan.List2.txt") + "<ol>";
								}
								configList += "<li>" + name;
							}

							if (promptedList != null)
								listText += promptedList + "</ol>";
							if (installList != null)
								listText += installList + "</ol>";
							if (configList != null)
								listText += configList + "</ol>";
							listText += "</ul>";
						}
						// Add note regarding bolded displayed components if
						// necessary.
						if (showBoldNote)
						{
							detailText += bundle.getString("PanelSelectPlan.BoldNote.txt") + "<br><br>";
						}
						detailText += listText;
					}
					catch (Exception e)
					{
						detailText += bundle.getString("PanelSelectPlan.BadPlan.txt");
					}
				}
				else
				{
					// A missing file shows the bad-plan text only when the path is empty. A
					// non-empty path to a missing file leaves the pane with just the opening html
					// tag.
					if (planPath != null && "".equals(planPath))
					{
						detailText += bundle.getString("PanelSelectPlan.BadPlan.txt");
					}
				}
			}
			else
			{
				if (Utils.getOS() == Utils.OS_WINDOWS)
				{
					detailText += bundle.messageString("Common.Error.InvalidChars.Windows.txt", bundle.getString("PanelSelectPlan.FieldName.txt"));
				}
				else if (Utils.getOS() == Utils.OS_MAC)
				{
					detailText += bundle.messageString("Common.Error.InvalidChars.Mac.txt", bundle.getString("PanelSelectPlan.FieldName.txt"));
				}
				else
				{
					detailText += bundle.messageString("Common.Error.InvalidChars.UNIX.txt", bundle.getString("PanelSelectPlan.FieldName.txt"));
				}
			}

			detailText += "</html>";
			// The pane honours the component font instead of the HTML default.
			m_planInfo.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
			m_planInfo.setText(detailText);
			// Moves the caret to the start so a long plan shows from the top, not the end.
			m_planInfo.setCaretPosition(0);
			m_planInfo.revalidate();

			if (Globals.g_wizard != null && Globals.g_wizard.getFrame() != null)
			{
				Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
			}
		}

		// This runs on every call, even when the loaded path is unchanged, but the list is filled
		// only on a rebuild. An unchanged path therefore logs nothing.
		if (!boldedProducts.isEmpty())
		{
			Logging.log.info("This plan contains products that are not available or not supported " + planPath + Globals.g_eol
					+ "     Unavailable products: " + boldedProducts);
		}
	}

	@Override
	public String getHelpTopic()
	{
		// Uses the class name without its package as the help topic, for example
		// "PanelSelectPlan".
		return this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length());
	}

	// --------------------------------------------------------------------------
	// Inner classes
	// --------------------------------------------------------------------------
	/**
	 * Listener for changes to text field. The user may enter a disk location
	 * where the plan resides. The information pertaining to the location is
	 * loaded into memory. If there is a problem, an error is displayed.
	 */
	class TextChangeListener implements DocumentListener
	{
		/** Constructor - default. */
		public TextChangeListener()
		{
			super();
		}

		/**
		 * Called when updated by the user.
		 * 
		 * @param e
		 *          Event object.
		 */
		@Override
		public void insertUpdate(DocumentEvent e)
		{
			updateTextArea();
		}

		/**
		 * Called when updated by the user.
		 * 
		 * @param e
		 *          Event object.
		 */
		@Override
		public void removeUpdate(DocumentEvent e)
		{
			updateTextArea();
		}

		/**
		 * Called when updated by the user.
		 * 
		 * @param e
		 *          Event object.
		 */
		@Override
		public void changedUpdate(DocumentEvent e)
		{
			updateTextArea();
		}
	}

	/**
	 * Dedicated combo box class used to store deployment plan data.
	 */
	class StandardPlanComboBox extends JComboBox
	{
		/** Unique ID - needed for serialization. */
		private static final long serialVersionUID = 4691616729618452653L;

		/**
		 * Constructor - default.
		 */
		public StandardPlanComboBox()
		{
		};

		/**
		 * We have a separate get method to prevent the need for casting.
		 * 
		 * @return The casted item with proper type identified.
		 */
		@Override
		public StandardDeploymentPlan getSelectedItem()
		{
			// The combo holds only StandardDeploymentPlan items, added in loadComboBox, so the
			// cast holds. It returns null when nothing is selected.
			return (StandardDeploymentPlan) super.getSelectedItem();
		}
	}
}
