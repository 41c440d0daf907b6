package com.ralnoro.tools.installs.it.tasks;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class handles parsing the legacy sas.config file and
 * formatting it in a different manner so that it will be easier
 * to decipher. This class
 * models the functions of (part of) sas.config as a DOM tree.
 * After running parseOriginal(), the config document holds a valid XML
 * that represents the original file as best as possible and allows
 * for easier navigation and sorting.
 */
public class ConfigParser {

   // Input this object before running parseOriginal()
   protected File _originalConfigFile;
   
   // Retrieve this object after running parseOriginal()
   protected Document _configDocument;
   
   /**
    * Creates an instances of ConfigParser with no set original config file
    */
   public ConfigParser() {
   }
   
   /**
    * Creates an instance of ConfigParser with an original config file
    * 
    * @param configFile
    */
   public ConfigParser(File configFile) {
      this();
      setOriginalConfigFile(configFile);
   }

   /**
    * This parses the original config file and puts it into _configDocument
    * @throws IOException 
    * @throws ParserConfigurationException 
    */
   public void parseOriginal() throws ParserConfigurationException, IOException {
      // With no input file this returns quietly and leaves the document as it was, possibly null.
      if (getOriginalConfigFile() == null) return;
      
      // Create XML representation
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder parser = factory.newDocumentBuilder();
      Document doc = parser.newDocument();
      setConfigDocument(doc);
      
      // Add the root
      Element root = doc.createElement("config");
      doc.appendChild(root);
      
      // Parse the original file
      FileInputStream is = new FileInputStream(getOriginalConfigFile());
      try {
         String data;
         
         BufferedReader in = new BufferedReader(new InputStreamReader(is));
         StringBuffer prepend = new StringBuffer();
         
         while ((data = in.readLine()) != null) {
            
            // Ignore empty lines unless they precede a data entry
            if (data.length() == 0 || data.matches("\\s*")) {
               prepend.append("\n"); // Hold empty line until we actually get a data entry
               while( (data = in.readLine()) != null ) {
                  if (data.length() != 0 && !data.matches("\\s*")) {
                     data = prepend.toString() + data;
                     prepend = new StringBuffer();
                     break;
                  }
                  prepend.append("\n"); // Still no data entry after entry, so buffer it again
               }
            }
            
            // The inner blank-line loop can reach end of file, leaving data null.
            if (data == null) {
               break;
            }

            // Regex for a comment
            if (data.matches("\\s*\\/\\*.*")) {
               StringBuffer comment = new StringBuffer(data + "\n");
               
               if (!data.matches("\\s*\\/\\*.*?\\*\\/\\s*")) {
                  while ((data = in.readLine()) != null) {
                     comment.append(data + "\n");
                     if (data.length() == 0) {
                        comment.append("\n");
                        continue;
                     }
                     if (data.matches(".*\\*\\/\\s*")) {
                        break;
                     }
                  }
               }
               
               Element commentElement = doc.createElement("commentBlock");
               // The final newline is removed from the block's text.
               commentElement.setTextContent(comment.toString().substring(0, comment.length()-1));
               root.appendChild(commentElement);
            }
            
            // Recognized listed entries and lists
            // ex. -set SASROOT (C:\SAS\SASFoundation\9.2
            // You can tell what "-SET" is by the option spacing character
            else if (data.matches("\\s*-\\S*\\s*[^\"']*\\(.*")) {
               StringBuffer propertyData = new StringBuffer(data);
               
               // If data isn't in complete brackets (), branch and start searching for them
               // Note that this will only account spaces in commas and quotes. 
               // It may manage to get away with using other characters as separators 
               // but there's really no point because brackets are only recognized when closed.
               if (!data.matches("\\s*-.*?\\s*\\(.*?\\)\\s*")) {
                  while ((data = in.readLine()) != null) {
                     propertyData.append(data);
                     if (data.length() == 0) {
                        propertyData.append("\n");
                        continue;
                     }
                     // Balanced inner pairs are removed first, so the line only ends the list when
                     // a leftover ")" closes it.
                     if (data.replaceAll("\\(([^()]*?)\\)", "").matches(".*\\)[^\"']*\\s*")) {
                        break;
                     }
                  }
               }
               // propertyData is now either a: property line
               //                           or: partial property line
               //                           or: property block
               
               Pattern pattern = Pattern.compile("\\s*-(\\S*([\\s*?|\\s*=\\s*])\\S*?)" +
                                                 "\\s*?\\((.*?)\\)\\s*$", 
                                                 Pattern.DOTALL);
               Matcher matcher = pattern.matcher(propertyData.toString());
               
               // If the gathered text does not match, for example because the file ends before
               // ")", the lines are consumed and produce no element.
               if (matcher.find()) {
                  // matcher.group(1) is the option name
                  String preList = matcher.group(1);
                  preList = preList.trim();
                  // A trailing "=" is separator syntax, not part of the option name.
                  if (preList.endsWith("=")) {
                     preList = preList.substring(0, preList.length()-1);
                  }
                  preList = preList.toUpperCase();
                  
                  // matcher.group(3) is the list
                  String list = matcher.group(3);
                  
                  Element listContainer = appendTagsFromString(preList, false);
                  listContainer.setAttribute("separator", matcher.group(2));
                  
                  // A quoted value is kept as one entry with its quotes; anything else splits on
                  // whitespace. Items starting with "-" become entry elements and the rest
                  // location elements.
                  Pattern listPattern = Pattern.compile("\".*?\"|\\S+");
                  Matcher listMatcher = listPattern.matcher(list);
                  
                  int size = 0;   // number of entries within it
                  while(listMatcher.find()) {
                     size++;
                     String tagName = "location";
                     if (listMatcher.group().startsWith("-")) {
                        tagName = "entry";
                     }
                     Element listElement = doc.createElement(tagName);
                     listElement.setTextContent(listMatcher.group());
                     listContainer.appendChild(listElement);
                  }
                  
                  // setting listContainer size attribute
                  listContainer.setAttribute("size", String.valueOf(size));
               }
            }
            
            // Recognized unlisted (but spaced in) entry
            // ex. -...my favorite macro...
            else if (data.matches("\\s*-\\S*?\\s*")) {
               // A bare option such as -NOSPLASH becomes an empty element named NOSPLASH directly
               // under the root.
               String singleEntry = data.replaceFirst("\\s*-", "").trim().toUpperCase();
               Element singleElement = doc.createElement(singleEntry);
               root.appendChild(singleElement);
            }
            
            // Case for non-lists
            else {
               String[] optionArr = data.replaceFirst("\\s*-", "").split(" ");
               if (optionArr[0].length() > 0) {
                  optionArr[0] = optionArr[0].toUpperCase();
                  
                  // For SET the variable name is also upper-cased, so "-set sasroot C:\x" becomes
                  // SET SASROOT C:\x; a SET with no name would overrun the array.
                  if (optionArr[0].equalsIgnoreCase("SET")) {
                     optionArr[1] = optionArr[1].toUpperCase();
                  }
                  
                  // Joins the array and separates entries with spaces
                  String option = join(optionArr, " ");
                  appendTagsFromString(option, true);
               }
               else appendTagsFromString(data.replaceFirst("\\s*-", ""), true);
            }
         }
      } finally {
         is.close();
      }
   }

