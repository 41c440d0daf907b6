package com.ralnoro.tools.deployjni;

import com.ralnoro.tools.deployjni.disk.DiskInfoAPI;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * JNIUtils is a controlled central location for litters to setup loading
 * JNI shared libraries.
 */
public class JNIUtils {

    public static HashMap<String, Boolean> loadedLibs;
    protected static Logger log = Logger.getLogger(JNIUtils.class.getName());


    /**
     * Load a JNI shared library from the given directory, or from the
     * current working directory when no directory is given.
     * @param loadPath - where to load library from
     * @param platforms - a map to the Jar platforms; .. win, h64, lax, lnx,
     *        s64, sax, h6i, ..
     * @return true if the library is loaded
     */
    public static boolean libraryLoaded(String loadPath, HashMap<String, String> platforms) {

        String libraryName = null;
        if (loadedLibs == null)
            loadedLibs = new HashMap<String, Boolean>();

        // Get the library name
        libraryName = getJniLib(platforms);
        // A platform key with no entry in the map means there is no library for this machine.
        if (libraryName == null)
            return false;

        // See if it is already loaded
        if (loadedLibs.get(libraryName) == null)
            loadedLibs.put(libraryName, false);

        // A library is loaded at most once per name; a failed attempt is recorded as false, so it
        // is retried on the next call.
        if (loadedLibs.get(libraryName).booleanValue() == false) {

            if (loadPath == null) {
                // does library exist in current working directory ?
                loadPath = System.getProperty("user.dir");
            }

            String jniLibrary = Utilities.joinPath(loadPath,libraryName);
            String msg = "";
            // This compares references, not contents, so only the identical "" instance matches
            // here.
            if (jniLibrary == "") {
                loadedLibs.put(libraryName, false);
            } else
            try {
                System.load(jniLibrary);
                loadedLibs.put(libraryName, true);
            } catch (Throwable e) {
                loadedLibs.put(libraryName, false);
                msg = e.getLocalizedMessage();
            }
            
            if(!loadedLibs.get(libraryName).booleanValue()){
                System.err.println(msg);
                return false;
            }
        }

        return true;
    }

    /**
     * Loads the libraries the wizard needs from JNI_LIB_BASE: the file-info library, and on
     * Windows also the registry and Windows API libraries.
     */
    public static boolean libraryLoaded() {
        if (Utilities.getOS() == 1 && !(libraryLoaded(JNI_LIB_BASE, WinRegAPI.libNames)
                && libraryLoaded(JNI_LIB_BASE, SASWinAPI.libNames)))
            return false;
        return libraryLoaded(JNI_LIB_BASE, DiskInfoAPI.libNames);
    }

    /**
     * Sets the folder libraries are loaded from; the "sharedLibs" system property, when given,
     * still takes precedence.
     */
    public static void setLoadPath(String loadPath) {
        if (System.getProperty("sharedLibs") == null)
            JNI_LIB_BASE = loadPath;
    }

    /**
     * The Windows system drive, e.g. "C:", taken from the system directory; null elsewhere.
     */
    public static String getSysDr() {
        return Utilities.getOS() == 1 ? SASWinAPI.getSystemDirectory().substring(0, 2) : null;
    }

    public static String JNI_LIB_BASE;
    public static String jniLibKey;
    
    static {
        // The "sharedLibs" system property always takes precedence over the jar location.
        if ( System.getProperty("sharedLibs") != null ) {
            JNI_LIB_BASE = System.getProperty("sharedLibs");
        } else {
            // getLocation() return something like
            // file:/D:/IBM/ENSR/plugins/com.ralnoro.iom_1.0.1/intel32/comsdk.jar
            // the library base is the directory containing that jar
            try {
                // The code-source location is a URL path, so escapes such as %20 must be decoded
                // before it can name a real directory; the parent of the jar file is the library
                // base.
                JNI_LIB_BASE = new File(URLDecoder.decode(JNIUtils.class.getProtectionDomain().getCodeSource().getLocation().getFile(), "UTF-8")).getParentFile().getAbsolutePath();
            } catch (UnsupportedEncodingException ex) {
                // Fallback uses the platform default charset decoder when UTF-8 is reported
                // unsupported.
                JNI_LIB_BASE = new File(URLDecoder.decode(JNIUtils.class.getProtectionDomain().getCodeSource().getLocation().getFile())).getParentFile().getAbsolutePath();
            }
        }
    }

