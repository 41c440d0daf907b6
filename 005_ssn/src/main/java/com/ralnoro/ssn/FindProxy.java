package com.ralnoro.ssn;

import com.ralnoro.deploymntjni.JNIUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.auth.AuthState;
import org.apache.commons.httpclient.auth.InvalidCredentialsException;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Utilities to find a workable http proxy
 */
public class FindProxy
{

	private static final String probeMachine1 = "<http://proxyprobe.example>";
	private static final String probeMachine2 = "http://proxyprobe.example/blank.html";
	private static String authHost;
	private static String authPort;
	private static String authSchemeUsed = null;
	// used so ProxyInfo (an inner class) can be instantiated from this static utility class
	private static FindProxy findProxyInstance = new FindProxy();
	
	/**
	 * Core driver of proxy determination.  Looks for "best" proxy by firing http get 
	 * request through different possible configurations until one is found.
	 * 
	 * Sets the system properties with the details of a found proxy.
	 * If an auth proxy is found, its host and port are kept in this class.
     * Note: it is important that this function be called in an uninterrupted fashion due to the 
	 *       static values in the class. 
	 * 
	 * Algorithm 
	 * 1) check java defaults -- set -Dhttp.proxySet=true to trigger (else skip)
	 * 2) check for 'No Proxy'
	 * 3) check windows autodetect via WinHTTP
	 * 4) check windows autodetect via WinINet
	 * 5) check windows manually entered proxy settings
	 * 6) check mac osx autodetect
	 * 
	 * @return int - probe code indicating condition of proxy configuration
	 *		0 - proxy found 
	 *		1 - proxy requires authentication, and is not found without 
	 *              (which is a found proxy but requiring auth to use).
	 *      2 - errors in various spots (including 401, 403 responses) 
	 */
	public static int findProxy() {

		// Each probe stage returns 0 or 1 to stop the search; 2 means try the next stage, and the
		// last stage's code is returned if none succeeds.
		int probeResults = 0;
		// Reset so authSchemeNTLM reflects only this run; the static state makes concurrent calls
		// interfere.
		authSchemeUsed = null;
		
		if ("true".equals(System.getProperty("http.proxySet"))) { // don't autodetect, use java recommended defaults			
			probeResults = probe_defaults();
			if (proxyFound(probeResults)) return probeResults;
		}

		// Direct access is tried before any OS-reported proxy, so a working direct route always
		// wins over detected proxies.
		probeResults = probe_noProxy();
		if (proxyFound(probeResults)) return probeResults;
		
		if (Utils.getOS() == 1) { // Windows
			probeResults = probe_Windows_AutoDetectWinHTTP();
			if (proxyFound(probeResults)) return probeResults;							
		}
		if (Utils.getOS() == 1) { // Windows
			probeResults = probe_Windows_AutoDetectWinINet();
			if (proxyFound(probeResults)) return probeResults;							
		}

		if (Utils.getOS() == 1) { // Windows
			probeResults = probe_Windows_ManualSettings();
			if (proxyFound(probeResults)) return probeResults;			
		}
		
		if (Utils.getOS() == 9) { // Mac OSX
			probeResults = probe_Mac_AutoDetect();
			if (proxyFound(probeResults)) return probeResults;						
		}
 		
		return probeResults;
	}
	
	/**
	 * check access with java defaults  
	 * @return
	 */
	private static int probe_defaults() {
        
        // http.proxySet has to be "true" to fire here
        if ("true".equals(System.getProperty("http.proxySet"))) {
            
            String host = System.getProperty("http.proxyHost");
            // Port defaults to 80 when only the host property is given; a null host fails the
            // empty check in probe and is probed as no proxy.
            String port = System.getProperty("http.proxyPort", "80");
            String userName = System.getProperty("http.proxyUser");
            String password = System.getProperty("http.proxyPassword");

            // errors of any type from defaults are logged, then the caller flows through and 
            // retries with other possibilities.
        	return fireProbe(host, port, userName, password, "Defaults from system properties");
        }
        
        return 2; // error

    }
	
	/**
	 * check access with no proxy at all 
	 * @return
	 */
	private static int probe_noProxy() {
        
        // Empty host and port make probe skip proxy configuration entirely.
        return fireProbe("", "", "noProxy");
        
    }
	
