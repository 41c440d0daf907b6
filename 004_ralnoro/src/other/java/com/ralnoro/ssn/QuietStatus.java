/*
 * Shows a small, fixed-size window at the top-right corner of the screen whose text area and title
 * show a busy message, with a Swing timer animating trailing dots while busy. The constructor
 * builds the widgets, picks a title from Globals.g_mode, sizes and places the frame, and makes it
 * visible, so the window appears as soon as it is created. busyMsgStart and busyMsgStop share the
 * timer, listener, message and dot-counter fields. Start replaces any running timer, and stop
 * clears the text and halts the timer.
 */
package com.ralnoro.ssn;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

/**
 * The QuietStatus class displays a small status window with busy messages.
 *
 */

@SuppressWarnings("serial")
public class QuietStatus extends JFrame {
   
   private SSNResource bundle = new SSNResource(QuietStatus.class); 
   private JPanel m_panel = new JPanel(new GridBagLayout());
   private JTextArea m_statusText = null;
   private JScrollPane m_statusScrollPane = null;
   private Timer m_timer = null;
   /**
    * Created on the first busyMsgStart and reused by every later timer, so it always reads the
    * current m_timerMessage.
    */
   private ActionListener m_timerAction = null;
   private String m_timerMessage = null;
   /**
    * Number of dots appended since the plain message was last shown; it cycles through 0 to 3.
    */
   private int m_timerCount = 0; 
        
   /**
    * Constructor for QuietStatus Page
    */
   public QuietStatus() {
      initialize();
      layoutWidgets();
      setIconImage(bundle.getImageIcon("Common.icon.image").getImage());
      
      // The window's close button has no effect, so the frame stays until code hides or disposes
      // of it.
      setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      setResizable(false);
      
      if (Globals.g_startMinimized) {
        setState(Frame.ICONIFIED);
      }
      
      if (Globals.g_mode == 1) {
        setTitle(bundle.getString("Common.ESDTitle.txt")); 
      } 
      else if (Globals.g_mode == 2) { 
        setTitle(bundle.getString("Common.CMTTitle.txt"));
      } 
      else {
        setTitle(bundle.getString("Common.Title.txt"));
      }
      
      // pack sizes the frame from this preferred size, so the frame is 500 by 75 whatever the
      // message length.
      setPreferredSize(new Dimension(500, 75));      
      pack();
      
      // Upper right corner
      Dimension screenSize = getToolkit().getScreenSize();
      // The frame must be packed before this so getSize is real: on a 1920-wide screen a 500-wide
      // frame gets x = 1420 and y = 0.
      Dimension dialogSize = getSize();
      setLocation(
         screenSize.width  - dialogSize.width,
         0
      );
      
      setVisible(true);
   }
   
   private void initialize() {
      // Two rows and zero columns, so the width comes from the layout and not from a column count.
      m_statusText = new JTextArea(2, 0);
      m_statusText.setOpaque(false);
      m_statusText.setEditable(false);
      m_statusScrollPane = new JScrollPane(m_statusText);
   }
   
   private void layoutWidgets() {
      GridBagConstraints c = new GridBagConstraints();
      getContentPane().setLayout(new GridBagLayout());
      
      c.gridx         = 0;
      c.gridy         = 0;
      c.gridwidth     = 1;
      c.gridheight    = 1;
      c.anchor        = GridBagConstraints.NORTHWEST;
      c.weightx       = 1.0;
      c.weighty       = 1.0;
      c.fill          = GridBagConstraints.BOTH;
      c.insets        = new Insets(0, 0, 0, 0);
      // These constraints are used twice: the panel fills the content pane, and below, the scroll
      // pane fills the panel.
      getContentPane().add(m_panel, c);
      
      c.gridx         = 0;
      c.gridy         = 0;
      c.gridwidth     = 1;
      c.gridheight    = 1;
      c.anchor        = GridBagConstraints.NORTHWEST;
      c.weightx       = 1.0;
      c.weighty       = 1.0;
      c.fill          = GridBagConstraints.BOTH;
      c.insets        = new Insets(0, 0, 0, 0);
      m_panel.add(m_statusScrollPane, c);
   }
   
   /**
    * Use this call for waiting; appends a dot to the message every second.
    */
   public void busyMsgStart(String message) {
   
      // Any ellipsis is stripped because the timer supplies its own dots.
      m_timerMessage = ConsoleMode.stripEllipses(message);
      m_statusText.setText(m_timerMessage);
      setTitle(m_timerMessage);

      if (m_timerAction == null) {
         m_timerAction = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               // For "Copying", ticks one to three give "Copying.", "Copying.." and "Copying...",
               // and tick four restores "Copying" with the count at 0, so the cycle repeats every
               // four seconds.
               if (m_timerCount < 3) {
                  m_statusText.setText(m_statusText.getText() + ".");
                  m_timerCount++;
               }
               else {
                  m_statusText.setText(m_timerMessage);
                  m_timerCount = 0;
               }
            }
         };
      }           
      
      // The old timer is stopped before being replaced; otherwise two timers would both append
      // dots to the same text.
      if (m_timer != null && m_timer.isRunning()) {
         m_timer.stop();
      }
      m_timer = new Timer(1000, m_timerAction);
      m_timer.start();    
   }
   
   public void busyMsgStop() {
      // The text and counter are cleared, but the title keeps the last busy message.
      m_statusText.setText("");
      m_timerMessage = null;
      m_timerCount = 0;
      if (m_timer != null && m_timer.isRunning()) {
         m_timer.stop();
      }
   }
   
}
