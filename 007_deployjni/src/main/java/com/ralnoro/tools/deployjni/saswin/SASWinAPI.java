package com.ralnoro.tools.deployjni.saswin;

import com.ralnoro.tools.deployjni.Utilities;

import java.util.HashMap;

/*
 * File description: Contains the definitions of the public API exported by
 * libSASWinXXX.dll file. These are interfaces to the native Windows API functions;
 * callers reach them on Windows only, after loading the library named in libNames.
 */
public class SASWinAPI
{
  /**
   * Maps the platform key to the file name of the native Windows API library built for that platform.
   */
  public static HashMap<String, String> libNames = new HashMap<String,String>();
  static {
    // The platform key chosen by the loader must match one of these keys, or no library name is
    // found.
    libNames.put("win", "libSASWinW32.dll");
    libNames.put("w64", "libSASWinW64.dll");
    libNames.put("wx6", "libSASWinWX6.dll");
  }

  /**
   * Windows version as licence data names it (OSNAME). The licence check asks on every system,
   * so this returns null without a native call off Windows.
   */
  public static String GetSasWinVersion() {
    // Code 1 is Windows. Elsewhere the native method is never touched, so no library load is
    // needed and no UnsatisfiedLinkError arises.
    return Utilities.getOS() == 1 ? GetSasWinVersionNative() : null;
  }

  /**
   * Reached only through GetSasWinVersion, which guards the platform.
   */
  private static native String GetSasWinVersionNative();

  public static native String GetWinVerStr();

  public static native boolean isWow64();

  public static native String getSystemDirectory();

  /** Short (8.3) form of an existing path. */
  public static native String GetShortPath(String longPath);

  /** MoveFileEx with its flags, e.g. 5 = replace existing, delayed until reboot. */
  public static native boolean MoveFileEx(String source, String destination, int flags);

  public static native boolean isFileLocked(String filepath);

  public static native boolean registerFont(String fontPath);

  public static native boolean unregisterFont(String fontPath);

  /** Tells running processes that the environment variables changed. */
  public static native boolean registerEnvironmentChange();

  /** Requests a reboot; true if the request was accepted. */
  public static native boolean SystemShutdown();

  public static native String GetProcessorName();

  public static native String GetArchitectureWin();

  public static native String GetCPULevelWin();

  public static native String GetCPUModelWin();

  public static native String GetCPUSteppingWin();
} // End of class SASWinAPI
