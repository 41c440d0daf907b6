package com.ralnoro.ssn;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The HotFixManager class is used to manage hot fixes for the installer.
 */
public class HotFixManager
{
    private SSNResource bundle = new SSNResource(HotFixManager.class);

    private static final String hotFixSubDirectory = "hot_fix";  
    private static final String securityHotFixSubDirectory = "InstallMisc/HotFixes/SecurityUpdates";
    private static final String hotFixDownloadDataSubDir = "download_data";
    private static final String hotFixIndexFilename = "hot_fix_index.xml";
    HotFixIndex hotFixIndex = null;
    private List<HotFixIndexData> hotFixesForOrder = new ArrayList<HotFixIndexData>();
    /**
     * Null until missingHotFixes runs; commitHotFixes treats null as "move or copy every package".
     */
    private List<String> hotFixesToDownload = null;
    private String hotFixDirectory = "";
    private String orderToProcess = "";
    public static final String postInstallHotFixesOrder = "postInstallHotFixes";
    public static final String postInstallHotFixIndexFilename = "hot_fix_post_install_index.xml";
    public static final String postInstallSecurityHotFixIndexFilename = "security_hot_fix_post_install_index.xml";

    /**
     * Constructs a HotFixManager for the given order and hotFixDir.
     *
     * @param ssdDir the directory containing the hot fix subdirectory
     * @param order  the order
     * @throws HotFixManagerException
     */
    public HotFixManager( String ssdDir, String order ) throws HotFixManagerException
    {   
        this.hotFixDirectory = Utils.joinPath(ssdDir, hotFixSubDirectory);
        this.orderToProcess = order;
        // findIndexFile never returns null, so the index is always loaded here and a missing file
        // surfaces as HotFixManagerException.
        File indexFile = findIndexFile(this.hotFixDirectory, this.orderToProcess);
        if ( indexFile != null )
            this.hotFixIndex = getHotFixIndex(indexFile);
    }


    /**
     * Constructs a HotFixManager for the given order, hotFixDirectory and
     * hotFixIndexFilename. It allows the hotFixIndexFilename to
     * be specified rather than using the default hotFixIndexFilename.
     *
     * @param order              the order
     * @param hotFixPackagesDirectory    the hotFixDirectory where the hot fix index file is located
     * @param hotFixIndexFilename   String with name of index file
     * @throws HotFixManagerException
     */
    public HotFixManager( String order, String hotFixPackagesDirectory, String hotFixIndexFilename) throws HotFixManagerException
    {
        this.hotFixDirectory = hotFixPackagesDirectory;
        this.orderToProcess = order;
        this.hotFixIndex = getHotFixIndex(new File(this.hotFixDirectory, hotFixIndexFilename));
    }


    /**
     * Returns a hot fix index object representing the supplied hot fix
     * index file.
     *
     * @param hotFixIndexFile the hot fix index file
     * @return a hot fix index object
     * @throws HotFixManagerException
     */
    private HotFixIndex getHotFixIndex( File hotFixIndexFile ) throws HotFixManagerException
    {
        HotFixIndex hFIfile = null;

        try
        {
            hFIfile = new HotFixIndex( hotFixIndexFile );
        }
        catch ( HotFixIndexException e )
        {
            Logging.log.warning("An error occurred opening hot fix index file " + hotFixIndexFile);
            Logging.log.warning( e.getLogMessage() );
            throw new HotFixManagerException( bundle.messageString(
                                              "HotFixManager.ErrorOpeningHotFixIndex.txt", hotFixIndexFile ) );
        }

        return hFIfile;
    }

    /**
     * Finds the index file for a hotfix directory.
     * @param hotfixdir   Directory to find the hotfix index in
     * @param order  the order
     * @return the File object to index file
     */
    public static File findIndexFile(String hotfixdir, String order) {
        File indexFile = null;
        File indexFilePerOrder = new File(Utils.joinPaths(hotfixdir, "index", order, hotFixIndexFilename));
        File indexFileAllInOne = new File(hotfixdir, hotFixIndexFilename);
        if (indexFilePerOrder.exists() ) {
            indexFile = indexFilePerOrder;
        }
        else if (indexFileAllInOne.exists() ) {
            indexFile = indexFileAllInOne;
        }
        else if (Globals.g_onlydownloadhotfixes ) {
            indexFile = indexFilePerOrder;
        }
        else {
            indexFile = indexFileAllInOne;
        }
        return indexFile;
    }


    /**
     * Sets the hot fixes.
     *
     * @param hotFixes the list of hot fixes
     */
    public void setHotFixes( List<HotFixIndexData> hotFixes )
    {
        this.hotFixesForOrder.clear();
        this.hotFixesForOrder.addAll( hotFixes );
    }

