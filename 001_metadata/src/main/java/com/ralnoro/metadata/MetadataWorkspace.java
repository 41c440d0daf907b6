/*
 * Forwards each call to the server connection of the shared factory, so every workspace method and
 * every MetadataUtil call without a factory use the same connection; the workspace itself keeps no
 * connection state.
 */
package com.ralnoro.metadata;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;

/**
 * The process-wide metadata workspace: its connection is the one of the shared factory
 * (MdObjectFactory), used by MetadataUtil's calls that take no factory.
 */
public final class MetadataWorkspace {
    /**
     * The only instance, created when the class loads; the private constructor keeps it the only
     * one.
     */
    private static final MetadataWorkspace WORKSPACE = new MetadataWorkspace();

    private MetadataWorkspace() {
    }

    public static MetadataWorkspace getWorkspace() {
        return WORKSPACE;
    }

    /**
     * Looked up on every call rather than stored in a field.
     */
    private MdOMRConnection connection() {
        return MdObjectFactory.getInstance().getConnection();
    }

    public IOMI makeOMRConnection(String host, String port, String user, String password) throws MdException {
        return connection().makeOMRConnection(host, port, user, password);
    }

    public void setCMRHandle(IOMI handle) {
        connection().setOMI(handle);
    }

    public IOMI getCMRHandle() throws MdException {
        return connection().getOMI();
    }

    public void closeISecurityConnection(ISecurity_1_1 security) {
        connection().closeISecurityConnection(security);
    }

    public void closeOMRConnection() {
        connection().closeOMRConnection();
    }
}