	/**
	 * This is WinHTTP, queried through a JNI call.
	 * This method executes the JNI GetAutoProxyHttp call and parses the 
	 * results into a list for processing serially until a workable proxy is found.
	 * Returns the appropriate code when that is found.  Returns 2 (error) if no proxy 
	 * found and we need to continue the search.  Any errors encountered during
	 * processing are visible in the log file and immediately processing continues.
	 * @return
	 */
	private static int probe_Windows_AutoDetectWinHTTP() {

        Logging.log.finer("Calling Windows GetAutoProxyHttp JNI...");
	    String proxyResults = JNIUtils.GetAutoProxyHttp(Globals.g_logLevel, probeMachine2);
        Logging.log.fine("Called Windows GetAutoProxyHttp JNI, returned -> " + proxyResults);

        LinkedList proxyHosts = parseProxyResults(proxyResults);

        Iterator pIter = proxyHosts.iterator();
    	String host = null;
    	String port = null;
        while (pIter.hasNext()) {
        	ProxyInfo proxy = (ProxyInfo) pIter.next();
            host = proxy.getHost();
            port = proxy.getPort();
            // The first candidate returning anything but 2 ends the loop, so list order from the
            // JNI result decides priority.
            int results =  fireProbe(host, port, "Windows GetAutoProxyHttp");
            if (results != 2) 
            	return results;
        }
		
		return 2; // error
		
	}
	
	/**
	 * This is WinINet, queried through a JNI call.
	 * This method executes the JNI GetProxy call, and parses the results into 
	 * a list for processing serially until a workable proxy is found. Returns the 
	 * appropriate code when that is found.  Returns 2 (error) if no proxy found and we 
	 * need to continue the search.  Any errors encountered during processing are 
	 * visible in the log file and immediately processing continues.
	 * @return - int
	 */
	private static int probe_Windows_AutoDetectWinINet() {
		
        Logging.log.finer("Calling Windows GetProxy JNI...");
	    String proxyResults = JNIUtils.GetProxy(Globals.g_logLevel, probeMachine1, probeMachine1);
        Logging.log.fine("Called Windows GetProxy JNI, returned -> " + proxyResults);

        LinkedList proxyHosts = parseProxyResults(proxyResults);

        Iterator pIter = proxyHosts.iterator();
    	String host = null;
    	String port = null;
        while (pIter.hasNext()) {
        	ProxyInfo proxy = (ProxyInfo) pIter.next();
            host = proxy.getHost();
            port = proxy.getPort();
            int results =  fireProbe(host, port, "Windows GetProxy");
            if (results != 2) return results;

        }
		
		return 2; // error

	}
	
	/**
	 * These are the manually entered Windows proxy settings, queried through a JNI call.
	 * This method executes the JNI GetProxyURL call, and parses the results into a list
	 * for processing serially until a workable proxy is found. Returns the appropriate
	 * code when that is found. Returns 2 (error) if no proxy found and we need to continue
	 * the search.  Any errors encountered during processing are visible in the log file
	 * and processing continues immediately.
	 * @return
	 */
	private static int probe_Windows_ManualSettings() {

        Logging.log.finer("Calling Windows GetProxyURL JNI...");
	    String proxyResults = JNIUtils.GetProxyURL(Globals.g_logLevel);
        Logging.log.fine("Called Windows GetProxyURL JNI, returned -> " + proxyResults);

        LinkedList proxyHosts = parseProxyResults(proxyResults);

        Iterator pIter = proxyHosts.iterator();
    	String host = null;
    	String port = null;
        while (pIter.hasNext()) {
        	ProxyInfo proxy = (ProxyInfo) pIter.next();
            host = proxy.getHost();
            port = proxy.getPort();
            int results =  fireProbe(host, port, "Windows GetProxyURL");
            if (results != 2) return results;
        }
		
		return 2; // error

	}
	
