package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This panel allows the user to select the SMU tier (and machine) to use when setting up the package directory.
 */
public class PanelSelectHost implements WizardPanelIface, ActionListener
{
	/**
	 * Resource bundle keyed to this class; every user-facing string on the panel comes from it.
	 */
	private SSNResource bundle = new SSNResource(PanelSelectHost.class);

	private JPanel m_panel = new JPanel(new GridBagLayout());
	private JLabel m_hostLabel = null;
	private JComboBox m_hostCombo = null;
	private JLabel m_infoLabel = null;
	private JEditorPane m_hostInfo = null;
	private JScrollPane m_scrollPane = null;
	
	private boolean m_panelLoaded = false;
	private String m_selectedMachine = null;
	

	public PanelSelectHost()
	{
		initialize();
		layoutWidgets();
	}

	/**
	 * Returns the panel for this class
	 */
	public JPanel getPanel()
	{
		return m_panel;
	}

	/**
	 * Gets the text for the header
	 */
	public String getHeader()
	{
		return bundle.getString("PanelSelectHost.Header.txt");
	}

	/**
	 * Gets the text for the header description
	 */
	public String getHeaderDesc()
	{
		return bundle.getString("PanelSelectHost.HeaderDesc.txt");
	}
	
	/**
	 * Validate the data entered on this panel
	 */
	public boolean validateData()
	{
		String smuMachine;
		boolean valid = true;
		String errMsg = null;

		// The selected tier name is published globally and joined onto the SMU file path to form
		// the package tier directory, so both must be set before the analyze-only check reads that
		// directory back.
		smuMachine = (String)m_hostCombo.getSelectedItem();
		Globals.g_smuMachine = smuMachine;
		Globals.g_configData.setProperty("config.migration.package.tier.dir",
			Utils.joinPath(Globals.g_configData.getProperty("config.migration.smu.file", ""), smuMachine));

		// Check for an ANALYZE-ONLY tier
		//
		valid = Utils.validateSMUTierExecution(
			Globals.g_configData.getProperty("config.migration.package.tier.dir", null));
		// An analyze-only tier makes the panel invalid; in quiet mode no dialog is shown and only
		// the false return reports it.
		if (!valid)
			errMsg = bundle.messageString("PanelMigrate.SMUTierIsAnalyzeOnly.txt", Globals.g_smuMachine);
		if (!valid && !Globals.g_quietMode)
		{
			if (errMsg != null)
				CustMsgBox.showMessageDialog(
					Globals.g_wizard.getFrame(), errMsg, bundle.getString("Common.Warning.txt"),
					JOptionPane.WARNING_MESSAGE);
			// Focus returns to the combo so the user can pick another tier after the warning.
			m_hostCombo.requestFocus();
		}

		// If we have new tiers defined (other than the selected one), delete them
		//
		if (valid)
			if (Globals.g_migrationSchema.hasNewTiers())
				Globals.g_migrationSchema.deleteNewTiers();

		// Add the newly selected tier
		//
		Globals.g_migrationSchema.addNewTier(Globals.g_smuMachine);
		// The selected tier is still added to the migration schema even when validation failed;
		// config dialogs are loaded only when the original tier has no ports, which matches the
		// "portremap" branch in getNextPanelID.
		if (!Globals.g_migrationSchema.originalTierHasPorts(Globals.g_smuMachine))
			DynamicDialogs.loadConfigDialogs();
					
		return valid;
	}

	/***
	 * Forces the display of this panel
	 */
	public boolean displayPanel()
	{
		return true;
	}

	/**
	 * Determines which panel should follow this panel
	 */
	public String getNextPanelID()
	{
		String panelID = null;
		
		// Order matters: a tier with ports goes to port remapping first, then the first dynamic
		// config dialog if any were loaded, otherwise straight to execution.
		if ((Globals.g_smuMachine != null) &&
			Globals.g_migrationSchema.originalTierHasPorts(Globals.g_smuMachine))
				panelID = "portremap";
		else if ((Globals.g_dynamicConfigDialogs != null) && (Globals.g_dynamicConfigDialogs.length > 0))
			panelID = Globals.g_dynamicConfigDialogs[0];
		else
			panelID = "execute";

		return panelID;
	}

