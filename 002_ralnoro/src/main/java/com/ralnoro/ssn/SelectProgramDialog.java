/*
 * Builds and shows a modal dialog that asks the user for the program file used for PDF documents
 * or for web browsing, with a check box for whether to keep that path. The constructor lays out
 * the widgets, wires the buttons and then shows the dialog, so it returns only after the dialog
 * closes. Callers then read buttonClicked(), getPath() and preservePath(). OK closes the dialog
 * only when the entered path exists on disk; Cancel always closes it.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SelectProgramDialog extends JDialog {

	/**
	 * One constraints object is shared by every add in the constructor, so each row sets all of
	 * its fields again before adding its component.
	 */
	private GridBagConstraints c = new GridBagConstraints();
	private DestPanel filePanel;
	/**
	 * Starts at 0, which equals CANCEL, so closing the window from its title bar also reports
	 * CANCEL.
	 */
	private int buttonClicked;
        private JCheckBox preserveCheckBox;
        
	protected static SSNResource bundle = new SSNResource(Wizard.class);
	/**
	 * Lets the anonymous OK listener pass the dialog as the parent of its warning box, because
	 * `this` inside the listener is the listener.
	 */
	private JDialog thisDlg = this;

	public final static int CANCEL = 0;
	public final static int OK = 1;

	/**
	 * If fileType matches neither KitAction.PDF nor KitAction.BROWSER, the description area stays
	 * empty.
	 */
	public SelectProgramDialog(Frame owner, int fileType, String defaultPath, boolean preservePath) {
        super(owner, "Select Program", true);

        JTextArea description = new JTextArea();
        // 10 = PDF reader program, 11 = web browser program
        if (fileType == KitAction.PDF)
            description.setText(bundle.getString("SelectProgramDialog.PDFDescriptionMsg.txt"));
        else if (fileType == KitAction.BROWSER)
            description.setText(bundle.getString("SelectProgramDialog.BrowserDescriptionMsg.txt"));
        
        description.setEditable(false);
        description.setFocusable(false);
        description.setLineWrap(true);
        description.setWrapStyleWord(true);
        description.setOpaque(false);

        filePanel = new DestPanel(null, defaultPath, 0, 0);
        
        // Util takes this one resource string and derives the plain label, the mnemonic key and
        // the underlined index. The OK button uses the same three calls.
        String mtxt = bundle.getString("SelectProgramDialog.PreserveCheckBox.txt");
        preserveCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
        preserveCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        preserveCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        preserveCheckBox.setSelected(preservePath);
            
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();
        
        mtxt = bundle.getString("Common.OK.txt");
        okButton.setText(Util.getLabelWithoutMnemonic(mtxt));
        okButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        okButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        // Cancel gets its text as is, with no mnemonic taken from the string.
        cancelButton.setText(bundle.getString("Common.Cancel.txt"));
        
        getContentPane().setLayout(new GridBagLayout());
        
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 1;
        // Only the first row gets a top inset and only the last row gets a bottom inset, which
        // gives a 10-pixel margin around the stacked rows.
        c.insets = new Insets(10, 10, 0, 10);
        c.anchor = GridBagConstraints.NORTH;
        getContentPane().add(description, c);
        
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 1;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(0, 10, 0, 10);
        getContentPane().add(filePanel, c);
        
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(0, 10, 0, 10);
        c.anchor = GridBagConstraints.CENTER;
        getContentPane().add(preserveCheckBox, c);
        
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 1;
        // With fill NONE, the button pair keeps its preferred size and sits in the bottom-right
        // corner of its cell.
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.insets = new Insets(0, 10, 10, 10);
        getContentPane().add(new navButtons(okButton, cancelButton), c);
        
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // An empty or mistyped path fails this test and keeps the dialog open. A path to
                // an existing directory also passes it.
                if (new File(getPath()).exists()) {
                    buttonClicked = OK;
                    setVisible(false);
                    dispose();
                } else {
                    CustMsgBox.showMessageDialog(thisDlg, 
                    bundle.getString("SelectProgramDialog.BadFileNameMsg.txt"),
                    bundle.getString("Common.FileNotFound.txt"),
                    JOptionPane.WARNING_MESSAGE);
                }
            }
        });
        
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonClicked = CANCEL;
                setVisible(false);
                dispose();
            }
        });
        
        // The dialog is packed, fixed at its preferred size and centred over the owner. show()
        // then blocks because the dialog is modal.
        pack();
        setSize(getPreferredSize());
        setResizable(false);
        setLocationRelativeTo(owner);
        show();
	}

	public int buttonClicked() {
        return buttonClicked;
	}
        
        public boolean preservePath() {
            // The check box is read directly, and it still gives the user's last choice after the
            // dialog has been disposed.
            return preserveCheckBox.isSelected();
        }

	public String getPath() {
        return filePanel.getPath();
	}

	/**
	 * Each button goes into its own panel. The 1x2 GridLayout makes both cells equally wide, so OK
	 * and Cancel get the same width. Their 4-pixel inner insets meet in the middle to leave an
	 * 8-pixel gap.
	 */
	private class navButtons extends JPanel {

        public navButtons(JButton okButton, JButton cancelButton) {

            GridBagConstraints c = new GridBagConstraints();
            JPanel okPanel = new JPanel();
            JPanel cancelPanel = new JPanel();

            okPanel.setLayout(new GridBagLayout());
            cancelPanel.setLayout(new GridBagLayout());
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 1;
            c.weighty = 0;
            c.insets = new Insets(0, 0, 0, 4);
            c.anchor = GridBagConstraints.CENTER;
            okPanel.add(okButton, c);

            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 1;
            c.weighty = 0;
            c.insets = new Insets(0, 4, 0, 0);
            c.anchor = GridBagConstraints.CENTER;
            cancelPanel.add(cancelButton, c);

            setLayout(new GridLayout(1, 2));
            add(okPanel);
            add(cancelPanel);

        }
	}
}
