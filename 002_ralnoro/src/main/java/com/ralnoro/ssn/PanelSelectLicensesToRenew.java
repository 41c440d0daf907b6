package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class PanelSelectLicensesToRenew implements WizardPanelIface
{
	private SSNResource bundle = new SSNResource(PanelSystemRequisitesRequired.class);
	private JPanel m_panel = new JPanel(new GridBagLayout());
	private JTable m_componentTable = null;
	private ComponentTableModel m_componentTableModel = null;
	private ActionListener m_installColumnActionListener = null;
	/* The buttons allow the user to select and clear all for installing. */
	private JPanel m_buttonPanel = new JPanel(new GridBagLayout());
	private JButton m_selectAllButton = null;
	private JButton m_clearAllButton = null;
	private ArrayList<ProductData> installComponents = null;
	private HashMap<String, ?> m_responseProducts = null;
	private boolean m_isBaseInstalled = false;
	private boolean m_isTklasrInstalled = false;

	/**
	 * Creates a new <code>PanelSelectLicensesToRenew</code> Object instance.
	 */
	public PanelSelectLicensesToRenew()
	{
		m_componentTableModel = new ComponentTableModel();

		initialize();
	}

	/**
	 * Gets the panel.
	 * 
	 * @return The panel to show.
	 */
	@Override
	public JPanel getPanel()
	{
		return m_panel;
	}

	/**
	 * Gets the text of this panel's header.
	 * 
	 * @return The text of this panel's header.
	 */
	@Override
	public String getHeader()
	{
		return bundle.getString("PanelSelectLicensesToRenew.Header.txt");
	}

	/**
	 * Gets the text of this panel's header description.
	 * 
	 * @return The text of this panel's header description.
	 */
	@Override
	public String getHeaderDesc()
	{
		return bundle.getString("PanelSelectLicensesToRenew.HeaderDesc.txt");
	}

	/**
	 * Validates the data on this panel.
	 * 
	 * @return <code>true</code> if the data is valid, <code>false</code> otherwise.
	 */
	@Override
	public boolean validateData()
	{
		// The checked products are collected in table order and published to Globals before any
		// check, so the global list is updated even when validation then fails.
		ArrayList<String> componentIds = m_componentTableModel.getComponentIds();
		HashMap<String, RenewalProduct> components = m_componentTableModel.getComponents();

		installComponents = new ArrayList<ProductData>();

		for (int i = 0; i < componentIds.size(); i++)
		{
			String id = componentIds.get(i);
			RenewalProduct renewalProduct = components.get(id);

			if (renewalProduct.doInstall())
			{
				installComponents.add(renewalProduct.getRenewalProduct());
			}
		}
		
		Globals.g_renewalProducts = installComponents;

		// This also shows or logs its own warning when the table is empty, so no second message is
		// needed here.
		if (m_componentTableModel.noProductsForRenewal())
		{
			return false;
		}

		/* The LASR license cannot be renewed without a Base SAS installation. */
		if (!m_isBaseInstalled && m_isTklasrInstalled)
		{
			if (Globals.g_quietMode)
			{
				Logging.log.severe("The SAS Deployment Manager cannot renew the SAS LASR Analytic Server license file because Base SAS has been removed from this machine. " + 
						"The SAS LASR Analytic Server requires a Base SAS installation.");
			}
			else
			{
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelSelectLicensesToRenew.NoBaseTklasrError.txt"), bundle.getString("Common.Warning.txt"),
						JOptionPane.WARNING_MESSAGE);
				m_componentTable.requestFocus();
			}

			return false;
		}

		if (installComponents.size() == 0)
		{
			if (Globals.g_quietMode)
			{
				Logging.log.severe("No products are selected for license renewal. You must select at least one product.");
			}
			else
			{
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelSelectLicensesToRenew.NoInstallError.txt"), bundle.getString("Common.Warning.txt"),
						JOptionPane.WARNING_MESSAGE);
				m_componentTable.requestFocus();
			}

			return false;
		}

		return true;
	}

	/**
	 * Determines if this panel should be displayed.
	 * 
	 * @return <code>true</code> if the panel should be shown, <code>false</code> otherwise.
	 */
	@Override
	public boolean displayPanel()
	{
		return true;
	}

	/**
	 * Gets the panel name of the next panel that should be displayed.
	 * 
	 * @return The panel name of the next panel to show.
	 */
	@Override
	public String getNextPanelID()
	{
		return "selectmode";
	}

	/**
	 * Returns an array of responses to be written to the response file.
	 * 
	 * @return An array of responses to put in the response file.
	 */
	@Override
	public String[] responseData()
	{
		ArrayList<String> data = new ArrayList<String>();

		// When recording a response file in quiet mode, a single empty RENEWAL_SELECTION1 entry is
		// written as a placeholder instead of the current selection.
		if (Globals.g_quietMode && Globals.g_recordMode)
		{
			data.add(" RENEWAL_SELECTION1=");
		}
		else
		{
			ArrayList<String> componentIds = m_componentTableModel.getComponentIds();
			HashMap<String, RenewalProduct> components = m_componentTableModel.getComponents();
			int index = 1;

			for (int i = 0; i < componentIds.size(); i++)
			{
				String id = componentIds.get(i);
				RenewalProduct renewalProduct = components.get(id);

				if (renewalProduct.doInstall())
				{
					// The index counts only checked rows, so the keys stay contiguous; for
					// example, checking the first and third of three rows writes
					// RENEWAL_SELECTION1 and RENEWAL_SELECTION2. loadResponseData depends on this,
					// as it stops at the first missing number.
					data.add(" RENEWAL_SELECTION" + Integer.toString(index++) + "=" + renewalProduct.getRenewalCode());
				}
			}
		}

		return (data.toArray(new String[0]));
	}

	@Override
	public String getCancelMsg()
	{
		return (null);
	}

	@Override
	public void preShowUpdates(Wizard wizardFramework)
	{
		/* Show the button panel. */
		m_buttonPanel.setVisible(true);
		// Responses must be loaded before populate, because load reads m_responseProducts to
		// decide which rows start checked.
		loadResponseData();
		populate();

		int rowHeight = Utils.getPreferredRowHeight(m_componentTable);

		if (rowHeight > 0)
		{
			m_componentTable.setRowHeight(rowHeight);
		}
	}

	@Override
	public JComponent initialFocus()
	{
		return (null);
	}

	@Override
	public void initializePanel()
	{
	}

	/*
	 * This method will tell the wizard if the panel contains a static height or the panel can change size.
	 */
	@Override
	public boolean staticHeight()
	{
		return false;
	}

	@Override
	public void backEvent(String backPanelID)
	{
	}

	@Override
	public boolean silentEvent()
	{
		// Silent mode fails immediately when RENEWAL_SELECTION1 is missing, before the table is
		// loaded.
		boolean valid = loadResponseData();

		if (valid)
		{
			populate();
			valid = validateData();
		}

		return valid;
	}

	@Override
	public int consoleEvent()
	{
		ConsoleMode.SelectionItem[] options = new ConsoleMode.SelectionItem[m_componentTableModel.getComponentIds().size()];
		String id = null;
		RenewalProduct renewalProduct = null;

		for (int i = 0; i < options.length; i++)
		{
			id = m_componentTableModel.getComponentIds().get(i);
			renewalProduct = m_componentTableModel.getComponents().get(id);
			options[i] = new ConsoleMode.SelectionItem(renewalProduct.getRenewalProduct().getProdName(), renewalProduct.doInstall(), false);
		}

		int returnCode = ConsoleMode.promptMultiChoice(options, null);

		// A negative return code leaves every selection unchanged; otherwise each option's choice
		// is copied back in the same index order used to build the options.
		if (returnCode > -1)
		{
			for (int i = 0; i < options.length; i++)
			{
				id = m_componentTableModel.getComponentIds().get(i);
				renewalProduct = m_componentTableModel.getComponents().get(id);
				renewalProduct.setInstall(options[i].getSelected());
			}
		}

		return (returnCode);
	}

	private boolean loadResponseData()
	{
		boolean valid = true;

		if (valid)
		{
			// Reset first so that, with no responses, m_responseProducts stays null and load falls
			// back to the previous selection.
			m_responseProducts = null;
			boolean found = true;
			int productCount = 1;
			String responseProduct = null;

			// Keys are read as RENEWAL_SELECTION1, 2, 3 and so on until the first gap; any entries
			// after a gap are ignored. Only a missing first key makes the data invalid.
			while (found)
			{
				responseProduct = Wizard.getResponse("RENEWAL_SELECTION" + Integer.toString(productCount), null);

				if (responseProduct != null)
				{
					if (productCount == 1)
					{
						m_responseProducts = new HashMap<String, Object>();
					}

					// Codes are stored lower-cased with the English locale so matching is
					// case-insensitive and independent of the default locale; duplicates collapse
					// into one key.
					m_responseProducts.put(responseProduct.toLowerCase(Locale.ENGLISH), null);
				}
				else
				{
					if (productCount == 1)
					{
						valid = false;

						if (Globals.g_quietMode)
						{
							Wizard.logResponseMissing(getHeader(), "RENEWAL_SELECTION" + Integer.toString(productCount));
						}
					}

					found = false;
				}

				productCount++;
			}
		}

		return (valid);
	}

	/**
	 * Initialize the panel.
	 */
	private void initialize()
	{
		m_componentTable = new JTable(m_componentTableModel);
		m_componentTable.setCellSelectionEnabled(true);
		m_componentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_componentTable.setTableHeader(null);
		m_componentTable.setShowGrid(false);
		m_componentTable.setFillsViewportHeight(true);

		JScrollPane tablePane = new JScrollPane(m_componentTable);
		tablePane.setPreferredSize(new Dimension(450, 350));

		// Select All button
		String mtxt = bundle.getString("Common.SelectAll.txt");
		m_selectAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_selectAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_selectAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		// Clear All button
		mtxt = bundle.getString("Common.ClearAll.txt");
		m_clearAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_clearAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_clearAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		m_installColumnActionListener = new InstallColumnActionListener();
		m_selectAllButton.addActionListener(m_installColumnActionListener);
		m_clearAllButton.addActionListener(m_installColumnActionListener);

		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 3;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(tablePane, c);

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

	private void initButtonPanel()
	{
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 0, 5);
		m_buttonPanel.add(m_selectAllButton, c);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 5, 0, 0);

		m_buttonPanel.add(m_clearAllButton, c);

		// Make sure the first two buttons are the same
		// size. Same size for the Select All and Clear All
		// buttons.
		if (m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton.getPreferredSize().getWidth())
		{
			m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
		}
		else if (m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton.getPreferredSize().getWidth())
		{
			m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());
		}
	}

	private void installRenderers()
	{
		m_componentTable.getColumnModel().getColumn(ComponentTableModel.COMPONENT_NAME_COLUMN).setCellRenderer(new ComponentDataCellRenderer());
		m_componentTable.getColumnModel().getColumn(ComponentTableModel.COMPONENT_NAME_COLUMN).setCellEditor(new ComponentDataCellEditor(new JCheckBox()));
	}

	/**
	 * Gets the help topic.
	 * 
	 * @return The help topic.
	 */
	@Override
	public String getHelpTopic()
	{
		// The help topic is the simple class name, taken by stripping the package name and the
		// following dot.
		return (getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length()));
	}

	public void actionPerformed(ActionEvent e)
	{
	}

	public void focusGained(FocusEvent e)
	{
		Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
	}

	public void focusLost(FocusEvent e)
	{
		Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
	}

	/**
	 * Populates the table with the renewable products.
	 */
	private void populate()
	{
		m_componentTableModel.load();
	}

	/**
	 * This model is used to display the list of renewable products in a table.
	 */
	class ComponentTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 8283934554498211136L;

		public static final int COMPONENT_NAME_COLUMN = 0;

		protected HashMap<String, RenewalProduct> m_components = new HashMap<String, RenewalProduct>();
		/* Makes it easier to find items in the hashmap. */
		protected ArrayList<String> m_componentIds = new ArrayList<String>();

		/**
		 * The constructor.
		 */
		public ComponentTableModel()
		{
		}

		/**
		 * Gets the number of columns in the table.
		 * 
		 * @return The number of columns in the table.
		 */
		@Override
		public int getColumnCount()
		{
			return (1);
		}

		/**
		 * Gets the name of the column at the specified index.
		 * 
		 * @param index
		 *            The index of the column name to get.
		 * 
		 * @return The name of the column.
		 */
		@Override
		public String getColumnName(int index)
		{
			return (null);
		}

		/**
		 * Gets the specified column's class.
		 * 
		 * @param index
		 *            The index of the column's class to get.
		 * 
		 * @return The column's class.
		 */
		@Override
		public Class<Boolean> getColumnClass(int index)
		{
			return (Boolean.class);
		}

		/**
		 * Gets the number of rows in the table.
		 * 
		 * @return The number of rows in the table.
		 */
		@Override
		public int getRowCount()
		{
			return (m_components.size());
		}

		/**
		 * Gets the value at the specified row and column.
		 * 
		 * @param rowIndex
		 *            The index of the row whose value is to be queried.
		 * 
		 * @param colIndex
		 *            The index of the column whose value is to be queried.
		 * 
		 * @return The value Object at the specified cell.
		 */
		@Override
		public Object getValueAt(int rowIndex, int colIndex)
		{
			// Rows map to products through m_componentIds, so its order defines row order and it
			// must stay in step with m_components.
			String id = m_componentIds.get(rowIndex);
			Boolean value = false;

			if (id != null)
			{
				RenewalProduct renewalProduct = m_components.get(id);
				value = renewalProduct.doInstall();
			}

			return (value);
		}

		/**
		 * Determines if the specified cell is editable.
		 * 
		 * @param rowIndex
		 *            The index of the row whose value is to be queried.
		 * 
		 * @param colIndex
		 *            The index of the column whose value is to be queried.
		 * 
		 * @return <code>true</code> if the cell is editable, <code>false</code> otherwise.
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int colIndex)
		{
			return (true);
		}

		/**
		 * Sets the value at the specified row and column.
		 * 
		 * @param value
		 *            The new Object at the specified cell.
		 * 
		 * @param rowIndex
		 *            The index of the row whose value is to be modified.
		 * 
		 * @param colIndex
		 *            The index of the column whose value is to be modified.
		 */
		@Override
		public void setValueAt(Object value, int rowIndex, int colIndex)
		{
			String id = m_componentIds.get(rowIndex);

			// Values that are not Boolean and columns other than the single one are ignored.
			if ((id != null) && (value instanceof Boolean))
			{
				switch (colIndex)
				{
				case COMPONENT_NAME_COLUMN:
				{
					RenewalProduct renewalProduct = m_components.get(id);
					renewalProduct.setInstall((Boolean)value);
					fireTableCellUpdated(rowIndex, colIndex);
					break;
				}
				}
			}
		}

		/**
		 * Loads the renewal products installed on this machine.
		 */
		public void load()
		{
			m_components.clear();
			m_componentIds.clear();

			// This also overwrites Globals.g_renewalProducts with every renewable product found;
			// validateData later replaces it with only the checked ones.
			Globals.g_renewalProducts = getProdsInstalledForRenewal();
			
			// The ids are sorted here, after getProdsInstalledForRenewal has filled both
			// collections, so table rows, console options and RENEWAL_SELECTIONn numbering all
			// follow product-code order rather than the order the deployment data returned them.
			Collections.sort(m_componentIds, new Comparator<String>() {

				@Override
				public int compare(String pd1, String pd2)
				{
					return pd1.compareTo(pd2);
				}
			});
			
			// The structure change rebuilds the table columns and drops their custom renderer and
			// editor, which is why installRenderers is called after it.
			fireTableDataChanged();
			fireTableStructureChanged();

			installRenderers();

			m_selectAllButton.setEnabled(m_components.size() > 0);
			m_clearAllButton.setEnabled(m_components.size() > 0);
			
			// Called for its side effect: it warns or logs when nothing can be renewed.
			if (noProductsForRenewal())
			{
				return;
			}
		}

		private boolean hasSelected(ProductData productData)
		{
			// Before the first validateData call installComponents is null, so every product
			// starts checked; afterwards only products that were checked at the last validation
			// stay checked.
			if (installComponents != null) 
			{
				return installComponents.contains(productData);
			}
			else
			{
				return true;
			}
		}

		/**
		 * Marks all presented items to be renewed or not,
		 * depending on the passed value.
		 */
		public void selectAllInstall(boolean value)
		{
			String id = null;
			RenewalProduct renewalProduct = null;

			for (int i = 0; i < m_componentIds.size(); i++)
			{
				id = m_componentIds.get(i);
				renewalProduct = m_components.get(id);
				if (renewalProduct != null)
				{
					renewalProduct.setInstall(value);
				}
			}
			// The structure change discards the column's renderer and editor, so they are
			// installed again.
			fireTableDataChanged();
			fireTableStructureChanged();
			installRenderers();
		}

		/**
		 * Clears the existing component data.
		 */
		public void clear()
		{
			m_components.clear();
			m_componentIds.clear();

			fireTableDataChanged();
		}

		public ArrayList<String> getComponentIds()
		{
			return m_componentIds;
		}

		public HashMap<String, RenewalProduct> getComponents()
		{
			return m_components;
		}
		
		public boolean noProductsForRenewal()
		{
			if (m_componentIds.size() == 0)
			{
				if (Globals.g_quietMode)
				{
					Logging.log.severe("No products are available for renewal on this machine.");
				}
				else
				{
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), 
							bundle.getString("PanelSelectLicensesToRenew.NoProductRenewalMsg.txt"),
							bundle.getString("Common.Warning.txt"), 
							JOptionPane.WARNING_MESSAGE);
					m_componentTable.requestFocus();
				}
				
				return true;
			}
			
			return false;
		}
		
		private ArrayList<ProductData> getProdsInstalledForRenewal()
		{
			ArrayList<ProductData> products = new ArrayList<ProductData>();

			// If the registry jar is absent under SASHome, no products are listed and the returned
			// list is empty.
			File deploymntRegJar = new File(Globals.g_wizardData.getPreference("SASHome", "") + File.separator + "deploymntreg", "sas.tools.deploymntreg.jar");

			String taskName = null;

			if (deploymntRegJar.exists())
			{
				RegistryAccess registryAccess = null;

				try
				{
					RegistryData.setRegistry(Globals.g_wizardData.getPreference("SASHome", ""));
					registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
					registryAccess.open();

					for (ProductData product: Globals.g_cmtDeploymentData.getAllProducts("000000", true))
					{
						// The registry is queried with the part before the first underscore, so
						// "base_renewal" checks whether "base" is installed and "tklasr_renewal"
						// checks "tklasr".
						String prodCode = product.getProdCode().split("_")[0];
						// Only product codes ending in "renewal" are offered; the prefix must also
						// resolve to an installed location that still exists on disk.
						if (product.getProdCode().endsWith("renewal") && isProductInstalled(registryAccess, prodCode))
						{
							RenewalProduct data = new RenewalProduct(product, product.getProdCode());

							// When response entries were loaded, a row is checked only if its
							// product code appears among them, compared in lower case; without
							// responses, the previous selection decides.
							if (m_responseProducts != null)
							{

								if (m_responseProducts.containsKey(product.getProdCode().toLowerCase(Locale.ENGLISH)))
								{
									data.setInstall(true);
								}
								else
								{
									data.setInstall(false);
								}
								
								// The LASR renewal row is always disabled in the table, so the
								// user cannot toggle it directly; it is driven from the Base SAS
								// row by CheckBoxListener.
								if (product.getProdCode().equalsIgnoreCase("tklasr_renewal"))
								{
									data.setInstallable(false);
								}
								else
								{
									data.setInstallable(true);
								}
								
								m_components.put(product.getProdCode(), data);
								m_componentIds.add(product.getProdCode());
							}
							else
							{
								data.setInstall(hasSelected(product));
								if (product.getProdCode().equalsIgnoreCase("tklasr_renewal"))
								{
									data.setInstallable(false);
								}
								else
								{
									data.setInstallable(true);
								}
								m_components.put(product.getProdCode(), data);
								m_componentIds.add(product.getProdCode());
							}
							
							// The display name comes from a resource key built from the product
							// code, so every renewable code needs a matching ".label.txt" entry in
							// the bundle.
							taskName = bundle.getString("PanelSelectLicensesToRenew." + product.getProdCode() + ".label.txt");
							product.setProdName(taskName);
							
							products.add(product);
						}
					}
				}
				catch (FileNotFoundException ex)
				{
					Logging.logStackTrace(ex);
				}
				catch (Exception ex)
				{
					Logging.logStackTrace(ex);
				}

				// Closing sits after both catch blocks so the registry is released whether the
				// scan succeeded or threw; an exception leaves whatever rows were added before it.
				if (registryAccess != null)
				{
					registryAccess.close();
				}
			}

			return (products);
		}
		
		private boolean isProductInstalled(RegistryAccess registryAccess, String code)
		{
			String[] hosts = registryAccess.getInstallHosts();
			String installLoc = null;
			File installDir = null;

			// Null or empty host and version arrays simply end the loops, so the product is
			// reported as not installed.
			for (int h = 0; hosts != null && hosts.length > 0 && h < hosts.length; h++)
			{
				String[] versions = registryAccess.getInstallVersions(code, hosts[h]);

				for (int i = 0; versions != null && versions.length > 0 && i < versions.length; i++)
				{
					installLoc = registryAccess.getInstallLoc(code, versions[i], hosts[h]);

					if (installLoc != null)
					{
						installDir = new File(installLoc);

						if (installDir.exists())
						{
							if (code.equals("base")) 
							{
								// These flags are only ever set to true, never reset, so they
								// persist across repeated loads; validateData relies on them for
								// the LASR-without-Base check.
								m_isBaseInstalled = true;
							}
							if (code.equals("tklasr")) 
							{
								m_isTklasrInstalled = true;
							}
							// The first existing install location on any host and version is
							// enough to count the product as installed.
							return true;
						}
					}
				}
			}

			return false;
		}

	}

	/**
	 * Holds one renewable product with its renewal code, whether it is selected, and whether its
	 * row can be toggled. Both flags default to true.
	 */
	class RenewalProduct
	{
		protected ProductData m_renewalProduct = null;
		protected String m_renewalCode = null;
		protected boolean m_install = true;
		protected boolean m_installable = true;

		public RenewalProduct(ProductData renewalProduct, String renewalCode)
		{
			m_renewalProduct = renewalProduct;
			m_renewalCode = renewalCode;
		}

		public ProductData getRenewalProduct()
		{
			return m_renewalProduct;
		}

		public String getRenewalCode()
		{
			return m_renewalCode;
		}
		
		public boolean doInstall()
		{
			return m_install;
		}
		
		public void setInstall(boolean install)
		{
			m_install = install;
		}

		public boolean isInstallable()
		{
			return m_installable;
		}
		
		public void setInstallable(boolean installable)
		{
			m_installable = installable;
		}
	}
	
	/**
	 * This is the renderer for the installation selection column.
	 */
	private class ComponentDataCellRenderer extends JCheckBox implements TableCellRenderer
	{
		private static final long serialVersionUID = -2422980246659985705L;

		/**
		 * The constructor.
		 */
		public ComponentDataCellRenderer()
		{
		}

		/**
		 * Returns the <code>JComponent</code> used to render the specified cell value.
		 * 
		 * @param table
		 *            The parent table to render into.
		 * 
		 * @param value
		 *            The value of the cell.
		 * 
		 * @param isSelected
		 *            <code>true</code> if the cell is selected, <code>false</code> otherwise.
		 * 
		 * @param hasFocus
		 *            <code>true</code> if the cell has the component focus, <code>false</code> otherwise.
		 * 
		 * @param row
		 *            The index of the row to render into.
		 * 
		 * @param column
		 *            The index of the column to render into.
		 * 
		 * @return The <code>JComponent</code> used to render the specified cell value.
		 */
		@Override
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
					setForeground(table.getSelectionForeground());
					setBackground(table.getSelectionBackground());
				}
				else
				{
					setForeground(table.getForeground());
					setBackground(table.getBackground());
				}

				if (value instanceof Boolean)
				{
					// The cell value only signals that a row exists; the text, state and enabled
					// flag are read from the product at that row.
					String id = m_componentTableModel.getComponentIds().get(row);
					RenewalProduct renewalProduct = m_componentTableModel.getComponents().get(id);
					setText(renewalProduct.getRenewalProduct().getProdName());
					setSelected(renewalProduct.doInstall());
					setEnabled(renewalProduct.isInstallable());
				}
			}

			return (this);
		}
	}

	/**
	 * This is the editor for the installation selection column.
	 */
	private class ComponentDataCellEditor extends DefaultCellEditor
	{
		private static final long serialVersionUID = -1039755031254835968L;

		/** The multi purpose check box. */
		private JCheckBox m_checkBox = null;
		private RenewalProduct renewalProduct;

		/**
		 * The constructor.
		 * 
		 * @param checkBox
		 *            The check box to render into or use as an editor for table cells.
		 */
		public ComponentDataCellEditor(JCheckBox checkBox)
		{
			super(checkBox);
			m_checkBox = checkBox;
			m_checkBox.addItemListener(new CheckBoxListener());
		}

		/**
		 * Returns the component used to edit the value of the specified cell.
		 * 
		 * @param table
		 *            The parent table with the cell to edit.
		 * 
		 * @param value
		 *            The value of the cell.
		 * 
		 * @param isSelected
		 *            <code>true</code> if the cell is selected, <code>false</code> otherwise.
		 * 
		 * @param row
		 *            The index of the row with the cell to edit.
		 * 
		 * @param column
		 *            The index of the column with the cell to edit.
		 * 
		 * @return The component used to edit the value of the specified cell.
		 */
		@Override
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
					String id = m_componentTableModel.getComponentIds().get(row);
					// The row's product is remembered so CheckBoxListener knows which row is being
					// edited.
					renewalProduct = m_componentTableModel.getComponents().get(id);
					m_checkBox.setText(renewalProduct.getRenewalProduct().getProdName());

					m_checkBox.setSelected(renewalProduct.doInstall());
					m_checkBox.setEnabled(renewalProduct.isInstallable());
				}
			}

			return (m_checkBox);
		}

		/**
		 * This is the check box item listener. When the Base SAS renewal is checked or unchecked, the LASR renewal
		 * follows it, and the table model is notified of the change.
		 */
		@SuppressWarnings("synthetic-access")
		class CheckBoxListener implements ItemListener
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				if (e.getSource() == m_checkBox)
				{
					// Checking or unchecking the Base SAS renewal forces the LASR renewal to the
					// same state, if that row exists, since LASR cannot be renewed on its own.
					if (m_checkBox.isSelected() && renewalProduct.getRenewalProduct().getProdCode().equalsIgnoreCase("base_renewal"))
					{
						if (m_componentTableModel.getComponents().containsKey("tklasr_renewal"))
						{
							m_componentTableModel.getComponents().get("tklasr_renewal").setInstall(true);
						}
					}
					else if (!m_checkBox.isSelected() && renewalProduct.getRenewalProduct().getProdCode().equalsIgnoreCase("base_renewal"))
					{
						if (m_componentTableModel.getComponents().containsKey("tklasr_renewal"))
						{
							m_componentTableModel.getComponents().get("tklasr_renewal").setInstall(false);
						}
					}
				}

				// Fired on every state change so the LASR row repaints with its new value.
				m_componentTableModel.fireTableDataChanged();
			}
		}
	}

	/**
	 * This class is the action listener for the Select All and Clear All buttons.
	 */
	@SuppressWarnings("synthetic-access")
	class InstallColumnActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// One listener serves both buttons; the event source decides whether every row is
			// checked or cleared.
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
}
