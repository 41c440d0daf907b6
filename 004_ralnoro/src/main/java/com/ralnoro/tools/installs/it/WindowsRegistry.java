package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.schema.uninstall.EditWindowsRegistry;
import com.ralnoro.tools.installs.it.schema.uninstall.Uninstallregistrydata;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;

/**
 * This class manages Windows Registry calls using the WinRegAPI manager.
 * 
 */
public class WindowsRegistry  {

	private SASController _sasController = null;
	private final Logger log = Logger.getLogger(getClass().getName());
	private int _mode = 0;

	public static final int mode32 = 32;
	public static final int mode64 = 64;

	public static final int HKEY_CLASSES_ROOT	=	0x00000001;
	public static final int HKEY_LOCAL_MACHINE	=	0x00000008;
	public static final int HKEY_USERS	=	0x00000010;
	public static final int HKEY_CURRENT_USER	=	0x00000004;
	public static final int HKEY_CURRENT_CONFIG	=	0x00000002;
	
	public static final int REG_NONE	=	107;
	public static final int REG_SZ	=	109;
	public static final int REG_EXPAND_SZ	=	104;
	public static final int REG_BINARY	=	100;
	public static final int REG_DWORD	=	101;
	
	public static final int REG_DWORD_LITTLE_ENDIAN	=	102;
	public static final int REG_DWORD_BIG_ENDIAN	=	103;
	public static final int REG_LINK	=	105;
	public static final int REG_MULTI_SZ	=	106;	
	public static final int REG_RESOURCE_LIST	=	108;

	
	private final Map<String, EditWindowsRegistry> _keysToUninstall =
		new LinkedHashMap<String, EditWindowsRegistry>();

	private final Set<String> _childKeys = new HashSet<String>();
	private static Map<String, Integer> _stringToType = null;
	private static Map<Integer, String> _typeToString = null;
	private File _uninstallLog = null;
	private String _metadataDirectory = null;
	
	public static final String ADD_KEY = "addKey";
	public static final String ADD_KEY32 = "addKey32";
	public static final String LOG_KEY_TREE = "logKeyTree"; 
	public static final String DEL_KEY_TREE = "delKeyTree";
	public static final String REMOVE_KEY = "removeKey";
	public static final String REMOVE_KEY32 = "removeKey32";
	public static final String SET_VALUE = "setValue";
	public static final String SET_VALUE32 = "setValue32";
	public static final String IMPORT = "import";
	public static final String REMOVE_VALUE = "removeValue";
	public static final String REMOVE_VALUE32 = "removeValue32";

