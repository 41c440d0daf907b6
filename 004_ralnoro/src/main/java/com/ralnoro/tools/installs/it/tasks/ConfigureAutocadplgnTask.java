package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.WindowsRegistry;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * ConfigureAutocadplgnTask
 * 
 * This class includes (but is not necessarily limited to):
 *  1. Updates the windows registry
 *  2. Updates the ACAD.MNL file
 */
public class ConfigureAutocadplgnTask extends InstallationTask {

    private static final String ACAD_VERS_PROP = "task_configureAutocadplgn_AUTOCAD_CURVER";
    private static final String DSN_PROPERTY = "task_configureAutocadplgn_AUTOCAD_DSN";
    private static final String STORECAD_REGKEY_NAME = "MarketMAX StoreCAD Plus";
    private static final String APP_PATHS_KEY = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths";
    private static final String ACAD_LOAD_OSI_MENU_LISP1 = ";; The following line loads the Marketmax StoreCAD Plus menu for AutoCAD Release 14.";
    private static final String ACAD_LOAD_OSI_MENU_LISP1b = ";; Altering this line will affect Marketmax StoreCAD Plus functionality";
    private static final String ACAD_LOAD_OSI_MENU_LISP2 = "(load \"scpmenu.lsp\" \"\")";
    private static final String ACAD_LOAD_OSI_MENU_LISP3 = "(if init_osimenu (init_osimenu)) (princ)";
    private static final String ACAD_OSI_MENU_INIT1a = ";; The following line loads the Marketmax StoreCAD Plus menu for AutoCAD Release 14.";
    private static final String ACAD_OSI_MENU_INIT1b = ";; Altering this line will affect Marketmax StoreCAD Plus functionality";
    private static final String ACAD_OSI_MENU_INIT2 = "(if init_osimenu (init_osimenu)) (princ)";
    private static final String STORECAD_CONFIG1 = "[AppData/StoreCAD_Plus/Diagnostics]";
    private static final String STORECAD_CONFIG2 = "LoggingOnOff=1";
    /**
     * These values are static, so every instance of this task shares the AutoCAD location found by
     * the most recent isAutocadInstalled() call.
     */
    private static String autocadVersion="";
    private static String autocadRelease="";
    private static String autocadRegSubKey = "";
    private static String autocadHome="";
    private static String autocadPath="";
    private static File autocadExe=null;
    private static String customerDSN="";
        
    WindowsRegistry _winReg = null;

    public ConfigureAutocadplgnTask(){
        _winReg = new WindowsRegistry();
    }

    public String descriptionForLog() {
        return("Autocad Plug In");
    }

