package com.ralnoro.ssn;

import com.ralnoro.ssn.schema.esd.hotfix.gen.Hosts;
import com.ralnoro.ssn.schema.esd.hotfix.gen.Hotfix;
import com.ralnoro.ssn.schema.esd.hotfix.gen.Nls;
import com.ralnoro.ssn.schema.esd.hotfix.gen.SASHotFixDLM;
import com.ralnoro.ssn.schema.esd.hotfix.gen.Urls;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;

/**
 * Driver class for all hot fix related activities. This runs in a bit of a wonky fashion - the class gets created,
 * and the grabAndAnalyzeHotfixes method called. If the call fails, the class is unusable. If the call succeeds, the 
 * downloadHotfixes method is called, and the hotfixManager object is used to process the hotfixes (move them to the staging area and convert to dpk files).
 * 
 *
 */
public class HotfixData {
    
    private static Unmarshaller hotfixUnmarshaller = null;
    private SSNResource bundle = new SSNResource(HotfixData.class);

    public enum HFMode {
        BEFORE, AFTER, COPY, UPDATE
    };

    private String order = null;
    private boolean doDownload = false;
    private boolean initFailed = false;
    private String hotfixVersion = null;
    private String hotfixURL = null;
    private String tmpHotFixDir = null;
    private String hotfixXMLFile = null;
    private LinkedHashMap<String, HotFixDeploymentData> hotFixDeploymentDataList = null; // key contains: host~product code~release~maint
    private LinkedHashMap<String, Hotfix> hfdata = null; // key contains: id_host
    private LinkedHashMap<String, List<String>> hfdata_ref = null; // key contains: host~product code~release~maint
    private ArrayList<Nls> nlsList = null; // nls stuff
    private ArrayList<String> hfkeys = null; // key contains: host~product code~release~maint
    private HashMap<String, HashSet<String>> hfLangs = null; // key contains: host~product code~release~maint
    private HashMap<String, String> urls = null; // key contains: urlcode
    private HashMap<String, String> hosts = null; // key contains: hostcode
    private LinkedHashMap<String, List<String>> dl_hfids = null; // key contains: host~product code~release~maint
    private LinkedHashSet<String> dl_keys = null; // key contains: host~product code~release~maint
    private LinkedHashSet<String> hfidhstlist = null; // key contains: id_host
    private LinkedList<EsdPart> hfDownloadList = null;
    private Map<String, HotFixIndexData> dlnameToHfds;
    private ArrayList<String> hotFixFilesToTry = new ArrayList<String>();
    private HotFixManager hotfixManager = null;
    private boolean downloadComplete = false;
    private boolean canceled = false; // treat as if the hotfixes failed, since the download was cancelled
    private HFMode hotfixMode = null;

    private String hotFixDownloadDataFilename = null;

    private String depotDir = null; // directory containing filesets, etc.
    private String orderMaintLevel = null;
    private String orderShipEvent = null;

    /**
     * The unmarshaller is created on first use and then shared by every instance of this class.
     */
    private static Unmarshaller getHotFixUnmarshaller() throws JAXBException {
        if (hotfixUnmarshaller == null) {
            JAXBContext jc = JAXBContext.newInstance("com.ralnoro.ssn.schema.esd.hotfix.gen", HotfixData.class.getClassLoader());
            hotfixUnmarshaller = jc.createUnmarshaller();
        }
        return hotfixUnmarshaller;
    }

    /**
     * Constructor for hot fixes in analysis mode, commit mode (after download), update mode and copy mode for the EXPORT option. The order number is required. Calls init()
     * 
     * @param order The order that is being downloaded
     */
    public HotfixData(String order) {
        this.order = order;
        this.hotfixMode = HFMode.UPDATE;
        depotDir = Globals.g_deploymentData.getMediaRoot();
        init();
    }

    /**
     * Constructor for hot fixes in analysis mode, commit mode (after download), and copy mode for the EXPORT option. The order number and hot fix mode are required. Calls init()
     * 
     * @param order The order that is being downloaded
     * @param hotfixMode The mode of action for the hot fix manager
     */
    public HotfixData(String order, HFMode hotfixMode) {
        this.order = order;
        this.hotfixMode = hotfixMode;
        depotDir = Globals.g_deploymentData.getMediaRoot();
        init();
    }

    /**
     * Constructor for hot fixes in analysis mode (before download), commit mode (after download), and copy mode. The order number and hot fix mode are required. Calls init()
     * 
     * @param order The order that is being downloaded
     * @param hotfixMode The mode of action for the hot fix manager
     */
    public HotfixData(String order, HFMode hotfixMode, String depotDir) {
        this.order = order;
        this.hotfixMode = hotfixMode;
        this.depotDir = depotDir;
        init();
    }

