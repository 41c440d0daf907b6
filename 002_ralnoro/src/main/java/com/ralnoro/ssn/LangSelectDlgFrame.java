/*
 * Builds and shows a modal dialog where the user picks a language from a list sorted by display
 * name, and after it closes reports the matching code. The constructor sorts the name and code
 * arrays together, fills a combo box, lays out a description, the list and OK/Cancel buttons, then
 * blocks in the modal show until the dialog is closed. OK disposes the dialog and returns control
 * to the caller; Cancel, Escape and the window's close box each close the log and end the process
 * with -1. A key handler attached to every component also lets digit keys change logging and
 * global connection settings while the dialog is open.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class LangSelectDlgFrame  {
    private static final long serialVersionUID = -1289794545608236568L;
  /**
   * Values stored in m_buttonClicked; every close path shown other than OK ends the process.
   */
  public static final int CANCEL = 0;
  public static final int OK = 1;

  // access to gui strings and images
  protected static SSNResource bundle =
      new SSNResource(LangSelectDlgFrame.class);

  private JFrame           frame;
  private JDialog          dialog;
  private JComboBox        langList;


  private GridBagConstraints c = new GridBagConstraints();

  /**
   * Starts at 0, which equals CANCEL, until the OK handler sets it.
   */
  private int m_buttonClicked;
  /**
   * Parallel arrays that are the caller's own arrays, not copies, so sorting them also reorders
   * the caller's arrays.
   */
  private String[] m_langCodes;
  private String[] m_langNames;

  /**
   * Create and show the language selection dialog
   *
   * @param codes language codes
   * @param names language names, in the same order as the codes
   * @param selected code of the language selected initially
   */
  public LangSelectDlgFrame(String[] codes, String [] names, String selected) {
    try {
      // An owner frame for the dialog; it later receives the title and icon.
      frame = new JFrame();
    } catch (Exception e) {
    }

    m_langCodes = codes;
    m_langNames = names;

    // Must run before the combo box is built so that a list index maps to the same index in
    // m_langCodes.
    sortLanguages(m_langNames, m_langCodes);

    // create dialog
    dialog = new JDialog(getFrame(),
                         bundle.getString("LangSelectDlgFrame.Title.txt"),
                         true);

    // catches window closing due to other than our buttons
    // Possibly due to a user ALT-F4 on windows platform, simulate a cancel.
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Closing the window ends the process with -1 after closing the log, just as Cancel does.
        Logging.closeLog();
        System.exit(-1);
      }
    });

    getFrame().setTitle(bundle.getString("LangSelectDlgFrame.Title.txt"));

    // create the description
    JTextArea description = new JTextArea() {
       @Override public Dimension getPreferredSize() {
        // Keeps the text box from being tall and thin: a box narrower than tall becomes 1.8 times
        // its height wide, then width is clamped to 280..700 and height to 30..700. Example:
        // 100x200 becomes 360x200; 900x20 becomes 700x30.
        Dimension size = super.getPreferredSize();
        if (size.width < size.height) {
          size.width = (int) (size.height*1.8);
        }
        if (size.width < 280) {
          size.width = 280;
        } else if (size.width > 700) {
          size.width = 700;
        }
        if (size.height < 30) {
          size.height = 30;
        } else if (size.height > 700) {
          size.height = 700;
        }
        return size;
      }
    };

    description.setLineWrap(true);
    description.setWrapStyleWord(true);
    description.setBackground(getFrame().getBackground());

    // The application title inserted into the description depends on the run mode; mode 6 is the
    // value the 3 key sets below.
    if (Globals.g_mode == Globals.MODE_APPRENTICE){
      description.setText(bundle.messageString("LangSelectDlgFrame.Description.txt", bundle.getString("Common.SDATitle.txt")));
    } else if (Globals.g_mode == Globals.MODE_ESD) {
      description.setText(bundle.messageString("LangSelectDlgFrame.Description.txt", bundle.getString("Common.ESDTitle.txt")));
    } else if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
      description.setText(bundle.messageString("LangSelectDlgFrame.Description.txt", bundle.getString("Common.CMTTitle.txt")));
    } else if (Globals.g_mode == 6) {
      description.setText(bundle.messageString("LangSelectDlgFrame.Description.txt", bundle.getString("Common.DCUTitle.txt")));
    } else {
      description.setText(bundle.messageString("LangSelectDlgFrame.Description.txt", bundle.getString("Common.Title.txt")));
    }

    description.setEnabled(true);
    description.setEditable(false);
    description.getPreferredSize();
    description.setFocusable(false);

    // setup the other components for the dialog
    langList = new JComboBox<>(m_langNames);


    // Preselects the entry whose code equals the selected argument.
    setDefaultLang(langList, selected);
    langList.setFocusable(true);

    JButton okButton = new JButton();
    JButton cancelButton = new JButton();

    // place the main GUI
    getFrame().setBounds(-1000, -1000, 0, 0);
    // The owner frame was just placed at -1000,-1000 with zero size, so it holds the icon and
    // title without covering the dialog.
    ImageIcon myIcon = bundle.getImageIcon("Common.icon.image");
    getFrame().setIconImage(myIcon.getImage());

    //
    // Skapa kompontent
    //
    dialog.getContentPane().setLayout(new GridBagLayout());

    String mtxt = bundle.getString("Common.OK2.txt");
    // The OK label is shown with its mnemonic marker removed.
    String txt = Util.getLabelWithoutMnemonic(mtxt);        
    
    okButton.setText(txt);
    cancelButton.setText(bundle.getString("Common.Cancel.txt"));
    
    
    // The description spans the full row and grows in both directions, with 10 pixels of extra
    // height padding.
    c.fill = GridBagConstraints.BOTH;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.ipady = 10;
    c.anchor = GridBagConstraints.NORTH;
    c.insets = new Insets(10, 10, 0, 10);
    dialog.getContentPane().add(description, c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.ipady = 0; //reset to default
    c.anchor = GridBagConstraints.NORTH;
    c.insets = new Insets(0, 10, 0, 10);
    // The list stretches only horizontally, with 10-pixel margins on each side.
    dialog.getContentPane().add(langList, c);

    c.fill = GridBagConstraints.NONE; //reset to default
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.ipady = 10;
    c.anchor = GridBagConstraints.SOUTH;
    c.insets = new Insets(10, 10, 10, 10);
    // The button row keeps its natural size and sits at the bottom of its cell.
    dialog.getContentPane().add(new navButtons(okButton, cancelButton), c);

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Records OK before disposing, so buttonClicked and getSelected are ready once the modal
        // show returns.
        m_buttonClicked = LangSelectDlgFrame.OK;
        dialog.dispose();
        getFrame().dispose();
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Cancel records CANCEL, then closes the log and ends the process.
        m_buttonClicked = LangSelectDlgFrame.CANCEL;
        dialog.dispose();
        getFrame().dispose();
        Logging.closeLog();
        System.exit(-1);
      }
    });

    // Pressing Enter in the dialog activates OK.
    dialog.getRootPane().setDefaultButton(okButton);
    //
    // Slut
    //
    getFrame().show();
    // Packing first computes the layout; the size is then set to the preferred size the
    // description override produced.
    dialog.pack();
    dialog.setSize(dialog.getPreferredSize());
    // set dialog position to center
    Dimension screenSize = dialog.getToolkit().getScreenSize(); // get screen information
    Dimension dialogSize = dialog.getSize();                    // get dialog size
    // Centers on the screen, e.g. screen 1920x1080 and dialog 400x200 gives a location of (760,
    // 440).
    dialog.setLocation((screenSize.width - dialogSize.width) / 2,
                       (screenSize.height - dialogSize.height) / 2);

    // add a key listner to enable selecting options via keyboard
    addKeyListeners(dialog, new cKeyHandler());
    // The dialog is modal, so show blocks until it is disposed; the key listeners therefore have
    // to be attached before this call.
    dialog.show();
    dialog.toFront();

  } // end LangSelectDlgFrame

  public JFrame getFrame() {
    return frame;
  }

  /**
   * Bubble sort of the names that swaps the codes in step, so each code stays beside its name.
   */
  private void sortLanguages (String[] langNames, String[] langCodes) {

    int length = langNames.length;

    // Arrays of different lengths are left unsorted; zero or one entry needs no work.
    if (langNames.length != langCodes.length) return;
    if (length <= 1) return;

    for (int i=length-1; i>0; i--) {
      for (int j=0; j<i; j++) {
        // compareTo orders by character code, with case mattering: "Zulu" sorts before "deutsch".
        if (langNames[j].compareTo(langNames[j+1]) > 0) {
          String temp = langNames[j];
          langNames[j] = langNames[j+1];
          langNames[j+1] = temp;

          temp = langCodes[j];
          langCodes[j] = langCodes[j+1];
          langCodes[j+1] = temp;
        }
      }
    }
  } // end sortLanguages

  /**
   * Linear search for the first exact code match; if none matches, the combo box keeps its initial
   * selection.
   */
  private void setDefaultLang(JComboBox langList, String language) {
    boolean done = false;
    int i = 0;
    while(!done && i < m_langCodes.length) {
      // A null language throws NullPointerException here whenever the code array is not empty.
      if (language.compareTo(m_langCodes[i]) == 0) {
        langList.setSelectedIndex(i);
        done = true;
      } else {
        i++;
      }
    }

  } // end setDefaultLang

  /**
   * Determine what button the user clicked.
   *
   * @return LangSelectDlgFrame.OK or LangSelectDlgFrame.CANCEL
   */
  public int buttonClicked() {
    return m_buttonClicked;
  }

  public String getSelected() {
    // Works because the combo box and m_langCodes share one order; with an empty list the index is
    // -1 and the array access throws.
    return m_langCodes[langList.getSelectedIndex()];
  }

  /**
   * Panel holding the OK and Cancel buttons side by side.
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
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.insets = new Insets(0, 0, 0, 4);
    c.anchor = GridBagConstraints.CENTER;

    okPanel.add(okButton, c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.insets = new Insets(0, 4, 0, 0);
    c.anchor = GridBagConstraints.CENTER;

    cancelPanel.add(cancelButton, c);

    // GridLayout gives the two halves equal width; the 4-pixel inner insets leave an 8-pixel gap
    // between the buttons.
    this.setLayout(new GridLayout(1, 2));
    this.add(okPanel);
    this.add(cancelPanel);
    }

  }

  /**
   * Adds listeners for key events.
   */
  protected void addKeyListeners( Container container, cKeyHandler keyHandler ) {
	  // Walks the component tree depth first, attaching the handler to each component and to the
	  // children of any container, such as the combo box's own parts. Components added after this
	  // call do not get it.
	  Component[] aComps = container.getComponents();
    int nComps = aComps.length;
    
    for ( int iComp=0; iComp<nComps; iComp++ ) {    	
    	aComps[iComp].addKeyListener(keyHandler);
    	if ( aComps[iComp] instanceof Container )
    		addKeyListeners((Container)aComps[iComp], keyHandler);
    }
  }
  
      /**
       * Handles key events.
       */
      protected class cKeyHandler extends KeyAdapter {

		@Override
		public void keyPressed(KeyEvent e) {
			// Escape ends the process, Up opens the list, and digit keys change logging or global
			// flags; unlisted keys, including 6 and 7, are ignored.
			int eKeyCode = e.getKeyCode();

			switch( eKeyCode ) {
			  case KeyEvent.VK_ESCAPE:
				  dialog.dispose();
				  Logging.closeLog();
				  System.exit(-1);
				  break;
		
			case KeyEvent.VK_UP:
				langList.showPopup();
				break;
			// Digits 0 to 2 choose the logging level through setLogging.
			case KeyEvent.VK_0:
				setLogging(0);
				break;
			case KeyEvent.VK_1:
				setLogging(1);
				break;
			case KeyEvent.VK_2:
				setLogging(2);
				break;
			case KeyEvent.VK_3:
				Globals.g_mode = 6;
				Logging.log.info("Forcing depotchecker mode");
				break;
			case KeyEvent.VK_4:
				Globals.g_httponly = true;
				Logging.log.info("Forcing http mode");
				break;			
			case KeyEvent.VK_5:
				// Sets the standard JSSE debug property so SSL activity is traced.
				java.lang.System.setProperty("javax.net.debug", "ssl");
				Logging.log.info("Forcing SSL debug mode");

				break;
			case KeyEvent.VK_8:
				Globals.g_kerberosproxy = true;
				Globals.g_forceProxy = true;
				Logging.log.info("Setting for a kerberos enabled proxy");
				break;
			case KeyEvent.VK_9:
				Globals.g_forceProxy = true;
				Logging.log.info("Forcing proxy window to appear");
				break;
			}			
	
		}

		/**
		 * 0 selects INFO and 1 selects FINE, each with a log line; 2 delegates to
		 * Utils.loggingToFiner; any other value changes nothing.
		 */
		private void setLogging(int x) {		
			switch (x) {
			case 0:
				Logging.log.setLevel(Level.INFO);
				Logging.log.info("Logging set for INFO");
				break;
			case 1:
				Logging.log.setLevel(Level.FINE);
				Logging.log.info("Logging set for FINE");

				break;
			case 2:
				Utils.loggingToFiner();
				break;
								
			default:
				break;
			}
		}    	
    }
}