	/**
	 * WindowsRegistry
	 * 
	 * Constructs the WindowsRegistry object and performs additional tasks: set the default
	 * bit mode, verify that the WinRegAPI library is loaded.
	 *
	 * @param 			none
	 * @return          none
	 */
	public WindowsRegistry() {
		_sasController = Controller._defaultController.getSASController();
		// Registry calls need the native library. Construction fails with an InstallException if
		// the library did not load.
		if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, WinRegAPI.libNames)) {
			String missingLib = JNIUtils.getJniLib(SASWinAPI.libNames);
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, 
					null, 
					_sasController.getBundle().messageString("Controller.MissingJNILib", missingLib), 
					"Unable to load library:  " + missingLib, 
					null);
		}
		setDefaultBitMode();
	}

	/**
	 * setDefaultBitMode
	 * 
	 * Sets the default bit mode based on OS type.
	 *
	 * @param 	none
	 * @return 	none
	 */
	protected void setDefaultBitMode() {
		// An OS suffix of "win" marks 32-bit Windows, and any other suffix is taken as 64-bit
		// Windows.
		if (TaskHelper.getOS_Suffix().equals("win")) {
			// if 32-bit Windows, default value is 32
			_mode = mode32;
		} else {
			// if 64-bit Windows, default value is 64
			_mode = mode64;
		}
	}

	/**
	 * setUninstallLog
	 * 
	 * Sets the full path to the Windows Registry uninstall data file.
	 * Initializes the contents of the _keysToUninstall map with prior
	 * data, if available.
	 *
	 * @param 	metadataDirectory   the path where the uninstall data file is saved
	 * taskName   the task name, appended to uninstall data file name
	 *
	 * @return 	none
	 */
	public void setUninstallLog(String metadataDirectory, String taskName) {
		// The uninstall file name includes the task name, e.g. task "install" gives
		// win_registry_install.xml in metadataDirectory.
		_uninstallLog = new File(Utils.joinPath(metadataDirectory, "win_registry_" + taskName + ".xml"));
		_metadataDirectory = metadataDirectory;
		log.info("Windows Registry uninstall log: " + _uninstallLog.getAbsolutePath());
		// Loading must come after _uninstallLog is set, because logKey records nothing while the
		// log file is null.
		loadUninstallData();
	}

	/**
	 * getUninstallLog
	 * 
	 * Returns the path to the Windows Registry uninstall data file.
	 *
	 * @param 	none
	 *
	 * @return 	_uninstallLog   the full path to Windows Registry uninstall data file
	 */
	protected File getUninstallLog() {
		return _uninstallLog;
	}

	/**
	 * getMetadataDirectory
	 * 
	 * Returns the metadata directory.
	 *
	 * @param 	none
	 *
	 * @return 	_metadataDirectory   the path to the metadata directory
	 */
	protected String getMetadataDirectory() {
		return _metadataDirectory;
	}

	/**
	 * setBitMode
	 * 
	 * Sets the bit mode: 32 or 64 and returns nothing. If called in a 32-bit
	 * environment, the method will set the bit mode to 32.
	 * 
	 * @param 	mode     the bit mode to set, see modes available in function header
	 * 
	 * @return 	none         
	 */
	public void setBitMode(int mode) {

		// to be safe, if this is 32-bit mode, always set 32
		if (TaskHelper.getOS_Suffix().equals("win")) {
			// if 32-bit Windows, value is 32
			_mode = mode32;
		} else {
			// if 64-bit Windows, just use whatever is entered
			_mode = mode;
		}
		log.info("bit mode set to: " + _mode);
	} 
	
	/*
	 * Registry reflection is not implemented; always returns false.
	 */
	public boolean setRegistryReflection(boolean state) {
		// Always returns false, and the registry is not touched.
		log.warn("registry reflection API has not been implemented");
		return false;
	}
		
	/**
	 * logKeyTree
	 * 
	 * Logs a delKeyTree uninstall action for the key if the key does not yet exist.
	 * This action does not write or modify entries in the Windows Registry.
	 * 
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key to log, req.
	 *                   
	 * @return 	boolean  whether the action succeeded (true) or failed
	 *                   
	 */
	public boolean logKeyTree(int hive, String key) {
		
		// The tree is recorded for deletion only when the key does not exist yet. A tree that
		// already existed survives uninstall.
		if (!keyExists(hive, key)) {
			logKey(hive, key, DEL_KEY_TREE);
		}
		return true;
	}

	/**
	 * delKeyTree
	 * 
	 * Deletes a key tree from the Windows Registry.
	 * 
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key to delete, req.
	 *                   
	 * @return 	boolean  whether the action succeeded (true) or failed
	 *                   
	 */
	public boolean delKeyTree(int hive, String key) {
		
		boolean result = true;
		
		// A missing key leaves result true, so deleting an absent tree succeeds.
		if (keyExists(hive, key)) {
			result = WinRegAPI.DelRegTree(hive, key);
		}

		if (result) {
			log.info("registry key tree does not exist or was successfully deleted: " + determineKeyWithHive(hive, key));
		} else {
			log.warn("could not delete registry key tree: " + determineKeyWithHive(hive, key));
		}
		
		return result;
	}

	/**
	 * createKey 
	 * 
	 * Creates a Windows Registry key. Additionally, this
	 * method writes the key and action to an uninstall log.
	 *                   
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key to create, req.
	 *                   
	 * @return 	boolean  whether the key was created (true) or not (false)
	 */
	public boolean createKey(int hive, String key) {
		return createKey(hive, key, true);
	}	
	
	/**
	 * createKey 
	 * 
	 * @see createKey(int hive, String key)
	 * 
	 * Creates a Windows Registry key. Additionally, this
	 * method can write the key and action to an uninstall log.
	 *                   
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key to create, req.
	 *                   
	 *          writeToLog   whether or not to write to the uninstall log
	 *                   
	 * @return 	boolean  whether the key was created (true) or not (false)
	 */
	public boolean createKey(int hive, String key, boolean writeToLog) {

		String parentKey = "";
		
		if (!validateRegistryArgs(hive, key)) {
			log.warn("arguments for createKey are not valid: hive: " + hive + " key: " + key);
			return false;
		}
			
		boolean result = false;
		
		// can be in key format: \software\sas\deploywiz\6.2, so create each level, send log tree
		// , so we can delete if need be
		if (key.contains("\\")) {
			
			// A path like "\software\sas\deploywiz" splits into "", "software", "sas",
			// "deploywiz". Empty parts are skipped. Each level is then created in turn:
			// "software", then "software\sas", and so on.
			String[] keysToCreate = key.split("\\\\");
			for (int i = 0; i < keysToCreate.length; i++) {

				if (!keysToCreate[i].equals("")) {
					if (parentKey.equals("")) {
						parentKey = keysToCreate[i];
					} else {
						parentKey = Utils.joinPath(parentKey, keysToCreate[i]);
					}
					
					// Each level is created and recorded separately, so only the levels this call
					// actually created get a removeKey entry. Levels that already existed are left
					// out.
					result = createEachKey(hive, parentKey, writeToLog);
					// The first level that fails stops the loop, and the levels created before it
					// stay in place.
					if (!result) {
						// can't create a parent key, must return failure
						return result;
					}
				}
			}
			
		// single key, create it
		} else {
			result = createEachKey(hive, key, writeToLog);
		}

		return result;
	}

	/**
	 * createEachKey
	 * 
	 * Private method utility used by another method to create 
	 * a key.
	 * 
	 */	
	protected boolean createEachKey(int hive, String key, boolean writeToLog) {

		boolean result = false;
		String uninstallAction = "";
			
		// first check if key exists
		if (!keyExists(hive, key)) {

			// On 64-bit Windows, any mode other than 64 uses the 32-bit registry view. On 32-bit
			// Windows the native call is always used.
			if (!TaskHelper.getOS_Suffix().equals("win") && _mode != mode64) {
				// 32-bit mode on 64-bit Windows
				result = WinRegAPI.CreateRegKey32(hive, key);
				// The rollback action is the opposite of what this call did. A created key is
				// recorded as a key to remove.
				uninstallAction = "removeKey32";
			} else {
				// native mode
				result = WinRegAPI.CreateRegKey(hive, key);
				uninstallAction = "removeKey";
			}
			
			if (result && writeToLog) {
				logKey(hive, key, uninstallAction);
			}
			
			if (result) {
				log.info("registry key successfully created: " + determineKeyWithHive(hive, key));
			} else {
				log.warn("could not create registry key: " + determineKeyWithHive(hive, key));
			}

		} else {
			// A key that already exists counts as success and is not recorded, so uninstall never
			// removes keys the installer did not create.
			result = true;
		}
		return result;
	}	
	
	
	/**
	 * keyExists 
	 * 
	 * Determines whether a registry key exists or not.
	 *                   
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key to log, req.
	 *                   
	 * @return 	boolean  whether the key exists (true) or does not exist (false)
	 */
	public boolean keyExists(int hive, String key) {
		
		if (!validateRegistryArgs(hive, key)) {
			log.warn("arguments for keyExists are not valid: hive: " + hive + " key: " + key);
			return false;
		}
		// Any mode other than 32, including a value passed unchanged to setBitMode, reads the
		// 64-bit view.
		if (_mode == mode32) {
			return WinRegAPI.isWindowsRegistryKey32(hive, key);
		} else {
			return WinRegAPI.isWindowsRegistryKey64(hive, key);
		}
	}	
	
	/**
	 * deleteKey 
	 * 
	 * Deletes a Windows Registry key. Additionally, this
	 * method writes the key and action to an uninstall log
	 * if the key previously existed. 
	 * 
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key to log, req.
	 *                   
	 * @return 	boolean  whether the action succeeded (true) or failed
	 *                   
	 */
	public boolean deleteKey(int hive, String key) {
		return deleteKey(hive, key, true);
	}
	
	/** 
	 * deleteKey 
	 * 
	 * @see deleteKey(int hive, String key)
	 * 
	 * Deletes a Windows Registry key. Additionally, this
	 * method can write the key and action to an uninstall log
	 * if the key previously existed. 
	 * 
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key to log, req.
	 *                   
	 *          writeToLog   whether or not to write to the uninstall log
	 *                   
	 * @return 	boolean  whether the action succeeded (true) or failed
	 *                   
	 */
	protected boolean deleteKey(int hive, String key, boolean writeToLog) {

		if (!validateRegistryArgs(hive, key)) {
			log.warn("arguments for deleteKey are not valid: hive: " + hive + " key: " + key);
			return false;
		}
			
		boolean result = false;
		String uninstallAction = "";
			
		if (keyExists(hive, key)) {
			
			if (!TaskHelper.getOS_Suffix().equals("win") && _mode != mode64) {
				// 32-bit mode on 64-bit Windows
				result = WinRegAPI.DelRegKeyWow6432(hive, key);
				// A deleted key is recorded as addKey, so rollback recreates the key. Its values
				// are not recorded.
				uninstallAction = "addKey32";
			} else {
				// native mode
				result = WinRegAPI.DelRegKey(hive, key);
				uninstallAction = "addKey";
			}
			if (result && writeToLog) {
				logKey(hive, key, uninstallAction);
			}
		} else {
			// A missing key counts as deleted.
			result = true;
		}

		if (result) {
			log.info("registry key does not exist or successfully deleted: " + determineKeyWithHive(hive, key));
		} else {
			log.warn("could not delete registry key: " + determineKeyWithHive(hive, key));
		}
		
		return result;
	}
	
	/**
	 * childKeyExist 
	 * 
	 * Determines whether a registry key has any child keys.
	 *                   
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key to log, req.
	 *                   
	 * @return 	boolean  whether any child keys exist (true) or not (false)
	 */

	public boolean childKeyExist(int hive, String key) {
		
		if (!validateRegistryArgs(hive, key)) {
			log.warn("arguments for childKeyExist are not valid: hive: " + hive + " key: " + key);
			return false;
		}

		String[] keys = getChildrenForKey(hive, key);
		
		if (keys.length > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**  
	 * buildKeyTree 
	 * 
	 * This (recursive) method builds a set (_childKeys) that contains the
	 * keys and subkeys of a particular key.
	 *                   
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key from which the tree is built, req.
	 *                   
	 * @return 	none
	 *                   
	 */
	protected void buildKeyTree(int hive, String parentKey) {
		 
		if (keyExists(hive, parentKey)) {
			 String[] keys = getChildrenForKey(hive, parentKey);
			 for (String childKey : keys) {
				// returns true if set was modified
				_childKeys.add(hiveToString(hive) + "\\" + parentKey + "\\" + childKey);
				buildKeyTree(hive, Utils.joinPath(parentKey, childKey));
			 }
		 }		
	}
	
	/**  
	 * clearKeyTree 
	 * 
	 * Clears the set of all key entries.
	 *                   
	 * @param 	none  
	 *                   
	 * @return 	none
	 *                   
	 */
	protected void clearKeyTree() {
		_childKeys.clear();
	}
	
	/**  
	 * getKeyTree 
	 * 
	 * Gets the key tree set.
	 *                   
	 * @param	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key from which the tree is built, req.
	 *                   
	 * @return 	a set of all the sub-keys in the key tree
	 *                   
	 */	
	public Set<String> getKeyTree(int hive, String key) {

		if (!validateRegistryArgs(hive, key)) {
			log.warn("arguments for getKeyTree are not valid: hive: " + hive + " key: " + key);
			return null;
		}
		
		clearKeyTree();
		buildKeyTree(hive, key);
		// The returned set is the shared _childKeys field. The next getKeyTree call clears and
		// refills it.
		return _childKeys;
	}
	
	/**  
	 * deleteValue 
	 * 
	 * Deletes a value from the Windows Registry and logs the data to the 
	 * uninstall file. Can be used to delete the data value defined by marked name, 
	 * or the default name (without giving marked name parameter).
	 * 
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key in which to set the value, req.
	 *                   
	 *          name     the name of the value to set, req.
	 *                   
	 * @return 	boolean  whether the value was deleted (true) or not (false)
	 *                   
	 */
	public boolean deleteValue(int hive, String key, String name) {
		return deleteValue(hive, key, name, true);
	} 
	
	/**
	 * deleteValue
	 * 
	 * @see deleteValue(int hive, String key, String name)
	 * 
	 * Deletes a value from the Windows Registry.  Can be used to delete the 
	 * data value defined by marked name, or the default name (without giving marked name
	 * parameter).
	 *                  
	 * @param 	hive      an integer representing the required hive, req.
	 *                  
	 *          key       the full path of the key in which to set the value, req.
	 *                  
	 *          name      the name of the value to set, req.
	 *                  
	 *          writeToLog   whether or not to write to the uninstall log
	 *                   
	 * @return 	boolean  whether the value was deleted (true) or not (false). 
	 *                   True is returned if the key does not exist. If the key
	 *                   does not contain an entry for the supplied name, or if
	 *                   the entry has a null or empty value, this method will
	 *                   return false.
	 *                   
	 */
	protected boolean deleteValue(int hive, String key, String name, boolean writeToLog) {
		
		if (!validateRegistryArgs(hive, key, name)) {
			log.warn("arguments for deleteValue are not valid: hive: " + hive + " key: " + key + " name: " + name);
			return false;
		}
		
		boolean result = false;
		String uninstallAction = "";

		if (keyExists(hive, key)) {
			
			String value = getValue(hive, key, name);
			int type = getValueType(hive, key, name);
			
			// Only a value with non-empty data is deleted and recorded. A missing or empty value
			// returns false even though the key exists.
			if (value != null && !(value.equals(""))) {
				
				// Here the test is "not 32", while createEachKey, deleteKey and setValue test "not
				// 64". A mode of 64 always takes the 64-bit path in each of them.
				if (!TaskHelper.getOS_Suffix().equals("win") && _mode != mode32) {
					// 64-bit mode on 64-bit Windows
					result = WinRegAPI.DelRegKeyValue64(hive, key, name);
					uninstallAction = "setValue";
				} else {
					// 32-bit mode
					result = WinRegAPI.DelRegKeyValue(hive, key, name);
					uninstallAction = "setValue32";
				}
				
				if (result && writeToLog) {
					logKey(hive, key, name, value, type, uninstallAction);
				}
			}

		} else {
			result = true;  // no key was found, so it was "successfully" deleted
		}
	
		if (result) {
			log.info("registry data does not exist or successfully deleted: " + determineKeyWithHive(hive, key) + "\\" + name);
		} else {
			log.warn("could not delete registry data: " + determineKeyWithHive(hive, key) + "\\" + name);
		}
		
		return result;		
	}

	/** 
	 * setValue
	 * 
	 * Sets a value in the Windows Registry and logs the data to the 
	 * uninstall file. Usually, this works by setting data with a marked name, 
	 * or a default name (without giving marked name parameter). Can also
	 * set DWORD values.
	 *  
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key in which to set the value, req.  
	 *                   If the key does not exist, it will be created. If creation of the key fails, the
	 *                   method will return without making additional changes.
	 *          name      the name of the value to set, req.
	 *					 <A> valid values for the name argument could be "" (which represents
	 *					 the default name) or it can be a valid name.
	 *          
	 *          data     the data for this value, req.
	 *                   
	 *          type     the type for this data, req.
	 *                   
	 * @return 	boolean  whether the value was set (true) or not (false)
	 *                   
	 */
	public boolean setValue(int hive, String key, String name, String data, int type) {
		return setValue(hive, key, name, data, type, true);
	}
	
	/** 
	 * setValue
	 * 
	 * @see setValue(int hive, String key, String name, String data, int
	 * 		type)
	 * 
	 * Sets a value in the Windows Registry. Usually, this works by setting data with 
	 * a marked name, or a default name (without giving marked name
	 * parameter). Can also set DWORD values.
	 *  
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key in which to set the value, req.  
	 *                   If the key does not exist, it will be created. If creation of the key fails, the
	 *                   method will return without making additional changes.
	 *          name      the name of the value to set, req.
	 *					 <A> valid values for the name argument could be "" (which represents
	 *					 the default name) or it can be a valid name.
	 *          
	 *			  data     the data for this value, req.
	 *                   
	 *          type     the type for this data, req.
	 *                   
	 *          writeToLog   whether or not to write to the uninstall log
	 *                   
	 * @return 	boolean  whether the value was set (true) or not (false)
	 *                   
	 */		
	protected boolean setValue(int hive, String key, 
			String name, String data, int type, 
			boolean writeToLog) {
		
		if (!validateRegistryArgs(hive, key, name, data, type)) {
			log.warn("arguments for setValue are not valid: hive: " + hive + " key: " + key + 
					" name: " + name + " data: " + data + " type: " + type);
			return false;
		}
		
		String existingData = null;

		int existingType = -1;
		boolean result = false;
		String uninstallSetAction = "";
		String uninstallRemoveAction = "";
		
		// A missing key is created first, and each new level is recorded for removal. The second
		// keyExists check catches a failed creation.
		if (!keyExists(hive, key)) {
			createKey(hive, key);
		}
		
		if (keyExists(hive, key)) {
									
			int intValue = -1;
			// DWORD data is parsed before anything is written. A parse failure gives -1, and the
			// write below is then skipped.
			if (type == REG_DWORD) {
				intValue = convertToInteger(data);
			} 
			
			existingData = getValue(hive, key, name);
			existingType = getValueType(hive, key, name);
				
			try {

				if (!TaskHelper.getOS_Suffix().equals("win") && _mode != mode64) {

					uninstallSetAction = "setValue32";
					uninstallRemoveAction = "removeValue32"; 
					
					if (type == REG_SZ || type == REG_EXPAND_SZ) {
						result = WinRegAPI.SetRegValue32(hive, key, name, data, type);
					} else if (type == REG_DWORD) {
						// -1 means convertToInteger failed. A DWORD with the value -1 also lands
						// here and is not written.
						result = false;
						if (intValue != -1) {
							result = WinRegAPI.SetRegDwordValue32(hive, key, name, intValue, type);
						}
					} else {
						log.warn("Registry data type not supported: " + type);
					}

				} else {
					
					uninstallSetAction = "setValue"; 
					uninstallRemoveAction = "removeValue";
					
					if (type == REG_SZ || type == REG_EXPAND_SZ) {
						result = WinRegAPI.SetRegValue(hive, key, name, data, type);
					} else if (type == REG_DWORD) {
						result = false;
						if (intValue != -1) {
							result = WinRegAPI.SetRegDwordValue(hive, key, name, intValue, type);
						}
					} else {
						log.warn("Registry data type not supported: " + type);
					}
				}
				
				// An empty name is the default value. It is recorded as "@" so the uninstall key
				// and the saved entry both have a name that is not empty.
				if (writeToLog && result) {
					String logName = name;
					if ("".equals(logName)) {
						logName = "@";
					}
					// no prior value, so remove the value on rollback
					if (existingData == null) {
						logKey(hive, key, logName, data, type, uninstallRemoveAction);
						
					// restore the existing data on rollback
					} else {
						logKey(hive, key, logName, existingData, existingType, uninstallSetAction);
					}
				} 
			} catch (Exception e) {
				log.error("exception occurred setting registry value for: " + determineKeyWithHive(hive, key) + "\\" + name 
						+ " data: " + data + " type: " + typeToString(type));
				log.error(e.getMessage());
				return result;
			}


		} else {
			result = false;
		}
		
		if (result) {
			log.info("registry data set for: " + determineKeyWithHive(hive, key) + "\\" + name + " data: " + data + " type: " + typeToString(type));
		} else {
			log.warn("could not set registry data for: " + determineKeyWithHive(hive, key) + "\\" + name + " data: " + data + " type: " + typeToString(type));
		}
		
		return result;
	}
	
	/** 
	 * getValue
	 * 
	 * Retrieves a value from the Windows Registry.
	 *                   
	 * @param 	hive      an integer representing the required hive, req.
	 *                  
	 *          key       the full path of the key in which to set the value, req.
	 *                  
	 *          name      the name of the value to set, req.
	 *                   
	 * @return 	String    returns the value as a String, an empty 
	 * 				      String is returned if the arguments are not valid, 
	 *                    a null value is returned if <no value set> or the
	 *                    type is not supported.      
	 *                   
	 */
	public String getValue(int hive, String key, String name) {
		
		if (!validateRegistryArgs(hive, key, name)) {
			log.warn("arguments for getValue are not valid: hive: " + hive + " key: " + key + " name: " + name);
			return "";
		}
			
		int type = getValueType(hive, key, name);
		
		// REG_NONE covers both a missing key and a missing value. In either case the result is
		// null, unlike invalid arguments, which give "".
		if (type == REG_NONE) {
			return null;
		}
		if (!TaskHelper.getOS_Suffix().equals("win") && _mode != mode64) {

			if (type == REG_SZ || type == REG_EXPAND_SZ) {
				return WinRegAPI.getWinRegValue32(hive, key, name);
			} else if (type == REG_DWORD) {
				// DWORD data is returned as decimal text. This is the text setValue later parses
				// with convertToInteger when it restores the value on rollback.
				return Integer.toString(WinRegAPI.getWinRegDwordValue32(hive, key, name));
			} else {
				log.warn("Registry data type not supported: " + type);
				return null;
			}
		} else {
			
			if (type == REG_SZ || type == REG_EXPAND_SZ) {
				return WinRegAPI.getWindowsRegistryValue(hive, key, name);
			} else if (type == REG_DWORD) {
				return Integer.toString(WinRegAPI.getWinRegDwordValue(hive, key, name));
			} else {
				log.warn("Registry data type not supported: " + type);
				return null;
			}
		}
	}

	public int getValueType(int hive, String key, String name) {

		// Invalid arguments return -1, which is not a valid type. A missing key returns REG_NONE,
		// which getValue treats as "no value".
		if (!validateRegistryArgs(hive, key, name)) {
			log.warn("arguments for getValueType are not valid: hive: " + hive + " key: " + key + " name: " + name);
			return -1;
		}
		
		if (!keyExists(hive, key)) {
			return REG_NONE;
		}

		Long type = null;
		
		// maps the native registry type codes to this class's type constants
		Map<Long, Integer> valueTypes = new HashMap<Long, Integer>();
		valueTypes.put((long)0, REG_NONE);
		valueTypes.put((long)1, REG_SZ);
		valueTypes.put((long)2, REG_EXPAND_SZ);
		valueTypes.put((long)3, REG_BINARY);
		valueTypes.put((long)4, REG_DWORD);
		valueTypes.put((long)5, REG_DWORD_BIG_ENDIAN);
		valueTypes.put((long)6, REG_LINK);
		valueTypes.put((long)7, REG_MULTI_SZ);
		valueTypes.put((long)8, REG_RESOURCE_LIST);
	

		if (_mode == mode32) {
			type = WinRegAPI.getWinRegType32(hive, key, name);
		} else {
			type = WinRegAPI.getWinRegType64(hive, key, name);
		}
		
		// handle null values
		if ((type != null) && valueTypes.containsKey(type)) {
			return valueTypes.get(type);
		} else {
			return REG_NONE;
		}
	}
	
	/**
	 * getChildrenForKey
	 * 
	 * Returns the name of child keys as a String array, if the
	 * child keys exist. Child keys are only returned from the parent
	 * key specified. If there are no child keys, this method will
	 * return an empty array.
	 * 
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key on which to search, req.
	 *                   
	 * @return 	String[] an array of children key names
	 *                   
	 */	
	public String[] getChildrenForKey(int hive, String key ) {
		
		String[] children = null;
		
		// Invalid arguments are only logged, and the lookup still runs.
		if (!validateRegistryArgs(hive, key)) {
			log.warn("arguments for getChildrenForKey are not valid: hive: " + hive + " key: " + key);
		}
		
		if (_mode == mode32) {
			children = WinRegAPI.childrenForKey32(hive, key);
		} else {
			children = WinRegAPI.childrenForKey64(hive, key);
		}
		// A null from the native call becomes an empty array, so callers can always read length.
		if (children == null) {
			log.info("No children found for " + "" + hive + "\\" + key);
			children = new String[0];
		}
		return children;
	}
	
	/**
	 * uninstallRegistryKeys 
	 * 
	 * Initiates the uninstall and removes the log file once complete.
	 * 
	 * @return 	none
	 */
	public void uninstallRegistryKeys() {
		log.info("processing registry uninstall log: " + getUninstallLog().getAbsolutePath());
		rollbackRegistryKeys();
		// The log file is deleted after rollback whether or not individual actions succeeded. The
		// deletion result is logged.
		log.info("removing registry uninstall log: " + getUninstallLog().delete());
	}

	/**
	 * loadUninstallData 
	 * 
	 * Loads the Windows Registry uninstall data file, if it exists, into the _keysToUninstall map.
	 *                   
	 * @param 	none
	 *                   
	 * @return 	none
	 */
	protected void loadUninstallData() {

		if (getUninstallLog().exists()) {
			// Load uninstall registry operations, if the file exists
			
	        try {    	
            	JAXBContext jc = JAXBContext.newInstance(
                "com.ralnoro.tools.installs.it.schema.uninstall", getClass().getClassLoader());
            	Unmarshaller u = jc.createUnmarshaller();
            	JAXBElement<Uninstallregistrydata> uninstallJax = 
            		u.unmarshal(new StreamSource(getUninstallLog()), Uninstallregistrydata.class);
            	Uninstallregistrydata uninstallData = uninstallJax.getValue();
            	List<EditWindowsRegistry> registryEdits = uninstallData.getEditWindowsRegistry();
            	
            	for (EditWindowsRegistry registryEdit : registryEdits) {
        			
        			// data exists
        			if (registryEdit.getName() != null && !registryEdit.getName().equals("")) {
						logKey(stringToHive(registryEdit.getHive()), registryEdit.getKey(), 
								registryEdit.getName(), registryEdit.getData(), stringToType(registryEdit.getType()), 
								registryEdit.getAction());

        			// no data, key may exist
        			} else {
						logKey(stringToHive(registryEdit.getHive()), registryEdit.getKey(), 
								registryEdit.getAction());
        			}
				}

            	
            } catch (JAXBException e) {
        		throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null,
        		_sasController.getBundle().messageString("WindowsRegistry.JAXBReadError", getUninstallLog()), 
        		"exception occurred while loading Windows Registry uninstall data file " + getUninstallLog(), e);
            } 			
		}
	}

	/**
	 * rollbackRegistryKeys
	 * 
	 * Rolls back the changes to the Windows Registry using information
	 * from the uninstall log.
	 * 
	 * @param 	none
	 *                   
	 * @return 	none
	 */
	public void rollbackRegistryKeys() {

		boolean writeToLog = false;   // we are not writing, but uninstalling.
		boolean result = false;
		EditWindowsRegistry keyInfo = new EditWindowsRegistry();
		
		// Sorting the uninstall keys in reverse order sets the rollback order. Each key starts
		// with its action name, so the groups run setValue32, setValue, removeValue32,
		// removeValue, removeKey32, removeKey, delKeyTree, addKey32, addKey. Values are restored
		// or removed before keys are deleted. Within one action, a child path such as "...\sas\a"
		// sorts ahead of its parent "...\sas", so deeper keys go first and parents are empty when
		// they are removed.
		Comparator<String> reverse = Collections.reverseOrder();
		TreeSet<String> ss = new TreeSet<String>(reverse);
		ss.addAll(_keysToUninstall.keySet());
		Iterator<String> iterKeys = ss.iterator();	
		
		while (iterKeys.hasNext()) {

			// The 32-bit actions below call setBitMode(mode32), so the mode is reset on every
			// pass. Without this reset, one 32-bit entry would send every later entry to the
			// 32-bit view.
			setDefaultBitMode();
			String uninstallKey = iterKeys.next();
			keyInfo = _keysToUninstall.get(uninstallKey);
			
			if (keyInfo == null) {
				log.warn("uninstall: key is null for " + uninstallKey);
				continue;
			}
			
			String action = keyInfo.getAction();
			String hive = keyInfo.getHive();
			String key = keyInfo.getKey();
			String name = keyInfo.getName();
			String data = keyInfo.getData();
			String type = keyInfo.getType();
			
			// marked name
			if ("@".equals(name)) {
				name = "";
			}
			
            if (ADD_KEY.equals(action) ||
            	REMOVE_KEY.equals(action) ||
            	DEL_KEY_TREE.equals(action)) {
            	log.info("uninstall action: " + action + ": " + hive + "\\" + key);
            } else { 
            	log.info("uninstall action: " + action + ": " + hive + "\\" + key +
					"\\" + name + " data: " + data + " type: " + type);
            }

			if (ADD_KEY.equals(action)) {
				result = createKey(WindowsRegistry.stringToHive(hive), key, writeToLog);

			} else if (ADD_KEY32.equals(action)) {
				setBitMode(mode32);
				result = createKey(WindowsRegistry.stringToHive(hive), key, writeToLog);
				
			} else if (REMOVE_KEY.equals(action)) {
				result = deleteKey(WindowsRegistry.stringToHive(hive), key);
				
			} else if (REMOVE_KEY32.equals(action)) {
				setBitMode(mode32);
				result = deleteKey(WindowsRegistry.stringToHive(hive), key);
				
			} else if (SET_VALUE.equals(action)) {
				result = setValue(WindowsRegistry.stringToHive(hive), key, 
						name, data, WindowsRegistry.stringToType(type), writeToLog);

			} else if (SET_VALUE32.equals(action)) {
				setBitMode(mode32);
				result = setValue(WindowsRegistry.stringToHive(hive), key, 
						name, data, WindowsRegistry.stringToType(type), writeToLog);			
			} else if (REMOVE_VALUE.equals(action)) {
				result = deleteValue(WindowsRegistry.stringToHive(hive), key, name, writeToLog);
				
			} else if (REMOVE_VALUE32.equals(action)) {
				setBitMode(mode32);
				result = deleteValue(WindowsRegistry.stringToHive(hive), key, name, writeToLog);
				
			} else if (DEL_KEY_TREE.equals(action)) {
				result = delKeyTree(WindowsRegistry.stringToHive(hive), key);
				
			}

			if (!result) {
				log.warn("warnings occurred while rolling back registry keys");
			}
		}
	}
		
	/**
	 * logKey
	 * 
	 * Logs information to create an uninstall file with the 
	 * addition of a registry key. When logging, a uniquely
	 * identifying key is created for the _keysToUninstall map
	 * by concatenating the uninstall action, hive, key and name. 
	 * Only the first instance of this key is ever uninstalled.
	 * 
	 * This method will not overwrite an existing value.
	 * 
	 * @param  none
	 *                   
	 * @return none 
	 */
	protected void logKey(int hive, String key, String action) {
		logKey(hive, key, "", "", -1, action);
	}
		
	/**
	 * logKey
	 * 
	 * Logs information to create an uninstall file with the 
	 * addition of a registry key. When logging, a uniquely
	 * identifying key is created for the _keysToUninstall map
	 * by concatenating the uninstall action, hive, key and name. 
	 * Only the first instance of this key is ever uninstalled.
	 * 
	 * This method will not overwrite an existing value.
	 * 
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key from which the tree is built, req.
	 *                   
	 *          name     the name of the entry, either the defining tag name, a marked
	 *                   name or "@" for the default name, req.
	 *          
	 *          data     the data for this attribute, req.
	 *          
	 *          type     the type for this data, req.                  
	 *                   <A> valid values are: 
	 *             
	 *                   REG_SZ, REG_MULTI_SZ, REG_EXPAND_SZ, REG_BINARY, 
	 * 				     REG_LINK, REG_RESOURCE_LIST, REG_DWORD, 
	 *                   REG_DWORD_BIG_ENDIAN, REG_DWORD_LITTLE_ENDIAN
	 *                   
	 *          action   the action used to create the object, req.
	 *                   <A> valid values are:
	 *                   
	 *                   addKey, removeKey, logKeyTree, delKeyTree, setValue, 
	 *                   import, removeValue.
	 *                   
	 * @return 	none
	 *                   
	 */
	protected void logKey(int hive, String key, String name, String data, int type, String action) {

		// The map key is the action followed by hive\key\name. One registry item can therefore
		// hold one entry per action. The containsKey check below keeps only the first one.
		String uninstallKey = action.concat(determineKeyWithHiveAndName(hive, key, name));
		EditWindowsRegistry keyInfo = null;

		// Nothing is recorded until setUninstallLog has set a log file.
		if (getUninstallLog() != null) {
			// The first record wins. If setValue runs twice on the same value, the value that
			// existed before the first write is the one restored.
			if (!_keysToUninstall.containsKey(uninstallKey)) {
				keyInfo = new EditWindowsRegistry();
				keyInfo.setHive(hiveToString(hive));
				keyInfo.setKey(key);
				keyInfo.setName(name);
				keyInfo.setData(data);
				keyInfo.setType(typeToString(type));
				keyInfo.setAction(action);
				_keysToUninstall.put(uninstallKey, keyInfo);							
			}
		}		
	}
		
	/**
	 * determineKeyWithHive
	 * 
	 * Returns the full key string for a given hive and key id,
	 * ie. HKEY_CLASSES_ROOT\Directory\Background\shell\WMP11.AssocFile.MP3
	 *           
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key from which the key is built, req.
	 *                   
	 * @return 	str      a string representing the full key
	 *                   
	 */	
	public static String determineKeyWithHive(int hive, String key) {
		return Utils.joinPath(hiveToString(hive), key);
	}

	/**
	 * determineKeyWithHiveAndName
	 * 
	 * Returns a (nearly) unique key string for a hive, key and name
	 * combination. This string is used to log information to create an
	 * uninstall file.
	 * 
	 * @param 	hive     an integer representing the required hive, req.
	 *                   
	 *          key      the full path of the key from which the tree is built, req.
	 *          
	 *          name     the name of the entry, either the defining tag name or a marked
	 *                   name or "@" for the default name.
	 *                   
	 * @return 	str      a string representing the hive, key and name combination
	 *                   
	 */		
	protected static String determineKeyWithHiveAndName(int hive, String key, String name) {

		// The name is part of the string, so two values under one key get different uninstall
		// keys.
		return Utils.joinPath(hiveToString(hive), key, name);
	}	

	/**
	 * determineKey
	 * 
	 * Returns the key id for a full key as a string. 
	 * Gets the key information after the first "\" and 
	 * returns if it is found.
	 * 
	 * @param 	keyWithHive   a string representing the key with hive, req.
	 *                   
	 * @return 	str    a string representing the key id
	 * 		**full keys begin with HKEY (Windows Registry Root Hive)
	 */		
	public static String determineKey(String keyWithHive) {
		// A string with no backslash gives indexOf of -1, so the whole string is returned.
		return keyWithHive.substring(keyWithHive.indexOf("\\") + 1);
	}
	
	/**
	 * stringToHive
	 * 
	 * Takes a string containing the hive and turns it into an
	 * integer.
	 * 
	 * @param	keyWithHive   a string representing the hive, req.
	 *
	 * @return 	hive 		  the hive as an integer
	 */		
	public static int stringToHive(String keyWithHive) {
		
		int hive = 0;
		
		// Only prefixes are matched, so "HKEY_USERS\S-1\Software" gives HKEY_USERS. An unknown
		// name gives 0, which validateRegistryArgs rejects.
		if (keyWithHive.indexOf("HKEY_CLASSES_ROOT") == 0) {
			hive = HKEY_CLASSES_ROOT;
		 
		} else if (keyWithHive.indexOf("HKEY_LOCAL_MACHINE") == 0) {
			hive = HKEY_LOCAL_MACHINE;
		
		} else if (keyWithHive.indexOf("HKEY_USERS") == 0) {
			hive = HKEY_USERS;
			
		} else if (keyWithHive.indexOf("HKEY_CURRENT_USER") == 0) {
			hive = HKEY_CURRENT_USER;
			
		} else if (keyWithHive.indexOf("HKEY_CURRENT_CONFIG") == 0) {
			hive = HKEY_CURRENT_CONFIG;
		}
		
		return hive;
	}
	
	/**
	 * hiveToString
	 * 
	 * Takes a hive as an integer and turns it into a string.
	 * 
	 * @param	hive   an integer representing the hive, req.
	 *
	 * @return 	str the hive as a string
	 */		
	public static String hiveToString(int hive) {
		
		if (hive == HKEY_CLASSES_ROOT) {
			return "HKEY_CLASSES_ROOT";
		 
		} else if (hive == HKEY_LOCAL_MACHINE) {
			return "HKEY_LOCAL_MACHINE";
		
		} else if (hive == HKEY_USERS) {
			return "HKEY_USERS";
			
		} else if (hive == HKEY_CURRENT_USER) {
			return "HKEY_CURRENT_USER";
			
		} else if (hive == HKEY_CURRENT_CONFIG) {
			return "HKEY_CURRENT_CONFIG";
		}
		
		// "" marks an unknown hive, and validateRegistryArgs relies on this.
		return "";
	}
	/**
	 * setTypes
	 * 
	 * private method to set types, as string, and their corresponding value, as int
	 * 
	 * @param none
	 *
	 * @return none
	 */	
	private static void setTypes() {

		_stringToType = new HashMap<String, Integer>();
		_typeToString = new HashMap<Integer, String>();
		_stringToType.put("REG_BINARY", REG_BINARY);
		_stringToType.put("REG_DWORD", REG_DWORD);
		_stringToType.put("REG_DWORD_LITTLE_ENDIAN", REG_DWORD_LITTLE_ENDIAN);
		_stringToType.put("REG_DWORD_BIG_ENDIAN", REG_DWORD_BIG_ENDIAN);
		_stringToType.put("REG_EXPAND_SZ", REG_EXPAND_SZ);
		_stringToType.put("REG_LINK", REG_LINK);
		_stringToType.put("REG_NONE", REG_NONE);
		_stringToType.put("REG_RESOURCE_LIST", REG_RESOURCE_LIST);
		_stringToType.put("REG_SZ", REG_SZ);
		_typeToString.put(REG_BINARY, "REG_BINARY");
		_typeToString.put(REG_DWORD, "REG_DWORD");
		_typeToString.put(REG_DWORD_LITTLE_ENDIAN, "REG_DWORD_LITTLE_ENDIAN");
		_typeToString.put(REG_DWORD_BIG_ENDIAN, "REG_DWORD_BIG_ENDIAN");
		_typeToString.put(REG_EXPAND_SZ, "REG_EXPAND_SZ");
		_typeToString.put(REG_LINK, "REG_LINK");
		_typeToString.put(REG_NONE, "REG_NONE");
		_typeToString.put(REG_RESOURCE_LIST, "REG_RESOURCE_LIST");
		_typeToString.put(REG_SZ, "REG_SZ");
	}
	
	/**
	 * stringToType
	 * 
	 * Takes a string containing the required type and turns it into an
	 * integer.
	 * 
	 * @param	type   a string representing the required type, req.
	 *
	 * @return 	str the type as an integer
	 */		
	public static int stringToType(String type) {
		
		// Both maps are rebuilt on every call, so the static fields are always filled before use.
		setTypes();
		
		// A null or empty type name gives -1, which validateRegistryArgs rejects.
		if (type == null || type.equals("")) {
			return -1;
		} else {
			return _stringToType.get(type);
		}
	}
	
	/**
	 * typeToString
	 * 
	 * Takes an int containing the required type and turns it into an
	 * string.
	 * 
	 * @param	type   an int representing the required type, req.
	 *
	 * @return 	str the type as a string
	 */		
	public static String typeToString(int type) {

		setTypes();
		String result = _typeToString.get(type);
		
		if (result == null) {
			result = "";
		}
				
		return result;
	}
	
	/**
	 * writeUninstallData
	 * 
	 * Writes uninstall data to the uninstall log XML file.
	 *                   
	 * @return 	none
	 */
	public void writeUninstallData() {

		String uninstallKey = null;
		EditWindowsRegistry keyInfo = null;
		
        try {        
        	JAXBContext jc = JAXBContext.newInstance(
            "com.ralnoro.tools.installs.it.schema.uninstall", getClass().getClassLoader());
            
        	com.ralnoro.tools.installs.it.schema.uninstall.Uninstallregistrydata uninstallData = 
				new com.ralnoro.tools.installs.it.schema.uninstall.Uninstallregistrydata();
        	
        	// Entries are written in insertion order. Rollback re-sorts them, so the order in the
        	// file does not matter.
        	Iterator<String> iterKeys = _keysToUninstall.keySet().iterator();	
        	
        	while (iterKeys.hasNext()) {        		
    			uninstallKey = iterKeys.next();
    			keyInfo = _keysToUninstall.get(uninstallKey);
    			
    			if (keyInfo == null) {
    				log.warn("uninstall: key is null for " + uninstallKey);
    				continue;
    			}   
    			
    			uninstallData.getEditWindowsRegistry().add(keyInfo);
        	}
        	
        	Marshaller m = jc.createMarshaller();
            m.setProperty( Marshaller.JAXB_ENCODING, "UTF-8" );
            m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // The whole map is written each time, including entries loaded from an earlier file,
            // so the file keeps earlier records.
            m.marshal(uninstallData, new FileOutputStream(getUninstallLog().getAbsolutePath()));
        
        } catch (JAXBException e) {
    		throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null,
    		_sasController.getBundle().messageString("WindowsRegistry.JAXBWriteError", getUninstallLog()), 
    		"exception occurred while writing Windows Registry uninstall data file " + getUninstallLog(), e);
        } catch (FileNotFoundException e) {
        		throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null,
        		_sasController.getBundle().messageString("WindowsRegistry.JAXBWriteError", getUninstallLog()), 
        		"exception occurred while writing Windows Registry uninstall data file " + getUninstallLog(), e);
        }        
	}
		
	/**
	 * handleSpecialChars
	 * 
	 * Replaces special characters in a String with entity reference equivalents.
	 * 
	 * @param    line       a string entry, req.
	 *                   
	 * @return 	 str        a string representing the string entry with special
	 *                      characters replaced (i.e. "&" becomes "&amp;").
	 *                   
	 */		
	protected String handleSpecialChars(String line) {
		// Only "&" is replaced, e.g. "a&b" becomes "a&amp;b".
		return line.replace("&", "&amp;");
	}	
	
	/**
	 * validateRegistryArgs
	 * 
	 * Verifies that a valid hive, key, name, data and type combination
	 * have been supplied.
	 * 
	 * @param    hive       an int containing the required hive, req.
	 *                   
	 *           key        a string containing the required key, req.
	 *           
	 *           name       a string containing the required name, opt.
	 *           
	 *           data       a string containing the required data, opt.
	 *           
	 *           type       an int containing the required type, opt.
	 *                   
	 * @return 	 boolean    indicating whether the supplied values are valid
	 *                      (true) or invalid.
	 *                   
	 */		
	protected boolean validateRegistryArgs(int hive, String key) {
		// The placeholder name "name" and type REG_NONE pass the name and type checks, so only the
		// hive and the key are checked here.
		return validateRegistryArgs(hive, key, "name", "data", REG_NONE);
	}
	
	protected boolean validateRegistryArgs(int hive, String key, String name) {
		return validateRegistryArgs(hive, key, name, "data", REG_NONE);
	}
	

	/**
	 * An unknown hive or type fails because hiveToString and typeToString return "" for values
	 * they do not map. REG_MULTI_SZ is not in the type map, so it fails as well, and so does -1.
	 * The data argument is never checked.
	 */
	protected boolean validateRegistryArgs(int hive, String key, String name, String data, int type) {

		if (WindowsRegistry.hiveToString(hive).equals("")) {
			log.warn("invalid value for hive: " + hive);
			return false;
			
		} else if (key == null || key.equals("")) {
			log.warn("invalid value for key: " + key);
			return false; 
		
		} else if (name == null) {
			log.warn("invalid value for name: " + name);
			return false;
		
		} else if (WindowsRegistry.typeToString(type).equals("")) {
			log.warn("invalid value for type: " + type);
			return false;
		
		} 
				
		return true;
	}
	
	/**
	 * convertToInteger
	 * 
	 * Returns an integer value from a data string. Hexadecimal
	 * values are supported. A value of -1 is returned on conversion errors.
	 * 
	 * @param	data  the string containing the integer value, req.
	 *                    
	 * @return	value an integer value representing the data, -1 on errors
	 * 
	 */
	protected int convertToInteger(String data) {

		int value = -1;
		
		try {
			// Only a lowercase "0x" prefix is read as hex, e.g. "0x1F" gives 31. A value above
			// 0x7FFFFFFF does not fit an int and gives -1.
			if (data.startsWith("0x")) {
				value = Integer.parseInt(data.substring(data.indexOf("x") + 1), 16);
			} else {
				value = Integer.parseInt(data);
			}
		} catch (Exception e) {
			value = -1;
		}
		return value;
	}	
}
