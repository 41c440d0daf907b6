package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.it.vjr.VJREvent;
import com.ralnoro.tools.installs.it.vjr.VJREventHandler;
import com.ralnoro.tools.installs.it.vjr.VJRException;
import com.ralnoro.tools.installs.it.vjr.VJRManager;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/** A GUI panel that checks a depot against its order data for missing files,
 * wrong file sizes, wrong permissions, VJR problems and bad checksums.
 * The findings are shown to the user in a report that can be saved,
 * printed or opened in a web browser.
 */
public class PanelDepotChecker implements WizardPanelIface, ActionListener, Printable
{
	private com.ralnoro.tools.installs.it.view.SSNResource bundle =
			new com.ralnoro.tools.installs.it.view.SSNResource( PanelDepotChecker.class );

	/****************** Swing components ***************************/
	private JPanel      		m_panel             = new JPanel( new GridBagLayout() );
	private JTextArea			m_orderListInstructions = null;
	private JProgressBar    	m_progressBar       = null;
	private JLabel				m_scanTypeLabel     = null;
	private JLabel				m_scanType          = null;
	private JLabel				m_scanningFileNameLabel = null;
	private JLabel				m_scanningFileName  = null;
	private JEditorPane			m_depotReport       = null;
	private JScrollPane			m_reportScrollPane  = null;
	private JButton				m_saveButton        = null;
	private JButton				m_printButton       = null;
	private JButton				m_browserButton     = null;
	
	private ArrayList<String>			orders = new ArrayList<String>();
	private DeploymentData			m_deploymentData;

	private String				m_depotLocation;
	private Map<String,DepotFileData>	depotFiles = new LinkedHashMap<String,DepotFileData>();
	private DepotManager        m_depotManager      = null;
	private Thread              m_scanners          = null;
	/**
	 * This is a countdown: each counted problem decrements it, and at zero the user is asked
	 * whether to continue.
	 */
	private int					problemCount = 10;  // let them see 10 problems before asking to continue
	/**
	 * The value only rises during a run. It is passed to exitWizard in silent mode.
	 */
	private int					badProblem = 0;     // exit code: 0 = no problem, 1 = warning only, 2 = error

	private enum Problem { BADDEPOT, MISSINGFILE, BADSIZE, BADPERMISSION, BADVJR, BADCHECKSUM, EXCEPTION }
	private enum FileStatus { EXISTS_IN_DATA_ONLY, EXISTS_IN_BOTH, EXISTS_IN_DEPOT_ONLY }

	// Permission values expected for the files in the depot
	private final int   STANDARD_PERMISSIONS755 = 0755 ;
	private final int   STANDARD_PERMISSIONS644 = 0644 ;
	/**
	 * The expected mode depends on Utils.getOS(): 0644 when it returns 8, 0755 otherwise.
	 */
	private final int   STANDARD_PERMISSIONS = Utils.getOS() == Utils.OS_MVS ? STANDARD_PERMISSIONS644 : STANDARD_PERMISSIONS755;
	private final int   PERMISSIONS_MASK = 0777;

	/************************* Timers ***************************/
	private Timer            	m_timerProgressBar          = null;
	private ActionListener   	m_timerActionProgressBar    = null;
	private Timer            	m_timerScanFileName         = null;
	private ActionListener   	m_timerActionScanFileName   = null;
	private StringBuffer		m_currentFileName = new StringBuffer("");

	/*********************** Flags and Data ****************************/
	private volatile boolean 	m_processing      = false;
	private volatile boolean 	m_finished        = false;
	private volatile boolean 	m_stopButton      = false;
	private		     boolean 	m_panelLoaded     = false;
	private          int        m_fileCount       = 0;
	private          int        m_maxCount        = 0;

	private          String     m_ls = System.getProperty( "line.separator" );
	
	//vjr support
	private 		 VJRManager m_vjrm = null;
	
	// Token to indicate that the error dialog must be skipped
	private static final String SKIPDIALOG = "SKIPDIALOG";

	/*****************************************************************************************************
	 * Constructor class - just call initialize and layout
	 ****************************************************************************************************/
	public PanelDepotChecker()
	{
		initialize();
		layoutWidgets();
	}

	/*****************************************************************************************************
	 * getPanel - return GUI panel
	 ****************************************************************************************************/
	public JPanel getPanel()
	{
		return ( m_panel );
	}

	/*****************************************************************************************************
	 * getHeader - return the String for the panel header
	 ****************************************************************************************************/
	public String getHeader()
	{
		return  bundle.getString("PanelDepotChecker.Header.txt");
	}

	/*****************************************************************************************************
	 * getHeaderDesc - return the String for the panel header description
	 ****************************************************************************************************/
	public String getHeaderDesc()
	{
		return  bundle.getString("PanelDepotChecker.HeaderDesc.txt");
	}

	/*****************************************************************************************************
	 * validateData - make sure all the data on the panel is good, return false if nothing to validate
	 * @return true if user's input is valid
	 ****************************************************************************************************/
	public boolean validateData()
	{
		boolean valid = true;
		// While checks are running, the Next button works as Stop. Both answers keep the wizard on
		// this panel, and the timer shows the stopped state once the flags are cleared.
		if ( m_processing )
		{
			// - default is to stop and bring up the finish panel
			if ( CustMsgBox.showConfirmDialog(  Globals.g_wizard.getFrame(), 
					bundle.messageString( "PanelDepotChecker.InterruptMsg.txt", new Object[] {bundle.getString("Common.DCUTitle.txt")} ),
					Globals.g_wizard.getWizardTitle(), 
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE, 
					JOptionPane.NO_OPTION ) == JOptionPane.YES_OPTION )
			{
				// - the processing should stop and the results panel should be displayed
				m_stopButton = true;
				m_processing = false;
			}
			valid = false; // in both cases want to stay on the current panel so just return false
		}

		return ( valid );
	}

	/*****************************************************************************************************
	 * displayPanel - decide whether to show this panel or skip to the next panel
	 * @return true to always show this panel
	 ****************************************************************************************************/
	public boolean displayPanel()
	{
		return true;
	}

	/*****************************************************************************************************
	 * initializePanel - initialize the panel
	 ****************************************************************************************************/
	public void initializePanel()
	{
		return;
	}

	/*****************************************************************************************************
	 * getNextPanelID - returns the next panel that should be displayed, null means use default workflow
	 * @return null to do default workflow
	 ****************************************************************************************************/
	public String getNextPanelID()
	{
		return( null );
	}

	/*****************************************************************************************************
	 * preShowUpdates - do any updates on the panel before it is shown
	 ****************************************************************************************************/
	public void preShowUpdates(final Wizard wizardFramework)
	{
		m_depotLocation = Globals.g_ssdDestDir;
		m_depotReport.setText( "" );
		m_saveButton.setEnabled( false );
		m_browserButton.setEnabled( false );
		m_printButton.setEnabled( false );
		// m_processing is set here, before the thread starts, so a Stop click that comes before
		// launchScanners runs is still treated as an interruption.
		m_processing = true; // processing needs to be true for validateData() to work
		m_finished = false;
		// Timers and the scanner thread start only on the first showing. m_panelLoaded stops a
		// later showing from starting a second scan.
		if ( ! m_panelLoaded )
		{

			// - clear the navigation buttons until the check completes
			wizardFramework.clearWizardChain( true );
			//- change the Next button to a Stop button, and make the Back and Cancel button disabled.
			String mtxt = bundle.getString("PanelDepotChecker.StopButton.txt");
			wizardFramework.getNextButton().setText( Util.getLabelWithoutMnemonic( mtxt ));
			wizardFramework.getNextButton().setMnemonic( Util.getDisplayedMnemonic( mtxt ));
			wizardFramework.getNextButton().setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ));
			wizardFramework.getBackButton().setEnabled( false );
			wizardFramework.getCancelButton().setEnabled( false );

