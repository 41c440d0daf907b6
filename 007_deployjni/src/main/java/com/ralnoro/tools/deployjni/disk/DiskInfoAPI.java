package com.ralnoro.tools.deployjni.disk;

import com.ralnoro.tools.deployjni.Utilities;

import java.io.File;
import java.util.HashMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class DiskInfoAPI {


    /**
     * Java method to get the free disk space of the file system that contains the
     * specified directory. The specified directory is usually one to which
     * the SASDeployment process is writing its back up of files it is about
     * to replace.
     *
     * @param directory the directory to query
     * @return the free disk space, in bytes, available to the JVM on the file system containing the directory
     */
    public static long getFreeDiskSpace( String directory ) {
        File file = new File( directory );

        long space=file.getUsableSpace();

        return space;
    }


    /**
     * Java method to get the total disk space of the file system that contains the
     * specified directory. The specified directory is usually one to which
     * the SASDeployment process is writing its back up of files it is about
     * to replace.
     *
     * @param directory the directory to query
     * @return the size, in bytes, of the partition containing the directory
     */
    public static long getTotalDiskSpace( String directory ) {
        File file = new File( directory );
        return file.getTotalSpace();
    }


/***************************************************************************/

    public static String JNI_LIBRARY_PATH = System.getProperty("user.dir");



    // mapping between platform keys and the library names deployed
    // (e.g. win: libFileInfoWinW32.dll).
    public static HashMap<String, String> libNames = new HashMap<String,String>();
    static {
        libNames.put("win", "libFileInfoWinW32.dll");
        libNames.put("w64", "libFileInfoWinW64.dll");
        libNames.put("wx6", "libFileInfoWinWX6.dll");
        libNames.put("lax", "libFileInfoLAX.so");
        libNames.put("lnx", "libFileInfoLNX.so");
        libNames.put("s64", "libFileInfoUnixS64.so");
        libNames.put("sax", "libFileInfoUnixSAX.so");
        libNames.put("h6i", "libFileInfoUnixH6I.so");
        libNames.put("h64", "libFileInfoUnixH64.sl");
        libNames.put("r64", "libFileInfoUnixR64.so");
        libNames.put("bsd", "libFileInfoBSD.so");
        libNames.put("mvs", "libFileInfoMVS.so");
    }



    public static final int OWNERRWX=0700;
    public static final int OWNERR=0400;
    public static final int OWNERW=0200;
    public static final int OWNERX=0100;

    public static final int GROUPRWX=0070;
    public static final int GROUPR=0040;
    public static final int GROUPW=0020;
    public static final int GROUPX=0010;

    public static final int OTHERRWX=0007;
    public static final int OTHERR=0004;
    public static final int OTHERW=0002;
    public static final int OTHERX=0001;

    /**
     * The result is the octal digits read back as a decimal int, e.g. mode 0100644 becomes
     * "100644", trimmed to at most nine digits, and returned as 100644.
     */
    public static int GetOctalFileMode(String filepath) {
        String retval = Integer.toOctalString(GetFileMode(filepath));

        // Keep only the last nine octal digits of the mode
        int length = retval.length();
        // Nine octal digits cover 27 bits; anything higher is dropped.
        if ( length > 9 ) {
            retval = retval.substring(length-9, length);
        }
        return new Integer(retval);
    }

    /**
     * Mode is given as decimal digits that spell octal, e.g. 755 is parsed in base 8 to 0755
     * (493); a digit 8 or 9 throws NumberFormatException.
     */
    public static int SetOctalFileMode(String filepath, int mode) throws Exception {
        // Verify file exists
        // (on windows the setFileMode is a void and no -1 will come back when the file is missing).
        if ( ! new File(filepath).exists() )
            throw new Exception("Missing file " + filepath + " when try to set " + " mode to " + mode);

        String fileMode = String.valueOf(mode);
        return SetFileMode(filepath, Integer.valueOf(fileMode, 8));
    }

    /**
     * Returns -1 on Windows (OS 1) without calling the native library.
     */
    public static int GetFileOwner(String filepath) {
        int retval = -1;
        int osInfo = Utilities.getOS();

        if(osInfo != 1){
            retval = DiskInfoAPIDef.GetFileOwner(filepath);
        }

        return retval;
    }

    public static int GetFileGroup(String filepath) {
        int retval = -1;
        int osInfo = Utilities.getOS();
        
        if(osInfo != 1){
            retval = DiskInfoAPIDef.GetFileGroup(filepath);
        }

        return retval;      
    }

    /**
     * Returns 0 on Windows without changing anything.
     */
    public static int SetFileOwnerGroup(String filepath,
                                    int owner,
                                    int group) {
        int retval = 0;

        int osInfo = Utilities.getOS();

        if(osInfo != 1){
            retval = DiskInfoAPIDef.SetFileOwnerGroup(filepath,
                                                owner,
                                                group);
        }

        return retval;
    }

    public static int GetFileMode(String filepath) {
        int return_value=0;
        int osInfo = Utilities.getOS();

        // On OS 9 the mode is derived from java.io.File permissions,
        // on other non-Windows systems it comes from the native library
        File filename = new File(filepath);
        // Only the "other" bits are built: read adds 4, write adds 2, execute adds 1, giving 0..7,
        // which the switch maps to a full mode.
        if(osInfo == 9){
            int mode = 0;
            if( filename.canRead() ){
                mode += OTHERR;
            }
            if( filename.canWrite() ){
                mode += OTHERW;
            }
            if( filename.canExecute() ){
                mode++;
            }

            switch (mode) {
                case 1:; // execute only
                    return_value = 0755; // rwx r-x r-x
                    break;
                case 2:; // write only
                    return_value = 0644; // rw- r-- r--
                    break;
                case 3:; // write, exec
                    return_value = 0755; // rwx r-x r-x
                    break;
                case 4:; // read only
                    return_value = 0444; // r-- r-- r--
                    break;
                case 5:; // read exec
                    return_value = 0555; // r-x r-x r-x
                    break;
                case 6:; // read write
                    return_value = 0644; // rw- r-- r--
                    break;
                case 7:; // rwx
                    return_value = 0755; // rwx r-x r-x
                    break;
                // A file with no access (0) is reported as 0755 rather than 0.
                default: // don't use "0" as default mode
                    return_value = 0755; // rwx r-x r-x
                    break;
            }
        }else if(osInfo != 1){
            return_value = DiskInfoAPIDef.GetFileMode(filepath);
        }
        
        return return_value;
    }
    public static int SetFileMode(String filepath,
                                  int mode) {
        int return_value=0;
        int osInfo = Utilities.getOS();
        
        // On OS 9 the mode is applied through java.io.File permissions,
        // on other non-Windows systems through the native library
        File filename = new File(filepath);

        // Other bits are applied first with ownerOnly false, then owner bits with ownerOnly true,
        // so the owner settings take effect last; the group bits are never applied.
        if(osInfo == 9){
            if((mode & OTHERR) > 0) {
                filename.setReadable(true, false);
            }else{
                filename.setReadable(false, false);
            }
            if((mode & OTHERW) > 0) {
                filename.setWritable(true, false);
            }else{
                filename.setWritable(false, false);
            }
            if((mode & OTHERX) > 0) {
                filename.setExecutable(true, false);
            }else{
                filename.setExecutable(false, false);
            }

            if((mode & OWNERR) > 0) {
                filename.setReadable(true, true);
            }else{
                filename.setReadable(false, true);
            }
            if((mode & OWNERW) > 0) {
                filename.setWritable(true, true);
            }else{
                filename.setWritable(false, true);
            }
            if((mode & OWNERX) > 0) {
                filename.setExecutable(true, true);
            }else{
                filename.setExecutable(false, true);
            }
        }else if(osInfo != 1){
            return_value = DiskInfoAPIDef.SetFileMode(filepath, mode);
        }
        
        return return_value;
    }

    public static String GetWinFileVersion(File file) {
    	return GetWinFileVersion(file.getAbsolutePath());
    }
    
    public static String GetWinFileVersion(String filepath) {
        String retval = null;        
        int osInfo = Utilities.getOS();

        // Only Windows has file versions; elsewhere the result is null.
        if(osInfo == 1){
            retval = DiskInfoAPIDef.GetWinFileVersion(filepath);
        }

        return retval;

    }

    /**
     * @param file1 File to compare
     * @param file2 File to compare
     * @return Which file is the newest one -1 == firstFile, 1== secondFile, 0 same versions
     * @throws Exception if error with file version number reading the file
     */	
    public static int compareFiles(File file1, File file2) throws Exception {
    	// If either name ends in ".jar", both files are compared by manifest version.
    	if (file1.getName().toLowerCase().endsWith(".jar") || file2.getName().toLowerCase().endsWith(".jar")) {
    		return compareFileVersions(file1, file2);
    	} else {
    		// Modification time decides only when neither file carries a Windows version; the
    		// later timestamp counts as newer.
    		if(GetWinFileVersion(file1) ==null && GetWinFileVersion(file2)==null){
    		
	    		long file1Modified = file1.lastModified();
	    		long file2Modified = file2.lastModified();
	    		if (file1Modified > file2Modified) {
	    			return -1;
	    		} else if (file2Modified > file1Modified) {
	    			return 1;
	    		} else {
	    			return 0;
	    		}
    		}else{
    			return compareFileVersions(file1, file2);
    		}
    	}
    }

    /**
     * @param file1 File to compare
     * @param file2 File to compare
     * @return Which file is the newest one -1 == firstFile, 1== secondFile, 0 same versions
     * @throws Exception if error with file version number reading the file
     */
    public static int compareFileVersions(File file1, File file2) throws Exception {
    	
    	String file1Version = null;
    	String file2Version = null;
    	

		if (file1.getName().toLowerCase().endsWith(".jar") || file2.getName().toLowerCase().endsWith(".jar")) {
			file1Version = getJarFileVersion(file1);
			file2Version = getJarFileVersion(file2);
		}
		else {
			file1Version = GetWinFileVersion(file1);
			file2Version = GetWinFileVersion(file2);
		}
	
    	return compareFileVersionStrings(file1Version,file2Version);
    }

    /**
     * Get the version of a file: the "Implementation-Version" for a jar file,
     * the Windows file version otherwise
     * @param file File to get the version number from
     * @return Version number
     */
    public static String getFileVersion(File file) throws Exception {
    	if (file.getName().toLowerCase().endsWith(".jar") ) {
    		return getJarFileVersion(file);
    	} else {
    		return GetWinFileVersion(file);
    	}
    }
    
	
    /**
	 * Get the "Implementation-Version" stored in a jar file
	 * @param file Jar file to get the version number from
	 * @return Version number "Implementation-Version"
	 */
    public static String getJarFileVersion(File file) throws Exception {
    	// Serialize access to the same jar file across threads
   	synchronized(file.getAbsolutePath().intern()) {
        String version = null;
        JarFile jar = new JarFile(file);     
        if (jar != null) {
            Manifest manifest = jar.getManifest();
            // The manifest object stays usable after the jar is closed, so closing here releases
            // the file handle early.
            jar.close(); // Close the jar before reading the manifest attributes
            if (manifest != null) {
                Attributes attributes = manifest.getMainAttributes();
                if (attributes != null) {
                    version = attributes.getValue("Implementation-Version");
                }
            }
        }
        
        return version;
   	}
    }
    
    /**
     * @param file1 The file to compare
     * @param file2Version The version String to compare the file's version with
     * @return Which file is the newest one -1 == firstFile, 1== secondFile, 0 same versions
     * @throws Exception if error with file version number reading the file
     */
    public static int compareFileVersionToString(File file1, String file2Version) throws Exception {
    	String file1Version = null;
		if (file1.getName().toLowerCase().endsWith(".jar") ) {
			file1Version = getJarFileVersion(file1);
		}
		else {
			file1Version = GetWinFileVersion(file1);
		}
		
    	return compareFileVersionStrings(file1Version,file2Version);
    }
    
    public static boolean isStringBlank(String string) {
    	return (string == null || string.length() ==0);
    }
    
    public static int compareFileVersionStrings(String file1Version,String file2Version) {

    	int smallestLength = 0;
    	
    	// This can be used for comparing the version level of a jar file also
    	if (isStringBlank(file1Version) && (isStringBlank(file2Version))) return 0;
		// A blank version counts as older than any non-blank one.
		if (isStringBlank(file1Version) && (!isStringBlank(file2Version))) return 1;
		if (isStringBlank(file2Version) && (!isStringBlank(file1Version))) return -1;
		
		// Equal versions
		if (file1Version.equals(file2Version)) return 0;
		
		// "dotted" versions
		String[] file1VersionNumbers = file1Version.split("\\.");
		String[] file2VersionNumbers = file2Version.split("\\.");
		
		smallestLength = file1VersionNumbers.length;
		if (file1VersionNumbers.length != file2VersionNumbers.length) {
			if (file1VersionNumbers.length > file2VersionNumbers.length) {
				smallestLength =  file2VersionNumbers.length;
			} else {
				smallestLength = file1VersionNumbers.length;;
			}
		}
		
		// Parts are compared numerically when both parse as integers, e.g. "10" beats "9";
		// otherwise by string order, where "9a" beats "10a".
		for (int i = 0; i < smallestLength; i++) {
			
			try {
				Integer file1VersionPart = new Integer(file1VersionNumbers[i]);
				Integer file2VersionPart = new Integer(file2VersionNumbers[i]);
			
				if (file1VersionPart > file2VersionPart) {
					return -1;
				} else if (file2VersionPart > file1VersionPart) {
					return 1;
				} else {
					// if the first levels are equal, check to see if there are more versions
				}
			} catch (NumberFormatException e) {
				if (file1VersionNumbers[i].compareTo(file2VersionNumbers[i]) > 0 ) {
					return -1;
				} else if (file1VersionNumbers[i].compareTo(file2VersionNumbers[i]) < 0){
					return 1;
				} else {
				// If the strings are equal, look at next part
				}
				
			}
		}
		
		// Versions are equal so far: the first version is newer only if it
		// has more parts, otherwise the second one is treated as newer
		
		if (file1VersionNumbers.length > file2VersionNumbers.length) {
			return -1;
		} else {
			return 1;
		}
    }
    
}
