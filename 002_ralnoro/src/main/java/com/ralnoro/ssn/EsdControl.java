package com.ralnoro.ssn;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * The control file of an order being downloaded. It is fetched from the authorization server
 * ({@code <auth>/control?order=&key=&inc=}, an XML file read by {@link EsdControlData}) together
 * with the session cookies. Its status says whether the order may be downloaded ("valid") or is
 * "hold", "cancel", "notmodified" (the control file has not changed since the increment sent) or
 * anything else (not valid). Parts whose type holds 'O' carry the order description (order_data,
 * media_data, product_data); they are fetched at once into the work directory. All other parts
 * are the downloads, limited to the alt skus of {@link #setAltSkuList(String[])}.
 * Kept (serialized) in the download folder so that a download can be resumed.
 */
public class EsdControl implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String DEFAULT_AUTH_SERVER = "https://esd.vendor.example/esd";
    private static final SSNResource bundle = new SSNResource(EsdControl.class);

    private final String orderNumber;
    private final String key;
    private String status = "";
    private String message = "";
    private final LinkedList<EsdPart> parts = new LinkedList<>();
    /**
     * Null means no limit, and every download part is listed.
     */
    private Set<String> altSkus = null;
    private String orderDesc = "";
    private int controlFileIncrement = 0;
    private String firstNonce = null;
    private String lastNonce = null;
    private boolean depotCompression = false;
    /**
     * The field is volatile, so a change is seen at once by other threads.
     */
    private volatile boolean disableCancel = false;
    private final String tmpWorkDirectory;

    /** Fetches the control file of an order; tells the user when the order or its key is not valid. */
    public EsdControl(String orderNumber, String key) throws IOException {
        this.orderNumber = orderNumber;
        this.key = key;
        this.tmpWorkDirectory = Utils.joinPath(Globals.g_tempLocation, "download");
        // The first request sends increment 0.
        fetch(0);
        // Cancel and hold are reported by their own checks, so only other non-valid statuses are
        // told here.
        if (!isValid() && !isCanceled() && !isOnHold())
            tell(text("EsdControl.Invalid.txt"));
    }

    /** Fetches the control file again, with new cookies; "notmodified" if unchanged since previous. */
    public EsdControl(EsdControl previous, boolean reloadCookies) throws IOException {
        this.orderNumber = previous.orderNumber;
        this.key = previous.key;
        this.tmpWorkDirectory = previous.tmpWorkDirectory;
        // Sending the previous increment lets the server answer notmodified. Parts, nonces and the
        // order description start empty here and are taken over by resolve.
        fetch(previous.controlFileIncrement);
    }

    private static String authServer() {
        return Globals.g_esdAuthServer != null ? Globals.g_esdAuthServer : DEFAULT_AUTH_SERVER;
    }

    private void fetch(int increment) throws IOException {
        File dir = new File(tmpWorkDirectory);
        dir.mkdirs();
        String controlPath = Utils.joinPath(Globals.g_tempLocation, "esdcontrol.xml");
        EsdInternet internet = new EsdInternet();
        String url = authServer() + "/control?order=" + enc(orderNumber) + "&key=" + enc(key) + "&inc=" + increment;
        // A status other than 200, even after retries, aborts the fetch with an IOException.
        if (!internet.downloadFileRetries(url, controlPath, false) || internet.getStatus() != 200)
            throw new IOException("Control file request failed with status " + internet.getStatus() + ": " + url);
        EsdControlData data;
        try {
            data = new EsdControlData(controlPath);
        } catch (Exception e) {
            throw new IOException("Bad control file from " + url + ": " + e.getMessage(), e);
        } finally {
            // The control file is deleted whether or not it parsed.
            new File(controlPath).delete();
        }
        // Null values become empty strings, so the status checks and text() never meet null.
        status = data.getStatus() == null ? "" : data.getStatus();
        message = data.getMessage() == null ? "" : data.getMessage();
        controlFileIncrement = data.getVersion();
        // The cookies of this request replace the global ones that sendSignal sends.
        Globals.g_cookies = new ArrayList<>(internet.getCookies());
        for (org.apache.http.cookie.Cookie c : Globals.g_cookies)
            if ("esd-nonce".equals(c.getName()) && firstNonce == null)
                firstNonce = lastNonce = c.getValue();
        Logging.log.info("Control file for order " + orderNumber + ": status=" + status + " version=" + controlFileIncrement);
        // Parts are read only for a valid status. After notmodified, hold or cancel, the part list
        // stays empty.
        if (!"valid".equalsIgnoreCase(status))
            return;
        // order description parts go to the folder the order is read from
        String target = Globals.g_downloadDir != null && new File(Globals.g_downloadDir).isDirectory()
                ? Globals.g_downloadDir : tmpWorkDirectory;
        for (Object o : data.getParts()) {
            EsdPart part = (EsdPart) o;
            // A type containing the letter O marks an order-description part, and every other part
            // becomes a download.
            if (part.getType().indexOf('O') < 0) {
                parts.add(part);
                continue;
            }
            String zip = Utils.joinPath(target, part.getLocalFilename());
            if (!internet.downloadFileRetries(part.getLink(), zip, false) || internet.getStatus() != 200)
                throw new IOException("Download of order data failed with status " + internet.getStatus() + ": " + part.getLink());
            // The download's checksum must equal the one in the control file, or the whole fetch
            // fails.
            if (!part.getChecksum().equals(internet.getChecksum()))
                throw new IOException("Order data " + part.getLink() + " has checksum " + internet.getChecksum() + ", expected " + part.getChecksum());
            Unzip.getAll(zip, target);
            new File(zip).delete();
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    public boolean isValid() {
        // notmodified counts as valid because the earlier part list still applies.
        return "valid".equalsIgnoreCase(status) || isNotModified();
    }

    public boolean isNotModified() {
        return "notmodified".equalsIgnoreCase(status);
    }

    private boolean isCanceled() {
        return "cancel".equalsIgnoreCase(status);
    }

    private boolean isOnHold() {
        return "hold".equalsIgnoreCase(status);
    }

    private void tell(String text) {
        Logging.log.warning("Order " + orderNumber + ": " + text);
        if (Globals.g_consoleMode)
            ConsoleMode.errorMsg(text);
        else if (!Globals.g_quietMode)
            CustMsgBox.showMessageDialog(null, text, bundle.getString("Common.ESDTitle.txt"), JOptionPane.WARNING_MESSAGE);
    }

    private String text(String fallbackKey) {
        // The server's message, when there is one, replaces the bundled text.
        return message.length() > 0 ? message : bundle.messageString(fallbackKey, orderNumber);
    }

    /** Tells the user when the order has been canceled; true if it has. */
    public boolean checkCancelAndContinue() {
        if (isCanceled())
            tell(text("EsdControl.Canceled.txt"));
        return isCanceled();
    }

    /** Tells the user when the order is on hold; true if it is. */
    public boolean checkHoldAndContinue() {
        if (isOnHold())
            tell(text("EsdControl.OnHold.txt"));
        return isOnHold();
    }

    public void checkCancelAndDie() {
        if (checkCancelAndContinue())
            die(DownloadLogger.ORDER_CANCELED);
    }

    public void checkHoldAndDie() {
        if (checkHoldAndContinue())
            die(DownloadLogger.USER_QUIT_FROM_HOLD);
    }

    /** When on hold, asks whether to try again (true: still on hold, ask the server again) or quit. */
    public boolean checkHoldRetryAndContinue() {
        if (!isOnHold())
            return false;
        String text = bundle.messageString("EsdControl.HoldRetry.txt", text("EsdControl.OnHold.txt"));
        Logging.log.warning("Order " + orderNumber + " is on hold");
        // Quiet and console runs cannot ask, so they quit at once. In the GUI, any answer but Yes
        // quits.
        if (Globals.g_quietMode || Globals.g_consoleMode
                || CustMsgBox.showConfirmDialog(null, text, bundle.getString("Common.ESDTitle.txt"),
                        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            die(DownloadLogger.USER_QUIT_FROM_HOLD);
        return true;
    }

    /** A control file that is neither valid nor on hold: waits before the next request. */
    public void checkRetry() {
        Logging.log.warning("Control file for order " + orderNumber + " not valid (" + status + "): " + message);
        try {
            // The wait is five seconds between requests. An interrupt ends it early and keeps the
            // thread's interrupt flag set.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void die(String reason) {
        DownloadLogger dl = new DownloadLogger();
        dl.finalStatus(reason);
        dl.Send();
        // The final status is sent before the kit exits with -1.
        Globals.g_kit.exitKit(-1);
    }

    /** Tells the authorization server how the download goes (alive, complete, release). */
    public void sendSignal(String signal) {
        try {
            EsdInternet internet = new EsdInternet();
            internet.setCookies(Globals.g_cookies == null ? new ArrayList<>() : Globals.g_cookies);
            internet.downloadFile(authServer() + "/signal?order=" + enc(orderNumber) + "&s=" + enc(signal), null, false);
            Logging.log.fine("Signal " + signal + " sent, status " + internet.getStatus());
        } catch (Exception e) {
            // Failures are only logged, so a signal never stops the download.
            Logging.log.info("Signal " + signal + " not sent: " + e.getMessage());
        }
    }

    /** Limits the downloads to the parts of these alt skus. */
    public void setAltSkuList(String[] skus) {
        // Duplicate skus collapse, and a new list replaces the earlier one rather than extending
        // it.
        altSkus = new HashSet<>(Arrays.asList(skus));
    }

    public LinkedList<EsdPart> getDownloadControlList() {
        LinkedList<EsdPart> list = new LinkedList<>();
        for (EsdPart part : parts)
            if (altSkus == null || altSkus.contains(part.getAltSku()))
                list.add(part);
        return list;
    }

    public int getDownloadControlListSize() {
        return getDownloadControlList().size();
    }

    public long getTotalDownloadSize() {
        return sum(true, false);
    }

    public long getRemainingDownloadSize() {
        return sum(true, true);
    }

    public long getTotalExtractSize() {
        return sum(false, false);
    }

    public long getRemainingExtractSize() {
        return sum(false, true);
    }

    private long sum(boolean download, boolean remaining) {
        long size = 0;
        for (EsdPart p : getDownloadControlList())
            if (!remaining || !(download ? p.isDownloaded() : p.isExpanded()))
                size += download ? p.getSizeCompressed() : p.getSizeUncompressed();
        return size;
    }

    /**
     * Takes over the state of the parts in the controller's lists (and of the previous control
     * file) and puts this control file's part objects into the lists.
     */
    @SafeVarargs
    public final void resolve(EsdControl previous, List<EsdPart>... lists) {
        // Parts are matched by local file name. List entries with no match in this control file
        // stay as they are.
        for (List<EsdPart> list : lists)
            for (int i = 0; i < list.size(); i++) {
                EsdPart mine = find(list.get(i).getLocalFilename());
                if (mine != null) {
                    copyState(list.get(i), mine);
                    list.set(i, mine);
                }
            }
        if (previous == null)
            return;
        for (EsdPart old : previous.parts) {
            EsdPart mine = find(old.getLocalFilename());
            // Only parts still without a path take the previous file's state, so state taken from
            // the lists wins.
            if (mine != null && "".equals(mine.getFullPath()))
                copyState(old, mine);
        }
        if (orderDesc.length() == 0)
            orderDesc = previous.orderDesc;
        if (firstNonce == null)
            firstNonce = previous.firstNonce;
        if (lastNonce == null)
            lastNonce = previous.lastNonce;
        // Depot compression stays on once either control file had it.
        depotCompression |= previous.depotCompression;
    }

    private EsdPart find(String localFilename) {
        for (EsdPart p : parts)
            if (p.getLocalFilename().equals(localFilename))
                return p;
        return null;
    }

    private static void copyState(EsdPart from, EsdPart to) {
        to.setFullPath(from.getFullPath());
        to.setDownloaded(from.isDownloaded());
        to.setExpanded(from.isExpanded());
        to.setRetries(from.getRetries());
        to.setFileNum(from.getFileNum());
    }

    /** Numbers the parts still to download after those already done. */
    public void renumber(List<EsdPart> downloadList) {
        // Numbering continues after the parts already done. For example, with 10 parts listed and
        // 4 left, the remaining parts get 7, 8, 9 and 10.
        int n = getDownloadControlListSize() - downloadList.size() + 1;
        for (EsdPart p : downloadList)
            p.setFileNum(n++);
    }

    public String getTmpWorkDirectory() {
        return tmpWorkDirectory;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc == null ? "" : orderDesc;
    }

    public int getControlFileIncrement() {
        return controlFileIncrement;
    }

    public void setControlFileIncrement(int controlFileIncrement) {
        this.controlFileIncrement = controlFileIncrement;
    }

    public String getFirstNonce() {
        return firstNonce;
    }

    public void setFirstNonce(String firstNonce) {
        this.firstNonce = firstNonce;
    }

    public String getLastNonce() {
        return lastNonce;
    }

    public void setLastNonce(String lastNonce) {
        this.lastNonce = lastNonce;
    }

    public boolean getDepotCompression() {
        return depotCompression;
    }

    public void setDepotCompression(boolean depotCompression) {
        this.depotCompression = depotCompression;
    }

    public boolean isDisableCancel() {
        return disableCancel;
    }

    public void setDisableCancel(boolean disableCancel) {
        this.disableCancel = disableCancel;
    }
}