			// - set up the progress event timers and run the scanners in a separate thread
			// - (not in console mode)
			if ( !Globals.g_consoleMode )
			{
				m_timerProgressBar.start();
				m_timerScanFileName.start();
				m_scanners =  new LaunchScannersByThread();
				m_scanners.start();
			}

			m_panelLoaded = true;
		}
	}

	/*****************************************************************************************************
	 * staticHeight - return whether the panelUI is an absolute or can float
	 * @return false
	 ****************************************************************************************************/
	public boolean staticHeight()
	{
		return( false );
	}

	/*****************************************************************************************************
	 * getCancelMsg - return the msg to display when the Cancel button is clicked
	 * @return null to do the default processing
	 ****************************************************************************************************/
	public String getCancelMsg()
	{
		return( null );
	}

	/*****************************************************************************************************
	 * initialFocus - return component to take initial focus when the panel is activated
	 * @return null to have no components take initial focus
	 ****************************************************************************************************/
	public JComponent initialFocus()
	{
		return( null );
	}

	/*****************************************************************************************************
	 * silentEvent - panel should do silent behavior, then exit the wizard with the problem level
	 * @return true to indicate that the maneuver was performed
	 ****************************************************************************************************/
	public boolean silentEvent()
	{
		boolean valid = true;
		if ( Globals.g_startupLocation != null )
		{
			m_depotLocation = Globals.g_startupLocation;
			Logging.log.info( "Depot Location: " + m_depotLocation );
			
			m_panelLoaded = true;
			// This runs on the calling thread with no timers. The exit code sent to exitWizard is
			// badProblem: 0 for no problem, 1 for permission warnings only, 2 for any error.
			launchScanners();
			if ( Globals.g_reportFile != null )
			{
				writeReportFile( new File( Globals.g_reportFile ) );
			}
			m_processing = false;
		}
		else
		{
			valid = false;
		}
		// exitWizard is called even when no startup location was given, so that case exits with
		// badProblem still 0.
		Globals.g_wizard.exitWizard( badProblem );
		return ( valid );
	}

	/*****************************************************************************************************
	 * consoleEvent - used by panels that are in console mode
	 * @return return code that can be passed up the chain of return codes to error out later
	 ****************************************************************************************************/
	public int consoleEvent()
	{
		int returnCode = 0; // default value
		ConsoleMode.printInfoText( bundle.messageString( "PanelDepotChecker.Console.Inform.txt", new Object[] {m_depotLocation} ));
		ConsoleMode.printInfoText( bundle.getString( "PanelDepotChecker.Console.Instructions.txt" ));
		ConsoleMode.println();

		launchScanners();
		// The message is printed after launchScanners returns, even if the checks stopped early.
		ConsoleMode.println( bundle.messageString( "PanelDepotChecker.Progress.Done.txt", new Object[] {Integer.valueOf( depotFiles.size() )} ));
		if ( Globals.g_reportFile != null )
		{
			writeReportFile( new File( Globals.g_reportFile ) );
		}

		return( returnCode );
	}

	/*****************************************************************************************************
	 * responseData - return data in a string array
	 * @return null because no data is returned
	 ****************************************************************************************************/
	public String[] responseData()
	{
		return( null );
	}

	/*****************************************************************************************************
	 * loadResponseData - initialize panel using recorded responses
	 ****************************************************************************************************/
	private boolean loadResponseData()
	{
		boolean valid = true;
		return ( valid );
	}

	/*****************************************************************************************************
	 * backEvent - go back to the previous panel being displayed, which can be variable
	 * @param backPanelID - panel ID to go back to
	 ****************************************************************************************************/
	public void backEvent(String backPanelID)
	{
		m_depotReport.setText( "" );
		m_depotReport.validate();
		m_saveButton.setEnabled( false );
		m_browserButton.setEnabled( false );
		m_printButton.setEnabled( false );
		return;
	}

	/*****************************************************************************************************
	 * initialize - initialize class member variables
	 ****************************************************************************************************/
	private void initialize()
	{
		String mtxt = null;
		Font optionFont = null;

		Globals.g_badOrderDataFiles = new HashSet<String>();
		
		m_processing = false;
		m_finished = false;
		m_orderListInstructions = new JTextArea( bundle.getString("PanelDepotChecker.GUI.Instructions.Starting.txt") );
		m_orderListInstructions.setFocusable( false );
		m_orderListInstructions.setOpaque( false );
		m_orderListInstructions.setEditable( false );
		m_orderListInstructions.setLineWrap( true );
		m_orderListInstructions.setWrapStyleWord( true );

		m_progressBar = new JProgressBar();
		m_progressBar.setStringPainted( true );

		m_scanTypeLabel = new JLabel( bundle.getString("PanelDepotChecker.Report.ScanTypeLabel.txt") );
		m_scanType = new JLabel();

		m_scanningFileNameLabel = new JLabel( bundle.getString("PanelDepotChecker.Report.ScanningFileNameLabel.txt") );
		m_scanningFileName = new JLabel();

		m_depotReport = new JEditorPane();
		m_depotReport.setOpaque( false );
		m_depotReport.setEditable( false );

		if ( ! Globals.g_consoleMode )
		{
			m_depotReport.setContentType( "text/plain" );
		}

		m_depotReport.addKeyListener( new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
				// Enter is passed to the parent so the wizard's default key handling still works
				// while the report has focus.
				if ( e.getKeyCode() == KeyEvent.VK_ENTER )
				{
					// simulate the textpane not being active so the menu will grab the event and work
					m_depotReport.getParent().dispatchEvent( e );
				}
			}
			public void keyReleased(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {}
		});

		m_reportScrollPane = new JScrollPane( m_depotReport );

		// - define the rest of the buttons
		mtxt = bundle.getString("PanelDepotChecker.Save.txt");
		m_saveButton = new JButton( Util.getLabelWithoutMnemonic( mtxt ));
		m_saveButton.setMnemonic( Util.getDisplayedMnemonic( mtxt ));
		m_saveButton.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ));
		optionFont = m_saveButton.getFont();
		m_saveButton.setFont(optionFont.deriveFont(Font.BOLD));
		m_saveButton.addActionListener(this);

		mtxt = bundle.getString("PanelDepotChecker.Print.txt");
		m_printButton = new JButton( Util.getLabelWithoutMnemonic( mtxt ));
		m_printButton.setMnemonic( Util.getDisplayedMnemonic( mtxt ));
		m_printButton.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ));
		optionFont = m_printButton.getFont();
		m_printButton.setFont(optionFont.deriveFont(Font.BOLD));
		m_printButton.addActionListener(this);

		mtxt = bundle.getString("PanelDepotChecker.Browse.txt");
		m_browserButton = new JButton( Util.getLabelWithoutMnemonic( mtxt ));
		m_browserButton.setMnemonic( Util.getDisplayedMnemonic( mtxt ));
		m_browserButton.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ));
		optionFont = m_browserButton.getFont();
		m_browserButton.setFont(optionFont.deriveFont(Font.BOLD));
		m_browserButton.addActionListener(this);

		// - setup timer based events
		m_timerActionProgressBar = new ActionListener()
		{
			public void actionPerformed( ActionEvent evt )
			{
				//- Handle progress bar timer events
				timerEventProgressBar();
			}
		};
		m_timerProgressBar = new Timer( 100, m_timerActionProgressBar );

		m_timerActionScanFileName = new ActionListener()
		{
			public void actionPerformed( ActionEvent evt )
			{
				//- Handle scanning file name timer events
				timerEventScanFileName();
			}
		};
		m_timerScanFileName = new Timer( 100, m_timerActionScanFileName );
	}

	/*****************************************************************************************************
	 * layout - layout the widgets (i.e., setup the jlayout)
	 ****************************************************************************************************/
	private void layoutWidgets()
	{
		int x = 0;
		int y = 0;
		int w = 4;
		GridBagConstraints c = new GridBagConstraints();

		x = 0;
		c.gridx = x;
		c.gridwidth = w; // 4
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;

		y = 0;
		c.gridy = y;
		c.insets = new Insets( 0, 0, 0,  0); // top left bottom right
		m_panel.add( m_orderListInstructions, c );

		//
		y = 1;
		c.gridy = y;
		c.insets = new Insets( 5, 0, 0,  0); // top left bottom right
		m_panel.add( m_progressBar, c );

		//
		y = 2;
		c.gridy = y;
		c.gridwidth = w; //
		c.insets = new Insets( 5, 0, 0,  0); // top left bottom right
		m_panel.add( m_scanType, c );

		//
		y = 3;
		c.gridy = y;
		c.insets = new Insets( 5, 0, 0, 5); // top left bottom right
		m_panel.add( m_scanningFileName, c );

		//
		y = 4;
		x = 0;
		c.gridx = x;
		c.gridy = y;
		c.weighty = 5;
		c.gridwidth = w;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets( 5, 0, 5, 0 ); // top left bottom right
		m_panel.add( m_reportScrollPane, c );

		//
		c.weightx = 5;
		x = 0;
		y = 5;
		c.gridx = x;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.insets = new Insets( 0, 0, 0, 0); // top left bottom right
		m_panel.add( Box.createGlue(), c );

		//
		x = 1;
		c.gridx = x;
		c.gridy = y;
		c.weightx = 0;
		c.weighty = 0;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.RELATIVE;
		c.anchor = GridBagConstraints.SOUTHEAST;
		m_panel.add( m_saveButton, c );

		//
		x = 2;
		c.gridx = x;
		c.gridy = y;
		m_panel.add( m_browserButton, c );

		//
		x = 3;
		c.gridx = x;
		c.gridy = y;
		c.fill = GridBagConstraints.NONE;
		m_panel.add( m_printButton, c );
	}

	/*****************************************************************************************************
	 * sends us to the help system
	 ****************************************************************************************************/
	public String getHelpTopic()
	{
		// return the class name without the package as the help topic
		return ( this.getClass().getName().substring(
				this.getClass().getPackage().getName().length() + 1,
				this.getClass().getName().length() ) );
	}

	/*****************************************************************************************************
	 * event - handle button events
	 ****************************************************************************************************/
	public void actionPerformed( ActionEvent e )
	{
		Object src = e.getSource();
		if ( src == m_saveButton )
		{
			saveReportToFile();
		}

		else if ( src == m_printButton )
		{
			printReport();
		}

		else if ( src == m_browserButton )
		{
			sendReportToBrowser();
		}
	}

	/*****************************************************************************************************
	 * writes the report headers (date, user id and depot location)
	 ****************************************************************************************************/
	public void writeReportHeaders()
	{
		displayMsg( bundle.getString( "PanelDepotChecker.Report.About.txt" )); 
		displayMsg( bundle.messageString( "PanelDepotChecker.Report.Date.txt",
				new Object[] { new SimpleDateFormat( "yyyy MMM dd HH:mm:ss", Locale.US ).format( new Date() ) } ) ); 
		displayMsg( bundle.messageString( "PanelDepotChecker.Report.UserId.txt",
				new Object[] { System.getProperty( "user.name" ) } ) ); 
		displayMsg( bundle.messageString( "PanelDepotChecker.Report.DepotLocation.txt", new Object[] { m_depotLocation } )); 
		displayMsg( null );
	}

	/*****************************************************************************************************
	 * validates the depot location and loads its deployment data
	 ****************************************************************************************************/
	@SuppressWarnings("unused")
	private void checkDepotLocation()
	throws DepotCheckerException
	{
		Logging.log.fine( "Checking Depot Location: " + m_depotLocation );
		displayMsg( bundle.getString( "PanelDepotChecker.Starting.CheckDepotLocation.txt" )); 

		m_depotManager = new DepotManager( m_depotLocation );
		
		boolean badDepot = false;
		
		// report the bad order data files collected in Globals.g_badOrderDataFiles
		if ( !Globals.g_badOrderDataFiles.isEmpty() )
		{
			displayMsg( bundle.messageString( "PanelDepotChecker.Problem.BadOrderFilesDesc.txt" ));
			displayMsg( bundle.messageString( "PanelDepotChecker.Problem.BadOrderFilesList.txt" ));
			for (String i:Globals.g_badOrderDataFiles)
			{
				displayMsg( "  " + i );
			}
			// SKIPDIALOG is an agreed message text. launchScanners matches it and does not show
			// the generic error dialog, since the list of bad files has already been printed.
			throw new DepotCheckerException( SKIPDIALOG );
		}
		
		// check for bad depot
		else if ( ! m_depotManager.existingDepot() )
		{
			reportProblem( Problem.BADDEPOT, m_depotLocation );
			throw new DepotCheckerException(
				bundle.messageString( "PanelDepotChecker.Exception.BadDepot.txt", new Object[] { m_depotLocation } ));
		}
		// good value for depot location
		else
		{
			m_deploymentData = m_depotManager.getDepotData();
		}
		Logging.log.fine( "Completed depot location validation" );
	}

	/*****************************************************************************************************
	 * loadOrders - iterates over the orders of the deployment data, their volsers and spsSkus, and
	 * loads the expected product and data files with their sizes and checksums into depotFiles
	 ****************************************************************************************************/
	private void loadOrders()
	throws InterruptedException
	{
		Logging.log.fine( "Loading order information..." );

		// iterate over orders, volsers, and spsSkus looking for product and data files
		OrderData[] orderDataList = m_deploymentData.getOrders();
		
		for (OrderData orderData: orderDataList)
		{
			// If use has limited the orders to be looked at, check for a match.
			// Also, make sure the order is depot version 2.x data
			if ( (Globals.g_forceOrder == null || Globals.g_forceOrder.equals( orderData.getOrder() )) &&
				orderData.getDepotVersionAsInt() >= 2 )
			{
				// - add the order to the list
				orders.add( orderData.getOrder() );
				
				// For the media type of the order, fetch all its vols.
				String[] volsers = orderData.getVolsers(orderData.getMediaType());
				
				// Iterate over all volsers in the Media selected.
				for ( int i = 0; i < volsers.length; i++ )
				{
					VolserData volserData = m_deploymentData.getVolser(volsers[i]);

					// Lets get a list of all the spsSkus in this volser.
					String[] spsSkus = volserData.getSpsSkus();
					
					for (int j=0; j < spsSkus.length; j++)
					{
						// The stop check sits in the innermost loop, so a stop takes effect
						// between payloads and not only between orders.
						if (Thread.currentThread().isInterrupted() || m_stopButton)
						{ throw new InterruptedException( "Stopped loading orders" );  }
		
						// Make sure this payload is actually contained in the volser
						if ( volserData.isPayloadIncluded( spsSkus[j] ) )
						{
							SpsSkuData spsSkuData = m_deploymentData.getSpsSku(spsSkus[j]);
			
							// Add sas product SAS files to our list
							Set<String> productFileList = spsSkuData.getProductFilesDC();
							
							Set<String> dataFileList = spsSkuData.getDataFilesDC();
							
							for ( String filename : productFileList )
							{
								// Product file keys pass through normalize so they match the keys
								// built from the directory scan. Data file keys below are built
								// with forward slashes and are not normalized.
								depotFiles.put( normalize( volserData.getProductPath( spsSkus[j] ) + "/" + filename ), 
										new DepotFileData( spsSkuData.getProductFilesDCsize( filename ), 
												spsSkuData.getProductFilesDCchecksum( filename ) ) );
							}
							
							for ( String filename : dataFileList )
							{
								// A later put with the same key replaces the earlier entry. A file
								// listed by several payloads therefore keeps the size and checksum
								// from the last one loaded.
								depotFiles.put( "product_data/" + spsSkuData.getSpsSku() + "/"  + filename, 
										new DepotFileData( spsSkuData.getDataFilesDCsize( filename ), 
												spsSkuData.getDataFilesDCchecksum( filename ) ) );
							}
							
							
						}  // - if payload is included
					} // - for each sps sku in the volser
				} // - for each volser of the order
			} // - end forceorder 
		} // - for each order

		displayMsg( bundle.messageString( "PanelDepotChecker.Report.Orders.txt", new Object[] { orders.toString() } ) );
		displayMsg( bundle.getString( "PanelDepotChecker.Finishing.LoadingOrders.txt" ));
		displayMsg( null );
		ConsoleMode.println();
	}
	
	/** loads the depot data into the vjr manager
	 * 
	 * @throws InterruptedException
	 */
	private void initializeVJR() throws InterruptedException
	{
		m_vjrm = VJRManager.getInstance();
		
		try
		{
			m_vjrm.loadDepot( m_depotLocation );
		}
		catch ( VJRException e )
		{
			reportProblem( Problem.BADVJR, e.getMessage() ); 
			displayMsg( null );
		}
		catch ( Exception e )
		{
			// - for others, remember the problem and log it
			Globals.g_badOrderDataFiles.add(e.getMessage());
			Logging.logStackTrace( e );
		}
	}
	

	
	/*****************************************************************************************************
	 * setMax calculates the maximum number of files to scan, which is then used to drive the progress bar
	 ****************************************************************************************************/
	public void setMax()
	{
		// Include the number of data/product files to check the checksum on and the number to check sizes 
		m_maxCount = depotFiles.size() * 2;
		
		// include the number of files in vjr
		if ( m_vjrm != null && m_vjrm.isDepotCompressed()) {
			int vjrEventCount = m_vjrm.estimateDepotEvents(VJREvent.EventType.VALIDATION);
			Logging.log.fine("Estimated VJR event count: "+vjrEventCount);
			m_maxCount += vjrEventCount;
		}
		
		// The bar always runs 0 to 100, because setProgressBarValue passes a percentage rather
		// than a raw count.
		m_progressBar.setMaximum(100);
	}

	/*****************************************************************************************************
	 * setProgressBarValue - sets the progress bar to the percentage of value in m_maxCount
	 * @param value
	 ****************************************************************************************************/
	public void setProgressBarValue( int value )
	{
		// The counter is turned into a percentage of m_maxCount. Example: 150 of 400 gives 37. The
		// result is capped at 99 so that only the finished path in timerEventProgressBar shows
		// 100. If m_maxCount is 0, float division gives NaN or infinity, and the cast to int turns
		// that into 0 or Integer.MAX_VALUE, which the cap then limits to 99.
		int newValue = ( int ) ( ( float ) value / ( float ) m_maxCount * 100.0f);
	    if (newValue > 98) newValue = 99;
	    m_progressBar.setValue(newValue);
	}

	/*****************************************************************************************************
	 * scans the list of files in the specified depot location once
	 ****************************************************************************************************/
	public void scanDirs()
	throws InterruptedException
	{
		Logging.log.fine( "Scanning Dirs..." );
		displayMsg( bundle.getString( "PanelDepotChecker.Starting.ScanningDepot.txt" )); 
		LinkedList<String> searchList = new LinkedList<String>();
		// The search starts from ".", so every key built from it begins with "./" until normalize
		// removes that prefix.
		searchList.addFirst( "." ); // directory structure is relative to the search path
		String [] dirList = null;
		String fullPath = null;
		File sourcePathFile = null;
		String currDir = null;
		File fin = null;

		while ( !searchList.isEmpty() )
		{
			currDir = searchList.remove();

			Logging.log.finer( "Scanning directory: " + currDir );

			m_scanType.setText( bundle.getString( "PanelDepotChecker.Report.ScanType.ScanDirs.txt" ));

			// list all files in current directory
			dirList = null;
			// A null listing below means the directory could not be read. The directory is
			// reported and skipped instead of ending the scan.
			fin = new File( m_depotLocation, currDir );
			if ( fin != null )
			{
				dirList = fin.list();
			}

			if ( dirList != null )
			{
				// The listing is copied into a new list before the loop.
				for ( String path :  new ArrayList<String>( Arrays.asList( dirList ) ) )
				{
					// if the button has been clicked, or the application has been stopped, then throw the InterruptedException
					if ( Thread.currentThread().isInterrupted() || m_stopButton )
					{
						throw new InterruptedException( "Stopped scanning dirs" );
					}

					// Compute the full path to the file
					fullPath = Utils.joinPath( currDir, path );
					sourcePathFile = new File(m_depotLocation, fullPath );

					Logging.log.finer( "Scanning: " + sourcePathFile.getAbsolutePath() );
					m_currentFileName.setLength( 0 );
					m_currentFileName.append( sourcePathFile.getAbsolutePath() );

					m_fileCount++;

					if ( sourcePathFile.isDirectory() )
					{
						// New directories go to the front of the list, so subdirectories are
						// visited before the rest of the queue.
						searchList.addFirst( fullPath );
					}
					else
					{
						DepotFileData dfd = null;
						String fixedFullPath = normalize(fullPath);
						
						// if the scan found the file, get the HashMap data and set proof
						if ( depotFiles.containsKey( fixedFullPath ))
						{
							dfd = depotFiles.get( fixedFullPath );
							dfd.setStatus( FileStatus.EXISTS_IN_BOTH );
							
						}
						else
						{
							// add item to queue as EXISTS_IN_DEPOT_ONLY
							dfd = new DepotFileData();
							dfd.setStatus( FileStatus.EXISTS_IN_DEPOT_ONLY );
							depotFiles.put( fixedFullPath, dfd );
						}
						dfd.setActualSize( sourcePathFile.length() );
						// Permissions are not read when Utils.getOS() returns 1. checkFilePerms
						// returns early for the same value.
						if( Utils.getOS() != Utils.OS_WINDOWS ) {
							try {
								dfd.setActualPermissions(new FileMode( sourcePathFile ).getPerm());
							} catch ( NullPointerException e ) {
								Logging.logStackTrace( e );
							} catch (FileNotFoundException e) {
								Logging.logStackTrace( e );
							}
						}
					} // - if path is dir (only files handled here)

				} // - for all items in the current dir

			}
			else
			{
				// Without more information from Windows, we can't easily
				// tell the difference between a broken junction and
				// permissions issue.  So we're just going to show the
				// junction point for detailed analysis if the user gets
				// this error.
				displayMsg( bundle.messageString( "PanelDepotChecker.Skipping.txt", new Object[] { Utils.joinPath( m_depotLocation, currDir ) } ) );
				Logging.log.warning( "Could not list files in " + Utils.joinPath( m_depotLocation, currDir ) + ". Check permissions?" );
			}

		} // end while

		displayMsg( bundle.messageString( "PanelDepotChecker.Finishing.ScanningDepot.txt", new Object[] { Integer.valueOf( depotFiles.size() )} ));
		displayMsg( null );
		m_currentFileName.setLength( 0 );
	}

	// check to make sure every file expected by the order data was found in the depot
	private void checkMissingFiles()
	throws InterruptedException
	{
		boolean problemFound = false;
		int badFileCount = 0;
		
		Logging.log.fine( "Checking for missing files..." );
		displayMsg( bundle.getString( "PanelDepotChecker.Starting.CheckMissingFiles.txt" )); 

		for (Map.Entry<String,DepotFileData> depotFile: depotFiles.entrySet())
		{
			String filepath = depotFile.getKey();
			m_currentFileName.setLength( 0 );
			m_currentFileName.append( filepath );

			DepotFileData dfd = depotFile.getValue();
			
			// file was only found in the order data, not in the depot
			if ( dfd.status == FileStatus.EXISTS_IN_DATA_ONLY )
			{
				reportProblem( Problem.MISSINGFILE, fullpath( filepath ) );
				problemFound = true;
				badProblem = 2;
				badFileCount++;
			}

			// if the button has been clicked, or the application has been stopped, then throw the InterruptedException
			if ( Thread.currentThread().isInterrupted() || m_stopButton )
			{
				throw new InterruptedException( "Stopped scanning dirs" );
			}

		}

		if ( ! problemFound )
		{
			displayMsg( bundle.getString( "PanelDepotChecker.Finishing.CheckMissingFiles.txt" ));
		}
		else
		{
			displayMsg( bundle.messageString( "PanelDepotChecker.Problem.Summary.MissingFiles.txt", new Object[] { Integer.valueOf( badFileCount ) } ));
		}
		displayMsg( null );
		m_currentFileName.setLength( 0 );
	}

	// check to make sure every file found in the depot has the expected size
	@SuppressWarnings("unused")
	private void checkFileSizes()
	throws InterruptedException
	{
		boolean problemFound = false;
		int badFileCount = 0;

		Logging.log.fine( "Checking for incorrect file sizes..." );
		displayMsg( bundle.getString( "PanelDepotChecker.Starting.CheckFileSizes.txt" )); 

		
		for (String filepath:depotFiles.keySet())
		{
			m_currentFileName.setLength( 0 );
			m_currentFileName.append( filepath );

			DepotFileData dfd = depotFiles.get(filepath);
			// check for matching file names
			if ( dfd.getStatus() == FileStatus.EXISTS_IN_BOTH && dfd.getExpectedSize() != -1
					&& dfd.getExpectedSize() != dfd.getActualSize())
			{
				// install.xml and filelist.xml files are not checked
				if(!filepath.endsWith("install.xml") && !filepath.endsWith("filelist.xml"))
				{	
					reportProblem( Problem.BADSIZE, fullpath(filepath), new Long(dfd.getExpectedSize()).toString(), new Long(dfd.getActualSize()).toString() );
					problemFound = true;
					badProblem = 2;
					badFileCount++;
				}
			}
			// if the button has been clicked, or the application has been stopped, then throw the InterruptedException
			if ( Thread.currentThread().isInterrupted() || m_stopButton )
			{
				throw new InterruptedException( "Stopped scanning dirs" );
			}
		}

		if ( ! problemFound )
		{
			displayMsg( bundle.getString( "PanelDepotChecker.Finishing.CheckFileSizes.txt" ));
		}
		else
		{
			displayMsg( bundle.messageString( "PanelDepotChecker.Problem.Summary.BadSize.txt", new Object[] { Integer.valueOf( badFileCount ) } ));
		}
		displayMsg( null );
		m_currentFileName.setLength( 0 );
	}


	// check to make sure every file found in the depot has the expected permissions
	@SuppressWarnings("unused")
	private void checkFilePerms()
	throws InterruptedException
	{
		boolean problemFound = false;
		int badFileCount = 0;

		if ( Utils.getOS() == Utils.OS_WINDOWS )
		{
			return;
		}

		Logging.log.fine( "Checking for bad permissions..." );
		displayMsg( bundle.getString( "PanelDepotChecker.Starting.CheckFilePerms.txt" )); 

		for (String filepath:depotFiles.keySet())
		{
			m_currentFileName.setLength( 0 );
			m_currentFileName.append( filepath );

			DepotFileData dfd = depotFiles.get( filepath );

			// skip files that only exist in the order data and not in the depot
			if (dfd.status != FileStatus.EXISTS_IN_DATA_ONLY )
			{
				// the file must have at least the standard permissions
				if ( ( dfd.getActualPermissions() & STANDARD_PERMISSIONS ) != STANDARD_PERMISSIONS )
				{
					reportProblem( Problem.BADPERMISSION, fullpath( filepath ), 
							String.format("%o", STANDARD_PERMISSIONS), String.format("%o", dfd.getActualPermissions() & PERMISSIONS_MASK));
					problemFound = true;
					// A permission problem alone only raises the exit level to 1 (warning). It
					// never lowers a 2 that an earlier check has set.
					badProblem = ( badProblem == 0 ) ? 1 : badProblem;  // no problem set - is only warning
					badFileCount++;
				}
			}
			// if the button has been clicked, or the application has been stopped, then throw the InterruptedException
			if ( Thread.currentThread().isInterrupted() || m_stopButton )
			{
				throw new InterruptedException( "Stopped scanning dirs" );
			}
		}

		if ( ! problemFound )
		{
			displayMsg( bundle.getString( "PanelDepotChecker.Finishing.CheckFilePerms.txt" ));
		}
		else
		{
			displayMsg( bundle.messageString( "PanelDepotChecker.Problem.Summary.BadPermissions.txt", 
					new Object[] { Integer.valueOf( badFileCount ), m_depotLocation } ));
		}
		displayMsg( null );
		m_currentFileName.setLength( 0 );
	}

	// check that some special case files and directories exist in the depot
	@SuppressWarnings("unused")
	private void checkSpecialCaseFiles()
	throws InterruptedException
	{
		String[] filesToCheck = { "cd.id", "sassd.txt", "setup.dat", "depotsummary.html" };
		String[] dirsToCheck = { "media_data", "order_data", "product_data", "sid_files" };

		boolean problemFound = false;
		int badFileCount = 0;
		displayMsg( bundle.getString( "PanelDepotChecker.Starting.CheckSpecialCaseFiles.txt" ));

		//////////////// Files ////////////
		// Loop over list of files to check
		for ( String fileToCheck : filesToCheck )
		{
			DepotFileData dfd = depotFiles.get( fileToCheck );
			m_currentFileName.setLength( 0 );
			m_currentFileName.append( fileToCheck );
			// A special file counts as present only when the scan found it and the order data did
			// not list it. A null entry (never seen) and an entry whose status is still
			// EXISTS_IN_DATA_ONLY or EXISTS_IN_BOTH are both reported as missing.
			if ( dfd == null || dfd.status != FileStatus.EXISTS_IN_DEPOT_ONLY )
			{
				reportProblem( Problem.MISSINGFILE, fullpath( fileToCheck ));
				badFileCount++;
				problemFound = true;
				badProblem = 2;
			}
			// if the button has been clicked, or the application has been stopped, then throw the InterruptedException
			if ( Thread.currentThread().isInterrupted() || m_stopButton )
			{
				throw new InterruptedException( "Stopped scanning dirs" );
			}
		}

		/////// Directories ///////////////
		// Loop over list of directories to check
		for ( String dirToCheck : dirsToCheck )
		{
			File dir = new File( m_depotLocation, dirToCheck );
			m_currentFileName.setLength( 0 );
			m_currentFileName.append( dir.getName() );
			if ( !dir.exists() || !dir.isDirectory() )
			{
				try
				{
					reportProblem( Problem.MISSINGFILE, dir.getCanonicalPath() );
				}
				catch ( IOException e )
				{
					Logging.logStackTrace( e );
				}
				badFileCount++;
				problemFound = true;
				badProblem = 2;
			}
			// This loop checks only for thread interruption, not for m_stopButton.
			if ( Thread.currentThread().isInterrupted() )
			{
				throw new InterruptedException( "Stopped scanning dirs" );
			}
		}

		if ( ! problemFound )
		{
			displayMsg( bundle.getString( "PanelDepotChecker.Finishing.CheckSpecialFiles.txt" ));
		}
		else
		{ 
			displayMsg( bundle.messageString( 
					"PanelDepotChecker.Problem.Summary.MissingSpecialCaseFiles.txt", 
					new Object[] { Integer.valueOf( badFileCount ) } ));
		}
		displayMsg( null );
		m_currentFileName.setLength( 0 );
	}
	
	/** track the events as they happen and respond by checking for interruptions
	 */
	public class VjrEH implements VJREventHandler
	{
		public Action notify(VJREvent vjre)
		{
			// Only VALIDATION events advance the counter. This keeps it in step with the estimate
			// that setMax adds for compressed depots.
			if ( vjre.getEventType() == VJREvent.EventType.VALIDATION )
			{
				m_fileCount++;
				Logging.log.fine( vjre.getMessage() );
			}
			// if the button has been clicked, or the application has been stopped, then abort the validation
			if ( Thread.currentThread().isInterrupted() || m_stopButton )
			{
				return VJREventHandler.Action.ABORT;
			}
			else
			{
				return VJREventHandler.Action.CONTINUE;
			}	
		}
	}

	/** check vjr's integrity when the depot is compressed
	 * 
	 * @throws InterruptedException
	 */
	private void checkVJR()
	throws InterruptedException
	{
		boolean problemFound = false;
	    // m_vjrm is null when launchScanners has already run once, because its finally block
	    // clears it.
	    if(m_vjrm == null)
	    	return;
		Logging.log.fine( "Checking VJR..." );
	    m_scanType.setText( bundle.getString( "PanelDepotChecker.Report.ScanType.CheckVJR.txt" ));
		VjrEH vjrEvent = new VjrEH();
		m_vjrm.setEventHandler(vjrEvent);
		try
		{
		    if ( m_vjrm.isDepotCompressed())
		    {
				displayMsg( bundle.getString( "PanelDepotChecker.Starting.CheckVJRFiles.txt" ));
		    	m_vjrm.validateDepot();
		    }
		}
		catch ( VJRException e )
		{
			// A VJRException that arrives after the user pressed Stop is treated as a stop, not as
			// a VJR problem. This matters because the handler below aborts validation by returning
			// ABORT.
			if(m_stopButton)
				throw new InterruptedException( "Stopped scanning vjr directory" );
			reportProblem( Problem.BADVJR, e.getMessage() );
			Logging.logStackTrace( e );
			problemFound = true;
			badProblem = 2;
		}
        // The finished message only appears for compressed depots, because validateDepot is only
        // called for them.
        if ( ! problemFound && m_vjrm.isDepotCompressed())
        {
        	// - only report this if it was actually done
        	displayMsg( bundle.getString( "PanelDepotChecker.Finishing.CheckVJRFiles.txt" ));
        }
        displayMsg( null );
	}

	// check to make sure everything found has the expected checksum
	@SuppressWarnings("unused")
	private void checkChecksums()
	throws InterruptedException
	{
		boolean problemFound = false;
		int badFileCount = 0;

		Logging.log.fine( "Checking checksums..." );
		displayMsg( bundle.getString( "PanelDepotChecker.Starting.CheckChecksums.txt" ));

		for (String filepath:depotFiles.keySet())
		{
			// if the button has been clicked, or the application has been stopped, then throw the InterruptedException
			if ( Thread.currentThread().isInterrupted() || m_stopButton )
			{
				throw new InterruptedException( "Stopped checking checksums" );
			}

			Logging.log.finer( "Checking crc for file: " + filepath );
			
			m_scanType.setText( bundle.getString( "PanelDepotChecker.Report.ScanType.CheckCheckSums.txt" ));

			m_currentFileName.setLength( 0 );
			m_currentFileName.append( filepath );

			m_fileCount++;

			DepotFileData dfd = depotFiles.get(filepath);

			// file must exist in both, have an expected checksum, and have matching sizes 
			// install.xml files are not checked
			if ( dfd.getStatus() == FileStatus.EXISTS_IN_BOTH && dfd.getExpectedChecksum().length() > 0
					&& dfd.getActualSize() == dfd.getExpectedSize() && !filepath.endsWith("install.xml") )
			{
				String actualChecksum = com.ralnoro.tools.installs.it.Utils.getMd5sum( new File( m_depotLocation, filepath ));
				if ( ! "".equals( dfd.getExpectedChecksum() ))
				{
					// The comparison ignores case, so upper- and lower-case hex digests of the
					// same bytes match.
					if( ! ( dfd.getExpectedChecksum().equalsIgnoreCase( actualChecksum ) ))
					{
						// send filename, expected checksum, actual checksum
						reportProblem( Problem.BADCHECKSUM, fullpath( filepath ), dfd.expectedChecksum, actualChecksum );
						problemFound = true;
						badProblem = 2;
						badFileCount++;
					}
				}
			}
		}

		if ( ! problemFound )
		{
			displayMsg( bundle.getString( "PanelDepotChecker.Finishing.CheckChecksums.txt" ));
		}
		else
		{
			displayMsg( bundle.messageString( "PanelDepotChecker.Problem.Summary.BadChecksum.txt", new Object[] { Integer.valueOf( badFileCount ) } ));
		}
		displayMsg( null );
		m_currentFileName.setLength( 0 );
	}

	/*****************************************************************************************************
	 * launchScanners
	 ****************************************************************************************************/
	private void launchScanners()
	{
		// Set before any work, so validateData treats a Next/Stop click as an interruption from
		// the very first step.
		m_processing = true;
		try
		{
			// The order of steps matters. loadOrders fills depotFiles with EXISTS_IN_DATA_ONLY
			// entries, and scanDirs then changes their status. Every check after that depends on
			// the final status. setMax has to come after loadOrders and initializeVJR, because it
			// reads the map size and the VJR manager.
			writeReportHeaders();
			checkDepotLocation();
			loadOrders();
			initializeVJR();
			setMax();
			scanDirs();
			checkMissingFiles();
			checkFileSizes();
			checkFilePerms();
			checkSpecialCaseFiles();
			checkVJR();
			checkChecksums();
			m_finished = true;
			m_processing = false;
		}
		catch ( InterruptedException e )
		{
			// On a stop, the partial report is still written when a report file was requested. The
			// completed path does not write it here; silentEvent and consoleEvent do that.
			if ( Globals.g_reportFile != null )
			{
				writeReportFile( new File( Globals.g_reportFile ) );
			}
		}
		catch ( Exception e )
		{
			// Any other failure ends the run with m_finished false and m_stopButton false, which
			// the timer shows as the error state.
			if (! SKIPDIALOG.equals( e.getMessage() ) )
			{
				Logging.logStackTrace( e );
				if ( !Globals.g_quietMode )
				{
					CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(),
							bundle.getString( "PanelDepotChecker.Exception.txt" ),
							bundle.getString( "Common.Error.txt" ),
							JOptionPane.ERROR_MESSAGE );
				}
			}
		}
		finally
		{
			// This runs on every outcome. The timer uses it to see that the scanner thread is
			// done.
			m_processing = false;
			m_vjrm = null;
		}
	}

	/** saves the report text pane to disk
	 * 
	 */
	private void saveReportToFile()
	{
		File chosenFile = null;
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory( null ); // default to the current directory
		fc.setFileSelectionMode( JFileChooser.FILES_ONLY );
		fc.setSelectedFile(  new File( "report_depotchecker.txt" ) ); 
		int returnValue = fc.showSaveDialog( Globals.g_wizard.getFrame() );
		// if user selects cancel, then skip all this stuff
		if ( returnValue == javax.swing.JFileChooser.APPROVE_OPTION )
		{
			chosenFile = fc.getSelectedFile();
			if ( chosenFile == null )
			{
				CustMsgBox.showMessageDialog(  Globals.g_wizard.getFrame(),
						bundle.getString("PanelDepotChecker.BadSave.txt"),
						bundle.getString("Common.Warning.txt"),
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			String chosenFileString = chosenFile.getAbsolutePath();
			// The two tests are the same, so only the ".txt" suffix is checked. Example: "out.log"
			// is saved as "out.log.txt".
			if ( ! chosenFileString.endsWith( ".txt" ) && ! chosenFileString.endsWith( ".txt" ))
			{
				chosenFile = new File(chosenFileString + ".txt");
			}
			if ( chosenFile.exists() )
			{
				int result = CustMsgBox.showConfirmDialog( Globals.g_wizard.getFrame(),
						bundle.getString("PanelDepotChecker.FileExists.txt"),
						bundle.getString("Common.Warning.txt"),
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						JOptionPane.OK_OPTION );
				if ( result != JOptionPane.OK_OPTION )
				{
					return;
				}
			}
			writeReportFile( chosenFile );
		}
	}

	/** writes the report
	 * 
	 * @param chosenFile
	 */
	private void writeReportFile( File chosenFile )
	{
		FileWriter reportFile = null;
		try
		{
			reportFile = new FileWriter( chosenFile );
			reportFile.write( m_depotReport.getText() );
			displayMsg( bundle.messageString( "PanelDepotChecker.ReportFileWritten.txt", new Object[] { chosenFile.getAbsoluteFile() } ));
		}
		catch (Exception e)
		{
			Logging.logStackTrace( e );
			CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(),
					bundle.getString( "PanelDepotChecker.BadSave.txt" ),
					bundle.getString( "Common.Warning.txt" ),
					JOptionPane.WARNING_MESSAGE);
		}
		finally
		{
			try
			{
				if ( reportFile != null )
				{
					reportFile.close();
				}
			}
			catch ( IOException e )
			{
				Logging.logStackTrace( e );
			}
		}
	}
	
	private void sendReportToBrowser()
	{
		FileWriter diffReportFile = null;
		try
		{
			File temp = File.createTempFile("report_depotchecker", ".htm");
			diffReportFile = new FileWriter(temp);
			// The report is wrapped in pre tags so the browser keeps the line layout. CRLF pairs
			// are reduced to LF first.
			diffReportFile.write("<html><body><pre>" + m_depotReport.getText().replaceAll("\\r\\n", "\n") + "</pre></body></html>");
			KitAction.launchWebBrowser( new URL( "file://" + temp.getAbsolutePath() ) );
		}
		catch (Exception e1)
		{
			Logging.logStackTrace( e1 );
			CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(),
					bundle.getString( "PanelDepotChecker.BadBrowser" ),
					bundle.getString( "Common.Warning.txt" ),
					JOptionPane.WARNING_MESSAGE);
		}
		finally
		{
			try
			{
				if ( diffReportFile != null )
				{
					diffReportFile.close();
				}
			}
			catch ( IOException e2 )
			{
				Logging.logStackTrace( e2 );
			}
		}
		
	}

	/** print the report - dialog box will be shown
	 */
	private void printReport()
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable( this );

		boolean ok = job.printDialog();
		if ( ok )
		{
			try
			{
				job.print();
			}
			catch ( PrinterException ex )
			{
				Logging.logStackTrace( ex );
				CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(),
						bundle.getString( "PanelDepotChecker.BadPrint" ),
						bundle.getString( "Common.Warning.txt" ),
						JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/** prints the wizard frame on a single page
	 */
	public int print( final Graphics g, final PageFormat pf, final int page )
	{
		// Only page 0 exists. The whole wizard frame is drawn, moved to the printable area, and
		// anything beyond one page is cut off.
		if ( page > 0 )
		{
			return Printable.NO_SUCH_PAGE;
		}

		Graphics2D g2d = ( Graphics2D )g;
		g2d.translate( pf.getImageableX(), pf.getImageableY() );
		if ( Globals.g_wizard.getFrame() != null )
		{
			Globals.g_wizard.getFrame().printAll( g );
		}
		return Printable.PAGE_EXISTS;
	}

	/** append text to the report pane during status updates 
	 * 
     * @param msg text to append
	 */
	private void appendText( String msg )
	{
		Document doc = m_depotReport.getDocument();

		try
		{
			// Text is always added at the end of the document. Moving the caret to the end keeps
			// the newest line in view.
			doc.insertString( doc.getLength(), msg, null );
		}
		catch ( BadLocationException e )
		{
			Logging.logStackTrace( e );
		}

		// force the cursor to the end
		m_depotReport.setCaretPosition( doc.getLength() );

		// - keep the text at the bottom of the text area from disappearing
		m_depotReport.revalidate();
	}

	/** displayMsg is used instead of println and the message will be displayed to whatever stream
	 * is appropriate
	 * 
	 * @param msg message text
	 */
	private void displayMsg( String msg )
	{
		// A null message means a blank line. It is not logged, and in GUI mode it becomes two line
		// separators.
		if ( msg == null )
		{
			msg = m_ls;
		}
		else
		{
			Logging.log.info( msg );
		}

		if ( Globals.g_consoleMode )
		{
			ConsoleMode.println( msg );
		}
		else
		{
			// ConsoleMode.println ends the line itself, so a separator is added only for the text
			// pane.
			msg = msg + m_ls;
			appendText( msg );
		}
	}
	
	/** reports a problem to the report panel pane
	 * 
	 * @param problem  enumerated problem status
	 * @param args  one or more parameters to the problem message
	 */
	private void reportProblem( Problem problem, String... args )
	{
		String msg = null;

		switch ( problem )
		{
		case BADDEPOT:
			msg = bundle.messageString( "PanelDepotChecker.Problem.BadDepot.txt", new Object[] { args[0] });
			displayMsg( msg );
			break;

		case MISSINGFILE:
			msg = bundle.messageString( "PanelDepotChecker.Problem.Report.MissingFiles.txt", new Object[] { args[0] });
			displayMsg( msg );
			problemCount--;
			break;

		case BADSIZE:
			msg = bundle.messageString( "PanelDepotChecker.Problem.Report.BadSize.txt", new Object[] { args[0], args[1], args[2] });
			displayMsg( msg );
			problemCount--;
			break;

		case BADPERMISSION:
			msg = bundle.messageString( "PanelDepotChecker.Problem.Report.BadPermissions.txt", new Object[] { args[0], args[1], args[2] });
			displayMsg( msg );
			break;

		case BADVJR:
			msg = bundle.messageString( "PanelDepotChecker.Problem.Report.BadVJR.txt", new Object[] { args[0] });
			displayMsg( msg );
			problemCount--;
			break;

		case BADCHECKSUM:
			msg = bundle.messageString( "PanelDepotChecker.Problem.Report.BadChecksum.txt",	new Object[] { args[0], args[1], args[2]} );
			displayMsg( msg );
			problemCount--;
			break;

		case EXCEPTION:
			msg = bundle.messageString( "PanelDepotChecker.Problem.Exception.txt", new Object[] { args[0] });
			displayMsg( msg );
			problemCount--;
			break;
		}

		// problemCount starts at 10, and MISSINGFILE, BADSIZE, BADVJR, BADCHECKSUM and EXCEPTION
		// each take one off it. The prompt therefore fires on the tenth such problem. BADDEPOT and
		// BADPERMISSION never count toward it.
		if ( problemCount == 0 )
		{
			// The count is pushed to -1, so later problems keep going negative and the check above
			// can never match again.
			problemCount--;  // decrement so that the message is only displayed once
			if ( Globals.g_quietMode )
			{
				// In quiet mode no dialog is shown. Only m_processing is cleared; m_stopButton
				// stays false, so the scan loops keep running to the end.
				m_processing = false;
			}
			else
			{
				int result = CustMsgBox.showConfirmDialog( Globals.g_wizard.getFrame(),
						bundle.getString("PanelDepotChecker.MaxProblems.txt"),
						bundle.getString("Common.Warning.txt"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						JOptionPane.YES_OPTION );
				if ( result != JOptionPane.YES_OPTION )
				{
					if ( Globals.g_reportFile != null )
					{
						writeReportFile( new File( Globals.g_reportFile ) );
					}
					// Setting m_stopButton makes every scan loop throw InterruptedException at its
					// next check. That unwinds launchScanners, and the timer then shows the
					// stopped state.
					m_stopButton = true;
					m_processing = false;
				}
			}
		}
	}
	
	/** convert file names to a standard format
	 * 
	 * @param path request string to be converted
	 * @return converted standard name
	 */
	private String normalize( String path )
	{
		// Order matters here: backslashes are turned into slashes first, so a leading ".\" also
		// loses its prefix in the next step. Example: ".\\sid_files\\a.txt" becomes
		// "sid_files/a.txt". Paths from the scan and from the order data only match as map keys
		// after both pass through this method.
		String newPath = path;

		// replace backslashes with forward slashes
		newPath = newPath.replaceAll( "\\\\", "/" );

		// remove preceding relative path
		if ( newPath.startsWith( "./" ) )
		{
			newPath = newPath.substring( 2 );
		}

		return newPath;
	}

	/*****************************************************************************************************
	 * DepotFileData - class that stores the expected and actual information of a depot file
	 ****************************************************************************************************/
	public class DepotFileData
	{
		private FileStatus status = null;
		private long	expectedSize= 0;
		private long	actualSize = 0;
		private String expectedChecksum = null;
		private String actualChecksum = null;
		/**
		 * The -1 default has every bit set, so a file whose mode was never read passes the
		 * permission subset test.
		 */
		private int actualPermissions = -1;

		public DepotFileData()
		{	
		}
		
		/**
		 * The constructor takes a boxed Long, so a null size from the order data would throw when
		 * it is unboxed.
		 */
		public DepotFileData( Long size, String checksum )
		{	
			expectedSize = size;
			expectedChecksum = checksum;
			// Every entry from the order data starts as data-only, and scanDirs upgrades it when
			// the file is found.
			status = FileStatus.EXISTS_IN_DATA_ONLY; // assumed for now
		}
		public FileStatus getStatus()
		{
			return status;
		}
		public void setStatus( FileStatus status )
		{
			this.status = status;
		}
		public long getExpectedSize()
		{
			return expectedSize;
		}
		public void setExpectedSize( long expectedSize )
		{
			this.expectedSize = expectedSize;
		}
		public long getActualSize()
		{
			return actualSize;
		}
		public void setActualSize( long actualSize )
		{
			this.actualSize = actualSize;
		}
		public String getExpectedChecksum()
		{
			return expectedChecksum;
		}
		public void setExpectedChecksum( String expectedChecksum )
		{
			this.expectedChecksum = expectedChecksum;
		}
		public String getActualChecksum()
		{
			return actualChecksum;
		}
		public void setActualChecksum( String actualChecksum )
		{
			this.actualChecksum = actualChecksum;
		}
		public int getActualPermissions()
		{
			return actualPermissions;
		}
		public void setActualPermissions( int actualPermissions )
		{
			this.actualPermissions = actualPermissions;
		}
	}

	public class DepotCheckerException extends Exception
	{
		private static final long serialVersionUID = -1562150445476421900L;

		public DepotCheckerException()
		{
		}

		public DepotCheckerException( String message, Throwable cause )
		{
			super( message, cause );
		}

		public DepotCheckerException( String message )
		{
			super( message );
		}

		public DepotCheckerException( Throwable cause )
		{
			super( cause );
		}
	}

	/*****************************************************************************************************
	 * m_timerProgressBar - Timer event called to help update the GUI progress bar
	 ****************************************************************************************************/
	private void timerEventProgressBar()
	{
		// This runs on the Swing timer thread every 100 ms. m_fileCount is written by the scanner
		// thread and read here without a lock, so the bar value is only approximate.
		setProgressBarValue( m_fileCount );

		// if we turn off processing and are finished, then we completed the checks
		if ( m_processing == false )
		{
			if ( m_finished )
			{
				m_progressBar.setValue( 100 );
				// header descriptions
				Globals.g_wizard.getHeader().setText( bundle.getString("PanelDepotChecker.FinishHeader.txt") );
				Globals.g_wizard.getHeaderDesc().setText( bundle.getString("PanelDepotChecker.FinishHeaderDesc.txt") );
				m_scanType.setText( null );
				m_orderListInstructions.setText( bundle.getString("PanelDepotChecker.GUI.Instructions.Finishing.txt") );
				displayMsg( bundle.messageString( "PanelDepotChecker.Progress.Done.txt", new Object[] { Integer.valueOf( depotFiles.size() )} ));
			}

			// OR set it to user stopped processing
			else
			{
				m_progressBar.setValue( 0 );
				if ( m_stopButton )
				{
					// header descriptions
					Globals.g_wizard.getHeader().setText( bundle.getString("PanelDepotChecker.StoppedHeader.txt") );
					Globals.g_wizard.getHeaderDesc().setText( bundle.getString("PanelDepotChecker.StoppedHeaderDesc.txt") );
					m_scanType.setText( null );
					m_orderListInstructions.setText( bundle.getString("PanelDepotChecker.GUI.Instructions.Finishing.txt") );
					// stop if no longer processing
					m_scanners.interrupt();
					try
					{
						Globals.g_wizard.getFrame().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR )); 
						m_scanners.join();
						Globals.g_wizard.getFrame().setCursor( Cursor.getDefaultCursor() );
					}
					catch (InterruptedException e)
					{
						Logging.logStackTrace( e );
					}
					displayMsg( bundle.getString( "PanelDepotChecker.StoppedHeaderDesc.txt" ));
				}

				// OR processing was stopped by an exception
				else
				{
					// header descriptions
					Globals.g_wizard.getHeader().setText( bundle.getString("PanelDepotChecker.ErrorHeader.txt") );
					Globals.g_wizard.getHeaderDesc().setText( bundle.getString("PanelDepotChecker.ErrorHeaderDesc.txt") );
				}
			}

			m_saveButton.setEnabled( true );
			m_browserButton.setEnabled( true );
			m_printButton.setEnabled( true );

			// - change the stop button to another label
			String mtxt = bundle.getString("PanelDepotChecker.FinishButton.txt");
			Globals.g_wizard.getNextButton().setText( Util.getLabelWithoutMnemonic( mtxt ));
			Globals.g_wizard.getNextButton().setMnemonic( Util.getDisplayedMnemonic( mtxt ));
			Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ));
			Globals.g_wizard.setWizardActive( false );
			Globals.g_wizard.enableButtons();
			// The timer stops itself once it has shown the end state, so this block runs only
			// once.
			m_timerProgressBar.stop();
		}

		if ( Globals.g_wizard.getFrame() != null )
		{
			Globals.g_wizard.getFrame().validate();
		}
	}

	/*****************************************************************************************************
	 * m_timerScanFileName - Timer event called to show the name of the file being scanned
	 ****************************************************************************************************/
	private void timerEventScanFileName()
	{ 
		// This stops as soon as processing ends, by completion or by stopping, and leaves the
		// label empty.
		if ( m_finished || ! m_processing )
		{
			m_scanningFileName.setText( "" );
			m_timerScanFileName.stop();
		}
		else
		{
			m_scanningFileName.setText( m_currentFileName.toString() );
		}
	}
	
	private String fullpath(String path) {
		return Utils.joinPath( m_depotLocation, path );
	}

	/*****************************************************************************************************
	 * LaunchScannersByThread - runs the depot checks in a separate thread
	 * so the GUI listeners can still respond if need be
	 ****************************************************************************************************/
	public class LaunchScannersByThread extends Thread
	{
		/**
		 * Runs the checks off the event thread so the Swing timers can repaint and the Stop button
		 * can respond.
		 */
		public void run()
		{
			launchScanners();
		}
	}
}
