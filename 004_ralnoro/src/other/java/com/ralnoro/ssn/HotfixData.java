/*
 * Fetches an index XML of hot fixes for one order, picks the entries that match the order's hosts,
 * releases, maintenance levels and languages, asks a HotFixManager which of them the depot lacks,
 * then downloads those with checksum checks and has the manager commit them. Callers run
 * grabAndAnalyzeHotfixes first; it chains index download, order scan, XML parse, matching,
 * filtering and download setup, and each step fills maps that the next one reads.
 * downloadAndProcessHotfixes then downloads and commits. All working collections are rebuilt by
 * init, so resetData starts over. Failures set initFailed or canceled and show an error dialog
 * unless running quietly.
 */
package com.ralnoro.ssn;

import com.ralnoro.ssn.schema.esd.hotfix.gen.Hotfix;
import com.ralnoro.ssn.schema.esd.hotfix.gen.Nls;
import com.ralnoro.ssn.schema.esd.hotfix.gen.SASHotFixDLM;
import com.ralnoro.ssn.schema.esd.hotfix.gen.Urls;

import java.io.File;
import java.io.IOException;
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
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

public class HotfixData {
    /**
     * Source of the localized messages shown in dialogs and carried by HotFixDataException.
     */
    private SSNResource bundle = new SSNResource(HotfixData.class);
    private String order = null;
    /**
     * Set only when checkAgainstDepot finds hot fixes the depot lacks (or by setDoDownload); the
     * size and count getters report zero while it is false.
     */
    private boolean doDownload = false;
    private boolean initFailed = false;
    private String hotfixVersion = null;
    private String hotfixURL = null;
    private String tmpHotFixDir = null;
    /**
     * Local path of the downloaded index XML, inside tmpHotFixDir, which parseHotFixXML reads and
     * commitHotFixes receives.
     */
    private String hotfixXMLFile = null;
    /**
     * Deployment data keyed by the same four-part "~" key that hfdata_ref uses, so
     * generateDownloadList can match the two directly.
     */
    private LinkedHashMap<String, HotFixDeploymentData> hotFixDeploymentDataList = null;
    /**
     * Every parsed Hotfix keyed by id + "_" + host.
     */
    private LinkedHashMap<String, Hotfix> hfdata = null;
    /**
     * Maps a host~tbyte~prodRel~prodMaint key to the hfdata keys of all hot fixes sharing it.
     */
    private LinkedHashMap<String, List<String>> hfdata_ref = null;
    private java.util.ArrayList<Nls> nlsList = null;
    private java.util.ArrayList<String> hfkeys = null;
    /**
     * Uppercased languages of every SKU that produced a given deployment key, compared by
     * compareLangs.
     */
    private HashMap<String, HashSet<String>> hfLangs = null;
    /**
     * Maps a URL code from the XML to its base URL; hot fix links are built by appending a path to
     * one of these.
     */
    private java.util.HashMap<String, String> urls = null;
    private LinkedHashMap<String, List<String>> dl_hfids = null;
    /**
     * Holds deployment keys after generateDownloadList, but checkAgainstDepot clears it and
     * refills it with id_host keys of the hot fixes to fetch, which setupDownload then reads.
     */
    private LinkedHashSet<String> dl_keys = null;
    /**
     * id_host keys that passed both processRow rules; insertion order decides which key wins for a
     * shared download name.
     */
    private LinkedHashSet<String> hfidhstlist = null;
    private LinkedList<EsdPart> hfDownloadList = null;
    private HotFixManager hotfixManager = null;
    private boolean downloadComplete = false;
    private boolean canceled = false;
    public enum HFMode { BEFORE, AFTER, COPY, UPDATE }
    private HFMode hotfixMode = null;
    private String hotFixDownloadDataFilename = null;
    private String depotDir = null;
    
	public HotfixData( String order) {
		this.order = order;
		// Without an explicit mode, UPDATE is used, which makes canceledMessage always show the
		// update wording.
		hotfixMode  = HFMode.UPDATE;
		depotDir = Globals.g_deploymentData.getMediaRoot();
		init();
	}
	
