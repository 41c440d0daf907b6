package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PanelCMTStart implements WizardPanelIface, ActionListener
{
    // response file standard responses
    private final String RESPONSE_PASSWORD = "password";
    private final String RESPONSE_REBUILD = "rebuild";
    private final String RESPONSE_REMOVE = "remove";
    private final String RESPONSE_UPDATESID = "updatesid";
    private final String RESPONSE_CHANGEHOST = "changehost";
    private final String RESPONSE_MAINT = "maintenance";

    private SSNResource bundle = new SSNResource(PanelCMTStart.class);

	private JPanel		m_panel = null;
	private JPanel		m_optionsPanel = null;
	private JScrollPane	m_scrollPane = null;
	private JRadioButton m_passwordOption = null;
	private JTextArea 	 m_passwordInfo = null;
	private JRadioButton m_rebuildOption = null;
	private JTextArea 	 m_rebuildInfo = null;
	private JRadioButton m_removeOption = null;
	private JTextArea    m_removeInfo = null;
	private JCheckBox    m_removeContent = null;
	private JRadioButton m_updateSIDOption = null;
	private JTextArea    m_updateSIDInfo = null;
	private JRadioButton m_changeHostOption = null;
	private JTextArea    m_changeHostInfo = null;
	private JRadioButton m_maintOption = null;
	private JTextArea    m_maintInfo = null;
	private boolean		 m_panelLoaded = false;

    /**
    Constructor for this class.
    */
    public PanelCMTStart()
    {
    	// set the SAS home location, as the deployment manager's start panel does
    	Utils.setSASHome();
    	m_panel = new JPanel( new GridBagLayout() );
		m_optionsPanel = new JPanel( new GridBagLayout() );
		m_scrollPane = null;
		initialize();
		layoutWidgets();
    }

    
    /**
    Return content panel for this wizard panel.
    @return Returns panel to be displayed
    */
    public JPanel getPanel()
    {
	return (m_panel);
    }

    
    /**
    Get panel header text.
    @return String containing header text
    */
    public String getHeader()
    {
       return (bundle.getString("PanelCMTStart.Header.txt"));
    }

    
    /**
    Get panel header description text.
    @return String containing header description text
    */
    public String getHeaderDesc()
    {
       return (bundle.getString("PanelCMTStart.HeaderDesc.txt"));
    }

    
    /**
    Stores the selected task in the globals. Asks for confirmation before
    user content is removed, unless running in quiet mode.
    @return - boolean value which indicates whether this panel is valid or not.
    */
    public boolean validateData()
    {
    	// Cleared first so that any task other than remove leaves no stale value from an earlier
    	// pass through this panel.
    	Globals.g_cmtRemoveContent = null;
    	
    	if ( m_passwordOption.isSelected() )
			Globals.g_cmtTask = Globals.CMT_TASK_PASSWORD;
		else if ( m_rebuildOption.isSelected() )
			Globals.g_cmtTask = Globals.CMT_TASK_REBUILD;
		else if ( m_removeOption.isSelected() ) {
			if ( m_removeContent.isSelected() ) {
				if ( Globals.g_quietMode )
					Logging.log.info("User content will be removed for SAS Information Delivery Portal.");
				else {
					int ret_val = CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(),
							bundle.getString("PanelCMTStart.RemoveWarning.txt"),
                            Globals.g_wizard.getFrame().getTitle(),
                            0, 3, 1);
					// A result of 1 keeps the user on this panel. No task is stored and the
					// remove-content flag stays null.
					if ( ret_val == 1 )
						return false;
				}
			}
			// The remove task is stored only after the confirmation. The flag is then always
			// "true" or "false", never null.
			Globals.g_cmtTask = Globals.CMT_TASK_REMOVE;
			if ( m_removeContent.isSelected() )
				Globals.g_cmtRemoveContent = "true";
			else
				Globals.g_cmtRemoveContent = "false";
		} else if ( m_updateSIDOption.isSelected() )
			Globals.g_cmtTask = Globals.CMT_TASK_UPDATESID;
		else if ( m_changeHostOption.isSelected() )
			Globals.g_cmtTask = Globals.CMT_TASK_CHANGEHOST;
		else if ( m_maintOption.isSelected() )
			Globals.g_cmtTask = Globals.CMT_TASK_MAINT;

    	
    	// Every task chosen here sets this flag, including one that matches none of the options.
    	Globals.g_processInstances = true;

		return (true);
    }
    
    
    /**
    Decides whether this panel is shown. When configuration maintenance has
    already been requested, the maintenance task is selected and the panel is skipped.
    */
    public boolean displayPanel()
    {
    	boolean		display = true;
    	
    	// When maintenance is already requested, this panel sets the same globals that
    	// validateData sets for the maintenance option. It does this without showing the panel, so
    	// the user never sees or changes the radio buttons.
    	if ( Globals.g_applyConfigMaint ) {
    		display = false;
    		Globals.g_cmtTask = Globals.CMT_TASK_MAINT;
    		Globals.g_cmtRemoveContent = null;
	    	Globals.g_processInstances = true;
    	}

    	return (display);
    }
    

    /**
    This is the method to determine which panel should be displayed next
    when the Next button is clicked.
    @return Panel ID of next panel to be displayed.
    */
    public String getNextPanelID()
    {
    	String	panelID = null;
    	
    	// task 4 is the change host task
    	if ( Globals.g_cmtTask == Globals.CMT_TASK_CHANGEHOST )
    		panelID = "changehostinfo";
    	else
    		panelID = "selectconfigdir";
	
		return (panelID);
    }

    
    /**
    On first use, loads the selection from the response file,
    falling back to the password option.
    @param wizardFramework Main wizard framework class objects
    */
    public void preShowUpdates( Wizard wizardFramework )
    {
		// The response file is read only once. Later visits keep whatever the user picked, instead
		// of reloading the file's choice over it.
		if ( !m_panelLoaded ) {
			// If the key is missing or invalid, the password option is selected. This ensures one
			// radio button is always selected when the panel is shown.
			if ( !loadResponseData() )
				m_passwordOption.setSelected(true);
			m_panelLoaded = true;
		}
    }

    
    /**
    Whether the panel keeps its original preferred height.
    @return always false
    */
    public boolean staticHeight()
    {
    	return (false);
    }

    /**
    Return cancel message to be displayed to the user when the wizard is canceled.
    @return always null
    */
    public String getCancelMsg()
    {
    	return (null);
    }

    /**
    Set the JComponent which is the initial component that should have focus when the
    panel is initially displayed.
    @return JComponent which is to have the initial focus
    */
    public JComponent initialFocus()
    {
    	JComponent	focus = null;

    	// Focus goes to the selected option. The result is null only if no option is selected.
    	if ( m_passwordOption.isSelected() )
    		focus = m_passwordOption;
    	else if ( m_rebuildOption.isSelected() )
    		focus = m_rebuildOption;
    	else if ( m_removeOption.isSelected() )
    		focus = m_removeOption;
    	else if ( m_updateSIDOption.isSelected() )
    		focus = m_updateSIDOption;
    	else if ( m_changeHostOption.isSelected() )
    		focus = m_changeHostOption;
    	else if ( m_maintOption.isSelected() )
    		focus = m_maintOption;
    	
    	return (focus);
    }

	
    /**
    Processes the panel from the response file without user interaction.
    @return boolean indicating whether the response data was loaded and is valid
    */
    public boolean silentEvent()
    {
    	// The response data is validated only if it loaded. An invalid or missing CONFIGURE_TASK
    	// makes the silent run fail without touching the task globals.
    	boolean	valid = loadResponseData();
    	if ( valid )
    		valid = validateData();

    	return (valid);
    }
    
    
    /**
    Set the data needed for the response file.<br>
    Strings beginning with a pound (#) are comments; the others hold
    a key, followed by an equals (=) sign and the key value.
    @return String[] lines for the response file
    */
    public String[] responseData()
    {
		// Index 1 holds the task and index 3 the remove-content answer. The lines at index 0 and 2
		// are comments that list the allowed values. The other lines start with a space.
		String[]	data = { "#CONFIGURE_TASK=password/rebuild/remove/updatesid/changehost/maintenance", " CONFIGURE_TASK=password",
						 "#REMOVE_USER_CONTENT=yes/no", " REMOVE_USER_CONTENT=no" };
		
    	// Before the panel is first shown, no option reflects a real choice, so the defaults above
    	// are written.
    	if ( m_panelLoaded ) {
	    	if ( m_passwordOption.isSelected() )
				data[1] = " CONFIGURE_TASK=" + RESPONSE_PASSWORD;
			else if ( m_rebuildOption.isSelected() )
				data[1] = " CONFIGURE_TASK=" + RESPONSE_REBUILD;
			else if ( m_removeOption.isSelected() ) {
				data[1] = " CONFIGURE_TASK=" + RESPONSE_REMOVE;
				// REMOVE_USER_CONTENT stays "no" for every task except remove with the checkbox
				// ticked.
				if ( m_removeContent.isSelected() )
					data[3] = " REMOVE_USER_CONTENT=yes";
			} else if ( m_updateSIDOption.isSelected() )
				data[1] = " CONFIGURE_TASK=" + RESPONSE_UPDATESID;
			else if ( m_changeHostOption.isSelected() )
				data[1] = " CONFIGURE_TASK=" + RESPONSE_CHANGEHOST;
			else if ( m_maintOption.isSelected() )
				data[1] = " CONFIGURE_TASK=" + RESPONSE_MAINT;
    	}
		
		return (data);
    }
    
    
    public void initializePanel()
    {
    }
    

    public void backEvent( String backPanelID )
    {
    }
    

    /**
    Load panel data from the response file, if one exists.
    
    @return boolean indicating whether response file data was loaded. 
    */
    private boolean loadResponseData()
    {
    	boolean		valid = false;
    	
		// Values are matched without regard to case, so "Rebuild" and "REBUILD" both select the
		// rebuild option.
		String response = Wizard.getResponse("CONFIGURE_TASK", null);
		if ( response != null ) {
			if ( response.equalsIgnoreCase(RESPONSE_PASSWORD) ) {
				valid = true;
				m_passwordOption.setSelected(true);
			} else if ( response.equalsIgnoreCase(RESPONSE_REBUILD) ) {
				valid = true;
				m_rebuildOption.setSelected(true);
			} else if ( response.equalsIgnoreCase(RESPONSE_REMOVE) ) {
				// The remove option is selected even when REMOVE_USER_CONTENT is missing or
				// invalid. In that case the method still returns false.
				m_removeOption.setSelected(true);
				String responseContent = Wizard.getResponse( "REMOVE_USER_CONTENT", null );
				if ( responseContent != null ) {
					if ( responseContent.equalsIgnoreCase("yes") ) {
						valid = true;
						m_removeContent.setSelected(true);
					} else if ( responseContent.equalsIgnoreCase("no") ) {
						valid = true;
						m_removeContent.setSelected(false);
					} else {
						// Problems are logged only in quiet mode. In an interactive run the caller
						// falls back to the default selection.
						if ( Globals.g_quietMode )
			    			Wizard.logResponseInvalid( getHeader(), "REMOVE_USER_CONTENT", responseContent, null );
					}
				} else {
					if ( Globals.g_quietMode )
		    			Wizard.logResponseMissing( getHeader(), "REMOVE_USER_CONTENT" );
				}
			} else if ( response.equalsIgnoreCase(RESPONSE_UPDATESID) ) {
				valid = true;
				m_updateSIDOption.setSelected(true);
			} else if ( response.equalsIgnoreCase(RESPONSE_CHANGEHOST) ) {
				valid = true;
				m_changeHostOption.setSelected(true);
			} else if ( response.equalsIgnoreCase(RESPONSE_MAINT) ) {
				valid = true;
				m_maintOption.setSelected(true);
			} else {
				if ( Globals.g_quietMode ) {
	    			Wizard.logResponseInvalid( getHeader(), "CONFIGURE_TASK", response, null );
				}
			}
		} else {
			if ( Globals.g_quietMode ) {
    			Wizard.logResponseMissing( getHeader(), "CONFIGURE_TASK" );
			}
		}


    	return (valid);

    }
    
    private void initialize() {
		// The scroll pane wraps the options panel here, before any options are added.
		// layoutWidgets later fills the panel in place.
		m_scrollPane = new JScrollPane( m_optionsPanel );
		
		String	mtxt = bundle.getString("PanelCMTStart.PasswordLabel.txt");
		// The label text carries its own mnemonic marker. The marker is removed from the shown
		// text and applied as the mnemonic and its underline index instead.
		m_passwordOption = new JRadioButton( Util.getLabelWithoutMnemonic(mtxt) );
		m_passwordOption.setMnemonic( Util.getDisplayedMnemonic(mtxt) );
		m_passwordOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		Font 	optionFont = m_passwordOption.getFont();
		m_passwordOption.setFont( optionFont.deriveFont(Font.BOLD) );
		m_passwordInfo = new JTextArea( bundle.getString("PanelCMTStart.PasswordInfo.txt") );
		// Each description is read-only, cannot take focus, and blends with the background.
		// Tabbing therefore moves only between the radio buttons and the checkbox.
		m_passwordInfo.setEditable(false);
		m_passwordInfo.setFocusable(false);
		m_passwordInfo.setLineWrap(true);
		m_passwordInfo.setWrapStyleWord(true);
		m_passwordInfo.setOpaque(false);

		mtxt = bundle.getString("PanelCMTStart.RebuildLabel.txt");
		m_rebuildOption = new JRadioButton( Util.getLabelWithoutMnemonic(mtxt) );
		m_rebuildOption.setMnemonic( Util.getDisplayedMnemonic(mtxt) );
		m_rebuildOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		optionFont = m_rebuildOption.getFont();
		m_rebuildOption.setFont( optionFont.deriveFont(Font.BOLD) );
		m_rebuildInfo = new JTextArea( bundle.getString("PanelCMTStart.RebuildInfo.txt") );
		m_rebuildInfo.setEditable(false);
		m_rebuildInfo.setFocusable(false);
		m_rebuildInfo.setLineWrap(true);
		m_rebuildInfo.setWrapStyleWord(true);
		m_rebuildInfo.setOpaque(false);

		mtxt = bundle.getString("PanelCMTStart.RemoveLabel.txt");
		m_removeOption = new JRadioButton( Util.getLabelWithoutMnemonic(mtxt) );
		m_removeOption.setMnemonic( Util.getDisplayedMnemonic(mtxt) );
		m_removeOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		optionFont = m_removeOption.getFont();
		m_removeOption.setFont( optionFont.deriveFont(Font.BOLD) );
		m_removeInfo = new JTextArea( bundle.getString("PanelCMTStart.RemoveInfo.txt") );
		m_removeInfo.setEditable(false);
		m_removeInfo.setFocusable(false);
		m_removeInfo.setLineWrap(true);
		m_removeInfo.setWrapStyleWord(true);
		m_removeInfo.setOpaque(false);
		mtxt = bundle.getString("PanelCMTStart.RemoveContentOption.txt");
		m_removeContent = new JCheckBox( Util.getLabelWithoutMnemonic(mtxt) );
		m_removeContent.setMnemonic( Util.getDisplayedMnemonic(mtxt) );
		m_removeContent.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		// Starts disabled. actionPerformed enables it only when the remove option is clicked.
		m_removeContent.setEnabled(false);
		
		mtxt = bundle.getString("PanelCMTStart.UpdateSIDLabel.txt");
		m_updateSIDOption = new JRadioButton( Util.getLabelWithoutMnemonic(mtxt) );
		m_updateSIDOption.setMnemonic( Util.getDisplayedMnemonic(mtxt) );
		m_updateSIDOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		optionFont = m_updateSIDOption.getFont();
		m_updateSIDOption.setFont( optionFont.deriveFont(Font.BOLD) );
		m_updateSIDInfo = new JTextArea( bundle.getString("PanelCMTStart.UpdateSIDInfo.txt") );
		m_updateSIDInfo.setEditable(false);
		m_updateSIDInfo.setFocusable(false);
		m_updateSIDInfo.setLineWrap(true);
		m_updateSIDInfo.setWrapStyleWord(true);
		m_updateSIDInfo.setOpaque(false);

		mtxt = bundle.getString("PanelCMTStart.ChangeHostLabel.txt");
		m_changeHostOption = new JRadioButton( Util.getLabelWithoutMnemonic(mtxt) );
		m_changeHostOption.setMnemonic( Util.getDisplayedMnemonic(mtxt) );
		m_changeHostOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		optionFont = m_changeHostOption.getFont();
		m_changeHostOption.setFont( optionFont.deriveFont(Font.BOLD) );
		m_changeHostInfo = new JTextArea( bundle.getString("PanelCMTStart.ChangeHostInfo.txt") );
		m_changeHostInfo.setEditable(false);
		m_changeHostInfo.setFocusable(false);
		m_changeHostInfo.setLineWrap(true);
		m_changeHostInfo.setWrapStyleWord(true);
		m_changeHostInfo.setOpaque(false);

		mtxt = bundle.getString("PanelCMTStart.MaintLabel.txt");
		m_maintOption = new JRadioButton( Util.getLabelWithoutMnemonic(mtxt) );
		m_maintOption.setMnemonic( Util.getDisplayedMnemonic(mtxt) );
		m_maintOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		optionFont = m_maintOption.getFont();
		m_maintOption.setFont( optionFont.deriveFont(Font.BOLD) );
		m_maintInfo = new JTextArea( bundle.getString("PanelCMTStart.MaintInfo.txt") );
		m_maintInfo.setEditable(false);
		m_maintInfo.setFocusable(false);
		m_maintInfo.setLineWrap(true);
		m_maintInfo.setWrapStyleWord(true);
		m_maintInfo.setOpaque(false);

		// The group keeps at most one task selected, which the if/else chains elsewhere rely on.
		ButtonGroup group = new ButtonGroup();
		group.add(m_passwordOption);
		group.add(m_rebuildOption);
		group.add(m_removeOption);
		group.add(m_updateSIDOption);
		group.add(m_changeHostOption);
		group.add(m_maintOption);

		// Every option reports here, so choosing any other task disables the remove-content
		// checkbox again.
		m_passwordOption.addActionListener(this);
		m_rebuildOption.addActionListener(this);
		m_removeOption.addActionListener(this);
		m_updateSIDOption.addActionListener(this);
		m_changeHostOption.addActionListener(this);
		m_maintOption.addActionListener(this);
    }
    
    private void layoutWidgets() {
    	GridBagConstraints	c = new GridBagConstraints();
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		// All widgets share one column. Even rows hold the options and odd rows hold their
		// descriptions. Rows after the remove option shift by one, because the checkbox takes row
		// 6.
		c.anchor = GridBagConstraints.NORTHWEST;

		c.gridy = 0;
		c.insets = new Insets( 5, 0, 3, 0 );
		m_optionsPanel.add(m_passwordOption,c);
		c.gridy = 1;
		// The 20-pixel left inset indents each description under its option.
		c.insets = new Insets( 3, 20, 3, 0 );
		m_optionsPanel.add(m_passwordInfo,c);
		
		c.gridy = 2;
		c.insets = new Insets( 3, 0, 3, 0 );
		m_optionsPanel.add(m_rebuildOption,c);
		c.gridy = 3;
		c.insets = new Insets( 3, 20, 3, 0 );
		m_optionsPanel.add(m_rebuildInfo,c);
		
		c.gridy = 4;
		c.insets = new Insets( 3, 0, 3, 0 );
		m_optionsPanel.add(m_removeOption,c);
		c.gridy = 5;
		c.insets = new Insets( 3, 20, 3, 0 );
		m_optionsPanel.add(m_removeInfo,c);
		c.gridy = 6;
		c.insets = new Insets( 3, 20, 3, 0 );
		m_optionsPanel.add(m_removeContent,c);
		
		c.gridy = 7;
		c.insets = new Insets( 3, 0, 3, 0 );
		m_optionsPanel.add(m_updateSIDOption,c);
		c.gridy = 8;
		c.insets = new Insets( 3, 20, 3, 0 );
		m_optionsPanel.add(m_updateSIDInfo,c);

		c.gridy = 9;
		c.insets = new Insets( 3, 0, 3, 0 );
		m_optionsPanel.add(m_changeHostOption,c);
		c.gridy = 10;
		c.insets = new Insets( 3, 20, 3, 0 );
		m_optionsPanel.add(m_changeHostInfo,c);

		c.gridy = 11;
		c.insets = new Insets( 3, 0, 3, 0 );
		m_optionsPanel.add(m_maintOption,c);
		c.gridy = 12;
		c.insets = new Insets( 3, 20, 3, 0 );
		m_optionsPanel.add(m_maintInfo,c);

		// The scroll pane is the only child of the outer panel. weighty and BOTH let it take all
		// the vertical space, so the options scroll instead of being clipped.
		c.gridy = 0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets( 0, 0, 0, 0 );
		m_panel.add(m_scrollPane, c);

    }

	public void actionPerformed( ActionEvent e ) {
		Object 	obj = e.getSource();

		// the remove content checkbox only applies to the remove task
		if ( obj == m_removeOption )
			m_removeContent.setEnabled(true);
		else
			m_removeContent.setEnabled(false);
		
		return;
	}
	
	
    /**
	 * Returns the help topic name, which is the class name without its package.
     */
    public String getHelpTopic() {
    	// The package name's length plus 1 skips the trailing dot. For this class the result is
    	// "PanelCMTStart".
    	return ( this.getClass().getName().substring( this.getClass().getPackage().getName().length()+1,
    						this.getClass().getName().length() ) );
    }

}
