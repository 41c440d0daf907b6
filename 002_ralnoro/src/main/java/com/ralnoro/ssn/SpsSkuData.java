/*
 * Loads one product SKU's description from a product.xml and the sidecar XML files in the same
 * directory, then answers queries about its platforms, languages, sizes, version levels,
 * requirements and file lists. The File constructors parse product.xml first, because the
 * file-list step compares its alt_sku with the one just read. They then load langlist, size,
 * select, levcheck, requirements and filelist XML into hashtables and vectors held by the
 * instance. A sidecar whose FileNotFoundException is caught leaves its tables empty, and only
 * filelist.xml records that it was not found. genDataFileList and genProductFileList can instead
 * build the file lists by walking directories, after which writeFileList writes them back out as
 * filelist.xml.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.DeploymentXMLReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Instances are filled by a constructor; later changes come only from the volser methods, the
 * file-list generators and the isTargetByBaseHost cache.
 */
public class SpsSkuData {
  private String spsSku;
  private String prodCode;
  private String language;
  private String version;
  private String sasRelease;
  private String maintLevel;
  private String sequenceNum;
  private String status;
  private String lastPortDate;
  private String platform;
  /**
   * Holds the lowercased indb attribute; indb becomes true only when this is exactly "true", so
   * "TRUE" in the file counts and any other value, including absence, leaves false.
   */
  private String indbString;
  private boolean indb = false;
  private String time;
  private String totalSize;
  private String dataSize;
  private String productSize;
  /**
   * Starts true and is cleared only when filelist.xml raises FileNotFoundException, so a file that
   * exists but fails to parse still counts as found.
   */
  private boolean fileListFound = true;
  private boolean requiresWebServer = false;
  private boolean advancedInstall = false;
  private SkuList skuList = new SkuList();
  private Vector volsers = new Vector();
  private Vector selectGroups = new Vector();
  /**
   * dataFiles and productFiles hold relative paths, with directories ending in "/"; they are
   * filled from filelist.xml or by the directory walk, and both sources append to the same vector.
   */
  private Vector dataFiles = new Vector();
  private Vector productFiles = new Vector();
  /**
   * Lowercase platform id mapped to a Hashtable of lowercase language code to Boolean selectable,
   * read from langlist.xml.
   */
  private Hashtable platformLanguages = new Hashtable();
  /**
   * Byte counts kept as strings, keyed "platform-language", for example "wx6-en"; the language
   * "xx" holds the language-independent base size.
   */
  private Hashtable installedSize = new Hashtable();
  /**
   * Lowercase platform id to LevelData from levcheck.xml; a later entry for the same platform
   * replaces the earlier one.
   */
  private Hashtable platformLevels = new Hashtable();
  private Hashtable platformRequirements = new Hashtable();
  /**
   * displayName, displayVersion and customerVersion map a lowercase locale code to the v attribute
   * of the matching element.
   */
  private Hashtable displayName = new Hashtable();
  private Hashtable displayVersion = new Hashtable();
  private Hashtable customerVersion = new Hashtable();
  /**
   * Every other child of the product root, keyed by its exact tag name with its v attribute as the
   * value; a repeated tag keeps the last value.
   */
  private Hashtable miscData = new Hashtable();



