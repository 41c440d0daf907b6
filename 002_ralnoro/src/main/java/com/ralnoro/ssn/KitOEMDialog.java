/*
 * Shows an install page in a modal dialog with print and close buttons, and records whether the
 * user reports the install as successful. The page URL feeds a KitWebPanel through a new
 * KitNodeInfo. The close button and the window's close box both go through the same confirmation,
 * whose answer sets the installed flag and decides whether the dialog closes. The result is logged
 * on dispose and read afterwards through isInstalled.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class KitOEMDialog extends JDialog
{
	private KitWebPanel     webPanel;
	protected static SSNResource bundle = new SSNResource(KitOEMDialog.class);
	private JButton printButton;
	private JButton closeButton;
	/**
	 * Set only by validateButtonClick; stays false until the user confirms success.
	 */
	private boolean installed = false;
	public KitOEMDialog(String productCode,String page) {
		// The dialog has no owner frame and is modal, so show blocks the caller until the dialog
		// is hidden or disposed.
		super((JFrame)null,true);
        String mtxt = null;

		Logging.log.info("Install HTML: " + page);

        // Set up buttons and labels
        mtxt = bundle.getString("Common.Print.txt");
        printButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        printButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        printButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        mtxt = bundle.getString("Common.close.txt");
        closeButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        closeButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        closeButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

        try {
		  webPanel = new KitWebPanel(productCode);
          // A malformed page string makes new URL throw; the error is logged and printed, and
          // construction continues.
          webPanel.setKitNodeInfo(new KitNodeInfo("","",new URL(page)));
        } catch (Exception e) {
        	Logging.log.info(e.getMessage());
        	System.err.println(e);
        }

        // Add action listeners
        printButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		webPanel.print();
        	}
        });

        closeButton.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
		      validateButtonClick();
		   }
		});

		// register the listener that will be notified of window closing events.
		addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent event) {
        	   validateButtonClick();
           }
		});

		// Default handling would hide the dialog from the close box. With this setting it closes
		// only when validateButtonClick disposes it, so a cancelled confirmation keeps it open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);


		if (Globals.g_wizard.getFrame() != null) {
			// Use the wizard frame's size
			setSize(Globals.g_wizard.getFrame().getSize());

		}
		GridBagConstraints c = new GridBagConstraints();
		getContentPane().setLayout(new GridBagLayout());
		// Add web panel
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0; c.gridy = 0; c.weightx = 1.0; c.weighty = 1.0;
        c.insets = new Insets(0,0,0,0);
        c.anchor = GridBagConstraints.CENTER;
        getContentPane().add(webPanel,c);
        // The button row keeps its preferred size and stays centered, while the web panel above it
        // takes all extra space.
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0; c.gridy = 1; c.weightx = 1.0; c.weighty = 0.0;
        c.insets = new Insets(5,0,5,0);
        c.anchor = GridBagConstraints.CENTER;
        getContentPane().add(new navButtons(),c);

	}

    public void show() {
    	// Centers on the wizard frame each time it is shown; Swing centers on the screen if that
    	// frame is null.
    	setLocationRelativeTo(Globals.g_wizard.getFrame());
    	super.show();
    }
    public void dispose() {
    	super.dispose();
    	// Logged after the window is released, so it reports the final installed value.
    	Logging.log.info("Install Successful: " + (installed ? "YES" : "NO"));
    }

    public boolean isInstalled() { return installed; }

	private void validateButtonClick(){
		int answer = CustMsgBox.showConfirmDialog(this,bundle.getString("KitOEMDialog.SuccessMessage.txt"));
        // Answer 0 marks the install successful and 1 marks it failed, and both close the dialog;
        // any other answer clears the flag and leaves the dialog open for another try.
        switch (answer) {
	 	case 0:
	 		installed = true;
	 		setVisible(false);
	 		dispose();
	 		break;
	 	case 1:
	 		installed = false;
	 		setVisible(false);
	 		dispose();
	 		break;
	 	default:
	 		installed = false;
	 	}

    }


    private class navButtons extends JPanel {
        public navButtons() {
        	GridBagConstraints c = new GridBagConstraints();
        	JPanel printPanel = new JPanel();
        	JPanel closePanel = new JPanel();
        	printPanel.setLayout(new GridBagLayout());
        	closePanel.setLayout(new GridBagLayout());

	        // Each button fills its half of the 1-by-2 grid, less a 4-pixel inner inset. The two
	        // therefore come out equal in width, matching the wider button, with 8 pixels between
	        // them.
	        c.fill = GridBagConstraints.HORIZONTAL;
	        c.gridwidth = GridBagConstraints.REMAINDER; c.weightx = 1.0; c.weighty = 0.0;
	        c.insets = new Insets(0,0,0,4); c.anchor = GridBagConstraints.CENTER;
	        printPanel.add(printButton,c);
	        c.fill = GridBagConstraints.HORIZONTAL;
	        c.gridwidth = GridBagConstraints.REMAINDER; c.weightx = 1.0; c.weighty = 0.0;
	        c.insets = new Insets(0,4,0,0); c.anchor = GridBagConstraints.CENTER;
	        closePanel.add(closeButton,c);
	        setLayout(new GridLayout(1,2));
	        add(printPanel);
	        add(closePanel);
        }
    }
}
