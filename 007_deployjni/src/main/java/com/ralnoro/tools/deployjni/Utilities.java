package com.ralnoro.tools.deployjni;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

/**
 * Platform helpers of the JNI wrappers; the same logic as ssn.Utils and the install tool's
 * TaskHelper, without their debug-platform override.
 */
public class Utilities {

    protected static Logger log = Logger.getLogger(Utilities.class.getName());
    /**
     * 0 means not yet detected. An unrecognized os.name stays 0, so it is read again on every
     * call.
     */
    private static int m_os = 0;

    /**
     * The OS codes of ssn.Utils: 1 Windows, 2 Linux, 3 Solaris, 4 HP-UX, 5 AIX, 6 OpenVMS,
     * 7 Digital UNIX, 8 z/OS, 9 Mac, 0 unknown. Read from os.name once and cached.
     */
    public static int getOS() {
        if (m_os == 0) {
            String osName = System.getProperty("os.name");
            // Matched by prefix, because os.name carries the version, as in "Windows 10".
            if (osName.startsWith("Windows")) m_os = 1;
            else if (osName.equalsIgnoreCase("Linux")) m_os = 2;
            else if (osName.equalsIgnoreCase("Solaris") || osName.equalsIgnoreCase("SunOS")) m_os = 3;
            else if (osName.equalsIgnoreCase("HP-UX")) m_os = 4;
            else if (osName.equalsIgnoreCase("AIX")) m_os = 5;
            else if (osName.startsWith("OpenVMS")) m_os = 6;
            else if (osName.equalsIgnoreCase("Compaq's Digital UNIX") || osName.equalsIgnoreCase("OSF1")) m_os = 7;
            else if (osName.equalsIgnoreCase("z/OS")) m_os = 8;
            else if (osName.startsWith("Mac")) m_os = 9;
        }
        return m_os;
    }

    /**
     * Joins two paths with File.separator, dropping separators at the end of path1 and the
     * start of path2; a null part counts as empty.
     */
    public static String joinPath(String path1, String path2) {
        String sTemp1 = path1 == null ? "" : path1;
        String sTemp2 = path2 == null ? "" : path2;
        // All repeated separators are dropped. With "/" as separator, joinPath("a//", "//b") gives
        // "a/b" and joinPath(null, "b") gives "/b".
        while (sTemp1.endsWith(File.separator)) {
            sTemp1 = sTemp1.substring(0, sTemp1.length() - 1);
        }
        while (sTemp2.startsWith(File.separator)) {
            sTemp2 = sTemp2.substring(1);
        }
        // The separator is always added, even when a part is empty: joinPath("a", null) gives
        // "a/".
        return sTemp1 + File.separator + sTemp2;
    }

    /** Logs the exception with its stack trace, causes included, at error level. */
    public static void logStackTrace(Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw, true));
        log.error(sw.toString());
    }
}
