/*
 * Finds out which Windows release is running. It makes one native call that returns eight
 * dot-separated numbers, and reads the build number from the registry. The parsed values are
 * cached in static fields, and every query method first calls getOsVersionAndSplit. That method
 * loads the cache at most once after a success; after a failure it tries again on the next call,
 * and the query answers false, 0 or null. The loaded values feed the version predicates, the major
 * and minor getters, and a readable description. A separate check looks for a compatibility-mode
 * registry entry for a given executable. The plain field getters at the end do not trigger the
 * load, so they return 0 until some other query has run.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;

public class OsLevelCheck {
    // the fields filled from the data returned by the JNI function
    static private long osMajorVersion = 0; // the OS major release version number
    static private long osMinorVersion = 0; // the OS minor release version number
    static private long ServicePackMajor = 0; // the major version number of the latest Service Pack installed on the
                                              // system
    static private long ServicePackMinor = 0; // the minor version number of the latest Service Pack installed on the
                                              // system
    static private long SuiteMask = 0; // the suite mask
    static private long ProductType = 0; // the product type
    static private long ProductInfo = 0; // the product info
    static private long ProcessorArchitecture = 0; // the processor architecture
    /**
     * Filled from the registry value CurrentBuildNumber, and left at 0 when that value cannot be
     * parsed. It also decides whether major version 10 is reported as 11.
     */
    static private long BuildNumber = 0;

    /**
     * ProductType is compared with this value by equality: a match means a workstation edition,
     * and anything else is treated as a server in the predicates below.
     */
    final static private long VER_NT_WORKSTATION = 1;
    /**
     * Suite mask values are matched by exact equality, not by bit test, so only a mask equal to
     * one of these constants adds an edition name.
     */
    final static private long VER_SUITE_DATACENTER = 128;
    final static private long VER_SUITE_ENTERPRISE = 2;
    final static private long VER_SUITE_BLADE = 1024;
    final static private String WINDOWS_KEY = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";

    /**
     * Set only after a fully parsed result and never cleared, so the native call and the registry
     * read happen once per process after the first success.
     */
    static private boolean dataIsSet = false;

    /**
     * Call JNI function to return data on the OS. It is delimited by a <code>.</code>.
     * 
     * @return String of the data, delimited by a <code>.</code>, or null when not running on Windows or the call
     *         fails
     */
    static public String getOsInfo() {
        String osInfo = null;
        try {
            // On any other OS no native call is made and null is returned. Any exception from the
            // call is logged and also leads to null, which callers treat as failure.
            if (Utils.getOS() == Utils.OS_WINDOWS) {
                osInfo = SASWinAPI.GetWinVerStr();
                Logging.log.info("osInfo from windows api = " + osInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logging.logStackTrace(e);
        }
        return osInfo;
    }

    /**
     * Call JNI function to get System Specs.
     * <p>
     * The function return a list of fields delimited by a '.'.
     * 
     * <pre>
     * osMajorVersion = str[0];
     * osMinorVersion = str[1];
     * ServicePackMajor = str[2];
     * ServicePackMinor = str[3];
     * SuiteMask = str[4];
     * ProductType = str[5];
     * ProcessorArchitecture = str[6];
     * ProductInfo = str[7];
     * </pre>
     *
     * @return boolean state to determine success.
     */
    static boolean getOsVersionAndSplit() {
        // There is no need to get data from the JNI every time, only once will suffice.
        if (dataIsSet)
            return true;

        boolean result = false;
        String osLevel = getOsInfo();
        if (osLevel != null) {
            // The dot is escaped because split takes a regular expression; an unescaped dot would
            // match every character.
            String items[] = osLevel.split("\\.");
            // Exactly eight fields are required. The field order is major, minor, service pack
            // major, service pack minor, suite mask, product type, processor architecture, then
            // product info. A non-numeric field throws NumberFormatException out of this method,
            // because only the registry lookup below is guarded.
            if (items.length == 8) {
                osMajorVersion = Long.parseLong(items[0]);
                osMinorVersion = Long.parseLong(items[1]);
                ServicePackMajor = Long.parseLong(items[2]);
                ServicePackMinor = Long.parseLong(items[3]);
                SuiteMask = Long.parseLong(items[4]);
                ProductType = Long.parseLong(items[5]);
                ProcessorArchitecture = Long.parseLong(items[6]);
                ProductInfo = Long.parseLong(items[7]);

                // Major version 10 is reported for later releases too; the build number tells them apart.
                try {
                    // Integer.parseInt also throws NumberFormatException for a null or non-numeric
                    // string, so a missing registry value ends in the catch below with BuildNumber
                    // still 0.
                    BuildNumber = Integer.parseInt(WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,
                            OsLevelCheck.WINDOWS_KEY, "CurrentBuildNumber"));
                    Logging.log.info("buildNumber = " + BuildNumber);
                    // Example: a major version of 10 with build 22631 becomes 11, while build
                    // 19045 stays 10. Build 20348 itself is the first build remapped.
                    if (osMajorVersion == 10 && BuildNumber >= 20348) {
                        osMajorVersion = 11;
                    }
                } catch (NumberFormatException ex) {
                    // CurrentBuildNumber may not be found in the Windows Registry.
                    // If so, leave BuildNumber = 0
                    Logging.log.severe("WinRegAPI failed to get CurrentBuildNumber.");
                }

                result = true;
                // The cache is marked loaded even when the build number lookup failed, so that
                // lookup is not retried.
                dataIsSet = true;
            } else {
                Logging.log.severe("JNI call for system info returned unexpected results: " + osLevel);
            }
        } else {
            Logging.log.severe("JNI call to get system information failed.");
        }

        Logging.log.info("osMajorVersion = " + osMajorVersion + " osMinor = " + osMinorVersion);
        return result;
    }

    /**
     * True only for version 6.1 with the workstation product type; a failed load gives false.
     */
    static boolean isWin7() {
        // W7 desktop
        boolean returnValue = getOsVersionAndSplit();
        if (!returnValue)
            return false;
        else if ((osMajorVersion == 6) && (osMinorVersion == 1) && (ProductType == VER_NT_WORKSTATION))
            return true;
        else
            return false;
    }

    /**
     * Version 6.0 with any non-workstation product type.
     */
    static boolean isWin2008Sev() {
        // Windows Server 2008
        boolean returnValue = getOsVersionAndSplit();
        if (!returnValue)
            return false;
        else if ((osMajorVersion == 6) && (osMinorVersion == 0) && (ProductType != VER_NT_WORKSTATION))
            return true;
        else
            return false;
    }

    /**
     * Depends only on the product type, so it is true for every workstation release.
     */
    static boolean isWorkstation() {
        // vista, win7, win8, etc., any windows workstation, also any version
        boolean returnValue = getOsVersionAndSplit();
        if ((!returnValue) || (ProductType != VER_NT_WORKSTATION))
            return false;
        else
            return true;
    }

    static boolean isWin2008SevR2() {
        // Windows Server 2008 R2
        boolean returnValue = getOsVersionAndSplit();
        if (!returnValue)
            return false;
        else if ((osMajorVersion == 6) && (osMinorVersion == 1) && (ProductType != VER_NT_WORKSTATION))
            return true;
        else
            return false;
    }

    /**
     * Matches minor version 2 only, so version 6.3 workstations return false here.
     */
    static boolean isWin8() {
        boolean returnValue = getOsVersionAndSplit();
        if (!returnValue)
            return false;
        else if ((osMajorVersion == 6) && (osMinorVersion == 2) && (ProductType == VER_NT_WORKSTATION))
            return true;
        else
            return false;
    }

    /**
     * Minor version 2 or higher, so version 6.3 servers also match.
     */
    static boolean isWin2012Sev() {
        // Windows Server 2012 and 2012 R-2
        boolean returnValue = getOsVersionAndSplit();
        if (!returnValue)
            return false;
        else if ((osMajorVersion == 6) && (osMinorVersion >= 2) && (ProductType != VER_NT_WORKSTATION))
            return true;
        else
            return false;
    }

    /**
     * Returns 0 when the data cannot be loaded. After loading, 11 may be returned in place of a
     * reported 10, because of the build number mapping.
     */
    static long getMajorReleaseVersion() {
        boolean returnValue = getOsVersionAndSplit();
        if (!returnValue) {
            return 0;
        } else {
            return osMajorVersion;
        }
    }

    static long getMinorReleaseVersion() {
        boolean returnValue = getOsVersionAndSplit();
        if (!returnValue) {
            return 0;
        } else {
            return osMinorVersion;
        }
    }

    /**
     * Returns null when loading fails. Otherwise it passes the cached fields to the overload
     * below.
     */
    static String getOsVersionDescription() {
        boolean returnValue = getOsVersionAndSplit();
        String description = null;
        if (!returnValue)
            return description;

        description = getOsVersionDescription(osMajorVersion, osMinorVersion, ProductType, SuiteMask, ProductInfo,
                ProcessorArchitecture, ServicePackMajor, ServicePackMinor, BuildNumber);

        return description;
    }

    /**
     * Builds the name from the major version first, then the minor version and product type. For
     * majors 6 and 10 it appends an edition from the suite mask, product-info words and a bit
     * width. A service pack suffix is added last for every branch. Example: 6.1, workstation,
     * suite mask 0, architecture 9 and service pack 1.0 give "Windows 7", any matching
     * product-info word, " 64-bit", then " Service Pack 1".
     */
    static String getOsVersionDescription(long osMajor, long osMinor, long prodType, long steMask, long prodInfo,
            long architecture, long SPMajor, long SPMinor, long buildNumber) {
        String description = null;

        if (osMajor == 6) {
            if (osMinor == 3) {
                if (prodType == VER_NT_WORKSTATION) {
                    description = "Windows 8.1";
                } else {
                    description = "Windows Server 2012 R2";
                }
            } else if (osMinor == 2) {
                if (prodType == VER_NT_WORKSTATION) {
                    description = "Windows 8";
                } else {
                    description = "Windows Server 2012";
                }
            } else if (osMinor == 1) {
                if (prodType == VER_NT_WORKSTATION) {
                    description = "Windows 7";
                } else {
                    description = "Windows Server 2008 R2";
                }
            } else if (osMinor == 0) {
                if (prodType == VER_NT_WORKSTATION) {
                    description = "Windows Vista";
                } else {
                    description = "Windows Server 2008";
                }
            }

            // suite mask gives the edition
            if (steMask == VER_SUITE_DATACENTER) {
                description += " Datacenter Edition";
            } else if (steMask == VER_SUITE_ENTERPRISE) {
                description += " Enterprise Edition";
            } else if (steMask == VER_SUITE_BLADE) {
                description += " Web Edition";
            }

            // Product-info words are added only for minor versions 0 to 2. Each check is
            // independent, so more than one word can be appended.
            if (osMinor < 3) {
                if (OsLevelConfirm.wProductInfo.equals(OsLevelConfirm.wProductInfo.PRODUCT_ENTERPRISE, prodInfo)) {
                    description += " Enterprise";
                }

                if (OsLevelConfirm.wProductInfo.equals(OsLevelConfirm.wProductInfo.PRODUCT_PROFESSIONAL, prodInfo)) {
                    description += " Professional";
                }

                if (OsLevelConfirm.wProductInfo.equals(OsLevelConfirm.wProductInfo.PRODUCT_ULTIMATE, prodInfo)) {
                    description += " Ultimate";
                }
            }

            // Architecture 0 adds 32-bit and 9 adds 64-bit; any other value adds nothing.
            if (architecture == 0) {
                description += " 32-bit";
            } else if (architecture == 9) {
                description += " 64-bit";
            }

        } else if (osMajor == 5) {
            if (osMinor == 2) {
                description = "Microsoft Windows Server 2003";

                if (steMask == VER_SUITE_DATACENTER) {
                    description += " Datacenter Edition";
                } else if (steMask == VER_SUITE_ENTERPRISE) {
                    description += " Enterprise Edition";
                } else if (steMask == VER_SUITE_BLADE) {
                    description += " Web Edition";
                } else if (ProductType == VER_NT_WORKSTATION) {
                    description = "Windows XP 64-Bit Edition";
                } else {
                    description += " Standard Edition";
                }
            } else if (osMinorVersion == 1) {
                description = "Microsoft Windows XP";
            }
        } else if (osMajor == 10) {
            if (osMinor == 0) {
                if (prodType == VER_NT_WORKSTATION) {
                    description = "Windows 10";
                } else {
                    try {
                        // The build number separates server releases that share 10.0: build 14393
                        // gives Server 2016, and 17763 or later gives Server 2019.
                        if (buildNumber < 17763) {
                            description = "Windows Server 2016";
                        } else {
                            description = "Windows Server 2019";
                        }
                    } catch (NumberFormatException ex) {
                        return "Microsoft Windows";
                    }
                }
            }

            // suite mask gives the edition
            if (steMask == VER_SUITE_DATACENTER) {
                description += " Datacenter Edition";
            } else if (steMask == VER_SUITE_ENTERPRISE) {
                description += " Enterprise Edition";
            } else if (steMask == VER_SUITE_BLADE) {
                description += " Web Edition";
            }

            // With minor version 0 this condition always holds for major version 10, so
            // product-info words are always checked here.
            if (osMinor < 3) {
                if (OsLevelConfirm.wProductInfo.equals(OsLevelConfirm.wProductInfo.PRODUCT_ENTERPRISE, prodInfo)) {
                    description += " Enterprise";
                }

                if (OsLevelConfirm.wProductInfo.equals(OsLevelConfirm.wProductInfo.PRODUCT_PROFESSIONAL, prodInfo)) {
                    description += " Professional";
                }

                if (OsLevelConfirm.wProductInfo.equals(OsLevelConfirm.wProductInfo.PRODUCT_ULTIMATE, prodInfo)) {
                    description += " Ultimate";
                }
            }

            if (architecture == 0) {
                description += " 32-bit";
            } else if (architecture == 9) {
                description += " 64-bit";
            }

        } else if (osMajor == 11) {
            // Major 11 is produced by the build number mapping at load time. For example, a server
            // reporting 10.0 with build 20348 is remapped to 11 and described here as Server 2022,
            // while builds from 26100 are Server 2025. No edition or bit-width suffix is added on
            // this branch.
            if (osMinor == 0) {
                if (prodType == VER_NT_WORKSTATION) {
                    description = "Windows 11 64-bit";
                } else if (buildNumber >= 26100) {
                    description = "Windows Server 2025 64-bit";
                } else {
                    description = "Windows Server 2022 64-bit";
                }
            }
        } else {
            description = "Microsoft Windows";
        }

        // A service pack minor of 0 is omitted: 2.0 gives " Service Pack 2", while 2.1 gives "
        // Service Pack 2.1".
        if (SPMajor != 0) {
            description += " Service Pack " + SPMajor;

            if (SPMinor != 0) {
                description += "." + SPMinor;
            }
        }

        return description;
    }

    /**
     * Looks in the Layers key for a value named by the executable's path. The key's existence is
     * checked through the 64-bit or the 32-bit registry call, chosen by the OS suffix. A missing
     * key, a missing value or an empty value all return false. A non-empty value is logged
     * together with the OS description, which loads the version data if needed, and the method
     * returns true.
     */
    static boolean isAppCompatFlagsSet(String sasDMExeLocation) {
        String appCompatFlagsKey = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\AppCompatFlags\\Layers";
        String flagValue = null;

        if (Utils.getOS_Suffix().equals("wx6")) {
            if (WinRegAPI.isWindowsRegistryKey64(WinRegAPI.HKEY_LOCAL_MACHINE, appCompatFlagsKey)) { // key exists
                flagValue = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, appCompatFlagsKey,
                        sasDMExeLocation);
            }
        } else {
            if (WinRegAPI.isWindowsRegistryKey32(WinRegAPI.HKEY_LOCAL_MACHINE, appCompatFlagsKey)) { // key exists
                flagValue = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, appCompatFlagsKey,
                        sasDMExeLocation);
            }
        }
        if ((flagValue == null) || (flagValue.equals("")))
            return false;

        Logging.log.info("OS Version:       " + getOsVersionDescription());
        Logging.log.info(sasDMExeLocation + " is set as compatibility mode (" + flagValue + ")");

        return true;
    }

    /**
     * These getters return the cached fields directly without calling getOsVersionAndSplit, so
     * they hold 0 until another query has loaded the data.
     */
    public static long getServicePackMajor() {
        return ServicePackMajor;
    }

    public static long getServicePackMinor() {
        return ServicePackMinor;
    }

    public static long getSuiteMask() {
        return SuiteMask;
    }

    public static long getProductType() {
        return ProductType;
    }

    public static long getProcessorArchitecture() {
        return ProcessorArchitecture;
    }

    public static long getProductInfo() {
        return ProductInfo;
    }
}