	public HotfixData( String order, HFMode hotfixMode) {
		this.order = order;
		this.hotfixMode  = hotfixMode;
		depotDir = Globals.g_deploymentData.getMediaRoot();
		init();
	}

	public HotfixData( String order, HFMode hotfixMode, String depotDir) {
		this.order = order;
		this.hotfixMode  = hotfixMode;
		this.depotDir = depotDir;
		init();
	}
	
	/**
	 * Chooses the working directory, derives the index file name and URL, wipes any old working
	 * directory and recreates every collection; hotfixMode must already be set because
	 * checkDirectory may show a dialog using it.
	 */
	private void init() {
		// In this mode the download directory is used without a write check; otherwise a depot
		// that is not writable marks init as failed and every public entry point returns early.
		if (Globals.g_mode == 1)
			tmpHotFixDir = Utils.joinPath(Globals.g_downloadDir + "hf", "hotfix");
		else {
			if (!checkDirectory(depotDir)) {
				initFailed = true;
				return;
			}
			tmpHotFixDir = Utils.joinPath(depotDir, "downloadhf", "hotfix");
		}
		
		// Set the data URL from the depot version.
		switch(Globals.g_deploymentData.getOrder(order).getDepotVersionAsInt()) {
		  	// Depot version 1 gives "92", 2 gives "93", 3 gives "94"; any other value falls back
		  	// to "93", so the file name becomes for example "SAS94_hot_fix_data.xml".
		  	case 1 :
		      hotfixVersion = "92";
		      break;
		    case 2 :
		      hotfixVersion = "93";
		      break;
		    case 3 :
			  hotfixVersion = "94";
			  break;
		    default :
			  hotfixVersion = "93";
		}
		hotFixDownloadDataFilename = "SAS" + hotfixVersion + "_hot_fix_data.xml";
		hotfixURL  = "https://ftp.vendor.example/techsup/download/hotfix/HF2/util01/SASHotFixDLM/data/SAS"+hotfixVersion+"_hot_fix_data.xml";
		hotfixXMLFile = Utils.joinPath(tmpHotFixDir, hotFixDownloadDataFilename);
		// First time through we clean out the downloadhf directory so that there may not be leftover xml files from the last invocation
		File tHFD = new File(tmpHotFixDir);
		if ((tHFD!=null)&&(tHFD.exists())) Utils.deleteFolder(tHFD);
		
		hotFixDeploymentDataList = new LinkedHashMap<String, HotFixDeploymentData>();
	    hfdata = new LinkedHashMap<String, Hotfix>();
	    hfdata_ref =  new LinkedHashMap<String, List<String>>();
	    nlsList = new java.util.ArrayList<Nls>();
	    hfkeys = new java.util.ArrayList<String>();
	    hfLangs = new HashMap<String, HashSet<String>>();
	    dl_hfids = new LinkedHashMap<String, List<String>>();
	    dl_keys = new LinkedHashSet<String>();
	    hfidhstlist = new LinkedHashSet<String>();
	    hfDownloadList = new LinkedList<EsdPart>();
	    doDownload = false;
	    urls = new java.util.HashMap<String, String>();
	    downloadComplete = false;
	    canceled = false;
	}

