package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.deployjni.disk.DiskInfoAPI;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;

import jakarta.xml.bind.DatatypeConverter;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;

public class Utils {
    protected static SSNResource bundle = new SSNResource(Utils.class);   
    public static final boolean DEBUG = false;
    public final static int RETRY_YES = 0;
    public final static int RETRY_SKIP = 1;
    public final static int RETRY_NO = 2;
    public final static int OS_UNDEFINED = 0;
    public final static int OS_WINDOWS = 1;
    public final static int OS_LINUX = 2;
    public final static int OS_SOLARIS = 3;
    public final static int OS_HPUX = 4;
    public final static int OS_AIX = 5;
    public final static int OS_OPENVMS = 6;
    public final static int OS_ALX = 7;
    public final static int OS_MVS = 8;
    public final static int OS_MAC = 9;
    public final static int OS_Z64 = 10;

    //bitness values returned by the Office bitness checks
    public final static int BITNESS_UNKNOWN = -1;
    public final static int BITNESS_32  = 32;
    public final static int BITNESS_64  = 64;
    
    public final static String OS_SUFFIX_SAX = "sax";
    public final static String OS_SUFFIX_S64 = "s64";
    public final static String OS_SUFFIX_LIX = "lix";
    public final static String OS_SUFFIX_LAX = "lax";
    public final static String OS_SUFFIX_LNX = "lnx";
    public final static String OS_SUFFIX_H6I = "h6i";
    public final static String OS_SUFFIX_H64 = "h64";
    public final static String OS_SUFFIX_R64 = "r64";
    public final static String OS_SUFFIX_ALX = "alx";
    public final static String OS_SUFFIX_W64 = "w64";
    public final static String OS_SUFFIX_WX6 = "wx6";
    public final static String OS_SUFFIX_WIN = "win";
    public final static String OS_SUFFIX_WN7 = "wn7";
    public final static String OS_SUFFIX_MVS = "mvs";
    public final static String OS_SUFFIX_MAC = "mac";
    public final static String OS_SUFFIX_M64 = "m64";
    public final static String OS_SUFFIX_VMI = "vmi";
    public final static String OS_SUFFIX_Z64 = "z64";
    
    public final static int PORT_INVALID = -1;
    public static final int PORT_OPEN = 0;
    public static final int PORT_NOT_OPEN = 1;
    public static final int HOSTNAME_NOT_FOUND = 2;
    // Domain Missing error code
    public static final int SASUMGMT_DOMAIN_MISSING = 219;
    private final static String SASUMGMT_EXE = "sasumgmt.exe";
    static int gc_count = 0;    
    static int m_os = OS_UNDEFINED;    
    static String m_osSuffix = null;
    static char quote = '"';
    private static final int bufferSize = 65536;

    /**
     * getOS determines the OS running on the system executing the wizard. The
     * default will be to return the value calculated by a call to this method
     * with realValue = true. 
     *
     * @param realValue if true will return the physical OS the wizard is executing on,
     * if false will return the value derived from the debug platform, if one has been specified
     * @return    an integer corresponding to one of the OS_ constants
     */
    public static int getOS(boolean realValue) {
        int rc = OS_UNDEFINED;
        String osName = System.getProperty("os.name");

        // With realValue false the cached or debug-platform value from getOS() is returned, so a
        // debug platform can make a Linux machine report OS_WINDOWS here.
        if (realValue == false) {
            rc = getOS();
        } else {
            if (osName.startsWith("Windows")) {
                rc = OS_WINDOWS;
            } else if (osName.equalsIgnoreCase("Linux")) {
                rc = OS_LINUX;
            } else if (osName.equalsIgnoreCase("Solaris") ||
            		   osName.equalsIgnoreCase("SunOS")) {
                rc = OS_SOLARIS;
            } else if (osName.equalsIgnoreCase("HP-UX")) {
                rc = OS_HPUX;
            } else if (osName.equalsIgnoreCase("AIX")) {
                rc = OS_AIX;
            } else if (osName.equalsIgnoreCase("OpenVMS")) {
                rc = OS_OPENVMS;
            } else if (osName.equalsIgnoreCase("Compaq's Digital UNIX") ||
					   osName.equalsIgnoreCase("OSF1")) {
                rc = OS_ALX;
            } else if (osName.equalsIgnoreCase("z/OS")) {
                rc = OS_MVS;
            } else if (osName.startsWith("Mac")) {
                rc = OS_MAC;
            }
			else if (osName.startsWith("OpenVMS")) {
                rc = OS_OPENVMS;
            }
        }

        return rc;
    }
    
