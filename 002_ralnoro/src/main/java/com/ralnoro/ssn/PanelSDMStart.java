package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.extension.ExtensionException;
import com.ralnoro.tools.installs.extension.ExtensionRegistry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

public class PanelSDMStart implements WizardPanelIface, TreeSelectionListener
{
	// Splitter ratio
	private final double splitRatio = 0.7d;
	private SSNResource bundle = new SSNResource( PanelSDMStart.class );
	private JPanel m_panel = new JPanel( new GridBagLayout() );
	private JTextArea m_infoText = null;
	private JSplitPane m_splitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
	private JTree m_tree = null;
	private JPanel m_text = new JPanel( new GridBagLayout() );
	private JTextArea m_labelText = new JTextArea();
	private JTextArea m_taskText = new JTextArea();
	private JCheckBox m_checkBox = new JCheckBox();
	private HashMap<String, SDMTaskData.SDMTask> m_sdmTasks = null;
	private SDMTaskData.SDMGroup m_sdmRootGroup = null;
	private boolean m_panelLoaded = false;
	private boolean m_firstSelected = false;
	private TreeGroup m_treeRoot = null;
	private TreeTask m_selectedTask = null;
	
	// Filetype Manageent data
	public FileTypeManagementData m_fileTypeData = null;
	
	/*
	 * CTOR
	 */
	public PanelSDMStart()
	{
		/* INITIALIZING PANEL DATA */
		// set the SAS home location
		Utils.setSASHome();
		// initialize task data from xml file
		initTasks();
		// initialize the panel GUI
		initialize();
		
		// Update Jre home
		Globals.g_jreHome = getJreHome();
		Logging.log.fine("g_jreHome=" + Globals.g_jreHome);
	}
	

