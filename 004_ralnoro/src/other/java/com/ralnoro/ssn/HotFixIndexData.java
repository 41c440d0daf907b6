package com.ralnoro.ssn;

/**
 * This class represents the data of a hot fix package. When a hot fix package is 
 * queried, generally they are returned as this class for ease of use.
 * 
 * @see HotFixIndex
 * @see HotFixManager
 */
 public class HotFixIndexData
{
  private String hotFixID = "";
  private String hotFixPackage = "";
  /**
   * Set to true by the constructor below; this initializer only applies before the constructor
   * body runs.
   */
  private boolean install = false;
  private boolean active = false;
  private String docurl = "";
  private String checksum = "";
  private String size = "";
  
  /**
   * Constructor - Creates the data of a hot fix package:
   * its filename, ID, doc link, checksum and size
   * @param hotFixPackageIdentifier
   * @param hotFixPackageFilename
   * @param packageDocLink
   * @param packageChecksum
   * @param sizeOfPackage
   */
  public HotFixIndexData(String hotFixPackageIdentifier, String hotFixPackageFilename, 
                         String packageDocLink, String packageChecksum, String sizeOfPackage)
  {
    hotFixID = hotFixPackageIdentifier;
    hotFixPackage = hotFixPackageFilename;
    docurl = packageDocLink;
    checksum = packageChecksum;
    size = sizeOfPackage;
    
    // Always default the install to true.
    install = true;
  }
  
  /**
   * Returns the package ID of the hot fix
   * @return the package ID of the hot fix
   */
  public String getHotFixPackageIdentifier()
  {
    return hotFixID;
  }
  
  /**
   * Returns the name of the hot fix package filename
   * @return the name of the hot fix package filename
   */
  public String getHotFixPackageFilename()
  {
    return hotFixPackage;
  }
  
  /**
   * Sets the attribute of the hot fix to install or not
   * @param installPackage true/false
   */
  public void setInstall(boolean installPackage)
  {
    install = installPackage;
  }
  
  /**
   * Function to return whether or not the hot fix package
   * should be installed or not
   * @return true/false
   */
  public boolean install()
  {
    return install;
  }
  
  /**
   * Sets the attribute of the hot fix to active or not
   * @param activePackage true/false
   */
  public void setActive(boolean activePackage)
  {
    active = activePackage;
  }
  
  /**
   * Function to return whether or not the hot fix package
   * is active or not
   * @return true/false
   */
  public boolean isActive()
  {
    return active;
  }
  
  /**
   * Returns the pack doc link set in the hot fix package
   * @return the doc link of the hot fix patch
   */
  public String getPackageDocLink()
  {
    return docurl;
  }
  
  /**
   * Returns the checksum string set in the hot fix package
   * @return the checksum of the hot fix package
   */
  public String getPackageChecksum()
  {
    return checksum;
  }
  
  /**
   * returns the size value set in the hot fix package
   * @return the size value of the hot fix package
   */
  public String getSizeOfPackage()
  {
    return size;
  }
}
