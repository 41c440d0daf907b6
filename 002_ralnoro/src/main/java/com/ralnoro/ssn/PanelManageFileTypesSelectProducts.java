package com.ralnoro.ssn;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *
 * This panel displays the default program for shared file types. 
 * If one default program is selected, then all of the shared file types will 
 * be changed to this program. If Advanced option is selected, then the user can change
 * each file type's default program (using the Manage File Types panel).
 * 
 */
public class PanelManageFileTypesSelectProducts implements WizardPanelIface
{
	private SSNResource bundle = new SSNResource( PanelManageFileTypesSelectProducts.class );

	/* panel component fields */
	private JPanel m_panel = new JPanel( new GridBagLayout() );
	private JTextArea m_instructions = null;
	private boolean m_manageByExtension = false;  // assume one product at a time
	private JRadioButton m_advancedButton = null;
	private ArrayList<JRadioButton> m_productButtons = new ArrayList<JRadioButton>();
	private JTable m_extensionList = null;
	private JScrollPane m_listScrollPane = null;
	private ExtensionTableModel m_extensionListModel = null;
	private boolean m_panelLoaded = false;

	private ArrayList<ExtensionData> m_listData = new ArrayList<ExtensionData>();
	private HashMap<String, TreeSet<String>> m_progIDs = new HashMap<String , TreeSet<String>>();

	// --------------------------------------------------------------------------------------

	@Override
	public JPanel getPanel()
	{
		return m_panel;
	}

	@Override
	public String getHeader()
	{
		return bundle.getString( "PanelSelectDefaultProdFTM.Header.txt" );
	}

	@Override
	public String getHeaderDesc()
	{
		return bundle.getString( "PanelSelectDefaultProdFTM.HeaderDesc.txt" );
	}

