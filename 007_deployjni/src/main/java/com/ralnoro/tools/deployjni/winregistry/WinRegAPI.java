/*
 * Wraps the native registry calls in WinRegAPIDef behind public static methods that run them only
 * when Utilities.getOS() returns 1. Otherwise they return a fallback such as "", 0, false or null.
 * Reads, writes, key creation and deletion come in variants chosen by method name or by a
 * check64/is64Bit flag. exportKey builds an XML tree by walking a key recursively through
 * backupChildren, and the three-argument DelRegTree deletes a tree bottom-up in Java from the same
 * value and child listings. Both walks pass the root key unchanged down the recursion and extend
 * the key path by one backslash-separated name per level.
 */
package com.ralnoro.tools.deployjni.winregistry;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.Utilities;

import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * File description: Contains the definitions of the public API exported by 
 * libWinRegWXX.dll file. These are interfaces to the native platform API functions 
 * and are used to access Windows registry.
 */

public class WinRegAPI
{
   
  /**
   * Tag name of the document element created by exportKey; every exported entry and subkey hangs
   * below it.
   */
  public static final String ROOT_ID = "registry";
  
  /**
   * Shared by every exportKey call; it stays null if newDocumentBuilder failed, because the
   * finally block assigns whatever tempBuilder holds.
   */
  protected static final DocumentBuilder builder;
  static {
    DocumentBuilder tempBuilder = null;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // These settings only affect parsing, and exportKey builds documents with newDocument, so
      // they do not change exported output.
      factory.setIgnoringComments(true);
      factory.setIgnoringElementContentWhitespace(true);
      factory.setCoalescing(true);
      try
      {
        tempBuilder = factory.newDocumentBuilder();
      }
      catch (ParserConfigurationException ex)
      {
        // The failure is only printed; class loading continues with a null builder.
        ex.printStackTrace();
      }
    }
    finally {
      // Assigning in finally keeps the final field definitely assigned on every path through the
      // try, as the compiler requires for a static final.
      builder = tempBuilder;
    }
  }
  protected static Logger log = Logger.getLogger(WinRegAPI.class);


  //Public windows key fields:
  public static final int HKEY_CLASSES_ROOT = 0x01;
  /**
   * Root key constants are distinct powers of two from 0x01 to 0x10 and are passed unchanged as
   * the hvalue, rootKey or hKey argument of every call.
   */
  public static final int HKEY_CURRENT_CONFIG = 0x02;
  public static final int HKEY_CURRENT_USER = 0x04;
  public static final int HKEY_LOCAL_MACHINE = 0x08;
  public static final int HKEY_USERS = 0x10;
  
  // public data type fields:
  //Binary data in any form
  public static final int REG_BINARY = 100;
  // A 32-bit number
  public static final int REG_DWORD = 101;
  // A 32-bit number in little-endian format
  public static final int REG_DWORD_LITTLE_ENDIAN = 102;
  // A 32-bit number in big-endian format
  public static final int REG_DWORD_BIG_ENDIAN = 103;
  //Null-terminated string with unexpanded references to environment variables
  public static final int REG_EXPAND_SZ = 104;
  //Symbolic link (unicode)
  public static final int REG_LINK = 105;
  //Multiple Unicode strings
  public static final int REG_MULTI_SZ = 106;
  //No value type
  public static final int REG_NONE = 107;
  //Resource list in the resource map
  public static final int REG_RESOURCE_LIST = 108;
  //Null-terminated string
  public static final int REG_SZ = 109;

  /**
   * Maps the platform keys "win", "w64" and "wx6" to registry library file names;
   * getWinRegMultiStrValue dispatches on the same three keys.
   */
  public static HashMap<String,String> libNames = new HashMap<String,String>();
  static {
    libNames.put("win", "libWinRegW32.dll");
    libNames.put("w64", "libWinRegW64.dll");
    libNames.put("wx6", "libWinRegWX6.dll");

  }

  /**
   * Returns "" rather than null when the native call is skipped, so an empty result does not show
   * whether the native call ran.
   */
  public static String getWinRegValue32(int hvalue,String valuename,String skeyname)
  {
    String sValue="";
    if (Utilities.getOS() == 1) {
      sValue= WinRegAPIDef.RegQueryValue32( hvalue,  valuename,  skeyname);
    }
    return sValue;
  }

  /**
   * The fallback 0 cannot be told apart from a stored DWORD of 0.
   */
  public static int getWinRegDwordValue(int hvalue, String skeyname, String svalue)
  {
    int value=0;
    if (Utilities.getOS() == 1) {
        value= WinRegAPIDef.RegQueryDwordValue (hvalue,  skeyname, svalue);
    }
    return value;
  }

  public static int getWinRegDwordValue32(int hvalue, String skeyname, String svalue)
  {
    int value=0;
    if (Utilities.getOS() == 1) {
        value= WinRegAPIDef.RegQueryDwordValue32 (hvalue,  skeyname, svalue);
    }
    return value; 
  }

  /**
   * Unlike the other readers, this skips the getOS() check and chooses the variant from libKey
   * alone; "win" passes false, "w64" or "wx6" pass true, and any other key returns null.
   */
  public static String getWinRegMultiStrValue(String libKey, int hvalue, String skeyname, String svalue)
  {
    String value=null;
    // The key is compared by value, so any String equal to the platform key matches.
    if ("win".equals(libKey))
    {
      value= WinRegAPIDef.RegQueryMultiValue( hvalue,  skeyname, svalue,false);
    }
    else if ("wx6".equals(libKey) || "w64".equals(libKey))
    {
      value= WinRegAPIDef.RegQueryMultiValue( hvalue,  skeyname, svalue,true);
    }
    return value;
  }

  public static String getWinRegValueWow64(int hvalue,String valuename,String skeyname)
  {
    String sValue="";
    if (Utilities.getOS() == 1) {
      sValue= WinRegAPIDef.RegQueryValueExWow64( hvalue,  valuename,  skeyname);
    }
    return sValue;
  }

  public static String getWindowsRegistryValue(int hvalue,String valuename,String skeyname)
  {
    String sValue="";
    if (Utilities.getOS() == 1) {
      sValue= WinRegAPIDef.RegQueryValueEx( hvalue,  valuename,  skeyname);
    }
    return sValue;
  }

  /**
   * false means either that the native check found no key or that getOS() is not 1.
   */
  public static boolean isWindowsRegistryKey32(int hvalue, String skeyname)
  {
    if (Utilities.getOS() == 1) {
      return WinRegAPIDef.RegKeyExists32(hvalue, skeyname);
    }
    else {
      return false;
    }
  }

  public static boolean isWindowsRegistryKey64(int hvalue, String skeyname)
  {
    if (Utilities.getOS() == 1) {
      return WinRegAPIDef.RegKeyExists64(hvalue, skeyname);
    }
    else {
      return false;
    }
  }

  /**
   * The null check runs before the getOS() test, so null arguments throw whatever getOS() returns;
   * type is passed through unchanged, for example REG_SZ as 109.
   */
  public static boolean SetRegValue(int rootKey,String skeyname,String name,String svalue,int type) throws Exception
  {
    if (skeyname == null || name == null || svalue == null)    {
      throw new Exception("Parameters to SetRegValue must not be null");
    }

    if (Utilities.getOS() == 1) {
  	  return WinRegAPIDef.SetRegValue(rootKey, skeyname, name, svalue, type);
    }
    return false;
  }

  /**
   * Returns 0 when skipped; the native long type code is returned as is, not narrowed to int.
   */
  public static long getWinRegType32(int rootKey,String skeyname,String name)
  {
  	if (Utilities.getOS() == 1) {
  	  return WinRegAPIDef.RegQueryType32(rootKey, skeyname, name);
    }
    return 0;
  }

  public static long getWinRegType64(int rootKey,String skeyname,String name)
  {
  	if (Utilities.getOS() == 1) {
  	  return WinRegAPIDef.RegQueryType64(rootKey, skeyname, name);
    }
    return 0;
  }

  public static boolean SetRegValueWow64(int rootKey,String skeyname,String name,String svalue,int type) throws Exception
  {
    if (skeyname == null || name == null || svalue == null)    {
      throw new Exception("Parameters to SetRegValue must not be null");
    }
    if (Utilities.getOS() == 1) {
  	  return WinRegAPIDef.SetRegValueWow64(rootKey, skeyname, name, svalue, type);
    }
    return false;
  }

  public static boolean SetRegValue32(int rootKey,String skeyname,String name,String svalue,int type) throws Exception
  {
    if (skeyname == null || name == null || svalue == null)    {
      throw new Exception("Parameters to SetRegValue must not be null");
    }
    if (Utilities.getOS() == 1) {
  	  return WinRegAPIDef.SetRegValue32(rootKey, skeyname, name, svalue, type);
    }
    return false;
  }

  /**
   * Only the key path and value name are null-checked, since value is a primitive int.
   */
  public static boolean SetRegDwordValue(int rootKey,String skeyname,String name,int value,int type) throws Exception
  {
    if (skeyname == null || name == null)    {
      throw new Exception("Parameters to SetRegValue must not be null");
    }

  	if (Utilities.getOS() == 1) {
  	  return WinRegAPIDef.SetRegDwordValue(rootKey, skeyname, name, value, type);
    }
    return false;
  }

  public static boolean SetRegDwordValue32(int rootKey,String skeyname,String name,int value,int type) throws Exception
  {
    if (skeyname == null || name == null)    {
      throw new Exception("Parameters to SetRegValue must not be null");
    }
    if (Utilities.getOS() == 1) {
        return WinRegAPIDef.SetRegDwordValue32(rootKey, skeyname, name, value, type);
    }
    return false;
  }

  /**
   * Always takes the non-64 variant by passing false as the native check64 argument.
   */
  public static boolean DelRegKeyValue(int localBaseKey,String keyPath,String keytoDel)
  {
    if (Utilities.getOS() == 1) {
        return WinRegAPIDef.DelRegkeyValue(localBaseKey, keyPath, keytoDel, false);
    }
    return false;
  }

  /**
   * check64 true routes to DelRegKeyValue64 and false to the three-argument overload; both repeat
   * the getOS() test.
   */
  public static boolean DelRegKeyValue(int localBaseKey,String keyPath,String keytoDel, boolean check64)
  {
    boolean retval = false;
    if (Utilities.getOS() == 1) {
      if(check64==true)
      {
        retval=DelRegKeyValue64(localBaseKey,keyPath,keytoDel);      
      }
      else
      {
        retval=DelRegKeyValue(localBaseKey,keyPath,keytoDel);
      }
    }
    return retval;
  }

  public static boolean DelRegKeyValue64(int localBaseKey,String keyPath,String keytoDel)
  {
    if (Utilities.getOS() == 1) {
        return WinRegAPIDef.DelRegkeyValue(localBaseKey, keyPath, keytoDel, true);
    }
    return false;
  }

  /**
   * Returns null when getOS() is not 1; otherwise returns the document exportKey(rootKey, keyName,
   * false) builds.
   */
  public static Document exportKey32(int rootKey, String keyName) throws Exception
  {
    if (Utilities.getOS() == 1) {
      return exportKey(rootKey, keyName, false);
    }
    return null;
  }

  public static Document exportKey64(int rootKey, String keyName) throws Exception
  {
    if (Utilities.getOS() == 1) {
      return exportKey(rootKey, keyName, true);
    }
    return null;
  }

  /**
   * Returns null when skipped, so callers that iterate the result must check for null, as
   * DelRegTree does.
   */
  public static String[] childrenForKey (int hKey, String skeyname,boolean check64)
  {
    String[] children = null;
    if (Utilities.getOS() == 1) {
      if (check64 ==true)
      {
        children = WinRegAPIDef.childrenForKey64(hKey,skeyname);
      }
      else
      {
        children = WinRegAPIDef.childrenForKey32(hKey,skeyname);
      }
    }
    return children;
  }

  public static String[] childrenForKey32 (int hKey, String skeyname) {
    if (Utilities.getOS() == 1) {
      return WinRegAPIDef.childrenForKey32(hKey,skeyname);
    }
    return null;
  }

  public static String[] childrenForKey64 (int hKey, String skeyname) {
    if (Utilities.getOS() == 1) {
      return WinRegAPIDef.childrenForKey64(hKey,skeyname);
    }
    return null;
  }

  /**
   * Builds a fresh document on each call, with a single registry element filled by backupChildren.
   * For example, exporting Software\A with one value X and one subkey B yields an entry named X
   * and a subkey element named B under the root, with B's own entries nested inside it.
   */
  public static Document exportKey(int rootKey, String keyName, boolean is64Bit)
    throws Exception
  {
    if (Utilities.getOS() == 1) {
      Document doc = builder.newDocument();
      Element root = doc.createElement(ROOT_ID);
      doc.appendChild(root);
      WinRegAPI.backupChildren(doc, root, rootKey, keyName, is64Bit);
      return doc;
    }
    return null;
  }

  /**
   * Recursively appends the values and subkeys of the given registry key to the element.
   */
  public static void backupChildren (Document doc, Element root, int rootKey, String keyName,
   boolean is64Bit) {
    String[] values;
    if (Utilities.getOS() == 1) {
    
      // is64Bit selects every native call below, so one export reads a single view and never mixes
      // 32 and 64 listing, type or value calls.
      if (is64Bit)
      {
        values=WinRegAPIDef.valuesForKey64(rootKey, keyName);
      }
      else
      {
        values=WinRegAPIDef.valuesForKey32(rootKey, keyName);
      }
      String name,value;
      Element entry;
      // Values are visited from the last index down, so entries appear in reverse of the order the
      // native listing returned them.
      for (int i = values.length - 1; i >= 0; i--)
      {
        name = values[i];
        entry = doc.createElement("entry");
        entry.setAttribute("name", name);

        if (is64Bit)
        {
          // The type attribute holds the native numeric code as a decimal string; this path reads
          // the value with RegQueryValueEx, while the other path uses RegQueryValue32.
          entry.setAttribute("type",String.valueOf(WinRegAPIDef.RegQueryType64(rootKey,keyName,name)));
          value=WinRegAPIDef.RegQueryValueEx( rootKey, keyName,name);
          entry.setAttribute("value",value);
        }
        else
        {
        
          entry.setAttribute("type",String.valueOf(WinRegAPIDef.RegQueryType32(rootKey,keyName,name)));
          value=WinRegAPIDef.RegQueryValue32( rootKey, keyName,name);
          entry.setAttribute("value",value);
        }
        root.appendChild(entry);
      }
    
      String[] children;
      if (is64Bit)
      {
          children=WinRegAPIDef.childrenForKey64(rootKey, keyName);
      }
      else
      {
          children=WinRegAPIDef.childrenForKey32(rootKey, keyName);
      }
      Element childNode;
      for (int i = children.length - 1; i >= 0; i--)
      {
        name = children[i];
        childNode = doc.createElement("subkey");
        // The subkey element is attached before recursing so the recursive call fills it in place;
        // the path grows by a backslash, for example Software\A with child B recurses on
        // Software\A\B.
        root.appendChild(childNode);
        childNode.setAttribute("name", name);
        backupChildren(doc, childNode, rootKey, keyName + "\\" + name,is64Bit);
      }
    }
  }

  public static boolean DelRegKeyWow6432(int rootKey,String skeyname)
  {
    if (Utilities.getOS() == 1) {
            boolean retval=false;
      if(JNIUtils.getJniLibKey() == "win")
      {
        retval=WinRegAPIDef.DelRegKey32BitOS(rootKey, skeyname);
      }
      else
      {
        retval=WinRegAPIDef.DelRegKeyWOW32Bit(rootKey, skeyname);
      }
      return retval;
    }
    return false;
  }

  public static boolean DelRegKey(int rootKey,String skeyname)
  {
    if (Utilities.getOS() == 1) {
      boolean retval=false;
      if(JNIUtils.getWindowsPlatform() == "win")
      {
        retval=WinRegAPIDef.DelRegKey32BitOS(rootKey, skeyname);
      }
      else
      {
        retval=WinRegAPIDef.DelRegKeyWOW64Bit(rootKey, skeyname);
      }
      return retval;
    }
    return false;
  }

  /**
   * check64 false deletes through DelRegKey32BitOS and true through DelRegKeyWOW64Bit; unlike the
   * two-argument form, no platform lookup is made.
   */
  public static boolean DelRegKey(int rootKey,String skeyname,boolean check64)
  {
    if (Utilities.getOS() == 1) {
      boolean retval=false;
      if(check64==false)
      {
        retval=WinRegAPIDef.DelRegKey32BitOS(rootKey, skeyname);
      }
      else
      {

            retval=WinRegAPIDef.DelRegKeyWOW64Bit(rootKey, skeyname);
      }
      return retval;
    }
    return false;
  }

  /**
   * Deletes the tree in one native call, whereas the overload below walks it in Java.
   */
  public static boolean DelRegTree(int rootKey,String skeyname)
  {
    if (Utilities.getOS() == 1) {
      return WinRegAPIDef.DelRegTree(rootKey, skeyname);
    }
    return false;
  }// End of method DelRegTree

  /**
   * Deletes all values and subkeys of the given key, then the key itself.
   */
  public static boolean DelRegTree(int rootKey,String skeyname,boolean check64)
  {
    // retval ends as the result of the last value or subtree deletion made in the loops. For
    // example, a key with two values and no subkeys returns the second value deletion's result,
    // and a key with neither returns false.
    boolean retval = false;
    if (Utilities.getOS() == 1) {
        int i;
        String[] children = null;
        // Values are deleted first, then each child subtree, then the key itself, so the final
        // DelRegKey runs on a key already emptied below it; a null listing skips its loop through
        // the children!=null test.
        children = valuesForKey(rootKey,skeyname,check64);
        for(i=0; children!=null && i<children.length; i++)
        {
          retval= DelRegKeyValue(rootKey,skeyname,children[i],check64);
        }
        children= childrenForKey(rootKey, skeyname, check64);
        for(i=0; children!=null && i<children.length; i++)
        {
          // Recursion descends one backslash-separated level per child, so its depth equals the
          // nesting depth of the key.
          retval= DelRegTree(rootKey,skeyname + "\\" + children[i],check64);
        }
        DelRegKey(rootKey,skeyname,check64);
    }
    return retval;
  }
  
  /**
   * Returns null when getOS() is not 1; check64 chooses between the 64 and 32 native listings.
   */
  public static String[] valuesForKey(int hKey, String skeyname, boolean check64) {
    String[] children = null;
    if (Utilities.getOS() == 1) {
      if (check64)
      {
        children = WinRegAPIDef.valuesForKey64(hKey,skeyname);
      }
      else
      {
        children = WinRegAPIDef.valuesForKey32(hKey,skeyname);
      }
    }
    return children;
  }

  /**
   * The plain, Wow64 and 32 creators differ only in which native function they call, and each
   * returns false when skipped.
   */
  public static boolean CreateRegKey(int rootKey,String skeyname)
  {
    if (Utilities.getOS() == 1) {
  	  return WinRegAPIDef.CreateRegKey(rootKey, skeyname);
    }
    return false;
  }

  public static boolean CreateRegKeyWow64(int rootKey,String skeyname)
  {
    if (Utilities.getOS() == 1) {
  	  return WinRegAPIDef.CreateRegKeyWow64(rootKey, skeyname);
    }
    return false;
  }

  public static boolean CreateRegKey32(int rootKey, String skeyname)
  {
    if (Utilities.getOS() == 1) {
      return WinRegAPIDef.CreateRegKey32(rootKey, skeyname);
    }
    return false;
  }
} // End of class WinRegAPI
