package com.ralnoro.ssn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/*
 *  DlgBusyMsg.java -- shows a message and run a lengthy method (runOperation) on a separate thread.
 */
public class DlgBusyMsg {

	private SSNResource bundle = new SSNResource(DlgBusyMsg.class);

	private JFrame m_parent = null;
	private String m_title  = null;
	private String m_message= null;
	/**
	 * Set before the dialog is built so the timer can watch it from its first tick.
	 */
	private Thread m_thread = null;  // the lengthy method
	private BusyDialog m_busyDialog = null; // a messageBox that shows busy & message while the method is running
					
	public DlgBusyMsg (JFrame parent, String title, String message) {
		m_parent = parent;
		m_title = title;
		m_message = message;
	}

	public void execute (Runnable runOperation) {
		// create the thread for the lengthy method; it is started later on the event thread
		m_thread = new OperationThread( runOperation );
		// Started through invokeLater so, when execute is called on the event thread, the thread
		// begins only once the modal dialog is pumping events and m_busyDialog is assigned.
		SwingUtilities.invokeLater (
			new Runnable() {
				public void run() {
					m_thread.start();
				}
			}
		);
		// show the modal messagebox
		m_busyDialog = new BusyDialog(m_parent, m_title, m_message);  // call this last:
		// Blocks until the dialog is disposed, either by the finished thread or by the timer once
		// the thread is no longer alive.
		m_busyDialog.setVisible(true);
		// note: setVisible blocks until the dialog is disposed
	}

	// --------------------- private classes --------------------------
	// this thread runs the lengthy method IN BACKGROUND
	private class OperationThread extends Thread {
		private Runnable m_runOperation;
		public OperationThread( Runnable runOperation ) {
			super( "BackgroundOperation" );
			m_runOperation = runOperation;
			setPriority( NORM_PRIORITY );
		}
		public void run() {
			m_runOperation.run();
			// now the method has finished in background.
			if ( m_busyDialog != null ) {
				m_busyDialog.dispose();  // the messagebox should dispose itself.
				m_busyDialog = null; // if not done, could dispose again.
			}
		}
	}
	
	// shows a message and updates an hourglass while the lengthy method is running already IN BACKGROUND
	private class BusyDialog extends JDialog {
		/**
		 * Serial version
		 */
		private static final long serialVersionUID = -5364259790887272682L;

		// create panels & widgets
		private JPanel m_contentPane = new JPanel(new GridBagLayout());
		private JLabel m_messageTxt = null;
		private JLabel m_processing = new JLabel();
		private Timer  m_timer = null;

    	private ImageIcon	m_time1 = bundle.getImageIcon("Common.time1.image");
	    private ImageIcon	m_time2 = bundle.getImageIcon("Common.time2.image");
	    private ImageIcon	m_time3 = bundle.getImageIcon("Common.time3.image");
	    private ImageIcon	m_time4 = bundle.getImageIcon("Common.time4.image");
    	private ImageIcon	m_time5 = bundle.getImageIcon("Common.time5.image");
	    private int			m_imageCount = 1;

		/**
         * Constructor
         * @param parent - parent frame
		 */
		public BusyDialog(JFrame parent, String title, String message) {
			super(parent);

			// initialize widgets
			initialize();
			layoutWidgets();

			if (title != null) {
				setTitle(title);
			} else {
				// A null title falls back to the parent's title, so parent must not be null then.
				setTitle(parent.getTitle());
			}
			// The window cannot be closed by the user; only completion of the operation closes it.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			setResizable(false);
			setModal(true);
			pack();
			setLocationRelativeTo(parent);
		}

		/**
		 * initialize all the object data
		 */
		private void initialize() {
			
			// message label and animated busy icon
			m_messageTxt = new JLabel (m_message);
			m_messageTxt.setHorizontalAlignment(JLabel.CENTER);
	    	m_processing.setIcon(m_time1);
			m_processing.setHorizontalAlignment(JLabel.CENTER);
			m_timer = new Timer(250,
				new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						if (m_thread != null && m_thread.isAlive()) {
							m_imageCount++;
							// Eight ticks at 250 ms make a two-second cycle through icons 1 to 5
							// and back through 4, 3, 2.
							if (m_imageCount > 8) {
								m_imageCount = 1;
							}
							switch (m_imageCount) {
							case 1:
								m_processing.setIcon(m_time1);
								break;
							case 2:
								m_processing.setIcon(m_time2);
								break;
							case 3:
								m_processing.setIcon(m_time3);
								break;
							case 4:
								m_processing.setIcon(m_time4);
								break;
							case 5:
								m_processing.setIcon(m_time5);
								break;
							case 6:
								m_processing.setIcon(m_time4);
								break;
							case 7:
								m_processing.setIcon(m_time3);
								break;
							default:
							    m_processing.setIcon(m_time2);
							  	break;
							}
						} else {
							// Fallback close when the thread finished before the dialog was
							// available for it to dispose.
							m_timer.stop();
							dispose();
						}	
					}
				}
			);
			m_timer.start();
		}

		private void layoutWidgets() {
            GridBagConstraints c = new GridBagConstraints();

            c.gridx = 0;
            c.weightx = 1;
            c.weighty = 1;

            c.gridwidth = 1;
            c.gridheight = 1;

            c.anchor = GridBagConstraints.CENTER;
            c.fill = GridBagConstraints.NONE;

            c.gridy = 0;
            c.insets = new Insets(15, 15, 0, 15);
            m_contentPane.add(m_messageTxt, c);
            c.gridy = 1;
            c.insets = new Insets(10, 15, 15, 15);
            m_contentPane.add(m_processing, c);

            m_contentPane.setOpaque(true); //content panes must be opaque
            setContentPane(m_contentPane);
		}

	}

}