	/**
	 *
	 * Save the selected default product or the Advanced option.
	 */
	@Override
	public boolean validateData()
	{
		/* grab selected option/product */
		if ( !Globals.g_quietMode )
		{
			// Only one button can be selected, because all the product buttons share a
			// ButtonGroup. If Advanced is selected, no product button matches, and the pending
			// product keeps its previous value.
			for ( int i=0; i < m_productButtons.size(); i++ )
			{
				if ( m_productButtons.get(i).isSelected() )
				{
					Globals.g_fileTypeData.setPendingDefaultProduct( m_productButtons.get(i).getText() );
				}
			}
			Globals.g_fileTypeData.setManageByFiletype( m_advancedButton.isSelected() );
		}

		// Update FileTypeManagementData.m_userSelectedProducts structure to 
		// reflect selected default product for each file type
		
		/* clear out m_currentProductCodeForFileType and m_productsForExtension so we can rebuild them based on the selected default product */
		Globals.g_fileTypeData.clearUserSelectedData();
		// This stays empty when no default product is pending. In that case the loop below is
		// skipped, so the user-selected data remains cleared.
		String pendingDefaultProductCode = "";
		FileTypeManagementData.ProductExtended pendingDefaultProduct = Globals.g_fileTypeData.getPendingDefaultProduct();
		if( pendingDefaultProduct != null && pendingDefaultProduct.getDisplayName().length() > 0)
		{
			// Get the product code for the selected default product
			pendingDefaultProductCode = Globals.g_fileTypeData.getProductCodeForDisplayname(pendingDefaultProduct.getDisplayName());
			
				/*
				 * All file types are initially included in
				 * FileTypeManagementData.m_installedSharedExtensions, so we'll use
				 * that data structure to determine which file types we'll be modifying.
				 * We will not be changing file types which point to a different product
				 * from any of the installed SAS products - only file types from the installed
				 * SAS products are managed in the Default SAS Programs UI
				 */
				for ( String ext : Globals.g_fileTypeData.getInstalledSharedExtensions() )
				{
					String currentProduct = Globals.g_fileTypeData.getCurrentProductForFileType(ext);
					
					// If the file type is already associated with the selected default product, there is no need to make changes for it.
					if( currentProduct != null && !currentProduct.isEmpty() && (!pendingDefaultProduct.getDisplayName().equals(currentProduct)))
					{
						// A file type is reassigned only when the selected product's code is among
						// the products registered for that extension. File types the product does
						// not use keep their current product and are only logged.
						if( ( Globals.g_extensionRegistry.getProductsForExtension(ext).contains(pendingDefaultProduct.getCode()) ) )
						{
							// Add the selected default product to the list of products which can be assigned to the given file type, and 
							// Update the list of "current products" associated with the file type
							Globals.g_fileTypeData.setUserSelectedProductForFileType(ext, pendingDefaultProduct);
		
						}
						else
						{	
							Logging.log.info("The selected default product (" + pendingDefaultProductCode + ") does not use extension " + ext);
						
						}
					}
				}
				

		
		}

		// Prevent continuing to the next panel if the user doesn't make any changes on this panel 
		if ( !Globals.g_quietMode && !m_advancedButton.isSelected() && Globals.g_fileTypeData.getUserModifiedFileTypes().isEmpty() )
		{
			CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), 
					bundle.getString( "PanelSelectDefaultProdFTM.NoFTUChangesMsg.txt" ), 
					bundle.getString( "Common.CMTTitle.txt" ),
					JOptionPane.PLAIN_MESSAGE );
			return false;
		}
		return true;
	}

	/**
	 *
	 * Determine if the panel should be displayed based on whether
	 * or not we have already installed SAS products and the shared extensions are there.
	 * 
	 * @return boolean - if two or more products share extensions, display for product selection
	 *                       Otherwise, skip
	 *
	 */
	@Override
	public boolean displayPanel()
	{
		boolean display = false;
		
		// only show this panel when shared extensions exist among the installed products
		display = Globals.g_fileTypeData.installedExtensionsShared();

		return display;
	}

	@Override
	public String getNextPanelID()
	{
		return "managefiletypes";
	}

	@Override
	public void preShowUpdates( Wizard wizardFramework )
	{
		// The components are built only once, so going back and forth between panels keeps the
		// user's radio selection. The extension data is reloaded every time, because the
		// shared-extension set may have changed since the last visit.
		if ( !m_panelLoaded )
		{
			initialize();
			loadResponseData();
			m_panelLoaded = true;
		}
		loadExtData();
	}

	@Override
	public boolean staticHeight()
	{
		return false;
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

		// the selected product radio button
		for ( int i=0; i<m_productButtons.size(); i++ )
		{
			if ( m_productButtons.get(i).isSelected() )
			{
				focus = m_productButtons.get(i);
				break;
			}
		}
		return focus;
	}

	@Override
	public boolean silentEvent()
	{
		boolean valid = false;

		// In silent mode there are no components, so the response file alone sets the pending
		// product. validateData runs only when the response was present.
		initializeSilent();
		valid = loadResponseData();
		loadExtData();

		if( valid )
		{
			valid = validateData();
		}	
		return valid;
	}

	@Override
	public String[] responseData()
	{
		// Include a comment to clarify what else this property can be set to:
		String data[] = 
		{				
			"#FTU_PRODUCT_SELECTION=<selected default product>", " FTU_PRODUCT_SELECTION=" 
		};

		if ( Globals.g_fileTypeData.isManageByFiletype() )
		{
			data[1] = " FTU_PRODUCT_SELECTION=Advanced";
		}
		else
		{
			// Here a pending default product must already exist. If it did not, getDisplayName
			// would be called on null.
			data[1] = " FTU_PRODUCT_SELECTION=" + Globals.g_fileTypeData.getPendingDefaultProduct().getDisplayName();
		}
		return data;
	}

	@Override
	public void initializePanel()
	{
	}

	@Override
	public void backEvent( String backPanelID )
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int consoleEvent()
	{
		ConsoleMode.printInfoText( m_instructions.getText() );
		ConsoleMode.println();
		ArrayList<String> tableText = new ArrayList<String>();
		tableText.add( bundle.getString( "PanelManageFileTypesSummary.ExtensionField.txt" )
				+ "~" + bundle.getString( "PanelManageFileTypesSummary.OldProductField.txt" )
				+ "~" + bundle.getString( "PanelManageFileTypesSummary.NewProductField.txt" ) );
		ExtensionData data = null;
		for ( int i = 0; i < m_listData.size(); i++ )
		{
			data = m_listData.get( i );
			// Only two fields per row are printed, even though the header has three column titles.
			tableText.add( data.getExtension() + "~" + data.getDescription() );
		}
		ConsoleMode.printTable( tableText.toArray( new String[0] ) );
		return ConsoleMode.promptPause();
	}

	// --------------------------------------------------------------------------------------
	// ------------- Private methods
	private boolean loadResponseData()
	{
		boolean valid = false;
		String response = Wizard.getResponse( "FTU_PRODUCT_SELECTION", null );
		if ( response != null )
		{
			// Any value other than "Advanced", compared without regard to case, is treated as a
			// product display name. The matching radio button is also compared without regard to
			// case, and if nothing matches, the earlier selection stays as it was.
			if ( !response.equalsIgnoreCase( "Advanced" ) )
			{
				Globals.g_fileTypeData.setPendingDefaultProduct( response );
				Globals.g_fileTypeData.setManageByFiletype( false );
				if ( !Globals.g_quietMode )
				{
					for ( int i=0; i < m_productButtons.size(); i++ )
					{
						if ( m_productButtons.get(i).getText().equalsIgnoreCase( response ) )
						{
							m_productButtons.get(i).setSelected( true );
							break;
						}
					}
				}
			}
			else
			{
				Globals.g_fileTypeData.setPendingDefaultProduct( "" );
				Globals.g_fileTypeData.setManageByFiletype( true );
				if ( !Globals.g_quietMode )
				{
					m_advancedButton.setSelected( true );
				}
			}
			valid = true;
		}
		else if ( Globals.g_quietMode )
		{
			// A missing response matters only in quiet mode. In interactive mode the user picks on
			// screen instead.
			Wizard.logResponseMissing( getHeader(), "FTU_PRODUCT_SELECTION" );
		}
		return valid;
	}

	private void initializeSilent()
	{
		/* the extension registry xml hasn't been initialized at this point for Silent Mode, so we need to load it */
		if ( Globals.g_fileTypeData != null && !FileTypeManagementData.extensionRegistryDataLoaded )
		{
			/* initialize the access to the ExtensionRegistry.xml file */
			Globals.g_fileTypeData.setupExtensionRegistryAccess( Globals.g_cmtSASHome.concat( "/InstallMisc/ExtensionRegistry.xml" ) );
		}
	}

	/**
	 * Initializes the panel
	 */
	private void initialize()
	{
		/* the extension registry xml hasn't been initialized at this point, but for GUI we need to load it */
		if ( Globals.g_fileTypeData != null && !FileTypeManagementData.extensionRegistryDataLoaded )
		{
			/* initialize the access to the ExtensionRegistry.xml file */
			Globals.g_fileTypeData.setupExtensionRegistryAccess( Globals.g_cmtSASHome.concat( "/InstallMisc/ExtensionRegistry.xml" ) );
		}
		m_instructions = new JTextArea( bundle.getString( "PanelSelectDefaultProdFTM.Instructions.txt" ) );
		m_instructions.setEditable( false );
		m_instructions.setFocusable( false );
		m_instructions.setLineWrap( true );
		m_instructions.setWrapStyleWord( true );
		m_instructions.setOpaque( false );

		/* initialize the extension TABLE */
		m_extensionListModel = new ExtensionTableModel();
		m_extensionList = new JTable( m_extensionListModel );
		m_extensionList.setRowSelectionAllowed( false );
		m_extensionList.setColumnSelectionAllowed( false );
		m_extensionList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		m_extensionList.getTableHeader().setResizingAllowed( true );
		m_extensionList.getTableHeader().setReorderingAllowed( false );

		/*
		 * Column 0 lists all extensions sharing a prog id; column 1 shows the description.
		 */
		m_extensionList.getColumnModel().getColumn( ExtensionTableModel.EXTENSION_NAME ).setCellRenderer( new ExtensionsCellRenderer() );
		m_extensionList.getColumnModel().getColumn( ExtensionTableModel.EXTENSION_DESCRIPTON ).setCellRenderer( new StringCellRenderer() );

		m_extensionList.addKeyListener( new KeyListener()
		{
			@Override
			public void keyPressed( KeyEvent e )
			{
				if ( e.getKeyCode() == KeyEvent.VK_ENTER )
				{
					// Enter is passed up to the table's parent instead of being handled by the
					// table, which would otherwise move the row selection. This keeps Enter
					// working for the enclosing panel.
					m_extensionList.getParent().dispatchEvent( e );
				}
			}

			@Override
			public void keyReleased( KeyEvent e )
			{
			}

			@Override
			public void keyTyped( KeyEvent e )
			{
			}
		} );

		/* set up the layout for the extension list */
		m_listScrollPane = new JScrollPane( m_extensionList );
		m_listScrollPane.setPreferredSize( new Dimension( 300, 200 ) );
		m_listScrollPane.getViewport().setBackground( m_extensionList.getBackground() );

		ButtonGroup group = new ButtonGroup();
		ArrayList<String> prods = new ArrayList<String>();
		String product;

		/* collect the display names of the products sharing extensions */
		if( Globals.g_extensionRegistry != null )
		{
			Collection<String> tmp = Globals.g_fileTypeData.getInstalledProductsWithSharedExtensions();

			for ( String prod : tmp )
			{
				product = Globals.g_fileTypeData.getProductDisplayname(prod);

				/* we need to try to figure out what product the extension is tied to */
				if (product == null) 
				{
					int index = prod.indexOf("_");
					if (index != -1) 
					{
						/* fall back to the "<prefix>_prt" code of the product */
						String prtCode = prod.substring(0,prod.indexOf("_"));
						product = Globals.g_fileTypeData.getProductDisplayname(prtCode + "_prt");
					}
				}
				prods.add(product);
			}
		}
		boolean select = false;
		/* turn each display name into a radio button */
		for ( String prod : prods )
		{
			JRadioButton prodButton = new JRadioButton( prod );
			m_productButtons.add( prodButton );
			Font optionFont = prodButton.getFont();
			prodButton.setFont( optionFont.deriveFont( Font.BOLD ) );
			JTextArea prodDescript = new JTextArea( bundle.getString( "PanelSelectDefaultProdFTM.ProdButton.Descript.txt" ) );
			prodDescript.setEditable( false );
			prodDescript.setFocusable( false );
			prodDescript.setLineWrap( true );
			prodDescript.setWrapStyleWord( true );
			prodDescript.setOpaque( false );

			// Only the first product button starts selected. That gives initialFocus a target and
			// makes sure validateData finds a product even if the user never clicks anything.
			if ( !select )
			{
				prodButton.setSelected( true );
				select = true;
			}
			group.add( prodButton );
		}

		/* Add the labels and radio button components to a panel */
		m_advancedButton = new JRadioButton( bundle.getString( "PanelSelectDefaultProdFTM.PButton.Label.txt" ) );
		Font optionFont = m_advancedButton.getFont();
		m_advancedButton.setFont( optionFont.deriveFont( Font.BOLD ) );
		group.add( m_advancedButton );

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;

		c.gridy = 0;
		c.insets = new Insets( 0, 0, 0, 0 );
		m_panel.add( m_instructions, c );

		c.gridx = 0;
		c.gridy = 1;
		// The list spans two columns and takes all the vertical weight. As a result the radio
		// buttons below keep their natural height when the panel is resized.
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 4.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets( 5, 0, 5, 0 );
		m_panel.add( m_listScrollPane, c );

		c.weighty = 0.0;
		c.weightx = 0.0;
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 2;
		c.fill = GridBagConstraints.NONE;
		for ( int i = 0; i < prods.size(); i++ )
		{
			// Each product button takes its own row starting at 2, and Advanced goes on the row
			// after the last one. With three products, they use rows 2 to 4 and Advanced uses row
			// 5.
			c.gridy = 2 + i;
			m_panel.add( m_productButtons.get(i), c );
		}
		// When there are no products, gridy is still 2 here, so Advanced lands on row 3.
		c.gridy++;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		m_panel.add( m_advancedButton, c );
	}

	/**
	 * Get the help topic for this panel.
	 * 
	 * @return the help topic id.
	 */
	@Override
	public String getHelpTopic()
	{
		// This returns the simple class name: the package prefix and the dot after it are removed.
		// Here that gives "PanelManageFileTypesSelectProducts".
		return getClass().getName().substring( getClass().getPackage().getName().length() + 1, getClass().getName().length() );
	}

	/**
	 * Load the data of the installed shared extensions from the extension registry.
	 *
	 */
	private void loadExtData()
	{
		m_listData.clear();
		m_progIDs.clear();

		if( Globals.g_extensionRegistry != null )
		{
			Collection<String> extList = Globals.g_fileTypeData.getInstalledSharedExtensions();

			/*
			 * Any given prog id may have multiple extensions - the table shows a single row per prog id with the name/description
			 * of its first extension. The extensions are grouped by prog id: if the prog id is already known the extension is
			 * appended to its set, otherwise a new set and a new table row are added.
			 */

			String extValue = null;
			String extName = null;
			String progId = null;
			Iterator iter = extList.iterator();

			while ( iter.hasNext() )
			{
				extValue = iter.next().toString();
				progId = Globals.g_fileTypeData.getProgID(extValue);
				extName = Globals.g_extensionRegistry.getExtensionDescription( extValue, progId );
				
				if( m_progIDs.containsKey( progId ) )
				{
					// Extensions are grouped by prog id and only the first extension seen for a
					// prog id gets a table row. Later extensions with the same prog id are only
					// added to that prog id's set, so the table has one row per prog id rather
					// than one per extension.
					m_progIDs.get( progId ).add( extValue );
				}
				else
				{
					TreeSet<String> extset = new TreeSet<String>();
					extset.add( extValue );
					m_progIDs.put( progId , extset );
					
					m_listData.add( new ExtensionData( extValue, extName, progId ) );
				}
			}

		}
		else
		{
			Logging.log.info( "ExtensionRegistry not found - Filetype data is not available" ); 
		}
	}

	/**
	 * This is the model for the extension table.
	 */
	private class ExtensionTableModel extends AbstractTableModel
	{
		public static final int EXTENSION_NAME = 0;
		public static final int EXTENSION_DESCRIPTON = 1;
		private String[] m_columnNames;

		public ExtensionTableModel()
		{
			m_columnNames = new String[]
					{
					bundle.getString("PanelSelectDefaultProdFTM.ExtensionTable.NameColumn.Title.txt"), 
					bundle.getString("PanelSelectDefaultProdFTM.ExtensionTable.InfoColumn.Title.txt") 
					};
		}

		@Override
		public int getColumnCount()
		{
			return m_columnNames.length;
		}

		@Override
		public String getColumnName( int col )
		{
			return m_columnNames[col];
		}

		@Override
		public Class getColumnClass( int col )
		{
			return String.class;
		}

		@Override
		public int getRowCount()
		{
			int count = 0;
			// m_listData is set when the field is declared, but the check keeps the model usable
			// if the table is asked for rows before that.
			if ( m_listData != null )
			{
				count = m_listData.size();
			}
			return count;
		}

		@Override
		public Object getValueAt( int row, int col )
		{
			Object value = null;
			// The row index comes from JTable and is always below getRowCount, so get does not go
			// out of range.
			ExtensionData data = m_listData.get( row );
			if ( data != null )
			{
				if ( col == EXTENSION_NAME )
				{
					value = data.getExtension();
				}
				else if ( col == EXTENSION_DESCRIPTON )
				{
					value = data.getDescription();
				}
			}
			return value;
		}

		@Override
		public boolean isCellEditable( int rowIndex, int columnIndex )
		{
			return false;
		}

		@Override
		public void setValueAt( Object value, int row, int col )
		{
		}
	}

	/**
	 * Renderer used to display all extensions sharing the prog id of the row's extension.
	 */
	private class ExtensionsCellRenderer extends DefaultTableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
		{
			if ( value == null )
			{
				setText( "" );
			}
			else
			{

				/* grab all the extensions associated with this prog id */
				String extensionList = value.toString();
				String progid = Globals.g_fileTypeData.getProgID(value.toString());
				// This lookup only works because loadExtData builds the map using the same
				// getProgID call. If the two ever used different keys, get would return null and
				// the loop would throw.
				for ( String ext : m_progIDs.get( progid ) )
				{
					/* exclude the one that is already at the top */
					if ( ext.equals( value.toString() ) )
					{
						continue;
					}
					else
					{
						extensionList = extensionList.concat( ", " + ext );
					}
				}

				setText( extensionList );
				if ( isSelected )
				{
					setForeground( table.getSelectionForeground() );
					setBackground( table.getSelectionBackground() );
				}
				else
				{
					setForeground( table.getForeground() );
					setBackground( table.getBackground() );
				}

			}
			return this;
		}
	}

	/**
	 * Renderer used to display the description strings - sets the color based on whether it is selected.
	 */
	private class StringCellRenderer extends DefaultTableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
		{
			if ( value == null )
			{
				setText( "" );
			}
			else
			{
				setText( value.toString() );
				if ( isSelected )
				{
					setForeground( table.getSelectionForeground() );
					setBackground( table.getSelectionBackground() );
				}
				else
				{
					setForeground( table.getForeground() );
					setBackground( table.getBackground() );
				}
			}
			return this;
		}
	}

	/**
	 * Data used to display a particular extension in the extension list table. 
	 */
	class ExtensionData
	{
		private String m_extCode = null;
		private String m_description = null;
		private String m_progId = null;
		
		public ExtensionData( String extensionCode, String nameDesc, String progID )
		{
			m_extCode = extensionCode;
			m_description = nameDesc;
			m_progId = progID;
		}

		public String getExtension()
		{
			return m_extCode;
		}

		public String getDescription()
		{
			return m_description;
		}
	}

}
