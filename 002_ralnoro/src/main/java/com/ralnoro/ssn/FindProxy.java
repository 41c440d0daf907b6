package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.proxy.ProxyAPI;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/*-------------------------------------------------------------------------
|	Probe result codes used throughout this class:
|	0 = OK, 1 = proxy authentication required, 2 = error,
|	5 = certificate problem (SSL content-scanning proxy)
*------------------------------------------------------------------------*/
public class FindProxy
{
	/**
	 * The https pair is used unless Globals.g_httponly is set. In each stage the second target is
	 * probed only after the first answers OK.
	 */
	private static final String probeMachine1_http = "http://probe-one.example/hello";
	private static final String probeMachine1_https = "https://tls.probe-one.example/hello";
	private static final String probeMachine2_http = "http://probe-two.example/hello";
	private static final String probeMachine2_https = "https://tls.probe-two.example/hello";

	/**
	 * These hold the last proxy that answered 407. They stay null until then and are read back
	 * through getHost and getPort.
	 */
	private static String authHost, authPort;
	/**
	 * Cleared at the start of each findProxy run. It is set only when HttpClient actually used a
	 * proxy auth scheme.
	 */
	private static String authSchemeUsed = null;
	/**
	 * ProxyInfo is an inner, non-static class, so parseProxyResults needs this enclosing instance
	 * to create one.
	 */
	private static FindProxy findProxyInstance = new FindProxy();
	/**
	 * This class only ever sets this to true. Once it is set, every later findProxy run skips the
	 * second target, and a direct success no longer clears the proxy properties.
	 */
	private static boolean authProxyAlreadySet = false;          //Keeps track of whether an auth proxy was set

