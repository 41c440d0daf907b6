// Stand-in for the maker's metadata-server transport: implements IOMI, IServer and ISecurity_1_1
// over one socket to the metadata server stand-in (com.ralnoro.meta.server.MetadataServer).
// A call is sent as a list of strings; the answer is "OK" and the results, or "ERR", severity, message.
package com.ralnoro.meta.SASOMI;

import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.omg.CORBA.StringHolder;

public class OMIClient implements IOMI, IServer, ISecurity_1_1 {
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;

    private OMIClient(Socket socket) throws IOException {
        this.socket = socket;
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    /** Opens a connection and logs on; a refused log-on throws with the server's message. */
    public static OMIClient connect(String host, String port, String user, String password) throws OMIException {
        OMIClient client;
        try {
            client = new OMIClient(new Socket(host, Integer.parseInt(port.trim())));
        } catch (IOException | NumberFormatException e) {
            throw new OMIException("Error", "Cannot connect to the metadata server at " + host + ":" + port + ": " + e);
        }
        try {
            client.call("Logon", user, password);
        } catch (OMIException e) {
            client.close();
            throw e;
        }
        return client;
    }

    public static void write(DataOutputStream out, String... values) throws IOException {
        out.writeInt(values.length);
        for (String v : values) {
            byte[] b = v == null ? null : v.getBytes(StandardCharsets.UTF_8);
            out.writeInt(b == null ? -1 : b.length);
            if (b != null) {
                out.write(b);
            }
        }
        out.flush();
    }

    public static String[] read(DataInputStream in) throws IOException {
        String[] values = new String[in.readInt()];
        for (int i = 0; i < values.length; i++) {
            int n = in.readInt();
            if (n >= 0) {
                byte[] b = new byte[n];
                in.readFully(b);
                values[i] = new String(b, StandardCharsets.UTF_8);
            }
        }
        return values;
    }

    private synchronized String[] call(String... request) throws OMIException {
        String[] answer;
        try {
            write(out, request);
            answer = read(in);
        } catch (IOException e) {
            throw new OMIException("Error", "Lost the connection to the metadata server: " + e);
        }
        if ("ERR".equals(answer[0])) {
            throw new OMIException(answer[1], answer[2]);
        }
        return answer;
    }

    public String GetRepositories() throws OMIException {
        return call("GetRepositories")[1];
    }

    public String GetMetadataObjects(String reposId, String type, int flags, String options) throws OMIException {
        return call("GetMetadataObjects", reposId, type, String.valueOf(flags), options)[1];
    }

    public String GetMetadata(String xml, int flags, String options) throws OMIException {
        return call("GetMetadata", xml, String.valueOf(flags), options)[1];
    }

    public String AddMetadata(String xml, String reposId) throws OMIException {
        return call("AddMetadata", xml, reposId)[1];
    }

    public String UpdateMetadata(String xml) throws OMIException {
        return call("UpdateMetadata", xml)[1];
    }

    public String DeleteMetadata(String xml) throws OMIException {
        return call("DeleteMetadata", xml)[1];
    }

    public void Status(String xml, StringHolder result, String options) throws OMIException {
        result.value = call("Status", xml, options)[1];
    }

    public void Refresh(String options) throws OMIException {
        call("Refresh", options);
    }

    /**
     * The options argument is never sent, so the server gets only infoType and identity; the real
     * handle passes options along with the call.
     */
    public void GetInfo(String infoType, String identity, String[][] options, VariableArray2dOfStringHolder output)
            throws OMIException {
        String[] a = call("GetInfo", infoType, identity);
        output.value = new String[(a.length - 1) / 2][];
        for (int i = 0; i < output.value.length; i++) {
            output.value[i] = new String[] { a[1 + 2 * i], a[2 + 2 * i] };
        }
    }

    public void SetInternalPassword(String personName, String password) throws OMIException {
        call("SetInternalPassword", personName, password);
    }

    public void SetInternalLoginUserOptions(String personName, boolean disabled, boolean bypassStrength,
            boolean bypassHistory, boolean useStandardExpiration, int expirationDays, boolean bypassLockout,
            boolean bypassInactivity, boolean unlock, long expirationTime) throws OMIException {
        call("SetInternalLoginUserOptions", personName, "" + disabled, "" + bypassStrength, "" + bypassHistory,
                "" + useStandardExpiration, "" + expirationDays, "" + bypassLockout, "" + bypassInactivity,
                "" + unlock, "" + expirationTime);
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
