package com.ralnoro.ssn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/***
 * EsdControlData keeps track of the information found within the controlfile
 * downloaded from the ESD
 */
public class EsdControlData
{
  private String version;                       // version of the control file
  private String type;                          // type of the control file
  private String status;                        // status as given in the control file
  private String message;                       // message within the control file
  private String message_class;                 // class of the message
  private String pipeline = null;               // pipeline given within the control file
  /**
   * Holds EsdPart objects in document order. writeObject in savePartsList needs them to be
   * Serializable.
   */
  private LinkedList parts = new LinkedList();  // list of parts as defined by the control file

  /**
   * Create an EsdControlData object by reading information from the given
   * control file (which is assumed to be in XML format).
   * 
   * @param file
   *          The name of the control file.
   * @throws FileNotFoundException
   * @throws IOException
   * @throws ParserConfigurationException
   * @throws SAXException
   */
  public EsdControlData(String file) throws FileNotFoundException, IOException, ParserConfigurationException, SAXException
    {
    this(new File(file));
    } // EsdControlData(String file)

  /**
   * Create an EsdControlData object by reading information from the given
   * file (which is assumed to be in XML format).
   * 
   * @param file
   *          The File object of the control file.
   * @throws FileNotFoundException
   * @throws IOException
   * @throws ParserConfigurationException
   * @throws SAXException
   */
  public EsdControlData(File file) throws FileNotFoundException, IOException, ParserConfigurationException,
      SAXException, SAXParseException
    {
    // The whole file is parsed into a DOM. Malformed XML throws SAXException out of the
    // constructor.
    Element cd                      = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                      .parse(new UnicodeInputStream(file)).getDocumentElement();

    NodeList data = cd.getChildNodes();
    if (data != null)
      {
        // DOM getAttribute returns "" for a missing attribute, not null. A missing version
        // therefore makes getVersion throw.
        version = cd.getAttribute("version");             
        type = cd.getAttribute("type");
      // Only direct children of the root are examined. A repeated tag overwrites the earlier
      // value, while repeated parts elements append to the list. Fields with no matching element
      // stay null.
      for (int i = 0; i < data.getLength(); i++)
        {
        if (data.item(i).getNodeType() == Node.ELEMENT_NODE)
          {
          Element element = (Element)data.item(i);
          
          if ("status".equals(element.getTagName()))
              status = element.getAttribute("v");

          if ("message".equals(element.getTagName()))
            {
            message_class = element.getAttribute("class");
            // Only the first child node is read, and it must be character data such as text or
            // CDATA.
            if ((CharacterData)element.getFirstChild() == null)
              message = "";                                             // empty <message /> entry
            else
              message = ((CharacterData)element.getFirstChild()).getData().trim();
          }

          if ("pipeline".equals(element.getTagName()))
            pipeline = element.getAttribute("v");

          if ("parts".equals(element.getTagName()))
            parseParts(element);
          }
        }
      } // if got child nodes
    } // EsdControlData(File file)

  /**
   * Translate the information related to each part (as found in the controlfile)
   * into an EsdPart instance.
   * 
   * @param partElement
   *          Element containing the information related to the part.
   */
  private void parseParts(Element partElement)
    {
    NodeList data = partElement.getChildNodes();                  // untyped array
    
    // Whitespace text nodes sit between the elements, which is why each node's type is checked.
    for (int i = 0; i < data.getLength(); i++)                     // array contains elements such as %text, part, etc.
      {
      if (data.item(i).getNodeType() == Node.ELEMENT_NODE && ("part".equals(data.item(i).getNodeName())))
        {
        EsdPart newPart = new EsdPart();
        Element element = (Element)data.item(i);
        
        newPart.setLink(element.getAttribute("link"));
        newPart.setLocalFilename(element.getAttribute("localfilename"));
        // Both sizes must be decimal ints no larger than Integer.MAX_VALUE. A missing attribute
        // yields "", which makes parseInt throw NumberFormatException and abort construction.
        newPart.setSizeCompressed(Integer.parseInt(element.getAttribute("compressed")));
        newPart.setSizeUncompressed(Integer.parseInt(element.getAttribute("uncompressed")));
        newPart.setType(element.getAttribute("type"));
        newPart.setChecksum(element.getAttribute("checksum"));
        parts.add(newPart);                   // create the list of parts
        } // if node type is as expected
      } // for each item
    } // parseParts()

  /**
   * Return the version of the control file.
   * 
   * @return The version of the control file.
   */
  public int getVersion()
    {
    // The version is parsed again on every call, and a non-numeric value throws
    // NumberFormatException.
    return (new Integer(version)).intValue();
    } // getVersion()

  /**
   * Return the type of the control file.
   * 
   * @return The type of the control file.
   */
  public String getType()
    {
    return type;
    } // getType()

  /**
   * Return the message given within the control file.
   * 
   * @return The message given within the control file.
   */
  public String getMessage()
    {
    return message;
    }

  /**
   * Return the message class that indicates how the message should
   * be presented to the user (e.g. in color).
   * 
   * @return The message class that indicates how the message should
   *         be presented to the user.
   */
  public String getMessageClass()
    {
    return message_class;
    } // getMessageClass

  /**
   * Return the status as recorded within the control file.
   * 
   * @return The status as recorded within the control file.
   */
  public String getStatus()
    {
    return status;
    }

  /**
   * Return the pipeline attribute given within the control file.
   * 
   * @return The pipeline attribute given within the control file.
   */
  public String getPipeline()
    {
    return pipeline;
    }

  /**
   * Return the list of parts as defined by the control file.
   * 
   * @return The list of parts as defined by the control file.
   */
  public LinkedList getParts()
    {
    // This returns the internal list itself, so changes made by a caller are also what
    // savePartsList writes.
    return parts;
    }

  /**
   * Write the parts list into a file. That way it can be
   * rapidly restored if we are resuming a download.
   */
  public void savePartsList()
    {
    try
      {
        // The same file name is used every time, so each save overwrites the previous resume file.
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(Utils.joinPath(
                Globals.g_downloadDir, "resume3")));
      oos.writeObject(parts);
      oos.close();
      }
    catch (IOException e)
      {
      }
    } // savePartsList

  /**
   * delete the resume file
   */
  public void smackPartsList()
    {
    File f = new File(Utils.joinPath(Globals.g_downloadDir, "resume3"));
    // The delete result is ignored, so a resume file that doesn't exist is not an error.
    f.delete();
    } // smackPartsList
  } // class EsdControlData
