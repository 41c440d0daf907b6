package com.ralnoro.ssn;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

public class RegistryData
{
	public static final String DEPLOY_REGISTRY_JAR = "sas.tools.deploymntreg.jar";
	private static File deployRegPath = null;
	public static File deployRegJar = null;
	public static File sashomedeployRegJar = null;
	
	public RegistryData()
	{
	}
	
	public static String getDeployRegJar()
	{
		String location = null;
		if (deployRegJar != null)
		{
			location = deployRegJar.getAbsolutePath();
		}
		return location;
	}
	
	/**
	 * Only records the target paths; nothing is created or checked on disk. A null path leaves the
	 * previous paths in place.
	 */
	public static boolean setRegistry(String sasHomePath)
	{
		boolean valid = false;
		if (sasHomePath != null)
		{
			deployRegPath = new File(sasHomePath, "deploymntreg");
			deployRegJar = new File(deployRegPath, DEPLOY_REGISTRY_JAR);
			valid = true;
		}
		return valid;
	}
	
	/**
	 * Requires setRegistry to have been called with a non-null path first; otherwise returns false
	 * without touching the disk. Returns true when the installed jar is already current.
	 */
	public static boolean installRegistry()
	{
		boolean valid = false;
		boolean copyFile = false;
		
		if (deployRegPath != null && deployRegJar != null)
		{
			valid = true;
			
			String sourceDeployRegJar = Utils.joinPath(Globals.g_setupLocation, "deploymntreg");
			sourceDeployRegJar = Utils.joinPath(sourceDeployRegJar, DEPLOY_REGISTRY_JAR);

			// see if folder where we want to install registry exists
			if (! deployRegPath.isDirectory())
			{
				// if not, then create it
				if (! deployRegPath.mkdirs())
				{
					// darn, we could not create it - this is a problem
					valid = false;
					Logging.log.info("Error initializing the deployment registry - could not create: " + deployRegPath);					
				}
			}
			
			// Past this point valid is false only when the registry folder could not be created.
			if (valid)
			{
				// anything of this name exist?
				if (deployRegJar.isDirectory())
				{
					// possible unable to overwrite it on Windows
					valid = false;	// TODO: should we remove the directory?
				}
				else if (deployRegJar.isFile())
				{
					// open the SSI media's jar and get the version in the manifest
					JarFile sourceJarFile = null;
					JarFile targetJarFile = null;
					SASManifest sourceManifest = null;
					SASManifest targetManifest = null;

					try
					{
						sourceJarFile = new JarFile(sourceDeployRegJar);
						targetJarFile = new JarFile(deployRegJar);
						
						sourceManifest = new SASManifest(sourceJarFile.getManifest());
						targetManifest = new SASManifest(targetJarFile.getManifest());
					}
					catch (Exception ex)
					{
						// we can't get this file's attributes, so we can't update it
						// should we remove it?
					}
					finally
					{
						// Closing happens whether or not reading succeeded; a close failure marks
						// the install invalid even if both manifests were read.
						if (targetJarFile != null)
						{
							try
							{
								targetJarFile.close();
							}
							catch (java.io.IOException e)
							{
								// can't close it
								valid = false;
							}
						}
						
						if (sourceJarFile != null) 
						{
							try
							{
								sourceJarFile.close();
							}
							catch (java.io.IOException e)
							{
								// can't close it
								valid = false;
							}
						}
					}	
					
					// A manifest stays null when opening either jar or reading its manifest threw,
					// so reaching the else branch means the installed jar is neither compared nor
					// replaced and the call reports failure.
					if (valid && sourceManifest != null && targetManifest != null)
					{
						// Version comparison is used only when both manifests carry a SAS version;
						// if either lacks one, the decision falls back to comparing DeployAPI
						// method signatures.
						if (targetManifest.hasSASVersion() && sourceManifest.hasSASVersion())
						{
							// Only a strictly newer media jar replaces the installed one; equal or
							// older versions leave it untouched.
							if (sourceManifest.compareTo(targetManifest) > 0)
							{
								// update the existing one
								copyFile = true;
							}
						}
						else
						{
							try
							{
								// load DeployAPI from both jars with separate class loaders and
								// check that every method of the media's version exists in the installed one
								URLClassLoader ucl = URLClassLoader.newInstance(
										new URL[]{new File(sourceDeployRegJar).toURI().toURL()});
								// Each jar gets its own URLClassLoader so the same class name
								// resolves independently from media and installed copies; a
								// failure in loading either one is swallowed and leaves copyFile
								// false, so the installed jar is kept.
								Method methods[] = java.lang.Class.forName("com.ralnoro.deploymntreg.DeployAPI", true, ucl).getMethods();
								ucl = URLClassLoader.newInstance(
										new URL[]{deployRegJar.toURI().toURL()});
								Class targetAPI = java.lang.Class.forName("com.ralnoro.deploymntreg.DeployAPI", true, ucl);
								try
								{
									for (int i=0;i<methods.length;i++)
									{
										// getMethod throws NoSuchMethodException for the first
										// media method whose name and parameter types are absent
										// from the installed DeployAPI; that single miss is enough
										// to replace the installed jar.
										targetAPI.getMethod(methods[i].getName(), methods[i].getParameterTypes());
									}
								}
								catch (Exception e)
								{
									// if the method does not exist in the existing Deploy Jar, copy the Deploy Jar over the existing Deploy Jar
									copyFile = true;
								}
							}
							catch(Exception e){}
						}
					}
					else
					{
						// could not get the manifests
						valid = false;
						Logging.log.info("Error initializing the deployment registry - " +
							"Unable to get manifest version data");					
					}
				}
				else
				{
					// create it
					copyFile = true;
				}
			}
			
			// copyFile is set only when the target is missing, older, or lacks a media DeployAPI
			// method; an existing directory of the jar's name blocks the copy.
			if (valid && copyFile)
			{
				// and attempt to copy the jar file
				if (Utils.copyFile(sourceDeployRegJar, deployRegJar.getAbsolutePath()) == 0)
				{
					Logging.log.info("Successfully updated the deployment registry: " + deployRegJar.getAbsolutePath());						
				}
				else
				{
					valid = false;
					Logging.log.info("Error initializing the deployment registry - could not copy: " + sourceDeployRegJar);					
				}
			}
			
			// The default host is written once and never overwritten; any failure here is logged
			// but does not change the return value.
			if (valid)
			{
				// subsequent updates to the SAS Home folder registry should use this version file
				RegistryAccess regAccess = null;

				try
				{
					regAccess = new RegistryAccess(deployRegJar);
					
					// record the default host if none is set yet
					if(regAccess.getProperty("default.host")==null)
					{
					    regAccess.setProperty("default.host", Utils.getOS_Suffix());
					}
				}
				catch (Exception e)
				{

					Logging.log.warning("Unable to read host value from the deployment registry while saving the host value to the registry.properties file.");
					
				}
				
			}  

			// Runs whenever the registry folder is known, even if the deployment registry jar
			// itself failed to install, and its result is ignored.
			copyViewRegFile();
		}
		else
		{
			// we need to know the SASHome folder
			valid = false;
			Logging.log.info("Error initializing the deployment registry - SAS Home has not been set");					
		}
		
		return valid;
	}
	
