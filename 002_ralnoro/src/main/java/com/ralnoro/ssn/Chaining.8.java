package com.ralnoro.ssn;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.NotificationHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class Chaining extends Thread {

    /* Constants */
    final String UNINSTALL_GUID = Globals.UNINSTALL_GUID;
    final String UNINSTALL_NAME = "SAS " + Globals.g_majorReleaseVersion;

    /* class variables */
    private static String deploymentRegistryViewLink = null;

    /* data members */
    private boolean m_uninstallDataAdded = false;
    private boolean m_abort = false;
    private boolean m_finished = false;
    private boolean m_oneInstalled = false;
    private boolean m_oneFailed = false;
    private java.util.ArrayList m_stageNames = null;
    private ProductData m_currentProdData = null;
    private String m_currentTarget = null;
    private int m_currentStage = 0;
    private int m_stageCount = 0;
    private int m_currentStep = 0;
    private int m_stepCount = 0;

    
    //  saveInstallData - sets some properties in g_installData resource
    private void saveInstallData() {
	// install dir of vjr
	if (Globals.g_vjrHome != null)
	    Globals.g_installData.setProperty("vjr.install.dir", Globals.g_vjrHome);
	// store platform suffix it was installed on
	Globals.g_installData.setProperty("os.localhost.machine.type", Utils.getOS_Suffix());
    }


    /* 
    resolveConfigProperties - loop through config properties and 
    resolve any remaining properties in value 
    */
    private void resolveConfigProperties() {
        String name = null;
        String value = null;
        // Unresolved references inside a value are resolved in place, so later readers of
        // g_configData see final values.
        for (Enumeration e = Globals.g_configData.getProperties().keys(); e.hasMoreElements();) {
            name = (String)e.nextElement();
            value = Globals.g_configData.getProperty(name, null);
            if (value != null && PropertyRules.containsProperty(value)) {
                Globals.g_configData.setProperty(name, PropertyRules.resolveProperties(value, 0));
            }
        }
    }
   
    public boolean finished() { return m_finished; }

    public ProductData getCurrentInstallData() { return m_currentProdData; }

    public String getCurrentTarget() { return m_currentTarget; }

    /**
     * m_currentStage is 1-based, so this must not be called while it is still 0.
     */
    public String getCurrentStageName() { return (String)m_stageNames.get(m_currentStage - 1); }

    public int getCurrentStage() { return m_currentStage; }

    public int getStageCount() { return m_stageCount; }

    public int getCurrentStep() { return m_currentStep; }

    public int getStepCount() { return m_stepCount; }

    public boolean oneInstalled() { return m_oneInstalled; }
    
    public boolean oneFailed() { return m_oneFailed; }
    
    /**
     * Reads error.msg from <prodCode lowercased>_config_status.properties in the configure logs
     * directory. Returns null when the file is missing, has no error.msg, or cannot be read.
     */
    private String getConfigErrorMsg(String prodCode) {
        String msg = null;
        // Locale.ENGLISH keeps the lowercased product code independent of the default locale.
        File statusFile = new File(Globals.g_configData.getProperty("config.lev.logs.configure.dir", ""), prodCode.toLowerCase(Locale.ENGLISH) + "_config_status.properties");
        if (statusFile.isFile()) {
            Properties statusProps = new Properties();
            try {
                FileInputStream fis = new FileInputStream(statusFile);
                statusProps.load(fis);
                fis.close();
                msg = statusProps.getProperty("error.msg", null);
            } catch (Exception e) {
                msg = null;
                Logging.logStackTrace(e);
            }
        }
        return msg;
    }
    
    // write out the metadata connection properties file
    private void setConnectionProperties(File connectionFile) {
        Properties connectionProps = new Properties();
        try {
            // In mode 2 the existing file is loaded first and only the connection values that are
            // set are overlaid, so earlier entries survive. Other modes build the file anew from
            // config data.
            if (Globals.g_mode == 2) {
                if (connectionFile.isFile()) {
                    FileInputStream fis = new FileInputStream(connectionFile);
                    connectionProps.load(fis);
                    fis.close();
                }
                // An empty host is not written in mode 2, but port, repository and user are
                // written even when empty.
                if (Globals.g_cmtConnectHost != null && Globals.g_cmtConnectHost.length() > 0) connectionProps.setProperty("metadata.connection.host", Globals.g_cmtConnectHost);
                if (Globals.g_cmtConnectPort != null) connectionProps.setProperty("metadata.connection.port", Globals.g_cmtConnectPort);
                if (Globals.g_cmtConnectRepos != null) connectionProps.setProperty("metadata.connection.repository.name", Globals.g_cmtConnectRepos);
                if (Globals.g_cmtConnectUser != null) connectionProps.setProperty("metadata.connection.userid", Globals.g_cmtConnectUser);
            } else {
                // In the other modes the four connection keys are always written, using an empty
                // string when the config value is missing. The optional keys that follow are
                // written only when non-empty.
                connectionProps.setProperty("metadata.connection.host", Globals.g_configData.getProperty("iomsrv.metadatasrv.host", ""));
                connectionProps.setProperty("metadata.connection.port", Globals.g_configData.getProperty("iomsrv.metadatasrv.port", ""));
                connectionProps.setProperty("metadata.connection.repository.name", Globals.g_configData.getProperty("oma.repository.foundation.name", "")); 
                connectionProps.setProperty("metadata.connection.userid", Globals.g_configData.getProperty("oma.person.admin.login.userid", ""));
                // set some other properties when they have a value
                String value = Globals.g_configData.getProperty("server.operation.type", null); 
                if (value != null && value.length() > 0) connectionProps.setProperty("server.operation.type", value);
                value = Globals.g_configData.getProperty("metadatasrv.config.lev.appservercontext.dir", null);
                if (value != null && value.length() > 0) connectionProps.setProperty("metadatasrv.config.lev.appservercontext.dir", value);
                value = Globals.g_configData.getProperty("iomsrv.metadatasrv.config.dir.name", null);                
                if (value != null && value.length() > 0) connectionProps.setProperty("iomsrv.metadatasrv.config.dir.name", value);
                value = Globals.g_configData.getProperty("iomsrv.metadatasrv.script.name", null);
                if (value != null && value.length() > 0) connectionProps.setProperty("iomsrv.metadatasrv.script.name", value);
                value = Globals.g_configData.getProperty("server.command.start.option", null);
                if (value != null && value.length() > 0) connectionProps.setProperty("server.command.start.option", value);
                value = Globals.g_configData.getProperty("server.command.stop.option", null);
                if (value != null && value.length() > 0) connectionProps.setProperty("server.command.stop.option", value);
                value = Globals.g_configData.getProperty("server.listener.timeout", null);
                if (value != null && value.length() > 0) connectionProps.setProperty("server.listener.timeout", value);
                String configLogsDir = Globals.g_configData.getProperty("config.lev.logs.configure.dir", null);
                if (configLogsDir != null && configLogsDir.length() > 0) connectionProps.setProperty("config.lev.logs.configure.dir", configLogsDir);
                String configDirName = Globals.g_configData.getProperty("config.dir.name", null);
                if (configDirName != null && configDirName.length() > 0) connectionProps.setProperty("config.dir.name", configDirName);
                String configHomeDir = Globals.g_configData.getProperty("config.home.dir", null);
                if (configHomeDir != null && configHomeDir.length() > 0) connectionProps.setProperty("config.home.dir", configHomeDir);
                String configLevelName = Globals.g_configData.getProperty("config.level.name", null);
                if (configLevelName != null && configLevelName.length() > 0) connectionProps.setProperty("config.level.name", configLevelName);
                String configLevelNum = Globals.g_configData.getProperty("config.level.num", null);
                if (configLevelNum != null && configLevelNum.length() > 0) connectionProps.setProperty("config.level.num", configLevelNum);
            }
            FileOutputStream fos = new FileOutputStream(connectionFile);
            connectionProps.store(fos, null);
            fos.close();
        } catch (Exception e) {
            Logging.log.severe("Error writing metadata connection properties file: " + connectionFile.toString());
            Logging.logStackTrace(e);
        }
    }
    
    /**
     * Check if the file passed in exist.
     *
     * @param uninstallLoc - full path name of file path to be check
     * @return boolean - This returns true if the passed in file exist else will return false.
     */
    private boolean productExist(String uninstallLoc) {
        // Null or empty paths count as not present.
        boolean result = false;
        // verify if the uninstall location exist.
        if (uninstallLoc != null && !uninstallLoc.equals("")) {
            File chkFile = new File(uninstallLoc);
            if (chkFile.exists()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * removeWindowsUninstallLink
     * This removes the Windows control panel add/remove link.
     */
    private void removeWindowsUninstallLink() {

        String host = Utils.getOS_Suffix();
        boolean bRemoveUninstallLink = true;

        String result = null;
        // Default SASHome is the parent of the startup location; a stored SASHome preference
        // overrides it.
        String m_sashome = new File(Globals.g_startupLocation).getParent();
        m_sashome = Globals.g_wizardData.getPreference("SASHome", m_sashome);
        SASSharedComponents sc = new SASSharedComponents();

        RegistryAccess registryAccess = null;
        try {
            // The registry must be pointed at SASHome before the deployment registry jar path is
            // requested.
            RegistryData.setRegistry(m_sashome);
            registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
            registryAccess.open();

            String[] hosts = registryAccess.getInstallHosts();

            // Stops at the first uninstall location that still exists on disk; one remaining
            // product is enough to keep the Add/Remove entry. The loop tests bRemoveUninstallLink
            // so later iterations are skipped.
            for(int h = 0; hosts != null  && bRemoveUninstallLink && h < hosts.length; h++){
                // Product codes are looked up for the local platform suffix, while the language
                // and uninstall location lookups use hosts[h].
                String[] installedProductCodes = registryAccess.getInstallCodes(host);
                for(int i = 0; installedProductCodes != null && bRemoveUninstallLink && i < installedProductCodes.length; i++){

                    // verify if it is a shared component
                    if (!sc.isSharedComponent(installedProductCodes[i].toLowerCase())){
                        String[] productVersions = registryAccess.getInstallVersions(installedProductCodes[i], host);
                        for(int j = 0; productVersions != null && bRemoveUninstallLink && j < productVersions.length; j++){

                            // check if this software have language components
                            String [] languages = registryAccess.getMaintLanguages(installedProductCodes[i], productVersions[j], "0", hosts[h]);
                            // A product without language components records one uninstall
                            // location. Otherwise each language has its own location, and any
                            // existing one keeps the link.
                            if (languages.length == 0) {
                                if (productExist(registryAccess.getMaintUninstallLoc(installedProductCodes[i], productVersions[j], hosts[h], "0"))) {
                                    bRemoveUninstallLink = false;
                                }

                            } else {
                                for (int k=0; languages != null && bRemoveUninstallLink && k<languages.length; k++) {
                                    if (productExist(registryAccess.getMaintUninstallLoc(installedProductCodes[i], productVersions[j], hosts[h], "0", languages[k]))) {
                                        bRemoveUninstallLink = false;
                                    }
                                } // loop through languages
                            } // if languages.length
                        } // loop through product versions
                    } // not a shared component
                } //loop through products
            } //loop through hosts

        } catch (FileNotFoundException e) {
            Logging.logStackTrace(e);
        } catch (Exception e) {
            Logging.logStackTrace(e);
        }finally{
            // Closes the registry on every path, including when an exception was logged.
            if ((registryAccess != null))registryAccess.close();
        }

        // This is also reached when the registry could not be read, because the flag starts true
        // and exceptions are only logged.
        if (bRemoveUninstallLink) {
            Logging.log.info("Uninstall: All SAS software available for uninstall has been removed, deleting Windows Control panel Add/Remove link.");
            String uninstallKey = Utils.joinPath("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall", UNINSTALL_GUID);
            WinRegAPI.DelRegKeyValue(8, uninstallKey, "DisplayName");
            WinRegAPI.DelRegKeyValue(8, uninstallKey, "UninstallString");
            WinRegAPI.DelRegKeyValue(8, uninstallKey, "InstallLocation");
            WinRegAPI.DelRegKeyValue(8, uninstallKey, "Publisher");
            WinRegAPI.DelRegKeyValue(8, uninstallKey, "VersionMajor");
            WinRegAPI.DelRegKeyValue(8, uninstallKey, "DisplayVersion");
            WinRegAPI.DelRegKeyValue(8, uninstallKey, "DisplayIcon");
            WinRegAPI.DelRegKeyValue(8, uninstallKey, "URLInfoAbout");
            // The named values are deleted before the key itself.
            WinRegAPI.DelRegKey(8, uninstallKey);
        }
    }

    /**
     * setupWindowsUninstallLink
     * This sets the Windows control panel add/remove link.
     */
    private void setupWindowsUninstallLink() {
        // Both the uninstall command and the icon point at sasdm.exe under the SDM home derived
        // from the SASHome preference; an empty SASHome is passed through as-is.
        final String UNINSTALL_EXE_LOCATION = Utils.joinPath(Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")), "sasdm.exe");
        String uninstallKey = Utils.joinPath("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall", UNINSTALL_GUID);

        // On the wx6 suffix the 32-bit registry calls are used. Every other suffix uses the
        // default calls, and both branches write the same values.
        if ( "wx6".equals(Utils.getOS_Suffix())){
            WinRegAPI.CreateRegKey32(8, uninstallKey);
            try {
                WinRegAPI.SetRegValue32(8, uninstallKey, "DisplayName", UNINSTALL_NAME, 109);
                WinRegAPI.SetRegValue32(8, uninstallKey, "UninstallString", "\"" + UNINSTALL_EXE_LOCATION + "\" -uninstall", 109);
                WinRegAPI.SetRegValue32(8, uninstallKey, "InstallLocation", Globals.g_wizardData.getPreference("SASHome", ""), 109);
                WinRegAPI.SetRegValue32(8, uninstallKey, "Publisher", "Example Vendor Corp", 109);
                WinRegAPI.SetRegValue32(8, uninstallKey, "VersionMajor", Globals.g_majorReleaseVersion, 109);
                WinRegAPI.SetRegValue32(8, uninstallKey, "DisplayVersion", Globals.g_majorReleaseVersion, 109);
                WinRegAPI.SetRegValue32(8, uninstallKey, "DisplayIcon", UNINSTALL_EXE_LOCATION, 109);
                WinRegAPI.SetRegValue32(8, uninstallKey, "URLInfoAbout", "http://www.vendor.example", 109);
            } catch (Exception e) {
                Logging.log.warning("Failed to set " + uninstallKey);
                Logging.logStackTrace(e);
            }
        }
        // any other platform suffix
        else{
            WinRegAPI.CreateRegKey(8, uninstallKey);
            try {
                WinRegAPI.SetRegValue(8, uninstallKey, "DisplayName", UNINSTALL_NAME, 109);
                WinRegAPI.SetRegValue(8, uninstallKey, "UninstallString", "\"" + UNINSTALL_EXE_LOCATION + "\" -uninstall", 109);
                WinRegAPI.SetRegValue(8, uninstallKey, "InstallLocation", Globals.g_wizardData.getPreference("SASHome", ""), 109);
                WinRegAPI.SetRegValue(8, uninstallKey, "Publisher", "Example Vendor Corp", 109);
                WinRegAPI.SetRegValue(8, uninstallKey, "VersionMajor", Globals.g_majorReleaseVersion, 109);
                WinRegAPI.SetRegValue(8, uninstallKey, "DisplayVersion", Globals.g_majorReleaseVersion, 109);
                WinRegAPI.SetRegValue(8, uninstallKey, "DisplayIcon", UNINSTALL_EXE_LOCATION, 109);
                WinRegAPI.SetRegValue(8, uninstallKey, "URLInfoAbout", "http://www.vendor.example", 109);
            } catch (Exception e) {
                Logging.logStackTrace(e);
            }
        }

        // Set even when writing a value threw, because failures in either branch are only logged.
        m_uninstallDataAdded = true;
    }
    
    
   
    // Create the Deployment Registry html view
    // Store the URL link to the html view
    private static void createDeploymentRegistryViewLink() {
    	
        String jreLoc = Utils.buildJavaCommand( System.getProperty("java.home") );
        Logging.log.fine("jreLoc="+jreLoc);

		String depRegViewJar = Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""),"deploymntreg","sas.tools.viewregistry.jar");
		if (! new File(depRegViewJar).exists() )
			Logging.log.warning("Deployment registry view jar not found : " + depRegViewJar );
		
		List<String> command = new ArrayList<String>(Arrays.asList(jreLoc,"-jar",depRegViewJar) );
		ProcessBuilder pb = new ProcessBuilder(command);
		Logging.log.info("Creating deployoment registry view report with the command: " + command.toString());

		File logsDir = new File(Globals.g_wizardData.getPreference("SASHome", ""),"InstallMisc/InstallLogs");
		pb.directory(logsDir);
		Logging.log.info("Deployment registry view is written to: " + pb.directory().getAbsolutePath());
		try {       
			Process conf = pb.start();
			conf.waitFor();
			if (conf.exitValue() != 0 )
				Logging.log.info("Creating deployment registry veiw report failed with the following return code: " + conf.exitValue());
		} catch (Exception e) {
			Logging.log.warning("The following exception occurred while creating the deployment registry view report");
			Logging.log.warning(Logging.getFormattedLogMsg(e));						
		}		

		// The link is left null for stand-alone orders; otherwise it points to
		// DeploymentRegistry.html in the logs directory, whether or not the report step succeeded.
		if ( ! Globals.g_deploymentData.getOrder(Globals.g_order).isStandAlone() ) {
			String htmlReport = Utils.joinPath( logsDir.getAbsolutePath(),"DeploymentRegistry.html" );
			deploymentRegistryViewLink = Utils.pathToURL(htmlReport);
		}
        
    }
    
    public static String getDeploymentRegistryViewLink() {
    	return deploymentRegistryViewLink;
    }
    
    public NotificationHandler getNotifier() {
        return NotificationHandler.defaultHandler();
    }
    
    public void setAbort(boolean mAbort) { m_abort = mAbort; }
    
    /**
     * Removes the levdirroot from status.xml, and when metadata is still present also from
     * metadata, but only once no other configured instance depends on it. When the metadata server
     * itself was unconfigured, only the status.xml entry is dropped, since there is no metadata
     * left to query.
     */
    private void deleteLevdirroot(String prodCode, String antTarget) {
        if (Globals.g_metadataRemoved) {
            //remove the levdirroot from status.xml
            boolean successRemoveLevdirrootFrStatus = Globals.g_configStatus.removeStatusEntry(Globals.g_levdirrootFQID);
            if (successRemoveLevdirrootFrStatus) {
                Globals.g_configStatus.write();
            }
            else {
                Logging.log.severe("Error removing levdirroot "+Globals.g_levdirrootFQID+" from status.xml when metadatasrv was unconfigured.");
            }
        }
        else {
            String globalrootFQID = null;
            // Set only after the metadata delete returns a non-empty string, so status.xml is
            // never cleared while the metadata object may still exist.
            Boolean needToRemoveLevdirrootFrStatusXML = false;

            //determine if any instances still configured, except globalroot
            Boolean allConfigInstancesRemoved = true;
            // Any non-globalroot instance that still has a status.xml entry blocks removal;
            // globalroot is excluded because it is expected to remain until levdirroot is gone.
            for (int i=0; i<Globals.g_instances.length; i++) {
                InstanceData instanceData = Globals.g_instances[i].getInstanceData();
                if (null != instanceData) {
                    String productCode = instanceData.getCode();
                    String productFQID = instanceData.getFQID();
                    if (!productCode.equalsIgnoreCase("globalroot")) {
                      ConfigStatus.StatusEntry statusEntry = Globals.g_configStatus.getStatusEntry(productFQID);
                      if (null != statusEntry) {
                          allConfigInstancesRemoved = false;
                          Logging.log.warning("productCode '" + productCode + "' productFQID '" + productFQID + "' still exists in status.xml");
                      }
                    }
                    else {
                        globalrootFQID = productFQID;
                    }
                }
                else {
                    Logging.log.warning("Unexpected: Found a null instanceData from Globals.g_instances.getInstanceData().  Globals.g_instances.length "+Globals.g_instances.length+"  index "+i);
                }
            }
            if (allConfigInstancesRemoved) {
                // Fallback order for the globalroot FQID: the instance list first, then
                // Globals.g_globalrootFQID, then a scan of status.xml. In the scan the last
                // matching entry wins.
                if (null == globalrootFQID) {
                    if (null == Globals.g_globalrootFQID) {
                        ConfigStatus.StatusEntry[] statusEntries = Globals.g_configStatus.getStatusEntries();
                        for (int j=0; j<statusEntries.length; j++) {
                            if (statusEntries[j].getCode().equalsIgnoreCase("globalroot")) {
                                globalrootFQID = statusEntries[j].getFQID();
                            }
                        }
                    }
                    else {
                        globalrootFQID = Globals.g_globalrootFQID;
                    }
                }
                // Both FQIDs must be exactly 17 characters; a null or shorter value skips the
                // metadata query and delete, and the levdirroot stays in both metadata and
                // status.xml.
                if (null != Globals.g_levdirrootFQID && Globals.g_levdirrootFQID.length() == 17) {
                    if (null != globalrootFQID && globalrootFQID.length() == 17) {
                        //determine if levdirroot has SoftwareComponent dependent on it
                        String levdirrootDeps = MetadataAccess.metaQuery(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, "<xmlselect search=\"SoftwareComponent[@Id NE '" + globalrootFQID + "'][DependsOnComponents/*[@Id='" + Globals.g_levdirrootFQID + "']]\"/>");
                        //string length > 0 means there are other SoftwareComponents that are not globalroot dependent on this levdirroot
                        if (levdirrootDeps.length() == 0) {
                            //remove levdirroot from metadata
                            String objectDeletedFrMeta = MetadataAccess.deleteMetadataByFQID(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, "SoftwareComponent", Globals.g_levdirrootFQID);
                            if (objectDeletedFrMeta.length() > 0) {
                                needToRemoveLevdirrootFrStatusXML = true;
                            }
                            else {
                                Logging.log.severe("Error deleting levdirroot "+Globals.g_levdirrootFQID+" from metadata.  Zero length string returned.");
                            }
                        }
                        else {
                            Logging.log.warning("levdirroot "+Globals.g_levdirrootFQID+" still has SoftwareComponent dependents.  Not going to remove levdirroot from metadata.  Dependents: " + levdirrootDeps);
                        }
                        //remove the levdirroot from status.xml
                        if (needToRemoveLevdirrootFrStatusXML) {
                            boolean successRemoveLevdirrootFrStatus = Globals.g_configStatus.removeStatusEntry(Globals.g_levdirrootFQID);
                            if (successRemoveLevdirrootFrStatus) {
                                Globals.g_configStatus.write();
                            }
                            else {
                                Logging.log.severe("Error removing levdirroot "+Globals.g_levdirrootFQID+" from status.xml");
                            }
                        }
                    }
                    else {
                        Logging.log.severe("Unable to obtain globalroot FQID.  Thus, unable to remove levdirroot "+Globals.g_levdirrootFQID+" from metadata or status.xml");
                    }
                }
                else {
                    Logging.log.severe("Globals.g_levdirrootFQID is either null or not length 17.  Thus, unable to remove levdirroot from metadata or status.xml");
                }
            }
            else {
                Logging.log.warning("levdirroot "+Globals.g_levdirrootFQID+" was not removed from metadata or status.xml because of an apparent failure during a 12byte's unconfigure");
            }
        }
    }
}