	/**
	 * Stages run in a fixed order: system properties (only when http.proxySet is "true"), then a
	 * direct connection, then on Windows WinHTTP, WinINet and manual settings, then on Mac the
	 * macproxy helper. The first stage giving OK or AUTH wins, and its settings stay in the system
	 * properties. Otherwise the result is 5 if any stage saw a certificate problem, else the last
	 * stage's combined result.
	 */
	public static int findProxy()
	{
		// This stays OK when http.proxySet is not "true", so the defaults stage can't set
		// certError.
		int probeResults = Globals.OK;
		// -1 means "not probed"; combineResults then lets the other value decide.
		int probeResults1 = -1;
		int probeResults2 = -1;
		boolean certError = false;

		authSchemeUsed = null;

		String probeMachine1, probeMachine2;
		if (Globals.g_httponly)
		{
			probeMachine1 = probeMachine1_http;
			probeMachine2 = probeMachine2_http;
		}
		else
		{
			probeMachine1 = probeMachine1_https;
			probeMachine2 = probeMachine2_https;
		}

		//See if system defaults let us connect
		if ("true".equals(System.getProperty("http.proxySet")))
		{
			// Probe First machine
			probeResults1 = probe_defaults(probeMachine1);
			// AUTH, ERROR or 5 from the first target stands alone, without a second probe.
			if (probeResults1 == Globals.OK)
			{
				// If the first probe was OK, also probe the second machine
                //Skip the second probe if auth proxy was found
                if (!authProxyAlreadySet) {
                    probeResults2 = probe_defaults(probeMachine2);
                }
			}
			
			// Use logic to determine what results trump
			probeResults = combineResults(probeResults1, probeResults2);
			
			// Use probeResult value to determine whether to continue or not
			if (proxyFound(probeResults))
			{
				return probeResults;
			}
		}

		// A certificate problem is only returned if no working proxy is found
		if (probeResults == 5)
		{
			// Remembered instead of returned, so later stages can still find a working route.
			certError = true;
		}
		
		// Now try no proxy
		probeResults2 = -1;
		// Empty host and port make this a direct connection with no proxy.
		probeResults1 = probe_noProxy(probeMachine1);
		if (probeResults1 == Globals.OK)
        {
            //Skip the second probe if auth proxy was found
            if (!authProxyAlreadySet) {
                probeResults2 = probe_noProxy(probeMachine2);
            }
        }

		// Use logic to determine what results trump
		probeResults = combineResults(probeResults1, probeResults2);

        // Use probeResult value to determine whether to continue or not
		if (proxyFound(probeResults))
		{
			return probeResults;
		}
		
		// A certificate problem is only returned if no working proxy is found
		// Now if cert, then still continue
		if (probeResults == 5)
		{
			certError = true;
		}
		
		//Check to see if we are windows and use the auto detect windows functionality
		if (Utils.getOS() == Utils.OS_WINDOWS)
		{
			// The reset keeps the previous stage's second result out of combineResults.
			probeResults2 = -1;
			probeResults1 = probe_Windows_AutoDetectWinHTTP(probeMachine1);
			if (probeResults1 == Globals.OK)
	        {
	            //Skip the second probe if auth proxy was found
		        if (!authProxyAlreadySet) {
		            probeResults2 = probe_Windows_AutoDetectWinHTTP(probeMachine2);
		        }
	        }

			// Use logic to determine what results trump
			probeResults = combineResults(probeResults1, probeResults2);

			// Use probeResult value to determine whether to continue or not
			if (proxyFound(probeResults))
			{
				return probeResults;
			}
			
			// A certificate problem is only returned if no working proxy is found
			// Now if cert, then still continue
			if (probeResults == 5)
			{
				certError = true;
			}
		}

		//Check to see if we are windows and use the auto detect windows functionality
		if (Utils.getOS() == Utils.OS_WINDOWS)
		{
			probeResults2 = -1;
			probeResults1 = probe_Windows_AutoDetectWinINet(probeMachine1);
			if (probeResults1 == Globals.OK)
            {
                //Skip the second probe if auth proxy was found
                if (!authProxyAlreadySet) {
                    probeResults2 = probe_Windows_AutoDetectWinINet(probeMachine2);
                }
            }

            // Use logic to determine what results trump
			probeResults = combineResults(probeResults1, probeResults2);

			// Use probeResult value to determine whether to continue or not
			if (proxyFound(probeResults))
			{
				return probeResults;
			}
			
			// A certificate problem is only returned if no working proxy is found
			// Now if cert, then still continue
			if (probeResults == 5)
			{
				certError = true;
			}
		}
		
		//Check to see if we are windows and use the windows manual settings
		if (Utils.getOS() == Utils.OS_WINDOWS)
		{
			probeResults2 = -1;
			probeResults1 = probe_Windows_ManualSettings(probeMachine1);
			if (probeResults1 == Globals.OK)
            {
			    //Skip the second probe if auth proxy was found
			    if (!authProxyAlreadySet) {
			        probeResults2 = probe_Windows_ManualSettings(probeMachine2);
			    }
            }

			// Use logic to determine what results trump
			probeResults = combineResults(probeResults1, probeResults2);

			// Use probeResult value to determine whether to continue or not
			if (proxyFound(probeResults))
			{
				return probeResults;
			}
			
			// A certificate problem is only returned if no working proxy is found
			// Now if cert, then still continue
			if (probeResults == 5)
			{
				certError = true;
			}
		}

		//Check to see if we are mac and use the mac auto detect
		if (Utils.getOS() == Utils.OS_MAC)
		{
			probeResults2 = -1;
			probeResults1 = probe_Mac_AutoDetect(probeMachine1);
			if (probeResults1 == Globals.OK)
            {			    
                //Skip the second probe if auth proxy was found
                if (!authProxyAlreadySet) {
                    probeResults2 = probe_Mac_AutoDetect(probeMachine2);
                }
            }

			// Use logic to determine what results trump
			probeResults = combineResults(probeResults1, probeResults2);

			// Use probeResult value to determine whether to continue or not
			if (proxyFound(probeResults))
			{
				return probeResults;
			}
			
			// A certificate problem is only returned if no working proxy is found
			if (probeResults == 5)
			{
				certError = true;
			}
		}
        
		//Make a final determination of what to return based on what was already found
		if (certError) return 5;
        // On systems other than Windows and Mac, this is the direct-connection result.
        return probeResults;
	}
	
