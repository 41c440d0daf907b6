/*
 * Gathers installation, hardware and OS details into a timestamped text file, then uploads file or
 * string content by HTTP POST to a support endpoint, trying up to three times. CollectingInfo
 * builds the report from getRegistryInfo, GetSystemInfo and GetOsInfo and writes it under the
 * given temp folder. SendInfo(String) reads that file into the shared content field and hands off
 * to the private retry loop. Sendinfo_details performs one POST of content and stores the HTTP
 * status in connectionCode, which the retry loop and getStatus then read.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.saswin.SASWinAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class PhoneHome {
	private final String separator = System.getProperty("line.separator");
	Timer timer;
	Thread connectionThread;
	/**
	 * Last HTTP status set by Sendinfo_details, or 0 when no status was obtained or an exception
	 * occurred; only 200 counts as success.
	 */
	private int connectionCode = 0;
	private String fullURLPhoneHomehttp = "http://support.example/ctx/ph/install";
	private String fullURLPhoneHomehttps = "https://support.example/ctx/ph/install";
	/**
	 * Target of every POST; the constructor sets it, and subclass constructors reassign it.
	 */
	protected String fullURL = "";
	
	/**
	 * Request body shared by the SendInfo entry points and Sendinfo_details; it persists across
	 * calls on the same instance.
	 */
	String content = "";
	
	protected int timeToWait = 0;
	
	PhoneHome() {
		fullURL = getLink();
		timeToWait = 45000; //45 sec
	}
	
	/**
	 * Both links differ only in scheme; plain http is chosen only when Globals.g_httponly is true,
	 * otherwise https.
	 */
	private String getLink()
	{
		if (Globals.g_httponly) {
			return fullURLPhoneHomehttp;
		}
		else {
			return fullURLPhoneHomehttps;
		}
	}
	
	/** Collecting all information to send
	 * @param temp_loc Temporary path where the log is stored prior sending
	 * @return path including the name of the log file to be sent
	 */
	public String CollectingInfo(String home_loc, String temp_loc)
	{
		 // One timestamp both names the file and heads its text; for example, a call at 14:05:09
		 // gives a name ending in _140509.dat.
		 SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd_HHmmss");
		 Date my_time = new Date();
		 String logName = "SDW_sysinfo_"+formatter.format(my_time)+".dat";
		 String buffer = "SAS Sysinfo Log: " + formatter.format(my_time) + separator;
		 buffer = buffer + "SDW version: " + Utils.GetSDWVersion() + separator;
		 buffer = buffer + separator;
		 String temp;
		 
		 // The registry and hardware sections are left out when their getters return null, while
		 // the OS section is always appended.
		 if ((temp = getRegistryInfo()) != null) {
			 buffer = buffer + temp + separator;
		 }
		 if ((temp = GetSystemInfo()) != null) {
			 buffer = buffer + temp + separator;   
		 }
		 buffer = buffer + GetOsInfo() + separator;
		 
		 String filename = Utils.joinPath(temp_loc, logName);
		 
		 // On a write failure the caller receives null instead of a path.
		 try {
			 FileWriter fout = new FileWriter(filename);
			 fout.write(buffer);
			 fout.close();
		 }
		 catch (IOException e) {
			 Logging.log.severe("Error writing file: "+ filename);
			 return null;
		 }

		 return filename;
	}
	
	/**
	 * Returns false with no network attempt when the file does not exist. Otherwise the file is
	 * read line by line with endings normalised to \n, and the retry loop still runs if reading
	 * failed part way.
	 */
	public boolean SendInfo(String filename) {
		
		File lf = new File(filename);
		if (!lf.exists()) {
			return false;
		}
		
		FileReader fin=null;
		BufferedReader in=null;
		try {
			fin = new FileReader(lf);
			in = new BufferedReader(fin);

			String sLine = in.readLine();
			while (sLine != null) {
				// Appends to whatever content already holds, so a repeat call on one instance also
				// sends the earlier text.
				content = content + sLine + "\n";	
				sLine = in.readLine();
			}
			
			in.close();
		} catch (FileNotFoundException e) {
			Logging.log.severe("Failed to "+this.getClass().getName()+": File Not Found: " + filename+": "+e.getLocalizedMessage());
			connectionCode = 0;
		} catch (IOException e) {
			Logging.log.severe("Failed to "+this.getClass().getName()+": IO Exception for file: " +filename+": "+e.getLocalizedMessage());
			connectionCode = 0;
		}
		
		return SendInfo();
	}
	
	/**
	 * Unlike the file variant, this replaces content outright before sending.
	 */
	public boolean SendInfoFromString(String stringContent) {
		content = stringContent;
		return SendInfo();
	}
	
	private boolean SendInfo()
	{
		// Stops at the first 200 response. Each failure is logged with its status and attempt
		// number, and after the third failure the whole payload is logged before returning false.
		for (int retries=1; retries <= 3; retries++) {
			Sendinfo_details();
			if (connectionCode == HttpStatus.SC_OK) {
				return true; // success
			}
			Logging.log.severe(this.getClass().getName() +" Failed: status="+connectionCode+" attempt="+retries);
		}
		Logging.log.severe(this.getClass().getName() +" Tried 3 times, giving up. Data:\n"+content);
		return false;
	}
	
	private void Sendinfo_details() {
		// A fresh client is built for each attempt. Proxy settings come from the http.proxy*
		// system properties and apply only when http.proxySet is the string true.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(fullURL);
		
		if("true".equals(System.getProperty("http.proxySet"))) {
			String pHost = System.getProperty("http.proxyHost");
			// The port defaults to 80 when unset; a non-numeric value makes parseInt throw outside
			// the try below, so the exception reaches the caller.
			String pPort = System.getProperty("http.proxyPort",  "80");
			String pUserName = System.getProperty("http.proxyUser");
			String pPassword = System.getProperty("http.proxyPassword");
			
			HttpHost proxy = new HttpHost(pHost, Integer.parseInt(pPort), "http");
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			
			if (pUserName != null && !"".equals(pUserName) && pPassword != null) {
				String domain = "";
				String username = pUserName;
				int domainIndex = pUserName.indexOf('\\');
				if (domainIndex > 0 && pUserName.length() > domainIndex+1)
				{
					domain=pUserName.substring(0,domainIndex);
					username=pUserName.substring(domainIndex+1);
				}
				try {
					// The local host name is passed as the workstation; if it cannot be resolved,
					// no credentials are set and the request proceeds without them.
					client.getCredentialsProvider().setCredentials(
						    AuthScope.ANY, 
						    new NTCredentials(username, pPassword, InetAddress.getLocalHost().getHostName(), domain));
				} catch (UnknownHostException e) {
					Logging.log.severe("Could not find hostname for this machine");
					StringWriter sw = new StringWriter();
				    PrintWriter pw = new PrintWriter(sw);
				    e.printStackTrace(pw);
				    Logging.log.finer(sw.getBuffer().toString());
					
				}
			}
		}
		
		HttpResponse httpResponse;
		try {
			HttpEntity myEntity = new StringEntity(content);
			httpPost.setEntity(myEntity);
			// Connection and socket timeouts of 20 seconds each bound a single attempt.
			client.getParams().setIntParameter("http.connection.timeout", 20000);
			client.getParams().setIntParameter("http.socket.timeout", 20000);
			httpResponse = client.execute(httpPost);
			
			// A missing status line is recorded as code 0, a failure.
			if (httpResponse.getStatusLine() == null) {
				connectionCode = 0;
			}
			else {
				connectionCode = httpResponse.getStatusLine().getStatusCode();
			}
			
			if (connectionCode == HttpStatus.SC_OK) {
				Logging.log.info("Successfully uploaded "+ this.getClass().getName()+ " data.");
				Logging.log.finer(this.getClass().getName()+ " Data:\n"+ content);
			} else {
				// A non-200 response only logs its reason phrase; whether to retry is decided in
				// SendInfo.
				Logging.log.warning("Unexpected failure: "+ httpResponse.getStatusLine().getReasonPhrase());
			}
		} catch (Exception e) {
			// Any exception, from building the entity or from the network, sets the code to 0 so
			// the attempt counts as failed.
			Logging.log.warning(e.getLocalizedMessage());
			connectionCode = 0;
		} finally {
			// Runs whether the request succeeded or threw.
			httpPost.releaseConnection();
		}
    }
		
	/**
	 * Reflects only the most recent attempt.
	 */
	public boolean getStatus()
	{
		if(connectionCode == HttpStatus.SC_OK) {
			return true;
		}
		return false;
	}
	
	/**
	 * Cancels the outer timer and interrupts connectionThread, so both fields must be assigned
	 * before this task runs.
	 */
	class RemindTask extends TimerTask {
        public void run() {
        	Logging.log.info("Time out!");
        	timer.cancel(); //Terminate the timer thread
        	connectionThread.interrupt(); //Interrupt the connection thread
        }
    }
	
	/**
	 * Builds one block per reported product from install records read through RegistryAccess,
	 * which is opened on the jar given by RegistryData.getDeployRegJar. Returns null when no jar
	 * is configured or the path is not a file. On any other exception it returns what was
	 * collected so far, and an opened handle is closed in the finally block.
	 */
	private String getRegistryInfo() {
		String buffer = "";
		String host = Utils.getOS_Suffix();

		RegistryAccess m_registryAccess = null;
		try {
			String deployJar = RegistryData.getDeployRegJar();
			if (deployJar == null)
				return null;
			
			File deployreg = new File(deployJar);
			if (!deployreg.exists() || !deployreg.isFile()) {
				return null;
			}
			m_registryAccess = new RegistryAccess(deployJar);
			String product;
			String version;
			
			if(m_registryAccess != null && m_registryAccess.open()) {
				PanelExecute panelExecute = (PanelExecute) Globals.g_wizard.getPanel("execute");
				ArrayList<ProductData> installProducts = null;
				installProducts = panelExecute.getInstallProducts(false);
				if (installProducts != null) {
					// Only products that are not system requirements and whose SKU is
					// standard-language are reported; hotfixes carry their own SKU data, and other
					// products are looked up in the deployment data.
					for(int i=0; i < installProducts.size(); i++) {
						ProductData installData = installProducts.get(i);
						String sku = installData.getSpsSku();
						boolean isStandardLanguage = false;
						if (installData.getType() == ProductData.TYPE_HOTFIX)
							isStandardLanguage = ((HotFix)installData).getSpsSkuData().isStandardLanguage();
						else
							isStandardLanguage = (Globals.g_deploymentData.getSpsSku(sku)).isStandardLanguage();
						if (installData.getType() != ProductData.TYPE_SYSREQ && isStandardLanguage) {
							product = installData.getProdCode();
							version = installData.getProdVersion();
							// Six product codes may take their platform from a global. When that
							// global is null, or for any other product, the product's own platform
							// is used.
							if(product.equalsIgnoreCase("sasinstall") && Globals.g_sasinstallPlat != null) {
								buffer = buffer + getProductDetails(m_registryAccess, product, version, Globals.g_sasinstallPlat);
							}
							else {
								if(product.equalsIgnoreCase("jmp") && Globals.g_jmpPlat != null) {
									buffer = buffer + getProductDetails(m_registryAccess, product, version, Globals.g_jmpPlat);
								}
								else {
									if(product.equalsIgnoreCase("pcfilesrv") && Globals.g_pcfilesrvPlat != null) {
										buffer = buffer + getProductDetails(m_registryAccess, product, version, Globals.g_pcfilesrvPlat);
									}
									else {
										if(product.equalsIgnoreCase("eguide") && Globals.g_eguidePlat != null) {
											buffer = buffer + getProductDetails(m_registryAccess, product, version, Globals.g_eguidePlat);
										}
										else {
											if(product.equalsIgnoreCase("msofficeint") && Globals.g_msofficeintPlat != null) {
												buffer = buffer + getProductDetails(m_registryAccess, product, version, Globals.g_msofficeintPlat);
											}
											else {
												if(product.equalsIgnoreCase("msoffintva") && Globals.g_msoffintvaPlat != null) {
													buffer = buffer + getProductDetails(m_registryAccess, product, version, Globals.g_msoffintvaPlat);
												}
												else {
													buffer = buffer + getProductDetails(m_registryAccess, product, version, installData.getPlatform());
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Prompted installs and the JRE are reported with the major release version and
				// this machine's OS suffix as host.
				String[] promptedProducts = Globals.g_promptedInstalls;
				if (promptedProducts != null) {
					for(int i=0; i < promptedProducts.length; i++) {
						WizardPromptedIface promptedPanel = (WizardPromptedIface) Globals.g_wizard.getPanel(Globals.g_promptedInstalls[i]);
						product = promptedPanel.getProductCode();
						version = Globals.g_majorReleaseVersion;
						buffer = buffer + getProductDetails(m_registryAccess, product, version, host);
					}
				}
				if (Globals.g_jrePrompted) {
					WizardPromptedIface jrePanel = (WizardPromptedIface) Globals.g_wizard.getPanel("jre");
					if (jrePanel != null) {
						product = jrePanel.getProductCode();
						version = Globals.g_majorReleaseVersion;
						buffer = buffer + getProductDetails(m_registryAccess, product, version, host);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			Logging.log.info(e.getMessage());
			return buffer;
		} finally {
			if( m_registryAccess != null) m_registryAccess.close();
		}
		return buffer;
	}
	
	/**
	 * Formats one key=value block ending in a blank line, looking up each install field by
	 * product, version and host.
	 */
	private String getProductDetails(RegistryAccess m_registryAccess, String product, String version, String host) {
		String buffer = ("Product_Name=" + product + separator);
		buffer = buffer + ("Version=" + version + separator);
		buffer = buffer + ("Host=" + host + separator);
		buffer = buffer + ("InstallTime=" + m_registryAccess.getInstallTime(product, version, host) + separator);
		buffer = buffer + ("OrderNum=" + m_registryAccess.getInstallOrderNum(product, version, host) + separator);
		buffer = buffer + ("Setnumid=" + m_registryAccess.getInstallSetnumid(product, version, host) + separator);
		buffer = buffer + ("DisplayName=" + m_registryAccess.getInstallDisplayName(product, version, host) +  separator);
		buffer = buffer + ("InstallLoc=" + m_registryAccess.getInstallLoc(product, version, host) + separator);
		buffer = buffer + ("InstallGUID=" + m_registryAccess.getInstallGUID(product, version, host) + separator);
		buffer = buffer + ("InstallStatus=" + m_registryAccess.getInstallStatus(product, version, host) + separator);
		buffer = buffer + ("ServicePack=" + m_registryAccess.getInstallServicePack(product, version, host) + separator);
		buffer = buffer + separator;
		
			
		return buffer;
	}
	
	/** Get System Information
	 * @return String with System hardware data
	 */
	String GetSystemInfo() 
	{
		// Stays null for an OS not handled below, and CollectingInfo then omits this section.
		String buffer = null;
		int osInfo = Utils.getOS();
		
		if (osInfo == Utils.OS_WINDOWS) { // Win
			buffer = "CPU=" + SASWinAPI.GetProcessorName()+System.getProperty("line.separator");
			buffer = buffer +"\tCPU_Architecture=" + SASWinAPI.GetArchitectureWin()+System.getProperty("line.separator");
			buffer = buffer +"\tCPU_Family=" + SASWinAPI.GetCPULevelWin()+System.getProperty("line.separator");
			buffer = buffer +"\tCPU_Model=" + SASWinAPI.GetCPUModelWin()+System.getProperty("line.separator");
			buffer = buffer +"\tCPU_Stepping=" + SASWinAPI.GetCPUSteppingWin()+System.getProperty("line.separator");
		}
		else if (osInfo == Utils.OS_LINUX || osInfo == Utils.OS_SOLARIS || osInfo == Utils.OS_HPUX || osInfo == Utils.OS_AIX ||
				 osInfo == Utils.OS_ALX) { // uname-based systems
			
			// LANG=C and LC_ALL=C force C-locale output. Hardware, processor and platform each
			// come from one uname call, and an empty answer drops its entry.
			String[][] command = {{"uname", "-m"},
			                       {"uname", "-p"},
                                   {"uname", "-i"} };
	
			String[] envp =  {"LANG=C", "LC_ALL=C"};
			String temp;
		
			temp = Utils.ExecuteCommand(command[0], envp);
			if (temp.length() != 0 && !temp.equalsIgnoreCase(null))
				buffer = "Machine_Hardware="+temp;
			temp = Utils.ExecuteCommand(command[1], envp);
			if (temp.length() != 0 && !temp.equalsIgnoreCase(null))
				buffer +="Processor_Type="+temp;
			temp = Utils.ExecuteCommand(command[2], envp);
			if (temp.length() != 0 && !temp.equalsIgnoreCase(null))
				buffer += "Platform=" + temp;
		}
		else if (osInfo == Utils.OS_MVS) {
			String[][] command = {{ "uname", "-m" } };
			String [] envp = { "LANG=C", "LC_ALL=C" };
			// On MVS the hardware is os.arch plus the JVM data model, with 32 shown as -31 and,
			// for example, 64 as -64; only the processor type is asked of uname -m.
			buffer = "Machine_Hardware=" + System.getProperty("os.arch");
			String mode = System.getProperty("sun.arch.data.model");
			if (mode.length() != 0) {
				if (mode.equals("32")) {
					buffer += ("-31");
				} else {
					buffer += ("-" + mode);
				}
			}
			buffer += System.getProperty("line.separator");
			String temp = Utils.ExecuteCommand( command[0], envp );
			if ( ( temp.length() != 0 ) && !temp.equalsIgnoreCase(null) ) {
				buffer += ( "Processor_Type=" + temp );
			}
		}
		return buffer;
	}
	
	/** Get OS Information
	 * @return String with OS information data
	 */
	String GetOsInfo()
	{
		// Null for an OS not listed. Windows uses OsLevelCheck, uname systems query name, release
		// and version, and MVS reads the JVM os properties.
		String buffer = null;
		int osInfo = Utils.getOS();
		
		if (osInfo == Utils.OS_WINDOWS) { // Win
			buffer = OsLevelCheck.getOsVersionDescription();
		}
		else if (osInfo == Utils.OS_LINUX || osInfo == Utils.OS_SOLARIS || osInfo == Utils.OS_HPUX || osInfo == Utils.OS_AIX ||
				 osInfo == Utils.OS_ALX) { // uname-based systems
			String[][] command = {{"uname", "-s"},
			                       {"uname", "-r"},
                                   {"uname", "-v"}};
	
			String[] envp =  {"LANG=C", "LC_ALL=C"};
		
			buffer = ("OSName=" + Utils.ExecuteCommand(command[0], envp));
			buffer += ("OSLevel=" + Utils.ExecuteCommand(command[1], envp));
			buffer += ("OSVersion=" + Utils.ExecuteCommand(command[2], envp));
		}
		else if (osInfo == Utils.OS_MVS) {
			buffer = ("OSName=" + System.getProperty("os.name") + System.getProperty("line.separator"));
			buffer = buffer + ("OSVersion=" + System.getProperty("os.version") + System.getProperty("line.separator"));
		}
		return buffer;
	}
}
