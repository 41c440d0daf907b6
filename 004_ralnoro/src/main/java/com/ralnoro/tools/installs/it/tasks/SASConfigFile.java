package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.Utilities;
import com.ralnoro.tools.installs.it.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.apache.xalan.xsltc.trax.TransformerFactoryImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Applies the modifications to a config file.  The file is represented in memory using an enhanced
 * XML DOM tree.
 * <p/>
 * The user of this class should make only a few types of changes to the config file:
 * <ol>
 * <li>Replace a particular scalar option</li>
 * <li>Replace or add an array option (such as sasauto)</li>
 * <li>Add or remove one particular entry in the array.  This will commonly be used for sasautos.</li>
 * </ol>
 * <p/>
 * <p/>
 * The methods in this class should be sufficient to do those types of changes to sascfg.cfg or sas.cfg
 * <p/>
 * You will note that the insert option is missing.  Insert options are pieces of the config file that
 * *always* get added into the true config file.  You should never add or remove it, or do anything to it
 * that is not expressly documented in this class.
 * <p/>
 * Use caution with SET options.  They are order-dependent, and removeOption() only removes the first
 * matching option, so an option that appears in several SETs needs one removeOption() call per occurrence.
 */
public class SASConfigFile {

    protected Logger log = Logger.getLogger(getClass().getName());

    protected File _originalConfigFile;
    protected Document _configDocument;
    protected ConfigParser _parser;
    protected int os;
    protected String _nlsPath;

    public String descriptionForLog() {
        return "SASConfigFile";
    }

    public SASConfigFile() {
        setOS(Utilities.getOS());
        setParser(new ConfigParser());
    }

    public SASConfigFile(File configFile) throws Exception {
        this();
        setOriginalConfigFile(configFile);
    }

    /**
     * Returns the file that was used to create this object.
     *
     * @return The config file originally used to populate this object.
     */
    public File getOriginalConfigFile() {
        return _originalConfigFile;
    }

    /**
     * Sets the source file for the configuration options and parses it.
     * Setting the same file again does nothing.
     *
     * @param originalConfigFile - file to read the config options from.
     * @throws Exception
     */
    public void setOriginalConfigFile(File originalConfigFile) throws Exception {
        if (originalConfigFile == null) {
            // Clearing the file
            _originalConfigFile = null;
        } else {
            // setting a file name.  If it is the same as the previous file, do nothing
            if ((_originalConfigFile != null) && (_originalConfigFile.equals(originalConfigFile))) {
                // Equal File objects skip reparsing, so in-memory edits are kept. Passing the same
                // path again does not reload the file from disk.
                return;
            }
            // a new config file, parse it.
            _originalConfigFile = originalConfigFile;
            getParser().setOriginalConfigFile(_originalConfigFile);
            getParser().parseOriginal();
            // The document must be set before setNlsPath, which reads options from it.
            setConfigDocument(getParser().getConfigDocument());

            // Get the NLSPATH option (if any)
            this.setNlsPath();
        }
    }

    /*
     * Returns the NLS path: the name of the sasext(n) option that points to NLS.
     */

    public String getNlsPath() {
        return _nlsPath;
    }

    /*
     * Sets the NLS path.
     */

    public void setNlsPath() {
        if (this.getConfigDocument() == null) {
            _nlsPath = "";
        } else {
            // Nothing is assigned if no sasext(n) ends in nls, so _nlsPath keeps its earlier
            // value, or null on first use.
            Integer num = 0;
            int extLimit = -99; // negative value ends the loop

            // step through sasext(n) options completely
            while (num >= 0) {
                String extFile = "sasext";
                extFile = extFile.concat(num.toString());
                // if option exists, check for NLS
                if (this.optionExists(extFile)) {
                    String extPath = this.getScalarOptionValue(extFile);
                    // The test includes the closing double quote, so only a quoted value ending in
                    // nls counts, for example "…\nls". getScalarOptionValue cannot return null
                    // here because optionExists just succeeded.
                    if (extPath.toLowerCase().endsWith("nls\"")) {
                        _nlsPath = extFile;
                    }
                    // Numbering is consecutive: for sasext0 and sasext1 present and sasext2
                    // absent, the scan stops at sasext2, and a later sasext3 is never looked at.
                    // When several entries match, the last one wins.
                    num++;
                } else {
                    // A negative value ends the while loop.
                    num = extLimit;
                }
            }
        }

    }

