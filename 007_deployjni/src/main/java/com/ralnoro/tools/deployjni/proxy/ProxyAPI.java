/*
 * Forwards proxy lookups to the native methods of ProxyAPIDef, but only when Utilities.getOS()
 * returns 1. Otherwise each wrapper returns a fallback without touching native code: null for the
 * strings and -1 for the flags.
 */
package com.ralnoro.tools.deployjni.proxy;

import com.ralnoro.tools.deployjni.Utilities;

import java.util.HashMap;

/*
 * File description: Contains the definitions of the public API exported by 
 * libProxyWXX.dll file. These are interfaces to the native platform API functions.
 */
public class ProxyAPI
{
  /**
   * Defaults to the working directory the JVM started in, read once when the class loads.
   */
  public static String JNI_LIBRARY_PATH = System.getProperty("user.dir");
  
  /**
   * Maps a platform key to a proxy library file name; the map is public and mutable.
   */
  public static HashMap<String, String> libNames = new HashMap<String,String>();
  static {
    libNames.put("win", "libProxyW32.dll");
    libNames.put("w64", "libProxyW64.dll");
    libNames.put("wx6", "libProxyWX6.dll");
  }

  /**
   * Returns null when getOS() is not 1, so callers must handle a null result.
   */
  public static String GetProxy(String szsettingsfile,String szproxyurl){
    String lresult = null;
    if (Utilities.getOS() == 1) {
      lresult = ProxyAPIDef.GetProxy(szsettingsfile,szproxyurl);
    }
    return lresult;
  }

  public static String GetAutoProxyHttp(String szsettingsfile) {
    String lresult = null;
    if (Utilities.getOS() == 1) {
      lresult = ProxyAPIDef.GetAutoProxyHttp(szsettingsfile);
    } 
    return lresult;
  }

  public static String GetProxyURL() {
    String lresult = null;
    if (Utilities.getOS() == 1) {
      lresult = ProxyAPIDef.GetProxyURL();
    }
    return lresult;
  }

  /**
   * -1 is the fallback when the native call is skipped, so it cannot be a valid native result.
   */
  public static int GetProxyFlag() {
    int lresult = -1;
    if (Utilities.getOS() == 1) {
      lresult = ProxyAPIDef.GetProxyFlag();
    }
    return lresult;
  }

  public static int GetConFlag() {
    int lresult = -1;
    if (Utilities.getOS() == 1) {
      lresult = ProxyAPIDef.GetConFlag();
    }
    return lresult;
  }
}