    /**
     * Initializes the hot fix manager class
     */
    private void init() {

        // Outside ESD mode the depot directory must be writable. Otherwise initFailed is set and
        // init returns before any collection is created, so every public entry point checks
        // initFailed first.
        if (Globals.g_mode == Globals.MODE_ESD) {
            tmpHotFixDir = Utils.joinPath(Globals.g_downloadDir + "hf", "hotfix");
        } else
        {
            if (!checkDirectory(depotDir)) {
                initFailed = true;
                return;
            }
            tmpHotFixDir = Utils.joinPath(depotDir, "downloadhf", "hotfix");
        }

        // Depot versions 1 and 2 map to "92" and "93". Version 3, version 4 and any other value
        // map to "94".
        switch (Globals.g_deploymentData.getOrder(order).getDepotVersionAsInt()) {
        case 1:
            hotfixVersion = "92";
            break;

        case 2:
            hotfixVersion = "93";
            break;

        case 3:
            hotfixVersion = "94";
            break;

        case 4:
            hotfixVersion = "94";
            break;

        default:
            hotfixVersion = "94";
            break;
        }

        // Note: orderMaintLevel and orderShipEvent come from the order information and NOT the subset info
        orderMaintLevel = Globals.g_deploymentData.getOrder(order).getMaintLevel();
        orderShipEvent = Globals.g_deploymentData.getOrder(order).getShipEvent();

        hotFixDownloadDataFilename = "SAS" + hotfixVersion + "_hot_fix_data.xml";
        if (Globals.g_httponly) {
            hotfixURL = "http://ftp.vendor-downloads.example/techsup/download/hotfix/HF2/util01/SASHotFixDLM/data/SAS";
        } else {
            hotfixURL = "https://hf.vendor-downloads.example/techsup/download/hotfix/HF2/util01/SASHotFixDLM/data/SAS";
        }

        if (orderMaintLevel != null && orderShipEvent != null && !orderMaintLevel.isEmpty() && !orderShipEvent.isEmpty()) {
            // With version "94", maint level m and ship event s, the three names end in
            // 94_m_s_hot_fix_data.xml, 94_m_hot_fix_data.xml and 94_hot_fix_data.xml. The first
            // two are added only when both values are non-empty.
            hotFixFilesToTry.add(hotfixURL + hotfixVersion + "_" + orderMaintLevel + "_" + orderShipEvent + "_hot_fix_data.xml");
            hotFixFilesToTry.add(hotfixURL + hotfixVersion + "_" + orderMaintLevel + "_hot_fix_data.xml");
        }
        hotFixFilesToTry.add(hotfixURL + hotfixVersion + "_hot_fix_data.xml");
        hotfixXMLFile = Utils.joinPath(tmpHotFixDir, hotFixDownloadDataFilename);

        // The staging directory is wiped on every init, so resetData also discards anything
        // already downloaded there.
        File tHFD = new File(tmpHotFixDir);
        if (tHFD != null && tHFD.exists()) {
            Utils.deleteFolder(tHFD);
        }

        hotFixDeploymentDataList = new LinkedHashMap<String, HotFixDeploymentData>();
        hfdata = new LinkedHashMap<String, Hotfix>();
        hfdata_ref = new LinkedHashMap<String, List<String>>();
        nlsList = new ArrayList<Nls>();
        hfkeys = new ArrayList<String>(); // key contains: host~product code~release~maint
        hfLangs = new HashMap<String, HashSet<String>>(); // key contains: host~product code~release~maint
        dl_hfids = new LinkedHashMap<String, List<String>>(); // key contains: host~product code~release~maint => List of id_host
        dl_keys = new LinkedHashSet<String>(); // key contains: host~product code~release~maint
        hfidhstlist = new LinkedHashSet<String>(); // key contains: id_host
        hfDownloadList = new LinkedList<EsdPart>();
        doDownload = false;
        urls = new HashMap<String, String>();
        hosts = new HashMap<String, String>();
        downloadComplete = false;
        canceled = false;
    }

    /**
     * Calls the required routines for synchronous parts of the hotfix processing for the "pre-download" phase.
     */
    public void grabAndAnalyzeHotfixes() {

        if (initFailed) {
            return;
        }

        // The order of these steps matters because each one fills structures the next reads.
        // checkAgainstDepot rewrites dl_keys before setupDownload reads them, and any exception
        // marks the instance canceled, which processHotfixes checks.
        try {
            downloadHotFixIndex();
            loadOrderInformation();
            parseHotFixXML();
            filterForSecurityFix();
            generateDownloadList();
            hotfixProcess();
            checkAgainstDepot();
            setupDownload();
        } catch (Exception e) {
            Logging.log.warning("Download and processing of hot fix index data failed.");
            Logging.logStackTrace(e);
            canceledMessage(e.getMessage(), HFMode.BEFORE);
            canceled = true;
        }
    }

    /**
     * Calls the required routines for the download portion of the hotfix processing.
     * 
     */
    public void downloadHotfixes() {
        if (initFailed) {
            // Error message was already shown by checkDirectory().
            return;
        }

        try {
            if (doDownload) {
                startDownloadHotfixes();
            }
        } catch (Exception e) {
            Logging.log.warning("Commit of HotFixes failed");
            Logging.logStackTrace(e);
            canceledMessage(e.getMessage(), HFMode.AFTER);
            canceled = true;
        }
    }

