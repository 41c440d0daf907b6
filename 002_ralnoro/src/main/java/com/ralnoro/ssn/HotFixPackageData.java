package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.DeploymentXMLReader;

import javax.xml.bind.JAXBException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * This class loads hot fix package data from the file system.
 */
public class HotFixPackageData
{
    private RegistryAccess registryAccess = null;
    private File hotFixPackageFile = null;
    private List<HotFix> installableHotFixPackages = new ArrayList<HotFix>(); 
    private List<HotFix> configurableHotFixPackages = new ArrayList<HotFix>();
    HotFixContainer hotFixContainer = null;
    private String[] installHosts = null;
    // This indicates if the package had hotfixes that were found to be appropriate for this host.
    private boolean atLeastOneHotFixValidForHost = false;

    private static final String ZOS_MVS = "mvs";
    private static final String ZOS_Z64 = "z64";

    // A map containing the extracted manifest files that exist in the hot fix package(s).
    // The key will be the hot fix container ID, and the value will be the manifst file that was extracted.
    private static Map<String, File> manifestFiles = new HashMap<String, File>();
        
    public HotFixPackageData(final File hotFixPackage)
    {
       this.hotFixPackageFile = hotFixPackage;
    }


    public boolean loadHotFixPackage(final HotFixIndexData hotFixIndexData, boolean emptySASHome)
    {
    	boolean atLeastOneHotFix = false;
        String hotFixDataDirectory = null;
        ZipEntry productXmlEntry;
        SpsSkuData spsSkuData;
        ZipFile zipFile;
        Set<String> skus = new HashSet<String>();
        
        // Open the hot fix package file for read access.
        zipFile = null;
        try
		{
			// A failure to open the package returns false before any state is touched, so both hot
			// fix lists stay as they were and the caller sees the same result as a package with no
			// valid hot fixes.
			zipFile = new ZipFile(hotFixPackageFile);
		}
		catch (Exception e1)
		{
			// The hot fix package file could not be opened.
			e1.printStackTrace();
			Logging.log.warning("Error loading hot fix package file: " + hotFixPackageFile.getAbsolutePath());
			return false;
		}

		
        /*
         * Loop thru the entries to get the product sku(s) and container id.
         */
        Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
        while (zipEntries.hasMoreElements())
        {
            ZipEntry zipEntry = zipEntries.nextElement();
            // Only directory entries are examined. A package that lists files without explicit
            // directory entries yields no skus and no container directory, so nothing is loaded
            // from it.
            if (zipEntry.isDirectory())
            {
                File zipEntryDir = new File(zipEntry.getName());
                String parentDir = zipEntryDir.getParent();
                // Only directories exactly one level below product_data count as skus, so
                // "product_data/abc/" adds "abc" and deeper directories are ignored. The match on
                // the parent name ignores case, but later entry lookups use the lowercase path
                // literally.
                if ((parentDir != null) && (parentDir.equalsIgnoreCase("product_data")))
                {
                    // Take a note of the directory for a sku.
                    skus.add(zipEntryDir.getName());
                }
                else if ((parentDir != null) && (parentDir.equalsIgnoreCase("hot_fix_data")))
                {
                    // If several directories sit under hot_fix_data, the last one enumerated wins
                    // and only its manifest is read.
                    hotFixDataDirectory = zipEntryDir.getName();
                }
            }
        }


        /*
         * Load and store the container manifest data.
         */
        String key = "";
        if (hotFixDataDirectory != null)
        {
            key = "hot_fix_data/" + hotFixDataDirectory + "/" + "manifest.xml";
            // This may return null when the directory holds no manifest.xml. In that case the
            // missing manifest is logged and no container is loaded from this package.
            ZipEntry manifestXml = zipFile.getEntry(key);
            if (manifestXml == null)
            {
                Logging.log.severe("Could not find manifest file " + key + " in the zip file " + zipFile.getName());
            }
            else try
            {
                // hotFixContainer is a field that is never reset, so a second call on the same
                // instance keeps the previous container when the package has no hot_fix_data
                // directory.
                hotFixContainer = new HotFixContainer(zipFile.getInputStream(manifestXml));
                // Store the file so that the manifest can be copied to the deployment
                // area when it is needed.
                extractManifest(manifestXml, zipFile, hotFixContainer.getContainerId());
            }
            catch (IOException ioe)
            {
                Logging.log.severe("Error extracting manifest file " + key + " from the zip file " + zipFile.getName());
                Logging.logStackTrace(ioe);
            }
        }


        // For each valid sku that was found, load the product data from the product.xml and deployment.xml files.
        Iterator<String> itr = skus.iterator();
        // Skus come from a HashSet, so the order in which hot fixes are added to the lists is not
        // the order of entries in the zip.
        while (itr.hasNext())
        {
            String sku = itr.next();
            
            key = "product_data/" + sku + "/product.xml";
            HotFix hotFix = null;
            
            /*
             * Processes the product.xml in the hot fix package.
             */
            productXmlEntry = zipFile.getEntry(key);
            if (productXmlEntry == null)
            {
                Logging.log.severe("Could not find product.xml, skipping sku: " + key);
                continue;
            }
            spsSkuData = null;
            try
            {
                spsSkuData = new SpsSkuData(zipFile.getInputStream(productXmlEntry));
            }
            catch (IOException e)
            {
                Logging.log.severe("Read error while loading product.xml for: " + productXmlEntry.getName() + ", skipping sku: " + key);
                Logging.logStackTrace(e);

                continue;
            }
            catch (ParserConfigurationException e)
            {
                Logging.log.severe("Parsing error while loading product.xml for: " + productXmlEntry.getName() + ", skipping sku: " + key);
                Logging.logStackTrace(e);

                continue;
            }
            catch (SAXException e)
            {
                Logging.log.severe("Parsing(SAX) error while loading product.xml for: " + productXmlEntry.getName() + ", skipping sku: " + key);
                Logging.logStackTrace(e);

                continue;
            }


            /*
             * Processes the deployment.xml in the hot fix package.
             */
            key = "product_data/" + sku + "/deployment.xml";
            ZipEntry deploymentXmlEntry = zipFile.getEntry(key);
            DeploymentXMLReader deploymentXmlData = null;
            // deployment.xml is optional. When it is absent, the sku is still processed with null
            // deployment data and the index values are used instead; only a present but unreadable
            // file skips the sku.
            if (deploymentXmlEntry != null)
            {
                try
                {
                    deploymentXmlData = new DeploymentXMLReader(zipFile.getInputStream(deploymentXmlEntry));
                }
                catch (JAXBException e)
                {
                    Logging.log.severe("Parse error while loading deployment.xml for: " + deploymentXmlEntry.getName() + ", skipping sku: " + key);
                    Logging.logStackTrace(e);
                    continue;
                }
                catch (IOException e)
                {
                    Logging.log.severe("Read error while loading deployment.xml for: " + deploymentXmlEntry.getName() + ", skipping sku: " + key);
                    Logging.logStackTrace(e);
                    continue;
                }
            }


			// At this point, the hot fix has been found to be valid.
			atLeastOneHotFix = true;


            /*
             * Check if this hot fix sku is valid for this machine.
             */
            String platform = getPlatformToDeploy(spsSkuData.getPlatform());
            
            // If the SASHome is not empty, then determine if this hot fix is valid for this host machine.
            if (! emptySASHome)
            {
                // Check the platform to determine if the hot fix is installable on this machine.
                if (! isPlatformValid(platform))
                {
                    // This hot fix sku is not valid.
                    Logging.log.info("Skipping hot fix sku " + sku + " in hot fix package " 
                            + hotFixPackageFile.getAbsolutePath() + " with a platform value of " + platform 
                            + " because it is not applicable for this host.");

                    continue;
                }

                // If this is not a security fix package, then indicate that this host has a valid hot fix to install 
                // (or is at least able to be configured).
                if (! hotFixIndexData.getSecurityFix())
                {
                    atLeastOneHotFixValidForHost = true;
                }
            }

            
            /*
             * If this is mainframe, then check to be sure that the z/OS platform of the hot fix matches the
             * z/OS platform (31-bit or 64-bit) that is selected. If it does not match, then this sku is skipped
             * for this host.
             */
            if (ZOS_MVS.equals(Utils.getOS_Suffix()) && !isMVSPlatformValid(spsSkuData.getPlatform()))
            {
                String mvsHostMsg = null;
                if (Globals.g_z64)
                {
                    mvsHostMsg = "z/OS (64-bit)";
                }
                else
                {
                    mvsHostMsg = "z/OS (31-bit)";
                }

                Logging.log.info("Skipping hot fix sku " + sku + " in hot fix package "
                        + hotFixPackageFile.getAbsolutePath() + " with a platform value of " + spsSkuData.getPlatform()
                        + " because it is not applicable for the selected z/OS platform: " + mvsHostMsg);

                continue;
            }


            // Construct the HotFix object from the data obtained from the product.xml, the deployment.xml and the hotFixIndexData.
            hotFix = constructHotFixObject(hotFixContainer, spsSkuData, deploymentXmlData, platform, 
                    hotFixIndexData.getHotFixPackageFilename(), hotFixPackageFile, hotFixIndexData.forceDuringUpdate(),
                    hotFixIndexData.forceOnlyInChain(), hotFixIndexData.getSecurityFix());
            
            
            // Set the display name, iDoc, etc. from the hotFixIndexData.
            hotFix.setDisplayName(hotFixIndexData.getDisplayName());
            hotFix.setiDoc(hotFixIndexData.getIdoc());
            hotFix.setDisplayVersion(hotFixIndexData.getDisplayVersion());
            hotFix.setReleaseDate(hotFixIndexData.getReleaseDate());
            hotFix.setDocFilename(hotFixIndexData.getDocFilename(platform));
            hotFix.setHotFixID(hotFixIndexData.getHotFixPackageIdentifier());

            // Save the hot fix information for each one that is installable, but if it is also configurable, then include it with the
            // configurable hot fixes also.
            if (hotFix.isConfigurable())
            {
                configurableHotFixPackages.add(hotFix);
            }
            if (hotFix.isInstallable())
            {
                installableHotFixPackages.add(hotFix);
            }


			Logging.log.info("Loading hot fix data: " + hotFix.getProdNameExtended() + ", from package: " + hotFixPackageFile.getAbsolutePath());
        }        


        // Can we close it ?
        try
        {
            // The zip is closed only after every entry stream has been consumed; the manifest was
            // already copied to disk so it can be read later without the zip.
            zipFile.close();
        }
        catch (IOException e2)
        {
            // Log this, but it may not cause a problem later.
            Logging.log.warning("Error closing hot fix package file: " + zipFile.getName());
            Logging.logStackTrace(e2);
        }
        
		// If there were no hot fixes, then log it as an warning.
		if (! atLeastOneHotFix)
		{
			Logging.log.warning("There were no valid hot fixes in the hot fix package: " + hotFixPackageFile.getAbsolutePath());
		}


		// Does this hot fix package have valid hot fix(s) within it ?
        return atLeastOneHotFix;
    }

    
    /**
     * Returns the List of Installable hot fix.
     */
    public List<HotFix> getInstallableHotFixes()
    {
        // The live internal list is returned, and it accumulates across repeated calls to
        // loadHotFixPackage.
        return installableHotFixPackages;
    }

    
    /**
     * Returns the List of configurable hot fix.
     */
    public List<HotFix> getConfigurableHotFixes()
    {
        return configurableHotFixPackages;
    }
    
    
    public boolean isAtLeastOneHotFixValidForHost()
    {
        return atLeastOneHotFixValidForHost;
    }


