/*
 * Installs the contents of one zip payload that an XML metadata file describes, and in undo mode
 * restores what an earlier run recorded. setData reads the metadata through JAXB. preExecute sorts
 * its entries into directory, install and delete maps and runs handleEntryData as a dry run that
 * only fills the inherited check, add, change and remove tallies and reports them. execute opens
 * the zip and runs the same walk for real: runtimeActionRequired compares each file by date,
 * version or checksum, then it is backed up, extracted, checksum-verified and given its mode and
 * owner. Backed-up entries gather in an uninstall map that postExecute writes out and rollback
 * replays, and retry resumes from the last extracted entry.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.Utilities;
import com.ralnoro.tools.deployjni.disk.DiskInfoAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.NotificationHandler;
import com.ralnoro.tools.installs.it.ProcessingTask;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.install.EmbedJava;
import com.ralnoro.tools.installs.it.schema.install.gen.ArgList;
import com.ralnoro.tools.installs.it.schema.install.gen.ConstrainBy;
import com.ralnoro.tools.installs.it.schema.install.gen.Extract;
import com.ralnoro.tools.installs.it.schema.install.gen.FileExistConstraint;
import com.ralnoro.tools.installs.it.schema.install.gen.FileExistTest;
import com.ralnoro.tools.installs.it.schema.install.gen.InstallType;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.schema.metadata.ObjectFactoryEx;
import com.ralnoro.tools.installs.it.schema.metadata.gen.ContentsType;
import com.ralnoro.tools.installs.it.schema.metadata.gen.EntryType;
import com.ralnoro.tools.installs.it.schema.metadata.gen.Zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.helpers.DefaultValidationEventHandler;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;

/**
 * Relies on InstallationTask for the tallies returned by getFilesToCheck, getFilesToAdd,
 * getFilesToChange and getFilesToRemove, for the log, the message bundles, dataProperties and
 * _fileCount, none of which are declared here; the methods below read and fill those alongside
 * their own maps.
 */
public class ExtractTask extends InstallationTask 
{
	private static final long serialVersionUID = 1L;

    // compare by enumeration
    public static final String NONE = "NONE";
    /**
     * NONE, DATE, VERSION, CHECKSUM and DELETE are matched without regard to case against an
     * entry's compareby setting, and the lowercase names against its equate setting; an equate
     * that matches none of the lowercase names makes every compareFiles overload return false.
     */
    public static final String DATE = "DATE";
    public static final String VERSION = "VERSION";
    public static final String CHECKSUM = "CHECKSUM";
    public static final String DELETE = "DELETE";
    public static final String EQUALS = "equals";
    public static final String LESS_THAN = "lessthan";
    public static final String LESS_THAN_EQUALS = "lessthanequals";
    public static final String GREATER_THAN = "greaterthan";
    public static final String GREATER_THAN_EQUALS = "greaterthanequals";
    public static final String DEFAULT = "default";

    // task operational modes
    public static final int PRE_EXECUTE = 0;
    public static final int EXECUTE = 1;
    /**
     * Starts as EXECUTE and is switched by preExecute and execute; PRE_EXECUTE makes the helpers
     * only record sizes in the tallies and send setup notifications, while EXECUTE makes them back
     * up, write, restore and change permissions on disk.
     */
    private int _mode = EXECUTE;

    /**
     * Exposed only as the strings RETRY or ROLLBACK through getAction and setAction, starting as
     * RETRY.
     */
    public static final int RETRY = 0;
    public static final int ROLLBACK = 1;
    private int _action = RETRY;

    protected String _backupDestination;
    /**
     * Absolute path of the metadata file, set by getFilename or updateFilenameForUndo; getFilename
     * caches it as the filename property.
     */
    protected String _sourceFile;

    // hashmap to extracted file entries
    protected HashMap<String, EntryData> _installMap;
    /**
     * All three maps are keyed by entry name and filled by addToMap: _deleteMap holds FILE entries
     * whose shouldDelete is true, _installMap the other FILE entries and _directoryMap every entry
     * of any other type.
     */
    protected HashMap<String, EntryData> _deleteMap;
    protected HashMap<String, EntryData> _directoryMap;
    /**
     * Created lazily by generateRestore on the first backed-up entry, so it stays null when
     * nothing was backed up; postExecute and rollback both test for that null.
     */
    protected HashMap<String, EntryData> _uninstallMap;

    protected String _filename;

    // name of the last zip entry extracted, used when retrying
    protected String _lastEntry = null;

    /**
     * Open only between openZipFile and closeZipFile inside execute and retry, and left null in
     * undo mode; the EXECUTE walk in handleEntryData and continueProcessing read entries from it,
     * so it must be opened first.
     */
    protected ZipFile _zip = null;

    /**
     * Unmarshalled metadata root; it stays null when an undo task finds no metadata file, which
     * makes preExecute return before filling any map.
     */
    protected Zip _jaxbZip = null;

    // calculated home
    protected String _home = "";
    
    /**
     * The metadata XML file itself; postExecute deletes it when the controller is in uninstall
     * mode.
     */
    protected File _zipDataFile;
    protected File _zipFile;
   
    //object for file logging

    protected Logger fileLog = Logger.getLogger("FileLog");
	
    public ExtractTask()
    {
        // Each constructed task adds one low-priority post-processing entry that names this class
        // and the static method clearVJRCache, so that method is queued once per ExtractTask
        // created.
        Controller controller = Controller.defaultController();
        controller.getPostProcessingQueue().add(new ProcessingTask(this.getClass(),
                "clearVJRCache",ProcessingTask.Priority.LOW));
    }

	/**
	 * Builds an EmbedJavaTask that runs the launcher jar found under the VJRHome system property
	 * with the single argument -install, guarded by a constraint that the jar file exists. The
	 * task runs only when that constraint holds; the outcome is only logged, and the method
	 * returns 0 in every case.
	 */
	public static int clearVJRCache()
	{
		int returnCode = 0;
		Logger logger = Logger.getLogger(ExtractTask.class);
		EmbedJavaTask javaTask = new EmbedJavaTask();
		EmbedJava taskData = new EmbedJava();
		
        String jarPath = System.getProperty("VJRHome") + "/eclipse/plugins/sas.launcher.jar";
        taskData.setJar(jarPath);
        taskData.setMainClass("com.ralnoro.app.NonAPI");
        ArgList arglist = new ArgList();
        arglist.getArg().add("-install");
        taskData.setArgList(arglist);
        
        // isConstraintMet below evaluates this file-exists constraint before execute is called, so
        // a missing jar only logs that the cache cannot be regenerated.
        ConstrainBy constrainBy = new ConstrainBy();
        FileExistConstraint fileExist = new FileExistConstraint();
        fileExist.setPath(jarPath);
        fileExist.setTest(FileExistTest.EXIST);
        constrainBy.getFileExist().add(fileExist);
    
        taskData.setConstrainBy(constrainBy);
        
		javaTask.setData(taskData);
		// Uses the default controller, the same one whose post-processing queue the constructor
		// added this method to.
		javaTask.setController(Controller.defaultController());
		
		if (javaTask.isConstraintMet())
		{
		    logger.info("Regenerating the VJR Cache");
		    javaTask.execute();
            logger.info("VJR Cache regeneration Complete");
		}
		else
		{
		    logger.info("Can't regenerate VJR Cache");
		}
		
		return returnCode;
	}

    /**
     * The metadata is read as soon as the task data is stored, through getFilename, which resolves
     * and caches the path on its first call; the undo flag therefore has to be set before setData
     * for the path to point into the metadata backup directory.
     */
    @Override
    public void setData(InstallType data)
    {
        super.setData(data);
        log.info("Host list: " + this.getData().getHostList());
        String fileName = getFilename();
        loadMetaData(fileName);
    }

