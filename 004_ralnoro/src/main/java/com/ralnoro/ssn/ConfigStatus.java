/*
 * Keeps a status XML document of configured objects in step with an in-memory table keyed by fqid.
 * The constructor either parses an existing file and fills the table from its ConfiguredObject
 * elements, or starts an empty ConfigStatus root when the file is absent. Each mutator changes the
 * table entry and the matching element together, and nothing reaches disk until write() serializes
 * the whole DOM over the file. Table lookups are case-sensitive, while elements are matched by
 * fqid ignoring case.
 */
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
 * Represents a config status XML document listing configured objects.
 */

public class ConfigStatus
{
	/**
	 * Attribute names shared by the constructor, the setters and findElement; entries only survive
	 * a write and reload if all of them use the same names.
	 */
	private final String	ATTRIBUTE_FQID = "fqid";
	private final String	ATTRIBUTE_CODE = "code";
	private final String	ATTRIBUTE_ORDER = "order";
	private final String	ATTRIBUTE_HOTFIX = "hotfix";
	private final String	ATTRIBUTE_HOTFIXDATE = "hotfixdate";
	
	private final String	ROOT_NAME = "ConfigStatus";
	private final String	ELEMENT_NAME = "ConfiguredObject";
	
	private File		m_file = null;
	private Document	m_doc = null;
	private Element		m_root = null;
	/**
	 * Maps fqid to StatusEntry and mirrors the elements under m_root, so adding, removing or
	 * renaming an entry also touches the DOM.
	 */
	private Hashtable	m_statusHash = new Hashtable();
	
	public ConfigStatus(String file) throws IOException, ParserConfigurationException, SAXException
	{
		this(new File(file));
	}
	