	/*-------------------------------------------------------------------------
	|	Combines the results from 2 probes into a single value
	*------------------------------------------------------------------------*/
	private static int combineResults(int probeResults1, int probeResults2)
	{
		//Default to ERROR return 2
		int finalResult = Globals.ERROR;
		// Precedence is ERROR, then AUTH, then OK, then 5; -1 never wins. Examples: (0,-1) gives
		// OK, (0,1) gives AUTH, (0,2) gives ERROR, (5,-1) gives 5, and (-1,-1) reaches the final
		// else and stays ERROR.
		String finalResultStr = "ERROR";
		
		// If either is ERROR return 2
		if (probeResults1 == Globals.ERROR || probeResults2 == Globals.ERROR)
		{
			// If either is ERROR return ERROR
			finalResult = Globals.ERROR;
			finalResultStr = "ERROR";
		}
		else if (probeResults1 == Globals.AUTH
				|| probeResults2 == Globals.AUTH)
		{
			// If either is Auth return Auth
			finalResult = Globals.AUTH;
			finalResultStr = "AUTH";
		}
		else if (probeResults1 == Globals.OK
				|| probeResults2 == Globals.OK)
		{
			// If either is OK return OK
			finalResult = Globals.OK;
			finalResultStr = "OK";
		}
		else if (probeResults1 == 5
				|| probeResults2 == 5)
		{
			// If first is CERT and then we got this far means 2nd was NOT, so this trumps.
			// If 2nd is CERT and we got this far means 1st was NOT, so this trumps.
			finalResult = 5;
			finalResultStr = "CERT";
		}
		else
		{
			Logging.log.fine("Can not determine final results:" + probeResults1 + " " +  probeResults2);
		}

		Logging.log.fine("Final results:" + finalResultStr);
		return finalResult;

	}

