package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This wizard panel is used to display the list of select orders in the currently
 * loaded deployment data, and allows the user to select which order to perform
 * the current deployment task against. It is used both for the installation and
 * SSD management processes. At the bottom of the panel, a short summary of the
 * contents of the selected order will be displayed in a text display area.
 * 
 * In installation mode this panel is meant to be displayed only if the deployment
 * data contains more than one order. If only a single order exists, then it is
 * implicitly selected, and this panel will not be displayed.
 *
 */
public class PanelSelectOrder implements WizardPanelIface, ActionListener, HyperlinkListener
{
	/**
	 * Identifier indicating this panel will display in the context of the
	 * wizard installation process.
	 * 
	 */
	public static final int IDTYPE_INSTALL = 0;

	/**
	 * Identifier indicating this panel will display in the context of the
	 * depot management utility.
	 * 
	 */
	public static final int IDTYPE_MANAGE = 1;
	
	private SSNResource bundle = new SSNResource( PanelSelectOrder.class );
	private JPanel m_panel = new JPanel(new GridBagLayout()); //main panel
	private JLabel m_orderListLabel = null; //label for order list
	private JTable m_orderList = null; //table of order data (order number and order product description)
	private JScrollPane m_listScrollPane = null; //scroll pane for order list
	private JLabel m_orderSummaryLabel = null; //label for order summary display pane
	private JEditorPane m_orderSummary = null; //order summary display pane
	private JScrollPane m_summaryScrollPane = null; //scroll pane for order summary display
	private JLabel m_adminTasksLabel = null; //label for administrative tasks area
	private JButton m_detailsButton = null; //view/change order description and notes
	private JButton m_deleteButton = null; //remove order feature
	private JButton m_createMediaButton = null; //create media files
	private OrderTableModel m_orderTableModel = null; //model for order data
	private OrderData[] m_orderData = null; //array of order data read from the depot
	private Hashtable m_summaryData = null; //cached summary text, keyed by row index
	private boolean m_panelLoaded = false; //tracks whether the component/widgets have been loaded
	private int m_idType = IDTYPE_INSTALL; //indicates execution context for this panel
	private int m_originalMode = Globals.MODE_NORMAL; //default mode
	private String m_order = ""; //most recently selected order
	
	/**
	 * Creates a new wizard panel that displays a list of orders for selection.
	 * 
	 * @param idType The identifier for which process/mode of the utility this
	 * panel is executing. Use the constants defined in this class to set this
	 * value.
	 */
	public PanelSelectOrder(int idType)
	{
		m_idType = idType;

		//get current order data to display and initialize stored summary data
		m_orderData = Globals.g_deploymentData.getOrders();
		m_summaryData = new Hashtable<>();
		
		initialize();
		layoutWidgets();
	}
	
	/**
	 * Returns the panel component for this wizard panel.
	 * 
	 * @return The <code>JPanel</code> associated with this wizard panel
	 */
	public JPanel getPanel()
	{
		return(m_panel);
	}
	
	/**
	 * Returns a short text string describing the contents/purpose of this panel.
	 * Depending on the execution mode of the wizard, this will be a different
	 * label. It is used when logging invalid or missing response data.
	 * 
	 * @return A short text string indicating the purpose for this panel
	 */
	public String getHeader()
	{
		String header = null;
		
		if(m_idType == IDTYPE_MANAGE)
			header = bundle.getString( "PanelSelectOrder.ManageSSDHeader.txt" );
		else
			header = bundle.getString( "PanelSelectOrder.Header.txt" );
		
		return(header);
	}
	
	/**
	 * Returns a longer text string describing the contents/purpose of this panel.
	 * Depending on the execution mode of the wizard, this will be a different
	 * description.
	 * 
	 * @return A longer text string describing the purpose of this panel
	 */
	public String getHeaderDesc(){
		String headerDesc=null;
		if(m_idType == IDTYPE_MANAGE)
			headerDesc = bundle.getString( "PanelSelectOrder.ManageSSDHeaderDesc.txt" );
		else
			headerDesc = bundle.getString( "PanelSelectOrder.HeaderDesc.txt" );

		return headerDesc;
	}

