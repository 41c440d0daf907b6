package com.ralnoro.ssn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Manages an API for writing and modifying the configuration status XML file
 * that is used to track the configuration status of installed objects.
 */
public class ConfigStatus
{
   private final String ATTRIBUTE_FQID = "fqid";
   private final String ATTRIBUTE_CODE = "code";
   private final String ATTRIBUTE_ORDER = "order";

   private final String ROOT_NAME = "ConfigStatus";
   private final String ELEMENT_NAME = "ConfiguredObject";

   private File m_file = null;

   private Document m_doc = null;

   private Element m_root = null;

   /**
    * Hashtable to store latest version of status entries.
    */
   private Hashtable m_statusHash = new Hashtable();

   /**
    * Creates an object to either read in an existing status XML file
    * or write a new one.
    */
   public ConfigStatus(String file) throws IOException, ParserConfigurationException, SAXException
   {
      this(new File(file));
   }

   /**
    * Creates an object to either read in an existing status XML file
    * or write a new one.
    */
   public ConfigStatus(File file) throws IOException, ParserConfigurationException, SAXException
   {
      m_file = file;

      if (file.exists())
      {
         // Read the file in as a Document, without resolving external entities
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         // External entities are disabled, so parsing reads only the status file itself.
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         factory.setExpandEntityReferences(false);
         m_doc = factory.newDocumentBuilder().parse(new UnicodeInputStream(file));
         m_root = m_doc.getDocumentElement();
         // A root element other than ConfigStatus leaves the hashtable empty, yet the parsed
         // document is still used for later writes.
         if (m_root != null && ROOT_NAME.equals(m_root.getTagName()))
         {
            // Save current entries to the hashtable
            Element element = null;
            NodeList nodes = m_root.getElementsByTagName(ELEMENT_NAME);
            String fqid = null;
            String code = null;
            String order = null;
            for (int i = 0; i < nodes.getLength(); i++)
            {
               element = (Element)nodes.item(i);
               fqid = element.getAttribute(ATTRIBUTE_FQID);
               code = element.getAttribute(ATTRIBUTE_CODE);
               order = element.getAttribute(ATTRIBUTE_ORDER);
               // When fqids repeat, the later element wins in the hashtable, while both stay in
               // the document.
               m_statusHash.put(fqid, new StatusEntry(fqid, code, order));
            }
         }
      }
      else
      {
         // Create a new empty document
         m_doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
         m_root = m_doc.createElement(ROOT_NAME);
         m_doc.appendChild(m_root);
      }
   }

   /**
    * Adds the status of the installed object to the XML document,
    * doing so only if it does not already appear in the document.
    * Returns true if the status is added, otherwise false.
    */
   public boolean setStatus(String fqid, String prodCode, String order)
   {
      boolean success = false;
      StatusEntry entry = (StatusEntry)m_statusHash.get(fqid);
      // Hashtable lookup is case-sensitive, so an fqid differing only in case is added as a new
      // element.
      if (entry == null)
      {
         Element element = m_doc.createElement(ELEMENT_NAME);
         element.setAttribute(ATTRIBUTE_FQID, fqid);
         // The XML gets the lower-cased code, but the hashtable entry keeps the code as passed.
         // Entries read back from the file therefore differ in case from new ones until reloaded.
         element.setAttribute(ATTRIBUTE_CODE, prodCode.toLowerCase(Locale.ENGLISH));
         element.setAttribute(ATTRIBUTE_ORDER, order);
         // Elements are added only in memory; write() must be called to persist them.
         m_root.appendChild(element);
         m_statusHash.put(fqid, new StatusEntry(fqid, prodCode, order));
         success = true;
      }

      return success;
   }

   /**
    * Updates the order value for the given fqid, returning
    * true if successful or returning false otherwise.
    */
   public boolean updateOrder(String fqid, String order)
   {
      boolean success = false;

      StatusEntry entry = (StatusEntry)m_statusHash.get(fqid);
      if (entry != null)
      {
         entry.setOrder(order);

         NodeList nodes = m_root.getElementsByTagName(ELEMENT_NAME);
         if (nodes != null)
         {
            Element element = null;
            String elementFQID = null;
            for (int i = 0; i < nodes.getLength(); i++)
            {
               element = (Element)nodes.item(i);
               elementFQID = element.getAttribute(ATTRIBUTE_FQID);
               // This match ignores case, unlike the hashtable lookup above, so every element
               // whose fqid matches case-insensitively gets the new order.
               if (elementFQID != null && elementFQID.equalsIgnoreCase(fqid))
               {
                  element.setAttribute(ATTRIBUTE_ORDER, order);
                  success = true;
               }
            }
         }
      }

      return success;
   }

   /**
    * Returns an array of all status entries recorded.
    */
   public StatusEntry[] getStatusEntries()
   {
      ArrayList entries = new ArrayList();
      if (m_statusHash != null)
      {
         String fqid = null;
         StatusEntry entry = null;
         Enumeration e = m_statusHash.keys();
         while (e.hasMoreElements())
         {
            fqid = (String)e.nextElement();
            entry = (StatusEntry)m_statusHash.get(fqid);
            if (entry != null)
               entries.add(entry);
         }
      }

      // Entries come back in hashtable order, not document order.
      return (StatusEntry[])entries.toArray(new StatusEntry[0]);
   }

   /**
    * Writes the status to the XML file.
    */
   public boolean write()
   {
      boolean retVal = false;

      // Make sure the directory exists where the file is to be written
      if (m_file.getParentFile() == null || m_file.getParentFile().isDirectory() || m_file.getParentFile().mkdirs())
      {
         if (!m_file.isFile())
         {
            try {
              m_file.createNewFile();
            } catch (IOException e) {
              Logging.log.info(e.getMessage());
              Logging.logStackTrace(e);
            }
         }
      }

      // A creation failure above is only logged, and in that case the check here makes write()
      // return false.
      if (m_file.isFile())
      {
         FileOutputStream stream = null;
         try
         {
            // Write out the file
            stream = new FileOutputStream(m_file);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();

            // Specify formatting properties
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // This indent-amount key is recognized by the Apache/JDK transformer. Other
            // transformers may ignore it.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

            // Write output
            transformer.transform(new DOMSource(m_doc), new StreamResult(stream));
            retVal = true;
         }
         catch (Exception e)
         {
            Logging.log.info(e.getMessage());
            Logging.logStackTrace(e);
         }
         finally
         {
            if (stream != null)
            {
               try
               {
                  stream.close();
               }
               catch (IOException e)
               {
                  // A failed close may mean the data was not flushed, so the write is reported as
                  // failed.
                  retVal = false;
                  Logging.logStackTrace(e);
               }
            }
         }
      }

      return retVal;
   }

   /**
    * Internal class used to hold entries.
    */
   public class StatusEntry
   {
      String m_fqid = null;
      String m_code = null;
      String m_order = null;

      public StatusEntry(String fqid, String code, String order)
      {
         this.m_fqid = fqid;
         this.m_code = code;
         this.m_order = order;
      }

      public String getFQID()
      {
         return this.m_fqid;
      }

      public String getCode()
      {
         return this.m_code;
      }

      public String getOrder()
      {
         return this.m_order;
      }

      public void setOrder(String order)
      {
         this.m_order = order;
      }
   }
}
