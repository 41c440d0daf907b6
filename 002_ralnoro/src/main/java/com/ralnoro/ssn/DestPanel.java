/*
 * Lays out an optional label with a mnemonic, then a 30-column path field that takes the spare
 * width, with a Browse button to its right. The button is given the field and the default path.
 * getPath reads the field back with surrounding whitespace removed.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A path field with a Browse button, under an optional label. dialogMode and selectionMode are
 * the JFileChooser values (OPEN_DIALOG/SAVE_DIALOG, FILES_ONLY/DIRECTORIES_ONLY).
 */
public class DestPanel extends JPanel {
    private static SSNResource bundle = new SSNResource(DestPanel.class);
    private final KitTextField m_path;

    public DestPanel(String label, String defaultPath, int dialogMode, int selectionMode) {
        super(new GridBagLayout());
        m_path = new KitTextField(defaultPath, 30);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 0, 2, 5);
        c.anchor = GridBagConstraints.WEST;
        if (label != null) {
            JLabel text = new JLabel(Util.getLabelWithoutMnemonic(label));
            text.setDisplayedMnemonic(Util.getDisplayedMnemonic(label));
            text.setLabelFor(m_path);
            // With a label, the label spans both columns of row 0, and the field and button move
            // to row 1. Without a label, the field and button share one row.
            c.gridwidth = 2;
            add(text, c);
            c.gridy = 1;
            c.gridwidth = 1;
        }
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        add(m_path, c);
        String browse = bundle.getString("Common.Browse1.txt");
        KitBrowseButton button = new KitBrowseButton(Util.getLabelWithoutMnemonic(browse), defaultPath, dialogMode, m_path);
        button.setMnemonic(Util.getDisplayedMnemonic(browse));
        button.setFileSelectionMode(selectionMode);
        // The button keeps its natural size so only the field stretches.
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        add(button, c);
    }

    public String getPath() {
        return m_path.getText().trim();
    }
}
