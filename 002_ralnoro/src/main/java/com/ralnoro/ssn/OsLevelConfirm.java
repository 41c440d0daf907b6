/*
 * Decides whether the running operating system meets the minimum for the order being installed,
 * and builds a warning message when it does not. checkOsVersion is the entry point. It returns at
 * once when skiposlevelcheck is set or on Mac or MVS. On Windows it copies the version fields from
 * OsLevelCheck into the static fields and applies checkAgainstSAS. On other systems it runs a
 * check script through checkAgainstSASUnx. Either check runs only when orderType reports a SAS
 * order. The checks fill the shared currentOsDescription and minOSDescription, which
 * checkOsVersion then uses for logging and for errmsg, read back through getErrorMessage. All
 * state is static, so a later check replaces what an earlier one stored, except where an early
 * return leaves it untouched.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * checks the os level validity and issue warning message if not supported
 */
public class OsLevelConfirm {
    
    /**
     * Supplies the three message texts that checkOsVersion joins into errmsg when the check fails.
     */
    private static SSNResource bundle = new SSNResource(OsLevelConfirm.class);
    /**
     * These fields start at 0 and are filled only in checkOsVersion, on Windows, once
     * OsLevelCheck.getOsVersionAndSplit succeeds. checkAgainstSAS reads ProductType from here, so
     * it must run after that copy. It reads the version numbers and the architecture straight from
     * OsLevelCheck.
     */
    private static long osMajorVersion = 0;
    private static long osMinorVersion = 0;
    private static long ServicePackMajor = 0;
    private static long ServicePackMinor = 0;
    private static long SuiteMask = 0;
    private static long ProductType = 0;
    private static long ProcessorArchitecture = 0;
    private static long ProductInfo = 0;
    
    // Public enums
    public enum wSuiteMask {
        /**
         * Each constant holds a distinct single-bit value, so several can be combined in one mask
         * and each tested on its own with and.
         */
        VER_SUITE_BACKOFFICE(0x00000004L), VER_SUITE_BLADE(
                0x00000400L), VER_SUITE_COMPUTE_SERVER(
                        0x00004000L), VER_SUITE_DATACENTER(
                                0x00000080L), VER_SUITE_ENTERPRISE(
                                        0x00000002L), VER_SUITE_EMBEDDEDNT(
                                                0x00000040L), VER_SUITE_PERSONAL(
                                                        0x00000200L), VER_SUITE_SINGLEUSERTS(
                                                                0x00000100L), VER_SUITE_SMALLBUSINESS(
                                                                        0x00000001L), VER_SUITE_SMALLBUSINESS_RESTRICTED(
                                                                                0x00000020L), VER_SUITE_STORAGE_SERVER(
                                                                                        0x00002000L), VER_SUITE_TERMINAL(
                                                                                                0x00000010L), VER_SUITE_WH_SERVER(
                                                                                                        0x00008000L);

        /**
         * Maps each constant to its own value. It is filled once in the static block below, which
         * runs after every constant has been constructed, so get returns the same value as
         * getMember.
         */
        private static final Map<wSuiteMask, Long> lookup = new HashMap<wSuiteMask, Long>();

        static {
            for (wSuiteMask s : EnumSet.allOf(wSuiteMask.class)) {
                lookup.put(s, s.getMember());
            }
        }

        private Long member;

        wSuiteMask(Long member) {
            this.member = member;
        }

        public Long getMember() {
            return member;
        }

        /**
         * A null argument gets null back, since HashMap accepts a null key; and and equals then
         * throw NullPointerException when they unbox that null.
         */
        public static Long get(wSuiteMask member) {
            return lookup.get(member);
        }

        /**
         * True when the constant's bit is set in bitvalue. For example, VER_SUITE_ENTERPRISE (0x2)
         * against a mask of 0x12 gives 0x2 & 0x12 = 0x2, so true; against 0x10 it gives 0, so
         * false.
         */
        public static boolean and(wSuiteMask member, long bitvalue) {
            return ((get(member) & bitvalue) != 0);
        }

        /**
         * A static overload, not an override of Object.equals. The Long from get is unboxed, so
         * the values compare numerically rather than by reference. For example, VER_SUITE_TERMINAL
         * matches exactly 0x10, not a mask of 0x11 that merely contains it.
         */
        public static boolean equals(wSuiteMask member, long bitvalue) {
            return (get(member) == bitvalue);
        }
    }

