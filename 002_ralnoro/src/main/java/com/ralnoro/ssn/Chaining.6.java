package com.ralnoro.ssn;

import com.ralnoro.util.SasPasswordString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Runs a product's configuration step and keeps the status file in step with its results; m_abort
 * is raised when the user declines to fix permissions.
 */
public class Chaining extends Thread {
	/**
	 * SimpleDateFormat is not thread-safe, so this per-instance formatter must stay confined to
	 * this thread.
	 */
	private final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss"); //$NON-NLS-1$
	
	private boolean				m_abort = false;
	private PanelExecute		m_panelExecute = null;
	private ProductData			m_currentProdData = null;
    private RegistryAccess  m_registryAccess = null;

	/**
	 * Fills gaps in the global configuration from the product's
	 * "<prodcode>.configuration.properties" file; a missing file is only logged.
	 */
	private void loadConfigProperties()
	{
		String prodCode = m_currentProdData.getProdCode();
		File propertyFile = new File(Globals.g_tempLocation, prodCode.toLowerCase(Locale.ENGLISH) + ".configuration.properties"); //$NON-NLS-1$
		try {
			if (propertyFile.isFile()) {
				FileInputStream fis = new FileInputStream(propertyFile);
				Properties	configProps = new Properties();
				configProps.load(fis);
				fis.close();
				String key = null, value = null;
				Enumeration e = configProps.keys();
				while (e.hasMoreElements()) {
					key = (String) e.nextElement();
					value = Globals.g_configData.getProperty(key, null);
					// A value is replaced only when it is absent or still an unresolved "@token@"
					// placeholder, so values already set always win over the file.
					if (value == null || (value.startsWith("@") && value.endsWith("@"))) { //$NON-NLS-1$ //$NON-NLS-2$
						value = configProps.getProperty(key, null);
						// Properties cannot hold null values, so this guards the setProperty call
						// rather than any real absence.
						if (value != null) {
							Globals.g_configData.setProperty(key, value);
						}
					}
				}
			} else {
				Logging.log.info("Properties file does not exist: " + propertyFile.getAbsolutePath()); //$NON-NLS-1$
			}
		} catch(Exception e) {
			Logging.log.warning("Error loading properties file: " + propertyFile.getAbsolutePath()); //$NON-NLS-1$
			Logging.logStackTrace(e);
		}
	}
	
	/**
	 * Creates a status entry for every "<code>...configobj...fqid" key in the file, then writes
	 * the status file once at the end.
	 */
	private void addStatusEntries(String prodCode, File propertyFile, int retVal)
	{
		try {
			if (propertyFile.isFile()) {
				FileInputStream fis = new FileInputStream(propertyFile);
				Properties	configProps = new Properties();
				configProps.load(fis);
				fis.close();
				String key = null, fqid = null, code = null;
				boolean found = false;
				Enumeration e = configProps.keys();
				while (e.hasMoreElements()) {
					key = (String) e.nextElement();
					// Both ".configobj" and ".fqid" must appear, so keys like
					// "x.previous.configobj.fqid" also match and are registered.
					if (key != null && key.endsWith(".fqid") && key.contains(".configobj")) { //$NON-NLS-1$ //$NON-NLS-2$
						fqid = configProps.getProperty(key, null);
						if (fqid != null) {
							// The code is the text before the first dot, e.g. "abc.configobj.fqid"
							// gives "abc"; a key without a dot is rejected by the endsWith test
							// first.
							code = key.substring(0, key.indexOf(".")); //$NON-NLS-1$
							if (fqid.length() != 17) {
								// Do NOT accept fqids that are not 17 characters long
								Logging.log.info("Status entry ignored for " + code + " because fqid is not length 17: '" + fqid + "'"); //$NON-NLS-1$ //$NON-NLS-2$
							} else {
								// setStatus returns false for an existing entry, in which case
								// only its order is refreshed.
								if (Globals.g_configStatus.setStatus(fqid, code, Globals.g_order)) {
									Logging.log.info("Status entry created for " + code + ": " + fqid); //$NON-NLS-1$ //$NON-NLS-2$
								} else {
									if (Globals.g_configStatus.updateOrder(fqid, Globals.g_order)) {
										Logging.log.info("Order updated for " + fqid + ": " + Globals.g_order);
									}
								}
							}
							// A matching code counts as found even when its fqid was rejected for
							// length, which suppresses the fallback entry below.
							if (code.equalsIgnoreCase(prodCode)) {
								found = true;
							}
						} else {
							Logging.log.info("Found a null fqid for configuration properties key '" + key + "'");
						}
					}
				}
				// Without its own fqid, the product gets an entry keyed by its product code, but
				// only for return values 0 and 5.
				if (!found && (retVal == 0 || retVal == 5)) {
					if (Globals.g_configStatus.setStatus(prodCode, prodCode, Globals.g_order)) {
						Logging.log.info("Status entry created for " + prodCode + ": " + prodCode);
					}
				}
				Globals.g_configStatus.write();
			} else {
				Logging.log.info("Properties file does not exist: " + propertyFile.getAbsolutePath()); //$NON-NLS-1$
			}
		} catch (Exception e) {
			Logging.log.warning("Error loading properties file: " + propertyFile.getAbsolutePath()); //$NON-NLS-1$
			Logging.logStackTrace(e);
		}
	}
	
