/*
 * Draws each JList cell as this label, taking the text and icon from the cell value's string split
 * on "|". The first field becomes the text. The second field, when present, picks one of the
 * preloaded icons and can make the font bold. A single label instance serves every cell, so each
 * call resets the icon and font, and copies the colours and enabled state from the list.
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

public class ListItemWithGraphic extends JLabel implements ListCellRenderer
{
	private static final long serialVersionUID = -8656238396012201035L;

	/**
	 * The icons below load once, when the class loads, from these bundle keys, and every renderer
	 * instance shares them.
	 */
	protected static SSNResource bundle = new SSNResource(ListItemWithGraphic.class);

	static final ImageIcon successIcon = bundle.getImageIcon("Common.success.image");
	static final ImageIcon warningIcon = bundle.getImageIcon("Common.warning.image");
	static final ImageIcon failureIcon = bundle.getImageIcon("Common.failure.image");
	static final ImageIcon runningIcon = bundle.getImageIcon("Common.running.image");
	static final ImageIcon runningIcon_white = bundle.getImageIcon("Common.running_white.image");
	static final ImageIcon emptyIcon = bundle.getImageIcon("Common.empty.image");
	static final ImageIcon installedIcon = bundle.getImageIcon("Common.info.image");

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{

		Font listFont = list.getFont();

		// Delimiters are not returned as tokens, and runs of "|" collapse, so "Backup||3" still
		// yields the two tokens "Backup" and "3".
		StringTokenizer tokens = new StringTokenizer(value.toString(), "|", false);

		int tokensCount = tokens.countTokens();

		// An empty or all-delimiter value produces no tokens and leaves the current text and icon
		// untouched.
		if (tokensCount > 0)
		{
			setText(tokens.nextToken());
			// This clears the icon left by the previously rendered cell, so a one-token value such
			// as "Backup" shows no icon at all.
			setIcon(null);

			// icon
			if (tokensCount > 1)
			{
				String iconType = tokens.nextToken();

				if (iconType.equals("1") || iconType.equals("6"))
				{
					setIcon(successIcon);
				}
				else if (iconType.equals("2") || iconType.equals("7") || iconType.equals("8"))
				{
					setIcon(failureIcon);
				}
				else if (iconType.equals("3"))
				{
					Color background = list.getBackground();

					// The white variant is chosen only when the background exactly equals
					// Color.BLACK.
					if (background.equals(Color.BLACK))
					{
						setIcon(runningIcon_white);
					}
					else
					{
						setIcon(runningIcon);
					}

					// Deriving from the list's font rather than this label's font keeps the bold
					// from building up across cells.
					Font boldFont = listFont.deriveFont(Font.BOLD);

					listFont = boldFont;
				}
				else if (iconType.equals("4") || iconType.equals("9"))
				{
					setIcon(warningIcon);
				}
				else if (iconType.equals("5"))
				{
					setIcon(installedIcon);
				}
				else if (iconType.equals("-1"))
				{
					// This case sets no icon and enlarges the font by two points, so a 12-point
					// list font becomes 14-point bold.
					Font boldFont = listFont.deriveFont(Font.BOLD, listFont.getSize() + 2);

					listFont = boldFont;
				}
				else
				{
					// Any other second token gets the empty icon, whereas a value with a single
					// token gets none.
					setIcon(emptyIcon);
				}
			}

		}

		setBackground(list.getBackground());
		setForeground(list.getForeground());
		setEnabled(list.isEnabled());

		// The font is set on every call so that a bold cell does not leave later cells bold.
		this.setFont(listFont);

		return this;
	}
}