    /**
     * Returns the hot fixes.
     *
     * @return the list of hot fixes
     */
    public List<HotFixIndexData> getHotFixes()
    {
        return this.hotFixesForOrder;
    }
    /**
     * Find what we dont have out of the list of hot fixes and return the
     * package file names that need to be downloaded.
     *
     * @return the list of hot fix package file names to download
     */

    public List<String> missingHotFixes() {
        this.hotFixesToDownload = new ArrayList<String>();
        File hotFixPackageFile = null;
        for (HotFixIndexData hotFixData : this.hotFixesForOrder) 
        {
            String hotFixPackage = hotFixData.getHotFixPackageFilename();
            hotFixPackageFile = new File(this.hotFixDirectory, hotFixPackage);
            String identifier = hotFixData.getHotFixPackageIdentifier();
            // A package that no order in the current index references is always downloaded, even
            // if a file of that name is on disk.
            if ( this.hotFixIndex.getOrderIdsForPackage(hotFixPackage).isEmpty() )
            {
                this.hotFixesToDownload.add(hotFixPackage);                
            }
            else if ("w83001".equalsIgnoreCase(identifier) || hotFixData.getSecurityFix())
            {
                this.hotFixesToDownload.add(hotFixPackage);
            }
            else if (!hotFixPackageFile.exists())
            {
               this.hotFixesToDownload.add(hotFixPackage);
            }
        }
        return this.hotFixesToDownload;
    }


    /**
     * Public entry point; always moves, never copies, files from the staging directory.
     */
    public void commitHotFixes(String sourceDirectory, String hotFixDownloadDataFilePath ) throws Exception
    {
        commitHotFixes( sourceDirectory, true, hotFixDownloadDataFilePath );
    }

    /**
     * Copies or moves a hot fix package from the staging directory into the hot fix directory based on the move option.
     *
     * @param sourceDirectory  the staging area to retrieve hot fix files from
     * @param move   a boolean to move or copy the hot fix package from the staging directory to the hot fix directory.
     * @throws HotFixManagerException
     */
    private void commitHotFixes(String sourceDirectory, boolean move, String hotFixDownloadDataFilePath  ) throws HotFixManagerException
    {
        File target = null;
        File hotFixDownloadDataDir = new File ( this.hotFixDirectory, hotFixDownloadDataSubDir);
        if( ! hotFixDownloadDataDir.exists() )
           hotFixDownloadDataDir.mkdirs();
        File hotFixDownloadDataFile = new File( hotFixDownloadDataFilePath );
        // A missing or uncopied download data file only logs a warning and does not stop the
        // commit.
        if ( hotFixDownloadDataFile.exists() )
        {
           target = new File( hotFixDownloadDataDir, hotFixDownloadDataFile.getName());
           if ( Utils.copyFile( hotFixDownloadDataFile, target ) == -1 )
           {
              Logging.log.warning("Unable to copy hot fix download data file from: " + hotFixDownloadDataFile.getAbsolutePath() +
                      " to: " + target.getAbsolutePath());
           }
        }
        else 
          Logging.log.warning("Hot fix download data file not found: " + hotFixDownloadDataFile.getAbsolutePath() );

        
        // Add the order
        this.hotFixIndex.addOrder(this.orderToProcess);
        // All packages of the order are marked inactive first, so only those in the current list
        // end up active afterwards.
        this.hotFixIndex.setHotFixesInactive(this.orderToProcess);
        // Add the hot fix packages for this order
        for (HotFixIndexData hotFixData : this.hotFixesForOrder) 
        {
            String hotFixPackage = hotFixData.getHotFixPackageFilename();
            // If order already has data associated with it, then add to it; else 
            // create the data for the order
            if ( this.hotFixIndex.isHotFixPackageFileInOrder(this.orderToProcess, hotFixPackage) )
            {
                this.hotFixIndex.setHotFixActive(this.orderToProcess, hotFixPackage);
            }
            else
            {
                this.hotFixIndex.addHotFixPackageDataForOrder(this.orderToProcess, hotFixData);
                this.hotFixIndex.setHotFixActive(this.orderToProcess, hotFixPackage);
            }
            // Checksum and size are refreshed for every listed package, including ones that are
            // not transferred.
            this.hotFixIndex.refreshHotFixData(this.orderToProcess, hotFixPackage, hotFixData.getPackageChecksum(), hotFixData.getSizeOfPackage());
            // Only move or copy if we don't have it in the hotfixes dir or are forcing download
            if ( this.hotFixesToDownload == null || this.hotFixesToDownload.contains(hotFixPackage) )
            {           
                File source = new File(sourceDirectory, hotFixPackage);
                if ( source.exists() )    
                {
                    target = new File(this.hotFixDirectory, hotFixPackage );
                    // With move set, a failed move throws; the copy branch is reached only when
                    // move is false.
                    if ((move) && (!Utils.movefilesWithRetry(source, target)) ) 
                    {
                        Logging.log.warning("An error occurred while moving a hot fix package: " + 
                                            " source location=" + source.getAbsolutePath() +
                                            "  destination location=" + target.getAbsolutePath() );
                        throw new HotFixManagerException( bundle.messageString( "HotFixManager.ErrorMovingHotFixPackage.txt",
                                                                             source.getAbsolutePath(), target.getAbsolutePath()) );
                    }
                    else if ((!move) && ( Utils.copyFile( source, target ) == -1 ))
                    {
                        Logging.log.warning("An error occurred while copying a hot fix package: " + 
                                            " source location=" + source.getAbsolutePath() +
                                            "  destination location=" + target.getAbsolutePath() );
                        throw new HotFixManagerException( bundle.messageString( "HotFixManager.ErrorCopyingHotFixPackage.txt",
                                                                             source.getAbsolutePath(), target.getAbsolutePath()) );
                    }
                    // Docs are transferred only when the package file was found in staging; a
                    // missing doc source fails like a failed package transfer.
                    if (hotFixData.getIdoc()) {
                        for (String host: hotFixData.getDocs().keySet()) {
                            String docfn = hotFixData.getDocFilename(host);
                            source = new File(sourceDirectory, docfn);
                            target = new File(this.hotFixDirectory, docfn );
                            if ((move) && (!Utils.movefilesWithRetry(source, target))) {
                               Logging.log.warning("An error occurred while moving a hot fix doc: " +
                                                   " source location=" + source.getAbsolutePath() +
                                                   "  destination location=" + target.getAbsolutePath());
                               throw new HotFixManagerException(bundle.messageString("HotFixManager.ErrorMovingHotFixPackage.txt",
                                                                                    source.getAbsolutePath(), target.getAbsolutePath()));
                            }
                            if ((!move) && (Utils.copyFile(source, target) == -1)) {
                               Logging.log.warning("An error occurred while copying a hot fix doc: " +
                                                   " source location=" + source.getAbsolutePath() +
                                                   "  destination location=" + target.getAbsolutePath());
                               throw new HotFixManagerException(bundle.messageString("HotFixManager.ErrorCopyingHotFixPackage.txt",
                                                                                    source.getAbsolutePath(), target.getAbsolutePath()));
                            }
                        }
                    }
                }
                else
                    Logging.log.warning("Hot fix package file not found in staging directory: " + source.getAbsolutePath() );
            }
        }

        // Write the index file
        try
        {
            this.hotFixIndex.writeDataToFile();
        }
        catch (HotFixIndexException e)
        {
            Logging.log.warning("An error occurred writing hot fix index file " + e.getPath());
            Logging.log.warning(e.getLogMessage());
            throw new HotFixManagerException( bundle.messageString( "HotFixManager.ErrorWritingHotFixIndex.txt",
                                              e.getPath()));
        }

    }

