package com.ralnoro.ssn;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * This class is used to present users with a wizard page that lists the
 * ports of the planned products on the new tier, showing the old port of
 * each one next to the new port, which the user can edit.
 */
public class PanelPortRemap implements WizardPanelIface
{
	// Resource bundle
	private SSNResource bundle = new SSNResource(PanelPortRemap.class);

    // Constants
    private final static String PORT_KEY = "PORT_REMAP";

	// Members
	private JPanel     m_panel                 = new JPanel(new GridBagLayout());
	private JTextArea  m_infoMessage           = null;
	private JTable     m_componentTable        = null;
	private PortRemapTableModel m_componentTableModel = null;
	private boolean    m_panelLoaded           = false;
    private String     m_previousSchema        = "";
    private String     m_previousMachine       = "";
    private String     m_previousPlanMachine   = "";
    private String[]   m_previousPlanConfigs   = null;
    private HashMap    m_responsePorts         = null;

    /**
     * Constructor. 
     */
	public PanelPortRemap()
	{
		super();

		// Initialize the table model
		m_componentTableModel = new PortRemapTableModel();		

		// Initialize panel display
		initialize();
	}
	
	/**
	 * Returns the JPanel associated with this interface.
	 */
	public JPanel getPanel()
	{
		return m_panel;
	}

	/**
	 * Returns a header representation of this panel.
	 */
	public String getHeader()
	{
		return bundle.getString("PanelPortRemap.Header.txt");
	}
	
    /**
     * Returns a description/explanation of this panel.
     */
    public String getHeaderDesc()
    {
        return bundle.getString("PanelPortRemap.HeaderDesc.txt");
    }

	/**
	 * Validate and store data from panel that is valid.
	 * @return boolean - success
	 */
	public boolean validateData()
	{
		boolean valid       = true;
		String errMsg       = null;
		PortRemapData sData = null;
        
        // Stop cell editor and store result
		if (!Globals.g_quietMode && (m_componentTable.getCellEditor()!=null))
        {
			m_componentTable.getCellEditor().stopCellEditing();
        }
        
        // Validate the data in the table
        // Walk the list component ids and confirm each port number
        Iterator it = m_componentTableModel.getList().iterator();
        while (it.hasNext())
        {
            sData = (PortRemapData)it.next();

            // Confirm the port is a valid port number
            if (!Utils.isValidPortNumber(sData.getPort()))
            {
                valid = false;

                // If this is quiet mode, then log the response as invalid
                if (Globals.g_quietMode)
                {
                    Wizard.logResponseInvalid(getHeader(), PORT_KEY, sData.getPort(), null);
                }

                // Only the message for the last invalid row is kept, but every invalid row is
                // logged in quiet mode.
                errMsg = bundle.messageString("PanelPortRemap.NotValidPort.txt", sData.getPort(), sData.getName());
            }
        }
        
        // If we have an error to show to the user
		if (!valid && !Globals.g_quietMode)
		{
			// Display the message with the alert icon and warning title
			if (errMsg!=null)
            {
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg, bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
            }
				
			// Return focus the current table
			m_componentTable.requestFocus();
		}

        // If the data is valid, then load dynamic config dialogs
        if (valid)
            DynamicDialogs.loadConfigDialogs();
        
		return valid;
	}
	
    /**
     * Determine if we should display this panel during a new migration.
     * @return boolean - success
     */
    public boolean displayPanel()
    {
        return (Globals.g_migrate);
    }
    
    /**
     * Returns the panel identifier of the next panel to jump to when the next
     * button is pressed on this panel.
     */
    public String getNextPanelID()
    {
        String panelID = null;
        
        // If there are config dialogs then show the first one, otherwise go to execute
        if (Globals.g_dynamicConfigDialogs != null && Globals.g_dynamicConfigDialogs.length > 0)
            panelID = Globals.g_dynamicConfigDialogs[0];
        else
            panelID = "execute";
        
        return panelID;
    }
    