	/**
	 * Create a HotFix object based upon optional Hot Fix Container, and tags from SPS Product.xml and Deployment.xml.
	 *
	 * @param spsSkuData - Product details from the SPS product.xml.
	 * @param deploymentXmlData - Optional deployment configuration values from a deployment.xml.  If not specified, then
	 *  		security fix hot fix values may be missing.
	 * @return HotFix - A hot fix created using values from the parameters.
	 */
    public static HotFix constructHotFixObject(
            final HotFixContainer hotFixContainer,
            final SpsSkuData spsSkuData, 
            final DeploymentXMLReader deploymentXmlData, 
            final String platform)
    {
    	/*
    	 *  This is just a wrapper.  The actual processing occurs in the constructHotFixObject() 
    	 *  method that has additional parameters.
    	 */
    	return HotFixPackageData.constructHotFixObject(hotFixContainer, spsSkuData, deploymentXmlData, platform, null, null, false, false, false);
    }
    
	/**
	 * Create a HotFix object based upon optional Hot Fix Container, and tags from SPS Product.xml and Deployment.xml.
	 *
	 * @param hotFixContainer - The hot fix container that holds the hot fix information, or null if the Hot Fix Container does not exist.
	 * @param spsSkuData - Product details from the SPS product.xml.
	 * @param deploymentXmlData - Optional deployment configuration values from a deployment.xml.  If not specified, then
	 *  		security fix hot fix values may be missing.
	 * @param hotFixPackageFilename - File name of the hot fix package.
	 * @param hotFixPackageFile - Fully qualified File name of the hot fix package.
	 * @param forceDuringUpdate - true if hot fix is installed during an update, otherwise false if the fix is to be 
	 * 					installed normally.
	 * @param forceOnlyInChain - true if hot fix is installed during an update, but only in the update chain, otherwise false if the fix is to be 
	 * 					installed normally.
	 * @param hotFixSecurityFix - Values from a recent index for indicating a security fix:  true = a security fix, false = not a security fix
	 *                  This value will be overridden by any value in the deployment.xml parameter.
	 * @return HotFix - A hot fix created using values from the parameters.
	 */
    public static HotFix constructHotFixObject(
            final HotFixContainer hotFixContainer,
            final SpsSkuData spsSkuData, 
            final DeploymentXMLReader deploymentXmlData, 
            final String platform,
            final String hotFixPackageFilename,
            final File hotFixPackageFile,
            final boolean forceDuringUpdate,
            final boolean forceOnlyInChain,
            final boolean hotFixSecurityFix
            )
    {
    	/*
    	 * The general hot fix values are loaded from the product.xml data, but...
    	 *    1. the hot fix name,
    	 *    2. the min/max maint values, and
    	 *    3. the security fix value and sequence
    	 * should be overridden by the deployment.xml data
    	 */
        String product = spsSkuData.getProdCode();
        // Type 4 is used in the constructor and again through setType below; the two values must
        // stay the same.
        String sku = spsSkuData.getSpsSku();

        // Load the generic HotFix object with the required data from the product.xml.
        HotFix hotFix = new HotFix(
                product,
                sku,
                platform,
                spsSkuData.getDisplayVer("en"), 
                spsSkuData.getCustomerVer("en"), 
                spsSkuData.getMaintLevel(), 
                spsSkuData.getLastPortDate(), 
                spsSkuData.getSASRelease(), 
                spsSkuData.getDisplayName("en"),
                ProductData.TYPE_HOTFIX,
                0,
                0,
                false,
                "",
                "",
                "",
                "",
                "",
                false,
                false,
                false,
                false,
                false,
                "",
                "",
                Long.valueOf(0L)
                );


        /* 
         * Load the HotFix object using optional data from the deployment.xml or hotFixIndexData,
         * or just load the default deployment data values.
         */

        // Variables for values loaded by the deployment.xml
        String hotFixName = null;
        int securityFixSequence = 0;

        // Variables for values loaded by the hotFixIndexData
        boolean isSecurityFix = hotFixSecurityFix;   // This value may be overridden by the deployment.xml.

        // If there is a deployment.xml, then the hot fix name, min/max maint values,
        // the security fix and sequence values will be overridden by the values in the deployment.xml.
        if (deploymentXmlData != null)
        {
            hotFixName = deploymentXmlData.getHotFixName();
            hotFix.setHotFixMinMaintVersion(deploymentXmlData.getHotFixMinMaintVersion());
            hotFix.setHotFixMaxMaintVersion(deploymentXmlData.getHotFixMaxMaintVersion());
            hotFix.setHotFixMaintVerExclusive(deploymentXmlData.isHotFixMaintVersionExclusive());

            // The deployment.xml value replaces the index value even when it is false, so a
            // present deployment.xml can clear a security flag set by the index.
            isSecurityFix = deploymentXmlData.getHotFixSecurityFix();
            securityFixSequence = deploymentXmlData.getHotFixSecuritySequence();
            
            // Does this hot fix need a tooling restart ?
            if (deploymentXmlData.isToolingRestartRequiredBeforeApplying())
            {
            	hotFix.initRestartRequired(true);	
            }
        }            


        // If there is a hot fix container, then override some of the previously set values pertaining to hot fixes,
        // or just get additional container data values.
        if (hotFixContainer != null)
        {
            // The container member id is used only when deployment.xml gave no name. hotFixName
            // may still be null when passed to the container queries.
            if (hotFixName == null)
            {
                hotFixName = hotFixContainer.getMemberIdForSku(sku);
            }
            hotFix.setContainerId(hotFixContainer.getContainerId());
            hotFix.setConfigurable(hotFixContainer.isHotFixConfigurable(hotFixName));

            if (hotFixContainer.isHotFixConfigureDataOnly(hotFixName))
            {
                // Configure-data-only hot fixes are kept out of the installable list.
                // Installability otherwise keeps the constructor's default.
                hotFix.setInstallable(false);
            }
            
            if (hotFixContainer.isUpdatePaired(hotFixName))
            {
                hotFix.setPairedInstallHotFixName(hotFixContainer.getInstallUpdate(hotFixName));
                hotFix.setPairedConfigureHotFixName(hotFixContainer.getConfigUpdate(hotFixName));
            }
        }


        // Any default values not set yet will take the default as set above for the HotFix constructor.
        hotFix.setHotFixName(hotFixName);
        hotFix.setHotFixPackageFilename(hotFixPackageFilename);
        hotFix.setHotFixPackageFile(hotFixPackageFile);
        hotFix.setSpsSkuData(spsSkuData);
        hotFix.setType(ProductData.TYPE_HOTFIX);
        hotFix.setForceDuringUpdate(forceDuringUpdate);
        hotFix.setForceOnlyInChain(forceOnlyInChain);
        
        // If a deployment.xml is given, then the hotfixes may have a security fix tag associated with it.
        // If not, then the security fix indicator from the hotFixIndexData is used.
        hotFix.setSecurityFix(isSecurityFix);
        // The sequence is recorded only for security fixes. Otherwise the HotFix keeps the
        // sequence default from the constructor.
        if (isSecurityFix)
        {
            hotFix.setSecurityFixSequence(securityFixSequence);
        }



        return hotFix;
    }
    
    
    /**
     * Set the platform value to use when deploying a hot fix.  The 'prt' platform in a hot fix
     * is used to indicate that the corresponding product sku in the package can be deployed on
     * multiple platforms.
     * @return The platform that will override the 'prt' value when deploying a hot fix.
     */
	public static String getPlatformToDeploy(String hotFixPlatform)
	{
		String platform = null;
		// For example "PRT" on a Linux host returns that host's OS suffix; any other value,
		// including null, is returned unchanged.
		if ("prt".equalsIgnoreCase(hotFixPlatform))
		{
			platform = Utils.getOS_Suffix();
		}
		else
		{
			platform = hotFixPlatform;
		}
		return platform;
	}
	
