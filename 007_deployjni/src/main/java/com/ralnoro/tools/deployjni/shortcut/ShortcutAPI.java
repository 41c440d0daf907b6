package com.ralnoro.tools.deployjni.shortcut;

import java.util.HashMap;

/*
 * File description: Contains the definitions of the public API exported by
 * libShortcutXXX.dll file, which creates and deletes Windows start-menu shortcuts;
 * callers reach it on Windows only, after loading the library named in libNames.
 */
public class ShortcutAPI
{
  /**
   * Maps the platform key to the file name of the native shortcut library built for that platform.
   */
  public static HashMap<String, String> libNames = new HashMap<String,String>();
  static {
    // These are the same platform keys as the other native libraries' libNames maps.
    libNames.put("win", "libShortcutW32.dll");
    libNames.put("w64", "libShortcutW64.dll");
    libNames.put("wx6", "libShortcutWX6.dll");
  }

  public static native void createShortcut(String dirName, boolean allUsers, String shortcutName,
      String targetName, String args, String startDir, String iconPath) throws ShortcutException;

  /**
   * An error type of 3 lets callers tell a missing shortcut from other failures.
   */
  public static native void deleteShortcut(String dirName, String shortcutName, boolean allUsers)
      throws ShortcutException;
} // End of class ShortcutAPI
