package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The control file of a download: what the order server says about an order. It is fetched
 * from the order server (Globals.g_esdAuthServer, set by -authServer) as
 * GET &lt;server&gt;/control?order=O&amp;key=K and is text, one NAME=VALUE a line:
 * <pre>
 * status=ok | hold | cancel | retry
 * orderdesc=...      nonce=...
 * part=link|sizeUncompressed|sizeCompressed|checksum|type|localFilename   (one line a part)
 * </pre>
 * Signals (alive, complete, release) go to GET &lt;server&gt;/signal?order=O&amp;key=K&amp;signal=S.
 * The control is saved with the download (serialized) so that a download can resume.
 */
public class EsdControl implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final SSNResource bundle = new SSNResource(EsdControl.class);

    private final String m_order;
    private final String m_key;
    private String m_status = null;
    private String m_nonce = null;
    private String m_orderDesc = null;
    private String m_firstNonce = null;
    private String m_lastNonce = null;
    private int m_controlFileIncrement = 0;
    private boolean m_depotCompression = false;
    private boolean m_disableCancel = false;
    private boolean m_notModified = false;
    private LinkedList<EsdPart> m_parts = new LinkedList<>();

    public EsdControl(String order, String key) {
        m_order = order;
        m_key = key;
        fetch();
        m_firstNonce = m_nonce;
        m_lastNonce = m_nonce;
    }

    /** Fetches the control of the same order again. */
    public EsdControl(EsdControl previous, boolean reloadCookies) {
        m_order = previous.m_order;
        m_key = previous.m_key;
        fetch();
        m_firstNonce = previous.m_firstNonce;
        m_lastNonce = m_nonce;
        m_controlFileIncrement = previous.m_controlFileIncrement + 1;
        m_depotCompression = previous.m_depotCompression;
        m_notModified = m_nonce != null && m_nonce.equals(previous.m_nonce);
    }

    private String request(String what, String extra) throws IOException {
        if (Globals.g_esdAuthServer == null)
            throw new IOException("No order server given (-authServer)");
        URL url = new URL(Globals.g_esdAuthServer + "/" + what + "?order=" + URLEncoder.encode(m_order, "UTF-8")
            + "&key=" + URLEncoder.encode(m_key == null ? "" : m_key, "UTF-8") + extra);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setConnectTimeout(30000);
        c.setReadTimeout(60000);
        StringBuilder sb = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; )
                sb.append(line).append('\n');
        }
        return sb.toString();
    }

    private void fetch() {
        try {
            for (String line : request("control", "").split("\n")) {
                int eq = line.indexOf('=');
                if (eq < 0)
                    continue;
                String name = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
                if (name.equals("status"))
                    m_status = value;
                else if (name.equals("nonce"))
                    m_nonce = value;
                else if (name.equals("orderdesc"))
                    m_orderDesc = value;
                else if (name.equals("part")) {
                    String[] f = value.split("\\|");
                    m_parts.add(new EsdPart(f[0], Long.parseLong(f[1]), Long.parseLong(f[2]), f[3], f[4], f[5]));
                }
            }
        } catch (IOException | RuntimeException e) {
            Logging.log.warning("Error reading the control file of order " + m_order + ": " + e.getMessage());
            m_status = null;
        }
    }

    public boolean isValid() { return "ok".equals(m_status) && !m_parts.isEmpty(); }
    public boolean isNotModified() { return m_notModified; }

    public void sendSignal(String signal) {
        try {
            request("signal", "&signal=" + URLEncoder.encode(signal, "UTF-8"));
        } catch (IOException e) {
            Logging.log.info("Could not send signal " + signal + ": " + e.getMessage());
        }
    }

    /** Tells the user the order was canceled and returns true, when it was. */
    public boolean checkCancelAndContinue() {
        if (!"cancel".equals(m_status))
            return false;
        Logging.log.severe("The order " + m_order + " has been canceled.");
        if (!Globals.g_quietMode)
            CustMsgBox.showMessageDialog(null, bundle.messageString("EsdControl.Canceled.txt", m_order),
                bundle.getString("Common.Error.txt"), javax.swing.JOptionPane.ERROR_MESSAGE);
        return true;
    }

    /** Tells the user the order is on hold and returns true, when it is. */
    public boolean checkHoldAndContinue() {
        if (!"hold".equals(m_status))
            return false;
        Logging.log.severe("The order " + m_order + " is on hold.");
        if (!Globals.g_quietMode)
            CustMsgBox.showMessageDialog(null, bundle.messageString("EsdControl.OnHold.txt", m_order),
                bundle.getString("Common.Error.txt"), javax.swing.JOptionPane.ERROR_MESSAGE);
        return true;
    }

    public void checkCancelAndDie() {
        if (checkCancelAndContinue())
            Globals.g_kit.exitKit(-1);
    }

    public void checkHoldAndDie() {
        if (checkHoldAndContinue())
            Globals.g_kit.exitKit(-1);
    }

    /** On hold: waits a minute and returns true so the caller asks again. */
    public boolean checkHoldRetryAndContinue() {
        if (!"hold".equals(m_status))
            return false;
        Logging.log.info("The order " + m_order + " is on hold; asking again in a minute.");
        pause(60000);
        return true;
    }

    /** The server asked to retry later: waits before the caller asks again. */
    public void checkRetry() {
        pause("retry".equals(m_status) ? 60000 : 10000);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Keeps only the parts of the given alternate skus. */
    public void setAltSkuList(String[] altSkus) {
        List<String> skus = Arrays.asList(altSkus);
        m_parts.removeIf(p -> !skus.contains(p.getAltSku()));
    }

    /** Takes over the state (downloaded, expanded, path) of parts the previous control already had. */
    public void resolve(EsdControl previous, LinkedList download, LinkedList expand, LinkedList done) {
        Map<String, EsdPart> old = new HashMap<>();
        for (EsdPart p : previous.m_parts)
            old.put(p.getLink(), p);
        for (LinkedList<?> list : Arrays.asList(download, expand, done))
            for (Object o : list)
                old.put(((EsdPart) o).getLink(), (EsdPart) o);
        LinkedList<EsdPart> parts = new LinkedList<>();
        for (EsdPart p : m_parts) {
            EsdPart o = old.get(p.getLink());
            parts.add(o != null && p.getChecksum().equals(o.getChecksum()) ? o : p);
        }
        m_parts = parts;
    }

    /** Numbers the parts to download in list order. */
    public void renumber(LinkedList download) {
        int n = 1;
        for (Object o : download)
            ((EsdPart) o).setFileNum(n++);
    }

    public LinkedList getDownloadControlList() { return m_parts; }

    public int getDownloadControlListSize() {
        int n = 0;
        for (EsdPart p : m_parts)
            if (!p.isDownloaded())
                n++;
        return n;
    }

    public long getTotalDownloadSize() { return sum(false, false); }
    public long getRemainingDownloadSize() { return sum(false, true); }
    public long getTotalExtractSize() { return sum(true, false); }
    public long getRemainingExtractSize() { return sum(true, true); }

    private long sum(boolean extract, boolean remaining) {
        long total = 0;
        for (EsdPart p : m_parts)
            if (!remaining || !(extract ? p.isExpanded() : p.isDownloaded()))
                total += extract ? p.getSizeUncompressed() : p.getSizeCompressed();
        return total;
    }

    /** The folder parts are downloaded into before they go to the depot. */
    public String getTmpWorkDirectory() { return Utils.joinPath(Globals.g_ssdDestDir, "download"); }

    public String getOrderDesc() { return m_orderDesc; }
    public void setOrderDesc(String desc) { m_orderDesc = desc; }
    public String getFirstNonce() { return m_firstNonce; }
    public String getLastNonce() { return m_lastNonce; }
    public void setLastNonce(String nonce) { m_lastNonce = nonce; }
    public int getControlFileIncrement() { return m_controlFileIncrement; }
    public void setControlFileIncrement(int increment) { m_controlFileIncrement = increment; }
    public void setFirstNonce(String nonce) { m_firstNonce = nonce; }
    public boolean getDepotCompression() { return m_depotCompression; }
    public void setDepotCompression(boolean compression) { m_depotCompression = compression; }
    public boolean isDisableCancel() { return m_disableCancel; }
    public void setDisableCancel(boolean disable) { m_disableCancel = disable; }
}