	/*-------------------------------------------------------------------------
	|	Go through the standard probe check
	*------------------------------------------------------------------------*/
	private static int probe_defaults(String probeTarget)
	{
		if ("true".equals(System.getProperty("http.proxySet")))
		{
			String host = System.getProperty("http.proxyHost");
			// The port defaults to "80" when http.proxyPort is unset. User and password may be
			// null and are passed on as null.
			String port = System.getProperty("http.proxyPort", "80");
			String userName = System.getProperty("http.proxyUser");
			String password = System.getProperty("http.proxyPassword");

			return fireProbe(probeTarget, host, port, userName, password, "Defaults from system properties");
		}
		else
			return Globals.ERROR;
	}
	/*-------------------------------------------------------------------------
	|   No Proxy - try anyway to see whether client even needs a proxy!
	*------------------------------------------------------------------------*/
	private static int probe_noProxy(String probeTarget)
	{
        return fireProbe(probeTarget, "", "", "noProxy");
	}
	/*-------------------------------------------------------------------------
	|   Auto Detect window proxy using WinHTTP APIs
	*------------------------------------------------------------------------*/
	private static int probe_Windows_AutoDetectWinHTTP(String probeTarget)
	{
		Logging.log.finer("Calling Windows GetAutoProxyHttp JNI...");

		// WinHTTP is given the full target URL.
		String proxyResults = ProxyAPI.GetAutoProxyHttp(probeTarget);

		Logging.log.fine("Called Windows GetAutoProxyHttp JNI, returned -> "+proxyResults);
		
		LinkedList proxyHosts = parseProxyResults(proxyResults);
		Iterator pIter = proxyHosts.iterator();
		// Entries are tried in the order returned, and the first result other than ERROR (OK, AUTH
		// or 5) ends the loop. A 407 or certificate problem from one entry therefore hides every
		// later entry.
		while( pIter.hasNext() ) {
			ProxyInfo proxy = ((ProxyInfo)pIter.next());
			String host = proxy.getHost();
			String port = proxy.getPort();
			
			int results = fireProbe(probeTarget, host, port, "Windows GetAutoProxyHttp");
			
			// The probe retreived a valid response so return the success
	    	if( results != Globals.ERROR ) {
	    		return results;
	    	}
		}
		
		// An empty or null lookup result gives an empty list and so ERROR.
		return Globals.ERROR;
	}
	/*-------------------------------------------------------------------------
	|	Auto Detect window proxy using WinINET APIs
	*------------------------------------------------------------------------*/
	private static int probe_Windows_AutoDetectWinINet(String probeTarget)
	{
		Logging.log.finer("Calling Windows GetProxy JNI...");

		String proxyResults = ProxyAPI.GetProxy(hostForm(probeTarget), hostForm(probeTarget));
		
		Logging.log.fine("Called Windows GetProxy JNI, returned -> "+proxyResults);
		
		LinkedList proxyHosts = parseProxyResults(proxyResults);
		Iterator pIter = proxyHosts.iterator();
		// The first result other than ERROR ends the loop, as in the WinHTTP stage.
		while( pIter.hasNext() ) {
			ProxyInfo proxy = ((ProxyInfo)pIter.next());
			String host = proxy.getHost();
			String port = proxy.getPort();
			
			int results = fireProbe(probeTarget, host, port, "Windows GetProxy");
			
			// The probe retreived a valid response so return the success
	    	if( results != Globals.ERROR ) {
	    		return results;
	    	}
		}
		
		return Globals.ERROR;
	}
	/*-------------------------------------------------------------------------
	|	Use the machine-wide set proxy settings (AutoDetect may be off)
	*------------------------------------------------------------------------*/
	private static int probe_Windows_ManualSettings(String probeTarget)
	{
		Logging.log.finer("Calling Windows GetProxyURL JNI...");

		// This lookup takes no target, so every URL gets the same configured proxy.
		String proxyResults = ProxyAPI.GetProxyURL();
		
		Logging.log.fine("Called Windows GetProxyURL JNI, returned -> "+proxyResults);
		
		LinkedList proxyHosts = parseProxyResults(proxyResults);
		Iterator pIter = proxyHosts.iterator();
		while( pIter.hasNext() ) {
			ProxyInfo proxy = ((ProxyInfo)pIter.next());
			String host = proxy.getHost();
			String port = proxy.getPort();
			int results = fireProbe(probeTarget, host, port, "Windows GetProxyURL");
			
			// The probe retreived a valid response so return the success
	    	if( results != Globals.ERROR ) {
	    		return results;
	    	}
		}
		
		return Globals.ERROR;
	}
	/*-------------------------------------------------------------------------
	|	Auto Detect mac proxy
	*------------------------------------------------------------------------*/
	private static int probe_Mac_AutoDetect(String probeTarget)
	{
	    Logging.log.finer("Calling Mac Proxy executable...");
		
		String macproxyLocation = Utils.joinPath(Globals.g_setupLocation, "macproxy");
		String [] command = {macproxyLocation, probeTarget};
		// The helper runs in the C locale so its output isn't localized before parseProxyResults
		// reads it.
		String [] envp = {"LANG=C", "LC_ALL=C"};
		
		String proxyResults = Utils.ExecuteCommand(command, envp);
		
	    Logging.log.fine("Called Mac Proxy executable, returned -> "+proxyResults);

	    LinkedList proxyHosts = parseProxyResults(proxyResults);
		Iterator pIter = proxyHosts.iterator();
		while( pIter.hasNext() ) {
			ProxyInfo proxy = ((ProxyInfo)pIter.next());
			String host = proxy.getHost();
			String port = proxy.getPort();
			int results = fireProbe(probeTarget, host, port, "Mac GetProxy");
			
			// The probe retreived a valid response so return the success
	    	if( results != Globals.ERROR ) {
	    		return results;
	    	}
		}
		
		return Globals.ERROR;
	}
	/*-------------------------------------------------------------------------
	|	fireProbe - attempt to survey the target with the proxy, no auth
	|               used to determine whether no auth is required
	*------------------------------------------------------------------------*/
	private static int fireProbe(String probeTarget, String host, String port, String probeType)
	{
		// No credentials are sent, so a 407 from this proxy is reported as AUTH and not retried.
		return fireProbe(probeTarget, host, port, "", "", probeType);
	}
	/*-------------------------------------------------------------------------
	|	fireProbe - attempt to survey the target with the proxy and auth
	*------------------------------------------------------------------------*/
	private static int fireProbe(String probeTarget, String host, String port,
			String userName, String password, String probeType)
	{
		int resultOfProbe;

		try
		{
		    // An IOException from probe is mapped to ERROR. This includes a failed local host-name
		    // lookup for NT credentials and a failed body read.
		    resultOfProbe = probe(probeTarget, host, port, userName, password);
		}
		catch (IOException e)
		{
			Logging.log.fine("Proxy probe defaults IO exception: " + e.getMessage());
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			Logging.log.fine(sw.getBuffer().toString());
			return Globals.ERROR;
		}

       	// Process a certificate response immediately as it has special value to the 
    	// caller of this method
    	if (resultOfProbe == 5)
	    {
    		// 5 bypasses processResults, which would turn it into ERROR, and leaves the proxy
    		// properties untouched.
    		return 5;
	    }

    	// Translate the http status code into a probe result
	    int results = processResults(resultOfProbe);
	    
	    //Use the probe code switch to set the proxy correctly
	    switch (results)
		{
		    case Globals.OK:
				// A direct success clears the proxy properties unless an auth proxy was already
				// recorded; that one is kept.
				if ("".equals(host))
				{
					//If host has "", set no proxy unless auth already set it!
					if (!authProxyAlreadySet)
					{
						setProxy("false", "", "", "", "");						
					}
				}
				else
				{
					setProxy("true", host, port, userName, password);

                    //To keep track if Auth Proxy was set
                    if (userName != null && !"".equals(userName))
                    {
                        if (password != null && !"".equals(password))
                        {
                            // Set only when both user name and password are non-empty. A proxy
                            // that passed without credentials leaves the flag as it was.
                            authProxyAlreadySet = true;
                        }
                    }
				}

			Object[] arg = new Object[4];
			if (userName == null || "".equals(userName))
			{
				Logging.log.fine("Proxy Probe " + probeType + "--ok, no auth required: " + host + ":" + port); 
			}
			else
			{
				if (password == null) password = "";
				arg[0] = host;
				arg[1] = port;
				arg[2] = userName;
				// Each character becomes '*', so only the length is logged: "abc" gives "***".
				arg[3] = password.replaceAll(".", "*");
				Logging.log.fine("Proxy Probe " + probeType + "--ok, auth approved: " + arg[0] + ":" + arg[1] + ":" + arg[2] + ":" + arg[3]);
			}
			break;

    		case Globals.AUTH:
    			// The proxy is stored without credentials. Callers read host and port back through
    			// getHost and getPort.
    			setProxy("true", host, port, "", "");

                //When auth proxy is found, end the probe logic.
                authHost = host;
                authPort = port;
                // This stops the second-target probes in findProxy from now on.
                authProxyAlreadySet = true;

    			Logging.log.fine("Proxy Probe " + probeType + "--requires auth: " + host + ":" + port);
	    		break;

    		case Globals.ERROR:
    			Logging.log.fine("Proxy Probe " + probeType + "--error: " + host + ":" + port);
    			break;

    		default:
    			Logging.log.fine("Proxy Probe " + probeType + "--default error, probe returned code: " + results + " for: " + host + ":" + port);
    			// processResults only returns OK, AUTH or ERROR, so this branch just forces
    			// anything else to ERROR.
    			results = Globals.ERROR;
		}

		return results;

	}
	/*------------------------------------------------------------------------
	|  Main - fires a proxy probe to a target
	*------------------------------------------------------------------------*/
	private static int probe(String probeTarget, String pHost, String pPort, String pUserName, String pPassword) throws IOException
	{
		Logging.log.fine("Probing Proxy: target=" + probeTarget + " proxy=" + pHost + ":" + pPort + ":"
						+ pUserName + ":" + (pPassword == null ? "" : pPassword.replaceAll(".", "*")));

		DefaultHttpClient client = null;
		HttpGet method = null;

		if (!Globals.g_kerberosproxy)
		{
			client = new DefaultHttpClient();
	    	client.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
			// Connect and read timeouts are 20000 ms each, so a dead proxy can hold a probe for
			// about 20 s per phase.
			client.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
			client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);

	    	method = new HttpGet(probeTarget);

	    	// A proxy route is set only when both host and port are non-empty. Ports from
	    	// parseProxyResults are digits only, or "80".
	    	if ("".equals(pHost) || "".equals(pPort))
			{
				// no proxy
			}
			else
			{
				//Configure the proxy
				HttpHost proxy = new HttpHost(pHost, Integer.parseInt(pPort), "http");
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}

			//If there's a user
			if (!"".equals(pHost) && !"".equals(pPort))
			{
				if (pUserName == null || "".equals(pUserName))
				{
					// no username means no auth needed
				}
				else
				{
					// Credentials are added only when a proxy is configured, the user name is
					// non-empty and the password is non-null. An empty password is still sent.
					if (pPassword != null)
					{
						//Split an optional DOMAIN\\user form
		    			String domain = "";
		    			String username = pUserName;
		    			int domainIndex = pUserName.indexOf('\\');
		    			// "ab\cd" gives domain "ab" and user "cd". "\cd" and "ab\" are both kept
		    			// whole as the user name, with an empty domain.
		    			if (domainIndex > 0 && pUserName.length() > domainIndex + 1)
		    			{
		    				domain = pUserName.substring(0, domainIndex);
		    				username = pUserName.substring(domainIndex + 1);
		    			}

		    			// AuthScope.ANY offers these credentials to any proxy challenge. The
		    			// workstation name is this machine's host name.
		    			client.getCredentialsProvider().setCredentials(AuthScope.ANY,
		    					new NTCredentials(username, pPassword, InetAddress.getLocalHost().getHostName(), domain));
		    		}
				}
			}
		}