    /**
     * These codes are whole values, not single bits: VER_NT_SERVER is 3, which holds the bits of
     * both other codes. So and(VER_NT_WORKSTATION, 3) returns true although 3 is the server code,
     * and equals is the exact test.
     */
    public enum wProductType {
        VER_NT_DOMAIN_CONTROLLER(0x0000002L), VER_NT_SERVER(
                0x0000003L), VER_NT_WORKSTATION(0x0000001L);

        /**
         * Same constant-to-value map as in wSuiteMask, built once after the constants exist.
         */
        private static final Map<wProductType, Long> lookup = new HashMap<wProductType, Long>();

        static {
            for (wProductType s : EnumSet.allOf(wProductType.class)) {
                lookup.put(s, s.getMember());
            }
        }

        private Long member;

        wProductType(Long member) {
            this.member = member;
        }

        public Long getMember() {
            return member;
        }

        public static Long get(wProductType member) {
            return lookup.get(member);
        }

        public static boolean and(wProductType member, long bitvalue) {
            return ((get(member) & bitvalue) != 0);
        }

        /**
         * Exact match. For example, equals(VER_NT_SERVER, 3) is true and equals(VER_NT_SERVER, 1)
         * is false.
         */
        public static boolean equals(wProductType member, long bitvalue) {
            return (get(member) == bitvalue);
        }
    }

    /**
     * Product codes are plain numbers that share bits. PRODUCT_ULTIMATE (0x1) and
     * PRODUCT_HOME_PREMIUM (0x3) both have bit 0x1, so and can answer true for an unrelated
     * product; equals is the exact test.
     */
    public enum wProductInfo {
        PRODUCT_BUSINESS(0x00000006L), PRODUCT_BUSINESS_N(
                0x00000010L), PRODUCT_CLUSTER_SERVER(
                        0x00000012L), PRODUCT_DATACENTER_SERVER(
                                0x00000008L), PRODUCT_DATACENTER_SERVER_CORE(
                                        0x0000000CL), PRODUCT_DATACENTER_SERVER_CORE_V(
                                                0x00000027L), PRODUCT_DATACENTER_SERVER_V(
                                                        0x00000025L), PRODUCT_ENTERPRISE(
                                                                0x00000004L), PRODUCT_ENTERPRISE_E(
                                                                        0x00000046L), PRODUCT_ENTERPRISE_N(
                                                                                0x0000001BL), PRODUCT_ENTERPRISE_SERVER(
                                                                                        0x0000000AL), PRODUCT_ENTERPRISE_SERVER_CORE(
                                                                                                0x0000000EL), PRODUCT_ENTERPRISE_SERVER_CORE_V(
                                                                                                        0x00000029L), PRODUCT_ENTERPRISE_SERVER_IA64(
                                                                                                                0x0000000FL), PRODUCT_ENTERPRISE_SERVER_V(
                                                                                                                        0x00000026L), PRODUCT_HOME_BASIC(
                                                                                                                                0x00000002L), PRODUCT_HOME_BASIC_E(
                                                                                                                                        0x00000043L), PRODUCT_HOME_BASIC_N(
                                                                                                                                                0x00000005L), PRODUCT_HOME_PREMIUM(
                                                                                                                                                        0x00000003L), PRODUCT_HOME_PREMIUM_E(
                                                                                                                                                                0x00000044L), PRODUCT_HOME_PREMIUM_N(
                                                                                                                                                                        0x0000001AL), PRODUCT_HYPERV(
                                                                                                                                                                                0x0000002AL), PRODUCT_MEDIUMBUSINESS_SERVER_MANAGEMENT(
                                                                                                                                                                                        0x0000001EL), PRODUCT_MEDIUMBUSINESS_SERVER_MESSAGING(
                                                                                                                                                                                                0x00000020L), PRODUCT_MEDIUMBUSINESS_SERVER_SECURITY(
                                                                                                                                                                                                        0x0000001FL), PRODUCT_PROFESSIONAL(
                                                                                                                                                                                                                0x00000030L), PRODUCT_PROFESSIONAL_E(
                                                                                                                                                                                                                        0x00000045L), PRODUCT_PROFESSIONAL_N(
                                                                                                                                                                                                                                0x00000031L), PRODUCT_SERVER_FOR_SMALLBUSINESS(
                                                                                                                                                                                                                                        0x00000018L), PRODUCT_SERVER_FOR_SMALLBUSINESS_V(
                                                                                                                                                                                                                                                0x00000023L), PRODUCT_SERVER_FOUNDATION(
                                                                                                                                                                                                                                                        0x00000021L), PRODUCT_SMALLBUSINESS_SERVER(
                                                                                                                                                                                                                                                                0x00000009L), PRODUCT_SOLUTION_EMBEDDEDSERVER(
                                                                                                                                                                                                                                                                        0X00000038L), PRODUCT_STANDARD_SERVER(
                                                                                                                                                                                                                                                                                0x00000007L), PRODUCT_STANDARD_SERVER_CORE(
                                                                                                                                                                                                                                                                                        0x0000000DL), PRODUCT_STANDARD_SERVER_CORE_V(
                                                                                                                                                                                                                                                                                                0x00000028L), PRODUCT_STANDARD_SERVER_V(
                                                                                                                                                                                                                                                                                                        0x00000024L), PRODUCT_STARTER(
                                                                                                                                                                                                                                                                                                                0x0000000BL), PRODUCT_STARTER_E(
                                                                                                                                                                                                                                                                                                                        0x00000042L), PRODUCT_STARTER_N(
                                                                                                                                                                                                                                                                                                                                0x0000002FL), PRODUCT_STORAGE_ENTERPRISE_SERVER(
                                                                                                                                                                                                                                                                                                                                        0x00000017L), PRODUCT_STORAGE_EXPRESS_SERVER(
                                                                                                                                                                                                                                                                                                                                                0x00000014L), PRODUCT_STORAGE_STANDARD_SERVER(
                                                                                                                                                                                                                                                                                                                                                        0x00000015L), PRODUCT_STORAGE_WORKGROUP_SERVER(
                                                                                                                                                                                                                                                                                                                                                                0x00000016L), PRODUCT_UNDEFINED(
                                                                                                                                                                                                                                                                                                                                                                        0x00000000L), PRODUCT_ULTIMATE(
                                                                                                                                                                                                                                                                                                                                                                                0x00000001L), PRODUCT_ULTIMATE_E(
                                                                                                                                                                                                                                                                                                                                                                                        0x00000047L), PRODUCT_ULTIMATE_N(
                                                                                                                                                                                                                                                                                                                                                                                                0x0000001CL), PRODUCT_WEB_SERVER(
                                                                                                                                                                                                                                                                                                                                                                                                        0x00000011L), PRODUCT_WEB_SERVER_CORE(
                                                                                                                                                                                                                                                                                                                                                                                                                0x0000001DL);