   /**
    * Appends the tags from the string into the 
    * configFile document
    * @param lastContentIsTextEntry 
    *           true if the last parent should contain text; 
    *           false if the last parent's value should be val if val
    *           is found
    * @return the last tag added
    */
   public Element appendTagsFromString(String logSnippet, boolean lastContentIsTextEntry) {
      // Each token except the last becomes an element nested inside the previous one; element
      // names must therefore be valid XML names or createElement throws.
      Pattern pattern = Pattern.compile("\".*?\"|\\S+|[^\\s*?=\\s*?]");
      Matcher matcher = pattern.matcher(logSnippet);
      Element nextTag = null;
      if (matcher.find()) {
         String tag;
         while ((tag = matcher.group()) != null) {
            if (!matcher.find()) break;
            Element newTag = getConfigDocument().createElement(tag);
            if (nextTag == null) {
               getConfigDocument().getFirstChild().appendChild(newTag);
            }
            else {
               nextTag.appendChild(newTag);
            }
            nextTag = newTag;
         }
         // Determine what to do with the last value
         // String (tag, with no automatic detection of parent's value)
         if (lastContentIsTextEntry && nextTag != null) {
            // A single token leaves nextTag null and is added as a tag in the branch below.
            nextTag.setTextContent(tag);
         }
         // Dictionary (tag's value; set same tag as parent) 
         else {
            Element newTag = getConfigDocument().createElement(tag);
            if (nextTag == null) {
               getConfigDocument().getFirstChild().appendChild(newTag);
            }
            else {
               nextTag.appendChild(newTag);
            }
            nextTag = newTag;
         }
      }
      
      return nextTag;
   }

   /**
    * See _originalConfigFile for more information
    * @return _originalConfigFile
    */
   public File getOriginalConfigFile() {
      return _originalConfigFile;
   }

   /**
    * See _originalConfigFile for more information
    * @param originalConfigFile
    */
   public void setOriginalConfigFile(File originalConfigFile) {
      _originalConfigFile = originalConfigFile;
   }

   /**
    * See _configDocument for more information
    * @return _configDocument
    */
   public Document getConfigDocument() {
      return _configDocument;
   }

   /**
    * See _configDocument for more information
    * @param configDocument
    */
   public void setConfigDocument(Document configDocument) {
      _configDocument = configDocument;
   }
   
  /**
   * Joins all the elements of a string array together using delimiter
   * as a delimeter
   *
   * @param s           strings to be joined
   * @param delimiter   the delimiter
   * @return            the joined string
   */
   public static String join(String[] s, String delimiter) {
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < s.length; i++) {
         buffer.append(s[i]);
         buffer.append(delimiter);
      }
        
      // The trailing delimiter is trimmed away, along with any leading or trailing whitespace of
      // the outer strings.
      return buffer.toString().trim();
   }
}
