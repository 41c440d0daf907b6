/*
 * Builds a Swing window that finds an install home three directories above the running jar and, on
 * Run, deletes from that tree the contents of every directory named "maintenance", those
 * directories themselves, and InstallMisc/uninstall.xml. The work runs on a background thread that
 * logs each attempt to a temporary log file and updates on-screen counters. The panels are created
 * lazily by getters that store them in fields. The actions share m_isRunning, which disables Run
 * and Close while a run is active. When the run ends, done shows the log location and sends a
 * window-closing event; with DISPOSE_ON_CLOSE restored, the frame is disposed and main's listener
 * exits the JVM.
 */
package com.ralnoro.tools.installs.it.cleaner;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class Cleaner extends JFrame {

    private static ResourceBundle bundle = ResourceBundle.getBundle("com.ralnoro.tools.installs.it.cleaner.PropertyBundle");
    /**
     * Platform line separator, so the log file uses native line endings.
     */
    private static String EOL = System.getProperty("line.separator");

    public Cleaner() {
        super();
        // Kept so the anonymous actions below can target the frame, because inside them "this" is
        // the action. Field initializers such as onRun and onClose have already run by this point,
        // so initialize can use them.
        m_me = this;
        initialize();
    }

    /**
     * Return the JFrameContentPane property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJFrameContentPane() {
        if (ivjJFrameContentPane == null) {
            try {
                ivjJFrameContentPane = new JPanel();
                ivjJFrameContentPane.setName("ContentPane");
                ivjJFrameContentPane.setLayout(new BorderLayout());
                // Building the content pane triggers construction of all three sub-panes,
                // including the Close button that initialize later makes the default button.
                ivjJFrameContentPane.add(getApplicationPane(), "North");
                ivjJFrameContentPane.add(getButtonPane(), "South");
                ivjJFrameContentPane.add(getStatusPane(), "Center");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJFrameContentPane;
    }

    /**
     * Return the ApplicationPane property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getApplicationPane() {
        if (ivjApplicationPane == null) {
            try {
                ivjApplicationPane = new JPanel();
                ivjApplicationPane.setName("ApplicationPane");
                ivjApplicationPane.setLayout(new GridBagLayout());
                // The field is assigned before this call, so initApplicationPane's own
                // getApplicationPane() calls return the same panel instead of recursing.
                initApplicationPane();
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjApplicationPane;
    }

    /**
     * Return the StatusPane property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getStatusPane() {
        if (ivjStatusPane == null) {
            try {
                ivjStatusPane = new JPanel();
                ivjStatusPane.setName("StatusPane");
                ivjStatusPane.setLayout(new BorderLayout());
                initStatusPane();
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjStatusPane;
    }

    /**
     * Value labels are filled in by updateSearching and updateDeleting while a run is active.
     */
    private final JLabel m_lScanningVal = new JLabel("");
    private final JLabel m_lDeletingVal = new JLabel("");


    private void initStatusPane() {
        // Display results

        // Create results panel and add to status panel
        JPanel gbStatus = new JPanel();
        gbStatus.setLayout(new GridBagLayout());
        EmptyBorder eb = new EmptyBorder(new Insets(3, 3, 3, 3));
        TitledBorder tb = new TitledBorder(bundle.getString("Results.txt"));
        CompoundBorder cb = new CompoundBorder(eb, tb);
        gbStatus.setBorder(cb);

        // Add labels to the panel
        JLabel lScanning = new JLabel(bundle.getString("Scanning.txt"));
        JLabel lDeleting = new JLabel(bundle.getString("Deleting.txt"));
        JLabel lRemoved = new JLabel(bundle.getString("Removed.txt"));
        JLabel lReclaimed = new JLabel(bundle.getString("Reclaimed.txt"));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);

        // Each row puts a caption in column 1 with weight 0 and its value in column 2 with weight
        // 100, so the values take all the extra width. The not-removed labels are never placed
        // here and appear only in the log summary.
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0;
        gbStatus.add(lScanning, gbc);

        gbc.gridx = 2;
        gbc.weightx = 100;
        gbStatus.add(m_lScanningVal, gbc);

        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.weightx = 0;
        gbStatus.add(lDeleting, gbc);

        gbc.gridx = 2;
        gbc.weightx = 100;
        gbStatus.add(m_lDeletingVal, gbc);

        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.weightx = 0;
        gbStatus.add(lRemoved, gbc);

        gbc.gridx = 2;
        gbc.weightx = 100;
        gbStatus.add(m_lRemovedVal, gbc);

        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.weightx = 0;
        gbStatus.add(lReclaimed, gbc);

        gbc.gridx = 2;
        gbc.weightx = 100;
        gbStatus.add(m_lReclaimedVal, gbc);

        ivjStatusPane.add(gbStatus, BorderLayout.CENTER);
    }

    /**
     * Return the ButtonPane property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPane() {
        if (ivjButtonPane == null) {
            try {
                ivjButtonPane = new JPanel();
                ivjButtonPane.setName("ButtonPane");
                ivjButtonPane.setLayout(new GridBagLayout());
                initButtonPane();
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButtonPane;
    }

    /**
     * Both buttons are bound to actions, so setRunning can enable or disable them through the
     * actions alone.
     */
    private void initButtonPane() {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;

       	onRun.putValue(Action.NAME, bundle.getString("Run.txt"));
       	JButton btnRun = new JButton(onRun);
        ivjButtonPane.add(btnRun,gbc);

        gbc.gridx = 2;
       	onClose.putValue(Action.NAME, bundle.getString("Close.txt"));	
       	m_btnClose = new JButton(onClose);		
        ivjButtonPane.add(m_btnClose, gbc);

        m_btnClose.requestFocus();
    }

    /**
     * Failures while building the UI are only printed, so the window may appear with a pane partly
     * built.
     */
    private void handleException(Throwable exception) {

        exception.printStackTrace(System.out);

    }

    /**
     * All steps share one try block, so an exception (for example, a missing icon resource) skips
     * every step after it, including the title, content pane and key bindings.
     */
    private void initialize() {
        try {
            setName(bundle.getString("ApplicationTitle.txt"));

            // Have our icon
            ClassLoader myCL = this.getClass().getClassLoader();
            URL iconURL = myCL.getResource(bundle.getString("IconApplicationSmall.image"));
            ImageIcon appIcon = new ImageIcon(iconURL);
            this.setIconImage(appIcon.getImage());

            // setRunning switches this to DO_NOTHING_ON_CLOSE during a run, so Close, ESC and the
            // title bar cannot close the window mid-deletion.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);	
            
            // main later calls pack(), which replaces this size with the preferred size of the
            // content.
            setSize(460, 300);
            setResizable(false);
            String title = bundle.getString("ApplicationTitle.txt");
            setTitle(title);
            setContentPane(getJFrameContentPane());

            // Handle ESC key
            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
            // WHEN_IN_FOCUSED_WINDOW makes ESC close the window whichever component has focus.
            getRootPane().getActionMap().put("ESCAPE", escapeAction);
            // m_btnClose already exists here because getJFrameContentPane built the button pane,
            // so Enter triggers Close.
            getRootPane().setDefaultButton(m_btnClose);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    private final JLabel m_valSASHome = new JLabel();
    
    private void initApplicationPane() {
        GridBagConstraints gbc = new GridBagConstraints();

         // Add instruction text
        JTextArea taDisclaimer = new JTextArea(1,72);
        taDisclaimer.setText(bundle.getString("Disclaimer.txt"));
        // m_valSASHome is a field initialized before the constructor body, so its default label
        // font is available to match the disclaimer text.
        taDisclaimer.setFont(m_valSASHome.getFont());
        taDisclaimer.setEditable(false);
        taDisclaimer.setBackground(SystemColor.control);
        taDisclaimer.setBorder(new EmptyBorder(3, 3, 3, 3));

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        getApplicationPane().add(taDisclaimer, gbc);

        // Add SASHome label
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        JLabel lSASHome = new JLabel(bundle.getString("SASHome.txt"));
        lSASHome.setBorder(new EmptyBorder(3, 3, 3, 3));
        gbc.gridy = 2;
        getApplicationPane().add(lSASHome, gbc);

        // get current SAS_HOME, assumed to be $SAS_HOME/InstallMisc/Utilities/Cleaner.jar
        URL url = Cleaner.class.getProtectionDomain().getCodeSource().getLocation();
        File jarPath;
		// A jar location that is not a valid URI falls back to the raw URL path, which keeps any
		// percent-encoding.
		try {
			jarPath = new File(url.toURI());
		} catch (URISyntaxException e) {
			jarPath = new File(url.getPath());
		}
        // For H/InstallMisc/Utilities/Cleaner.jar, the three parent steps give Utilities,
        // InstallMisc, then H. A location fewer than three levels deep yields null, and the next
        // call throws inside getApplicationPane's handler.
        m_SASHome = jarPath.getParentFile().getParentFile().getParentFile();
        m_valSASHome.setText(m_SASHome.getPath());
        gbc.gridx = 2;
        getApplicationPane().add(m_valSASHome, gbc);
    }

    public static void main(String[] args) {
        try {
            // Use our platform's L&F. Stuck with what the platform has.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            Cleaner aCleaner;
            aCleaner = new Cleaner();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize;
            // pack() sizes the frame first so the centering below uses the real size. For example,
            // on a 1920x1080 screen a 500x300 frame is placed at (710, 390). Clamping only affects
            // the centering offsets and never resizes the frame.
            aCleaner.pack();
            frameSize = aCleaner.getSize();
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            aCleaner.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

            // When we're closed, we should exit
            WindowAdapter frameCloser = new WindowAdapter() {
            	@Override
            	public void windowClosed(WindowEvent e) {
                    System.exit(0);
                }
            };
            // The frame disposes on close, which fires windowClosed, so every close path ends the
            // process here.
            aCleaner.addWindowListener(frameCloser);
            // Screen paints
            aCleaner.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of Cleaner");
            exception.printStackTrace(System.out);
        }
    }

    // "Run" button actions
    @SuppressWarnings("serial")
	Action onRun = new AbstractAction() { 
    	@Override
    	public boolean isEnabled() { 
    		// The enabled state comes from m_isRunning rather than the stored flag. setRunning
    		// still calls setEnabled so that bound buttons receive a property change and refresh.
    		return ! m_isRunning;
    	}
		// Counters are reset on the event thread before the worker starts, so the first label
		// updates begin from zero.
		public void actionPerformed(ActionEvent e) {
            // Get all output from a common point
			preRunInitialization();
			
			// Spawn off a thread and go for it.
	        new Thread(new Runnable() {
	            public void run() {
				    // clean ends with setRunning(false), which restores DISPOSE_ON_CLOSE before
				    // done sends its closing event. In the reverse order that event would be
				    // ignored and the window would stay open.
				    clean();
				    done();
	            }
	        }).start();
		}
    };
    
    // "Close" button actions
    @SuppressWarnings("serial")
	Action onClose = new AbstractAction() {
    	@Override
    	public boolean isEnabled() { 
    		return ! m_isRunning;
    	}
		public void actionPerformed(ActionEvent e) {
			// The event goes through the window's default close operation, so it does nothing
			// while a run is active.
			m_me.dispatchEvent(new WindowEvent(m_me, WindowEvent.WINDOW_CLOSING));
		}
    };
    
    // ESC key actions
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    @SuppressWarnings("serial")
	Action escapeAction = new AbstractAction() {
		// This action has no isEnabled override, but DO_NOTHING_ON_CLOSE during a run still blocks
		// it.
		public void actionPerformed(ActionEvent e) {
			m_me.dispatchEvent(new WindowEvent(m_me, WindowEvent.WINDOW_CLOSING));
		}
    };
    
    File m_logFile;
    PrintStream m_log = null;
    private final JFrame m_me;

	/**
	 * Runs on the worker thread. Steps are ordered as pruning, extra-file removal, then summary,
	 * so the summary totals cover every deletion.
	 */
	protected void clean() {
		// Mark ourselves as being active
        setRunning(true);
		
		// Get SASHome/InstallMisc
		File curDir = new File(m_SASHome.getPath(), "InstallMisc/InstallLogs");
		
		// Create the log file
	    try {
			// The name gets a random middle part from createTempFile, so earlier logs are not
			// overwritten. If InstallLogs cannot hold it, output goes to System.out and m_logFile
			// keeps its previous value.
			m_logFile = File.createTempFile("Cleanup_", ".log", curDir);
			m_log = new PrintStream(m_logFile);
		} catch (IOException e) {
			m_log = System.out;
		}
	    
		// Prune $SAS_HOME
        cleanSearch(m_SASHome, false);

        // Remove extra files
        deleteExtraFiles();
        
        logSummary();
        // The stream is closed before done reads m_logFile, so the file is complete when its path
        // is shown.
        m_log.close();

        setRunning(false);
	}

    private void deleteExtraFiles() {
		File uninst = new File(m_SASHome.getPath() + "/InstallMisc/uninstall.xml");
        // Length is read before deleting because a deleted file reports 0. A missing file gives 0
        // and a failed delete, which is counted as not removed.
        long len = uninst.length();
        boolean deleted = uninst.delete();
        m_log.print("Deleting "+uninst.getPath() +" ...");
        updateDeleting(uninst.getName(), len, deleted);
        m_log.print((deleted ? "SUCCESS" : "FAIL")+EOL);
	}

	private void logSummary() {
		
        m_log.print(EOL+"Results:"+EOL);
        m_log.print("Files removed:       "+m_lRemovedVal.getText()+EOL);
        m_log.print("Space reclaimed:     "+m_lReclaimedVal.getText()+EOL);
        m_log.print("Files not removed:   "+m_lNotRemovedVal.getText()+EOL);
        m_log.print("Space not reclaimed: "+m_lNotReclaimedVal.getText()+EOL);
	}

	/**
	 * Updates the flag, the cursor and the close behaviour together, then pushes the new state to
	 * both buttons.
	 */
	private void setRunning(boolean running) {
		m_isRunning = running;
        setCursor(running ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
        setDefaultCloseOperation(running ? DO_NOTHING_ON_CLOSE : DISPOSE_ON_CLOSE);		
        onRun.setEnabled(onRun.isEnabled());
        onClose.setEnabled(onClose.isEnabled());
	}

	/**
	 * Recurses depth-first. prune is true once any ancestor, or this directory, is named
	 * "maintenance", and then every entry of this directory is deleted after its subdirectories
	 * were processed.
	 */
	private void cleanSearch(File dir, boolean prune) {
		File[] children = dir.listFiles();
		// Unreadable directory: nothing to scan
		if (children == null)
			return;
		
		// Can't prune while looking, since could be pruning 'maintenance' and not descend down
		// into it as well.
		File maintenanceChild = null;
		// Only directories are descended into. Files matter only when the directory itself is
		// being pruned.
		for (int i = 0; i < children.length; i++) {
			File child = children[i];
			if( child.isDirectory()) {
				updateSearching(child.getName());
				// The name match is exact and case-sensitive, so "Maintenance" is not pruned.
				boolean pruneChild = child.getName().equals("maintenance");
				if(pruneChild)
					maintenanceChild = child;
				// Recursing before any deletion empties subdirectories first, since File.delete
				// fails on a non-empty directory.
				cleanSearch( child, prune || pruneChild);				
			}
		}
		
		// The list was taken before recursion, so directories emptied by the recursive calls are
		// deleted here too.
		if(prune) { 
			for (int i = 0; i < children.length; i++) {
				File child = children[i];
                m_log.print("Deleting "+child.getPath() +" ...");
				long len = child.length();
				boolean deleted = child.delete();
				updateDeleting(child.getName(), len, deleted);
                m_log.print((deleted ? "SUCCESS" : "FAIL")+EOL);
			}			
		}
		
		// The maintenance directory is deleted last, after its own call has emptied it, leaving
		// its parent otherwise intact when the parent is not pruned.
		if(maintenanceChild != null) {
            m_log.print("Deleting "+maintenanceChild.getPath() +" ...");
			long len = maintenanceChild.length();
			boolean deleted = maintenanceChild.delete();
			updateDeleting( maintenanceChild.getName(), len, deleted);
            m_log.print((deleted ? "SUCCESS" : "FAIL")+EOL);
		}
	}


	// Current status label and field
    private final JLabel m_lRemovedVal = new JLabel();
    private final JLabel m_lReclaimedVal = new JLabel();
    private final JLabel m_lNotRemovedVal = new JLabel();
    private final JLabel m_lNotReclaimedVal = new JLabel();

    /**
     * Space totals are doubles so that formatDiskSpace can divide them without integer truncation.
     */
    private long m_filesRemoved  = 0L;
    private long m_filesNotRemoved = 0L;
    private double m_spaceReclaimed = 0;
    private double m_spaceNotReclaimed = 0;
    private boolean m_isRunning = false;
    
    JButton m_btnClose;

	/**
	 * Each attempt updates exactly one pair of counters. For example, deleting a 2,500-byte file
	 * adds 1 to removed and shows "2.5 KB" once the total is 2,500.
	 */
	private void updateDeleting(String name, long size, boolean removed) {
		m_lDeletingVal.setText(name);
		if(removed) {
			m_filesRemoved++;
			m_spaceReclaimed+=size;
		    m_lRemovedVal.setText(Long.toString(m_filesRemoved));
		    m_lReclaimedVal.setText(formatDiskSpace(m_spaceReclaimed));			
		} else {
			m_filesNotRemoved++;
			m_spaceNotReclaimed+=size;
		    m_lNotRemovedVal.setText(Long.toString(m_filesNotRemoved));
		    m_lNotReclaimedVal.setText(formatDiskSpace(m_spaceNotReclaimed));			
		}
		repaintNow();
	}

	/**
	 * Also clears the not-removed counters, which the summary reads from their labels.
	 */
	private void preRunInitialization() {
		m_lScanningVal.setText("");
		m_lDeletingVal.setText("");
		
		m_filesRemoved = 0L;
		m_spaceReclaimed = 0;
	    m_lRemovedVal.setText(Long.toString(m_filesRemoved));
	    m_lReclaimedVal.setText(formatDiskSpace(m_spaceReclaimed));		

		m_filesNotRemoved = 0L;
		m_spaceNotReclaimed = 0;
	    m_lNotRemovedVal.setText(Long.toString(m_filesNotRemoved));
	    m_lNotReclaimedVal.setText(formatDiskSpace(m_spaceNotReclaimed));		

		repaintNow();
	}

	private void updateSearching(String name) {
		m_lScanningVal.setText(name);
		repaintNow();
	}
	
	/**
	 * repaint only schedules painting on the event thread. The 1 ms sleep yields so the worker's
	 * label changes can appear during the scan, and an interrupt simply ends the pause early.
	 */
	private void repaintNow() { 
		repaint();
		// Allow screen to paint itself
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Uses decimal units with one decimal place, picking the largest unit the value strictly
	 * exceeds. For example, 1,500,000 gives "1.5 MB", while exactly 1,000 is not above the KB
	 * bound and gives "1000 bytes".
	 */
	private String formatDiskSpace(double size) {
		String formatted;
		if (size > 1000000000000.0) {
			formatted = String.format("%.1f TB",size/1000000000000.0);
		} else if (size > 1000000000.0) {
			formatted = String.format("%.1f GB",size/1000000000.0);
		} else if (size > 1000000.0) {
			formatted = String.format("%.1f MB",size/1000000.0);
		} else if (size > 1000.0) {
			formatted = String.format("%.1f KB",size/1000.0);
		} else if ((int) size == 1) {
			formatted = String.format("%d byte",(int)size);
		} else {
			formatted = String.format("%d bytes",(int)size);		
		}
		return formatted;
	}

	/**
	 * Runs on the worker thread after clean. The bundle's Done.txt pattern receives the log path,
	 * or "System.out" when no log file was created.
	 */
	private void done() {
        // Report where the log went, then close the window
       	String msg = MessageFormat.format(bundle.getString("Done.txt"),
       	        m_logFile != null ? m_logFile.getPath() : "System.out");
       	JOptionPane.showMessageDialog(this,msg,bundle.getString("DoneTitle.txt"),JOptionPane.INFORMATION_MESSAGE);
        // The modal dialog blocks until acknowledged, and only then does the window close and the
        // JVM exit.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Set once while the application pane is built. Every path used by clean and deleteExtraFiles
	 * is resolved against it.
	 */
	private File m_SASHome = null;

    // UI stuff
    private JPanel ivjJFrameContentPane = null;
    private JPanel ivjApplicationPane = null;
    private JPanel ivjStatusPane = null;
    private JPanel ivjButtonPane = null;
}
