package com.ralnoro.tools.installs.it.view;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.it.Controller;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * The Wizard class is a frame that
 * contains the standard components of an <code>JFrame</code>,
 * including the four standard buttons: <b>Cancel</b>,
 * <b>Next</b>, <b>Back</b>, and <b>Help</b>.
 *
 * The <code>Wizard</code> class manages one or more
 * wizard panels, each of which must be constructed prior to
 * creating this wizard.
 *
 */
public class Wizard extends JFrame implements ActionListener  
{
	protected static Logger log = Logger.getLogger(Wizard.class);
	private static final long serialVersionUID = -1552508274681083934L;
	/**
	 * Constructor
	 * 
	 * @param panels Hashtable containing the wizard panels, keyed by panel ID
	 * @param startingPanel Starting panel
	 * @param controller Controller of the application
	 */
	public Wizard(Hashtable<String,WizardPanelIface> panels,String startingPanel,Controller controller)
	{	
		_controller=controller;
		// set the members
		m_panelsHash = panels;
		
		m_currentPanelID = startingPanel;
		m_currentPanel = m_panelsHash.get(m_currentPanelID);
		
		// check if the start panel is visible
		if( !m_currentPanel.displayPanel() )
		{
			// get the first valid panel
			m_currentPanelID = getNextPanelID(true);
			if( m_currentPanelID != null )
				m_currentPanel = m_panelsHash.get(m_currentPanelID);
		}
		
		// build the user interface unless running silently
		if( !Controller.silent )
		{
			if( m_currentPanelID != null )
			{
				// Closing the window goes through onCancel so the confirmation and the panel's
				// cancel veto also apply to the window close box.
				setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
				this.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						onCancel();
					}
				});
				
				m_keyHandler = new cKeyHandler();
				
				// initialize the widgets
				initialize();
				
				// layout the widgets
				layoutWidgets();
				
				// calculate the preferred size
				pack();
		
				// adjust panel size
				resizeButtons();
	
				// set the panel's default size
				this.setSize(new Dimension(INITIAL_WIDTH,INITIAL_HEIGHT));
				this.setLocationRelativeTo(null);
				
				// assign the icon, if defined
				ImageIcon wizardIcon = bundle.getImageIcon("Common.icon.image");
				if( wizardIcon != null )
					this.setIconImage(wizardIcon.getImage());
				