	/**
	 * This is the Mac OSX auto detection.  This method executes the JNI,
	 * and parses the semicolon-separated results into a list for processing serially 
	 * until a workable proxy is found. Returns the appropriate code when that is 
	 * found.  Returns 2 (error) if no proxy found and we need to continue the search.  
	 * Any errors encountered during processing are visible in the log file and 
	 * processing continues immediately.
	 * @return
	 */
	private static int probe_Mac_AutoDetect() {

        Logging.log.finer("Calling Mac GetProxy JNI...");
	    // This calls the same JNI entry as the Windows manual-settings probe.
	    String proxyResults = JNIUtils.GetProxyURL(Globals.g_logLevel);
        Logging.log.fine("Called Mac GetProxy JNI, returned -> " + proxyResults);

        LinkedList proxyHosts = parseProxyResults(proxyResults);

        Iterator pIter = proxyHosts.iterator();
    	String host = null;
    	String port = null;
        while (pIter.hasNext()) {
        	ProxyInfo proxy = (ProxyInfo) pIter.next();
            host = proxy.getHost();
            port = proxy.getPort();
            int results =  fireProbe(host, port, "Mac GetProxy");
            if (results != 2) return results;
        }
		
		return 2; // error

	}
	
	/**
	 * Fire a probe that starts with no credentials to include in the firing round 
	 * (credentials are only included in the probe_defaults call).
	 * @param host - proxy host
	 * @param port - proxy port
	 * @param probeType - text description to tag each log message for tracing
	 * @return
	 */
	private static int fireProbe(String host, String port, String probeType) {
		
		return fireProbe(host, port, "", "", probeType);		
		
	}
	
	/**
	 * Core firing round, with password-protected proxies that use NTLM.
     * This pulls in the results of each attempt and determines whether to continue on or 
     * not.  If proxy is found, set it into the system properties.
     * @param host - present host
     * @param port - present port on that host
     * @param userName - expected userid, possibly null if unneeded
     * @param password - expected password, possibly null if unneeded
     * @param probeType - text description to tag each log message for tracing
     * @return
     */
    private static int fireProbe(String host, String port, String userName, String password, String probeType) {
        
        int resultOfProbe;
        try {
        	resultOfProbe = probe(host, port, userName, password);
        } catch (HttpException e) {
            Logging.log.fine("Proxy probe defaults http exception: " + e.getMessage());
            StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			Logging.log.fine(sw.getBuffer().toString());            
            return 2;
        } catch (IOException e) {
            Logging.log.fine("Proxy probe defaults IO exception: " + e.getMessage());
            StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			Logging.log.fine(sw.getBuffer().toString());            
            return 2;
        }
        
        int results = processResults(resultOfProbe);
        
        switch (results) {
        case 0: // proxy found, no auth needed
        	// An empty host means the direct-connection probe succeeded, so proxy properties are
        	// cleared rather than set.
        	if ("".equals(host)) setProxy("false", "", "", "", ""); //special for no proxy at all
        	else setProxy("true", host, port, userName, password);
        	if (userName != null && !"".equals(userName)) 
                Logging.log.fine("Proxy Probe " + probeType + "--ok, auth approved: " + host + ":" + port + ":" + userName + ":" + (password == null ? "" : password.replaceAll(".", "*")));
        	else 
                Logging.log.fine("Proxy Probe " + probeType + "--ok, no auth required: " + host + ":" + port);
        	break;

        case 1: // proxy requires auth
        	// Credentials are not stored when auth is required; only host and port are kept for
        	// callers through getHost and getPort.
        	setProxy("true", host, port, "" , "");
        	Logging.log.fine("Proxy Probe " + probeType + "--requires auth: " + host + ":" + port);
        	authHost = host;
			authPort = port;
        	break;
        	
        case 2: // error
            Logging.log.fine("Proxy Probe " + probeType + "--error: " + host + ":" + port);
        	break;
        	
        // processResults only returns 0, 1 or 2, so this branch just normalises any other value to
        // an error.
        default:
            Logging.log.fine("Proxy Probe " + probeType + "--default error, probe returned code: " + results + " for: " + host + ":" + port);
            results = 2;
        }
        return results;
    }
    