        /**
         * Same constant-to-value map as the other enums, filled after all constants are
         * constructed.
         */
        private static final Map<wProductInfo, Long> lookup = new HashMap<wProductInfo, Long>();

        static {
            for (wProductInfo s : EnumSet.allOf(wProductInfo.class)) {
                lookup.put(s, s.getMember());
            }
        }

        private Long member;

        wProductInfo(Long member) {
            this.member = member;
        }

        public Long getMember() {
            return member;
        }

        public static Long get(wProductInfo member) {
            return lookup.get(member);
        }

        /**
         * For PRODUCT_UNDEFINED, whose value is 0, this is false whatever bitvalue holds.
         */
        public static boolean and(wProductInfo member, long bitvalue) {
            return ((get(member) & bitvalue) != 0);
        }

        /**
         * Exact comparison. For example, equals(PRODUCT_UNDEFINED, 0) is true.
         */
        public static boolean equals(wProductInfo member, long bitvalue) {
            return (get(member) == bitvalue);
        }
    }

    // Globals
    private static final long VER_NT_WORKSTATION = 0x0000001L;        
    
    /**
     * When set, checkOsVersion returns true at once, writing no log line and leaving any errmsg
     * from an earlier call in place.
     */
    public static boolean skiposlevelcheck = false;
    
    /**
     * Set by checkAgainstSAS, which stores an empty string when no minimum is named, or by the
     * second line of the Unix script output. checkOsVersion adds the needed-OS text to errmsg only
     * when this is non-empty.
     */
    private static String minOSDescription = "";
    /**
     * Comes from the first line of script output on Unix, or from
     * OsLevelCheck.getOsVersionDescription on Windows. It stays empty when neither ran, for
     * example when the split fails or the order is not SAS, so the supported-OS log line then
     * shows no description.
     */
    private static String currentOsDescription = "";
    /**
     * null means no failure is recorded. It is reset to null on success and built from bundle
     * texts on failure.
     */
    private static String errmsg = null;
    
