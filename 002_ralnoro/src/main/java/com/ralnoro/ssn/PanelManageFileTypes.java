package com.ralnoro.ssn;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PanelManageFileTypes implements WizardPanelIface
{
    private SSNResource bundle = new SSNResource(PanelManageFileTypes.class);
    private javax.swing.JTable table = null;
    private JPanel m_panel = new JPanel(new GridBagLayout());
    private JTextArea m_instructions = null;
    
    javax.swing.JScrollPane scrollPane = null;
    private boolean m_panelLoaded = false;
    private ArrayList<TableExtensionData> m_listData = new ArrayList<TableExtensionData>();
    private HashMap<String, DefaultCellEditor> editorsHash  = new HashMap<String, DefaultCellEditor>();
    private HashMap<String, JComboBox>m_productComboBoxHash = new HashMap<String, JComboBox>();

    /**
     * Load the response file data into the Product for File Type object
     * @return whether the information was successfully loaded into the object
     */
    private boolean loadResponseData()
    {
        boolean valid = true;
        
        if(valid)
        {
            boolean found = true;
            int extensionCount = 1;
            String responseExtension = null;
            while(found)//find all extensions sent in the response
            {
                // Keys are read as PRODUCT_FOR_FILETYPE1, PRODUCT_FOR_FILETYPE2 and so on,
                // stopping at the first missing number, so a gap hides every later entry. This is
                // the same numbering that responseData writes.
                responseExtension = Wizard.getResponse("PRODUCT_FOR_FILETYPE"+Integer.toString(extensionCount), null);
                if(responseExtension != null)
                {//we found the extension, set the product to it
                    Vector<String> extAndProduct = new Vector<String>(java.util.Arrays.asList(responseExtension.split(",")));
                    // A value must split into exactly extension and product, e.g. "sas,Foo". A
                    // value with no comma or with extra commas stops the scan, and the method
                    // returns the current result, which is still true, so entries after it are
                    // ignored.
                    if(extAndProduct.size() != 2)
                    {
                    	Wizard.logResponseInvalid( getHeader(), 
                                "PRODUCT_FOR_FILETYPE"+Integer.toString(extensionCount), 
                                responseExtension,
                                "Required data is <extension>,<product name>");
                        return valid;
                    }
                    String ext = extAndProduct.get(0);
                    String selectedProduct = extAndProduct.get(1);
                    String currentProduct = Globals.g_fileTypeData.getCurrentProductForFileType(ext);
                    
                        if(!selectedProduct.equals(currentProduct))
                            Globals.g_fileTypeData.setUserSelectedProductForFileType(ext, selectedProduct);
                        // In GUI mode the combo for the extension must already exist, so
                        // initialize has to run before this method, as preShowUpdates does.
                        if(!Globals.g_quietMode && m_productComboBoxHash.get(ext) != null)
                            // in gui mode update the combo box selection
                            m_productComboBoxHash.get(ext).getModel().setSelectedItem(selectedProduct);
                }
                else
                {
                    // A missing first key is the only case that returns false. Any later missing
                    // key just ends the list.
                    if(extensionCount == 1)
                    {//we did not have a single extension, return false
                        valid = false;
                        if (Globals.g_quietMode)
                        	Wizard.logResponseMissing( getHeader(), 
                                    "PRODUCT_FOR_FILETYPE"+Integer.toString(extensionCount) );
                        	
                        
                    }
                    found = false;
                }
                extensionCount++;
            }
            
        }
        return valid;
    }
    /**
     * Silent mode needs only the registry data and builds no table or combos.
     */
    private void initializeSilent() {
        if ((Globals.g_fileTypeData != null)
                && (!FileTypeManagementData.extensionRegistryDataLoaded))
            Globals.g_fileTypeData.setupExtensionRegistryAccess(((Globals.g_cmtSASHome.concat("/") + "InstallMisc")
                    + "/") + "ExtensionRegistry.xml");
    }

    /**
     * Loads the array of extension data so the extensions can be 
     * displayed in the table
     */
     private void initialize()
    {
        if ((Globals.g_fileTypeData != null)
                && (!FileTypeManagementData.extensionRegistryDataLoaded))
        {// load data from extension registry
            Globals.g_fileTypeData.setupExtensionRegistryAccess(((Globals.g_cmtSASHome.concat("/") + "InstallMisc") + "/") + "ExtensionRegistry.xml");
        }
        if((Globals.g_extensionRegistry != null))
        {
            Collection<String> extensions = Globals.g_fileTypeData.getSASFileTypes();
            for(String ext : extensions)
            {
                String key = ext;
                ArrayList<String> prods = new ArrayList<String>();
        		Collection<String> tmpList = Globals.g_fileTypeData.getInstalledProductsForExtension(ext);
        		for(String p : tmpList){
        			prods.add(Globals.g_fileTypeData.getProductDisplayname(p));
        		}
        		String currentProd = Globals.g_fileTypeData.getCurrentProductForFileType(ext);
        		// With no current product recorded, the assigned product's display name is used as
        		// the starting selection.
        		if((currentProd==null)||(currentProd.isEmpty()))
        			currentProd = Globals.g_fileTypeData.getAssignedProduct(ext).getDisplayName();
        		// The current product is added to the choices only for a user choice default
        		// extension, so the combo can show it as a valid selection.
        		if((!(prods.contains(currentProd)))&&(!Globals.g_fileTypeData.isUserChoiceExtensionDefault(ext)))
        			;//if not a user choice default, and not in the list DO nothing
        		else if(!(prods.contains(currentProd)) ){
        			//currentProd  not found in list
					//so add the current so we have a valid default
	        		prods.add(currentProd);
				}
				// An extension whose product resolves to "not found" gets no combo, editor or row.
				// Later lookups by extension must allow for that.
				if (currentProd != null && currentProd.equalsIgnoreCase("not found")) {
					Logging.log.info("selectedProduct not found for " + ext);
				}
        		else{
				//Create the combo box, select current value...
					JComboBox tmpComboBox = new JComboBox(prods.toArray());
					DefaultCellEditor tmpEditor = new DefaultCellEditor(tmpComboBox);
					tmpComboBox.setSelectedItem(currentProd);
					// This keeps extensions that share a ProgID in step. Selecting a product for
					// one also selects it for the others in the group. An exception is a group
					// member that is a user choice default still showing its current product,
					// which is left unchanged.
					tmpComboBox.addItemListener(new ItemListener() {
						@Override
					public void itemStateChanged(ItemEvent itemEvent) {
						ArrayList<String> exts = new ArrayList<String>();
						//only react to the newly selected item
						if (itemEvent.getStateChange() == ItemEvent.SELECTED){
							//user defined extension, so make sure the product change applies only to that extension
							if ((Globals.g_fileTypeData.isUserChoiceExtensionDefault(ext)) &&
									((itemEvent.getItem().toString()).equalsIgnoreCase(Globals.g_fileTypeData.getCurrentProductForFileType(ext)))) {
								exts.add(ext);
							} else if (Globals.g_fileTypeData.getExtensionsForProgID(Globals.g_fileTypeData.getProgID(ext)).size() > 1) {
								//else if this extension is in a group, make sure we update the others
								//else not a user defined default
								for (String extension : Globals.g_fileTypeData.getExtensionsForProgID(Globals.g_fileTypeData.getProgID(ext))){
									//if the combos associated with the other extensions show
									//the change to a different product, update the combos
									//and the asscociate values.
									//compare the other extensions product to the extension product
									if ((!extension.equalsIgnoreCase(ext))
											&& 
											((Globals.g_fileTypeData.isUserChoiceExtensionDefault(extension)) 
											&& (m_productComboBoxHash.get(extension) != null)
											&& (Globals.g_fileTypeData.getCurrentProductForFileType(extension) != null)
											&& (Globals.g_fileTypeData.getCurrentProductForFileType(extension)
											.equals(m_productComboBoxHash.get(extension).getModel().getSelectedItem())))) {
										//associatve, but different, have been modified for this product so no change
										
									} else {
										exts.add(extension);
									}
								}
							}
						// Each matching row gets the new product in both its combo and its table
						// cell, so the renderer and the editor agree.
						for(int i = 0; i < table.getRowCount();i++)
						{
							int cnt = 0;
							String currentVal = (String)table.getValueAt(i, 0);
							if( ((null != currentVal)&&(ext.equals(currentVal)) )|| (exts.contains(currentVal))) 
							{
								cnt++;
								Object selectedItem = ((JComboBox)itemEvent.getSource()).getSelectedItem();
								if(null != selectedItem)
								{
									m_productComboBoxHash.get(currentVal).getModel().setSelectedItem(selectedItem.toString());
									table.setValueAt(selectedItem.toString(), i, 1);
									if (cnt >= (exts.size()) )
										break;
								}
							}
						}
						}
					}});
						editorsHash.put(key,tmpEditor);
						m_productComboBoxHash.put(ext, tmpComboBox);
						m_listData.add(new TableExtensionData(ext,prods));
        		}
            }
        }
       
        m_instructions = new JTextArea(bundle.getString("PanelManageFileTypes.Instructions.txt"));
        m_instructions.setEditable(false);
        m_instructions.setFocusable(false);
        m_instructions.setLineWrap(true);
        m_instructions.setWrapStyleWord(true);
        m_instructions.setOpaque(false);
        
        String[] columnNames = {bundle.getString("PanelManageFileTypes.Extensions.label.txt"),bundle.getString("PanelManageFileTypes.Product.Label.txt")};
        // Column 0 holds the extension and column 1 the product display name. Row order follows
        // m_listData, which getCellEditor relies on to find the editor for a row.
        Object[][] data = new Object[m_listData.size()][2];
		for(int line = 0; line < m_listData.size();line++){
			data[line][0] = m_listData.get(line).getExtension();
            data[line][1] = m_productComboBoxHash.get(m_listData.get(line).getExtension()).getSelectedItem();
		}
        // The model is built from m_listData as it stands at this point.
        DefaultTableModel model = new DefaultTableModel(data,columnNames);
        model.setColumnIdentifiers(columnNames);
        table = new javax.swing.JTable(model){
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) 
            {
                Component c = super.prepareRenderer(renderer, row, column);
                String ext = null;
                // Bold marks a row whose combo selection differs from the product currently
                // registered for that extension, for example a pending change.
                ext = getValueAt(row,0).toString();
                //show the product in bold when the selection differs from the current product
                if((ext != null) && (column == 1))
                {
                	String currentProduct = Globals.g_fileTypeData.getCurrentProductForFileType(ext);
                	JComboBox comboBox = m_productComboBoxHash.get(ext);
                	
                	Object selectedItem = comboBox.getSelectedItem();
                    if((null !=  selectedItem)&&
                    	(selectedItem == null || !(selectedItem.toString().equalsIgnoreCase(currentProduct))))
                        c.setFont(getFont().deriveFont(Font.BOLD));
                    else
                        c.setFont(getFont().deriveFont(Font.PLAIN));
                }
                return c;
            }
            // The product column uses the combo editor registered for that row's extension. Other
            // columns keep the default editor.
            public TableCellEditor getCellEditor(int row, int column)
            {
            	// Converting to the model index keeps the product column correct even if the user
            	// reorders columns.
            	int modelColumn = convertColumnIndexToModel( column );
            	if(modelColumn == 1)
            	{
                    return editorsHash.get(m_listData.get(row).getExtension());
            	}
                return super.getCellEditor(row, column);
            }
            public Class getColumnClass(int c) {
                return getValueAt(0, c).getClass();
            }
        };
        
        // Outside edit mode, the product cell is drawn as a combo so it looks the same as the
        // editor.
        table.getColumnModel()
        .getColumn(1).setCellRenderer(new ComboBoxRenderer());
        table.setRowHeight(20);    
        JScrollPane scrollPane = new JScrollPane(table);
        
        // add the components to the panel
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;
        c.insets = new Insets(0,0,5,0);
        m_panel.add(m_instructions, c);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5,0,5,0);
        m_panel.add(scrollPane,c);
        
    }
    
    /**
     * Used to display the combo box in the product column when it is not in edit mode.
     *
     */
    private class ComboBoxRenderer extends JComboBox implements TableCellRenderer
    {
        public void updateUI()
        {
            super.updateUI();
        }
        /**
         * Left empty, as is usual for Swing cell renderers, so that stamping a cell does not
         * trigger layout work.
         */
        public void revalidate() 
        {
        }
        
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            // The renderer only needs to show the cell value, so its list is replaced with that
            // single item.
            if(value != null)
            {
                removeAllItems();
                addItem(value);
            }
            return this;
        }
        
    }
    
    /**
     * Used to populate the array of extension data that is used to fill the combo box in the table
     * 
     */
    private void loadExtData()
    {
        //clear any data in the array
        m_listData.clear();
        //get the pending default product from the data object
        String defaultProd = ""; 
	    FileTypeManagementData.ProductExtended pendingDefaultProduct = Globals.g_fileTypeData.getPendingDefaultProduct();
	    if(pendingDefaultProduct != null)
        	defaultProd = pendingDefaultProduct.getCode();
	    String defaultProdName = (pendingDefaultProduct != null) ? pendingDefaultProduct.getDisplayName() : "";

	    //Get a list of the extensions
	    Collection<String> extList = Globals.g_fileTypeData.getSASFileTypes();
	    ArrayList<String> products = new ArrayList<String>();
	    String selectedProduct = null;
        //Loop through each extension to fill in the panel
	    for(String extension :  extList)
	    {
	        products = new ArrayList<String>();
	        //get all the product options that can handle this file type
	        products.addAll(Globals.g_fileTypeData.getInstalledProductsForExtension(extension));
            // An extension with no editor, such as one skipped as "not found", throws here and is
            // skipped.
            try {
                selectedProduct = editorsHash.get(extension)
                        .getCellEditorValue().toString();
            } catch (NullPointerException e) {
                Logging.log.info("selectedProduct not found for " + extension);
                continue;
            }
	        //Construct a dataset for each extension and the list
	        m_listData.add(new TableExtensionData(extension,products));
            // The pending default replaces the selection only when it differs from the current
            // selection and is one of the installed choices.
            if (!(selectedProduct.equalsIgnoreCase(defaultProdName))) {
                if ((products.contains(defaultProd)))
                    m_productComboBoxHash.get(extension).getModel()
                            .setSelectedItem(defaultProdName);
            }
	    }
    }
    
    /**
     * Used to set and retrieve data about the extension in the table.
     *
     */
    class TableExtensionData
    {
        private String m_extCode = null;
        private Collection<String> m_products = null;
        public TableExtensionData(String extensionCode, Collection<String> prods)
        {
            m_extCode = extensionCode;
            m_products = prods;
        }
        public String getExtension(){return m_extCode;}
        public Collection<String> getProductList(){return m_products;}
    }
    
    public JPanel getPanel()
    {
        return m_panel;
    }

    public String getHeader()
    {
        return bundle.getString("PanelManageFileTypes.Header.txt");
    }

    public String getHeaderDesc()
    {
        return bundle.getString("PanelManageFileTypes.HeaderDesc.txt");
    }

    /**
     * Records the user's choices and returns false when nothing was changed, so the wizard does
     * not move on without changes.
     */
    public boolean validateData()
    {
    	// Earlier selections are cleared first, so a choice that was later undone does not remain
    	// recorded.
    	Globals.g_fileTypeData.clearUserSelectedData();
    	Collection<String> extensions = Globals.g_fileTypeData.getSASFileTypes();
		for(String ext : extensions){
			String selectedProduct = "";
			String currentProduct = "";
			try {
                // If a lookup fails, selectedProduct stays "" and is compared as an empty choice.
                selectedProduct = editorsHash.get(ext).getCellEditorValue().toString();
				currentProduct = Globals.g_fileTypeData.getCurrentProductForFileType(ext);
            } catch (NullPointerException e) {
                Logging.log.info("selectedProduct or currentProduct not found for " + ext);
				Logging.log.info(e.getMessage());
			}
			if((!(selectedProduct.equals(currentProduct))))
			{
			Globals.g_fileTypeData.setUserSelectedProductForFileType(ext, selectedProduct);
			//see if the extension shares its ProgID with other extensions
			if ((Globals.g_fileTypeData.getExtensionsForProgID(
					Globals.g_fileTypeData.getProgID(ext)).size() > 1)){
					//update any extensions that are associated with this one
					for(String e : Globals.g_fileTypeData.getExtensionsForProgID(
							Globals.g_fileTypeData.getProgID(ext))){
					//update if not user choice
						if(!(Globals.g_fileTypeData.isUserChoiceExtensionDefault(e)))
						Globals.g_fileTypeData.setUserSelectedProductForFileType(e, selectedProduct);
					}
			}
			} else 
				if (Globals.g_fileTypeData.isUserChoiceExtensionDefault(ext)) {
			// set to no change (if there was FTU to the exact same product
			// already, change to user choice set choice
			Globals.g_fileTypeData.setUserChoiceNoChange(ext, selectedProduct);
		}
		}
		// Quiet mode has no dialog, so the message is logged instead.
		if(Globals.g_fileTypeData.getUserModifiedFileTypes().isEmpty())
		{
			//no changes
			if(!Globals.g_quietMode)
                CustMsgBox.showMessageDialog(
                    Globals.g_wizard.getFrame(), 
                    bundle.getString("PanelManageFileTypes.NoFTUChangesMsg.txt"),
					bundle.getString("Common.CMTTitle.txt"), JOptionPane.DEFAULT_OPTION);
            else
                Logging.log.warning("No File Type associations were changed.");
            return false;
		}
        return true;
    }

    public boolean displayPanel()
    {
        boolean display = false;
        if((Globals.g_fileTypeData!= null) && (Globals.g_fileTypeData.isManageByFiletype()))
            display = true;
        return display;
    }

    public String getNextPanelID()
    {
        return "managefiletypessummary";
    }
    
    public String getHelpTopic()
    {
        // Strips the package and its dot from the class name, giving "PanelManageFileTypes" here.
        return getClass().getName().substring(getClass().getPackage().getName().length()+1, getClass().getName().length());
    }

    public void preShowUpdates(Wizard wizardFramework)
    {
    	// The table and combos are built only once, and response data is applied after the combos
    	// exist. loadExtData runs on every show.
    	if(!m_panelLoaded){
            initialize();
    		loadResponseData();
            m_panelLoaded = true;
    	}
        loadExtData();
    }
    public boolean staticHeight(){return false;}
    public String getCancelMsg(){return null;}
    public JComponent initialFocus(){return null;}
    public boolean silentEvent()
    {
        initializeSilent();
        return loadResponseData();
    }
    public void initializePanel()
    {
        //Not used in this panel
    }
    public void backEvent(String backPanelID)
    {
        //Not used in this panel
    }
    public int consoleEvent()
    {
        //Not used in this panel
        return 0;
    }
    
    /**
     * Writes one numbered PRODUCT_FOR_FILETYPE entry per extension, starting at 1, in the
     * "<extension>,<product>" form that loadResponseData reads. It also records any changed
     * selection as a side effect.
     */
    public String[] responseData()
    {
        ArrayList data = new ArrayList();
            int index = 1;
            Collection<String> extensions = Globals.g_fileTypeData.getSASFileTypes();
            String selectedProduct ="";
            String currentProduct = "";
            for(String ext : extensions)
            {
                // Extensions without an editor, such as ones skipped as not found, are not written.
                if(editorsHash.get(ext) == null)
                    continue;
                selectedProduct = editorsHash.get(ext).getCellEditorValue().toString();
                currentProduct = Globals.g_fileTypeData.getCurrentProductForFileType(ext);
                if(!selectedProduct.equals(currentProduct))
                	Globals.g_fileTypeData.setUserSelectedProductForFileType(ext, selectedProduct);
                
                    data.add( " PRODUCT_FOR_FILETYPE"
                            + Integer.toString(index++) 
                            + "="
                            + ext
                            + ","
                            + selectedProduct);
            }
        
        return (String[])data.toArray(new String[0]);
    }
}