	/**
	 * A missing source jar on the media counts as success, so this optional jar never makes the
	 * install fail. Unlike the registry jar, no method-signature fallback is used when versions
	 * are absent, so such a target is never replaced.
	 */
	private static boolean copyViewRegFile()
	{
		boolean valid = true;
		boolean copyFile = false;
		String copyJar = "sas.tools.viewregistry.jar";
		
		File targetJar = null;
		
		targetJar = new File(deployRegPath, copyJar);
		
		String sourceJar = Utils.joinPath(Globals.g_setupLocation, "deploymntreg");
		sourceJar = Utils.joinPath(sourceJar, copyJar);
		
		File srcFile = new File(sourceJar);
		
		if (!srcFile.isFile())
		{
			Logging.log.info("Source file does not exist " + sourceJar);
			return true;
		}		


		// anything of this name exist?
		if (targetJar.isDirectory())
		{
			// possible unable to overwrite it on Windows
			valid = false;	// TODO: should we remove the directory?
		}
		else if (targetJar.isFile())
		{
			// open the SSI media's jar and get the version in the manifest
			JarFile sourceJarFile = null;
			JarFile targetJarFile = null;
			SASManifest sourceManifest = null;
			SASManifest targetManifest = null;

			try
			{
				sourceJarFile = new JarFile(sourceJar);
				targetJarFile = new JarFile(targetJar);
				
				sourceManifest = new SASManifest(sourceJarFile.getManifest());
				targetManifest = new SASManifest(targetJarFile.getManifest());
			}
			catch (Exception ex)
			{
				// we can't get this file's attributes, so we can't update it
				// should we remove it?
			}
			finally
			{
				if (targetJarFile != null)
				{
					try
					{
						targetJarFile.close();
					}
					catch (java.io.IOException e)
					{
						// can't close it
						valid = false;
					}
				}
				
				if (sourceJarFile != null) 
				{
					try
					{
						sourceJarFile.close();
					}
					catch (java.io.IOException e)
					{
						// can't close it
						valid = false;
					}
				}
			}	
			
			if (valid && sourceManifest != null && targetManifest != null)
			{
				if (targetManifest.hasSASVersion() && sourceManifest.hasSASVersion())
				{
					if (sourceManifest.compareTo(targetManifest) > 0)
					{
						// update the existing one
						copyFile = true;
					}
				}
			}
			else
			{
				// could not get the manifests
				valid = false;
				Logging.log.info("Error - Unable to get manifest version data: " + copyJar);					
			}
		}
		else
		{
			// create it
			copyFile = true;
		}
		
		if (valid && copyFile)
		{
			// and attempt to copy the jar file
			if (Utils.copyFile(sourceJar, targetJar.getAbsolutePath()) == 0)
			{
				Logging.log.info("Successfully updated the deployment registry files: " + targetJar.getAbsolutePath());						
			}
			else
			{
				valid = false;
				Logging.log.info("Error initializing the deployment registry - could not copy: " + sourceJar);					
			}
		}
		
		return valid;
	}
	
