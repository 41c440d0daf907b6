/*
 * On Windows, creates or deletes a shortcut described by the task's CreateWindowsShortcut data,
 * using the native ShortcutAPI. preExecute must run first: it copies the data into fields through
 * setters that resolve properties and handle the SAS_WOW_FLAG marker, then posts a progress
 * message. execute checks that the native library is loaded, then rolls back on undo, deletes when
 * the data asks for deletion, or otherwise creates the shortcut and records that a change was
 * made. rollback reads that record so that only a created shortcut is removed. On other systems,
 * preExecute, execute and rollback log and return at once.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.Utilities;
import com.ralnoro.tools.deployjni.shortcut.ShortcutAPI;
import com.ralnoro.tools.deployjni.shortcut.ShortcutException;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.install.gen.CreateWindowsShortcut;

public class CreateWindowsShortcutTask extends InstallationTask {
	/**
	 * getJniLib picks one of these two names from the processor architecture.
	 */
	public static final String ITANIUM_LIBRARY_NAME = "JNIWinItaniumShortcut.dll"; //$NON-NLS-1$
	public static final String INTEL_LIBRARY_NAME = "WinCreateShortcut.dll"; //$NON-NLS-1$
	/**
	 * A folder or display name containing this marker gets it replaced by SAS_WOW_TAG or removed
	 * in the setters below.
	 */
	public static final String SAS_WOW_FLAG = "*SASPLATFORM*"; //$NON-NLS-1$
	public static final String SAS_WOW_TAG = "(32) "; //$NON-NLS-1$
    /**
     * Computed once when the class loads; each phase tests it before touching native code.
     */
    public static final boolean WINDOWS_OS = (TaskHelper.getOS() == TaskHelper.OS_WINDOWS) ;

	protected String _folderName;
	protected boolean _createForAllUsers = true;
	protected String _displayName;
	protected String _targetName;
	protected String _arguments;
	protected String _startDirectoryName;
	protected String _shortcutIconFile;

	protected boolean _delete= false;
	/**
	 * Set only after a successful create, so rollback removes only a shortcut this task actually
	 * made.
	 */
	protected boolean _changesMade = false;



	@Override
    public void postExecute() throws Exception {
    }

	@Override
	public void execute() throws com.ralnoro.tools.installs.it.InstallException {
        
        if (!WINDOWS_OS) {
            log.info("Skipping execute for CreateWindowsShortcutTask running on non-Windows OS");
            return;
        }
         
        String libBase = JNIUtils.JNI_LIB_BASE;
        log.debug("Loading JNI libs from " + libBase);
        // Any later ShortcutAPI call needs the native library, so a missing library stops the task
        // with an unrecoverable package error.
        if (!JNIUtils.libraryLoaded(libBase, ShortcutAPI.libNames)) {
          String lib = JNIUtils.getJniLib(ShortcutAPI.libNames);
            throw  new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null, 
                _bundle.messageString("Shared.MissingJNILib", lib),      //$NON-NLS-1$
                "Unable to load library:  " + lib, null); //$NON-NLS-1$
        }  
             
		// Undo is handled entirely by rollback, which deletes a shortcut this task created.
		if(isUndo()){
			rollback();
		}
		else{		
			// Check for delete shortcut 
			if (((CreateWindowsShortcut)getData()).isDelete()){
			    try {
		          // Failures are only logged, so deleting a shortcut that is already gone does not
		          // stop the install.
		          ShortcutAPI.deleteShortcut(getFolderName(),getDisplayName(),true);
			    } 
			    catch (ShortcutException e) {
			        log.info("Windows shortcut could not be deleted, likely because it does not exist:" + Utils.joinPath(getFolderName(), getDisplayName())); //$NON-NLS-1$
			    }
			}
			else {
			    // A shortcut is created only if ProductLanguage is "xx" or "en", the folder
			    // contains "Additional Languages", or the language matches the one derived from
			    // sashome.locale.name. Otherwise nothing is created and _changesMade stays false.
			    if (  getController().getProperty("ProductLanguage").equalsIgnoreCase("xx") ||  //$NON-NLS-1$ //$NON-NLS-2$
			            getController().getProperty("ProductLanguage").equalsIgnoreCase("en") || //$NON-NLS-1$ //$NON-NLS-2$
			                getFolderName().contains("Additional Languages") || //$NON-NLS-1$
			                  getController().getProperty("ProductLanguage").equalsIgnoreCase(EditSASConfigTask.localeToLang2(Controller.installProperties.getProperty("sashome.locale.name")))) //$NON-NLS-1$
			    {
                    try {
    			       // The data flag names single-user creation, while the API takes an
    			       // all-users flag, hence the negation.
    			       ShortcutAPI.createShortcut(getFolderName(), // dirName,
    	                       !isSingleUser(),                             // allUsers  
    	                       getDisplayName(),                            // shortcutName
    	                       getTargetName(),                             // targetName
    	                       getArguments(),                              // args
    	                       getStartDirectoryName(),                     // startDir
    	                       getShortcutIconFile());                      // icon path
    			       // This is reached only when createShortcut did not throw.
    			       setChangesMade(true);
                    } catch (ShortcutException e) {
                        log.error("Unable to create shortcut:\n" // $NON-NLS-1$ //$NON-NLS-1$
                                + "\tFolder Name:  " + getFolderName() + "\n" // $NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
                                + "\tAll Users?:  " + !isSingleUser() + "\n" // $NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
                                + "\tDisplay Name:  " + getDisplayName() + "\n" // $NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
                                + "\tTarget Name:  " + getTargetName() + "\n" // $NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
                                + "\tArguments:  " + getArguments() + "\n" // $NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
                                + "\tStart Directory Name:  " + ((CreateWindowsShortcut)getData()).getStartDirectoryName()  // $NON-NLS-1$
                                    + "\n" // $NON-NLS-1$ //$NON-NLS-1$
                                + "\tIcon File: " + getShortcutIconFile()); // $NON-NLS-1$
                        log.error(e);
                        // A failed create is logged and, unless the install is silent, shown to
                        // the user; no exception is raised, so the install continues.
                        if (!Controller.silent) {
                            getController().getView().displayConfirmationMessage("Unable to create " //$NON-NLS-1$
                                    + getDisplayName() + " shortcut ", 2); //$NON-NLS-1$
                            
                        }
                    }
			    }
			}

			}
	}
    	
	
	/**
	 * Builds the text used in progress messages. For example, folder "Apps", display "Tool",
	 * target "run.exe" and arguments "-x" give the joined folder and name followed by " -> run.exe
	 * -x". The start directory is read from the raw data rather than the resolved field.
	 */
	public String shortcutDisplay() {
	    StringBuffer shortcutDisplay = null;
	    if (getFolderName() != null) {
	        shortcutDisplay = new StringBuffer(Utils.joinPath(getFolderName(), getDisplayName()));
	    }
	    else {
	        shortcutDisplay = new StringBuffer(getDisplayName());
	    }
	    if (getTargetName() != null) {
	        shortcutDisplay.append(" -> " + getTargetName()); //$NON-NLS-1$
	    }
	    if (getArguments() != null) {
	        shortcutDisplay.append(" " + getArguments()); //$NON-NLS-1$
	    }
	    if (((CreateWindowsShortcut)getData()).getStartDirectoryName() != null) {
	        shortcutDisplay.append(" (start directory: " + ((CreateWindowsShortcut) getData()).getStartDirectoryName()+ ")"); //$NON-NLS-1$ //$NON-NLS-2$
	    }
	    return shortcutDisplay.toString();
	}
	
	/**
	 * createWindowsShortcut Override to intialize the nessecary fields in 
	 * the base class task
	 */
	@Override
	public void preExecute() throws Exception {

        if (!WINDOWS_OS) {
            log.info("Skipping preExecute for CreateWindowsShortcutTask running on non-Windows OS");
            return;
        }

		// The folder and display names must be set before shortcutDisplay is called below.
		setFolderName(((CreateWindowsShortcut)getData()).getFolderName());
		setDisplayName(((CreateWindowsShortcut)getData()).getDisplayName());
		setTargetName(((CreateWindowsShortcut)getData()).getTargetName());
		setArguments(((CreateWindowsShortcut)getData()).getArguments());
		setShortcutIconFile(((CreateWindowsShortcut)getData()).getShortcutIconFile());
		setStartDirectoryName(((CreateWindowsShortcut)getData()).getStartDirectoryName());
        // On undo, reversing a delete is announced as restoring and reversing a create as
        // removing. Going forward, a delete is announced as removing and a create as adding. Each
        // message is sent in both the current and the English bundle.
        if (isUndo()) {
            if (((CreateWindowsShortcut)getData()).isDelete()) {
                notifySetup(getBundle().messageString("WindowsShortcut.Restoring", shortcutDisplay()), getEnBundle().messageString("WindowsShortcut.Restoring", shortcutDisplay())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
            else {
                notifySetup(getBundle().messageString("WindowsShortcut.Removing", shortcutDisplay()), getEnBundle().messageString("WindowsShortcut.Removing", shortcutDisplay())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
        }
        else {
            if (((CreateWindowsShortcut)getData()).isDelete()) {
                notifySetup(getBundle().messageString("WindowsShortcut.Removing", shortcutDisplay()), getEnBundle().messageString("WindowsShortcut.Removing", shortcutDisplay())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
            else {
                notifySetup(getBundle().messageString("WindowsShortcut.Adding", shortcutDisplay()), getEnBundle().messageString("WindowsShortcut.Adding", shortcutDisplay())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
        }
	}


	@Override
	public void retry() throws InstallException {
		// A retry repeats the whole execute, including the library check.
		execute();
	}


	@Override
	public void rollback()
	{
		// only tasks being undone or that made changes need to be cleaned up
		if (!(isUndo() || isChangesMade()))
			return;

        // This check comes after the changes test, so a task that did nothing returns without
        // logging.
        if (!WINDOWS_OS) {
            log.info("Skipping rollback for CreateWindowsShortcutTask running on non-Windows OS");
            return;
        }

		String libBase = JNIUtils.JNI_LIB_BASE;
        if (!JNIUtils.libraryLoaded(libBase, ShortcutAPI.libNames)) {
          String lib = JNIUtils.getJniLib(ShortcutAPI.libNames);
            throw  new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null, 
                    _bundle.messageString("Shared.MissingJNILib", lib),      //$NON-NLS-1$
                    "Unable to load library:  " + lib, null); //$NON-NLS-1$
        } 
		
		// Only a created shortcut is removed; for a delete task nothing more is done after the
		// library check.
		if (!((CreateWindowsShortcut)getData()).isDelete())
		{
			// to roll back, remove the shortcut that was added
			try {
				ShortcutAPI.deleteShortcut(
						getFolderName(),getDisplayName(),true);
			} catch (ShortcutException e) {
				log.info("ShortcutAPI.deleteShortcut returned " + e.getErrorType()); //$NON-NLS-1$
                // The code treats error type 3 as the shortcut not existing, as its log text says,
                // and logs it at info level; other errors are logged with the exception.
                if (e.getErrorType() == 3) {
                    log.info("Shortcut not found, deleteShortcut returned shortcutDoesntExist for shortcut with folder name " + getFolderName() + " and display name " + getDisplayName());
                }
                else {
                    log.error("Error removing shortcut file for shortcut with folder name " + getFolderName() + " and display name " + getDisplayName(), e);
				}				
			}
		}
	 }

	public static String getJniLib()
	{
		String jniFile = "";  //$NON-NLS-1$
		boolean itanium = false;

		String osArch = System.getProperty("os.arch"); //$NON-NLS-1$

		// The length guard keeps substring from throwing on short architecture names; only names
		// starting with "ia64", in any case, count as Itanium.
		if (osArch.length() >=4)
			itanium = osArch.substring(0,4).equalsIgnoreCase("ia64"); //$NON-NLS-1$

		// Any system other than Windows leaves the result as the empty string.
		switch (Utilities.getOS())
		{
			case TaskHelper.OS_WINDOWS :
				if (itanium)
					jniFile = ITANIUM_LIBRARY_NAME;
				else
					jniFile = INTEL_LIBRARY_NAME;
				break;
		}

		return jniFile;
	}
   /**
     * gets the foldername into which the shortcut will be placed
     *   
     * @return String is foldername
     */
	public String getFolderName() { 
		return _folderName; 
	}
	
	/**
	 * sets the foldername here and resolves any ${} variables
	 * 
	 * @param folderName
	 */
	public void setFolderName(String folderName) 
	{ 
        String fn = resolveProperty(folderName);
        // Only the first occurrence of the marker is handled. For example, "Apps
        // *SASPLATFORM*Tools" becomes "Apps (32) Tools" when the OS suffix is "wx6" and Host is
        // "win", and "Apps Tools" otherwise.
        if (null != fn  && fn.indexOf(SAS_WOW_FLAG) >= 0) {
            int pos1 = fn.indexOf(SAS_WOW_FLAG);
            int pos2 = pos1 + SAS_WOW_FLAG.length();
            // the flag becomes the (32) tag only for a wx6 OS suffix with a win host;
            // otherwise the flag is just removed
            if (TaskHelper.getOS_Suffix().equals("wx6") //$NON-NLS-1$
                    && getController().getProperty("Host").equalsIgnoreCase("win")) { //$NON-NLS-1$ //$NON-NLS-2$
                fn = fn.substring(0, pos1) + SAS_WOW_TAG + fn.substring(pos2, fn.length());
            }
            else {
                fn = fn.substring(0, pos1) + fn.substring(pos2, fn.length());
            }
            _folderName = fn;
        }
        else
            _folderName = resolveProperty(folderName); 
    }
    
	public String getDisplayName() { 
		return _displayName; 
	}
    
	public void setDisplayName(String displayName) 
	{ 
        String dn = resolveProperty(displayName);
        // Applies the same marker rule as setFolderName, here to the shortcut's display name.
        if (null != dn  && dn.indexOf(SAS_WOW_FLAG) >= 0) {
            int pos1 = dn.indexOf(SAS_WOW_FLAG);
            int pos2 = pos1 + SAS_WOW_FLAG.length();
            if (TaskHelper.getOS_Suffix().equals("wx6")  //$NON-NLS-1$
                    && getController().getProperty("Host").equalsIgnoreCase("win")) { //$NON-NLS-1$ //$NON-NLS-2$
                dn = dn.substring(0, pos1) + SAS_WOW_TAG + dn.substring(pos2, dn.length());
            }
            else {
                dn = dn.substring(0, pos1) + dn.substring(pos2, dn.length());
            }
            _displayName = dn;
        }
        else
            _displayName =  resolveProperty(displayName); 
    
    }
    
	public String getTargetName() { 
		return _targetName; 
	}
    
	public void setTargetName(String targetName) 
	{ 
        targetName = resolveProperty(targetName);
        _targetName = targetName; 
    }
    
	public String getArguments() { 
		return _arguments; 
	}
    
	public void setArguments(String arguments) 
	{ 
        arguments = resolveProperty(arguments);
        _arguments = arguments; 
    }
    
	public String getStartDirectoryName() { 
        
		return _startDirectoryName; 
	}
    
	public void setStartDirectoryName(String startDirectoryName) 
	{         
        startDirectoryName = resolveProperty(startDirectoryName); 
        _startDirectoryName = startDirectoryName; 
    }

    public String getShortcutIconFile()
    {
        return _shortcutIconFile;
    }

    public void setShortcutIconFile(String iconFile)
    {
        // A missing icon becomes the empty string, so createShortcut never receives null for the
        // icon path.
        if(iconFile == null) {
            _shortcutIconFile = ""; //$NON-NLS-1$
        }
        else {
            _shortcutIconFile = resolveProperty(iconFile);
        }
    }

	public String descriptionForLog() {
		return null;
	}
    /**
     * Read straight from the data on each call, not cached in a field.
     */
    private boolean isSingleUser() {
        return ((CreateWindowsShortcut)getData()).isCreateForSingleUser();
    }

    public boolean isChangesMade() {
        return _changesMade;
    }

    public void setChangesMade(boolean changesMade) {
        this._changesMade = changesMade;
    }   
}
