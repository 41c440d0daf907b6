/*
 * Holds the one IOMI handle through which a factory reaches its metadata server, obtained by
 * logging on with makeOMRConnection or adopted through setOMI. isConnected and getOMI both test
 * that handle for null, which is what lets MdOMIUtil fall back to the shared factory's connection.
 * Host, port and user are stored only after a successful log-on; setOMI leaves them as they were.
 * Security calls use separate log-ons that closeISecurityConnection closes, as long as the handle
 * passed is not the main one.
 */
package com.ralnoro.metadata;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;
import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.meta.SASOMI.OMIClient;
import com.ralnoro.meta.SASOMI.OMIException;

import org.omg.CORBA.StringHolder;

/** The connection of a factory to a metadata server (host and port given by the caller). */
public class MdOMRConnection {
    private final MdFactory factory;
    private IOMI omi;
    private String host;
    private String port;
    private String user;

    public MdOMRConnection(MdFactory factory) {
        this.factory = factory;
    }

    /** Logs on to the server; a refused log-on throws with the server's message and severity. */
    public IOMI makeOMRConnection(String host, String port, String user, String password) throws MdException {
        // The old handle is closed and nulled before the new log-on, so if connect throws the
        // connection is left with no handle and isConnected returns false.
        closeOMRConnection();
        omi = connect(host, port, user, password);
        // Set only after connect returns, so after a failed log-on these still show the earlier
        // server although there is no handle.
        this.host = host;
        this.port = port;
        this.user = user;
        return omi;
    }

    private static OMIClient connect(String host, String port, String user, String password) throws MdException {
        try {
            return OMIClient.connect(host, port, user, password);
        } catch (OMIException e) {
            throw MetadataUtil.toMdException(e);
        }
    }

    /** Uses a handle obtained elsewhere (MetadataWorkspace.setCMRHandle). */
    public void setOMI(IOMI handle) {
        omi = handle;
    }

    public boolean isConnected() {
        return omi != null;
    }

    public IOMI getOMI() throws MdException {
        if (omi == null) {
            throw new MdException("There is no connection to a metadata server.");
        }
        return omi;
    }

    /** The server's state document, e.g. {@code <ServerState State="ONLINE"/>}. */
    public String getServerStatus() throws MdException {
        StringHolder out = new StringHolder("");
        try {
            // Status writes the server's answer into the holder, which starts as an empty string;
            // its value is returned as it stands.
            MakeIServerConnection().Status("<ServerState/>", out, "");
        } catch (OMIException e) {
            throw MetadataUtil.toMdException(e);
        }
        return out.value;
    }

    public IServer MakeIServerConnection() throws MdException {
        // The main IOMI handle is cast to IServer; a handle that does not implement it makes this
        // throw ClassCastException.
        return (IServer) getOMI();
    }

    /** A separate connection for security calls; close it with closeISecurityConnection. */
    public ISecurity_1_1 makeISecurityConnection(String host, String port, String user, String password)
            throws MdException {
        // Each call makes a new log-on of its own; the returned OMIClient serves as the
        // ISecurity_1_1 handle and is independent of the main handle.
        return connect(host, port, user, password);
    }

    public void closeISecurityConnection(ISecurity_1_1 security) {
        // Closes only a handle that is an IOMI and not the main one, so passing the main handle
        // here leaves the main connection open.
        if (security instanceof IOMI && security != omi) {
            ((IOMI) security).close();
        }
    }

    public void closeOMRConnection() {
        if (omi != null) {
            // Nulling the handle makes isConnected false and lets this be called again without a
            // second close.
            omi.close();
            omi = null;
        }
    }

    public String getHostName() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }

    public MdFactory getFactory() {
        return factory;
    }

    public void dispose() {
        closeOMRConnection();
    }
}
