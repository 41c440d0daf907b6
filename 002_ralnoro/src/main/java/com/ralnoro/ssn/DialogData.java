/*
 * Loads configuration-dialog definitions from XML bundle files into per-platform sorted sets of
 * Dialog objects, each holding Property records sorted by order and name, and can write the
 * collected dialog elements back out as one XML document. getConfigDialogData builds one shared
 * instance. It first tries a single bundle through the File constructor, in legacy mode without
 * schema validation. If that file is absent, the private constructor reads an optional order file
 * and then each product's bundle with validation, asking the user to retry or ignore on failure.
 * Parsing walks configDlgs, dialog, platform and property elements, gives each dialog a float
 * order, merges dialogs with the same group and platform, and records depends-on links taken from
 * property names. getDialogs later folds the "prt" dialogs into the requested platform and caches
 * the array, so it reflects only what was loaded before its first call for that platform.
 */
package com.ralnoro.ssn;

import com.ralnoro.ssn.utils.ProductDirUtils;
import com.ralnoro.swing.visuals.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Implements HyperlinkListener so that the file link shown in the retry prompt's HTML pane opens
 * in a web browser through hyperlinkUpdate.
 */
public class DialogData implements HyperlinkListener {
  /**
   * Resource lookups for the retry prompt's title, message text and button labels.
   */
  private static SSNResource bundle = new SSNResource(DialogData.class);

  /** The name of the file that contains configuration dialog data. */
  public static final String CONFIG_BUNDLE_FILE_NAME = "configBundle.xml";

  /**
   * Name of the schema file containing rules for validating
   * <code>CONFIG_BUNDLE_FILE_NAME</code>.
   */
  public static final String SCHEMA_FILE_NAME = "configBundle_schema.xml";

  /**
   * The order file is looked up in the configure subdirectory of the fixed product data directory,
   * next to the per-product bundles.
   */
  public static final String CONFIG_DIALOG_ORDER_FILE_NAME = "dialog_order.txt"; //$NON-NLS-1$
  public static final String CONFIGURE_SUBDIR = "configure"; //$NON-NLS-1$

  /**
   * Matched with find, not matches, so the pattern may sit anywhere in a property name; for
   * "ns.abc.dependson.xyz.fqid" group 1 is "abc" (the dependent) and group 2 is "xyz" (the
   * parent), because \w stops at the dots.
   */
  private static final Pattern DEPENDS_ON_PATTERN = Pattern.compile("(\\w+)\\.dependson\\.(\\w+)\\.fqid");

  /**
   * Static lazily computed paths: each is filled on the first call that finds its inputs available
   * and is then reused, while it stays null and is recomputed on later calls until those inputs
   * exist.
   */
  private static String cfgwizardConfigBundlePath = null;
  private static String levUtiltiesConfigBundlePath = null;
  private static String tempConfigBundlePath = null;
  /**
   * Static and shared by all instances; set at the start of every parse so the duplicate-dialog
   * log message can name the file being read.
   */
  private static String currentConfigBundleName = null;

  /**
   * Document builders with and without schema validation.
   */
  private DocumentBuilder docBuilderValEnabled = null;
  /**
   * Cached per instance, one builder per validation mode, each created on its first request in
   * getDocumentBuilder.
   */
  private DocumentBuilder docBuilderValDisabled = null;

  /**
   * Keyed by the lowercased plat attribute; each set is ordered by Dialog.compareTo, which
   * compares order and then group.
   */
  private HashMap<String, TreeSet<Dialog>> sortedDialogsByPlat = new HashMap<String, TreeSet<Dialog>>();
  /**
   * Keyed by the exact string passed to getDialogs; an entry is never refreshed once stored.
   */
  private HashMap<String, Dialog[]> cachedDialogsByPlat = new HashMap<String, Dialog[]>();
  /**
   * Every dialog element seen across all parsed files, ordered by order then group; writeToFile
   * uses it to build the output document and then empties it.
   */
  private TreeSet<DialogElement> sortedDialogElems = new TreeSet<DialogElement>();
  /**
   * Group name to its zero-based line position in the order file, in file order.
   */
  private LinkedHashMap<String, Integer> sortedDialogNames = new LinkedHashMap<String, Integer>();

  /**
   * Holds the parsed document in legacy mode; in multi-file mode it stays null until writeToFile
   * builds a merged one.
   */
  private Document document = null;

  /**
   * Set only by the File constructor, before parsing, because parseDialogElement reads it to
   * choose the ordering scheme.
   */
  private boolean isLegacy = false;
  private boolean isDialogOrderFileLoaded = false;
  /**
   * Next order value handed to a dialog that has no explicit place; it starts at 0, or at the
   * number of names in the order file so that unlisted groups sort after all listed ones.
   */
  private float dialogGroupCounter = 0;

  /**
   * Two inverse views of the same dependency links: parent to its dependents, and dependent to its
   * parents, both filled by addDependsOnProperty.
   */
  private HashMap<String, HashSet<String>> parentToDependentsMap = new HashMap<String, HashSet<String>>();
  private HashMap<String, HashSet<String>> dependentToParentsMap = new HashMap<String, HashSet<String>>();
  
  // Set by "Ignore For All" so the user does not need to respond to all the error prompts.
  private boolean ignoreErrors = false;

  /**
   * Guarded by the DialogData.class lock in getConfigDialogData.
   */
  private static DialogData singleton = null;

  /**
   * Returns the full path to <code>CONFIG_BUNDLE_FILE_NAME</code> in the Lev
   * Utilities directory, or null if no configuration data is available.
   * 
   * @return The full path to <code>CONFIG_BUNDLE_FILE_NAME</code> for any Lev
   *         Utilities deployment.
   */
  public static String getLevUtilitiesConfigBundlePath() {
    // The path is built only once g_configData exists; a missing directory property yields a join
    // of "" with the file name.
    if (DialogData.levUtiltiesConfigBundlePath == null
        && Globals.g_configData != null) {
      DialogData.levUtiltiesConfigBundlePath = Utils.joinPath(
          Globals.g_configData.getProperty("config.lev.utilities.dir", ""),
          DialogData.CONFIG_BUNDLE_FILE_NAME);
    }
    return DialogData.levUtiltiesConfigBundlePath;
  }

  /**
   * Returns the full path to <code>CONFIG_BUNDLE_FILE_NAME</code> in the
   * temporary directory, or null if no temporary location is set.
   * 
   * @return The full path to <code>CONFIG_BUNDLE_FILE_NAME</code> in the
   *         temporary directory.
   */
  public static String getTempConfigBundlePath() {
    // Computed only once a temporary location is known, then kept for all later calls.
    if (DialogData.tempConfigBundlePath == null
        && Globals.g_tempLocation != null) {
      DialogData.tempConfigBundlePath = Utils.joinPath(
          Globals.g_tempLocation, DialogData.CONFIG_BUNDLE_FILE_NAME);
    }
    return DialogData.tempConfigBundlePath;
  }

  /**
   * Returns the full path to <code>CONFIG_BUNDLE_FILE_NAME</code> in the
   * <i>cfgwizard/configure</i> data directory, or null if cfgwizard has no
   * product data directory.
   * 
   * @return The full path to <code>CONFIG_BUNDLE_FILE_NAME</code> for the
   *         cfgwizard product.
   */
  public static String getCfgwizardConfigBundlePath() {
    // When getProductDataDir returns null the field stays null, so the lookup is tried again on
    // the next call.
    if (DialogData.cfgwizardConfigBundlePath == null
        && Globals.g_deploymentData != null) {
      final String productDataDir = Globals.g_deploymentData.getProductDataDir(
          Globals.g_order, "cfgwizard", true, true);
      if (productDataDir != null) {
        DialogData.cfgwizardConfigBundlePath = Utils.joinPath(productDataDir,
            DialogData.CONFIGURE_SUBDIR, DialogData.CONFIG_BUNDLE_FILE_NAME);
      }
    }
    return DialogData.cfgwizardConfigBundlePath;
  }

