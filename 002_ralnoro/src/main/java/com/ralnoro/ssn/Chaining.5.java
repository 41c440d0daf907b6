package com.ralnoro.ssn;
import com.ralnoro.ssn.utils.DocPartUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public class Chaining extends Thread {
	private String m_antLog = "";
	private ProductData m_currentProdData = null;
	private RegistryAccess m_registryAccess = null;

	private void setRegistryData(String version, String platform) {
		// Order number and display name are always recorded; a set number is recorded only for the
		// product codes listed below and only when the matching SID is loaded.
		m_registryAccess.setInstallOrderNum(m_currentProdData.getProdCode(), version, platform, Globals.g_order);
		if (m_currentProdData.getProdCode().equals("base") && Globals.g_sid != null) {
			m_registryAccess.setInstallSetnumid(m_currentProdData.getProdCode(), version, platform, Globals.g_sid.getSetnumid());
		} else if ((m_currentProdData.getProdCode().equals("jmp") || m_currentProdData.getProdCode().equals("jmp64")
							|| m_currentProdData.getProdCode().equals("jmpgenom") || m_currentProdData.getProdCode().equals("jmp64genom")) && Globals.g_jmpSID != null) {
			m_registryAccess.setInstallSetnumid(m_currentProdData.getProdCode(), version, platform, Globals.g_jmpSID.getSetnumid());
		} else if ((m_currentProdData.getProdCode().equals("spds")) && Globals.g_spdsSID != null) {
			m_registryAccess.setInstallSetnumid(m_currentProdData.getProdCode(), version, platform, Globals.g_spdsSID.getSetnumid());
		} else if ((m_currentProdData.getProdCode().equals("simstudio")) && Globals.g_simstudioSID != null) {
			m_registryAccess.setInstallSetnumid(m_currentProdData.getProdCode(), version, platform, Globals.g_simstudioSID.getSetnumid());
		} else if ((m_currentProdData.getProdCode().equals("mominstall")) && Globals.g_mominstallSID != null) {
			m_registryAccess.setInstallSetnumid(m_currentProdData.getProdCode(), version, platform, Globals.g_mominstallSID.getSetnumid());
		}
		m_registryAccess.setInstallDisplayName(m_currentProdData.getProdCode(), version, platform, m_currentProdData.getProdName());
		if (m_currentProdData.getLastPortDate().length() > 0) {
			m_registryAccess.setInstallLastPortDate(m_currentProdData.getProdCode(), version, platform, m_currentProdData.getLastPortDate());
		}
		// The status is written as -1000 with empty detail fields; update time follows.
		m_registryAccess.setInstallStatus(m_currentProdData.getProdCode(), version, platform, Integer.toString(-1000),"","");
		m_registryAccess.updateInstallTime(m_currentProdData.getProdCode(), version, platform);
		// A private JRE also records the javaruntime product under the major release version, but
		// only when the jre panel has no location or is not present.
		if ("privatejre".equalsIgnoreCase(m_currentProdData.getProdCode())) {
			WizardPromptedIface jrePanel = (WizardPromptedIface)Globals.g_wizard.getPanel("jre");
			if (jrePanel == null || jrePanel.getLocation() == null) {
				ProductData myprodData = Globals.g_deploymentData.getProduct(Globals.g_order, "javaruntime", false);
				if (myprodData != null) {
					m_registryAccess.setInstallOrderNum(myprodData.getProdCode(), Globals.g_majorReleaseVersion, platform, Globals.g_order);
					m_registryAccess.setInstallDisplayName(myprodData.getProdCode(), Globals.g_majorReleaseVersion, platform, myprodData.getProdName());
					if (myprodData.getLastPortDate().length() > 0) {
						m_registryAccess.setInstallLastPortDate(myprodData.getProdCode(), Globals.g_majorReleaseVersion, platform, myprodData.getLastPortDate());
					}
					m_registryAccess.setInstallStatus(myprodData.getProdCode(), Globals.g_majorReleaseVersion, platform, Integer.toString(-1000),"","");
					m_registryAccess.updateInstallTime(myprodData.getProdCode(), Globals.g_majorReleaseVersion, platform);
				}
			}
		}
	}

	private int launchConfigScripts(String antTarget, boolean retrySetting) {
		// Stays -1 when no log directory is set or no script file exists, so callers can tell that
		// nothing ran.
		int retVal = -1;
		// Cleared on every call; only the per-product branch sets it, so it holds this run's log
		// or nothing.
		m_antLog = "";
		String configLogsDir = null;
		// Task mode 2 writes logs to the existing config's log directory unless a new config
		// directory is being created.
		if (Globals.g_mode == 2 && !Globals.g_cmtNewConfigDir) {
			configLogsDir = Globals.g_cmtConfigLogsDir;
		} else {
			configLogsDir = Globals.g_configData.getProperty("config.lev.logs.configure.dir",null);
		}
		if (configLogsDir != null) {
			String prodCode = m_currentProdData.getProdCode();
			String prodName = m_currentProdData.getProdName();
			String timeStamp = null;
			// Properties are resolved before they are saved to the file the script reads.
			resolveConfigProperties();
			File antScript = null;
			File antLogFile = null;
			File propertyFile = null;
			if ("reportMissingScript".equals(antTarget)) {
				antScript = new File(Globals.g_configData.getProperty("cfgwizard.config.script.file",""));
				if (antScript != null && antScript.isFile()) {
					propertyFile = saveConfigProperties(prodCode, prodName, antScript.getParent(), antTarget);
					// The timestamp makes each log name unique per second, e.g.
					// base_configure_2000-01-31-13.05.09.log.
					timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
					antLogFile = new File(configLogsDir,prodCode+"_"+antTarget+"_"+timeStamp+".log");
					retVal = Configure.runAntScript(m_currentProdData, antScript.getAbsolutePath(), antLogFile.getAbsolutePath(), propertyFile.getAbsolutePath(), retrySetting, antTarget);
				}
			} else {
				antScript = new File(Globals.g_configData.getProperty(prodCode+".config.script.file",""));
				if (antScript != null && antScript.isFile()) {
					propertyFile = saveConfigProperties(prodCode, prodName, antScript.getParent(), antTarget);
					timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
					antLogFile = new File(configLogsDir,prodCode+"_"+antTarget+"_"+timeStamp+".log");
					m_antLog = antLogFile.getAbsolutePath();
					retVal = Configure.runAntScript(m_currentProdData, antScript.getAbsolutePath(), antLogFile.getAbsolutePath(), propertyFile.getAbsolutePath(), retrySetting, antTarget);
					if (Globals.g_mode == 2 && Globals.g_cmtTask != 26) {
						if (Globals.g_cmtTask == 5 || Globals.g_cmtTask == 11) {
							// For tasks 5 and 11 the status entry may get a new FQID; the
							// properties are then reloaded so later steps use it.
							boolean newFQID = updateStatusEntry(prodCode, propertyFile, retVal);
							if (newFQID) {
								loadConfigProperties();
							}
						} else if (prodCode.equalsIgnoreCase("metadatasrv")) {
							if (Globals.g_cmtTask == 0) {
								Properties instanceProps = m_currentProdData.getInstanceData().getProperties();
								String adminPassword = instanceProps.getProperty("oma.person.admin.login.passwd",null);
								// The admin password is taken for the connection only when the
								// connecting user is that same admin user.
								if (adminPassword != null && adminPassword.length() > 0 && Globals.g_cmtConnectUser.equalsIgnoreCase(Globals.g_configData.getProperty("oma.person.admin.login.userid",""))) {
									Globals.g_cmtConnectPassword = adminPassword;
								}
							} else if (Globals.g_cmtTask == 2) {
								if (retVal == 0) {
									// Recorded so the cfgwizard unconfigure step can both delete
									// the level directory and be told that metadata is gone.
									Globals.g_metadataRemoved = true;
								}
							}
						}
					} else {
						// initializeConfigDir adds no status entries.
						if (!antTarget.equalsIgnoreCase("initializeConfigDir")) {
							addStatusEntries(prodCode, propertyFile, retVal);
						}
						if (prodCode.equalsIgnoreCase("metadatasrv")) {
							Globals.g_msConfigured = true;
						}
					}
					if (Globals.g_mode == 2 && Globals.g_cmtTask == 2 && retVal == 0) {
						removeStatusEntry(m_currentProdData);
					}
					if (retVal == 0 && Globals.g_mode == 2 && Globals.g_cmtTask == 2 && prodCode.equalsIgnoreCase("cfgwizard") && antTarget.equalsIgnoreCase("unconfigure")
							&& (Globals.g_cmtUnconfigureAll || Globals.g_metadataRemoved) ) {
						deleteLevdirroot(prodCode, antTarget);
					}
					// On a return value of 1, run the checkForErrors target
					if (retVal == 1) {
						String target = "checkForErrors";
						timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
						antLogFile = new File(configLogsDir,prodCode+"_"+target+"_"+timeStamp+".log");
						retVal = Configure.runAntScript(m_currentProdData, antScript.getAbsolutePath(), antLogFile.getAbsolutePath(), propertyFile.getAbsolutePath(), retrySetting, target);
					}
				}
			}
			// Reload the object's properties from the metadata server
			if (Globals.g_mode == 2 && (Globals.g_cmtTask == 5 || Globals.g_cmtTask == 4 || Globals.g_cmtTask == 54 || m_currentProdData.getType() == 5)) {
				Properties objProps = MetadataAccess.getObjectProperties(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, m_currentProdData.getInstanceData().getFQID());
				if (objProps != null) {
					if (m_currentProdData.getInstanceData().getProperties() == null) {
						m_currentProdData.getInstanceData().setProperties(objProps);
					} else {
						String key = null, value = null;
						Enumeration e = objProps.propertyNames();
						while (e.hasMoreElements()) {
							key = (String)e.nextElement();
							if (key != null) {
								value = objProps.getProperty(key, null);
								if (value != null) {
									m_currentProdData.getInstanceData().getProperties().setProperty(key, value);
									Globals.g_configData.setProperty(key,value);
								}
							}
						}
					}
				}
				// Re-save the updated properties, without passwords, in the utilities directory
				String utilitiesDir = Globals.g_configData.getProperty("config.lev.utilities.dir", null);
				if (utilitiesDir != null) {
					// antScript is the script chosen above, which may not exist as a file; the
					// refreshed properties are rewritten here without passwords.
					propertyFile = saveInstanceProperties(prodCode, prodName, antScript.getParent(), utilitiesDir, true);
				}
			}
		}
		return retVal;
	}

	/**
	 * Chooses how the script's property file is produced: reused for reportFailures, per-instance
	 * in task mode 2, or from the global data otherwise.
	 */
	private File saveConfigProperties(String prodCode, String prodName, String antSrcDir, String antTarget) {
		File propertyFile = null;
		// reportFailures reuses the file already in the temp location and writes nothing new.
		if ("reportFailures".equalsIgnoreCase(antTarget)) {
			propertyFile = new File(Globals.g_tempLocation,prodCode.toLowerCase(java.util.Locale.ENGLISH)+".configuration.properties");
		} else if (Globals.g_mode == 2 && Globals.g_processInstances) {
			// Save the instance-level configuration properties in the temp location; the miniProp file is not used here
			propertyFile = saveInstanceProperties(prodCode, prodName, antSrcDir, null, false);
			// In debug mode a preupdate_ copy keeps the file as it was before the update script
			// may change it.
			if (Globals.g_debug && "updateConfigure".equalsIgnoreCase(antTarget)) {
				Utils.copyFile(propertyFile.getAbsolutePath(), Utils.joinPath(propertyFile.getParent(),"preupdate_"+propertyFile.getName()));
			}
		} else {
			// Outside instance processing the global data is saved first, and password hashes are
			// kept in configRetry.properties so a retry can be run later.
			Globals.g_configData.saveWithoutTokens();
			Globals.g_configData.saveWithPasswordHashes(Utils.joinPath(Utils.getSDWDataPath(false),"configRetry.properties"));	// save password hashes for a retry
			String miniPropFile = Globals.g_configData.saveProductList(prodCode, prodName, antSrcDir, null, false);
			propertyFile = new File(miniPropFile);
			if (Globals.g_debug) {
				Utils.copyFile(miniPropFile, Utils.joinPath(propertyFile.getParent(),"preconfig_"+propertyFile.getName()));
			}
		}
		return propertyFile;
	}

	//
	// This function saves the instance-level properties for this product to a file in the specified location (or the temp
	// location if none is given) so that a configure script can be run on the product. The file will be named:
	//		<prodcode>.configuration.properties
	//
	private File saveInstanceProperties(String prodCode, String prodName, String antSrcDir, String location, boolean removePasswords) {
		boolean valid = false;
		String key = null, value = null;
		Properties notProps = new Properties();
		Properties props = new Properties();
		HashMap excludeList = DynamicDialogs.getSDMExcludeList(prodCode);
		// First add the instance (object) properties that are not globalroot or levdirroot properties
		//  (all of them for the Configuration Wizard)
		Properties instanceProps = m_currentProdData.getInstanceData().getProperties();
		if (instanceProps != null) {
			Enumeration e = instanceProps.keys();
			while (e.hasMoreElements()) {
				key = (String)e.nextElement();
				// When either root property set is missing, every instance property is kept;
				// otherwise keys owned by globalroot or levdirroot are skipped, except for
				// cfgwizard, which keeps them all.
				if (Globals.g_cmtGlobalrootProps != null && Globals.g_cmtLevdirrootProps != null) {
					valid = (prodCode.equalsIgnoreCase("cfgwizard") || ((!Globals.g_cmtGlobalrootProps.containsKey(key) && (!Globals.g_cmtLevdirrootProps.containsKey(key)))));
				} else {
					valid = true;
				}
				// When writing to the utilities directory, keys listed in g_configPasswords are
				// dropped here and again in the global loop, and metadata.connection.passwd is
				// left out below, so the saved file has no known passwords in it.
				if (valid && removePasswords && Globals.g_configPasswords != null) {
					valid = !Globals.g_configPasswords.containsKey(key);
				}
				if (valid) {
					value = instanceProps.getProperty(key,null);
					if (value != null) {
						// A value wrapped in @...@ is treated as an unresolved token and is never
						// written to the run file; in debug mode it is collected in notProps so
						// the not_ file shows what was left out.
						if (value.startsWith("@") && value.endsWith("@")) {
							if (Globals.g_debug) {
								notProps.setProperty(key,value);
							}
						} else {
							props.setProperty(key,value);
						}
					}
				}
			}
		}
		// Add the object's FQID
		String fqid = m_currentProdData.getInstanceData().getFQID();
		if (Utils.isWebAppServerCode(prodCode)) {
			props.setProperty("webappsrv.configobj.fqid", fqid);
		}
		// (Don't store the FQID in the product code property if it is the same as the prodCode of the object)
		if (!prodCode.equalsIgnoreCase(fqid)) {
			props.setProperty(prodCode + ".configobj.fqid", fqid);
		}
		// Add changed TLS properties for this product, if any
		String internalTLS = prodCode+".changeTLSint";
		if (Globals.g_internalTLSProps.containsKey(internalTLS)) {
			props.setProperty(internalTLS.toLowerCase(), Globals.g_internalTLSProps.getProperty(internalTLS));
		}
		String externalTLS = prodCode+".changeTLSext";
		if (Globals.g_externalTLSProps.containsKey(externalTLS)) {
			props.setProperty(externalTLS.toLowerCase(), Globals.g_externalTLSProps.getProperty(externalTLS));
		}
		// Add the proper object name based on the task at hand
		String objectName = MetadataAccess.getObjectName(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, fqid);
		// For task 5, a default name may replace the name read from metadata, but only when the
		// product's update_configobj_name default is "true"; any embedded property references are
		// then resolved.
		if (Globals.g_cmtTask == 5 && Globals.g_configDefaults.getDefault(prodCode+".update_configobj_name","false").equalsIgnoreCase("true")) {
			objectName = Globals.g_configDefaults.getDefault(prodCode+".configobj.name",objectName);
			if (PropertyRules.containsProperty(objectName)) {
				objectName = PropertyRules.resolveProperties(objectName,0);
			}
		}
		if (Utils.isWebAppServerCode(prodCode)) {
			props.setProperty("webappsrv.configobj.name", objectName);
		}
		props.setProperty(prodCode+".configobj.name", objectName);
		// Next add the current global properties that are not already set from the instance properties (dynamic properties
		//  are always added), leaving out excluded properties and excluded passwords
		Enumeration e = Globals.g_configData.getProperties().keys();
		while (e.hasMoreElements()) {
			key = (String)e.nextElement();
			// Instance values win over global ones unless the key is a dynamic property, in which
			// case the global value overwrites the instance value. Excluded keys and excluded
			// passwords are never copied.
			valid = (((Globals.g_cmtDynamicProps != null && Globals.g_cmtDynamicProps.containsKey(key)) || !props.containsKey(key)) && !excludeList.containsKey(key)
				&& (Globals.g_cmtExcludePasswds == null || !Globals.g_cmtExcludePasswds.containsKey(key)));
			if (valid && removePasswords && Globals.g_configPasswords != null) {
				valid = !Globals.g_configPasswords.containsKey(key);
			}
			if (valid) {
				value = Globals.g_configData.getProperty(key,null);
				if (value != null) {
					if (value.startsWith("@") && value.endsWith("@")) {
						if (Globals.g_debug) {
							notProps.setProperty(key,value);
						}
					} else {
						props.setProperty(key,value);
					}
				}
			}
		}
		// Add or update the machine list
		if (Globals.g_cmtMachineAll != null) {
			props.setProperty("plan.machine.list",Globals.g_cmtMachineAll);
		}
		// Set the metadata connection properties (the password only if passwords are not being removed)
		props.setProperty("iomsrv.metadatasrv.connection.is_required", "true");
		props.setProperty("iomsrv.metadatasrv.host", Globals.g_cmtConnectHost);
		props.setProperty("iomsrv.metadatasrv.port", Globals.g_cmtConnectPort);
		props.setProperty("metadata.connection.userid", Globals.g_cmtConnectUser);
		if (!removePasswords) {
			props.setProperty("metadata.connection.passwd", Globals.g_cmtConnectPassword);
		}
		if (Globals.g_cmtConnectRepos != null) {
			props.setProperty("oma.repository.foundation.name", Globals.g_cmtConnectRepos);
		}
		if (Globals.g_databaseUser != null && Globals.g_databasePassword != null) {
			props.setProperty("database.connection.userid", Globals.g_databaseUser);
			props.setProperty("database.connection.passwd", Globals.g_databasePassword);
		}
		// Force certain global product properties to the current run values.
		// Note that this is done so that the current values are used rather than possible inherited values from the instance
		//  properties read in above that may conflict with the current values.
		props.setProperty("config.currprod.12byte", prodCode);
		props.setProperty("config.currprod.legalname", prodName);
		props.setProperty("install.currprod.config.dir", antSrcDir);
		props.setProperty("temp.dir", Globals.g_tempLocation);
		// Set current product's HotFix level and the HotFix level the task will try to update to
		if (Globals.g_cmtTask == 11) {
			InstanceData instData = m_currentProdData.getInstanceData();
			if (instData == null) {
				Logging.log.severe("No InstanceData associated with the ProductData for 12byte: "+prodCode);
			} else {
				props.setProperty(prodCode+".applyhotfix.from.id", instData.getHotFix());
				props.setProperty(prodCode+".applyhotfix.to.id", instData.getNewerHotFix());
			}
		}
		// For the Configuration Wizard on task 2, set the configuration directory and whether everything is unconfigured
		if (Globals.g_cmtTask == 2 && prodCode.equalsIgnoreCase("cfgwizard")) {
			props.setProperty("config.lev.dir", Globals.g_cmtConfigDir);
			if (Globals.g_cmtUnconfigureAll) {
				props.setProperty("cfgwizard.unconfigure.all", "true");
			} else {
				props.setProperty("cfgwizard.unconfigure.all", "false");
			}
		}
		// If the metadata repository was removed, tell the Configuration Wizard
		if (Globals.g_cmtTask == 2 && prodCode.equalsIgnoreCase("cfgwizard") && Globals.g_metadataRemoved) {
			props.setProperty("metadata.removed", "true");
		}
		// If levdirroot properties were read in, add them for the Configuration Wizard on task 2
		if (Globals.g_cmtTask == 2 && prodCode.equalsIgnoreCase("cfgwizard") && Globals.g_levdirrootProps != null && Globals.g_levdirrootFQID != null) {
			Enumeration e1 = Globals.g_levdirrootProps.keys();
			while (e1.hasMoreElements()) {
				key = (String)e1.nextElement();
				value = Globals.g_levdirrootProps.getProperty(key,null);
				if (value != null) {
					props.setProperty(key, value);
				}
			}
			// Add the levdirroot object's FQID
			props.setProperty("levdirroot.configobj.fqid", Globals.g_levdirrootFQID);
		} else if (Globals.g_levdirrootFQID != null) {
			props.setProperty("levdirroot.configobj.fqid", Globals.g_levdirrootFQID);
		}
		if (Globals.g_globalrootFQID != null) {
			props.setProperty("globalroot.configobj.fqid", Globals.g_globalrootFQID);
		}
		// Set optional remove content indicators in case they are not in the inherited instance properties
		if (Globals.g_cmtRemoveContent != null) {
			props.setProperty("unconfigure.remove.user.content", Globals.g_cmtRemoveContent);
		}
		if (Globals.g_cmtRemoveFSContent != null) {
			props.setProperty("unconfigure.remove.fs.user.content", Globals.g_cmtRemoveFSContent);
		}
		// Set the SETINIT file, or the maintenance from and to versions
		if (Globals.g_cmtTask == 3) {
			props.setProperty("sas.setinit.file", Globals.g_sid.getSIDFile().toString());
		} else if (Globals.g_cmtTask == 5) {
			String fromPropName = prodCode + ".maintenance.from.version";
			String fromVersion = null;
			// A new product gets an empty from version; otherwise the first maintenance entry for
			// the instance's own order is used, then the product's own version.
			if (m_currentProdData.getInstanceData().getNewProduct()) {
				fromVersion = "";
			} else {
				ProductData[] fromMaintData = Globals.g_deploymentData.getMaintenance(m_currentProdData.getInstanceData().getOrder(),prodCode, Utils.getOS_Suffix(),true);
				if (fromMaintData.length > 0) {
					fromVersion = fromMaintData[0].getProdCustVersion();
				} else {
					fromVersion = m_currentProdData.getProdCustVersion();
				}
			}
			props.setProperty(fromPropName, fromVersion);
			String toPropName = prodCode + ".maintenance.to.version";
			String toVersion = null;
			ProductData toProdData = null;
			ProductData[] toMaintData = Globals.g_deploymentData.getMaintenance(Globals.g_order, prodCode, Utils.getOS_Suffix(),true);
			if (toMaintData.length > 0) {
				toProdData = toMaintData[0];
			} else {
				toProdData = Globals.g_deploymentData.getProduct(Globals.g_order, prodCode, true);
			}
			if (toProdData != null) {
				toVersion = toProdData.getProdCustVersion();
			} else {
				// The to version falls back to the from version, so both properties are always set
				// for task 5 even when no target product is found.
				toVersion = fromVersion; //If we still couldn't get it, use from version and hope for the best
			}
			props.setProperty(toPropName, toVersion);
		}
		// If an instructions file is current, add it to the run time properties.
		// For the Configuration Wizard, keep the original instructions file as a backup.
		if (DocPartUtils.getCurrentInstructionsFile() != null) {
			if (prodCode.equalsIgnoreCase("cfgwizard")) {
				String origFile = Globals.g_configData.getProperty("config.lev.instructions.file",null);
				if (origFile != null) {
					props.setProperty("config.lev.instructions.file.backup", origFile);
				}
			}
			props.setProperty("config.lev.instructions.file", DocPartUtils.getCurrentInstructionsFile());
			props.setProperty("config.instructions.file.name", DocPartUtils.getCurrentInstructionsFileName());
		}
		// Remove the previous FQID and status removal properties from the property set
		props.remove(prodCode+".previous.configobj.fqid");
		props.remove(prodCode+".remove.status.xml.fqids");
		// Write out the product's instance property file
		File propsFile = null;
		if (location != null) {
			propsFile = new File(location,prodCode.toLowerCase(java.util.Locale.ENGLISH)+".configuration.properties");
		} else {
			propsFile = new File(Globals.g_tempLocation,prodCode.toLowerCase(java.util.Locale.ENGLISH)+".configuration.properties");
		}
		// A write failure is only logged; the File is still returned, so callers may pass a path
		// to a file that was not written or is incomplete.
		try {
			FileOutputStream fos = new FileOutputStream(propsFile);
			props.store(fos,null);
			fos.close();
		} catch (Exception e1) {
			Logging.log.severe("Error writing configuration properties file: "+propsFile.toString());
		    Logging.logStackTrace(e1);
		}
		// The not_ file is written only for temp-location saves, never for the utilities copy.
		if (Globals.g_debug && location == null) {
			File notPropsFile = new File(Globals.g_tempLocation,"not_"+propsFile.getName());
			try {
				FileOutputStream fos = new FileOutputStream(notPropsFile);
				notProps.store(fos,null);
				fos.close();
			} catch (Exception e1) {
				Logging.log.warning("Error saving omitted configuration properties file: "+notPropsFile.toString());
				Logging.logStackTrace(e1);
			}
		}
		return propsFile;
	}
}
