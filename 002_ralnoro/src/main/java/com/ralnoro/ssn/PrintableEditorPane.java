package com.ralnoro.ssn;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JEditorPane;
import javax.swing.RepaintManager;

/**
 * Extension of JEditorPane to also act as a Printable Object.
 */
 public class PrintableEditorPane extends JEditorPane implements Printable, java.io.Serializable {

    private static final long serialVersionUID = -8780990302682667245L;

    /**
     * Constructor for PrintableEditorPane
     * 
     */
    public PrintableEditorPane() {
      super();
    }

    /**
     * Main method for the Printable. Prints the pane scaled to the page width, one page slice per call.
     * 
     * @param g Graphics
     * @param pf PageFormat
     * @param pageIndex int
     * @return int Printable.NO_SUCH_PAGE, Printable.PAGE_EXISTS
     */
    public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
        // Pages are cut only vertically; the pane is scaled so its whole width fits the imageable
        // width. A 600px wide, 2000px tall pane on a 468pt wide, 648pt tall area gives a scale of
        // 0.78 and ceil(1560/648) = 3 pages.
        Graphics2D g2 = (Graphics2D) g;
        Dimension d = this.getSize();

        double panelWidth = d.width; // Width of panel in pixels
        double panelHeight = d.height; // Height of panel in pixels
        double pageHeight = pf.getImageableHeight(); // Height of printable area
        double pageWidth = pf.getImageableWidth(); // Width of printable area

        // Determine the scaling factor.
        double scale = pageWidth / panelWidth;

        // Calculate number of pages (no more than one wide)
        int totalNumPages = (int) Math.ceil(scale * panelHeight / pageHeight);

        // Disable double buffering while printing.
        RepaintManager currentManager = RepaintManager.currentManager(this);
        // Double buffering is turned off here and set back to its previous state before this
        // method returns.
        boolean wasDoubleBuffered = currentManager.isDoubleBufferingEnabled();
        currentManager.setDoubleBufferingEnabled(false);

        // Make sure not print empty pages
        if (pageIndex >= totalNumPages) {
            currentManager.setDoubleBufferingEnabled(wasDoubleBuffered);
            return Printable.NO_SUCH_PAGE;
        } else {
            g2.setColor(Color.black);

            // The imageable origin must be applied first so that the later page offset and scale
            // are measured from inside the margins.
            g2.translate(pf.getImageableX(), pf.getImageableY());
            // This offset is in page units because it comes before scale(). Page 2 of 648pt pages
            // shifts up by 1296pt, which puts scaled pane rows 1296 to 1943 on the page.
            g2.translate(0, -pageIndex * pageHeight); // Translate so that we only print part of the
            // pane in this call to print()
            g2.scale(scale, scale);
            // Print the panel scaled down to fit the page
            try {
                this.paint(g2);
            } finally {
                currentManager.setDoubleBufferingEnabled(wasDoubleBuffered);
            }
            return Printable.PAGE_EXISTS;
        }
    }
 
 }
