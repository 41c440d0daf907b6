package com.ralnoro.ssn.ssl;

import com.ralnoro.ssn.KitBrowseButton;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.JTextComponent;

/** Browse button that picks a certificate file (.pem, .crt, .cer, .der) into its text field. */
public class CertFileBrowseButton extends KitBrowseButton {
    public CertFileBrowseButton(String title, String defaultDir, JTextComponent companion) {
        super(title, defaultDir, JFileChooser.OPEN_DIALOG, companion);
        // Folders cannot be chosen.
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The extensions match ignoring case, so ".PEM" files are listed too.
        setFilter(new FileNameExtensionFilter("Certificates (*.pem, *.crt, *.cer, *.der)", "pem", "crt", "cer", "der"));
    }
}
