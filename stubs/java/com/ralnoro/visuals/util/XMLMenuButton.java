// Stand-in for the maker's visuals library class com.ralnoro.visuals.util.XMLMenuButton (not part of this
// project): a clickable entry (<item>) of an XMLPopupMenu.
package com.ralnoro.visuals.util;

import javax.swing.JMenuItem;

import com.ralnoro.swing.visuals.util.Util;

public class XMLMenuButton extends JMenuItem implements XMLMenuItem
{
    private final String id;
    private final String command;

    /** label may carry a mnemonic marker (see swing.visuals.util.Util). */
    public XMLMenuButton(String id, String label, String command)
    {
        super(Util.getLabelWithoutMnemonic(label));
        setMnemonic(Util.getDisplayedMnemonic(label));
        setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(label));
        this.id = id;
        this.command = command;
    }

    public String getId()
    {
        return id;
    }

    public String getCommand()
    {
        return command;
    }
}