	/*
	 * @see WizardPanelIface#getPanel()
	 */
	public JPanel getPanel()
	{
		return m_panel;
	}

	
	/*
	 * @see WizardPanelIface#getHeader()
	 */
	public String getHeader()
	{
		return bundle.getString("PanelSDMStart.Header.txt");
	}

	
	/*
	 * @see WizardPanelIface#getHeaderDesc()
	 */
	public String getHeaderDesc()
	{
		return bundle.getString("PanelSDMStart.HeaderDesc.txt");
	}

	
	/*
	 * @see WizardPanelIface#validateData()
	 */
	public boolean validateData()
	{
		// Reset required items when moving forward
		Globals.g_cmtRemoveContent = null;
		
		// Default to true - processing SAS home instances
		Globals.g_processInstances = true;
	
		// Get selected task from tree nodes
		if( m_selectedTask != null )
		{
			Globals.g_cmtTask = m_selectedTask.getID();
			Globals.g_cmtTaskName = m_selectedTask.getName();
			
		    // Validate user ID, fail if not valid
			if( ! isValidUserID() )
				Globals.g_wizard.exitWizard( -1 );
			
			// File permission check
			if (Globals.g_cmtTask == 41) {
				// For task 41 the wizard exits when any of the SAS Foundation, deploymntreg or
				// InstallMisc folders cannot be written; an empty message means all three passed.
				String message = filePermissionMessage();
				
				if (message.isEmpty() == false) {
					if(Globals.g_quietMode)
						Logging.log.info("You must have admin rights or have read/write permission to these folders and all the files they contain. " + message);
					else
						CustMsgBox.showErrorMessage(bundle.getString("PanelSDMStart.permissions.txt") + message);
					Globals.g_kit.exitKit( -1 );
				}
			}

			// Check for app compat flags on windows
			if(Utils.getOS() == Utils.OS_WINDOWS && Globals.g_cmtSASHome != null)
			{
				String sasDMExeLocation = Utils.getSDMHome( Globals.g_cmtSASHome ) + "\\sasdm.exe";
				OsLevelCheck.isAppCompatFlagsSet(sasDMExeLocation);
			}
			
			// Save current checkbox if it is visible
			if( m_checkBox.isVisible() )
				m_selectedTask.setCheckBox( m_checkBox.isSelected() );
			
			// Save required common response file data
			if( Globals.g_cmtTask == Globals.CMT_TASK_REMOVE ) // Portal
			{
				if( m_checkBox.isSelected() )
				{
					// Confirm with user
					if(Globals.g_quietMode)
						Logging.log.info("User content will be removed for SAS Information Delivery Portal.");
					else
					{
						// A return value of 1 means the user declined; staying on this panel by
						// returning false keeps g_cmtRemoveContent at the null set above.
						if( CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(),
								bundle.getString("PanelSDMStart.RemovePortalWarning.txt"),
								Globals.g_wizard.getWizardTitle(),
								0, 3, 1) == 1)
							return false;
					}
					
					Globals.g_cmtRemoveContent = "true";
				}
				else
					Globals.g_cmtRemoveContent = "false";
			}
			// Indicate SAS home instances have NOT been correctly selected yet
			else if(Globals.g_cmtTask == 28 ||
					Globals.g_cmtTask == 26)
				Globals.g_processInstances = false;
			
			// Reset dynamic dialog info
			Globals.g_dynamicInstallDialogs = null;
			Globals.g_cmtInstallTargets = null;
			Globals.g_cmtInstalls = null;
			Globals.g_cmtRunITTarget = false;
			
			// Get SDM task data to determine dynamic dialog info
			SDMTaskData.SDMTask task = m_sdmTasks.get( m_selectedTask.getName() );
			if( task != null )
			{
				// Load dynamic dialogs
				loadDynamicDialogs( task.getDynamicType(), m_selectedTask.getName() );
				
				// Add install targets if set
				if( task.getTargets() != null && task.getTargets().length > 0 )
					Globals.g_cmtInstallTargets = task.getTargets();
				
				// Add required installs if set
				if( task.getReqInstall() != null)
				{
					// find the required product(s) version level
					ProductData prodData = null;
					RegistryAccess registryAccess = null;
					try {
						if (Globals.g_cmtSASHome != null) {
							File deployRegJar = new File(Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"),
									"sas.tools.deploymntreg.jar");
							registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
						}

						if(registryAccess != null && registryAccess.open()) {
							// check all of the required installs from the xml for installed version numbers set the name of the product
							String reqInstallList = task.getReqInstall().trim(); 
							StringTokenizer st = new StringTokenizer(reqInstallList);				    
							while(st.hasMoreTokens())
							{
								String prodcode = st.nextToken();
								prodData = Globals.g_deploymentData.getProduct(Globals.g_order, prodcode, true);
								
								// The Hadoop product entries are renamed per task so the later
								// panels show a task-specific name for the same product code.
								if (prodData != null && (prodData.getProdCode().equals("hadoopcjars") || prodData.getProdCode().equals("hadoop")))
								{
									
									if(Globals.g_cmtTask == 50)
										prodData.setProdName(bundle.getString("PanelSDMStart.hadoop_epvalidation.short.txt"));
									else if(Globals.g_cmtTask == 47)
										prodData.setProdName(bundle.getString("PanelSDMStart.hadoop_tkindbsrv.short.txt"));
									else if(Globals.g_cmtTask == 51)
										prodData.setProdName(bundle.getString("PanelSDMStart.hadoop_dmsprkhadp.short.txt"));
									else if(Globals.g_cmtTask == 53)
										prodData.setProdName(bundle.getString("PanelSDMStart.hadoop_sasqkb.short.txt"));
									else if(Globals.g_cmtTask == 49)
										prodData.setProdName(bundle.getString("PanelSDMStart.hadoop_metadata.short.txt"));
								}
								
								// Make sure that the product is installed.
								String installDir = null;
								if(prodData != null)
									installDir = registryAccess.getInstallLoc(prodData.getProdCode(),
										prodData.getProdVersion(), prodData.getPlatform());
								
								// Try looking for OS specific product if not found
								if(installDir == null || prodData == null) {
									//Need to correctly translate OS_NAME for some OSs
									String osSuffix = Utils.getOS_Suffix();
									if(osSuffix.equals("lax"))
										osSuffix = "lnx";
									else if (osSuffix.equals("wx6"))
										osSuffix = "win";
									
									prodData = Globals.g_deploymentData.getProduct(Globals.g_order, prodcode, osSuffix, true);
								
									//Now get the install dir
									if(prodData != null)
										installDir = registryAccess.getInstallLoc(prodData.getProdCode(),
											prodData.getProdVersion(), osSuffix);
								}
								
								// Null product data if not installed, check next required product
								if(installDir == null)
								{
									prodData = null;
									continue;
								}
								
								// Save the verified product data to the configuration management data object
								if(prodData != null)
								{
									// Create a new configuration management list
									if(Globals.g_cmtInstalls == null)
										Globals.g_cmtInstalls = new ArrayList<ProductData>();
									
									// Add the PROD ORD data object to our list
									Globals.g_cmtInstalls.add(prodData);
								}
							}
						}
					} catch( Exception e) {
						// Any registry failure stops the scan; installs found before the error are
						// kept.
						Logging.logStackTrace( e );
					} finally {
						if (registryAccess != null) {
							registryAccess.close();
						}
					}
				}
				
				// Add identity based information
				Globals.g_cmtRunITTarget = task.isITTarget();
				
				// Set run options - only the update deployment plans option runs install and configure
				if(Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX)
				{
					Globals.g_cmtRunInstall = Globals.g_cmtRunITTarget;
					Globals.g_cmtRunConfigure = Globals.g_enableConfigTasks;
				}
				else
				{
					Globals.g_cmtRunInstall = false;
					Globals.g_cmtRunConfigure = false;
				}
			}
		}
		return true;
	}

	
	/*
	 * @see WizardPanelIface#displayPanel()
	 */
	public boolean displayPanel()
	{
		boolean display = true;
		
		// Do not display if we are in apply configuration maintenance mode
		if(Globals.g_applyConfigMaint)
		{
			display = false;
			Globals.g_cmtTask = Globals.CMT_TASK_MAINT;	// apply configuration maintenance
			Globals.g_cmtRemoveContent = null;
			Globals.g_processInstances = true;
		}
		
		// Do not display if we are in renew mode
		if( Globals.g_renewMode )
		{
			Globals.g_processInstances = true;
			Globals.g_cmtTask = 41; // allow SDM to use renew mode targets
			display = false;
		}
			
		// Check for app compat flags on windows
		if(Utils.getOS() == Utils.OS_WINDOWS && Globals.g_cmtSASHome != null)
		{
			String sasDMExeLocation = Utils.getSDMHome( Globals.g_cmtSASHome ) + "\\sasdm.exe";
			OsLevelCheck.isAppCompatFlagsSet(sasDMExeLocation);
		}
		return display;
	}

	
	/*
	 * @see WizardPanelIface#getNextPanelID()
	 */
	public String getNextPanelID()
	{
		// Default next panel is SelectConfigurationDir
		String panelID = "selectconfigdir";

		// Renew mode check
		if( Globals.g_renewMode )
		{
			// Make sure user has access to the files we are going to copy
			String message = filePermissionMessage();
			
			if (message.isEmpty() == false) {
				if(Globals.g_quietMode)
					Logging.log.info("You must have admin rights or have read/write permission to these folders and all the files they contain. " + message);
				else
					CustMsgBox.showErrorMessage(bundle.getString("PanelSDMStart.permissions.txt") + message);
				Globals.g_kit.exitKit( -1 );
			}
			panelID = "selectlicensestorenew";
		}
		else if( m_selectedTask != null )
		{
			// Get next panel from sdm tasks data
			SDMTaskData.SDMTask task = m_sdmTasks.get( m_selectedTask.getName() );
			if( task != null )
			{
				String type = task.getDynamicType();
				
				// If dialogs have been initialized, get the ID for first panel
				if( type != null && type.equalsIgnoreCase("install") &&
						Globals.g_dynamicInstallDialogs != null && Globals.g_dynamicInstallDialogs.length > 0 )
				{
					panelID = task.getEntryPanel();
					
					// Keep the entry panel if it is connection, selectconfigdir or certificateremove; otherwise use the first dynamic dialog
					if (!(panelID.equalsIgnoreCase("connection")) && !(panelID.equalsIgnoreCase("selectconfigdir")) && !(panelID.equalsIgnoreCase("certificateremove")))
					{
						panelID = Globals.g_dynamicInstallDialogs[0];
					}
				}
				else
					panelID = task.getEntryPanel();
			}
		}
		
		// Construct deployment data from the postinstall deployment plan
		// location when renewing licenses or selecting a SAS Foundation task
		if( panelID.equalsIgnoreCase("selectlicensestorenew") ||
			panelID.equalsIgnoreCase("selectsasfoundationtask") )
		{
			// Construct default deployment plan location
			File temp = new File(Globals.g_deploymentData.getProductDataDir(Globals.g_order, "deploywiz", true, false));
			Globals.g_deploywizDepotLocation = Utils.joinPath(temp.getAbsolutePath(), "postinstall");
			
			// Reconstruct deployment data with preinstaller pre-installation task deployment data
			Globals.g_cmtDeploymentData = new DeploymentData( Globals.g_deploywizDepotLocation );
			// override the release
			Globals.g_cmtDeploymentData.loadOrder("000000");
		}
		
		return panelID;
	}

	// check that all of the folders and files in renew mode can be written, explains the files that have no permissions
	private String filePermissionMessage(){
		// Paths are built from two sources: the SAS Foundation path from g_cmtSASHome, and the
		// others from the SASHome preference, which falls back to "" when unset.
		String sasDir = Utils.joinPath(Globals.g_cmtSASHome, "SASFoundation", Globals.g_majorReleaseVersion);
		String registryDir = Utils.joinPath(Globals.g_wizardData.getPreference( "SASHome", "" ), "deploymntreg");
		String installMiscDir = Utils.joinPath(Globals.g_wizardData.getPreference( "SASHome", "" ), "InstallMisc");

		StringBuilder message= new StringBuilder();
		
		if (Utils.canWriteToPath(sasDir) == false)
			message.append(sasDir + "\n");
		if (Utils.canWriteToPath(registryDir) == false)
			message.append(registryDir + "\n");
		if (Utils.canWriteToPath(installMiscDir) == false)
			message.append(installMiscDir + "\n");
						
		return message.toString();
	}

	/*
	 * @see WizardPanelIface#preShowUpdates(Wizard)
	 */
	public void preShowUpdates( Wizard wizardFramework )
	{
		// Run only once to prevent loss of user input data
		if( !m_panelLoaded )
		{
			// Set split panel divider location
			if( wizardFramework.getFrame() != null )
			{
				// The frame is validated first so the split pane has a real size; a proportional
				// divider location has no effect before layout.
				wizardFramework.getFrame().validate();
				m_splitPane.setDividerLocation( splitRatio );
			}
			
			// Load panel response data
			loadResponseData();		
			
			if ( m_selectedTask != null )
			{
				// Update the selected task information
				refreshOptionInfo( m_selectedTask );

				// Select the higlights node in the tree and refresh the info region
				if( m_tree != null )
				{
					int selectedRow = -1;
					// Find the row of the selected task by name, ignoring case, and select it;
					// that fires valueChanged, which refreshes the info region again.
					for( int i=0; i<m_tree.getRowCount() && selectedRow==-1; i++ )
					{
						Object node = ((DefaultMutableTreeNode) m_tree.getPathForRow(i).getLastPathComponent()).getUserObject();
						if( node != null && node instanceof TreeTask )
						{
							TreeTask task = (TreeTask) node;
							if( task.getName().equalsIgnoreCase( m_selectedTask.getName() ) )
								selectedRow = i;
						}
					}
					if( selectedRow > -1 )
						m_tree.setSelectionRow( selectedRow );
				}
			}
			m_panelLoaded = true;
		}
	}

	
	/*
	 * @see WizardPanelIface#staticHeight()
	 */
	public boolean staticHeight()
	{
		return false;
	}

	
	/*
	 * @see WizardPanelIface#getCancelMsg()
	 */
	public String getCancelMsg()
	{
		return null;
	}

	
	/*
	 * @see WizardPanelIface#initialFocus()
	 */
	public JComponent initialFocus()
	{
		return null;
	}

	
	/*
	 * @see WizardPanelIface#initializePanel()
	 */
	public void initializePanel()
	{
		// Do nothing
	}

	
	/*
	 * @see WizardPanelIface#silentEvent()
	 */
	public boolean silentEvent()
	{
		// In silent mode validation runs only when the response file chose a task and any required
		// checkbox value was yes or no.
		boolean valid = loadResponseData();
		if (valid)
		{
			// Now do whatever processing needs to be done.
			valid = validateData();
		}
		return valid;
	}
	
	
	/*
	 * @see WizardPanelIface#backEvent(String)
	 */
	public void backEvent(String backPanelID)
	{
		// Do nothing
	}

	
	/*
	 * @see WizardPanelIface#consoleEvent()
	 */
	public int consoleEvent()
	{
		// The console list flattens the tree in order: top-level tasks, then each group as a
		// header entry prefixed "@group@" followed by its tasks. Group headers take up an index,
		// so the selection must be mapped back with the same counting.
		int selection = 0;
		
		// Create list of task descriptions
		ArrayList<String> options = new ArrayList<String>();
		if( m_treeRoot != null && m_sdmTasks != null )
		{
			int index = -1;
			Object node = null;
			Object subNode = null;
			TreeTask task = null;
			TreeGroup group = null;
			for( int i=0; i<m_treeRoot.size(); i++ )
			{
				node = m_treeRoot.get(i);
				if( node != null )
				{
					if( node instanceof TreeTask )
					{
						task = (TreeTask) node;
						index++;
						options.add( task.toString() );
						if( task.isSelected() )
							selection = index;
					}
					else if( node instanceof TreeGroup )
					{
						group = (TreeGroup) node;
						index++;
						options.add( "@group@" + group.toString() );
						for( int j=0; j<group.size(); j++ )
						{
							subNode = group.get(j);
							if( subNode != null && subNode instanceof TreeTask )
							{
								task = (TreeTask) subNode;
								index++;
								options.add( task.toString() );
								if( task.isSelected() )
									selection = index;
							}
						}
					}
				}
			}
		}
		
		// Prompt user for selection from console
		selection = ConsoleMode.promptSingleChoice( options.toArray(new String[0]), null, null, selection );

		// Update tree selected nodes
		if( selection > -1 )
		{
			// This second walk must count indexes exactly as the list-building walk above does, or
			// the wrong task gets selected; choosing a group header selects nothing.
			if( m_treeRoot != null && m_sdmTasks != null )
			{
				int index = -1;
				Object node = null;
				Object subNode = null;
				TreeTask task = null;
				TreeGroup group = null;
				for( int i=0; i<m_treeRoot.size(); i++ )
				{
					node = m_treeRoot.get(i);
					if( node != null )
					{
						if( node instanceof TreeTask )
						{
							task = (TreeTask) node;
							index++;
							// Reset current selected task if new one found
							if( index == selection )
							{
								if( m_selectedTask != null )
									m_selectedTask.setSelected( false );
								task.setSelected( true );
								m_selectedTask = task;
							}
						}
						else if( node instanceof TreeGroup )
						{
							group = (TreeGroup) node;
							index++;
							for( int j=0; j<group.size(); j++ )
							{
								subNode = group.get(j);
								if( subNode != null && subNode instanceof TreeTask )
								{
									task = (TreeTask) subNode;
									index++;
									// Reset current selected task if new one found
									if( index == selection )
									{
										if( m_selectedTask != null )
											m_selectedTask.setSelected( false );
										task.setSelected( true );
										m_selectedTask = task;
									}
								}
							}
						}
					}
				}
				
				// Refresh selected task options
				if( m_selectedTask != null )
					refreshOptionInfo( m_selectedTask );
			}
			
			// Set checkbox option if present
			if( m_checkBox.isVisible() )
			{
				// Prompt user for checkbox option associated with current selected task
				selection = ConsoleMode.promptBoolean( m_checkBox );
			}
		}
		
		return selection;
	}
	
	
	/*
	 * @see WizardPanelIface#responseData()
	 */
	public String[] responseData()
	{
		ArrayList<String> data = new ArrayList<String>();
		
		String availOptions = "";
		String selectedOption = "";
		String cbResponseName = null;
		String cbValue = null;
		
		if( m_treeRoot != null && m_sdmTasks != null )
		{
			Object node = null;
			Object subNode = null;
			TreeTask task = null;
			TreeGroup group = null;
			for( int i=0; i<m_treeRoot.size(); i++ )
			{
				node = m_treeRoot.get(i);
				if( node != null )
				{
					if( node instanceof TreeTask )
					{
						task = (TreeTask) node;
						if( availOptions.length() > 0 )
							availOptions += "/";
						availOptions += task.getName();
						if( task.isSelected() )
						{
							selectedOption = task.getName();
							
							SDMTaskData.SDMTask taskData = m_sdmTasks.get( selectedOption );
							if( taskData != null )
							{
								cbResponseName = taskData.getCheckboxResponseName();
								if( cbResponseName != null && cbResponseName.length() > 0 )
								{
									if( task.getCheckBox() )
										cbValue = "yes";
									else
										cbValue = "no";
								}
							}
						}
					}
					else if( node instanceof TreeGroup )
					{
						group = (TreeGroup) node;
						for( int j=0; j<group.size(); j++ )
						{
							subNode = group.get(j);
							if( subNode != null && subNode instanceof TreeTask )
							{
								task = (TreeTask) subNode;
								if( availOptions.length() > 0 )
									availOptions += "/";
								availOptions += task.getName();
								if( task.isSelected() )
								{
									selectedOption = task.getName();
	
									SDMTaskData.SDMTask taskData = m_sdmTasks.get( selectedOption );
									if( taskData != null )
									{
										cbResponseName = taskData.getCheckboxResponseName();
										if( cbResponseName != null && cbResponseName.length() > 0 )
										{
											if( task.getCheckBox() )
												cbValue = "yes";
											else
												cbValue = "no";
										}
									}	
								}
							}
						}
					}
				}
			}
		}
		// Writes the response file pair: a commented line listing all task names joined by '/',
		// then the chosen one. For example tasks a and b with b chosen give "#MANAGE_TASK=a/b" and
		// " MANAGE_TASK=b".
		data.add("#MANAGE_TASK=" + availOptions);
		data.add(" MANAGE_TASK=" + selectedOption);
		// Only write checkbox option if task supports one
		if( cbResponseName != null && cbResponseName.length() > 0 )
		{
			data.add("#" + cbResponseName + "=yes/no");
			data.add(" " + cbResponseName + "=" + cbValue);
		}
		
		return data.toArray( new String[0] );
	}


	/**
	 * Loads response data to override current panel values
	 * 
	 * @return True if the response was able to set the task selection
	 */
	private boolean loadResponseData()
	{
		boolean valid = false;

		String response = Wizard.getResponse("MANAGE_TASK", null);
		if( response != null && m_treeRoot != null && m_sdmTasks != null )
		{
			Object node = null;
			Object subNode = null;
			TreeTask task = null;
			TreeGroup group = null;
			// The search stops at the first top-level entry that matches, ignoring case. Inside a
			// group the inner loop keeps going, so a later duplicate name in the same group would
			// take the selection.
			for( int i=0; i<m_treeRoot.size() && !valid; i++ )
			{
				node = m_treeRoot.get(i);
				if( node != null )
				{
					if( node instanceof TreeTask )
					{
						task = (TreeTask) node;
						if( response.equalsIgnoreCase( task.getName() ) )
						{
							valid = true;
							if( m_selectedTask != null )
								m_selectedTask.setSelected( false );
							task.setSelected( true );
							m_selectedTask = task;
							
							SDMTaskData.SDMTask taskData = m_sdmTasks.get( task.getName() );
							if( taskData != null )
							{
								// get the checkbox response if needed
								String cbResponseName = taskData.getCheckboxResponseName();
								// A task with a checkbox needs a yes or no response too; a missing
								// or other value still selects the task but marks the load as
								// invalid.
								if( cbResponseName != null && cbResponseName.length() > 0 )
								{
								     String cbResponse = Wizard.getResponse(cbResponseName,null);
								     if(cbResponse!=null){
								      if(cbResponse.equalsIgnoreCase("yes"))
								        task.setCheckBox(true);
								      else if(cbResponse.equalsIgnoreCase("no"))
								        task.setCheckBox(false);
								      else{
								        valid = false;
								        Wizard.logResponseInvalid(getHeader(), cbResponseName, cbResponse, null);
								      }
								     } else {
								                    valid = false;
								        Wizard.logResponseMissing(getHeader(), cbResponseName);
								     }
								}
							}
						}
					}
					else if( node instanceof TreeGroup )
					{
						group = (TreeGroup) node;
						for( int j=0; j<group.size(); j++ )
						{
							subNode = group.get(j);
							if( subNode != null && subNode instanceof TreeTask )
							{
								task = (TreeTask) subNode;
								if( response.equalsIgnoreCase( task.getName() ) )
								{
									valid = true;
									if( m_selectedTask != null )
										m_selectedTask.setSelected( false );
									task.setSelected( true );
									m_selectedTask = task;
									
									SDMTaskData.SDMTask taskData = m_sdmTasks.get( task.getName() );
									if( taskData != null )
									{
										// get the checkbox response if needed
										String cbResponseName = taskData.getCheckboxResponseName();
										if( cbResponseName != null && cbResponseName.length() > 0 )
										{
										     String cbResponse = Wizard.getResponse(cbResponseName,null);
										     if(cbResponse!=null){
										      if(cbResponse.equalsIgnoreCase("yes"))
										        task.setCheckBox(true);
										      else if(cbResponse.equalsIgnoreCase("no"))
										        task.setCheckBox(false);
										      else{
										        valid = false;
										        Wizard.logResponseInvalid(getHeader(), cbResponseName, cbResponse, null);
										      }
										     } else {
										                    valid = false;
										        Wizard.logResponseMissing(getHeader(), cbResponseName);
										     }
										}
									}
								}
							}
						}
					}
				}
			}
		}
		else if(response==null && Globals.g_quietMode)
			Wizard.logResponseMissing(getHeader(), "MANAGE_TASK");
		
		return valid;
	}
	

	/**
	 * Initializes the panel GUI <br>
	 * 
	 */
	private void initialize()
	{
		GridBagConstraints c = new GridBagConstraints();
		
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		
		// information text
		m_infoText = new JTextArea( bundle.getString("PanelSDMStart.Info.txt") );
		m_infoText.setEditable( false );
		m_infoText.setFocusable( false );
		m_infoText.setLineWrap( true );
		m_infoText.setWrapStyleWord( true );
		m_infoText.setOpaque( false );
		c.gridy = 0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0,0,10,0);
		m_panel.add( m_infoText, c );
		
		// Configure trees
		m_firstSelected = false;
		// m_sdmRootGroup comes from initTasks; if the task file failed to load it is null and
		// building the tree fails here.
		m_treeRoot = getTreeNodes( m_sdmRootGroup );
		m_tree = new JTree( m_treeRoot );
		m_tree.setEditable( false );
		m_tree.putClientProperty("JTree.lineStyle", "None");
		// The root is hidden and rows are expanded below, so groups show as open headings with
		// radio-button tasks under them.
		m_tree.setRootVisible( false );
		m_tree.setCellRenderer( new NodeRenderer() );
		m_tree.addTreeSelectionListener( this );
		JScrollPane treeView = new JScrollPane( m_tree );
		JScrollPane textView = new JScrollPane( m_text );
		initializeOptionInfo();
		m_splitPane.setTopComponent( treeView );
		m_splitPane.setBottomComponent( textView );
		treeView.setMinimumSize(new Dimension(80, 60));
		textView.setMinimumSize(new Dimension(80, 60));

		// Split pane to show task list and description
		c.gridy = 1;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0,0,0,0);
		m_panel.add( m_splitPane, c );
		
		// Expand tree rows
		for ( int i=0; i<m_tree.getRowCount(); i++)
			m_tree.expandRow(i);
	}
	

	/**
	 * Initialize task description panel <br>
	 * 
	 */
	private void initializeOptionInfo()
	{
		GridBagConstraints c = new GridBagConstraints();
		
		// Task label
		m_labelText.setEditable( false );
		m_labelText.setFocusable( false );
		m_labelText.setLineWrap( true );
		m_labelText.setWrapStyleWord( true );
		m_labelText.setOpaque( false );
		m_labelText.setFont( m_labelText.getFont().deriveFont( Font.BOLD ));
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5,5,0,5);
		m_text.add( m_labelText, c );
		
		// Task description
		m_taskText.setEditable( false );
		m_taskText.setFocusable( false );
		m_taskText.setLineWrap( true );
		m_taskText.setWrapStyleWord( true );
		m_taskText.setOpaque( false );
		c.gridy = 1;
		c.insets = new Insets(5,15,0,5);
		m_text.add( m_taskText, c );
		
		// Task description checkbox
		m_checkBox.setVisible(false);
		c.gridy = 2;
		c.insets = new Insets(5,15,0,5);
		m_text.add( m_checkBox, c );
		
		// Add empty label to take up extra space
		JTextArea filler = new JTextArea();
		filler.setEditable( false );
		filler.setFocusable( false );
		filler.setLineWrap( true );
		filler.setWrapStyleWord( true );
		filler.setOpaque( false );
		c.gridy = 3;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0,0,0,0);
		m_text.add( filler, c );
	}
	

	/*
	 * @see TreeSelectionListener#valueChanged(TreeSelectionEvent)
	 */
	public void valueChanged( TreeSelectionEvent e )
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_tree.getLastSelectedPathComponent();
		// Only leaves hold tasks, so clicks on group headings leave the selection as it is.
		if( node != null && node.isLeaf() )
		{
			// Update previous selected node
			if( m_selectedTask != null )
			{
				m_selectedTask.setSelected( false );
				// The outgoing task keeps its checkbox state before the shared checkbox is
				// reloaded for the new task.
				if( m_checkBox.isVisible() )
					m_selectedTask.setCheckBox( m_checkBox.isSelected() );
			}
			
			// Set new selected node and update task description
			TreeTask task = (TreeTask) node.getUserObject();
			if( task != null )
			{
				m_selectedTask = task;
				m_selectedTask.setSelected( true );
				refreshOptionInfo( task );
			}
			
			// Update tree node
			((DefaultTreeModel) m_tree.getModel()).nodeChanged( node );
		}
		
		// Repaint tree to update first option
		m_tree.repaint();
	}
	

	/* 
	 * @see WizardPanelIface#getHelpTopic()
	 */
	public String getHelpTopic()
	{
		String helpTopic = null;

		// The help page is written again on every call, so it always shows the tasks currently
		// visible in the tree.
		File helpFile = new File(Globals.g_tempLocation, "PanelSDMStart.html");

		try
		{
			PrintStream out = new PrintStream( new FileOutputStream( helpFile ), false, "UTF-8");
			
			out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">");
			out.println("<HTML>");
			out.println("<head>");
			out.println("<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
			out.println("</head>");
			out.println("<BODY>");
			out.println("<H1>" + getHeader() + "</H1>");
			out.println("<p>" + getHeaderDesc() + "</p>");
			out.println("<dl>");

			// print task details
			if( m_tree != null )
			{
				String taskName = null;
				String taskCBName = null;
				for ( int i=0; i<m_tree.getRowCount(); i++ )
				{
					Object node = ((DefaultMutableTreeNode) m_tree.getPathForRow(i).getLastPathComponent()).getUserObject();
					if( node != null && node instanceof TreeTask )
					{
						TreeTask task = (TreeTask) node;
						taskName = task.getName();
						out.println("<dt><b>" + bundle.getString("PanelSDMStart." + taskName + ".label.txt") + "</b></dt>");
						out.println("<dd>" + bundle.getString("PanelSDMStart." + taskName + ".help.txt") + "</dd>");
						
						SDMTaskData.SDMTask taskData = m_sdmTasks.get( taskName );
						// Every task row must have an entry in m_sdmTasks; a missing one throws,
						// is caught below, and no help topic is returned.
						taskCBName = taskData.getCheckbox();
						if( taskCBName != null && taskCBName.length() > 0 )
							out.println("<dd>" + bundle.getString("PanelSDMStart." + taskName + "." + taskCBName + ".help.txt") + "</dd>");
					}
				}
			}

			out.println("</dl>");
			out.println("<p>" + bundle.getString("PanelSDMStart.Footer.txt") + "</p>");
			out.println("</BODY>");
			out.println("</HTML>");
			
			out.close();
			
			helpTopic = helpFile.toString();
		}
		catch( Exception e )
		{
			Logging.log.warning("Error creating help file: " + helpFile.toString() );
			Logging.logStackTrace( e );
		}
		
		return helpTopic;
	}
	

	/**
	 * Loads the SDM task data <br>
	 * 
	 */
	private void initTasks()
	{
		File taskFile = null;
		
		// Use user specified definition file if found or default if not
		if( Globals.g_sdmTaskFile != null )
			taskFile = new File( Globals.g_sdmTaskFile );
		else
		{
			String taskFileDir = Globals.g_startupLocation + File.separator + "product_data" +
					File.separator + Globals.g_deploymentData.getNewestSpsSku("deploywiz", null, true).getSpsSku() +
					File.separator + "install";			
			taskFile = new File( taskFileDir, "SDMTasks.xml" );
		}
		
		// Load SDMTaskData class with task definition file
		if( taskFile.isFile() )
		{
			Logging.log.fine("Task data file: " + taskFile.getAbsolutePath() );
			try
			{
				SDMTaskData taskData = new SDMTaskData( taskFile );
				m_sdmTasks = taskData.getSDMTasks();
				m_sdmRootGroup = taskData.getSDMRootGroup();
			}
			catch( Exception e )
			{
				Logging.log.severe("Error loading task data file." );
				Logging.logStackTrace( e );
			}
		}
		else
			Logging.log.severe("Error loading task data file: " + taskFile.toString() );
	}

	
	/**
	 * Loads visible and selectable task per input group task data
	 * 
	 * @param group Group for which the sub-tree is returned
	 * @return Tree nodes below and including input group
	 */
	private TreeGroup getTreeNodes( SDMTaskData.SDMGroup group )
	{
		// Initialize new tree group
		TreeGroup treeGroup = new TreeGroup( group.getName() );

		// Load all tasks for this branch
		Vector<String> tasks = group.getTasks();
		if( tasks != null )
		{
			// Check for config directories
			boolean hasConfigDirs = false;
			RegistryAccess regAccess = null;
			try { 
				File deployRegJar = new File(Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"),
						"sas.tools.deploymntreg.jar");
			
				regAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
			} catch (Exception e) {
				regAccess = null;
				Logging.logStackTrace(e);
			}

			if(regAccess != null && regAccess.open())
			{
				//Set SAS order for entire wizard
				Globals.g_order = regAccess.getLastOrder();
				
				if(Globals.g_enableConfigTasks)
					hasConfigDirs = true;
				else
				{
					// A config location counts only if some configured level below it holds
					// ConfigData/status.xml; the loops stop at the first match.
					String[] configDirs = regAccess.getConfigLocs();
						if( configDirs != null && configDirs.length > 0)
						{
							for(int i=0; !hasConfigDirs && i<configDirs.length; i++)
							{
								for(int j=0; !hasConfigDirs && j<Globals.g_configLevels.length; j++)
								{
									File fullDir = new File(configDirs[i], Globals.g_configLevels[j]);
									if(fullDir.isDirectory())
									{
										File statusFile = new File(Utils.joinPath(fullDir.toString(), "ConfigData"), "status.xml");
										if(statusFile.isFile())
											hasConfigDirs = true;
									}
								}
							}
						}
				}
			}
			else
				regAccess = null;
			
			// Set member global
			Globals.g_enableConfigTasks = hasConfigDirs;

			// Initialize task data
			String taskName = null;
			SDMTaskData.SDMTask taskData = null;
			TreeTask task = null;
			String checkboxID = null;
			String[] osTypes = null;
			boolean valid = true;
			for( int i=0; i<tasks.size(); i++ )
			{
				// Find task in definition map
				taskName = tasks.get(i);
				taskData = m_sdmTasks.get( taskName );
				
				// Only add tasks that are visible and enabled based on task definition file
				// and the selected product install list and ignore TLS task if not enabled
				if( Globals.g_showTlsTask || taskData.getID() != 54 )
				{
					valid = taskData.isEnabled();
					
					// Only add tasks that are valid for this configuration
					if(valid)
					{
						// Check if task allows only metadata
						if(taskData.getMetaserver())
							valid = hasConfigDirs;
					}
					
					if(valid)
					{
						// Check for required products installed
						String reqInstallList = taskData.getReqInstall();						    
						if(reqInstallList != null)
						{
							StringTokenizer st = new StringTokenizer(reqInstallList.trim());
							while(valid && st.hasMoreTokens())
							{
								String prodcode = st.nextToken();
								// With no registry open the required-product check is skipped and
								// the task stays valid.
								if(prodcode != null && regAccess != null)
								{
									boolean foundReq = false;
									String[] hosts = regAccess.getInstallHosts();
									// A required product is found if any install host lists at
									// least one version for it; every code in the list must be
									// found, and the loop stops at the first missing one.
									for( int j=0; j<hosts.length; j++ )
									{
										String[] versions = regAccess.getInstallVersions( prodcode, hosts[j] );
										if( versions != null && versions.length > 0 )
										{
											foundReq = true;
											break;
										}
									}
									valid = foundReq;
								}
							}
						}
					}
					
					// Add task for valid OS types
					if(valid)
					{
						// Return all OS types, if any found - the list specified is assumed OR'd together
						// only check Windows, Unix and z/OS variants
						osTypes = taskData.getOSType();
						if(osTypes != null && osTypes.length > 0)
						{
							// A task with an OS list is hidden unless one entry matches this
							// platform; entries are OR'd, and OS code 1 is Windows while 8 and 10
							// are the z/OS variants, so unx means neither of those.
							valid = false;
							for(int j=0; j<osTypes.length && !valid; j++)
							{
								if(osTypes[j].equalsIgnoreCase("win"))
								{
									if(Utils.getOS() == Utils.OS_WINDOWS)
										valid = true;
								}
								else if(osTypes[j].equalsIgnoreCase("unx"))
								{
									if(Utils.getOS() != Utils.OS_WINDOWS && Utils.getOS() != Utils.OS_MVS && Utils.getOS() != Utils.OS_Z64)
										valid = true;
								}
								else if(osTypes[j].equalsIgnoreCase("zos"))
								{
									if(Utils.getOS() == Utils.OS_MVS || Utils.getOS() == Utils.OS_Z64)
										valid = true;
								}
							}
						}
					}
					
					// Check for required extension products to enable Manage File Types
					if(valid && taskData.getName().equalsIgnoreCase("filetypes"))
					{
						// Create file type management data object if needed
						if(Globals.g_fileTypeData == null)
							Globals.g_fileTypeData = new FileTypeManagementData();
						
						// Load extension registry for checking if Manage File Type are present
						File extReg = new File(Globals.g_cmtSASHome, "InstallMisc\\extensionRegistry.xml");
						if(extReg.exists())
						{
							try {
								// Create a reference to our extension registry data
								Globals.g_extensionRegistry = new ExtensionRegistry( extReg );
									
								// Check registry for required extension products
								valid = (Globals.g_fileTypeData.extensionProductsInstalled( regAccess ) > 0);
								
								// Check if we should default to filetypes only mode
								if( valid )
								{
									// With fewer than two shared extensions installed, file type
									// management defaults to managing by file type only; for
									// example one installed extension gives size 1 and turns that
									// mode on.
									if(Globals.g_fileTypeData.getInstalledSharedExtensions( regAccess ).size() < 2)
										Globals.g_fileTypeData.setManageByFiletype(true);
								}
							} catch (ExtensionException e) {
								Globals.g_extensionRegistry = null;
								Logging.log.warning("An error occurred while loading the extension registry " + extReg.getAbsolutePath() );
								valid = false;
							}
						}
						else
						{
							valid = false;
							Logging.log.info("Not using Manage SAS File Types. " + extReg.getAbsolutePath() + " not found.");
						}
					}
						
					// Create a new task
					if( valid )
					{
						// The checkbox default is copied only for tasks that define a checkbox;
						// others keep false.
						task = new TreeTask( taskName, taskData.getID() );
						checkboxID = taskData.getCheckbox();
						if( checkboxID != null && checkboxID.length() > 0 )
							task.setCheckBox( taskData.getCheckboxDefault() );
						// The first valid task found across the whole recursive build becomes the
						// initial selection; m_firstSelected is reset in initialize before the
						// tree is built so the flag covers one build only.
						if( !m_firstSelected )
						{
							m_firstSelected = true;
							task.setSelected( true );
							m_selectedTask = task;
						}
						treeGroup.addTreeTask( task );
					}
				}
			}
			
			// Release install registry data
			if(regAccess != null)
				regAccess.close();
		}

		// Load subgroup tasks
		Vector<SDMTaskData.SDMGroup> subGroups = group.getSubGroups();
		if( subGroups != null )
		{
			TreeGroup subGroup = null;
			for( int i=0; i<subGroups.size(); i++ )
			{
				subGroup = getTreeNodes( subGroups.get(i) );
				// Subgroups that ended up with no tasks are left out, so a group whose tasks all
				// fail the checks never shows as an empty branch. Only direct tasks are counted,
				// so a group holding only non-empty subgroups is dropped too.
				if( subGroup.getTaskCount() > 0 )
					treeGroup.addTreeGroup( subGroup );
			}
		}		

		return treeGroup;
	}
	

	/**
	 * Refresh descriptions and options for input task <br>
	 * 
	 * @param treeTask Displayable tree task
	 */
	private void refreshOptionInfo( TreeTask treeTask )
	{
		// Get task details
		String taskName = treeTask.getName();
		SDMTaskData.SDMTask task = m_sdmTasks.get( taskName );
		
		m_labelText.setText( bundle.getString("PanelSDMStart." + taskName + ".label.txt") );
		m_taskText.setText( bundle.getString("PanelSDMStart." + taskName + ".info.txt") );
		String checkboxID = task.getCheckbox();
		if( checkboxID != null && checkboxID.length() > 0 )
		{
			// The return value is not used; the checkbox shows the state stored on the tree task,
			// not the default.
			task.getCheckboxDefault();
			// The label text may hold a mnemonic marker; it is split into display text, mnemonic
			// key and its index.
			String mtxt = bundle.getString("PanelSDMStart." + taskName + "." + checkboxID + ".label.txt");
			m_checkBox.setText(Util.getLabelWithoutMnemonic(mtxt));
			m_checkBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
			m_checkBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
			m_checkBox.setSelected( treeTask.getCheckBox() );
			m_checkBox.setVisible( true );
		}
		else
			m_checkBox.setVisible( false );
		m_text.validate();
	}
	

	/**
	 * Initializes dynamic dialogs for the selected task <br>
	 * 
	 * @param type
	 *            String representation of the task type
	 * @param taskName
	 *            Name of the selected task
	 */
	public void loadDynamicDialogs( String type, String taskName )
	{
		// Return if task is null or not of type install
		if( (type != null && type.equalsIgnoreCase("install")) ||
			Globals.g_cmtTask == 28 || Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX || Globals.g_cmtTask == Globals.CMT_TASK_UNINSTALL )
		{
			// Initialize installer data
			Globals.g_installData.load( Globals.g_cmtSASHome );
			
			// Initialize install default class
			Globals.g_installDefaults = new InstallDefaults();
			
			// Load localhost into installer data
			Globals.g_installData.setProperty("os.localhost.fqdn.host.name", ConfigureData.getDefaultHost() );
			Globals.g_installData.setProperty("os.localhost.host.name", ConfigureData.getHostName() );
			Globals.g_installData.setProperty("os.localhost.machine.type", Utils.getOS_Suffix() );
			Globals.g_installData.setProperty("os.localhost.user.home.dir", System.getProperty("user.home") );
			Globals.g_installData.setProperty("sas.home.dir", Globals.g_cmtSASHome);
			Globals.g_installData.setProperty("wizard.type", "sdm");
			Globals.g_installData.setProperty("wizard.manager.task", taskName);
			
			// Get CFGWizard Install Directory
			String cfgwizardInstallDir = Globals.g_startupLocation + File.separator + "products" + File.separator +
				Globals.g_deploymentData.getNewestSpsSku("cfgwizard", null, false).getSpsSku();
			Globals.g_installData.setProperty( "cfgwizard.install.dir", cfgwizardInstallDir );
			
			// Get default locations for products
			RegistryAccess registryAccess = RegistryAccess.getRegistryAccess();
			// Install locations for these two product codes are published as "<code>.install.dir"
			// when they can be found in the registry.
			StringTokenizer DEFAULT_PRODDIR_TOKENS = new StringTokenizer("deployagent deployagtclt");
			try
			{
				if(registryAccess != null && registryAccess.open() )
				{
					String installDir;
					while(DEFAULT_PRODDIR_TOKENS.hasMoreTokens()) 
					{
						String prodcode = DEFAULT_PRODDIR_TOKENS.nextToken();
						ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, prodcode, true);
						
						if(prodData != null)
						{
							// Get the install location of the product
							installDir = registryAccess.getInstallLoc(prodData.getProdCode(),
									prodData.getProdVersion(), prodData.getPlatform());
							if( installDir != null )
								Globals.g_installData.setProperty(prodcode + ".install.dir", installDir);
						}
					}
				}
			}
			finally
			{
				if( registryAccess != null )
					registryAccess.close();
			}
			
			// Windows utilities
			if( Utils.getOS() == Utils.OS_WINDOWS )
			{
				// Set windows utilities directory for windows
				String winUtilitiesDir = Globals.g_startupLocation + File.separator + "products" +
					File.separator + Globals.g_deploymentData.getNewestSpsSku("cfgwizard", null, false).getSpsSku() +
					File.separator + "Utilities" + File.separator + Utils.getOS_Suffix();
				Globals.g_installData.setProperty("windows.utilities.dir", winUtilitiesDir);
			}
			
			// ZOS bit count
			if( Utils.getOS_Suffix() == "mvs" )
			{
				if( Globals.g_z64 )
					Globals.g_installData.setProperty("zos.bit.count", "64");
				else
					Globals.g_installData.setProperty("zos.bit.count", "31");
			}
			
			// Initialize dynamic dialogs
			DynamicDialogs.createDialogs( 1 );
		}
	}
	
	/**
	 * Gets Jre home from sassw.config or registry from last install
	 * 
	 * @return JreHome
	 */
	private String getJreHome()
	{
		ProductData prodData = null;
		RegistryAccess registryAccess = null;
		String installDir = null;
		try
		{
			if (Globals.g_cmtSASHome != null)
			{
				File sasswFile = new File(Globals.g_cmtSASHome, "sassw.config");
				// look for sassw.config in sas home location
				if( sasswFile.isFile() )
				{
					PropsParser sasswINIFile = new PropsParser(true);
					try 
					{
						sasswINIFile.load( sasswFile, null );
						
						installDir = sasswINIFile.getINIValue("properties", "JREHOME", null);
						Logging.log.fine("javaexe=" + installDir);
						// get the JREHOME = from sassw.config
						File javafile = new File (sasswINIFile.getINIValue("properties", "JREHOME", null));
						// JREHOME may name the java executable; going up two parents turns for
						// example jre/bin/java into jre.
						if (javafile.isFile())
							javafile = javafile.getParentFile().getParentFile();
						if (javafile.isDirectory())
							installDir = javafile.getPath();
						else
							installDir = null;

						Logging.log.fine("JREHOME=" + installDir + " in " + sasswFile.getAbsolutePath());
					} catch (Exception e) {
						// JREHOME could not be read, so it is taken from the last install
						Logging.log.warning("JREHOME does not exist in " + sasswFile.getName());
						Logging.logStackTrace(e);	
					} 
				}
				// Falls back to the first javaruntime version in the registry that has an install
				// location.
				if (installDir == null)
				{
					File deployRegJar = new File( Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"),
							"sas.tools.deploymntreg.jar");
					registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
					String host = Utils.getOS_Suffix();
					if(registryAccess != null && registryAccess.open() )
					{
						String[] versions = registryAccess.getInstallVersions("javaruntime", host);
						for(int i=0; i<versions.length && installDir == null; i++)
						{
							installDir = registryAccess.getInstallLoc("javaruntime", versions[i], host);
							Logging.log.info("JREHOME=" + installDir + " in " + deployRegJar.getName());
						}
					}
				}
			}
		}
		
		catch( Exception e)
		{
			Logging.logStackTrace( e );
		} 
		finally
		{
			if( registryAccess != null)
				registryAccess.close();
		}

		return installDir;		
	}
	
	/**
	 * Check the validity of the current user. <br>
	 *
	 * Validate the current user to see if they have administrator rights not
	 * not. If the user does have Administrator rights, return true not matter
	 * if they performed the last install.  For Unix return true if the current
	 * user performed the last install.
	 *
	 * If the above conditions are false, then display an error message to the
	 * user.
	 *
	 * @return true or false. 
	 */
	private boolean isValidUserID()
	{
	        boolean valid = true;
		String user = "";
		String lastUser = "";
		
		// Task 41 on Windows skips the user check
		if(Globals.g_cmtTask == 41 && Utils.getOS() == Utils.OS_WINDOWS)
			return true;
			
		// Allow this execution path to bypass if trying to record, but not
		// intending to actually run the tasks
		if( (Globals.g_recordMode && Globals.g_recordOnly) ||
		    Globals.g_cmtSASHome == null || Globals.g_cmtSASHome.length() <= 0)
		{
			return valid;
		}

		if (Utils.getOS() == Utils.OS_WINDOWS)
		{
			user = Utils.getUserDomain() + "\\" + System.getProperty("user.name");
		}
		else
		{
			user = System.getProperty("user.name");
		}

		// If Windows, validate for administrator credentials
		if (Utils.getOS() == Utils.OS_WINDOWS)
		{
			// On Windows the user must be an administrator unless the admin check is turned off.
			if( ! Globals.g_skipAdminCheck )
				valid = Utils.isAdmin(user);
		}
		
		// Else, Unix, validate that current user is the same user
		// that performed the last install.
		else
		{
			// Add SAS home location to registry references
			RegistryAccess registryAccess = null;
			try
			{
				RegistryData.setRegistry( Globals.g_cmtSASHome );
				registryAccess = new RegistryAccess( RegistryData.getDeployRegJar() );
				if( registryAccess != null && registryAccess.open() )
				{
          lastUser = registryAccess.getInstallUser();
	        registryAccess.close();
				}
				else
				{
					Logging.log.warning("Unable to open the SAS registry.  The registry is either corrupted, or your id is not authorized to access it.");
				}
			}
			catch( Exception e )
			{
			    Logging.log.warning("Exception in accessing the registry: " + e);
          if( registryAccess != null )
          {
                 registryAccess.close();
          }
			}

			// lastUser starts as "" and is only replaced when the registry opens, so the == test
			// really asks whether the registry lookup ran; a user name read back from the registry
			// is a different object and never compares equal here even when empty.
			if (lastUser == "")
			{
				valid = false;
				// Provide a different error message for this type of failure.
			}

		    if (valid)
			{
				// These != tests compare references, not contents, so an empty user name read from
				// the system still counts as set; only the content check with equals decides
				// whether the users differ.
				if (user != "" && lastUser != "" && !user.equals(lastUser))
				{
					Logging.log.warning("The current user (" + user + ") is not the same user that last installed to this SAS Home location: " + lastUser);
					// A different install user is only logged when the admin check is skipped.
					if( ! Globals.g_skipAdminCheck )
						valid = false;
				}
			}
		}

		// Issue an error message if we have an invalid condition
		if( ! valid )
		{
			String msg  = "";
			String logMsg = "";
			
			int os = Utils.getOS();
			if ( os == Utils.OS_WINDOWS )
			{
				msg = bundle.messageString("PanelSDMStart.SASUserMsg.Win.txt", user,
						lastUser);
				logMsg = "This user account " + user + " does not have sufficient rights to perform SAS Software Deployment Manager tasks.  The user must be an administrator.";
			}
			else
			{
				if (lastUser == "")
				{
					// Same check if either of the user name values are null
					msg = bundle.messageString("PanelSDMStart.SASUserMsg.Unix2.txt", user);
				}
				else
				{
					msg = bundle.messageString("PanelSDMStart.SASUserMsg.Unix.txt", user,
							lastUser);
				}
				logMsg = "The current user (" + user + ") is not the same user that last installed to the SAS Home location specified: " + lastUser;
			}

			if( Globals.g_quietMode )
				Wizard.logResponseInvalid( getHeader(), "SAS_HOME", Globals.g_cmtSASHome, logMsg );
			else
				CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), msg, bundle.getString("Common.Error.txt"), 0 );
		}

		return valid;
	}
	
	/** Item selection indicator group */
	class TreeGroup extends Vector
	{
		private int m_taskCount = 0;	// Number of added tasks
		private int m_groupCount = 0;	// Number of added groupings

		private String m_name = null;	// Group name
		private String m_text = null;	// Label to display

		public TreeGroup( String name )
		{
			m_name = name;
			m_text = bundle.getString("PanelSDMStart." + m_name + ".label.txt");
		}
		
		
		public TreeGroup( String name, TreeTask[] elements )
		{
			m_name = name;
			m_text = bundle.getString("PanelSDMStart." + m_name + ".label.txt");
			for(int i=0; i<elements.length; i++)
				add( elements[i] );
			m_taskCount = elements.length;
		}
		
		
		/**
		 * Adds an element to the tree group
		 * 
		 * @param task Treeviewable task
		 */
		public void addTreeTask( TreeTask task )
		{
			add( task );
			m_taskCount++;
		}
		
		
		public void addTreeGroup( TreeGroup group )
		{
			add( group );
			m_groupCount++;
		}
		
		
		/**
		 * @return Number of tasks appended to the tree group
		 */
		public int getTaskCount()
		{
			return m_taskCount;
		}

		
		/**
		 * @return Number of groups appended to the tree group
		 */
		public int getGroupCount()
		{
			return m_groupCount;
		}
		
		
		/**
		 * Returns the name of the tree group
		 * 
		 * @return Name of the task group
		 */
		public String getName()
		{
			return m_name;
		}

		
		public String toString()
		{
			return m_text;
		}
	}
	
	/** Item selection indicator */
	class TreeTask
	{
		private String m_name = null;		// Task name
		private int m_id = 0;				// Task ID constant (common response)
		private String m_text = null;		// Task label
		private boolean m_selected = false;	// Selected status
		private boolean m_checkBox = false;	// Checkbox status
		
		public TreeTask( String name, int id )
		{
			m_name = name;
			m_id = id;
			m_text = bundle.getString("PanelSDMStart." + m_name + ".label.txt");
		}
		
		public TreeTask( String name, int id, boolean selected )
		{
			m_name = name;
			m_id = id;
			m_text = bundle.getString("PanelSDMStart." + m_name + ".label.txt");
			m_selected = selected;
		}
		
		public String getName()
		{
			return m_name;
		}
		
		public void setName( String name )
		{
			m_name = name;
			m_text = bundle.getString("PanelSDMStart." + m_name + ".label.txt");
		}

		public int getID()
		{
			return m_id;
		}

		public String getText()
		{
			return m_text;
		}
		
		public boolean isSelected()
		{
			return m_selected;
		}
		
		public void setSelected( boolean selected )
		{
			m_selected = selected;
		}

		public boolean getCheckBox()
		{
			return m_checkBox;
		}
		
		public void setCheckBox( boolean checked )
		{
			m_checkBox = checked;
		}
		
		public String toString()
		{
			return m_text;
		}
	}
	
	/** Custom node renderer for display radio buttons*/
	class NodeRenderer extends JTree implements TreeCellRenderer
	{
		private JRadioButton m_radioCell = new JRadioButton();				// Radio cell renderer
		private DefaultTreeCellRenderer m_branchCell = new DefaultTreeCellRenderer();	// Branch cell renderer
		
		private Color m_textForeground = UIManager.getColor("Tree.textForeground");
		private Color m_textBackground = UIManager.getColor("Tree.textBackground");

		public NodeRenderer()
		{
			m_radioCell.setForeground( m_textForeground );
			m_radioCell.setBackground( m_textBackground );

			m_branchCell.setForeground( m_textForeground );
			m_branchCell.setBackground( m_textBackground );
			m_branchCell.setBackgroundSelectionColor( m_textBackground );
			m_branchCell.setBorderSelectionColor( m_textBackground );
		}
		
		/*
		 * If the node is a leaf, return the task radiobutton component
		 * Else, return the branch cell component.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			Component component = null;
			if( leaf )
			{
				// Setup radio cell with current task/checkbox information
				if( value != null && value instanceof DefaultMutableTreeNode )
				{
					Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
					if( userObject instanceof TreeTask )
					{
						TreeTask task = (TreeTask) userObject;
						m_radioCell.setText( task.getText() );
						m_radioCell.setSelected( task.isSelected() );
						if( task.isSelected() )
							m_radioCell.setFont( UIManager.getFont("Tree.font").deriveFont( Font.BOLD ));
						else
							m_radioCell.setFont( UIManager.getFont("Tree.font") );
					}
				}
				component = m_radioCell;
			}
			else
			{
				// Setup a generic cell using the base tree renderer
				component = m_branchCell.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
				m_branchCell.setForeground( m_textForeground );
			}
			
			return component;
		}
	}
}