    /**
     * Copies hot fix packages from the sourceHotFixDirectory to the target hot fix directory.
     *
     * @param sourceHotFixDirectory   the hot fix directory of the master installer
     * @param sourceOrder  the order of the master installer
     * @param hotFixDownloadDataFile  the location of the hotfix download info file
     * @throws HotFixManagerException
     */
    public void copyHotFixes( String sourceHotFixDirectory, String sourceOrder, String hotFixDownloadDataFile )
                               throws HotFixManagerException
    {
        HotFixIndex sourceHotFixIndex = null;
        File indexFile = findIndexFile(sourceHotFixDirectory, sourceOrder);
        if (indexFile != null )
           sourceHotFixIndex = getHotFixIndex(indexFile);

        // Throws NullPointerException if the source has no index for sourceOrder's directory
        // layout, since findIndexFile never returns null but getHotFixIndex throws on a missing
        // file first.
        setHotFixes(sourceHotFixIndex.getAllHotFixPackagesForOrder(sourceOrder));
        // Builds the transfer list so only packages the target lacks or must refresh are copied.
        missingHotFixes();
        try
        {
            // Copies rather than moves, leaving the source hot fix directory intact.
            commitHotFixes( sourceHotFixDirectory, false, hotFixDownloadDataFile );
        }
        catch ( HotFixManagerException e )
        {
            Logging.log.warning( "An error occurred copying hot fixes from " + sourceHotFixDirectory + " to " + this.hotFixDirectory );
            Logging.log.warning( e.getMessage() );
            Logging.logStackTrace( e );
            throw new HotFixManagerException( bundle.messageString( "HotFixManager.ErrorCopyingHotFixPackages.txt",
                                              sourceHotFixDirectory, this.hotFixDirectory ) );
        }
    }