	/**
	 * Remove older versions of product records that are installed to the same install location
	 * and on the same operating system as a newer product record.
	 * @param registryAccess
	 */
	private static void removeOldVersionsInSameProductHome(RegistryAccess registryAccess)
	{
		// Hosts and product codes come from the registry itself; a null from either ends the check
		// for that scope without changes.
		String[] hosts = registryAccess.getInstallHosts();
		if (hosts==null)
		{
			return;
		}
			
		//check each host
		for (String host: hosts)
		{
			String[] productCodes = registryAccess.getInstallCodes();
			if (productCodes!=null)
			{
				//check each productCode
				for (String productCode: productCodes)
				{					
					//check each version of this product+host combination
					String[] versions = registryAccess.getInstallVersions(productCode, host);
					// Fewer than two versions for a product and host cannot contain a duplicate
					// location.
					if (versions==null || versions.length < 2)
					{
						continue; //either nothing installed or only one version
					}
					
					//identify the versions for each install location
					Map<String, ArrayList<String>> locations = new HashMap<String, ArrayList<String>>(5);
					for (String version : versions)
					{	
						//find the location
						String installLocation = registryAccess.getInstallLoc(productCode, version, host);
						// Paths are made canonical so that two spellings of the same folder group
						// together as one install location.
						installLocation = Utils.getCanonicalPath(installLocation);
						ArrayList<String> versionsForLocation = locations.get(installLocation);
						if (versionsForLocation==null)
						{
							versionsForLocation = new ArrayList<String>();
							locations.put(installLocation, versionsForLocation);
						}
						versionsForLocation.add(version);
					}					
									
					//check each location for duplicate versions
					for (String location : locations.keySet())
					{						
						ArrayList<String> versionsForLocation = locations.get(location);
						
						if (versionsForLocation.size() > 1)
						{
							//multiple records for an install location 
							String newestVersion = versionsForLocation.get(0);
							String newestLastPortDate = registryAccess.getInstallLastPortDate(productCode, newestVersion, host);
							//find the newest version
							for (int i = 1; i < versionsForLocation.size(); i++)
							{
								String nextVersion = versionsForLocation.get(i);
								String nextLastPortDate = registryAccess.getInstallLastPortDate(productCode, nextVersion, host);
								String versionToRemove = nextVersion;
								// Ties and cases where the next record is not newer remove the
								// next record, keeping the earlier one.
								if (Utils.isNewerVersion(nextVersion, nextLastPortDate, newestVersion, newestLastPortDate))
								{
									versionToRemove =newestVersion;
									newestVersion = nextVersion;
									newestLastPortDate = nextLastPortDate;
								}
										
								//remove the least recent record for this location
								String msgFormat ="Removing deployment registry record for product %s version %s for host %s."; 
								String msg = String.format(msgFormat, productCode, versionToRemove, host);
								Logging.log.info(msg);
								registryAccess.removeInstall(productCode, versionToRemove, host);					
							}
						}
					}
				}
			}
		}
	}
	
