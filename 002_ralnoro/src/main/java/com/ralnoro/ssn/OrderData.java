/*
 * Loads one order's XML description and builds lookup tables from the media volumes it lists:
 * packaged products by id, maintenance products by product, version, platform and language,
 * alternate product lists, and requirement sets by type. The constructor parses the document and
 * resolves each listed volser through the shared DeploymentData, loading that volser's XML when it
 * is not yet known. It then runs examineProducts and then loadRequirementsData, because each
 * depends on tables filled before it. The parsed DOM stays in memory, so the setters and the clone
 * methods can edit its attributes and write() can save it back. The clone variants copy an order
 * under a new number, rename its volsers and copy its directory.
 */
package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OrderData implements Cloneable {
    private File file;
    private org.w3c.dom.Document doc;
    private Element root;
    private String order;
    private String type;
    private String mediaType;
    private String depotVersion;
    private String standAlone;
    private String encoding;
    private String maintLevel;
    private String shipEvent;
    private boolean containsSASINSTALL = false;
    private boolean containsMIT = false;
    /** a hashtable keyed by the sps-sku id and loaded with spssku objects <br>
     *  built by examining the VolserData objects <br>
     *  not the entire depot necessarily, but the contents of this order <br>
     *  does include spssku's that are excluded from the order.
     */
    Hashtable spsSkuDataHash = new Hashtable();
    /** a hashtable keyed by the sps-sku id and loaded with spssku objects <br>
     *  built by examining the VolserData objects <br>
     *  not the entire depot necessarily, but the contents of this order <br>
     *  includes only spssku's that are NOT excluded from the order.
     */
    Hashtable spsSkuDataHashWithPayload = new Hashtable();
    /** this hashtable indexed by product code will return all SpsSkuData objects
     * matching that product code */
    private Hashtable<String,HashSet<SpsSkuData>> spsSkuDataByProdCode;

    /**
     * Keyed both by a sasinstall product id, giving that product's alternate products, and by a
     * platform suffix, giving that platform's foundation products. Each value is a Vector of
     * product id strings.
     */
    private Hashtable mvaAltSkus = new Hashtable();
    /**
     * Maps "prodcode:version:platform:language" to a maintenance product id. In-database products
     * get ":" and the product's own platform appended to the key. Filled by examineProducts, and a
     * later product with the same key replaces an earlier one.
     */
    private Hashtable maintenance = new Hashtable();
    private DeploymentData deploymentData;
    private ExtendedOrderData extendedOrderData;
    /**
     * One requirement set per requirement type, created on demand by
     * retrieveSkuRequirementsForOrder.
     */
    private Hashtable<String,SkuRequirementsForOrder> skuRequirements =
                                  new Hashtable<String,SkuRequirementsForOrder>();

    /**
     * Static, so each filter is created once, lazily, and shared by every order. Its result
     * depends only on the arguments passed to it.
     */
    private static SkuFilterIface standardLanguagesSkuFilter;
    private static SkuFilterIface stdLangsAndInOrderSkuFilter;
    /**
     * Volser ids in document order. link adds only ids that resolved to a VolserData, which
     * getVolsers() relies on when it looks each one up.
     */
    private Vector volsers = new Vector();
    /**
     * Description text keyed by lower-cased locale.
     */
    private Hashtable description = new Hashtable();
    /**
     * SIDData keyed by setnumid; a repeated setnumid replaces the earlier entry.
     */
    private Hashtable sids = new Hashtable();
    private Hashtable requirementDataTypes = new Hashtable();
    /**
     * Set only by the staging clone, where it points at the source order's order.xml so that
     * directory can be copied.
     */
    private File origfile;

    /**
     * Requirement types that receive the instqualtool requirement and every entry of skureq.xml.
     */
    static final List<String> DEFAULT_REQ_TYPES = Arrays.asList("triggers_install",
                                                                "blocks_uninstall");

    public OrderData(String file, DeploymentData deploymentData) throws java.io.FileNotFoundException, java.io.IOException, javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXException {
        this(new File(file), deploymentData);
    }

    public OrderData(File file, DeploymentData deploymentData) throws java.io.FileNotFoundException, java.io.IOException, javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXException {
        this.file = file;
        this.deploymentData = deploymentData;
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new UnicodeInputStream(file));
        root = doc.getDocumentElement();
        order = root.getAttribute("number");
        // Lower-cased once here so isPlanning, isServicePack and isWeb can compare with plain
        // equals. A missing attribute becomes an empty string, which matches none of them.
        type = root.getAttribute("type").toLowerCase(Locale.ENGLISH);
        mediaType = root.getAttribute("mediatype").toLowerCase(Locale.ENGLISH);
        depotVersion = root.getAttribute("depot_version");
        standAlone = root.getAttribute("sa_depot").toLowerCase(Locale.ENGLISH);
        encoding = root.getAttribute("encoding");
        maintLevel = root.getAttribute("maint_level");
        shipEvent = root.getAttribute("ship_event");
        NodeList data = root.getChildNodes();
        if (data != null) {
            for (int i = 0; i < data.getLength(); i++) {
                if (data.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element)data.item(i);
                    if ("description".equals(element.getTagName())) {
                        // Keyed by lower-cased locale so getOriginalDescription can find it
                        // whatever case the caller uses.
                        description.put(element.getAttribute("loc").toLowerCase(Locale.ENGLISH), element.getAttribute("v"));
                    } else if ("sid".equals(element.getTagName())) {
                        SIDData sidData = new SIDData(element);
                        sids.put(sidData.getSetnumid(), sidData);
                    } else if ("sids".equals(element.getTagName())) {
                        loadSIDs(element);
                    } else if ("volser".equals(element.getTagName())) {
                        // Each volser element is resolved by link, which may load the volser's XML
                        // and registers the id in volsers.
                        link(element);
                    }
                }
            }
        }
        // Extended data is read from the deployment's order directory, not from the directory of
        // the parsed file. The path is orderDir/<number>/order_ext.xml.
        extendedOrderData = new ExtendedOrderData(deploymentData.getOrderDir() + File.separator + order + File.separator + "order_ext.xml", deploymentData);
        // Must follow the child loop, because examineProducts walks the volsers that link
        // collected and filters them by mediaType.
        examineProducts();
        // skureq.xml is looked for beside the order file. This runs after examineProducts, so its
        // entries join requirement sets that may already hold the instqualtool requirements.
        loadRequirementsData(file.getParent() + File.separator + "skureq.xml");
        // Problems are only logged at fine level. The object is still built even when it has no
        // number or no volsers.
        String[] errors = getErrors();
        for (int i = 0; i < errors.length; i++) {
            Logging.log.fine(errors[i] + ": " + file.getCanonicalPath());
        }
    }

    /**
     * Object.clone copies every field reference. Only the file, the DOM and the tables named below
     * are replaced. Hashtable and Vector clones are shallow, so the objects they hold are still
     * shared. spsSkuDataHash, the payload table, maintenance values, skuRequirements and the
     * product-code index stay shared with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        OrderData clone = (OrderData)(super.clone());
        clone.file = new java.io.File(file.toString());
        // A deep DOM copy, so attribute edits on the clone leave the original's document
        // untouched. root must then be re-read from the copy, or it would still point into the
        // original tree.
        clone.doc = (org.w3c.dom.Document)(doc.cloneNode(true));
        clone.root = clone.doc.getDocumentElement();
        clone.mvaAltSkus = (Hashtable)(mvaAltSkus.clone());
        clone.maintenance = (Hashtable)(maintenance.clone());
        clone.deploymentData = deploymentData;
        clone.extendedOrderData = (ExtendedOrderData)(extendedOrderData.clone());
        clone.volsers = (Vector)(volsers.clone());
        clone.description = (Hashtable)(description.clone());
        clone.sids = (Hashtable)(sids.clone());
        return clone;
    }

    /**
     * Copies this order under newOrder in the deployment's order directory, renames its volsers,
     * copies the original order directory and writes the new order.xml. On any exception the stack
     * trace is logged and the clone is returned as far as it was built; it is null only if the
     * copy itself failed.
     */
    public OrderData clone(String newOrder, boolean disablePlanning) {
        OrderData clone = null;
        try {
            clone = (OrderData)clone();
            clone.order = newOrder;
            clone.root.setAttribute("number", clone.order);
            if (disablePlanning) {
                // Only an order whose type is "planning", in any case, is switched to
                // "nonplanning"; other types are left as they are.
                String type = "type";
                String currentType = clone.root.getAttribute(type);
                if ("planning".equalsIgnoreCase(currentType)) {
                    clone.root.setAttribute(type, "nonplanning");
                    clone.type = "nonplanning";
                }
            }
            // file now points at orderDir/<newOrder>/order.xml, so write() and getOrderInfoDir()
            // use the new location.
            clone.file = new File(clone.deploymentData.getOrderDir() + File.separator + clone.order + File.separator + "order.xml");
            clone.extendedOrderData = extendedOrderData.clone(clone.order);
            NodeList volserElements = clone.root.getElementsByTagName("volser");
            Iterator volserIter = volsers.iterator();
            String volser, newVolser;
            VolserData clonedVolser;
            for (int i = 0; volserIter.hasNext(); i++) {
                volser = (String)volserIter.next();
                // The old order number is used as a regular expression and every match is
                // replaced. For example, volser "A123X" in order "123" cloned to "456" becomes
                // "A456X". A volser that does not contain the number keeps its name.
                newVolser = volser.replaceAll(order, clone.order);
                // The original's volsers is iterated while clone.volsers, a copy in the same
                // order, is updated at the same index i.
                clonedVolser = deploymentData.getVolser(volser).clone(newVolser);
                setVolserAttribute(volserElements, volser, clonedVolser.getVolser());
                // The cloned VolserData is added to the shared deployment media list, so later
                // lookups by the new id can find it.
                clone.deploymentData.mediaCodeList.add(clonedVolser);
                clonedVolser.setOrder(clone.order);
                clone.volsers.set(i, clonedVolser.getVolser());
            }

            // Copy all the extra files
            CopyFile cpObj = new CopyFile(this.file.getParentFile());
            // The write comes after this copy, so order.xml in the new directory ends up holding
            // the edited document whatever the copy brought along.
            cpObj.copyTo(clone.file.getParentFile(), true);
            clone.write();
        } catch (Exception e) {
            Logging.logStackTrace(e);
        }
        return clone;
    }

    /**
     * Works like the two-argument clone, but builds the copy under
     * destDir/staging/<newOrder>/cloneddata and records each old-to-new volser pair in
     * Globals.g_subsetData. On any failure it logs the stack trace and returns null.
     */
    public OrderData clone(String newOrder, String destDir, boolean disablePlanning) {
        OrderData clone = null;
        try {
            // For example, destDir "/d" and newOrder "456" give "/d/staging/456/cloneddata", built
            // with the platform separator.
            String stagingDestDir = destDir + File.separator + "staging" + File.separator + newOrder + File.separator + "cloneddata";
            clone = (OrderData)clone();
            clone.order = newOrder;
            clone.root.setAttribute("number", clone.order);
            if (disablePlanning) {
                String type = "type";
                String currentType = clone.root.getAttribute(type);
                if ("planning".equalsIgnoreCase(currentType)) {
                    clone.root.setAttribute(type, "nonplanning");
                    clone.type = "nonplanning";
                }
            }

            clone.file =
                new File(clone.deploymentData.getOrderDir(stagingDestDir) +
                         File.separator +
                         clone.order +
                         File.separator +
                         "order.xml");
            // The original order's own file location; its parent directory is the source of the
            // file copy below.
            clone.origfile =
                new File(deploymentData.getOrderDir() +
                         File.separator +
                         order +
                         File.separator +
                         "order.xml");
            // The staging order directory is created up front so the extended data and volser
            // clones have somewhere to go.
            if (!clone.file.getParentFile().exists()) {
                clone.file.getParentFile().mkdirs();
            }
            clone.extendedOrderData = extendedOrderData.clone(clone.order, stagingDestDir);
            NodeList volserElements = clone.root.getElementsByTagName("volser");
            Iterator volserIter = volsers.iterator();
            VolserData clonedVolser;
            for (int i = 0; volserIter.hasNext(); i++) {
                String volser = (String)volserIter.next();
                String newVolser = volser.replaceAll(order, clone.order);
                clonedVolser = deploymentData.getVolser(volser).clone(newVolser, stagingDestDir);
                // Records the mapping from the original volser id to the cloned one.
                Globals.g_subsetData.setOldVolser(deploymentData.getVolser(volser).getVolser(), clonedVolser.getVolser());
                setVolserAttribute(volserElements, volser, clonedVolser.getVolser());
                clone.deploymentData.mediaCodeList.add(clonedVolser);
                clonedVolser.setOrder(clone.order);
                clone.volsers.set(i, clonedVolser.getVolser());
            }

            // Copy all the extra files
            CopyFile cpObj = new CopyFile(clone.origfile.getParentFile());
            cpObj.copyTo(clone.file.getParentFile(), true);
            clone.write();
        } catch (Exception e) {
            Logging.log.warning("Failure in order cloning: " + Arrays.toString(e.getStackTrace()));
            clone = null;
        }
        return clone;
    }

    /**
     * Renames only the first element whose v attribute matches. A volser listed twice keeps its
     * old id in later elements.
     */
    private static void setVolserAttribute(NodeList elements, String oldVolser, String newVolser) {
        for (int j = 0; j < elements.getLength(); j++) {
            Element element = (Element)elements.item(j);
            if (oldVolser.equals(element.getAttribute("v"))) {
                element.setAttribute("v", newVolser);
                break;
            }
        }
    }

    /**
     * Reports an empty number attribute and an order in which no volser resolved.
     */
    private String[] getErrors() {
        Vector errors = new Vector();
        if (order.length() == 0) {
            errors.add("No NUMBER Value in ORDER Data");
        }
        if (volsers.isEmpty()) {
            errors.add("No VOLSERs in ORDER Data");
        }
        return (String[])errors.toArray(new String[0]);
    }

    /**
     * Resolves one volser element. A VolserData the deployment already knows is reused; otherwise
     * mediaDir/<volser>.xml is loaded and kept only if the id inside it matches. Load failures are
     * logged at info level and the volser is left out of the order, so getErrors may then report
     * no volsers.
     */
    private void link(Element element) {
        String volser = element.getAttribute("v");
        if (volser != null) {
            VolserData volserData = deploymentData.getVolser(volser);
            if (volserData != null) {
                // A volser already known to the deployment, for example from another order or a
                // repeat in this one, is reused and reassigned to this order.
                Logging.log.fine("Repeated VOLSER in ORDER Data: " + volser);
                volserData.setOrder(getOrder());
                volsers.add(volser);
            } else {
                String file = deploymentData.getMediaDir() + File.separator + volser + ".xml";
                try {
                    volserData = new VolserData(file, deploymentData);
                    // When the id inside the file differs from the element's value, the file is
                    // ignored and the volser is not registered.
                    if (volser.equals(volserData.getVolser())) {
                        deploymentData.mediaCodeList.add(volserData);
                        volserData.setOrder(getOrder());
                        volsers.add(volser);
                    } else {
                        Logging.log.info("Mismatched VOLSER Value in Volser XML File: " + file);
                    }
                } catch (java.io.FileNotFoundException e) {
                    Logging.log.info("Volser XML File Not Found: " + file);
                    Logging.log.info(e.getMessage());
                } catch (java.io.IOException e) {
                    Logging.log.info("Error Reading Volser XML File: " + file);
                    Logging.log.info(e.getMessage());
                } catch (Exception e) {
                    Logging.log.info("Error Parsing Volser XML File: " + file);
                    Logging.log.info(e.getMessage());
                }
            }
        }
    }

    /**
     * Runs in two passes. The first walks the volsers of the order's own media type, filling
     * spsSkuDataHash and the payload table and picking the installable standard-language
     * instqualtool product. The second visits each collected product to fill maintenance, the
     * alternate product lists and the containsSASINSTALL and containsMIT flags. When requirements
     * are processed, it also fills the requirement sets.
     */
    private void examineProducts() {
        String[] volsers = null;
        VolserData volserData = null;
        Hashtable volserDataHash = new Hashtable();
        String[] spsSkus = null;
        String spsSku = null;
        SpsSkuData spsSkuData = null;
        SkuData skuData = null;
        String platform = null;
        CdId id = null;
        SpsSkuData instqualtoolData = null;

        try {
            // Any exception in this first pass, including one from reading cd.id, ends the pass.
            // The second pass then works on whatever was gathered up to that point.
            id = new CdId(new File(deploymentData.getMediaRoot(), "cd.id"));
            // Only volsers whose type equals the order's media type are examined. Products found
            // only on volsers of other types stay out of the order's tables.
            volsers = getVolsers(mediaType);
            for (int i = 0; i < volsers.length; i++) {
                volserData = deploymentData.getVolser(volsers[i]);
                volserDataHash.put(volserData.getVolser(),volserData);
                spsSkus = volserData.getSpsSkus();
                for (int j = 0; j < spsSkus.length; j++) {
                    spsSkuData = deploymentData.getSpsSku(spsSkus[j]);
                    spsSku = spsSkuData.getSpsSku();
                    spsSkuDataHash.put(spsSku, spsSkuData);
                    // A product whose payload is included goes into both tables; an excluded one
                    // goes only into spsSkuDataHash.
                    if (volserData.isPayloadIncluded(spsSkus[j])) {
                        spsSkuDataHashWithPayload.put(spsSku, spsSkuData);
                    }
                    if ("instqualtool".equals(spsSkuData.getProdCode())
                        && spsSkuData.isInstallable()
                        && spsSkuData.isStandardLanguage()
                        ) {

                        // If several products qualify, the last one seen is kept.
                        instqualtoolData = spsSkuData;
                    }
                }
            }
        } catch (Exception e) {}

        Enumeration elements = spsSkuDataHash.elements();
        while (elements.hasMoreElements()) {
            spsSkuData = (SpsSkuData)elements.nextElement();
            spsSku = spsSkuData.getSpsSku();
            // platform is reset for every product because the fallback below may overwrite it.
            platform = Utils.getOS_Suffix();
            skuData = spsSkuData.getSku(platform);
            // Fallbacks are wx6 to win, lax to lnx and mvs to z64. When a fallback sku exists,
            // platform becomes that sku's own platform, so the keys and paths below use it.
            if (skuData == null) {
                if ("wx6".equals(platform)) {
                    skuData = spsSkuData.getSku("win");
                } else if ("lax".equals(platform)) {
                    skuData = spsSkuData.getSku("lnx");
                } else if ("mvs".equals(platform)) {
                    skuData = spsSkuData.getSku("z64");
                }
                if (skuData != null) {
                    platform = skuData.getPlatform();
                }
            }
            // Maintenance products go only to the maintenance table and skip the sasinstall and
            // mit checks. They still reach the foundation and requirement steps below.
            if (spsSkuData.isMaintLevelGreaterThanZero()) {
                if (skuData != null) {
                    if (spsSkuData.getIndb()) {
                        // For example, prodcode "base", display version "9.4", platform "lax" and
                        // language "en" give "base:9.4:lax:en". An in-database product also gets
                        // its own platform appended, so getMaintenanceSku never finds it, but
                        // getAllMaintenanceSkus does.
                        maintenance.put(spsSkuData.getProdCode() + ":" + spsSkuData.getDisplayVer("en") + ":" + platform +
                            ":" + spsSkuData.getLanguage() + ":" + spsSkuData.getPlatform(), spsSku);
                    } else {
                        maintenance.put(spsSkuData.getProdCode() + ":" + spsSkuData.getDisplayVer("en") + ":" + platform +
                            ":" + spsSkuData.getLanguage(), spsSku);
                    }
                }
            } else {
                if ("sasinstall".equals(spsSkuData.getProdCode())) {
                    containsSASINSTALL = true;
                    // if skuData == null -> sasinstall does NOT contain data for this platform
                    if (skuData != null) {
                        // The Vector is created on first use and kept under the sasinstall
                        // product's id.
                        Vector sasAltSkuVector = (Vector)mvaAltSkus.get(spsSku);
                        if (sasAltSkuVector == null) {
                            sasAltSkuVector = new Vector();
                            mvaAltSkus.put(spsSku, sasAltSkuVector);
                        }

                        // try to find a volser containing the current sps sku
                        volserData = null;
                        volsers = spsSkuData.getVolsers();
                        // Takes the first volser in the product's list that belongs to the volsers
                        // examined above.
                        for (int i = 0; volserData == null && i < volsers.length; i++) {
                            volserData = (VolserData)volserDataHash.get(volsers[i]); // get the volser object only if a volser is available

                        }
                        if ("win".equals(platform) || "wx6".equals(platform)
                            || "w64".equals(platform)) {
                            // Windows family: INI files are read from the product's media path, or
                            // from the order directory copy when base.ini is absent there.
                            File iniSource = new File(deploymentData.getMediaRoot(), volserData.getProductPath(spsSku) + "/sas/core/sasinst/data");
                            if (!new File(iniSource, "base.ini").isFile()) {
                                iniSource = new File(deploymentData.getOrderDir() + "/" + order, spsSku + "/sas/core/sasinst/data");
                            }
                            // listFiles gives null when the directory does not exist, and then
                            // nothing is added.
                            File[] sasDataFiles = iniSource.listFiles();
                            if (sasDataFiles != null) {
                                try {
                                    PropsParser iniParser = new PropsParser(true);
                                    for (int i = 0; i < sasDataFiles.length; i++) {
                                        if (sasDataFiles[i].isFile()) {
                                            // A parse failure ends the loop; alternates found in
                                            // earlier files are kept.
                                            iniParser.load(sasDataFiles[i], null);
                                            String sasAltSku = iniParser.getINIValue("Component", "AltSku", null);
                                            // "none", in any case, means no alternate. An id that
                                            // is not in the order's products is skipped as well.
                                            if (sasAltSku != null && !"none".equalsIgnoreCase(sasAltSku)) {
                                                SpsSkuData sasAltSkuData = (SpsSkuData)spsSkuDataHash.get(sasAltSku);
                                                if (sasAltSkuData != null) {
                                                    sasAltSkuVector.add(sasAltSkuData.getSpsSku());
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {}
                            }
                        } else
                        if ("mvs".equals(platform)) {
                            // z/OS: every non-delta product other than sasinstall whose mvs sku
                            // has misc value use_sasinstall set to "true" becomes an alternate.
                            Enumeration spsSkus2 = spsSkuDataHash.elements();
                            while (spsSkus2.hasMoreElements()) {
                                SpsSkuData spsSkuData2 = (SpsSkuData)spsSkus2.nextElement();
                                if (!spsSkuData2.isDeltaRelease() && !"sasinstall".equals(spsSkuData2.getProdCode())) {
                                    SkuData skuData2 = spsSkuData2.getSku("mvs");
                                    if (skuData2 != null) {
                                        if ("true".equalsIgnoreCase(skuData2.getMiscValue("use_sasinstall"))) {
                                            sasAltSkuVector.add(spsSkuData2.getSpsSku());
                                        }
                                    }
                                }
                            }
                        }
                        else  {
                            // UNIX platforms
                            // make an attempt to populate sasAltSkuVector by looking at cmtc00en.txt

                            try {
                                FileInputStream stream = null;
                                BufferedReader reader = null;
                                File tocFile;
                                String line;
                                StringTokenizer st;
                                SpsSkuData sasAltSkuData;
                                try {
                                    // Other platforms read
                                    // orderDir/<number>/<spsSku>/CMTC00EN.TXT. A missing or
                                    // unreadable file throws an IOException that is caught below,
                                    // leaving the list as it was.
                                    tocFile = new File(deploymentData.getOrderDir() + "/" +
                                        order, spsSku + "/" + "CMTC00EN.TXT");
                                    stream = new FileInputStream(tocFile);
                                    reader = new BufferedReader(new InputStreamReader(stream));
                                    line = reader.readLine();
                                    while (line != null) {
                                        st = new StringTokenizer(line, ":");
                                        // Only lines with exactly 12 colon-separated tokens are
                                        // entries, and their first token is a product id.
                                        // StringTokenizer skips empty fields, so a line with
                                        // adjacent colons counts fewer tokens and is ignored.
                                        if (st.countTokens() == 12) {
                                            sasAltSkuData = (SpsSkuData)spsSkuDataHash.get(st.nextToken());
                                            if (sasAltSkuData != null) {
                                                // Each alternate is listed once even when several
                                                // lines name it.
                                                if (!sasAltSkuVector.contains(sasAltSkuData.getSpsSku())) {
                                                    sasAltSkuVector.add(sasAltSkuData.getSpsSku());
                                                }
                                            }
                                        }
                                        line = reader.readLine();
                                    }
                                } finally {
                                    if (stream != null) {
                                        stream.close();
                                    }
                                    if (reader != null) {
                                        reader.close();
                                    }
                                }
                            } catch (java.io.IOException e) {
                                // ignore
                            }
                        }
                    }
                } else if ("mit".equals(spsSkuData.getProdCode())) {
                    containsMIT = true;
                }
            }
            // Foundation products, non-delta with misc is_foundation "true", are gathered under
            // the platform key rather than a product id.
            if (skuData != null && !spsSkuData.isDeltaRelease()) {
                if ("true".equalsIgnoreCase(skuData.getMiscValue("is_foundation"))) {
                    Vector sasAltSkuVector = (Vector)mvaAltSkus.get(platform);
                    if (sasAltSkuVector == null) {
                        sasAltSkuVector = new Vector();
                        mvaAltSkus.put(platform, sasAltSkuVector);
                    }
                    sasAltSkuVector.add(spsSkuData.getSpsSku());
                }
            }


            // When the global switch is off, no requirement set is created, and getSkuRequirements
            // later returns null.
            if (Globals.g_processRequirements) {
                //
                // If the instqualtool exists, make it a requirement of every other
                // installable standard-language sku.
                //
                if (instqualtoolData != null) {
                    // Every installable standard-language product other than instqualtool itself
                    // gets instqualtool as a requirement under each default type.
                    if (spsSkuData.isStandardLanguage()
                        && spsSkuData.isInstallable()
                        && !spsSkuData.getSpsSku().equals(instqualtoolData.getSpsSku())) {

                        for (String reqType : DEFAULT_REQ_TYPES) {
                            SkuRequirementsForOrder skuReqs = retrieveSkuRequirementsForOrder(reqType);
                            skuReqs.addRequirement(null,
                                                   spsSkuData.getSpsSku(),
                                                   instqualtoolData.getSpsSku());
                        }
                    }
                }

                // Each requirement type the product declares for the platform gets a set, which
                // loads this product's requirements through the standard-languages filter.
                String[] types = spsSkuData.getTypes(platform);
                for (int i = 0; i < types.length; i++) {
                    SkuRequirementsForOrder skuReqs =
                        retrieveSkuRequirementsForOrder(types[i]);
                    skuReqs.loadSpsSkuDataReqs(platform,
                                               spsSkuData,
                                               getStandardLanguagesSkuFilter());

                }
            }
        }
    }

    /**
     * Returns the set for the type, creating and registering it on first request.
     */
    private SkuRequirementsForOrder retrieveSkuRequirementsForOrder(String reqType) {
        SkuRequirementsForOrder skuReqs = skuRequirements.get(reqType);
        if (skuReqs == null) {
            skuReqs = new SkuRequirementsForOrder(this, reqType);
            skuRequirements.put(reqType, skuReqs);
        }
        return skuReqs;
    }

    /**
     * A null type means "triggers_install". Returns null when no set of that type was created.
     */
    public SkuRequirementsForOrder getSkuRequirements(String requirementType) {
        if (requirementType == null) {
            requirementType = "triggers_install";
        }
        return skuRequirements.get(requirementType);
    }

    public SkuRequirementsForOrder getSkuRequirements() {
        return getSkuRequirements(null);
    }

    public SpsSkuData getSpsSku(String spsSku) {
        return (SpsSkuData)spsSkuDataHash.get(spsSku);
    }

    /**
     * The string overload resolves the id through Globals.g_deploymentData, so any
     * standard-language product in the deployment passes, even one not in this order. The filter
     * returns the product id, or null when it rejects it.
     */
    public static SkuFilterIface getStandardLanguagesSkuFilter() {
        if (standardLanguagesSkuFilter == null) {
            standardLanguagesSkuFilter = new SkuFilterIface() {

                public String getFilteredSku(String sku,
                                             OrderData order,
                                             String platform) {

                    return getFilteredSku(Globals.g_deploymentData.getSpsSku(sku),
                                          order,
                                          platform);
                }

                public String getFilteredSku(SpsSkuData spsSkuData,
                                             OrderData order,
                                             String platform) {

                    String includableSku = null;
                    if (spsSkuData != null) {
                        if (spsSkuData.isStandardLanguage()) {
                            includableSku = spsSkuData.getSpsSku();
                        }
                    }
                    return includableSku;
                }
            };
        }
        return standardLanguagesSkuFilter;
    }

    /**
     * Although this is an instance method, it stores into a static field. The filter uses its
     * order argument, not this. It passes only products present in that order's spsSkuDataHash
     * that are standard language. When Globals.g_noFonts is set, ttfontsvert is also rejected.
     */
    public SkuFilterIface getStdLangsAndInOrderSkuFilter() {
        if (stdLangsAndInOrderSkuFilter == null) {
            stdLangsAndInOrderSkuFilter = new SkuFilterIface() {

                public String getFilteredSku(String sku,
                                             OrderData order,
                                             String platform) {

                    return getFilteredSku(order.getSpsSku(sku),
                                          order,
                                          platform);
                }

                public String getFilteredSku(SpsSkuData spsSkuData,
                                             OrderData order,
                                             String platform) {

                    String includableSku = null;
                    if (spsSkuData != null) {
                        if (order.getSpsSku(spsSkuData.getSpsSku()) != null) {
                            if (spsSkuData.isStandardLanguage()) {
                                if (!Globals.g_noFonts ||
                                    !"ttfontsvert".equals(spsSkuData.getProdCode())) {

                                    includableSku = spsSkuData.getSpsSku();
                                }
                            }
                        }
                    }
                    return includableSku;
                }
            };
        }
        return stdLangsAndInOrderSkuFilter;
    }

    /**
     * Returns the full requirement closure of a product from the given type's set, limited to
     * standard-language products in this order. The result is an empty array when that type has no
     * set, and its order follows HashSet iteration.
     */
    public String[] chaseRequirements(String type, String spsSku, String platform) {
        String[] reqArray = new String[0];
        SkuFilterIface chaseReqsSkuFilter = getStdLangsAndInOrderSkuFilter();
        SkuRequirementsForOrder skuReqForOrder = getSkuRequirements(type);
        if (skuReqForOrder != null) {
            HashSet<String> requirements = skuReqForOrder.getFullSkuRequirements(platform,
                                                                                 spsSku,
                                                                                 chaseReqsSkuFilter);
            reqArray = requirements.toArray(new String[0]);
        }
        return reqArray;
    }

    /**
     * The DOM keeps the given spelling while the field is lower-cased. Always returns true.
     */
    public boolean setMediaType(String type) {
        boolean retVal = true;
        root.setAttribute("mediatype", type);
        mediaType = type.toLowerCase(Locale.ENGLISH);
        return retVal;
    }

    /**
     * Field and DOM attribute both become "true" or "false". Always returns true.
     */
    public boolean setStandAlone(boolean value) {
        boolean retVal = true;
        standAlone = (value) ? "true" : "false";
        root.setAttribute("sa_depot", standAlone);
        return retVal;
    }

    public ExtendedOrderData getExtendedData() {
        return extendedOrderData;
    }

    public String getOrder() {
        return order;
    }

    /**
     * Ids come in Hashtable enumeration order, not document order.
     */
    public String[] getSetnumids() {
        String[] setnumids = new String[sids.size()];
        int index = 0;
        Enumeration keys = sids.keys();
        while (keys.hasMoreElements()) {
            setnumids[index++] = (String)keys.nextElement();
        }
        return setnumids;
    }

    public String getSidType(String setnumid) {
        String sidType = null;
        SIDData sidData = (SIDData)sids.get(setnumid);
        if (sidData != null) {
            sidType = sidData.getType();
        }
        return sidType;
    }

    public String getSidVersion(String setnumid) {
        String sidVersion = null;
        SIDData sidData = (SIDData)sids.get(setnumid);
        if (sidData != null) {
            sidVersion = sidData.getVersion();
        }
        return sidVersion;
    }

    public String getSidRevision(String setnumid) {
        String sidRevision = null;
        SIDData sidData = (SIDData)sids.get(setnumid);
        if (sidData != null) {
            sidRevision = sidData.getRevision();
        }
        return sidRevision;
    }

    /**
     * Returns lower-cased copies of the product names: null for an unknown setnumid, and an empty
     * Vector for a sid type without products.
     */
    public Vector<String> getSidProducts(String setnumid) {
        Vector<String> products = null;
        SIDData sidData = (SIDData)sids.get(setnumid);
        if (sidData != null) {
            products = new Vector<String>();
            for (String product : sidData.getProducts()) {
                products.add(product.toLowerCase(Locale.ENGLISH));
            }
        }
        return products;
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * Preference runs from the extended data's description, to the description for loc, to the
     * English one. loc must not be null.
     */
    public String getDescription(String loc) {
        String retVal = extendedOrderData.getDescription();
        if (retVal == null) {
            retVal = getOriginalDescription(loc);
        }
        if (retVal == null) {
            retVal = getOriginalDescription("en");
        }
        return retVal;
    }

    public String getOriginalDescription(String loc) {
        return (String)description.get(loc.toLowerCase(Locale.ENGLISH));
    }

    /**
     * Sorts ascending by volume number with a bubble sort; for example, volnums 3, 1, 2 come out
     * as 1, 2, 3. Swaps happen only on a strictly greater number, so equal numbers keep their
     * listed order.
     */
    public String[] getVolsers() {
        VolserData[] volserData = new VolserData[volsers.size()];
        Iterator volserIter = volsers.iterator();
        int i = 0;
        while (volserIter.hasNext()) {
            volserData[i] = deploymentData.getVolser((String)volserIter.next());
            i++;
        }
        VolserData temp;
        for (i = volserData.length - 1; i > 0; i--) {
            for (int j = 0; j < i; j++) {
                if (volserData[j].getVolnumAsLong() > volserData[j + 1].getVolnumAsLong()) {
                    temp = volserData[j];
                    volserData[j] = volserData[j + 1];
                    volserData[j + 1] = temp;
                }
            }
        }
        String[] list = new String[volserData.length];
        for (i = 0; i < volserData.length; i++) {
            list[i] = volserData[i].getVolser();
        }
        return list;
    }

    /**
     * Keeps getVolsers' sort order. The type is lower-cased and compared with each VolserData
     * type; a null type gives an empty array.
     */
    public String[] getVolsers(String type) {
        Vector list = new Vector();
        if (type != null) {
            String lcType = type.toLowerCase(Locale.ENGLISH);
            String[] volsers = getVolsers();
            for (int i = 0; i < volsers.length; i++) {
                if (lcType.equals(deploymentData.getVolser(volsers[i]).getType())) {
                    list.add(volsers[i]);
                }
            }
        }
        return (String[])list.toArray(new String[0]);
    }

    /**
     * Distinct volser types, in the volume-number order of their first appearance.
     */
    public String[] getMediaTypes() {
        Vector types = new Vector();
        String[] volsers = getVolsers();
        for (int i = 0; i < volsers.length; i++) {
            String type = deploymentData.getVolser(volsers[i]).getType();
            if (!types.contains(type)) {
                types.add(type);
            }
        }
        return (String[])types.toArray(new String[0]);
    }

    /**
     * Same as getMediaTypes but leaves out esdm, 3480 and 3590.
     */
    public String[] getExportMediaTypes() {
        Vector types = new Vector();
        String[] volsers = getVolsers();
        for (int i = 0; i < volsers.length; i++) {
            String type = deploymentData.getVolser(volsers[i]).getType();
            if (!"esdm".equals(type)
                && !"3480".equals(type)
                && !"3590".equals(type)) {

                if (!types.contains(type)) {
                    types.add(type);
                }
            }
        }
        return (String[])types.toArray(new String[0]);
    }

    public boolean containsSASINSTALL() {
        return containsSASINSTALL;
    }

    public boolean containsMIT() {
        return containsMIT;
    }

    public boolean isPlanning() {
        return ("planning".equals(type));
    }

    public boolean isServicePack() {
        return ("servicepack".equals(type));
    }

    public boolean isWeb() {
        return ("web".equals(type));
    }

    public String getDepotVersion() {
        return depotVersion;
    }

    /**
     * Gives 0 when depot_version is missing or not a number.
     */
    public int getDepotVersionAsInt() {
        int number = 0;
        try {
            number = Integer.parseInt(depotVersion);
        } catch (Exception e) {}
        return number;
    }

    public boolean isStandAlone() {
        return ("true".equals(standAlone));
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * After a clone this is the new order's directory.
     */
    public String getOrderInfoDir() {
        return file.getParent();
    }

    public String getMaintLevel() {
        return maintLevel;
    }

    public String getShipEvent() {
        return shipEvent;
    }

    /**
     * Returns null when nothing is stored under the key, which may be a sasinstall product id or a
     * platform suffix. Entries whose payload is excluded are dropped, so the result can be an
     * empty array.
     */
    public String[] getMVAAltSkus(String spsSku) {
        Vector<String> list = null;
        Vector mvaAltSkusVector = (Vector)mvaAltSkus.get(spsSku);
        if (mvaAltSkusVector != null) {
            list = new Vector<String>();
            Iterator<String> i = mvaAltSkusVector.iterator();
            while (i.hasNext()) {
                String sku = i.next();
                //
                // add sku to list only if its payload is included in the order.
                if (spsSkuDataHashWithPayload.containsKey(sku)) {
                    list.add(sku);
                }
            }
        }
        if (list != null) {
            return list.toArray(new String[0]);
        }
        return null;
    }

    /**
     * All four parts are lower-cased, so only keys stored in lower case match. The five-part keys
     * of in-database products are never found here.
     */
    public String getMaintenanceSku(String product, String version, String platform, String language) {
        return (String)maintenance.get(product.toLowerCase(Locale.ENGLISH) + ":" + version.toLowerCase(Locale.ENGLISH) +
            ":" + platform.toLowerCase(Locale.ENGLISH) + ":" + language.toLowerCase(Locale.ENGLISH));
    }

    /**
     * The prefix ends with a colon, so version "9.4" does not match "base:9.41:lax:en". Every
     * language and in-database variant for the triple is returned.
     */
    public String[] getAllMaintenanceSkus(String product, String version, String platform) {
        Vector spsSkus = new Vector();
        String key;
        Enumeration keys = maintenance.keys();
        while(keys.hasMoreElements()){
            key = (String)keys.nextElement();
            if (key.startsWith(product.toLowerCase(Locale.ENGLISH) + ":" +
                version.toLowerCase(Locale.ENGLISH) + ":" + platform.toLowerCase(Locale.ENGLISH) + ":"))
            {
                spsSkus.add(maintenance.get(key));
            }
        }
        return (String[])spsSkus.toArray(new String[0]);
    }

    /**
     * Ensures the parent directory and the file exist, writes the DOM with a two-space indent,
     * then strips blank lines. Returns true only when both the transform and the close succeed.
     */
    public boolean write() {
        boolean retVal = false;
        if (file.getParentFile().isDirectory() || file.getParentFile().mkdirs()) {
            if (!file.isFile()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    Logging.log.info(e.getMessage());
                }
            }
        }
        if (file.isFile()) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT,"yes");
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                transformer.transform(new DOMSource(doc), new StreamResult(stream));
                retVal = true;
            } catch (Exception e) {
                Logging.log.info(e.getMessage());
            } finally {
                if (stream != null) {
                    try{
                        stream.close();
                    } catch(IOException e) {
                        retVal = false;
                    }
                }
            }
            // Runs whenever the file exists, even after a failed transform.
            Utils.removeBlankLines(file);
        }
        return retVal;
    }

    /**
     * The index is built on the first call. An unknown code returns a fresh empty set that is not
     * stored in the index.
     */
    private HashSet<SpsSkuData> getSkuDataByProdCode (String prodCode) {
        if (spsSkuDataByProdCode == null) {
            buildSkuDataByProdCode();
        }
        HashSet<SpsSkuData> matchingSpsSkuData = spsSkuDataByProdCode.get(prodCode);
        if (matchingSpsSkuData == null) {
            matchingSpsSkuData = new HashSet<SpsSkuData>();
        }
        return matchingSpsSkuData;
    }

    /** Groups the SpsSkuData objects of this order by product code.
     */
    private void buildSkuDataByProdCode() {
         spsSkuDataByProdCode = new Hashtable<String,HashSet<SpsSkuData>>();
         // Built from spsSkuDataHash, so products whose payload is excluded are indexed too.
         for (SpsSkuData spsSkuData : (Collection<SpsSkuData>) spsSkuDataHash.values()) {
             String prodCode = spsSkuData.getProdCode();
             HashSet<SpsSkuData> spsSkusForThisCode = spsSkuDataByProdCode.get(prodCode);
             if (spsSkusForThisCode == null) {
                 spsSkusForThisCode = new HashSet<SpsSkuData>();
                 spsSkuDataByProdCode.put(prodCode, spsSkusForThisCode);
             }
             spsSkusForThisCode.add(spsSkuData);
         }
     }

    /**
     * Returns the first product of the code, in HashSet order, that is not a delta release, has a
     * sku for the platform and passes the filter. Returns null when none qualifies. With several
     * candidates, which one comes back is unspecified.
     */
    public SpsSkuData getSpsSkuDataForFullSkuTypes(String prodCode, String platform, SkuFilterIface filter) {
        SpsSkuData foundSkuData = null;
        Iterator<SpsSkuData> spsSkuDataIt = getSkuDataByProdCode(prodCode).iterator();

        while (foundSkuData == null && spsSkuDataIt.hasNext()) {
            foundSkuData = spsSkuDataIt.next();
            if (foundSkuData.isDeltaRelease() || foundSkuData.getSku(platform) == null) {
                foundSkuData = null;
            } else {
                if (filter.getFilteredSku(foundSkuData, this, platform) == null) {
                    foundSkuData = null;
                }
            }
        }
        return foundSkuData;
    }


    /**
     * Does nothing when requirement processing is off. A missing file is silently ignored, while
     * read and parse errors are logged at info level.
     */
    private void loadRequirementsData(String file) {
        if (Globals.g_processRequirements) {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new UnicodeInputStream(file)).getDocumentElement();
                NodeList data = root.getChildNodes();
                if (data != null) {
                    // Each sku element of the file is loaded once for every default type.
                    for (String reqType : DEFAULT_REQ_TYPES) {
                        SkuRequirementsForOrder skuReqs = retrieveSkuRequirementsForOrder(reqType);
                        for (int i = 0; i < data.getLength(); i++) {
                            if (data.item(i).getNodeType() == Node.ELEMENT_NODE) {
                                Element element = (Element)data.item(i);
                                if ("sku".equals(element.getTagName())) {
                                    skuReqs.loadSkuReqElement(element,reqType);
                                }
                            }
                        }
                    }
                }
            } catch (java.io.FileNotFoundException e) {
            } catch (java.io.IOException e) {
                Logging.log.info("Error Reading Select XML File: " + file);
                Logging.log.info(e.getMessage());
            } catch (Exception e) {
                Logging.log.info("Error Parsing Select XML File: " + file);
                Logging.log.info(e.getMessage());
            }
        }
    }

    /**
     * Handles a sids wrapper by taking its direct sid children, exactly like top-level sid
     * elements.
     */
    public void loadSIDs(Element root) {
        NodeList data = root.getChildNodes();
        if (data != null) {
            for (int i = 0; i < data.getLength(); i++) {
                if (data.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element)data.item(i);
                    if ("sid".equals(element.getTagName())) {
                        SIDData sidData = new SIDData(element);
                        sids.put(sidData.getSetnumid(), sidData);
                    }
                }
            }
        }
    }

    /**
     * Holds one sid element's attributes and, for types other than SPDS, JMP and NAP, the text of
     * its prod children.
     */
    private class SIDData {

        private String type;
        private String setnumid;
        private String version;
        private String revision;
        private Vector<String> products = new Vector<String>();

        private SIDData(Element root) {
            type = root.getAttribute("fmtype");
            setnumid = root.getAttribute("setnumid");
            version = root.getAttribute("ver");
            revision = root.getAttribute("rev");
            // The comparison is case-sensitive, so only these exact spellings skip product
            // collection.
            if (!"SPDS".equals(type) && !"JMP".equals(type) && !"NAP".equals(type)) {
                //has product children
                NodeList data = root.getChildNodes();
                if (data != null) {
                    for (int i = 0; i < data.getLength(); i++) {
                        if (data.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element)data.item(i);
                            if ("prod".equals(element.getTagName())) {
                                // Each prod contributes the value of its first child node.
                                products.add(element.getFirstChild().getNodeValue());
                            }
                        }
                    }
                }
            }
        }

        public String getType() {
            return type;
        }

        public String getSetnumid() {
            return setnumid;
        }

        public String getVersion() {
            return version;
        }

        public String getRevision() {
            return revision;
        }

        public Vector<String> getProducts() {
            return products;
        }
    }
}