    public void deleteHotfixStagingDir() {
        File tHFD = new File(tmpHotFixDir);
        // This deletes the parent of the hotfix directory, which also holds any other content
        // placed beside it.
        if (tHFD != null && tHFD.getParentFile().exists()) {
            Utils.deleteFolder(tHFD.getParentFile());
        }
    }

    public void processHotfixes() {
        if (initFailed || canceled) {
            // Error message was already shown by checkDirectory() or when the processing was canceled.
            return;
        }

        try {
            // hotfixManager is set only by checkAgainstDepot, so this depends on
            // grabAndAnalyzeHotfixes having reached that step without being canceled.
            hotfixManager.commitHotFixes(tmpHotFixDir, hotfixXMLFile);
        } catch (Exception e) {
            Logging.log.warning("Commit of HotFixes failed");
            Logging.logStackTrace(e);
            canceledMessage(e.getMessage(), HFMode.AFTER);
            canceled = true;
        }

        if (!canceled) {
            downloadComplete = true;
        }
    }

    /**
     * Download the hot fix data file.
     * 
     */
    public void downloadHotFixIndex() throws HotFixDataException {

        boolean result = true;

        // Ensure the hot fix temp directory exists, and is totally clean.
        File tHFD = new File(tmpHotFixDir);
        if (tHFD.exists()) {
            Utils.deleteFolder(tHFD);
        }
        tHFD.mkdirs();

        EsdInternet internet = new EsdInternet();

        // URLs are tried from most to least specific, in this order: maint level plus ship event,
        // maint level only, then the generic file. A false result moves on to the next URL, but an
        // exception stops the loop at once. The list always holds at least the generic URL, so the
        // loop runs at least once.
        for (String hotfixURL : hotFixFilesToTry) {
            Logging.log.finer("Attempting to download hot fix file:" + hotfixURL);
            try {
                result = internet.downloadFileRetries(hotfixURL, hotfixXMLFile, false);
            } catch (Exception e) {
                Logging.log.warning("Download of Hot Fix Index file failed");
                Logging.logStackTrace(e);
                result = false;
                throw new HotFixDataException(e.getMessage());
            }
            if (result) {
                Logging.log.info("Successfully downloading hot fix file:" + hotfixURL);
                break;
            } else {
                Logging.log.finer("Unsuccessfully tried to download hot fix file:" + hotfixURL);
            }
        }

        if (result == false) {
            throw new HotFixDataException(bundle.messageString("HotfixData.downloadXMLFailed.txt"));
        }
    }

    /**
     * Remove the SKUS from the skus array.
     * 
     * @param skus The skus to be pruned
     * @param omitlist The list of SKUs to remove
     * @return New list of SKUs without the removed SKUs
     */
    private String[] removeSkus(String[] skus, List<String> omitlist) {
        // The list is copied into an ArrayList because the list from Arrays.asList is fixed-size
        // and does not support remove. remove drops only the first occurrence of each omitted SKU.
        List<String> newlist = new ArrayList<String>(Arrays.asList(skus));

        for (String sku : omitlist) {
            newlist.remove(sku);
        }
        return newlist.toArray(new String[0]);
    }

    /**
     * Match content in order to hot fix manager
     */
    public void loadOrderInformation() {
        HotFixDeploymentData hfDeployDat = new HotFixDeploymentData();

        ArrayList<String> omitlist = null;
        if (Globals.g_subsetData != null && Globals.g_subsetData.isSubsetActive()) {
            omitlist = Globals.g_subsetData.getOmitList();
        }

        OrderData orderData = Globals.g_deploymentData.getOrder(order);
        String[] volsers = orderData.getVolsers(orderData.getMediaType());

        for (int i = 0; i < volsers.length; i++) {
            VolserData volserData = Globals.g_deploymentData.getVolser(volsers[i]);
            String[] spsSkus = volserData.getSpsSkus();

            // omitlist is non-null only while a subset is active, and only then are SKUs pruned.
            if (omitlist != null) {
                // override array with the pruned list of skus
                spsSkus = removeSkus(spsSkus, omitlist);
            }

            for (int j = 0; j < spsSkus.length; j++) {

                if (volserData.isPayloadIncluded(spsSkus[j])) {

                    SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(spsSkus[j]);
                    SkuData[] skuData = spsSkuData.getSkus();

                    for (int k = 0; k < skuData.length; k++) {
                        hfDeployDat.setHost(skuData[k].getPlatform());
                        hfDeployDat.setProduct(spsSkuData.getProdCode());
                        hfDeployDat.setVersion(spsSkuData.getVersion());
                        hfDeployDat.setDisplayName(spsSkuData.getDisplayName("en"));
                        hfDeployDat.setProdVersion(spsSkuData.getDisplayVer("en"));
                        hfDeployDat.setMaintenance(spsSkuData.getMaintLevel());
                        String key = hfDeployDat.getKey();
                        hfkeys.add(key);
                        hfDeployDat.setRef(key);
                        hotFixDeploymentDataList.put(key, hfDeployDat);

                        HashSet<String> langs = hfLangs.get(key);
                        if (langs == null) {
                            langs = new HashSet<String>();
                            hfLangs.put(key, langs);
                        }
                        // Languages are upper-cased here because compareLangs compares them
                        // case-sensitively against the hot fix language list.
                        langs.add(spsSkuData.getLanguage().toUpperCase());
                    }
                }
            }
        }

        // Where a non-zero maintenance release is present, drop the matching maintenance 0 entry
        HashSet<String> deleteKeys = new HashSet<String>();
        for (String key : hfkeys) {
            // key contains: host~product code~release~maint
            // e.g. LIN_X86_64_LNX_26074~ETS~9.3~1
            // e.g. W32_7PRO~SAS~9.2M2~0

            String[] keyParts = key.split("~");
            // keyParts[3] is the maint field, so a key with fewer than four "~" parts throws here.
            // For "LIN_X86_64_LNX_26074~ETS~9.3~1", the entry "LIN_X86_64_LNX_26074~ETS~9.3~0" is
            // dropped from hotFixDeploymentDataList.
            if (!"0".equals(keyParts[3])) {
                String deleteKey = keyParts[0] + "~" + keyParts[1] + "~" + keyParts[2] + "~0";

                hotFixDeploymentDataList.remove(deleteKey);
                deleteKeys.add(key);
            }
        }

        // Removal waits until after the loop because removing from hfkeys while iterating over it
        // would throw ConcurrentModificationException. ArrayList.remove drops only the first
        // occurrence of each key.
        for (String key : deleteKeys) {
            hfkeys.remove(key);
        }
    }

