/*
 * Wizard panel that lets the user pick a plan's machine or deployment step and tick which products
 * of the current order to install, then turns those choices into global install state.
 * preShowUpdates picks the visible widgets and calls populate, which fills the inner
 * ComponentTableModel through loadTableModel. Each row's initial check comes from response-file
 * entries, subset rules or the mode. validateData copies the ticked rows into
 * Globals.g_selectedInstalls, swaps in platform variants, resolves the plan machine and step, and
 * adds or removes third-party panels. silentEvent, consoleEvent and responseData give the same
 * selection to quiet, console and record runs, so most state lives in Globals and call order
 * matters.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Acts as its own ActionListener for the machine combo, the subset combo and the find button, and
 * as the FocusListener of the find field.
 */
public class PanelMachine implements WizardPanelIface, ActionListener, FocusListener
{
	// the elements in this file for required product selection.
	private final int REQUIREDPRODUCT_INT = 0;
	private final int REQUIREDPRODUCT_SELECTED = 1;
	private final int REQUIREDPRODUCT_UNSELECTED = 2;
	/**
	 * One state per required product, set by validateData and read by preShowUpdates.
	 * webedtrSelection holds the state of sasinstall, the product that webedtr requires.
	 */
	private int graphAppletSelection = REQUIREDPRODUCT_INT;
	private int msofficeintSelection = REQUIREDPRODUCT_INT;
	private int webedtrSelection = REQUIREDPRODUCT_INT;

	/**
	 * Index values of m_subsetsComboBox; they match the order in which initialize adds the server
	 * and client items.
	 */
	private final int SUBSET_SERVER = 0;
	private final int SUBSET_CLIENT = 1;
	/**
	 * Select-group names from a product's SpsSkuData, compared case-insensitively in load to fill
	 * m_serverSubset and m_clientSubset.
	 */
	private final String SUBSET_SERVER_NAME = "server";
	private final String SUBSET_CLIENT_NAME = "client";

	/**
	 * Response-file prefix for choosing by step number. For example, "step 3" picks the third
	 * machine selection title of the plan.
	 */
	private static final String RESPONSE_STEP_PREFIX = "step ";

	private SSNResource bundle = new SSNResource(PanelMachine.class);

	private JPanel m_panel = new JPanel(new GridBagLayout());

	private JLabel m_machineLabel = null;
	private JComboBox m_machineComboBox = null;

	private JLabel m_subsetsLabel = null;
	private JComboBox m_subsetsComboBox = null;

	private JLabel m_warningImage = null;
	private JTextArea m_warningMessage = null;

	private JLabel m_findLabel = null;
	private KitTextField m_findText = null;
	private JButton m_findButton = null;

	private JTable m_componentTable = null;
	private ComponentTableModel m_componentTableModel = null;
	/**
	 * Products behind the table rows, in row order. validateData, getInfoLink and InfoCellRenderer
	 * index this array with a row or component index, which relies on load adding ids in this same
	 * order.
	 */
	private ProductData [] m_productData = null;
	private ActionListener m_installColumnActionListener = null;

	private JPanel m_buttonPanel = new JPanel(new GridBagLayout());
	private JButton m_selectAllButton = null;
	private JButton m_clearAllButton = null;

	/**
	 * Set after the first preShowUpdates so the response file is read once; responseData also
	 * checks it before reading the machine combo.
	 */
	private boolean m_panelLoaded = false;
	private boolean m_configOnly = false;
	/**
	 * Snapshot of the plan file, order, header type and mode from the last rebuild. preShowUpdates
	 * compares against it so the table is rebuilt only when one of them changes.
	 */
	private boolean m_previousConfigOnly = false;
	private boolean m_previousConfigState = false;
	private boolean m_findVisible = false;
	private boolean m_machineVisible = false;
	private boolean m_subsetsVisible = false;
	private String m_previousHeaderType = "";
	private String m_previousPlan = "";
	private String m_previousOrder = "";

	/**
	 * Raw MACHINE_SELECTION response value, either a machine name or "step N"; null when the
	 * response file has none.
	 */
	private String m_responseMachine = null;
	/**
	 * Title chosen in the machine combo; null when none is chosen, and it may hold the "select
	 * one" placeholder text.
	 */
	private String m_selectedTitle = null;
	/**
	 * Lower-cased product codes from PRODUCT_SELECTIONn response keys, with null values. It stays
	 * null when PRODUCT_SELECTION1 is absent, which tells load to use mode defaults instead.
	 */
	private HashMap m_responseProducts = null;
	/**
	 * Filled by load from each product's select groups when Globals.g_sugiSam is set, and cleared
	 * at the start of every load.
	 */
	private HashMap m_serverSubset = new HashMap(); //includes only installable products
	private HashMap m_clientSubset = new HashMap(); //includes only installable products


	/**
	 * The model is created before initialize because initialize builds the ToolTipTable on it.
	 */
	public PanelMachine()
	{
		// initialize the existing products
		m_componentTableModel = new ComponentTableModel();
		initialize();
	}

	public JPanel getPanel()
	{
		return m_panel;
	}

	/**
	 * Picks the resource-key stem for the header text. Configure runs with a plan use the
	 * deployment-step stems when the plan has steps, or "ConfigHeader" when not installing. The
	 * branch is skipped when quiet and record mode are both on. Example: g_configure, a plan with
	 * steps and g_install give "InstallDeploymentStepsHeader".
	 */
	private String getHeaderType()
	{
		String headerType = "Header";
		if (Globals.g_configure && Globals.g_plan != null && (!Globals.g_quietMode || !Globals.g_recordMode))
		{
			if (Globals.g_plan.hasDeploymentSteps())
			{
				if (Globals.g_install)
				{
					headerType = "InstallDeploymentStepsHeader";
				}
				else
				{
					headerType = "ConfigDeploymentStepsHeader";
				}
			}
			else
			{
				if (!Globals.g_install)
				{
					headerType = "ConfigHeader";
				}
			}
		}
		return headerType;
	}

	public String getHeader()
	{
		// The stem becomes a key such as "PanelMachine.ConfigHeader.txt"; getHeaderDesc adds
		// "Desc" before ".txt".
		return bundle.getString("PanelMachine." + getHeaderType() + ".txt");
	}

	public String getHeaderDesc()
	{
		return bundle.getString("PanelMachine." + getHeaderType() + "Desc.txt");
	}

	/**
	 * Records whether requiredProduct was checked by the user and stores "TRUE" or "FALSE" in
	 * selectedProperty. Then, with no plan, it checks requiredProduct when requiredByProduct is
	 * checked. Trace for cgitools checked, graphapplet unchecked and no plan: the first block
	 * gives UNSELECTED and "FALSE"; the second sets graphapplet to install but keeps UNSELECTED
	 * and "FALSE". The return value lets preShowUpdates undo the automatic check.
	 */
	private int selectRequiredProduct (String requiredProduct, String requiredByProduct, String selectedProperty)
	{
		HashMap components = m_componentTableModel.getComponents();
		ComponentData reqCompData = null;
		int productSelection = REQUIREDPRODUCT_INT;
		// check to see if required product is in the component table.
		reqCompData = (ComponentData) components.get(requiredProduct);

		// if required product is in the component table, then check to see
		// if it was selected by user.
		if (reqCompData != null && reqCompData.doInstall())
		{
			productSelection = REQUIREDPRODUCT_SELECTED;
			Globals.g_installData.setProperty(selectedProperty, "TRUE");
		}
		else
		{
			productSelection = REQUIREDPRODUCT_UNSELECTED;
			Globals.g_installData.setProperty(selectedProperty, "FALSE");
		}

		// if the requiredByProduct was selected by the user and there is no plan,
		// then select the required product and log this selection.
		ComponentData reqByCompData = (ComponentData) components.get(requiredByProduct);
		// Runs only when the requiring product is in the table and checked; otherwise the result
		// of the first block stands.
		if (reqByCompData != null && reqByCompData.doInstall() )
		{
			reqCompData = (ComponentData) components.get(requiredProduct);
			// With a plan, no automatic selection happens and the first block's result is
			// returned.
			if (reqCompData != null && Globals.g_plan == null)
			{
				if (!reqCompData.doInstall())
				{
					productSelection = REQUIREDPRODUCT_UNSELECTED;
					reqCompData.setInstall(true);
					Globals.g_installData.setProperty(selectedProperty, "FALSE");
				}
				else
				{
					productSelection = REQUIREDPRODUCT_SELECTED;
					Globals.g_installData.setProperty(selectedProperty, "TRUE");
				}
				// Logged whether or not the product was already checked, as long as the requiring
				// product is checked and there is no plan.
				Logging.log.info("Selected " + requiredProduct +
						" to install as it is required by " + requiredByProduct +
						". Note this selection is performed before requirements " +
						"processing.");
			}
			else
			{
				reqCompData = null;
			}
		}

		return productSelection;
	}

	/**
	 * Returns false and stays on the panel when no machine is chosen in a planned install, when a
	 * running product blocks the install, or when nothing is ticked. On success it rebuilds
	 * g_selectedInstalls from the ticked rows, adjusts platform variants and JRE data, resolves
	 * the plan machine, syncs third-party panels and handles the batch file.
	 */
	public boolean validateData()
	{
		// Reset first so it is true only when this pass finds an unticked row.
		Globals.g_installingSubset = false;
		// The placeholder item counts as no choice. In quiet mode the log says "invalid" when a
		// response value was given but matched nothing, and "missing" when none was given.
		if (Globals.g_plannedInstall &&
		    (m_machineComboBox.getSelectedIndex() == -1 ||
		     ((String)m_machineComboBox.getSelectedItem()).equals(bundle.getString("PanelMachine.SelectOneMachine.txt"))))
		{
			if (Globals.g_quietMode)
			{
				if (m_responseMachine != null)
				{
					Wizard.logResponseInvalid(getHeader(), "MACHINE_SELECTION", m_responseMachine, null);
				}
				else
				{
					Wizard.logResponseMissing(getHeader(), "MACHINE_SELECTION");
				}
			}
			else
			{
				String messageName = "PanelMachine.ErrorMsg.txt";
				if (isDeploymentStepPresentation())
				{
					messageName = "PanelMachine.ErrorDeploymentStepsMsg.txt";
				}
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                                             bundle.getString(messageName),
                                             bundle.getString("Common.Warning.txt"),
                                             JOptionPane.WARNING_MESSAGE);
				m_machineComboBox.requestFocus();
			}
			return false;
		}

