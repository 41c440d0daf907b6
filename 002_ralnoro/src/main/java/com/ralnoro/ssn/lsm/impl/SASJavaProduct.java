package com.ralnoro.ssn.lsm.impl;

import com.ralnoro.ssn.lsm.ConfigInterface;
import com.ralnoro.ssn.lsm.ProductInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

/**
 * default SASJavaProduct class implements ProductInterface.
 * It represents one java product.
 *
 */

public class SASJavaProduct implements ProductInterface
{
    private String productName;			// In English such as: "SAS Data Integration Studio" , "SAS Enterprise Miner" etc.
    private String installLocation;		// Where is product installed: E:\SAS\SASHome
    private String exeFileName;			// launching exe such as: "dmde.exe"
    private ConfigInterface configFile; // the product specific java.ini configuration file
    private String version;			    // e.g. For Data Integration Studio 9.1.3, the version will be "9130000"
    private String clsid;

    public SASJavaProduct(String productName, String installLoc, String exe, ConfigInterface configfile, String version, String clsid)
        throws FileNotFoundException, IOException
    {
        this.productName = productName;
        this.installLocation = installLoc;
        this.configFile = configfile;
        this.exeFileName = exe;
        this.version = version;
        this.clsid = clsid;
        // A config whose contents are still null is loaded here, so construction can throw on I/O
        // errors.
        if (configFile.getContents() == null)
        	configFile.load();
    }
    
    public SASJavaProduct(String productName, String installLoc, String configfile, String exe, String version, String clsid)
    	throws FileNotFoundException, IOException
    {
    	// Loaded on every call; a missing file produces a not-installed product rather than an
    	// exception.
    	ConfigInterface cfgInterface = new JavaIniFile(configfile);
    	cfgInterface.load();
    	this.productName = productName;
        this.installLocation = installLoc;
        this.configFile = cfgInterface;
        this.exeFileName = exe;
        this.version = version;
        this.clsid = clsid;
    }
    
    /**
     * Stores the java.ini file.
     * In this method, the java.ini contents are stored to a new given location.
     */
    public void storeConfig(String outFile) throws IOException
    {
    	configFile.store(outFile);
    }

    /**
     * Update the java.ini file.
     * In this method, the java.ini contents are written back into its original location
     * on the file system.
     */
    public void updateConfig() throws IOException
    {
    	configFile.update();
    }
    
    /**
     * Gets Locale from the java.ini file.
     * It is used to persist the user's language/country selection in java.ini for later restore.
     */
    public Locale getLocale()
    {
    	return configFile.getLocale();
    }

    /**
     * Sets Locale in java.ini file.
     * It is used to store the user's language/country selection.
     * This method does not change the contents of java.ini immediately, instead, it first saves the new Locale
     * object internally, and java.ini contents are actually updated in update() method.
     * @param java.util.Locale
     */
    public void setLocale(Locale locale)
    {
    	configFile.setLocale(locale);
    }
    
    public String getProductName()
    {
    	return productName;
    }
    public String getInstallLocation()
    {
        return installLocation;
    }
   

    public String getVersion()
    {
        return version;
    }

    public ConfigInterface getConfigfile()
    {
        return configFile;
    }

    public  void setConfigfile(ConfigInterface configfile)
    {
        this.configFile = configfile;
    }

    public String getExecutable()
    {
        return exeFileName;
    }

    public String getCLSID()
    {
        return clsid;
    }

    public boolean isInstalled()
    {
        return  configFile.isInstalled();
    }

    public  Object clone(){
        ProductInterface product = null;
        try
        {
            product = (SASJavaProduct)super.clone();
            // The config is cloned separately so setConfigfile on the copy does not affect this
            // product; how deep the copy goes depends on the config's clone().
            product.setConfigfile((ConfigInterface)configFile.clone());
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
        return product;
    }
    
    public boolean isSameProductInfomation(ProductInterface product)
    {
    	// Compares with equals on each field, so any null field on this product throws
    	// NullPointerException.
    	if (getProductName().equals(product.getProductName()) &&
    	getInstallLocation().equals(product.getInstallLocation()) &&
    	getExecutable().equals(product.getExecutable()) &&
    	getConfigfile().getConfigurationFile().equals(product.getConfigfile().getConfigurationFile()) &&
    	getVersion().equals(product.getVersion()) &&
    	getCLSID().equals(product.getCLSID()))
    	{
    		return true;
    	}
    	else
    		return false;
    }

    public int validate()
	{
    	return configFile.validate();
	}
    
    public void printDebug()
	{
    	System.out.println(getProductName());
    	System.out.println(getVersion());
    	System.out.println(getCLSID());
    	System.out.println(getExecutable());
    	System.out.println(getInstallLocation());
    	System.out.println(getLocale());
    	System.out.println(isInstalled());
    	
	}

}