	/*
	* We update the existing version if it exists.  Else, we update with our version
	*/
	public static boolean saveRegistryData()
	{
		//ensure that a properly-versioned copy of the Deploy Registry jar exists in the SAS Home directory
		installRegistry();
		
		boolean valid = true;
		
		RegistryAccess regAccess = null;

		try
		{
			regAccess = new RegistryAccess(deployRegJar);
			if (! regAccess.open())
			{
				// cannot open the registry for writing 
				valid = false;
				Logging.log.info("Error opening the deployment registry: " + deployRegJar);					
			}
			else
			{
				if (regAccess.getSASHome()==null)
				{
					// The SAS Home value is filled in only when the registry has none, so an
					// existing value is never replaced.
					regAccess.setSASHome(Globals.g_wizardData.getPreference("SASHome", (String)null));
				}
				
//				the last order is replaced unless this is for a stand-alone or web product, which only
//				sets it when none or a stand-alone one is recorded
				
				{
					OrderData orderData = Globals.g_deploymentData.getOrder(Globals.g_order);					
					
					// Document updates never change the last order.
					if (orderData!=null && !Globals.g_DocUpdate)
					{	
						if (orderData.isWeb() || orderData.isStandAlone())
						{							
							boolean setOrder = false;
							// A stand-alone or web order only claims the last order when none is
							// recorded or the recorded one is a stand-alone; any other recorded
							// order is kept.
							if (regAccess.getLastOrder()==null ||regAccess.getLastOrder().equals("") )
							{								
								setOrder = true;
							}
							else if (regAccess.getLastOrder().equalsIgnoreCase("standalone"))
							{
								//override previous 'lastorder' values of standalone
								setOrder = true;													
							}
							
							if (setOrder)
							{
								regAccess.setLastOrder(Globals.g_order);
							}
						}
						else
						{
							regAccess.setLastOrder(Globals.g_order);
						}
					}
				}
				// Remove old versions of product records that are installed to the same install location and
				// on the same operating system as a newer product record.
				removeOldVersionsInSameProductHome(regAccess);
				//code to update the deployment registry
				if (Globals.g_jreNeeded)
				{
					//remove any existing javaruntime records
					String jreVersions[] = regAccess.getInstallVersions("javaruntime");
					for (int j = 0; j < jreVersions.length; j++)
					{
						regAccess.removeInstall("javaruntime", jreVersions[j]);
					}
					// When the JRE panel has no location, the old records are still removed and no
					// new one is written.
					WizardPromptedIface jrePanel = (WizardPromptedIface)Globals.g_wizard.getPanel("jre");
					if (jrePanel != null && jrePanel.getLocation() != null)
					{
						String prodCode = jrePanel.getProductCode();
						String version = Globals.g_majorReleaseVersion;
						regAccess.setInstallOrderNum(prodCode, version , Globals.g_order);
						regAccess.setInstallDisplayName(prodCode, version, jrePanel.getProductName());
						regAccess.setInstallLoc(prodCode, version, jrePanel.getLocation());						
					}
					else if (Utils.getOS_Suffix() != "mvs")
					{
					}				
				}
				if (Globals.g_promptedInstalls != null)
				{
					//code to update the deployment registry
					WizardPromptedIface promptedPanel = null;
					for (int i = 0; i < Globals.g_promptedInstalls.length; i++)
					{
						// Every entry in g_promptedInstalls is expected to name an existing panel;
						// the result is dereferenced without a null check.
						promptedPanel = (WizardPromptedIface)Globals.g_wizard.getPanel(Globals.g_promptedInstalls[i]);
						String prodCode = promptedPanel.getProductCode();
						// Prior versions of each prompted product are removed so that only the
						// current major release version stays registered.
						String thirdPartyVersions[] = regAccess.getInstallVersions(prodCode);
						for (int j = 0; j < thirdPartyVersions.length; j++)
						{
							regAccess.removeInstall(prodCode, thirdPartyVersions[j]);
						}
						String version = Globals.g_majorReleaseVersion;
						regAccess.setInstallOrderNum(prodCode, version, Globals.g_order);
						regAccess.setInstallDisplayName(prodCode, version, promptedPanel.getProductName());
						regAccess.setInstallLoc(prodCode, version, promptedPanel.getLocation());						
					}
				}
				String configDir = Globals.g_configData.getProperty("config.home.dir", (String)null);
				if (configDir != null)
				{
					regAccess.setConfigLoc(configDir, configDir);						
				}
			}
		}
		catch (java.io.FileNotFoundException e)
		{
			// cannot open the registry for writing 
			Logging.log.info("Error initializing the deployment registry - could not find: " + deployRegJar);					
		}
		catch (java.io.IOException e)
		{
			// cannot open the registry for writing 
			Logging.log.info("Error initializing the deployment registry - could not read: " + deployRegJar);					
		}
		catch (java.lang.ClassNotFoundException e)
		{
			Logging.log.info("Error initializing the deployment registry - could not load class: " + deployRegJar);					
		}
		finally
		{
			// close runs even when open failed, so the registry is always released once
			// constructed.
			if (regAccess != null)
			{
				if (! regAccess.close())
				{
					// cannot close the registry after writing 
					valid = false;
					Logging.log.info("Error closing the deployment registry: " + deployRegJar);					
				}
			}
		}
		
		return valid;
	}
	