  /**
   * Delegates to the File constructor, so the sidecar files are looked for in the parent directory
   * of this path.
   */
  public SpsSkuData(String productXMLName, DeploymentData deploymentData) throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
    this(new File(productXMLName), deploymentData);
  }

  public SpsSkuData(File productXML, DeploymentData deploymentData) throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
    DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    // product.xml is read before any sidecar because loadFileListData compares its alt_sku with
    // spsSku, which readProduct sets. A failure here propagates to the caller, unlike the sidecar
    // loaders, which log and carry on.
    readProduct(documentBuilder.parse(new UnicodeInputStream(productXML)).getDocumentElement());

    // Each sidecar name is resolved in product.xml's directory; every loader except
    // loadFileListData ignores a FileNotFoundException without logging.
    loadLanguages(productXML.getParent() + File.separator + "langlist.xml");
    loadSizeData(productXML.getParent() + File.separator + "size.xml");
    loadSelectData(productXML.getParent() + File.separator + "select.xml");
    loadLevelCheckData(productXML.getParent() + File.separator + "levcheck.xml");
    loadRequirementData(productXML.getParent() + File.separator + "requirements.xml");
    // The deployment data decides whether file entries are read; when it is off, only time and
    // total size come from filelist.xml.
    loadFileListData(productXML.getParent() + File.separator + "filelist.xml", deploymentData.getLoadFileLists());
    productDir = productXML.getParent();

    // Missing required product values are only logged with the file path, never thrown, so the
    // object is usable even when incomplete.
    String[] errors = getErrors();
    for(int i=0; i<errors.length; i++) {
      Logging.log.info(errors[i] + ": " + productXML.getCanonicalPath());
    }
  }

  /** Reads a product.xml alone (from a hot fix package, for example): no sidecar files. */
  public SpsSkuData(java.io.InputStream productXML) throws IOException, ParserConfigurationException, SAXException {
    // Only readProduct runs, so the sidecar-backed tables stay empty, fileListFound stays true and
    // productDir stays null; the stream is parsed as given, without the UnicodeInputStream wrapper
    // the File constructor uses.
    readProduct(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(productXML).getDocumentElement());
  }

  /**
   * Copies the root's attributes into fields, lowercasing the codes used as lookup keys, while
   * alt_sku, sas_release, maint_level and last_port_date keep their case. DOM getAttribute yields
   * "" for an absent attribute, so none of these fields is null after this runs.
   */
  private void readProduct(Element rootElem) {
    spsSku = rootElem.getAttribute("alt_sku");
    prodCode = rootElem.getAttribute("software_code").toLowerCase(Locale.ENGLISH);
    language = rootElem.getAttribute("lang").toLowerCase(Locale.ENGLISH);
    version = rootElem.getAttribute("ver").toLowerCase(Locale.ENGLISH);
    sasRelease = rootElem.getAttribute("sas_release");
    maintLevel = rootElem.getAttribute("maint_level");
    sequenceNum = rootElem.getAttribute("sequence_num").toLowerCase(Locale.ENGLISH);
    status = rootElem.getAttribute("status_code").toLowerCase(Locale.ENGLISH);
    lastPortDate = rootElem.getAttribute("last_port_date");
    platform = rootElem.getAttribute("platform").toLowerCase(Locale.ENGLISH);
    indbString = rootElem.getAttribute("indb").toLowerCase(Locale.ENGLISH);
    if (indbString != null) {
       if (indbString.equals("true")) {
         indb = true;
       }
    }

    // Only direct element children are examined; text and comment nodes between them are skipped
    // by the node-type test.
    NodeList childNodes = rootElem.getChildNodes();
    if (childNodes != null) {
      for (int i=0; i<childNodes.getLength(); i++) {
        if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
          Element currentNode = (Element)childNodes.item(i);

          if ("prodName".equals(currentNode.getTagName())) {
            // Locale keys are lowercased here and again in the getters, so lookups ignore case; a
            // repeated loc keeps the last value.
            displayName.put(currentNode.getAttribute("loc").toLowerCase(Locale.ENGLISH), currentNode.getAttribute("v"));
          } else if ("prodVer".equals(currentNode.getTagName())) {
            displayVersion.put(currentNode.getAttribute("loc").toLowerCase(Locale.ENGLISH), currentNode.getAttribute("v"));
          } else if ("custVer".equals(currentNode.getTagName())) {
            customerVersion.put(currentNode.getAttribute("loc").toLowerCase(Locale.ENGLISH), currentNode.getAttribute("v"));
          } else if ("prodDefn".equals(currentNode.getTagName())) {
            // SkuList keeps the first prodDefn for each platform, so a later duplicate is dropped
            // without notice.
            skuList.add(new SkuData(currentNode));
          } else {
            miscData.put(currentNode.getTagName(), currentNode.getAttribute("v"));
          }
        }
      }
    }

  }

  /**
   * Builds installedSize from size.xml; if the file is not found the table stays empty and
   * getInstalledSize yields zero for every platform.
   */
  private void loadSizeData(String sizeXML) {
    try {

      DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Element rootElem = documentBuilder.parse(new UnicodeInputStream(sizeXML)).getDocumentElement();

      NodeList childNodes = rootElem.getChildNodes();
      if (childNodes != null) {
        for (int i=0; i<childNodes.getLength(); i++) {
          if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
            Element currentNode = (Element)childNodes.item(i);
            if ("size".equals(currentNode.getTagName())) {
              String plat = currentNode.getAttribute("plat").toLowerCase(Locale.ENGLISH);
              String lang = currentNode.getAttribute("lang").toLowerCase(Locale.ENGLISH);
              String bytes = currentNode.getAttribute("bytes").toLowerCase(Locale.ENGLISH);
              if (plat != null && lang != null && bytes != null) {
                // Example: plat "WX6", lang "EN", bytes "1024" store "wx6-en" -> "1024"; the value
                // stays a string and is parsed only when getInstalledSize sums it.
                installedSize.put(plat + "-" + lang, bytes);
              }
            }
          }
        }
      }
    } catch (FileNotFoundException fnfe) {
      //do nothing
    } catch (IOException io) {
      Logging.log.info("Error Reading Size XML File: " + sizeXML);
      Logging.log.info(io.getMessage());
    } catch (Exception e) {
      Logging.log.info("Error Parsing Size XML File: " + sizeXML);
      Logging.log.info(e.getMessage());
    }
  }

  /**
   * Reads two root flags and the selectGroup names, in document order, from select.xml; the flags
   * can only be switched on, so a file that is not found leaves both false.
   */
  private void loadSelectData(String selectXML) {
    try {

      DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Element rootElem = documentBuilder.parse(new UnicodeInputStream(selectXML)).getDocumentElement();

      String reqWebServer = rootElem.getAttribute("requiresWebServer");
      // The comparison ignores case, so "True" or "TRUE" also sets the flag; any other value,
      // including absence, leaves it false.
      if ("true".equalsIgnoreCase(reqWebServer)) {
        requiresWebServer = true;
      }

      String advInstall = rootElem.getAttribute("advancedInstall");
      if ("true".equalsIgnoreCase(advInstall)) {
        advancedInstall = true;
      }

      NodeList childNodes = rootElem.getChildNodes();
      if (childNodes != null) {
        for (int i=0; i<childNodes.getLength(); i++) {
          if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
            Element currentNode = (Element)childNodes.item(i);
            if ("selectGroup".equals(currentNode.getTagName())) {
              selectGroups.add(currentNode.getAttribute("name"));
            }
          }
        }
      }
    } catch (FileNotFoundException fnfe) {
      //do nothing
    } catch (IOException io) {
      Logging.log.info("Error Reading Select XML File: " + selectXML);
      Logging.log.info(io.getMessage());
    } catch (Exception e) {
      Logging.log.info("Error Parsing Select XML File: " + selectXML);
      Logging.log.info(e.getMessage());
    }
  }

  /**
   * Creates one LevelData per platform element of levcheck.xml; LevelData explains how a version
   * is matched to a level.
   */
  private void loadLevelCheckData(String levCheckXML) {
    try {

      DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Element rootElem = documentBuilder.parse(new UnicodeInputStream(levCheckXML)).getDocumentElement();

      NodeList childNodes = rootElem.getChildNodes();
      if (childNodes != null) {
        for (int i=0; i<childNodes.getLength(); i++) {
          if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
            Element currentNode = (Element)childNodes.item(i);
            if ("platform".equals(currentNode.getTagName())) {
              LevelData levelData = new LevelData(currentNode);
              platformLevels.put(levelData.getPlatform(), levelData);
            }
          }
        }
      }
    } catch (FileNotFoundException fnfe) {
      //do nothing
    } catch (IOException io) {
      Logging.log.info("Error Reading Level Check XML File: " + levCheckXML);
      Logging.log.info(io.getMessage());
    } catch (Exception e) {
      Logging.log.info("Error Parsing Level Check XML File: " + levCheckXML);
      Logging.log.info(e.getMessage());
    }
  }

  /**
   * Creates one RequirementData per platform element of requirements.xml, keyed by its lowercase
   * id.
   */
  private void loadRequirementData(String requiredXML) {
    try {

      DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Element rootElem = documentBuilder.parse(new UnicodeInputStream(requiredXML)).getDocumentElement();

      NodeList childNodes = rootElem.getChildNodes();
      if (childNodes != null) {
        for (int i=0; i<childNodes.getLength(); i++) {
          if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
            Element currentNode = (Element)childNodes.item(i);
            if ("platform".equals(currentNode.getTagName())) {
              RequirementData requirementData = new RequirementData(currentNode);
              platformRequirements.put(requirementData.getPlatform(), requirementData);
            }
          }
        }
      }
    } catch (FileNotFoundException fnfe) {
      //do nothing
    } catch (IOException io) {
      Logging.log.info("Error Reading Required XML File: " + requiredXML);
      Logging.log.info(io.getMessage());
    } catch (Exception e) {
      Logging.log.info("Error Parsing Required XML File: " + requiredXML);
      Logging.log.info(e.getMessage());
    }
  }

  /**
   * Reads filelist.xml only when its alt_sku equals the product's; on a mismatch it logs and
   * returns before time or any size is set. Unlike the other loaders, it records a missing file in
   * fileListFound.
   */
  private void loadFileListData(String fileListXML, boolean loadFiles) {
    try {

      DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Element rootElem = documentBuilder.parse(new UnicodeInputStream(fileListXML)).getDocumentElement();

      if (!spsSku.equals(rootElem.getAttribute("alt_sku"))) {
        Logging.log.info("Mismatched ALT_SKU Value in FileList XML File: " + fileListXML);
        return;
      }

      time = rootElem.getAttribute("time");
      // Sizes stay strings here; genDataFileList and genProductFileList later parse them with
      // Long.parseLong.
      totalSize = rootElem.getAttribute("size").toLowerCase(Locale.ENGLISH);

      if (loadFiles) {
        NodeList childNodes = rootElem.getChildNodes();
        if (childNodes != null) {
          for (int i=0; i<childNodes.getLength(); i++) {
            if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
              Element currentNode = (Element)childNodes.item(i);
              if ("skupkg".equals(currentNode.getTagName())) {
                productSize = currentNode.getAttribute("size").toLowerCase(Locale.ENGLISH);

                // getElementsByTagName searches all descendants, so file elements nested at any
                // depth under skupkg are collected, in document order.
                NodeList files = currentNode.getElementsByTagName("file");
                if (files != null) {
                  for (int j=0; j<files.getLength(); j++) {
                    productFiles.add(((Element)files.item(j)).getAttribute("name"));
                    // Every file goes into the name list, but only files with a non-empty size
                    // attribute enter the checker map.
                    addDC(productFilesDC, (Element)files.item(j));
                  }
                }
              } else if ("skudat".equals(currentNode.getTagName())) {
                dataSize = currentNode.getAttribute("size").toLowerCase(Locale.ENGLISH);

                NodeList files = currentNode.getElementsByTagName("file");
                if (files != null) {
                  for (int j=0; j<files.getLength(); j++) {
                    dataFiles.add(((Element)files.item(j)).getAttribute("name"));
                    addDC(dataFilesDC, (Element)files.item(j));
                  }
                }
              }
            }
          }
        }
      }
    } catch (FileNotFoundException fnfe) {
      fileListFound = false;
      Logging.log.info("FileList XML File Not Found: " + fileListXML);
      Logging.log.info(fnfe.getMessage());
    } catch (IOException io) {
      Logging.log.info("Error Reading FileList XML File: " + fileListXML);
      Logging.log.info(io.getMessage());
    } catch (Exception e) {
      Logging.log.info("Error Parsing FileList XML File: " + fileListXML);
      Logging.log.info(e.getMessage());
    }
  }

  /**
   * Rebuilds the data file list by walking isDataDir. time is set from the modification time of
   * product.xml in that directory, formatted as a 14-digit yyyyMMddHHmmss string that
   * getTimeAsLong can parse. Entries are appended to dataFiles, so anything already loaded stays
   * ahead of them.
   */
  public void genDataFileList(File isDataDir) {
    File productFile = new File(isDataDir, "product.xml");
    time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(productFile.lastModified()));

    //Get File Data
    long lSize = generateFileListData("DATA", isDataDir, isDataDir.getAbsolutePath().length()+1, true);
    dataSize = "" + lSize;

    //Get Product Size
    try {
      // The total is the data size plus the product size already known; if productSize is null or
      // not a number the parse fails and the total is the data size alone. Example: data 500 and
      // productSize "1200" give totalSize "1700".
      lSize = lSize + Long.parseLong(productSize);
    } catch (NumberFormatException e) {
    }

    totalSize = "" + lSize;
  }

  public void genProductFileList(File productDir) {
    // Same walk for the product directory, except that for the sdwstartup product code
    // subdirectories are skipped entirely, so only its top-level files are listed and sized.
    long lSize = generateFileListData("PROD", productDir, productDir.getAbsolutePath().length()+1, !"sdwstartup".equals(prodCode));
    productSize = "" + lSize;

    //Get Data Size
    try {
      // Mirror of genDataFileList: calling both generators in either order leaves totalSize equal
      // to the sum of the two sizes after the second call.
      lSize = lSize + Long.parseLong(dataSize);
    } catch (NumberFormatException e) {
    }

    totalSize = "" + lSize;
  }

  /**
   * Lists the entries of one directory and recurses into subdirectories when recurse is true,
   * returning the sum of file lengths in bytes; directories add no size. type selects the target
   * vector, and any value other than DATA or PROD lists nothing and returns 0.
   */
  private long generateFileListData(String type, File fileObj, int rootPathLength, boolean recurse) {
    long returnSize = 0;

    Vector files = null;

    if ("DATA".equals(type)) {
      files = dataFiles;
    } else if ("PROD".equals(type)) {
      files = productFiles;
    }

    if (files != null) {
      // listFiles returns null for a non-directory or on an I/O error, which contributes nothing
      // instead of throwing.
      File[] children = fileObj.listFiles();
      if (children != null) {
        for (int i=0; i<children.length; i++) {
          // Example: root "/d/prod" gives rootPathLength 8, so child "/d/prod/bin/x" becomes
          // "bin/x".
          String relativeFileName = children[i].getAbsolutePath().substring(rootPathLength);

          if (Utils.getOS() == Utils.OS_WINDOWS) {
            // On Windows, backslashes become forward slashes, so stored names use "/" on every OS,
            // matching the trailing "/" added to directories.
            relativeFileName = Utils.stringReplaceAll(relativeFileName, "\\", "/");
          }

          if (children[i].isDirectory()) {
            if (recurse) {
              // Each directory's entry is added before its contents, so a directory always
              // precedes its files in the list.
              files.add(relativeFileName + "/");

              returnSize += generateFileListData(type, children[i], rootPathLength, recurse);
            }
          } else {
            files.add(relativeFileName);
            returnSize += children[i].length();
          }
        }
      }
    }

    return returnSize;
  }

  /**
   * Writes the in-memory lists as filelist.xml in fileListDir. The filelist root carries alt_sku,
   * size and time, followed by a skupkg element of product files and a skudat element of data
   * files. Returns true only after the file is written. A directory that does not exist returns
   * false without an exception, and any exception is logged as severe and also gives false.
   */
  public boolean writeFileList(String fileListDir) {
    boolean returnBool = false;

    try {
      DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Document doc = docBuilder.newDocument();

      Element element = doc.createElement("filelist");
      element.setAttribute("alt_sku", spsSku);
      element.setAttribute("size", totalSize);
      element.setAttribute("time", time);
      Node rootNode = doc.appendChild(element);

      element = doc.createElement("skupkg");
      element.setAttribute("size", productSize);
      Node currentNode = rootNode.appendChild(element);

      for(Enumeration e=productFiles.elements(); e.hasMoreElements();) {
        element = doc.createElement("file");
        element.setAttribute("name", (String)e.nextElement());
        currentNode.appendChild(element);
      }


      // Steps back from skupkg to the filelist root so skudat becomes its sibling, not its child.
      currentNode = currentNode.getParentNode();

      element = doc.createElement("skudat");
      element.setAttribute("size", dataSize);
      currentNode = currentNode.appendChild(element);

      // filelist.xml itself is listed first under skudat, ahead of the data files from the walk or
      // the load.
      element = doc.createElement("file");
      element.setAttribute("name", "filelist.xml");
      currentNode.appendChild(element);

      for(Enumeration e=dataFiles.elements(); e.hasMoreElements();) {
        element = doc.createElement("file");
        element.setAttribute("name", (String)e.nextElement());
        currentNode.appendChild(element);
      }

      File fileListXML = new File(fileListDir, "filelist.xml");
      // The parent of this File is fileListDir itself, so this only checks that the directory
      // exists; no directory is created.
      if (fileListXML.getParentFile().isDirectory()) {
        fileListXML.createNewFile();

        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // Sets two-space indentation through the namespaced indent-amount key understood by the
        // JDK's built-in transformer.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        // try-with-resources closes the stream even when transform throws; the exception then
        // reaches the outer catch.
        try (FileOutputStream out = new FileOutputStream(fileListXML)) {
          transformer.transform(new DOMSource(doc), new StreamResult(out));
        }
        
        returnBool = true;
      }
    } catch (Exception e) {
      Logging.log.severe(e.getMessage());
    }
    return returnBool;
  }

  /**
   * Fills platformLanguages from langlist.xml. A language is selectable unless its selectable
   * attribute equals "false" in any case. Empty codes are skipped, so a platform whose lang
   * elements all lack a code gets no table and the getters fall back to "prt" for it.
   */
  private void loadLanguages(String langListXML) {
    try {

      DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Element rootElem = documentBuilder.parse(new UnicodeInputStream(langListXML)).getDocumentElement();

      NodeList childNodes = rootElem.getChildNodes();
      if (childNodes != null) {
        for (int i=0; i<childNodes.getLength(); i++) {
          if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
            Element currentNode = (Element)childNodes.item(i);
            if ("platform".equals(currentNode.getTagName())) {
              String plat = currentNode.getAttribute("id").toLowerCase(Locale.ENGLISH);

              NodeList langs = currentNode.getElementsByTagName("lang");
              if (langs != null) {
                for (int j=0; j<langs.getLength(); j++) {
                  String code = ((Element)langs.item(j)).getAttribute("code").toLowerCase(Locale.ENGLISH);
                  if (code.length() > 0) {
                    Hashtable langHash = (Hashtable)platformLanguages.get(plat);
                    if (langHash == null) {
                      langHash = new Hashtable();
                      platformLanguages.put(plat, langHash);
                    }
                    boolean selectable = true;
                    if ("false".equals(((Element)langs.item(j)).getAttribute("selectable").toLowerCase(Locale.ENGLISH))) {
                      selectable = false;
                    }
                    langHash.put(code, Boolean.valueOf(selectable));
                  }
                }
              }
            }
          }
        }
      }
    } catch (FileNotFoundException fnfe) {
      //do nothing
    } catch (IOException io) {
      Logging.log.info("Error Reading Languages XML File: " + langListXML);
      Logging.log.info(io.getMessage());
    } catch (Exception e) {
      Logging.log.info("Error Parsing Languages XML File: " + langListXML);
      Logging.log.info(e.getMessage());
    }
  }

  /**
   * Collects one message for each required product value that is empty; an array of length zero
   * means all are present.
   */
  private String[] getErrors() {
    Vector errors = new Vector();

    if (spsSku.length() == 0) {
      errors.add("No ALT_SKU Value in PRODUCT Data");
    }

    if (prodCode.length() == 0) {
      errors.add("No 12_BYTE_CODE Value in PRODUCT Data");
    }

    if (version.length() == 0) {
      errors.add("No VERSION Value in PRODUCT Data");
    }

    if (displayName.isEmpty()) {
      errors.add("No Display Names in PRODUCT Data");
    }

    if (displayVersion.isEmpty()) {
      errors.add("No Display Versions in PRODUCT Data");
    }

    return (String[])errors.toArray(new String[0]);
  }

  public void setVolser(String volser) {
    // Appends without checking for duplicates; removeVolser removes only the first equal entry on
    // each call.
    volsers.add(volser);
  }

  public void removeVolser(String volser) {
    volsers.remove(volser);
  }

  /**
   * When file lists are not being generated (the global g_genFileLists is false), a missing
   * filelist.xml is ignored and this returns true; otherwise it reports whether the file was
   * found.
   */
  public boolean isFileListFound() {
    if (Globals.g_genFileLists==false) {
      return true;
    }
    if (fileListFound == false) {
      return false;
    }
    return true;
  }

  /**
   * Finds the platform code of the SkuData that would be deployed. An exact match is tried first,
   * then fixed fallbacks: wx6 to win, lax to lnx only when the global sasinstall platform is set,
   * and mvs to z64 only when the z64 flag is on. Returns null when nothing matches.
   */
  public String platformToDeploy(String plat) {
    String returnVal = null;

    SkuData sku = skuList.get(plat);
    if (sku==null) {
      // These fallback tests are case-sensitive while skuList.get lowercases, so a mixed-case
      // "WX6" can still match directly but never falls back to win.
      if ("wx6".equals(plat)) {
        sku = skuList.get("win");
      } else if ("lax".equals(plat) && Globals.g_sasinstallPlat != null) {
        sku = skuList.get("lnx");
      } else if ("mvs".equals(plat) && Globals.g_z64==true) {
        sku = skuList.get("z64");
      }
    }

    if (sku != null) {
      returnVal = sku.getPlatform();
    }

    return returnVal;
  }


  /**
   * Cache for isTargetByBaseHost; null means not yet computed, and once set the deployment file is
   * not read again for this instance.
   */
  protected Boolean _targetByBaseHost = null;
  /**
   * Looks for deployment.xml first in the SKU's data directory, then in its product directory, and
   * asks DeploymentXMLReader for the answer. Any exception is logged and counted as false, and
   * that false is cached as well.
   */
  public boolean isTargetByBaseHost() {
      if (_targetByBaseHost!=null) {
          return _targetByBaseHost.booleanValue();
      }
      boolean value = false;
      try {
          File deployXMLFile = new File(Globals.g_deploymentData.getSpsSkuDataDir(Globals.g_order, spsSku, false), "deployment.xml");
          if (!deployXMLFile.isFile()) {
              deployXMLFile = new File(Globals.g_deploymentData.getSpsSkuProductDir(Globals.g_order, spsSku, false),
              "deployment.xml");
          }
          if (deployXMLFile.isFile()) {
              DeploymentXMLReader reader = new DeploymentXMLReader(deployXMLFile);
              value = reader.isTargetByBaseHost();
          }
      } catch (Exception e) {
          Logging.logStackTrace(e);
      }
      _targetByBaseHost = Boolean.valueOf(value);
      return _targetByBaseHost.booleanValue();
  }

  public boolean isInstallable() {
    boolean returnVal = false;

    SkuData[] skus = skuList.getAll();
    // True as soon as any platform's SkuData reports installable; with no prodDefn entries the
    // result is false.
    for(int i=0; !returnVal && i < skus.length; i++) {
      returnVal = skus[i].isInstallable();
    }

    return returnVal;
  }

  public boolean isSelectable() {
    boolean returnVal = false;

    SkuData[] skus = skuList.getAll();
    // True as soon as any platform's SkuData reports selectable; with no prodDefn entries the
    // result is false.
    for(int i=0; !returnVal && i < skus.length; i++) {
      returnVal = skus[i].isSelectable();
    }

    return returnVal;
  }

  public boolean requiresWebServer() {
    return requiresWebServer;
  }

  public boolean advancedInstall() {
    return advancedInstall;
  }

  public String getSpsSku() {
    return spsSku;
  }

  public String getProdCode() {
    return prodCode;
  }

  public String getLanguage() {
    return language;
  }

  public String getVersion() {
    return version;
  }

  public String getSASRelease() {
    return sasRelease;
  }

  public String getMaintLevel() {
    return maintLevel;
  }

  public boolean isMaintenance() {
    // True only for a non-empty maint_level whose integer value is above zero; a non-empty
    // maint_level must be a decimal integer, or Integer.parseInt throws NumberFormatException.
    // Example: "0" gives false, "3" gives true.
    if (maintLevel.length() > 0) {
      if (Integer.parseInt(maintLevel) > 0) {
        return true;
      }
    }
    
    return false;
  }  
  
  public boolean isMaintLevelGreaterThanZero() {
    return isMaintenance();
  }

  /**
   * Directory of product.xml, set only by the File constructor and read by loadProdDescription.
   */
  private String productDir = null;

  /** The deployment.xml lists false skus: a system requisite (installed before SAS). */
  public boolean isSysReq() {
    // Unlike isTargetByBaseHost, only the data directory is checked and nothing is cached, so
    // every call reads deployment.xml again; errors are logged and give false.
    try {
      File deployXMLFile = new File(Globals.g_deploymentData.getSpsSkuDataDir(Globals.g_order, spsSku, false), "deployment.xml");
      return deployXMLFile.isFile() && new DeploymentXMLReader(deployXMLFile).isSysReq();
    } catch (Exception e) {
      Logging.logStackTrace(e);
      return false;
    }
  }

  /** The URL of the product's description page (proddesc.html beside product.xml), or "". */
  public String loadProdDescription() {
    // productDir is null for a product read from a stream, which gives "".
    File desc = productDir == null ? null : new File(productDir, "proddesc.html");
    return desc != null && desc.isFile() ? Utils.pathToURL(desc.getAbsolutePath()) : "";
  }

  /**
   * A delta release ships only the changes to an installed release: a SKU with a maintenance
   * level (where the older copies of the callers test isMaintenance).
   */
  public boolean isDeltaRelease() {
    return isMaintenance();
  }

  public String getSequenceNum() {
    return sequenceNum;
  }

  public String getStatus() {
    return status;
  }

  public String getLastPortDate() {
    return lastPortDate;
  }

  /**
   * Parses lastPortDate only when it is exactly nine characters long, the length of a two-digit
   * day, a three-letter English month abbreviation and a four-digit year read with Locale.US. Any
   * other length returns 0. The result is epoch milliseconds in the default time zone.
   */
  public long getLastPortDateAsLong() {
    long returnLong = 0;

    if (lastPortDate.length() == 9) {
      DateFormat format = new SimpleDateFormat("ddMMMyyyy", Locale.US);
      Date date = format.parse(lastPortDate, new ParsePosition(0));
      returnLong = date.getTime();
    }

    return returnLong;
  }

  public String getPlatform() {
    return platform;
  }

  public boolean getIndb() {
     return indb;
  }  
  /**
   * The array getters copy into a new array, so callers may change the result without affecting
   * the stored vector.
   */
  public String[] getVolsers() {
    return (String[])volsers.toArray(new String[0]);
  }

  public String[] getSelectGroups() {
    return (String[])selectGroups.toArray(new String[0]);
  }

  public SkuData[] getSkus() {
    return skuList.getAll();
  }

  public SkuData getSku(String platform) {
    // platform must be non-null because it is lowercased here, before SkuList.get sees it.
    return skuList.get(platform.toLowerCase(Locale.ENGLISH));
  }

  public String getDisplayName(String locCode) {
    // Keys were lowercased when loaded, so any case of locCode matches; a locale without an entry
    // gives null.
    return (String)displayName.get(locCode.toLowerCase(Locale.ENGLISH));
  }

  public String getDisplayVer(String locCode) {
    return (String)displayVersion.get(locCode.toLowerCase(Locale.ENGLISH));
  }

  public String getCustomerVer(String locCode) {
    return (String)customerVersion.get(locCode.toLowerCase(Locale.ENGLISH));
  }

  public String getTime() {
    return time;
  }

  /**
   * Parses time as a number, for example the 14-digit yyyyMMddHHmmss value set by genDataFileList;
   * a null, empty or non-numeric time gives 0.
   */
  public long getTimeAsLong() {
    long returnLong = 0;

    try {
      returnLong = Long.parseLong(getTime());
    } catch (Exception e) {
    }

    return returnLong;
  }

  /**
   * Returns the language codes for a platform, falling back to the "prt" table when the platform
   * has none of its own; "prt" itself has no further fallback. The order follows Hashtable
   * iteration and is not sorted.
   */
  public String[] getLanguages(String plat) {
    String[] langs = new String[0];

    Hashtable langHash = (Hashtable)platformLanguages.get(plat.toLowerCase(Locale.ENGLISH));

    if (langHash == null && !"prt".equals(plat.toLowerCase(Locale.ENGLISH))) {
      langHash = (Hashtable)platformLanguages.get("prt");
    }

    if (langHash != null) {
      langs = (String[])langHash.keySet().toArray(new String[0]);
    }

    return langs;
  }

  /**
   * Defaults to true, including for unknown platforms and languages, and is false only when the
   * table stores Boolean.FALSE. The identity test works because loadLanguages stores
   * Boolean.valueOf results, which are the shared Boolean constants.
   */
  public boolean isLanguageSelectable(String plat, String lang) {
    boolean selectable = true;

    Hashtable langHash = (Hashtable)platformLanguages.get(plat.toLowerCase(Locale.ENGLISH));

    if (langHash == null && !"prt".equals(plat.toLowerCase(Locale.ENGLISH))) {
      langHash = (Hashtable)platformLanguages.get("prt");
    }

    if ((langHash != null) && (langHash.get(lang.toLowerCase(Locale.ENGLISH)) == Boolean.FALSE)) {
      selectable = false;
    }

    return selectable;
  }

  /**
   * Adds the base size stored under language "xx" to one size for each listed locale other than
   * "xx". Each lookup tries the platform first and then "prt". Missing or unparseable sizes add 0,
   * null locale entries are skipped, and a null plat returns 0; locs itself must be non-null.
   * Example: plat "WX6", locs {"en","xx"}, with wx6-xx=100 and only prt-en=20, gives 120.
   */
  public long getInstalledSize(String plat, String[] locs) {
    long lSize = 0;

    if (plat != null) {
      plat = plat.toLowerCase(Locale.ENGLISH);

      String size = (String)installedSize.get(plat + "-xx");

      if (size == null && !"prt".equals(plat)) {
        size = (String)installedSize.get("prt" + "-xx");
      }

      if (size == null) {
        size = "0";
      }

      try {
        lSize += Long.parseLong(size);
      } catch (Exception e) {
      }

      for (int i=0; i<locs.length; i++) {
        if (locs[i] != null) {
          if (!locs[i].toLowerCase(Locale.ENGLISH).equals("xx")) {
            size = (String)installedSize.get(plat + "-" + locs[i].toLowerCase(Locale.ENGLISH));

            if (size == null && !"prt".equals(plat)) {
              size = (String)installedSize.get("prt" + "-" + locs[i].toLowerCase(Locale.ENGLISH));
            }

            if (size == null) {
              size = "0";
            }

            try {
              lSize += Long.parseLong(size);
            } catch (Exception e) {
            }
          }
        }
      }
    }
    return lSize;
  }

  public String getTotalSize() {
    return totalSize;
  }

  public String getDataSize() {
    return dataSize;
  }

  public String getProductSize() {
    return productSize;
  }

  public String getRecommendedVersion(String platform) {
    // Returns "" when levcheck.xml had no entry for the platform; otherwise returns its
    // recommended attribute, which may itself be "".
    String version = "";

    LevelData levelData = (LevelData)platformLevels.get(platform.toLowerCase(Locale.ENGLISH));
    if (levelData != null) {
      version = levelData.getRecommendedVersion();
    }

    return version;
  }

  public String[] getQueries(String platform) {
    // Returns the ver attributes of the platform's query elements in document order, or an empty
    // array for an unknown platform.
    String[] queries = new String[0];

    LevelData levelData = (LevelData)platformLevels.get(platform.toLowerCase(Locale.ENGLISH));
    if (levelData != null) {
      queries = levelData.getQueries();
    }

    return queries;
  }

  public String getLevel(String version, String platform) {
    // Gives null when the platform has no level data; otherwise LevelData.getLevel decides,
    // falling back to the platform's default attribute.
    String level = null;

    LevelData levelData = (LevelData)platformLevels.get(platform.toLowerCase(Locale.ENGLISH));
    if (levelData != null) {
      level = levelData.getLevel(version);
    }

    return level;
  }

  public int getLevelAsInt(String version, String platform) {
    // The level must be a decimal integer; a null level for an unknown platform, or a non-numeric
    // one, makes Integer.parseInt throw NumberFormatException.
    return Integer.parseInt(getLevel(version, platform));
  }

  public String[] getTypes(String platform) {
    // Returns requirement types in the order first seen in requirements.xml, or an empty array for
    // an unknown platform.
    String[] types = new String[0];

    RequirementData requirementData = (RequirementData)platformRequirements.get(platform.toLowerCase(Locale.ENGLISH));
    if (requirementData != null) {
      types = requirementData.getTypes();
    }

    return types;
  }

  public String[] getRequires(String type, String platform) {
    // Types were lowercased when stored but type is looked up as given, so callers must pass it in
    // lowercase; an unmatched type or platform gives an empty array.
    String[] requirements = new String[0];

    RequirementData requirementData = (RequirementData)platformRequirements.get(platform.toLowerCase(Locale.ENGLISH));
    if (requirementData != null) {
      requirements = requirementData.getRequiresData(type);
    }

    return requirements;
  }

  public String[] getRequiredBy(String type, String platform) {
    // Same lookup as getRequires, against the requiredBy lists.
    String[] requirements = new String[0];

    RequirementData requirementData = (RequirementData)platformRequirements.get(platform.toLowerCase(Locale.ENGLISH));
    if (requirementData != null) {
      requirements = requirementData.getRequiredByData(type);
    }

    return requirements;
  }

  public String[] getDataFiles() {
    return (String[])dataFiles.toArray(new String[0]);
  }

  public String[] getProductFiles() {
    return (String[])productFiles.toArray(new String[0]);
  }

  public String getMiscValue(String key) {
    // key is the exact tag name from product.xml and is case-sensitive; an absent tag gives null.
    return (String)miscData.get(key);
  }

  public boolean isStandardLanguage() {
    // Compares against the language field, which readProduct already lowercased.
    if ("xx".equals(language) || "en".equals(language) || "ne".equals(language)) {
      return true;
    }
    return false;
  }



  /************************************************************* CLASS: SkuList ***************************************************************/
  private class SkuList {
    /**
     * Maps each SkuData's platform code to the SkuData; keys are stored as getPlatform returns
     * them while get lowercases its argument, so lookups find only platforms stored in lowercase.
     */
    private Hashtable skuHash = new Hashtable();

    public SkuList() {
    }

    /**
     * Keeps the first SkuData for each platform and returns false for null input, a null platform
     * or a duplicate.
     */
    public boolean add(SkuData product) {
      boolean added = false;

      if (product != null) {
        String key = product.getPlatform();

        if (key != null) {
          if (!skuHash.containsKey(key)) {
            skuHash.put(key, product);
            added = true;
          }
        }
      }

      return added;
    }

    public SkuData get(String key) {
      // A null key ends in the caught NullPointerException and returns null.
      try {
        return (SkuData)skuHash.get(key.toLowerCase(Locale.ENGLISH));
      } catch (NullPointerException e) {
      }

      return null;
    }

    public SkuData[] getAll() {
      // Values come in Hashtable order, not in document order.
      return (SkuData[])skuHash.values().toArray(new SkuData[0]);
    }
  }


  /************************************************************* CLASS: LevelData ***************************************************************/
  private class LevelData {
    private String platform;
    private String undefined;
    private String recommended;
    /**
     * Level ids from the comma-separated order attribute, trimmed; getLevel tries levels only in
     * this order, so a level that is defined but not listed here is never chosen.
     */
    private String[] levelOrder = new String[0];
    private Vector queries = new Vector();
    /**
     * Level id to the regex patterns of its check elements; several level elements with the same
     * id add to one list.
     */
    private Hashtable levelHash = new Hashtable();

    private LevelData(Element platformElement) {
      platform = platformElement.getAttribute("id").toLowerCase(Locale.ENGLISH);
      // Level returned when no check matches, taken from the platform's default attribute.
      undefined = platformElement.getAttribute("default");
      recommended = platformElement.getAttribute("recommended");

      StringTokenizer st = new StringTokenizer(platformElement.getAttribute("order"), ",");
      levelOrder = new String[st.countTokens()];
      int i = 0;
      while (st.hasMoreTokens()) {
        levelOrder[i] = st.nextToken().trim();
        i++;
      }

      NodeList childNodes = platformElement.getChildNodes();
      if (childNodes != null) {
        for (int j=0; j<childNodes.getLength(); j++) {
          if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
            Element currentNode = (Element)childNodes.item(j);

            if ("queries".equals(currentNode.getTagName())) {
              loadQueries(currentNode);
            } else if ("level".equals(currentNode.getTagName())) {
              loadLevel(currentNode);
            }
          }
        }
      }
    }

    private void loadQueries(Element queriesElement) {
      NodeList childNodes = queriesElement.getChildNodes();
      if (childNodes != null) {
        for (int j=0; j<childNodes.getLength(); j++) {
          if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
            Element currentNode = (Element)childNodes.item(j);

            if ("query".equals(currentNode.getTagName())) {
              queries.add(currentNode.getAttribute("ver"));
            }
          }
        }
      }
    }

    private void loadLevel(Element levelElement) {
      // The id is trimmed so it matches the trimmed tokens of the order attribute.
      String level = levelElement.getAttribute("id").trim();

      Vector checks = (Vector)levelHash.get(level);
      if (checks == null) {
        checks = new Vector();
        levelHash.put(level, checks);
      }

      NodeList childNodes = levelElement.getChildNodes();
      if (childNodes != null) {
        for (int j=0; j<childNodes.getLength(); j++) {
          if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
            Element currentNode = (Element)childNodes.item(j);

            if ("check".equals(currentNode.getTagName())) {
              checks.add(currentNode.getAttribute("pattern"));
            }
          }
        }
      }
    }

    public String getPlatform() {
      return platform;
    }

    public String getRecommendedVersion() {
      return recommended;
    }

    public String[] getQueries() {
      return (String[])queries.toArray(new String[0]);
    }

    /**
     * Walks levelOrder and returns the first level that has any check pattern find() locates
     * anywhere in sasVersion, so a pattern needs anchors to match a whole string. Example: order
     * "1, 2" with a level 1 check of ^9\.1 and sasVersion "9.13" returns "1". A null version or no
     * match returns the default. Patterns are compiled again on every call.
     */
    public String getLevel(String sasVersion) {
      String level = null;

      if (sasVersion != null) {
        for (int i=0; level==null && i<levelOrder.length; i++) {
          String currentLevel = levelOrder[i];
          Vector checks = (Vector)levelHash.get(currentLevel);

          if (checks != null) {
            Iterator checkIter = checks.iterator();

            while (level==null && checkIter.hasNext()) {
              Pattern p = Pattern.compile((String)checkIter.next());
              Matcher m = p.matcher(sasVersion);
              if (m.find()) {
                level = currentLevel;
              }
            }
          }
        }
      }

      if (level == null) {
        level = undefined;
      }

      return level;
    }
  }


  /************************************************************* CLASS: RequirementData ***************************************************************/
  private class RequirementData {
    private String platform;
    /**
     * Requirement types in first-seen order; a type that appears under both requires and
     * requiredBy is entered once for each.
     */
    private Vector types = new Vector();
    /**
     * requires and requiredBy map a lowercase type to a Vector of target codes, one table for each
     * direction of the relation.
     */
    private Hashtable requires = new Hashtable();
    private Hashtable requiredBy = new Hashtable();

    private RequirementData(Element platformElement) {
      platform = platformElement.getAttribute("id").toLowerCase(Locale.ENGLISH);

      NodeList childNodes = platformElement.getChildNodes();
      if (childNodes != null) {
        for (int j=0; j<childNodes.getLength(); j++) {
          if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
            Element currentNode = (Element)childNodes.item(j);

            if ("requires".equals(currentNode.getTagName())) {
              loadRequirements(currentNode, requires);
            } else if ("requiredBy".equals(currentNode.getTagName())) {
              loadRequirements(currentNode, requiredBy);
            }
          }
        }
      }
    }

    /**
     * Appends the code of each target child to the list for this element's lowercased type,
     * creating the list on first use, so repeated elements of one type merge into one list.
     */
    private void loadRequirements(Element requirements, Hashtable hashtable) {
      String type = requirements.getAttribute("type").toLowerCase(Locale.ENGLISH);

      Vector vector = (Vector)hashtable.get(type);
      if (vector == null) {
        vector = new Vector();
        hashtable.put(type, vector);
        types.add(type);
      }

      NodeList childNodes = requirements.getChildNodes();
      if (childNodes != null) {
        for (int j=0; j<childNodes.getLength(); j++) {
          if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
            Element currentNode = (Element)childNodes.item(j);

            if ("target".equals(currentNode.getTagName())) {
              String code = currentNode.getAttribute("code");
              if (code != null) {
                vector.add(code);
              }
            }
          }
        }
      }
    }

    public String getPlatform() {
      return platform;
    }

    public String[] getTypes() {
      return (String[])types.toArray(new String[0]);
    }

    public String[] getRequiresData(String type) {
      // type must equal the stored lowercase key exactly; otherwise an empty array is returned.
      String[] data = new String[0];

      Vector vector = (Vector)requires.get(type);
      if (vector != null) {
        data = (String[])vector.toArray(new String[0]);
      }

      return data;
    }

    public String[] getRequiredByData(String type) {
      String[] data = new String[0];

      Vector vector = (Vector)requiredBy.get(type);
      if (vector != null) {
        data = (String[])vector.toArray(new String[0]);
      }

      return data;
    }
  }

  // Files of filelist.xml that carry a size (and an MD5 checksum) for the depot checker.
  private final java.util.Map<String, String[]> productFilesDC = new java.util.LinkedHashMap<>();
  /**
   * Same as productFilesDC, for data files; each value is {size, checksum}, and checksum is ""
   * when the attribute is absent.
   */
  private final java.util.Map<String, String[]> dataFilesDC = new java.util.LinkedHashMap<>();

  /**
   * Records a file only when its size attribute is non-empty; a repeated name replaces the earlier
   * pair but keeps its first position, as LinkedHashMap does when a key is inserted again.
   */
  private static void addDC(java.util.Map<String, String[]> dc, Element file) {
    if (file.getAttribute("size").length() > 0)
      dc.put(file.getAttribute("name"), new String[] { file.getAttribute("size"), file.getAttribute("checksum") });
  }

  /**
   * Returns the map's live key view in file order, so later changes to the map show through it.
   */
  public java.util.Set<String> getProductFilesDC() { return productFilesDC.keySet(); }
  /**
   * name must be one of the keys, because a missing name gives a null array, and the stored size
   * string must parse as a long.
   */
  public Long getProductFilesDCsize(String name) { return Long.valueOf(productFilesDC.get(name)[0]); }
  public String getProductFilesDCchecksum(String name) { return productFilesDC.get(name)[1]; }
  public java.util.Set<String> getDataFilesDC() { return dataFilesDC.keySet(); }
  /**
   * Same preconditions as getProductFilesDCsize, against the data file map.
   */
  public Long getDataFilesDCsize(String name) { return Long.valueOf(dataFilesDC.get(name)[0]); }
  public String getDataFilesDCchecksum(String name) { return dataFilesDC.get(name)[1]; }

  /** A documentation product: product.xml has {@code <doc v="true"/>}. */
  public boolean getDoc() { return "true".equalsIgnoreCase((String) miscData.get("doc")); }
}