    // method to check operating system version
    public static boolean checkOsVersion() {
        if (skiposlevelcheck) {
            return true;
        }
        if (Utils.getOS(true) == Utils.OS_MAC || Utils.getOS(true) == Utils.OS_MVS) {
            return true;
        } else {
            boolean result = true;
            if (Utils.getOS(true) == Utils.OS_WINDOWS) {
                result = true;
                // Only a successful split refreshes the static fields and runs the check;
                // otherwise the fields keep what an earlier call stored.
                if (OsLevelCheck.getOsVersionAndSplit()) {
                    osMajorVersion = OsLevelCheck.getMajorReleaseVersion();
                    osMinorVersion = OsLevelCheck.getMinorReleaseVersion();
                    ServicePackMajor = OsLevelCheck.getServicePackMajor();
                    ServicePackMinor = OsLevelCheck.getServicePackMinor();
                    SuiteMask = OsLevelCheck.getSuiteMask();
                    ProductType = OsLevelCheck.getProductType();
                    ProcessorArchitecture = OsLevelCheck.getProcessorArchitecture();
                    ProductInfo = OsLevelCheck.getProductInfo();

                    // orderType runs after the copy, and checkAgainstSAS then relies on the
                    // ProductType just stored.
                    OrderTypes orderType = orderType();
                    if (orderType == OrderTypes.SAS) {
                        result = checkAgainstSAS();
                    }
                }
            } else {
                OrderTypes orderType = orderType();
                if (orderType == OrderTypes.SAS) {
                    result = checkAgainstSASUnx();
                }
            }
            // write result to log file and wizard
            if (!result) {
                Logging.log.warning("This OS is not supported: " + currentOsDescription);
                // The failure message has two forms. With a named minimum it is the current text,
                // the needed text and the not-correct text. Without one it is only the current
                // text and the not-correct text. For example, a Windows 6.2 workstation sets
                // "Windows 10" and gets the three-part form, while version 5.x leaves the minimum
                // empty and gets the two-part form.
                if (minOSDescription != null && !minOSDescription.isEmpty()) {
                    Logging.log.warning("The minimun OS requirement is: " + minOSDescription);
                    errmsg = bundle.messageString("OsLevelConfirm.current.txt", currentOsDescription);
                    errmsg += bundle.messageString("OsLevelConfirm.needed.txt", minOSDescription);
                    errmsg += bundle.getString("OsLevelConfirm.OSVersionNotCorrect.txt");
                } else {
                    errmsg = bundle.messageString("OsLevelConfirm.current.txt", currentOsDescription);
                    errmsg += bundle.getString("OsLevelConfirm.OSVersionNotCorrect.txt");
                }
            } else {
                // Cleared on success, so a message from an earlier failed call is not returned by
                // getErrorMessage.
                errmsg = null;
                Logging.log.info("This OS is supported: " + currentOsDescription);
            }
            return result;
        }
    }
    
    /**
     * Runs the check script and takes its exit code as the verdict: 0 accepts and anything else
     * rejects. A missing or non-executable script accepts the OS and is only logged. With no
     * output, both description fields keep their earlier values.
     */
    private static boolean checkAgainstSASUnx() {
        boolean result = true;
        // The script lives under the setup location in a unx folder, and its name is the OS suffix
        // from Utils.getOS_Suffix followed by check.sh.
        String script = Utils.joinPath(Globals.g_setupLocation, "unx", Utils.getOS_Suffix() + "check.sh");
        File oslevCheckFile = new File(script);
        if (oslevCheckFile.exists() && oslevCheckFile.canExecute()) {
            // run the shell
            String[] command = new String[3];
            // Running through /bin/sh -c passes the whole path as one command string, so the path
            // is single-quoted to keep spaces from being split by the shell.
            command[0] = "/bin/sh";
            command[1] = "-c";
            // Each embedded single quote becomes '\'' (close the quote, add an escaped quote,
            // reopen). So /opt/it's/x.sh is passed as '/opt/it'\''s/x.sh' and still reads as one
            // word.
            command[2] = "'" + script.replace("'", "'\\''") + "'";
            Utils.ProcessData processData = Utils.runProcess(command);
            int rc = processData.exitValue;
            // Output lines are read only when present. With a single line only the description
            // changes, and minOSDescription keeps its earlier value.
            if (processData.getStdOutput() != null && processData.getStdOutput().length != 0) {
                currentOsDescription = processData.getStdOutput()[0]; // 1st line of output is the description
                if (processData.getStdOutput().length > 1) {
                    minOSDescription = processData.getStdOutput()[1]; // 2nd line is the minimum OS required
                }
            }
            // Logged whenever the stderr array is non-null, even when it is empty. err starts with
            // a line separator, so the first stderr line appears on its own line after the label.
            if (processData.getStdErr() != null) {
                Logging.log.info("script=" + script);
                String err = System.getProperty("line.separator");
                for (int i = 0; i < processData.getStdErr().length; i++) {
                    err += processData.getStdErr()[i] + System.getProperty("line.separator");
                }
                Logging.log.info("standarderroroutput=" + err);
                
            }
            // Only the exit code decides; the printed text does not affect the result.
            if (rc == 0) {
                Logging.log.fine("OS version=" + currentOsDescription);
                result = true;
            } else {
                // The logged minimum may be empty, or left over from an earlier call, when the
                // script printed fewer than two lines.
                Logging.log.warning("Required OS version=" + minOSDescription);
                result = false;
            }
            
        } else {
            Logging.log.info("OS Level check file, " + script + " does not exist or executable.");
        }
        
        return result;
    }
    