		if (m_configOnly)
		{
			// Configure-only runs install nothing, so an empty array replaces any earlier
			// selection.
			Globals.g_selectedInstalls = new ProductData[0]; // let us initialize the product data loop to avoid null pointer exceptions
		}
		else
		{
			ArrayList componentIds = m_componentTableModel.getComponentIds();
			HashMap components = m_componentTableModel.getComponents();

			ArrayList installComponents = new ArrayList();
			// These run before the loop so that any required product they check is already ticked
			// when its row is read below.
			graphAppletSelection = selectRequiredProduct ("graphapplet", "cgitools",
					"graphapplet.is.selected");
			msofficeintSelection = selectRequiredProduct ("msofficeint", "dminerpm",
					"msofficeint.is.selected");
			webedtrSelection = selectRequiredProduct ("sasinstall", "webedtr",
					"sasinstall.is.selected");

		    // reset g_msofficeintPlat
			Globals.g_msofficeintPlat = null;
			// Cleared each pass so that a "win" value remains only when this pass actually
			// substituted the win build.
			Globals.g_msoffintvaPlat = null;

			for (int i = 0; i < componentIds.size(); i++)
			{
				String id = (String) componentIds.get(i);
				ComponentData data = (ComponentData) components.get(id);

				if (data.doInstall())
				{
					// if msofficeint is installed, check for office bitness.
					// if the office bitness is 32 bits, install the 32 bit platform win version of msofficeint.
					if (id.equalsIgnoreCase("msofficeint") && Utils.getOS_Suffix().equalsIgnoreCase("wx6"))
					{
						Globals.g_officeBitness = Utils.getOfficeBitness();

						if (Globals.g_officeBitness == Utils.BITNESS_32)
						{
							ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, "msofficeint", "win", false);

							if (prodData!=null)
							{
								Globals.g_msofficeintPlat				= "win";
								installComponents.add(prodData);
							}
							else
							{
								installComponents.add(data.getProductData());
							}

						}
						// office is 64 bit. install platform-specific x64 version of msofficeint.
						else
						{
							installComponents.add(data.getProductData());
						}
					}
					// if msoffintva is installed, check for office bitness.
					// if the office bitness is 32 bits, install the 32 bit platform win version of msoffintva.
					else if (id.equalsIgnoreCase("msoffintva") && Utils.getOS_Suffix().equalsIgnoreCase("wx6"))
					{
						Globals.g_officeBitness = Utils.getOfficeBitness();

						if (Globals.g_officeBitness == Utils.BITNESS_32)
						{
							ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, "msoffintva", "win", false);

							if (prodData!=null)
							{
								Globals.g_msoffintvaPlat				= "win";
								installComponents.add(prodData);
							}
							else
							{
								installComponents.add(data.getProductData());
							}

						}
						// office is 64 bit. install platform-specific x64 version of msoffintva.
						else
						{
							installComponents.add(data.getProductData());
						}
					}
					else
					{
						installComponents.add(data.getProductData());
					}

					// on windows, check whether SAS is running before installing sasinstall.
					if (!Globals.g_skipLockCheck && Utils.getOS() == Utils.OS_WINDOWS &&
					    (!Globals.g_recordMode || !Globals.g_recordOnly))
					{
						if (id.equals("sasinstall") && !Globals.g_srwOnly )
						{
							// Reports a running product if any of the three named files is found
							// in use for that product's code, version and platform.
							if (Utils.isRunning(m_productData[i].getProdCode(),
							                    m_productData[i].getProdVersion(),
							                    m_productData[i].getPlatform(),
							                    "sashost.dll")
							    ||
							    Utils.isRunning(m_productData[i].getProdCode(),
							                    m_productData[i].getProdVersion(),
							                    m_productData[i].getPlatform(),
							                    "dbcs\\sashost.dll")
							    ||
							    Utils.isRunning(m_productData[i].getProdCode(),
							                    m_productData[i].getProdVersion(),
							                    m_productData[i].getPlatform(),
							                    "sas.exe"))
							{
								// Interactive runs stop here after the warning; quiet runs only
								// log and carry on validating.
								if (!Globals.g_quietMode)
								{
									CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
																 bundle.messageString("PanelMachine.LockCheckWarning.txt", data.getName()),
																 bundle.getString("Common.Warning.txt"),
																 JOptionPane.WARNING_MESSAGE);
									return false;
								}
								else
								{
									Logging.log.severe("The following products are currently running: " +
													   data.getName() + Globals.g_eol +
													   "      You must exit these products before reinstalling them.");
								}
							}
						}

					}
				}
				else // not installing one of the sam subsets
				{
					// Any unticked row marks the install as a subset.
					Globals.g_installingSubset = true;
				}
			}

			//check if no products found in order
			if (installComponents.size() <= 0)
			{
				// Quiet runs log the panel header and the field PRODUCT_SELECTION; interactive
				// runs warn and move focus to the table.
				if (Globals.g_quietMode)
				{
					Logging.log.severe(new StringBuilder().append("None of the products selected in the response file are valid for this computer.\n   Panel: ").append(getHeader()).append("\n   Field: ").append("PRODUCT_SELECTION").append("#").toString());
				}
				else
				{
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
							                     bundle.getString("PanelMachine.NoInstallError.txt"),
							                     bundle.getString("Common.Warning.txt"),
							                     JOptionPane.WARNING_MESSAGE);
					m_componentTable.requestFocus();
				}

				return false;
			}

			// From here g_selectedInstalls holds only the ticked products, replacing the full list
			// that load stored.
			Globals.g_selectedInstalls = (ProductData []) installComponents.toArray(new ProductData[0]);
			Globals.g_baseSelected = false;

			int statstudio_index = -1;
			int webedtr_index = -1;

			// Scans for sasinstall and records where statstudio and webedtr sit, so they can be
			// swapped for other builds in place.
			for (int i = 0; i < Globals.g_selectedInstalls.length; i++)
			{
				String id = Globals.g_selectedInstalls[i].getProdCode();

				if (id.equals("sasinstall"))
				{
					// the SAS base is being installed
					Globals.g_baseSelected = true;
				}
				else if (id.equals("statstudio"))
				{
					statstudio_index = i;
				}
				else if (id.equals("webedtr"))
				{
					webedtr_index = i;
				}
			}

			// Without sasinstall, statstudio reverts to the order's default build and JRE data
			// follows the OS suffix. With sasinstall and a platform override from load, statstudio
			// and webedtr take that platform's build and JRE data follows it. Otherwise the OS
			// suffix is used.
			if (!Globals.g_baseSelected)
			{
				// no sas.install
				Globals.g_sasinstallPlat = null;
				if (statstudio_index >= 0)
				{
					// get the default statstudio product if available
					ProductData productData = Globals.g_deploymentData.getProduct(Globals.g_order, "statstudio", false);
					if (productData != null)
					{
						Globals.g_selectedInstalls[statstudio_index] = productData;
					}
				}
				JREData.setJREData(Utils.getOS_Suffix(), JREData.isPrivateJreNeeded());
			}
			else if (Globals.g_sasinstallPlat != null)
			{
				// sas.install was selected
				JREData.setJREData(Globals.g_sasinstallPlat, JREData.isPrivateJreNeeded());
				if (statstudio_index >= 0)
				{
					// get the statstudio platform for sasinstall
					ProductData productData = Globals.g_deploymentData.getProduct(Globals.g_order, "statstudio", Globals.g_sasinstallPlat, false);
					if (productData != null && statstudio_index >= 0)
					{
						Globals.g_selectedInstalls[statstudio_index] = productData;
					}
				}

				if (webedtr_index >= 0)
				{
					// get the webedtr platform for sasinstall
					ProductData productData = Globals.g_deploymentData.getProduct(Globals.g_order, "webedtr", Globals.g_sasinstallPlat, false);
					if (productData != null && webedtr_index >= 0)
					{
						Globals.g_selectedInstalls[webedtr_index] = productData;
					}
				}
			}
			else
			{
				JREData.setJREData(Utils.getOS_Suffix(), JREData.isPrivateJreNeeded());
			}
			// select the platform bitness for the remaining selected products
			ProductDataList.selectBitnessModePCFS();
		}

		// With a plan, the chosen title sets g_machine and g_stepNumber, and the MachineName
		// preference is saved when a machine resolves.
		if (Globals.g_plan != null)
		{
			if (m_selectedTitle == null)
			{
				Globals.g_machine = null;
				Globals.g_stepNumber = null;
			}
			else
			{
				Globals.g_machine = Globals.g_plan.getMachineFromTitle(m_selectedTitle);
				Globals.g_stepNumber = Globals.g_plan.getStepNumberFromTitle(m_selectedTitle);
			}
			// g_machine is null when no title was chosen; the preference is then left unset.
			if (Globals.g_machine != null)
			{
				Globals.g_wizardData.setPreference("MachineName", Globals.g_machine.getName());
			}

			if (m_configOnly || Globals.g_machine == null)
			{
				// clean up third-party panels
				if (Globals.g_promptedInstalls != null)
				{
					for (int i = 0; i < Globals.g_promptedInstalls.length; i++)
					{
						// In configure-only mode, or with no machine chosen, no third party panels
						// apply, so those added on an earlier pass are removed.
						Globals.g_wizard.removePanel(Globals.g_promptedInstalls[i]);
					}
					Globals.g_promptedInstalls = null;
				}
			}
			else
			{
				// create third-party panels
				ArrayList promptedList = new ArrayList();
				// One PanelThirdParty is added per non-null third-party entry for the machine's
				// deployed components, with the id "promptfor" plus the product code. For example,
				// code "abc" gives "promptfor" + "abc". The ids kept in g_promptedInstalls let a
				// later pass remove these panels.
				Globals.g_promptedData = Globals.g_deploymentData.getThirdParty(Globals.g_order, Globals.g_machine.getDeployedComponentIds(), false);
				for (int i = 0; i < Globals.g_promptedData.length; i++)
				{
					if (Globals.g_promptedData[i] != null)
					{
						String prodCode = Globals.g_promptedData[i].getProdCode();
						String prodVersion = Globals.g_promptedData[i].getProdVersion();
						String prodName = Globals.g_promptedData[i].getProdName();
						String panelID = "promptfor".concat(prodCode);

						Globals.g_wizard.addPanel(panelID, new PanelThirdParty(i, prodCode, prodVersion, prodName));
						promptedList.add(panelID);
					}
				}
				Globals.g_promptedInstalls = (String []) promptedList.toArray(new String[0]);

				// The summary panel, when registered under "tpsummary", refreshes its view of the
				// new prompted list.
				PanelTPSummary tpSummary = (PanelTPSummary) Globals.g_wizard.getPanel("tpsummary");
				if (tpSummary != null)
				{
					tpSummary.updatePromptedInfo();
				}
			}
		}
		else if (Globals.g_promptedInstalls != null)
		// clean up third-party panels
		{
			// Without a plan, no third-party panels apply, so any from an earlier pass are
			// removed.
			for (int i = 0; i < Globals.g_promptedInstalls.length; i++)
			{
				Globals.g_wizard.removePanel(Globals.g_promptedInstalls[i]);
			}
			Globals.g_promptedInstalls = null;
		}


        // The batch file is handled when sasinstall is not among the selected products or in a
        // planned install. It is created when g_createBatch is set, or closed when only g_srwOnly
        // is set; failures are logged and do not stop validation.
        if (!isSasinstallSelected() || Globals.g_plannedInstall)
        {
        	BatchFile bf = BatchFile.getInstance();
        	if (Globals.g_createBatch)
        	{
        		try
        		{
        			bf.createBatchFile();
        		}
        		catch (IOException ioe)
        		{
        			Logging.log.severe("No system requisite batch file could be created: "
        					+ ioe.getMessage());
        		}
        		catch (SecurityException se)
        		{
        			Logging.log.severe("System requisite batch file could not be deleted: "
        					+ se.getMessage());
        		}
        	}
        	else if (Globals.g_srwOnly)
        	{
        		// user wants the srw in the batch file and they are not installing sas.install
        		bf.close();
        	}
        }


		return true;
	}

	/**
	 * Returns false to skip the panel. This happens for z/OS runs that are not configuring, for
	 * configure-only runs whose plan offers exactly one title, for web orders, and for default
	 * product sets that already validate. The skip paths that set g_planConfigs and
	 * g_selectedInstalls directly do so because validateData never runs for a skipped panel.
	 */
	public boolean displayPanel()
	{
		boolean display = true;

		if (Globals.g_zos)
		{
			if (!Globals.g_configure)
			{
				Globals.g_planConfigs = new String[0];
				Globals.g_selectedInstalls = new ProductData[0];
				display = false;
			}
		}
		else
		{
			if (Globals.g_configure && !Globals.g_install)
			{
				// A single title needs no choice, so it is taken directly and its configured
				// components become g_planConfigs.
				if (Globals.g_plan != null && Globals.g_plan.getMachineSelTitles().size() == 1)
				{
					m_selectedTitle = Globals.g_plan.getMachineSelTitles().firstElement();
					Globals.g_machine = Globals.g_plan.getMachineFromTitle(m_selectedTitle);
					Globals.g_stepNumber = Globals.g_plan.getStepNumberFromTitle(m_selectedTitle);
					Globals.g_planConfigs = Globals.g_machine.getConfiguredComponentIds();
					Globals.g_selectedInstalls = new ProductData[0];
					display = false;
				}
			}
		}

		if (Utils.isDeploywizWebOrder())
		{
			display = false;
		}

		if (display == false)
		{
			//if we are not showing this panel then we are not doing a subset
			Globals.g_installingSubset = false;
		}

		// With a default product set the panel is filled and validated at once, and it is shown
		// only if validation fails.
		if (display && Globals.g_defaultProductSet)
		{
			// display just to let the user know what is being installed or configured.
			populate();
			display = !validateData();
		}

		return display;
	}

	public String getNextPanelID()
	{
		return "selectmode";
	}

	public void preShowUpdates(Wizard wizardFramework)
	{
		boolean responseDataLoaded = false;

		// The response file is read on the first call only. m_responseMachine is cleared when the
		// read fails so a partial value cannot steer populate.
		if (!m_panelLoaded)
		{
			if (!loadResponseData())
			{
				m_responseMachine = null;
			}
			else
			{
				responseDataLoaded = true;
			}

			m_panelLoaded = true;
		}

		if (Globals.g_configure && !Globals.g_install)
		{
			m_configOnly = true;
		}
		else
		{
			m_configOnly = false;
		}

		// The panel is rebuilt when the plan appears, disappears or changes file, when the order
		// or header type changes, or when configure-only mode flips. Otherwise the user's ticks
		// are kept.
		if ((Globals.g_plan == null && m_previousPlan != null && m_previousPlan.length() > 0) ||
		    (Globals.g_plan != null && !m_previousPlan.equals(Globals.g_plan.getFile())) ||
			!m_previousOrder.equalsIgnoreCase(Globals.g_order) ||
			!m_previousHeaderType.equals(getHeaderType()) ||
		    m_previousConfigOnly != m_configOnly)
		{
			// Exactly one of the three selectors shows: the machine combo for planned installs,
			// the subset combo for g_sugiSam, and the find field otherwise.
			if (Globals.g_plannedInstall)
			{
				m_findVisible = false;
				m_machineVisible = true;
				m_subsetsVisible = false;
			}
			else
			{
				if (Globals.g_sugiSam)
				{
					m_findVisible = false;
					m_machineVisible = false;
					m_subsetsVisible = true;
				}
				else
				{
					m_findVisible = true;
					m_machineVisible = false;
					m_subsetsVisible = false;
				}
			}

			m_subsetsLabel.setVisible(m_subsetsVisible);
			m_subsetsComboBox.setVisible(m_subsetsVisible);


			m_findLabel.setVisible(m_findVisible);
			m_findText.setVisible(m_findVisible);
			m_findButton.setVisible(m_findVisible);

			m_machineLabel.setVisible(m_machineVisible);
			m_machineComboBox.setVisible(m_machineVisible);

			//Do not show the buttons if in configuration mode.
			if (Globals.g_install && (Globals.g_plannedInstall || Globals.g_sugiSam))
			{
				m_buttonPanel.setVisible(true);
			}
			else
			{
				m_buttonPanel.setVisible(false);
			}

			populate();

			//select the proper subset.
			if (m_subsetsVisible  && !responseDataLoaded)
			{
				m_componentTableModel.selectSubset();
			}

			// A non-positive height from Utils is ignored and the table keeps its current row
			// height.
			int rowHeight = Utils.getPreferredRowHeight(m_componentTable);
			if (rowHeight > 0)
			{
				m_componentTable.setRowHeight(rowHeight);
			}

			//save the existing state so we don't repopulate the panel each time
			if (Globals.g_plan != null)
			{
				// m_previousPlan is only updated while a plan exists.
				m_previousPlan = Globals.g_plan.getFile();
			}
			m_previousOrder = Globals.g_order;
			m_previousConfigOnly = m_configOnly;
			m_previousConfigState = Globals.g_configure;
			m_previousHeaderType =getHeaderType();
		}
		else
		{
			// When only the configure flag changed, the table is kept and only g_planConfigs
			// follows the flag.
			if (m_previousConfigState != Globals.g_configure)
			{
				if (Globals.g_configure && Globals.g_machine != null)
				{
					Globals.g_planConfigs = Globals.g_machine.getConfiguredComponentIds();
				}
				else
				{
					Globals.g_planConfigs = new String[0];
				}
				m_previousConfigState = Globals.g_configure;
			}
		}

		// check to see if thing we need to unselect.
		handleRequiredProductSelection ("graphapplet", graphAppletSelection);
		handleRequiredProductSelection ("msofficeint", msofficeintSelection);
		handleRequiredProductSelection ("sasinstall", webedtrSelection);
	}

	/**
	 * Unchecks productCode only when its last state was UNSELECTED. SELECTED and INT leave it
	 * alone, as does a product missing from the table.
	 */
	private void handleRequiredProductSelection (String productCode, int selection)
	{
		if (selection == REQUIREDPRODUCT_UNSELECTED)
		{
			ComponentData compData = null;
			compData = (ComponentData) m_componentTableModel.getComponents().get(productCode);

			if (compData != null)
			{
				compData.setInstall(false);
			}
		}
	}

	public boolean staticHeight()
	{
		return false;
	}

	public String getCancelMsg()
	{
		return null;
	}

	/**
	 * Prefers the machine combo, then the find field, then the subset combo; each must be visible
	 * and enabled. Returns null when none qualifies.
	 */
	public JComponent initialFocus()
	{
		if (m_machineComboBox.isEnabled() && m_machineComboBox.isVisible())
		{
			return m_machineComboBox;
		}
		else if (m_findText.isEnabled() && m_findText.isVisible())
		{
			return m_findText;
		}
		else if (m_subsetsComboBox.isEnabled() && m_subsetsComboBox.isVisible())
		{
			return m_subsetsComboBox;
		}
		return null;
	}

	/**
	 * Quiet-mode entry: it loads the response file, sets configure-only mode, fills the table and
	 * validates. Returns false if the response file lacks a required key.
	 */
	public boolean silentEvent()
	{
		boolean valid = loadResponseData();

		if (valid)
		{
			if (Globals.g_configure && !Globals.g_install)
			{
				m_configOnly = true;
			}
			else
			{
				m_configOnly = false;
			}

			populate();
			valid = validateData();
		}

		return valid;
	}

	/**
	 * Builds the lines for a recorded response file. Quiet record mode writes only an empty
	 * PRODUCT_SELECTION1. Otherwise planned installs get commented help lines and a
	 * MACHINE_SELECTION, and install runs list every ticked row.
	 */
	public String [] responseData()
	{
		ArrayList data = new ArrayList();
		if (Globals.g_quietMode && Globals.g_recordMode) {
			data.add(" PRODUCT_SELECTION1=");
		} else {
			if (Globals.g_plannedInstall)
			{
				data.add("#MACHINE_SELECTION=<machine name>");
				data.add("# or");
				data.add("#MACHINE_SELECTION=step <#>");
				String dataLinePrefix = " MACHINE_SELECTION=";
				// Before the panel has loaded, MACHINE_SELECTION is written with no value.
				if (m_panelLoaded)
				{
					String selectionTitle = (String) m_machineComboBox.getSelectedItem();
					// In step presentation the step number is written, for example "step 2";
					// otherwise it is the machine name from the plan.
					if (isDeploymentStepPresentation()) {
						data.add(dataLinePrefix + RESPONSE_STEP_PREFIX + Globals.g_plan.getStepNumberFromTitle(selectionTitle));
					} else {
						Plan.Machine machine = Globals.g_plan.getMachineFromTitle(selectionTitle);
						String machName = machine.getName();
						data.add(dataLinePrefix + machName);
					}
				}
				else
				{
					data.add(dataLinePrefix);
				}
			}
			if (m_panelLoaded && !m_configOnly)
			{
				ArrayList componentIds = m_componentTableModel.getComponentIds();
				HashMap components = m_componentTableModel.getComponents();
				int index = 1;
				for (int i = 0; i < componentIds.size(); i++)
				{
					String id = (String) componentIds.get(i);
					ComponentData cData = (ComponentData) components.get(id);
					if (cData.doInstall())
					{
						// Numbering counts ticked rows only and has no gaps, because
						// loadResponseData stops at the first missing number. Rows A ticked, B
						// unticked and C ticked give PRODUCT_SELECTION1=A and
						// PRODUCT_SELECTION2=C.
						data.add(" PRODUCT_SELECTION" + Integer.toString(index++) + "=" + cData.getIdentifier());
					}
				}
			}
		}
		return (String []) data.toArray(new String[0]);
	}

	public void initializePanel()
	{
	}

	public void backEvent(String backPanelID)
	{
		// Going back discards the selection so later panels see no products.
		Globals.g_selectedInstalls = new ProductData[0];
	}

	/**
	 * Console mode first prompts with the visible machine or subset combo, then offers every row
	 * as a multi-choice list. A negative return code from either prompt ends the method and leaves
	 * the ticks unchanged.
	 */
	public int consoleEvent()
	{
		int returnCode = 0;
		if (m_machineComboBox.isVisible() && m_machineComboBox.isEnabled())
		{
			returnCode = ConsoleMode.promptComboBox(m_machineComboBox);
		}
		else if (m_subsetsComboBox.isVisible() && m_subsetsComboBox.isEnabled())
		{
			returnCode = ConsoleMode.promptComboBox(m_subsetsComboBox);
		}

		// The product prompt is skipped in configure-only mode, and also when the combo prompt
		// returned a negative code.
		if (returnCode > -1 && !m_configOnly)
		{
			if (m_warningMessage.isVisible())
			{
			    ConsoleMode.printInfoText(m_warningMessage.getText());
			}
			ArrayList componentIds = m_componentTableModel.getComponentIds();
			HashMap components = m_componentTableModel.getComponents();
			ConsoleMode.SelectionItem [] options = new ConsoleMode.SelectionItem[componentIds.size()];
			String id = null;
			ComponentData data = null;
			for (int i = 0; i < options.length; i++)
			{
				id = (String)componentIds.get(i);
				data = (ComponentData)components.get(id);
				options[i] = new ConsoleMode.SelectionItem(data.getName(), data.doInstall());
			}
			String header = bundle.getString("PanelMachine.ComponentTable.NameColumn.Title.txt");
			returnCode = ConsoleMode.promptMultiChoice(options, header);
			if (returnCode > -1)
			{
				// Answers map back by position, because options were built in m_componentIds
				// order.
				for (int i = 0; i < options.length; i++)
				{
					id = (String)componentIds.get(i);
					data = (ComponentData)components.get(id);
					data.setInstall(options[i].getSelected());
				}
			}
		}

		return returnCode;
	}

	/**
	 * Returns false when a planned install lacks MACHINE_SELECTION, or when an install run lacks
	 * PRODUCT_SELECTION1. Quiet mode also logs the missing key.
	 */
	private boolean loadResponseData()
	{
		boolean valid = true;

		if (Globals.g_plannedInstall)
		{
			m_responseMachine = Wizard.getResponse("MACHINE_SELECTION", null);
			if (m_responseMachine == null)
			{
				valid = false;
				if (Globals.g_quietMode)
				{
					Wizard.logResponseMissing(getHeader(), "MACHINE_SELECTION");
				}
			}
		}

		// NOTE: the panel is valid based on the mode (install/config) and the response file
		//       contents, independent of the selected product order.
		if (valid)
		{
			m_responseProducts = null;
			boolean found = true;
			int productCount = 1;
			String responseProduct = null;
			// Reads PRODUCT_SELECTION1, 2, 3 and so on until the first missing key. For example,
			// keys 1 and 2 with values "AbC" and "def" give {"abc", "def"}. If 1 and 3 exist but 2
			// does not, 3 is never read.
			while (found)
			{
				responseProduct = Wizard.getResponse("PRODUCT_SELECTION" + Integer.toString(productCount), null);
				if (responseProduct != null)
				{
					if (productCount == 1)
					{
						m_responseProducts = new HashMap();
					}
					m_responseProducts.put(responseProduct.toLowerCase(Locale.ENGLISH), null);
				}
				else
				{
					// A configure-only run may omit products entirely; m_responseProducts then
					// stays null.
					if (Globals.g_install && productCount == 1)
					{
						valid = false;
						if (Globals.g_quietMode)
						{
							Wizard.logResponseMissing(getHeader(), "PRODUCT_SELECTION" + Integer.toString(productCount));
						}
					}
					found = false;
				}
				productCount++;
			}
		}

		return valid;
	}

	private boolean isDeploymentStepPresentation()
	{
		// True for both deployment-step stems chosen in getHeaderType.
		return (getHeaderType().contains("DeploymentSteps"));
	}

	/**
	 * Labels the machine combo with either the "Machine" or the "DeploymentStep" resource texts,
	 * so it must run again whenever the header type may have changed, as populate does.
	 */
	private void setComboBoxLabelAndTooltip()
	{
		String machOrStep = "Machine";
		if (isDeploymentStepPresentation()) {
			machOrStep = "DeploymentStep";
		}
		String mtxt = bundle.getString("PanelMachine." + machOrStep + ".Tooltip.txt");
		m_machineComboBox.setToolTipText(mtxt);
		mtxt = bundle.getString("PanelMachine." + machOrStep + ".Label.txt");
		// The Util helpers split one resource text into visible text, mnemonic key and mnemonic
		// index.
		m_machineLabel.setText(Util.getLabelWithoutMnemonic(mtxt));
		m_machineLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_machineLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_machineLabel.setLabelFor(m_machineComboBox);
	}

	private void initialize()
	{
		InetAddress address = null;
		String hostname = "";

		try
		{
			address = InetAddress.getLocalHost();

			hostname = Utils.getShortHostName(address);
		}
		catch (Exception e)
		{
			Logging.log.info("No IP address for the host could be found: " + hostname);
		}

		//create machine components
		m_machineComboBox = new JComboBox();
		m_machineLabel = new JLabel();
		setComboBoxLabelAndTooltip();

		//create the subset component
		m_subsetsComboBox = new JComboBox();
		// Item order must match SUBSET_SERVER and SUBSET_CLIENT, since selectSubset reads the
		// selected index.
		m_subsetsComboBox.addItem(bundle.getString("PanelMachine.SubsetServerItem.txt"));
		m_subsetsComboBox.addItem(bundle.getString("PanelMachine.SubsetClientItem.txt"));

		String mtxt = bundle.getString("PanelMachine.Subsets.Label.txt");
		m_subsetsLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_subsetsLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_subsetsLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_subsetsLabel.setLabelFor(m_subsetsComboBox);

		//create the multiple machine warning message
		m_warningImage = new JLabel();
		m_warningImage.setIcon(bundle.getImageIcon("Common.warning_small.image"));

		// read-only, word-wrapping, transparent text area for the warning message
		m_warningMessage = new JTextArea(bundle.getString("PanelMachine.WarningMessage.txt"));
		m_warningMessage.setEditable(false);
		m_warningMessage.setFocusable(false);
		m_warningMessage.setLineWrap(true);
		m_warningMessage.setWrapStyleWord(true);
		m_warningMessage.setOpaque(false);

		//create text search component
		m_findText = new KitTextField();
		// Typing in the find field switches the frame's default button through TextChangeListener.
		m_findText.getDocument().addDocumentListener(new TextChangeListener());

		mtxt = bundle.getString("PanelMachine.Search.Label.txt");
		m_findLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_findLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_findLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_findLabel.setLabelFor(m_findText);

		mtxt = bundle.getString("PanelMachine.FindNext.Button.txt");
		m_findButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_findButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_findButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		//create JTable component
		m_componentTable = new ToolTipTable(m_componentTableModel);

		// Single-cell selection keeps getSelectedRow pointing at one row, which findProductText
		// uses as its search start.
		m_componentTable.setCellSelectionEnabled(true);
		m_componentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		//add key listener to pass KEY_ENTER to parent
		m_componentTable.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					m_componentTable.getParent().dispatchEvent(e);
				}
			}

			public void keyReleased(KeyEvent e)
			{
			}

			public void keyTyped(KeyEvent e)
			{
			}
		});

		JScrollPane tablePane = new JScrollPane(m_componentTable);

		// create the select all button
		mtxt = bundle.getString("Common.SelectAll.txt");
		m_selectAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_selectAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_selectAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		// create the clear all button
		mtxt = bundle.getString("Common.ClearAll.txt");
		m_clearAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_clearAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_clearAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		// Register a listener for the select/clear all add buttons
		m_installColumnActionListener = new InstallColumnActionListener();
		m_selectAllButton.addActionListener(m_installColumnActionListener);
		m_clearAllButton.addActionListener(m_installColumnActionListener);

		// add the listeners
		m_machineComboBox.addActionListener(this);
		m_subsetsComboBox.addActionListener(this);
		m_findButton.addActionListener(this);
		// set a focus listener on the m_find textfield to change the default button
		m_findText.addFocusListener(this);

		//add component to panel
		GridBagConstraints c = new GridBagConstraints(); //used for gridbag

		// *********** machine widgets **********
		c.gridheight = 1;

		//machine combo box label
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_machineLabel, c);

		//machine combo box
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 5, 0, 0);
		m_panel.add(m_machineComboBox, c);

		// multiple machines warning message panel
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(m_warningImage, c);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		m_panel.add(m_warningMessage, c);

		//********** text search widgets ***********
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_findLabel, c);


		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 5, 0, 0);
		m_panel.add(m_findText, c);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 5, 0, 0);
		m_panel.add(m_findButton, c);

		// ************ subset widget ************
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth= 2 ;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_subsetsLabel, c);

		//subset combo box
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 5, 0, 0);
		m_panel.add(m_subsetsComboBox, c);

		// ************table widget ***************

		c.gridx = 0;
		// The table is the only cell with weighty 1.0, so it takes all extra vertical space.
		c.gridy = 4;
		c.gridwidth = 3;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(tablePane, c);

		// create the button panel after the scroll pane
		initButtonPanel();

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 3;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5, 5, 0, 0);
		m_panel.add(m_buttonPanel, c);
	}

	/**
	 * Lays out select all and clear all side by side; the weightx on clear all keeps both pushed
	 * to the left.
	 */
	private void initButtonPanel()
	{
		GridBagConstraints c = new GridBagConstraints(); //used for gridbag

		// Add the select all button
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 0, 5);
		m_buttonPanel.add(m_selectAllButton, c);

		// Add the clear all button
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 5, 0, 0);
		m_buttonPanel.add(m_clearAllButton, c);

		// force the buttons to be the same size
		if (m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton.getPreferredSize().getWidth())
		{
			m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
		}
		else if (m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton.getPreferredSize().getWidth())
		{
			m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());
		}
	}


	/**
	 * Keeps the frame's default button matched to the find field: the find button while it has
	 * text, the wizard's next button when it is empty.
	 */
	class TextChangeListener
		implements
			DocumentListener
	{
		public void insertUpdate(DocumentEvent e)
		{
			setDefaultButton();
		}

		public void removeUpdate(DocumentEvent e)
		{
			setDefaultButton();
		}

		public void changedUpdate(DocumentEvent e)
		{
			setDefaultButton();
		}

		private void setDefaultButton()
		{
			// Skipped while the wizard has no frame yet.
			if (Globals.g_wizard.getFrame() != null)
			{
				if (m_findText.getText().length() > 0)
				{
					Globals.g_wizard.getFrame().getRootPane().setDefaultButton(m_findButton);
				}
				else
				{
					Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
				}
			}
		}
	}

	/**
	 * Must run after any fireTableStructureChanged, because JTable then rebuilds its columns and
	 * drops the renderers and editor set here.
	 */
	private void installRenderers()
	{
		// set column renderers.
		if (m_configOnly)
		{
			m_componentTable.getColumnModel().getColumn(ComponentTableModel.COMPONENT_NAME_COLUMN).setCellRenderer(new ConfigOnlyCellRenderer());
		}
		else
		{
			//install column
			m_componentTable.getColumnModel().getColumn(ComponentTableModel.COMPONENT_NAME_COLUMN).setCellRenderer(new ComponentDataCellRenderer());
			m_componentTable.getColumnModel().getColumn(ComponentTableModel.COMPONENT_NAME_COLUMN).setCellEditor(new ComponentDataCellEditor(new JCheckBox()));
		}

		//info column
		m_componentTable.getColumnModel().getColumn(ComponentTableModel.COMPONENT_INFO_COLUMN).setCellRenderer(new InfoCellRenderer());

		// Set other table properties
		m_componentTable.getTableHeader().setResizingAllowed(false);
		m_componentTable.getTableHeader().setReorderingAllowed(false);

		// Shrink info column to the minimum needed
		m_componentTable.getColumnModel().getColumn(ComponentTableModel.COMPONENT_INFO_COLUMN).setMaxWidth(
			m_componentTable.getColumnModel().getColumn(ComponentTableModel.COMPONENT_INFO_COLUMN).getPreferredWidth());
	}

	/**
	 * The order of the checks matters. Runs with neither a plan nor g_sugiSam always get
	 * "PanelMachineAdditional", even when configuring.
	 */
	public String getHelpTopic()
	{
		String helpTopic = null;
		if (!Globals.g_plannedInstall && !Globals.g_sugiSam)
		{
			helpTopic = "PanelMachineAdditional";
		}
		else if (Globals.g_configure && Globals.g_install)
		{
			helpTopic = "PanelMachineInstallConfig";
		}
		else if (m_configOnly)
		{
			helpTopic = "PanelMachineConfig";
		}
		else
		{
			helpTopic = "PanelMachine";
		}
		return helpTopic;
	}


    /**
     * A new machine title reloads the table; a new subset re-ticks rows; the find button searches.
     */
    public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();

		if (obj == m_machineComboBox)
		{
			m_selectedTitle = (String) m_machineComboBox.getSelectedItem();
			loadTableModel();
		}
		else if (obj == m_subsetsComboBox)
		{
			m_componentTableModel.selectSubset();
		}
		else if (obj == m_findButton)
		{
			findProductText();
		}
	}

	public void focusGained(FocusEvent e)
	{
		Object obj = e.getSource();

		// only the find text field is monitored; it switches the default
		// button between the find button and the next button.
		if (obj == m_findText && Globals.g_wizard.getFrame()!= null)
		{
			if (m_findText.getText().length() > 0)
			{
				Globals.g_wizard.getFrame().getRootPane().setDefaultButton(m_findButton);
			}
			else
			{
				Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
			}
		}
	}

	public void focusLost(FocusEvent e)
	{
		Object obj = e.getSource();

		// only the find text field is monitored; restore the next button as default.
		if (obj == m_findText && Globals.g_wizard.getFrame()!= null)
		{
			 Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
		}
	}

	/**
	 * Searches extended product names case-insensitively for the trimmed text, starting after the
	 * selected row and wrapping to the top. With 5 rows and row 2 selected it checks rows 3 and 4,
	 * then 0 to 2. With no selection it checks all rows in the first loop and skips the second.
	 */
	private void findProductText()
	{
		int rowFound = -1;
		String findText = m_findText.getText().trim().toLowerCase();

		if (findText.length() > 0)
		{
			ArrayList componentIds = m_componentTableModel.getComponentIds();

			HashMap components = m_componentTableModel.getComponents();
			for (int i = m_componentTable.getSelectedRow() + 1; rowFound == -1 && i < m_componentTable.getRowCount(); i++)
			{
				String id = (String) componentIds.get(i);
				ComponentData data = (ComponentData) components.get(id);

				if (data.getExtendedProdName().toLowerCase().indexOf(findText) > -1)
				{
					rowFound = i;
				}
			}

		    // if the rowFound is still equal to -1, then search from top of the list
		    // to the selected row.
			if (rowFound == -1)
			{
				for (int i = 0; rowFound == -1 && i <= m_componentTable.getSelectedRow(); i++)
				{
					String id = (String) componentIds.get(i);
					ComponentData data = (ComponentData) components.get(id);

					if (data.getExtendedProdName().toLowerCase().indexOf(findText) > -1)
					{
						rowFound = i;
					}
				}
			}

			// A match selects and scrolls to the name cell; no match shows a message with the
			// untrimmed text.
			if (rowFound > -1)
			{
				m_componentTable.setRowSelectionInterval(rowFound, rowFound);
				m_componentTable.setColumnSelectionInterval(ComponentTableModel.COMPONENT_NAME_COLUMN, ComponentTableModel.COMPONENT_NAME_COLUMN);
				m_componentTable.scrollRectToVisible(m_componentTable.getCellRect(rowFound, ComponentTableModel.COMPONENT_NAME_COLUMN, true));
			}
			else
			{
				String title = Globals.g_wizard.getWizardTitle();
				String message = bundle.messageString("PanelMachine.NotFoundMsg.txt", m_findText.getText());

				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}


	/**
	 * Fills the machine combo and table for the current plan. Without a plan, the table lists the
	 * order's products for this platform. With a plan in a planned install, the machine is chosen
	 * from the response step, the response name or this host's names. Without a planned install,
	 * only a single-title plan is loaded.
	 */
	private void populate()
	{
		setComboBoxLabelAndTooltip();
		Vector selectionTitles = null;
		if (Globals.g_plan != null)
		{
			selectionTitles = Globals.g_plan.getMachineSelTitles();
		}

		if (selectionTitles == null)
		{
			// no selection titles available, so no machine is selected
			m_selectedTitle = null;
			loadTableModel();
		}
		else if (Globals.g_plannedInstall)
		{
			int index = -1;
			m_machineComboBox.removeAllItems();

			// Console mode has no placeholder item, so combo indexes equal title indexes there;
			// otherwise they are shifted by one.
			if (!Globals.g_consoleMode)
				m_machineComboBox.addItem(bundle.getString("PanelMachine.SelectOneMachine.txt"));

			String hostname = null;
			String hostnameC = null;
			if (m_responseMachine != null)
			{
				// A response value without the step prefix is matched as a machine name; hostnameC
				// stays null and never matches.
				hostname = m_responseMachine;
				// "step 2" yields index 1. An out-of-range step leaves -1. Text after the prefix
				// that is not a number is logged and also leaves -1, so the name matching below
				// runs.
				if (hostname.startsWith(RESPONSE_STEP_PREFIX)) {
					String stepAsString = hostname.substring(RESPONSE_STEP_PREFIX.length());
					Integer stepAsInt = null;
					try {
						stepAsInt = Integer.valueOf(stepAsString);
						index = stepAsInt.intValue() - 1;
						if (index < 0 || index >= selectionTitles.size())
						{
							index = -1;
						}
					} catch (Exception e) {
						Logging.log.info("Invalid step definition for machine in response file: " + hostname);
					}
				}
			}
			else
			{
				try
				{
					// Without a response value, this host's short and full names are matched
					// against the plan's machines.
					InetAddress address = InetAddress.getLocalHost();

					hostname = Utils.getShortHostName(address);
					hostnameC = Utils.getFullHostName(address);
				}
				catch (Exception e)
				{
					Logging.log.info("IP address for the host could not be found: " + hostname);
				}
			}

			// A single title is chosen and the combo is disabled, so no matching is needed.
			if (selectionTitles.size() == 1)
			{
				m_machineComboBox.setEnabled(false);
				index = 0;
			}
			else
			{
				m_machineComboBox.setEnabled(true);
			}

			// Every title is added. Until a match is found, each machine is compared by its "Full
			// Name" property, then by its name, against the host names or "localhost"; the first
			// match wins.
			Iterator titlIt = selectionTitles.iterator();
			int tryIndex = -1;
			while (titlIt.hasNext())
			{
				String stepTitle = (String) titlIt.next();
				m_machineComboBox.addItem(stepTitle);

				if (index == -1)
				{
					tryIndex++;
					Plan.Machine machine = Globals.g_plan.getMachineFromTitle(stepTitle);
					String machineName = machine.getProperty("Full Name");
					if (machineName != null && machineName.length() > 0)
					{
						if (machineName.equalsIgnoreCase(hostname) ||
							machineName.equalsIgnoreCase(hostnameC) ||
							machineName.equalsIgnoreCase("localhost"))
						{
							index = tryIndex;
						}
					}

					if (index == -1)
					{
						machineName = machine.getName();
						if (machineName != null && machineName.length() > 0)
						{
							if (machineName.equalsIgnoreCase(hostname) ||
								machineName.equalsIgnoreCase(hostnameC) ||
								machineName.equalsIgnoreCase("localhost"))
							{
								index = tryIndex;
							}
						}
					}
				}
			}

			if (index != -1)
			{
				if (Globals.g_consoleMode)
				{
					m_machineComboBox.setSelectedIndex(index);
				}
				else
				{
					// setSelectedIndex fires the combo's action event, so actionPerformed also
					// loads the table for the chosen title.
					m_machineComboBox.setSelectedIndex(index+1);
				}

				m_selectedTitle = (String) m_machineComboBox.getSelectedItem();
			}
			else
			{
				// With no match the table is emptied and its renderers reinstalled, leaving the
				// user to choose a machine.
				m_componentTableModel.clear();
				m_componentTableModel.fireTableStructureChanged();
				installRenderers();
				m_selectAllButton.setEnabled(false);
				m_clearAllButton.setEnabled(false);
				m_selectedTitle = null;
			}
		}
		else
		{
			// Non-planned runs use a plan only when it has exactly one title; with more titles the
			// table is not reloaded here.
			if (selectionTitles.size() == 1)
			{
				m_selectedTitle = (String) selectionTitles.firstElement();
				loadTableModel();
			}
		}
	}

	/**
	 * The placeholder title empties the table. A real title loads its machine and shows the
	 * warning when the machine is not deployed-supported and the machine combo is visible. A null
	 * title loads the whole order through load(null).
	 */
	private void loadTableModel()
	{
		if (m_selectedTitle != null)
		{
			if (m_selectedTitle.equalsIgnoreCase(bundle.getString("PanelMachine.SelectOneMachine.txt")))
			{
				m_componentTableModel.clear();
				m_selectAllButton.setEnabled(false);
				m_clearAllButton.setEnabled(false);
				m_warningImage.setVisible(false);
				m_warningMessage.setVisible(false);
			}
			else
			{
				Plan.Machine machine = Globals.g_plan.getMachineFromTitle(m_selectedTitle);
				if (machine != null)
				{
					if (machine.isDeployedSupported())
					{
						m_warningImage.setVisible(false);
						m_warningMessage.setVisible(false);
					}
					else
					{
						m_warningImage.setVisible(m_machineVisible);
						m_warningMessage.setVisible(m_machineVisible);
					}
					m_componentTableModel.load(machine);
				}
				else
				{
					m_warningImage.setVisible(false);
					m_warningMessage.setVisible(false);
				}
			}
		}
		else
		{
			m_warningImage.setVisible(false);
			m_warningMessage.setVisible(false);
			m_componentTableModel.load(null);
		}
	}

	/**
	 * Returns the product description used as the info-column tooltip, or null for rows outside
	 * m_productData.
	 */
	private String getInfoLink(int row)
	{
		String link = null;

		if (row >= 0 && row < m_productData.length)
		{
			m_productData[row].getProdCode();
			SpsSkuData prodSku = Globals.g_deploymentData.getSpsSku(m_productData[row].getSpsSku());
			link = prodSku.loadProdDescription();
		}

		return link;
	}

	/**
	 * z/OS runs install only zosinstwiz. If sasinstall or zosinstwiz is among the deployed codes,
	 * the result holds the order's zosinstwiz product, or is empty when the order lacks it;
	 * otherwise it is empty.
	 */
	private ProductData [] getZOSProducts(String [] prodCodes)
	{
		ProductData [] products = null;
		boolean sasFound = false;

		for (int i = 0; !sasFound && i < prodCodes.length; i++)
		{
			if (prodCodes[i].equalsIgnoreCase("sasinstall") || prodCodes[i].equalsIgnoreCase("zosinstwiz"))
			{
				sasFound = true;
				ProductData zOSInstWiz = Globals.g_deploymentData.getProduct(Globals.g_order, "zosinstwiz", false);
				if (zOSInstWiz != null)
				{
					products = new ProductData[1];
					products[0] = zOSInstWiz;
				}
				else
				{
					products = new ProductData[0];
				}
			}
		}

		if (!sasFound)
		{
			// sasinstall is not deployed, so there is nothing to install here
			products = new ProductData[0];
		}

		return products;
	}

/*
 *                        JTable Helper Classes
 *
 */

	class ComponentTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 8283934554498211136L;
		public static final int COMPONENT_NAME_COLUMN = 0;
		public static final int COMPONENT_INFO_COLUMN = 1;

		protected String [] m_columnNames;
		/**
		 * Rows are keyed by product code, and m_componentIds gives their display order; renderers,
		 * editor and validateData look a row's data up through both.
		 */
		protected HashMap m_components = new HashMap();
		protected ArrayList m_componentIds = new ArrayList();

		public ComponentTableModel()
		{
			m_columnNames = new String[] {bundle.getString("PanelMachine.ComponentTable.NameColumn.Title.txt"),
				                			bundle.getString("PanelMachine.ComponentTable.InfoColumn.Title.txt")};
		}

		public int getColumnCount()
		{
			return m_columnNames.length;
		}

		public String getColumnName(int index)
		{
			return m_columnNames[index];
		}

		/**
		 * The name column reports Boolean in install mode so JTable treats it as a check box
		 * column, and String in configure-only mode.
		 */
		public Class getColumnClass(int index)
		{
			if (index == COMPONENT_NAME_COLUMN)
			{
				if (m_configOnly)
				{
				   return String.class;
				}
				else
				{
					return Boolean.class;
				}
			}
			else if (index == COMPONENT_INFO_COLUMN)
			{
				return String.class;
			}
			else
			{
				return String.class;
			}
		}

		public int getRowCount()
		{
			return m_components.size();
		}

		/**
		 * The name column yields the name in configure-only mode and the tick state otherwise. The
		 * info column yields null because InfoCellRenderer works from the row index instead.
		 */
		public Object getValueAt(int rowIndex, int colIndex)
		{
			ComponentData component = null;
			String id = (String) m_componentIds.get(rowIndex);

			if (id != null)
			{
				component = (ComponentData) m_components.get(id);

				if (colIndex == COMPONENT_NAME_COLUMN)
				{
					if (PanelMachine.this.m_configOnly)
					{
						return component.getName();
					}
					else
					{
						return component.doInstall();
					}
				}
				else if (colIndex == COMPONENT_INFO_COLUMN)
				{
					return null;
				}
			}

			return "";
		}

	    /**
	     * Only the name column of installable rows is editable, and never in configure-only mode.
	     */
	    public boolean isCellEditable(int rowIndex, int colIndex)
	    {
			ComponentData component = null;
			boolean editable = false;
			String id = (String) m_componentIds.get(rowIndex);

			if (id != null)
			{
				component = (ComponentData) m_components.get(id);

				if (!m_configOnly && colIndex == COMPONENT_NAME_COLUMN)
				{
					editable = component.isInstallable();
				}
			}

			return editable;
	    }

		/**
		 * Called by the check-box editor with a Boolean; other values, other columns and
		 * configure-only mode are ignored.
		 */
		public void setValueAt(Object value, int rowIndex, int colIndex)
		{
			String id = (String) m_componentIds.get(rowIndex);

			if (id != null)
			{
				if (value instanceof Boolean && colIndex == COMPONENT_NAME_COLUMN)
				{
					if (!m_configOnly)
					{
						ComponentData component = (ComponentData) m_components.get(id);
						component.setInstall(((Boolean) value).booleanValue());
						fireTableCellUpdated(rowIndex, colIndex);
					}
				}
			}
		}

		/**
		 * Rebuilds every row. With a machine it uses that machine's deployed components, or the
		 * zosinstwiz list on z/OS. Without one it builds a list from the order's products for this
		 * OS suffix, adding platform-specific builds, and sorts it by name. It then creates a
		 * ComponentData per product and resets g_selectedInstalls, g_planConfigs and the platform
		 * globals.
		 */
		public void load(Plan.Machine machine)
		{
			m_components.clear();
			m_componentIds.clear();
			m_serverSubset.clear();
			m_clientSubset.clear();
			String sasinstallName = null;

			if (machine != null)
			{
				String [] deployedProducts = machine.getDeployedComponentIds();

				// Platform overrides are cleared before the search below sets any of them again.
				Globals.g_sasinstallPlat = null;
				Globals.g_jmpPlat = null;
				Globals.g_pcfilesrvPlat = null;
				Globals.g_eguidePlat = null;
				Globals.g_msofficeintPlat = null;

				if (!Globals.g_zos)
				{
					boolean sasFound = false;
					boolean jmpFound = false;
					boolean pcfilesrvFound = false;
					boolean eguideFound = false;
					boolean msofficeintFound = false;

					// Stops early once all five product codes have been seen. For each one, when
					// the order has no default build, it records the platform whose build exists
					// for the current OS suffix, such as "win" on "wx6".
					for (int i = 0; (!sasFound || !jmpFound || !pcfilesrvFound || !msofficeintFound || !eguideFound) && i < deployedProducts.length; i++)
					{
						if (deployedProducts[i].equalsIgnoreCase("sasinstall"))
						{
							sasFound = true;
							if (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", false) == null)
							{
								if (Utils.getOS_Suffix().equals("wx6"))
								{
									if (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "win", false) != null)
									{
										Globals.g_sasinstallPlat = "win";
									}
								}
								else if (Utils.getOS_Suffix().equals("lax"))
								{
									if (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "lnx", false) != null)
									{
										Globals.g_sasinstallPlat = "lnx";
									}
								}
								else if (Utils.getOS_Suffix().equals("mvs"))
								{
									if (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "mvs", false) != null)
									{
										Globals.g_sasinstallPlat = "mvs";
									}
								}
							}
						}
						else if (deployedProducts[i].equalsIgnoreCase("jmp"))
						{
							jmpFound = true;
							if (Globals.g_deploymentData.getProduct(Globals.g_order, "jmp", false) == null)
							{
								if (Utils.getOS_Suffix().equals("wx6"))
								{
									if (Globals.g_deploymentData.getProduct(Globals.g_order, "jmp", "win", false) != null)
									{
										Globals.g_jmpPlat = "win";
									}
								}
								else if (Utils.getOS_Suffix().equals("lax"))
								{
									if (Globals.g_deploymentData.getProduct(Globals.g_order, "jmp", "lnx", false) != null)
									{
										Globals.g_jmpPlat = "lnx";
									}
								}
							}
						}
						else if (deployedProducts[i].equalsIgnoreCase("pcfilesrv"))
						{
							pcfilesrvFound = true;
							if (Globals.g_deploymentData.getProduct(Globals.g_order, "pcfilesrv", false) == null)
							{
								if (Utils.getOS_Suffix().equals("wx6"))
								{
									if (Globals.g_deploymentData.getProduct(Globals.g_order, "pcfilesrv", "win", false) != null)
									{
										Globals.g_pcfilesrvPlat = "win";
									}
								}
							}
						}
						else if (deployedProducts[i].equalsIgnoreCase("eguide"))
						{
							eguideFound = true;
							if (Globals.g_deploymentData.getProduct(Globals.g_order, "eguide", false) == null)
							{
								if (Utils.getOS_Suffix().equals("wx6"))
								{
									if (Globals.g_deploymentData.getProduct(Globals.g_order, "eguide", "win", false) != null)
									{
										Globals.g_eguidePlat = "win";
									}
								}
							}
						}
						else if (deployedProducts[i].equalsIgnoreCase("msofficeint"))
						{
							msofficeintFound = true;
							if (Globals.g_deploymentData.getProduct(Globals.g_order, "msofficeint", false) == null)
							{
								if (Utils.getOS_Suffix().equals("wx6"))
								{
									if (Globals.g_deploymentData.getProduct(Globals.g_order, "msofficeint", "win", false) != null)
									{
										Globals.g_msofficeintPlat = "win";
									}
								}
							}
						}
					}

					// Products come from the order by the machine's deployed codes; overrides are
					// recorded in the globals, not in this list.
					m_productData = Globals.g_deploymentData.getProducts(Globals.g_order, deployedProducts, false);
				}
				else
				{
					m_productData = getZOSProducts(deployedProducts);
				}
			}
			else
			{
				// Without a machine, the candidates are every product of the order for the current
				// OS suffix.
				ProductData [] fullProductList = Globals.g_deploymentData.getProdsForPlat(Globals.g_order, Utils.getOS_Suffix(), false);
				ArrayList newProductList = new ArrayList();

				boolean inDB = false;

				for (int i = 0; i < fullProductList.length; i++)
				{
					// Products already in the database are skipped when not doing standalone
					// installs.
					inDB = Globals.g_deploymentData.getSpsSku(fullProductList[i].getSpsSku()).getIndb();
					String language = Globals.g_deploymentData.getSpsSku(fullProductList[i].getSpsSku()).getLanguage();

					// only products with language "xx", "en" or "ne"
					if (("xx".equals(language)) || "en".equals(language) ||  "ne".equals(language))
					{
						// skip zosinstwiz and foundation products other than sasinstall
						if (!fullProductList[i].getProdCode().equalsIgnoreCase("zosinstwiz") && (fullProductList[i].getProdCode().equalsIgnoreCase("sasinstall") || !fullProductList[i].isFoundation()))
						{
							// Are we doing a standalone installation?
							if (Globals.g_standaloneInstalls)
							{
								// If the product is by itself, then select it to be installed
								if (fullProductList[i].getSelectableType() == ProductData.SELECTABLE_STANDALONE)
								{
									newProductList.add(fullProductList[i].getProdCode());
								}
							}
							else
							{
								// add it only if it is not in the database
								if ((fullProductList[i].getSelectableType() == ProductData.SELECTABLE_YES ||
									fullProductList[i].getSelectableType() == ProductData.SELECTABLE_STANDALONE) && !inDB)
								{
									newProductList.add(fullProductList[i].getProdCode());
								}
							}
						}

						if (fullProductList[i].getProdCode().equalsIgnoreCase("sasinstall"))
						{
							sasinstallName = fullProductList[i].getProdName();
						}
					}
				}

				// g_sasinstallPlat survives only on g_z64 runs before the checks below set it
				// again.
				if (!Globals.g_z64)
				{
					Globals.g_sasinstallPlat = null;
				}
				Globals.g_jmpPlat = null;
				Globals.g_pcfilesrvPlat = null;
				Globals.g_eguidePlat = null;
				Globals.g_msofficeintPlat = null;

				// When the order has no default sasinstall, the current platform's sasinstall is
				// added, or its "base" product under the sasinstall code. On "mvs" this only
				// happens with g_z64.
				if (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", false) == null)
				{
					if (Utils.getOS_Suffix().equals("wx6"))
					{
						if (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "win", false) != null)
						{
							newProductList.add("sasinstall");
							Globals.g_sasinstallPlat = "win";
						}
						else if (Globals.g_deploymentData.getProduct(Globals.g_order, "base", "win", false) != null)
						{
							newProductList.add("sasinstall");
							Globals.g_sasinstallPlat = "win";
						}
					}
					else if (Utils.getOS_Suffix().equals("lax"))
					{
						if (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "lnx", false) != null)
						{
							newProductList.add("sasinstall");
							Globals.g_sasinstallPlat = "lnx";
						}
						else if (Globals.g_deploymentData.getProduct(Globals.g_order, "base", "lnx", false) != null)
						{
							newProductList.add("sasinstall");
							Globals.g_sasinstallPlat = "lnx";
						}
					}
					else if (Utils.getOS_Suffix().equals("mvs"))
					{
						if (Globals.g_z64)
						{
							if (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "z64", false) != null)
							{
								newProductList.add("sasinstall");
								Globals.g_sasinstallPlat = "z64";
							}
							else if (Globals.g_deploymentData.getProduct(Globals.g_order, "base", "z64", false) != null)
							{
								newProductList.add("sasinstall");
								Globals.g_sasinstallPlat = "z64";
							}
						}
					}
				}

				// jmp, pcfilesrv, eguide and msofficeint are added the same way, each only from
				// the platform builds listed for it.
				if (Globals.g_deploymentData.getProduct(Globals.g_order, "jmp", false) == null)
				{
					if (Utils.getOS_Suffix().equals("wx6"))
					{
						if (Globals.g_deploymentData.getProduct(Globals.g_order, "jmp", "win", false) != null)
						{
							newProductList.add("jmp");
							Globals.g_jmpPlat = "win";
						}
					}
					else if (Utils.getOS_Suffix().equals("lax"))
					{
						if (Globals.g_deploymentData.getProduct(Globals.g_order, "jmp", "lnx", false) != null)
						{
							newProductList.add("jmp");
							Globals.g_jmpPlat = "lnx";
						}
					}
				}

				if (Globals.g_deploymentData.getProduct(Globals.g_order, "pcfilesrv", false) == null)
				{
					if (Utils.getOS_Suffix().equals("wx6"))
					{
						if (Globals.g_deploymentData.getProduct(Globals.g_order, "pcfilesrv", "win", false) != null)
						{
							newProductList.add("pcfilesrv");
							Globals.g_pcfilesrvPlat = "win";
						}
					}
				}

				if (Globals.g_deploymentData.getProduct(Globals.g_order, "eguide", false) == null)
				{
					if (Utils.getOS_Suffix().equals("wx6"))
					{
						if (Globals.g_deploymentData.getProduct(Globals.g_order, "eguide", "win", false) != null)
						{
							newProductList.add("eguide");
							Globals.g_eguidePlat = "win";
						}
					}
				}

				if (Globals.g_deploymentData.getProduct(Globals.g_order, "msofficeint", false) == null)
				{
					if (Utils.getOS_Suffix().equals("wx6"))
					{
						if (Globals.g_deploymentData.getProduct(Globals.g_order, "msofficeint", "win", false) != null)
						{
							newProductList.add("msofficeint");
							Globals.g_msofficeintPlat = "win";
						}
					}
				}

				m_productData = Globals.g_deploymentData.getProducts(Globals.g_order, (String []) newProductList.toArray(new String[0]),false);

				// Selection sort by lower-cased product name, so case does not affect order. Names
				// "beta", "Alpha" and "gamma" become "Alpha", "beta", "gamma".
				int swapPos = 0;
				ProductData swapData = null;
				for (int i = 0; i < m_productData.length; i++)
				{
					swapPos = i;
					for (int j = i; j < m_productData.length; j++)
					{
						if (m_productData[j].getProdName().toLowerCase(Locale.ENGLISH).compareTo(m_productData[swapPos].getProdName().toLowerCase(Locale.ENGLISH)) < 0)
						{
							swapPos = j;
						}
					}

					swapData = m_productData[i];
					m_productData[i] = m_productData[swapPos];
					m_productData[swapPos] = swapData;
				}
			}

			// An empty product list warns (except in quiet runs or web orders) and returns early
			// with the table already cleared.
			if (!Utils.isDeploywizWebOrder() && (m_productData == null || m_productData.length == 0))
			{
				if (!Globals.g_quietMode)
				{
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
	                                             PanelMachine.this.bundle.getString("PanelMachine.NoProductDataMsg.txt"),
	                                             PanelMachine.this.bundle.getString("Common.Warning.txt"),
	                                             JOptionPane.WARNING_MESSAGE);
				}

				return;
			}

			//create the component data for the table.
			Globals.g_selectedInstalls = new ProductData[m_productData.length];
			boolean advanced = false;
			boolean standalone = false;
			boolean reqWebServer = false;
			String prodCode = null;
			String prodName = null;
			String [] subsets = null;
			String selectGroup = null;
			for (int i = 0; i < m_productData.length; i++)
			{
				prodCode = m_productData[i].getProdCode();
				prodName = m_productData[i].getProdName();

				if (Globals.g_debug)
				{
					// Debug runs show the code after the name, as in "Name (code)".
					prodName += " (" + prodCode + ")";
				}

				// For g_sugiSam, select groups fill the subset maps, unknown groups are logged,
				// and the name gains tags for advanced, standalone and web-server products. The
				// standalone tag needs sasinstallName, which only the machine-less path sets.
				if (Globals.g_sugiSam)
				{
					subsets = Globals.g_deploymentData.getSpsSku(m_productData[i].getSpsSku()).getSelectGroups();
					if (subsets != null && subsets.length > 0)
					{
						for (int j = 0; j < subsets.length; j++)
						{
							selectGroup = subsets[j];
							if (selectGroup.equalsIgnoreCase(SUBSET_SERVER_NAME))
							{
								m_serverSubset.put(prodCode, null);
							}
							else if (selectGroup.equalsIgnoreCase(SUBSET_CLIENT_NAME))
							{
								m_clientSubset.put(prodCode, null);
							}
							else
							{
								Logging.log.warning("Unknown select group in select.xml for " + prodCode + ":" + selectGroup);
							}
						}
					}
					advanced = Globals.g_deploymentData.getSpsSku(m_productData[i].getSpsSku()).advancedInstall();
					standalone = (m_productData[i].getSelectableType() == ProductData.SELECTABLE_STANDALONE);
					reqWebServer = Globals.g_deploymentData.getSpsSku(m_productData[i].getSpsSku()).requiresWebServer();

					//check if this is an advanced install
					if (advanced)
					{
						prodName += " " + bundle.getString("PanelMachine.AdvancedTag.txt");
					}
					if (standalone && sasinstallName != null)
					{
						prodName += " " + bundle.getString("PanelMachine.InstalledWithTag.txt");
					}

					//check if this product can only be installed via a web server.
					if (reqWebServer)
					{
						prodName += " " + bundle.getString("PanelMachine.RequiresWebServerTag.txt");
					}
				}

				Globals.g_selectedInstalls[i] = m_productData[i];
				ComponentData data = new ComponentData(m_productData[i]);
				data.setExtendedProdName(prodName);
				m_componentIds.add(prodCode);

				// Every row is installable here, so isCellEditable and select all apply to all of
				// them.
				data.setInstallable(true);

				// Ticks come from the response products when any were given. Otherwise g_sugiSam
				// ticks all but advanced products, a planned install ticks all, and other runs
				// tick none.
				if (m_responseProducts != null)
				{
					if (m_responseProducts.containsKey(prodCode.toLowerCase(Locale.ENGLISH)))
					{
						data.setInstall(true);
					}
					else
					{
						data.setInstall(false);
					}
				}
				else if (Globals.g_sugiSam)
				{
					data.setInstall(!advanced);
				}
				else
				{
					if (Globals.g_plannedInstall)
					{
						data.setInstall(true);
					}
					else
					{
						data.setInstall(false);
					}
				}

				// In add-on mode webinfdsvr starts unticked, except in quiet runs where the
				// earlier choice stands.
				if (prodCode.equals("webinfdsvr")) {
					if (isAddonMode(data)){
						if (! Globals.g_quietMode) {
							data.setInstall(false);
						}
					}
				}

				m_components.put(prodCode, data);
			}

			// Only a configure run with a machine uses the machine's configured components;
			// otherwise nothing is configured.
			if (Globals.g_configure && machine != null)
			{
				Globals.g_planConfigs = machine.getConfiguredComponentIds();
			}
			else
			{
				Globals.g_planConfigs = new String[0];
			}

			fireTableDataChanged();
			fireTableStructureChanged();
			installRenderers();

			// Both buttons are disabled when the table ends up empty.
			m_selectAllButton.setEnabled(m_components.size() > 0);
			m_clearAllButton.setEnabled(m_components.size() > 0);
		}

		/**
		 * Sets every installable row to value and repaints the table.
		 */
		public void selectAllInstall(boolean value)
		{
			String id = null;
			ComponentData data = null;

			for (int i = 0; i < m_componentIds.size(); i++)
			{
				id = (String) m_componentIds.get(i);
				data = (ComponentData) m_components.get(id);
				if (data != null && data.isInstallable())
				{
					data.setInstall(value);
				}
			}

			fireTableDataChanged();
		}

		/**
		 * Web orders tick every installable row. Other orders first clear all rows, then tick the
		 * members of the subset chosen in the combo; a selected index other than 0 or 1 leaves all
		 * rows clear.
		 */
		public void selectSubset()
		{
			boolean serverSubset = PanelMachine.this.m_subsetsComboBox.getSelectedIndex() == SUBSET_SERVER;
			boolean clientSubset = PanelMachine.this.m_subsetsComboBox.getSelectedIndex() == SUBSET_CLIENT;

			/*
			 * For web orders, all installed products are considered part
			 * of the server and client - select all.
			 */
			if (Globals.g_deploymentData.getOrder(Globals.g_order).isWeb())
			{
				selectAllInstall(true);
			}
			else
			{
				selectAllInstall(false);

				ComponentData data = null;
				String id = null;
				for (int i = 0; i < m_componentIds.size(); i++)
				{
					id = (String) m_componentIds.get(i);
					data = (ComponentData) m_components.get(id);
					if (data != null && data.isInstallable())
					{
						if (serverSubset)
						{
							if (m_serverSubset.containsKey(id))
							{
								data.setInstall(true);
							}
						}
						else if (clientSubset)
						{
							if (m_clientSubset.containsKey(id))
							{
								data.setInstall(true);
							}
						}
					}
				}
			}
			fireTableDataChanged();
		}

		public void clear()
		{
			m_components.clear();
			m_componentIds.clear();
			fireTableDataChanged();
		}

		/**
		 * Returns the live list, not a copy, so callers see later loads and clears.
		 */
		public ArrayList getComponentIds()
		{
			return m_componentIds;
		}

		public HashMap getComponents()
		{
			return m_components;
		}

		/**
		 * Only the info column has a tooltip, taken from the product description of the row under
		 * the mouse.
		 */
		public String getToolTipText(MouseEvent e)
		{
			String toolTip = null;

			int row = m_componentTable.rowAtPoint(e.getPoint());
			int col = m_componentTable.columnAtPoint(e.getPoint());

			if (col == COMPONENT_INFO_COLUMN)
			{
				toolTip = getInfoLink(row);
			}

			return toolTip;
		}
	}

	/**
	 * One table row: the product, whether it may be toggled, whether it is ticked, and the display
	 * name with tags.
	 */
	class ComponentData
	{
		protected ProductData m_productData;
		protected boolean m_installable = false;
		protected boolean m_install = false;
		protected String m_prodNameExtended = null;

		public ComponentData(ProductData productData)
		{
			m_productData = productData;
		}

		public ProductData getProductData()
		{
			return m_productData;
		}

		public String getIdentifier()
		{
			return m_productData.getProdCode();
		}

		public String getName()
		{
			return m_productData.getProdName();
		}

		public boolean isInstallable()
		{
			return m_installable;
		}

		public void setInstallable(boolean installable)
		{
			m_installable = installable;
		}

		public boolean doInstall()
		{
			return m_install;
		}

		public void setInstall(boolean install)
		{
			m_install = install;
		}

		public String getExtendedProdName()
		{
			// Falls back to the plain product name when no extended name, or an empty one, was
			// set.
			if (m_prodNameExtended != null && m_prodNameExtended.length() > 0)
			{
				return m_prodNameExtended;
			}
			else
			{
				return m_productData.getProdName();
			}
		}

		public void setExtendedProdName(String prodNameExtended)
		{
			m_prodNameExtended = prodNameExtended;
		}
	}

	/**
	 * Shows the info icon centred in rows whose product has a description, and no icon otherwise.
	 * The missing-description message is logged on each render of such a row.
	 */
	private class InfoCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = -6398437269054933481L;

		public InfoCellRenderer()
        {
            this.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            setForeground(table.getForeground());
            setBackground(table.getBackground());

	        String link = null;

	        if (row >= 0 && row < m_productData.length)
			{
				String prodCode = m_productData[row].getProdCode();
	            SpsSkuData prodSku = Globals.g_deploymentData.getSpsSku(m_productData[row].getSpsSku());
	            link = prodSku.loadProdDescription();

	            if (link == null || link.length() == 0)
	            {
		            setIcon(null);
		            Logging.log.info( prodCode + " in " + m_productData[row].getProdVersion()  +" does not have description");
	            }
	            else
	            {
		            setIcon( bundle.getImageIcon("Common.info.image"));
	            }
			}

            return this;
        }
    }

	/**
	 * Plain-text renderer for configure-only names that applies the table's selection colours; a
	 * null value renders as empty text.
	 */
	private class ConfigOnlyCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = -4377226759659722019L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (value == null)
			{
				setText("");
			}
			else
			{
				if (isSelected)
				{
					this.setForeground(table.getSelectionForeground());
					this.setBackground(table.getSelectionBackground());
				}
				else
				{
					this.setForeground(table.getForeground());
					this.setBackground(table.getBackground());
				}

				if (value instanceof String)
				{
					setText((String) value);
				}
			}

			return this;
		}
	}

	/**
	 * Check-box renderer for the name column. The Boolean value only signals install mode; the
	 * text and tick are read from the row's ComponentData. A null value shows a blank, disabled
	 * box.
	 */
	private class ComponentDataCellRenderer extends JCheckBox implements TableCellRenderer
	{
		private static final long serialVersionUID = -2422980246659985705L;

		public ComponentDataCellRenderer()
		{
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (value == null)
			{
				setText("");
				setSelected(false);
				setEnabled(false);
			}
			else
			{
				if (isSelected)
				{
					this.setForeground(table.getSelectionForeground());
					this.setBackground(table.getSelectionBackground());
				}
				else
				{
					this.setForeground(table.getForeground());
					this.setBackground(table.getBackground());
				}

				if (value instanceof Boolean)
				{
					String id = (String) m_componentTableModel.getComponentIds().get(row);
					ComponentData data = (ComponentData) m_componentTableModel.getComponents().get(id);
					setText(data.getExtendedProdName());
					setSelected(data.doInstall());
				}
			}

			return this;
		}
	}

	/**
	 * Check-box editor that mirrors the renderer so the cell looks the same while edited.
	 * DefaultCellEditor then returns the box's state as a Boolean to setValueAt.
	 */
	private class ComponentDataCellEditor extends DefaultCellEditor
	{
		private static final long serialVersionUID = -1039755031254835968L;
		private JCheckBox m_checkBox;

		public ComponentDataCellEditor(JCheckBox checkBox)
		{
			super(checkBox);
			m_checkBox = checkBox;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			if (value == null)
			{
				m_checkBox.setText("");
				m_checkBox.setSelected(false);
				m_checkBox.setEnabled(false);
			}
			else
			{
				if (isSelected)
				{
					m_checkBox.setForeground(table.getSelectionForeground());
					m_checkBox.setBackground(table.getSelectionBackground());
				}
				else
				{
					m_checkBox.setForeground(table.getForeground());
					m_checkBox.setBackground(table.getBackground());
				}

				if (value instanceof Boolean)
				{
					String id = (String) m_componentTableModel.getComponentIds().get(row);
					ComponentData data = (ComponentData) m_componentTableModel.getComponents().get(id);
					m_checkBox.setText(data.getExtendedProdName());
					m_checkBox.setSelected(data.doInstall());
				}
			}

			return m_checkBox;
		}
	}

	/**
	 * Routes select all and clear all to selectAllInstall, which only changes installable rows.
	 */
	class InstallColumnActionListener
		implements
			ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == m_selectAllButton)
			{
				m_componentTableModel.selectAllInstall(true);
			}
			else if (e.getSource() == m_clearAllButton)
			{
				m_componentTableModel.selectAllInstall(false);
			}
		}
	}

    /**
     * Asks the table model for tooltips so the info column can show product descriptions.
     */
    public class ToolTipTable extends JTable
    {
        public ToolTipTable(TableModel model)
        {
            super(model);
        }

        public String getToolTipText(MouseEvent e)
        {
            return m_componentTableModel.getToolTipText(e);
        }
    }



	/**
	 * Treats a null g_selectedInstalls as selected; otherwise reports whether any entry has the
	 * code sasinstall, ignoring case.
	 */
	private boolean isSasinstallSelected()
    {
        boolean selected = false;
        if (Globals.g_selectedInstalls == null) {
            selected = true;
        } else {
            for (int i = 0; i < Globals.g_selectedInstalls.length; i++) {
                if ("sasinstall".equalsIgnoreCase(Globals.g_selectedInstalls[i].getProdCode())) {
                    selected = true;
                }
            }
        }
        return selected;
    }

    // true when no updates are required, the product is not installed and
    // webinfdsvr was removed from the update chain
    private boolean isAddonMode(ComponentData data) {
        // A null g_sasHomeStatus yields false, and every nested condition must hold for true.
        if (Globals.g_sasHomeStatus != null) {
            if (!Globals.g_sasHomeStatus.updatesRequired()) {
                if (!data.getProductData().isInstalled()) {
                    if (Globals.g_sasHomeStatus.isWebinfdsvrRemovedFromUpdateChain())
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
