// Stand-in for the maker's visuals library class com.ralnoro.visuals.util.XMLMenuItem (not part of this
// project): an entry of an XMLPopupMenu, found by its id.
package com.ralnoro.visuals.util;

public interface XMLMenuItem
{
    String getId();

    void setEnabled(boolean enabled);
}