    public void preExecute() throws Exception {
    	String userDSN = "";
    	
        // Make sure we are on a Windows platform
        if (! getController().getProperty("Host").equalsIgnoreCase("win")) {
            throw new InstallException(
                    InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
                    this,
                    getBundle().messageString("ConfigureAutocadplgn.PlatformNotSupported"),
                    getEnBundle().messageString("ConfigureAutocadplgn.PlatformNotSupported"),
                    null);
        }

        _winReg.setUninstallLog(getController().metadataBackupDirectory(), "ConfigureAutocadplgn");

        // Locate the correct registry keys based on the version of Autocad installed.
        // Display the appropriate message if no valid version is found.
        if(isAutocadInstalled()){
        	log.info("Autocad release "+autocadRelease+" was found at "+autocadHome);
        }
        else{
            throw new InstallException(
                    InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
                    this,
                    getBundle().messageString("ConfigureAutocadplgn.AutocadNotFound"),
                    getEnBundle().messageString("ConfigureAutocadplgn.AutocadNotFound"),
                    null);
        }
        
        // This branch always sets 32-bit mode, because a non-Windows host has already been
        // rejected with an exception above.
        if (getController().getProperty("Host").equalsIgnoreCase("win")) {
            _winReg.setBitMode(WindowsRegistry.mode32);
        } else {
            log.info("Detected 'Host' property is: " + getController().getProperty("Host"));
        }

        // Handle Uninstall -- If undoing, there nothing more to do during preExecute()
        if (isUndo()) return;

        // Obtain the dsn name from the install properties; if it is
        // empty, set the dsn name to 'RSM'
        userDSN = Controller.installProperties.getProperty("autocadplgn.install.userdsn");
        
        // userDSN is dereferenced with no null check, so the install property must be present
        // (possibly empty); an empty value falls back to "RSM".
        if (userDSN.length() == 0) {
        	userDSN = "RSM";
        }
        
        getController().setProperty(DSN_PROPERTY, userDSN);
        setCustomerDSN(userDSN);
        
        // Check that WinRegAPI is loaded
        if (! JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, WinRegAPI.libNames)) {
            String missingLib = JNIUtils.getJniLib(WinRegAPI.libNames);
            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null,
                    _bundle.messageString("Shared.MissingJNILib", missingLib),
                    "Unable to load library:  " + missingLib, null);
        }

        // Notify Setup
        notifySetup("Installing Autocadplgn");                
    }
    
    public void execute() throws InstallException {

        // Handle Uninstall
        if (isUndo()) {
            // Keys recorded in the uninstall log are removed first, then rollback() strips
            // ProductHome from the Path and ACAD values.
            _winReg.uninstallRegistryKeys();
            rollback();
            return;
        }

        int hKey = WindowsRegistry.HKEY_LOCAL_MACHINE;
        String subKey = "SOFTWARE\\MarketMAX StoreCAD Plus";
                
        // create registry key if it doesn't already exist
        if (!_winReg.keyExists(hKey, subKey)){
        	_winReg.createKey(hKey, subKey);
        }
        
        // The registry values are set before the startup files are edited, so an IOException from
        // the file step leaves the registry changes in place.
        setRegKeys();        
        modifyACADStartupFiles();

    }

    private void setCustomerDSN(String dsn) {
    	customerDSN = dsn;
    }
	
    private String getAutocadRegSubKey() {
    	return autocadRegSubKey;
    }
    
    private void setAutocadRegSubKey(String subkey) {
    	autocadRegSubKey = subkey;
    }
	
    /*
     * The Autocad install directory, used to locate its support files.
     */
    private String getAutocadHome(){
    	return autocadHome;
    }
    
    private String getAutocadVersion(){
    	return autocadVersion;
    }

    /**
     * Reads curVer twice, once under hive 4 at the AutoCAD root and once under its version subkey,
     * then checks the release subkey under hive 8. For example, curVer "R17.1" followed by release
     * curVer "ACAD-6001:409" gives the subkey SOFTWARE\Autodesk\AutoCAD\R17.1\ACAD-6001:409. The
     * method returns true only when acad.exe exists in that key's Location.
     */
    private boolean isAutocadInstalled(){
    	int hKey = WindowsRegistry.HKEY_CURRENT_USER;
    	String subKey = "SOFTWARE\\Autodesk\\AutoCAD";
        String valueName = "curVer";
        boolean rtn = false;

        
        if (! _winReg.keyExists(hKey, subKey)) {
            rtn = false;
        }
        else{
            
            autocadVersion = _winReg.getValue(hKey, subKey, valueName);
            subKey = subKey.concat("\\"+autocadVersion);
            
            if (! _winReg.keyExists(hKey, subKey)) {
                rtn = false;
            }
            else{
                autocadRelease = _winReg.getValue(hKey, subKey, valueName);
                hKey = WindowsRegistry.HKEY_LOCAL_MACHINE;
                // From this point on, the release subkey is looked up under hive 8, not hive 4.
                subKey=subKey.concat("\\"+autocadRelease);

                if(!_winReg.keyExists(hKey, subKey)) {
                	rtn = false;
                }
                else {

                	setAutocadRegSubKey(subKey);

                	// The subkey is also published as a controller property, so setRegKeys() and
                	// rollback() can resolve ${task_configureAutocadplgn_AUTOCAD_CURVER}.
                	getController().setProperty(ACAD_VERS_PROP, subKey);

                	autocadHome = _winReg.getValue(hKey,subKey, "Location");
                	autocadPath = autocadHome.concat("\\acad.exe");
                	autocadExe = new File (autocadPath);

                	if(!autocadExe.exists())
                		rtn = false;
                	else
                		rtn =  true;
                }
            }
        }
    	return rtn;
    }

    /**
     * Adds the product home to the "Path" value of the App Paths entry
     * for acad.exe and to the ACAD search path of the current Autocad
     * profile.
     */
    private void setRegKeys() {
        String valueName = "Path";
        
    	// create key to track location of exe; update the "Path"
        // value, which indicates where AutoCAD is searching for
        // the exe file.
        int hKey = WindowsRegistry.HKEY_LOCAL_MACHINE;
        String subKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\acad.exe";
                
        // create registry key if it doesn't already exist
        if (! _winReg.keyExists(hKey, subKey)){
        	_winReg.createKey(hKey, subKey);
        }
        
        // register new key for location of exe, update initial Path value
        String addPath = resolveProperty("${ProductHome}");
        addPathToRegValue(hKey, subKey, valueName, addPath);
        
        // update the current autocad profile
        hKey = WindowsRegistry.HKEY_CURRENT_USER;
        // The unnamed default value of the Profiles key names the current profile. Its General
        // subkey holds the ACAD search path.
        subKey = resolveProperty("${" + ACAD_VERS_PROP + "}\\Profiles");
        String value = _winReg.getValue(hKey, subKey, "");
        subKey = subKey + "\\" + value + "\\General";

        // update ACAD variable
        addPathToRegValue(hKey, subKey, "ACAD", addPath);
    }
    
    /**
     * Adds a path to a registry value.
     * 
     * Adds the specified path to the value located by (hive, key, name), which
     * is expected to be an alias for either a PATH or LIB variable.  If the
     * key does not exist, or the path is already on the list, do nothing.
     * If the value is empty, set it to the path.  If the path is not on the
     * list, add it (using ';' as the delimiter).  When undoing, the path is
     * removed from the list instead.
     * 
     * @param hive the value for HKEY_LOCAL_MACHINE or HKEY_ CLASSES_ROOT or HKEY_CURRENT_USER
     * @param key the registry key holding the value
     * @param name the name of the registry value
     * @param path the path to add to the PATH or LIB variable
     */
    protected void addPathToRegValue(int hive, String key, String name, String path) {
        // A missing key is left uncreated and the call silently does nothing. This is why
        // setRegKeys() creates the App Paths key first.
        if (!_winReg.keyExists(hive, key)) {
            return;
        }
        String delimiter = ";"; 
        String curVal = "";
        curVal = _winReg.getValue(hive, key, name);
        if (curVal == null || curVal.length() == 0) {
            // An empty delimiter marks an absent or empty value. On install, the value is then
            // written as the path alone with type 109.
            delimiter = "";
        }

        int curType = _winReg.getValueType(hive, key, name);
        // Type 107 is only logged here as "value does not exist". It is still passed to setValue
        // when curVal is non-empty.
        if (curType == WindowsRegistry.REG_NONE) {
        	log.info("Registry value "+name+" does not exist");
        } else {
        	log.info("Registry value "+name+" exists with value '"+curVal+"'");
        }

        if ( !isUndo() ) {
        	log.info("Adding value "+path);

            if (delimiter == null || delimiter.length() == 0) {
            	log.info("Setting new variable to '"+path+"'");
                _winReg.setValue(hive, key, name, path, WindowsRegistry.REG_SZ);
            } else {

                String newVal = addValue(curVal, path, delimiter);
                log.info("Replacing current value with '"+newVal+"'");
                _winReg.setValue(hive, key, name, newVal, curType);
            }
        } else {
        	log.info("Removing value "+path);
            // delimiter is never null at this point, so undo always goes through removeValue and
            // never deletes the value.
            if (delimiter == null) {
                if (curVal.equals(path)) {
                    log.info("Deleting variable " + name);
                    _winReg.deleteValue(hive, key, name);
                } else {
                    log.warn("Variable has changed since installation, skipping deletion");
                }
            } else {
            	String newVal = removeValue(curVal, path, delimiter);
                log.info("Replacing current value with '"+newVal+"'");
                _winReg.setValue(hive, key, name, newVal, curType);
            }
        }

    }

    /**
     * Adds a value to the list
     * 
     * @param curVal the current list
     * @param value the value to add
     * @param delimiter the character delimiting entries
     * @return the new list with the value added
     */
    private String addValue(String curVal, String value, String delimiter) {
        // If we have nothing to add, then we're done
        if (value == null || value.length() == 0) return curVal;
        List<String> valueParts = new ArrayList<String>();
        boolean found = false;
        if (curVal == null || curVal.length() == 0) {
            return value;
        } else {
            // split() treats the delimiter as a regular expression. ";" is literal, so "a;b" with
            // value "c" becomes "a;b;c". A repeated value leaves the list unchanged.
            String[] parts = curVal.split(delimiter);
            for (String part: parts) {
                if (part.equals(value)) {
                    found = true;
                    log.info("Found "+value+", so won't add it");
                }
                valueParts.add(part);
            }
        }
        if (! found) {
            valueParts.add(value);
            log.info("Didn't find "+value+", adding");
        }
        return TaskHelper.join(valueParts, delimiter);    
    }

    /**
     * Removes a value from the list
     * 
     * @param curVal the current list
     * @param value the value to remove
     * @param delimiter the character delimiting entries
     * @return the new list with the value removed
     */
    private String removeValue(String curVal, String value, String delimiter) {
        // If we don't have an existing value, then we're done
        if (curVal == null || curVal.length() == 0) return "";
        List<String> valueParts = new ArrayList<String>();
        {
            // Every occurrence of the value is dropped. For example, "a;c;b;c" with c removed
            // gives "a;b".
            String[] parts = curVal.split(delimiter);
            for (String part: parts) {
                if (part.equals(value)) {
                    log.info("Found "+value+", removing");
                } else {
	                valueParts.add(part);
                }
            }
        }
        return TaskHelper.join(valueParts, delimiter);    
    }
    
    /*
     * If necessary, adds the execution of the LISP menu function to the
     * startup script (acadNNNN.lsp) and to ACAD.MNL, and adds the diagnostics
     * section to the .cfg file. Changes made to these files are retained
     * and not removed by uninstallation process.
     */
    private void modifyACADStartupFiles() {

    	String acadVers = getAutocadVersion();
    	String tgtFileName = "";
    	String nameOnly = "";
    	StringBuffer _buffer = new StringBuffer();
    	boolean lineExists = false;    	

    	// Only R17.0 to R17.2 map to a file name. For any other version nameOnly stays empty, so
    	// the code looks for ".lsp" and ".cfg", which are normally absent, and those files are
    	// skipped.
    	if(acadVers.equals("R17.0"))
    		nameOnly="acad2007";
    	else if(acadVers.equals("R17.1"))
    		nameOnly="acad2008";
		else if(acadVers.equals("R17.2"))
			nameOnly="acad2009";
    	
    	tgtFileName=nameOnly.concat(".lsp");
    	try {
    		File tgtFile = new File (getAutocadHome().concat("\\Support\\").concat(tgtFileName));
    		if (tgtFile.exists()){
    			long lastModified = tgtFile.lastModified();
    			
    			// check file to see if lisp script is already loaded; if not,
        		// lines will be added to file
    			String line = null;
    			
    			BufferedReader in = new BufferedReader(new FileReader (tgtFile));
            	while ((line = in.readLine()) != null){
            		// Reading stops at the first line containing the init call. Nothing is written
            		// in that case, so rerunning the install does not add the lines twice.
            		if(line.contains(ACAD_LOAD_OSI_MENU_LISP3)){
            			lineExists=true;
            			break;
            		}
            		// The file is rebuilt from the lines read, each ending in "\n". Original line
            		// endings become "\n", and the new lines go at the end.
            		_buffer.append(line);
            		_buffer.append("\n");
            	}
        		if(!lineExists){
                	_buffer.append(ACAD_LOAD_OSI_MENU_LISP1);
                	_buffer.append("\n");
                	_buffer.append(ACAD_LOAD_OSI_MENU_LISP1b);
                	_buffer.append("\n");
                	_buffer.append(ACAD_LOAD_OSI_MENU_LISP2);
                	_buffer.append("\n");
                	_buffer.append(ACAD_LOAD_OSI_MENU_LISP3);
                	_buffer.append("\n");        			
        		}
        		
        		// insert new lines into files

        		in.close();
        		if(!lineExists){	
                	// Opening the FileWriter truncates the file at once. The whole content is
                	// therefore held in _buffer before this point.
                	FileWriter fw = new FileWriter (tgtFile);
                	EntryData enData = new EntryData(tgtFile);
                	// Notify the startup listeners of the change.
                	notifySetup("Changed", enData, null);
                	if(_buffer.length() > 0) {
                		fw.write(_buffer.toString());
                	}
                	fw.flush();
                	fw.close();
                	// The original timestamp is restored after writing, so the edit does not
                	// change the file's modification time.
                	tgtFile.setLastModified(lastModified);
                	notifyProgressComplete("Changed", enData);
        		}
    		}
    		
    		// now check to see if ACAD.MNL is updated as well
    		_buffer = new StringBuffer();
    		lineExists = false;
    		int hKey = WindowsRegistry.HKEY_CURRENT_USER;
    		String path = _winReg.getValue(hKey, getAutocadRegSubKey(), "RoamableRootFolder");
    		// RoamableRootFolder is concatenated with no separator, so its value must end in a
    		// backslash. A missing value would throw NullPointerException here.
    		tgtFile = new File (path.concat("Support\\acad.mnl"));
    		
    		if(tgtFile.exists()){
    			long lastModified = tgtFile.lastModified();
    			String line = null;
    			// check file to see if lisp script is already loaded; if not,
        		// lines will be added to file
            	BufferedReader in = new BufferedReader(new FileReader (tgtFile));
            	while ((line = in.readLine()) != null){
            		if(line.contains(ACAD_OSI_MENU_INIT2)){
            			lineExists=true;
            			break;
            		}
            		_buffer.append(line);
            		_buffer.append("\n");
            	}
        		if(!lineExists){
                	_buffer.append(ACAD_OSI_MENU_INIT1a);
                	_buffer.append("\n");
                	_buffer.append(ACAD_OSI_MENU_INIT1b);
                	_buffer.append("\n");
                	_buffer.append(ACAD_OSI_MENU_INIT2);
                	_buffer.append("\n");        			
        		}
        		
        		// insert new lines into files
        		in.close();
        		if(!lineExists){	
                	FileWriter fw = new FileWriter (tgtFile);
                	EntryData enData = new EntryData(tgtFile);
                	// Notify the startup listeners of the change.
                	notifySetup("Changed", enData, null);
                	if(_buffer.length() > 0) {
                		fw.write(_buffer.toString());
                	}
                	fw.flush();
                	fw.close();
                	tgtFile.setLastModified(lastModified);
                	notifyProgressComplete("Changed", enData);
        		}
    		}    		
    		
    		// add some config data to the <ACAD name>.cfg file
    		_buffer = new StringBuffer();
    		lineExists = false;
    		hKey = WindowsRegistry.HKEY_CURRENT_USER;
    		path = _winReg.getValue(hKey, getAutocadRegSubKey(), "LocalRootFolder");
    		// The .cfg file is named after the same acadNNNN stem as the .lsp file, and it sits
    		// under LocalRootFolder.
    		tgtFile = new File (path.concat(nameOnly.concat(".cfg")));
    		
    		if(tgtFile.exists()){
    			long lastModified = tgtFile.lastModified();
    			String line = null;
    			// check file to see if the config section is already present; if not,
        		// lines will be added to file
            	BufferedReader in = new BufferedReader(new FileReader (tgtFile));
            	while ((line = in.readLine()) != null){
            		// The section header alone marks the file as already configured, even if
            		// LoggingOnOff is absent.
            		if(line.contains(STORECAD_CONFIG1)){
            			lineExists=true;
            			break;
            		}
            		_buffer.append(line);
            		_buffer.append("\n");
            	}
        		if(!lineExists){
                	_buffer.append(STORECAD_CONFIG1);
                	_buffer.append("\n");
                	_buffer.append(STORECAD_CONFIG2);
                	_buffer.append("\n");       			
        		}
        		
        		// insert new lines into files

        		in.close();
        		if(!lineExists){	
                	FileWriter fw = new FileWriter (tgtFile);
                	EntryData enData = new EntryData(tgtFile);
                	// Notify the startup listeners of the change.
                	notifySetup("Changed", enData, null);
                	if(_buffer.length() > 0) {
                		fw.write(_buffer.toString());
                	}                	
                	fw.flush();
                	fw.close();
                	tgtFile.setLastModified(lastModified);
                	notifyProgressComplete("Changed", enData);
        		}
    		}
        	
    	}catch (IOException e) {
            throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
                    this,
                    getBundle().messageString("ConfigureAutocadplgn.FileUpdateFailed"),
                    getEnBundle().messageString("ConfigureAutocadplgn.FileUpdateFailed"),
                    e);
        }

    }

    public void postExecute() throws Exception {
    }

    public void retry() throws InstallException {

    }

    public void rollback() throws InstallException {
    	int hKey;
    	
        // When called from a failed install, the logged keys are rolled back here. On undo,
        // execute() has already removed them.
        if ( ! isUndo() ) {
            _winReg.rollbackRegistryKeys();
        }
        
        hKey = WindowsRegistry.HKEY_CURRENT_USER;
        String addPath = resolveProperty("${ProductHome}");   	
    	String subKey = resolveProperty("${"+ACAD_VERS_PROP+"}\\Profiles");
    	String valueName = "Path";
    	String value = _winReg.getValue(hKey, subKey, "");
    	subKey = subKey + "\\" + value + "\\General";

       	// remove ACAD variable
    	removePathFromRegValue(hKey, subKey, "ACAD", addPath);
    	
       	hKey = WindowsRegistry.HKEY_LOCAL_MACHINE;
    	subKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\acad.exe";
        removePathFromRegValue(hKey, subKey, valueName, addPath);
    }

    private void removePathFromRegValue(int hive, String key, String name, String path) {
        if (!_winReg.keyExists(hive, key)) {
            return;
        }
        String curVal = _winReg.getValue(hive, key, name);
        if (curVal == null || curVal.length() == 0) {
            return;
        }
        int curType = _winReg.getValueType(hive, key, name);
        log.info("Removing value "+path);
        String newVal = removeValue(curVal, path, ";");
        log.info("Replacing current value with '"+newVal+"'");
        _winReg.setValue(hive, key, name, newVal, curType);
    }
}
