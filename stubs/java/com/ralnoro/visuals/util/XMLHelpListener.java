// Stand-in for the maker's visuals library class com.ralnoro.visuals.util.XMLHelpListener (not part of this
// project): told when a menu item is armed (show its help) and disarmed.
package com.ralnoro.visuals.util;

public interface XMLHelpListener extends java.util.EventListener
{
    void displayHelp(XMLHelpEvent e);

    void unDisplayHelp(XMLHelpEvent e);
}