		int statusCode = 0;
		HttpResponse httpResponse = null;
		HttpContext localContext = null;
		Kerberos krb = null;

		try
		{
			if (Globals.g_kerberosproxy)
			{
				krb = new Kerberos();
				// The Kerberos path does all proxy and credential handling itself; pPort must
				// parse as an int here.
				httpResponse = krb.invokeKerberos(probeTarget, pUserName, pPassword, pHost, Integer.parseInt(pPort));
			}
			else
			{
				//USE HttpContext so we can determine the connection type used
				localContext = new BasicHttpContext();
				httpResponse = client.execute(method, localContext);
			}
		}
		catch (Exception e)
		{
			Logging.log.info("Fired Proxy probe at Examplecorp, and got an exception");
			Logging.logStackTrace(e);
			// Check to see if the exception is caused by being unable to get the correct
			// certificate validation chain for an HTTPS content-scanning proxy.
			// On OS codes 5 and 8 the validator exception is not checked.
			if (e.getCause() != null)
			{
				if ((Utils.getOS() == Utils.OS_AIX) || (Utils.getOS() == Utils.OS_MVS))
				{
					if (e.getCause().getCause() != null)
					{
						if (e.getCause().getCause() instanceof CertPathBuilderException)
						{
							//Report a certificate problem to the caller
							Logging.log.info("The exception is most likely due to not having the correct certificate to access a SSL content-scanning proxy.");
							return 5;
						}
					}
				}
				else
				{
					if (e.getCause() instanceof CertPathValidatorException)
					{
						if (e.getCause().getCause() != null)
						{
							if (e.getCause().getCause() instanceof CertPathBuilderException)
							{
								//Report a certificate problem to the caller
								Logging.log.info("The exception is most likely due to not having the correct certificate to access a SSL content-scanning proxy.");
								return 5;
							}
						}
					}
				}
			}
		}