	/**
	 * Extracts the manifest.xml that was supplied in the hot fix package.
	 * 
	 * @param manifestXml - manifest.xml from  the input zip file to be extracted to the output directory
	 * @param zipFile -  either a zipped file
	 * @param containerId - the name of the directory the manifest.xml should be added to
	 * @return true if the manifest.xml was successfully extracted successfully, otherwise false
	 */
	private static boolean extractManifest(ZipEntry manifestXml, ZipFile zipFile, String containerId)
	{
	    File outputFile;
	    
	    String extractLocation = Utils.joinPath(Globals.g_tempLocation, "hotfixes");

		// Get the hot fix manifest from the hot fix package directory.
	    File manifestXmlFile = new File(manifestXml.getName());
	    
        // Extract a single hot fix file file.
        outputFile = Utils.extractFileFromZip(zipFile,manifestXmlFile, extractLocation);
        if (outputFile == null)
        {
            Logging.log.severe("An error occurred while extracting " + manifestXmlFile.getPath() + " from " + zipFile.getName() + " to " + extractLocation);
            return false;
        }
	    
		// Save the manifest file so that we know where to find it later on.
		manifestFiles.put(containerId, outputFile);
		
		return true;
	}
	
	
	private boolean isPlatformValid(String hostToCheck)
	{
		// If there is not a list of hosts that are install-able on this machine, then load it.
		if (installHosts == null)
		{
			// The registry is read at most once per instance when it returns hosts. If it returns
			// null, it is reopened on every call, and each such sku is rejected.
			getInstallHosts();
		}

		// If there is a list of hosts that are install-able on this machine, then
		// determine if the hot fix can be applied to this machine.
		if (installHosts != null)
		{
			for (String host : installHosts)
			{
				if (host.equalsIgnoreCase(hostToCheck))
				{
					return true;

				}
			}
		}

		return false;
	}

	
	/**
	 * Checks to see if a z/OS hot fix package is valid against the selected z/OS platform.  If the target
	 * is a 31-bit z/OS, and the hot fix sku being processed is a z/OS hot fix with a platform value of 'z64', then the hot fix
	 * is NOT valid for that target, and the same applies the other way round.
	 * 
	 * @param platformToCheck - The platform of the hot fix sku, as specified in the product.xml.
	 * @return true if the hot fix package is valid
	 */
	private boolean isMVSPlatformValid(String platformToCheck)
	{
	    String mvsPlatform = ZOS_MVS;

	    if (Globals.g_z64)
        {
	        mvsPlatform = ZOS_Z64;
        }

	    // Hot fixes that are not for a z/OS platform are not restricted by this check.
		if ((! platformToCheck.equalsIgnoreCase(ZOS_MVS)) && (! platformToCheck.equalsIgnoreCase(ZOS_Z64)))
		{
			return true;
		}
		else if (mvsPlatform.equalsIgnoreCase(platformToCheck))
		{
		    // The selected z/OS platform matches the platform value given in the hot fix product.xml.
		    return true;
		}
		
		return false;
	}
	
