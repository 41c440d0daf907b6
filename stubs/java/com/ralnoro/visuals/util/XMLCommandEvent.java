// Stand-in for the maker's visuals library class com.ralnoro.visuals.util.XMLCommandEvent (not part of this
// project): a menu item of an XMLPopupMenu was chosen.
package com.ralnoro.visuals.util;

import java.util.EventObject;

public class XMLCommandEvent extends EventObject
{
    private final String command;

    public XMLCommandEvent(Object source, String command)
    {
        super(source);
        this.command = command;
    }

    /** The command named by the chosen item in the menu definition. */
    public String getCommand()
    {
        return command;
    }
}
