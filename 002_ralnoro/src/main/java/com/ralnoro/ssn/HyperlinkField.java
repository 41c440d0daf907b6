/*
 * Shows an HTML hyperlink and opens its target in a web browser, either on a hyperlink activation
 * event or when Enter or Space is pressed while the field has focus. The pane is its own focus,
 * key and hyperlink listener. A dashed border marks focus, and the border captured at construction
 * returns when focus is lost. The key path only works after setText(String,String) has stored the
 * raw link.
 */
package com.ralnoro.ssn;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

@SuppressWarnings("javadoc")
public class HyperlinkField extends JEditorPane implements HyperlinkListener, FocusListener, KeyListener {

	private static final long serialVersionUID = 1L;
	private Border defaultBorder          = null;
	private String link                   = null;
	
	/**
     * Constructor.
     */
	public HyperlinkField() {
		super();
		addFocusListener(this);
		addKeyListener(this);
        addHyperlinkListener(this);
		// Captured after the listeners are set, so focusLost can restore the pane's initial
		// border.
		defaultBorder = getBorder();
	}

	public void setText(String tlt, String lnk) {
		String linkText = "<html><a href=\""+lnk+"\">"+tlt+"</a></html>";
		// The raw link is kept apart from the HTML so keyPressed can build a URL without parsing
		// markup.
		link = lnk;
		setText(linkText);

	}
	
    /**
     * Open web browser with requested URL
     * @param e
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
        	KitAction.launchWebBrowser(e.getURL());
            }
     }

	@Override
	public void focusGained(FocusEvent e) {
		DashedBorder border = new DashedBorder(2,2);
		this.setBorder(border);
	}

	@Override
	public void focusLost(FocusEvent e) {
		this.setBorder(defaultBorder);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER || 
				e.getKeyCode() == KeyEvent.VK_SPACE){
			try {
				// A null link makes the key do nothing, and a malformed link makes the URL
				// constructor throw into the empty catch.
				if (link != null){
					String notes = link;
					KitAction.launchWebBrowser(new URL(notes));
				}
			} catch (Exception e1) {
			}
		}
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}
};
