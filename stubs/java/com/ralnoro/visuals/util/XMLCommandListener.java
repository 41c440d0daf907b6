// Stand-in for the maker's visuals library class com.ralnoro.visuals.util.XMLCommandListener (not part of this
// project): receives the commands of an XMLPopupMenu.
package com.ralnoro.visuals.util;

public interface XMLCommandListener extends java.util.EventListener
{
    void processCommand(XMLCommandEvent e);
}
