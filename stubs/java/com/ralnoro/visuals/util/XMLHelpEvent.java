// Stand-in for the maker's visuals library class com.ralnoro.visuals.util.XMLHelpEvent (not part of this
// project): a menu item of an XMLPopupMenu was armed or disarmed (source: the item).
package com.ralnoro.visuals.util;

import java.util.EventObject;

public class XMLHelpEvent extends EventObject
{
    public XMLHelpEvent(Object source)
    {
        super(source);
    }
}