	//Stores the config dir location in the registry
	public static boolean registerConfigDir()
	{		
		// As in saveRegistryData, load and read exceptions are logged without clearing valid.
		boolean valid = true;		
		RegistryAccess regAccess = null;

		try
		{
			regAccess = new RegistryAccess(deployRegJar);
			if (! regAccess.open())
			{
				// cannot open the registry for writing 
				valid = false;
				Logging.log.info("Error opening the deployment registry: " + deployRegJar);					
			}
			else
			{
				String configDir = Globals.g_configData.getProperty("config.home.dir", (String)null);
				if (configDir != null)
				{
					regAccess.setConfigLoc(configDir, configDir);						
				}
			}
		}
		catch (java.io.FileNotFoundException e)
		{
			// cannot open the registry for writing 
			Logging.log.info("Error initializing the deployment registry - could not find: " + deployRegJar);					
		}
		catch (java.io.IOException e)
		{
			// cannot open the registry for writing 
			Logging.log.info("Error initializing the deployment registry - could not read: " + deployRegJar);					
		}
		catch (java.lang.ClassNotFoundException e)
		{
			Logging.log.info("Error initializing the deployment registry - could not load class: " + deployRegJar);					
		}
		finally
		{
			if (regAccess != null)
			{
				if (! regAccess.close())
				{
					// cannot close the registry after writing 
					valid = false;
					Logging.log.info("Error closing the deployment registry: " + deployRegJar);					
				}
			}
		}
		
		return valid;
	}
	
	//Sets the install location for a given product code and version
	public static boolean setInstallLoc(String code, String version, String host, String path)
	{		
		boolean valid=false;
		RegistryAccess regAccess=null;
		// With no registry path set, this returns false without trying to open anything; open
		// failures and exceptions also give false.
		if (deployRegJar != null)
		{
			try{
				regAccess=new RegistryAccess(deployRegJar);
				if(regAccess.open())
				{
					valid=regAccess.setInstallLoc(code, version, host, path);
				}
			}catch(Exception e){
				Logging.log.info(e.getMessage());				
			}finally{
				if (regAccess!=null)
				{
					// The close result is ignored here, so a failed close does not change the
					// value returned.
					regAccess.close();
				}
			}					
		}
		return valid;		
	}
	