    /**
     * Replaces a string everywhere it occurs in the DOM tree.  This call will recurse down the entire
     * DOM tree.  It is useful for replacing a path name with a different path name.
     *
     * @param originalString    String arrangement to be replaced
     * @param replacementString String arrangement to replace the originalString with.
     */
    public void replaceAll(String originalString, String replacementString) {
        // Starts at the document node, so the root element and everything under it is searched.
        replaceAll(originalString, replacementString, getConfigDocument());
    }

    /**
     * Replaces a string everywhere it occurs in the DOM tree.  This call will recurse down the entire
     * DOM tree.  It is useful for replacing a path name with a different path name.
     *
     * @param originalString    String to be replaced
     * @param replacementString String that to replace the originalString with
     * @param topNode           Node (starting in some part of the document object) to check for replacement.  Everything
     *                          *under* (but not including) this node is checked.
     */
    public void replaceAll(String originalString, String replacementString, Node topNode) {
        NodeList nodes = topNode.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Attr) {
                Attr attribute = (Attr) node;
                // The node is rewritten only when it actually contains the string, which leaves
                // untouched nodes as they are.
                if (attribute.getValue().contains(originalString)) {
                    attribute.setValue(Utils.stringReplaceAll(attribute.getValue(), originalString, replacementString));
                }
            } else if (node instanceof CDATASection) {
                CDATASection cdata = (CDATASection) node;
                if (cdata.getTextContent().contains(originalString)) {
                    cdata.setTextContent(Utils.stringReplaceAll(cdata.getTextContent(), originalString, replacementString));
                }
            } else if (node instanceof Comment) {
                Comment comment = (Comment) node;
                if (comment.getTextContent().contains(originalString)) {
                    comment.setTextContent(Utils.stringReplaceAll(comment.getTextContent(), originalString, replacementString));
                }
            } else if (node instanceof Text) {
                Text text = (Text) node;
                if (text.getData().contains(originalString)) {
                    text.setData(Utils.stringReplaceAll(text.getData(), originalString, replacementString));
                }
            }
            // Recursion runs after the node is handled, so the whole subtree is covered.
            // Replacement text that contains originalString is not processed again at the same
            // node.
            replaceAll(originalString, replacementString, node);
        }
    }

    public Vector<String> sortArrayOption(Vector<String> newArray) {
        Vector<String> sortedArray = new Vector<String>();

        // For OS value 1, entries are bucketed in this fixed order, each bucket is sorted
        // alphabetically, and the buckets are concatenated. The first test that matches decides
        // the bucket, so an item containing testauto always goes first even if it also names nls
        // or core.
        if (getOS() == TaskHelper.OS_WINDOWS) {
            // zero is testauto
            // first is !SASCFG
            // second is the NLS path and NLS
            // third is DBCS
            // fourth is CORE
            // final is all the rest
            Vector<String> zeroPriorityArray = new Vector<String>();
            Vector<String> firstPriorityArray = new Vector<String>();
            Vector<String> secondPriorityArray = new Vector<String>();
            Vector<String> thirdPriorityArray = new Vector<String>();
            Vector<String> fourthPriorityArray = new Vector<String>();
            Vector<String> finalPriorityArray = new Vector<String>();

            for (String item : newArray) {
                if (item.contains("testauto")) {
                    zeroPriorityArray.add(item);
                } else if (item.startsWith("\"!SASCFG")) {
                    firstPriorityArray.add(item);
                } else if (item.startsWith("\"!" + getNlsPath()) && getNlsPath() != "") {
                    secondPriorityArray.add(item);
                } else if (item.toLowerCase().matches("\\\"\\!sas(root|ext\\d)\\\\nls.*")) {
                    secondPriorityArray.add(item);
                } else if (item.toLowerCase().matches("\\\"\\!sas(root|ext\\d)\\\\dbcs.*")) {
                    thirdPriorityArray.add(item);
                } else if (item.toLowerCase().matches("\\\"\\!sas(root|ext\\d)\\\\core.*")) {
                    fourthPriorityArray.add(item);
                } else {
                    finalPriorityArray.add(item);
                }

            }

            Collections.sort(zeroPriorityArray);
            Collections.sort(firstPriorityArray);
            Collections.sort(secondPriorityArray);
            Collections.sort(thirdPriorityArray);
            Collections.sort(fourthPriorityArray);
            Collections.sort(finalPriorityArray);

            sortedArray.addAll(zeroPriorityArray);
            sortedArray.addAll(firstPriorityArray);
            sortedArray.addAll(secondPriorityArray);
            sortedArray.addAll(thirdPriorityArray);
            sortedArray.addAll(fourthPriorityArray);
            sortedArray.addAll(finalPriorityArray);
        } else if (getOS() != TaskHelper.OS_WINDOWS && getOS() != TaskHelper.OS_OPENVMS && getOS() != TaskHelper.OS_MVS) {
            Vector<String> firstPriorityArray = new Vector<String>();
            Vector<String> secondPriorityArray = new Vector<String>();
            Vector<String> finalPriorityArray = new Vector<String>();

            for (String item : newArray) {
                // The en check must come before the general nls check. Otherwise en entries would
                // land in the first group, and after this split the other NLS entries are placed
                // ahead of the en entries. These patterns expect a leading single quote and
                // forward slashes.
                if (item.toLowerCase().matches("\\'\\!sasroot/nls/en.*")) {
                    secondPriorityArray.add(item);
                } else if (item.toLowerCase().matches("\\'\\!sasroot/nls.*")) {
                    firstPriorityArray.add(item);
                } else {
                    finalPriorityArray.add(item);
                }

            }

            Collections.sort(firstPriorityArray);
            Collections.sort(secondPriorityArray);
            Collections.sort(finalPriorityArray);

            sortedArray.addAll(firstPriorityArray);
            sortedArray.addAll(secondPriorityArray);
            sortedArray.addAll(finalPriorityArray);
        } else {
            sortedArray.addAll(newArray);
        }
        return sortedArray;

    }

    /*
     * Replaces an array option (for example, sasautos) with the new contents.
     * This is a subroutine that most test tasks should not call directly.
     *
     * @param optionName  Name of the list, such as "sasautos"
     * @param listTag     Tag for the elements that represent each item on the list.  Usually this is "location", but
     *                    for the alloc option it is "entry".
     * @param newArray    Replacement array.  Note that this array, as well as updates to it, are not
     *                    stored internally.  You will have to call replaceArrayOption again to
     *                    update the internal document.
     * @param prefix      The SET or INSERT tag that immediately proceeds this option. Make this null or "" to
     *                    signify that the option should appear in the config: tag with no prefix.
     * @return boolean
     *         true indicates success (the option was found and replaced
     *         false indicates that the option was not found.
     */
    public boolean replaceArrayOption(String optionName, String listTag, Vector<String> newArray, String prefix) {
        NodeList options = getConfigDocument().getElementsByTagName(optionName);
        Element firstOption = null;

        int numOptions = options.getLength();
        if (numOptions == 0) {
            return false;
        }

        if (numOptions > 1) {
            //  Multiple config options like the one you are looking for exists
            //  examine prefixes and take the one without for default
            log.info("replaceArrayOption: More than one config entry exists for the option: " + optionName);
            //  use the preferred prefix if given
            for (int i = 0; i < numOptions; i++) {
                //  check the next item's prefix (parent is a SET tag)
                Element parentNode = (Element) options.item(i).getParentNode();
                if (parentNode != null) {
                    // There is no break, so if several options qualify, the last qualifying one in
                    // document order is used. A null or empty prefix selects an option that sits
                    // directly under config.
                    if ((prefix == null || prefix.equals("")) && parentNode.getNodeName().equalsIgnoreCase("config")) {
                        // The option has no prefix. take it!
                        log.info("replaceArrayOption: Using option without a prefix");
                        firstOption = (Element) options.item(i);
                    } else if (!(prefix == null || prefix.equals("")) && parentNode.getNodeName().equalsIgnoreCase(prefix)) {
                        // The option has the prefix we are looking for. take it!
                        log.info("replaceArrayOption: Using option with the prefix: " + prefix);
                        firstOption = (Element) options.item(i);
                    }
                } else {
                    log.warn("replaceArrayOption: Parent config node is null for :" + options.item(i).getNodeName());
                }
            }

            // This happens when no candidate has the requested parent tag.
            if (firstOption == null) {
                log.warn("replaceArrayOption: Corrent option could not be determined, defaulting to the first one in the list :" + options.item(0).getNodeName());
                firstOption = (Element) options.item(0);
            }

        } else {
            firstOption = (Element) options.item(0);
        }

        NodeList paths = firstOption.getChildNodes();
        Vector<String> sortedArray = new Vector<String>();


        // Remove element children out of firstOption
        int originalLength = paths.getLength();
        // The child list is live and shrinks as elements are removed, so the children are
        // visited from the last one back; removing a child never shifts the ones still to come.
        for (int i = 0; i < originalLength; i++) {
            Node child = paths.item(originalLength - 1 - i);
            // Each child is checked and removed if it is an Element.
            if (child instanceof Element) {
                firstOption.removeChild(child);
            }
        }

        // Update the option's 'size' attribute
        firstOption.setAttribute("size", String.valueOf(newArray.size()));

        //Add all elements of newArray as children of option.
        sortedArray = sortArrayOption(newArray);

        for (String item : sortedArray) {
            Element child = getConfigDocument().createElement(listTag);
            child.setTextContent(item);
            firstOption.appendChild(child);
        }
        return true;
    }

    /**
     * Sets the value of a scalar option
     * replaceScalarOptionValue("AUTORESIZE","YES")
     * <p/>
     * This call does not check the validity of optionName or optionValue.
     * It sets the first matching entry.  If the entry doesn't exist, it does nothing,
     * since it has no way of inserting items into an existing options hierarchy.
     *
     * @param optionName  The name of the option, such as AUTORESIZE.
     * @param optionValue The desired value, such as YES.  Make sure to add -- or - in front of emacs-style command line options!
     * @return boolean
     *         true indicates success (the option was found and replaced
     *         false indicates that the option was not found.
     */
    public boolean replaceScalarOptionValue(String optionName, String optionValue) {
        // getElementsByTagName walks the whole document, so the first match may sit under a SET or
        // insert tag rather than directly under config.
        NodeList options = getConfigDocument().getElementsByTagName(optionName);
        if (options.getLength() == 0) {
            return false;
        }
        Element firstOption = (Element) options.item(0);
        // setTextContent replaces every child of the option, including any nested elements.
        firstOption.setTextContent(optionValue);
        return true;
    }

    /**
     * Gets the value of a scalar option
     * <p/>
     * This call does not check the validity of optionName.
     * It reads the first matching entry.  If the entry doesn't exist, it returns null.
     *
     * @param optionName The name of the option, such as AUTORESIZE.
     * @return high level java string object of the config option's current setting
     */
    public String getScalarOptionValue(String optionName) {
        NodeList options = getConfigDocument().getElementsByTagName(optionName);
        if (options.getLength() == 0) {
            // Null, not an empty string, marks an option that is absent. An existing but empty
            // option returns "".
            return null;
        }
        Element firstOption = (Element) options.item(0);
        return firstOption.getTextContent();
    }

    /**
     * Adds config file entry
     *
     * @param tagName      Tag to add
     * @param optionPrefix Tag for the option (SET or INSERT) that this option needs to be prefaced with.
     *                     Leave null or "" to denote the scalar or list option will be placed directly under config:
     * @return newly created Element
     */
    public Element newTag(String tagName, String optionPrefix) {
        Element newTag = getConfigDocument().createElement(tagName);
        // The document's first child is assumed to be the config root element. A prefix creates a
        // new SET/INSERT wrapper every call; existing wrappers are never reused.
        Element parentTag = (Element) getConfigDocument().getFirstChild();

        if ((optionPrefix != null) && (optionPrefix.length() != 0)) {
            Element setTag = getConfigDocument().createElement(optionPrefix);

            parentTag.appendChild(setTag);
            parentTag = setTag;
        }

        parentTag.appendChild(newTag);

        return newTag;
    }

    /**
     * Adds a scalar option to the config file.
     * The entry is pre-pended by the tag specified by prefix.
     *
     * @param optionName   Identifier for the option
     * @param optionValue  Value for the option
     * @param optionPrefix Tag for the option (SET or INSERT) that this option needs to be prefaced with.
     *                     Leave null or "" to denote the scalar or list option will be placed directly under config:
     */
    public void addScalarOption(String optionName, String optionValue, String optionPrefix) {
        // The new option is appended after all existing children of config, so among
        // order-dependent SET options it becomes the last one.
        newTag(optionName, optionPrefix).setTextContent(optionValue);
    }

    /**
     * Add an arbitrary option to the config file.
     * The entry is pre-pended by the tag specified by prefix.
     *
     * @param optionName   Identifier for the option
     * @param optionPrefix Tag for the option (SET or INSERT) that this option needs to be prefaced with.
     *                     Leave null or "" to denote the scalar or list option will be placed directly under config:
     */
    public void addScalarOption(String optionName, String optionPrefix) {
        // The option is created with no value, so it is written as a bare flag.
        newTag(optionName, optionPrefix);
    }

    /**
     * Retrieves an array option (such as sasautos).
     *
     * @param optionName Name of the list, such as "sasauto"
     * @return Returned array
     */
    public Vector<String> getArrayOption(String optionName) {
        NodeList options = getConfigDocument().getElementsByTagName(optionName);
        if (options.getLength() == 0) {
            // Null tells callers that the option is absent, as distinct from an empty vector for
            // an option with no entries. addArrayOptionValue relies on this to decide whether to
            // create the option.
            return null;
        }
        Element firstOption = (Element) options.item(0);
        NodeList paths = firstOption.getChildNodes();

        // Collect the text of every element child of firstOption
        Vector<String> returnValue = new Vector<String>();
        for (int i = 0; i < paths.getLength(); i++) {
            Node child = paths.item(i);
            // Text between children is skipped.
            if (child instanceof Element) {
                returnValue.add(child.getTextContent());
            }
        }

        return returnValue;

    }

    /**
     * Add an array option to the config file.
     * The entry is pre-pended by the tag specified by prefix.
     *
     * @param optionName   Identifier for the option
     * @param optionPrefix Tag for the option (SET or INSERT) that this option needs to be prefaced with.
     *                     Leave null or "" to denote the scalar or list option will be placed directly under config:
     */
    public void addArrayOption(String optionName, String listTag, String optionPrefix, Vector<String> options) {
        Element option = newTag(optionName, optionPrefix);
        String separator = " ";
        for (String optionTag : options) {
            Element newChild = getConfigDocument().createElement(listTag);
            // For entry lists each value gets a leading dash and the separator becomes "=", so
            // "foo" is stored as "-foo". Any other list tag keeps the value and uses a space
            // separator.
            if (listTag.equalsIgnoreCase("entry")) {
                optionTag = "-" + optionTag;
                separator = "=";
            }
            newChild.setTextContent(optionTag);
            option.appendChild(newChild);
        }
        // With an empty vector the option is still created, with size 0 and separator " ".
        option.setAttribute("size", String.valueOf(options.size()));
        option.setAttribute("separator", separator);

        // Location lists are rewritten through replaceArrayOption so they follow the same platform
        // ordering as later updates. With several same-named options, that call may pick a
        // different one than was just added.
        if (listTag.equalsIgnoreCase("location")) {
            // Re-read the location entries and write them back sorted.
            Vector<String> newArray = getArrayOption(optionName);
            replaceArrayOption(optionName, listTag, newArray, optionPrefix);
        }

    }

    /*
      * Adds an array option value at a given position of the first matching option.
      *
      * @param optionName  Name of the list, such as "sasauto"
      * @param listTag If you don't know what this is, it should be "location"
      * @param optionValue path name
      * @param index Where to place the item.  Set to null if you want it appended to the end.
      * @return boolean
      *         <p/>
      *         true indicates success (the option was found and the entry was added)
      *         false indicates that the option was not found.
      */
    public boolean addArrayOptionValue(String optionName, String listTag, Integer index, String optionValue) {
        NodeList options = getConfigDocument().getElementsByTagName(optionName);
        if (options.getLength() == 0) {
            return false;
        }
        Element option = (Element) options.item(0);
        if (option == null) {
            return false;
        }

        Element newChild = getConfigDocument().createElement(listTag);
        // Matches addArrayOption: entry values get the leading dash here as well.
        if (listTag.equalsIgnoreCase("entry")) {
            optionValue = "-" + optionValue;
        }
        newChild.setTextContent(optionValue);

        // This path does not re-sort or update the size attribute, unlike the other add method.
        if (index == null) {
            option.appendChild(newChild);
        } else {
            // insert item at specified index.  Account for for the white-space children under each Element
            NodeList allChildren = option.getChildNodes();
            // The index counts option entries, not DOM children, and each entry is assumed to be
            // preceded by a white-space text node, so index 0 inserts before item(1). An index
            // past the end makes item() return null, and insertBefore then appends.
            option.insertBefore(newChild, allChildren.item(index + 1));
        }

        return true;
    }

    /**
     * Adds an entry to an array entry.  The option is created if it doesn't exist.
     *
     * @param optionName  Name of the list, such as "sasauto"
     * @param listTag     If you don't know what this is, it should be "location"
     * @param prefix      The SET or INSERT tag that immediately proceeds this option. Make this null or "" to
     *                    signify that the option should appear in the config: tag with no prefix.
     * @param optionValue Option value (typically this is a path that appears in a sasautos list, such as
     *                    "c:/sasworking"
     * @return boolean
     *         always true
     */
    public boolean addArrayOptionValue(String optionName, String listTag, String optionValue, String prefix) {
        Vector<String> newArray = getArrayOption(optionName);
        // If it doesn't exist, add the option
        if (newArray == null) {
            // The new option must exist in the document before replaceArrayOption can find it. It
            // is re-read so newArray is a real, empty vector instead of null.
            addArrayOption(optionName, listTag, prefix, new Vector<String>());
            newArray = getArrayOption(optionName);
        }
        // newArray will return null if optionName doesn't exist
        newArray.add(optionValue);
        // The whole list is rebuilt and re-sorted, so the added value ends up at its sorted
        // position, not at the end.
        replaceArrayOption(optionName, listTag, newArray, prefix);
        return true;
    }

    /**
     * Remove an option (array or scalar) from a temporary document.
     *
     * @param optionName Name of the option, such as "DETAILS" or "sasautos"
     * @return boolean
     *         true indicates success (the option was removed)
     *         false indicates that the option was not found.  Removal is impossible
     */
    public boolean removeOption(String optionName) {
        NodeList options = getConfigDocument().getElementsByTagName(optionName);
        if (options.getLength() == 0) {
            return false;
        }
        Element option = (Element) options.item(0);
        if (option == null) {
            return false;
        }
        Element parent = (Element) option.getParentNode();
        // When the option's parent is a SET or insert tag, that whole tag is removed together with
        // any other options inside it. Only the first match in document order is affected.
        if (parent.getNodeName().equalsIgnoreCase("SET")
                || parent.getNodeName().equalsIgnoreCase("insert")) {
            // The option sits in a SET / insert tag, so the whole tag is removed rather than
            // leaving the SET or insert tag laying around.
            Node grandParent = parent.getParentNode();
            grandParent.removeChild(parent);
        } else {
            // Remove only the option itself from its parent.
            parent.removeChild(option);
        }
        return true;
    }

    /**
     * Check to see if an option (array or scalar) exists from a temporary document.
     *
     * @param optionName Name of the option, such as "DETAILS" or "sasautos"
     * @return boolean
     *         true indicates the option was found
     *         false indicates that the option was not found.
     */
    public boolean optionExists(String optionName) {
        NodeList options = getConfigDocument().getElementsByTagName(optionName);
        // This only checks the name. A matching element anywhere in the tree counts, whatever its
        // prefix.
        if (options.getLength() == 0) {
            log.debug("optionExists: Nodelist option " + optionName + " not found.");
            return false;
        }
        Element option = (Element) options.item(0);
        if (option == null) {
            log.debug("optionExists: Element option " + optionName + " not found.");
            return false;
        }
        return true;
    }

    /**
     * Removes an entry from an array entry.
     * This method only removes the
     * *first* occurrence of the entry in the array.  If you have sasautos with a particular path item
     * in it multiple times, you will need to call removeArrayOptionValue() multiple times.
     *
     * @param optionName  Name of the list, such as "sasauto"
     * @param optionValue Option value (typically this is a path that appears in a sasautos list, such as
     *                    "c:/sasworking"
     * @return boolean
     *         true indicates success (the option was found and replaced
     *         false indicates that the option was not found.
     */
    public boolean removeArrayOptionValue(String optionName, String optionValue) {
        NodeList options = getConfigDocument().getElementsByTagName(optionName);
        if (options.getLength() == 0) {
            return false;
        }
        Element option = (Element) options.item(0);
        if (option == null) {
            return false;
        }
        NodeList list = option.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);
            // The value is matched literally, optionally surrounded by quotes.
            if (child instanceof Element && child.getTextContent().matches("[\"|']??" + Pattern.quote(optionValue) + "[\"|']??")) {
                option.removeChild(child);
                return true;
            }
        }
        return false;
    }

    /**
     * Checks for the existence of an entry in an array entry.
     *
     * @param optionName  Name of the list, such as "sasautos"
     * @param optionValue Option value (typically this is a path that appears in a sasautos list, such as
     *                    "c:/sasworking"
     * @param prefix      The SET or INSERT tag that immediately proceeds this option. Make this null or "" to
     *                    signify that the option should appear in the config: tag with no prefix.
     * @return boolean
     *         true indicates the value exists
     *         false indicates that the value was not found.
     */
    public boolean arrayValueExists(String optionName, String optionValue, String prefix) {
        NodeList options = getConfigDocument().getElementsByTagName(optionName);
        Element firstOption = null;
        String pathItem = "";

        int numOptions = options.getLength();
        log.debug("arrayValueExists: Checking " + optionName +
                " for path " + optionValue + " with prefix = " + prefix);

        if (numOptions == 0) {
            // Config option we are looking for doesn't exist
            return false;
        }

        // Same choice of option as in replaceArrayOption: the last one whose parent matches the
        // prefix wins, otherwise the first.
        if (numOptions > 1) {
            //  Multiple config options like the one you are looking for exists
            //  examine prefixes and take the one without for default
            log.info("arrayValueExists: More than one config entry exists for the option: " + optionName);
            //  use the preferred prefix if given
            for (int i = 0; i < numOptions; i++) {
                //  check the next item's prefix (parent is a SET tag)
                Element parentNode = (Element) options.item(i).getParentNode();
                if (parentNode != null) {
                    if ((prefix == null || prefix.equals("")) && parentNode.getNodeName().equalsIgnoreCase("config")) {
                        // The option has no prefix. take it!
                        log.info("arrayValueExists: Using option without a prefix");
                        firstOption = (Element) options.item(i);
                    } else if (!(prefix == null || prefix.equals("")) && parentNode.getNodeName().equalsIgnoreCase(prefix)) {
                        // The option has the prefix we are looking for. take it!
                        log.info("arrayValueExists: Using option with the prefix: " + prefix);
                        firstOption = (Element) options.item(i);
                    }
                } else {
                    log.warn("arrayValueExists: Parent config node is null for :" + options.item(i).getNodeName());
                }
            }
            if (firstOption == null) {
                log.warn("arrayValueExists: Corrent option could not be determined, defaulting to the first one in the list :" + options.item(0).getNodeName());
                firstOption = (Element) options.item(0);
            }
        } else {
            // set first options
            firstOption = (Element) options.item(0);
        }
        NodeList paths = firstOption.getChildNodes();

        // If our firstOption has only 1 child with a value, compare it directly and bypass option iteration.
        int originalLength = paths.getLength();
        if (originalLength == 1) {
            // With exactly one child, that child is taken to be the value itself (a text node), so
            // its node value is compared directly. If it is an element instead, getNodeValue()
            // returns null and the loop below handles it.
            pathItem = firstOption.getFirstChild().getNodeValue();
            if (pathItem != null) {
                if (optionValue.equals(pathItem)) {
                    return true;
                } else {
                    // We assume a single item means we have tried all possible checks
                    return false;
                }
            }

        }

        // Look through the items of the array
        for (int i = 0; i < originalLength; i++) {
            log.debug("arrayValueExists: Checking paths.item(" + i + ")");
            if (!(paths.item(i) instanceof Element)) {
                continue;
            }
            log.debug("arrayValueExists: Checking " + paths.item(i).getTextContent());

            // some times we have a quoted string, cover that this list
            pathItem = paths.item(i).getTextContent();
            if (optionValue.equals(pathItem)) {
                return true;
            }

            // A quoted entry matches only when the quotes wrap exactly optionValue. Mixed quotes,
            // such as a double quote at one end and a single at the other, never match.
            if (pathItem.startsWith("\"") && pathItem.endsWith("\"")) {
                if (pathItem.equals("\"" + optionValue + "\"")) {
                    return true;
                }
            } else if (pathItem.startsWith("'") && pathItem.endsWith("'")) {
                if (pathItem.equals("'" + optionValue + "'")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike the prefix-aware overload, this one always reads the first option of that name in the
     * document.
     */
    public boolean arrayValueExists(String optionName, String optionValue) {
        Vector<String> newArray = getArrayOption(optionName);

        if (newArray == null) {
            log.debug("newArray (" + newArray + " ) is null");
            return false;
        } else {
            log.debug("Checking for existing \"" + optionValue + "\" in array \"" + optionName + "\"");
            for (int i = 0; i < newArray.size(); i++) {
                // This comparison trims both sides and ignores case. The quoted checks below are
                // exact, so "\"C:/x\"" matches C:/x but not c:/x.
                if (newArray.get(i).trim().equalsIgnoreCase(optionValue.trim())) {
                    return true;
                }


                // some times we have a quoted string, cover that so we ensure it will match
                if (newArray.get(i).startsWith("\"") && newArray.get(i).endsWith("\"")) {
                    if (newArray.get(i).equals("\"" + optionValue + "\"")) {
                        return true;
                    }
                } else if (newArray.get(i).startsWith("'") && newArray.get(i).endsWith("'")) {
                    if (newArray.get(i).equals("'" + optionValue + "'")) {
                        return true;
                    }
                }
                log.debug(optionValue.trim() + " ...does not match...  " + newArray.get(i).trim());
            }
        }

        log.debug("Array value not found");
        return false;
    }

    /**
     * Writes the config document back to the original config file using an XSLT transformation,
     * then strips the blank lines at the start of the written file.
     *
     * @throws TransformerException
     * @throws IOException
     */
    public void writeConfigFile() throws TransformerException, IOException {
        // Grab the XSLT template out of the JAR file ...
        InputStream xsltStream = getClass().getClassLoader().getResourceAsStream("com/ralnoro/tools/installs/it/tasks/SASConfigFile.xslt");

        // ...turn it into a usable Source class
        DOMSource xmlSource = new DOMSource(getConfigDocument().getFirstChild());
        Source xsltSource = new StreamSource(xsltStream);

        // Declare an output file
        FileWriter outFile = null;

        // Uses the Xalan XSLTC factory directly rather than TransformerFactory.newInstance(), so
        // the JAXP lookup settings have no effect here.
        TransformerFactory transFact = new TransformerFactoryImpl();
        Transformer trans = transFact.newTransformer(xsltSource);

        // Finally, write out the original XML with the XSLT
        try {
            // The original file is overwritten in place, encoded with the platform default
            // charset. IOExceptions during the write are printed and swallowed, and the blank-line
            // pass below still runs.
            outFile = new FileWriter(getOriginalConfigFile());
            trans.transform(xmlSource, new StreamResult(outFile));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outFile != null) {
                outFile.close();
            }
        }

        // Now, strip out the blank lines at the start of the transformed file
        FileReader inFile = null;
        BufferedReader in = null;

        inFile = new FileReader(getOriginalConfigFile());
        in = new BufferedReader(inFile);

        String line = "";
        Vector<String> buffer = new Vector<String>();
        boolean beginningOfFile = false;

        // ready() is used as the end test. The null check below covers a readLine that hits end of
        // file.
        while (in.ready()) {
            line = in.readLine();
            if (line == null) {
                // Do nothing when encountering nulls
            } else {
                // Blank lines are dropped only until the first non-empty line. Blank lines after
                // that point are kept.
                if ((line.length() != 0) && (beginningOfFile == false)) {
                    beginningOfFile = true;
                }
                if (beginningOfFile == true) {
                    buffer.add(line);
                }
            }
        }
        in.close();
        inFile.close();

        // Write the buffer back to the config file
        BufferedWriter output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(getOriginalConfigFile())));
        for (String bufferLine : buffer) {
            output.write(bufferLine + System.getProperty("line.separator"));
        }

        output.close();
    }

    public Document getConfigDocument() {
        return _configDocument;
    }

    public void setConfigDocument(Document configDocument) {
        // This replaces the document without touching the original file, so later writes go to the
        // old file.
        _configDocument = configDocument;
    }

    /*
     * Parser object that knows how to treat sascfg.cfg as an XML document.
     */
    public ConfigParser getParser() {
        return _parser;
    }

    public void setParser(ConfigParser parser) {
        // The constructor installs a fresh ConfigParser. Replacing it only affects files set
        // afterwards.
        _parser = parser;
    }

    public int getOS() {
        return os;
    }

    public void setOS(int os) {
        // The OS value decides which ordering sortArrayOption applies.
        this.os = os;
    }
}