	/**
	 * Updates the panel before it is displayed
	 */
	public void preShowUpdates(Wizard wizardFramework)
	{
		// Response data is read only once so a later revisit does not override a selection the
		// user has since changed.
		if (!m_panelLoaded)
		{
			loadResponseData();
			m_panelLoaded = true;
		}
		// Runs on every show; loadComboBox keeps the current selection when the combo already has
		// items.
		loadComboBox(); // Always refresh in case we came in from the next panel
	}

	/**
	 * Indicates how we are to size the panel
	 * 
	 * True means we are to be the height the panel says it wants and false means
	 * we are to take the remaining height
	 */
	public boolean staticHeight()
	{
		return false;
	}

	/**
	 * Gets the cancel message
	 */
	public String getCancelMsg()
	{
		return null;
	}

	/**
	 * Determines which widget should get the initial focus when the panel is first
	 * displayed
	 * 
	 * A null value tells the wizard that we want the default focus (first widget
	 * in the panel)
	 */
	public JComponent initialFocus()
	{
		return null;
	}

	/**
	 * Handles the silent execution of this panel
	 */
	public boolean silentEvent()
	{
		boolean valid = true;
		
		// Each step runs only if the previous one succeeded; loadComboBox returns false when the
		// response machine is not among the known tiers.
		valid = loadResponseData();
		if (valid)
			valid = loadComboBox(); // This will select the machine from the card file
		if (valid)
			valid = validateData();
			
		return valid;
	}

	/**
	 * Returns the response file entries for this panel
	 */
	public String[] responseData()
	{
		// Nothing is recorded when running quietly in record mode.
		if (Globals.g_quietMode && Globals.g_recordMode)
			return null;
			
		// The first line is a commented template; the second gets the current selection only once
		// the panel has been loaded, otherwise it is left with an empty value.
		String[] data = { "#MIGRATION_MACHINE=<machine name>",
			" MIGRATION_MACHINE=" };
		
		if (m_panelLoaded)
			data[1] = " MIGRATION_MACHINE=" + (String)m_hostCombo.getSelectedItem();

		return data;
	}

	/**
	 * Does nothing.  Not required for all panels.
	 */
	public void initializePanel()
	{
		return;
	}

	/**
	 * Performs back event logic on this panel
	 * 
	 * @param backPanelID The panel the user is going to after leaving this panel
	 */
	public void backEvent(String backPanelID)
	{
		return;
	}

	/**
	 * Executes this panel in console mode
	 */
	public int consoleEvent()
	{
		int returnCode = ConsoleMode.promptComboBox(m_hostCombo);

		return returnCode;
	}

	/*** Private methods ****************************************************************************************/

	/**
	 * Place any response file data into a variables
	 */
	private boolean loadResponseData()
	{
		boolean valid = true;
		String response;

		response = Wizard.getResponse("MIGRATION_MACHINE", null);
		// A missing response is an error only in quiet mode; interactively the combo simply keeps
		// its default.
		if (response != null)
			m_selectedMachine = response;
		else if (Globals.g_quietMode)
		{
			valid = false;
			Wizard.logResponseMissing(getHeader(), "MIGRATION_MACHINE");
		}
		
		return valid;
	}
	
	/**
	 * Events for the widgets on this panel are handled here
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();

		if (obj == m_hostCombo)
			updateTextArea();
	}

	/**
	 * Creates and initializes all of the widgets on this panel except the loading
	 * of the combo box
	 */
	private void initialize()
	{
		String mtxt;

		// The combo is created before the labels because setLabelFor needs the component to exist.
		m_hostCombo = new JComboBox();

		mtxt = bundle.getString("PanelSelectHost.Machine.txt");
		m_hostLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_hostLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_hostLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_hostLabel.setLabelFor(m_hostCombo);

		m_hostInfo = new JEditorPane();
		m_hostInfo.setOpaque(false);
		m_hostInfo.setEditable(false);
		m_hostInfo.setContentType("text/html");
		m_scrollPane = new JScrollPane(m_hostInfo);

		mtxt = bundle.getString("PanelSelectHost.Info.txt");
		m_infoLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_infoLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_infoLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_infoLabel.setLabelFor(m_hostInfo);

		// We do this last because we want the other widgets to be initialized
		m_hostCombo.addActionListener(this);
	}

	/**
	 * Adds the widgets on the panel and performs any final formatting
	 */
	private void layoutWidgets()
	{
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.WEST;

		c.gridy = 0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 5, 0);
		m_panel.add(m_hostLabel, c);

