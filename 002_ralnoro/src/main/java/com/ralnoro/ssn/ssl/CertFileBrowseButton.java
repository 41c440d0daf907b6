package com.ralnoro.ssn.ssl;

import com.ralnoro.ssn.KitBrowseButton;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.JTextComponent;

/**
 * Browse button that picks one certificate file (.cer, .crt or .pem, the extensions
 * ChainValidatorUtil accepts), starting in the certificate framework's certificate folder, and puts
 * its path in the companion field.
 */
public class CertFileBrowseButton extends KitBrowseButton
{
    public CertFileBrowseButton(String title, String certsDir, JTextComponent companion)
    {
        super(title, certsDir, JFileChooser.OPEN_DIALOG, companion);
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        setFilter(new FileNameExtensionFilter("*.cer, *.crt, *.pem", "cer", "crt", "pem"));
    }
}