    /**
     * Fire the probe at the predetermined destination (see final variables at start of class).
     * Set creds for this host, if provided, and execute the call.
     * @param pHost - proxy host
     * @param pPort - proxy port
     * @param pUserName - userid, possibly null
     * @param pPassword - password, possibly null
     * @return int - return code from http call, or zero.
     * @throws HttpException
     * @throws IOException
     */
    private static int probe(String pHost, String pPort, String pUserName, String pPassword) throws HttpException, IOException
    {

        Logging.log.fine("Probing Proxy: " + pHost + ":" + pPort + ":" + pUserName + ":" + (pPassword == null ? "" : pPassword.replaceAll(".", "*")));

        HttpClient http = new HttpClient();
        // Connection timeout and socket timeout are both 20000 ms, so one unreachable candidate
        // can delay the search by up to about 20 seconds per phase.
        http.getParams().setCookiePolicy("compatibility");
        
        // Connection and socket timeouts of 20 seconds
        http.getHttpConnectionManager().getParams().setConnectionTimeout(20000);
        http.getParams().setSoTimeout(20000);
        
        // Issue raw HTTP GET to a dummy file
        HttpMethod method = new GetMethod(probeMachine2);
        // Redirects are followed so a redirect from the probe host still ends in a classifiable
        // status.
        method.setFollowRedirects(true);

        HostConfiguration config = http.getHostConfiguration();
        if (config == null)
        {
        	config = new HostConfiguration();
        }

        if (pHost != null && !"".equals(pHost) && !"".equals(pPort))// skip if no proxy has been fed in
        {
            // A non-numeric port throws NumberFormatException here, which is not caught by
            // fireProbe and propagates out of findProxy.
            config.setProxy(pHost, Integer.parseInt(pPort));
            http.setHostConfiguration(config);

            if (pUserName != null && !"".equals(pUserName) && pPassword != null)
            {
                // Credentials are NTLM credentials
                // Expect NTLM credentials to be in the format 'domain\\user':
                String domain = "";
                String username = pUserName;
                int domainIndex = pUserName.indexOf('\\');
                if (domainIndex > 0 && pUserName.length() > (domainIndex + 1))
                {
                    domain = pUserName.substring(0, domainIndex);
                    username = pUserName.substring(domainIndex + 1);
                }
                // Set up credentials here
                http.getState().setProxyCredentials(AuthScope.ANY, new NTCredentials(username, pPassword, InetAddress.getLocalHost().getHostName(), domain));
            }
        }
        
        // Stays 0 only if executeMethod is not reached, which processResults maps to error 2.
        int statusCode = 0;
        
        try {
        
        	statusCode = http.executeMethod(method);
        	
        } catch (InvalidCredentialsException e) {
        	// if the credentials are rejected, retry with a scheme priority of just Digest & Basic
            Logging.log.info("Fired Proxy probe at ExampleCo, returned -> " + statusCode + "\nand InvalidCredentialsException happened. Pulling NTLM off and firing probe again.");
        	// The second attempt reuses the same method and client state; only the scheme priority
        	// changes, so NTLM is no longer tried.
        	List authPrefs = new ArrayList(2);
        	authPrefs.add("Digest");
        	authPrefs.add("Basic");
        	http.getParams().setParameter("http.auth.scheme-priority", authPrefs);      	
        	statusCode = http.executeMethod(method);
        	
        }
        Logging.log.fine("Fired Proxy probe at ExampleCo, returned -> " + statusCode);

        // Recorded before the connection is released; authSchemeUsed is static and persists until
        // the next findProxy call resets it.
        AuthState proxyAuthType = method.getProxyAuthState();
        if (proxyAuthType.isAuthAttempted()) {
        	authSchemeUsed  = proxyAuthType.getAuthScheme().getSchemeName();
        	Logging.log.info("Used proxy authentication type " + authSchemeUsed);
        }
               	
        // always release connection after using GetMethod
        method.releaseConnection();

        return statusCode;

    }
    
    /**
     * Determine type of code returned by the attempted webservice call
     * @param pStatusCode - return code from webservice
     * @return int - match for classified status, or 2 
     */
	private static int processResults(int pStatusCode) {

		switch (pStatusCode) {
		// Any response from the probe server, even 404 or 206, shows the route through the proxy
		// works, so these count as success.
		case 200: // found file
		case 404: // file not found
		case 206: // partial content
			return 0; // no auth issues found
		// 407 means the proxy itself was reached but wants credentials; this is still treated as a
		// found proxy.
		case 407: // not Authorized for Proxy
			return 1;
		default:
			return 2;
		}

	}
	
	/**
	 * confirm the return code shows a found proxy
	 * @param probeResults
	 * @return
	 */
    private static boolean proxyFound(int probeResults) {
    	
    	switch (probeResults) {
        case 0:
        	return true;
        case 1:
        	return true;
        default: return false;
    	}
    }
    
