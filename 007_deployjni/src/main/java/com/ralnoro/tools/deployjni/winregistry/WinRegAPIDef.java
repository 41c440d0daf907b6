/*
 * Declares the native registry functions that WinRegAPI wraps. Each method has no Java body, so
 * JNI binds it to a native symbol, and a call throws UnsatisfiedLinkError if no loaded library
 * provides it. Every member is protected static, so code outside this package reaches them through
 * WinRegAPI or a subclass. Most calls come in 32 and 64 variants taking the same root key and key
 * path, and WinRegAPI picks one by method name or by a boolean flag.
 */
package com.ralnoro.tools.deployjni.winregistry;

public class WinRegAPIDef
{
  protected static native String[] valuesForKey32(int rootKey,String keyName);

  protected static native String[] valuesForKey64(int rootKey,String keyName);

  protected static native long RegQueryType64(int rootKey, String keyName,String valuename);

  protected static native long RegQueryType32(int rootKey, String keyName,String valuename);

  protected static native String[] childrenForKey32(int rootKey,String keyName);

  protected static native String[] childrenForKey64(int rootKey,String keyName);

  protected static native String RegQueryValueEx(int hKey, String subKey, String name);

  /**
   * a_io64 selects the variant; WinRegAPI passes false for the "win" library key and true for
   * "w64" or "wx6".
   */
  protected static native String RegQueryMultiValue(int hKey, String subKey, String name, boolean a_io64);

  protected static native String RegQueryValueExWow64(int hKey, String subKey, String name);

  protected static native String RegQueryValue32(int hKey, String subKey, String name);

  protected static native int RegQueryDwordValue (int hKey, String subKey, String name);

  protected static native int RegQueryDwordValue32 (int hKey, String subKey, String name);

  protected static native boolean RegKeyExists32 (int hKey, String subKey);

  protected static native boolean RegKeyExists64 (int hKey, String subKey);

  protected static native boolean DelRegKey32BitOS (int hKey, String subKey );

  protected static native boolean DelRegKeyWOW32Bit (int hKey, String subKey );

  protected static native boolean DelRegKeyWOW64Bit (int hKey, String subKey );

  protected static native boolean DelRegTree (int hKey, String subKey);

  /**
   * check64 chooses the variant here instead of a separate method; WinRegAPI passes false from the
   * three-argument DelRegKeyValue and true from DelRegKeyValue64.
   */
  protected static native boolean DelRegkeyValue(int hkey,String skeyname,String valuename,boolean check64);

  protected static native boolean CreateRegKey(int hkey,String skeyname);

  protected static native boolean CreateRegKeyWow64(int hkey,String skeyname);

  protected static native boolean CreateRegKey32(int hkey,String skeyname);

  protected static native boolean SetRegValue(int rootKey, String skeyname,String name,String svalue,int type);

  protected static native boolean SetRegValueWow64(int rootKey, String skeyname,String name,String svalue,int type);

  protected static native boolean SetRegValue32(int rootKey, String skeyname,String name,String svalue,int type);

  protected static native boolean SetRegDwordValue(int rootKey, String skeyname, String name, int value, int type);

  protected static native boolean SetRegDwordValue32(int rootKey, String skeyname, String name, int value, int type);
  } // End of class WinRegAPIDef