	public ConfigStatus(File file) throws IOException, ParserConfigurationException, SAXException
	{
		m_file = file;
		
		// A missing file is not an error: the else branch builds an empty document, so later
		// setStatus calls and write() can create the file.
		if (file.exists())
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			m_doc = factory.newDocumentBuilder().parse(new UnicodeInputStream(file));
			m_root = m_doc.getDocumentElement();
		
			// A document whose root is not ConfigStatus is kept as parsed but yields no entries.
			if (m_root != null && ROOT_NAME.equals(m_root.getTagName()))
			{
				Element nodeElement = null;
				NodeList nodes = m_root.getElementsByTagName(ELEMENT_NAME);
				String fqid = null;
				String code = null;
				String order = null;
				
				for (int i = 0; i < nodes.getLength(); i++)
				{
					nodeElement = (Element)nodes.item(i);
					fqid = nodeElement.getAttribute(ATTRIBUTE_FQID);
					code = nodeElement.getAttribute(ATTRIBUTE_CODE);
					order = nodeElement.getAttribute(ATTRIBUTE_ORDER);
                    
					// A fqid that appears twice replaces the earlier entry, so the last element
					// wins. getAttribute returns an empty string for an absent attribute, so an
					// element without hot fix data gives empty hot fix fields, not nulls.
					m_statusHash.put(fqid, new StatusEntry(fqid, code, order));
					((StatusEntry)m_statusHash.get(fqid)).setHotFix(nodeElement.getAttribute(ATTRIBUTE_HOTFIX),
						nodeElement.getAttribute(ATTRIBUTE_HOTFIXDATE));
				}
			}
		}
		else
		{
			m_doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			m_root = m_doc.createElement(ROOT_NAME);
			m_doc.appendChild(m_root);
		}
	}
	
	/**
	 * Adds only a fqid not yet in the table and returns false for a known one without touching it.
	 * The element stores the code lowercased with English rules, so ABC is written as abc, while
	 * the table entry keeps the code as passed until the file is reloaded.
	 */
	public boolean setStatus(String fqid, String prodCode, String order)
	{
		boolean success = false;
		StatusEntry entry = (StatusEntry)m_statusHash.get(fqid);
		Element element = null;
		
		if (entry == null)
		{
			element = m_doc.createElement(ELEMENT_NAME);
			element.setAttribute(ATTRIBUTE_FQID, fqid);
			element.setAttribute(ATTRIBUTE_CODE, prodCode.toLowerCase(Locale.ENGLISH));
			element.setAttribute(ATTRIBUTE_ORDER, order);
			m_root.appendChild(element);
			m_statusHash.put(fqid, new StatusEntry(fqid, prodCode, order));
			success = true;
		}
		
		return success;
	}
	
	/**
	 * Records the entry with the hot fix its object was last configured with: a new fqid is added,
	 * a known one gets the order and hot fix replaced.
	 */
	public boolean setStatus(String fqid, String prodCode, String order, String hotfix, String hotfixdate)
	{
		// Runs first so a new fqid gets its element; for a known fqid this call changes nothing,
		// so prodCode is not applied to an existing entry.
		setStatus(fqid, prodCode, order);
		Element element = findElement(fqid);
		if (element == null)
			return false;
		element.setAttribute(ATTRIBUTE_ORDER, order);
		// Null hot fix values become empty attributes, which reload as empty strings.
		element.setAttribute(ATTRIBUTE_HOTFIX, hotfix == null ? "" : hotfix);
		element.setAttribute(ATTRIBUTE_HOTFIXDATE, hotfixdate == null ? "" : hotfixdate);
		StatusEntry entry = (StatusEntry)m_statusHash.get(fqid);
		entry.setOrder(order);
		entry.setHotFix(hotfix, hotfixdate);
		return true;
	}

	/**
	 * Linear scan for the first element whose fqid equals the argument ignoring case, or null; a
	 * null fqid throws a NullPointerException.
	 */
	private Element findElement(String fqid)
	{
		NodeList nodes = m_root.getElementsByTagName(ELEMENT_NAME);
		for (int i = 0; i < nodes.getLength(); i++)
			if (fqid.equalsIgnoreCase(((Element)nodes.item(i)).getAttribute(ATTRIBUTE_FQID)))
				return (Element)nodes.item(i);
		return null;
	}

	/** Drops the entry and its element; false when the fqid is not known. */
	public boolean removeStatusEntry(String fqid)
	{
		Element element = findElement(fqid);
		// The table removal runs before the element check, so a fqid that is in the table but has
		// no element is still dropped from the table while false is returned.
		if (m_statusHash.remove(fqid) == null || element == null)
			return false;
		m_root.removeChild(element);
		return true;
	}

	public StatusEntry getStatusEntry(String fqid)
	{
		return (StatusEntry)m_statusHash.get(fqid);
	}

	/** True when an entry is for the product code (any case). */
	public boolean checkStatusFileForProductCode(String prodCode)
	{
		for (StatusEntry entry : getStatusEntries())
			if (prodCode.equalsIgnoreCase(entry.getCode()))
				return true;
		return false;
	}

	/** Copies the file to status.xml.<run start time> beside it, before a run changes it. */
	public void backup() throws IOException
	{
		// Nothing is copied while the file does not exist. REPLACE_EXISTING lets a second backup
		// with the same suffix overwrite the first instead of failing.
		if (m_file.isFile())
			java.nio.file.Files.copy(m_file.toPath(), new File(m_file.getPath() + "." + Chaining.getStartTimestamp()).toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	/** The status file of the configuration folder in use: <config dir>/ConfigData/status.xml. */
	public static ConfigStatus loadDefaultConfigStatus() throws IOException, ParserConfigurationException, SAXException
	{
		return new ConfigStatus(new File(new File(Globals.g_cmtConfigDir, "ConfigData"), "status.xml"));
	}

	/**
	 * Sets the order on the entry and on every element whose fqid matches ignoring case. It
	 * returns false when the table lacks the fqid or no element matched; in the second case the
	 * entry's order has still changed.
	 */
	public boolean updateOrder(String fqid, String order)
	{
		boolean success = false;
		StatusEntry entry = (StatusEntry)m_statusHash.get(fqid);
		NodeList nodes = null;
		Element element = null;
		String elementFQID = null;
		
		if (entry != null)
		{
			entry.setOrder(order);
			nodes = m_root.getElementsByTagName(ELEMENT_NAME);
			
			if (nodes != null)
			{
				for (int i = 0; i < nodes.getLength(); i++)
				{
					element = (Element)nodes.item(i);
					elementFQID = element.getAttribute(ATTRIBUTE_FQID);
					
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
	 * Replaces the FQID of an existing entry and of its first matching element.
	 */
	public boolean updateFQID(String fqid, String newFQID)
	{
		boolean success = false;
		StatusEntry entry = (StatusEntry)m_statusHash.get(fqid);
		NodeList nodes = null;
		Element element = null;
		String elementFQID = null;
		
		if (entry != null)
		{
			// The same entry object is re-keyed. If newFQID was already a key, its former entry is
			// replaced. The table changes even when no element matches, and false is returned
			// then.
			entry.setFQID(newFQID);
			m_statusHash.remove(fqid);
			m_statusHash.put(newFQID, entry);
			nodes = m_root.getElementsByTagName(ELEMENT_NAME);
			
			if (nodes != null)
			{
				// The !success test stops the scan after the first renamed element.
				for (int i = 0; i < nodes.getLength() && !success; i++)
				{
					element = (Element)nodes.item(i);
					elementFQID = element.getAttribute(ATTRIBUTE_FQID);
					
					if (elementFQID != null && elementFQID.equalsIgnoreCase(fqid))
					{
						element.setAttribute(ATTRIBUTE_FQID, newFQID);
						success = true;
					}
				}
			}
		}
		
		return success;
	}
	public File getFile()
	{
		return m_file;
	}
	
	/**
	 * The array follows the Hashtable's key enumeration, which is neither file order nor insertion
	 * order.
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
				{
	        		entries.add(entry);
				}
			}
		}

		return (StatusEntry[])entries.toArray(new StatusEntry[0]);
	}
	
	public boolean write()
	{
		boolean retVal = false;
		
		// Creates missing parent folders and an empty file first. If either step fails, the isFile
		// check below skips writing and false is returned.
		if ((m_file.getParentFile().isDirectory() || m_file.getParentFile().mkdirs()) && !m_file.isFile())
		{
			try
			{
				m_file.createNewFile();
			}
			catch (IOException e)
			{
				Logging.log.info(e.getMessage());
				Logging.logStackTrace(e);
			}
		}
		
		if (m_file.isFile())
		{
			FileOutputStream stream = null;
			
			try
			{
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
				// Serializing into memory before opening the FileOutputStream matters because
				// opening it truncates the file, so a transform failure leaves the old content on
				// disk.
				java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
				transformer.transform(new DOMSource(m_doc), new StreamResult(buffer));
				stream = new FileOutputStream(m_file);
				buffer.writeTo(stream);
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
					try
					{
						stream.close();
					}
					catch (IOException e)
					{
						// A failed close may leave bytes unwritten, so the result is turned to
						// failure.
						retVal = false;
						
						Logging.logStackTrace(e);
					}
			}
		}
		
		return retVal;
	}
	
	/**
	 * Holds one object's values but is not bound to its element, so calling its setters directly
	 * leaves the DOM and the file unchanged.
	 */
	public class StatusEntry
	{
		String		m_fqid = null;
		String 		m_code = null;
		String 		m_order = null;
		
		public StatusEntry(String fqid, String code, String order)
		{
			m_fqid = fqid;
			m_code = code;
			m_order = order;
		}
		
		public String getFQID()
		{
			return m_fqid;
		}

		public String getCode()
		{
			return m_code;
		}
        
		public String getOrder()
        {
            return m_order;
        }

		public void setFQID(String fqid)
		{
			m_fqid = fqid;
		}
		public void setOrder(String order)
		{
			m_order = order;
		}

		/**
		 * Stay empty for entries made by the three-argument setStatus, which sets no hot fix.
		 */
		String		m_hotfix = "";
		String		m_hotfixdate = "";

		void setHotFix(String hotfix, String hotfixdate)
		{
			m_hotfix = hotfix;
			m_hotfixdate = hotfixdate;
		}

		public String getHotFix()
		{
			return m_hotfix;
		}

		public String getHotFixDate()
		{
			return m_hotfixdate;
		}
	}
}
