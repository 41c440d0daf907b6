package com.ralnoro.ssn;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles common package hot fix functions during a package installation
 *
 * Example of manually adding a hot fix
 * <pre>
 *       List&lt;HotFixIndexData&gt; hotFixesForOrder;
 *       //put your orderId, hot fixes location and index filename here
 *       HotFixManager hotFixManager = new HotFixManager(orderId, hotFixesLocation, indexFilename); 
 *       hotFixesForOrder = hotFixManager.getHotFixes(); // add to current list of hot fixes for an order, if there is one
 *       //create a new hot fix that you obtained
 *       HotFixIndexData newHotFixIndexData = new HotFixIndexData("OBJ1234", "CD0000_abc_def_64.zip",
 *                                                                "docLink", "THIS is the checksum text", "8888");
 *       hotFixesForOrder.add(newHotFixIndexData); //add new hot fix to list
 *       hotFixManager.setHotFixes(hotFixesForOrder); // set the new list of hot fixes for the order
 *       List hotFixesToDownload = hotFixManager.missingHotFixes(); //prepare the list of hot fixes to be downloaded
 *       hotFixManager.commitHotFixes(hotFixDownloadCache.getAbsolutePath(),
 *                                    new File(hotFixDownloadCache.getAbsolutePath(), "hot_fix_download_data.xml").getAbsolutePath());
 * </pre>
 * 
 * Example of adding an already installed hot fix list
 * <pre>
 *       List&lt;HotFixIndexData&gt; hotFixesForOrder;
 *       //put your hot fixes location, and orderId here
 *       HotFixManager hotFixManager = new HotFixManager(ssdDir, orderId);
 *       HotFixIndex hotFixIndex = hotFixManager.getHotFixIndex();
 *       if (hotFixIndex.checkOrder(orderId))
 *       {
 *         hotFixIndex.clearOrder(orderId);
 *       }
 *       hotFixIndex.addOrder(orderId);
 *       HotFixIndexData installedIndexData = new HotFixIndexData("ID1234", "myZip.zip", "", "", "" );
 *       installedIndexData.setInstall(true);
 *       installedIndexData.setActive(true);
 *       hotFixIndex.addHotFixPackageDataForOrder(orderId, installedIndexData);
 *       hotFixIndex.writeDataToFile();
 * </pre>
 *
 * 
 * @see HotFixIndex
 * @see HotFixIndexData
 */
public class HotFixManager
{
  /**
   * Localized message bundle used for the texts of HotFixManagerException.
   */
  private SSNResource bundle = new SSNResource(HotFixManager.class);
  private static final String hotFixSubDirectory = "hot_fix";
  private static final String hotFixDownloadDataSubDir = "download_data";
  private static final String hotFixIndexFilename = "hot_fix_index.xml";
  
  HotFixIndex hotFixIndex = null;
  private List<HotFixIndexData> hotFixesForOrder = new ArrayList<HotFixIndexData>();
  private List<String> hotFixesToDownload = null;
  private String hotFixDirectory = "";
  private String orderToProcess = "";
  
  public static final String postInstallHotFixesOrder = "postInstallHotFixes";
  public static final String postInstallHotFixIndexFilename = "hot_fix_post_install_index.xml";
  
  /**
   * Constructor using the hot fix directory of an SSD directory for a specific order
   * @param ssdDir
   * @param order
   * @throws HotFixManagerException
   */
  public HotFixManager(String ssdDir, String order) throws HotFixManagerException
  {

    // Uses the fixed name "hot_fix_index.xml" inside the hot_fix subdirectory of the SSD
    // directory.
    this(order, Utils.joinPath(ssdDir, hotFixSubDirectory), "hot_fix_index.xml");
  }
  
  /**
   * Constructor to set the hotFixDirectory variable
   * @param order
   * @param hotFixPackagesDirectory
   * @param hotFixIndexFilename
   * @throws HotFixManagerException
   */
  public HotFixManager(String order, String hotFixPackagesDirectory, String hotFixIndexFilename) throws HotFixManagerException
  {
    hotFixDirectory = hotFixPackagesDirectory;
    orderToProcess = order;
    try {
      hotFixIndex = new HotFixIndex(hotFixDirectory, hotFixIndexFilename);
    }
    catch (HotFixIndexException e) {
      Logging.log.warning("An error occurred opening hot fix index file " + Utils.joinPath(hotFixDirectory, hotFixIndexFilename));
      Logging.log.warning(e.getLogMessage());
      // The original cause is only logged; the exception thrown carries just the localized
      // message.
      throw new HotFixManagerException(bundle.messageString("HotFixManager.ErrorOpeningHotFixIndex.txt", 
                                                            Utils.joinPath(hotFixDirectory, hotFixIndexFilename)));
    }
  }
  