    /**
     * Parses the XML document. If the document is invalid, throw a HotFixDataException.
     * 
     * @throws HotFixDataException
     */
    private void parseHotFixXML() throws HotFixDataException {
        try {
            File hotFixXML = new File(hotfixXMLFile);

            StreamSource streamSource = new StreamSource(hotFixXML);
            // Read the downloaded file without DTDs or external entities
            XMLInputFactory inputFactory = XMLInputFactory.newFactory();
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader streamReader = inputFactory.createXMLStreamReader(streamSource);
            JAXBElement<SASHotFixDLM> element = getHotFixUnmarshaller().unmarshal(streamReader, SASHotFixDLM.class);

            Logging.log.info("Hot fix download data: " + hotFixXML.getName() + " Ver. " + element.getValue().getVer().toString() + " Generated: " + element.getValue().getUpdated()
                    + " [" + element.getValue().getTstamp().toString() + "]");

            for (Hotfix hotfix : element.getValue().getHotfix()) {
                String primarykey = hotfix.getId() + "_" + hotfix.getHost();
                hfdata.put(primarykey, hotfix);
                // This key is built in the same host~...~release~maint shape as the deployment
                // keys, so generateDownloadList can match the two maps with a plain lookup. A
                // repeated id_host replaces the hfdata entry but is appended to this list again.
                String crossrefkey = hotfix.getHost() + "~" + hotfix.getTbyte() + "~" + hotfix.getProdRel() + "~" + hotfix.getProdMaint();
                List<String> primarykeys = hfdata_ref.get(crossrefkey);
                if (primarykeys == null) {
                    primarykeys = new LinkedList<String>();
                    hfdata_ref.put(crossrefkey, primarykeys);
                }
                primarykeys.add(primarykey);
            }

            for (com.ralnoro.ssn.schema.esd.hotfix.gen.Nls nls : element.getValue().getNls()) {
                nlsList.add(nls);
            }

            for (com.ralnoro.ssn.schema.esd.hotfix.gen.Urls url : element.getValue().getUrls()) {
                urls.put(url.getUrlcode(), url.getUrlval());
            }
            for (com.ralnoro.ssn.schema.esd.hotfix.gen.Hosts host : element.getValue().getHosts()) {
                hosts.put(host.getHostcode(), host.getHostdesc());
            }

        } catch (JAXBException | XMLStreamException e) {
            Logging.log.warning("Could not parse Hot Fix XML data");
            Logging.logStackTrace(e);
            throw new HotFixDataException(bundle.messageString("HotfixData.JAXBFailed.txt"));
        }
    }

