package com.ralnoro.ssn;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.cookie.Cookie;

/**
 * Collects one "name=value" line per entry and sends the whole buffer in one call to Send. Entries
 * are only ever appended, so a repeated key such as timestamp shows up twice.
 */
public class DownloadLogger {
// final success (hopefully)
public static final String SUCCESS                    = "success";

// final states where the user chose not to continue
public static final String USER_QUIT                  = "userQuit";
public static final String USER_QUIT_FROM_HOLD        = "userQuitFromHold";

// states where the correct download just isn't happening
public static final String CONTROL_DOWNLOAD_ERRORS    = "controlDownloadErrors";

// state where alternate data source is down
public static final String ALTSKU_DOWNLOAD_ERRORS     = "skuDownloadErrors";

public static final String ORDER_CANCELED             = "orderCanceled";

// this should never be the final state
public static final String BAD_CONTROL                = "badControl";

  private StringBuffer log;                         // accumulate data during download
  private long startTime;
  /**
   * Shared by every instance and resolved at most once per process, by the part constructor. The
   * no-arg constructor never sets it.
   */
  private static String ip = null;
  private boolean crcErrorReported = false;
  
  private String currentNonce;
  
  public DownloadLogger() {
    log = new StringBuffer();
    log.append("reporthome=1" + '\n');
    log.append("timestamp=" + System.currentTimeMillis() + '\n');
  } // DownloadLogger()
  
  /**
   * final status is put in the log when that information becomes
   * available. That way we can gather it one place but send
   * it all in another.
   */
  public void finalStatus(String finalStatusStr) {
    log.append("finalStatus=" + finalStatusStr + '\n');
  } // finalStatus
  
  /**
   * constructor - set initial values of log
   * 
   * @param part
   * @param totalParts
   */
    public DownloadLogger(EsdPart part, int totalParts)
    {
    HashMap cookies;      // name-value pairs
    Iterator cookieIter;  // used to iterate over cookies
    log = new StringBuffer();
    // Only this constructor sets startTime. A logger built with the no-arg constructor keeps 0.
    startTime = System.currentTimeMillis();                       // save this for total download time computation
    // A failed probe stores "unknown", which is not null, so the probe is never retried.
    if (ip == null)
      ip = getIP();
    
    log.append("reporthome=1" + '\n');
    log.append("order=" + Globals.g_order + '\n');
    log.append("altsku=" + part.getAltSku() + '\n');
    log.append("ip=" + ip + '\n');
    log.append("filenum=" + part.getFileNum() + '\n');
    log.append("outof=" + totalParts + '\n');
    log.append("expectedcrc=" + part.getChecksum() + '\n');
    log.append("starttime=" + startTime + '\n');
    
    // Collecting into a map first means a cookie name that appears twice is logged once, with its
    // last value. HashMap gives no fixed order for the cookie lines.
    cookies = new HashMap();
    cookieIter = Globals.g_cookies.iterator();
    while (cookieIter.hasNext())
      {
      Cookie cookie = (Cookie)cookieIter.next();
      cookies.put(cookie.getName(), cookie.getValue());
      
      // If several cookies are named esd-nonce, the last one wins.
      if ("esd-nonce".equals(cookie.getName()))      
        currentNonce = cookie.getValue();
      
      }
    
    if (currentNonce != null)
      {
      // The first and last nonce are logged only when the nonce has changed. They are logged
      // before lastNonce is updated, so the old last value is what gets reported. A later logger
      // that sees the same nonce adds nothing.
      if (!currentNonce.equals(Globals.g_control.getLastNonce())) {
          log.append("firstnonce=" + Globals.g_control.getFirstNonce() + '\n');
          log.append("lastnonce=" + Globals.g_control.getLastNonce() + '\n');
        Globals.g_control.setLastNonce(currentNonce);
      }
    }
    
    cookieIter = cookies.keySet().iterator();
    while (cookieIter.hasNext())
      {
      String key = (String)cookieIter.next();
      log.append("cookie-" + key + "=" + cookies.get(key) + '\n');
      }
    } // constructor
    
  /**
   * send bad status error
   * 
   * @param status
   */
  public void reportBadStatusError(int status) {
    log.append("badStatus=" + status +'\n');
  }
  
  /**
   * send checksum error
   * 
   * @param wanted
   * @param got
   */
  public void reportCheckSumError(String wanted, String got) {
    // only report crc errors once
    if (!crcErrorReported) {
      log.append("checksumError=wanted:" + wanted + ",got:" + got + '\n');
      crcErrorReported = true;
    }
  }
  
  public void exception( String message ) {
    log.append("exception=" + message + '\n' );
  }
  
    /**
     * send stuff that should be at the end of the log
     * 
     * Note: "link" parameter is used due to fact that 
     * part may move from current link to a mirror
     * as people try them.
     * 
     * @param link
     * @param part
     * @param internet
     * 
     */
    public void finalLogEntries(String link, EsdPart part, EsdInternet internet, boolean completed)
    {
    log.append("link=" + link + '\n');

    // stopTime and the following timestamp come from two separate clock reads and may differ
    // slightly.
    log.append("stopTime=" + System.currentTimeMillis() + '\n');

    log.append("timestamp=" + System.currentTimeMillis() + '\n');

    log.append("retries=" + part.getRetries() + '\n');
    log.append("bytes-moved-expected=" + part.getSizeCompressed() + '\n');
    log.append("bytes-moved-actual=" + Globals.g_bytesMoved + '\n');
    log.append("completed=" + completed + '\n');

    if (internet != null)
      {
      log.append("actualcrc=" + internet.getChecksum() + '\n');
      }
    else
      log.append("actualcrc=null\n");
    } // finalLogEntries
  
/**
 * 
 * @return  boolean http status
 */
  public boolean Send()
    {
    ReportHome rh = new ReportHome();
    // The buffer is not cleared, so calling Send again resends every entry.
    rh.SendInfoFromString(log.toString());
    return rh.getStatus();
    } //send method 

    /**
     * Find the local IP address by opening a socket to the download
     * server, or to the proxy if one is set.
     */

    private String getIP() {
      String server_name = "esd.vendor.example";
      int server_port = 80;
          
      String result = "";
      // The proxy is used only when http.proxySet is exactly "true". The port defaults to 80, and
      // a non-numeric port throws NumberFormatException.
      if ("true".equals(System.getProperty("http.proxySet"))) {
        server_name = System.getProperty("http.proxyHost");
        server_port = new Integer(System.getProperty("http.proxyPort" , "80"));
      }
      
      Socket sock = null;
      try {
        // Connecting lets the OS choose the outgoing interface, and the address of that interface
        // is what gets reported.
        sock = new Socket(server_name, server_port);
      } catch (UnknownHostException e) {
        Logging.log.info("Could not find IP while probing " + server_name + ":" + server_port+ ": " + e.getMessage());
        return "unknown";
      } catch (IOException e) {
        Logging.log.info("Could not find IP while probing " + server_name + ":" + server_port+ ": " + e.getMessage());
        return "unknown";
      }
      result = sock.getLocalAddress().toString().substring(1);
      if (result == null)
        return "unknown";
      
      try {
        sock.close();
      } catch (IOException e) {}
      
      Logging.log.info("Found IP for localhost while probing " + server_name + ":" + server_port+ ": " + result);
      
      return result;
      } // getIP
    
  } // class DownloadLogger