  /**
   * Call this function first to setup what hot fixes are needed for the
   * specified order
   * @param hotFixes - list of hot fix data
   */
  public void setHotFixes(List<HotFixIndexData> hotFixes)
  {
    // Copies the caller's list, so later changes to the argument do not affect this manager.
    // getHotFixes, by contrast, hands out the internal list itself.
    List<HotFixIndexData> copy = new ArrayList<HotFixIndexData>(hotFixes);
    hotFixesForOrder.clear();
    hotFixesForOrder.addAll(copy);
  }

  /**
   * Returns the list of hot fixes set for the order
   * @return List<HotFixIndexData> hotFixes - list of hot fix data
   */
  public List<HotFixIndexData> getHotFixes()
  {
    return hotFixesForOrder;
  }
  
  /**
   * Determines which of the hot fixes set for the order need to be downloaded:
   * those not in any order of the hot fix index, or whose package file is missing
   * from the hot fix directory. The result is also kept for use at commit time.
   * @return List<String> - Returns the hot fixes to download
   */
  public List<String> missingHotFixes()
  {
    hotFixesToDownload = new ArrayList<String>();
    HotFixIndexData hotFixData;
    String hotFixPackage = null;
    File hotFixPackageFile = null;
    
    Iterator<HotFixIndexData> i = hotFixesForOrder.iterator();
    while (i.hasNext())
    {
      hotFixData = i.next();
      hotFixPackage = hotFixData.getHotFixPackageFilename();
      hotFixPackageFile = new File(hotFixDirectory, hotFixPackage);
      // The check covers every order in the index, not just this one, so a package indexed under
      // another order is skipped as long as its file is present in the directory.
      if (hotFixIndex.getOrderIdsForPackage(hotFixPackage).isEmpty())
      {
        hotFixesToDownload.add(hotFixPackage);
      }
      else 
      {
        // The hot fix is already in the index, however the hot fix package
        // file may not exist, so we need to check for that and then download
        if (!hotFixPackageFile.exists())
        {
          hotFixesToDownload.add(hotFixPackage);
        }
      }
    }
    
    return hotFixesToDownload;
  }
  
  
  /**
   * Marks all hot fixes of the order in the index as not active, then adds or
   * activates each hot fix set on this object, refreshes its data, and moves the
   * packages to be downloaded from the staging directory to the hot fix directory.
   * Finally the hot fix index file is written.
   * 
   * Pre-Condition - This class must have the hot fixes set on the object
   *                 by using <code><strong>setHotFixes</strong></code>
   * Pre-Condition - This class should have a list of the missing hot fixes
   *                 by calling <code><strong>missingHotFixes</strong></code>
   *     
   * @param sourceDirectory The staging directory holding the hot fix packages
   * @param hotFixDownloadDataFilePath The hot fix download data file to copy
   *
   */
  public void commitHotFixes(String sourceDirectory, String hotFixDownloadDataFilePath) throws Exception
  {
    commitHotFixes(sourceDirectory, true, hotFixDownloadDataFilePath);
  }
  