    /**
     * Set the http proxy system properties to reflect the proxy settings
     * @param set - true or false
     * @param host - host, or empty string
     * @param port - port, or empty string
     * @param userid - userid, or empty string
     * @param password - password, or empty string
     */
    private static void setProxy(String set, String host, String port, String userid, String password) {
        
        // Nulls become empty strings because System.setProperty rejects null values.
        host = host == null ? "" : host;
        port = port == null ? "" : port;
        userid = userid == null ? "" : userid;
        password = password == null ? "" : password;

        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port);
        System.setProperty("http.proxyUser", userid);
        System.setProperty("http.proxyPassword", password);

        // http.proxySet is set last

        if ("".equals(host) || "".equals(port)) {
        	// if host or port is zero-length, set properties to forget about proxy
            Logging.log.info("Proxy: setting for no proxy");
        	// Host or port empty overrides the requested set flag, so proxySet is never "true"
        	// without both values.
        	System.setProperty("http.proxySet", "false");
        	return;
        }
        
        // follow through and "turn on" all of it
        System.setProperty("http.proxySet", set);
        
        if ("true".equals(set))
            Logging.log.info("Setting Proxy to host=" + host + " port=" + port + " userid=" + userid + " password=" + password.replaceAll(".", "*"));
        else
            Logging.log.info("Proxy: setting for no proxy");

    }
    
    public static String getHost() {
    	return authHost;
    }
    
    public static String getPort() {
    	return authPort;
    }
    
    /**
     * Convenience method for classes needing to know what scheme the proxy is using
     * @return boolean - true if we possess knowledge that it is ntlm
     */
    public static boolean authSchemeNTLM() {
    	
    	// Compares against the lowercase scheme name; it is null until an authenticated probe has
    	// run.
    	if ("ntlm".equals(authSchemeUsed)) return true;
    	
    	return false;
    }
    
//    pattern used below to break out the results into host and possibly port
	static Pattern pattern = Pattern.compile("(?i:proxy )?(?i:http=)?(.*?)(?::(\\d*))?");
    
    /**
     * Parse the results from the various proxy calls into a usable list.
     * Breaks string into host, and possible port parts.  Results are used 
     * for further probing; if no port is returned, port 80 is used.
     * @param proxyHosts - full string of hosts from JNI calls
     * @return proxyHosts - parsed into uniform list, ProxyInfo format 
     */
    private static LinkedList parseProxyResults(String proxyHosts) {

    	LinkedList results = new LinkedList();
    	
        // Null or empty JNI output gives an empty list, so that stage returns 2 and the search
        // continues.
        if (proxyHosts == null || proxyHosts.length() <= 0) {
        	return results; // nothing to return
        }

        Logging.log.fine ("Parsing proxy host string: " + proxyHosts);
        // Entries are separated by ';'; an empty entry (e.g. from "a;;b") still matches the
        // pattern and yields an empty host with port 80.
        String[] proxiesSplit = proxyHosts.trim().split(";");
                
        for (int i=0; i<proxiesSplit.length; i++) {

        	String host = null;
        	String port = null;
        	
        	// The lazy host group plus optional ":digits" tail means "proxy http=host:8080" yields
        	// host "host", port "8080"; a non-digit suffix such as "host:abc" has no match for the
        	// tail, so the whole text becomes the host.
        	Matcher matcher = pattern.matcher(proxiesSplit[i].trim());
        	if (matcher.matches()) {
        		host = matcher.group(1);
			    port = matcher.group(2);
			    if (port != null && !"".equals(port)) {
			    	Logging.log.fine("Parsed proxyHost:" + host + "  proxyPort:" + port);
			    } else {
			    	// missing port -- default to port 80
			    	port = "80";
			    	Logging.log.fine("Parsed proxyHost:" + host + "  proxyPort: Default port " + port);
			    }
            	// ProxyInfo is a non-static inner class, so a FindProxy instance is needed to
            	// create one from this static method.
            	results.add(findProxyInstance.new ProxyInfo(host, port));
        	} else {
        		Logging.log.fine("...no useful Proxy information found for: " + proxyHosts);
        	}
        }
        
	    return results;
    	
    }
    
    /**
     * Inner class to hold proxy info for iterations elsewhere, with get
     * methods back to the client code.
     */
    private class ProxyInfo {
    	String host = null;
    	String port = null;
    	public ProxyInfo(String host, String port) {
    		 this.host = host;
    		 this.port = port;
    	 }
    	 public String getHost() {
    		return host; 
    	 }
    	 public String getPort() {
    		return port; 
    	 }
    }

}