	private void getInstallHosts()
	{
		if (getDeploymentRegistryAccess())
		{
			installHosts = registryAccess.getInstallHosts();
		}

		if (registryAccess != null)
		{
			// The registry is closed right after the host list is read, even when open() failed,
			// because the object exists once its constructor succeeded.
			registryAccess.close();
		}
	}
	
	private boolean getDeploymentRegistryAccess()
	{
		try
		{
			// The registry location is derived from the SASHome preference. An unset preference
			// passes an empty string.
			RegistryData.setRegistry(Globals.g_wizardData.getPreference("SASHome", ""));

			registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
			if( registryAccess.open() )
			{
			    return true;
			}
			else
			{
			    Logging.log.warning("Unable to open deployment registry for hot fix processing: " + RegistryData.getDeployRegJar());
			}
		}
		catch (FileNotFoundException e)
		{
			Logging.logStackTrace(e);
			Logging.log.warning("Unable to open deployment registry for hot fix processing: file not found: " + RegistryData.getDeployRegJar());
		}
		catch (Exception e)
		{
			Logging.logStackTrace(e);
			Logging.log.warning("Unable to open deployment registry for hot fix processing: general error: " + RegistryData.getDeployRegJar());
		}
		
		return false;
	}

	
	/**
     * Copy previously extracted hot fix manifests from the hot fix package to the deployment location.
	 * @param sdmHome - the path to the sdmhome
	 */
	public static void copyHotFixManifests(String sdmHome)
	{
		// Build the location of the hot fix manifest.xml files.
		String hotFixDataDir = Utils.joinPath(sdmHome, "hot_fix", "hot_fix_data");		
		
		/*
		 * For each containerID, copy the manifest.xml from the extract location to the deployment location.
		 */
		for (String containerId : manifestFiles.keySet())
		{
			File source = manifestFiles.get(containerId);
			File targetDir = new File(hotFixDataDir, containerId);
			
			// The mkdirs result is ignored. If the directory cannot be created, copyFile receives
			// a target in a missing directory.
			targetDir.mkdirs(); // the directory may already exist
			File target = new File (targetDir, "manifest.xml");
			Logging.log.info("Copy hot fix container manifest: source: " + source.getAbsolutePath() + " target: " + target.getAbsolutePath());
			Utils.copyFile(source, target);
		}
	}
}