  /**
   * 
   * Continuation of commitHotFixes, either moving the packages from the source
   * directory or simply copying them.
   * 
   * @param sourceDirectory
   * @param move
   * @param hotFixDownloadDataFilePath
   * @throws HotFixManagerException
   */
  private void commitHotFixes(String sourceDirectory, boolean move, String hotFixDownloadDataFilePath ) throws HotFixManagerException
  {
    HotFixIndexData hotFixData;
    File source = null;
    File target = null;
    String hotFixPackage = null;
    
    // ensure the hot fix package directory has a download_data subdirectory to copy the hot fix
    // download data files to
    File hotFixDownloadDataDir = new File(hotFixDirectory, hotFixDownloadDataSubDir);
    // The mkdirs result is ignored; if it fails, the copy below fails and only a warning is
    // logged.
    if (!hotFixDownloadDataDir.exists())
    {
      hotFixDownloadDataDir.mkdirs();
    }
    
    // copy hot fix download data to hot fix package directory
    File hotFixDownloadDataFile = new File(hotFixDownloadDataFilePath);
    if (hotFixDownloadDataFile.exists())
    {
      target = new File(hotFixDownloadDataDir, hotFixDownloadDataFile.getName());
      if (Utils.copyFile(hotFixDownloadDataFile, target) == -1)
      {
        // Only a warning; failing to copy the download data file does not stop the commit
        Logging.log.warning("Unable to copy hot fix download data file from: " +
            hotFixDownloadDataFile.getAbsolutePath() + " to: " + 
            target.getAbsolutePath());
      }
    }
    else
    {
      Logging.log.warning("Hot fix download data file not found: " + 
                          hotFixDownloadDataFile.getAbsolutePath());
    }
    
    // add the order info to the hot fixes index
    hotFixIndex.addOrder(orderToProcess);
    
    // Before we copy anything we must set all the hot fixes for an order as not active
    hotFixIndex.setHotFixesInactive(orderToProcess);
    
    Iterator<HotFixIndexData> i = hotFixesForOrder.iterator();
    while (i.hasNext())
    {
      hotFixData = i.next();
      hotFixPackage = hotFixData.getHotFixPackageFilename();
      
      // if the hotfix is already in the index set it as active
      if (hotFixIndex.isHotFixPackageFileInOrder(orderToProcess, hotFixPackage))
      {
        hotFixIndex.setHotFixActive(orderToProcess, hotFixPackage);
      }
      else // otherwise we'll need to add the hot fix data to the index
      {
        hotFixIndex.addHotFixPackageDataForOrder(orderToProcess, hotFixData);
        hotFixIndex.setHotFixActive(orderToProcess, hotFixPackage);
      }
      
      // refresh the hot fix data since it could have changed for a hot fix already in the index
      hotFixIndex.refreshHotFixData(orderToProcess, hotFixPackage, hotFixData.getPackageDocLink(),
                                    hotFixData.getPackageChecksum(), hotFixData.getSizeOfPackage());
      
      
      // Now copy the packages we know we need to get
      if (hotFixesToDownload == null || hotFixesToDownload.contains(hotFixPackage))
      {
        source = new File(sourceDirectory, hotFixPackage);
        if (source.exists())
        {
          target = new File(hotFixDirectory, hotFixPackage);
          if (move)
          {
            // Move the package to the hot fix directory
            if (!Utils.movefilesWithRetry(source, target))
            {
              Logging.log.warning("An error occurred while moving a hot fix package: " + 
                                  " source location=" + source.getAbsolutePath() + "  destination location=" + target.getAbsolutePath());
              // Throwing here means the index is never written, so the in-memory changes made so
              // far are not saved to disk.
              throw new HotFixManagerException(bundle.messageString("HotFixManager.ErrorMovingHotFixPackage.txt", 
                                                                    source.getAbsolutePath(), target.getAbsolutePath()));
            }
          }
          else
          {
            // Copy the package to the hot fix directory
            if (Utils.copyFile(source, target) == -1)
            {
              Logging.log.warning("An error occurred while copying a hot fix package: " + 
                                  " source location=" + source.getAbsolutePath() + 
                                  "  destination location=" + target.getAbsolutePath());
              throw new HotFixManagerException(bundle.messageString("HotFixManager.ErrorCopyingHotFixPackage.txt", 
                                                                    source.getAbsolutePath(), target.getAbsolutePath()));
            }
            
          }
        }
        else
        {
          // A package missing from staging only gets a warning, but it has still been indexed and
          // activated above.
          Logging.log.warning("Hot fix package file not found in staging directory: " + 
              source.getAbsolutePath());
        }      
      }
    }
    
    // now write the index data to the hot fix package directory
    try {
      hotFixIndex.writeDataToFile();
    }
    catch (HotFixIndexException e) {
      // The message uses the class's default index file name, even when a different name was
      // passed to the constructor.
      Logging.log.warning("An error occurred writing hot fix index file " + Utils.joinPath(hotFixDirectory, hotFixIndexFilename));
      Logging.log.warning(e.getLogMessage());
      throw new HotFixManagerException(bundle.messageString("HotFixManager.ErrorWritingHotFixIndex.txt", 
                                                            Utils.joinPath(hotFixDirectory, hotFixIndexFilename)));
    }
  }
  
