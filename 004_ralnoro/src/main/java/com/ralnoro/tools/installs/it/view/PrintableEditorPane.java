/*
 * Editor pane that prints what it paints across as many pages as needed, scaling the component to
 * the printable width of the page.
 */
package com.ralnoro.tools.installs.it.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.Serializable;

import javax.swing.JEditorPane;
import javax.swing.RepaintManager;

public class PrintableEditorPane extends JEditorPane implements Printable, Serializable {
	private static final long serialVersionUID = -8780990302682667245L;
	
	public int print( Graphics g, PageFormat pf, int pageIndex ) throws PrinterException
    {
        Graphics2D g2 = (Graphics2D)g;

        // calculate the view port and page requirements
        Dimension d = getSize();
        double pw = d.width;
        double ph = d.height;
        double ipw = pf.getImageableHeight();
        double ipah = pf.getImageableWidth();
        double xScale = ipah / pw;
        // To get the page count, the component is scaled to the imageable width, and its scaled
        // height is divided by the imageable height and rounded up. For example, a 400 by 2000
        // pane on a 468 by 648 area gives scale 1.17, a height of 2340 and 4 pages.
        int h2 = (int)Math.ceil( xScale * ph / ipw );
        
        // Double buffering is turned off so painting goes straight to the printer graphics, and
        // set back to its previous state before this method returns.
        RepaintManager currentManager = RepaintManager.currentManager( this );
        boolean wasDoubleBuffered = currentManager.isDoubleBufferingEnabled();
        currentManager.setDoubleBufferingEnabled( false );

	    if ( pageIndex >= h2 ) {
	        currentManager.setDoubleBufferingEnabled( wasDoubleBuffered );
	        return NO_SUCH_PAGE;
	    }
	    
	    g2.setColor( Color.black );
	    g2.translate( pf.getImageableX(), pf.getImageableY() );
	    // Shifts the drawing up by one imageable page height per page index, in page units before
	    // scaling, so that page n shows its own slice of the scaled component.
	    g2.translate( 0f, -pageIndex * ipw );
	    g2.scale( xScale, xScale );
	    try {
	        paint( g2 );
	    } finally {
	        currentManager.setDoubleBufferingEnabled( wasDoubleBuffered );
	    }

        return PAGE_EXISTS;
    }
}