				// add listener to maintain min size
				addComponentListener(new ComponentAdapter()
				{
					// Enforces the minimum size by snapping back after a resize, for example
					// 500x350 becomes 550x400.
					public void componentResized(ComponentEvent e)
					{
						int width = getWidth();
						int height = getHeight();
						
						if( width < MIN_WIDTH )
							width = MIN_WIDTH;
						
						if( height < MIN_HEIGHT )
							height = MIN_HEIGHT;
						
						setSize(width,height);
					}
				});
			}
		}
	}

	/**
	 * Loads the current panel and shows the wizard,
	 * or exits right away when running silently.
	 */
	public void show()
	{
		if( !Controller.silent )
		{
			loadPanel();
			super.show();
		}
		else
			exitWizard(0);
	}

	/**
	 * Initializes the wizard's content pane and all innercontent.
	 */
	private void initialize()
	{
		m_header = new JLabel();
		m_header.setOpaque(true);
		m_header.setBackground(Color.WHITE);
		Font headerFont = m_header.getFont();
		m_header.setFont(headerFont.deriveFont(Font.BOLD));
		
		m_headerDesc = new JTextArea();
		m_headerDesc.setEditable(false);
		m_headerDesc.setFocusable(false);
		m_headerDesc.setLineWrap(true);
		m_headerDesc.setWrapStyleWord(true);
		m_headerDesc.setOpaque(true);
		m_headerDesc.setBackground(Color.WHITE);
		
		// load the right banner
		m_bannerRight = bundle.getImageIcon("Wizard.banner_right.image");
		m_bannerLabelRight = new JLabel(m_bannerRight,SwingConstants.CENTER);
		m_bannerLabelRight.setOpaque(true);
		m_bannerLabelRight.setBackground(Color.WHITE);

		String mtxt, txt;
		int mkey;
		
		mtxt = bundle.getString("Wizard.Help.txt");
		txt = Util.getLabelWithoutMnemonic(mtxt);
		mkey = Util.getDisplayedMnemonic(mtxt);
		m_helpButton = new JButton(txt);
		m_helpButton.setMnemonic(mkey);
		
		mtxt = bundle.getString("Wizard.Next.txt");
		txt = Util.getLabelWithoutMnemonic(mtxt);
		mkey = Util.getDisplayedMnemonic(mtxt);
		m_nextButton = new JButton(txt);
		m_nextButton.setMnemonic(mkey);
		
		mtxt = bundle.getString("Wizard.Back.txt");
		txt = Util.getLabelWithoutMnemonic(mtxt);
		mkey = Util.getDisplayedMnemonic(mtxt);
		m_backButton = new JButton(txt);
		m_backButton.setMnemonic(mkey);
		
		m_cancelButton = new JButton(bundle.getString("Common.Cancel.txt"));

		m_cancelButton.addActionListener(this);

		m_nextButton.addActionListener(this);

		m_backButton.addActionListener(this);

		m_helpButton.addActionListener(this);

		setTitle(bundle.getString("Common.Title.txt"));
	}

	/**
	 * Registers and processes the user's action event.
	 * 
	 * @param e User interface event
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		if( src == m_cancelButton )
		{
			onCancel();
		}
		else if( src == m_nextButton )
		{
			onNext();
		}
		else if( src == m_backButton )
		{
			onBack();
		}
		else if( src == m_helpButton )
		{
			onHelp();
		}
	}
	
	/**
	 * Closes the installer gracefully
	 * 
	 * @param exitCode Error code returned from the current panel
	 */
	public void exitWizard(int exitCode)
	{
		// save the responses
		if( !Controller.silent )
			saveWizardResponses();
		
		// close the response streams, if necessary
		if( m_responseFile != null )
			m_responseFile.close();
		if( m_chainResponseFile != null )
			m_chainResponseFile.close();
		
		// immediately close the window
		dispose();
		
		// Sets complete and wakes one thread waiting on this wizard's monitor, so a caller blocked
		// until the wizard ends can continue.
		synchronized(this)
		{
			complete = true;
			notify();
		}		
	}
	
	/**
	 * Called when the user chooses to cancel the wizard.
	 */
	private void onCancel()
	{
		boolean valid = false;
		
		// get the cancel confirmation message
		String closeMsg = m_currentPanel.getCancelMsg();
		// A panel without its own message falls back to the generic close message only while the
		// wizard is active.
		if( closeMsg == null )
		{
			// check if the user can cancel
			if( m_wizardActive )
			{
				closeMsg = bundle.messageString("Wizard.CloseEndMsg.txt", bundle.getString("Common.Title.txt"));
			}
			else
				return;
		}

		// prompt the user to confirm cancellation
		if( CustMsgBox.showConfirmDialog(this,closeMsg,getTitle(), JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE, JOptionPane.NO_OPTION) == JOptionPane.YES_OPTION )
		{
			valid = true;
		}
		
		// check if the cancel is valid
		if( valid )
		{
			// close the help dialog
			m_helpDlg.dispose();
			
			// check if the current panel will allow
			// the cancellation
			if( m_currentPanel.onCancel() )
			{
				exitWizard(-1);
			}
		}
		else
			m_currentPanel.cancelCancelled();
	}

	/**
	 * Called when the user chooses to continue to the next panel.
	 */
	public void onNext()
	{
		// set the cursor to wait
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// validate the current panel
		if (m_currentPanel.validateData()) {
			// get the next panel ID
			String nextPanel = getNextPanelID(true);
			
			// check if the panel is valid
			if( nextPanel != null )
			{
				// add the current panel to the wizard chain
				m_wizardChain.add(m_currentPanelID);
				
				// set the new panel ID
				m_currentPanelID = nextPanel;
				// A next ID not present in the hash gives a null panel, so that case exits like
				// reaching the end.
				m_currentPanel = m_panelsHash.get(m_currentPanelID);

				if( m_currentPanelID != null )
				{
					// load the next panel
					loadPanel();
				}
				else
				{
					// exit the wizard
					exitWizard(0);
				}
			}
			else
			{
				// exit the wizard
				exitWizard(0);
			}
		}
		
		// restore the cursor to normal
		this.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Called when the user chooses to go back to the last panel.
	 */
	private void onBack()
	{
		//	set the cursor to wait
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		m_currentPanel.backEvent();
		
		// get the last panel ID from the linked list
		m_currentPanelID = m_wizardChain.removeLast();

		// set the current panel object
		m_currentPanel = m_panelsHash.get(m_currentPanelID);

		// load the last panel
		loadPanel();
		
		// restore the cursor to normal
		this.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Prepares and sets the header and header text
	 * area text, retrieved from the current panel.
	 */
	private void loadPanel()
	{
		// set header and description
		m_header.setText(m_currentPanel.getHeader());
		m_headerDesc.setText(m_currentPanel.getHeaderDesc());
		
		// remove the key listeners on the panel
		// if the wizard is visible
		if( isVisible() )
			removeKeyListeners(m_gutsPanel,m_keyHandler);
		
		// remove the guts panel and reset the contraints
		m_gutsPanel.removeAll();
		// The guts panel is rebuilt and its constraints recomputed on every load, because each
		// panel can differ in staticHeight.
		layoutGuts();
		adjustConstraints();
		
		// enable or disable the buttons
		enableButtons();
		
		// let the panel invoke critical updates
		m_currentPanel.preShowUpdates(this);
		
		// attach the key handler to the panel
		// if the wizard is visible
		if( isVisible() )
			addKeyListeners(m_gutsPanel,m_keyHandler);

		// force repaint
		validate();
		repaint();

		// set the initial focus
		if(m_currentPanel.initialFocus() == null)
		{
			m_currentPanel.getPanel().requestFocus();
			m_currentPanel.getPanel().transferFocus();
		}
		else
		{
			m_currentPanel.initialFocus().requestFocus();
		}
		
		// load page help in help dialog
		m_helpDlg.setHelp(m_currentPanel.getHelpTopic());
	}
	
	/**
	 * Adjust the vertical constraints of the 
	 * <code>m_gutsPanel</code> and <code>m_fillerPanel</code>,
	 * depending on the static height property of the <code>m_currentPanel</code>.
	 */
	private void adjustConstraints()
	{
		// remove the components from the content pane
		m_contentPane.remove(m_gutsPanel);
		m_contentPane.remove(m_fillerPanel);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;

		// Guts panel
		c.gridy = 2;
		
		// Exactly one of the guts panel and the filler panel takes the vertical weight, so a
		// static-height panel keeps its height and the filler absorbs the rest.
		if( m_currentPanel.staticHeight() )
		{
			c.weighty = 0.0;
			c.fill = GridBagConstraints.HORIZONTAL;
		}
		else
		{
			c.weighty = 1.0;
			c.fill = GridBagConstraints.BOTH;
		}
		
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(10,10,10,10);
		m_contentPane.add(m_gutsPanel, c);

		// Filler panel
		c.gridy = 3;
		if( m_currentPanel.staticHeight() == true )
		{
			c.weighty = 1.0;
			c.fill = GridBagConstraints.BOTH;
		}
		else
		{
			c.weighty = 0.0;
			c.fill = GridBagConstraints.HORIZONTAL;
		}
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(0,0,0,0);
		m_contentPane.add(m_fillerPanel, c);
	}

	/**
	 * Displays the help topic, indexed by panel ID.
	 * 
	 */
	private void onHelp()
	{
		m_helpDlg.show();
	}
	
	/**
	 * Enables or disables the each button, as neeeded by the current panel.
	 */
	public void enableButtons()
	{
		// help button enabled/disabled
		m_helpButton.setEnabled(m_currentPanel.getHelpTopic() != null);
		// back button enabled/disabled
		m_backButton.setEnabled(m_wizardChain.size()>0);

		// next button enabled/disabled
		if (getNextPanelID(false) == null) {
			String mtxt = bundle.getString("Wizard.Finish.txt");
			String txt = Util.getLabelWithoutMnemonic(mtxt);
			int mkey = Util.getDisplayedMnemonic(mtxt);
			m_nextButton.setText(txt);
			m_nextButton.setMnemonic(mkey);
			
			// cancel button enabled/disabled
			m_cancelButton.setEnabled(m_wizardActive);
		} else {
			String mtxt = bundle.getString("Wizard.Next.txt");
			String txt = Util.getLabelWithoutMnemonic(mtxt);
			int mkey = Util.getDisplayedMnemonic(mtxt);
			m_nextButton.setText(txt);
			m_nextButton.setMnemonic(mkey);
						
			// cancel button enabled/disabled
			m_cancelButton.setEnabled(true);
		}
		
		// set the default button
		this.getRootPane().setDefaultButton(m_nextButton);
	}

	/**
	 * Layout each component of the wizrd.
	 */
	private void layoutWidgets()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;

		// add the header
		layoutHeader();

		// Header panel
		c.gridy = 0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(0,0,0,0);
		m_contentPane.add(m_headerPanel, c);

		// Header separator
		c.gridy = 1;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(0,1,0,1);
		m_contentPane.add(m_separator, c);

		// Guts panel
		loadPanel();
	
		// Button separator
		c.gridy = 4;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.SOUTH;
		c.insets = new Insets(0,1,0,1);
		m_contentPane.add(m_buttonSeparator, c);
		
		// add the buttons
		layoutButtons();
		
		// Button panel
		c.gridy = 5;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.SOUTH;
		c.insets = new Insets(0,0,0,0);
		m_contentPane.add(m_buttonPanel, c);

		m_contentPane.setOpaque(true);
		setContentPane(m_contentPane);
		
		// add friendly global keyboard listener
		this.addKeyListeners(this,m_keyHandler);
	}

	/**
	 * Adds listeners and components to the header.
	 */
	private void layoutHeader()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.weighty = 0.0;

		// add the header to the panel container
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5,15,0,0);
		m_headerPanel.add(m_header, c);

		// add the header description to the panel container
		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(3,30,5,0);
		m_headerPanel.add(m_headerDesc, c);
		
		// add the right banner to the header panel
		c.gridx = 1;
		c.gridy = 0;
		c.gridheight = 2;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(0,0,0,0);
		m_headerPanel.add(m_bannerLabelRight, c);
			
		m_headerPanel.setOpaque(true);
		m_headerPanel.setBackground(Color.WHITE);
	}

	/**
	 * Adds each <code>WizardPanel</code> component.
	 */
	private void layoutGuts()
	{
		if( m_currentPanel != null )
		{
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.gridheight = 1;
			c.gridwidth = 1;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.fill = GridBagConstraints.BOTH;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0,0,0,0);
			m_gutsPanel.add(m_currentPanel.getPanel(), c);
		}
	}
	
	/**
	 * Replaces the wizard contents with an arbitrary JPanel
	 * 
	 * @param content JPanel that replaces the main wizard panel
	 */
	public void replaceContentWithJPanel(JPanel content)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5,15,0,0);
		
		m_contentPane.add(content, c);
	}

	/**
	 * Adds the four wizard buttons: <b>Cancel</b>,
	 * <b>Next</b>, <b>Back</b>, <b>Help</b>.
	 */
	private void layoutButtons()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weighty = 1.0;

		c.fill = GridBagConstraints.NONE;
		c.gridx = 0;
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(15,15,15,0);
		m_buttonPanel.add(m_helpButton, c);
		c.gridx = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(15,0,15,0);
		m_buttonPanel.add(m_backButton, c);
		c.gridx = 2;
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(15,0,15,10);
		m_buttonPanel.add(m_nextButton, c);
		c.gridx = 3;
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(15,0,15,15);
		m_buttonPanel.add(m_cancelButton, c);
	}

	/**
	 * Set the size of all buttons based on the maximum button size.
	 */
	public void resizeButtons()
	{
		// The sizes are only meaningful after pack(), which the constructor calls first.
		Dimension buttonSize = m_cancelButton.getSize();

		double maxWidth = buttonSize.getWidth();
		double maxHeight = buttonSize.getHeight();

		// reset the max onbuttonSize based on each button
		buttonSize = m_nextButton.getSize(buttonSize);
		if( buttonSize.getWidth() > maxWidth )
			maxWidth = buttonSize.getWidth();
		if( buttonSize.getHeight() > maxHeight )
			maxHeight = buttonSize.getHeight();

		buttonSize = m_backButton.getSize(buttonSize);
		if( buttonSize.getWidth() > maxWidth )
			maxWidth = buttonSize.getWidth();
		if( buttonSize.getHeight() > maxHeight )
			maxHeight = buttonSize.getHeight();

		buttonSize = m_helpButton.getSize(buttonSize);
		if( buttonSize.getWidth() > maxWidth )
			maxWidth = buttonSize.getWidth();
		if( buttonSize.getHeight() > maxHeight )
			maxHeight = buttonSize.getHeight();
		
		// Enforce minimum width and height
		if( maxWidth < 75.0 )
			maxWidth = 75.0;
		if( maxHeight < 23.0 )
			maxHeight = 23.0;
		
		// One Dimension object is shared by all four buttons as their preferred size.
		buttonSize.setSize(maxWidth,maxHeight);
		
		// Apply size to all buttons
		m_cancelButton.setPreferredSize(buttonSize);
		m_nextButton.setPreferredSize(buttonSize);
		m_backButton.setPreferredSize(buttonSize);
		m_helpButton.setPreferredSize(buttonSize);
	}

	/**
	 * Returns the Cancel Button
	 *
	 * @return A <code>JButton</code> representing this dialog's <b>Cancel</b> 
	 * button.
	 */
	public JButton getCancelButton()
	{
		return m_cancelButton;
	}

	/**
	 * Returns the Next Button
	 *
	 * @return A <code>JButton</code> representing this dialog's <b>Next</b> 
	 * button.
	 */
	public JButton getNextButton()
	{
		return m_nextButton;
	}
	
	/**
	 * Returns the Back Button
	 *
	 * @return A <code>JButton</code> representing this dialog's <b>Back</b> 
	 * button.
	 */
	public JButton getBackButton()
	{
		return m_backButton;
	}
	
	/**
	 * Returns the Help Button
	 *
	 * @return A <code>JButton</code> representing this dialog's <b>Help</b> 
	 * button.
	 */
	public JButton getHelpButton()
	{
		return m_helpButton;
	}

	/**
	 * Returns the header
	 */
	public JLabel getHeader()
	{
		return m_header;
	}
	
	/**
	 * Returns the header description
	 */
	public JTextArea getHeaderDesc()
	{
		return m_headerDesc;
	}
	
	/**
	 * Returns the wizard title
	 */
	public String getWizardTitle()
	{
		return getTitle();
	}

	
	/**
	 * Sets the wizard to active or non-active
	 * non-active being read-only.
	 * 
	 * @param active Active flag
	 */
	public void setWizardActive(boolean active)
	{
		m_wizardActive = active;
	}

	/**
	 * Returns whether the wizard is active.
	 */
	public boolean getWizardActive()
	{
		return m_wizardActive;
	}

	/**
	 * Returns the state of the wizard
	 */
	public boolean isComplete()
	{
		return complete;
	}

	/**
	 * Adds a new <code>WizardPanel</code>
	 * to the wizard panel list. 
	 * 
	 * @param panelID Index for the panel saved to the list
	 * @param panel New <code>WizardPanel</code> to add
	 */
	public void addPanel(String panelID,WizardPanelIface panel)
	{
		// Removing first leaves the same result as a plain put: the new panel replaces any old one
		// with that ID.
		m_panelsHash.remove(panelID);
		m_panelsHash.put(panelID, panel);
	}
	
	/**
	 * Removes <code>WizardPanel</code> matching the
	 * input index from the list.
	 * 
	 * @param panelID Index of the panel to be removed
	 */
	public void removePanel(String panelID)
	{
		m_panelsHash.remove(panelID);
	}
	
	/**
	 * Clears the wizard panel chain, optionally
	 * saving the responses first.
	 * 
	 * @param saveResponses Saves the response if true
	 */
	public void clearWizardChain(boolean saveResponses)
	{
		// check if the responses should be saved
		if( saveResponses )
			saveWizardResponses();
		
		// clear the wizard chain list
		m_wizardChain.clear();
	}
	
	/**
	 * Gets a <code>WizardPanel</code> from
	 * the wizard panel list by the given index.
	 * 
	 * @param panelID Index of the requested panel
	 */
	public Object getPanel(String panelID)
	{
		return m_panelsHash.get(panelID);
	}
	
	/**
	 * Saves the wizard responses. Does nothing here;
	 * subclasses may override it.
	 */
	public void saveWizardResponses()
	{
	}
	
	/**
	 * Logs a missing response data error to the active
	 * log file. This method is provided to allow a wizard
	 * or panel to report a missing response data item to
	 * the Log4J logging facility.
	 * 
	 * @param panel Panel the data is missing for
	 * @param field Field the data is missing for
	 */
	public static void logResponseMissing(String panel, String field)
	{
		String logEntry = "Response data missing for:" + "\n" +
		"   Panel: " + panel + "\n" +
		"   Field: " + field;

		log.error(logEntry);
	}
	
	/**
	 * Logs an invalid response data error to the active
	 * log file. This method is provided to allow a wizard
	 * or panel to report an invalid response data item to
	 * the Log4J logging facility.
	 * 
	 * @param panel Panel the data is invalid for
	 * @param field Field the data is invalid for
	 * @param value Value that is invalid
	 * @param notes Additional details regarding the value, may be null
	 */
	public static void logResponseInvalid(String panel, String field, String value, String notes)
	{
		String logEntry = "Response data invalid for:" + "\n" +
		"   Panel: " + panel + "\n" +
		"   Field: " + field + "\n" +
		"   Value: " + value;
		
		if( notes != null )
			logEntry += ("\n" +
					"   Notes: " + notes);
		
		log.error(logEntry);
	}

	/**
	 * Returns the ID of the next panel to display, skipping
	 * panels that are not displayed, or null if there is none.
	 * When realRun is true, skipped panels are initialized.
	 */
	private String getNextPanelID(boolean realRun)
	{
		String nextPanelID = null;
		try {
			nextPanelID = m_currentPanel.getNextPanelID();
		} catch (Exception e) {
			// A failure in the current panel's getNextPanelID is passed to the view and leaves the
			// result null, which callers treat as the last panel.
			try {
				_controller.getView().applicationFailure(e);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		
		// check if there is another panel
		if( nextPanelID != null )
		{
			// get the next panel and check if it's visible
			WizardPanelIface panel = m_panelsHash.get(nextPanelID);
			boolean found = panel.displayPanel();
			
			// Walks the chain of panels that are not displayed until one is found or the chain
			// ends; a panel ID missing from the hash makes the lookup null and the next call
			// throws.
			while( !found )
			{
				// load the next panel into memory in case
				// the display mode is based on data from
				// another panel
				if( realRun )
					panel.initializePanel();

				// get the next panel ID from the current panel
				nextPanelID = panel.getNextPanelID();
				if( nextPanelID == null )
					break;
				
				// get the panel object from the hash
				panel = m_panelsHash.get(nextPanelID);
				
				found = panel.displayPanel();
			}

			// check if the next panel was unable to be
			// discovered
			if( !found )
				nextPanelID = null;
		}
		
		return nextPanelID;
	}
	
	/*
	 * Adds key listeners to all components in the passed in container. This iterates
	 * through <code>container</code>'s children recursively, calling itself whenever
	 * it finds a child of type <code>Container</code>.  
	 */
	private void addKeyListeners(Container container, cKeyHandler keyHandler)
	{
		Component[] componentArray = container.getComponents();
		int nComps =  componentArray.length;
		for (int iComp = 0; iComp < nComps; ++iComp) {
			componentArray[iComp].addKeyListener(keyHandler);
			if (componentArray[iComp] instanceof Container) 
				addKeyListeners((Container) componentArray[iComp], keyHandler);
		}				
	}
	
	/*
	 * Removes key listeners from all components in the passed in container. This iterates
	 * through <code>container</code>'s children recursively, calling itself whenever
	 * it finds a child of type <code>Container</code>.  
	 */
	private void removeKeyListeners(Container container, cKeyHandler keyHandler)
	{
		Component[] componentArray = container.getComponents();
		int nComps =  componentArray.length;
		for (int iComp = 0; iComp < nComps; ++iComp) {
		  componentArray[iComp].removeKeyListener(keyHandler);
		  if (componentArray[iComp] instanceof Container) 
		  removeKeyListeners((Container) componentArray[iComp], keyHandler);
		}				
	}
	
	/*
	 * Inner class for handling key events. If ESC is pressed, cancels the
	 * installer; if F1 or HELP is pressed, shows the help.
	 */
	private class cKeyHandler extends KeyAdapter 
	{
		public void keyPressed(KeyEvent e) 
		{
			final int eKeyCode = e.getKeyCode();
			switch (eKeyCode) 
			{
				// Escape cancels and F1 or the Help key opens help, from any component that has
				// this listener attached.
				case KeyEvent.VK_ESCAPE :
					onCancel();
					break;	
				case KeyEvent.VK_F1 :
				case KeyEvent.VK_HELP :
					onHelp() ;
					break;				
	        }
		}
	}
	
	private final int	INITIAL_WIDTH = 650; 		// initial dialog width
	private final int	INITIAL_HEIGHT = 500;		// initial dialog height
	private final int	MIN_WIDTH = 550; 			// dialog min width
	private final int	MIN_HEIGHT = 400; 			// dialog min height

	private final KitHelp m_helpDlg = new KitHelp(this);		// help dialog
	private WizardPanelIface m_currentPanel = null;					// current wizard panel
	
	// base panel components
	private final JPanel m_contentPane = new JPanel(new GridBagLayout());				// content pane
	private final JPanel m_headerPanel = new JPanel(new GridBagLayout());				// header panel
	private final JPanel m_gutsPanel = new JPanel(new GridBagLayout());					// guts panel
	private final JPanel m_fillerPanel = new JPanel();									// filler panel
	private final JPanel m_buttonPanel = new JPanel(new GridBagLayout());				// button panel
	
	// header components
	private JLabel m_header = null;									// header label
	private JTextArea m_headerDesc = null;							// header description
	private ImageIcon m_bannerRight = null;							// top-right banner image
	private JLabel m_bannerLabelRight = null;						// label with top-right banner image

	private final JSeparator m_separator = new JSeparator();				// separator below the header
	private final JSeparator m_buttonSeparator = new JSeparator();				// separator above the button panel
	
	// button comonents
	private JButton m_cancelButton = null;							// cancel button
	private JButton m_nextButton = null;							// next button
	private JButton m_backButton = null;							// back button
	private JButton m_helpButton = null;							// help button
	
	private Hashtable<String, WizardPanelIface> m_panelsHash = null;				// panels hash table indexed by panel ID

	// branching and testing variables
	private final LinkedList<String> m_wizardChain = new LinkedList<String>();			// IDs of the panels visited before the current one
	private final PrintWriter m_responseFile = null;						// response file PrintWriter
	private final PrintWriter m_chainResponseFile = null;					// chain response file PrintWriter
	private String m_currentPanelID = null;							// ID of the current wizard panel
	private boolean m_wizardActive = true;							// whether the user can cancel	
	private boolean complete = false;

	private cKeyHandler m_keyHandler;
	protected Controller _controller;
	private final SSNResource bundle = new SSNResource(Wizard.class);

	public Controller getController()
	{
		return _controller;
	}
}