	/**
	 * Any exception in the chain stops the remaining steps, shows the BEFORE message (UPDATE in
	 * update mode) and sets canceled; the steps must run in this order because each reads maps the
	 * previous ones filled.
	 */
	public void grabAndAnalyzeHotfixes() {
		if (initFailed)
			return;
		try {
			downloadHotFixIndex();
			loadOrderInformation();
		    parseHotFixXML();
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
	 * Needs a prior successful grabAndAnalyzeHotfixes, since hotfixManager is only created in
	 * checkAgainstDepot; commit runs even when nothing was downloaded.
	 */
	public void downloadAndProcessHotfixes() {
		if (initFailed)
			return;
		try {
			if (doDownload)
				downloadHotfixes();
			hotfixManager.commitHotFixes(this.tmpHotFixDir, hotfixXMLFile);
			// Assuming everything worked, now we remove the temporary hot fix download folder.
			File tHFD = new File(tmpHotFixDir);
			// Deletes the parent of tmpHotFixDir (the "downloadhf" folder, or the "hf" folder in
			// download mode), removing the index XML with the downloaded files.
			if ((tHFD!=null)&&(tHFD.getParentFile().exists())) Utils.deleteFolder(tHFD.getParentFile());
		} catch (Exception e) {
			Logging.log.warning("Commit of HotFixes failed");
			Logging.logStackTrace(e);
			canceledMessage(e.getMessage(), HFMode.AFTER);
			canceled = true;
		}
		// downloadComplete becomes true only when neither the download nor the commit threw.
		if (!canceled)
			downloadComplete = true;
	}
	
	/**
	 * Recreates an empty working directory, then fetches the index with retries; both a thrown
	 * error and a false result end in HotFixDataException, the latter with the localized "download
	 * failed" text.
	 */
	public void downloadHotFixIndex() throws HotFixDataException {
		boolean result = true;
		// Always start with an empty directory.
        File tHFD = new File(tmpHotFixDir);
        if (tHFD.exists()) Utils.deleteFolder(tHFD);
        tHFD.mkdirs();
		EsdInternet internet = new EsdInternet();
		try {
			result = internet.downloadFileRetries(hotfixURL, hotfixXMLFile, false);
		} catch (Exception e) {
			Logging.log.warning("Download of Hot Fix Index file failed");
			Logging.logStackTrace(e);
			result = false;
			throw new HotFixDataException(e.getMessage());
		}
		if (!result)
			throw new HotFixDataException(bundle.messageString("HotfixData.downloadXMLFailed.txt"));
	}
	
    /**
     * Returns a copy of skus without the omitted entries; the array passed in is not changed.
     */
    private String[] removeSkus(String[] skus, List<String>omitlist) {
        List<String> newlist = new ArrayList<String>(Arrays.asList(skus));
    	for(String sku : omitlist)
    		newlist.remove(sku);
    	return newlist.toArray(new String[0]);
    }

    /**
     * Walks every volser of the order's media type and every included payload SKU on it, skipping
     * SKUs in the subset omit list, and records one deployment key per platform SKU with the
     * languages seen for that key.
     */
    public void loadOrderInformation() {
        HotFixDeploymentData hfDeployDat = new HotFixDeploymentData();
        VolserData      volserData;
        ArrayList<String>omitlist = null;
        
        if (Globals.g_subsetData!=null && Globals.g_subsetData.isSubsetActive())
            omitlist = Globals.g_subsetData.getOmitList();

        // Loop thru the volsers (disks)
        OrderData orderData = Globals.g_deploymentData.getOrder(order);
        String[] volsers = orderData.getVolsers(orderData.getMediaType());
        for (int i = 0; i < volsers.length; i++) {
            volserData = Globals.g_deploymentData.getVolser(volsers[i]);
            // Loop thru the spsskus (products)
            String[] spsSkus = volserData.getSpsSkus();
            if (omitlist != null)
            	spsSkus = removeSkus(spsSkus, omitlist);
            for (int j = 0; j < spsSkus.length; j++) {
                // Only include payloads
                if (volserData.isPayloadIncluded(spsSkus[j]) ) {
                    SpsSkuData  spsSkuData = Globals.g_deploymentData.getSpsSku(spsSkus[j]);
                    SkuData[]   skuData = spsSkuData.getSkus();
                    // Loop thru the skus
                    for (int k = 0; k < skuData.length; k++) {
                        // Fill the HFDeployDat struct
                        hfDeployDat.setHost( skuData[k].getPlatform() );
                        hfDeployDat.setProduct( spsSkuData.getProdCode() );
                        hfDeployDat.setVersion( spsSkuData.getVersion() );
                        hfDeployDat.setDisplayName( spsSkuData.getDisplayName("en") );
                        hfDeployDat.setProdVersion( spsSkuData.getDisplayVer("en") );
                        hfDeployDat.setMaintenance( spsSkuData.getMaintLevel() );
                        String key = hfDeployDat.getKey();
                        hfkeys.add(key);
                        hfDeployDat.setRef(key);
                        // Add the HFDeployDat into the 'filtered' list
                        hotFixDeploymentDataList.put(key, hfDeployDat);
                        // Let's keep a list of languages for each SKU in the order (a sku may correspond to more than lang)
                        HashSet<String> langs = hfLangs.get(key);
                        if (langs == null) {
                        	langs = new HashSet<String>();
                        	hfLangs.put(key,langs);
                        } 
                        // Languages are uppercased so that compareLangs can match them against the
                        // uppercase codes expected in the index.
                        langs.add(spsSkuData.getLanguage().toUpperCase());
                    }
                }
            }
        }
        // For keys whose last part is not 0, drop the matching '~0' entry and remove the key from the key list
        HashSet<String> deleteKeys = new HashSet<String>();
        String deleteKey;
        String[] keyParts;
        // Keys need at least four "~" parts. Example: key "H~B~R~2" removes "H~B~R~0" from the
        // deployment map and drops "H~B~R~2" from hfkeys, while "H~B~R~0" is left alone.
        for (String key : hfkeys) {
            keyParts = key.split("~");
            if (!"0".equals(keyParts[3]) ) {
            	deleteKey = keyParts[0]+"~"+keyParts[1]+"~"+keyParts[2]+"~0";
            	hotFixDeploymentDataList.remove(deleteKey);
            	deleteKeys.add(key);
            }
        }
        // Cannot remove entries from the key list while traversing the list.
        for (String key : deleteKeys)
        	hfkeys.remove(key);
    }
	
	/**
	 * Unmarshals the index with JAXB using this class's loader and fills hfdata, hfdata_ref,
	 * nlsList and urls; a JAXB failure is logged and rethrown as HotFixDataException with a
	 * localized message.
	 */
	private void parseHotFixXML() throws HotFixDataException {
		try {
			JAXBContext jc = JAXBContext.newInstance("com.ralnoro.ssn.schema.esd.hotfix.gen", HotfixData.class.getClassLoader() );
		    Unmarshaller u = jc.createUnmarshaller();
	        File hotFixXML = new File(hotfixXMLFile);
	        JAXBElement<SASHotFixDLM> element = u.unmarshal( new StreamSource( hotFixXML ), SASHotFixDLM.class);
	        Logging.log.info("Hot fix download data: "+hotFixXML.getName()+" Ver. "+element.getValue().getVer().toString()
	        		+" Generated: "+element.getValue().getUpdated()+" ["+element.getValue().getTstamp().toString() +"]");
	        // Get the HotFixes and stick them in a HashMap
	        for(Hotfix hotfix : element.getValue().getHotfix()) {
	            // The hotfix table is keyed by hotfix id (which can be the same for different hosts, so we append the host to the key)
	            String primarykey = hotfix.getId()+"_"+hotfix.getHost();
	            // A later entry with the same id and host replaces the earlier one here.
	            hfdata.put(primarykey, hotfix);
	            // Here we bld a side pointer hash map.
	            // The pointer is the key containing host, target_byte_order, product release, and prod_maintenance
	            String crossrefkey = hotfix.getHost()+"~"+hotfix.getTbyte()+"~"
	            		+hotfix.getProdRel()+"~"+hotfix.getProdMaint();
	            List<String> primarykeys = hfdata_ref.get(crossrefkey);
	            if (primarykeys == null) { // If we don't have an instance of this key then create a list to hold all the hfs we need to access for this key.
	                primarykeys = new LinkedList<String>();
	                hfdata_ref.put(crossrefkey, primarykeys);
	            }
	            primarykeys.add(primarykey);
	        }
          
	          // Get the NLSs and stick 'em in a list
	          for(Nls nls : element.getValue().getNls()) {
	              nlsList.add(nls);
	          }
	          
	          // Process the URLs
	          for(Urls url : element.getValue().getUrls()) {
	            urls.put(url.getUrlcode(), url.getUrlval());
	          }
		} catch (JAXBException e) {
			Logging.log.warning("Could not parse Hot Fix XML data");
			Logging.logStackTrace(e);
			throw new HotFixDataException(bundle.messageString("HotfixData.JAXBFailed.txt"));
		}
	}
	
	/**
	 * Deployment keys with no entry in hfdata_ref are skipped, so dl_keys ends up holding only
	 * keys that have at least one candidate hot fix, in deployment order.
	 */
	private void generateDownloadList() {
	    /* Each deployment key (host, target byte order, product release and maintenance)
	       that has hot fixes gets the list of hot fixes to be downloaded. */
        for(String key : hotFixDeploymentDataList.keySet()) {
            if (hfdata_ref.containsKey(key)) {
                for (String hfid : hfdata_ref.get(key)) {
                    List<String> hfids = dl_hfids.get(key); // list of hotfixes get started here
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
	 * Hot fixes whose contype is exactly "2" or "3" (matches needs the whole string) are replaced
	 * by the containers named in incontainer, each combined with the same host; every other hot
	 * fix is checked as is.
	 */
	private void hotfixProcess() {
        HashSet<String> thiscontainerprocessed = new HashSet<String>();
        for(String key : dl_keys) {
            for(String hfidhst : dl_hfids.get(key) ) {
                // Lets take the hfid_host and split it into hfid and host, say.. 3RVCZ7_LX64 so that we can lookup the hfdata
                String[] splitA = hfidhst.split("_");
                String hfid = splitA[0];
                String host = splitA[1];
                
                // Here, we loop thru the hfids that belong to the current supplied identifer and check hfid is a container, i.e.: contype==2 or 3
                if (hfdata.get(hfidhst).getContype().matches("2|3") ) {
                    String[] incontainerarray = null;
                    String incontainer = hfdata.get(hfidhst).getIncontainer();
                    // incontainer may list several containers separated by ":", for example "A:B"
                    // yields containers A and B.
                    if (incontainer.contains(":")) {
                        incontainerarray = incontainer.split(":");
                    } else {
                        incontainerarray = new  String[1];
                        incontainerarray[0] = incontainer;
                    }
                    for (String thiscontainer : incontainerarray) {
                        String thisconkey = thiscontainer+"_"+host;
                        // A container key is checked only once for the whole run, using the
                        // deployment key current when it was first met; later keys do not check it
                        // again.
                        if (!thiscontainerprocessed.contains(thisconkey)) {
                            processRow(thisconkey, key);
                            thiscontainerprocessed.add(thisconkey);
                        }
                    }
                } else {
                    // un-containered hot fix
                        processRow(hfidhst, key); 
                }
            }
        }
	}
	
    /**
     * Does list 1 (from hfLangs) contain anything in common with list 2 (from HotFixIndexData)
     * A list 1 containing XX matches any languages.
     */
    private boolean compareLangs(HashSet<String> list1, String list2) {
    	// list1 must not be null, so key must be one produced by loadOrderInformation.
    	if (list1.contains("XX")) return true;
        for(String lang2asArray : list2.split(",")) {
            if(list1.contains(lang2asArray)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Adds hfidhst to hfidhstlist when both rules below hold; hfidhst must exist in hfdata.
     */
    private void processRow(String hfidhst, String key) {
        /*
        * The following rules will be processed for each hot fix:
        *
        * 1. Should hot fix be added? i.e.:
        * hf.nomit != 1 and hf.nodownload != 1
        *
        * 2. And add the hot fix if:
        * (hotfix override is set or hf.orders == 1) and hf.langs matches the languages of the key
        */
        // Rule 1
        if (!( "1".equals(hfdata.get(hfidhst).getNodownload()) || 
        	   "1".equals(hfdata.get(hfidhst).getNomit() ))) {
	        // Rule 2
	        if ( (Globals.g_hotfixoverride || "1".equals(hfdata.get(hfidhst).getOrders())) &&
	                compareLangs(hfLangs.get(key), hfdata.get(hfidhst).getLangs()) )  {// passes     
	        	// The id plus host identifies the hot fix.
	        	hfidhstlist.add(hfidhst);
	        }
        }
    }
    
    /**
     * Builds the HotFixManager for the depot, hands it one HotFixIndexData per distinct download
     * name, and keeps only the hot fixes it reports missing; doDownload is set only if at least
     * one remains.
     */
    private void checkAgainstDepot() {
		try {
			hotfixManager = new HotFixManager(Globals.g_depotManager.getDepotData().getMediaRoot(), order);
		} catch (Exception e) {
			Logging.log.warning("Init of HotFixManager failed");
			Logging.logStackTrace(e);
			throw new HotFixDataException(e.getMessage());
		}
		List<HotFixIndexData> hfids= new ArrayList<HotFixIndexData>();
		Map<String, String> dlnameToHfids= new HashMap<String, String>();
		HashSet<String> seen = new HashSet<String>();
		//Make a list of hotfixes
		for(String key : hfidhstlist) {
            Hotfix hf = hfdata.get(key);
            // Find duplicate download names with different ids and only add them once
            if (!seen.contains(hf.getDlname())) {
				dlnameToHfids.put(hf.getDlname(), key);
				// The documentation link uses the URL code in the third comma-separated field of
				// xurl; setupDownload uses the second field for the download link.
				HotFixIndexData hfd = new HotFixIndexData(hf.getId(), hf.getDlname(), 
                		  urls.get(hf.getXurl().split(",")[2])+hf.getIdocurl(), hf.getMd5(),
                          hf.getSize());
				hfids.add(hfd);
				Logging.log.finer("Adding " + hf.getDlname() + " for key " + key);
            }
            seen.add(hf.getDlname());
		}
		hotfixManager.setHotFixes(hfids);
		
		// Returns a list of hotfixes to download..
		List <String> resultingDLnames= hotfixManager.missingHotFixes();
		// From here on dl_keys holds id_host keys instead of deployment keys.
		dl_keys.clear();
		for (String dlname : resultingDLnames)
			dl_keys.add(dlnameToHfids.get(dlname));
		if (dl_keys.size() > 0)	doDownload = true;
	}
	
	/**
	 * Turns each key left in dl_keys into an EsdPart targeting tmpHotFixDir and logs a formatted
	 * table of what will be fetched; entries whose download name resolves outside that directory
	 * are skipped.
	 */
	private void setupDownload() {
		StringBuffer logentry = new StringBuffer();
        for(String hfidhst : dl_keys ) {
        	Hotfix hf = hfdata.get(hfidhst);
        	String localFilename = Utils.joinPath(tmpHotFixDir, hf.getDlname());
        	if (!isInsideDirectory(tmpHotFixDir, localFilename)) {
        		Logging.log.warning("Skipping hot fix with invalid download name: " + hf.getDlname());
        		continue;
        	}
            logentry.append(String.format("%14s: %12s %5s:%-2s %s\n", hf.getDlname(), hf.getTbyte(), hf.getProdRel(), hf.getProdMaint(), hf.getProduct()));
        	// An empty size in the index is treated as 0; a non-numeric size would make the Long
        	// constructor throw, which grabAndAnalyzeHotfixes turns into a cancel.
        	hfDownloadList.add(new EsdPart(urls.get(hf.getXurl().split(",")[1])+hf.getDlurl(), 0L, new Long("".equals(hf.getSize())?"0":hf.getSize()).longValue(), hf.getMd5(), "Z", localFilename));
        }
        Logging.log.info("Hot Fixes to be downloaded:\n" + logentry);
	}
	
	/**
	 * Compares canonical paths so ".." and links are resolved first. Example: base "/d/hotfix"
	 * accepts "/d/hotfix/a.zip" but rejects "/d/hotfix2/a.zip" and "/d/hotfix" itself, because of
	 * the appended separator.
	 */
	private boolean isInsideDirectory(String base, String path) {
		try {
			String basePath = new File(base).getCanonicalPath();
			String filePath = new File(path).getCanonicalPath();
			return filePath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Each part gets up to three attempts; a checksum mismatch deletes the partial file and counts
	 * as a failed attempt. The first part that fails all attempts stops the loop and raises
	 * HotFixDataException.
	 */
	private void downloadHotfixes() throws HotFixDataException {
	    int retries = 3;
	    boolean result = true;
	    for(EsdPart hfpart : hfDownloadList) {
	        retries = 3;
	        result = false;
	        // retries-- > 0 is true for 3, 2 and 1, giving exactly three tries.
	        while ((!result)&&(retries-- > 0)) {
	            EsdInternet internet = new EsdInternet();
	            try { 
	            	Logging.log.finer("Going after: " + hfpart.getLink());
					internet.downloadFile(hfpart.getLink(), hfpart.getLocalFilename(), true);
					if (!hfpart.getChecksum().equals(internet.getChecksum())) {
						result = false;
				    	File dlFile = new File(hfpart.getLocalFilename());
				    	if (dlFile.exists()) {
				    		dlFile.delete();
				    		Logging.log.finer("Blew away " + hfpart.getLocalFilename());
				    	}
						Logging.log.warning("Failed to download (CRC): "+hfpart.getLink() + " to " + hfpart.getLocalFilename());
					} else {
						Logging.log.finer("Good download of " + hfpart.getLink());
						result = true;
					}
				} catch (Exception e) {
					Logging.log.warning("Failed to download: "+hfpart.getLink() + " to " + hfpart.getLocalFilename());
					Logging.logStackTrace(e);
					result = false;
				}
            }
            if (!result)
            	break;
	    }
	    if (result)
	    	Logging.log.info("Successfully downloaded hotfixes");
	    else
	    	Logging.log.warning("Unsuccessfully downloaded hotfixes");
	    if (!result)
			throw new HotFixDataException(bundle.messageString("HotfixData.downloadFailed.txt"));
	 }
	
	public void setDoDownload( boolean doDld ) {
		doDownload = doDld;
	}
	
	public boolean getDoDownload() {
		if (canceled) return false;
		// True only when not canceled, a download was wanted and setupDownload produced at least
		// one part.
		return (doDownload &&(getNumHotfixesToDownload()>0));
	}
		
	public int getNumHotfixesToDownload() {
		if (doDownload)
			return hfDownloadList.size();
		return 0;
	}	
	
	/**
	 * Sums the compressed sizes of the queued parts, or 0 when no download is wanted.
	 */
	public long getTotalSizeOfHotfixes() {
		long totalSize = 0;
		if (doDownload) {
			for(EsdPart hfpart : hfDownloadList)
				totalSize += hfpart.getSizeCompressed();
		}
		return totalSize;
	}

	/**
	 * With nothing to download the result is complete unless init failed or the run was canceled.
	 */
	public boolean getDownloadComplete() {
		if (doDownload)
			return downloadComplete;
		else if (hfFailed())
			return false;
		else 
			return true;
	}

	public boolean isCanceled() {
		return canceled;
	}
	
	/**
	 * Reruns init, which also deletes the working directory again and clears every collected
	 * result.
	 */
	public void resetData() {
		init();
	}

	protected class HotFixDataException extends RuntimeException {
		private static final long serialVersionUID = 1L;
		public HotFixDataException(String translatedMsg) { super(translatedMsg); }
	}

	/**
	 * A null or literal "null" message is replaced by a generic install error. In UPDATE mode the
	 * caller's choice is ignored and the update texts are always used; in quiet mode nothing is
	 * shown.
	 */
	private void canceledMessage(String message, HFMode whichMsg) {
        if (message==null || "null".equalsIgnoreCase(message))
          message = bundle.getString("Install.Error.-16");

        String msgTop = null;
        String msgBtm = null;
        
        if (hotfixMode == HFMode.UPDATE)
        	whichMsg = HFMode.UPDATE;
        switch (whichMsg) {
        case BEFORE :
        	msgTop = "HotfixData.canceledMessage.Download.txt";
        	msgBtm = "HotfixData.canceledMessage.Before.txt";
        	break;
        case AFTER :
        	msgTop = "HotfixData.canceledMessage.Download.txt";
        	msgBtm = "HotfixData.canceledMessage.After.txt";
        	break;	
        case COPY :
        	msgTop = "HotfixData.canceledMessage.CopyDepot.txt";
        	msgBtm = "HotfixData.canceledMessage.Copy.txt";
        	break;	
        case UPDATE :
        	msgTop = "HotfixData.canceledMessage.Download.txt";
        	msgBtm = "HotfixData.canceledMessage.Update.txt";
        	break;
        }
		if (!Globals.g_quietMode) {

			String fullMessage = bundle.messageString(msgTop) + "\n\n"
					+ message + "\n\n" + bundle.messageString(msgBtm);
			CustMsgBox.showMessageDialog(null, fullMessage, bundle
					.getString("Common.Error.txt"),
					JOptionPane.ERROR_MESSAGE);
		}
    }
	
	/**
	 * Copies the hot fix subdirectory from source to dest through a new HotFixManager, using the
	 * original order number when a subset is active; it does nothing if source has no such
	 * subdirectory. Errors show the COPY message but do not set canceled.
	 */
	public void copyHotfixes(String source, String dest) {
		try {
			// See if there is a hotfix directory to copy from
			if (!new File(source, HotFixManager.getHotFixSubDir()).exists())
				return;
			
			// This is just the init phase... we do not pass in the data file yet.
			HotFixManager hotFixManager = new HotFixManager(dest, Globals.g_order);

			// if a subset of the order is active, we want the original order in here !
			String sourceOrderNumber = null;
			if(Globals.g_subsetData==null ||
				 !Globals.g_subsetData.isSubsetActive())
				sourceOrderNumber = Globals.g_order;
    		else
    			sourceOrderNumber = Globals.g_subsetData.getOrigOrder();
			
			String hotFixDownloadDataDir = Utils.joinPath(HotFixManager.getHotFixSubDir(), HotFixManager.getHotFixDownloadDataSubDir());
			// Relies on hotFixDownloadDataFilename set by init, which is only reached when init
			// got past the directory check.
			String sourceHotFixXMLFile = Utils.joinPath(source, hotFixDownloadDataDir, hotFixDownloadDataFilename);
			
			hotFixManager.copyHotFixes(Utils.joinPath(source, HotFixManager.getHotFixSubDir()),
			    sourceOrderNumber, sourceHotFixXMLFile);
	    } catch (Exception e) {
			Logging.log.severe("Error in copying hot fixes from " + source + " to " + dest);
			Logging.logStackTrace(e);
			canceledMessage(e.getMessage(), HFMode.COPY);
		}
	}
	
	/**
	 * Returns false and shows a permission error in the current hotfixMode when dir is not
	 * writable.
	 */
	public boolean checkDirectory(String dir) {
        if (!Utils.canWriteToPath(dir)) {
            canceledMessage(
                    bundle.messageString(
                            "Common.Error.NoPermissions.txt",
                            bundle
                                    .getString("HotfixData.canceledMessage.FieldName.txt")),
                    hotfixMode);
            return false;
        } else
        	return true;
	}
	
	/**
	 * True once init failed or any step set canceled.
	 */
	public boolean hfFailed() {
		if ( (!initFailed)&&(!canceled) )
			return false;
		return true;
	}
}
