package com.ralnoro.ssn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

public class QuietStatus extends JFrame 
{ 
    private SSNResource bundle = new SSNResource(QuietStatus.class);

	private JPanel              m_panel = new JPanel(new GridBagLayout());
	private JTextArea			m_statusText = null;
    private JScrollPane         m_statusScrollPane = null;

    private Timer               m_timer = null;
    private ActionListener      m_timerAction = null;
    private String              m_timerMessage = null;
    private int                 m_timerCount = 0;
    
	public QuietStatus() 
	{
		super();
		
		initialize();
		layoutWidgets();
		
		setIconImage(bundle.getImageIcon("Common.icon.image").getImage());
		// Closing the window does nothing, so this status frame cannot be dismissed while work is
		// running.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
			
		if (Globals.g_mode == Globals.MODE_ESD)
		{
			setTitle(bundle.getString("Common.ESDTitle.txt"));
		}
		else if (Globals.g_mode == Globals.MODE_CONFIGURATION)
		{
			setTitle(bundle.getString("Common.CMTTitle.txt"));
		}
		else if (Globals.g_mode == 6)
		{
			setTitle(bundle.getString("Common.DCUTitle.txt"));
		}
		else
		{
			setTitle(bundle.getString("Common.Title.txt"));
		}
		
		setPreferredSize(new Dimension(500, 75));
		pack();
		                                                  
		// Get the size of the screen
		Dimension screenSize = this.getToolkit().getScreenSize();
		// Place the window in the top right corner of the screen
		Dimension dialogSize = this.getSize();   
		// Right edge aligned with the screen width and y of 0 puts the window in the top-right
		// corner. It is packed first so getSize is accurate.
		setLocation(screenSize.width - dialogSize.width, 0);
        // The window is shown before it is iconified, so the minimized state applies to a frame
        // that is already displayed.
        setVisible(true);
        
        if (Globals.g_startMinimized)
        {
            setExtendedState(JFrame.ICONIFIED);
        }
	} 
	
	private void initialize()
	{
		m_statusText = new JTextArea(2, 0);
		m_statusText.setOpaque(false);
		m_statusText.setEditable(false);
        m_statusScrollPane = new JScrollPane(m_statusText);
	}
	
	
    private void layoutWidgets()
	{
		GridBagConstraints c = new GridBagConstraints();
	        
		getContentPane().setLayout(new GridBagLayout());

        //Status Panel
        c.gridx = 0; 
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0,0,0,0);
        getContentPane().add(m_panel, c);
        
        //Status
        c.gridx = 0; 
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_statusScrollPane, c);
	}
    
    /**
     * To show that Setup is doing something in response to a user action we
     * need to configure a timer and start the timer.  This has to be done so
     * the UI will be updated even when the program is busy doing something other
     * than processing UI updates.
     * 
     * @param message  The message to be displayed.
     */
    public void busyMsgStart(String message)
    {
        /* First set the initial message that does not have any ending characters. */
        m_timerMessage = ConsoleMode.stripEllipses(message);
        m_statusText.setText(m_timerMessage);  
        setTitle(m_timerMessage);
        
        // One listener is created and then reused. It reads m_timerMessage on each tick, so a new
        // message takes effect without a new listener.
        if (m_timerAction == null)
        {
            m_timerAction = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    // Adds one dot per second up to three, then resets on the fourth tick to the
                    // bare message, giving a repeating animation.
                    if (m_timerCount < 3)
                    {
                        m_statusText.setText(m_statusText.getText() + ".");                          
                        ++m_timerCount;
                    }
                    else
                    {
                        m_statusText.setText(m_timerMessage);  
                        m_timerCount = 0;
                    }
                }
            };
        }
        
        // Each call creates and starts a new Timer. Only the latest one is kept in m_timer, which
        // is the one busyMsgStop stops.
        m_timer = new Timer(1000, m_timerAction);
        m_timer.start();
    }
    
    /**
     * Stop the timer on the busy message.
     */
    public void busyMsgStop()
    {
        // The count is cleared so the next busy message starts its dots from none.
        m_statusText.setText("");
        m_timerMessage = null;
        m_timerCount = 0;
        if (m_timer != null && m_timer.isRunning())
        {
            m_timer.stop();
        }
    }
    
}