    /**
     * Returns false for any architecture code other than 0 or 9 and for every major version up to
     * 6; only a major version above 6 passes. For example, 10.0 on architecture 9 returns true,
     * and 6.3 on a server returns false naming "Windows Server 2016".
     */
    private static boolean checkAgainstSAS() {
        
        boolean result = true;
        // get OS architecture
        final boolean is32bit = OsLevelCheck.getProcessorArchitecture() == 0;
        final boolean is64bit = OsLevelCheck.getProcessorArchitecture() == 9;
        //get OS version
        currentOsDescription = OsLevelCheck.getOsVersionDescription();
        // only 32 or 64 bit architectures are accepted
        if (!is32bit && !is64bit) {
            Logging.log.info("Not a supported 32 or 64 bit chip");
            result = false;
        } else {
            // versions below 6.2 are rejected without a minimum description;
            // 6.x versions from 6.2 on are rejected too, naming the minimum OS
            // for a workstation or a server
            if (OsLevelCheck.getMajorReleaseVersion() < 6) {
                result = false;
                minOSDescription = "";
            } else if (OsLevelCheck.getMajorReleaseVersion() == 6) {
                if (OsLevelCheck.getMinorReleaseVersion() <= 1) {
                    result = false;
                    minOSDescription = "";
                } else if (OsLevelCheck.getMinorReleaseVersion() >= 2) {
                    result = false;
                    // 1 is the same value as VER_NT_WORKSTATION. ProductType here is the static
                    // field copied in checkOsVersion, not a fresh OsLevelCheck call.
                    if (ProductType == 1) {
                        minOSDescription = "Windows 10";
                    } else {
                        minOSDescription = "Windows Server 2016";
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Order kinds recognised by orderType; only SAS leads to an OS check in checkOsVersion.
     */
    private enum OrderTypes {
        SAS, JMP, DataFlux, SPDS
    };
    
    /**
     * Scans the SID type of each set number in the current order, ignoring case. The first SAS
     * entry returns SAS at once. Otherwise the last JMP or DataFlux entry wins, and SAS is the
     * default when nothing matches or the list is empty. For example, JMP then DataFlux gives
     * DataFlux, and JMP then SAS gives SAS. SPDS is never returned.
     */
    private static OrderTypes orderType() {
        OrderTypes result = OrderTypes.SAS;
        String[] setNumIds = Globals.g_deploymentData.getOrder(Globals.g_order).getSetnumids();
        for (int i = 0; i < setNumIds.length; i++) {
            String installType = Globals.g_deploymentData.getOrder(Globals.g_order).getSidType(setNumIds[i]);

            if ("JMP".equalsIgnoreCase(installType)) {
                result = OrderTypes.JMP;
            } else if ("DataFlux".equalsIgnoreCase(installType)) {

                result = OrderTypes.DataFlux;

            } else if ("SAS".equalsIgnoreCase(installType)) {
                result = OrderTypes.SAS;
                return result;
            }
        }

        return result;
    }
    
    // getter for errmsg
    static String getErrorMessage() { return errmsg; }
}
