/*
 * Shows help pages in a separate window, with a toolbar (print, close and version) above a
 * scrolling, read-only HTML pane. setHelp loads either a file path or a bundled page chosen by
 * language and id, with fallbacks, and show sizes and places the window. Printing runs on a
 * low-priority thread that hands the pane to a PrinterJob. Clicked links open in the external web
 * browser rather than in the pane. Closing only disposes the frame, so the same instance can be
 * shown again.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Dimension;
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
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

public class KitHelp implements HyperlinkListener
{
   private static final long  serialVersionUID = 8738268297532026185L;
   protected static SSNResource bundle = new SSNResource(KitHelp.class);
   /**
    * Null only if creating the JFrame throws; the constructor and show check for null before using
    * it, and the toolbar exists only when the frame does.
    */
   private JFrame frame;
   /**
    * Source of the title, icon, size and position copied when help is shown; may be null.
    */
   private JFrame parent;
   private PrintableEditorPane helpPane;

   public KitHelp(JFrame parent) {
      // This should not fail but just in case, initialize the frame in a try
      try {
         frame = new JFrame();
      } catch (Exception e) {}
      this.parent = parent;

      helpPane = new PrintableEditorPane();
      helpPane.setContentType("text/html; charset=UTF-8");
      helpPane.setEditable(false);
      // Makes the HTML pane use the component's own font and colors for text that does not set
      // them.
      helpPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES,Boolean.TRUE);
      helpPane.addHyperlinkListener(this);

      if (getFrame() != null) {
         GridBagConstraints c = new GridBagConstraints();
         getFrame().getContentPane().setLayout(new GridBagLayout());
         // Add Toolbar
         c.fill = GridBagConstraints.HORIZONTAL;
         c.anchor = GridBagConstraints.WEST;
         // Row 0 gets no extra height (weighty 0) and row 1 gets all of it (weighty 1), so
         // resizing grows only the help text.
         c.gridx = 0; c.gridy = 0; c.weightx = 1.0; c.weighty = 0.0;
         c.insets = new Insets(5,0,5,0);
         getFrame().getContentPane().add(new toolBar(),c);
         // Add text Area
         c.fill = GridBagConstraints.BOTH;
         c.gridx = 0; c.gridy = 1; c.weightx = 1.0; c.weighty = 1.0;
         c.insets = new Insets(0,0,0,0);
         c.anchor = GridBagConstraints.CENTER;
         getFrame().getContentPane().add(new JScrollPane(helpPane),c);

         // register the listener that will be notified of window closing events.
         getFrame().addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               // dispose releases the native window but keeps this object, so a later show
               // displays it again.
               getFrame().dispose();
            }
         });
      }
   }

   public JFrame getFrame() {
      return frame;
   }

   public void show() {
      // Set the position of the help dialog to be the same as kit window in case it got moved.
      if (getFrame() != null) {
         // Placement is copied only while the window is not showing, so a help window the user
         // moved stays put on later calls.
         if (!getFrame().isShowing()) {
            if (parent != null) {
               getFrame().setTitle(parent.getTitle());
               getFrame().setIconImage(parent.getIconImage());
               getFrame().setSize(parent.getSize());
               Point location = parent.getLocationOnScreen();
               // offset is the height from the parent's top edge to its content area. Shifting by
               // it in both directions cascades help below and to the right of the parent: a
               // parent at (100,100) with 30 pixels of decoration puts help at (130,130).
               int offset = (int)parent.getContentPane().getLocationOnScreen().getY() - parent.getY();
               location.translate(offset,offset);
               getFrame().setLocation(location);
            }
         }
         // Applied after the parent's size, so the window is always 650 by 500 pixels when shown.
         getFrame().setSize(new Dimension(650,500));
         getFrame().show();
      }
   }
   /**
    * Displays the help for id: if id is a file name, load it into helpPane; otherwise look up the
    * language specific page, falling back to English and then to the overview page.
    */
   public void setHelp(String id){
	   if(id != null) {
		   File helpFile = new File(id);
		   if (helpFile.isFile()) {
			   try {
		            Document doc = helpPane.getDocument();
		            // JEditorPane skips reloading a URL it already shows; clearing the document's
		            // stream property forces setPage to read the file again, so a rewritten file
		            // shows its new content.
		            doc.putProperty("stream",null);
		            helpPane.setPage(Utils.pathToURL(id));
		         } catch (Exception e) {
		            Logging.log.info("Error loading dynamic help file: " + id);
		         }
	      } else {
	    	// try for language and kit specific doc
	    	 int i = 0;
	    	 // getResource returns null for a missing page, and setPage rejects a null URL with an
	    	 // IOException, which drives the fallback below.
	    	 String lang = Language.gs_SelectedLanguage;
	    	 String page = "/doc/"+lang+"/deploywiz/html/" + id + ".html";
	    	 URL url = null;
	    	 while (page != null) {
	    		 try {
	    			 url = this.getClass().getResource(page);
	                 helpPane.setPage(url);
	    			 page = null;
	    		 } catch (IOException e) {
	    			 // i counts failures, so tries run in a fixed order. With language fr and id
	    			 // Step1, the order is fr Step1, en Step1, fr Overview, en Overview; after
	    			 // that it gives up and logs.
	    			 switch (++i) {
	    			 	case 1:
	    			 		page = "/doc/en/deploywiz/html/" + id + ".html";  // default to en
	    	                break;
	    			 	case 2:
		    			 	page = "/doc/"+lang+"/deploywiz/html/Overview.html";
		    			 	break;
	    			 	case 3:
		    			 	page = "/doc/en/deploywiz/html/Overview.html";
		    			 	break;
	    			 	default:
	    			 		page = null;
	    			 		Logging.log.info("Help Not Found: " + id);
	    			 }
	    		 }
	    	 }
	      }
	   }
   }

   private class toolBar extends JPanel {
      private JButton printButton;
      private JButton closeButton;
      private JLabel verlabel;
      private KitTextField verinfo;

      public toolBar() {
         String text = bundle.getString("Common.Print.txt");
         printButton = new JButton(Util.getLabelWithoutMnemonic(text));
         printButton.setMnemonic(Util.getDisplayedMnemonic(text));
         text = bundle.getString("Common.close.txt");
         closeButton = new JButton(Util.getLabelWithoutMnemonic(text));
         closeButton.setMnemonic(Util.getDisplayedMnemonic(text));

         String version = Utils.GetSDWVersion();
         verinfo = new KitTextField();
         verinfo.setText(version);
         verinfo.setEditable(false);
         text = bundle.getString("KitHelp.Version.txt");
         String txt = Util.getLabelWithoutMnemonic(text);
         verlabel = new JLabel(txt);
         verlabel.setLabelFor((verinfo));
         verlabel.setFocusable(false);
         verlabel.setFocusable(false);
         verlabel.setAlignmentX(JComponent.RIGHT_ALIGNMENT);

         setLayout(new GridBagLayout());
         GridBagConstraints c = new GridBagConstraints();
         c.anchor = GridBagConstraints.WEST;
         c.insets = new Insets(0,5,0,5);
         c.gridx = 0; c.gridy = 0;
         add(printButton,c);
         c.gridx = 1; c.gridy = 0;
         add(closeButton,c);
         // A weightx of 1 on the label's cell takes all spare width, and EAST anchoring pushes the
         // label and version field to the right edge; weightx is reset to 0 so the field keeps its
         // own width.
         c.weightx = 1.0;
         c.anchor = GridBagConstraints.EAST;
         c.gridx = 2; c.gridy = 0;
         add(verlabel,c);
         c.weightx = 0.0;
         c.gridx = 3; c.gridy = 0;
         add(verinfo,c);

         printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // Runs on its own thread so the modal print dialog and the print job do not block
               // the event dispatch thread that repaints the window.
               PrinterJob printerJob = PrinterJob.getPrinterJob();
               PrinterDialogThread printerThread = new PrinterDialogThread(printerJob);
               printerThread.start();
            }
         });
         closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getFrame().dispose();
            }
         });
      }
   }

   private class PrinterDialogThread extends Thread {
      private PrinterJob printerJob;

      public PrinterDialogThread(PrinterJob printerJob) {
        this.printerJob = printerJob;
        // Minimum priority keeps printing from competing with the user interface.
        setPriority(Thread.MIN_PRIORITY);
      }

      public void run() {
         PageFormat pageFormat = printerJob.defaultPage();
         printerJob.setPrintable(helpPane, pageFormat);
         printerJob.validatePage(pageFormat);
         // printDialog returns false when the user cancels, and then nothing is printed.
         if (printerJob.printDialog()) {
             /* Print the help page via PrinterJob */
             try {
                printerJob.setPrintable(helpPane, pageFormat);
                printerJob.validatePage(pageFormat);
                // Print errors are only logged; the user sees no message.
                printerJob.print();
             } catch (Exception e) {
                Logging.log.info(e.getMessage());
             }
         }
      }
   }
   public void hyperlinkUpdate(HyperlinkEvent event) {
	   HyperlinkEvent.EventType et = event.getEventType();
	   // Only clicks (ACTIVATED) act; ENTERED and EXITED hover events are ignored, and the pane
	   // never follows the link itself.
	   if (et == HyperlinkEvent.EventType.ACTIVATED) {
		   KitAction.launchWebBrowser(event.getURL());
	   }
   }

}