  /**
   * Copies the hot fixes of an order from a source hot fix location to the hot fix
   * directory and updates the hot fix index file of the hot fix directory.
   * 
   * @param sourceHotFixDirectory
   * @param sourceOrder
   * @param hotFixDownloadDataFile
   */
  public void copyHotFixes(String sourceHotFixDirectory, String sourceOrder, String hotFixDownloadDataFile) throws HotFixManagerException
  {
    // open up the hot fix index file from the source hot fix directory
    HotFixIndex sourceHotFixIndex =  null;
    
    try {
      sourceHotFixIndex = new HotFixIndex(sourceHotFixDirectory, "hot_fix_index.xml");
    }
    catch (HotFixIndexException e) {
      Logging.log.warning("An error opening hot fix index file " + Utils.joinPath(sourceHotFixDirectory, "hot_fix_index.xml"));
      Logging.log.warning(e.getMessage());
      Logging.logStackTrace(e);
      throw new HotFixManagerException(bundle.messageString("HotFixManager.ErrorOpeningHotFixIndex.txt", 
                                                            Utils.joinPath(sourceHotFixDirectory, "hot_fix_index.xml")));      
    }
    // The data comes from the source index, which is read from the fixed file name
    // "hot_fix_index.xml" and is never written.
    setHotFixes(sourceHotFixIndex.getAllHotFixPackagesForOrder(sourceOrder));
    missingHotFixes();
    try {
      // Packages are copied rather than moved, so the source directory stays intact.
      commitHotFixes(sourceHotFixDirectory, false, hotFixDownloadDataFile);
    }
    catch (HotFixManagerException e) {
      Logging.log.warning("An error occurred copying hot fixes from " + sourceHotFixDirectory + " to " + hotFixDirectory);
      Logging.log.warning(e.getMessage());
      Logging.logStackTrace(e);
      throw new HotFixManagerException(bundle.messageString("HotFixManager.ErrorCopyingHotFixPackages.txt", 
                                                            sourceHotFixDirectory, hotFixDirectory));
    }
  }


  /**
   * Adds every .zip hot fix package found in the hot fix directory to the index
   * for the order and marks it as active. The index file is not written here.
   * 
   * If the hot fix directory cannot be listed, a warning is logged and false is returned.
   * 
   * @return true on success, false on failure
   */
  public boolean createIndexFromHotFixDirectory()
  {
    File hotFixDir = new File(hotFixDirectory);
    
    class ZipFilter implements FileFilter {
      
      public boolean accept(File file)
      {
        // The match is case-sensitive, so files ending in ".ZIP" are not picked up.
        return file.getName().endsWith(".zip");
      }
    }

    // listFiles returns null when the path is not a readable directory; an empty directory returns
    // an empty array and still counts as success.
    File[] hotFixPackageFiles = hotFixDir.listFiles(new ZipFilter());
    
    if (hotFixPackageFiles != null)
    {
      // add the order first, hot fixes can only be added to an existing order
      hotFixIndex.addOrder(orderToProcess);
      
      for(File hotFixPkgFile : hotFixPackageFiles)
      {
        // Packages already in the order keep their current data and are only made active.
        hotFixIndex.addHotFixPackageFileForOrder(orderToProcess, hotFixPkgFile.getName());
        hotFixIndex.setHotFixActive(orderToProcess, hotFixPkgFile.getName());
      }
      return true;
    }
    else
    {
      Logging.log.warning("There are no files in the hot fix package directory: " + hotFixDirectory);
      return false;
    }
  }
  
  /**
   * Returns a hot fix index object
   * @return hotFixIndex
   */
  public HotFixIndex getHotFixIndex()
  {
    return hotFixIndex;
  }
  
  /**
   * Returns the name of the hot fix index file
   * @return the name of the hot fix index file
   */
  public static String getHotFixIndexFilename()
  {
    return hotFixIndexFilename;
  }
  
  /**
   * Returns the name of the hot fix package directory
   * @return the name of the hot fix package directory
   */
  public static String getHotFixSubDir()
  {
    return hotFixSubDirectory;
  }

  /**
   * Returns the name of the hot fix download data subdirectory
   * @return the name of the hot fix download data subdirectory
   */
  public static String getHotFixDownloadDataSubDir()
  {
    return hotFixDownloadDataSubDir;
  }
}
