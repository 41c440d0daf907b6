/*
 * Renders list entries given as text|code strings, reusing this one label for every cell.
 */
package com.ralnoro.ssn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ListItemWithGraphic extends JLabel implements ListCellRenderer {
	private static final long serialVersionUID = -8656238396012201035L;

	protected static SSNResource bundle = new SSNResource(ListItemWithGraphic.class);

	/**
	 * Loaded once, when the class is initialized, from the class's resource bundle.
	 */
	final static ImageIcon successIcon = bundle.getImageIcon("Common.success.image");
	final static ImageIcon warningIcon = bundle.getImageIcon("Common.warning.image");
	final static ImageIcon failureIcon = bundle.getImageIcon("Common.failure.image");
	final static ImageIcon runningIcon = bundle.getImageIcon("Common.running.image");
	final static ImageIcon runningIcon_white = bundle.getImageIcon("Common.running_white.image");
	final static ImageIcon emptyIcon   = bundle.getImageIcon("Common.empty.image");
	
	public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
		Font listFont = list.getFont();
		
		// The first token is the text and the second, if present, picks icon and font; for example
		// Done|1 shows Done with the success icon. An empty value or one of only separators leaves
		// the previous cell's text and icon.
		final StringTokenizer tokens = new StringTokenizer(value.toString(), "|", false);
		final int tokensCount = tokens.countTokens();
		if (tokensCount > 0) {
			setText((String)tokens.nextToken());
			setIcon(null);
			if (tokensCount > 1) {
				String icon_type = (String)tokens.nextToken();
								// Code 3 also bolds the font and takes the white running icon only
								// when the list background equals black exactly; code -1 shows no
								// icon but a bold font two points larger; any other code gets the
								// empty icon.
								if (icon_type.equals("1")) setIcon(successIcon); 
				else 	if (icon_type.equals("2")) setIcon(failureIcon);
				else 	if (icon_type.equals("3")) {
					Color bg = list.getBackground();
					if (bg.equals(Color.BLACK)) {
						setIcon(runningIcon_white);
					} else {
						setIcon(runningIcon);
					}
					Font boldFont = listFont.deriveFont(Font.BOLD);
					listFont = boldFont;
				} else 	if (icon_type.equals("4")) setIcon(warningIcon);
				else 	if (icon_type.equals("-1")){
					Font boldFontWithAdjustedSize = listFont.deriveFont(Font.BOLD, listFont.getSize() + 2);
					listFont = boldFontWithAdjustedSize;
				}
				else setIcon(emptyIcon);
			}
		}
		// Colors and enabled state always come from the list, while the font may have been derived
		// above.
		setBackground(list.getBackground());
		setForeground(list.getForeground());
		setEnabled(list.isEnabled());
		setFont(listFont);
		return this;
	}
}
