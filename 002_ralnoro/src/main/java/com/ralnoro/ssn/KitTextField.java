/*
 * Wraps a text field so that reads return trimmed text and the platform's popup trigger shows a
 * localized copy/paste menu. Every constructor calls init, which gets the system clipboard, builds
 * the popup (falling back to "en" when the selected language fails), registers the field as
 * command, help and mouse listener, and caches the first "copy" and "paste" menu items.
 * displayMenu sets those items' enabled state from the selection, the clipboard and the field's
 * own enabled state before showing the menu. A chosen item returns through processCommand, which
 * turns it into a synthetic copy or paste key press.
 */
package com.ralnoro.ssn;

import com.ralnoro.visuals.util.XMLCommandEvent;
import com.ralnoro.visuals.util.XMLCommandListener;
import com.ralnoro.visuals.util.XMLHelpEvent;
import com.ralnoro.visuals.util.XMLHelpListener;
import com.ralnoro.visuals.util.XMLMenuButton;
import com.ralnoro.visuals.util.XMLMenuItem;
import com.ralnoro.visuals.util.XMLPopupMenu;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JTextField;

public class KitTextField extends JTextField implements XMLCommandListener,XMLHelpListener, MouseListener {
    /**
     * Stays null only if both popup constructions fail; init then adds no mouse listener, so
     * displayMenu is never reached.
     */
    private XMLPopupMenu popup = null;
    /**
     * Null when the toolkit refused the system clipboard; displayMenu then finds no contents and
     * keeps paste disabled.
     */
    private Clipboard clipBoard = null;
    private XMLMenuItem copyItem = null;
    private XMLMenuItem pasteItem = null;
    
    public KitTextField(int columns) {
        super(columns);
        init();
    }
    
    public KitTextField() {
        super();
        init();
    }
    
    public KitTextField(String text) {
        super(text);
        init();
    }
    
    public KitTextField(String text, int columns) {
        super(text, columns);
        init();
    }
    
    public void processCommand(XMLCommandEvent e) {
        if(e.getCommand().equals("_copy_"))
        {
            // The copy is not done against the clipboard directly: a synthetic VK_COPY press goes
            // through the focus manager, so the field's own key bindings perform the transfer.
            // Commands other than "_copy_" and "_paste_" are ignored.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchKeyEvent(new KeyEvent(this,KeyEvent.KEY_PRESSED, System.currentTimeMillis(),0,KeyEvent.VK_COPY,KeyEvent.CHAR_UNDEFINED));
        }
        else if(e.getCommand().equals("_paste_"))
        {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchKeyEvent(new KeyEvent(this,KeyEvent.KEY_PRESSED, System.currentTimeMillis(),0,KeyEvent.VK_PASTE,KeyEvent.CHAR_UNDEFINED));
        }
    }
    
    /**
     * Leading and trailing whitespace is stripped on every read, so a field holding "  ab "
     * returns "ab".
     */
    public String getText() {
        String s = super.getText();
        return s.trim();
    } 
    
    private void init() {
        try
        {
            clipBoard =  Toolkit.getDefaultToolkit().getSystemClipboard();
        }
        catch (Exception e)
        {
            // no system clipboard available; paste stays disabled
        }
        
        
        try
        {
            popup = new KitTextFieldPopup(Language.gs_SelectedLanguage);
        }
        catch (Exception e)
        {
            try
            {
                // Retries with English resources so the field still gets a menu when the selected
                // language cannot be loaded.
                popup = new KitTextFieldPopup("en");
            }
            catch (Exception ee)
            {
                Logging.log.info(ee.getMessage());
                Logging.logStackTrace(ee);
            }
        }
        
        if(popup != null) {
            popup.addCommandListener(this);
            popup.addHelpListener(this);
            addMouseListener(this);
            
            // Only the first item with each id is kept, and it is cast to XMLMenuButton.
            ArrayList copyArray = popup.getMenuItemsById("copy");
            ArrayList pasteArray = popup.getMenuItemsById("paste");
            
            if(copyArray.size() > 0)
            {
                copyItem = (XMLMenuButton)copyArray.get(0);
            }
            if(pasteArray.size() > 0)
            {
                pasteItem = (XMLMenuButton)pasteArray.get(0);
            }
        }
    }
    
    public void displayHelp(XMLHelpEvent e) {
    }
    
    public void unDisplayHelp(XMLHelpEvent e) {
    }
    
    public void mouseClicked(MouseEvent e) {
    }    
    
    public void mouseEntered(MouseEvent e) {};
    
    /**
     * The trigger is tested on both press and release because platforms differ in which of the two
     * carries the popup trigger.
     */
    public void mousePressed(MouseEvent e) {
       if(e.isPopupTrigger())
       {
           displayMenu(e);
       }
    }
    
    public void mouseReleased(MouseEvent e) {
        if(e.isPopupTrigger())
        {
            displayMenu(e);
        }
    }
    
    public void displayMenu(MouseEvent e){
        // The selection is read from the component that fired the event, which is this field
        // because only it registers this listener.
        String selText = ((JTextField)e.getComponent()).getSelectedText();
        Transferable cbtext = null;
        
        if(clipBoard != null)
        {
            cbtext = clipBoard.getContents(this);
        }
        
        if(selText == null || selText.equals(""))
        {
            copyItem.setEnabled(false);
        }
        else
        {
            copyItem.setEnabled(true);
        }
        
        // Paste is enabled only when there are clipboard contents and the field is enabled; copy
        // ignores the enabled state.
        if(cbtext == null || cbtext.equals(""))
        {
            pasteItem.setEnabled(false);
        }
        else
        {
            if (isEnabled())
            {
                pasteItem.setEnabled(true);
            }
            else
            {
                pasteItem.setEnabled(false);
            }
        }
        
        popup.show(e.getComponent(), e.getX(), e.getY());
    }
    
    public void mouseExited(MouseEvent e){}
}
