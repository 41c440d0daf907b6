// Stand-in for the maker's Swing helper library class com.ralnoro.swing.visuals.util.Util
// (not part of this project): only the mnemonic-label helpers the screens call.
// Convention: '&' before a character marks the mnemonic ("&Next" -> "Next", N, index 0);
// "&&" stands for a literal '&'.
package com.ralnoro.swing.visuals.util;

import java.awt.event.KeyEvent;

public class Util
{
    /** Label text with the marker removed (and "&&" turned into '&'). */
    public static String getLabelWithoutMnemonic(String label)
    {
        if (label == null)
            return null;
        StringBuilder sb = new StringBuilder(label.length());
        for (int i = 0; i < label.length(); i++)
        {
            char c = label.charAt(i);
            if (c == '&' && i + 1 < label.length())
                c = label.charAt(++i);
            sb.append(c);
        }
        return sb.toString();
    }

    /** Index of the mnemonic character in the label without marker, or -1. */
    public static int getDisplayedMnemonicIndex(String label)
    {
        if (label == null)
            return -1;
        for (int i = 0, shown = 0; i < label.length(); i++, shown++)
        {
            if (label.charAt(i) == '&' && i + 1 < label.length())
            {
                if (label.charAt(++i) != '&')
                    return shown;
            }
        }
        return -1;
    }

    /** Key code of the mnemonic character (as AbstractButton.setMnemonic takes it), or 0 if none. */
    public static int getDisplayedMnemonic(String label)
    {
        int index = getDisplayedMnemonicIndex(label);
        if (index < 0)
            return KeyEvent.VK_UNDEFINED;
        return KeyEvent.getExtendedKeyCodeForChar(getLabelWithoutMnemonic(label).charAt(index));
    }

    /** Label as named inside messages: without marker and without a trailing colon. */
    public static String getDisplayLabel(String label)
    {
        String s = getLabelWithoutMnemonic(label);
        if (s == null)
            return null;
        s = s.trim();
        if (s.endsWith(":"))
            s = s.substring(0, s.length() - 1).trim();
        return s;
    }
}