    /**
     * Get the Windows platform key, "wx6" under WOW64, "win" otherwise
     * @return  Platform key, or "" if the Windows library cannot be loaded
     */
    public static String getWindowsPlatform(){
        String suffix = "";

        // Loading the Windows library is required before SASWinAPI.isWow64 can be called.
        if(libraryLoaded(JNI_LIB_BASE, SASWinAPI.libNames)){
            if(SASWinAPI.isWow64()){
                suffix = "wx6";
            } else {
                suffix = "win";
            }
        }

        return suffix;
    }

    /**
     * The key is computed once and cached; an unknown OS leaves it null, so every later call
     * repeats the detection and getJniLib then looks up a null key.
     */
    public static String getJniLibKey() {
        if ( jniLibKey == null ) {
            String osArch = System.getProperty("os.arch");
            boolean itanium = (osArch.length() >= 4) && (osArch.substring(0, 4).equalsIgnoreCase("ia64"));
            boolean x86 = (osArch.length() >= 3) && (osArch.substring(0, 3).equalsIgnoreCase("x86"));
            boolean x86_64 = (osArch.length() >= 5) && (osArch.substring(0, 5).equalsIgnoreCase("amd64"));
            switch(Utilities.getOS()){
                case 1 : // Windows
                    if (itanium) {
                        jniLibKey = "w64";
                    } else if (x86_64) {
                        jniLibKey = "wx6";
                    } else {
                        // windows on x86
                        jniLibKey = "win";
                    }
                    break;
                case 7 :
                    jniLibKey = "alx";
                    break;
                case 4 : // HP-UX
                    if (itanium) {
                        jniLibKey = "h6i";
                    } else {
                        jniLibKey = "h64";
                    }
                    break;
                // Solaris on both x86 and amd64 maps to the same "sax" key.
                case 3 : // Solaris
                    if (x86) {
                        jniLibKey = "sax";
                    } else if (x86_64) {
                        jniLibKey = "sax";
                    } else {
                        jniLibKey = "s64";
                    }
                    break;
                case 2 : // Linux
                    // This runs when os.arch is not "amd64", for instance a 32-bit JVM on a 64-bit
                    // kernel, so the lax library is still chosen for an x86_64 machine.
                    if (!x86_64) {
                        // os.arch did not report amd64, so ask the shell
                        // via "uname -m" whether the machine is x86_64

                        String cmd = "sh -c 'if [ `uname -m` = \"x86_64\" ] ; then exit 1 ; else exit 0 ; fi'";
                        // The script exits 1 when uname reports x86_64 and 0 otherwise, so a
                        // successful run sets x86_64 only for exit status 1.
                        String[] cmdArray = { "sh", "-c", "if [ `uname -m` = \"x86_64\" ] ; then exit 1 ; else exit 0 ; fi" };
                        String data = "";
                        Process p = null;

                        try {
                            p = Runtime.getRuntime().exec(cmdArray);
                            int shExitVal = p.waitFor();
                            x86_64 = (shExitVal == 1);
                        } catch (Exception e) {
                            Utilities.logStackTrace(e);
                            e.printStackTrace();
                            System.out.println("Error running " + cmd);
                            log.error("Error running " + cmd);

                            // The process error stream is dumped only if exec succeeded and
                            // waitFor then failed.
                            if (p != null) {
                                BufferedReader in = new BufferedReader(new InputStreamReader(p.getErrorStream()));
                                try {
                                    while ((data = in.readLine()) != null) {
                                        System.out.println(data + System.getProperty("line.separator"));
                                        log.error(data + System.getProperty("line.separator"));
                                    }
                                } catch (IOException e1) {
                                    System.out.println("e1:  " + e1);
                                }
                            }
                        }
                    }

                    if (itanium) {
                        jniLibKey = "lix";
                    } else if (x86_64) {
                        jniLibKey = "lax";
                    } else {
                        jniLibKey = "lnx";
                    }

                    break;
                case 5 :
                    jniLibKey = "r64";
                    break;
                case 10 :
                    jniLibKey = "bsd";
                    break;
                case 8 :
                    jniLibKey = "mvs";
                    break;
                default:
                    break;
            }
        }
        return jniLibKey;
    }

    /**
     * Get the appropriate JNI library to load
     * @param platforms - "Platform" / library hashmap
     * @return  Library Name
     */
    public static String getJniLib(HashMap<String, String> platforms){
        // Returns null when the platform key is unknown or absent from the map.
        return platforms.get(getJniLibKey());
    }
}
