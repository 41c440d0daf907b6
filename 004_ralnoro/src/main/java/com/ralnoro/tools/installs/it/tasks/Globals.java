package com.ralnoro.tools.installs.it.tasks;

public class Globals
{
    /**
     * Shared, mutable static debug settings.
     */
    public static boolean g_debug = false;

    public static String g_debugPlatform = null;

    // the SDW data folder of the wizard that runs the install tool
    public static String g_sdwDataLocation = null;
}
