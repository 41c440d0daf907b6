package com.ralnoro.tools.deployjni.proxy;

/**
 * Native entry points of the Windows proxy library named in ProxyAPI.libNames; ProxyAPI calls
 * them only on Windows.
 */
public class ProxyAPIDef
{
  /**
   * Calling any of these before the library is loaded throws UnsatisfiedLinkError.
   */
  protected static native String GetProxy(String szsettingsfile, String szproxyurl);

  protected static native String GetAutoProxyHttp(String szsettingsfile);

  protected static native String GetProxyURL();

  protected static native int GetProxyFlag();

  protected static native int GetConFlag();
} // End of class ProxyAPIDef