	/**
	 * Checks whether the panel component contains valid data. If the data is
	 * invalid, the user will be prompted that they need to correct the 
	 * field in question and the method should return false. Otherwise the
	 * method returns true.
	 * <p>
	 * In the manage utility the order selection is always valid. In installation
	 * mode an order must be selected, and unless an SSD is being created, the host
	 * operating system is validated for the selected order.
	 * <p>
	 * At this point we can now also set the Globals.g_order value and modify the
	 * wizard preferences file.
	 * 
	 * @return True if the data is valid, false otherwise.
	 */
	public boolean validateData()
	{
		boolean valid = true;
		int selectedRow = -1;
		String order = "";
		
		// Cleared first, so a failed or absent selection leaves no stale order for responseData to
		// write out.
		m_order = "";
		
		//if in install mode, verify selected order is valid
		if(m_idType == IDTYPE_INSTALL)
		{
			selectedRow = m_orderList.getSelectedRow();
			
			if(selectedRow > -1)
			{
				order = m_orderData[selectedRow].getOrder();
				m_order = order;
				
				//save the selected order to the globals object (because we have it now)
				Globals.g_order = m_order;
				
				//indicate in preferences file which order was most recently selected
				if(!Globals.g_resumeChain)
				{
					Globals.g_wizardData.setPreference("ResumedOrder",Globals.g_order);
					Globals.g_wizardData.save();
				}
				
				// When an SSD is being created the OS level check is skipped; in every other case
				// a failed check makes the selection invalid.
				if( Globals.g_createSSD || OsLevelConfirm.checkOsVersion() )
				{
					//set Globals.g_mode based on originally-designated mode (remote if necessary)
					Globals.g_mode = m_originalMode;
					
					//set other global data based on selected order (planning or non-planning)
					if(Globals.g_forcePlanning)
						Globals.g_sugiSam = false;
					else if(Globals.g_skipPlanning)
						Globals.g_sugiSam = true;
					else
						Globals.g_sugiSam = !m_orderData[selectedRow].isPlanning();
					
					// Non-planning installs clear the plan and machine and turn off configure,
					// while planning installs read their flags back from the saved preferences.
					if(Globals.g_sugiSam)
					{
						Globals.g_plannedInstall = false;
						Globals.g_install = true;
						Globals.g_configure = false;
						Globals.g_plan = null;
						Globals.g_machine = null;
					}
					else
					{
						Globals.g_plannedInstall = Globals.g_wizardData.getPreference("PlannedInstall",true);
						Globals.g_install = Globals.g_wizardData.getPreference("Install",true);
						Globals.g_configure = Globals.g_wizardData.getPreference("Configure",true);
					}

					if( !Globals.g_quietMode )
						Globals.g_wizardData.setPreference("SelectedOrder", Globals.g_order);
				}
				else
				{
					valid = false;
					
					if( !Globals.g_quietMode )
						CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), OsLevelConfirm.getErrorMessage(), bundle.getString( "Common.Warning.txt" ), JOptionPane.WARNING_MESSAGE); 
				}
			}
			else
			{
				valid = false;
				if( Globals.g_quietMode )
					Wizard.logResponseInvalid(getHeader(), "SELECT_ORDER_NUMBER", Wizard.getResponse("SELECT_ORDER_NUMBER", ""), null);
				else
				{
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString( "PanelSelectOrder.OrderRequiredMsg.txt" ), bundle.getString( "Common.Warning.txt" ), JOptionPane.WARNING_MESSAGE);
					m_orderList.requestFocus();
				}
			}
		}
		//in manage mode, hand the selected order on (hot fix check, SSD creation)
		else if(m_orderList.getSelectedRow() > -1)
			Globals.g_order = m_orderData[m_orderList.getSelectedRow()].getOrder();
		
		return(valid);
	}
	
	/**
	 * Determines whether this component should appear in the wizard. If the 
	 * deployment data contains more than 1 order, then this panel will be displayed.
	 * Otherwise, it will not be displayed. If there is a single order and the
	 * wizard is not resuming, the current order is saved as the resumed order
	 * in the preferences file. In manage mode, always display this panel.
	 * 
	 * @return True if this component should be displayed, false
	 * otherwise.
	 */
	public boolean displayPanel()
	{
		// With one order this panel is skipped, so the preference is saved here instead of in
		// validateData.
		if( !Globals.g_resumeChain && Globals.g_deploymentData.getOrderCount() == 1 )
		{
			Globals.g_wizardData.setPreference("ResumedOrder",Globals.g_order);
			Globals.g_wizardData.save();
		}
		
		return( Globals.g_deploymentData.getOrderCount() > 1 || m_idType==IDTYPE_MANAGE );
	}
	
	/**
	 * Returns the hotfix check panel if hotfixes are to be checked, the add order
	 * panel if an SSD is being created, the z/OS panel in installation mode,
	 * or null in manage mode since this is the last panel.
	 * 
	 * @return The ID for the next wizard panel to be loaded in the installation 
	 * process.
	 */
	public String getNextPanelID()
	{
		String panelID = null;
				
		// The hotfix check has priority over SSD creation, and SSD creation has priority over the
		// mode-based choice.
		if(Globals.g_checkForHotFix)
			panelID = "checkforhotfixes";
		else if(Globals.g_createSSD)
			panelID = "addorder";
		else if(m_idType == IDTYPE_INSTALL)
			panelID = "zos";
		else if(m_idType == IDTYPE_MANAGE)
			panelID = null;

		return(panelID);
	}
	
	/**
	 * If there is only one order, automatically select that order.
	 * If there are multiple orders, then get the selected order (if one exists) and
	 * select it. If no orders or no selected order exists, then select the first order.
	 * If this is the first time that this method has been called for this object, then
	 * attempt to load data from the response file if one exists. If the order list has
	 * changed via the depot manager, i.e. if a new order list is loaded, then this method
	 * is called again, and we do not load from the response file. 
	 *
	 */
	public void preShowUpdates(Wizard wizardFramework)
	{
		int i;
		boolean found;
		TableColumn column = null;
		int prefColumnWidth = 75, minColumnWidth = 20, prefRowHeight = 0;
		
		if(m_idType == IDTYPE_MANAGE)
			wizardFramework.getCancelButton().setEnabled(false);
		
		m_orderData = Globals.g_deploymentData.getOrders();
		//row indexes may now refer to other orders, so drop the cached summaries
		m_summaryData.clear();
		m_orderTableModel.fireTableDataChanged();
		
		// Response data is used only on the first display. Later calls, for example after Back or
		// after the depot reloads, restore Globals.g_order instead, and fall back to the first
		// row.
		if(m_panelLoaded || !loadResponseData())
		{
			if(Globals.g_order != null)
			{
				//find and display the selected order (eg, if Back button is pressed)
				found = false;
				for(i=0; i < m_orderData.length && !found; i++)
				{
					if(m_orderData[i].getOrder().equalsIgnoreCase(Globals.g_order))
					{
						found = true;
						m_orderList.setRowSelectionInterval(i, i);
						
						//scroll to row
						m_orderList.scrollRectToVisible(m_orderList.getCellRect(i,0,true));
					}
				}
			}
			
			if(m_orderList.getSelectedRow() < 0 && m_orderList.getRowCount() > 0)
				m_orderList.setRowSelectionInterval(0, 0);
		}

		// The mode is recorded each time the panel is shown, and validateData puts it back into
		// Globals.g_mode.
		m_originalMode = Globals.g_mode;

		m_panelLoaded = true;
		
		//resize first column accordingly
		column = m_orderList.getColumnModel().getColumn(0);
		minColumnWidth = Utils.getMinColumnWidth(m_orderList, 0);
		prefColumnWidth = Utils.getPreferredColumnWidth(m_orderList, 0);
		column.setMinWidth(minColumnWidth);
		column.setPreferredWidth(prefColumnWidth);
		// Limiting the order column to twice its preferred width leaves the remaining space to the
		// description column.
		column.setMaxWidth(prefColumnWidth * 2);
		//set row height
		prefRowHeight = Utils.getPreferredRowHeight(m_orderList);
		if(prefRowHeight > 0)
			m_orderList.setRowHeight(prefRowHeight);
	}
	
	/**
	 * Returns false, indicating that the height of the wizard frame needs to
	 * be calculated dynamically when this panel is displayed.
	 * 
	 * @return False to indicate dynamic height requirements, true to indicate static.
	 */
	public boolean staticHeight()
	{
		return(false);
	}

	/**
	 * Returns null to allow the wizard to be canceled without a message.
	 * 
	 * @return null to allow the wizard to be canceled.
	 */
	public String getCancelMsg()
	{
		return(null);
	}
		
	/**
	 * Returns null, so no particular component receives initial focus.
	 * 
	 * @return A component that should receive initial focus.
	 */
	public JComponent initialFocus()
	{
		return(null);
	}
	
	/**
	 * Selects the order given in the response file and validates it.
	 * 
	 * @return True if the data is valid, false otherwise.
	 */
	public boolean silentEvent()
	{
		boolean valid = loadResponseData();
		
		if(valid)
			valid = validateData();
		
		return(valid);
	}

	/**
	 * Returns the list of response data that is accepted by this panel.
	 * 
	 * @return An array of strings to be written into a response file in
	 * the event of a GUI installation (or upgrade). This data will demonstrate the 
	 * proper format for a respose file.
	 * 
	 */
	public String[] responseData()
	{
		String[] data = null;
		
		//if in quiet record mode, do not write this out to the response file
		if(!Globals.g_quietMode || !Globals.g_recordMode)
		{
			if(m_idType == IDTYPE_INSTALL)
			{
				data = new String[2];
				data[0] = "#SELECT_ORDER_NUMBER=<order number>";
				data[1] = " SELECT_ORDER_NUMBER=";
				if(m_panelLoaded)
					data[1] = " SELECT_ORDER_NUMBER=" + m_order;
			}
		}
		
		return(data);
	}
	
	/**
	 * Does nothing at this time.
	 * 
	 */
	public void initializePanel()
	{
		//do nothing at the moment
	}
	
	/**
	 * Does nothing at this time.
	 * 
	 * @param backPanelID The identifier of the panel to attempt to return to if possible.
	 * This parameter is ignored in this class.
	 */
	public void backEvent(String backPanelID)
	{
		//do nothing at the moment
	}
	
	/**
	 * Prompts the user to select an order from the list of orders in the
	 * current deployment data. In manage mode, the user is then prompted for
	 * an administrative task to perform on the selected order.
	 * 
	 * @return The result of the prompt: -1 for cancel, 0 for next or
	 * the number corresponding to the previous step in a multi-step procedure.
	 */
	public int consoleEvent()
	{
		int selection = 0;
		String[] options = new String[m_orderData.length];
		KitTextField dateField, descField, notesField, mediaDest;
		JComboBox typeCombo;
		MediaType temp, mediaTypes[];
		String targetDir, requiredSpace;
		int i, j, disks, rank;
		int currentDisks, currentRank;
		String header = null;
		DepotManager.Job job = null;
		boolean editable, valid;
		ArrayList<String> adminTasks;
		DecimalFormat gigFormat;
		File targetFile;
		
		//get a list of the order data in the depot
		for(i=0; i < m_orderData.length; i++)
		{
			// The "~" separates the columns for ConsoleMode's table display, and the header line
			// below uses the same separator.
			options[i] = m_orderData[i].getOrder() + "~" + m_orderData[i].getDescription(Language.gs_SelectedLanguage);
			
			// The order matching Globals.g_order (case ignored) becomes the default choice; if
			// none matches, the first order is the default.
			if(m_orderData[i].getOrder().equalsIgnoreCase(Globals.g_order))
				selection = i;
		}

		header = bundle.getString("PanelSelectOrder.Column.Order.txt") + "~" + bundle.getString("PanelSelectOrder.Column.Desc.txt");
		
		//prompt to select order
		selection = ConsoleMode.promptSingleChoice(options, null, header, selection);
			
		if(selection > -1)
		{
			m_orderList.setRowSelectionInterval(selection, selection);
			
			//for manage depot, prompt for and execute selected additional task
			if(m_idType == IDTYPE_MANAGE)
			{
				final OrderData orderData = m_orderData[selection];
				ConsoleMode.printInfoText(m_adminTasksLabel.getText());
				
				//get list of available/enabled tasks for this order
				adminTasks = new ArrayList<String>();
				if( m_detailsButton != null && m_detailsButton.isVisible() && m_detailsButton.isEnabled()){
					adminTasks.add( ConsoleMode.stripEllipses(m_detailsButton.getText()) );
				}
				if( m_deleteButton != null && m_deleteButton.isVisible() && m_deleteButton.isEnabled()){
					adminTasks.add( ConsoleMode.stripEllipses(m_deleteButton.getText()) );
				}
				if( m_createMediaButton != null && m_createMediaButton.isVisible() && m_createMediaButton.isEnabled()){
					adminTasks.add( ConsoleMode.stripEllipses(m_createMediaButton.getText()) );
				}
				
				//prompt
				selection = ConsoleMode.promptSingleChoice(adminTasks.toArray(new String[]{}), null, null, 0);
				if(selection > -1)
				{
					//view/change details dialog
					if(selection == 0)
					{
						// Descriptions and notes can be edited only when no order is forced and
						// the depot is absent or writable. The same rule decides the details
						// button label in initialize.
						editable = Globals.g_forceOrder == null && (Globals.g_depotManager == null || Globals.g_depotManager.isWritable());
						
						ConsoleMode.printInfoText(bundle.getString("DlgOrderDetails.Title.txt"));
						
						//date added
						String dateAdded = null;
						try
						{
							// The stored time uses the yyyyMMddHHmmss format. If it fails to
							// parse, or there is no extended data, the exception path shows the
							// "not available" text instead.
							dateAdded = DateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT).format(
									(new SimpleDateFormat("yyyyMMddHHmmss")).parse(
											orderData.getExtendedData().getTime(), new ParsePosition(0)));
						}
						catch(Exception exc)
						{
							dateAdded = bundle.getString("DlgOrderDetails.NotAvailable.txt");
						}
						dateField = new KitTextField(dateAdded);
						dateField.setEditable(false);
						selection = ConsoleMode.promptText( Util.getLabelWithoutMnemonic( bundle.getString("DlgOrderDetails.DateAdded.txt") ), dateField );
						
						//description
						descField = new KitTextField(orderData.getDescription(Language.gs_SelectedLanguage));
						descField.setEditable(editable);
						if(selection > -1)
							selection = ConsoleMode.promptText( Util.getLabelWithoutMnemonic( bundle.getString("DlgOrderDetails.OrderDesc.txt") ), descField );
						
						//notes
						notesField = new KitTextField(orderData.getExtendedData().getNote());
						notesField.setEditable(editable);
						if(selection > -1)
							selection = ConsoleMode.promptText( Util.getLabelWithoutMnemonic( bundle.getString("DlgOrderDetails.Notes.txt") ), notesField );
						
						//write changes back to depot (if writeable)
						if(selection > -1 && editable)
						{
							Globals.g_depotManager.setDescription(orderData.getOrder(), descField.getText().trim());
							Globals.g_depotManager.setNote(orderData.getOrder(), notesField.getText().trim());
						}
					}
					//remove order dialog
					else if(selection == 1 && m_deleteButton != null && m_deleteButton.isVisible() && m_deleteButton.isEnabled())
						deleteOrderEvent();
					//create media dialog
					else
					{
						ConsoleMode.printInfoText( bundle.messageString("DlgCreateMedia.Title.txt", orderData.getOrder()) );
						ConsoleMode.println();
						
						//set available media types
						typeCombo = new JComboBox();
						String[] types = orderData.getExportMediaTypes();
						mediaTypes = new MediaType[types.length];
						
						for(i=0; i < types.length; i++)
						{
							if(types[i] != null)
								mediaTypes[i] = new MediaType(types[i]);
						}
						
						//order media type objects so they can be displayed in the combo box in a 
						//  user-friendly manner, i.e. in alphabetical order by media name
						temp = null;
						// Bubble sort by display name: after each outer pass the largest remaining
						// name sits at index i, so the combo box lists the media types
						// alphabetically. This needs every entry to be non-null, because a null
						// type would leave a null element here.
						for(i=mediaTypes.length-1; i > 0; i--)
						{
							for(j=0; j < i; j++)
							{
								if(mediaTypes[j].getName().compareTo(mediaTypes[j+1].getName()) > 0)
								{
									temp = mediaTypes[j];
									mediaTypes[j] = mediaTypes[j+1];
									mediaTypes[j+1] = temp;
								}
							}
						}
							
						//default to medium with fewest disks (and lowest rank) if possible
						currentDisks = 0;
						currentRank = 0;
						
						for(i=0; i < mediaTypes.length; i++)
						{
							typeCombo.addItem(mediaTypes[i].getName());
							disks = orderData.getVolsers(mediaTypes[i].getType()).length;
							rank = mediaTypes[i].getRank();
							
							//rank is not set yet OR fewer disks are needed for this media type, so use it
							if(disks < currentDisks || currentRank == 0)
							{
								currentDisks = disks;
								currentRank = rank;
								typeCombo.setSelectedIndex(i);
							}
							//disk counts are the same, so go for better-ranked (smaller #) media type
							else if(disks == currentDisks && rank < currentRank)
							{
								currentDisks = disks;
								currentRank = rank;
								typeCombo.setSelectedIndex(i);
							}
						}
						
						ConsoleMode.println( Util.getLabelWithoutMnemonic( bundle.getString("DlgCreateMedia.MediaType.txt") ) );
						selection = ConsoleMode.promptComboBox(typeCombo);
						
						if(selection > -1)
						{
							mediaDest=new KitTextField();
						
							valid = false;
							// The destination prompt repeats until the path passes every check, or
							// until the user cancels, which leaves selection at -1 and is also the
							// only way out of the loop.
							while(!valid)
							{
								valid = true;
								
								//set media destination
								selection = ConsoleMode.promptText( Util.getLabelWithoutMnemonic( bundle.getString("DlgCreateMedia.TargetDir.txt") ), mediaDest );
							
								if(selection > -1 )
								{
									String errMsg = null; 
									
									targetDir = mediaDest.getText();
									// Trailing slashes are trimmed before the checks, and the
									// trimmed text is written back into the field, so the export
									// job gets exactly the path that was checked.
									targetDir = Utils.trimTrailingSlashes(targetDir);//Remove trailing the slashes to avoid problems
									mediaDest.setText(targetDir);
									
									//validate output directory
									if( targetDir.length() == 0 )
									{
										valid = false;
										errMsg= bundle.messageString("Common.Error.RequiredField.txt", bundle.getString("DlgCreateMedia.FieldName.txt"));										
									}
									
									if( valid )
									{
										if( Utils.pathContainsValidChars(targetDir) ){
											valid = Utils.validatePath(targetDir);
											if( !valid ) errMsg = bundle.messageString("Common.Error.InvalidField.txt",bundle.getString("DlgCreateMedia.FieldName.txt"));
										}
										else{
											valid=false;
											//1 is Windows, 9 is Mac, anything else is UNIX
											if ( Utils.getOS() == Utils.OS_WINDOWS ) errMsg = bundle.messageString("Common.Error.InvalidChars.Windows.txt",bundle.getString("DlgCreateMedia.FieldName.txt"));
											else if ( Utils.getOS() == Utils.OS_MAC ) errMsg = bundle.messageString("Common.Error.InvalidChars.Mac.txt",bundle.getString("DlgCreateMedia.FieldName.txt"));
											else errMsg = bundle.messageString("Common.Error.InvalidChars.UNIX.txt",bundle.getString("DlgCreateMedia.FieldName.txt"));
										}																															
									}
									
									if( valid )
									{
										valid = Utils.canWriteToPath(targetDir);
										if( !valid ) errMsg = bundle.messageString("Common.Error.NoPermissions.txt",bundle.getString("DlgCreateMedia.FieldName.txt"));
									}
									
									// The destination must contain no files. This check shows its
									// own warning, and errMsg stays null, so the generic warning
									// below is not shown a second time.
									if(valid)
									{
										targetFile = new File(targetDir);
										valid = !Utils.pathContainsFiles(targetFile);
										
										if(!valid)
											CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("DlgCreateMedia.ExistingFilesMsg.txt"), "", JOptionPane.WARNING_MESSAGE);
									}
									
									// The job is created before the space check because the bytes
									// needed come from job.getTotalSize().
									if(valid)
										job = Globals.g_depotManager.createExportJob(mediaDest.getText(), orderData.getOrder(), mediaTypes[typeCombo.getSelectedIndex()].getType());
									else if( errMsg!=null ) CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg, bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
									
									//check free disk space (if it needs to be checked)
									if(valid && !Globals.g_skipSpaceCheck)
									{
										// Example: a total size of 5368709120 bytes divided by
										// 1073741824 gives 5.000 GB in the message. The user can
										// confirm and go on even with too little free space.
										long freeSpace = Utils.getFreeSpace( targetDir);
										if( freeSpace < job.getTotalSize()){
											gigFormat = new DecimalFormat("###,##0.000");
											//convert bytes to gigabytes
											requiredSpace = gigFormat.format( job.getTotalSize() / 1073741824.0 );
											valid = ConsoleMode.confirmPrompt( bundle.messageString("DlgCreateMedia.InsufficientSpaceMsg.txt", requiredSpace) );
										}
									}
									
									//create target destination
									if(valid)
									{
										targetFile = new File(targetDir);
										// Missing destination directories are created; if mkdirs
										// fails, valid is false and the user is prompted again.
										if(!targetFile.exists())
										{
											valid = targetFile.mkdirs();
										}
									}	
								}
							}
						
							//perform create media task
							if(selection > -1)
							{
								ConsoleMode.busyMsgStart(bundle.getString("DlgCreateMedia.ConsoleCreateMediaMsg.txt"));
								job.run();
								ConsoleMode.busyMsgStop();
							}
						}
					}
				}

				//pause after the task has been performed
				if(selection > -1)
					selection = ConsoleMode.promptPause(false,true);
			}
		}
		
		return(selection);
	}

	/**
	 * Reviews the response file for a selected order. If the order is found
	 * in the deployment data, the transaction was successful and it will be
	 * selected. Otherwise, the response data is ignored.
	 * 
	 * @return True if the response was found for this component, false
	 * otherwise.
	 */
	private boolean loadResponseData()
	{
		boolean valid = false;
		String response = Wizard.getResponse("SELECT_ORDER_NUMBER", null);
		int i;
		
		if(response != null)
		{
			// The response order is matched against the orders with case ignored; the first match
			// is selected and the loop stops there.
			for(i=0; i < m_orderData.length && !valid; i++)
			{
				if(m_orderData[i].getOrder().equalsIgnoreCase(response))
				{
					valid = true;
					m_orderList.setRowSelectionInterval(i, i);
					
					//scroll to row
					m_orderList.scrollRectToVisible(m_orderList.getCellRect(i,0,true));
				}
			}
			
			if(Globals.g_quietMode && !valid)
				Wizard.logResponseInvalid(getHeader(), "SELECT_ORDER_NUMBER", response, null);
		}
		else if(Globals.g_quietMode)
			Wizard.logResponseMissing(getHeader(), "SELECT_ORDER_NUMBER");
	
		return(valid);
	}

	/**
	 * Sets up the form.
	 * 
	 */
	private void initialize()
	{
		String mtxt;
		
		//a data model used to read from the currently-displayed list of orders
		m_orderTableModel = new OrderTableModel();
		
		//table listing the orders in the deployment data
		m_orderList = new JTable(m_orderTableModel);
		m_orderList.setRowSelectionAllowed(true);
		m_orderList.setColumnSelectionAllowed(false);
		m_orderList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_orderList.getTableHeader().setResizingAllowed(true);
		m_orderList.getTableHeader().setReorderingAllowed(false);
		m_orderList.getColumnModel().getColumn(0).setCellRenderer(new StringCellRenderer());
		m_orderList.getColumnModel().getColumn(1).setCellRenderer(new StringCellRenderer());
		
		//when a new order is selected from the list, examine details and modify other components
		m_orderList.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){	
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				
				if (!lsm.isSelectionEmpty()) 
					updateSummaryText(lsm.getMinSelectionIndex());
			}
		});
		
		//move to the next panel when ENTER is pressed in the list
		m_orderList.addKeyListener(new KeyListener(){		
			public void keyTyped(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
			public void keyPressed(KeyEvent e){
				// ENTER is passed on to the parent so that it moves to the next panel, as the
				// comments above say.
				if( e.getKeyCode()==KeyEvent.VK_ENTER ){
					m_orderList.getParent().dispatchEvent(e);
				}
			}
		});
				
		m_listScrollPane = new JScrollPane(m_orderList);
		
		//label for order list
		mtxt = bundle.getString("PanelSelectOrder.OrderList.txt");
		m_orderListLabel = new JLabel( Util.getLabelWithoutMnemonic(mtxt) );
		m_orderListLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_orderListLabel.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex(mtxt));
		m_orderListLabel.setLabelFor(m_orderList);
		
		//label for administrative tasks (additional details in install mode)
		if(m_idType == IDTYPE_INSTALL)
			m_adminTasksLabel = new JLabel(bundle.getString("PanelSelectOrder.AdditionalDetails.txt"));
		else
			m_adminTasksLabel = new JLabel(bundle.getString("PanelSelectOrder.AdminTasks.txt"));
		
		//button to view/change description and notes about an order, OR just to view the current info
		if(m_idType == IDTYPE_INSTALL || Globals.g_forceOrder != null || (Globals.g_depotManager != null && !Globals.g_depotManager.isWritable()))
			mtxt = bundle.getString("PanelSelectOrder.ViewDetailsButton.txt");
		else
			mtxt = bundle.getString("PanelSelectOrder.ChangeDetailsButton.txt");
		
		m_detailsButton = new JButton( Util.getLabelWithoutMnemonic(mtxt) );
		m_detailsButton.setMnemonic( Util.getDisplayedMnemonic(mtxt) );
		m_detailsButton.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex(mtxt) );
		m_detailsButton.addActionListener(this);
		
		//button to remove the order from the depot manager
		if(m_idType == IDTYPE_MANAGE && Globals.g_forceOrder == null && (Globals.g_depotManager == null || (Globals.g_depotManager.isWritable() && Globals.g_depotManager.getDepotType() == DepotManager.NORMAL_DEPOT)))
		{
			mtxt = bundle.getString("PanelSelectOrder.DeleteButton.txt");
			m_deleteButton = new JButton( Util.getLabelWithoutMnemonic(mtxt) );
			m_deleteButton.setMnemonic( Util.getDisplayedMnemonic(mtxt) );
			m_deleteButton.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex(mtxt) );
			m_deleteButton.addActionListener(this);
		}
		
		//button to create media from the depot manager
		if(m_idType == IDTYPE_MANAGE && (Globals.g_depotManager == null || Globals.g_depotManager.getDepotType() == DepotManager.NORMAL_DEPOT))
		{
			mtxt = bundle.getString("PanelSelectOrder.CreateMediaButton.txt");
			m_createMediaButton = new JButton( Util.getLabelWithoutMnemonic(mtxt) );
			m_createMediaButton.setMnemonic( Util.getDisplayedMnemonic(mtxt) );
			m_createMediaButton.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex(mtxt) );
			m_createMediaButton.addActionListener(this);
		}
		
		//a display area that will show a summary of the selected order contents
		m_orderSummary = new JEditorPane();
		m_orderSummary.setOpaque(false);
		m_orderSummary.setEditable(false);
		m_orderSummary.setContentType("text/html");
		m_orderSummary.addHyperlinkListener(this);
		
		//move to the next panel when ENTER is pressed in the summary pane
		m_orderSummary.addKeyListener(new KeyListener(){		
			public void keyTyped(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
			public void keyPressed(KeyEvent e){
				if( e.getKeyCode()==KeyEvent.VK_ENTER ){
					m_orderSummary.getParent().dispatchEvent(e);
				}
			}
		});
		
		m_summaryScrollPane = new JScrollPane(m_orderSummary);
		
		//label for order summary display pane
		mtxt = bundle.getString("PanelSelectOrder.OrderSummary.txt");
		m_orderSummaryLabel = new JLabel( Util.getLabelWithoutMnemonic(mtxt) );
		m_orderSummaryLabel.setDisplayedMnemonic( Util.getDisplayedMnemonic(mtxt) );
		m_orderSummaryLabel.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex(mtxt) );
		m_orderSummaryLabel.setLabelFor(m_orderSummary);
	}
	
	/**
	 * Adds the many widgets onto the form.
	 * 
	 */
	private void layoutWidgets()
	{
		//define the common constraints object and initialize values
		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
            
		//add the list label 
		c.gridx = 0; c.gridy = 0; c.gridwidth=3; 
		c.weightx = 1.0; c.weighty = 0.0; 
		c.fill = GridBagConstraints.HORIZONTAL; 
		c.insets = new Insets(5, 0, 0, 0);
		
		m_panel.add(m_orderListLabel, c);
		
		//add the list
		c.gridx = 0; c.gridy = 1; c.gridwidth=3; 
		c.weightx = 1.0; c.weighty = 1.0; 
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 0, 5, 0);
		
		m_panel.add(m_listScrollPane, c);
		
		//add the admin tasks label
		c.gridx = 0; c.gridy = 2; c.gridwidth=3; 
		c.weightx = 1.0; c.weighty = 0.0; 
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 0, 0, 0);
		
		m_panel.add(m_adminTasksLabel, c);
		
		//add the order details button
		c.gridx = 0; c.gridy = 3; c.gridwidth=1; 
		c.weightx = 0.0; c.weighty = 0.0; 
		c.fill = GridBagConstraints.NONE; 
		c.insets = new Insets(5, 0, 5, 5);
		
		m_panel.add(m_detailsButton, c);
		
		//add the order remove button
		if(m_deleteButton != null)
		{
			c.gridx = 1; c.gridy = 3; c.gridwidth=1; 
			c.weightx = 0.0; c.weighty = 0.0; 
			c.fill = GridBagConstraints.NONE; 
			c.insets = new Insets(5, 5, 5, 5);
			
			m_panel.add(m_deleteButton, c);
		}
		
		//add the create media button
		if(m_createMediaButton != null)
		{
			c.gridx = 2; c.gridy = 3; c.gridwidth=1; 
			c.weightx = 1.0; c.weighty = 0.0; 
			c.fill = GridBagConstraints.NONE; 
			c.insets = new Insets(5, 5, 5, 0);
			
			m_panel.add(m_createMediaButton, c);
		}
		
		//add the order summary label
		c.gridx = 0; c.gridy = 4; c.gridwidth=3; 
		c.weightx = 1.0; c.weighty = 0.0; 
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 0, 0, 0);
		
		m_panel.add(m_orderSummaryLabel, c);
		
		//add the order summary display
		c.gridx = 0; c.gridy = 5; c.gridwidth=3; 
		c.weightx = 1.0; c.weighty = 2.0; 
		c.fill = GridBagConstraints.BOTH; 
		c.insets = new Insets(5, 0, 0, 0);
		
		m_panel.add(m_summaryScrollPane, c);
	} 
	
	/**
	 * Dispatches clicks on the details, delete and create media buttons
	 * to their handlers.
	 * 
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		
		if( src==m_detailsButton ) detailsEvent();
		else if( src==m_deleteButton ) deleteOrderEvent();
		else if( src==m_createMediaButton ) createMediaEvent();
	}
	
	/**
	 * Handles the event where the user clicks the "details" button to
	 * open the DlgOrderDetails. If the order description or notes were
	 * changed by the user in that dialog, then the panel is refreshed.
	 */
	private void detailsEvent(){
		int selectedRow = m_orderList.getSelectedRow();
		if(selectedRow > -1){
			String order = m_orderData[selectedRow].getOrder();
			DlgOrderDetails dlgDetails = new DlgOrderDetails(Globals.g_wizard.getFrame(),
					order, (m_idType==IDTYPE_MANAGE) && (Globals.g_forceOrder==null) && (Globals.g_depotManager == null || Globals.g_depotManager.isWritable()));
			dlgDetails.setVisible(true);
			if( dlgDetails.descChanged() )
				refreshPanel();
		}
	}
	
	/**
	 * Handles the event where the user clicks the "delete" button. The
	 * selected order is removed from the depot and the panel is refreshed so 
	 * that the order will no longer be displayed in the list.
	 */
	private void deleteOrderEvent()
	{
		int selectedRow;
		String prompt = null, order;
		DlgBusyMsg busyMsg = null;
		
		//get the selected order to be deleted
		selectedRow = m_orderList.getSelectedRow();
		
		if(selectedRow > -1)
		{
			//prompt to remove order from depot
			if(Globals.g_consoleMode)
				prompt = "\n\n" + m_orderData[selectedRow].getOrder() + " - " + Utils.escapeHTMLString(m_orderData[selectedRow].getDescription(Language.gs_SelectedLanguage));
			else
			{
				prompt = "<table cellspacing=0 cellpadding=0><tr>"+
					"<td>"+bundle.getString("PanelSelectOrder.Column.Order.txt")+":</td>" +
					"<td>&nbsp;</td>" + 
					"<td>"+m_orderData[selectedRow].getOrder()+"</td></tr>"+
					"<tr><td>"+bundle.getString("PanelSelectOrder.Column.Desc.txt")+":</td>" +
					"<td>&nbsp;</td>" + 
					"<td>"+Utils.escapeHTMLString(m_orderData[selectedRow].getDescription(Language.gs_SelectedLanguage))+"</td>" + 
					"</tr></table>";
			}

			if(CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(), bundle.messageString( "PanelSelectOrder.DeleteOrderMsg.txt", prompt), bundle.getString( "PanelSelectOrder.DeleteOrderTitle.txt" ), 
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, JOptionPane.NO_OPTION) == JOptionPane.YES_OPTION)
			{
				//remove the order
				order = m_orderData[selectedRow].getOrder();
				// The delete job is stored in Globals.g_job before it runs, in both console and
				// GUI mode.
				Globals.g_job = Globals.g_depotManager.createDelJob(order);
				
				//run the delete job while showing a busy message
				if(Globals.g_consoleMode)
				{
					ConsoleMode.busyMsgStart(bundle.messageString("PanelSelectOrder.DeleteMsg.txt", m_orderData[selectedRow].getOrder()));
					Globals.g_job.run();
					ConsoleMode.busyMsgStop();
				}
				else
				{
					busyMsg = new DlgBusyMsg(Globals.g_wizard.getFrame(), bundle.getString("PanelSelectOrder.DeleteTitle.txt"), bundle.messageString("PanelSelectOrder.DeleteMsg.txt", m_orderData[selectedRow].getOrder()));
					busyMsg.execute(Globals.g_job);
					// In console mode the panel is not refreshed here, so m_orderData may still
					// list the deleted order when Globals.g_order is set below.
					refreshPanel();
				}
				
				//select the first order if nothing is selected
				if(m_orderList.getSelectedRow() < 0 && m_orderList.getRowCount() > 0)
					m_orderList.setRowSelectionInterval(0, 0);

				// After a delete, the first order in the list becomes the current order.
				if(m_orderData.length > 0)
					Globals.g_order = m_orderData[0].getOrder();
			}
		}
	}
	
	/**
	 * Called when the Create Media button is clicked
	 */
	private void createMediaEvent()
	{
		int selectedRow = m_orderList.getSelectedRow();
		
		if(selectedRow > -1)
		{
			DlgCreateMedia dlgCreateMedia = new DlgCreateMedia(Globals.g_wizard.getFrame(), m_orderData[selectedRow]);
			dlgCreateMedia.show();
		}
	}
	
	/**
	 * Reloads the panel's data into the currently-displayed widgets.
	 */
	private void refreshPanel()
	{
		int i, selectedRow;
		boolean found;
		String listText, selectedOrder = null;
		
		//get the selected component to be displayed (if component still
		//  exists in the SSD)
		selectedRow = m_orderList.getSelectedRow();
		
		if(selectedRow > -1)
			selectedOrder = m_orderData[selectedRow].getOrder();
		
		//refresh changes in deployment data back to panel
		m_orderData = Globals.g_deploymentData.getOrders();
		//row indexes may now refer to other orders, so drop the cached summaries
		m_summaryData.clear();
		m_orderTableModel.fireTableDataChanged();
		
		if(m_orderList.getRowCount() == 0)
		{
			m_detailsButton.setEnabled(false);
			if(m_deleteButton != null)
				m_deleteButton.setEnabled(false);
			if(m_createMediaButton != null)
				m_createMediaButton.setEnabled(false);
			// With no orders left, Back is disabled as well as the task buttons, and the pane
			// shows the no-orders message.
			Globals.g_wizard.getBackButton().setEnabled(false);
			
			listText = "<html>";
			listText+=bundle.getString("PanelSelectOrder.NoOrdersMsg.txt");
			listText+="</html>";
			
			m_orderSummary.setText(listText);
			m_orderSummary.setCaretPosition(0);
			m_orderSummary.revalidate();
		}
		else
		{
			//reselect the previously selected order if it still exists
			if(selectedOrder != null)
			{
				found = false;
				for(i=0; i < m_orderData.length && !found; i++)
				{
					if(m_orderData[i].getOrder().equalsIgnoreCase(selectedOrder))
					{
						found = true;
						m_orderList.setRowSelectionInterval(i, i);
					}
				}
			}
			
			if(m_orderList.getSelectedRow() < 0)
				m_orderList.setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * Updates the display pane with summary data for the currently-
	 * selected order. If no data currently exists in <code>m_summaryData</code>
	 * for the selected order, then that data information will be dynamically 
	 * generated now and cached for future displays.
	 * 
	 * This method is called when selection in the list changes, resulting
	 * in a cursor change to indicate a long-running background process.
	 * 
	 * @param selectedRow The row index for which more information is requested.
	 */
	private void updateSummaryText(int selectedRow)
	{
		int i, j, comp, swapPos = 0;
		ProductData[] summaryData = null;
		String summaryText = "", soiLink = null;
		ProductData swapData = null;
		boolean found = false;
		
		// The wait cursor is set only when a wizard frame exists; the same guard at the end
		// restores the default cursor.
		if(Globals.g_wizard != null && Globals.g_wizard.getFrame() != null)
			Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); //indicate processing activity
		
		//existing functionality should enable these buttons
		m_detailsButton.setEnabled(true);
		if(m_deleteButton != null)
			m_deleteButton.setEnabled(true);
		// Create media is enabled only when the order has at least one export media type and the
		// depot is absent or not compressed.
		if(m_createMediaButton != null)
			m_createMediaButton.setEnabled(m_orderData[selectedRow].getExportMediaTypes().length > 0 &&
				(Globals.g_depotManager == null || !Globals.g_depotManager.isCompressed()));
		
		// Summaries are cached by row index, so the cache is only valid while m_orderData keeps
		// the same order at each index; preShowUpdates and refreshPanel clear it whenever the order list is
		// reloaded.
		if(m_summaryData.get( Integer.toString(selectedRow)) == null)
		{
			//get all installable data for this order
			summaryData = Globals.g_deploymentData.getInstallableProducts(m_orderData[selectedRow].getOrder(),false);
			
			//sort in-order to make display data more useful
			for(i=0; i < summaryData.length; i++)
			{
				//clear any products that shouldn't be displayed (selectable type 2)
				if(summaryData[i] != null && summaryData[i].getSelectableType() == ProductData.SELECTABLE_NO)
					summaryData[i] = null;
				
				//either initialize or prep for next comparison
				if(summaryData[i] != null)
				{
					// Selection-sort pass: swapPos tracks the alphabetically smallest remaining
					// product name at or after i, and any later product with the same name as the
					// current minimum is nulled out as a duplicate.
					swapPos = i;
					for(j=i+1; j < summaryData.length; j++)
					{
						//clear duplicate products and swap positions
						//  of elements so that we always display elements in alphabetical/numerical order
						if(summaryData[j] != null && summaryData[j].getSelectableType() != ProductData.SELECTABLE_NO)
						{
							// Only products that are not selectable type 2 take part in the
							// comparison; type 2 entries at index i are nulled above, and later
							// ones are skipped here and nulled when the outer loop reaches them.
							comp = summaryData[j].getProdName().compareTo(summaryData[swapPos].getProdName());
							
							// A duplicate is detected only against the current minimum, so two
							// equal names that are never the minimum at the same time survive this
							// pass and are removed on a later pass, when one of them becomes the
							// minimum.
							if(comp == 0)
								summaryData[j] = null;
							else if(comp < 0)
								swapPos = j;
						}
					}
					
					// Swapping the minimum into slot i leaves index i holding the smallest name,
					// so the list ends up in ascending order with null gaps, for example names C,
					// A, B become A, B, C.
					if(swapPos != i)
					{
						swapData = summaryData[i];
						summaryData[i] = summaryData[swapPos];
						summaryData[swapPos] = swapData;
					}
				}
			}
			
			//put sasinstall first (and only if it exists)
			found = false;
			// Finding "sasinstall" (case ignored) shifts every earlier entry down by one slot and
			// puts it at index 0, so the alphabetical order of the rest is kept; if it is missing,
			// nothing moves.
			for(i=0; i < summaryData.length && !found; i++)
			{
				if(summaryData[i] != null && summaryData[i].getProdCode().equalsIgnoreCase("sasinstall"))
				{
					found = true;
					swapData = summaryData[i];
					
					// The shift overwrites slot i, which is safe because its value was saved in
					// swapData first.
					for(j=i; j > 0; j--)
						summaryData[j] = summaryData[j-1];
					
					summaryData[0] = swapData;
				}
			}
				
			//create a string displaying the list of products in this order
			summaryText = "<html>";
			
			//add SOI link if it exists
			soiLink = getSOILink();
			
			if(soiLink != null)
				summaryText+= "<a href=\"" + soiLink + "\">" + bundle.getString("PanelSelectOrder.SOILink.txt") + "</a><br>";
			
			summaryText+="<ol>";
			
			// Null slots left by filtering and de-duplication are skipped, so the numbered list
			// holds only the products that remain.
			for(i=0; i < summaryData.length; i++)
			{
				if(summaryData[i] != null)
					summaryText = summaryText.concat("<li>" + summaryData[i].getProdName());
			}
			
			summaryText += "</ol></html>";
			
			//save in local cache
			m_summaryData.put(Integer.toString(selectedRow), summaryText);
		}
		else
			summaryText = (String)m_summaryData.get(Integer.toString(selectedRow));
		
		//update the text within the display pane
		//indicate to use the component's fonts
		m_orderSummary.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		m_orderSummary.setText(summaryText);
		m_orderSummary.setCaretPosition(0); //scroll to top
		m_orderSummary.revalidate();

		if(Globals.g_wizard != null && Globals.g_wizard.getFrame() != null)
			Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor()); //processing done
	}
	
	/**
	 * Handles hyperlink events in the text display area. The only hyperlink
	 * used is a local file URL (via getSOILink), so this URL can be launched
	 * in the user's web browser via the KitAction.launchWebBrowser method.
	 * 
	 * @param event The <code>HyperlinkEvent</code> fired by the display area
	 */
	public void hyperlinkUpdate(HyperlinkEvent event)
	{
		URL url = null;
		
		if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			url = event.getURL();
			KitAction.launchWebBrowser(url);
		}
	}
	
	/**
	 * Gets the topic name for help for this panel.
	 * @return A String reference to the topic name for help for this panel.
	 */
	public String getHelpTopic(){
		String helpTopic=null;
		
		if( m_idType==IDTYPE_MANAGE )
			helpTopic = "PanelManageDepot";
		else
			helpTopic = this.getClass().getName().substring( this.getClass().getPackage().getName().length()+1, this.getClass().getName().length() );
		
		return helpTopic;
	}
	
	/**
	 * Gets the URL of the SOI file for the currently-selected order.
	 * If the file does not exist, the SOI link is not available for this order
	 * and this method will return null.
	 * 
	 * @return A URL reference to an HTML page that contains the SOI information
	 * for the currently-selected order, or null if that file does not exist.
	 */
	private String getSOILink()
	{
		String link = null;
		File soiFile = null, orderRoot = null;
		
		//determine order root (depends on execution mode, 1 is remote)
		if(Globals.g_mode == Globals.MODE_ESD)
			orderRoot = new File(Globals.g_tempLocation, "download");
		else
			orderRoot = new File(Globals.g_startupLocation);
		
		//determine actual path to soi.html
		soiFile = new File(orderRoot, "install_doc/" + m_orderData[m_orderList.getSelectedRow()].getOrder() + "/soi.html");

		//if the file exists, get link
		if(soiFile.isFile())
			link = Utils.pathToURL(soiFile.getAbsolutePath());
		
		return(link);
	}
	
	/**
	 * This inner class is the data model for the JTable row data.
	 * The validation behavior is to return false for all methods
	 * that specify cell/row modification abilities since that is
	 * not handled in this type of JTable.
	 *
	 */
	private class OrderTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = -6061895390510109094L;		
    	public static final int TABLE_COLUMN_ORDER = 0;
    	public static final int TABLE_COLUMN_DESC = 1;
    	private String[] m_columnNames;
    	
    	public OrderTableModel()
    	{
    		m_columnNames = new String[]{bundle.getString("PanelSelectOrder.Column.Order.txt"), bundle.getString("PanelSelectOrder.Column.Desc.txt")};
    	}
    	
    	public int getColumnCount()
    	{
    		return(m_columnNames.length);
    	}
    	
    	public String getColumnName(int index)
    	{
    		return(m_columnNames[index]);
    	}
    	
    	public Class getColumnClass(int index)
    	{
    		if(index == TABLE_COLUMN_ORDER)
    			return(String.class);
    		else
    			return(String.class);
    	}
    	
    	public int getRowCount()
    	{
    		return(m_orderData.length);
    	}
    	
    	public Object getValueAt(int rowIndex, int columnIndex)
    	{
    		Object value = null;
    		
    		// Row indexes past the end give null, which StringCellRenderer shows as empty text, so
    		// a stale repaint after the list shrinks does not throw.
    		if(rowIndex < m_orderData.length)
    		{
    			if(columnIndex == TABLE_COLUMN_ORDER)
    				value = m_orderData[rowIndex].getOrder();
    			else if(columnIndex == TABLE_COLUMN_DESC)
    			{
    				value = m_orderData[rowIndex].getDescription(Language.gs_SelectedLanguage);
    			}
    		}
    		
    		return(value);
    	}
    	
    	public boolean isCellEditable(int rowIndex, int columnIndex)
    	{
    		return(false);
    	}
    	
    	public void setValueAt(Object value, int rowIndex, int columnIndex)
    	{
    		//do nothing (not a valid method)
    	}
	}
	
	/**
	 * Table cell renderer which displays cell values as plain strings.
	 *
	 */
	private class StringCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 977738641382602506L;

		public StringCellRenderer()
		{
			//do nothing
		}
		
		/**
		 * Returns this component showing the value as text, or an empty
		 * text if the value is null. Non-null values get the table's
		 * selection or normal colors.
		 *
		 * @param table the <code>JTable</code> that is asking the
		 *        renderer to draw
		 * @param value the value of the cell to be rendered; <code>null</code> is a
		 *        valid value
		 * @param isSelected true is the cell is to be rendered with
		 *        selection highlighting
		 * @param hasFocus true if cell has focus
		 * @param row  the row index of the cell being drawn
		 * @param column the column index of the cell being drawn
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{			
			// A null value sets only the text and leaves the colours from the previous cell
			// unchanged.
			if(value == null)
				setText("");
			else
			{						
				setText(value.toString());
				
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
			}	
			
			return(this);
		}
	}
	
	/**
	 * Inner class used to hold details about each media type and to quickly
	 * return that data on-demand.
	 * 
	 *
	 */
	private class MediaType
	{
		private int m_rank = 0;
		private String m_type = null;
		private String m_name = null;
		
		public MediaType(String mediaType)
		{
			if(mediaType == null)
				throw new NullPointerException();
			
			// Type codes are lowercased with Locale.ENGLISH so that locale-specific case rules
			// cannot change the comparisons below.
			m_type = mediaType.toLowerCase(Locale.ENGLISH);
			
			if("esdm".equals(m_type))
			{
				m_name = bundle.getString("DlgCreateMedia.MediaNameESD.txt");
				m_rank = 1;
			}
			else if("cdrm".equals(m_type))
			{
				m_name = bundle.getString("DlgCreateMedia.MediaNameCD.txt");
				m_rank = 2;
			}
			else if("dvdm".equals(m_type))
			{
				m_name = bundle.getString("DlgCreateMedia.MediaNameDVD.txt");
				m_rank = 3;
			}
			else if("dvd2".equals(m_type))
			{
				m_name = bundle.getString("DlgCreateMedia.MediaNameDVD2.txt");
				m_rank = 4;
			}
			else
			{
				m_name = bundle.messageString("DlgCreateMedia.MediaNameUnknown.txt", m_type);
				// Unknown types get the worst rank, 5, so a known media type wins any tie on disk
				// count.
				m_rank = 5;
			}
		}
		
		/**
		 * Gets the type code (lower case) for this media type.
		 * @return The type code for this media type.
		 */
		public String getType()
		{
			return(m_type);
		}
		
		/**
		 * Gets the display name for this media type.
		 * @return The display name for this media type.
		 */
		public String getName()
		{
			return(m_name);
		}
		
		/**
		 * Gets the rank of this media type. When several media types need the
		 * same number of disks, the one with the lowest rank is selected by default.
		 * @return The rank of this media type
		 */
		public int getRank()
		{
			return(m_rank);
		}
	}
}
