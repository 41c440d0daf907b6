/*
 * Shows a modal dialog in which the user picks one entry from a combo box of order names and reads
 * back the matching entry of the parallel order-number array. The constructor builds a hidden
 * owner frame, the dialog, its description text and its two buttons, then makes the dialog
 * visible. Because the dialog is modal, the constructor returns only after OK disposes it. Cancel,
 * Escape and closing the window all close the log and end the process with status -1. Callers
 * construct the dialog first and then call getSelectedOrder.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DlgSelectOrder {

  // Class attributes
  private SSNResource  m_bundle          = new SSNResource(DlgSelectOrder.class);

  private JFrame     m_frame          = null;
  private JDialog    m_dialog         = null;
  private JTextArea  m_description    = null;
  private JComboBox  m_orderList      = null;

  private JButton    m_okButton       = new JButton();
  private JButton    m_cancelButton   = new JButton();

  /**
   * Parallel to m_orderNames, which fills the combo box, so entry i of this array belongs to the
   * name shown at combo index i.
   */
  private String[]   m_orderNums      = null;
  private String[]   m_orderNames     = null;

  /**
   * Attached to every child component so that these keys work wherever focus sits: Escape ends the
   * program and the up arrow opens the order list.
   */
  protected class cKeyHandler extends KeyAdapter
  {
    public void keyPressed( KeyEvent e )
    {
      int eKeyCode = e.getKeyCode();

      switch( eKeyCode )
      {
        case KeyEvent.VK_ESCAPE:
          m_dialog.dispose();
          Logging.closeLog();
          System.exit( -1 );
          break;
        case KeyEvent.VK_UP:
          m_orderList.showPopup();
          break;
      }
    }
  }

  public String getSelectedOrder()
  {
    // Relies on both arrays being aligned by index. With no selection the combo index is -1, so
    // this lookup must not run then.
    return m_orderNums[m_orderList.getSelectedIndex()];
  }

  /**
   * initSelect must be a valid index into orderNames, because JComboBox.setSelectedIndex throws
   * IllegalArgumentException for an index outside its items.
   */
  public DlgSelectOrder( String[] orderNums, String[] orderNames, int initSelect )
  {
    m_orderNums  = orderNums;
    m_orderNames = orderNames;

    try
    {
      // Definition of a frame behind the dialog
      //
      m_frame = new JFrame();
    }
    catch ( Exception ex ) { }

    // Definition of the dialog with <true> for modality
    //
    m_dialog = new JDialog( m_frame,
                            m_bundle.getString("DlgSelectOrder.Title.txt"),
                            true );
    // Closing the window with the title-bar control ends the program, exactly as Cancel does.
    m_dialog.addWindowListener(
      new WindowAdapter()
      {
        public void windowClosing( WindowEvent e )
        {
          Logging.closeLog();
          System.exit( -1 );
        }
      }
    );
    // The owner frame gets the same title as the dialog.
    m_frame.setTitle( m_bundle.getString("DlgSelectOrder.Title.txt") );

    // Dialog configuration
    //
    m_description = new JTextArea()
    {
      // When narrower than tall, the width becomes 1.8 times the height;
      // both dimensions are then clamped to fixed bounds.
      public Dimension getPreferredSize()
      {
        // Example: a 100x300 preferred size widens to 540x300; a 200x50 size is raised to 280x50;
        // anything wider than 700 or taller than 700 is cut to 700.
        Dimension size = super.getPreferredSize( );
        if ( size.width < size.height )
          size.width = (int) (size.height * 1.8);
        if ( size.width < 280 )
        {
          size.width = 280;
        } else {
          if ( size.width > 700 )
          {
            size.width = 700;
          }
        }
        if ( size.height < 30)
        {
          size.height = 30;
        } else {
          if (size.height > 700)
          {
            size.height = 700;
          }
        }
        return size;
      }
    };

    m_description.setLineWrap( true );
    m_description.setWrapStyleWord( true );
    // Matching the frame background makes the read-only text area look like a plain label.
    m_description.setBackground( m_frame.getBackground() );
    m_description.setText(m_bundle.getString("DlgSelectOrder.Description.txt"));
    m_description.setEnabled( true );
    m_description.setEditable( false );
    // Not focusable, so keyboard focus stays on the combo box and the buttons.
    m_description.setFocusable( false );

    m_description.getPreferredSize();

    m_orderList = new JComboBox( m_orderNames );
    m_orderList.setFocusable( true );
    // Preselects the caller's choice, so pressing Enter right away accepts it.
    m_orderList.setSelectedIndex( initSelect );

    // Place the frame behind the dialog offscreen,
    // so that it doesn't show up on the screen.
    //
    m_frame.setBounds(-1000,-1000,0,0);

    // Specify an image for the icon typically shown at the top left of the window.
    //
    ImageIcon myIcon = m_bundle.getImageIcon( "Common.icon.image" );
    // The icon is set on the owner frame, which sits offscreen; the dialog itself gets no icon
    // call.
    m_frame.setIconImage( myIcon.getImage() );

    // Layout of the dialog
    //
    m_dialog.getContentPane().setLayout( new GridBagLayout() );

    // Use the OK label without its mnemonic marker
    //
    String mtxt = m_bundle.getString("Common.OK2.txt");
    // Util.getLabelWithoutMnemonic turns the resource text into a plain button label.
    String txt = Util.getLabelWithoutMnemonic( mtxt );
    m_okButton.setText( txt );

    m_cancelButton.setText( m_bundle.getString("Common.Cancel.txt") );

    // Positioning the dialog's components
    //
    GridBagConstraints c = new GridBagConstraints();

    // The description row fills both directions, so it takes any extra space.
    c.fill        = GridBagConstraints.BOTH;
    c.gridwidth   = GridBagConstraints.REMAINDER;
    c.weightx     = 1.0;
    c.weighty     = 1.0;
    c.anchor      = GridBagConstraints.NORTH;
    c.insets      = new Insets( 10, 10, 0, 10 );
    m_dialog.getContentPane().add( m_description, c );

    // The combo box stretches only horizontally, keeping its natural height.
    c.fill        = GridBagConstraints.HORIZONTAL;
    c.gridwidth   = GridBagConstraints.REMAINDER;
    c.weightx     = 1.0;
    c.weighty     = 1.0;
    c.anchor      = GridBagConstraints.NORTH;
    c.insets      = new Insets( 10, 10, 0, 10 );
    m_dialog.getContentPane().add( m_orderList, c );

    // NONE with SOUTH keeps the button panel at its own size, anchored at the bottom of its cell.
    c.fill        = GridBagConstraints.NONE;
    c.gridwidth   = GridBagConstraints.REMAINDER;
    c.weightx     = 1.0;
    c.weighty     = 1.0;
    c.anchor      = GridBagConstraints.SOUTH;
    c.insets      = new Insets( 10, 10, 10, 10 );
    m_dialog.getContentPane().add( new navButtons(), c );

    // Button actions and default button specification
    //
    m_okButton.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed( ActionEvent e ) {
          // Only disposes the windows; the selection stays readable through getSelectedOrder.
          m_dialog.dispose();
          m_frame.dispose();
        }
      }
    );
    m_cancelButton.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed( ActionEvent e ) {
          // Both windows are disposed before the log is closed and the JVM exits with -1.
          m_dialog.dispose();
          m_frame.dispose();
          Logging.closeLog();
          System.exit( -1 );
        }
      }
    );
    // Makes Enter activate OK.
    m_dialog.getRootPane().setDefaultButton( m_okButton );

    // Show the (offscreen) owner frame.
    //
    m_frame.setVisible( true );

    // Specify the size of the dialog based on the preferred
    // size of the components it is storing.
    //
    m_dialog.pack();
    // Example of the centering below: on a 1920x1080 screen, a 400x200 dialog is placed at (760,
    // 440).
    m_dialog.setSize( m_dialog.getPreferredSize() );

    Dimension screenSize = m_dialog.getToolkit().getScreenSize();
    Dimension dialogSize = m_dialog.getSize();

    // Now place the dialog in the center of the screen.
    //
    m_dialog.setLocation(
      (screenSize.width - dialogSize.width)/2,
      (screenSize.height - dialogSize.height)/2 );

    // KeyListeners
    cKeyHandler keyHandler = new cKeyHandler();
    // Only components already in the content tree get the handler, so this must run after all
    // components have been added.
    addKeyListeners( m_dialog, keyHandler );

    // Make the dialog visible, and bring it to the front.
    m_dialog.setVisible( true );
    m_dialog.toFront();
  }

  // Recursive method to add a key listener to all components
  // contained in the given container.
  //
  protected void addKeyListeners( Container      container,
                                  cKeyHandler    eKeyHandler )
  {
    // Recurses into each child that is a Container. Every Swing component is one, so buttons and
    // the combo box's inner parts are covered too.
    Component[] aComps = container.getComponents();
    int         nComps = aComps.length;

    for ( int iComp = 0; iComp < nComps; iComp++ )
    {
      aComps[iComp].addKeyListener( eKeyHandler );
      if ( aComps[iComp] instanceof Container )
      {
        addKeyListeners( (Container) aComps[iComp], eKeyHandler );
      }
    }
  }

  /**
   * Lays out OK and Cancel side by side in two equal-width cells.
   */
  private class navButtons extends JPanel
  {
    public navButtons()
    {
      GridBagConstraints c = new GridBagConstraints();

      JPanel             okPanel         = new JPanel();
      JPanel             cancelPanel     = new JPanel();

      okPanel.setLayout( new GridBagLayout());
      cancelPanel.setLayout( new GridBagLayout() );

      c.fill        = GridBagConstraints.HORIZONTAL;
      c.gridwidth   = GridBagConstraints.REMAINDER;
      c.weightx     = 1.0;
      c.weighty     = 0.0;
      // Together with the left inset of 4 on the Cancel side, this leaves an 8-pixel gap between
      // the two buttons.
      c.insets      = new Insets( 0, 0, 0, 4 );
      c.anchor      = GridBagConstraints.CENTER;
      okPanel.add( m_okButton, c );

      c.fill        = GridBagConstraints.HORIZONTAL;
      c.gridwidth   = GridBagConstraints.REMAINDER;
      c.weightx     = 1.0;
      c.weighty     = 0.0;
      c.insets      = new Insets( 0, 4, 0, 0 );
      c.anchor      = GridBagConstraints.CENTER;
      cancelPanel.add( m_cancelButton, c );

      // GridLayout(1, 2) gives each wrapper panel half of the row's width. Each panel uses
      // GridBagLayout to stretch its button horizontally.
      setLayout( new GridLayout( 1, 2 ) );
      add( okPanel );
      add( cancelPanel );
    }
  }
}
