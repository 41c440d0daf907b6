/*
 * Shows an undecorated splash dialog centered on the screen, with an image chosen from the
 * resource bundle by the application mode in Globals.g_mode. The constructor picks the image,
 * places it in a label filling a GridBagLayout, packs the dialog to the label's preferred size,
 * centers it and makes it visible, so creating a Splash displays it at once.
 */
package com.ralnoro.ssn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Splash screen
 */
public class Splash
	extends JDialog
{
    private static final long serialVersionUID = 3393419169065081692L;
    protected static SSNResource bundle = new SSNResource(Splash.class);

    /**
     * construct the splash screen
     */
    public Splash()
    {
        // the image depends on the application mode
        if (Globals.g_mode == Globals.MODE_ESD)
            m_image = bundle.getImageIcon("Splash.SplashEsd.image");

        else if (Globals.g_mode == Globals.MODE_CONFIGURATION ||
                 Globals.g_mode == Globals.MODE_APPRENTICE)
            m_image = bundle.getImageIcon("Splash.SplashCMT.image");
        else if (Globals.g_mode == 6)
            m_image = bundle.getImageIcon("Splash.SplashDCU.image");
        else
            m_image = bundle.getImageIcon("Splash.SplashScreen.image");

        m_imageLabel = new JLabel();
        m_imageLabel.setIcon(this.m_image);

        layoutWidgets();

        setSize(m_imageLabel.getHeight(), m_imageLabel.getWidth());

        setResizable(false);
        // This must precede pack, because Swing rejects changing decoration once the dialog is
        // displayable.
        setUndecorated(true);

        // Packing resizes the dialog to the label's preferred size, so the centering below uses
        // the packed size.
        pack();
        Dimension screenSize = this.getToolkit().getScreenSize();
        Dimension dialogSize = this.getSize();
        // Example: a 1920x1080 screen and a 400x300 dialog give a top-left corner at (760, 390).
        setLocation((screenSize.width - dialogSize.width) / 2,
				    (screenSize.height - dialogSize.height) / 2);

        show();

        if (Globals.g_mode == 6) {
            try {
                // The constructor blocks its caller here, so in this mode the splash stays up at
                // least two seconds before construction returns.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
				// An interruption only ends the wait early and is logged; construction still
				// completes.
				Logging.logStackTrace(e);
			}
        }
    }

    /**
     * layout the widgets
     */
    protected void layoutWidgets()
    {
        GridBagConstraints  c = new GridBagConstraints();

        getContentPane().setLayout(new GridBagLayout());

        //*****************************************************
        //*   Row 0                                           *
        //*****************************************************
        c.gridx       = 0;
        c.gridy       = 0;
        c.gridwidth   = 1;
        c.gridheight  = 1;
        c.anchor      = GridBagConstraints.WEST;
        c.weightx     = 1.0D;
        c.weighty     = 1.0D;
        // Full weights and BOTH fill let the single label take the whole content pane.
        c.fill        = GridBagConstraints.BOTH;
        c.insets      = new Insets(0, 0, 0, 0);
        getContentPane().add(m_imageLabel, c);
    }

    private ImageIcon  m_image;
    private JLabel     m_imageLabel;
}