	/**
	 * Resets the three entry maps, leaving them empty for preExecute to fill, then unmarshals the
	 * metadata file into _jaxbZip and adds its entry count to the inherited _fileCount used for
	 * progress. An undo task with no metadata file returns early with _jaxbZip untouched; any JAXB
	 * failure becomes an unrecoverable package InstallException naming the file.
	 */
	private void loadMetaData(String metaFile)
	{
        _installMap = new HashMap<String, EntryData>();
        _directoryMap = new HashMap<String, EntryData>();
        _deleteMap = new HashMap<String, EntryData>();

        _zipDataFile = new File(metaFile);
        JAXBElement<Zip> zipData = null;
        // if it doesn't exist and this is the undo task don't throw
        // IOException or try to apply the JAXB data
        if (isUndo() && !_zipDataFile.exists())
        {
            log.info("uninstall: metdata not installed for this platform, skipping: " + metaFile); 
            // return early: metadata not installed for this plaform
            return;
        }

        try
        {
        	JAXBContext jc = JAXBContext.newInstance( "com.ralnoro.tools.installs.it.schema.metadata.gen", getClass().getClassLoader() );
        	Unmarshaller u = jc.createUnmarshaller();
        	// until external validation is used, don't fail if metadata isn't valid
        	u.setEventHandler(new DefaultValidationEventHandler());
            // The replacement object factory is meant to make the unmarshalled entries EntryData
            // objects, which preExecute depends on when it casts each EntryType.
            u.setProperty("com.sun.xml.bind.ObjectFactory", new ObjectFactoryEx());
            log.debug("unmarshalling metadata:  " + metaFile);
        	zipData = u.unmarshal( new StreamSource(_zipDataFile), Zip.class);
        }
        catch (JAXBException e)
        {
            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
            		this,
            		getBundle().messageString("ZipExtractor.MetadataFileReadError", metaFile),
            		"Error reading the " + metaFile + " package data file",
            		e);
    	}
        setJaxbZip(zipData.getValue());
        // accumulate expected number of files (for progress bar)
        _fileCount += getJaxbZip().getContents().getEntry().size();
	}
	
    // ------------------------------------------------------------
    // notifySetupHooks
    // ------------------------------------------------------------
	
    @Override
    public void notifySetup(String action, EntryData metaData, String message)
	{    
        // A null message skips the file log, but the setup notification is still fired with the
        // action and the entry.
        if (message != null) {
            fileLog.info(message);
        }
        NotificationHandler.defaultHandler().fireSetupNotification(action, metaData, message);
    }
    
    // ------------------------------------------------------------
    // sort the metadata entries into the install, delete and directory maps
    // ------------------------------------------------------------
	
    private void addToMap(EntryData entry) {
                                             
        // Every entry gets its destination, the home directory joined with its name, before it is
        // sorted, so all three maps hold entries whose destination is set; a later entry with the
        // same name replaces the earlier one in its map.
        entry.setDestination(new File(Utils.joinPath(getHome(), entry.getName())));                
        // Only FILE entries are split by shouldDelete; any other type, directories included, goes
        // to _directoryMap and never reaches _deleteMap.
        if (EntryData.FILE.equals(entry.getType())) { 
                                                                           
            if (entry.shouldDelete()) {  
                // add the entry to the 'uninstall' (delete) list                                 
                _deleteMap.put(entry.getName(), entry);                    
            }                            
            else {     
                                                                           
                // add the entry to the install list
                _installMap.put(entry.getName(), entry);
            }                            
        }                                
        else {                        
          _directoryMap.put(entry.getName(), entry);
        }                            
    }                                

	/**
	 * Opens the payload located by getZipFile; a missing or unreadable zip becomes an
	 * unrecoverable package InstallException naming the metadata file.
	 */
	protected void openZipFile() {
		// don't open zip for undo; restoration doesn't read from the zip
		if (!isUndo()) {
			try {
				_zip = new ZipFile(getZipFile());
			}
			catch (Exception e) {
            	throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
            	                           this,
            	                           getBundle().messageString("ZipExtractor.ErrorOpeningZip", getFilename()),
            	                           "Error opening zip " + getFilename(), 
            	                           e);
			}
		}
	}
	
	/**
	 * Leaves _zip pointing at the closed archive instead of clearing it. A close failure also
	 * becomes a package InstallException, and when this runs from a finally block that exception
	 * takes the place of any exception already propagating.
	 */
	protected void closeZipFile() {
		try {
			if (_zip != null) {
				_zip.close();
			}
		}
		catch (Exception e) {
        	throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
        	                           this,
        	                           getBundle().messageString("ZipExtractor.ErrorClosingZip", getFilename()),
        	                           "Error closing zip " + getFilename(), 
        	                           e);
		}
	}
    
    /**
     * Dry run: after the base pre-execution it sets PRE_EXECUTE, fills the maps from the metadata
     * and walks them with handleEntryData so the tallies describe what execute would change, then
     * reports them. Iteration of the metadata list stops at its first null entry.
     */
    @Override
    public void preExecute() throws Exception
    {
    	super.preExecute();
    	
        // The mode is set before the null check, so even an undo task with no metadata stays in
        // PRE_EXECUTE until execute resets it.
        _mode = PRE_EXECUTE;
        // populate the installMap, deleteMap and directoryMap from the zip data
        if (getJaxbZip() == null)
            return;
        ContentsType contents = getJaxbZip().getContents();
        EntryType entryType;
        for (Iterator<EntryType> iterator = contents.getEntry().iterator(); iterator.hasNext();)
        {
            entryType = iterator.next();
            if(entryType == null)
            	break;
            
            // The maps are not cleared here; running preExecute a second time puts the same names
            // again, which overwrites the earlier entries.
            addToMap((EntryData) entryType);
        }
        // gather the changes that execution would make
        handleEntryData();
        // A cancel during the dry-run walk skips the whole summary, including its native library
        // check.
        if (getController().isInstallCancelled())
        	return;
        // summarize execution
        preExecuteSummary();
    }

    /**
     * Turns the tallies filled by the dry run into setup notifications: Checked, Added and Removed
     * for files, Added or Changed for directories depending on the filesystem, and Changed for
     * files to change. Before any directory mode is read it fails with a package InstallException
     * when the native disk library is not loaded.
     */
    private void preExecuteSummary()
    {
        EntryData entry = null;

        // process the files that need to be checked against
  	  	if (getFilesToCheck().size() > 0)
  	  	{
  	  		// Keys are entry names; directories and names already tallied for removal are skipped
  	  		// so that each checked file is reported once, with the tallied size copied onto the
  	  		// entry first.
  	  		Set<String> fileKeys = getFilesToCheck().keySet();
  		  	for(String key : fileKeys)
  		  	{
  		  	  // avoid directories in filesToCheck 
  		  	  if (! _directoryMap.containsKey(key) && ! getFilesToRemove().containsKey(key)) {
  		  	    entry = _installMap.get(key);
  		  	    entry.setSize(getFilesToCheck().get(key));
  		  	    notifySetup("Checked", entry, null);
  		  	  }
  		  	}
  	  	}
	
        // process the files that need to be added
  	  	if (getFilesToAdd().size() > 0)
  	  	{
  	  		Set<String> fileKeys = getFilesToAdd().keySet();
  		  	for(String key : fileKeys)
  		  	{
  		  		entry = _installMap.get(key);
  		  	    entry.setSize(getFilesToAdd().get(key));
  		  		notifySetup("Added", entry, null);
  		  	}
  	  	}
  		
        // process the files that need to be removed
  	  	if (getFilesToRemove().size() > 0)
  	  	{
  	  		Set<String> fileKeys = getFilesToRemove().keySet();
  		  	for(String key : fileKeys)
  		  	{
  		  	    // A name tallied for removal can belong to either map, because deleted files sit
  		  	    // in _deleteMap while undoing a new file removes an entry that sits in
  		  	    // _installMap, so the delete map is tried first.
  		  	    entry = _deleteMap.get(key);
  		  	    if (entry == null)
  		  	        entry = _installMap.get(key);
                entry.setSize(getFilesToRemove().get(key));
  		  	  	notifySetup("Removed", entry, null);
  		  	}
  	  	}

        //make sure native libs are around...
        if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE,
                                    DiskInfoAPI.libNames)) {
            // Picks the library file name to put in the error message, joined to the JNI base
            // directory for the English text.
            String missingLib = JNIUtils.getJniLib(DiskInfoAPI.libNames);
            File fullLibPath = new File(JNIUtils.JNI_LIB_BASE, missingLib);
            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, 
                                       this, 
                                       getBundle().messageString("InstallationTask.MissingJNILib", missingLib),
                                       "Unable to load library:  " + fullLibPath.getAbsolutePath(), 
                                       null);
        }
        
  		  // process the permission information
        for (String key : _directoryMap.keySet()) {
            // Directories are judged from the filesystem rather than the tallies: a missing
            // destination is Added, and on non-Windows systems an existing one with a recorded
            // mode is Changed when the low four digits differ, e.g. an on-disk 40755 gives 755,
            // which differs from a recorded 775.
            EntryData entryData = _directoryMap.get(key);

            // if the folder does not already exist
            if (!entryData.getDestination().exists()) {
            	notifySetup("Added", entryData, null);
            } 
            else if (Utilities.getOS() != TaskHelper.OS_WINDOWS && entryData.getMode() != null) { 
            	// check permissions - only process for unix
                // get the 4 right most octal mode digits from the filesystem
                int filemode = DiskInfoAPI.GetOctalFileMode(entryData.getDestination().getAbsolutePath()) % 10000;
                
                // get 4 right most octal mode digits from zip
                int entrymode = entryData.getMode() % 10000;

                // if the user and group permissions do not already exist
                if (filemode != entrymode) {
                	notifySetup("Changed", entryData, null);
                }
            }
        } 

        // process the files that need to be changed
  	  	Set<String> fileKeys = getFilesToChange().keySet();
	  	for(String key : fileKeys)
	  	{
	  		// Names with no install-map entry are skipped; unlike the loops above, the size goes
	  		// into a size parameter rather than onto the entry's own size.
	  		entry = _installMap.get(key);
	  		Long length = getFilesToChange().get(key);
	  		
	  		if (entry != null)
	  		{
		  		entry.addParameter("size", String.valueOf(length));
		  		notifySetup("Changed", entry, null);
	  		}
	  	}
    }	
       	    
    // ------------------------------------------------------------
    // forward
    // ------------------------------------------------------------

    @Override
    public void execute() throws InstallException
    {
        // The mode must be EXECUTE before handleEntryData so the helpers write to disk, and the
        // zip must be open because that pass reads every entry from it; the finally block closes
        // it even when extraction fails or is cancelled.
        _mode = EXECUTE;

        openZipFile();
        try {
            handleEntryData();
        }
        finally {
            closeZipFile();
        }
    }

    /**
     * Does nothing after a cancel. In the controller's uninstall mode the metadata file is
     * deleted; otherwise, when any entry was recorded for restore and the controller property
     * uninstallProvided is not exactly the string true, the recorded entries are written out by
     * generateUninstall.
     */
    @Override
    public void postExecute()
    {

        if (getController().isInstallCancelled())
        	return;
        if (Controller.uninstall_mode) {
            // get rid of the metadata
            _zipDataFile.delete();
        } else {
            if (_uninstallMap != null &&
                (getController().getProperty("uninstallProvided") == null ||
                    ! getController().getProperty("uninstallProvided").equals("true"))) {
                generateUninstall();
            }
        }

    }

    /**
     * Returns true if execution should cease because the
     * install was cancelled
     * @return true if the install was cancelled
     */
    public boolean checkInterrupt() {
        // maintain the monitor to update 
        // the variable
        
        synchronized(getController()) {
            //possible that a user could respond to the 
            //cancel dialog after the task completes - 
            //need to stall the processing until the 
            //user finishes, so synchronize the method
            try {
		        // wait needs the controller's monitor, which the enclosing block holds; the loop
		        // re-tests the flag after every wake-up, so it only moves on once the flag has
		        // been cleared, or when an InterruptedException ends the wait and falls through to
		        // the cancel check.
		        while(getController().isInterrupt()) {
		            log.info("Pausing to wait for user verification with regard to cancellation");
		            getController().wait();
		        }
	        } catch(InterruptedException e) {
	        	// interruption is ignored
	        	}
        
            //check for cancel
            if (getController().isInstallCancelled()) {
                // The cancel flag is read while the monitor is still held, after any pending user
                // answer has been waited for.
                return true;
            }
            return false;
        }
    }

    //------------------------------------
    // private methods
    //------------------------------------
	
    //extract or check directories, installed files and deleted files;
    //for undo, restore files first and then directories in reverse order
	
	private void handleEntryData()
	{
        // Shared by preExecute, execute and retry's callers. In normal mode directories are
        // handled in collator order, then install files, then delete files, each through
        // handleExtraction; in undo, install files, deleted files and finally directories in
        // reverse key order go to handleRestoration. A cancel seen by checkInterrupt returns early
        // and leaves later entries untouched, and in normal mode any failure is rewrapped as a
        // package InstallException naming the zip.
        TreeMap<String, EntryData> sortedMap;
        EntryData entryData;
        Iterator<String> iterator;
        String key;
        ZipEntry entry;
		if (!isUndo()) {
	        try
	        {
	            // extract the directories first (sorted)
		        //since TreeMap is sorted on key values, create a new TreeMap based 
		        //on the hashmap that is sorted; Collator performs comparison
		        sortedMap = new TreeMap<String,EntryData>(Collator.getInstance());
	            // Sorting makes a parent path such as bin sort before bin/sub, so parents are
	            // created before their children; Collator.getInstance compares by the default
	            // locale's rules.
	            sortedMap.putAll(_directoryMap);
	
	            iterator = sortedMap.keySet().iterator();
	            while (iterator.hasNext()) {
	                key = iterator.next();
	                // The value is read back from _directoryMap, which holds the same entries as
	                // the sorted copy.
	                entryData = _directoryMap.get(key);
	                if( null != entryData )
	                {
	                	// The dry run passes no zip entry, so nothing is read from the archive; in
	                	// EXECUTE a directory absent from the zip gets a null entry, which
	                	// extractEntry does not read for directories.
	                	if( PRE_EXECUTE == _mode )
	                		handleExtraction(entryData, null);
	                	else
	                	{
	                        entry = _zip.getEntry(key);
	                        entryData.setZipEntry(entry);
	                        handleExtraction(entryData, entry);
	                	}
	                }
	            }
	            // extract / stage the installed files 
	            for (String key1 : _installMap.keySet())
	            {
                    // Cancellation is tested before each install file; the directory loop above
                    // has no such test.
                    if (checkInterrupt()) {
                        return;
                    }
                	
	                entryData = _installMap.get(key1);

	            	if( null != entryData )
	            	{
	                	if( PRE_EXECUTE == _mode )
	                		handleExtraction(entryData, null);
	                	else
	                	{
		                    // In EXECUTE every install entry must exist in the zip; a name present
		                    // only in the metadata throws here, and the outer catch wraps that
		                    // exception once more as a zip-file error.
		                    entry = _zip.getEntry(key1);
		                    entryData.setZipEntry(entry);
		                    if( null != entry )
		                    	handleExtraction(entryData, entry);
		                    else
		                    	throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
		                                                   this,
		                                                   getBundle().messageString("ZipExtractor.MetadataInconsistency", _zip.getName()),
		                                                   "Metadata is inconsistent with zip file data. Zip file: " + _zip.getName() + " Key: " + key1,
		                                                   null);
	                	}
	            	}
	            }
	
	            // delete files
	            for (String key2 : _deleteMap.keySet()) {
                    if (checkInterrupt()) {
                        return;
                    }
                	
	                entryData = _deleteMap.get(key2);
	            	if( null != entryData )
	            	{
                        // Delete entries always pass runtimeActionRequired, so handleExtraction
                        // runs their restore record and backup step and, because shouldDelete is
                        // true, skips extraction.
                        fileLog.info("Deleting " + entryData.getDestination());
	                	handleExtraction(entryData, null);
	            	}
	            }
	            
	        }
	        catch( Exception e )
	        {
            	throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
            	                           this,
            	                           getBundle().messageString("ZipExtractor.ZipFileError", getZipFile().getName()), 
            	                           "Error extracting content from zip file " + getZipFile().getName(), 
            	                           e);
	        }
		}
		else
		{
            // restore installed files
            for (String key1 : _installMap.keySet())
            {
                // The undo walk never reads the zip; handleRestoration decides per entry whether
                // to restore, and in PRE_EXECUTE it only fills the tallies.
                if (checkInterrupt()) {
                    return;
                }
            	
                entryData = _installMap.get(key1);
            	if( null != entryData )
            		handleRestoration(entryData, key1);
            }

            // add removed files
            for (String key2 : _deleteMap.keySet())
            {
                if (checkInterrupt()) {
                    return;
                }
            	
                entryData = _deleteMap.get(key2);
            	if( null != entryData )
            		handleRestoration(entryData, key2);
            }

            // directories last, in reverse order so that children are handled before their parents
            sortedMap = new TreeMap<String,EntryData>(Collections.reverseOrder());
              	
            // Unlike the forward pass, this uses plain string order in reverse rather than the
            // collator.
            sortedMap.putAll(_directoryMap);
              
          	iterator = sortedMap.keySet().iterator();
          	while (iterator.hasNext())
          	{
                if (checkInterrupt()) {
                    return;
                }
          		
          		key = iterator.next();
          		entryData = sortedMap.get(key);
            	if( null != entryData )
            		handleRestoration(entryData, entryData.getName());
          	}
		}
	}
	
	/**
	 * The action is Removed for deletes, Added when the destination is missing, otherwise Changed.
	 * In the dry run every entry is first tallied as checked; only entries runtimeActionRequired
	 * accepts get restore recording, change tallying, backup, extraction and permissions, in that
	 * order, since the restore record reads the current mode and owner and the backup must copy
	 * the old file before extraction overwrites it.
	 */
	private void handleExtraction( EntryData entryData, ZipEntry zipEntry ) throws InstallException
	{
        File file = entryData.getDestination();
        String action = "Changed";
        
        // determine action - this doesn't differentiate UPDATED
        if (entryData.shouldDelete())
        	action = "Removed";
        else if (! file.exists())
            action = "Added";
            
        if( PRE_EXECUTE == _mode )
        	getFilesToCheck().put(entryData.getName(), entryData.getSize());

        if (runtimeActionRequired(entryData, file)) {

        	// add a start notify for entries that will be updated
        	if (EXECUTE == _mode)
        		notifyProgressStart(action, entryData);
        	// Any failure inside, including an InstallException raised by a helper, is rewrapped
        	// as a package error naming the entry.
        	try 
        	{
        		// record restore metadata for the entry
        		generateRestore( entryData, file );
                
                // update file changes
                gatherFileChanges(entryData, file);
                
	            // archive the file to the backup directory
	            doBackup( entryData, file );
                                
	            // extract the entry and apply its permissions
	            if( !entryData.shouldDelete() )
                {
                    // Permissions follow only a completed extraction; extractEntry returns true on
                    // every path that does not throw.
                    if( extractEntry( file, zipEntry, entryData) )
                    	doPermissions(entryData);
                }
        	}
        	catch (Exception e)
        	{
        		throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE,
                		this,
                		getBundle().messageString("ZipExtractor.ZipContentError", entryData.getName()),
                		"Error extracting file entry " + entryData.getName() + " from zip",
                		e);
        	}
        }
        else {
            // Entries that need no action still advance progress by their recorded size, as if
            // they had been copied.
            if (EXECUTE == _mode)
                notifyBytesMoved(entryData.getSize());
        }
	}

	/**
	 * In PRE_EXECUTE only the comparison runs, which fills the tallies; in EXECUTE the restore
	 * runs when the comparison accepts the entry, and permissions are reapplied only if
	 * performRestoreForTask returns true.
	 */
	private void handleRestoration(EntryData data, String filename)
	{
		// determine if restoration file comparisons should make it a no op
	    if (doRestoreComparisons(data, filename))
        {
	        if (EXECUTE == _mode && data.performRestoreForTask(this))
	        	doPermissions(data);
        }
    }
    
    // decides whether the entry should be installed over the existing file
    protected boolean runtimeActionRequired(EntryData data, File file)
    {
    	// Tests run in order: deletes and the controller's overwrite setting always pass, an
    	// existing directory at the destination passes, and a file marked new passes. Otherwise
    	// compareby picks the test, and a compareby outside NONE, DATE, VERSION and CHECKSUM
    	// leaves the result false so the file is skipped.
    	boolean pass = false;
    	//deletes can be done unconditionally
        if (data.shouldDelete()) {
            return true;
        }
    	//see if we should run the compares at all
    	if (getController().alwaysOverwrite()) {
            fileLog.info("File check skipped for " + data.getName());
    		return true;
    	}
        
        if (!file.isDirectory()) {

            if (data.isNew() == false) {
                //take the appropriate action to determine if the file should be overwritten
                if (NONE.equalsIgnoreCase(data.getCompareby())) {
                    //skip any comparison and take this file
                    fileLog.info("No comparisons requested for " + data.getName());
                    pass = true;
                } else if (DATE.equalsIgnoreCase(data.getCompareby())) {
                    // get the entry time of the file in this file and the time
                    // of the file in the installation directory
                    Long local = file.lastModified();
                    // With the 2000 ms window and equate greaterthan, a zip time of 10000 against
                    // an installed time of 9000 lies inside the window and is skipped, while 12500
                    // is installed; a missing installed file reads as 0 through File.lastModified.
                    Long remote = data.getLastModified();
                    //compare via the appropriate method, allowing a 2 second tolerance
                    pass = compareFiles(local, remote, data.getEquate(), 2000L);

                    String logEntry = "Date comparison for " + data.getName() + ".  Installed file last modified:  " +
                    local + "(" + new Date(local).toString() + "), zip entry last modified:  " + remote + "(" + new Date(remote).toString() + ")";
                    if (pass) {
                        logEntry += "  " + data.getName() + " will be installed";
                    } else {
                        logEntry += "  " + data.getName() + " will be skipped";
                    }
                    fileLog.info(logEntry);
                } else if (VERSION.equalsIgnoreCase(data.getCompareby())) {
                	
                    // Reading the installed file's version needs the native library, so without it
                    // the install stops with a package error.
                    if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, DiskInfoAPI.libNames)) {
                        String missingLib = JNIUtils.getJniLib(DiskInfoAPI.libNames);
                        throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, 
                                                   this, 
                                                   getBundle().messageString("InstallationTask.MissingJNILib", missingLib),
                                                   "Unable to load library:  " + missingLib, 
                                                   null);                        
                    }
                    String localVersion = new String();

                    // use file version
                    try {
                        localVersion = DiskInfoAPI.getFileVersion(file);
                    } catch (Exception e1) {
                    	Controller.logStackTrace(e1);
                        // A version read failure is logged with its stack trace and reported as a
                        // system error, in both the localized and the English bundle text.
                        throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
                                                   this,
                                                   getBundle().messageString("ZipExtractor.FileComparisonError", file.getAbsolutePath()),
                                                   getEnBundle().messageString("ZipExtractor.FileComparisonError", file.getAbsolutePath()),
                                                   null);
                    }

                    String logEntry = "Version comparison for " + data.getName() + ".  Installed file version  " +
                    localVersion + ", file to install version:  " + data.getVersion();

                    int comparisonResult = 0;
                    // A result of 1 installs the file, 0 goes on to the checksum and date tests
                    // below, and any other value skips it.
                    comparisonResult = DiskInfoAPI.compareFileVersionStrings(localVersion, data.getVersion());
                    if (comparisonResult == 0) {
                        //versions are equivalent.  We might need to revert to our FS versions if
                        //our version strings were unable to be parsed correctly.
                        //So for this case, we need to check our destination version.  If they are
                        //different, we will need to update.  If the same, we will skip the file.

                        //install unless the checksums match
                        pass = true;
                        String installedMd5 = Utils.getMd5sum(file);
                        // The recorded checksum only decides when it is non-empty; a match skips
                        // the file and also skips the date test below.
                        if ((data.getMd5() != null && ! data.getMd5().equals("")) && data.getMd5().equals(installedMd5)) {
                            pass = false;
                        }
                        if (pass) {
                            logEntry += "\n\t\tFile version unable to be used as method of comparison, so reverting to date/time check.";
                            // This fallback uses the three-argument overload, so unlike the DATE
                            // branch there is no tolerance: an entry time of 5001 against an
                            // installed 5000 installs, equal times skip.
                            long local = file.lastModified();
                            long remote = data.getLastModified();
                            logEntry += "\n\t\tDate comparisons for " + data.getName() + ".  Installed file last modified:  " + local + "(" + new Date(local).toString() + "), zip entry last modified:  " + remote + "(" + new Date(remote).toString() + ")";
                            pass = compareFiles(local, remote, GREATER_THAN);
                        }
                        if (pass) {
                            logEntry += "  " + data.getName() + " will be installed";
                        } else {
                            logEntry += "  " + data.getName() + " will be skipped";
                        }
                    } else if (comparisonResult == 1) {
                        //our target file is newer.  proceed as normal
                        logEntry += "  " + data.getName() + " will be installed";
                        pass = true;
                    } else {
                        //our target file is older.  do not proceed.
                        logEntry += "  " + data.getName() + " will be skipped";
                        pass = false;
                    }
                    fileLog.info(logEntry);

                } else if (CHECKSUM.equalsIgnoreCase(data.getCompareby())) {
                    // get the checksum of the installed file and the
                    // checksum recorded for the zip entry

                    String local = Utils.getMd5sum(file);
                    // Checksums are compared as text, so with equate equals a matching checksum
                    // installs the file, and with greaterthan the recorded sum must sort before
                    // the installed one.
                    String remote = data.getMd5();
                    //compare via the appropriate method...
                    pass = compareFiles(local, remote, data.getEquate());
                    String logEntry = "Checksum comparisons for " + data.getName() + ".  Installed file checksum:  " + local + ", zip entry last modified:  " + remote;
                    if (pass) {
                        logEntry += "  " + data.getName() + " will be installed";
                    } else {
                        logEntry += "  " + data.getName() + " will be skipped";
                    }
                    fileLog.info(logEntry);
                }
            } else {
                //the file is new, so take any file that is new
                pass = true;
                fileLog.info(data.getName() + " will be installed unconditionally because it is a new file");
            }

        } else {
            //we're looking at a directory, for whatever reason.  Just create it (pass == true)
            pass = true;
            fileLog.info(data.getName() + " will be installed unconditionally because it is a directory");
        }

    	return pass;
    }
    
	/**
	 * Decides whether a restore record is applied. Entries not flagged for uninstall are never
	 * restored. A new entry always passes, and in the dry run an existing new file is tallied for
	 * removal at its current length. Otherwise the backup copy under the controller's backup
	 * destination for the home directory is compared with the installed file; DELETE always passes
	 * and tallies the backup for re-adding, and any other accepted entry is tallied as a change
	 * sized by the backup.
	 */
	private boolean doRestoreComparisons(EntryData data, String filename)
    {
    	if( !data.isUninstall() )
    		return false;
    	
    	boolean pass = false;
        
        // the actual file that will need to be deleted or backed up
        File installed = data.getDestination();
		
        if (data.isNew()) {
      	    if( PRE_EXECUTE == _mode && EntryData.FILE.equals(data.getType()) && installed.exists() )
      		    getFilesToRemove().put(filename, installed.length());
      	
      	    pass = true;
        } else {
    		// where the backup file would exist if it was moved in the preExecution process
            File file = new File(getController().getBackupDestination(getHome(), false), filename);
		
		    if (NONE.equalsIgnoreCase(data.getCompareby())) {
		        // skip any comparison action
		        pass = true;
            } else if (DATE.equalsIgnoreCase(data.getCompareby())) {
                // compare the modification time of the backup file with
                // the file in the installation directory
                long local = file.lastModified();
                // Here local is the backup copy's time and remote the installed file's, so equate
                // greaterthan restores only when the installed file is newer than the backup, with
                // no tolerance window.
                long remote = installed.lastModified();
                pass = compareFiles(local, remote, data.getEquate());
            } else if (VERSION.equalsIgnoreCase(data.getCompareby())) {
                // version-based checking isn't done here;
                // the checks are based on file date/time stamps instead.
	            boolean versionsCompared = false;
	            if (!versionsCompared) {
	                long local = file.lastModified();
	                long remote = installed.lastModified();
	                pass = compareFiles(local, remote, data.getEquate());
	            }
	            
	        	
            } else if (CHECKSUM.equalsIgnoreCase(data.getCompareby())) {
                // compute CRC32 checksums for the comparison
                long local;
                long remote;
                try
                {
                    CheckedInputStream cis = new CheckedInputStream(new FileInputStream(file), new CRC32());
                    byte[] tempBuf = new byte[128];
                    while(cis.read(tempBuf) >= 0)
                    	;
                    local = cis.getChecksum().getValue();
                    cis.close();

                    cis = new CheckedInputStream(new FileInputStream(file), new CRC32());
                    tempBuf = new byte[128];
                    while(cis.read(tempBuf) >= 0)
                    	;
                    remote = cis.getChecksum().getValue();
                    cis.close();
                }
                catch (Exception e)
                {
                	// A read failure is reported as a package error naming the backup file.
                	throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, 
                			this, 
                			getBundle().messageString("ZipExtractor.FileChecksumError", file.getAbsolutePath()),
                			"An error was encountered while validating checksum data for file " + file.getAbsolutePath(), 
                			e);
                }
                
                pass = compareFiles(local, remote, data.getEquate());                	
            } else if (DELETE.equalsIgnoreCase(data.getCompareby())) {
            	// this entry is a file that was deleted, add it back
            	if( PRE_EXECUTE == _mode )
                    getFilesToAdd().put(filename, file.length());

            	// there will not be a file to which they should be compared, unconditionally run restoration
            	return true;
            }
            
            if( pass && PRE_EXECUTE == _mode )
            	getFilesToChange().put(filename, file.length());
        }
    	return pass;
    }
    
    /**
     * Only FILE entries take part; the dry run asks the entry to announce its backup through
     * notifyBackupForTask and EXECUTE performs it, both delegated to EntryData with this task
     * passed in.
     */
    private void doBackup( EntryData data, File file ) throws InstallException
    {
    	// only run on backups for files that will be replaced during this operation
    	// don't bother with file backups if this isn't a file...
    	if( EntryData.FILE.equals(data.getType()) )
    	{
    		if( PRE_EXECUTE == _mode )
    			data.notifyBackupForTask(this);
    		else if( EXECUTE == _mode )
				data.performBackupForTask(this);
    	}
    }
    
    /**
     * Tallies only FILE entries during the dry run: deletes by their current on-disk length, new
     * and changed files by the size recorded in the metadata.
     */
    private void gatherFileChanges( EntryData data, File file )
    {
        if (PRE_EXECUTE == _mode && EntryData.FILE.equals(data.getType())) {
            if (data.shouldDelete()) {
                getFilesToRemove().put(data.getName(), file
                        .length());
            } else if (data.isNew()) {
                getFilesToAdd()
                        .put(data.getName(), data.getSize());
            } else {
                getFilesToChange().put(data.getName(), data.getSize());
            }
        }
    }
    
    /**
     * Acts only in EXECUTE, on non-Windows systems, for entries not being deleted. A recorded mode
     * is set through the native library, where a nonzero return or any exception is a system
     * error; then, if an owner or group is given, both ids are set in one call.
     */
    private void doPermissions(EntryData data) {
        // if this is the execution stage and we have appropriate permissions, update
        if (EXECUTE == _mode && (Utilities.getOS() != TaskHelper.OS_WINDOWS &&
                !data.shouldDelete())) {
            if (data.getMode() != null) {
                if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, DiskInfoAPI.libNames)) {
                    String missingLib = JNIUtils.getJniLib(DiskInfoAPI.libNames);
                    throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, 
                                               this, 
                                               getBundle().messageString("InstallationTask.MissingJNILib", missingLib),
                                               "Unable to load library:  " + missingLib, 
                                               null);
                }

                try {
                	// set file permissions
                	int success = DiskInfoAPI.SetOctalFileMode(data.getDestination().getAbsolutePath(), data.getMode());
                	// SetOctalFileMode reports failure through its return value, and the
                	// InstallException thrown for it is caught just below and wrapped again with
                	// itself as the cause.
                	if (success != 0) {
                		throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
                				this,
                				getBundle().messageString("ZipExtractor.FilePermissionChangeFailure", data.getMode(), data.getDestination()),
                    			"Error setting permissions to " + data.getMode() + " for file " + data.getDestination(),
                				null);
                	}
                }
                catch (Exception e) {
                	throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
                			this,
                			getBundle().messageString("ZipExtractor.FilePermissionChangeFailure", data.getMode(), data.getDestination()),
                			"Error setting permissions to " + data.getMode() + " for file " + data.getDestination(), 
                			e);
                    
                }
            }
            // if owner / group set, update
            if (data.getOwner() != null || data.getGroup() != null) {
                int owner;
                int group;
                // These stay na when reading an id fails, so the error message shows how far
                // resolution got.
                String ownerString = "na";
                String groupString = "na";
                try {
                    // When an owner or group is not given ("default" or empty counts as not
                    // given), the value already on the file is read back from disk and kept.
                    if (data.getOwnerID() == null) {
                        owner = DiskInfoAPI.GetFileOwner(data.getDestination().getAbsolutePath());
                    }
                    else {
                        owner = data.getOwnerID().intValue();
                    }
                    ownerString = String.valueOf(owner);
                        
                    if (data.getGroupID() == null) {
                        group = DiskInfoAPI.GetFileGroup(data.getDestination().getAbsolutePath());
                    }
                    else {
                        group = data.getGroupID().intValue();
                    }
                    groupString = String.valueOf(group);
      
                    // Both ids are always passed, e.g. an entry with owner 500 and no group sets
                    // owner 500 and keeps the group already on the file.
                    DiskInfoAPI.SetFileOwnerGroup(data.getDestination().getAbsolutePath(), owner, group);
                    fileLog.info("Changing owner/group of " + data.getDestination().getAbsolutePath() + " to " + owner + "/" + group);
                }
                catch (Exception e) {
                	throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
                			this,
                			getBundle().messageString("ZipExtractor.OwnerGroupChangeFailure", ownerString, groupString, data.getDestination()),
                			"Failure changing owner/group to " + ownerString + "/" + groupString + " for file " +  data.getDestination(), 
                			e);
                }
            }
        
        }
    }

    /**
     * In EXECUTE only, and only for entries marked for backup, builds a restore record copying
     * name, type, destinations and patch settings with compareby NONE, so a later restore skips
     * comparisons. On systems other than Windows, OpenVMS and MVS a file that is not new has its
     * current mode, owner and group captured here, before extraction changes them. The record goes
     * into _uninstallMap by name for rollback and generateUninstall.
     */
    private void generateRestore( EntryData data, File file )
    {
    	if( EXECUTE == _mode )
    	{
            EntryData localFileData = null;
    		if( data.isBackup() )
            {
              	localFileData = new EntryData();
                localFileData.setName(data.getName());
                localFileData.setType(data.getType());
                localFileData.setAltDests(data.getAltDests());
                localFileData.setPatch(data.isPatch());
                localFileData.setPatchval(data.getPatchval());
                localFileData.setTkpatch(data.isTkpatch());
                localFileData.setCompareby(NONE);
                localFileData.setEquate("na");
                localFileData.setBackup(data.isBackup());
                localFileData.setDestination(data.getDestination());
                localFileData.setNew(data.isNew());
                if (!data.isNew() && Utilities.getOS() != TaskHelper.OS_WINDOWS && Utilities.getOS() != TaskHelper.OS_OPENVMS && Utilities.getOS() != TaskHelper.OS_MVS) {
                    if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, DiskInfoAPI.libNames)) {
                        String missingLib = JNIUtils.getJniLib(DiskInfoAPI.libNames);
                        throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, 
                                                   this, 
                                                   getBundle().messageString("InstallationTask.MissingJNILib", missingLib),
                                                   "Unable to load library:  " + missingLib, 
                                                   null);
                    }

                    int filemode = DiskInfoAPI.GetOctalFileMode(data.getDestination().getAbsolutePath());
                    localFileData.setMode(filemode);
                    localFileData.setOwnerID(DiskInfoAPI.GetFileOwner(data.getDestination().getAbsolutePath()));
                    localFileData.setGroupID(DiskInfoAPI.GetFileGroup(data.getDestination().getAbsolutePath()));
                }
                localFileData.setReboot(false);
                
                // don't uninstall files in VJR folders, except the VJR picklist directory
                if( getHome().contains(getController().getProperty("VJR"))
                    && ! data.getDestination().getAbsolutePath().contains(
                    getController().getProperty("MVA_VJRPicklistDir"))) {
                    fileLog.info(data.getName() + " will not be flagged for removal from "
                        + getController().getProperty("VJR") + " during a rollback or uninstall");
                    // A record with uninstall false is rejected by doRestoreComparisons, so
                    // rollback and uninstall leave this file in place.
                    localFileData.setUninstall(false);
                }
                else {
                    localFileData.setUninstall(true);
                }
              	
                // Created on the first backed-up entry; while it stays null, postExecute skips
                // generateUninstall and rollback does nothing.
                if( null == _uninstallMap )
                    _uninstallMap = new HashMap<String, EntryData> ();
                _uninstallMap.put(data.getName(), localFileData);
            }
       	}
    }
    
    /**
     * Does nothing outside EXECUTE. For a FILE it creates missing parent directories, temporarily
     * opens up a file whose owner digit is below 6, streams the zip entry over the destination,
     * verifies the MD5 when both sums are known, stamps the entry's time and puts the old mode
     * back. For a DIRECTORY it creates the path after trimming a trailing dot.
     */
    private boolean extractEntry(File file, ZipEntry entry, EntryData data) throws IOException
    {
    	if( EXECUTE == _mode )
    	{
        	if (EntryData.FILE.equals(data.getType()))
            {
        		String action = "Changed";
        		if(data.isNew())
        			action = "Added";

                try
                {
                    File parent = file.getParentFile();
                    if( null != parent && ! parent.isDirectory())
                    {
                        if (! parent.mkdirs())
                        {
                        	throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, 
                        			this, 
                        			getBundle().messageString("ZipExtractor.DirectoryCreationError", parent.getAbsolutePath()),
                        			"Error creating directory:  " + parent.getAbsolutePath(), 
                        			null);
                        }
                    }
                

                    // Recorded before any write so that continueProcessing can restart at the
                    // entry whose key matches this name.
                    _lastEntry = entry.getName();
                                            
                    // make a read-only file writable before extracting over it
                    int origMode = -1;
                    boolean changedMode = false;
                    origMode = DiskInfoAPI.GetFileMode(file.getAbsolutePath());
                    fileLog.info("file " + file.getAbsolutePath() + " has fmode of " + origMode);
                    // A return of -1 skips the mode check; otherwise the last three digits are
                    // tested, so a mode of 444, or 100444, falls below 600 and is set to 0755 for
                    // the write.
                    if (origMode != -1) {
                        if (DiskInfoAPI.GetOctalFileMode(file.getAbsolutePath()) % 1000 < 600) {
                            fileLog.info("Changing mode of " + file.getAbsolutePath() + " so that we can extract it.");
                            DiskInfoAPI.SetFileMode(file.getAbsolutePath(), 0755);
                            changedMode = true;
                        }
                    }

                    InputStream is = _zip.getInputStream(entry);
                    // Opening the output truncates the existing file, so the backup step in
                    // handleExtraction has to have run first.
                    FileOutputStream os = new FileOutputStream(file);
                    streamDataWithNotifications(is, os, false);
                    
                    os.close();
                    is.close();
                    
                    // The checksum is taken from the written file, so it checks the bytes on disk;
                    // a mismatch is an InstallException, which the IOException handler below does
                    // not catch, so it reaches handleExtraction to be wrapped there.
                    String installedMd5 = Utils.getMd5sum(file);
                    if ((data.getMd5() != null && ! data.getMd5().equals("")) &&
                            (installedMd5 != null && !installedMd5.equals("")))
                    {
                        if( ! data.getMd5().equals(installedMd5) )
                        {
                        	throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
                        			this,
                        			getBundle().messageString("ZipExtractor.BadChecksum", file.getAbsolutePath()),
                        			"There is a problem installing the file " + file.getAbsolutePath() + ".\n The checksum of the installed file does not match the expected checksum value.\n" + 
                        			"Expected checksum value: " + data.getMd5() + "\n" + 
                        			"Actual checksum value: " + installedMd5 + "\n",
                        			null);
                        }
                    }
                    else    
                    {
                        log.warn("Skipping checksum validation for file " + file.getAbsolutePath() + " due to insufficient data: " +
                        		 "expected checksum=" + data.getMd5() + "  " +
                        		 "actual checksum=" + installedMd5);
                    }
                    
                    // Stamping the zip entry's time makes later DATE comparisons measure against
                    // the packaged time rather than the moment of extraction.
                    file.setLastModified(entry.getTime());

                    // reset file permissions if needed
                    if (changedMode) {
                        fileLog.info("Changing mode of " + file.getAbsolutePath() + " back to " + origMode);
                        DiskInfoAPI.SetFileMode(file.getAbsolutePath(), origMode);

                    }
                    
                	// ensure copy log visibility
                    log.info("extracted " + file.getAbsolutePath());
                    fileLog.info("extracted " + file.getAbsolutePath());
                    
                    notifyProgressComplete(action, data);
                }
                catch (IOException e)
                {	
                	// Progress listeners are told the action failed before the IOException is
                	// rethrown for handleExtraction to wrap.
                	notifyProgressFailure(action, data);

                	log.error("Error extracting " + entry.getName() + e);
                    throw e;
                }
            }
            else if (EntryData.DIRECTORY.equals(data.getType()))
            {
            	// An existing directory returns at once without a log line; a failed creation is a
            	// system error.
            	File dir = fixDirectory(file);
            	if ( dir.isDirectory())
            		return true;
            	
                if (!dir.mkdirs())
                {
                	throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, 
                			this, 
                			getBundle().messageString("ZipExtractor.DirectoryCreationError", dir.getAbsolutePath()),
                			"Error creating directory:  " + dir.getAbsolutePath(), 
                			null);
                }
                
                log.info("created directory: " + dir.getAbsolutePath());
                fileLog.info("created directory: " + dir.getAbsolutePath());
            }    	    
    	}
    	return true;
    }

    // fix up directories that have trailing periods in directory name
    private File fixDirectory(File directory)
    {
    	// Only one trailing dot is removed: /opt/app/lib. becomes /opt/app/lib, while a path
    	// ending in two dots keeps one.
    	String dir = directory.getAbsolutePath();
    	if (dir.endsWith("."))
    	{
    		String modDir = dir.substring(0, dir.length() - 1);
    		log.info("Trailing '.' removed from directory entry: " + modDir);
    		return new File(modDir);
    	}
    	return directory;
    }
    
	// ------------------------------------------------------------
    // retry
    // ------------------------------------------------------------
    @Override
    public void retry()
    {
        // Reopens the zip and resumes in the install map, then in the delete map, from the entry
        // named by _lastEntry; directories are not revisited, and the zip is closed in a finally
        // block.
        openZipFile();
    	try {
            continueProcessing(_installMap);
            continueProcessing(_deleteMap);
    	}
    	finally {
        	closeZipFile();
    	}
    }

    protected void continueProcessing(HashMap<String, EntryData> map)
    {
        // Handles the key equal, ignoring case, to _lastEntry and every key that follows it in the
        // map's iteration order; when no key matches, or _lastEntry is still null, nothing in the
        // map is processed.
        boolean continueProcessing = false;
        for (String key : map.keySet()) {
            ZipEntry entry = null;
            EntryData entryData = map.get(key);
            // if the last cached entry equals the current entry, process all
            // subsequent
            if (!continueProcessing && key.equalsIgnoreCase(_lastEntry))
                continueProcessing = true;

            // process as needed
            if (continueProcessing && null != entryData) {
                if (!isUndo()) {
                    try {
                        // Any failure while extracting here is rewrapped as a zip-file error
                        // naming the archive.
                        entry = _zip.getEntry(key);
                        handleExtraction(entryData, entry);
                    } catch (Exception e) {
                        throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, this,
                                                   getBundle().messageString("ZipExtractor.ZipFileError",
                                                                             _zip.getName()),
                                                                             "Error extracting content from zip file " +
                                                                             _zip.getName(), e);
                    }
                } else {
                    handleRestoration(entryData, key);
                }
            }
        }

    }
    
    //------------------------------------
    // rollback
    //------------------------------------
    
    @Override
    public void rollback()
    {
    	// Replays the restore records made during this run: files first, then directories in
    	// reverse key order so bin/sub is handled before bin. Any failure, including one raised by
    	// handleRestoration, becomes a generic rollback system error; with no records nothing
    	// happens.
    	if( null != _uninstallMap )
        {
	    	try
	    	{
                HashMap<String, EntryData> uninstallDirectories = new HashMap<String, EntryData>();

                for (String key : _uninstallMap.keySet()) {
	    			EntryData entryData = _uninstallMap.get(key);

	    			// save the directories for later -- they must be deleted after the file deletes
	                if( entryData.getType().equals(EntryData.DIRECTORY) )
	                {
	                	uninstallDirectories.put(entryData.getName(), entryData);
	                	continue;
	                }
	                	            	
	            	if( null != entryData )
	            		handleRestoration(entryData, key);
	            }
	    		
                // handle the directories - reverse sort
	            TreeMap<String, EntryData> sortedMap;
	            //since TreeMap is sorted on key values, create a new TreeMap based 
				//on the hashmap in reverse order
	            sortedMap = new TreeMap<String,EntryData>(Collections.reverseOrder());
	              	
	            sortedMap.putAll(uninstallDirectories);
	              
	          	Iterator<String> iterator = sortedMap.keySet().iterator();
	          	while (iterator.hasNext())
	          	{
	          		String key = iterator.next();
	          		EntryData entryData = sortedMap.get(key);
	          		handleRestoration(entryData, key);
	          	}
	    	}
            catch( Exception e )
            {
            	throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, 
            			this, 
            			getBundle().messageString("Shared.GenericRollbackFailure"),
            			"Error restoring files", 
            			e);
            }
        }    	
    }
    
    
    //------------------------------------
    // private methods
    //------------------------------------
    
    /**
     * Writes an xml representation of the entries recorded for restore
     * to the metadata backup directory.
     */
    private void generateUninstall() {
        String filename = null;
        File uninstallData = null;
        // The controller property CreateBackupLoc set to false, in any letter case, turns off
        // writing restore metadata.
        if ("false".equalsIgnoreCase(getController().getProperty("CreateBackupLoc"))) {
            log.info("skipping uninstall data generation because backups are disabled");
            return;
        }

        // Undo runs never write new restore metadata.
        if (!isUndo()) 
        {
	        try {
	             // The output name is the metadata path without its extension and directory, plus
	             // .xml, inside the controller's metadata backup directory; a metadata path ending
	             // in /pkg/core.xml gives core.xml there.
	             filename = getBase(getFilename());
                 
                 // remove the directory part
                 int lastDirBoundary = filename.lastIndexOf(File.separator);
                 if ( lastDirBoundary > 0 )
                     filename = filename.substring(lastDirBoundary, filename.length());
              
	             uninstallData = new File(getController().metadataBackupDirectory(), filename + ".xml");

                 // When maintenance version checking is skipped an existing file is kept, so a
                 // forced reinstall leaves the first run's restore data in place.
                 if (getController().isMaintenanceVersionCheckingSkipped() &&
                     uninstallData.exists()) {
                     fileLog.info("Maintenance version checking skipped (forced re-install) and file metadata, "
                         + uninstallData.getAbsolutePath() + " already exists, file metadata will not be overwritten");
                 }
                 else {
                     Zip zip = new Zip();
                     ContentsType contents = new ContentsType(); 
                     zip.setContents(contents);
              
                     // The EntryData records are added directly as EntryType, so the marshalled
                     // file has the form loadMetaData reads back in an undo run; files are
                     // inserted at the front, which also reverses their relative order.
                     List<EntryType> entryList = contents.getEntry();
                     for (String key : _uninstallMap.keySet()) {
                         EntryData data = _uninstallMap.get(key);
	              
                         // shuffle directories to end of metadata
                         if( EntryData.FILE.equals(data.getType()) )
                             entryList.add(0, data);
                         else
                             entryList.add(data);
	              }
	              
                     JAXBContext jc = JAXBContext.newInstance("com.ralnoro.tools.installs.it.schema.metadata.gen", getClass().getClassLoader());
                     
                     Marshaller m = jc.createMarshaller(); 
                     m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                     m.marshal(zip, new FileOutputStream(uninstallData));
                     
                     log.info("Created uninstall zip metadata at " + uninstallData.getAbsolutePath());
                 }
	        }
            catch( Exception e )
            {
            	throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, 
            			this, 
            			getBundle().messageString("ZipExtractor.UninstallGenerationError", uninstallData.getAbsolutePath()), 
            			"Unable to write out uninstall instructions at " + uninstallData.getAbsolutePath(),
            			e);
            }
        }
    }
    
    /**
     * Returns everything before the last dot anywhere in the string, so the dot may sit in a
     * directory name: /opt/a.b/core gives /opt/a; a name with no dot, or null, gives an empty
     * string.
     */
    private String getBase( String name )
    {
    	String base = "";
    	if( null != name )
    	{
    		int index = name.lastIndexOf('.');
    		if( index >= 0 )
    			base = name.substring(0, index);
    	}
    	return base;
    }

    /**
     * Reads as remote equate local: greaterthan passes when remote is strictly larger, e.g. remote
     * 7 against local 5.
     */
    private boolean compareFiles(long local, long remote, String equate) {
        boolean result = false;
        if (GREATER_THAN.equalsIgnoreCase(equate)) {
            if (remote > local)
                result = true;
        } else if (GREATER_THAN_EQUALS.equalsIgnoreCase(equate)) {
            if (remote >= local)
                result = true;
        } else if (LESS_THAN.equalsIgnoreCase(equate)) {
            if (remote < local)
                result = true;
        } else if (LESS_THAN_EQUALS.equalsIgnoreCase(equate)) {
            if (remote <= local)
                result = true;
        } else if (EQUALS.equalsIgnoreCase(equate)) {
            if (remote == local)
                result = true;
        }
        return result;
    }

    /**
     * Uses String.compareTo, so greaterthan passes when remote sorts before local, the reverse of
     * the numeric overload: remote abc against local abd passes.
     */
    private boolean compareFiles(String local, String remote, String equate) {
        boolean result = false;
        //checksums can really only be compared as "equals" or "not equals"
        //but we'll do greater/lesser than as well, in the name of flexibility.
        if (GREATER_THAN.equalsIgnoreCase(equate)) {
            if (remote.compareTo(local) < 0)
                result = true;
        } else if (GREATER_THAN_EQUALS.equalsIgnoreCase(equate)) {
            if (remote.compareTo(local) <= 0)
                result = true;
        } else if (LESS_THAN.equalsIgnoreCase(equate)) {
            if (remote.compareTo(local) > 0)
                result = true;
        } else if (LESS_THAN_EQUALS.equalsIgnoreCase(equate)) {
            if (remote.compareTo(local) >= 0)
                result = true;
        } else if (EQUALS.equalsIgnoreCase(equate)) {
            if (remote.equals(local))
                result = true;
        }
        return result;
    }
    
    /**
     * Adds a tolerance: the strict comparisons fail when the values lie within the window and the
     * inclusive ones and equals pass. With a 2000 window, remote 10000 and local 11500 pass
     * lessthanequals and equals but fail lessthan.
     */
    private boolean compareFiles(long local, long remote, String equate, long milliseconds) {
        boolean result = false;
        if (GREATER_THAN.equalsIgnoreCase(equate)) {
            // times within the supplied window count as equal
            if (remote > local) {
                if (! equalWithinMilliseconds(local, remote, milliseconds))
                   result = true;
            }
        } else if (GREATER_THAN_EQUALS.equalsIgnoreCase(equate)) {
            if (remote >= local || equalWithinMilliseconds(local, remote, milliseconds))
                result = true;
        } else if (LESS_THAN.equalsIgnoreCase(equate)) {
            if (remote < local) {
                if (! equalWithinMilliseconds(local, remote, milliseconds))
                   result = true;
            }
        } else if (LESS_THAN_EQUALS.equalsIgnoreCase(equate)) {
            if (remote <= local || equalWithinMilliseconds(local, remote, milliseconds))
                result = true;
        } else if (EQUALS.equalsIgnoreCase(equate)) {
            if (remote == local || equalWithinMilliseconds(local, remote, milliseconds))
                result = true;
        }
        return result;
    }

    /**
     * The bound is inclusive: a difference of exactly the window counts as equal.
     */
    private boolean equalWithinMilliseconds(long epoch1, long epoch2, long milliseconds)
    {
    	if ((Math.abs(epoch1 - epoch2) <= milliseconds))
    		return true;
    	return false;
    }
    
    /**
     * Points the source at the named file inside the controller's metadata backup directory; the
     * cached filename property is left as it was.
     */
    public void updateFilenameForUndo(String name) {    
        _sourceFile = new File(getController().metadataBackupDirectory(), name).getAbsolutePath();
    }

    @Override
    public void setUndo(boolean undo) {
        super.setUndo(undo);
        if (undo && _filename != null) {
            updateFilenameForUndo(_filename);
        }
    }
    
    //------------------------------------
    // base data access methods
    //------------------------------------
	
	@Deprecated
	public String getEvent()
	{
		return "";
	}
	
	@Deprecated
	public void setEvent(String event)
	{
	}
	
	/**
	 * Any stored value other than ROLLBACK reads as RETRY.
	 */
	public String getAction()
	{
		if(_action == RETRY)
			return "RETRY";
		else if(_action == ROLLBACK)
			return "ROLLBACK";

		return "RETRY";
	}
	
	/**
	 * Unrecognized strings, null included, leave the current action unchanged.
	 */
	public void setAction(String action)
	{
		if("RETRY".equalsIgnoreCase(action))
			_action = RETRY;
		else if("ROLLBACK".equalsIgnoreCase(action))
			_action = ROLLBACK;
	}
	
	public String getDownloadLocation()
	{
		return getHome() + "/downloads\\";
	}
	
	/**
	 * Resolved once and cached under home in dataProperties: the Extract data's home with
	 * properties resolved, or a system property when that home is null or empty.
	 */
	public String getHome() {
	    if (dataProperties.get("home") == null) {
    		String home = ((Extract)getData()).getHome();
    		if ((home == null) || (home.length() == 0)) {
                dataProperties.put("home", System.getProperty("SASHome"));
    		} else {
                dataProperties.put("home", resolveProperty(home));
    		}
    	}
	    return dataProperties.get("home");
	}

	/**
	 * Resolves the metadata path once and caches it under filename: in undo mode inside the
	 * metadata backup directory, otherwise inside the controller's package directory. Changing the
	 * undo flag later does not alter the cached value.
	 */
	public String getFilename()
	{
        if (dataProperties.get("filename") == null) {
            String name = ((Extract)this.getData()).getFilename();
            if (isUndo()) {
                updateFilenameForUndo(name);
            } else {
                _sourceFile = new File(getController().getPackageDir(), name).getAbsolutePath();
            }
            dataProperties.put("filename", _sourceFile);
        }
		return dataProperties.get("filename");
	}

	public String getSource()
	{
	    return ((Extract)getData()).getSource();
	}
	
	//------------------------------------
	// overrides
	//------------------------------------
	 @Override
	 public String descriptionForLog() {
	     return "Extract task:  " + "file=>" + getFilename() + ", source=>" + getSource();
	 }

    //------------------------------------
    // add on methods
    //------------------------------------
    public Zip getJaxbZip()
    {
        return _jaxbZip;
    }

    public void setJaxbZip(Zip jaxbZip)
    {
        _jaxbZip = jaxbZip;
    }

    /**
     * Looks first in the current context's payload directory using only the metadata file's name,
     * so core.xml gives core.zip there; if that is not an existing regular file it swaps the
     * extension on the full metadata path, so /pkg/core.xml gives /pkg/core.zip whether or not
     * that exists. With no task data it returns null.
     */
    protected File getZipFile()
    {
    	if( null == getData() )
    		return null;
    	
    	//use the base name of the metadata file so that payloads
    	//laid out in sub-directories are found
    	String basename = getBase(new File(getFilename()).getName());
        File zip = new File(getController().getCurrentContext().getPayloadDir(), basename+".zip");
        if (zip.exists() && zip.isFile()) return zip; 
        // passes in full path
        String metaFile = getFilename();
        // convert xml file name to zip file name
        return new File(getBase(metaFile) + ".zip");
    }
	
}
