package com.ralnoro.ssn;

import java.io.File;

/**
 * The private JRE that SAS Home carries (product "privatejre"): which platform it is for,
 * whether the order's copy must be installed, and where its java command is.
 */
public class JREData {
    /**
     * Static and shared by the whole process. It keeps its value until setJREData or
     * setPrivarejreNeeded changes it.
     */
    private static String s_platform = null;
    private static boolean s_privateJreNeeded = false;

    public static void setJREData(String platform, boolean privateJreNeeded) {
        s_platform = platform;
        s_privateJreNeeded = privateJreNeeded;
    }

    /** The platform code of the private JRE, this machine's by default. */
    public static String getPlatform() {
        return s_platform != null ? s_platform : Utils.getOS_Suffix();
    }

    public static boolean isPrivateJreNeeded() {
        return s_privateJreNeeded;
    }

    public static void setPrivarejreNeeded(boolean needed) {
        s_privateJreNeeded = needed;
    }

    /** SASHome/SASPrivateJavaRuntimeEnvironment/<release>/jre, under x86 for 32-bit Windows on x64. */
    public static String getPrivateJreHome() {
        String sasHome = Globals.g_wizardData == null ? "" : Globals.g_wizardData.getPreference("SASHome", "");
        // A 32-bit Windows JRE on a wx6 machine lives under SASHome/x86.
        if ("win".equalsIgnoreCase(getPlatform()) && "wx6".equals(Utils.getOS_Suffix()))
            sasHome = Utils.joinPath(sasHome, "x86");
        return Utils.joinPaths(sasHome, "SASPrivateJavaRuntimeEnvironment", Globals.g_majorReleaseVersion, "jre");
    }

    public static String getPrivateJavaCommand() {
        return Utils.buildJavaCommand(getPrivateJreHome());
    }

    public static boolean isJREInstalled() {
        return new File(getPrivateJavaCommand()).isFile();
    }

    /** True when the order's private JRE is newer than the one SAS Home has (or SAS Home has none). */
    public static boolean isJRENewer() {
        // Without deployment data, or when the order has no privatejre for the platform, nothing
        // is newer.
        ProductData jre = Globals.g_deploymentData == null ? null
            : Globals.g_deploymentData.getProduct(Globals.g_order, "privatejre", getPlatform(), false);
        if (jre == null)
            return false;
        RegistryAccess ra = RegistryAccess.getRegistryAccess();
        String installed = null;
        try {
            // close runs in the finally block even when open returned false.
            if (ra != null && ra.open())
                for (String v : ra.getInstallVersions("privatejre"))
                    if (installed == null || compare(v, installed) > 0)
                        installed = v;
        } finally {
            if (ra != null)
                ra.close();
        }
        // When no version is recorded, SAS Home counts as having no JRE, so the order's copy is
        // newer.
        return installed == null || compare(jre.getProdVersion(), installed) > 0;
    }

    /** Compares dotted version strings part by part as numbers (a missing part counts as 0). */
    static int compare(String a, String b) {
        // Any run of non-digits separates parts. Example: "1.8.0_241" against "1.8.0" compares
        // [1,8,0,241] with [1,8,0], and 241 > 0 makes the first one newer.
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A leading non-digit leaves an empty first part, which counts as 0, like a missing
            // part.
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q)
                return Long.compare(p, q);
        }
        return 0;
    }
}