  /**
   * Returns the shared instance, building it under the class lock so concurrent callers get one
   * object. A missing single bundle (FileNotFoundException) falls through to the per-product scan;
   * any other parse or I/O failure propagates to the caller. If neither source yields dialogs, a
   * FileNotFoundException is thrown and the singleton stays null when the per-product constructor
   * is the one that failed, so a later call tries again.
   */
  public static DialogData getConfigDialogData() throws FileNotFoundException,
      IOException, ParserConfigurationException, SAXException {
    synchronized (DialogData.class) {
      if (DialogData.singleton == null) {
        final String configBundleFile = getCfgwizardConfigBundlePath();
        // First, just try to load it the normal way, if it exists at all.
        try {
          // A null path means no product data directory was found for the fixed product code, so
          // only the per-product scan remains.
          if (configBundleFile != null) { // Not using cfgwizard?
            DialogData.singleton = new DialogData(configBundleFile);
          }
        } catch (final FileNotFoundException e) {
          // Ignore
        }
        // If we were unsuccessful, try to parse every <product>_configBundle.xml
        // file
        if (DialogData.singleton == null) {
          // The private constructor throws FileNotFoundException itself when it loads nothing,
          // which leaves the singleton null and propagates out of the synchronized block.
          DialogData.singleton = new DialogData();
        }
        if (DialogData.singleton == null
            || !DialogData.singleton.containsData()) {
          throw new FileNotFoundException(
              "No valid cfgwizard configBundle.xml or any <12byte>_"
                  + DialogData.CONFIG_BUNDLE_FILE_NAME + " was found!");
        }
      }
    }
    return DialogData.singleton;
  }

  /**
   * Used as a singleton for reading <i>&lt;12byte&gt;_configBundle.xml</i> if
   * cfgwizard's configBundle.xml file is not found
   * 
   * @throws FileNotFoundException
   * @throws IOException
   * @throws ParserConfigurationException
   * @throws SAXException
   */
  private DialogData() throws FileNotFoundException, IOException,
      ParserConfigurationException, SAXException {
    // Every product known to the deployment data; each one may contribute its own
    // "<prodCode>_configBundle.xml".
    final ProductData[] allProdData = Globals.g_deploymentData.getAllProducts(
        Globals.g_order, true);
    // Despite the local name, this holds the data directory of the fixed product code; the order
    // file is looked for in its configure subdirectory.
    final String cfgwizardConfigBundlePath = Globals.g_deploymentData.getProductDataDir(
        Globals.g_order, "cfgwizard", true, true);
    final File dialogOrderFileName = new File(Utils.joinPath(
        cfgwizardConfigBundlePath, DialogData.CONFIGURE_SUBDIR,
        DialogData.CONFIG_DIALOG_ORDER_FILE_NAME));
    // The order file is optional and must be loaded before any bundle is parsed, because
    // parseDialogElement checks isDialogOrderFileLoaded to pick between list positions and order
    // attributes.
    if (dialogOrderFileName.isFile()) {
      loadDialogOrderFile(dialogOrderFileName);
    }
    if (allProdData != null) {
      for (int i = 0; i < allProdData.length; i++) {
        final String prodCode = allProdData[i].getProdCode();
        final String prodCodeFileName = prodCode + "_"
            + DialogData.CONFIG_BUNDLE_FILE_NAME;
        // For prodCode "abc" this looks for configure/abc_configBundle.xml in that product's own
        // data directory first, then in the fixed product's data directory.
        File configBundleFile = ProductDirUtils.getProductDataFile(prodCode,
            Utils.joinPath(DialogData.CONFIGURE_SUBDIR, prodCodeFileName));
        if (configBundleFile == null) {
          configBundleFile = ProductDirUtils.getProductDataFile("cfgwizard",
              Utils.joinPath(DialogData.CONFIGURE_SUBDIR, prodCodeFileName));
        }
        if (configBundleFile != null) {
          boolean retry;
          // Any exception, including a schema violation or a duplicate dialog group, leads to the
          // prompt; Retry parses the same file again, while Ignore moves on to the next product.
          do {
            retry = false;
            try {
              parseConfigBundleFile(configBundleFile, true);
            } catch (final Exception e) {
              // Once "Ignore For All" has set ignoreErrors, later failures are skipped without
              // asking; in quiet mode promptForRetry returns false, so each failure is skipped.
              if (!ignoreErrors) retry = promptForRetry(configBundleFile, e);
            }
          } while (retry == true);
        }
      }
    }
    // containsData counts platform entries, so this throws when no parsed dialog had any property.
    if (!containsData())
      throw new FileNotFoundException("No valid <12byte>_"
          + DialogData.CONFIG_BUNDLE_FILE_NAME + " was found!");
    else
      return;
  }

  /**
   * Loads a single configBundle file in legacy mode.
   * 
   * @param file
   *          path of the configBundle file
   */
  public DialogData(String file) throws FileNotFoundException, IOException,
      ParserConfigurationException, SAXException {
    // Converts the path and delegates to the File constructor, which loads in legacy mode.
    this(new File(file));
  }

  /**
   * Legacy loading parses without schema validation and keeps the document so writeToFile can
   * write it back unchanged.
   */
  public DialogData(File file) throws FileNotFoundException, IOException,
      ParserConfigurationException, SAXException {
    this.isLegacy = true;
    this.document = parseConfigBundleFile(file, false);
  }