	/**
	 * Performs any panel updates, if necessary, prior the panel being shown.
	 */
	public void preShowUpdates(Wizard wizardFramework)
	{
		// Load the response data the first time the panel is shown
        if (!m_panelLoaded)
        {
            // Responses are read only once, before the first populate(), so the rows pick up the
            // response ports as they are built.
            loadResponseData();
            m_panelLoaded = true;
        }

		// Test if the selected machines differ from the ones currently loaded in panel
		boolean diffSMUTier         = (!Globals.g_smuMachine.equals(m_previousMachine));
        boolean diffPlanFileMachine = (!Globals.g_machine.getName().equals(m_previousPlanMachine));
        
        // Test if schema file is different from schema file currently loaded in panel
        boolean diffSchemaPath     = (!Globals.g_migrationSchema.getFile().getAbsolutePath().equals(m_previousSchema));        
        
        // Check for different selected products
        boolean diffPlannedConfigs = (!Arrays.deepEquals(Globals.g_planConfigs, m_previousPlanConfigs));
        
		// Reload the panel if anything has changed
		if ((diffSMUTier) || (diffPlanFileMachine) || (diffSchemaPath) || (diffPlannedConfigs))
		{
			m_previousMachine     = Globals.g_smuMachine;
            m_previousPlanMachine = Globals.g_machine.getName();
            m_previousSchema      = Globals.g_migrationSchema.getFile().getAbsolutePath();
            m_previousPlanConfigs = Globals.g_planConfigs;
            
			populate();
		}
	}

	/**
	 * Returns the flag indicating if this panel should use an automatic size
	 * or use a statically defined size.  
	 * 
	 * boolean - if true, use automatic size.
	 */
	public boolean staticHeight()
    {
        return false;
    }
    
    /**
     * Returns the message to display when the Cancel button is pressed.  If a the
     * Cancel button will not be shown then return null.
     */
    public String getCancelMsg()
    {
        return null;
    }
    
    /**
     * Returns the component that should have focus when the panel is shown.  If this
     * method returns null or is not overridden this panel does not get present an
     * initial default focus.
     */
    public JComponent initialFocus()
    {
        return m_componentTable;
    }
    
	/**
	 * Execute a quiet panel mode routine.
	 * @return boolean - success
	 */
	public boolean silentEvent()
	{
        // Load port remap data based on information in responses.txt
        boolean valid = loadResponseData();
        if (valid)
        {
            // Populate table with port remap data
    		populate();

            // Make sure data is valid
    		valid = validateData();
        }
        			
		return (valid);
	}
	
    /**
	 * Returns an array of response data with one entry per port
	 * to remap, used when the silent option is used.
	 */
	public String[] responseData()
	{
        // If we are recording in quiet mode then return nothing
        if (Globals.g_quietMode && Globals.g_recordMode)
            return null;
        
		ArrayList data = new ArrayList();
		int count = 0;
        ArrayList<PortRemapData > remapList = m_componentTableModel.getList();
        
		// Before the panel has loaded nothing is recorded, so the method returns an empty array
		// rather than null.
		if (m_panelLoaded)
		{
			// Walk the list of ports to remap
			for (int i=0; i<remapList.size(); i++)
			{
                count++;
                // Each output line is a space, then PORT_REMAP and a 1-based row number, then "="
                // and the port, for example " PORT_REMAP2=8080". This matches the names that
                // loadResponseData() reads back in the same row order.
                data.add(" " + PORT_KEY + Integer.toString(count) + "=" + remapList.get(i).getPort());
			}
		}
		
		// Convert data to string array and return
		return (String[])data.toArray(new String[0]);
	}

    /**
     * Initialize the panel.
     */
    public void initializePanel() { }

    /**
     * Execute a back panel routine.
     * @param backPanelID - the ID for the panel that we are backing up to
     */
    public void backEvent(String backPanelID) { }
    
