/*
 * Provides home, back and forward buttons over a page history held in a KitNodeInfo, which keeps
 * an array of URLs plus a current index and a highest valid index. Each move changes the current
 * index, asks the KitWebPanel to load that entry and sets the buttons from the new position. add
 * records a new page in the next slot. Until setKitNodeInfo supplies the history, add and the
 * moves do nothing and all three buttons stay disabled.
 */
package com.ralnoro.ssn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;

class KitNavPanel extends JPanel {
   protected static SSNResource bundle = new SSNResource(KitNavPanel.class);
   /**
    * One constraints object is reused for all three buttons, so each field is set again before
    * every add.
    */
   private GridBagConstraints c = new GridBagConstraints();
   private JButton homeButton;
   private JButton backButton;
   private JButton nextButton;
   private KitWebPanel kwp;
   private KitNodeInfo kni;

   public KitNavPanel(final KitWebPanel parent,final URL startPage) {
	   kwp   = parent;
	   homeButton = new JButton(bundle.getImageIcon("Common.ArrowLeftEnd.image"));
	   backButton = new JButton(bundle.getImageIcon("Common.ArrowLeft.image"));
	   nextButton = new JButton(bundle.getImageIcon("Common.ArrowRight.image"));

	   if (startPage != null) { add(startPage); }
	   homeButton.setEnabled(false);
	   backButton.setEnabled(false);
	   nextButton.setEnabled(false);

	   setLayout(new GridBagLayout());
	   c.gridx = 0; c.gridy = 0;
       c.fill = GridBagConstraints.HORIZONTAL;
       // Equal weightx and horizontal fill split the panel width evenly among the three buttons.
       c.gridwidth = 1; c.weightx = 1.0; c.weighty = 0.0;
       c.insets = new Insets(0,5,0,0); c.anchor = GridBagConstraints.CENTER;
       add(homeButton,c);
	   c.gridx = 1; c.gridy = 0;
       c.fill = GridBagConstraints.HORIZONTAL;
       c.gridwidth = 1; c.weightx = 1.0; c.weighty = 0.0;
       c.insets = new Insets(0,5,0,0); c.anchor = GridBagConstraints.CENTER;
       add(backButton,c);
	   c.gridx = 2; c.gridy = 0;
       c.fill = GridBagConstraints.HORIZONTAL;
       c.gridwidth = 1; c.weightx = 1.0; c.weighty = 0.0;
       c.insets = new Insets(0,5,0,0); c.anchor = GridBagConstraints.CENTER;
       add(nextButton,c);

	   homeButton.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) { goHome(); }
	   });
	   backButton.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) { pageBack(); }
	   });
	   nextButton.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) { pageForward(); }
	   });
   }
   public void add(final URL url){
	   if (kni != null) {
          // Adding a page after going back drops the forward entries by lowering maxIndex to the
          // new position. When the fixed-size history array is full, the oldest entry after home
          // is dropped to make room.
          URL[] history = kni.getHistory();
          // Example with a 5-slot history at index 4: next is 5, entries 2 to 4 move to 1 to 3,
          // and the URL lands in slot 4 while slot 0 stays as home. With two or fewer slots
          // nothing moves and the last slot is overwritten.
          int next = kni.getCurrentIndex()+1;
          if (next >= history.length) {
             if (history.length > 2) {
                System.arraycopy(history, 2, history, 1, history.length - 2);
             }
             next = history.length - 1;
          }
          history[next] = url;
          // Current now equals max, so Next is disabled after any add.
          kni.setCurrentIndex(next);
          kni.setMaxIndex(kni.getCurrentIndex());
          setButtons();
	   }
   }
   private void setButtons() {
	   if (kni != null) {
		   // The buttons mirror the bounds 0 to maxIndex, and the move methods check them, so the
		   // index never leaves that range.
		   nextButton.setEnabled(kni.getCurrentIndex() < kni.getMaxIndex());
		   backButton.setEnabled(kni.getCurrentIndex() > 0);
		   homeButton.setEnabled(kni.getCurrentIndex() > 0);
	   }
   }
   public JButton getBackButton() { return backButton; }
   public JButton getNextButton() { return nextButton; }
   public JButton getHomeButton() { return homeButton; }

   /**
    * Focus traversal skips the panel while every button is disabled.
    */
   public boolean isFocusable() {
      return nextButton.isEnabled() || backButton.isEnabled() || homeButton.isEnabled();
   }

   /**
    * info must not be null; its current entry is loaded at once, so the panel shows whatever page
    * that history was last on.
    */
   public void setKitNodeInfo(KitNodeInfo info) {
	   kni = info;
	   kwp.loadPage(kni.getHistory()[kni.getCurrentIndex()]);
	   setButtons();
   }
   public void pageBack() {
	   if (kni != null && backButton.isEnabled()) {
	      kni.setCurrentIndex(kni.getCurrentIndex()-1);
	      kwp.loadPage(kni.getHistory()[kni.getCurrentIndex()]);
	      setButtons();
	   }
   }

   public void pageForward() {
	   if (kni != null && nextButton.isEnabled()) {
	      kni.setCurrentIndex(kni.getCurrentIndex()+1);
	      kwp.loadPage(kni.getHistory()[kni.getCurrentIndex()]);
	      setButtons();
	   }
   }
   public void goHome() {
      if (kni != null && homeButton.isEnabled()) {
	      kni.setCurrentIndex(0);
	      kwp.loadPage(kni.getHistory()[kni.getCurrentIndex()]);
	      setButtons();
      }
   }
}