    /**
     * getOS determines the OS running on the system executing the wizard. The
     * default will be to return the value derived from the debug platform
     * that has been specified, if there is not one then the real value will be
     * returned.
     *
     * @return    an integer corresponding to one of the OS_ constants
     */
    public static int getOS() {
        int rc = OS_UNDEFINED;

        // The first computed value is cached in m_os for the life of the JVM, so a later change to
        // Globals.g_debugPlatform has no effect once getOS() has run.
        if (m_os != OS_UNDEFINED) {
            rc = m_os;
        } else {
            // A debug platform suffix that matches none of the branches leaves rc as OS_UNDEFINED,
            // and that value is cached, but because m_os stays OS_UNDEFINED the lookup repeats on
            // every call.
            if (Globals.g_debugPlatform != null) {
                if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_SAX) || Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_S64)) {
                    rc = OS_SOLARIS;
                } else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_LIX) || Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_LAX) || Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_LNX)) {
                    rc = OS_LINUX;
                } else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_H6I) || Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_H64)) {
                    rc = OS_HPUX;
                } else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_R64)) {
                    rc = OS_AIX;
                } else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_VMI)) {
                    rc = OS_OPENVMS;
                } else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_ALX)) {
                    rc = OS_ALX;
                } else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_W64) || Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_WX6) || Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_WIN)) {
                    rc = OS_WINDOWS;
                } else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_MVS) || Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_Z64)) {
                    rc = OS_MVS;
                } else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_MAC)) {
                    rc = OS_MAC;
                } else if (Globals.g_debugPlatform.equalsIgnoreCase(OS_SUFFIX_VMI)) {
                    rc = OS_OPENVMS;
                }
            } else {
                rc = getOS(true);

            }
            // Caching OS_UNDEFINED is harmless only because the check above treats it as "not
            // cached".
            m_os = rc;
        }
        return rc;
    }

    /**
     * isWin7 determines if the current version of windows is Windows 7
     *
     * @return    true if Windows 7, false otherwise
     */
    public static boolean isWin7() {
        boolean win7 = false;

        if (getOS() == OS_WINDOWS) {
            String osVersion = System.getProperty("os.version");
            // Compares the version exactly, so "6.1" matches but "6.1.7601" would not; Windows
            // Server 2008 R2 also reports "6.1".
            if (osVersion.equals("6.1")) {
                win7 = true;
            }
        }

        return win7;
    }
    /**
     *  Copies a file from the source to the target.
     *
     * @param sourceFile  The source file that will be copied
     * @param destFile    The file that will be created in the copy.
     * @return 0 if completed, else -1.
     */
    public static int copyFile(String sourceFile, String destFile) {
        return copyFile(new File(sourceFile), new File(destFile));
    }

    /**
     * Create a directory, including any parent dirs that are also necessary
     * @param directory The directory to create
     * @return True if the directory has been created by this call, false otherwise
     */
    public static boolean createDir(String directory) {
        File dir = new File(directory);
        boolean result = false;
    
        // An existing directory returns false, so false does not mean failure; callers that need
        // the directory must check isDirectory() rather than this result.
        if (!dir.isDirectory()) {
            result = dir.mkdirs();
        }
        return result;
    }

    /**
     *  Copies a file from the source to the target.
     *
     * @param sourceFile  The source file that will be copied
     * @param destFile    The file that will be created in the copy.
     * @return 0 if completed, else -1.
     */
    public static int copyFile(File sourceFile, File destFile) {

        // Any exception from CopyFile is logged with its stack trace and turned into -1, so
        // callers never see the cause.
        int rc = -1;

        try {
            CopyFile copyFile = new CopyFile(sourceFile);
            if(copyFile.copyTo(destFile, true)) {
                rc=0;
            }
        }
        catch(Exception e){
          StringWriter sw = new StringWriter();
          PrintWriter  pw = new PrintWriter(sw);
          e.printStackTrace(pw);
          Logging.log.severe(sw.getBuffer().toString());
        }
        
        return rc;
    }
    /**
     * Shared by every streamData call; it is not per-thread.
     */
    private static final byte[] buf = new byte[65536];  // 64K

    public static void streamData(final InputStream is, final OutputStream os) throws IOException {
        int n;
        // A read of 0 bytes is written as nothing and looping continues; only -1 (end of stream)
        // ends the copy. The shared static 64K buffer means concurrent callers on different
        // threads would overwrite each other's data.
        while ((n=is.read(buf)) > -1) {
            os.write(buf,0,n);
        }
    }

    /*
     * Delete a directory and all of its content.
     *
     * @param folder -- The folder to be deleted.
     * @param onExit -- Delete when java exits.
     * \return true on success, false if any failure occurs.
     */

    public static boolean deleteFolder(File folder, boolean onExit)
      {
        boolean bValid = true;

        try
          {
            // listFiles() returns null when the folder is not a directory or cannot be read; the
            // folder delete below is still attempted.
            File[] files = folder.listFiles();
            if(files!=null)
              {
                for(int i=0; i < files.length; i++)
                  {
                    if(files[i].isDirectory())
                      {
                        // Nested folders are always deleted immediately, even when onExit is true;
                        // only the top folder is deferred to JVM exit.
                        deleteFolder(files[i]);
                      } else {
                            // Failures deleting individual files are ignored, so the final
                            // folder.delete() is what reports failure (a non-empty folder cannot
                            // be deleted).
                            files[i].delete();
                      }
              }
          }

        // Returns true without knowing whether the deferred delete will succeed.
        if(onExit) {
            folder.deleteOnExit();
            return true;
        }
        bValid = folder.delete();
        } catch (Exception e)
          {
            bValid = false;
            Logging.log.info("Error deleting folder (" + folder + ") - " +
                              e.getMessage());
            System.err.println("Error deleting folder (" + folder + ") - " +
                              e.getLocalizedMessage());

          }
        return bValid;

      }

    /*
     * Delete a directory and all of its content.
     *
     * @param folder -- The folder to be deleted.
     * \return true on success, false if any failure occurs.
     */

    public static boolean deleteFolder(File folder)
      {
        boolean onExit = false;
        return deleteFolder(folder, onExit);
      }

    /**
     *  Parses the given path and replaces all occurrences of "\" and "/" with
     *  File.separatorChar.
     *
     * @param path  A VM independent path
     * @return The path in a format compatible with the VM
     */
    public static String formatPath(String path) {
        String sPath="";

        // Both separators are normalised, so "a/b\\c" becomes "a\\b\\c" on Windows and "a/b/c" on
        // Unix.
        sPath = path.replace("\\".toCharArray()[0], File.separatorChar);
        sPath = sPath.replace("/".toCharArray()[0], File.separatorChar);

        return sPath;
    }


    /**
     *  Joins the two paths by ensuring that one, and only one, Path seperator
     *  exists between them.
     *
     * @param path1  The first part of the path, typically a directory.
     * @param path2  The second part of the path, typically a filename.
     * @return the file path representated by the two input paths. 
     */
    public static String joinPath(String path1, String path2) {
        String sPath="";

        String sTemp1 = path1;
        String sTemp2 = path2;

        // Null parts become empty, so joinPath(null, "x") yields a leading separator, for example
        // "/x" on Unix.
        if(sTemp1 == null) { sTemp1 = ""; }
        if(sTemp2 == null) { sTemp2 = ""; }

        // Only the platform separator is stripped; on Windows a trailing "/" on path1 is kept,
        // giving "dir/\\file".
        while(sTemp1.endsWith(File.separator)) {
            sTemp1 = sTemp1.substring(0, sTemp1.length()-1);
        }
        while(sTemp2.startsWith(File.separator)) {
            sTemp2 = sTemp2.substring(1, sTemp2.length());

        }

        // A separator is always inserted, even when one part is empty: joinPath("a", "") gives
        // "a/".
        sPath = sTemp1 + File.separator + sTemp2;

        return sPath;
    }

    /**
     * joinPath takes 3 paths defined as string and joins them to create a single 
     * valid path
     * 
     * @param path1 Beginning path section, could be just a directory or full path
     * @param path2 Middle path section, could be just a directory or full path
     * @param path3 Ending path section, could be just a directory or file
     * @return String representation of valid path
     */
    public static String joinPath(String path1, String path2, String path3) {
        return joinPath(joinPath(path1,path2), path3);
    }
    

	/**
	 * File.separator-aware method of joining paths, which should be used in favor
	 * of {@link #joinPath(String, String)} when possible.
	 * 
	 * @param pathElements The path elements to join together.
	 * @return The joined path.
	 */
	public static String joinPaths(final String... pathElements) {
		// With one element the result is that element as File normalises it; an absolute later
		// element is appended, not substituted, by the File(parent, child) constructor.
		if (pathElements.length == 0)
			return "";

		File joinedFile = new File(pathElements[0]);
		for (int i = 1; i < pathElements.length; i++)
			joinedFile = new File(joinedFile, pathElements[i]);
		return joinedFile.getPath();
	}


    /**
     * Create a unique temporary directory under the standard temporary directory
     * @return The fully-qualified path of the temporary directory
     */
    public static String createUniqueTempDir() {
        boolean bFound = false;
        int iCount = 0;
        String sUniqueTempDir = "";
        String sTempDir = System.getProperty("java.io.tmpdir");

        File tempDir = new File(sTempDir);
        
        // When java.io.tmpdir does not exist the result is an empty string, not null.
        if (tempDir.exists()){

	        //Note that all of the 9999 temp directories could already exist.
	        while (!bFound & iCount < 9999){
	            iCount++;
	        	sUniqueTempDir = Utils.joinPath(sTempDir, "temp" + iCount);
	            File uniqueTempDir = new File(sUniqueTempDir);
            	// If every name temp1..temp9999 exists, or mkdir keeps failing, the loop ends and
            	// the last tried name ("temp9999") is returned even though it was not created
            	// here.
            	if (!uniqueTempDir.exists()){
		    		try {
		    			bFound = uniqueTempDir.mkdir();
		    		} catch (Exception e) {
		    			Logging.log.info("Error creating temp folder (" + sUniqueTempDir + ") - " +
		    		                      e.getMessage());
		    		    System.err.println("Error creating temp folder (" + sUniqueTempDir + ") - " +
		    		                      e.getLocalizedMessage());
		    		}	            		
            	}
	        }
	    }
        return sUniqueTempDir;
    }

    /** Converts native path to its URL equivalent.
     * @param path Fully-qualified path to file.
     * @return URL to same file.
     */
    public static String pathToURL(String path) {

        String prefix = "";
        if (getOS() == OS_WINDOWS) {
            if (path.startsWith("\\\\")) {
                prefix = "file://///";
            }
            else {
                prefix = "file:///";
            }
        }
        else {
            prefix = "file://";
        }
        return prefix+path;
    }

    public static String localeTwoLangCode(Locale locale){
        String language = locale.getLanguage();
        String reigion = locale.getCountry();
        String twoLangCode = null;
        // Chinese locales outside CN, TW and HK fall back to English, not to either Chinese code.
        if (language.equalsIgnoreCase("zh")){
            if (reigion.equalsIgnoreCase("CN")){
                twoLangCode = "zh";
            }else if (reigion.equalsIgnoreCase("TW")){
                twoLangCode = "zt";
            }else if (reigion.equalsIgnoreCase("HK")){
                twoLangCode = "zt";
            }else{
               twoLangCode = "en";
            }
        }else
        {
            // Other languages pass through lowercased, so locales with an empty language return an
            // empty string.
            twoLangCode = language.toLowerCase(Locale.ENGLISH);
        }
        return twoLangCode;

    }
    
    public static String unixToVMSPath(String unixPath)

    {

    	String vmsPath="";

    	String path="";

    	// Expects "/disk/dir1/dir2/file"; "/disk/a.b/f" becomes "disk:[a^.b]f", with dots in
    	// directory names escaped as "^.".
    	if (unixPath.startsWith("/")) {

    		// A path with only one slash, such as "/disk", gives diskend -1 and substring throws
    		// StringIndexOutOfBoundsException.
    		int diskend=unixPath.indexOf('/',1);

    		String disk=unixPath.substring(1, diskend)+":[";

    		int pathend=unixPath.lastIndexOf('/');

	    	// A file directly under the disk, as in "/disk/f", uses the master directory
	    	// "000000]", giving "disk:[000000]f".
	    	if(diskend==pathend)

	    		path="000000]";

    		else {

    			path=unixPath.substring(diskend+1, pathend)+"]";

    			path=stringReplaceAll(path,".","^.");

    			path=path.replace('/', '.');

	    	}

	    	String filename=unixPath.substring(pathend+1, unixPath.length());

	    	vmsPath=disk+path+filename;

	    	// Replaces "..." with "." first, then removes any remaining "..", so sequences of dots
	    	// do not survive into the result; escaped dots inside names can be affected when "^."
	    	// sits next to a separator dot.
	    	vmsPath=vmsPath.replaceAll("\\.\\.\\.", ".");

	    	vmsPath=vmsPath.replaceAll("\\.\\.", "");

        }

        else

        	vmsPath=unixPath;

    	return vmsPath;

    }



    /**
     * Treats the whole path as a directory, so "/disk/a/b" becomes "disk:[a.b]"; there is no file
     * name part.
     */
    public static String unixToVMSPathDir(String unixPath)

    {

		if (!unixPath.startsWith("/"))

			return unixPath;

		String path="";

		String fullPath=null;

		// "/disk" alone gives diskend -1 and substring throws; "/disk/" gives an empty directory,
		// "disk:[]".
		int diskend=unixPath.indexOf('/',1);

		String disk=unixPath.substring(1, diskend)+":[";

		int pathend=unixPath.length();

		// pathend is the length, so diskend can only equal it when the input ends right after the
		// disk slash is absent; in practice the "000000]" branch is not reached for a trailing
		// slash.
		if(diskend==pathend)

			path="000000]";

		else {

			path=unixPath.substring(diskend+1, pathend)+"]";

			path=stringReplaceAll(path,".","^.");

			path=path.replace('/', '.');

		}

		fullPath=disk+path;

		return fullPath;

    }

    /**
     *
     * @return true if running on a windows 64 bit OS
     */
    public static boolean isWindows64OS() {
        // Relies on the environment variable that exists only on 64-bit Windows; a process with a
        // stripped environment will be treated as 32-bit.
        return System.getenv("ProgramFiles(x86)") != null;
    }

    /**
     *
     * @return true if 32 bit JAVA process is running on 64 bit WINDOWS
     */
    private static boolean is32bJavaOn64bWin() {
        boolean is64OS = isWindows64OS();
        String osArch = System.getProperty("os.arch");
        // os.arch reports the JVM's bitness, not the machine's, so "x86" means a 32-bit JVM even
        // on 64-bit Windows.
        boolean is32bJavaProcess =  (osArch.length() >= 3 && osArch.substring(0, 3).equalsIgnoreCase("x86"));

        if (is64OS && is32bJavaProcess)
        {
            return true;
        }

        return false;
    }

    private static boolean is64bJavaOn64bWin() {
        boolean is64OS = isWindows64OS();
        String osArch = System.getProperty("os.arch");
        boolean is32bJavaProcess =  (osArch.length() >= 3 && osArch.substring(0, 3).equalsIgnoreCase("x86"));

        if (is64OS && !is32bJavaProcess)
        {
            return true;
        }

        return false;
    }


    /** Returns a 3 character platform suffix, as in lax, wx6 and h6i,
     * that will correspond to the os.name system property.
     * @return 3 character string determined to be correct for this machine.
     */
    public static String getOS_Suffix() {
        String suffix = "";
        // Cached for the JVM lifetime like m_os; the debug platform string is used verbatim, with
        // no check that it is a known suffix.
        if (m_osSuffix != null) {
            suffix = m_osSuffix;
        } else {
            if (Globals.g_debugPlatform != null) {
                suffix = Globals.g_debugPlatform;
            } else {
                String osArch = System.getProperty("os.arch");
                // Prefix tests guard the substring length so short os.arch values such as "arm" do
                // not throw.
                boolean itanium =  (osArch.length() >= 4 && osArch.substring(0, 4).equalsIgnoreCase("ia64"));
                boolean x86 =  (osArch.length() >= 3 && osArch.substring(0, 3).equalsIgnoreCase("x86"));
                boolean x86_64 = (osArch.length() >= 5 && osArch.substring(0, 5).equalsIgnoreCase("amd64"));

                switch (getOS()) {
                    case OS_WINDOWS: 
                        if (itanium) {
                            suffix = OS_SUFFIX_W64;
                        } 
                        else if (is32bJavaOn64bWin())
                        {
                            suffix = OS_SUFFIX_WX6; 
                        } 
                        else if (is64bJavaOn64bWin())
						{
							suffix = OS_SUFFIX_WX6;
						}
						else
						{
                            suffix = OS_SUFFIX_WIN;
                        }
                        break;
                    case OS_LINUX: 
                        // A JVM whose os.arch is not amd64 (for example a 32-bit JVM on a 64-bit
                        // kernel) still asks uname; the shell script exits 1 for x86_64, so exit
                        // value 1 means true here.
                        if (!x86_64) { //check for Intel 64 bit
                            try {
                                // If the probe fails the exception is logged and x86_64 stays
                                // false, giving lnx.
                                x86_64 = KitAction.executeProcess("sh -c 'if [ `uname -m` = \"x86_64\" ] ; then exit 1 ; else exit 0 ; fi'",
                                                                    Globals.g_tempLocation + File.separator + "x86_64",
                                                                    Globals.g_tempLocation + File.separator + ".x86_64log") == 1;
                            } catch(Exception e){
                              StringWriter sw = new StringWriter();
                              PrintWriter  pw = new PrintWriter(sw);
                              e.printStackTrace(pw);
                              Logging.log.severe(sw.getBuffer().toString());
                            }
                        }
                        if (itanium) {
                            suffix = OS_SUFFIX_LIX;
                        } else if (x86_64) {
                            suffix = OS_SUFFIX_LAX;
                        } else {
                            suffix = OS_SUFFIX_LNX;
                        }
                        break;
                    case OS_SOLARIS: 
                        // Any x86 Solaris maps to sax; every other Solaris, including SPARC, maps
                        // to s64.
                        if (x86 || x86_64) {
                            suffix = OS_SUFFIX_SAX;
                        }
                        else {
                            suffix = OS_SUFFIX_S64;
                        }
                        break;
                    case OS_HPUX: 
                        if (itanium) {
                            suffix = OS_SUFFIX_H6I;
                        } else {
                            suffix =OS_SUFFIX_H64;
                        }
                        break;
                    case OS_AIX: 
                        suffix = OS_SUFFIX_R64;
                        break;
                    case OS_OPENVMS: 
                        suffix = OS_SUFFIX_VMI;
                        break;
                    case OS_ALX: 
                        suffix = OS_SUFFIX_ALX;
                        break;
                    case OS_MVS: 
                        suffix = OS_SUFFIX_MVS;
                        break;
                    case OS_MAC:
                        try {
                            // The probe exits 1 when sysctl reports hw.optional.x86_64 as 1; on
                            // failure suffix falls back to mac.
                            x86_64 = KitAction.executeProcess("sh -c 'if [ \"`sysctl -n hw.optional.x86_64 2> /dev/null`\" = 1 ] ; then exit 1 ; else exit 0 ; fi'",
                                                                    Globals.g_tempLocation + File.separator + "x86_64",
                                                                    Globals.g_tempLocation + File.separator + ".x86_64log") == 1;
                        } catch(Exception e){
                          StringWriter sw = new StringWriter();
                          PrintWriter  pw = new PrintWriter(sw);
                          e.printStackTrace(pw);
                          Logging.log.severe(sw.getBuffer().toString());
                        }
                        if (x86_64) {
                            suffix = OS_SUFFIX_M64;
                        } else {
                            suffix = OS_SUFFIX_MAC;
                        }
                        break;
                }
            }
            m_osSuffix = suffix;
        }
        return suffix;
    }

    /** Translates the 3 letter OS suffix argument into the corresponding 4 letter code
     * in the global order file.
     * @param osSuffix Platform suffix determined to be correct for this machine
     * @return 4 character string equivlanet in the global order file for this machine.
     */
    public static String getOSCode4Byte(String osSuffix) {
        // osSuffix must not be null. Unknown suffixes give an empty string; w64, wx6, os and mac
        // come back with fewer than four characters despite the name.
        String code4Byte = null;
        if (osSuffix.equalsIgnoreCase("sax")) {
            code4Byte =  "slx6";
        } else if (osSuffix.equalsIgnoreCase("s64")) {
            code4Byte =  "sl64";
        } else if (osSuffix.equalsIgnoreCase("lix")) {
            code4Byte =  "lini";
        } else if (osSuffix.equalsIgnoreCase("lax")) {
            code4Byte =  "lina";
        } else if (osSuffix.equalsIgnoreCase("lnx")) {
            code4Byte =  "linx";
        } else if (osSuffix.equalsIgnoreCase("h6i")) {
            code4Byte =  "hp6i";
        } else if (osSuffix.equalsIgnoreCase("h64")) {
            code4Byte =  "hp64";
        } else if (osSuffix.equalsIgnoreCase("r64")) {
            code4Byte =  "ar64";
        } else if (osSuffix.equalsIgnoreCase("alx")) {
            code4Byte =  "aosf";
        } else if (osSuffix.equalsIgnoreCase("w64")) {
            code4Byte =  "w64";
        } else if (osSuffix.equalsIgnoreCase("wx6")) {
            code4Byte =  "wx6";
        } else if (osSuffix.equalsIgnoreCase("win")) {
            code4Byte =  "wndw";
        } else if (osSuffix.equalsIgnoreCase("mvs")) { 
            code4Byte = "os";
        } else if (osSuffix.equalsIgnoreCase(OS_SUFFIX_MAC)) { 
            code4Byte = "mac";
        } else if (osSuffix.equalsIgnoreCase(OS_SUFFIX_VMI)) { 
            code4Byte = "ivms";
        } else {
            code4Byte =  "";
        }
        return code4Byte;
    }

    /** Replaces all occurrences of find contained in search with replace.
     * @param search The string that contains the text that needs replacing.
     * @param find The text to find that will be replaced.
     * @param replace The text to use in the replacement.
     * @return The new string with all occurrences of find replaced with replace.
     */
    public static String stringReplaceAll(String search, String find, String replace) {
        // Only a null replacement is rejected up front; a null search or find throws
        // NullPointerException from the calls below.
        if (replace == null)
            throw new NullPointerException();
        // An empty find string would match at every index and recurse forever, so it returns
        // search unchanged.
        if (find.length() > 0) {
            int searchIndex = search.indexOf(find);
            if (searchIndex >= 0){
                // Recurses once per match, so a string with many matches (thousands) can overflow
                // the stack; matches are not rescanned inside the replacement text.
                search = search.substring(0, searchIndex) + replace + stringReplaceAll(search.substring(searchIndex + find.length()), find, replace);
            }
        }
        return search;
    }

    /** Removes all occurrences of character specified at the end of the string.
     * @param string The string being checked for trailing characters
     * @param character Characters to remove
     * @return The new string with all occurrences of character removed from the end
     */
    public static String trimTrailingChar(String string, String character) {
        String newString = string;

        // Removes one character per step regardless of the length of character, so a
        // multi-character argument strips too little; an empty character would loop forever
        // because every string ends with "".
        while (newString.endsWith(character)) {
            newString = newString.substring(0, newString.length()-1);
        }
        return newString;
    }

    /** Removes all occurrences of zero characters preceding the start of the string.
     * @param string The string being checked for zeros
     * @return The new string with all occurrences of leading zeros removed.
     */
    public static String trimLeadingZeros(String string) {
        String newString = string;

        // Keeps a single "0", so "000" becomes "0" and "007" becomes "7".
        while (newString.startsWith("0")  && newString.length() > 1) {
            newString = newString.substring(1, newString.length());
        }
        return newString;
    }

    /** Removes all occurrences of file path separators at the end of the string
     * @param path The string containing a file path
     * @return A new string with all trailing separators removed
     */
    public static String trimTrailingSlashes(String path) {
        // Trims whitespace first, so " /tmp/ " becomes "/tmp"; a path that is only "/" becomes an
        // empty string.
        String newPath = path.trim();
        while (newPath.endsWith(File.separator)) {
            newPath = newPath.substring(0, newPath.length()-1);
        }
        return newPath;
    }

    /** Verifies a string is a valid user-specified target directory by checking
     * the string for invalid characters. The OS is first checked to determine
     * which list of valid characters should be used to validate <code>path</code>.
     * @param path The string to be validated.
     * @return True if <code>path</code> contains only valid characters.
     */
    public static boolean pathContainsValidChars(String path) {
        boolean valid = true;
        if (getOS() == Utils.OS_WINDOWS) {
            valid = validWinPath(path);
        } else if (getOS() == Utils.OS_MAC) {
            valid = validMacPath(path);
        }
        else {
            valid = validUnxPath(path);
        }
        return valid;
    }
    /** Verifies a string is a valid windows path by checking the string for
     * invalid characters.  The fact that a string contains valid characters does
     * not mean that it is a valid path.<br>
     * The following characters are invalid in Windows path strings:
     * <ul>
     * <li> / anywhere in the string
     * <li> ? anywhere in the string
     * <li> : as the first character or in a position after the second character
     * <li> &lt; anywhere in the string
     * <li> &gt; anywhere in the string
     * <li> &quot; anywhere in the string
     * <li> | anywhere in the string
     * <li> * anywhere in the string
     * </ul>
     *
     * @param path The string to be validated.
     * @return True if <code>path</code> contains only valid characters.
     */
    public static boolean validWinPath(String path) {
        boolean valid = true;

        // A colon is allowed only at index 1, as in "C:\\dir"; indexOf(":", 2) > 1 rejects any
        // later colon, and a leading colon is rejected separately.
        if ((path.indexOf("/") > -1) ||
            (path.indexOf("?") > -1) ||
            (path.startsWith(":") || path.indexOf(":", 2) > 1) ||
            (path.indexOf("<") > -1) ||
            (path.indexOf(">") > -1) ||
            (path.indexOf("|") > -1) ||
            (path.indexOf("\"") > -1)  ||
            (path.indexOf("*") > -1)
           ) {
            valid = false;
        }
        return valid;
    }

    /** Verifies a string is a valid unix path by checking the string for invalid
     * characters.  The fact that a string contains only valid characters does
     * not mean that it is a valid path.<br>
     * The following characters are invalid on Unix paths, anywhere in the string:
     * <ul>
     * <li> space
     * <li> %
     * <li> *
     * <li> &quot;
     * <li> &amp;
     * <li> ?
     * <li> :
     * <li> &lt;
     * <li> &gt;
     * <li> \
     * <li> |
     * <li> (
     * <li> )
     * </ul>
     *
     * @param path The string to be validated.
     * @return True if <code>path</code> contains only valid characters.
     */
    public static boolean validUnxPath(String path) {
        boolean valid = true;

        // Spaces are rejected on Unix, although the file system itself allows them.
        if ((path.indexOf(" ") > -1) ||
            (path.indexOf("%") > -1) ||
            (path.indexOf("*") > -1) ||
            (path.indexOf("\"") > -1)  ||
            (path.indexOf("&") > -1)  ||
            (path.indexOf("?") > -1) ||
            (path.indexOf(":") > -1) ||
            (path.indexOf("<") > -1) ||
            (path.indexOf(">") > -1) ||
            (path.indexOf("\\") > -1) ||
            (path.indexOf("|") > -1 ) ||
            (path.indexOf("(") > -1 ) ||
            (path.indexOf(")") > -1 )
           ) {
            valid = false;
        }
        return valid;
    }

    /** Verifies a string is a valid Mac path by checking the string for invalid
     * characters.  The fact that a string contains only valid characters does
     * not mean that it is a valid path.<br>
     * The following characters are invalid on Mac paths:
     * <ul>
     * <li> \
     * <li> :
     * </ul>
     *
     * @param path The string to be validated.
     * @return True if <code>path</code> contains only valid characters.
     */
    public static boolean validMacPath(String path) {
        boolean valid = true;

        if ((path.indexOf("\\") > -1) ||
            (path.indexOf(":") > -1)
           ) {
            valid = false;
        }
        return valid;
    }

    /**
     * Verifies a path is valid by converting the string to a path
     * @param path
     * @return true if the path is a valid path
     */
    public static boolean validatePath(String path) {
        boolean valid = true;
        File filePath = new File(path);
        //make sure the path is a full path and not a relative one
        if (!filePath.isAbsolute()){
            valid = false;
        }
        //only resolve the canonical path when the path does not exist
        else if (!filePath.exists()){
            try{
                filePath.getCanonicalPath();
            }
            catch(Exception e) {
                valid = false;
            }
        }
        return valid;
    }
    
    /**
     * Determines if a folder contains files
     * @param file - file object which should be a directory
     * @return true if path directory contains files
     */
    public static boolean pathContainsFiles(File file){
        File[] fileList = file.listFiles();

        //null if not a directory or no access to the directory
        return (null != fileList && fileList.length > 0);

    }

    /**
     * Determines how much free space is available for a given path
     * @param path to be checked
     * @return amount of free space in bytes
     */
    public static long getFreeSpace(String path){
        long space = 0;
        File pathFile = new File(path);

        //if the path does not exist, use the nearest existing parent so that
        //the free space is taken from the disk that matches the path
        if (!pathFile.exists()){
            File parent = pathFile.getParentFile();
           // Walks up to the nearest existing ancestor so a target that will be created later is
           // measured on the volume it will live on.
           while ( parent != null && !parent.exists()){
               parent = parent.getParentFile();
           }
            if (parent != null){
                pathFile = parent;
            }

        }
        // Returns 0 when no existing directory could be found, for example a path whose ancestor
        // chain is missing or a regular file.
        if (pathFile.isDirectory()){
            space = DiskInfoAPI.getFreeDiskSpace(pathFile.getAbsolutePath());
        }

        return space;
    }

    /**
     * Transforms the passed in size in bytes to be returned in MB or GB depending on the size
     * with one decimal point on the return. If the size is greter than 1000MB than the GB size will be
     * used. Since there are 1024 MB in a GB, a size 1000 to 1023 MB will be displayed as GB even though
     * it is less than 1GB.
     * @param size passed in size in bytes
     * @return size in MB or GB depending on the incoming size
     */
    public static String getAdjustedSize(long size){
        NumberFormat numberFormat = new DecimalFormat("#,##0.0");
        // For example 5,242,880 bytes is 5.0 MB; the "#,##0.0" format always shows one decimal
        // place.
        double adjustedSize = size/(1024 * (double)1024);
        String displaySize = null;
        // The switch to GB is at 1000 MB, not 1024 MB: 1,048,576,000 bytes is 1000.0 MB, shown as
        // about 0.98 GB.
        if (adjustedSize >= 1000){
            adjustedSize = size/(1024 * 1024 * (double)1024);
           displaySize = bundle.messageString("Common.GBSize.txt", numberFormat.format(adjustedSize));
        }
        else {
            displaySize = bundle.messageString("Common.MBSize.txt", numberFormat.format(adjustedSize));
        }

        return displaySize;

    }

    /**
     * Tests whether or not a file or directory can be written to by a sas user
     * @param path to be tested
     * @return true if a temporary file could be created in this path
     */
    public static boolean canWriteToPath(File path){
        boolean valid = false;
        File newPath = null;
        // newPath records the topmost directory that mkdirs will create, so only the directories
        // created by this probe are removed afterwards.
        if (!path.exists()){
            //remember the topmost directory that will be created, so it can be removed afterwards
            File parent = path.getParentFile();
            newPath = path;
            while (parent != null && !parent.exists()){
                newPath = parent;
                parent = parent.getParentFile();
            }
        }
        if (path.isDirectory() || path.mkdirs()){
            try {
                //create a unique file name, so that two or more runs of the deploy wizard can use the same directory
                int count = 0;
                String newName = "temp" + Integer.toString(count);
                File newFile = new File(path, newName + ".tmp");
                //search for a unique temp file name
                int i = 0;
                // Stops after 999 probes; createTempFile below adds its own random part, so the
                // chosen prefix need not actually be unused.
                while (i < 999 && newFile.exists()){
                    count++;
                    newName = "temp" + Integer.toString(count);
                    newFile = new File(path, newName + ".tmp");
                    i++;
                }

                // A prefix shorter than three characters would make createTempFile throw; "temp"
                // plus a number always meets that.
                File tempFile = File.createTempFile(newName,null,path);
                valid = tempFile.delete();
                if (!valid) {
                    Logging.log.severe("Could not delete temporary file " +
                                        tempFile.getCanonicalPath() +
                                        "\nCheck alert note 34181.");
                }
            } catch (IOException e) {
                Logging.log.fine("Could not create a temporary file in: " + path);
                Logging.log.fine(e.getMessage());
            }
        }
        // Runs even when the write test failed, so a partly created directory chain is cleaned up;
        // if mkdirs failed midway, this may try to delete directories that do not exist.
        if (newPath != null){
            Utils.deleteFolder(newPath);
        }
        return valid;
    }

    /**
     * Tests whether or not a file or directory can be written to by a sas user
     * @param path to be tested
     * @return true if a temporary file could be created in this path.
     */
    public static boolean canWriteToPath(String path) {
        return canWriteToPath(new File(path));
    }

    /**
     * getSDWDataPath returns the location of the location where data files are stored for SDW usage
     *
     * @param create if true, the directory will be created if it does not exist
     * @return the location string
     */
    public static String getSDWDataPath(boolean create) {
        String path = Globals.g_sdwDataLocation;
        // The result is cached in both Globals classes on first call, so the OS branch below runs
        // only once per process.
        if (path == null) {
            if (getOS() == OS_WINDOWS) {
                String localappdata = System.getenv("LOCALAPPDATA");
                String userprofile = System.getenv("USERPROFILE");
                String userhome = System.getProperty("user.home");
                String home = null;

                if (userprofile != null) {
                    home = userprofile;
                } else {
                    home = userhome;
                }
                if (localappdata != null) {
                    path = Utils.joinPath(localappdata, "SAS" , "SASDeploymentWizard");
                } else if ( Long.parseLong(System.getProperty("os.version").split("\\.", 2)[0]) >= 6) {
                    //used if vista or windows 7
                    path = Utils.joinPath(home, Utils.joinPath("AppData", "Local"), Utils.joinPath("SAS" , "SASDeploymentWizard"));
                } else { //used if windows 2003 or lower
                    path = Utils.joinPath(home, Utils.joinPath("Local Settings", "Application Data" ), Utils.joinPath("SAS" , "SASDeploymentWizard") );
                }

            } else if (getOS() == OS_OPENVMS) {
                path = Utils.joinPath(System.getProperty("user.home"), "SASAppData/SASDeploymentWizard");

            } else if (getOS() != OS_MVS && getOS() != OS_Z64) {
                path = Utils.joinPath(System.getProperty("user.home"), ".SASAppData/SASDeploymentWizard");
            } else {
                // On MVS the HOME environment variable is used instead of user.home; if HOME is
                // unset joinPath treats null as empty, giving a path starting at the root.
                path = Utils.joinPath(System.getenv("HOME"), ".SASAppData/SASDeploymentWizard");
            }
            Globals.g_sdwDataLocation = path;
            com.ralnoro.tools.installs.it.tasks.Globals.g_sdwDataLocation = path;
        }

        if (create) {
            File pathFile = new File(path);
            if (!pathFile.isDirectory()) {
                // If the directory cannot be created the user's home directory is returned
                // instead, without the wizard subfolder.
                if (!pathFile.mkdirs()) {
                    Logging.log.info("Could not create directory: " + path);
                    System.err.println("Could not create directory: " + path);
                    path = System.getProperty("user.home");
                }
            }
        }

        return path;
    }

    /**
     * getBatchFilePath returns the location of the location where batch files
     * are stored for the Deployment Manager
     *
     * @param create if true, the directory will be created if it does not exist
     * @return the location string
     */
    public static String getBatchFilePath(boolean create) {
        // When the data path is already cached the "Batch" subfolder is added to it; otherwise the
        // path is built below.
        String path = (Globals.g_sdwDataLocation == null) ? null : Utils.joinPath(Globals.g_sdwDataLocation, "Batch");
        if (path == null) {
                // No OS check here: the Windows environment variables are read on every platform.
                String localappdata = System.getenv("LOCALAPPDATA");
                String userprofile = System.getenv("USERPROFILE");
                String userhome = System.getProperty("user.home");
                String home = null;

                if (userprofile != null) {
                    home = userprofile;
                } else {
                    home = userhome;
                }
                if (localappdata != null) {
                    path = Utils.joinPath(localappdata, "SAS" , Utils.joinPath("SASDeploymentWizard", "Batch"));
                } else if ( Long.parseLong(System.getProperty("os.version").split("\\.", 2)[0]) >= 6) {
                    //used if vista or windows 7
                    path = Utils.joinPath(home, Utils.joinPath("AppData", "Local"), Utils.joinPath("SAS" , "SASDeploymentWizard", "Batch"));
                } else { //used if windows 2003 or lower
                    path = Utils.joinPath(home, Utils.joinPath("Local Settings", "Application Data" ), Utils.joinPath("SAS" , "SASDeploymentWizard", "Batch") );
                }
        }

        if (create) {
            File pathFile = new File(path);
            if (!pathFile.isDirectory()) {
                if (!pathFile.mkdirs()) {
                    Logging.log.info("Could not create directory: " + path);
                    System.err.println("Could not create directory: " + path);
                    path = System.getProperty("user.home");
                }
            }
        }

        return path;
    }

    /**
     * getSharedDataPaths returns the location of the location where data files are stored (to be shared by all SDW users on this machine) for SDW usage
     *
     * @param create if true, the directory will be created if it does not exist
     * @return the location string
     */
    public static String getSharedDataPath(boolean create) {
        String path = null;

        if (getOS() == OS_WINDOWS) {
            String appdata = System.getenv("ALLUSERSPROFILE");
            // Returns null on every OS other than Windows, and when ALLUSERSPROFILE is unset.
            if (appdata != null) {
                File pathFile = new File(appdata, "Application Data/SAS/SASDeploymentWizard");
                path = pathFile.getAbsolutePath();

                // Without create, a missing shared directory yields null rather than a path that
                // does not exist yet.
                if (!pathFile.isDirectory()) {
                    if (create) {
                        if (!pathFile.mkdirs()) {
                            Logging.log.info("Could not create directory: " + path);
                            System.err.println("Could not create directory: " + path);
                            pathFile = null;
                            path = null;
                        }
                    } else {
                        pathFile = null;
                        path = null;
                    }
                }
            }
        }

        return path;
    }

    /**
    *  This method is used to determine a good default for the SAS Home Install Location
    *  field. On Windows, if previous preferences (sdwprefs.txt, per user or shared) and
    *  an existing SASHome are found, the next free SASHome name is used.
     * 
     * @return the SAS Home Location
     */
    public static String getSASHomeDefault() {
        String pathSASHome = null;
        int os = getOS();

        if (os == OS_WINDOWS) {
            // Both helpers are called with create true, so this check creates the data directories
            // as a side effect; the shared one may be null, which File treats as a relative
            // parent.
            File prev_userPropsFile = new File(Utils.getSDWDataPath(true), "sdwprefs.txt");
            File prev_sharedPropsFile = new File(Utils.getSharedDataPath(true), "sdwprefs.txt");
            File existingSASHomePath = new File(Utils.joinPath(Utils.getProgramFilesDir(), "SASHome"));

            // A new numbered SASHome is proposed only when both earlier preferences exist and
            // SASHome is already present.
            if ((prev_userPropsFile.exists() || prev_sharedPropsFile.exists()) && (existingSASHomePath.exists())) {
                pathSASHome = Utils.joinPath(Utils.getProgramFilesDir(),
                                             nextSASHome());
            } else {
                pathSASHome = Utils.joinPath(Utils.getProgramFilesDir(),
                                             "SASHome");
            }
        } else if (os == OS_OPENVMS) {
            pathSASHome = "/SYS$COMMON/SASHome";
        } else if (os ==  OS_MVS) {                    
            pathSASHome = "/usr/lpp/SASHome";
        } else {
            pathSASHome = "/usr/local/SASHome";
        }
         
        return pathSASHome;
    }

    public static String getSharedSASHomeDir() {
        String pathSharedSASHome = null;

        Properties prop = new Properties();
        try {
            File m_userPropsFile = new File(Utils.getSDWDataPath(true), "sdwpreferences.txt");
            FileInputStream fis = new FileInputStream(m_userPropsFile);
            prop.load(fis);
            fis.close();
        } catch (Exception e) {}

        pathSharedSASHome = prop.getProperty("SharedSASHome");

        return pathSharedSASHome;
    }
 

    /*
     * If a SASHome or an assigned SASHome# is installed in the default location,
     * returns the next logical SASHome name.
     */
    private static String nextSASHome() {
        int sasHomeNumber = 1;

        String sasHomeName = "SASHome";
        String sasHomePath = null;

        File newfile = new File(getProgramFilesDir() + File.separator + sasHomeName);

        if (!newfile.exists()) {
            return sasHomeName;
        }
        else
        {
            // Numbering starts at 2, so the first alternative is "SASHome2"; there is no upper
            // limit.
            do {
                sasHomeNumber++;

                sasHomePath = getProgramFilesDir() + File.separator + sasHomeName + Integer.toString(sasHomeNumber);
                newfile = new File(sasHomePath);
            } while (newfile.exists());
        }

        return sasHomeName + Integer.toString(sasHomeNumber);
    }

    /** Returns location of Version Jar Repository if supplied SASHome is valid
     * @param sasHome Fully-qualified path to SASHome
     * @return Fully-qualified path to vjr
     */
    public static String getVJRHome(String sasHome) {
        String vjrHome=null;
        if (sasHome != null) {
            File vjrDir = new File(sasHome, "SASVersionedJarRepository/9.2" );
            // Falls back to the unversioned folder without checking that it exists, so a path is
            // returned whenever sasHome is not null.
            if (!vjrDir.exists()) {
                vjrDir= new File(sasHome, "SASVersionedJarRepository");
            }
            vjrHome = vjrDir.getAbsolutePath();
        }
        return vjrHome;
    }

    /** Returns location of Software Delivery Manager directory if supplied
     * SASHome is valid.
     * @param sasHome Fully-qualified path to SASHome.
     * @return Fully-qualified path to sdm.
     */
    public static String getSDMHome(String sasHome) {
        String sdmHome=null;
        if (sasHome != null) {
            File sdmDir = new File(sasHome, Globals.CMT_INSTALL_DIR );
            sdmHome = sdmDir.getAbsolutePath();
        }
        return sdmHome;
    }

    /**
     * getProgramFilesDir returns the location of the Program Files directory from windows registry
     *
     * @return the location string
     */
    public static String getProgramFilesDir() {
        String dir = null;

        if (getOS() == OS_WINDOWS) {
            // The value 8 is passed straight to WinRegAPI as the registry root; the registry read
            // can return null.
            dir = WinRegAPI.getWindowsRegistryValue( WinRegAPI.HKEY_LOCAL_MACHINE,
                                                     "SOFTWARE\\Microsoft\\Windows\\CurrentVersion",
                                                     "ProgramFilesDir");
        } else {
            dir = "";
        }

        return dir;
    }

    public static String ExecuteCommand(String[] RunCmd, String[] envp) {

        String Buffer = "";
        try {
            // The output is read before waitFor so the child cannot block on a full output pipe;
            // stderr is never read.
            Process p = Runtime.getRuntime().exec(RunCmd , envp);
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String data;

            while ((data = in.readLine()) != null) {
                Buffer = Buffer+data+System.getProperty("line.separator");
            }
            p.waitFor();
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter  pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            Logging.log.severe(sw.getBuffer().toString());
        }
        return Buffer;
    }

    /**
     * Asks the user to retry or skip moving the file that just failed, using the
     * move message and displaying the corrupted depot message.
     * @param sourceFilename Full path of the file being copied or moved.
     * @param targetFilename Full path to the destination directory.
     * @return Value as to whether to retry (<code>RETRY_YES</code>), skip (<code>RETRY_SKIP</code>)
     * or <code>RETRY_NO</code> for cancel.
     */
    public static int askToRetry(String sourceFilename, String targetFilename) {
        return askToRetry(sourceFilename, targetFilename, false, true);
    }

    /**
     * Asks the user to retry or skip installing the file that just failed.
     *
     * @param sourceFilename Full path of the file being copied or moved.
     * @param targetFilename Full path to the destination directory.
     * @param copy true = retry or skip file copy, otherwise retry or skip file move
     * @param displayCorruptMsg true = include a message that the depot may be left corrupted.
     * @return Value as to whether to retry (<code>RETRY_YES</code>), skip (<code>RETRY_SKIP</code>)
     * or <code>RETRY_NO</code> for cancel.
     */
    public static int askToRetry(String sourceFilename, String targetFilename, boolean copy, boolean displayCorruptMsg) {

        int result = RETRY_YES;

        // With no frame (for example a silent run) the answer is always cancel, without asking.
        if ( Globals.g_wizard.getFrame() == null) {
            return RETRY_NO;
        }

        // Option order must match the RETRY_ constants, since those constants are used as the
        // array indexes and the returned choice index is compared to YES_OPTION, NO_OPTION and
        // CANCEL_OPTION (0, 1, 2).
        Object yesNoOption[] = new Object[3];
        yesNoOption[RETRY_YES]  = Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt"));
        yesNoOption[RETRY_SKIP] = Util.getLabelWithoutMnemonic(bundle.getString("Common.SkipButton.txt"));
        yesNoOption[RETRY_NO]   = Util.getLabelWithoutMnemonic(bundle.getString("Common.Cancel.txt"));

        String title = null;
        String msg = null;
 
        if (copy) {
            title = bundle.getString("Common.RetryCopyTitle.txt");
            msg   = bundle.messageString("Common.RetryCopyMsg.txt", 
                                         sourceFilename, targetFilename, 
                                         (displayCorruptMsg?bundle.getString("Common.DepotLeftCorrupted.txt"):""));
        } else {
            title = bundle.getString("Common.RetryMoveTitle.txt");
            msg   = bundle.messageString("Common.RetryMoveMsg.txt", 
                                          sourceFilename, targetFilename,
                                          (displayCorruptMsg?bundle.getString("Common.DepotLeftCorrupted.txt"):""));
        }

        // set up message for retry dialog
        JEditorPane msgArea = new JEditorPane();
        msgArea.setOpaque(false);
        msgArea.setEditable(false);
        msgArea.setContentType("text/html");
        String msgPrefix = "<html><body><font face=\"" +
            Globals.g_wizard.getCancelButton().getFont().getFontName() + "\">";
        String msgPostfix = "</font></body></html>";

        msgArea.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
        msgArea.revalidate();
        msgArea.setText(msgPrefix + msg + msgPostfix);
        msgArea.setCaretPosition(0);

        int choice = JOptionPane.showOptionDialog(Globals.g_wizard.getFrame(),
            msgArea,
            title,
                 JOptionPane.YES_NO_OPTION,
                 JOptionPane.ERROR_MESSAGE,
                 null,
                 yesNoOption,
                 yesNoOption[0]);

        if (choice==JOptionPane.YES_OPTION) {
            result = RETRY_YES;
        } else if (choice==JOptionPane.NO_OPTION) {
            result = RETRY_SKIP;
        } else if (choice==JOptionPane.CANCEL_OPTION) {
            result = RETRY_NO;
        } else {
            result = RETRY_YES;
        }

        return result;
    }

    /** Moves a file or directory to the specified location, retrying the file as
     * many times as the user requests it.
     * @param source The file to be moved
     * @param target The location to move <code>source</code> to.
     * @return True if the move completed successfully
     */
    public static boolean movefilesWithRetry(File source, File target) {
        boolean done = false;
        boolean success = false;
        // Loops until success, a skip, a cancel or an IOException, so retry can repeat as often as
        // the user chooses.
        while (!done) {
            success = movefiles(source, target);
            if (success) {
                done = true;
            } else {
                try {
                    int result = askToRetry(source.getCanonicalPath(), target.getCanonicalPath());
                    if (result == Utils.RETRY_SKIP) {
                        // Skip is reported as success so callers continue past the file.
                        success = true;
                        done = true;
                    } else if (result == Utils.RETRY_NO) {
                        done = true;
                    }
                } catch (IOException e) {
                    Logging.logStackTrace(e);
                    done = true;
                }
            }
        }
        return success;
    }

    /** Moves a directory and all its files, including all system files and
     * subdirectories.
     * @param source The directory to move
     * @param target The location to move <code>source</code> to
     * @return true if the source file(s) were successfully moved to
     * the destination
     */
    public static boolean movefiles(File source, File target) {
        boolean returnCode = true;
        String sourceName = source.toString();
        String targetName = target.toString();

        try {
            if (source.isDirectory()) {
                if (target.exists()) {
                    if (target.isDirectory()) {
                        //move each entry of the source directory into the target directory
                        Iterator fileIter = Arrays.asList(source.list()).iterator();
                        while (fileIter.hasNext()) {
                            String file2bMoved = (String)fileIter.next();
                            // &= keeps running the remaining entries after a failure, so one bad
                            // entry still lets the rest move.
                            returnCode &= movefiles(source, target, file2bMoved);
                        }
                    } else if(target.isFile()) {
                        if(!target.delete()) {
                            Logging.log.warning("Delete (1) failed for " + targetName);
                        }
                        if(!rename(source, target)) {
                            Logging.log.warning("RenameTo (1) failed for " + targetName);
                            returnCode = false;
                        }
                    }
                } else {
                    File targetParent = target.getParentFile();
                    // getParentFile() is null for a bare name, which throws here and is caught
                    // below as a failed move.
                    if(!targetParent.exists() && !targetParent.mkdirs()) {
                        Logging.log.warning("Mkdirs (1) failed for " + targetName);
                    }
                    if(!rename(source, target)) {
                        Logging.log.warning("RenameTo (2) failed for " + targetName);
                        returnCode = false;
                    }
                }
            } else if (source.isFile()) {
                 if (target.exists()) {
                    if (target.isDirectory()) {
                        // A directory target is removed only if empty; a non-empty one stays and
                        // the rename then fails.
                        if(!target.delete()) {
                            Logging.log.warning("Delete (2) failed for " + targetName);
                        }
                        if (!rename(source,target)) {
                            Logging.log.warning("RenameTo (3) failed for " + targetName);
                            returnCode = false;
                        }
                    } else if (target.isFile()) {
                        if(!target.delete()) {
                            Logging.log.warning("Delete (3) failed for " + targetName);
                        }
                        if (!rename(source,target)) {
                            Logging.log.warning("RenameTo (4) failed for " + targetName);
                            returnCode = false;
                        }
                    }
                } else {
                    File targetParent = target.getParentFile();
                    if(!targetParent.exists() && !targetParent.mkdirs()) {
                        Logging.log.warning("Mkdirs (2) failed for " + targetName);
                    }

                    if(!rename(source, target)) {
                        Logging.log.warning("RenameTo (5) failed for " + targetName);
                        returnCode = false;
                    }
                }
            } else {
                returnCode =  false;
                if(source.exists()) {
                    Logging.log.warning(sourceName + " is neither a Directory or a File. Very odd!");
                } else {
                    Logging.log.warning(sourceName + " does not exist.");
                }
            }

        } catch (SecurityException e) {
            Logging.log.warning("Security error moving file: "+sourceName+" => "+targetName);
            Logging.log.warning(e.getMessage());
            returnCode =false;
        } catch (Exception e) {
            Logging.log.warning("File move failed with Exception: "+sourceName+" => "+targetName);
            Logging.logStackTrace(e);
            returnCode = false;
        }
        return returnCode;
    }

    public static boolean rename(File sourceFile, File targetFile) {
        boolean success = false;
        File srcParentFile = sourceFile.getParentFile();
        File tgtParentFile = targetFile.getParentFile();

        //create the target parent directory if it does not exist
        if ((tgtParentFile != null) && !tgtParentFile.exists()){
            Logging.log.finer("Trying to create directory: " + tgtParentFile);
            if (!tgtParentFile.mkdirs())
                Logging.log.warning("Could not create parent directory: " + tgtParentFile);
        }

        // Up to three rename attempts, each preceded by deleting an existing target, with a
        // 3-second wait between them.
        for (int retries = 3; (!success) && (retries > 0); retries--) {
            if (targetFile.exists()) {
                if (!targetFile.delete())
                    Logging.log.warning("Could not delete file: " + targetFile.getPath());
            }
            success = sourceFile.renameTo(targetFile);

            //  Stop retrying if the source file and target file do not share the same parent directory
            if (!success && (srcParentFile != null) && (tgtParentFile != null) && !srcParentFile.equals(tgtParentFile)) {
                Logging.log.finer("The source and target files do not share the same parent directory for a file rename.  Fallback to copy and delete.");
                break;
            }

            if (!success && (retries > 1)) {
                try {
                    Logging.log.warning("Rename retry (" + (4 - retries) + "): " + sourceFile.getPath()  + " -> " + targetFile.getPath());
                    Thread.sleep(3000); // Sleep
                } catch (Exception e) {
                    // An interrupted sleep ends the retry loop.
                    retries = 0;
                    Logging.logStackTrace(e);
                }
            }
        }
        // Copy-and-delete is only used for files; a directory that cannot be renamed is reported
        // as failed.
        if (!success && sourceFile.isFile()) {
            success = copyFile(sourceFile, targetFile) == 0;
            if (success) {
                // After a successful copy a failed delete of the source still reports success,
                // leaving the file in both places.
                if (!sourceFile.delete()) {
                    Logging.log.warning("After successful copy, delete failed for file: " + sourceFile.getPath());
                }
            }
            Logging.log.warning((success?"Successfully":"Unsuccessfully") + " used copyFile instead of renameTo to copy " + sourceFile.getPath() + " -> " + targetFile.getPath());
        }

        return success;
    }

    protected static boolean movefiles(File sourceDir, File targetDir, String file2bMoved) {
        boolean result = true;

        String sourceName = sourceDir.toString();
        String targetName = targetDir.toString();

        try {
            sourceName = sourceDir.getCanonicalPath();
            targetName = targetDir.getCanonicalPath();

            if (sourceDir.isDirectory() && targetDir.isDirectory()) {
                // When the entry already exists as a directory in the target, its children are
                // merged one by one; otherwise the whole entry is renamed in one step.
                if (new File(targetDir, file2bMoved).isDirectory()) {
                    Iterator fileIter = Arrays.asList(new File(sourceDir, file2bMoved).list()).iterator();
                    while (fileIter.hasNext()) {
                        String aFile = (String)fileIter.next();

                        // move the file
                        result &= movefiles(new File(new File(sourceDir, file2bMoved), aFile), 
                                            new File(new File(targetDir, file2bMoved), aFile));
                    }
                } else { // move the whole entry
                    result &= rename(new File(sourceDir, file2bMoved), new File(targetDir, file2bMoved));
                }
            }
        } catch (IOException e) {
            Logging.log.warning("IO error moving file: "+sourceName+" => "+targetName);
            Logging.log.warning(e.getMessage());
        } catch (SecurityException e) {
            Logging.log.warning("Security error moving file: "+sourceName+" => "+targetName);
            Logging.log.warning(e.getMessage());
        }

        return result;
    }

    /**
     * the escapeHTMLString method takes all characters specified by w3c to be
     * encoded in html that are not valid characters for the html document and
     * converts them into the correct html entity.
     *
     * @param inString string to be checked for characters to encode
     * @return the string with with all invalid html characters encoded
     */
    public static String escapeHTMLString(String inString) {
        StringBuffer stringBuffer = new StringBuffer();
        int i = inString.length();
        char[] inChar = new char[i];
        inString.getChars(0,i,inChar,0);
        //below is the list of characters to escape, and what they should be replaced with
        String outChar;
        for (i = 0; i<inChar.length; i++){
            switch (inChar[i]){
                case'\"':
                    outChar="&quot;";break;//quotation mark
                case'&':
                    outChar="&amp;";break;//ampersand
                case'<':
                    outChar="&lt;";break;//less-than sign
                case'>':
                    outChar="&gt;";break;//greater-than sign
                // Some replacements carry a leading "*" before the entity, so these characters
                // come out with an extra asterisk.
                case'\u00A0':
                    outChar="*&nbsp;";break;//non-breaking space
                case'\u00A1':
                    outChar="&iexcl;";break;//inverted exclamation mark
                case'\u00A2':
                    outChar="&cent;";break;//cent sign
                case'\u00A3':
                    outChar="&pound;";break;//pound sterling sign
                case'\u00A4':
                    outChar="&curren;";break;//general currency sign
                case'\u00A5':
                    outChar="&yen;";break;//yen sign
                case'\u00A6':
                    outChar="&brvbar;";break;//broken vertical bar
                case'\u00A7':
                    outChar="&sect;";break;//Section sign
                case'\u00A8':
                    outChar="&uml;";break;//Umlaut
                case'\u00A9':
                    outChar="*&copy;";break;//Copyright sign
                case'\u00AA':
                    outChar="&ordf;";break;//Feminine ordinal indicator
                case'\u00AB':
                    outChar="&laquo;";break;//Left-pointing double angle quotation mark
                case'\u00AC':
                    outChar="&not;";break;//not sign
                case'\u00AD':
                    outChar="&shy;";break;//soft hyphen
                case'\u00AE':
                    outChar="&reg;";break;//Registered trade mark sign
                case'\u00AF':
                    outChar="&macr;";break;//Macron
                case'\u00B0':
                    outChar="&deg;";break;//Degree sign
                case'\u00B1':
                    outChar="&plusmn;";break;//Plus-minus sign
                case'\u00B2':
                    outChar="&sup2;";break;//Superscript two
                case'\u00B3':
                    outChar="&sup3;";break;//Superscript three
                case'\u00B4':
                    outChar="&acute;";break;//acute accent
                case'\u00B5':
                    outChar="&micro;";break;//micro sign
                case'\u00B6':
                    outChar="&para;";break;//Pilcrow(or Paragraph) sign
                case'\u00B7':
                    outChar="&middot;";break;//Middle dot
                case'\u00B8':
                    outChar="&cedil;";break;//Cedilla
                case'\u00B9':
                    outChar="&sup1;";break;//Superscript one
                case'\u00BA':
                    outChar="&ordm;";break;//Masculine ordinal indicator
                case'\u00BB':
                    outChar="*&raquo;";break;//Right pointing double angle quotation mark
                case'\u00BC':
                    outChar="&frac14;";break;//Fraction one quarter
                case'\u00BD':
                    outChar="&frac12;";break;//Fraction one half
                case'\u00BE':
                    outChar="&frac34;";break;//Fraction three quarters
                case'\u00BF':
                    outChar="&iquest;";break;//Inverted question mark
                case'\u00C0':
                    outChar="&Agrave;";break;//Latin capital letter A with grave cccent
                case'\u00C1':
                    outChar="&Aacute;";break;//Latin capital letter A with acute ccent
                case'\u00C2':
                    outChar="&Acirc;";break;//Latin capital letter A with circumflex
                case'\u00C3':
                    outChar="&Atilde;";break;//Latin capital letter A with tilde
                case'\u00C4':
                    outChar="&Auml;";break;//Latin capital letter A with diaeresis
                case'\u00C5':
                    outChar="&Aring;";break;//Latin capital letter A with ring above
                case'\u00C6':
                    outChar="&AElig;";break;//Latin capital letter AE
                case'\u00C7':
                    outChar="&Ccedil;";break;//Latin capital letter C cedil
                case'\u00C8':
                    outChar="&Egrave;";break;//Latin capital letter E with grave accent
                case'\u00C9':
                    outChar="&Eacute;";break;//Latin capital letter E with acute accent
                case'\u00CA':
                    outChar="&Ecirc;";break;//Latin capital letter E with circumflex
                case'\u00CB':
                    outChar="&Euml;";break;//Latin capital letter E with diaeresis
                case'\u00CC':
                    outChar="&Igrave;";break;//Latin capital letter I with grave accent
                case'\u00CD':
                    outChar="&Iacute;";break;//Latin capital letter I with acute accent
                case'\u00CE':
                    outChar="&Icirc;";break;//Latin capital letter I with circumflex
                case'\u00CF':
                    outChar="&Iuml;";break;//Latin capital letter I with diaeresis
                case'\u00D0':
                    outChar="&ETH;";break;//Latin capital letter Eth
                case'\u00D1':
                    outChar="&Ntilde;";break;//Latin capital letter N with tilde
                case'\u00D2':
                    outChar="&Ograve;";break;//Latin capital letter O with grave accent
                case'\u00D3':
                    outChar="&Oacute;";break;//Latin capital letter O with acute accent
                case'\u00D4':
                    outChar="&Ocirc;";break;//Latin capital letter O with circumflex
                case'\u00D5':
                    outChar="&Otilde;";break;//Latin capital letter O with tilde
                case'\u00D6':
                    outChar="&Ouml;";break;//Latin capital letter O with diaeresis
                case'\u00D7':
                    outChar="&times;";break;//Multiply sign
                case'\u00D8':
                    outChar="&Oslash;";break;//Latin capital letter O with stroke
                case'\u00D9':
                    outChar="&Ugrave;";break;//Latin capital letter U with grave accent
                case'\u00DA':
                    outChar="&Uacute;";break;//Latin capital letter U with acute accent
                case'\u00DB':
                    outChar="&Ucirc;";break;//Latin capital letter U with circumflex
                case'\u00DC':
                    outChar="&Uuml;";break;//Latin capital letter U with diaeresis
                case'\u00DD':
                    outChar="&Yacute;";break;//Latin capital letter Y with acute accent
                case'\u00DE':
                    outChar="&THORN;";break;//Latin capital letter Thorn
                case'\u00DF':
                    outChar="&szlig;";break;//Latin small letter sharp s
                case'\u00E0':
                    outChar="&agrave;";break;//Latin small letter a with grave accent
                case'\u00E1':
                    outChar="&aacute;";break;//Latin small letter a with acute accent
                case'\u00E2':
                    outChar="&acirc;";break;//Latin small letter a with circumflex
                case'\u00E3':
                    outChar="&atilde;";break;//Latin small letter a with tilde
                case'\u00E4':
                    outChar="&auml;";break;//Latin small letter a with diaeresis
                case'\u00E5':
                    outChar="&aring;";break;//Latin small letter a with ring above
                case'\u00E6':
                    outChar="&aelig;";break;//Latin small letter ae
                case'\u00E7':
                    outChar="&ccedil;";break;//Latin small letter c with cedil
                case'\u00E8':
                    outChar="&egrave;";break;//Latin small letter e with grave accent
                case'\u00E9':
                    outChar="&eacute;";break;//Latin small letter e with acute accent
                case'\u00EA':
                    outChar="&ecirc;";break;//Latin small letter e with circumflex
                case'\u00EB':
                    outChar="&euml;";break;//Latin small letter e with diaeresis
                case'\u00EC':
                    outChar="&igrave;";break;//Latin small letter i with grave accent
                case'\u00ED':
                    outChar="&iacute;";break;//Latin small letter i with acute accent
                case'\u00EE':
                    outChar="&icirc;";break;//Latin small letter i with circumflex
                case'\u00EF':
                    outChar="&iuml;";break;//Latin small letter i with diaeresis
                case'\u00F0':
                    outChar="&eth;";break;//Latin small letter eth
                case'\u00F1':
                    outChar="&ntilde;";break;//Latin small letter n with tilde
                case'\u00F2':
                    outChar="&ograve;";break;//Latin small letter o with grave accent
                case'\u00F3':
                    outChar="&oacute;";break;//Latin small letter o with acute accent
                case'\u00F4':
                    outChar="&ocirc;";break;//Latin small letter o with circumflex
                case'\u00F5':
                    outChar="&otilde;";break;//Latin small letter o with tilde
                case'\u00F6':
                    outChar="&ouml;";break;//Latin small letter o with diaeresis
                case'\u00F7':
                    outChar="&divide;";break;//Division sign
                case'\u00F8':
                    outChar="&oslash;";break;//Latin small letter o with stroke
                case'\u00F9':
                    outChar="&ugrave;";break;//Latin small letter u with grave accent
                case'\u00FA':
                    outChar="&uacute;";break;//Latin small letter u with acute accent
                case'\u00FB':
                    outChar="&ucirc;";break;//Latin small letter u with circumflex
                case'\u00FC':
                    outChar="&uuml;";break;//Latin small letter u with diaeresis
                case'\u00FD':
                    outChar="&yacute;";break;//Latin small letter y with acute accent
                case'\u00FE':
                    outChar="&thorn;";break;//Latin small letter thorn
                case'\u00FF':
                    outChar="&yuml;";break;//Latin small letter y with diaeresis
                default:
                    outChar=String.valueOf(inChar[i]);break;
            }
            stringBuffer.append(outChar);
        }
        return stringBuffer.toString();
    }

    public static boolean isValidNumber(String number){
        boolean valid = true;
        // Rejects any number containing the locale's decimal separator, such as "1.5" in an
        // English locale.
        if (number.indexOf(new DecimalFormatSymbols().getDecimalSeparator()) > -1){
            valid = false;
        }else {

            try {
                // The round trip rejects leading zeros and a leading "+": "007" parses to 7 and
                // "7" does not equal "007".
                if (!Integer.valueOf(number).toString().equals(number)) {
                    valid = false;
                }
            } catch (Exception e) {
                valid = false;
            }
        }
        return valid;
    }
    
    public static boolean isValidPortNumber(String port){
        boolean valid = true;
        if (port.indexOf(new DecimalFormatSymbols().getDecimalSeparator()) > -1){
            valid = false;
        }else {
            try {
                if (!Integer.valueOf(port).toString().equals(port)) {
                    valid = false;
                } else {
                    int portNum = Integer.parseInt(port);
                    // 0 is accepted even though it is not usable for a connection.
                    valid = (portNum >= 0 && portNum <= 65535);    //valid values are 0-65535
                }
            } catch (Exception e) {
                valid = false;
            }
        }
        return valid;
    }

    public static int checkPortAvailability(String hostname, String port) {
        if (isValidPortNumber(port)) {
            int retVal = PORT_OPEN;
            int intPort = Integer.parseInt(port);

            Socket testSocket = null;
            try {
                InetAddress address = InetAddress.getByName(hostname);
                testSocket = new Socket(address, intPort);
                // A successful connect means something is already listening, so the port is
                // reported as not open (not free).
                retVal = PORT_NOT_OPEN;
            } catch (UnknownHostException ignore) {
                retVal = HOSTNAME_NOT_FOUND;
            } catch (IOException ignore) {
            } finally {
                try {
                    if (testSocket != null && !testSocket.isClosed()) {
                        testSocket.close();
                        testSocket = null;
                    }
                } catch (IOException ignore) {
                }
            }

            return retVal;
        }
        return PORT_INVALID;
    }
    
    public static boolean isNumberWithinRange(String value, String minRequired, String maxRequired){
        boolean valid = true;
        try{
            // min greater than max is invalid, so the min/max below only ever sees an ordered
            // pair.
            if (Integer.parseInt(minRequired) > Integer.parseInt(maxRequired)) {
                valid = false;
            }else{
                int rangeNum = Integer.parseInt(value);
                int floor = Math.min(Integer.parseInt(minRequired), Integer.parseInt(maxRequired));
                int ceiling = Math.max(Integer.parseInt(minRequired), Integer.parseInt(maxRequired));
                valid = (rangeNum >= floor && rangeNum <= ceiling);
            }
        }catch (Exception e){
                valid = false;
        }
        return valid;
    }

    public static boolean isValidJobcard(String jobcard){
        boolean valid = false;
        //two double quotes starting with //, or two double quotes and the first double quote is followed by /*
        if (jobcard.length() > 73) {
            valid = false;
        } else if (jobcard.endsWith("\"\"") &&
                (jobcard.startsWith("\"\"//") ||
                jobcard.startsWith("\"\"/*"))) {
            valid = true;
        }
        return valid;
    }

    public static boolean isValidHighLevelQualifier(String hlq){
        // Lowercase letters are accepted because the value is uppercased before matching.
        String highLevelQualifier = hlq.toUpperCase();
//  MVS dataset name is a qualifier (1-8 chars starting with A-Z,#,$,@
//  optionally followed by A-Z,0-9,#,$,@,-) followed by a 
//  period and repeated.  A qualifier can never be more than 8 characters.

        //leading, trailing or consecutive dots are not allowed
        if (highLevelQualifier.startsWith(".") ||
            highLevelQualifier.endsWith(".") ||
            highLevelQualifier.contains("..")) {
            return false;
        }
        String patternString = "[A-Z\\$\\#\\@][A-Z0-9\\-\\$\\#\\@]*";
        Pattern p = Pattern.compile(patternString);

        String token = null;
        // An empty string has no tokens and is accepted as valid.
        StringTokenizer tokens = new StringTokenizer(highLevelQualifier, ".");
        while (tokens.hasMoreTokens()){
            token = tokens.nextToken();
            if (token.length() > 8) return false;
            Matcher m = p.matcher(token);
            if (!m.matches()) return false;
        }
        return true;
    }

    public static boolean isValidWorkspc(String workspc){
//  MVS workspc is two numbers of 1 to 8 digits separated by a comma
        String patternString = "[0-9]+";
        Pattern p = Pattern.compile(patternString);

        StringTokenizer tokens = new StringTokenizer(workspc, ",");
        String token = null;
        // Exactly two values are needed; StringTokenizer skips empty tokens, so ",5," counts as
        // one token and is rejected.
        if (tokens.countTokens() != 2)
        {
          return false;
        }
        while (tokens.hasMoreTokens())
        {
          token = tokens.nextToken();
          if (token.length() > 8) return false;
          Matcher m = p.matcher(token);
          if (!m.matches()) return false;
        }
        return true;
    }
    public static boolean isValidIntrdr(String intrdr){
//  MVS intrdr must be enclosed in a double quote followed by a single quote,
//  then DD, an option specification of SYSOUT=, a parenthesized parameter
//  string where the first parameter is a class of a single alphanumeric
//  character or *, followed by INTRDR, followed by zero or more
//  comma-separated options, and then a closing parenthesis, a single quote
//  and a double quote.

        String patternString = "\"'DD +SYSOUT=\\([A-Z0-9\\*],INTRDR(,[^,]+)*\\)'\"";
        Pattern p = Pattern.compile(patternString);
        // Uppercased first, so "sysout" and "intrdr" in any case are accepted.
        String value = intrdr.toUpperCase();
        Matcher m = p.matcher(value);
        if (!m.matches()) return false;
        return true;
    }
    
    public static boolean isValidSvcNumber(String svc){
        boolean valid = true;
        try {
            if (!Integer.valueOf(svc).toString().equals(svc)) {
                valid = false;
            } else {
                int svcNum = Integer.parseInt(svc);
                valid = (svcNum >= 0 && svcNum <= 255);    //valid values are 0-255
            }
        } catch (Exception e) {
            valid = false;
        }
        return valid;
    }

    /**
     * Determines if an address is a multicast address
     * @param addr the address to be checked
     * @return True if the string is a multicast address, or if address checks are skipped
     */
    public static boolean isValidMulticast(String addr) {
        boolean valid = false;
        //no validation is performed when address checks are skipped
    	if(Globals.g_skipAddrCheck){
        	// With address checks skipped any value, including an unresolvable one, is accepted.
        	return true;
        }
        try {
            // getByName resolves host names as well as literal addresses, so this can do a DNS
            // lookup.
            InetAddress address = InetAddress.getByName(addr);
            valid = address.isMulticastAddress();
        } catch (Exception e) {
            valid = false;
        }
        return valid;
    }

   /**
     * Make and return a SHA-256 hash for a string.
     * A randomly generated salt is automatically added to the input string.
     * The salt along with the hash is displayable text.
     * @param input String to hash
     * @return SHA-256 hash of string, where hash is comprised of 64 hex characters appended with '|' and the seed
     */
    public static String makeSHA256Hash(String input) {
        SecureRandom rand = new SecureRandom();
        int seed = rand.nextInt();
        return makeSHA256Hash(input, seed);
    }

    /**
     * Make and return a SHA-256 hash for a string.
     * The input salt parameter will be appended in big-endian format to the input string.
     * The salt along with the hash is displayable text.
     * @param input String to hash
     * @param seed Salt integer using to make SHA-256 hash
     * @return SHA-256 hash of string, where hash is comprised of 64 hex characters appended with '|' and the seed
     */
    public static String makeSHA256Hash(String input, int seed) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            // Uses the platform default charset, so the same input can hash differently on
            // machines with different encodings; the salt is appended as 4 big-endian bytes.
            byte[] inputBytes = input.getBytes();
            ByteBuffer buffer = ByteBuffer.allocate(inputBytes.length + 4);
            buffer.put(inputBytes);
            buffer.putInt(seed);
            md.update(buffer.array());
            byte[] digest = md.digest();
            // The hash is 64 uppercase hex characters followed by "|" and the seed in decimal,
            // which may be negative, for example "...|-12345".
            return DatatypeConverter.printHexBinary(digest) + '|' + seed;

        } catch (Exception e) {
            Logging.log.severe("Failed to make SHA-256 hash of password string. Error: " + e.toString());
            return null;
        }
    }

    public static boolean isMSPasswordValid(String host, String port, String user, String password) {
        return MetadataAccess.testConnection(host, port, user, password);
    }

    /**
     * This method calls sasumgmt and the return code indicates if the credentials were 
     * entered correctly.
     * @param user The operating system user id
     * @param password The representation of the valid user's password, or an alias of the password
     * @param logonAsBatch determines if the user will logon as a batch or interactive process
     * @return the exit code of sasumgmt, or 0 if it was not run
     */
    public static int isOSPasswordValid(String user, String password, boolean logonAsBatch) {
        int rc = 0;
    
        // On non-Windows systems, or with a null user or password, 0 is returned, which callers
        // cannot tell from a successful check.
        if (getOS(true) == OS_WINDOWS && user != null && password != null) {
    
            File sasumgmt = new File(joinPath(Globals.g_setupLocation, getOS_Suffix()), SASUMGMT_EXE);
            if (sasumgmt.isFile()) {
                try {
                    Process p;
    
                    String option = null;
                    if (logonAsBatch) {
                        option = "-cupw"; 
                    } else {
                        option = "-cunpw";
                    }
    
                    //if quotes are part of the string, the quotes need to be preceeded by \ so that return codes from sasumgmt are correct
                    String usr = Utils.stringReplaceAll(user, "\"" , "\\\"");
                    String pwd = Utils.stringReplaceAll(password, "\"" , "\\\"");
    
                    //Construct the command String
                    String[] cmd = new String[4];
                    cmd[0] = sasumgmt.getAbsolutePath();
                    cmd[1] = option;
                    cmd[2] = "-u" + usr;
                    cmd[3] = "-p" + pwd;
    
                    //Run the command
                    p = Runtime.getRuntime().exec(cmd);
    
                    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String data;
                    String sysOut = "";
                    // stdout is drained before waitFor so the child cannot block on a full pipe;
                    // the collected text is not used.
                    for (data = in.readLine(); data != null; data = in.readLine()) {
                        sysOut = sysOut + data+System.getProperty("line.separator");
                    }

                    p.waitFor();
                    rc = p.exitValue();
    
                } catch (Exception e) {
                    Logging.log.warning("Unable to validate the password for user: " + user);
                }
            } else {             
                Logging.log.warning("Could not find the following file to validate passwords: " + sasumgmt.getAbsolutePath());
            }
        }
    
        return rc;
    }

    /**
     * This method calls sasumgmt and the return code indicates if the user is an administrator
     * @param user The operating system user id
     * @return the return code indicating whether this is an administrator user
     */
    public static boolean isAdmin(String user) {
        // Starts as true, so a non-null user is reported as administrator on non-Windows systems,
        // when sasumgmt is missing, or when running it fails.
        boolean admin = true;
        //if no user is entered, the user is not treated as an administrator
        if (user == null) {
            admin = false;
        }
    
        if (getOS(true) == OS_WINDOWS && user != null) {
    
            File sasumgmt = new File(joinPath(Globals.g_setupLocation, getOS_Suffix()), SASUMGMT_EXE);
            if (sasumgmt.isFile()) {
                try {
                    Process p;
    
                    String[] cmd = new String[2];
                    cmd[0] = sasumgmt.getAbsolutePath();
                    cmd[1] = "-cuadmin";

                    p = Runtime.getRuntime().exec(cmd);
                    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String data;
                    String sysOut = "";
                    for (data = in.readLine(); data != null; data = in.readLine()) {
                        sysOut = sysOut + data+System.getProperty("line.separator");
                    }

                    p.waitFor();
                    admin = (p.exitValue() == 0);
    
                } catch (Exception e) {
                    Logging.log.warning("Unable to determine if the user is an administrator: " + user);
                }
            } else {
                Logging.log.warning("Could not find the following file to check administrator status: " + sasumgmt.getAbsolutePath());
            }
        }
    
        return admin;
    }

    /**
     * This method calls uses java routines to return the domain name
     * @return the domain the user is in or nothing if the user is not in a domain
     */
    public static String getUserDomain() {

        String domain = "";
        if (getOS(true) == OS_WINDOWS) {
            try {
                Class c = Class.forName("com.sun.security.auth.module.NTSystem");
                Method m = c.getMethod("getDomain", null);
                // Looked up by reflection so the class need not be present on the compile path; on
                // failure the domain stays empty.
                domain = (String)m.invoke(c.newInstance(), null); 
            } catch (Exception e) {
                 Logging.log.severe("Error retrieving domain name: " + e.getMessage());
            }
            
        }
        return domain;
    }

    /**
     * isRunning determines if a program is running.
     *
     * @param code of the program.
     * @param version of the program.
     * @param platform of the program.  When null is passed for the method then the
     * search is done from the beginning to find any platform.
     * @param filename name of the file on the system that will be used to determine
     * if it is running/
     * @return    true if running
     */
    public static boolean isRunning(String code, String version, String platform, String filename) {
        boolean flag = false;

        File deployRegJar = new File(RegistryData.getDeployRegJar());
        if (deployRegJar.isFile()) {
            RegistryAccess m_registryAccess = null;
            FileLock lock = null;
            FileChannel channel = null;
            RandomAccessFile randomAcs = null;

            try {
                m_registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
                if (m_registryAccess.open()) {
                	String location = null;
                	// With no platform the version lookup falls back to the "default" version
                	// entry.
                	if(platform==null){
	                    location = m_registryAccess.getInstallLoc(code, version);
	                    if(location == null){
	                    	location = m_registryAccess.getInstallLoc(code, "default");
	                    }
                	}else{
	                    location = m_registryAccess.getInstallLoc(code, version,platform);
	                    if(location == null){
	                    	location = m_registryAccess.getInstallLoc(code, "default",platform);
	                    }
                	}
                    if (location != null) {
                        // Joined with a backslash, which matches Windows paths.
                        File file = new File(location + "\\" + filename);
                        if (file.isFile()) {
                            randomAcs = new RandomAccessFile(file, "rw");
                            channel = randomAcs.getChannel();
                            // If the lock cannot be taken because another process holds the file,
                            // tryLock returns null and it is treated as running; locks held by this JVM raise
                            // OverlappingFileLockException, treated as running.
                            lock =  channel.tryLock();
                            if (lock == null) {
                                flag = true;
                            }
                        }
                    }
                }
            } catch (OverlappingFileLockException e) {
                Logging.log.info("OverlappingFileLockException" + e.getMessage());
                flag = true;
            } catch (FileNotFoundException e) {
                Logging.log.info("RandomAccessFile-FileNotFoundException" + e.getMessage());
                // A file that exists but cannot be opened for writing counts as in use.
                flag = true;
            } catch (Exception e) {
                Logging.log.info(e.getMessage());
                m_registryAccess = null;
                // Any other failure is also treated as running.
                flag = true;
            } finally {
                try {
                    if (lock != null) {
                        lock.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (channel != null) {
                        channel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (randomAcs != null) {
                        randomAcs.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (m_registryAccess != null) {
                    m_registryAccess.close();
                }
            }

        }
        return flag;
    }

    /**
     * Check the registry to see it ati2dvagdll DLL driver is being used
     * @return false if we should NOT use a direct 3D pipeline because the
     * ati2dvag.dll video driver is installed, true otherwise.
     */
    public static boolean allowD3D( ) {
      String ati2dvagdll = "ati2dvag.dll";
      String regMachine = "\\registry\\machine";
      if (getOS() == Utils.OS_WINDOWS)
      {
          // 1.) get the VideoDevice Entry
          String temp = WinRegAPI.getWindowsRegistryValue( WinRegAPI.HKEY_LOCAL_MACHINE,"hardware\\DeviceMap\\Video","\\Device\\Video0" );
          if (temp == null)
          {
              // No video device entry means Direct3D is allowed.
              return true;
          }
          // 2.) Convert the Video Device string to lowercase to find out what is the regkey for the driver

          String temp2 = temp.toLowerCase( );
          if(! temp2.startsWith(regMachine, 0))
          {
             return true;
          }

          //3.) we found the video device string, get the driver file name (cut off "\registry\machine")
          temp = temp2.substring(regMachine.length()+1);
          temp2 = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,temp,"drv");
          if(temp2== null)
          {
              return true;
          }
          //4.) if drv string is the ati2dvagdll driver - don't allow direct 3D

          temp = temp2.toLowerCase( );

          // Any driver other than ati2dvag.dll, compared without case, allows Direct3D.
          if( temp.compareToIgnoreCase( ati2dvagdll) != 0)
          {
            return true;
          }
          return false;

      }
     return true;
    }

    /**
     * extractTar extracts a tar file into the given destination directory
     *
     * @param tarFile the tar file to extract from
     * @param destDir the destination directory where the tar file will be extracted
     * @param progressIndicator busy dialog for use while extract is running.
     */
    public static int extractTar (String tarFile, String destDir, DlgBusyMsg progressIndicator) {
        int rc = -1;

        try {
            File destDirFile = new File(destDir);

            if (!destDirFile.exists()) {
                destDirFile.mkdirs();
            }

            String logFile = joinPath(Globals.g_tempLocation, ".tarlog");
            String script = joinPath(Globals.g_tempLocation, "tarscript");

            File scriptFile = new File(script);
            PrintStream out = new PrintStream(new FileOutputStream(scriptFile));
            out.println("#!/bin/sh");
            out.println("if [ -x /usr/bin/echo ]; then ");
            out.println("  echo=/usr/bin/echo");
            out.println("elif [ -x /bin/echo ] ; then ");
            out.println("  echo=/bin/echo");
            out.println("else ");
            out.println("  echo=echo");
            out.println("fi");
            out.println("if [ -f " + logFile + " ]; then ");
            out.println("  rm -f " + logFile);
            out.println("fi");
            // destDir and tarFile are written into the script unquoted, so paths with spaces or
            // shell characters break the script.
            out.println("cd " + destDir);
            out.println("tar xvf " + tarFile + " 1>" + Globals.g_tempLocation + "/tarlog 2>&1");
            // The exit status of tar is written to the log file and read back below as the return
            // code.
            out.println("$echo $? >" + logFile);
            out.close();

            // make the tar script executable
            String cmd[] = {"chmod", "755", script};
            Process scriptProc = Runtime.getRuntime().exec(cmd);
            scriptProc.waitFor();

            // tar the files
            scriptProc = null;
            String command[] = {"/bin/sh", "-c", script};
            ArchiveWorker worker = new ArchiveWorker(0, command);

            if (progressIndicator != null) {
                progressIndicator.execute(worker);
            } else {
                worker.run();
            }

            if (scriptFile.isFile() && Globals.g_debug==false) {
                scriptFile.delete();
            }

            File rcFile = new File(logFile);

            if (rcFile.isFile()) {
                BufferedReader in = new BufferedReader(new FileReader(rcFile));
                // If the status file is missing rc stays -1; a blank first line makes parseInt
                // throw, which is logged and also returns -1.
                rc = Integer.parseInt(in.readLine());
                in.close();
                in = null;
                if (Globals.g_debug==false) {
                    rcFile.delete();
                }
            }
        } catch (Exception e) {
            Logging.log.severe("Error extracting: " + tarFile);
        }
        return rc;
    }


    /**
     * extractTaz extracts a taz file into the given destination directory
     *
     * @param tazFile the taz file to extract from
     * @param destDir the destination directory where the taz file will be extracted
     * @param progressIndicator busy dialog for use while extract is running
     */
    public static int extractTaz (String tazFile, String destDir, DlgBusyMsg progressIndicator) {
        int rc = -1;

        try {
            File destDirFile = new File(destDir);

            if (!destDirFile.exists()) {
                destDirFile.mkdirs();
            }

            String logFile = joinPath(Globals.g_tempLocation, ".tazlog");
            String script = joinPath(Globals.g_tempLocation, "tazscript");

            File scriptFile = new File(script);
            PrintStream out = new PrintStream(new FileOutputStream(scriptFile));
            out.println("#!/bin/sh");
            out.println("if [ -x /usr/bin/echo ]; then ");
            out.println("  echo=/usr/bin/echo");
            out.println("elif [ -x /bin/echo ] ; then ");
            out.println("  echo=/bin/echo");
            out.println("else ");
            out.println("  echo=echo");
            out.println("fi");
            out.println("if [ -f " + logFile + " ]; then ");
            out.println("  rm -f " + logFile);
            out.println("fi");
            out.println("cd " + destDir);
            // Same script as extractTar, but zcat decompresses the archive and pipes it into tar;
            // the status written is that of tar, the last command in the pipe.
            out.println("zcat <" + tazFile + " | tar xvf - 1>" + Globals.g_tempLocation + "/tazlog 2>&1");
            out.println("$echo $? >" + logFile);
            out.close();

            // make the tar script executable
            String cmd[] = {"chmod", "755", script};
            Process scriptProc = Runtime.getRuntime().exec(cmd);
            scriptProc.waitFor();

            // tar the files
            scriptProc = null;
            String command[] = {"/bin/sh", "-c", script};
            ArchiveWorker worker = new ArchiveWorker(0, command);

            if (progressIndicator != null) {
                progressIndicator.execute(worker);
            } else {
                worker.run();
            }

            if (scriptFile.isFile() && Globals.g_debug==false) {
                scriptFile.delete();
            }

            File rcFile = new File(logFile);

            if (rcFile.isFile()) {
                BufferedReader in = new BufferedReader(new FileReader(rcFile));
                rc = Integer.parseInt(in.readLine());
                in.close();
                in = null;
                if (Globals.g_debug==false) {
                    rcFile.delete();
                }
            }
        } catch (Exception e) {
            Logging.log.severe("Error extracting: " + tazFile);
        }
        return rc;
    }

    /**
    * uncompressGZIP will take a gzip file and decompress it into the file given
    * 
    * @param gzipFile - the location of the gzip file to be decompressed
    * @param destFile - the location of the output decompressed file
    * 
    * @return an int indicating success or failure
    */
    public static int uncompressGZIP(String gzipFile, String destFile) {
        int rc = -1;

        Logging.log.finer("UnGZIPing " + gzipFile + " to file " + destFile);
        try {
            // GZIPing stream to the file passed in
            GZIPInputStream in = new GZIPInputStream(new FileInputStream(gzipFile));
            OutputStream out = new FileOutputStream(destFile);

            byte[] buf = new byte[1024];
            int len;
            // read returns 0 only for a zero-length buffer, so > 0 ends the loop correctly at end
            // of stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // The streams are closed only on success; an exception leaves them open.
            in.close();
            out.close();
            rc = 0;
            Logging.log.finer("Finished UnGZIPing " + gzipFile + " to file " + destFile);
        } catch (IOException e) {
            Logging.log.severe("Could not uncompress gzip file:" + gzipFile + " into dest file:" + destFile);
            Logging.logStackTrace(e);

        }

        return rc;
    }

    /**
     * Converts pathname from VMS style to Unix style.
     * For example diskname:[rc.services] becomes /diskname/rc/services.
     * @param  inpath path in VMS format
     * @return path in unix format
     */
    public static String VMSToUnixPath(String inpath)
    {
        String retpath = null;
        // A string with neither ":" nor "[" is returned as is.
        if (inpath.indexOf(":") == -1 && inpath.indexOf("[") == -1 ) {
      		return inpath;      //it's not a VMS path
        }
    
        int idx = inpath.indexOf(':');
        // A bare device like "DISK:" becomes "/DISK".
        if (idx == inpath.length() - 1){
    		 retpath = "/" + inpath.substring(0, inpath.length() - 1);
    		 return retpath;
        }
    
        if( idx == -1 ){
    		idx=inpath.indexOf('[');
    		if( idx == -1 ){
    			return inpath;
    		}
        }else{
            retpath = "/" + inpath.substring(0 , idx);
    		// idx moves past the colon so that idx+1 below skips the "[" that follows it;
    		// "disk:[a.b]f" gives "/disk/a/b/f".
    		idx++ ;
        }
    
    
        int rbracket = inpath.indexOf(']');
        if( rbracket == -1 ){
    			// An opening bracket without "]" returns null.
    			return null;
        }
    
        String dirspec = inpath.substring(idx+1, rbracket);
    
        if (dirspec.contains("^")){
          //this string contains escaped dots, keep them as part of the names
          dirspec = dirspec.replace("^.", "^");
        }
        String sepstr="\\.";
    
        if(retpath==null){
            retpath = dirspec.replaceAll(sepstr,"/");
        }else{
            retpath = retpath + "/" + dirspec.replaceAll(sepstr,"/");
        }
        //restore the escaped dots
        if (retpath.contains("^")){
            retpath = retpath.replace('^', '.');
        }
        // Text after "]" is the file name and is appended as the last part.
        if (rbracket < inpath.length()-1)
           retpath = retpath + "/" + inpath.substring(rbracket+1, inpath.length());
        return retpath;
    }

    public static String GetJarVersion(String file)
      {
        String version = null;
        File setupFile = new File(file);
        if(setupFile.isFile())
          {
            try
              {
                JarFile jf = new JarFile
                                            	(setupFile);
                // A jar without a manifest or without Implementation-Version throws inside the try
                // and returns null.
                version = jf.getManifest().getMainAttributes().getValue
                      ("Implementation-Version").trim();
              }
              catch (Exception e)
                {
                  Logging.log.info("Error checking manifest for jar: " + setupFile.toString());
            }
        }
        return version;
    }

    public static String GetSDWVersion()
      {
        String path = joinPath(Globals.g_setupLocation,"setup.jar");
        return GetJarVersion(path);
      }

    public static void ShowJarVersions()
      {
        String jars[] = {"setup.jar","sas.tools.installs.it.jar","sas.tools.deployjni.jar","sas.tools.deploymntreg.jar"};
        StringBuffer displayOutput = new StringBuffer("<HTML><table><th>" + bundle.messageString("Utils.JarFileColumnHeader.txt") + "</th><th>"
		+ bundle.messageString("Utils.VersionColumnHeader.txt") + "</th><th></th>");
        StringBuffer logOutput = new StringBuffer("Jar versions from location " + Globals.g_setupLocation + ":\n");
        for(String jar:jars)
          {
           String path = joinPath(Globals.g_setupLocation,jar);
           String version = GetJarVersion(path);
           logOutput.append(String.format("%-30s -- %s\n",jar,version));
           displayOutput.append("<tr><td>" +jar + "</td><td>" + version + "</td></tr>");
          }
		String deployRegJar = null;
		File deployRegJarFile = null;
		boolean foundRegJarFile = false;
      Logging.log.info("Mode is: 2");
                        // In mode 2 the registry jar is looked for one and then two levels above
                        // the startup location; other modes look under the setup location.
                        if (Globals.g_mode == Globals.MODE_CONFIGURATION)
                        {
                            File pSASHome;
                    		pSASHome = new File(Globals.g_startupLocation);                    	
                    		pSASHome = pSASHome.getParentFile();	
                    		deployRegJarFile = new File(pSASHome, Utils.joinPath("deploymntreg","sas.tools.deploymntreg.jar"));
                    		if (deployRegJarFile.exists())
                    		{
                    			foundRegJarFile = true;
                    			deployRegJar = deployRegJarFile.getPath();
                    			
                    		}
                    		else
                    		{
                    			pSASHome = pSASHome.getParentFile();
                            deployRegJarFile = new File(pSASHome, Utils.joinPath("deploymntreg","sas.tools.deploymntreg.jar"));
                            if (deployRegJarFile.exists())
                                {
                                    foundRegJarFile = true;
                                    deployRegJar = deployRegJarFile.getPath();
                                    
                                }
                    		}
                        }
                        else
                        {
                            
					        deployRegJar = Utils.joinPath(Globals.g_setupLocation,"deploymntreg","sas.tools.deploymntreg.jar");	
					        deployRegJarFile = new File(deployRegJar);
					       
					        if (deployRegJarFile.exists())
					            foundRegJarFile = true;
                         
                        }
       if(foundRegJarFile)
         {
			String version = GetJarVersion(deployRegJar);
		  logOutput.append("Deployment Registry Jar version from location " + deployRegJar + ":\n");
		  logOutput.append(String.format("%-30s -- %s\n", "sas.tools.deploymntreg.jar", version));
		  displayOutput.append("<tr><td>sas.tools.deploymntreg.jar</td><td>" + version + "</td></tr>");
         }
        Logging.log.info(logOutput.toString());
        displayOutput.append("</table>");

        if ( ! Globals.g_quietMode) {
            CustMsgBox.showMessageDialog(null, displayOutput.toString(),
                                       bundle.getString("Utils.JarVersionsHeader.txt"));
        }
      }

    public static void ListDepot(String outputFile) {
        DeploymentData depotData = new DeploymentData(Globals.g_startupLocation);
        if (Globals.g_forceOrder == null) {
            depotData.loadOrders();
        } else {
            depotData.loadOrder(Globals.g_forceOrder);
        }
        
        // Nothing is written when no orders are found.
        if (depotData.getOrderCount() < 1) {
            Logging.log.severe("No orders found on media");
            return;
        }
        
        PrintWriter out = null;
        try {
            out = new PrintWriter(new BufferedWriter(new FileWriter(outputFile)));
        } catch (IOException e) {
            Logging.logStackTrace(e);
            if ( ! Globals.g_quietMode) {
                CustMsgBox.showMessageDialog(null, bundle.messageString("Utils.ListDepotCanNotOpenFile.txt", outputFile), 
                                           bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
            }
            return;
        }
        out.println("Date: " + new SimpleDateFormat("yyyy MMM dd HH:mm:ss").format(new Date()));
        out.println("Depot: " + Globals.g_startupLocation);
        out.println();
        
        for (OrderData order : depotData.getOrders()) {
            out.println("Order: " + order.getOrder());
            OrderData orderData = depotData.getOrder(order.getOrder());
            for (String volser : orderData.getVolsers(orderData.getMediaType())) {
                VolserData volserData = depotData.getVolser(volser);
                for (String spsSku : volserData.getSpsSkus()) {
                    SpsSkuData spsSkuData = depotData.getSpsSku(spsSku);
                    out.println((volserData.isPayloadIncluded(spsSku) ? "+ " : "- ") + spsSkuData.getDisplayName("en") + " [" + spsSku + "]");
                }
                out.println();
            }
        }
        out.close();
        
    }

    /**
     * Sets 755 permissions on the specified directory and all files and folders below it.
     * @param folder the top directory of the tree
     */
    public static void setFileModeOnDirectoryTree(File folder) {
    	File[] files = folder.listFiles();
    	FileMode fm = null;
    	// A file or unreadable directory returns without changing permissions, so only directories
    	// start a walk.
    	if(files==null){
    		return;
    	}
        try {
            fm = new FileMode(folder);
            // 493 is octal 0755 (rwxr-xr-x).
            fm.setPerm(493);
            fm.commit();
        } catch(FileNotFoundException e) {}
        
    	for (int i=0; i < files.length; i++) {
    		if(files[i].isDirectory()){
        		setFileModeOnDirectoryTree(files[i]);
    		}else{
                try {
                    fm = new FileMode(files[i]);
                    fm.setPerm(493);
                    fm.commit();
                } catch(FileNotFoundException e) {}
    		}
    	}
    }

    public static String getJavaCommand() {
        String javaRoot = Globals.g_jreHome;
        if (javaRoot == null && getOS() == OS_MVS) {
            javaRoot = System.getProperty("java.home");
        }
        return buildJavaCommand(javaRoot);
    }
    
    public static String buildJavaCommand(String javaRoot) {
        String javaCommand = null;

        if (Utils.getOS() == Utils.OS_WINDOWS) {
            // The second path part still contains a separator, so on Windows the result is like
            // "jre\\bin\\java.exe"; a null javaRoot gives "\\bin\\java.exe".
            javaCommand= Utils.joinPath(javaRoot,"bin\\java.exe");
        } else {
            javaCommand= Utils.joinPath(javaRoot,"bin/java");
        }
        return javaCommand;
    }
    
    /**
     * Computes and returns the preferred height of the rows of a table.
     * All the cells for a given row will be inspected; the maximum
     * preferred height is returned.
     *
     * @param table the table that we computed the preferred height for
     * @return the preferred height of a row of the table
     */

    protected static int getPreferredRowHeight(JTable table) {
    	int maxHeight = 0;
    	// The row height is computed once and cached in Globals.g_rowheight for all tables; 0
    	// means not yet computed.
    	if(Globals.g_rowheight==0){
	        TableCellRenderer renderer = null;
	        Component        comp     = null;
	        int              height; //per row
	
	        // iterate over all rows of the table
	        for (int row = 0; row < table.getRowCount(); row++) {
	            // iterate over all the columns
	            for (int col = 0; col < table.getColumnCount(); col++) {
	                // get the default renderer
	                renderer = table.getCellRenderer(row, col);
	                comp     = table.prepareRenderer(renderer, row, col);
	                height   = comp.getPreferredSize().height;
	                maxHeight = Math.max(maxHeight, height);
	            }
	        }
	        Globals.g_rowheight = maxHeight;
    	}else{
    		maxHeight = Globals.g_rowheight;
    	}
        return maxHeight;
    }


    /**
     * Return the required width for the given column of the table
     * so that the header text (and the sort icon) can be included in the column
     * @param table the table on which we will display the column
     * @param columnIndex
     */
    protected static int getMinColumnWidth(JTable table, int columnIndex) {
        int margin = table.getRowMargin();
        TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();

        TableColumn column = table.getColumnModel().getColumn(columnIndex);
        Component comp = renderer.getTableCellRendererComponent(null, column.getHeaderValue(),false, false, 0, 0);

        //add the margin twice, once to the left and again to the right of the value
        return comp.getPreferredSize().width + margin * 2;
    }

    /**
     * Return the maximum width for the given column of the table
     * @param table
     * @param columnIndex
     */
    protected static int getPreferredColumnWidth(JTable table, int columnIndex) {
        int maxWidth = getMinColumnWidth(table, columnIndex);

        int margin = table.getRowMargin();
        TableCellRenderer renderer = null;
        Component comp = null;
        int width;

        // iterate over all the rows of this column
        for (int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
            // get the cell renderer
            renderer = table.getCellRenderer(rowIndex, columnIndex);
            comp = table.prepareRenderer(renderer, rowIndex, columnIndex);
            width = comp.getPreferredSize().width;
            maxWidth = Math.max(maxWidth, width);
        }
        // The margin is added after the maximum, so header widths already padded by
        // getMinColumnWidth get padded again when they are the widest.
        maxWidth += margin * 2;
        return maxWidth;
    }

   public static void loggingToFiner(){
        Logging.log.setLevel(Level.FINER);
        Globals.g_debug = true;
        // Assumes the log4j core implementation is in use; the cast fails with another backend.
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        Configuration config = ctx.getConfiguration();
        LoggerConfig http = config.getLoggerConfig("org.apache.http");
        http.setLevel(org.apache.logging.log4j.Level.DEBUG);
        LoggerConfig wire = config.getLoggerConfig("org.apache.http.wire");
        wire.setLevel(org.apache.logging.log4j.Level.ERROR);
        Logging.log.info("Logging set for FINER");
   }

    public static String getLinuxVersion(String vendor, File file) {
        String version = "";

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            BufferedReader in = new BufferedReader(new InputStreamReader(stream,
                    "UTF-8"));
            String line = in.readLine();
            while (line != null) {
                line = line.trim();
                int size = line.length();
                int maxIndex = size - 1;
                int index = -1;
                if (size > 0) {
                    if (vendor.equals("redhat")) {
                        index = line.toLowerCase(Locale.ENGLISH).indexOf("release ");
                        // Skips "release " (8 characters), so "Red Hat ... release 7.9 (Maipo)"
                        // gives "7".
                        int versionIndex = index + 8;
                        if (index > -1 && versionIndex <= maxIndex) {
                            version = line.substring(versionIndex);
                            // A release with no dot keeps reading later lines, and a later match
                            // can overwrite the version.
                            if (version.indexOf(".") > 0) {
                                version = version.substring(0, version.indexOf("."));
                                break;
                            }
                        }
                    } else if (vendor.equals("SuSE")) {
                        index = line.toLowerCase(Locale.ENGLISH).indexOf("version = ") ;
                        // Skips "version = " (10 characters), so "VERSION = 12" gives "12".
                        int versionIndex = index + 10;
                        if (index > -1 && versionIndex <= maxIndex) {
                            version = line.substring(versionIndex);
                            break;
                        }
                    }
                }
                line = in.readLine();
            }
            in.close();
        } catch (FileNotFoundException e) {
            //the caller has to handle a missing file
            Logging.log.warning("File not found");
            Logging.logStackTrace(e);
        } catch (IOException e) {
            Logging.log.warning("Error reading file");
            Logging.logStackTrace(e);
        } catch (Exception e) {
            // a problem here only means the version is reported as unknown.
            // Don't pop up a dialog here!
            Logging.log.warning("Error finding operating system data.");
            Logging.logStackTrace(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e2) {
                    // this is okay
                    Logging.logStackTrace(e2);
                }
            }
        }

        // An empty result, including after a read error, is returned as "unknown".
        if (version.length() < 1) {
            version = "unknown";
        }

        return version;
    }

    /*
     * run process and return the exit value; wait for completion
     */

    public static ProcessData runProcess(String fullCmd) {
        return runProcess(fullCmd, true);
    }
    public static ProcessData runProcess(String fullCmd, boolean wait) {
          //allows commands with quotes around filenames to be executed correctly in exec()
          String temp = null;
            // Splitting on single spaces keeps quoted parts together: "a \"b c\" d" becomes [a, b
            // c, d]; quotes are removed and an unclosed quote drops the rest of the command.
            String[] args = fullCmd.split(" ");
            ArrayList<String> cmd = new ArrayList<String>();

            for (int i=0; i < args.length; i++) {
                if (args[i].startsWith("\"") && !args[i].endsWith("\"")) {
                    temp = args[i];
                } else if (temp != null) {
                    temp = temp + " " + args[i];
                    if (args[i].endsWith("\"")) {
                        cmd.add(temp.replaceAll("\"", ""));
                        temp=null;
                    }
                } else {
                    cmd.add(args[i].replaceAll("\"", ""));
                }
            }

       return runProcess(cmd.toArray(new String[0]), wait);
    }

    public static ProcessData runProcess(String[] cmd) {
        return runProcess(cmd, true);
    }

    public static ProcessData runProcess(String[] cmd, boolean wait) {
        return runProcess(cmd, wait, null);
    }
    /*
     * run process and return the exit value; wait for completion
     * optionally pass sudo password to command via stdin
     */

    public static ProcessData runProcess(String[] cmd, boolean wait, String sudoPassword) {
        int exitValue = -1;
        final ArrayList<String> stdoutput = new ArrayList<String>();
        final ArrayList<String> stderror = new ArrayList<String>();
        try {
            Process p = Runtime.getRuntime().exec(cmd);

            //pass the password via stdin for commands of the form: sudo -S ...
            if (sudoPassword != null && cmd.length > 1 && cmd[0].equals("sudo") && cmd[1].equals("-S")) {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter( p.getOutputStream() ) );
                if (writer != null) {
                    writer.write(sudoPassword + "\n");
                    writer.flush();
                    writer.close();
                }
            }

            if (wait){
                final BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    // stdout and stderr are read on separate threads so a child filling either
                    // pipe cannot block while this thread waits.
                    Thread outReader = new Thread(){
                        @Override
                        public void run(){
                            try {
                                String data = in.readLine();
                                while (data != null) {
                                    stdoutput.add(data);
                                    data = in.readLine();
                                }
                            }catch(IOException e){
                                if(!"Stream closed".equalsIgnoreCase(e.getMessage())){
                                    Logging.log.info("Read standard output");
                                    Logging.logStackTrace(e);
                                }
                            }
                        }
                    };
                    outReader.start();

                final BufferedReader errIn = new BufferedReader(new InputStreamReader(p.getErrorStream()));
                    Thread errReader = new Thread(){
                        @Override
                        public void run(){
                            try {
                                String data = errIn.readLine();
                                while (data != null) {
                                    stderror.add(data);
                                    data = errIn.readLine();
                                }
                            }catch(IOException e){
                                if(!"Stream closed".equalsIgnoreCase(e.getMessage())){
                                    Logging.log.info("Read standard error");
                                      Logging.logStackTrace(e);
                                }
                            }
                        }
                    };
                    errReader.start();

                // The reader threads are joined after waitFor so all output is collected before
                // the readers are closed; "Stream closed" errors are not logged.
                exitValue = p.waitFor();
                outReader.join();
                errReader.join();
                in.close();
                errIn.close();
            }else{
                // Not waiting for the process; assume successful.
                exitValue = 0;
            }

        }catch (Exception e) {
            Logging.logStackTrace(e);
        }
        //copy values at current point in time to new data that will be returned
        //any new data is not included
        String[] myoutput = stdoutput.toArray(new String[0]);
        String[] myerror = stderror.toArray(new String[0]);
        return new ProcessData(cmd, exitValue, myoutput, myerror);
    }

    /**
     * Return a string composed of the strings in the array separated by the given delimiter.
     * @param array The array to concat
     * @param delimiter The string to appear between array entries
     */
    public static String concatArray(String[] array, String delimiter){
        StringBuffer sb = new StringBuffer();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // Empty strings at the start add no delimiter, since the check uses the buffer
                // length: ["", "a"] with "," gives "a".
                if (delimiter != null && sb.length() > 0) {
                    sb.append(delimiter);
                }
                sb.append(array[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Return if the two paths are equal by comparing the canonical paths
     * of both strings.
     * @param path1 the first path to check
     * @param path2 the second path to check
     * @return boolean true if the paths are equal else false
     */
     public static boolean isEqualPaths (String path1, String path2){
        boolean equal = false;

        File file1 = new File(path1);
        File file2 = new File(path2);

        try {
            String canonicalPath1 = file1.getCanonicalPath();
            String canonicalPath2 = file2.getCanonicalPath();
            equal = canonicalPath1.equals(canonicalPath2);
        }
        catch (Exception e){
            Logging.logStackTrace(e);
        }
        return equal;
    }

    /**
     * Return true if a port is currently in use and listening.
     * @param host the host name to check against.
     * @param port the port to check.
     * @return true if the port is currently in use and listening, false otherwise.
     * 
     */
	public static boolean isPortListening(String host, int port) {

		boolean listening = false;

		try {
			// Connects with no timeout, so an unreachable host can block for the platform connect
			// timeout.
			Socket socket = new Socket(host, port);
			socket.close();
			listening = true;
		}
		catch (Exception e) {
			listening = false;
		}
		return listening;
	}
  
  /**
   * Return true if a socket is currently available to bind.
   * @param checkPort port to check.
   * @return true if the port is currently available to bind.
   * @param protocol the protocol of the socket to create.
   * @param addr the address to bind to.
   * 
   */
	public static boolean isServerPortAvailable(int checkPort, String protocol,
			InetAddress addr) {
		boolean isAvailable = false;
		if (protocol != null && Utils.isValidPortNumber(Integer.toString(checkPort))) {
			try {
				protocol = protocol.toLowerCase(Locale.ENGLISH);
				if ("tcp".equals(protocol)) {
					ServerSocket serverSocket;
					if (addr == null) {
						serverSocket = new ServerSocket(checkPort);
					} else {
						// The backlog of 1 only matters while the probe socket is open.
						serverSocket = new ServerSocket(checkPort, 1, addr);
					}
					serverSocket.close();
					isAvailable = true;
				} else if ("udp".equals(protocol)) {
					DatagramSocket datagramSocket;
					if (addr == null) {
						datagramSocket = new DatagramSocket(checkPort);
					} else {
						datagramSocket = new DatagramSocket(checkPort, addr);
					}
					datagramSocket.close();
					isAvailable = true;
				}
			} catch (Exception e) {
				// port is in use
			}
		}
		return isAvailable;
	}
	
    public static int locInArrayList(ArrayList<String> arrayList, String string){
    	int loc = -1;
    	for(int i=0;i<arrayList.size() && loc==-1;i++){
    		if(arrayList.get(i).equalsIgnoreCase(string)){
    			loc = i;
    		}
    	}
    	return loc;
    }


    public static int getOfficeBitness() {
        int bitness = BITNESS_UNKNOWN;
        // Checks Excel, Word, PowerPoint and Outlook across versions 12.0 to 16.0 in that order
        // and stops at the first product found.
        bitness = getOfficeProductBitness("12.0", "Excel");
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("14.0", "Excel");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("15.0", "Excel");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("16.0", "Excel");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("12.0", "Word");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("14.0", "Word");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("15.0", "Word");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("16.0", "Word");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("12.0", "PowerPoint");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("14.0", "PowerPoint");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("15.0", "PowerPoint");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("16.0", "PowerPoint");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("12.0", "Outlook");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("14.0", "Outlook");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("15.0", "Outlook");
        }
        if (bitness == BITNESS_UNKNOWN) {
            bitness = getOfficeProductBitness("16.0", "Outlook");
        }
        return bitness;
    }

    private static int getOfficeProductBitness(String version, String product) {
        int bitness = BITNESS_UNKNOWN;
        // On wx6 the 64-bit view is checked first; an empty 64-bit entry falls back to the 32-bit
        // view, but a 64-bit path that is not a directory does not.
        if (Utils.getOS_Suffix().equalsIgnoreCase(Utils.OS_SUFFIX_WX6)) {
            //check the 64 bit location first.
            String path = WinRegAPI.getWindowsRegistryValue( WinRegAPI.HKEY_LOCAL_MACHINE,"SOFTWARE\\Microsoft\\Office\\" + version + "\\" + product + "\\InstallRoot","Path");
            //check and make sure not just registry entry.
            if (path != null && !path.isEmpty()) {
                File pathFile = new File(path);
                if (pathFile.isDirectory()) {
                    bitness = BITNESS_64;
                }
            } else {
                path = WinRegAPI.getWinRegValue32( WinRegAPI.HKEY_LOCAL_MACHINE,"SOFTWARE\\Microsoft\\Office\\" + version + "\\" + product + "\\InstallRoot","Path");
                //check and make sure not just registry entry.
                if (path != null && !path.isEmpty()) {
                    File pathFile = new File(path);
                    if (pathFile.isDirectory()) {
                        bitness = BITNESS_32;
                    }
                }
            }
        } else if (Utils.getOS_Suffix().equalsIgnoreCase(Utils.OS_SUFFIX_WIN)) {
            //Office versions under the win code are only 32 bit
            String path = WinRegAPI.getWindowsRegistryValue( WinRegAPI.HKEY_LOCAL_MACHINE,"SOFTWARE\\Microsoft\\Office\\" + version + "\\" + product + "\\InstallRoot","Path");
            //check and make sure not just registry entry.
            if (path != null && !path.isEmpty()) {
                File pathFile = new File(path);
                if (pathFile.isDirectory()) {
                    bitness = BITNESS_32;
                }
            }
        }
        return bitness;
    }

	//remove the tags, but put a newline in place of the following 
	//<br>, </h2>, <ol>, <ul>, </li>, </tr>  
    //the tags all have < and > around them
    //nested tags are counted so that tags within tags work properly
	public static String removeHTMLTags( String inText ) {
		int openTagPos = inText.indexOf("<");
		String outText = "";
		if (openTagPos > -1) {
			boolean moreTags = true;  //initialized to SHOW there are tags (will be checked for)
			int openTagCount = 0;
			int closeTagPos = inText.indexOf(">");
			int closeTagCount = 0;
			int startTextPos = 0;
			String replaceText = null;
			while (moreTags) {
				// A "<" before the next ">" starts or nests a tag; only the outermost tag copies
				// the preceding text and may emit a newline.
				if (openTagPos < closeTagPos && openTagPos>-1) { //replace the text between < and >, but keep text NOT within
					openTagCount++; //keep track of number of nested opening tags to prevent them from being skipped by a earlier closing tag
					// A tag at position 0 is skipped by openTagPos > 0, so a leading "<br>" gives
					// no newline.
					if (openTagCount == 1 && openTagPos > 0) {  //these are top level open tags only, whose text will be deleted
                        //save the text that is NOT an HTML tag 
                        outText += inText.substring( startTextPos, openTagPos ) ;
                        //look up what tag will be removed based on the part of text within the < and >.
                        replaceText = inText.substring(openTagPos+1, closeTagPos);
                        if (replaceText.equalsIgnoreCase("br") || replaceText.equalsIgnoreCase("/h2") || replaceText.equalsIgnoreCase("ol") || replaceText.equalsIgnoreCase("ul") || replaceText.equalsIgnoreCase("/li") || replaceText.equalsIgnoreCase("/tr")) {
                            outText += "\n";
                        }
                    }
					openTagPos = inText.indexOf("<", openTagPos+1);
				} else if (closeTagPos>-1) {  //don't change the text
					closeTagCount++;
					// A ">" that closes the outermost open tag resets the counts and starts the
					// kept text after it.
					if (closeTagCount == openTagCount) {  // this is a top level set of tags.
						openTagCount = 0;
						closeTagCount = 0;
                        startTextPos = closeTagPos+1;
					} 
					closeTagPos = inText.indexOf(">", closeTagPos+1);
				} else {   //no more tags to search for.
					moreTags = false;	
                    if (startTextPos < inText.length()) {
                       outText += inText.substring(startTextPos);    //just remove the tags and show the rest.
                    }
				}
			}

		} else {
			outText = inText; // no tags to remove, just display the message
		}
        //replace and &nbsp; in the string with spaces
        outText = Utils.stringReplaceAll(outText, "&nbsp;", " ");
		return outText;
	}
	
	public static void setSASHome() {
        File startupLoc, sasHome, deploymntreg;
        Globals.g_cmtSASHome = null;
        
        if(Globals.g_startupLocation!=null){
            startupLoc = new File(Globals.g_startupLocation);
            sasHome = startupLoc.getParentFile();
            
            deploymntreg = new File(sasHome, "deploymntreg/sas.tools.deploymntreg.jar");
            
            if(deploymntreg.isFile()){
                Globals.g_cmtSASHome = sasHome.getPath();
            }else{
                // If jar doesn't exist, check one directory higher.
                sasHome = sasHome.getParentFile();
                deploymntreg = new File(sasHome, "deploymntreg/sas.tools.deploymntreg.jar");
                
                if(deploymntreg.isFile()){
                    Globals.g_cmtSASHome = sasHome.getPath();
                }
            }
        }
        
        if(Globals.g_cmtSASHome!=null){
            if (Globals.g_wizardData != null) {
                Globals.g_wizardData.setPreference("SASHome", Globals.g_cmtSASHome);
                Globals.g_wizardData.setPreference("SASVersion", Globals.g_majorReleaseVersion);
            }
        }else{
            // Can't determine SAS Home directory
            Logging.log.severe("Unable to determine SAS Home from the location where the SAS Deployment Manager is running: " + Globals.g_startupLocation);
        }
    }
	
	/**
	 * validateSMUTierExecution determine if the Migration Utility should execute
	 * determination is based on the smu.properties file from inside of the tier.
	 *
	 * @param tier directory
	 * @return true if the Migration Utility is allowed to execute with this tier
	 */
	public static boolean validateSMUTierExecution(String tier) {
	    String TRUE = "true";
		File smuPropertiesFile = new File(tier, "smu.properties");
	    Properties smuProperties = new Properties();
	    
	    try {
            if (smuPropertiesFile.isFile()) {
                FileInputStream fis = new FileInputStream(smuPropertiesFile);
                smuProperties.load(fis);
                fis.close();
            }
        } catch (Exception e) {
        	Logging.log.warning("Migration package: Error loading smu.properties file: " + smuPropertiesFile.toString());
        }
        
        // A missing file or missing key means false.
        if (TRUE.equalsIgnoreCase(smuProperties.getProperty("SMU.Execute"))) {
            return true;
        } else {
            return false;
        }
	}
	
	public static float getJREVersion() {
        float javaVerNum = 0;
        String javaVersion = System.getProperty("java.version");

        if (javaVersion != null && javaVersion.length() > 2) {
            try {
                // Takes the first three characters, so "1.8.0_202" gives 1.8 but "11.0.2" gives
                // 11.0 and "17" parses as 17.0; these are not comparable as decimal fractions
                // ("1.8" > "1.10").
                javaVerNum = Float.parseFloat(javaVersion.substring(0, 3));
            } catch (Exception e) {
                Logging.logStackTrace(e);
            }
        }

        return javaVerNum;
    }

    public static class ProcessData {

        int exitValue;
        String[] cmd;
        String[] stdOutput;
        String[] stdError;

        ProcessData(String[] cmd, int value, String[] output, String[] error) {
            this.cmd = cmd;
            this.exitValue = value;
            this.stdOutput = output;
            this.stdError = error;
        }

        public int getExitValue() {
            return exitValue;
        }

        public String[] getStdOutput() {
            return stdOutput;
        }
        
        public String[] getStdErr() {
        	return stdError;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();

            sb.append("Executed: " + concatArray(cmd, " ") + "\n");

            sb.append("Return code(" + exitValue + "):\n");
            if (stdOutput != null) {
                sb.append(concatArray(stdOutput, "\n"));
            }
            if (stdError != null) {
                sb.append(concatArray(stdError, "\n"));
            }
            return sb.toString();
        }
    }
    
    public static String join(Collection<?> parts, String delimiter) {
		if (parts == null)
			parts = Collections.EMPTY_LIST;
		if (delimiter == null)
			delimiter = "";

		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part != null ? part.toString() : "");
			sb.append(delimiter);
		}
		// Removes only the trailing delimiter; with an empty delimiter nothing is removed.
		if (sb.length() > 0)
			sb.setLength(sb.length() - delimiter.length());
		return sb.toString();
	}

    /*
     * Returns -1 for date1 is newer, 1 for date2 is newer or 0 if they are equal.
     */
    public static int compareDates( String date1, String date2 )
    {
        // Calling equals(null) on a null date throws NullPointerException, so this branch cannot
        // return 0 for null input, and non-null strings never equal null.
        if ( date1.equals(null) && date2.equals(null) )
        {
            return 0;
        }
        else if ( date1.length() != 9 || date2.length() != 9 )
        {
            //both port dates must be in ddMMMyyyy format
            throw new java.lang.NumberFormatException("Supplied last port date is not in ddMMMyyyy format");
        }

        if ( date1 != null && date1.length() == 9 )
        {
            // An unparseable 9-character date makes parse return null and getTime throw
            // NullPointerException.
            long time1 = new SimpleDateFormat("ddMMMyyyy", java.util.Locale.US).parse(date1, new ParsePosition(0)).getTime();
            if ( date2 != null && date2.length() == 9 )
            {
                long time2 = new SimpleDateFormat("ddMMMyyyy", java.util.Locale.US).parse(date2, new ParsePosition(0)).getTime();
                if ( time1 == time2 )
                {
                    return 0; //dates are the same
                }
                else if ( time1 > time2 )
                {
                    return -1; //date1 is newer (bigger value), return -1 for this
                }
                else if ( time2 > time1 )
                {
                    return 1; //date2 is newer (bigger value), return 1 for this
                }
            }
            else
            {
                return -1;
            }
        }
        else
        {
            return 1;
        }

        return 0;
    }

    public static boolean areAnyMVSMVAHotFixes() {
        for (ProductData hotFix : Globals.g_selectedHotFixesToInstall) {
            // Type 4 is cast to HotFix; only those are checked for an mvs or z64 platform.
            if (hotFix.getType() == ProductData.TYPE_HOTFIX) {
                if (((HotFix)hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase(OS_SUFFIX_MVS) || ((HotFix)hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase(OS_SUFFIX_Z64)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * @param code
     * @return is a web application server code
     */
    public static boolean isWebAppServerCode(String code) {
        boolean webAppServer = false;
        if (code != null &&
            (code.equalsIgnoreCase("jboss") || 
             code.equalsIgnoreCase("vfabrictcsvr") ||
             code.equalsIgnoreCase("tcsclusterc") ||
             code.equalsIgnoreCase("weblogic") ||
             code.equalsIgnoreCase("websphereba") ||
             code.equalsIgnoreCase("webspherend"))) {
            webAppServer = true;
        }
        return webAppServer;
    }
  
    public static String getPropertyValue(String file, String section, String key) {
        String value = null;
        boolean sectionFlag = false;
        String token = null;
        try {
            FileInputStream stream = new FileInputStream(file);
            BufferedReader in = new BufferedReader(new InputStreamReader(stream,
            "UTF-8"));
            
             String line = in.readLine();
             token = "[" + section + "]";
             while (line != null) {
                 // Section and key lines must start at column 0; "key = value" with spaces does
                 // not match "key=".
                 if (line.startsWith(token)) {
                     sectionFlag = true;
                     break;
                 }
                line = in.readLine();
             } 
             
             token = key + "=";
             if (sectionFlag) { 
       
                 line = in.readLine();
                 while (line != null) {
                     if (line.startsWith(token)) {
                         // Only the first matching key in the section is used; the value is not
                         // trimmed.
                         value = line.substring(token.length());
                         break;
                     } else if (line.startsWith("[")) {
                         break;
                     }
                    line = in.readLine();
                 }
             }
            // The reader is closed only on the success path.
            in.close();
        } catch (FileNotFoundException e) {
            Logging.log.warning("File not found: " + file);
            Logging.logStackTrace(e);
        } catch (IOException e) {
            Logging.log.warning("Error reading file: " + file);
            Logging.logStackTrace(e);
            
        }
    
        return value;
    }
    
    /**
     * @param code
     * @return the webapp server display name from the app server code
     */
    public static String getWebAppServerDisplayName(String code) {
  
            if (code.equalsIgnoreCase("jboss")) {
                return Globals.WEB_SERVER_DISPLAY_NAME_JBOSS;
            } else if (code.equalsIgnoreCase("weblogic")) {
                return Globals.WEB_SERVER_DISPLAY_NAME_WEBLOGIC;
            } else if (code.equalsIgnoreCase("websphereba") || code.equalsIgnoreCase("webspherend")) {
                return Globals.WEB_SERVER_DISPLAY_NAME_WEBSPHERE;
            } else if (code.equalsIgnoreCase("tcsclusterc") || code.equalsIgnoreCase("vfabrictcsvr")) {
                return Globals.WEB_SERVER_DISPLAY_NAME_TCSERVER;
            } else {
              return null;
            }
    }
	
	public static boolean doesDirectoryHaveParent(String dir, String parent) {
        boolean ret = false;
        // Null inputs return false; a directory counts as its own parent.
        if ((dir == null) || (parent == null)) {
            return ret;
        }
        
        try {
            // Canonical paths are compared, so symbolic links and ".." are resolved before the
            // check.
            File resolvedDir = new File(dir).getCanonicalFile();
            File resolvedParentDir = new File(parent).getCanonicalFile();
            
            File aParentDir = resolvedDir;
            while (aParentDir != null) {
                if (aParentDir.equals(resolvedParentDir)) {
                    ret = true;
                    break;
                }
                
                aParentDir = aParentDir.getParentFile();
            }
            
        } catch (IOException ioe) {
            Logging.logStackTrace(ioe);
        }
        
        return ret;
    }

    /**
     * Try to remove up to three more times in three second intervals unless successful.
     * 
     * @param destination file to remove
     * @return boolean indication of whether the remove succeeded
     */
    public static boolean removeFile(File destination){
        boolean isSuccess = true;
        int retries = 1;
        // A null or missing file counts as removed.
        if (destination != null && destination.exists()) {
            
            isSuccess = destination.delete();
        
            // Up to three retries after the first attempt, 3 seconds apart, so a failure takes
            // about 9 seconds.
            while (!isSuccess && retries < 4){
                try {
                    // Sleep so that we wait for any leftover garbage collection
                    // to release any files that might have because of previous
                    // unzips or jar files that didn't get closed properly
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // do nothing here
                }
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd G hh:mm:ss");
                Date now = new Date();
                String dateString = formatter.format(now);
                Logging.log.warning(dateString + "removing " + destination + " failed, so retrying after garbage collection and waiting three seconds.  " + retries + " retries"); 
                
                isSuccess = destination.delete();
                
                retries++;
            }
        }
        return isSuccess;
    }

    /**
     * moveFile wrapper.
     * Retries up to three more times with three second intervals between moves unless successful.
     * @param source -- File being moved
     * @param destination -- target file
     * @return boolean true if move succeeded
     */
    public static boolean moveFile(File source, File destination){
        // The destination is removed first; if that fails the move is not attempted.
        boolean isSuccess = removeFile(destination);
        int retries = 1;
        if (! isSuccess) return isSuccess;
        
        isSuccess = source.renameTo(destination);
        
        while (!isSuccess && retries < 4){
            try {
                // Sleep so that we wait for any leftover garbage collection
                // to release any files that might have because of previous
                // unzips or jar files that didn't get closed properly
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // do nothing here
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd G hh:mm:ss");
            Date now = new Date();
            String dateString = formatter.format(now);
            Logging.log.warning(dateString + "moving " + source + " to " + destination +
                                " failed, so retrying after garbage collection and waiting three seconds.  " +
                                retries + " retries"); 
            
            isSuccess = source.renameTo(destination);
            retries++;
        }
        return isSuccess;
    }
    
    
   /**
    * isExistingSASPlannedDeployment - This method is used to determine if there is already a pre-installed planned deployment
    * @return boolean true if configuration locations are registered
    */   
   public static boolean isExistingSASPlannedDeployment() {


        boolean rc = false;
        String[] configDirs = null;
        RegistryAccess registryAccess = null;

        try
        {
          registryAccess = new RegistryAccess(com.ralnoro.ssn.RegistryData.getDeployRegJar());
          if (registryAccess != null && registryAccess.open())
          {
            configDirs = registryAccess.getConfigLocs();
          }
        }
        catch (Exception e)
        {
          Logging.logStackTrace(e);
        }
        finally
        {
          if (registryAccess != null) {
            registryAccess.close();
            registryAccess = null;
          }
        }

        if (configDirs != null && configDirs.length > 0) {
          rc = true;
          // Sets a global flag as a side effect when any configuration location is registered.
          Globals.g_checkDeploymentAgentUp = true;
        }
        return rc;
    }
   
   /**
    * Reads a file using the platform default encoding.
    * 
    * @param file
    *            The File to read.
    * @return A String containing the contents of the read file.
    * @throws IOException
    *             If there is an error reading from the file.
    */
   public static String readFile(final File file) throws IOException {
	   return readFile(file, null);
   }
   
   /**
   * Reads a file using the provided encoding.
   * 
   * @param file
   *            The File to read.
   * @param encoding
   *            The encoding to use when reading the File.
   * @return A String containing the contents of the read file.
   * @throws IOException
   *             If there is an error reading from the file.
   */
  public static String readFile(final File file, final String encoding) throws IOException {    
	  InputStreamReader streamReader = null;
	  if(encoding==null){
		  streamReader = new InputStreamReader(new FileInputStream(file));
	  }else{
		  streamReader = new InputStreamReader(new FileInputStream(file), encoding);
	  }
      
      BufferedReader reader = new BufferedReader(streamReader);
      String line = null;
      StringBuffer sb = new StringBuffer();
    
      try {
        while ((line = reader.readLine()) != null) {
          // Every line ends with "\n" whatever the file used, so "\r\n" files come back with "\n"
          // and a file without a final newline gains one.
          sb.append(line + "\n");
        }
        // The reader is closed here and again in finally; closing a BufferedReader twice is
        // allowed.
        reader.close();
      }
      finally {
        if (reader != null) {
          reader.close();
        }
      }
      return sb.toString();
  }
  
  /**
   * Writes a file using the platform default encoding.
   * 
   * @param file
   *            The File to write.
   * @param content
   *            The content for the file.
   * @throws IOException
   *             If there is an error writing to the file.
   */
  public static void writeFile(final File file, final String content) throws IOException {
	  writeFile(file, content, null);
  }

  /**
   * Writes a file using the provided encoding.
   * 
   * @param file
   *            The File to write.
   * @param content
   *            The content for the file.
   * @param encoding
   *            The encoding to use when writing the File.
   * @throws IOException
   *             If there is an error writing to the file.
   */
  public static void writeFile(final File file, final String content, final String encoding) throws IOException {
      OutputStreamWriter streamWriter = null;
      if(encoding==null){
    	  streamWriter = new OutputStreamWriter(new FileOutputStream(file));
	  }else{
		  streamWriter = new OutputStreamWriter(new FileOutputStream(file), encoding);
	  }
      
      PrintWriter out = new PrintWriter (streamWriter);
      try {
        out.write(content);
      }
      finally {
        if (out != null) {
          out.close();
        }
      }
  }

  private Properties loadPropertiesForLocale(String parentDirectory, String locale, String fileName) throws IOException {
      Properties properties = new Properties();
      String enFilePath = joinPath(parentDirectory, "en", fileName);
      // The English file must exist; the locale file, if present, only overrides keys it defines.
      properties.load(new FileInputStream(enFilePath));

      if (!locale.equalsIgnoreCase("en")) {
          String localeFilePath = joinPath(parentDirectory, locale, fileName);
          File localeFile = new File(localeFilePath);
          if (localeFile.exists()) {
              Properties localeProperties = new Properties();
              localeProperties.load(new FileInputStream(localeFile));
              properties.putAll(localeProperties);
          }
      }

      return properties;
  }
  
  
  public static void removeSasWindowRegistryKey() {

      String subKey;
      int hKey;
      boolean bRemoved = false;
      subKey = "SOFTWARE\\SAS Institute Inc.\\Common Data";
      hKey = 8;     

      //Remove SAS Windows Registry Key for 64-bit
      bRemoved = WinRegAPI.DelRegTree(hKey, subKey, true);
      if (bRemoved) {
    	  Logging.log.info("SAS Windows Registry Key " + subKey + " is successfully removed.");    	  
      } else {
    	  Logging.log.info("SAS Windows Registry Key " + subKey + " is not removed.");  
      }
      //Remove SAS Windows Registry Key for 32-bit
      bRemoved = WinRegAPI.DelRegTree(hKey, subKey, false);
      if (bRemoved) {
    	  Logging.log.info("SAS Windows Registry Key " + subKey + " is successfully removed.");    	  
      } else {
    	  Logging.log.info("SAS Windows Registry Key " + subKey + " is not removed.");  
      }
     
      subKey = "SOFTWARE\\SAS Institute Inc.\\The SAS System";
     //Remove SAS Windows Registry Key for 64-bit
      bRemoved = WinRegAPI.DelRegTree(hKey, subKey, true);
      if (bRemoved) {
    	  Logging.log.info("SAS Windows Registry Key " + subKey + " is successfully removed.");    	  
      } else {
    	  Logging.log.info("SAS Windows Registry Key " + subKey + " is not removed.");  
      }
      //Remove SAS Windows Registry Key for 32-bit
      bRemoved = WinRegAPI.DelRegTree(hKey, subKey, false);
      if (bRemoved) {
    	  Logging.log.info("SAS Windows Registry Key " + subKey + " is successfully removed.");    	  
      } else {
    	  Logging.log.info("SAS Windows Registry Key " + subKey + " is not removed.");  
      }
      
  }

  public static boolean has93SasInstalled(boolean check64) {

	  String subKey;
	  int key;
	  subKey = "SOFTWARE\\SAS Institute Inc.\\The SAS System\\9.3";
	  key = 8;     

	  if (check64){
	      if (WinRegAPI.isWindowsRegistryKey64(key, subKey))
	          return true;
	  }
	 else{
	      //check if it is a 32 bit install
	      if (WinRegAPI.isWindowsRegistryKey32(key, subKey))
	         return true;
	  }
	return false;
  }
  
  /**
   * Removes the 64-bit Windows registry keys for given consumers.
   * @param sConsumers comma-separated list of registry keys
   */
  public static void removeWinConsumersRegKeys(String sConsumers) {
	  
	  StringTokenizer tokens = new StringTokenizer(sConsumers, ",");
	  String nextConsumerKey = null;
	  int hKey = 8;
	  
	  while (tokens.hasMoreTokens()) {
		  nextConsumerKey = tokens.nextToken();		  
		  // Tokens are not trimmed, so "a, b" tries a key named " b".
		  WinRegAPI.DelRegKey(hKey, nextConsumerKey, true); // 64-bit
	  }
  }

  /**
   * Removes the 32-bit Windows registry keys for given consumers.
   * @param sConsumers comma-separated list of registry keys
   */
  public static void removeWinConsumersRegKeys32bit(String sConsumers) {
	  
	  StringTokenizer tokens = new StringTokenizer(sConsumers, ",");
	  String nextConsumerKey = null;
	  int hKey = 8;
	  
	  while (tokens.hasMoreTokens()) {
		  nextConsumerKey = tokens.nextToken();		  
		  WinRegAPI.DelRegKey(hKey, nextConsumerKey, false); // 32-bit
	  }
  }
  
  public static boolean extractFilesFromZip(ZipFile zipFile, List<File> filesToExtract, String extractLocation) {
      for (File fileToExtract : filesToExtract) {
          if(extractFileFromZip(zipFile, fileToExtract, extractLocation) == null) {
              return false;
          }
      }
      return true;
  }
  
  public static File extractFileFromZip(ZipFile zipFile, File fileToExtract, String extractLocation) {
      // Zip entry names use "/", so a Windows relative path "dir\\f.txt" is looked up as
      // "dir/f.txt".
      String key = Utils.join(Arrays.asList(fileToExtract.getPath().split("\\\\")), "/");
      ZipEntry zipEntry = zipFile.getEntry(key);
      InputStream zipEntryStream = null;
      try {
          // A name not in the zip gives a null entry, which getInputStream does not accept; an
          // entry whose stream cannot be opened makes the whole extraction fail.
          zipEntryStream = zipFile.getInputStream(zipEntry);
      } catch (IOException e) { 
          Logging.log.severe("Error reading file " + fileToExtract.getPath() + " from " + zipFile.getName());
          e.printStackTrace();
          return null;
      }
      
      FileOutputStream fileOutputStream = null;
      
      // The entry path is placed under extractLocation as given, with no check that it stays
      // inside that directory.
      File outputFile = new File(extractLocation, fileToExtract.getPath());
      // getParent() is null for a name with no directory part and extractLocation null, which
      // makes new File throw.
      File outputFileDir = new File(outputFile.getParent());
      if(!outputFileDir.exists() && !outputFileDir.mkdirs()) {
          Logging.log.severe("Error creating a directory for file extraction: " + outputFileDir.getAbsolutePath());
          return null;
      }
      
      try {
          fileOutputStream = new FileOutputStream(outputFile);
      }
      catch (Exception e) {
          Logging.log.severe("Error opening target file during extraction: " + outputFile.getAbsolutePath());
          Logging.logStackTrace(e);
          return null;
      }

      try {
          streamData(zipEntryStream, fileOutputStream);
      }
      catch (Exception e) {
          Logging.log.severe("Error writing target file during extraction: " + outputFile.getAbsolutePath());
          Logging.logStackTrace(e);
          return null;
      }

      //close streams
      try {
          zipEntryStream.close();
      }
      catch (IOException ioe) {
          Logging.log.warning("Error closing package file: " + zipFile.getName());
          Logging.logStackTrace(ioe);
      }
      try {
          fileOutputStream.close();
      }
      catch (IOException ioe) {
          Logging.log.warning("Error closing target file: " + outputFile.getAbsolutePath());
          Logging.logStackTrace(ioe);
      }
      
      return outputFile;
  }
  
  public static String getFullLocalHostName() throws UnknownHostException {
    return getFullHostName(InetAddress.getLocalHost());
  }

  public static String getShortLocalHostName() throws UnknownHostException {
    return getShortHostName(InetAddress.getLocalHost());
  }

  public static String getFullHostName(InetAddress address) {
    return address.getCanonicalHostName().toLowerCase();
  }

  public static String getShortHostName(InetAddress address) {
    return address.getHostName().toLowerCase();
  }

  /**
   * Lowercases the hostname component in a URL string.
   */
  public static String toLowerCaseHostNameForUrl(String url) {
    String ret = url;
    if (url != null) {
      try {
        URL aURL = new URL(url);
        String origHost = aURL.getHost();
        if (origHost != null) {
          String lowercaseHost = origHost.toLowerCase();
          if (!origHost.equals(lowercaseHost)) {
            // replaceFirst treats the host as a regular expression; host dots match any character,
            // and the first match may be outside the host part.
            ret = url.replaceFirst(origHost, lowercaseHost);
            Logging.log.finer("Utils::toLowerCaseHostNameForUrl() Changed hostname '" + origHost + "' to lower case for URL " + ret);
          }
        }
      }
      catch (MalformedURLException e) {
      }
    }
    return ret;
  }

  /**
   * Check to see if the hostname passed in contains any invalid characters.
   * @param hostname
   * @return true if string contains valid hostname characters.
   */
  public static boolean isValidHostNameChars(String hostname) {
    boolean ret = true;
    
    if (hostname != null) {
      if (hostname.contains("_") ||
          hostname.contains(" ")) {
        ret = false;
      }
    }
    
    return ret;
  }
  
  /**
   * Checks if a Windows service is currently running.
   *
   * @param serviceName name of the Windows Service
   * @return true if it's running, false otherwise
   */
  public static boolean isWindowServiceRunning(String serviceName) {

    boolean result = false;
    
    serviceName = quote + serviceName + quote; 
    
    // The pipe is a separate argument to cmd.exe, so cmd runs "sc query" and pipes it to "find
    // /C"; find exits 0 when RUNNING appears.
    String[] script = {"cmd.exe", "/c", "sc", "query", serviceName, "|", "find", "/C", "\"RUNNING\""};
    
    try {
        Process checkProcess = Runtime.getRuntime().exec(script);
        int checkResult = checkProcess.waitFor();
        // A service that does not exist also gives non-zero, so it reads as not running.
        if (checkResult == 0) { // the word is found
        	result = true;
        } 
        
    } catch (IOException ioe) {
        Logging.logStackTrace(ioe);   
    } catch (InterruptedException ie) {
        Logging.logStackTrace(ie);
    }
    
    return result;  
  } 
  
  /**
   * Stops a Windows service if it is running.
   *
   * @param serviceName name of the Windows Service
   * @return true if it's stopped, false otherwise
   */
  public static boolean stopWindowActiveService(String serviceName) {

    boolean result = false;
    
     serviceName = quote + serviceName + quote;
    
    String[] script = {"cmd.exe", "/c", "sc", "stop", serviceName};
    
    try {
        Process stopProcess = Runtime.getRuntime().exec(script);
        int checkResult = stopProcess.waitFor();
        if (checkResult == 0) {
            Logging.log.info("Active Windows service " + serviceName + " is stopped.");
        	result = true;
        } 
        
    } catch (IOException ioe) {
        Logging.logStackTrace(ioe);   
    } catch (InterruptedException ie) {
        Logging.logStackTrace(ie);
    }
    
    return result;  
  } 

  /**
   * Start a Windows service.
   *
   * @param serviceName name of the Windows Service
   * @return true if it's started, false otherwise
   */
  public static boolean startWindowActiveService(String serviceName) {

    boolean result = false;
    
    serviceName = quote + serviceName + quote;
    
    String[] script = {"cmd.exe", "/c", "sc", "start", serviceName};
    
    try {
        Process startProcess = Runtime.getRuntime().exec(script);
        int checkResult = startProcess.waitFor();
        if (checkResult == 0) { 
            Logging.log.info("Active Windows service " + serviceName + " is started.");
        	result = true;
        } 
        
    } catch (IOException ioe) {
        Logging.logStackTrace(ioe);   
    } catch (InterruptedException ie) {
        Logging.logStackTrace(ie);
    }
    
    return result;  
  } 

  /**
   * Restarts the windows services which were recorded as stopped.
   * 
   */
  public static void restartWindowsServices(){

	  String sServiceName = "";

	  // Services are restarted only if recorded as stopped and not already running; the flag is
	  // cleared only on a successful start.
	  if (Globals.g_deploymentAgentStopped){
		  sServiceName = "SAS Deployment Agent";
		  if (!Utils.isWindowServiceRunning(sServiceName)){
			  if (Utils.startWindowActiveService(sServiceName)){
				  Globals.g_deploymentAgentStopped = false;
				  Logging.log.info("Active Windows Service " + sServiceName + " is re-started.");                  
			  }				
		  }                                 
	  }

	  if (Globals.g_documentConversionStopped){
		  sServiceName = "SAS Document Conversion Server";
		  if (!Utils.isWindowServiceRunning(sServiceName)){
			  if (Utils.startWindowActiveService(sServiceName)){
				  Globals.g_documentConversionStopped = false;
				  Logging.log.info("Active Windows Service " + sServiceName + " is re-started.");                 
			  }				
		  }                                 
	  }

	  if (Globals.g_pcFilesServerStopped){
		  sServiceName = "SAS PC Files Server";
		  if (!Utils.isWindowServiceRunning(sServiceName)){
			  if (Utils.startWindowActiveService(sServiceName)){
				  Globals.g_pcFilesServerStopped = false;
				  Logging.log.info("Active Windows Service " + sServiceName + " is re-started.");                 
			  }				
		  }                                 
	  } 

  }


  /**
   * Checks to see if DeploymentAgent has been started.   
   * If Agent has not been started, it is started.
   * 
   * @return boolean true indicates agent is running or was successfully started
   */
  public static boolean startDeploymentAgentIfNotStarted() {
    boolean bResult = true;

    //verify if Deployment Agent is running. If not, then start Deployment Agent
    if (getOS() == OS_WINDOWS) {
       bResult = startDeploymentAgentIfNotStartedOnWindows();
    } else {
       bResult = startDeploymentAgentIfNotStartedOnUnix();
    } 
     
    return bResult;	
  }
  
  /**
   * Check to see if DeploymentAgent has been started on Windows.  If it is not,
   * start Deployment Agent Service.
   * 
   * @return boolean true indicates agent is running, not installed, or was successfully started
   */
  public static boolean startDeploymentAgentIfNotStartedOnWindows() {
     boolean bResult = true;
     
	 String agentInstallDir = getInstallDirForDeploymentAgent();
	 // A missing agent counts as success.
	 if (agentInstallDir == null) {
	   Logging.log.info("SAS Deployment Agent is not installed");
	   return bResult;
	 }
     String sServiceName = "SAS Deployment Agent";

     if (!Utils.isWindowServiceRunning(sServiceName)){
         // start Deployment Agent service if it is not active.
         if (!Utils.startWindowActiveService(sServiceName)){
        	 Logging.log.info("Windows service " + sServiceName + " was not started.");
        	 bResult = false;
        }                                 
     } 
     
     return bResult; 	
  }

  /**
   * Restarts the DeploymentAgent on UNIX by running its agent script with stop and start.
   * 
   * @return true unless the agent script failed to start the agent.
   */
  public static boolean startDeploymentAgentIfNotStartedOnUnix() {
        
    boolean bResult = true;
    String extension = ".sh";
    String agentInstallDir;
    String osName = System.getProperty("os.name");
    if (osName.equalsIgnoreCase("z/OS"))
    {
    	extension = "_zos.sh";
    }
    
	try {
	    agentInstallDir = getInstallDirForDeploymentAgent();
	    if (agentInstallDir == null) {
	        Logging.log.info("Deployment Agent install location not found");
	        return bResult;
	    }

    	File agentFile = new File(agentInstallDir + "/agent" + extension);
        String script = agentFile.getCanonicalPath();
        Logging.log.info("Deployment Agent Script file, " + script);
        // A missing or non-executable script also counts as success.
        if (!agentFile.exists() || !agentFile.canExecute()) {
            Logging.log.info("Deployment Agent Script file, " + script + " does not exist or executable.");
              return bResult;
        }
        String[] commandStop = { script, "stop" };
        
        // The agent is always stopped and started again, even if it was already running; the stop
        // result is ignored.
        Utils.ProcessData p = runProcess(commandStop);    
        String[] commandStart = { script, "start" };
        p = runProcess(commandStart);
        int rc = p.exitValue;
        String err = null;
        // getStdErr is never null after runProcess, so the error text is always logged, even when
        // empty.
        if (p.getStdErr() != null){
            Logging.log.info("script=" + script);
            err = System.getProperty("line.separator");
            for (int i=0;i<p.getStdErr().length;i++){
                err = err + p.getStdErr()[i] + System.getProperty("line.separator");
            }
            Logging.log.info("standarderroroutput=" + err);
        }
        if (rc == 0){
    	    Logging.log.info("Deployment Agent is started.");
        } else {
        	Logging.log.severe("Deployment Agent could not be started!");
            bResult = false;
        }
	} catch (IOException ioe) {
	        Logging.logStackTrace(ioe);   
    }
    return bResult;	
  }

  /**
   * Gets the install directory of the deployment agent product from the deployment registry
   * 
   */
  public static String getInstallDirForDeploymentAgent()
  {
	  String agentInstallDir = null;
    ProductData agentProdData = null;

    agentProdData = Globals.g_deploymentData.getProduct(Globals.g_order, "deployagent", false);
	// getProduct is assumed to find the deployagent product; a null result throws
	// NullPointerException here.
	String agentVersion = agentProdData.getProdVersion();
	File deployRegJar = new File(com.ralnoro.ssn.RegistryData.getDeployRegJar());
	if (deployRegJar.isFile()) {
		RegistryAccess m_registryAccess = null;
		try {
			m_registryAccess = new RegistryAccess(com.ralnoro.ssn.RegistryData.getDeployRegJar());
			if (m_registryAccess.open()) {
				agentInstallDir = m_registryAccess.getInstallLoc("deployagent", agentVersion);
			}
		} catch (Exception e) {

			Logging.logStackTrace(e);  
		}
		finally {
			if (m_registryAccess != null) {
				m_registryAccess.close();
				m_registryAccess = null;
			}				
		}
	}
    return agentInstallDir;
  }

  /**
   * For any given file path, return an HTML formatted URL  
   * <p>
   * @param String file -- A file could contain spaces
   * @return String containing the HTML equivalent
   * 
   */
  public static String getHTMLLinkText(String file) {
	  // The file name is inserted without HTML escaping, both in the link and its text.
	  return "<a href=\"" + pathToURL(file) + "\">" + file + "</a>";
  }

    /**
   * Checks to see if the base SAS software product in the Order has been Licensed
   * by running checklic.sas with SAS.
   * @param sasRootDir -- replaced by the SAS home base location when SAS Home is known;
   * used to locate the sas.exe/sas_en file.
   * @return 0 if the license is validated (always 0 on z/OS), 1 if there were warnings,
   * 528 if the validation could not be run or the license has expired,
   * otherwise the exit code of SAS.
   */
	public static int isSASLicenseValidated(String sasRootDir) {
		int result = 0;
		String sasProcName = null;
		String sasExeName = null;
		String sasExeFullPath = null;
		String tempLogDir = null;
		String localeCode = "en";
		String sasProcDataDir = null;
		String sasLicHome = Globals.g_wizardData.getPreference("SASHome", "");
		// Task 40 picks the other product-directory variant.
		if (Globals.g_cmtTask == 40)
		{
		    sasProcDataDir = Utils.joinPath(new File(Globals.g_deploymentData.getProductDir(Globals.g_order, "deploywiz", true, false)).getAbsolutePath(), "deploywiz", "data");
		}
		else
		{
		    sasProcDataDir = Utils.joinPath(new File(Globals.g_deploymentData.getProductDir(Globals.g_order, "deploywiz", false, false)).getAbsolutePath(), "deploywiz", "data");
		}
		//no license check on z/OS
		if (TaskHelper.getOS() == 8)
		{
			return 0;
		}
		if (TaskHelper.isWindows()) {
			sasExeName = "sas.exe";
        
		} else if (TaskHelper.isUnix()) {
		  sasExeName = "bin/sas_en";
		}
     
		// getPreference is given "" as the default, so sasLicHome is expected never to be null; if
		// it were, sasProcName stays null and new File(null) throws below.
		if (null != sasLicHome)
		{
			// The sasRootDir argument is always replaced here, so its incoming value is not used.
			sasRootDir = InstallToolConnector.getHome_Base();
			sasExeFullPath = Utils.joinPath(sasRootDir, sasExeName);
			sasProcName = Utils.joinPath(sasProcDataDir, "checklic.sas");
			tempLogDir = Utils.joinPath(sasLicHome, "InstallMisc", "InstallLogs");
		}
      
      File sasProcNameFile = new File(sasProcName);
      if(!sasProcNameFile.exists())
      {
        Logging.log.warning("The file " + sasProcName + " does not exist. Returning 528.");
        return 528;
      }
		
      String logFilename = "checksaslicense.log";
      File _logFile = new File(tempLogDir, logFilename);
      List<String> args = new ArrayList<String>();
      File sasUserDir = new File(Utils.joinPath(sasLicHome, "InstallMisc", "sasuser"));
      if (!sasUserDir.exists()){
    	  sasUserDir.mkdir();
      }
      if (TaskHelper.isWindows()) {
        // On Windows each argument is quoted by hand because ProcessBuilder on Windows passes them
        // into one command line.
        args.add("\"" + sasExeFullPath + "\"");
        args.add("\"" + sasProcName + "\"");
        args.add("-setinit");
        args.add("-config");
        args.add(Utils.joinPath(sasRootDir, "nls\\" + localeCode + "\\sasv9.cfg"));
        args.add("-log");
        args.add("\"" + _logFile.getAbsolutePath() + "\"");
        args.add("-sasuser");
        args.add("\"" + sasUserDir.getAbsolutePath() + "\"");
        args.add("-icon");
        args.add("-nosplash");
        args.add("-nonotes");
        args.add("-noprngetlist");
        args.add("-unbuflog");
        args.add("-noautoexec");
        args.add("-noterminal");
        args.add("-NOQUERYPORTS");
        args.add("-filesync");
        args.add("HOST");
      } 
      else if (TaskHelper.isUnix())
      {
        args.add(sasExeFullPath);
        args.add("-config");
        args.add(Utils.joinPath(sasRootDir, "sasv9.cfg"));
        args.add("-nodms");
        args.add("-noterminal");
        args.add("-set");
        args.add("sasroot");
        args.add(sasRootDir);
        args.add("-sasuser");
        args.add(sasUserDir.getAbsolutePath());
        args.add("-msg");
        args.add(sasRootDir + "/sasmsg");
        args.add("-log");
        args.add(_logFile.getAbsolutePath());
        args.add("-filelocks");
        args.add("none");
        args.add("-nonews");
        args.add("-nonotes");
        args.add("-nodate");
        args.add("-nostimer");
        args.add("-ls");
        args.add("78");
        args.add("-filesync");
        args.add("host");
        args.add("-ps");
        args.add("60");
        args.add("-setinit");
        args.add("-noautoexec");
        args.add(sasProcName);
      }
      
      Logging.log.info("Arguments: " + args.toString());
      ProcessBuilder pb = new ProcessBuilder(args);
      try
      {
          Process process = pb.start();
          // stdout and stderr are never read, so a SAS process that writes much output can block
          // before exiting.
          result = process.waitFor();
      }
      catch (Exception e)
      {
          Controller.stackTraceForError(e);
          if (sasUserDir.exists()){
              Utils.deleteFolder(sasUserDir);
          }
          return 528;
      }
      
      if (result == 1){
          Logging.log.info("There were warning(s) in the SAS log while validating the SAS license, please see the SAS log content above for more details");
      }
      else if (result >= 2)
      {
        if (!_logFile.exists()) {
          Logging.log.info("The SAS file " + sasExeName + " failed with a return code " + result + " when it tried to validate the Base SAS license.");
          if (sasUserDir.exists()){
              Utils.deleteFolder(sasUserDir);
          }
          return 528;
        } 
        if(findWordsFromTheLog(_logFile.getAbsolutePath()))
        {
          Logging.log.info("The Base SAS Software product is either not licensed for your system or the product license has expired. Please contact your SAS installation representative.");
          if (sasUserDir.exists()){
              Utils.deleteFolder(sasUserDir);
          }
          return 528;
        }

      } 
      if (sasUserDir.exists()){
          Utils.deleteFolder(sasUserDir);
      }
      return result;
	}
	
	private static boolean findWordsFromTheLog(String sLogFileName)
    {
        boolean bFound = false;
        File sLogFile = new File(sLogFileName);
        String textToFind = ".*license\\s+has\\s+expired.*";
        try
        {
            StringBuffer buf = new StringBuffer();
            Scanner scanner = new Scanner(sLogFile);
            while(scanner.hasNextLine()){
                // Lines are joined without separators, so the match works across line breaks but
                // "license" and "has" on two lines touch with no space between.
                buf.append(scanner.nextLine());
            }
            scanner.close();
            String bufString = buf.toString();
            // matches() needs the whole text to match; ".*" does not cross line terminators, which
            // is why the lines are joined first.
            if(bufString.matches(textToFind))
            {
                bFound = true;
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }       
        return bFound;
    }
	
   /**
    * Append a value to a list and return a space-delimited list.
    * 
    * @param list
    * The list to which the value 'update` should be appended.
    * @param update
    * The value to be appended to `list`.
    * @return Returns a space-delimited list including all elements in the original
    * list and the additional element.
    */
	public static String appendToList(String list, String update) {
		TreeSet<String> prodCodeSet = listToTreeSet(list);
	
		// The new entry is uppercased; a duplicate, ignoring case, is not added twice, and output
		// is sorted.
		prodCodeSet.add(update.toUpperCase(Locale.ENGLISH));
	
		return join(prodCodeSet, " ").trim();
	}

   /**
    * Remove a value from a list and return a space-delimited list.
    * 
    * @param list
    * The list from which the value 'update` should be removed.
    * @param update
    * The value to be removed from `list`.
    * @return Returns a space-delimited list including all elements in the 
    * original list, except the removed element.
    */
	public static String deleteFromList(String list, String update) {
		TreeSet<String> prodCodeSet = listToTreeSet(list);
	
		// The set holds uppercased entries, so update must already be uppercase to be removed.
		prodCodeSet.remove(update);
	
		return join(prodCodeSet, " ").trim();
	}

   /**
    * Convert a string to an upper-cased TreeSet; a non-empty string is
    * split on whitespace into elements.
    * 
    * @param list
    * The value to be used for the TreeSet variable.
    * @return Tree data structure of elements from 'list` that are stored 
    * in natural order.
    * @see java.util.TreeSet
    */
	private static TreeSet<String> listToTreeSet(String list) {
		// The string is split on whitespace, so each space-delimited code becomes one element.
		ArrayList<String> entries = list.isEmpty() ? new ArrayList<String>()
				: new ArrayList<String>(Arrays.asList(list.trim().split("\\s+")));
	
		TreeSet<String> prodCodeSet = new TreeSet<String>();
	
		for (String entry : entries) {
			prodCodeSet.add(entry.toUpperCase(Locale.ENGLISH)); 
		}
		return prodCodeSet;
	}
	
   /**
    * Read a file into an ordered set without blank and commented lines.
    * 
    * @param filename
    * The file to read.
    * @param delim
    * The prefix marking commented lines.
    * @return LinkedHashSet
    * List of lines in the file having duplicate entries removed, in the
    * order in which they appear in the file.
    * @see java.util.LinkedHashSet
    */
	public static LinkedHashSet<String> loadFileWithComments(File filename, String delim) {
		LinkedHashSet<String> content = new LinkedHashSet<String>();

		content = loadFile(filename);
		//	Remove blank lines and commented lines from the entries
	    
		Iterator<String> it = content.iterator();
		while (it.hasNext()) {
			String line = it.next();
			// Blank and comment lines are removed only after duplicates were merged; lines are not
			// trimmed, so indented comments stay.
			if (line.isEmpty() || (line.startsWith(delim))) {
				it.remove();
			}
		}
    
		return content;
	}

   /**
    * Read a file into a linked hash set.  The data structure 
    * preserves the order of elements as they appear in the file.
    * 
    * @param filename
    * The file to read.
    * @return LinkedHashSet
    * List of lines in the file having duplicate entries removed, in the
    * order in which they appear in the file.
    * @see java.util.LinkedHashSet
    */
	public static LinkedHashSet<String> loadFile(File filename) {
		// Open the file stored in filename
		// and read lines into a linked list of strings
		LinkedHashSet<String> fileSet = new LinkedHashSet<String>();
		BufferedReader br = null;
		String line = null;
		try {
			// A missing or unreadable file gives an empty or partial set, never an exception.
			br = new BufferedReader(new FileReader(filename));
			while ((line = br.readLine()) != null) {
				// Add the line to the set without duplicates and
				// preserve the order that the lines appear in the file
				fileSet.add(line);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fileSet;
	}

   /**
    * Check if the DeployWizWeb order is being applied.
    * 
    * @return Boolean 
    * Return true if the order name contains deploywiz.
    */
	public static boolean isDeploywizWebOrder() {
		String order = Globals.g_deploymentData.getOrder(Globals.g_order).getOrder();
		if((order!=null) && (order.contains("deploywiz"))) {
			return true;
		} else {
			return false;
		}
	}

   /**
    * Return a Boolean representing if a portdate represents a newer version of a
    * product.
    *
    * @param version1 
    * Version identifier of a product, excluding the maintenance folder
    * @param portDate1 
    * Date of the last port made to the product that corresponds to version1.
    * null is an acceptable value for this parameter. The date is formatted in
    * ddMMMyyyy format (e.g., 19Feb1999)
    * @param version2 
    * Version identifier of a product, excluding the maintenance folder
    * @param portDate2 
    * Date of the last port made to the product that corresponds to version2. 
    * null is an acceptable value for this parameter. The date is formatted in ddMMMyyyy format (e.g., 19Feb1999)
    * @return Will be FALSE for any of these conditions:
    *	version1 and version2 are equal 
    *	portDate1 and portDate2 are both undefined
    *	portDate1 is less than portDate2 
    *	portDate1 is equal to portDate2
    * Otherwise, the return will be TRUE.
    */
    public static boolean isNewerVersion(String version1, String portDate1, String version2, String portDate2) {
     	boolean newer = false;
     	if (!version1.equals(version2)) {
     	    if (portDate1 != null || portDate2 != null) {
                long time1 = 0;
                long time2 = 0;
                // A null or non-9-character date counts as time 0, so any valid date is newer than
                // a missing one.
                if (portDate1 != null && portDate1.length() == 9) {
                    time1 = new SimpleDateFormat("ddMMMyyyy", java.util.Locale.US).parse(portDate1, new ParsePosition(
                                                                                                0)).getTime();
                }
                if (portDate2 != null && portDate2.length() == 9) {
                    time2 = new SimpleDateFormat("ddMMMyyyy", java.util.Locale.US).parse(portDate2, new ParsePosition(
                                                                                                0)).getTime();
                }
                if (time1 > time2) {
                    newer = true;
                }
     	    }
     	}
     	return newer;
    }
    
   /**
    * Lookup the canonical path for a string representing a directory.
    *
    * @param path 
    * String path to convert
    * @return Canonical path for the string passed as a parameter, or the
    * path itself if it cannot be resolved
    */
    public static String getCanonicalPath(String path) {
        File file = new File(path);
        String canonicalPath = path;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            String msg = String.format("Unable to get the canonical path for '%s'.", canonicalPath); 
	    	Logging.log.warning(msg);
	    	msg = Logging.getFormattedLogMsg(e);
	    	Logging.log.warning(msg);
        }
        return canonicalPath;
    }

    private static byte[] readFileBytes(File ifile) {
        // Only the first 1024 bytes at most are read; a single read may return fewer, leaving the
        // rest of the array as zeros.
        byte[] fileBytes = new byte[(int)ifile.length() < 1024 ? (int)ifile.length() : 1024];
        try {
            FileInputStream fileStream = new FileInputStream(ifile);
            int bytesRead = fileStream.read(fileBytes);
            
            if (bytesRead < 1) {
                Logging.log.severe("Error: reading file " + ifile.getAbsolutePath());
            }
            fileStream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return fileBytes;
    }
    
    enum Encoding {
        ASCII,
        EBCDIC,
        UNKNOWN
    }
    
    private static Encoding checkFile(byte[] fileBytes) {
  
        int asciiCount = 0;
        int ebcdicCount = 0;

        for (byte i : fileBytes) {
            if (i == 0x0A) {             //ASCII \n (Line Feed)
                 asciiCount++;
            } else  if (i == 0x15) {   //EBCDIC \n (NEL)
                 ebcdicCount++;
            }
        }
        int total = ebcdicCount + asciiCount ;
        // Line feeds of both kinds over 10% each mean mixed content: 50 of 0x0A and 10 of 0x15 is
        // 16% EBCDIC, so UNKNOWN.
        if (total > 0 && ((ebcdicCount * 100) / total > 10) && ((asciiCount * 100) / total > 10)) {
            return Encoding.UNKNOWN;
        } else {
            // With no line breaks at all both counts are 0 and the file is taken as ASCII.
            if (ebcdicCount > asciiCount) {
                return Encoding.EBCDIC;
            } else {
                return Encoding.ASCII;
            }
        }
    }
    
    /**
     * isAscii determines is a file is ASCII by its line breaks
     * 
     */
    public static boolean isAscii(File fileToCheck) {
        byte[] fileBytes = readFileBytes(fileToCheck);
        
        // A missing file gives a zero-length array, so it also returns false here.
        if (fileBytes.length == 0) {
            Logging.log.severe("Error: File contains 0 bytes");
            return false;
        }
        
        Encoding encoding = checkFile(fileBytes);
        if (encoding == Encoding.ASCII) {                       
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * This method converts an ASCII file to EBCDIC.
     * 
     * @param fileToConvert is a File object to convert
     * @return boolean true indicating conversion success
     *         
     */
    public static boolean convertToEbcdic(File fileToConvert) {       
        Path ipath = Paths.get(fileToConvert.getAbsolutePath());
        Path opath = Paths.get(fileToConvert.getAbsolutePath() + "ebcdic");
        long fileSize = fileToConvert.length();
        long transferred = 0L;
        
        Logging.log.finer("Converting file " + fileToConvert.getAbsolutePath() + " from ASCII to EBCDIC");
        
        //Read the Ascii file and write as EBCDIC
        try {
			// The input is decoded as UTF-8 and invalid bytes become "?"; CP1047 is the EBCDIC
			// code page.
			CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
			decoder.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE).replaceWith("?");
			Reader _reader = new InputStreamReader(Files.newInputStream(ipath, StandardOpenOption.READ), decoder);
			BufferedReader reader = new BufferedReader(_reader);
			
            CharsetEncoder encoder = Charset.forName("CP1047").newEncoder();
            encoder.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE).replaceWith("o".getBytes());
            Writer _writer = new OutputStreamWriter(Files.newOutputStream(opath,StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING), encoder);
            BufferedWriter writer = new BufferedWriter(_writer);

            char[] buffer = new char[1024]; 
            int nRead;
            while ((nRead = reader.read(buffer, 0, 1024)) >= 0) {
                writer.write(buffer, 0, nRead);
                // Counts characters, not bytes, so a file with any multi-byte UTF-8 character
                // fails the size check below and the original file is kept.
                transferred += nRead;
            }

            reader.close();
            writer.close();
        } catch (Exception e) {
        	Logging.log.severe("Error: Failed to convert ASCII file to EBCDIC");
        	Logging.logStackTrace(e);
            return false;
        }
        
        if (transferred != fileSize) {
            Logging.log.severe("Error: Tranfered number of bytes does not match size of input file.");
            return false;
        }
        
        //replace the Ascii file with Ebcdic equivalent
        try {
            // The converted copy replaces the original only after the count matches; on failure
            // the temporary "ebcdic" file is left behind.
            Files.move(opath, ipath, StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            Logging.log.severe("Error: Failed to replace original ASCII file with EBCDIC version");
            Logging.logStackTrace(e);
            return false;
        }
             
        return true;
    }
    
    public static void removeBlankLines(File file) {
          FileReader inFile = null;
          BufferedReader in = null;
          
          String crlf = System.getProperty("line.separator");
          
          try {
              inFile = new FileReader(file);
              in = new BufferedReader(inFile);
              String line = "";
              Vector<String> buffer = new Vector<String>();
              // ready() can be false before end of file on some streams, which would stop reading
              // early and truncate the rewritten file.
              while(in.ready()) {
                  line = in.readLine();
                  if(!(line == null || line.isEmpty())) {
                      if(!isLineAllWhiteSpace(line)) {
                    	  buffer.add(line);
                      }
                  }
              }
              in.close();
              inFile.close();
              // The file is read with the default charset but written as UTF-8, so non-ASCII text
              // can change encoding.
              BufferedWriter output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
              for (String bufferLine : buffer) {
            	  // readLine strips line endings, so lines never end with the separator and one is
            	  // always added.
            	  if (bufferLine.endsWith(crlf)) {
            		  output.write(bufferLine);
            	  } else {
                      output.write(bufferLine + crlf);
            	  }
              }
              output.close();
          } catch (Exception e) {
              Logging.log.info(e.getMessage());
              Logging.logStackTrace(e);
          }       
    }
    
    private static boolean isLineAllWhiteSpace(String line) {
  	  
    	  String test = new String(line);
    	  if(test.trim().isEmpty()) {
    		  return true;
    	  } else {
    		  return false;
    	  }
    }
}