    /**
     * Execute a console mode panel routine.
     * @return int - result of console mode panel
     */
    public int consoleEvent()
    {
        ConsoleMode.printInfoText(bundle.getString("PanelPortRemap.ConsoleInfo.txt"));
        
        ArrayList componentIds  = m_componentTableModel.getComponentIds();
        HashMap components      = m_componentTableModel.getComponents();
        String[] options        = new String[componentIds.size()];
        String id               = null;
        PortRemapData data = null;

        // Get the array of choices
        for (int i=0; i<componentIds.size(); i++)
        {
            id        = (String)componentIds.get(i);
            data      = (PortRemapData)components.get(id);
            options[i] =   data.getName() + "~" + 
                            data.getOldPort() + "~" +
                            data.getPort();
        }
        
        // Display the port selection menu
        String  hdr        = null;
        int         result   = 0;
        int         selectedrow   = 0;
        hdr   = bundle.getString("PanelPortRemap.LabelColumn.txt") + "~" +
                       bundle.getString("PanelPortRemap.ConsoleOldPortColumn.txt") + "~" +
                       bundle.getString("PanelPortRemap.ConsoleNewPortColumn.txt");
       
        
        KitTextField portField = new KitTextField();
        // The loop goes on while the user picks a row. Any result outside 0..options.length-1 ends
        // it and is returned to the caller.
        while (result > -1 && result < options.length)
        {
            result = ConsoleMode.promptSingleChoice(options, null, hdr, options.length);
            
            if (result > -1 && result < options.length)
            {
                // Put the port of the selected row into the editor control
                id = (String)componentIds.get(result);
                data = (PortRemapData)components.get(id);
                portField.setText(data.getPort());

                // Display the old port and then get the new port value from the user
                ConsoleMode.printInfoText(bundle.messageString("PanelPortRemap.ConsoleOldPortLabel.txt", data.getOldPort()));
                selectedrow = result;
                result = ConsoleMode.promptText(bundle.getString("PanelPortRemap.ConsoleNewPortLabel.txt"), portField);
                
                // If value was returned (force), store it into the option list
                if (result==0)
                {
                    // Validate the port value the user entered
                    // If we have an invalid port value then warn and abort
                    String newPort = portField.getText().trim();
                    // An invalid port is only warned about. The data and menu text keep the
                    // previous value.
                    if (!Utils.isValidPortNumber(newPort))
                    {
                        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), 
                                                     bundle.messageString("PanelPortRemap.NotValidPort.txt", newPort, data.getName()),
                                                     bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
                    }
                    else
                    {
                        // First put the port into component data
                        data.setPort(newPort);
                        options[selectedrow] =   data.getName() + "~" + 
                                                 data.getOldPort() + "~" +
                                                 data.getPort();    
                    }
                }
            }
        }
        
