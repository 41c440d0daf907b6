// Stand-in for the maker's process launcher (com.ralnoro.tools.deploy.util.SASRuntimeWrapper, not
// part of this project): starts commands as java.lang.Runtime does.
package com.ralnoro.tools.deploy.util;

import java.io.IOException;

public class SASRuntimeWrapper {
    private static final SASRuntimeWrapper INSTANCE = new SASRuntimeWrapper();

    public static SASRuntimeWrapper getRuntime() {
        return INSTANCE;
    }

    public Process exec(String[] cmd) throws IOException {
        return Runtime.getRuntime().exec(cmd);
    }

    public Process exec(String cmd) throws IOException {
        return Runtime.getRuntime().exec(cmd);
    }

    public Process exec(String cmd, String[] env) throws IOException {
        return Runtime.getRuntime().exec(cmd, env);
    }
}
