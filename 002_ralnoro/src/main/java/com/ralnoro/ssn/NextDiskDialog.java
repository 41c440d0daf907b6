/*
 * Shows a modal prompt asking the user to insert another disk: a read-only HTML message naming the
 * disk, a path panel seeded with defaultPath, and OK and Cancel buttons. OK is accepted only when
 * checkDisk finds the expected id in a cd.id file under the entered path. Otherwise a warning
 * appears and the dialog stays open. The constructor ends by showing the dialog, so it blocks
 * until the dialog closes. Callers then read buttonClicked() for the outcome and getPath() for the
 * accepted location.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class NextDiskDialog extends JDialog {
    /**
     * Result codes returned by buttonClicked(). CANCEL is 0, the same as the field's default, so a
     * dialog closed any way other than an accepted OK reports CANCEL.
     */
    public static final int CANCEL = 0;
    public static final int OK = 1;
    /**
     * One constraints object is reused for all three rows of the content pane, and GridBagLayout
     * copies the constraints when a component is added. That is why each block below resets every
     * field it relies on before its add.
     */
    private GridBagConstraints c = new GridBagConstraints();
    private DestPanel filePanel;
    private int buttonClicked;

    protected static SSNResource bundle = new SSNResource(NextDiskDialog.class);

    public NextDiskDialog(final Frame owner, String diskLabel, String defaultPath, final String cdId) {
        super(owner, true);
        setTitle(bundle.getString("NextDiskDialog.InsertDiskTitle.txt"));

        JTextPane description = new JTextPane();
        // The pane takes the dialog's background and is neither editable nor focusable, so the
        // HTML message reads as a label rather than as an input field.
        description.setBackground(getBackground());
        description.setContentType("text/html");
        // The disk label is passed into the bundle message, so the prompt names the disk the user
        // should insert.
        description.setText(bundle.messageString("NextDiskDialog.NonCDTier.NonVMS.InsertDisk.txt", diskLabel));
        description.setEditable(false);
        description.setFocusable(false);

        filePanel = new DestPanel(null, defaultPath, 0, 1);
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();

        // Making OK the default button lets Enter run the same disk check as a click.
        getRootPane().setDefaultButton(okButton);

        okButton.setText(Util.getLabelWithoutMnemonic(bundle.getString("Common.OK2.txt")));
        cancelButton.setText(bundle.getString("Common.Cancel.txt"));

        setSize(400, 200);
        // This comes after setSize so that centring on the owner uses the final 400 by 200 size.
        // The size stays fixed because the dialog is later made non-resizable.
        setLocationRelativeTo(owner);
        getContentPane().setLayout(new GridBagLayout());

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 1;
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

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 1;
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.insets = new Insets(0, 10, 10, 10);
        // Only the button row uses NONE fill with a SOUTHEAST anchor, which keeps the buttons at
        // their natural width in the lower right corner.
        getContentPane().add(new navButtons(okButton, cancelButton), c);

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The disk is accepted only when the cd.id file under the path currently entered
                // lists cdId. On a mismatch the dialog stays open with a warning, so the user can
                // swap the disk or edit the path and press OK again.
                if (checkDisk(getPath(), cdId)) {
                    buttonClicked = OK;
                    setVisible(false);
                    dispose();
                } else {
                    // Wrong disk inserted, try again..
                    CustMsgBox.showMessageDialog(owner, bundle.getString("NextDiskDialog.WrongDiskMsg.txt"),
                            bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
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

        // Listeners are attached only after every component has been added, because
        // addKeyListeners walks just the components present at the moment it is called.
        cKeyHandler keyHandler = new cKeyHandler();
        addKeyListeners(this, keyHandler);
        setResizable(false);
        // The dialog is modal, so show() blocks until the dialog is hidden or disposed. Callers
        // read buttonClicked() and getPath() after the constructor returns.
        show();
    }

    /**
     * Builds the file name from searchPath, the platform separator and "cd.id"; for example, D: on
     * Windows becomes D:\cd.id. It returns whether that file's ids contain volser. An IOException
     * while reading is logged and yields false, the same answer as an id that does not match.
     */
    public static boolean checkDisk(String searchPath, String volser) {
        boolean retVal = false;

        try {
            CdId id = new CdId(searchPath + File.separator + "cd.id");
            retVal = id.contains(volser);
        } catch (IOException e) {
            Logging.logStackTrace(e);
        }

        return retVal;

    }

    public int buttonClicked() {
        return buttonClicked;
    }

    public String getPath() {
        return filePanel.getPath();
    }

    /**
     * Places the two buttons side by side in a one-row, two-column grid. Each button sits in its
     * own GridBag panel with a 4 pixel inset on its inner side, giving 8 pixels between them.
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

    /**
     * Escape disposes the dialog without setting buttonClicked, so the result stays at its default
     * CANCEL value.
     */
    protected class cKeyHandler extends KeyAdapter {
        public void keyPressed(KeyEvent e) {
            int eKeyCode = e.getKeyCode();

            switch (eKeyCode) {
                case KeyEvent.VK_ESCAPE:
                    dispose();
                    break;
            }
        }
    }

    /**
     * Adds the handler to every component in the tree, depth first, so Escape works whichever
     * component has focus.
     */
    protected void addKeyListeners(Container container, NextDiskDialog.cKeyHandler keyHandler) {
        Component[] aComps = container.getComponents();
        int nComps = aComps.length;
        for (int iComp = 0; iComp < nComps; ++iComp) {
            aComps[iComp].addKeyListener(keyHandler);
            if (aComps[iComp] instanceof Container) {
                addKeyListeners((Container) aComps[iComp], keyHandler);
            }
        }

    }

}