		c.gridy = 1;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 5, 0);
		m_panel.add(m_hostCombo, c);

		c.gridy = 2;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 0, 5, 0);
		m_panel.add(m_infoLabel, c);

		c.gridy = 3;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_scrollPane, c);
	}

	/**
	 * Loads the SMU tiers into the combo box
	 * 
	 * Returns true if we were able to reselect the same machine from the list
	 */
	private boolean loadComboBox()
	{
		// Defaults to the first tier when no earlier selection matches.
		int selectedIndex = 0;
		boolean found = false;

		// Saving the current choice before clearing keeps it across reloads; on the first load the
		// combo is empty and the response value is used instead.
		if (m_hostCombo.getItemCount() > 0)
			m_selectedMachine = (String)m_hostCombo.getSelectedItem();

		m_hostCombo.removeAllItems();

		if (Globals.g_smuMachines != null)
		{
			for (int i = 0; i < Globals.g_smuMachines.length; i++)
			{
				if (m_selectedMachine != null)
				{
					// The match ignores case; if duplicates differ only by case, the last one
					// wins.
					if (Globals.g_smuMachines[i].equalsIgnoreCase(m_selectedMachine))
					{
						found = true;
						selectedIndex = i;
					}
				}
				m_hostCombo.addItem(Globals.g_smuMachines[i]);
			}
		}
		// Setting the index fires actionPerformed, which refreshes the product list for the chosen
		// tier.
		if (m_hostCombo.getItemCount() > 0)
			m_hostCombo.setSelectedIndex(selectedIndex);

		return found; 
	}

	/**
	 * Updates the text area to display the products on the selected machine
	 */
	private void updateTextArea()
	{
		File schema;
		Element root;
		Element nodeElement;
		String smuMachine;
		String prodCode;
		// The list is closed after the try block, so the HTML stays well formed even when parsing
		// fails or the file is missing.
		String detailText = "<html>" + "<ol>";
		ProductData prodData = null;
		NodeList tiers;
		NodeList products = null;
		
		smuMachine = (String)m_hostCombo.getSelectedItem();
		if (smuMachine != null)
		{
			schema = new File(
				Utils.joinPath(Globals.g_configData.getProperty("config.migration.smu.file", ""),
				"migration-schemas"), "template.xml");

			if (schema.isFile())
			{
				try
				{
					// Entity resolution is turned off so the schema file cannot pull in external
					// content.
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// External entities are not resolved
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					factory.setExpandEntityReferences(false);
					Document doc = factory.newDocumentBuilder().
						parse(new UnicodeInputStream(schema));
					root = doc.getDocumentElement();
					
					tiers = root.getElementsByTagName("tier");

					// Every tier is scanned and the last name match wins; products stays null when
					// no tier matches.
					for (int i = 0; i < tiers.getLength(); i++)
					{
						Element node = (Element)tiers.item(i);
						if (node.getAttribute("name").equalsIgnoreCase(smuMachine))
							products = node.getElementsByTagName("product");
					}
					
					// A null products list throws here and is caught below, so the pane shows an
					// empty list.
					for (int i = 0; i < products.getLength(); i++)
					{
						nodeElement = (Element)products.item(i);

						prodCode = nodeElement.getAttribute("id");

						if (prodCode != null)
						{
							// The lookup uses the lowercased product code; when the deployment
							// data has no entry, the name falls back to the one in the migration
							// schema.
							prodData = Globals.g_deploymentData.getProduct(
								Globals.g_order, prodCode.toLowerCase(Locale.ENGLISH), true);
							if (prodData != null)
								detailText += "<li>" + prodData.getProdName();
							else
								detailText += "<li>" +
									Globals.g_migrationSchema.getProductName(smuMachine, prodCode);
						}

					}
				}
				catch (Exception e)
				{
					Logging.log.warning("Unable to parse the migration schema in: " + schema.toString());
					Logging.logStackTrace(e);
				}
			}
		}
		
		detailText += "</ol>" + "</html>";
		m_hostInfo.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		m_hostInfo.setText(detailText);
		m_hostInfo.setCaretPosition(0);
		m_hostInfo.revalidate();
	}

	/**
	 * Gets the help topic for this panel
	 */
	public String getHelpTopic()
	{
		// Returns the class name without its package, for example "PanelSelectHost".
		return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass()
			.getName().length());
	}

}