	/**
	 * Drops the product's status entry only when the metadata server returns no name for its fqid;
	 * the status file is written only if something was removed.
	 */
	private boolean removeStatusEntry(ProductData productData)
	{
		boolean success = false;
		String fqid, details;
		InstanceData instanceData;
		
		if (productData != null) {
			instanceData = productData.getInstanceData();
			if (instanceData != null) {
				fqid = instanceData.getFQID();
				details = MetadataAccess.getObjectName(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos,
						Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, fqid);
				if (details == null || details.length() == 0) {
					success = Globals.g_configStatus.removeStatusEntry(fqid);
				}
			}
		}
		if (success) {
			Globals.g_configStatus.write();
		}
		return success;
	}

	/**
	 * Reconciles the status file and the in-memory instance data with the fqid, version and hot
	 * fix reported by the product; returns true only when a new fqid was adopted.
	 */
	private boolean updateStatusEntry(String prodCode, File propertyFile, int retVal)
	{
		boolean newFQID = false;
		
		try {
			if (propertyFile.isFile()) {
				FileInputStream fis = new FileInputStream(propertyFile);
				Properties	configProps = new Properties();
				configProps.load(fis);
				fis.close();
				String configobjFQID = null;
				String configobjFQIDchangedFrom = null;
				String configobjVersion = null;
				String removeStatusXmlFqidsList = null;
				
				// set configobjVersion for all products
				if (prodCode.equalsIgnoreCase("cfgwizard")) {
					configobjVersion = configProps.getProperty("levdirroot.configobj.version", null);
				} else {
					configobjFQID = configProps.getProperty(prodCode + ".configobj.fqid", null);
					configobjFQIDchangedFrom = configProps.getProperty(prodCode + ".previous.configobj.fqid", null);
					configobjVersion = configProps.getProperty(prodCode + ".configobj.version", null);
					removeStatusXmlFqidsList = configProps.getProperty(prodCode + ".remove.status.xml.fqids", null);
				}
				InstanceData instData = m_currentProdData.getInstanceData();
				String fqid = instData.getFQID();
				String hotfix = instData.getHotFix();
				String hotfixdate = instData.getHotFixDate();
				Logging.log.info("prodCode '" + prodCode + "'  configobjFQID '" + configobjFQID + "'  configobjFQIDchangedFrom '" 
					+ configobjFQIDchangedFrom + "'  configobjVersion '" + configobjVersion + "'  fqid '" + fqid + "'  hotfix '"
					+ hotfix + "'  hotfixdate '" + hotfixdate + "'  ");

				// Replace the fqid from "previous.configobj.fqid" with the one from "configobj.fqid"
				if ( (null != configobjFQID) && (null != configobjFQIDchangedFrom) ) {
					// Both fqids must be 17 characters and differ; instData takes the new fqid
					// even if the status file has no entry to rename.
					if ( ( (configobjFQID.length() == 17) && (configobjFQIDchangedFrom.length() == 17) )
						&& !(configobjFQIDchangedFrom.equals(configobjFQID)) ) {

						// update status.xml and instData to reflect the NEW fqid
						boolean fqidUpdated = Globals.g_configStatus.updateFQID(configobjFQIDchangedFrom,configobjFQID);
						instData.setFQID(configobjFQID);
						// Keeping the local fqid in step makes the new-fqid test below treat the
						// renamed entry as current.
						fqid = configobjFQID;
						if ( true == fqidUpdated ) {
							Globals.g_configStatus.write();
							Logging.log.info("Status entry and instData updated from fqid " + configobjFQIDchangedFrom + " to fqid " + configobjFQID + " for " + prodCode);
						} else {
							Logging.log.info("instData was updated, but the status entry was NOT updated from fqid " + configobjFQIDchangedFrom + " to fqid " + configobjFQID + " for " + prodCode);
						}
					}
				}
				
				// After a successful run of task 11 the newer hot fix, if any, is recorded with
				// the current time as its date.
				if (retVal == 0 && Globals.g_cmtTask == 11) {
					if (instData.hasNewerHotFix()) {
						hotfix = instData.getNewerHotFix();
					}
					hotfixdate = DEFAULT_DATE_FORMAT.format(new Date());
				}
				// A new or different fqid takes precedence over the task 5 and task 11 branches,
				// which then do not run.
				if (configobjFQID != null && !configobjFQID.equalsIgnoreCase(fqid)) {
					if (Globals.g_configStatus.setStatus(configobjFQID, prodCode, Globals.g_order, hotfix, hotfixdate)) {
						Logging.log.info("Status entry created for " + prodCode + ": " + configobjFQID); //$NON-NLS-1$ //$NON-NLS-2$
					}
					Globals.g_configStatus.write();
					instData.setFQID(configobjFQID);
					instData.setHotFix(hotfix);
					instData.setHotFixDate(hotfixdate);
					newFQID = true;
				} else if (Globals.g_cmtTask == 5) {   
					String maintToVersion = configProps.getProperty(prodCode + ".maintenance.to.version", null);
					// Under task 5 the order is moved only when the configured version has reached
					// the maintenance target version.
					if (configobjVersion != null && maintToVersion != null && configobjVersion.equals(maintToVersion)) {
						if (fqid != null) {
							Globals.g_configStatus.updateOrder(fqid, Globals.g_order);
							if (prodCode.equalsIgnoreCase("cfgwizard") && Globals.g_levdirrootFQID != null) {
								Globals.g_configStatus.updateOrder(Globals.g_levdirrootFQID, Globals.g_order);
							}
							Globals.g_configStatus.write();
							Logging.log.info("Status entry updated to order " + Globals.g_order + " for " + prodCode + ": " + fqid); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				} else if (Globals.g_cmtTask == 11) {   
					if (fqid != null) {
						// Reuses the instance's own order rather than the global one, so only the
						// hot fix fields change.
						Globals.g_configStatus.setStatus(fqid, prodCode, instData.getOrder(), hotfix, hotfixdate);
						Globals.g_configStatus.write();
						Logging.log.info("Status entry updated with hot fix \"" + hotfix + "\" for " + prodCode + ": " + fqid); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				
				if ( null != removeStatusXmlFqidsList ) {
					removeStatusXmlFqids(prodCode,removeStatusXmlFqidsList);
				}

			} else {
				Logging.log.info("Properties file does not exist: " + propertyFile.getAbsolutePath());
			}
		} catch (Exception e) {
			Logging.log.warning("Error loading properties file: " + propertyFile.getAbsolutePath());
			Logging.logStackTrace(e);
		}
		return newFQID;
	}

	/**
	 * Removes each comma-separated 17-character fqid from the status file; other lengths are
	 * logged and skipped, and empty tokens never occur because StringTokenizer drops them.
	 */
	private boolean removeStatusXmlFqids(String prodCode, String removeStatusXmlFqidsList)
	{
		boolean removedStatusXmlFqids = false;

		// Remove FQIDs from status.xml (Status file) as requested by product's configuration properties file
		Logging.log.info("Remove the following FQIDs from the status.xml:  '" + removeStatusXmlFqidsList + "' as requested by prodCode " + prodCode);
		StringTokenizer st = new StringTokenizer(removeStatusXmlFqidsList, ",");
		int i = 0;
		while ( st.hasMoreTokens() ) {
			String fqidToRemove = st.nextToken();
			if ( fqidToRemove.length() == 17 ) {
				boolean fqidRemoved = Globals.g_configStatus.removeStatusEntry(fqidToRemove);
				if ( true == fqidRemoved ) {
					removedStatusXmlFqids = true;

					Logging.log.info("FQID was removed from the status.xml:  '" + fqidToRemove + "' as requested by prodCode " + prodCode);
				} else {
					Logging.log.warning("FQID was NOT removed from the status.xml:  '" + fqidToRemove + "' as requested by prodCode " + prodCode);
				}
			} else {
				Logging.log.warning("FQID was NOT removed from the status.xml because of bad length:  '" + fqidToRemove + "' as requested by prodCode " + prodCode);
			}
			i++;
		}
		// The status file is written only if at least one entry was really removed.
		if ( true == removedStatusXmlFqids ) {
			Globals.g_configStatus.write();
		}
		return removedStatusXmlFqids;
	}

	/**
	 * On platforms other than 1 and 8, runs elsconf under the base install to verify setuid
	 * permissions and lets the user retry, ignore or accept. Always returns true; an ignore sets
	 * m_abort instead.
	 */
	private boolean checkSASPermissions()
	{
		boolean valid = true;
		boolean updateMode = false;
		
		if (Globals.g_cmtTask == 5) {
			updateMode = true;
		}
		// The check runs when sasinstall is among the deployed components, or always in update
		// mode (task 5).
		if (Utils.getOS() != 1 && Utils.getOS() != 8) {
			boolean		sasInstalled = false;

			if (Globals.g_machine != null) {
				String[] components = Globals.g_machine.getDeployedComponentIds();
				for (int i = 0; i < components.length && !sasInstalled; i++) {
					if (components[i].equalsIgnoreCase("sasinstall")) { //$NON-NLS-1$
						sasInstalled = true;
					}
				}
			}
			if (sasInstalled || updateMode) {
				String			sasInstallLoc = null;
				ProductData		sasProdData = null;
	
				if (Globals.g_sasinstallPlat != null) {
					sasProdData = Globals.g_deploymentData.getProduct(Globals.g_order, "base", Globals.g_sasinstallPlat, true); //$NON-NLS-1$
				} else {
					sasProdData = Globals.g_deploymentData.getProduct(Globals.g_order, "base", true); //$NON-NLS-1$
				}
				if (sasProdData != null && m_registryAccess!= null && m_registryAccess.open()) {
					if (Globals.g_sasinstallPlat != null) {
						// A version-specific install location is tried first, then the "default"
						// entry.
						sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion(), Globals.g_sasinstallPlat); //$NON-NLS-1$
						if (sasInstallLoc == null) {
							sasInstallLoc = m_registryAccess.getInstallLoc("base", "default", Globals.g_sasinstallPlat); //$NON-NLS-1$ //$NON-NLS-2$
						}
					} else {
						sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion()); //$NON-NLS-1$
						if (sasInstallLoc == null) {
							sasInstallLoc = m_registryAccess.getInstallLoc("base", "default"); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					m_registryAccess.close();
				}
				if (sasInstallLoc != null) {
					Logging.log.info("Checking SAS file permissions: " + sasInstallLoc); //$NON-NLS-1$
					File	scriptFile = new File(Utils.joinPath(sasInstallLoc, "utilities", "bin"), "elsconf"); //$NON-NLS-1$ //$NON-NLS-2$
					if (scriptFile.exists()) {
						// The script is run by relative name, so the process working directory is
						// set to its folder below.
						String[] command = new String[] { "/bin/sh", "-c", "./" + scriptFile.getName() };
						try {
							// 1 = try again, 0 = ignore, 2 = permissions are fine
							int		action = 1;

							// Loops until elsconf exits 0 (action 2) or the user chooses to ignore
							// (action 0).
							while (action == 1) {
								String setuid = null;
								File setuidFile = new File(Utils.joinPath(sasInstallLoc, "utilities", "bin"), "setuid.sh"); //$NON-NLS-1$ //$NON-NLS-2$
								if ( setuidFile.isFile() ) {
									setuid = setuidFile.toString();
								}
								String installerPwd = Globals.g_configData.getProperty("config.sudo.setuid.passwd", "");
								// The optional sudo setuid run needs both a stored password and
								// the enabled flag; sudo -S reads the decoded password from stdin.
								if ( (installerPwd.length() > 0) && Globals.g_configData.getProperty("config.sudo.setuid.is_enabled", "false").equalsIgnoreCase("true") ) {
									String[] setuidCommand = { "sudo", "-S", setuid };
									Logging.log.info("Attempting to run setuid command: " + Utils.concatArray(setuidCommand, " "));
									Utils.runProcess(setuidCommand,true,SasPasswordString.decode(installerPwd));
								}
								Process p = java.lang.Runtime.getRuntime().exec(command, null, scriptFile.getParentFile());
								p.waitFor();
								int retVal = p.exitValue();
								if (retVal != 0) {
									// The console busy indicator is paused so the prompt is
									// readable, then restarted.
									if (Globals.g_consoleMode) {
										ConsoleMode.busyMsgStop();
									}
									action = m_panelExecute.promptForPermissions(setuid);
									if (action == 0) {
										m_abort = true;
									}
									if (Globals.g_consoleMode) {
										ConsoleMode.busyMsgStart(""); //$NON-NLS-1$
									}
								} else {
									action = 2;
									Logging.log.info("Critical SAS files have setuid permissions.");
								}
							}
						} catch (Exception e) {
							Logging.logStackTrace(e);
						}
					}
				} else {
					Logging.log.warning("Critical SAS Files were not found to check setuid permissions."); //$NON-NLS-1$
				}
			}
		}
		return(valid);
	}
	
	/**
	 * Copies perms.sh from the setup location into SASHome with "<INSTALL_DIR>" replaced by path,
	 * makes it owner-only, and runs it. Skipped on platforms 1, 6 and 8.
	 */
	public void executePermsScript(String path) {
		String script = "perms.sh";
		
		String sasHomePath = Globals.g_wizardData.getPreference("SASHome", "");
		File scriptFile = new File(Utils.joinPath(sasHomePath, script));
		
		String copyScriptPath = Globals.g_setupLocation;
		File copyScript = new File(Utils.joinPath(copyScriptPath, script));
		
		if (Utils.getOS()!= 1 && Utils.getOS()!= 8 && Utils.getOS()!= 6 && sasHomePath!=null) {
			String content = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(copyScript);
				// available() is used as the file length, so the whole script must be returned in
				// a single read.
				byte by[] = new byte[fis.available()];
				fis.read(by);
				content = new String(by);
			} catch (Exception e) {
				Logging.logStackTrace(e);
			} finally {
				if(fis!=null) {
					try {
						fis.close();
					} catch(Exception e) {
						Logging.logStackTrace(e);
					}
				}
			}
			
			if (content!=null){
				// replaceAll treats path as a regex replacement, so a "$" or "\" in path is
				// interpreted rather than copied.
				content= content.replaceAll("<INSTALL_DIR>", path);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(scriptFile);
					byte[] bt = content.getBytes();
					fos.write(bt);
				} catch (Exception e) {
					Logging.logStackTrace(e);
				} finally {
					if(fos!=null) {
						try {
							fos.close();
						} catch(Exception e) {
							Logging.logStackTrace(e);
						}
					}
				}
				try{
					FileMode md = new FileMode(scriptFile);
					// 448 is octal 0700: read, write and execute for the owner only.
					md.setPerm(448); 
					md.commit();
					
					if (scriptFile.isFile()) {
						String[] command = new String[] { "/bin/sh", "-c", scriptFile.toString() };
					
						Process p = java.lang.Runtime.getRuntime().exec(command);
							
						p.waitFor();
					
						int retVal = p.exitValue();
						if (retVal != 0) { 
							Logging.log.warning("Error running perms.sh script. Exit code: " + p.exitValue());
						} else {
							Logging.log.info("Permissions set. Script perms.sh executed successfully on " + path);
						}	
					} else {
						Logging.log.warning("perms.sh file could not be found at SASHome: " + sasHomePath);
					} 
				}catch (Exception e) {
					Logging.logStackTrace(e);
				}
			}
		}
	}
    
	/**
	 * For every product of the current order on this platform that has no install.dir yet, fills
	 * install.dir, legal.name and version from the deployment registry and order data.
	 */
	private void saveCurrentProductOrderInstallDirs()
	{
	    try {
			if(m_registryAccess != null && m_registryAccess.open())
			{
				String logMsgFormat = "Setting %s.install.dir to %s using the deployment registry.";
				String logMsg ="";
				String order = m_currentProdData.getOrder();
				//get all of the products for the order.
				ProductData[] products = Globals.g_deploymentData.getProdsForPlat(order,Utils.getOS_Suffix(), true);
				for (int i = 0; i < products.length; i++) {
					String code = products[i].getProdCode();
					String installLoc = null;
					
					String prodVersion = products[i].getProdVersion();
					String prodName = products[i].getProdName();
					String platform =products[i].getPlatform();
					String currentInstallDir =
							Globals.g_configData.getProperty(code+ ".install.dir", "");
					//only attempt to get the installdir if we have not already yet.
					if("".equals(currentInstallDir))
					{
						installLoc = m_registryAccess.getInstallLoc(code, prodVersion,platform);
						if (installLoc == null){
							//if we didn't find a specific version try to find the 'default' version in the registry
							installLoc = m_registryAccess.getInstallLoc(code, "default",platform);
						}
						
						if(installLoc != null)
						{
							logMsg = String.format(logMsgFormat, code, installLoc);
							Logging.log.info(logMsg);
							Globals.g_configData.setSDWProperty( 
								code + ".install.dir",installLoc);
						}
						else
						{
							logMsg = String.format("Not setting %s.install.dir as the value is not defined in the deployment registry.", code);
							Logging.log.info(logMsg);
						}
						
						//get the displayName and set this as the legal.name of the product
						String displayName = m_registryAccess.getInstallDisplayName(code, prodVersion,platform);
						if(displayName != null)
						{
							logMsg = String.format("Setting %s.legal.name to %s using the deployment registry.", code, displayName);
							Logging.log.info(logMsg);
							Globals.g_configData.setSDWProperty( 
								code + ".legal.name",displayName);
						}
						else
						{
							logMsg= String.format("Setting %s.legal.name to %s using product data from the order %s.",code, prodName, order);
							Logging.log.info(logMsg);
							Globals.g_configData.setSDWProperty( 
									code + ".legal.name",prodName);
						}
						
						logMsg= String.format("Setting %s.version to %s using product data from the order %s.",code, prodVersion, order);
						Logging.log.info(logMsg);
						Globals.g_configData.setSDWProperty( 
								code + ".version",prodVersion);
					}
				}
				
			}
	    }
	    catch(Exception ex){
	    	Logging.log.severe(ex.getMessage());
			Logging.logStackTrace(ex);
			return;
	    }
	    finally {
	    	// The registry is closed on every path, including after an exception or when open
	    	// failed.
	    	if	(m_registryAccess != null){ m_registryAccess.close(); }
	    }
	}

}