    /**
     * Filter out all hot fixes except for security exposure fixes.
     */
    private void filterForSecurityFix() {

        // When the flag is off, every hot fix in the index stays a candidate.
        if (Globals.g_hfInclOnly == false) {
            Logging.log.info("Globals.g_securityFixOnly is false. No filtering of hot fixes required.");
            return;
        }

        ArrayList<String> removeKeys = new ArrayList<String>(hfdata.size());
        Logging.log.info("Globals.g_securityFixOnly is true. Perform filtering of hot fixes.");

        // Iterate over hotfixes and check which hotfixes shall be not downloaded (assumed defaults)
        for (String key : hfdata.keySet()) {
            String id = hfdata.get(key).getId();
            // This one id is always kept, whether or not it is marked as a security fix.
            if (id.equals("W83001")) {
                continue;
            }
            String isSecHf = hfdata.get(key).getSecurityfix();
            if ("1".equals(isSecHf)) {
                continue;
            }
            // Keys are collected first and removed afterwards because removing from hfdata while
            // iterating over its keySet would throw ConcurrentModificationException.
            removeKeys.add(key);
        }

        // Remove hotfixes based on criteria above
        for (String key : removeKeys) {
            Hotfix hotfix = hfdata.get(key);
            String refkey = hotfix.getHost() + "~" + hotfix.getTbyte() + "~" + hotfix.getProdRel() + "~" + hotfix.getProdMaint();
            
            List<String> refkeys = hfdata_ref.get(refkey);
            if (refkeys != null) {
                refkeys.remove(key);
                // Empty lists are removed so that the containsKey test in generateDownloadList
                // only matches keys that still have hot fixes.
                if (refkeys.isEmpty()) {
                    hfdata_ref.remove(refkey);
                }
            }
            hfdata.remove(key);
        }
    }

    /**
     * create download list (see above for filtered list)
     */
    private void generateDownloadList() {
        // Only deployment keys that have at least one hot fix in the index get an entry. The order
        // follows hotFixDeploymentDataList.
        for (String key : hotFixDeploymentDataList.keySet()) {
            if (hfdata_ref.containsKey(key)) {
                for (String hfid : hfdata_ref.get(key)) {
                    List<String> hfids = dl_hfids.get(key);
                    if (hfids == null) {
                        hfids = new LinkedList<String>();
                        dl_hfids.put(key, hfids);
                    }
                    hfids.add(hfid);
                    dl_keys.add(key);
                }
            }
        }
    }

    /**
     * Create the download/install structure. If the deployment data has hotfixes associated with it, then process them, otherwise skip that deployment data.
     * 
     */
    private void hotfixProcess() {
        HashSet<String> thiscontainerprocessed = new HashSet<String>();
        for (String key : dl_keys) {
            for (String hfidhst : dl_hfids.get(key)) {
                // The split is limited to 2 so that underscores in the host stay with the host.
                // For example, "A1_LIN_X86_64_LNX_26074" gives id "A1" and host
                // "LIN_X86_64_LNX_26074", so the id itself must not contain "_".
                String[] splitA = hfidhst.split("_", 2);
                String hfid = splitA[0];
                String host = splitA[1];

                // if CONTYPE is 2 or 3, the hot fix is processed through its containers
                if (hfdata.get(hfidhst).getContype().matches("2|3")) {
                    // track the in container field for later processing
                    String[] incontainerarray = null;
                    String incontainer = hfdata.get(hfidhst).getIncontainer();
                    // There can be more than one container in the In_Container field so split the data on the ":"
                    if (incontainer.contains(":")) {
                        incontainerarray = incontainer.split(":");
                    } else {
                        incontainerarray = new String[1];
                        incontainerarray[0] = incontainer;
                    }

                    // Each container_host key is processed once across all deployment keys. A
                    // container shared by several hot fixes is therefore evaluated against the
                    // languages of the first key that reaches it.
                    for (String thiscontainer : incontainerarray) {
                        String thisconkey = thiscontainer + "_" + host;
                        // make sure that we haven't processed this in container already (and possibly added it to the list)
                        if (!thiscontainerprocessed.contains(thisconkey)) {
                            // well, we haven't processed this container yet so process the hot fix and then track that we have processed it.
                            processRow(thisconkey, key);
                            thiscontainerprocessed.add(thisconkey);
                        }
                    }
                } else {
                    processRow(hfidhst, key);
                }
            }
        }
    }