		// Reached after any exception other than the certificate case, or when no status line came
		// back. processResults maps the 2 to ERROR.
		if (httpResponse == null || (httpResponse.getStatusLine() == null))
		{
			return 2;
		}
		else
		{
			// The raw HTTP status is returned, not a probe code; fireProbe translates it.
			statusCode = httpResponse.getStatusLine().getStatusCode();
		}

		Logging.log.fine("Fired Proxy probe at Examplecorp, returned -> "+statusCode);
		if (statusCode == HttpStatus.SC_OK)
		{
			// Reading the body consumes the entity. An IOException here reaches fireProbe and
			// becomes ERROR.
			String bodyString = EntityUtils.toString(httpResponse.getEntity());
			Logging.log.fine("Got response: " + bodyString.trim());
		}

		//If not using kerberos, then get the connection type for later use.
		if (!Globals.g_kerberosproxy)
		{
			// Only reached on the non-Kerberos path after client.execute succeeded, so
			// localContext is set here.
			AuthState proxyAuthState = (AuthState) localContext.getAttribute("http.auth.proxy-scope");
			if (proxyAuthState.getAuthScheme() != null)
			{
				// A later probe that uses no scheme doesn't clear this. It reflects the last probe
				// in this findProxy run that used one.
				authSchemeUsed = proxyAuthState.getAuthScheme().getSchemeName();
				Logging.log.info("Used proxy authentication type " + authSchemeUsed);
			}
		}
		
