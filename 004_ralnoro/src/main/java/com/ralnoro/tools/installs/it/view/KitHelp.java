/*
 * Help window that shows HTML pages in a read-only PrintableEditorPane, beneath a toolbar with
 * print and close buttons and the tool version. setHelp chooses the page: a path to an existing
 * file is loaded directly, while any other id names a bundled page looked up under /doc with
 * language fallbacks. show sizes and places the window over its parent when it is not yet visible.
 * Printing runs on a separate thread that hands the editor pane to a PrinterJob.
 */
package com.ralnoro.tools.installs.it.view;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.Utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.apache.log4j.Logger;

public class KitHelp extends JFrame {

	private static final long serialVersionUID = 8738268297532026185L;
	
	protected static SSNResource bundle = new SSNResource( KitHelp.class );
    private JFrame parent;
    private PrintableEditorPane helpPane; // our editor
    protected Logger log = Logger.getLogger( KitHelp.class );

    public KitHelp( JFrame parent ) {

    	super();
        this.parent = parent;

        // set up the Html display
        helpPane = new PrintableEditorPane();
        helpPane.setContentType( "text/html" );
        helpPane.setEditable( false );

        GridBagConstraints c = new GridBagConstraints();
        getContentPane().setLayout( new GridBagLayout() );
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0f;
        c.weighty = 0.0f;
        c.insets = new Insets( 5, 0, 5, 0 );
        // Row 0 holds the toolbar at its preferred height, and row 1 takes all extra space so the
        // help page grows with the window.
        getContentPane().add( new toolBar(), c );

        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 1.0f;
        c.weighty = 1.0f;
        c.insets = new Insets( 0, 0, 0, 0 );
        c.anchor = GridBagConstraints.CENTER;
        getContentPane().add( new JScrollPane( helpPane ), c );

        // listener to handle window closing
        addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
                // Closing disposes the frame rather than just hiding it.
                dispose();
            }
        } );
    }

	/**
	 * Copies title, icon and size from the parent only when the window is not already showing, so
	 * a visible help window keeps its place.
	 */
	public void show() {
        if ( !isShowing() && parent != null ) {
            setTitle( parent.getTitle() );
            setIconImage( parent.getIconImage() );

            setSize( parent.getSize() );

            Point location = parent.getLocationOnScreen();
            // The offset is the distance from the parent frame's top edge to its content pane.
            // Moving by it on both axes opens the help window down and to the right of the parent.
            int offset = (int) parent.getContentPane().getLocationOnScreen().getY() - parent.getY();
            location.translate( offset, offset );
            setLocation( location );
        }
        super.show();
    }
	
	public void setHelp( String id ) {
		if ( id != null ) {
			File helpFile = new File( id );
			if ( helpFile.isFile() ) {
				try {
					Document doc = helpPane.getDocument();
					// Clearing the document's stream property makes setPage load the file again
					// even when its URL matches the page already shown.
					doc.putProperty( "stream", null );
                    helpPane.setPage (Utils.pathToURL(id));
				} catch ( Exception e ) {
					// A load failure is only logged, and the pane keeps what it showed before.
					log.info( "Error loading dynamic help file: " + id );
				}
			} else {
				int i = 0;
				String lang = System.getProperty( "language" );
				// On failure the counter i sets the lookup order: the page in the language system
				// property, then the English page, then the Overview page in that language, then
				// the English Overview. After four failures it logs and stops. A missing resource
				// gives a null URL, which setPage rejects with IOException, so the loop moves on
				// to the next candidate.
				String page = "/doc/" + lang + "/it/html/" + id + ".html";
				URL url = null;
				while ( page != null ) {
					try {
						url = getClass().getResource( page );
						helpPane.setPage( url );
						page = null;
					} catch (IOException e) {
						switch ( ++i ) {
							case 1 :
								page = "/doc/en/it/html/"+ id + ".html";
								break;
							case 2 :
								page = "/doc/" + lang + "/it/html/Overview.html";
								break;
							case 3 :
								page = "/doc/en/it/html/Overview.html";
								break;
							default :
								page = null;
								log.info( "Help Not Found: " + id );
								break;
						}
					}
				}
			}
		}
	}
    
    /**
     * Toolbar row with the print and close buttons on the left and the version label and read-only
     * version field on the right.
     */
    private class toolBar extends JPanel {
		private JButton printButton, closeButton;
        private JLabel verlabel;
        private JTextField verinfo;

        public toolBar() {
        	String text = bundle.getString( "Common.Print.txt" );
        	printButton = new JButton( Util.getLabelWithoutMnemonic( text ) );
        	printButton.setMnemonic( Util.getDisplayedMnemonic( text ) );
        	text = bundle.getString( "Common.close.txt" );
        	closeButton = new JButton( Util.getLabelWithoutMnemonic( text ) );
      		closeButton.setMnemonic( Util.getDisplayedMnemonic( text ));
      		verinfo = new JTextField( );
      		
      		// The version text is read once, when the toolbar is built.
      		verinfo.setText( Controller.defaultController().getToolVersion() );
      		verinfo.setEditable(false);
      		text = bundle.getString( "KitHelp.Version.txt" );
      		String txt = Util.getLabelWithoutMnemonic( text );
      		verlabel = new JLabel( txt );
      		verlabel.setLabelFor(verinfo);
      		verlabel.setFocusable(false);
      		verlabel.setFocusable(false);
      		verlabel.setAlignmentX(RIGHT_ALIGNMENT);

      		setLayout( new GridBagLayout() );
        	GridBagConstraints c = new GridBagConstraints();
        	c.anchor = GridBagConstraints.WEST;
        	c.insets = new Insets( 0, 5, 0, 5 );
        	c.gridx = 0;
        	c.gridy = 0;
        	add( printButton, c);
        	c.gridx = 1;
        	c.gridy = 0;
        	add( closeButton, c );
        	// The label's weightx of 1 takes all spare width, and with east anchoring it pushes
        	// the label and the version field to the right edge.
        	c.weightx = 1.0f;
        	c.anchor = GridBagConstraints.EAST;
        	c.gridx = 2;
        	c.gridy = 0;
        	add( verlabel, c );
        	c.weightx = 0.0f;
        	c.gridx = 3;
        	c.gridy = 0;
        	add( verinfo, c );

   			printButton.addActionListener(
   				new ActionListener() {
   					public void actionPerformed(ActionEvent e) {
   	        			PrinterJob printerJob = PrinterJob.getPrinterJob();
   	        			// The print dialog blocks until the user answers, so it runs on its own
   	        			// thread instead of inside this listener on the event thread.
   	        			PrinterDialogThread printerThread = new PrinterDialogThread( printerJob );
   	        			printerThread.start();
   	        		}   	        	
   				});

   			closeButton.addActionListener(
        			new ActionListener() {
        				public void actionPerformed(ActionEvent e) {       					
        					dispose();
        				}
        			}
        	);
        }
    }
    /**
     * Runs at minimum priority. Printing starts only when the user confirms the print dialog, and
     * errors while printing are only logged.
     */
    private class PrinterDialogThread extends Thread {

        private PrinterJob printerJob;

        public PrinterDialogThread( PrinterJob printerJob ) {
            this.printerJob = printerJob;
            setPriority( Thread.MIN_PRIORITY );
        }

        public void run() {
            PageFormat pageFormat = printerJob.defaultPage();
            printerJob.setPrintable( helpPane, pageFormat );
            printerJob.validatePage( pageFormat );
            if ( printerJob.printDialog() ) {
                try {
                    printerJob.setPrintable( helpPane, pageFormat );
                    printerJob.validatePage( pageFormat );
                    printerJob.print();
                } catch ( Exception e ) {
					log.info( e.getMessage() );
                }
            }
        }
    }
}