    /**
     * Compare the list of languages (as set/hashset) with the comma-separated string of languages
     * 
     * @param list1 The set of languages to consider
     * @param list2 The set of languages to compare against
     * 
     * @return True if the two lists contain at least one common language, False otherwise
     */
    private boolean compareLangs(HashSet<String> list1, String list2) {

        // if we have XX, then process all languages irrespective of what the hot fix says
        if (list1.contains("XX")) {
            return true;
        } else {
            // If we don't have XX, then match one of the languages and process it
            String[] list2AsArray = list2.split(",");
            for (String lang2asArray : list2AsArray) {
                if (list1.contains(lang2asArray)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * process the hfidhst row
     * 
     * @param hfidhst
     * @param key
     */
    private void processRow(String hfidhst, String key) {
        // check NODOWNLOAD, NOMIT, orders and language
        // if you can download/install this hot fix then you might as well process it
        if (!"1".equals(hfdata.get(hfidhst).getNodownload()) && !"1".equals(hfdata.get(hfidhst).getNomit())) {
            if (Globals.g_hotfixoverride || "1".equals(hfdata.get(hfidhst).getOrders())) {
                if (compareLangs(hfLangs.get(key), hfdata.get(hfidhst).getLangs())) {
                    hfidhstlist.add(hfidhst);
                }
            }
        }
    }

    /**
     * check against the hot fix manager
     */
    private void checkAgainstDepot() {

        try {
            hotfixManager = new HotFixManager(Globals.g_depotManager.getDepotData().getMediaRoot(), order);
        } catch (Exception e) {
            Logging.log.warning("Init of HotFixManager failed");
            Logging.logStackTrace(e);
            throw new HotFixDataException(e.getMessage());
        }

        // Prepare for checking
        // -- create mapping dlname -> hfidhst and List of all hotfixes for hotfix manager
        //
        List<HotFixIndexData> hfids = new ArrayList<HotFixIndexData>();
        Map<String, String> dlnameToHfids = new HashMap<String, String>();
        HashSet<String> seen = new HashSet<String>();
        dlnameToHfds = new HashMap<String, HotFixIndexData>();
        for (String key : hfidhstlist) {
            Hotfix hf = hfdata.get(key);
            // Several id_host rows can share one dlname. The first row defines the HotFixIndexData
            // and the dlnameToHfids entry, and later rows only add their host's documentation.
            if (seen.contains(hf.getDlname()) == false) {
                dlnameToHfids.put(hf.getDlname(), key);
                String maint_value = "";
                // BigInteger.compareTo returns -1, 0 or 1, so this means maint > 0. For example,
                // product P, release 9.4 and maint 2 give the display name "P 9.4_M2", while maint
                // 0 gives "P 9.4".
                if (hf.getProdMaint().compareTo(new BigInteger("0")) == 1) {
                    maint_value = "_M" + hf.getProdMaint();
                }
                String displayName = hf.getProduct() + " " + hf.getProdRel() + maint_value;
                HotFixIndexData hfd = new HotFixIndexData(hf.getId(), hf.getDlname(), hf.getMd5(), hf.getSize(), hf.getJx(), displayName, hf.getProdRel() + maint_value,
                        hf.getReleaseDate());

                String forceuip = hf.getForceuip();

                // Each flag counts as set only for the exact value "1". Null or any other value
                // sets it false.
                if (forceuip != null && forceuip.equals("1")) {
                    hfd.setForceDuringUpdate(true);
                } else {
                    hfd.setForceDuringUpdate(false);
                }

                String onlyinchain = hf.getOnlyinchain();

                if (onlyinchain != null && onlyinchain.equals("1")) {
                    hfd.setForceOnlyInChain(true);
                } else {
                    hfd.setForceOnlyInChain(false);
                }

                String securityfix = hf.getSecurityfix();

                if (securityfix != null && securityfix.equals("1")) {
                    hfd.setSecurityFix(true);
                } else {
                    hfd.setSecurityFix(false);
                }

                if ("1".equals(hf.getIdoc())) {
                    hfd.setIdoc(true);
                }

                hfd.addDocs(hf.getHost(), hf.getIdocurl());
                dlnameToHfds.put(hf.getDlname(), hfd);
                hfids.add(hfd);
                Logging.log.finer("Adding " + hf.getDlname() + " for key " + key);
            } else {
                // only add additional docs
                dlnameToHfds.get(hf.getDlname()).addDocs(hf.getHost(), hf.getIdocurl());
                Logging.log.finer("Adding Doc " + hf.getIdocurl() + " for " + hf.getDlname() + " for key " + key);
            }
            seen.add(hf.getDlname());
        }
        hotfixManager.setHotFixes(hfids);

        List<String> resultingDLnames = hotfixManager.missingHotFixes();

        // From here on dl_keys holds id_host keys rather than host~product code~release~maint
        // keys. There is one entry per dlname that the hot fix manager reports as missing, and
        // setupDownload reads the entries as hfdata keys.
        dl_keys.clear();
        for (String dlname : resultingDLnames) {
            dl_keys.add(dlnameToHfids.get(dlname));
        }
        // The hot fix manager determines if there are any hot fixes to download (none present or invalid's on the drive).
        if (dl_keys.size() > 0) {
            doDownload = true;
        } 
    }

    /**
     * create required structures for hot fix download.
     */
    private void setupDownload() {
        StringBuffer logentry = new StringBuffer();
                
        for (String hfidhst : dl_keys) {
            Hotfix hf = hfdata.get(hfidhst);
            logentry.append(String.format("%18s: %12s %5s:%-2s %s\n", hf.getDlname(), hf.getTbyte(), hf.getProdRel(), hf.getProdMaint(), hf.getProduct()));
            String hxurl = "";
            if (Globals.g_httponly) {
                // In this mode the Xurl field is a comma-separated list of url codes. Index 1
                // selects the base for the package here and index 2 the base for the documentation
                // below, so the field needs at least three entries.
                hxurl = urls.get(hf.getXurl().split(",")[1]) + hf.getDlurl();
            } else {
                hxurl = "https://hf.vendor-downloads.example/techsup/download/hotfix/HF2" + hf.getDlurl();
            }

            // An empty size becomes 0. A non-numeric size throws NumberFormatException, which
            // grabAndAnalyzeHotfixes handles like any other failure. Type "Z" marks a package,
            // which carries its MD5.
            hfDownloadList.add(new EsdPart(hxurl, 0, new Long("".equals(hf.getSize()) ? "0" : hf.getSize()).longValue(), hf.getMd5(), "Z", stagingPath(hf.getDlname())));

            if ("1".equals(hf.getIdoc())) {
                HotFixIndexData hfds = dlnameToHfds.get(hf.getDlname());
                for (String host : hfds.getDocs().keySet()) {
                    String docurl = hfds.getDocUrl(host);
                    String docfn = hfds.getDocFilename(host);
                    
                    if (Globals.g_httponly) {
                        docurl = urls.get(hf.getXurl().split(",")[2]) + docurl;
                    } else {
                        docurl = "https://hf.vendor-downloads.example/techsup/download/hotfix/HF2" + docurl;
                    }
                    
                    // Documentation parts have size 0, an empty checksum and type "D".
                    // startDownloadHotfixes skips the checksum test for type "D".
                    hfDownloadList.add(new EsdPart(docurl, 0, 0, "", "D", stagingPath(docfn)));
                    logentry.append(String.format("%18s: %12s %5s:%-2s %s\n", "Doc:" + docfn, hf.getTbyte(), hf.getProdRel(), hf.getProdMaint(), hf.getProduct()));
                }
            }
        }
        Logging.log.info("Hot Fixes to be downloaded:\n" + logentry);
    }

    /**
     * Builds the local file name for a download inside the hot fix staging directory.
     * 
     * @param name The file name given in the hot fix data
     * @return The path of the file within the staging directory
     */
    private String stagingPath(String name) throws HotFixDataException {
        String path = Utils.joinPath(tmpHotFixDir, name);
        try {
            File base = new File(tmpHotFixDir).getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            // The name is resolved canonically and must land strictly inside the staging
            // directory. A name such as "../x", an absolute path, or one that resolves to the
            // staging directory itself is rejected, and the whole setup step fails.
            if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
                Logging.log.warning("Hot fix file name outside of staging directory: " + name);
                throw new HotFixDataException(bundle.messageString("HotfixData.downloadFailed.txt"));
            }
        } catch (IOException e) {
            Logging.logStackTrace(e);
            throw new HotFixDataException(e.getMessage());
        }
        return path;
    }

    /**
     * Start the download.
     */
    private void startDownloadHotfixes() throws HotFixDataException {
        int retries = 3;
        boolean result = true;
        
        for (EsdPart hfpart : hfDownloadList) {
            retries = 3;
            result = false;
            
            // Each part gets three attempts, and each attempt goes through downloadFileRetries.
            // The first part that still fails ends the loop, so the remaining parts are not tried.
            while (result == false && retries-- > 0) {
                EsdInternet internet = new EsdInternet();
                try {
                    Logging.log.finer("Going after: " + hfpart.getLink());
                    // The flag is true only for non-documentation parts when
                    // g_onlydownloadhotfixes is off.
                    internet.downloadFileRetries(hfpart.getLink(), hfpart.getLocalFilename(), !Globals.g_onlydownloadhotfixes && !"D".equals(hfpart.getType()));

                    // On a checksum mismatch the file is deleted, so a later attempt or run starts
                    // from nothing.
                    if (!"D".equals(hfpart.getType()) && !hfpart.getChecksum().equals(internet.getChecksum())) {
                        result = false;
                        File dlFile = new File(hfpart.getLocalFilename());
                        if (dlFile.exists()) {
                            dlFile.delete();
                            Logging.log.finer("Blew away " + hfpart.getLocalFilename());
                        }
                        Logging.log.warning("Failed to download (CRC): " + hfpart.getLink() + " to " + hfpart.getLocalFilename());
                    } else {
                        Logging.log.finer("Good download of " + hfpart.getLink());
                        result = true;
                    }
                } catch (Exception e) {
                    Logging.log.warning("Failed to download: " + hfpart.getLink() + " to " + hfpart.getLocalFilename());
                    Logging.logStackTrace(e);
                    result = false;
                }
            }

            if (result == false) {
                break;
            }
        }

        if (result) {
            Logging.log.info("Successfully downloaded hotfixes");
        } else {
            Logging.log.warning("Unsuccessfully downloaded hotfixes");
            throw new HotFixDataException(bundle.messageString("HotfixData.downloadFailed.txt"));
        }
    }

    /**
     * Since the HF SSN drill-down is performed after the order select, we need a way to update the download flag.
     * 
     * @param doDld The download flag (True for download, False for no download)
     */
    public void setDoDownload(boolean doDld) {
        doDownload = doDld;
    }

    /**
     * Returns true if hot fixes need to be downloaded & false if the current hot fixes are the most recent (or the most recent hot fix file could not be downloaded).
     */
    public boolean getDoDownload() {
        // used by the UI for displaying the information to the user if order is up to date or not. Don't need to know when the latest is download because of the
        // timing with other data and possible failures in the initial stages.
        // if already canceled then treat this as not needing a download regardless of what doDownload might have as a value.
        return !canceled && doDownload && getNumHotfixesToDownload() > 0;
    }

    /**
     * Returns how many hot fixes will be downloaded.
     */
    public int getNumHotfixesToDownload() {
        if (doDownload) {
            return hfDownloadList.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the total size of the hot fixes.
     */
    public long getTotalSizeOfHotfixes() {
        long totalSize = 0;

        if (doDownload) {
            for (EsdPart hfpart : hfDownloadList) {
                totalSize += hfpart.getSizeCompressed();
            }
        }

        return totalSize;
    }

    /**
     * Returns whether or not the downloads are complete. This is a combination of checking true on the download to queue completing successfully and the sync to depot. A download is
     * considered complete if it is true that it should do a download but a download wasn't necessary or the downloads succeeded and the depot sync succeeded.
     */
    public boolean getDownloadComplete() {
        // When no download was planned, completion depends only on whether init or processing
        // failed.
        if (doDownload) {
            return downloadComplete;
        } else {
            // if you are not doing a download then it should be complete, unless the hot fix processing failed.
            if (hfFailed()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Returns whether or not the hot fix processing was canceled.
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Resets the hot-fix data structures in the instance.
     */
    public void resetData() {
        init();
    }

    /**
     * This is unchecked, so throwing it needs no throws clause, and the catch blocks around each
     * phase pick it up.
     */
    protected class HotFixDataException extends RuntimeException {

        private static final long serialVersionUID = 1L;

        public HotFixDataException(String translatedMsg) {
            super(translatedMsg);
        }
    }

    private void canceledMessage(String message, HFMode whichMsg) {

        // Exceptions without a message arrive as null or as the text "null", and both get the
        // generic error text instead.
        if (message == null || "null".equalsIgnoreCase(message)) {
            message = bundle.getString("Install.Error.-16");
        }

        String msgTop = null;
        String msgBtm = null;

        // In UPDATE mode the update wording always replaces the phase-specific message.
        if (hotfixMode == HFMode.UPDATE) {
            whichMsg = HFMode.UPDATE;
        }

        switch (whichMsg) {
        case BEFORE:
            msgTop = "HotfixData.canceledMessage.Download.txt";
            msgBtm = "HotfixData.canceledMessage.Before.txt";
            break;
        case AFTER:
            msgTop = "HotfixData.canceledMessage.Download.txt";
            msgBtm = "HotfixData.canceledMessage.After.txt";
            break;
        case COPY:
            msgTop = "HotfixData.canceledMessage.CopyDepot.txt";
            msgBtm = "HotfixData.canceledMessage.Copy.txt";
            break;
        case UPDATE:
            msgTop = "HotfixData.canceledMessage.Download.txt";
            msgBtm = "HotfixData.canceledMessage.Update.txt";
            break;
        }

        // In quiet mode the failure is only logged and the caller sees it through canceled or
        // initFailed.
        if (!Globals.g_quietMode) {
            String fullMessage = bundle.messageString(msgTop) + "\n\n" + message + "\n\n" + bundle.messageString(msgBtm);
            CustMsgBox.showMessageDialog(null, fullMessage, bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
        }
    }

    public void copyHotfixes(String source, String dest) {
        try {
            // When the source has no hot fix directory there is nothing to copy, and no message is
            // shown.
            if (!(new File(source, HotFixManager.getHotFixSubDir())).exists()) {
                return;
            }

            HotFixManager hotFixManager = new HotFixManager(dest, Globals.g_order);

            String sourceOrderNumber = null;
            // With an active subset, the hot fixes belong to the original order, so that order
            // number is passed.
            if (Globals.g_subsetData != null && Globals.g_subsetData.isSubsetActive()) {
                sourceOrderNumber = Globals.g_subsetData.getOrigOrder();
            } else {
                sourceOrderNumber = Globals.g_order;
            }

            String hotFixDownloadDataDir = Utils.joinPath(HotFixManager.getHotFixSubDir(), HotFixManager.getHotFixDownloadDataSubDir());
            // hotFixDownloadDataFilename is set by init, so the source file name follows this
            // instance's version.
            String sourceHotFixXMLFile = Utils.joinPath(source, hotFixDownloadDataDir, hotFixDownloadDataFilename);

            hotFixManager.copyHotFixes(Utils.joinPath(source, HotFixManager.getHotFixSubDir()), sourceOrderNumber, sourceHotFixXMLFile);
        } catch (Exception e) {
            Logging.log.severe("Error in copying hot fixes from " + source + " to " + dest);
            Logging.logStackTrace(e);
            canceledMessage(e.getMessage(), HFMode.COPY);
        }
    }

    public boolean checkDirectory(String dir) {
        if (!Utils.canWriteToPath(dir)) {
            canceledMessage(bundle.messageString("Common.Error.NoPermissions.txt", bundle.getString("HotfixData.canceledMessage.FieldName.txt")), hotfixMode);
            return false;
        }

        return true;
    }

    public boolean hfFailed() {
        if (initFailed || canceled) {
            return true;
        } else {
            return false;
        }
    }
}