        return result;
    }
    
    // Loads response data into the panel
    private boolean loadResponseData()
    {
        // Default to valid data
        boolean valid   = true;
        boolean found   = true;
        int productCount        = 1;
        String responsePort = null;
    
        // Read the numbered port responses until one is missing
        while (found)
        {
            // Numbering starts at 1 and stops at the first missing key. With PORT_REMAP1 and
            // PORT_REMAP3 set but PORT_REMAP2 missing, only the first is read.
            responsePort = Wizard.getResponse(PORT_KEY + Integer.toString(productCount), null);
            if (responsePort == null)
                found = false;
            else
            {
                // The map is created only once PORT_REMAP1 is found. With no port responses it
                // stays null, and setPortData() then leaves the ports from the schema unchanged.
                if (productCount==1)
                    m_responsePorts = new HashMap();
                // Response values are lower-cased with a fixed English locale. This stops a
                // default locale from changing how letters fold.
                m_responsePorts.put(PORT_KEY + Integer.toString(productCount), responsePort.toLowerCase(Locale.ENGLISH));
            }
            productCount++;
        }
                
        return valid;
    }
        
	/**
	 * Initialize the panel.  Setup static 
	 * screen display.
	 */
	private void initialize()
	{		
		// Create the information label
		m_infoMessage = new JTextArea(bundle.getString("PanelPortRemap.Information.txt"));
        m_infoMessage.setEditable(false);
        m_infoMessage.setFocusable(false);
        m_infoMessage.setLineWrap(true);
        m_infoMessage.setWrapStyleWord(true);
        m_infoMessage.setOpaque(false);
        m_infoMessage.setVisible(true);
		
		// Create the port table
        m_componentTable = new JTable(m_componentTableModel)
        {
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) 
            {
                 // Every selection is sent to column 2, the only editable one, whatever column was
                 // clicked.
                 super.changeSelection(rowIndex, PortRemapTableModel.COMPONENT_NEWPORT_COLUMN, toggle, extend);  // Force column 2 selection
            }
        };
        m_componentTable.setCellSelectionEnabled(true);
      	m_componentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // Make sure table takes initial default focus
        m_componentTable.requestFocus();
        
        // Install a key listener to test for enter.  If that happens, then forward the 
        // event on to our parent so that Wizard thinks the Next button was clicked
        m_componentTable.addKeyListener(new KeyListener()
        {               
            public void keyPressed(KeyEvent e) 
            {               
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    // Enter is passed to the parent so the wizard treats it as a press of Next,
                    // not as JTable's usual move to the next row.
                    m_componentTable.getParent().dispatchEvent(e);
                }
            }

            public void keyReleased(KeyEvent e) { }
            public void keyTyped(KeyEvent e) { }
        });           
		        
		JScrollPane tablePane = new JScrollPane(m_componentTable);
		
	    // Add the information message
	    GridBagConstraints c = new GridBagConstraints();
	    c.gridheight = 1;
	    c.gridx      = 0;
	    c.gridy      = 0;
	    c.gridwidth  = 4;
	    c.weightx    = 1;
	    c.weighty    = 0;
	    c.fill       = GridBagConstraints.HORIZONTAL;
	    c.anchor     = GridBagConstraints.WEST;
	    c.insets     = new Insets(10, 5, 0, 0);
	    m_panel.add(m_infoMessage, c);
	    
        // Add the table
		c.gridx       = 0;
		c.gridy       = 1;
		c.gridwidth   = 4;
		c.weightx     = 1;
        c.weighty     = 1;
		c.fill        = GridBagConstraints.BOTH;
		c.anchor      = GridBagConstraints.NORTHWEST;
		c.insets      = new Insets(10, 0, 0, 0);
		m_panel.add(tablePane, c);
	}

	/**
	 * Intall the renderers to display the table data appropriately.
	 */
	private void installRenderers()
	{
		// First column is a simple string
		m_componentTable.getColumnModel().getColumn(PortRemapTableModel.COMPONENT_NAME_COLUMN).setCellRenderer(new StringCellRenderer());

		// Second column is the old port as a simple string
		m_componentTable.getColumnModel().getColumn(PortRemapTableModel.COMPONENT_OLDPORT_COLUMN).setCellRenderer(new StringCellRenderer());						

		// Third column is a text field 
        JTextField textField = new JTextField();
        textField.setBorder(BorderFactory.createEmptyBorder());
		m_componentTable.getColumnModel().getColumn(PortRemapTableModel.COMPONENT_NEWPORT_COLUMN).setCellRenderer(new PortRemapDataCellRenderer());
		m_componentTable.getColumnModel().getColumn(PortRemapTableModel.COMPONENT_NEWPORT_COLUMN).setCellEditor(new PortRemapDataCellEditor(textField));

        // Setup min, preferred and max widths
		TableColumn column = m_componentTable.getColumnModel().getColumn(PortRemapTableModel.COMPONENT_NAME_COLUMN);
        int minWidth = Utils.getMinColumnWidth(m_componentTable, PortRemapTableModel.COMPONENT_NAME_COLUMN);
        int width    = Utils.getPreferredColumnWidth(m_componentTable, PortRemapTableModel.COMPONENT_NAME_COLUMN);
		column.setMinWidth(minWidth);
		column.setPreferredWidth(width);
		// Each column may grow to at most twice its preferred width.
		column.setMaxWidth(width * 2);
			
		column = m_componentTable.getColumnModel().getColumn(PortRemapTableModel.COMPONENT_OLDPORT_COLUMN);
        minWidth = Utils.getMinColumnWidth(m_componentTable, PortRemapTableModel.COMPONENT_OLDPORT_COLUMN);
        width    = Utils.getPreferredColumnWidth(m_componentTable, PortRemapTableModel.COMPONENT_OLDPORT_COLUMN);
		column.setMinWidth(minWidth);
		column.setPreferredWidth(width);
		column.setMaxWidth(width * 2);

		column = m_componentTable.getColumnModel().getColumn(PortRemapTableModel.COMPONENT_NEWPORT_COLUMN);
        minWidth = Utils.getMinColumnWidth(m_componentTable, PortRemapTableModel.COMPONENT_NEWPORT_COLUMN);
        width    = Utils.getPreferredColumnWidth(m_componentTable, PortRemapTableModel.COMPONENT_NEWPORT_COLUMN);
		column.setMinWidth(minWidth);
		column.setPreferredWidth(width);
		column.setMaxWidth(width * 2);

        // Allow resizing but turn off the ability to rearrange table columns
        m_componentTable.getTableHeader().setResizingAllowed(true);
		m_componentTable.getTableHeader().setReorderingAllowed(false);
	}
    
    /**
     * Get help topic associated with this panel.
     */
    public String getHelpTopic()
    {
        // This gives the simple class name, "PanelPortRemap", by removing the package prefix and
        // its dot.
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length() +1, 
                                                   this.getClass().getName().length());        
    }
    
	/**
	 * Populate the data table.
	 */
	private void populate()
	{
		// Update data table
		m_componentTableModel.load();
		
		// Customize table display
		int rowHeight = Utils.getPreferredRowHeight(m_componentTable);
		if (rowHeight > 0)
        	m_componentTable.setRowHeight(rowHeight);
	}

	/**
	 * This class implements a table model that holds the ports of the
	 * planned products on the new tier, with their old and new port numbers.
	 */
	class PortRemapTableModel extends AbstractTableModel
	{
		// Members
		public static final int COMPONENT_NAME_COLUMN   = 0;
		public static final int COMPONENT_OLDPORT_COLUMN    = 1;
        public static final int COMPONENT_NEWPORT_COLUMN    = 2;
		protected String []              m_columnNames         = null;
		protected HashMap                m_components          = new HashMap();
        protected ArrayList              m_componentIds        = new ArrayList();
		
		/**
		 * Constructor.
		 */
		public PortRemapTableModel()
		{
			super();
			
			// Set the column names
			m_columnNames = new String[] 
			{
					bundle.getString("PanelPortRemap.LabelColumn.txt"),
					bundle.getString("PanelPortRemap.OldPortColumn.txt"),
					bundle.getString("PanelPortRemap.NewPortColumn.txt")
			};
		}

		/**
		 * Overridden method
		 */
 		public int getColumnCount()
		{
			return m_columnNames.length;
		}
		
		/**
		 * Overridden method
		 */
 		public String getColumnName(int index)
		{
			return m_columnNames[index];
		}

		/**
		 * Overridden method
		 */
 		public Class getColumnClass(int index)
 		{
			return String.class;
		}

		/**
		 * Overridden method
		 */
		public int getRowCount()
		{
			return m_components.size();
		}

		/**
		 * Overridden method
		 */
		public Object getValueAt(int rowIndex, int colIndex)
		{
            // Get component id from list
            String id = (String)m_componentIds.get(rowIndex);
            
            // The id is only null if a null was added to m_componentIds. An empty string is
            // returned for such rows and for unknown columns.
            if (id != null)
            {
                PortRemapData component = (PortRemapData)m_components.get(id);
                if (colIndex == COMPONENT_NAME_COLUMN) 
                {
                    if (Globals.g_debug)
                    {
                        return component.getName() + ":  (" + component.getProperty() + ")";
                    }
                    else
                    {
                        return component.getName();
                    }
                }
                else if (colIndex == COMPONENT_OLDPORT_COLUMN) 
                {
                    return component.getOldPort();
                }
                else if (colIndex == COMPONENT_NEWPORT_COLUMN) 
                {
                    return component.getPort();
                }
            }
            
			return "";
		}

		/**
		 * Overridden method
		 */
        public boolean isCellEditable(int rowIndex, int colIndex)
        {
            // Get component id from list
            String id = (String)m_componentIds.get(rowIndex);
            
            if (id != null && colIndex==COMPONENT_NEWPORT_COLUMN)
                return true;
            else
                return false;
        }
        
		/**
		 * Overridden method
		 */
        public void setValueAt(Object value, int rowIndex, int colIndex)
        {
            // Get component id from list
            String id = (String)m_componentIds.get(rowIndex);
            
            if (id != null && colIndex == COMPONENT_NEWPORT_COLUMN)
            {
                PortRemapData component = (PortRemapData)m_components.get(id);
                component.setPort((String)value);
                fireTableCellUpdated(rowIndex, colIndex);
                // Firing a full data change after the edit lets conflict bolding on other rows be
                // redrawn, since one edit can start or end a clash elsewhere.
                fireTableDataChanged();
            }
        }
        
        /**
         * Method to determine if the given row has a port conflict with any other
         * row.
         */
        public boolean hasPortConflict(int rowIndex)
        {
            boolean foundPortRemap = false;
            
            // Get component id from list
            String id = (String)m_componentIds.get(rowIndex);
            
            if (id != null)
            {
                PortRemapData port = (PortRemapData)m_components.get(id);
                PortRemapData data = null;
                String id2         = null;
                
                // Walk the list of components
                for (int i=0; i < m_componentIds.size(); i++)
                {
                    id2  = (String)m_componentIds.get(i);
                    data = (PortRemapData)m_components.get(id2);
                    
                    // A row only conflicts with rows from a different deployment URL that hold the
                    // same port text. Equal ports within one deployment are not flagged. The
                    // comparison is of plain strings, so "80" and "080" do not match.
                    if ((!port.getIdentifier().equals(data.getIdentifier())) && 
                         (port.getPort().equals(data.getPort())))
                    {
                        foundPortRemap = true;
                        break;
                    }
                }
            }
            
            return (foundPortRemap);
        }

        /**
         * Return a list of the ports to remap 
         */
        public ArrayList<PortRemapData> getList()
        {
            String id = null;
            ArrayList<PortRemapData> remapList = new ArrayList<PortRemapData>();
            PortRemapData data = null;            
            
            // walk the lists
            for (int i=0; i<m_componentIds.size(); i++)
            {
                id = (String)m_componentIds.get(i);
                if (id != null)
                {
                    data = (PortRemapData)m_components.get(id);
                    remapList.add(data);
                }               
            }            
            
            return remapList;
        }
    
		/**
		 * Fetch data and load into table model.
		 */
		@SuppressWarnings("unchecked")
		public void load()
		{
			// Clear details of existing list
			m_components.clear();
            m_componentIds.clear();

            // The schema is rebuilt from its file on every load, so edits in the table from an
            // earlier load are dropped. If parsing fails, the error is only logged and the old
            // g_migrationSchema is still used below.
            try
            {                
                // Load migration schema.
                Globals.g_migrationSchema = new MigrationSchema(Globals.g_migrationSchemaFile);
            }
            catch (Exception e)
            {
            	Logging.log.severe(e.getMessage());
            	Logging.logStackTrace(e);
            }
			
			// Retrieve new tier data
			MigrationSchema.Tier newTier = Globals.g_migrationSchema.getNewTierWithName(Globals.g_machine.getName());
            // The tier is looked up by g_machine's name, but a missing tier is added under
            // g_smuMachine.
            if (newTier == null)
            {
                // No new tier with that name yet, so add one for the selected machine
                newTier = Globals.g_migrationSchema.addNewTier(Globals.g_smuMachine);
            }

            // Load the port data of the tier
            if (newTier != null)
                loadPortRemapData(newTier);
			
			// Alert list viewers of the updates
 			fireTableDataChanged();
 			// A structure change makes JTable rebuild its columns and drop the renderers and
 			// editors set on them. That is why installRenderers() is called again after every
 			// load.
 			fireTableStructureChanged();
 			
            // Install renderers
 			installRenderers();
		}
        
        /**
         * Return the list of unique IDs for this table.
         */
        public ArrayList getComponentIds()
        {
            return m_componentIds;
        }
        
        /**
         * Return the list of all components displayed by this table. 
         */
        public HashMap getComponents()
        {
            return m_components;
        }
        
        /*
         * This method will load the ports of each planned product deployment
         * in the new tier, skipping products and ports disabled in the config defaults.
         */
        private void loadPortRemapData(MigrationSchema.Tier newTier)
        {            
            ArrayList<MigrationSchema.Product> products = newTier.getProducts(); 
            
            Element deployment = null;
            NodeList ports     = null;
            Element port       = null;
            String prodCode    = null;
            String disable     = null;
            int    key         = 1;
            
            // Initialize the fields to their original defaults
            Globals.g_migrate = false;
            DynamicDialogs.loadDialogDefaults(null, 0);
            
            // Set the migrate field back to true
            Globals.g_migrate = true;
            
            // Load the list of planned configs globals into a list for easier handling and searching
            List<String> plannedConfigs = Arrays.asList(Globals.g_planConfigs);
			
            // Walk the list of products
            for (int i=0; i<products.size(); i++)
            {
                // Get the prod code of the product, and if this product should be hidden then skip it
                prodCode = products.get(i).getID();
                // A product is left out when its "<prodcode>.portremap.disable" default is "true"
                // in any letter case. Any other value, or no value, keeps it.
                disable = Globals.g_configDefaults.getDefault(prodCode + ".portremap.disable", "false");
                if (!disable.equalsIgnoreCase("true"))
                {
                    // If this product is not selected for planning, then skip
                    if (plannedConfigs.contains(prodCode))
                    {   
                        // Get all the deployments for the product in the tier
                        ArrayList<MigrationSchema.Deployment> deployments = products.get(i).getDeployments();   
                        
                        // Walk the list of deployments
                        for (int j=0; j<deployments.size(); j++)
                        {
                            // Get the deployment element
                            deployment = deployments.get(j).getElement();
                            
                            // Get the list of ports for the deployment
                            ports = deployment.getElementsByTagName("port");
                            
                            // Walk the ports of the deployment
                            for (int k=0; k<ports.getLength(); k++) 
                            {
                                // Add the port to the table
                                port      = (Element)ports.item(k);
                                key = setPortData(prodCode, port, deployment, key);
                                
                            }
                        }
                    }
                }
            }
        }
        
        private int setPortData(String prodCode, Element port, Element deployment, int key)
        {
            String url = port.getAttribute("URL");
            String property = port.getAttribute("sdwprop");
            PortRemapData remapData = null;
            // A single port can be hidden with "<prodcode>.portremap.<sdwprop>.disable", in
            // addition to hiding the whole product.
            String propDisable = Globals.g_configDefaults.getDefault(prodCode + ".portremap." + property + ".disable", "false");
                                    
            if (!propDisable.equalsIgnoreCase("true"))
            {
                // Get the old port of this port from the schema
                String oldPort = Globals.g_migrationSchema.getOldPort(Globals.g_smuMachine, prodCode, deployment.getAttribute("URL"), url, property);
                
                // If there was a function label attribute, use it as the port label
                // Otherwise fall back to the deployment label or the old schemas product name
                String label = getLabel(prodCode, property, port, deployment);
                
                remapData = new PortRemapData(prodCode, deployment, port, oldPort, label);
                if (m_responsePorts != null)
                {
                    // Ports read from the response data are matched to table rows by position: the
                    // first port kept here takes PORT_REMAP1, the next PORT_REMAP2, and so on.
                    // Adding, removing or reordering products, deployments or ports, or their
                    // disable settings, shifts which response value lands on which row. A missing
                    // key gives null.
                    remapData.setPort((String)m_responsePorts.get(PORT_KEY + key));
                    // The key only advances for ports that are kept. Ports skipped by a ".disable"
                    // default use no response number, which keeps numbering in step with
                    // responseData().
                    key++;
                }
                
                // Rows are keyed by port URL plus sdwprop. Two ports with the same pair add the id
                // twice to m_componentIds, but the map keeps only the later data. Both rows then
                // show and edit that same port, and getRowCount() counts it once.
                String remapKey = url + property; 
                m_componentIds.add(remapKey);
                m_components.put(remapKey, remapData);
                
            }
            // The caller passes this value back in for the next port. That carries the running
            // response number across every deployment and product of the tier.
            return key;
        }
        
        private String getLabel(String prodCode, String property, Element port, Element deployment)
        {
            String name = null;
            
            // An empty functionLabel falls through to the deployment label. An empty deployment
            // "label" attribute is still used as it stands.
            if (port.hasAttribute("functionLabel") && port.getAttribute("functionLabel").length() >0)
            {
                name = port.getAttribute("functionLabel"); 
            }
            else if (deployment.hasAttribute("label"))
            {
                name = deployment.getAttribute("label");                          
            }
            else 
            {
                name = Globals.g_migrationSchema.getProductName(Globals.g_smuMachine, prodCode);
            }

            // A "<prodcode>.portremap.<sdwprop>.label" default overrides the label chosen above.
            // Without one, the chosen name is used.
            return Globals.g_configDefaults.getDefault(prodCode + ".portremap." + property + ".label", name);
        }
        
	}

	/*
	 * This class implements a storage class used to hold port remap data details
	 * about a port that should be remapped.
	 */
	class PortRemapData
	{
		// Members
		protected String m_prodcode  = null;
        protected String m_oldPort = null;
        protected Element m_deployment = null;
        protected Element m_newPort = null;
        protected String m_label = null;
        
		/**
		 * Constructor.
		 */
		public PortRemapData(String prodCode, Element deployment, Element port, String oldPort, String label)
		{
			m_prodcode    = prodCode;
            m_deployment = deployment;
            m_newPort = port;
            m_oldPort = oldPort;
            m_label = label;
         }
		
		public String getCode()
		{
			return m_prodcode;
		}

		/**
		 * Return old port number for the deployment
		 **/
		public String getOldPort()
		{
			return m_oldPort;
		}
		
		/**
		 * Return the port number to be assigned 
		 **/
		public String getPort()
		{
			// The value is read back from the schema element each time, so every view of the port
			// follows any later change to that element.
			return (m_newPort.getTextContent());
		}

		/**
		 * Store the new port number
		 */
		public void setPort(String port)
		{
            // The new port is written straight into the text of the schema's port element. Edits
            // in the table, in console mode or from responses all change the loaded migration
            // schema itself, not a copy held in this object.
            m_newPort.setTextContent(port);
		}
		
		/**
		 * Return the product display label
		 */
		public String getName()
		{
			return m_label;
		}

		/**
		 * Return flag indicating if this deployments ports should be remapped
		 */
		public boolean doConfig()
		{
			return true;
		}
	
		/**
		 * Set flag indicating if this deployment should be remapped
		 */
		public void setConfig(boolean config)
		{

		}

        public String getIdentifier()
        {
        	return (m_deployment.getAttribute("URL"));
        }
        
        public String getProperty()
        {
            return (m_newPort.getAttribute("sdwprop"));
        }
	}
    
    /**
     *  A default renderer for displaying a plain string cell.
     */
    private class StringCellRenderer extends DefaultTableCellRenderer
    {
        public StringCellRenderer()
        {
            super();
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value, 
         											   boolean isSelected, boolean hasFocus, 
												       int row, int column)
        {
            if (value != null)
                setText(value.toString());
            else
                setText("");

            // Set the colors
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            
            return this;
        }
    }  
    
	/*
	 * This class implements a renderer for the third column of the table that is a 
	 * text field.  
	 */
	private class PortRemapDataCellRenderer extends JTextField  implements TableCellRenderer
	{
		public PortRemapDataCellRenderer()
		{
			// No border around the text field
			setBorder(BorderFactory.createEmptyBorder());
		}

		public Component getTableCellRendererComponent(JTable table, Object value, 
													   boolean isSelected, boolean hasFocus, 
													   int row, int column)
		{
            // Show ports that conflict with another row in bold
            PortRemapTableModel model = (PortRemapTableModel)table.getModel();
            // The bold font marks a port that clashes with another row. Each cell sets either bold
            // or plain because this renderer component is reused for every cell.
            if (model.hasPortConflict(row))
            {
                Font oldFont = getFont();
                Font newFont = new Font(oldFont.getName(), Font.BOLD, oldFont.getSize());
                setFont(newFont);
            }
            else
            {
                Font oldFont = getFont();
                Font newFont = new Font(oldFont.getName(), Font.PLAIN, oldFont.getSize());
                setFont(newFont);
            }
            
			// Set the text to be displayed
			setText(value.toString());
			
            // If the cell is selected, request focus and start editing it
            if (isSelected)
            {
                // Drawing a selected cell starts editing it straight away. Together with
                // clickCountToStart 0, one click or a move of the selection opens the editor.
                requestFocusInWindow();
                table.editCellAt(row, column);
            }
            
			return this;
		}		
	}
    
	/*
	 * This class implements an editor for the third column of the table that is a 
	 * text editing field.  
	 */
	private class PortRemapDataCellEditor extends DefaultCellEditor
	{
        // Members
        private JTextField m_textField;
        
		public PortRemapDataCellEditor(JTextField field)
		{
			super(field);
			// A click count of zero lets any event start editing, not only mouse clicks.
			clickCountToStart = 0;
            m_textField = field;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, 
													 boolean isSelected, int row, int column)
		{
            // Set the font of the field immediately before the cell editor becomes active
            PortRemapTableModel model = (PortRemapTableModel)table.getModel();
            if (model.hasPortConflict(row))
            {
                Font oldFont = m_textField.getFont();
                Font newFont = new Font(oldFont.getName(), Font.BOLD, oldFont.getSize());
                m_textField.setFont(newFont);
            }
            else
            {
                Font oldFont = m_textField.getFont();
                Font newFont = new Font(oldFont.getName(), Font.PLAIN, oldFont.getSize());
                m_textField.setFont(newFont);
            }            
			// The text always comes from the value passed in. A null value fails here and in the
			// renderer.
			m_textField.setText(value.toString());
			if (isSelected) 
			{                           
				m_textField.setForeground(table.getSelectionForeground());
				m_textField.setBackground(table.getSelectionBackground());
			} 
			else 
			{           
				m_textField.setForeground(table.getForeground());
				m_textField.setBackground(table.getBackground());
			}
			return m_textField;
		}
        
	}
}