    /**
     * Creates a hot fix index file based on the hot fix packages in the directory.  
     * This is used in the event that a hot fix index file is not available.
     */
    public boolean createIndexFromHotFixPackageDirectory()
    {
        /*
         * Inner class to filter by .zip extension.
         */
        class ZipFilter implements FileFilter 
        {
            
            @Override
            public boolean accept( File file )
            {
                return file.getName().endsWith( ".zip" );
            }
        }
        
        File hotFixDir = new File( this.hotFixDirectory );
        File[] hotFixPackageFiles = hotFixDir.listFiles( new ZipFilter() );
        // listFiles returns null when the path is not a directory or cannot be read, not when it
        // is empty.
        if (hotFixPackageFiles == null)
        {
            Logging.log.warning( "There are no files in the hot fix package directory: " 
                                  + this.hotFixDirectory);
            return false;
        }
        else
        {
            // Add the order
            this.hotFixIndex.addOrder(this.orderToProcess);
            // Add the hot fix packages for this order
            for (File hotFixPkgFile : hotFixPackageFiles) 
            {
                this.hotFixIndex.addHotFixPackageFileForOrder(this.orderToProcess, hotFixPkgFile.getName());
                this.hotFixIndex.setHotFixActive(this.orderToProcess, hotFixPkgFile.getName());
            }
            return true;
        }
    }
    
    /**
     * Creates a security hot fix index file based on the hot fix packages in the directory.  
     * This is used in the event that a hot fix index file is not available.
     * Since a single order can potentially have multiple hot fix packages for a given security
     * hot fix, this method only selects the last one in lexicographical order for a given product.
     * This works since hot fix packages are named according to their application prefixes and the release order.
     * For example the following hot fix packages are named: lax_34012.zip, lax_34054.zip, foo_08001.zip, foo_10001.zip, bar_12002.zip.
     * The following would then be added: lax_34054.zip, foo_10001.zip, bar_12002.zip .
     */
    public boolean createIndexFromSecurityHotFixPackageDirectory()
    {
        /*
         * Inner class to filter by .zip extension.
         */
        class ZipFilter implements FileFilter
        {

            @Override
            public boolean accept( File file )
            {
                return file.getName().endsWith( ".zip" );
            }
        }

        File hotFixDir = new File( this.hotFixDirectory );
        File[] hotFixPackageFiles = hotFixDir.listFiles( new ZipFilter() );
        if (hotFixPackageFiles == null)
        {
            Logging.log.warning( "There are no files in the hot fix package directory: "
                                  + this.hotFixDirectory);
            return false;
        }
        else
        {
            // Add the order
            this.hotFixIndex.addOrder(this.orderToProcess);
            // Add the hot fix packages for this order

            Map<String, File> packages = new HashMap<String, File>(2);
            for (File hotFixPkgFile : hotFixPackageFiles)
            {
                String fileName = hotFixPkgFile.getName().toLowerCase(Locale.ENGLISH);
                // Names shorter than six characters are skipped; the first
                // three characters identify the product
                if (fileName.length() < 6)
                {
                    Logging.log.warning( fileName + " is not a valid named security update, update will be skipped."  );
                }
                else
                {
                    String key = fileName.substring( 0 , 3 );
                    if (packages.containsKey( key ))
                    {
                        File previousFile = packages.get( key );                        
                        String previousFileName = previousFile.getName().toLowerCase(Locale.ENGLISH);
                        // Plain string comparison of lowercased names, e.g. lax_34054.zip beats
                        // lax_34012.zip; numbers of different widths compare by characters, not
                        // value.
                        if (previousFileName.compareTo(fileName) < 0)
                        {
                            packages.put(key, hotFixPkgFile);
                        }
                    } else {
                        packages.put(key,hotFixPkgFile);
                    }
                }
            }
            for (Map.Entry<String, File> me: packages.entrySet())
            {
                // The index receives the name in its original case, although selection used the
                // lowercased form.
                String hotFixPkgName = me.getValue().getName();
                this.hotFixIndex.addHotFixPackageFileForOrder(this.orderToProcess, hotFixPkgName);
                this.hotFixIndex.setHotFixActive(this.orderToProcess, hotFixPkgName);
            }

            return true;
        }
    }
    
    /**
     * Returns a HotFixIndex object.
     * @return a HotFixIndex object.
     */
    public HotFixIndex getHotFixIndex()  {
       return hotFixIndex;
    }

    public static String getHotFixIndexFilename()
    {
        return hotFixIndexFilename;
    }

    public static String getHotFixSubDir() {
       return hotFixSubDirectory;
    }

    public static String getHotFixDownloadDataSubDir()
    {
       return hotFixDownloadDataSubDir;
    }

    public static String getSecurityHotFixSubDirectory()
    {
        return securityHotFixSubDirectory;
    }
}
