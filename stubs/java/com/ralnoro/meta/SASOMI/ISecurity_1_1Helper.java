// Stand-in for the maker's narrowing helper: turns a metadata-server handle into its security handle.
package com.ralnoro.meta.SASOMI;

/**
 * A plain cast: a handle of another type throws ClassCastException here, where a CORBA narrowing
 * helper throws BAD_PARAM.
 */
public final class ISecurity_1_1Helper {
    private ISecurity_1_1Helper() {
    }

    public static ISecurity_1_1 narrow(Object handle) {
        return (ISecurity_1_1) handle;
    }
}