  /**
   * Opens an activated hyperlink in a web browser.
   */
  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    // Only activation opens the browser; entered and exited events from hovering are ignored.
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      KitAction.launchWebBrowser(event.getURL());
    }
  }

  /**
   * Return HTML hyperlink to the specified file.
   * 
   * @param file
   *          file for which a HTML hyperlink should be created
   * @return a HTML hyperlink to the specified file
   */
  private String getHTMLLinkText(File file) {
    // The link target is the file's absolute path turned into a URL, and the visible text is just
    // the file name.
    final String linkText = "<a href=\""
        + Utils.pathToURL(file.getAbsolutePath()) + "\">" + file.getName()
        + "</a>";
    return linkText;
  }

  /**
   * Provides control over the load order of <i>&lt;prodcode&gt;
   * _configBundle.xml</i> files.
   * 
   * @param dialogOrderFile
   *          The file that contains an entry for each dialog (action item) group
   *          name in their order needed.
   */
  private void loadDialogOrderFile(File dialogOrderFile) {
    // Lines are read with "#" passed as the comment marker; the result is a LinkedHashSet, so a
    // name listed twice keeps its first position.
    final LinkedHashSet<String> dialogNames = Utils.loadFileWithComments(
        dialogOrderFile, "#");
    final Iterator<String> it = dialogNames.iterator();
    // Positions start at 0; a file listing "alpha" and "beta" maps them to 0 and 1 and leaves the
    // counter at 2.
    for (Integer order = 0; it.hasNext(); order++) {
      this.sortedDialogNames.put(it.next(), order);
    }
    // Set the max dialog order value
    this.dialogGroupCounter = this.sortedDialogNames.size();
    this.isDialogOrderFileLoaded = true;
  }

  /**
   * @param name
   *          The dialog name (action item name)
   * @return Determines the float version of the dialog ordering. If a dialog is
   *         found in the Master dialog order, its order number is returned when
   *         that dialog is loaded. It is possible for a dialog to be found that
   *         is not in the master order. In this case, it is added to the end of
   *         the load list.
   */
  private float getOrderFromDialogList(String name) {
    // Lookup is an exact key match against names from the order file, while group names arrive
    // lowercased from parseDialogElement, so order-file entries must be lowercase to match.
    float order = 0;
    if (!this.sortedDialogNames.containsKey(name)) {
      Logging.log.warning("[" + name.toUpperCase()
          + "] was not found in the master list. It will be appended to the end.");
      // With two listed names the first unknown group gets 2 and the next gets 3, and a warning is
      // logged for each.
      order = this.dialogGroupCounter++;
    } else {
      order = this.sortedDialogNames.get(name);
    }
    return order;
  }

  /**
   * An order attribute such as "2.5" is parsed as a float, which lets a dialog sit between whole
   * positions. An unparsable value leaves 0 without advancing the counter. A missing or empty
   * attribute takes the next counter value, so three dialogs without the attribute get 0, 1 and 2.
   */
  private float getOrderFromDialogElem(Element dialogElem) {
    float order = 0;
    final String tmpAttr = dialogElem.getAttribute("order");
    if ((tmpAttr != null) && !tmpAttr.equals("")) {
      try {
        order = Float.parseFloat(tmpAttr);
      } catch (final NumberFormatException e) {
        // Ignore
      }
    } else {
      order = this.dialogGroupCounter++;
    }
    return order;
  }

  /**
   * Shows the parse error with a link to the failing file and returns whether to parse it again.
   * Quiet mode returns false without asking. Index 0 means Ignore and 1 means Ignore For All,
   * which also sets ignoreErrors. Any other result means retry, including index 2 and the -1 that
   * JOptionPane returns when the dialog is closed.
   */
  private boolean promptForRetry(File file, Exception e) {
    boolean doRetry = false;
    if (!Globals.g_quietMode) {
      final String title = bundle.getString("DialogData.ConfigBundleErrorTitle.txt");
      String msgTxt = bundle.messageString(
          "DialogData.ConfigBundleErrorMessage.txt", getHTMLLinkText(file))
          + "<p>"
          + e.getMessage();
      final String[] options = new String[] {
          Util.getLabelWithoutMnemonic(bundle.getString("Common.Ignore.txt")), Util.getLabelWithoutMnemonic(bundle.getString("Common.IgnoreForAll.txt")),
          Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt")) };
      // Index 2 in options is the Retry label, so Retry is preselected in both console and GUI
      // modes.
      final int defaultButton = 2;
      int returnCode = 0;
      if (Globals.g_consoleMode) {
        ConsoleMode.printInfoText(msgTxt);
        returnCode = ConsoleMode.promptSingleChoice(options, null, null,
            defaultButton, true);
      } else {
        // A read-only, transparent HTML pane is used so the file link renders and is clickable;
        // this object receives the link activation.
        final JEditorPane msgArea = new JEditorPane();
        msgArea.setOpaque(false);
        msgArea.setEditable(false);
        msgArea.setCaretPosition(0);
        msgArea.setContentType("text/html");
        msgArea.addHyperlinkListener(this);
        // The message is wrapped in HTML using the font of the wizard's cancel button, which
        // requires Globals.g_wizard to be set in GUI mode.
        msgTxt = "<html><font size=-1 face=\""
            + Globals.g_wizard.getCancelButton().getFont().getFontName() + "\">"
            + msgTxt + "</font></html>";
        msgArea.setText(msgTxt);
        returnCode = JOptionPane.showOptionDialog(Globals.g_wizard.getFrame(),
            msgArea, title, JOptionPane.YES_NO_OPTION,
            JOptionPane.ERROR_MESSAGE, null, options, options[defaultButton]);
      }
      switch (returnCode) {
        case 0: // Ignore
          doRetry = false;
          break;
        case 1: // Ignore For All
          doRetry = false;
          this.ignoreErrors = true; // Ignore all further errors
          break;
        default: // Retry
          doRetry = true;
          break;
      }
    }
    return doRetry;
  }

  /**
   * Checks for the presence of data.
   * 
   * @return <code>true</code> if data is present
   */
  public boolean containsData() {
    // Counts platform keys rather than dialogs; during loading, keys are created only when
    // addDialog handles a dialog with at least one property.
    return this.sortedDialogsByPlat.size() > 0;
  }

  /**
   * Writes the bundle as indented UTF-8 XML. In legacy mode it writes the document parsed at
   * construction. Otherwise the first call builds a configDlgs root from the collected dialog
   * elements in sorted order and then clears that collection. Later calls reuse the built
   * document. The writer is closed in a finally block, so a failed transform leaves the stream
   * closed but skips the blank-line cleanup.
   */
  public void writeToFile(File file) throws ParserConfigurationException,
      IOException, SAXException, DOMException,
      TransformerConfigurationException, TransformerException,
      TransformerFactoryConfigurationError {
    if (this.document == null) {
      this.document = getDocumentBuilder(false).newDocument();
      final Element root = this.document.createElement("configDlgs");
      this.document.appendChild(root);
      for (final DialogElement dialogElem : this.sortedDialogElems) {
        // cloneNode keeps the source document as owner, so adoptNode moves the copy into the new
        // document; without it appendChild would raise a wrong-document DOMException.
        root.appendChild(this.document.adoptNode(dialogElem.getElement().cloneNode(
            true)));
      }
      // Release memory
      this.sortedDialogElems.clear();
    }
    final TransformerFactory tf = TransformerFactory.newInstance();
    final Transformer transformer = tf.newTransformer();
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
    transformer.setOutputProperty(OutputKeys.METHOD, "xml");
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    // The indent-amount key is understood by the JDK's built-in transformer; without it the
    // indentation width is left to the transformer's default.
    transformer.setOutputProperty(
        "{http://xml.apache.org/xslt}indent-amount", "2"); //$NON-NLS-1$
    final FileOutputStream fos = new FileOutputStream(file);
    final OutputStreamWriter fileWriter = new OutputStreamWriter(fos, "UTF-8");
    try {
      transformer.transform(new DOMSource(this.document), new StreamResult(
          fileWriter));
    } finally {
      fileWriter.close();
    }
    // Remove blank lines from the written file
    Utils.removeBlankLines(file);
  }

  public boolean isLegacy() {
    return this.isLegacy;
  }

  public boolean isDialogOrderFileLoaded() {
    return this.isDialogOrderFileLoaded;
  }

  /**
   * Records one dependency link per matching property name, using only the first match; names
   * without the pattern are ignored, and duplicates collapse in the HashSets. For
   * "abc.dependson.xyz.fqid", "abc" is added to xyz's dependents and "xyz" to abc's parents.
   */
  private void addDependsOnProperty(String propertyName) {
    final Matcher matcher = DEPENDS_ON_PATTERN.matcher(propertyName);
    if (matcher.find()) {
      final String dependent = matcher.group(1);
      final String parent = matcher.group(2);
      HashSet<String> dependents = this.parentToDependentsMap.get(parent);
      if (dependents == null) {
        dependents = new HashSet<String>();
        this.parentToDependentsMap.put(parent, dependents);
      }
      dependents.add(dependent);
      HashSet<String> parents = this.dependentToParentsMap.get(dependent);
      if (parents == null) {
        parents = new HashSet<String>();
        this.dependentToParentsMap.put(dependent, parents);
      }
      parents.add(parent);
    }
  }

  /**
   * Returns the stored set itself when the parent is known, so changes by the caller alter this
   * object's map; an unknown code yields a new empty set. Keys match case-sensitively, as captured
   * from property names.
   */
  public Set<String> getDependenciesOnParent(String parentProdCode) {
    final Set<String> emptySet = new HashSet<String>();
    Set<String> ret = this.parentToDependentsMap.get(parentProdCode);
    if (ret == null) {
      ret = emptySet;
    }
    return ret;
  }

  /**
   * Same contract as getDependenciesOnParent, reading the inverse map.
   */
  public Set<String> getParentDependencies(String dependentProdCode) {
    final Set<String> emptySet = new HashSet<String>();
    Set<String> ret = this.dependentToParentsMap.get(dependentProdCode);
    if (ret == null) {
      ret = emptySet;
    }
    return ret;
  }

  /**
   * Creates and stores an empty set on first lookup, so even a plain query adds a platform key
   * that containsData then counts.
   */
  private TreeSet<Dialog> getSortedDialogsForPlat(String platform) {
    TreeSet<Dialog> sortedDialogs = this.sortedDialogsByPlat.get(platform);
    if (sortedDialogs == null) {
      sortedDialogs = new TreeSet<Dialog>();
      this.sortedDialogsByPlat.put(platform, sortedDialogs);
    }
    return sortedDialogs;
  }

  /**
   * Scans with equals (group and platform, case-insensitive) instead of TreeSet.contains, because
   * the set locates elements by compareTo, which uses order and group. A search key with another
   * order, such as the order-0 keys built in getDialogs, would otherwise be missed.
   */
  private Dialog getExistingDialog(Dialog targetDialog) {
    Dialog ret = null;
    final TreeSet<Dialog> sortedDialogs = getSortedDialogsForPlat(targetDialog.getPlatform());
    for (final Dialog dialog : sortedDialogs) {
      if (dialog.equals(targetDialog)) {
        ret = dialog;
        break;
      }
    }
    return ret;
  }

  /**
   * A dialog equal to one already stored is not added again; its properties are merged into the
   * stored one, which keeps its own order and task. Properties that compare equal by order and
   * name to an existing one are dropped by the TreeSet, so the first definition wins.
   */
  private void addDialog(Dialog dialog) {
    if (dialog != null) {
      final Dialog existingDialog = getExistingDialog(dialog);
      if (existingDialog == null) {
        getSortedDialogsForPlat(dialog.getPlatform()).add(dialog);
        if (Globals.g_debug && (Globals.g_logLevel == 2)) {
          Logging.log.finer("DialogData::Added: " + dialog);
        }
      } else {
        if (Globals.g_debug && (Globals.g_logLevel == 2)) {
          Logging.log.finer("DialogData::Before merge: " + existingDialog);
        }
        existingDialog.addProperties(dialog.getProperties());
        if (Globals.g_debug && (Globals.g_logLevel == 2)) {
          Logging.log.finer("DialogData::After merge: " + existingDialog);
        }
      }
    }
  }

  /**
   * Parses one bundle and feeds its dialogs into this object's collections, returning the
   * document. The stream is read as UTF-8 through a character stream, so the file's own encoding
   * declaration is not used. A parse error throws before any dialog is added, while an error
   * during the walk leaves earlier dialogs of the file already added.
   */
  private Document parseConfigBundleFile(File file, boolean enableValidation)
      throws FileNotFoundException, IOException, ParserConfigurationException,
      SAXException {
    currentConfigBundleName = file.getName();
    final FileInputStream fis = new FileInputStream(file);
    final Document document;
    try {
      document = getDocumentBuilder(enableValidation).parse(
          new InputSource(new InputStreamReader(fis, "UTF-8")));
    } finally {
      // The stream is closed before the DOM is walked; the parsed document no longer needs it.
      fis.close();
    }
    parseConfigDlgsElement(document.getDocumentElement());
    if (Globals.g_debug && (Globals.g_logLevel == 2)) {
      Logging.log.finer("DialogData::Successfully loaded " + file);
    }
    return document;
  }

  /**
   * Parses the <i>configDlgs</i> element and its children.
   * 
   * @param configDlgsElem
   *          The <i>configDlgs</i> element
   */
  private void parseConfigDlgsElement(Element configDlgsElem) throws SAXException {
    // getElementsByTagName returns every descendant named dialog in document order, not only
    // direct children.
    final NodeList dialogElemList = configDlgsElem.getElementsByTagName("dialog");
    for (int i = 0; i < dialogElemList.getLength(); i++) {
      final Element dialogElem = (Element) dialogElemList.item(i);
      parseDialogElement(dialogElem);
    }
  }

  /**
   * Parses a <i>dialog</i> element as well as its children.
   * 
   * @param dialogElem
   *          The <i>dialog</i> element
   */
  private void parseDialogElement(Element dialogElem) throws SAXException {
    // Lowercasing with Locale.ENGLISH keeps order-file lookups and duplicate checks independent of
    // the default locale, where case rules for letters such as i can differ.
    final String groupName = dialogElem.getAttribute("group").toLowerCase(
        Locale.ENGLISH);
    final String task = dialogElem.getAttribute("task");
    float order = 0;

    // Legacy mode numbers dialogs sequentially in file order; otherwise the order file, when
    // loaded, takes precedence over each element's order attribute.
    if (isLegacy()) {
      order = this.dialogGroupCounter++;
    } else {
      if (isDialogOrderFileLoaded()) {
        order = getOrderFromDialogList(groupName);
      } else {
        order = getOrderFromDialogElem(dialogElem);
      }

    }

    // Each platform element becomes its own Dialog sharing the group, order and task, and a
    // platform without properties is dropped.
    final NodeList platformElemList = dialogElem.getElementsByTagName("platform");
    for (int i = 0; i < platformElemList.getLength(); i++) {
      final Element platformElem = (Element) platformElemList.item(i);
      final Dialog dialog = parsePlatformElem(platformElem, groupName, order,
          task);
      if (dialog.getPropertyCount() > 0) {
        addDialog(dialog);
      }
    }

    // This check runs after the platform dialogs were added, so a duplicate group's properties are
    // already merged when the exception is thrown.
    final DialogElement newElem = new DialogElement(groupName, order, dialogElem);
    // A linear equals scan (group, case-insensitive) is needed because the TreeSet compares order
    // and group and would accept the same group under a different order. The set persists across
    // files, so a group repeated in another product's bundle is also rejected.
    for (final DialogElement element : this.sortedDialogElems) {
      if (element.equals(newElem)) {
        Logging.log.severe("Another dialog with the same name was found: "
            + groupName + ". ConfigBundle: " + currentConfigBundleName + ".");
        throw new SAXException("Another dialog with the same name was found: "
            + groupName + ".");
      }
    }
    this.sortedDialogElems.add(newElem);
  }

  /**
   * Parses a <i>platform</i> element as well as its children.
   * 
   * @param platformElem
   *          The <i>platform</i> element
   * @param groupName
   *          The <i>group</i> field of the <i>dialog</i> element
   * @param order
   *          The <i>order</i> field of the <i>dialog</i> element
   * @param task
   *          The <i>task</i> field of the <i>dialog</i> element
   * @return The <i>Dialog<i> object representing the data that was parsed
   */
  private Dialog parsePlatformElem(Element platformElem, String groupName,
      float order, String task) {
    // Lowercasing the plat attribute means "PRT" and "prt" both land under the "prt" key that
    // getDialogs treats as the base platform.
    final String platformName = platformElem.getAttribute("plat").toLowerCase(
        Locale.ENGLISH);
    final Dialog dialog = new Dialog(groupName, platformName, order, task);
    // Every property descendant is added to this platform's Dialog and also checked for a
    // depends-on link.
    final NodeList propertyElemList = platformElem.getElementsByTagName("property");
    for (int i = 0; i < propertyElemList.getLength(); i++) {
      final Element propertyElem = (Element) propertyElemList.item(i);
      final Property property = parsePropertyElem(propertyElem);
      dialog.addProperty(property);
      addDependsOnProperty(property.getName());
    }
    return dialog;
  }

  /**
   * Parses a <i>property</i> element.
   */
  private Property parsePropertyElem(Element propertyElem) {
    // The order attribute is parsed with Integer.parseInt and no handler, so a missing or
    // non-numeric value throws NumberFormatException out of the parse. In multi-file mode that
    // reaches the retry prompt.
    final Property property = new Property();
    property.name = propertyElem.getAttribute("name");
    property.order = Integer.parseInt(propertyElem.getAttribute("order"));
    property.rule = propertyElem.getAttribute("rule");
    property.owner = propertyElem.getAttribute("owner");
    // Whitespace-separated tokens: "a b" gives ["a", "b"], and an empty attribute gives a
    // zero-length array.
    String temp = propertyElem.getAttribute("depends");
    if (temp == null) {
      property.depends = new String[0];
    } else {
      final StringTokenizer tokens = new StringTokenizer(temp);
      property.depends = new String[tokens.countTokens()];
      int tokenIndex = 0;
      while (tokens.hasMoreTokens()) {
        property.depends[tokenIndex] = tokens.nextToken();
        tokenIndex++;
      }
    }
    temp = propertyElem.getAttribute("prompt");
    // "true" or "false" in any case sets the flag; any other value, including an empty one, leaves
    // prompt false and keeps the raw text in genPrompt.
    if ("true".equalsIgnoreCase(temp)) {
      property.prompt = true;
    } else if ("false".equalsIgnoreCase(temp)) {
      property.prompt = false;
    } else { // Any other value is kept as a generated prompt
      property.genPrompt = temp;
    }
    // The type string also carries bracketed data for some kinds, which setType extracts.
    property.setType(propertyElem.getAttribute("type"));
    // Unrecognised or missing control values leave size at 0, and the same holds for level and
    // scope below.
    temp = propertyElem.getAttribute("control").toLowerCase(Locale.ENGLISH);
    if ("small".equals(temp)) {
      property.size = Property.SIZE_SMALL;
    } else if ("medium".equals(temp)) {
      property.size = Property.SIZE_MEDIUM;
    } else if ("large".equals(temp)) {
      property.size = Property.SIZE_LARGE;
    }
    temp = propertyElem.getAttribute("level").toLowerCase(Locale.ENGLISH);
    if ("basic".equals(temp)) {
      property.level = Property.LEVEL_BASIC;
    } else if ("advanced".equals(temp)) {
      property.level = Property.LEVEL_ADVANCED;
    }
    // Trimmed first; empty or non-numeric text yields 0, so " 12 " gives 12 and "abc" gives 0.
    temp = propertyElem.getAttribute("minlength").trim();
    if (temp != null && temp.length() > 0) {
      try {
        property.minLength = Integer.parseInt(temp);
      } catch (final Exception e) {
        property.minLength = 0;
      }
    } else {
      property.minLength = 0;
    }
    temp = propertyElem.getAttribute("maxlength").trim();
    if (temp != null && temp.length() > 0) {
      try {
        property.maxLength = Integer.parseInt(temp);
      } catch (final Exception e) {
        property.maxLength = 0;
      }
    } else {
      property.maxLength = 0;
    }
    // persist stays false unless the attribute reads "true" in any case.
    temp = propertyElem.getAttribute("persist");
    if ("true".equalsIgnoreCase(temp)) {
      property.persist = true;
    } else if ("false".equalsIgnoreCase(temp)) {
      property.persist = false;
    }
    temp = propertyElem.getAttribute("scope").toLowerCase(Locale.ENGLISH);
    if ("public".equals(temp)) {
      property.scope = Property.SCOPE_PUBLIC;
    } else if ("private".equals(temp)) {
      property.scope = Property.SCOPE_PRIVATE;
    }
    // Parsed as a float, so "2.5" gives 2.5; empty or non-numeric text gives 0.
    temp = propertyElem.getAttribute("version").trim();
    if (temp != null && temp.length() > 0) {
      try {
        property.version = Float.parseFloat(temp);
      } catch (final Exception e) {
        property.version = 0;
      }
    } else {
      property.version = 0;
    }
    // An unknown or missing mainttype leaves maintType at 0, which getType treats as absent.
    property.setMaintType(propertyElem.getAttribute("mainttype"));
    return property;
  }

  /**
   * Returns a cached document builder. When validation is enabled and the
   * schema file is available, parsed documents are validated against it.
   */
  public DocumentBuilder getDocumentBuilder(final boolean enableValidation)
      throws SAXException, ParserConfigurationException {
    // Builders are created once per mode and reused for every file this instance parses.
    DocumentBuilder docBuilder = null;

    if (enableValidation) {
      docBuilder = this.docBuilderValEnabled;
    } else {
      docBuilder = this.docBuilderValDisabled;
    }

    if (docBuilder == null) {
      final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The schema is attached only if its file is found; namespace awareness is switched on with
      // it, as XSD validation needs namespace-aware parsing. Without the file, the validating
      // builder parses like the plain one but still uses the rethrowing error handler.
      if (enableValidation) {
        final File schemaFile = ProductDirUtils.getProductDataFile(
            "cfgwizard",
            Utils.joinPath(DialogData.CONFIGURE_SUBDIR,
                DialogData.SCHEMA_FILE_NAME));
        if (schemaFile != null) {
          factory.setNamespaceAware(true);
          final SchemaFactory schemaFactory = SchemaFactory
              .newInstance("http://www.w3.org/2001/XMLSchema");
          final Schema schema = schemaFactory.newSchema(schemaFile);
          factory.setSchema(schema);
        }
      }
      docBuilder = factory.newDocumentBuilder();
      if (enableValidation) {
        // Warnings are only logged; errors, which include schema violations, and fatal errors are
        // logged and rethrown so the parse fails instead of being reported and continuing.
        docBuilder.setErrorHandler(new ErrorHandler() {
          @Override
          public void warning(SAXParseException e) throws SAXException {
            Logging.logStackTrace(e);
          }

          @Override
          public void error(SAXParseException e) throws SAXException {
            Logging.logStackTrace(e);
            throw e;
          }

          @Override
          public void fatalError(SAXParseException e) throws SAXException {
            Logging.logStackTrace(e);
            throw e;
          }
        });
      }

      // Because the builder is cached, the schema file is looked up at most once per instance and
      // mode.
      if (enableValidation) {
        this.docBuilderValEnabled = docBuilder;
      } else {
        this.docBuilderValDisabled = docBuilder;
      }
    }
    return docBuilder;
  }

  /**
   * @param plat
   *          The platform code, e.g. <i>prt</i>
   * @return An array of dialogs ordered from least to greatest. Only dialogs
   *         associated with the specified <i>plat</i> will be included.
   */
  public Dialog[] getDialogs(String plat) {
    // Cached per exact plat string, so the first call fixes the result for that platform. Parsed
    // keys are lowercase, so plat must be lowercase to find platform-specific dialogs.
    Dialog[] ret = this.cachedDialogsByPlat.get(plat);
    if (ret == null) {
      if (Globals.g_debug && (Globals.g_logLevel == 2)) {
        Logging.log.finer("DialogData::getDialogs(" + plat
            + ")++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
      }
      final TreeSet<Dialog> prtDialogs = getSortedDialogsForPlat("prt");
      TreeSet<Dialog> platDialogs = prtDialogs;
      // For any platform other than "prt" (any case), each "prt" dialog is folded into that
      // platform's set; the changes stay in the stored set, not just in the returned array.
      if (!plat.equalsIgnoreCase("prt")) {
        platDialogs = getSortedDialogsForPlat(plat);
        for (final Dialog prtDialog : prtDialogs) {
          // A key with order 0 is enough because getExistingDialog matches by group and platform
          // only.
          final Dialog key = new Dialog(prtDialog.getGroup(), plat, 0,
              prtDialog.getTask());
          final Dialog existingDialog = getExistingDialog(key);
          if (existingDialog == null) {
            // The "prt" Dialog object itself is inserted, so the same instance appears in both the
            // "prt" set and this platform's set.
            platDialogs.add(prtDialog);
            if (Globals.g_debug && (Globals.g_logLevel == 2)) {
              Logging.log.finer("DialogData::Added: " + prtDialog);
            }
          } else {
            if (Globals.g_debug && (Globals.g_logLevel == 2)) {
              Logging.log.finer("DialogData::Before merge: " + existingDialog);
            }
            // A platform property that compares equal to a "prt" one (same order and name) is
            // kept, so platform-specific definitions win over "prt" ones.
            existingDialog.addProperties(prtDialog.getProperties());
            if (Globals.g_debug && (Globals.g_logLevel == 2)) {
              Logging.log.finer("DialogData::After merge: " + existingDialog);
            }
          }
        }
      }
      // The array follows the set's ascending order, by dialog order and then group.
      ret = platDialogs.toArray(new Dialog[0]);
      this.cachedDialogsByPlat.put(plat, ret);
    }
    return ret;
  }

  /**
   * Used for writing master configBundle.xml file.
   */
  private class DialogElement implements Comparable<DialogElement> {
    private String group = null;
    private float order = 0;
    private Element element = null;

    private DialogElement(String group, float order, Element element) {
      this.group = group;
      this.order = order;
      this.element = element;
    }

    @Override
    public int hashCode() {
      return this.group.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
      boolean ret = false;
      if ((obj != null) && (obj instanceof DialogElement)) {
        final DialogElement other = (DialogElement) obj;
        ret = this.group.equalsIgnoreCase(other.group);
      }
      return ret;
    }

    public int compareTo(DialogElement other) {
      int ret = 0;
      if (other != null) {
        // Float.compare gives a total order, so equal orders fall through to the case-sensitive
        // group comparison.
        ret = Float.compare(this.order, other.order);
        if (ret == 0) {
          ret = this.group.compareTo(other.group);
        }
      }
      return ret;
    }

    private Element getElement() {
      return this.element;
    }
  }

  /**
   * Describes a configuration dialog.
   */
  public class Dialog implements Comparable<Dialog> {
    private String group = null;
    private String platform = null;
    private String task = null;
    private float order = 0;
    private TreeSet<Property> propertyList = new TreeSet<Property>();

    private Dialog(String group, String platform, float order, String task) {
      this.group = group;
      this.platform = platform;
      this.order = order;
      this.task = task;
    }

    private void addProperty(Property property) {
      this.propertyList.add(property);
    }

    /**
     * Each property goes through the TreeSet, so one that compares equal to a stored property is
     * not added.
     */
    private void addProperties(Property[] properties) {
      for (int i = 0; i < properties.length; i++) {
        addProperty(properties[i]);
      }
    }

    private String getPlatform() {
      return this.platform;
    }

    public String getGroup() {
      return this.group;
    }

    public String getTask() {
      return this.task;
    }

    public int getPropertyCount() {
      return this.propertyList.size();
    }

    /**
     * Returns a new array in ascending property order.
     */
    public Property[] getProperties() {
      return this.propertyList.toArray(new Property[0]);
    }

    @Override
    public String toString() {
      return "(dialog=" + this.group + ",plat=" + this.platform + ",order="
          + this.order + ") contains " + this.propertyList;
    }

    @Override
    public int hashCode() {
      return this.group.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
      boolean ret = false;
      if ((obj != null) && (obj instanceof Dialog)) {
        final Dialog other = (Dialog) obj;
        ret = this.group.equalsIgnoreCase(other.group)
            && this.platform.equalsIgnoreCase(other.platform);
      }
      return ret;
    }

    /**
     * With orders 1.0 and 3.0 the first sorts earlier; with equal orders "alpha" precedes "beta".
     */
    public int compareTo(Dialog other) {
      int ret = 0;
      if (other != null) {
        ret = Float.compare(this.order, other.order);
        if (ret == 0) {
          ret = this.group.compareTo(other.group);
        }
      }
      return ret;
    }
  }

  /**
   * Describes a property in a configuration dialog.
   */
  public static class Property implements Comparable<Property> {
    public final static int TYPE_STRING = 1;
    public final static int TYPE_STRING_REQUIRED = 2;
    public final static int TYPE_NUMBER = 3;
    public final static int TYPE_BOOLEAN = 4;
    public final static int TYPE_USERID = 5;
    public final static int TYPE_USERID_MS = 6;
    public final static int TYPE_USERID_STATIC = 7;
    public final static int TYPE_PASSWORD = 8;
    public final static int TYPE_PASSWORD_OS = 9;
    public final static int TYPE_PASSWORD_OS_BAT = 10;
    public final static int TYPE_PASSWORD_MS = 11;
    public final static int TYPE_PASSWORD_MS_NEW = 12;
    public final static int TYPE_PASSWORD_PLAIN = 13;
    public final static int TYPE_FILE = 14;
    public final static int TYPE_FILE_EXISTS = 15;
    public final static int TYPE_FILE_OPTIONAL = 16;
    public final static int TYPE_DIR = 17;
    public final static int TYPE_DIR_EXISTS = 18;
    public final static int TYPE_DIR_OPTIONAL = 19;
    public final static int TYPE_URL = 20;
    public final static int TYPE_URI = 21;
    public final static int TYPE_PORT = 22;
    public final static int TYPE_COMBO = 23;
    public final static int TYPE_JOBCARD = 24;
    public final static int TYPE_STATIC = 25;
    public final static int TYPE_UNIQUE = 26;
    public final static int TYPE_RELATIVE_DIR = 27;
    public final static int TYPE_HIGH_LEVEL_QUALIFIER = 28;
    public final static int TYPE_WORKSPC = 29;
    public final static int TYPE_INTRDR = 30;
    public final static int TYPE_EMAIL = 31;
    public final static int TYPE_DEPENDENCY = 32;
    public final static int TYPE_USER_SVC_NUMBER = 33;
    public final static int TYPE_PASSWORD_OPTIONAL = 34;
    public final static int TYPE_MULTICAST = 35;
    public final static int TYPE_RANGE = 36;
    public final static int TYPE_WEB_APP_SERVER_NAME = 37;
    public final static int TYPE_DIR_WRITABLE = 38;
    public final static int TYPE_JAR_EXISTS = 39;
    public final static int TYPE_JARDIR_EXISTS = 40;
    public final static int TYPE_VALIDATOR_GROOVY_CLASS = 41;
    public final static int TYPE_HOSTNAME = 42;
    public final static int TYPE_HOSTNAME_OPTIONAL = 43;
    public final static int TYPE_DIR_DOES_NOT_EXIST = 44;
    public final static int TYPE_STRING_NOSPACE = 45;
    public final static int TYPE_PORT_NEW = 46;
    public final static int TYPE_BOOLEAN_GROUP_VALIDATOR = 47;
    public final static int TYPE_STATIC_AREA = 48;
    public final static int TYPE_USERID_MS_UNIQUE = 49;
    public final static int TYPE_DIR_WIN = 50;
    public final static int TYPE_DIR_UNX = 51;
    public final static int TYPE_DIR_MAC = 52;
    public final static int TYPE_SMS_PARAMS = 53;
    public final static int TYPE_SMS_PDSE_PARAMS = 54;
    public final static int TYPE_DISKUNIT = 55;
    public final static int TYPE_TMPUNI = 56;
    public final static int TYPE_VOLDISK = 57;
    public final static int TYPE_CNTL_AVAILABLE = 58;
    
    public final static int SIZE_SMALL = 1;
    public final static int SIZE_MEDIUM = 2;
    public final static int SIZE_LARGE = 3;

    public final static int LEVEL_BASIC = 1;
    public final static int LEVEL_ADVANCED = 2;

    public final static int SCOPE_PUBLIC = 1;
    public final static int SCOPE_PRIVATE = 2;

    private String name = null;
    private String rule = null;
    private String owner = null;
    private String genPrompt = null;
    /**
     * Also holds the bracketed data of dependency types; setType resets it to "" for other types.
     */
    private String comboData = null;
    /**
     * Raw type text kept only when setType does not recognise the name.
     */
    private String genType = null;
    private String uniqueData = null;
    private String rangeData = null;
    /**
     * Filled by parsePropertyElem; it stays null for properties made through the other
     * constructors.
     */
    private String[] depends = null;

    private int order = 0;
    private int type = 0;
    private int size = 0;
    private int level = 0;
    private int minLength = 0;
    private int maxLength = 0;
    private int scope = 0;
    private int maintType = 0;

    private float version = 0;

    private boolean prompt = false;
    private boolean persist = false;

    /**
     * Returns the text before the last dot: "a.b.c" gives "a.b", and a name without a dot gives
     * "".
     */
    public static String parseNamespacePrefix(String propertyName) {
      String namespacePrefix = "";
      final int indexPeriod = propertyName.lastIndexOf('.');
      if (indexPeriod != -1) {
        namespacePrefix = propertyName.substring(0, indexPeriod);
      }
      return namespacePrefix;
    }

    /**
     * Used by parsePropertyElem, which sets the fields directly afterwards.
     */
    public Property() {
    }

    public Property(String name) {
      this.name = name;
    }

    /**
     * Fields not listed keep their defaults, including a null depends array and empty data strings
     * only after setType runs.
     */
    public Property(String name, String rule, String owner, int type,
        boolean prompt) {
      this.name = name;
      this.rule = rule;
      this.owner = owner;
      this.type = type;
      this.prompt = prompt;
    }

    @Override
    public String toString() {
      return "(property=" + this.name + ",type=" + this.type + ",order="
          + this.order + ")";
    }

    @Override
    public int hashCode() {
      return this.name.hashCode();
    }

    /**
     * Two properties are equal when their names match ignoring case.
     */
    @Override
    public boolean equals(Object obj) {
      boolean ret = false;
      if ((obj != null) && (obj instanceof Property)) {
        final Property other = (Property) obj;
        ret = this.name.equalsIgnoreCase(other.name);
      }
      return ret;
    }

    /**
     * Orders are subtracted, so 2 against 5 gives -3; equal orders fall back to a case-sensitive
     * name comparison.
     */
    public int compareTo(Property other) {
      int ret = 0;
      if (other != null) {
        ret = this.order - other.order;
        if (ret == 0) {
          ret = this.name.compareTo(other.name);
        }
      }
      return ret;
    }

    /**
     * Maps the type name, lowercased with Locale.ENGLISH, to a TYPE code. The combo, unique,
     * dependency and range kinds match by prefix and may carry data in brackets, taken from the
     * original-case string. An unknown name leaves type unchanged and keeps the raw text in
     * genType. At the end, the data fields that do not belong to the chosen type are reset to "".
     */
    public void setType(String fieldType) {
      final String temp = fieldType.toLowerCase(Locale.ENGLISH);
      if ("string".equals(temp)) {
        this.type = Property.TYPE_STRING;
      } else if ("string_required".equals(temp)) {
        this.type = Property.TYPE_STRING_REQUIRED;
      } else if ("number".equals(temp)) {
        this.type = Property.TYPE_NUMBER;
      } else if ("boolean".equals(temp)) {
        this.type = Property.TYPE_BOOLEAN;
      } else if ("userid".equals(temp)) {
        this.type = Property.TYPE_USERID;
      } else if ("userid_ms".equals(temp)) {
        this.type = Property.TYPE_USERID_MS;
      } else if ("userid_static".equals(temp)) {
        this.type = Property.TYPE_USERID_STATIC;
      } else if ("password".equals(temp)) {
        this.type = Property.TYPE_PASSWORD;
      } else if ("password_opt".equals(temp)) {
        this.type = Property.TYPE_PASSWORD_OPTIONAL;      
      } else if ("password_os".equals(temp)) {
        this.type = Property.TYPE_PASSWORD_OS;
      } else if ("password_os_bat".equals(temp)) {
        this.type = Property.TYPE_PASSWORD_OS_BAT;
      } else if ("password_ms".equals(temp)) {
        this.type = Property.TYPE_PASSWORD_MS;
      } else if ("password_ms_new".equals(temp)) {
        this.type = Property.TYPE_PASSWORD_MS_NEW;
      } else if ("password_plain".equals(temp)) {
        this.type = Property.TYPE_PASSWORD_PLAIN;
      } else if ("file".equals(temp)) {
        this.type = Property.TYPE_FILE;
      } else if ("file_exists".equals(temp)) {
        this.type = Property.TYPE_FILE_EXISTS;
      } else if ("jar_exists".equals(temp)) {
        this.type = Property.TYPE_JAR_EXISTS;
      } else if ("validator_groovy_class".equals(temp)) {
        this.type = Property.TYPE_VALIDATOR_GROOVY_CLASS;
      } else if ("file_optional".equals(temp)) {
        this.type = Property.TYPE_FILE_OPTIONAL;
      } else if ("dir".equals(temp)) {
        this.type = Property.TYPE_DIR;
      } else if ("dir_exists".equals(temp)) {
        this.type = Property.TYPE_DIR_EXISTS;
      } else if ("jardir_exists".equals(temp)) {
        this.type = Property.TYPE_JARDIR_EXISTS;
      } else if ("dir_win".equals(temp)) {
         this.type = Property.TYPE_DIR_WIN;
      } else if ("dir_unx".equals(temp)) {
        this.type = Property.TYPE_DIR_UNX;
      } else if ("dir_mac".equals(temp)) {
        this.type = Property.TYPE_DIR_MAC;
      } else if ("dir_writable".equals(temp)) {
        this.type = Property.TYPE_DIR_WRITABLE;
      } else if ("dir_optional".equals(temp)) {
        this.type = Property.TYPE_DIR_OPTIONAL;
      } else if ("dir_does_not_exist".equals(temp)) {
        this.type = Property.TYPE_DIR_DOES_NOT_EXIST;
      } else if ("url".equals(temp)) {
        this.type = Property.TYPE_URL;
      } else if ("uri".equals(temp)) {
        this.type = Property.TYPE_URI;
      } else if ("port".equals(temp)) {
        this.type = Property.TYPE_PORT;
      } else if ("port_new".equals(temp)) {
        this.type = Property.TYPE_PORT_NEW;
      } else if ("boolean_group_validator".equals(temp)) {
        this.type = Property.TYPE_BOOLEAN_GROUP_VALIDATOR;
      } else if ("static_area".equals(temp)) {
        this.type = Property.TYPE_STATIC_AREA;
      } else if ("userid_ms_unique".equals(temp)) {
        this.type = Property.TYPE_USERID_MS_UNIQUE;
      } else if (temp != null && temp.startsWith("combo")) {
        this.type = Property.TYPE_COMBO;
        // Data follows in brackets: combo[data]
        if (fieldType.length() > 7 && fieldType.substring(5, 6).equals("[")
            && fieldType.endsWith("]")) {
          this.comboData = fieldType.substring(6, fieldType.length() - 1);
        } else {
          this.comboData = "";
        }
      } else if ("jobcard".equals(temp)) {
        this.type = Property.TYPE_JOBCARD;
      } else if ("static".equals(temp)) {
        this.type = Property.TYPE_STATIC;
      } else if (temp != null && temp.startsWith("unique")) {
        this.type = Property.TYPE_UNIQUE;
        // For "unique[x]" the length 9 exceeds 8 and index 6 is "[", so uniqueData becomes "x".
        if (fieldType.length() > 8 && fieldType.substring(6, 7).equals("[")
            && fieldType.endsWith("]")) {
          this.uniqueData = fieldType.substring(7, fieldType.length() - 1);
        } else {
          this.uniqueData = "";
        }
      } else if ("relative_dir".equals(temp)) {
        this.type = Property.TYPE_RELATIVE_DIR;
      } else if ("high_level_qualifier".equals(temp)) {
        this.type = Property.TYPE_HIGH_LEVEL_QUALIFIER;
      } else if ("sms_params".equals(temp)) {
        this.type = Property.TYPE_SMS_PARAMS;
      } else if ("sms_pdse_params".equals(temp)) {
        this.type = Property.TYPE_SMS_PDSE_PARAMS;
      } else if ("diskunit".equals(temp)) {
        this.type = Property.TYPE_DISKUNIT;
      } else if ("tmpuni".equals(temp)) {
        this.type = Property.TYPE_TMPUNI;
      } else if ("voldisk".equals(temp)) {
        this.type = Property.TYPE_VOLDISK;
      } else if ("cntl_available".equals(temp)) {
        this.type = Property.TYPE_CNTL_AVAILABLE;
      } else if ("workspc".equals(temp)) {
        this.type = Property.TYPE_WORKSPC;
      } else if ("intrdr".equals(temp)) {
        this.type = Property.TYPE_INTRDR;
      } else if ("email".equals(temp)) {
        this.type = Property.TYPE_EMAIL;
      } else if (temp != null && temp.startsWith("dependency")) {
        this.type = Property.TYPE_DEPENDENCY;
        // Data follows in brackets: dependency[data]
        if (fieldType.length() > 12 && fieldType.substring(10, 11).equals("[")
            && fieldType.endsWith("]")) {
          this.comboData = fieldType.substring(11, fieldType.length() - 1);
        } else {
          this.comboData = "";
        }
      } else if ("user_svc_number".equals(temp)) {
        this.type = Property.TYPE_USER_SVC_NUMBER;
      } else if ("multicast".equals(temp)) {
        this.type = Property.TYPE_MULTICAST;
      } else if (temp != null && temp.startsWith("range")) {
        this.type = Property.TYPE_RANGE;
        // Same bracket layout as combo: "range[1-9]" gives rangeData "1-9".
        if (fieldType.length() > 7 && fieldType.substring(5, 6).equals("[")
            && fieldType.endsWith("]")) {
          this.rangeData = fieldType.substring(6, fieldType.length() - 1);
        } else {
          this.rangeData = "";
        }
      } else if ("dir_win".equals(temp)) {
        this.type = Property.TYPE_DIR_WIN;
      } else if ("dir_unx".equals(temp)) {
        this.type = Property.TYPE_DIR_UNX;
      } else if ("dir_mac".equals(temp)) {
        this.type = Property.TYPE_DIR_MAC;

      } else if ("web_app_server_name".equals(temp)) {
        this.type = Property.TYPE_WEB_APP_SERVER_NAME;
      } else if ("hostname".equals(temp)) {
        this.type = Property.TYPE_HOSTNAME;
      } else if ("hostname_optional".equals(temp)) {
        this.type = Property.TYPE_HOSTNAME_OPTIONAL;
      } else if ("string_nospace".equals(temp)) {
        this.type = Property.TYPE_STRING_NOSPACE;
      } else { // Unknown types keep their raw name
        this.genType = fieldType;
      }
      // After this block the combo, unique and range data strings are non-null for any type, so
      // callers can read them without null checks once setType has run.
      if (this.type != Property.TYPE_COMBO
          && this.type != Property.TYPE_DEPENDENCY) {
        this.comboData = "";
      }
      if (this.type != Property.TYPE_UNIQUE) {
        this.uniqueData = "";
      }
      if (this.type != Property.TYPE_RANGE)
        this.rangeData = "";
    }

    /**
     * Recognises the same plain type names as setType but none of the bracketed kinds; an unknown
     * name leaves maintType unchanged, normally 0.
     */
    public void setMaintType(String fieldMaintType) {
      final String temp = fieldMaintType.toLowerCase(Locale.ENGLISH);
      if ("string".equals(temp)) {
        this.maintType = Property.TYPE_STRING;
      } else if ("string_required".equals(temp)) {
        this.maintType = Property.TYPE_STRING_REQUIRED;
      } else if ("number".equals(temp)) {
        this.maintType = Property.TYPE_NUMBER;
      } else if ("boolean".equals(temp)) {
        this.maintType = Property.TYPE_BOOLEAN;
      } else if ("userid".equals(temp)) {
        this.maintType = Property.TYPE_USERID;
      } else if ("userid_ms".equals(temp)) {
        this.maintType = Property.TYPE_USERID_MS;
      } else if ("userid_static".equals(temp)) {
        this.maintType = Property.TYPE_USERID_STATIC;
      } else if ("password".equals(temp)) {
        this.maintType = Property.TYPE_PASSWORD;
      } else if ("password_opt".equals(temp)) {
        this.maintType = Property.TYPE_PASSWORD_OPTIONAL;      
      } else if ("password_os".equals(temp)) {
        this.maintType = Property.TYPE_PASSWORD_OS;
      } else if ("password_os_bat".equals(temp)) {
        this.maintType = Property.TYPE_PASSWORD_OS_BAT;
      } else if ("password_ms".equals(temp)) {
        this.maintType = Property.TYPE_PASSWORD_MS;
      } else if ("password_ms_new".equals(temp)) {
        this.maintType = Property.TYPE_PASSWORD_MS_NEW;
      } else if ("password_plain".equals(temp)) {
        this.maintType = Property.TYPE_PASSWORD_PLAIN;
      } else if ("file".equals(temp)) {
        this.maintType = Property.TYPE_FILE;
      } else if ("file_exists".equals(temp)) {
        this.maintType = Property.TYPE_FILE_EXISTS;
      } else if ("jar_exists".equals(temp)) {
        this.maintType = Property.TYPE_JAR_EXISTS;
      } else if ("validator_groovy_class".equals(temp)) {
        this.maintType = Property.TYPE_VALIDATOR_GROOVY_CLASS;
      } else if ("file_optional".equals(temp)) {
        this.maintType = Property.TYPE_FILE_OPTIONAL;
      } else if ("dir".equals(temp)) {
        this.maintType = Property.TYPE_DIR;
      } else if ("dir_exists".equals(temp)) {
        this.maintType = Property.TYPE_DIR_EXISTS;
      } else if ("dir_win".equals(temp)) {
        this.maintType = Property.TYPE_DIR_WIN;
      } else if ("dir_unx".equals(temp)) {
        this.maintType = Property.TYPE_DIR_UNX;
      } else if ("dir_mac".equals(temp)) {
        this.maintType = Property.TYPE_DIR_MAC;
      } else if ("jardir_exists".equals(temp)) {
        this.maintType = Property.TYPE_JARDIR_EXISTS;
      } else if ("dir_writable".equals(temp)) {
        this.maintType = Property.TYPE_DIR_WRITABLE;
      } else if ("dir_optional".equals(temp)) {
        this.maintType = Property.TYPE_DIR_OPTIONAL;
      } else if ("dir_does_not_exist".equals(temp)) {
        this.maintType = Property.TYPE_DIR_DOES_NOT_EXIST;
      } else if ("url".equals(temp)) {
        this.maintType = Property.TYPE_URL;
      } else if ("uri".equals(temp)) {
        this.maintType = Property.TYPE_URI;
      } else if ("port".equals(temp)) {
        this.maintType = Property.TYPE_PORT;
      } else if ("port_new".equals(temp)) {
        this.maintType = Property.TYPE_PORT_NEW;
      } else if ("boolean_group_validator".equals(temp)) {
        this.maintType = Property.TYPE_BOOLEAN_GROUP_VALIDATOR;
      } else if ("jobcard".equals(temp)) {
        this.maintType = Property.TYPE_JOBCARD;
      } else if ("static".equals(temp)) {
        this.maintType = Property.TYPE_STATIC;
      } else if ("relative_dir".equals(temp)) {
        this.maintType = Property.TYPE_RELATIVE_DIR;
      } else if ("high_level_qualifier".equals(temp)) {
        this.maintType = Property.TYPE_HIGH_LEVEL_QUALIFIER;
      } else if ("workspc".equals(temp)) {
        this.maintType = Property.TYPE_WORKSPC;
      } else if ("intrdr".equals(temp)) {
        this.maintType = Property.TYPE_INTRDR;
      } else if ("sms_params".equals(temp)) {
        this.maintType = Property.TYPE_SMS_PARAMS;
      } else if ("sms_pdse_params".equals(temp)) {
        this.maintType = Property.TYPE_SMS_PDSE_PARAMS;
      } else if ("diskunit".equals(temp)) {
        this.maintType = Property.TYPE_DISKUNIT;
      } else if ("tmpuni".equals(temp)) {
        this.maintType = Property.TYPE_TMPUNI;
      } else if ("voldisk".equals(temp)) {
        this.maintType = Property.TYPE_VOLDISK;
      } else if ("cntl_available".equals(temp)) {
        this.maintType = Property.TYPE_CNTL_AVAILABLE;
      } else if ("email".equals(temp)) {
        this.maintType = Property.TYPE_EMAIL;
      } else if ("user_svc_number".equals(temp)) {
        this.maintType = Property.TYPE_USER_SVC_NUMBER;
      } else if ("multicast".equals(temp)) {
        this.maintType = Property.TYPE_MULTICAST;
      } else if ("hostname".equals(temp)) {
        this.maintType = Property.TYPE_HOSTNAME;
      } else if ("hostname_optional".equals(temp)) {
        this.maintType = Property.TYPE_HOSTNAME_OPTIONAL;
      } else if ("web_app_server_name".equals(temp)) {
        this.maintType = Property.TYPE_WEB_APP_SERVER_NAME;
      } else if ("string_nospace".equals(temp)) {
        this.maintType = Property.TYPE_STRING_NOSPACE;
      } else if ("static_area".equals(temp)) {
        this.maintType = Property.TYPE_STATIC_AREA;
      } else if ("userid_ms_unique".equals(temp)) {
        this.maintType = Property.TYPE_USERID_MS_UNIQUE;
      }
    }

    public String getName() {
      return this.name;
    }

    public int getOrder() {
      return this.order;
    }

    public String getRule() {
      return this.rule;
    }

    /**
     * Returns the internal array, not a copy.
     */
    public String[] getDepends() {
      return this.depends;
    }

    public String getOwner() {
      return this.owner;
    }

    public boolean getPrompt() {
      return this.prompt;
    }

    public String getGenPrompt() {
      return this.genPrompt;
    }

    /**
     * In maintenance mode a recognised mainttype takes precedence: type "password" with mainttype
     * "static" gives 8 normally and 25 in maintenance; without a mainttype both give 8.
     */
    public int getType(boolean maintenance) {
      if (maintenance) {
        if (this.maintType > 0) {
          return this.maintType;
        }
        return this.type;
      }
      return this.type;
    }

    public String getGenType() {
      return this.genType;
    }

    public String getComboData() {
      return this.comboData;
    }

    public String getRangeData() {
      return this.rangeData;
    }

    public String getUniqueData() {
      return this.uniqueData;
    }

    public int getSize() {
      return this.size;
    }

    public int getLevel() {
      return this.level;
    }

    public int getMaxLength() {
      return this.maxLength;
    }

    public int getMinLength() {
      return this.minLength;
    }

    public boolean getPersist() {
      return this.persist;
    }

    public int getScope() {
      return this.scope;
    }

    public float getVersion() {
      return this.version;
    }

    public int getMaintType() {
      return maintType;
    }
  }
}