		if (Globals.g_kerberosproxy)
		{
			krb.shutdown();
		}
		else
		{
			client.getConnectionManager().shutdown();
		}

		return statusCode;
	}

	/*-------------------------------------------------------------------------
	|   Given a http response code, decide what to do with the result, whether to 
	|	continue or not.  This method assumes only one machine is probed, NOT two.
	*------------------------------------------------------------------------*/
	private static int processResults(int probeResult)
	{
		// 200 and 206 give OK and 407 gives AUTH. Anything else gives ERROR, including the 2 that
		// probe uses for "no response".
		int results = 0;
		switch (probeResult)
		{
			case HttpStatus.SC_OK:
				//Found a proxy, could require auth, try this with proxy
				results = Globals.OK;
			break;
			case HttpStatus.SC_PARTIAL_CONTENT:
				//Partial content is treated as OK as well
				results = Globals.OK;
				break;
			case HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED:
				//Proxy requires authentication
				results = Globals.AUTH;
			break;
			default:
				//Didn't work, keep looking
				results = Globals.ERROR;
		}
		return results;
	}

	/*-------------------------------------------------------------------------
	|   Used to determine whether to stop the probing.  OK and AUTH stop it,
	|   anything else does not.
	*------------------------------------------------------------------------*/
	private static boolean proxyFound(int probeResults)
	{
		// 5 falls through to the final false, so a certificate problem never stops the search.
		switch (probeResults)
		{
		    case Globals.OK:
			return true;
		    case Globals.AUTH:
		    	return true;
		    case Globals.ERROR:
		    	//Went through all proxies, no proxy required
		    	return false;
		}
		return false;
	}

	/*------------------------------------------------------------------------
	|   Sets the properties and then prints out what it set them to
	|	This is a static method so we can write all properties in one call
	*------------------------------------------------------------------------*/
	private static void setProxy(String set, String host, String port, String userid, String password)
	{
		// Nulls become "" so all four properties are always written. A null host from the system
		// properties ends as no proxy.
		host = host == null ? "" : host;
		port = port == null ? "" : port;
		userid = userid == null ? "" : userid;
		password = password == null ? "" : password;

	    System.setProperty("http.proxyHost", host);
	    System.setProperty("http.proxyPort", port);
	    System.setProperty("http.proxyUser", userid);
	    System.setProperty("http.proxyPassword", password);
	    // http.proxySet takes the requested value only when both host and port are non-empty;
	    // otherwise it is forced to "false".
	    if (!"".equals(host) && !"".equals(port))
	    {
			System.setProperty("http.proxySet", set);
			if ("true".equals(set))
			{
                Logging.log.info("Setting Proxy to " + 
                                    "host=" + host + " port=" + port + 
                                    " userid=" + userid + " password=" + 
                                    password.replaceAll(".", "*"));
			}
			else
			{
                Logging.log.info("Proxy: setting for no proxy");
			}
	    }
	    else
	    {
	        Logging.log.info("Proxy: setting for no proxy");
			System.setProperty("http.proxySet", "false");
	    }
	}
    //Set of "getters" to return Auth details when auth proxy is found
    public static String getHost() {
        return authHost;
    }

    public static String getPort() {
        return authPort;
    }

    public static boolean authSchemeNTLM()
	{
		// This is an exact, case-sensitive match on the last scheme recorded. It is false when no
		// scheme was used.
		if ("ntlm".equals(authSchemeUsed))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

    public static boolean authSchemeKerberos()
	{
		if ("kerberos".equals(authSchemeUsed))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

    /* start proxyinfo class */
    private class ProxyInfo
	{
		String host = null;
		String port = null;
		
		public ProxyInfo(String host, String port)
		{
			this.host = host;
			this.port = port;
		}
		
		public String getHost()
		{
			return host;
		}
		
		public String getPort()
		{
			return port;
		}
	}	/* end ProxyInfo class */

	/* A compiled regular expression to utilize for parsing the proxy information */
	/* Results in:
	 *  group 1 is the host
	 *  group 2 is the port
	 **/
	static Pattern pattern = Pattern.compile("(?i:proxy )?(?i:http=)?(.*?)(?::(\\d*))?");
	
	/**
	 * Splits on ';' and trims each entry, dropping optional case-insensitive "proxy " and "http="
	 * prefixes. "PROXY h1:8080; h2" gives h1:8080, then h2:80. "http=h3:" gives h3:80. "h4:abc"
	 * gives host "h4:abc" with port 80, since the port group takes digits only.
	 */
	private static LinkedList parseProxyResults(String proxyHosts) {
		LinkedList results = new LinkedList();
		
		// A null or empty input gives an empty list.
		if( proxyHosts != null && proxyHosts.length() > 0) {
	    	Logging.log.fine("Parsing proxy host string: "+proxyHosts);
			
			String proxiesSplit[] = proxyHosts.trim().split(";");
			for(int i = 0; i < proxiesSplit.length; i++ ) {
				String host = null;
				String port = null;	
	
				Matcher matcher = pattern.matcher(proxiesSplit[i].trim());
				// The host group accepts any text without a line break. Even an empty entry
				// between two ';' matches, with an empty host.
				if( matcher.matches() ) {						
					host = matcher.group(1);
					port = matcher.group(2);
					if( port != null && !"".equals(port) ) {
				    	Logging.log.fine("Parsed proxyHost:"+host+"  proxyPort:"+port);
					} else {
						port = "80";
				    	Logging.log.fine("Parsed proxyHost:"+host+"  proxyPort: Default port "+port);
					}
					
					results.add(findProxyInstance.new ProxyInfo(host, port));
				} else {
					Logging.log.fine("...no useful Proxy information found for: "+ proxyHosts);
				}
			}
		}
		
		return results;
	}
	
	private static String hostForm(String URLForm) {
		return "<"+URLForm.substring(0, URLForm.lastIndexOf("/"))+">";
	}
}