	//Sets the install location for a given product code and version using default host
	public static boolean setInstallLoc(String code, String version, String path)
	{		
		boolean valid=false;
		RegistryAccess regAccess=null;
		if (deployRegJar != null)
		{
			try{
				regAccess=new RegistryAccess(deployRegJar);
				if(regAccess.open())
				{
					valid=regAccess.setInstallLoc(code, version, path);
				}
			}catch(Exception e){
				Logging.log.info(e.getMessage());				
			}finally{
				if (regAccess!=null)
				{
					regAccess.close();
				}
			}					
		}
		return valid;		
	}
			
	//Returns the install location for a given product code and version	
	public static String getInstallLoc(String code, String version, String host)
	{		
		String location=null;
		RegistryAccess regAccess=null;
		try{
			// A null result means no registry path, an open failure, an exception, or no recorded
			// location.
			if (deployRegJar != null)
			{
				regAccess=new RegistryAccess(deployRegJar);
				if(regAccess.open())
				{
					location=regAccess.getInstallLoc(code, version, host);
				}
			}
		}catch(Exception e){
			Logging.log.info(e.getMessage());				
		}finally{
			if (regAccess!=null)
			{
				regAccess.close();
			}
		}					
		
		return location;	
	}
			
	//Returns the install location for a given product code and version using the default HOST value	
	public static String getInstallLoc(String code, String version)
	{		
		String location=null;
		RegistryAccess regAccess=null;
		try{
			if (deployRegJar != null)
			{
				regAccess=new RegistryAccess(deployRegJar);
				if(regAccess.open())
				{
					location=regAccess.getInstallLoc(code, version);
				}
			}
		}catch(Exception e){
			Logging.log.info(e.getMessage());				
		}finally{
			if (regAccess!=null)
			{
				regAccess.close();
			}
		}					
		
		return location;	
	}
	
	public static boolean isProductInstalled(String code, String version)
	{
		boolean installed=false;
		String location=getInstallLoc(code,version);
		// A record counts as installed only if its location still exists as a directory on disk.
		if (location!=null && (new File(location)).isDirectory())
		{
			installed = true;
		}
		return installed;
	}
	
	/**
	* Check the version of the deployment registry jar file bundled with products
	* and installed in SAS Home
	* @return true if sourceDeployRegJar should overwrite sashomedeployRegJar
	*/
	public static boolean isMediaRegistryJarMoreRecent(File sourceDeployRegJar, File sashomedeployRegJar)
	{
		//to be thorough - let's check the versions to ensure that we don't mistakenly overwrite
		//a newer copy installed in sashome
		boolean valid = true;
		
		boolean bCurrent = false;
		
		JarFile testJarFile1 = null;
		JarFile testJarFile2 = null;
		SASManifest testManifest1 = null;
		SASManifest testManifest2 = null;
		try
		{
			testJarFile1 = new JarFile(sourceDeployRegJar);
			testJarFile2 = new JarFile(sashomedeployRegJar);			
			testManifest1 = new SASManifest(testJarFile1.getManifest());
			testManifest2 = new SASManifest(testJarFile2.getManifest());				
		}
		catch (Exception ex)
		{
			// we can't get this file's attributes
		}
		finally
		{
			if (testJarFile1 != null)
			{
				try
				{
					testJarFile1.close();
				}
				catch (java.io.IOException e)
				{
					// can't close it
					valid = false;
				}
			}
			if ( testJarFile2 != null)
			{
				try
				{
					testJarFile2.close();					
				}
				catch (java.io.IOException e)
				{
					// can't close it
					valid = false;
				}
			}
		}	
		
		if (valid)
		{
			if (testManifest1 != null 
				&& testManifest2 != null)
			{
				if (testManifest2.hasSASVersion() && testManifest1.hasSASVersion())
				{
					if (testManifest1.compareTo(testManifest2) > 0)
					{
						bCurrent = true;	
						Logging.log.info("The deployment registry jar " + sourceDeployRegJar + " is more recent than " + sashomedeployRegJar);
					}
				}
			}
		}
		return bCurrent;
	}
}
