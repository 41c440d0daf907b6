package com.ralnoro.ssn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Read the requirements XML file and create an in memory structure
 * mapping each id to the ids it requires.
 */

public class ParseRequirementsXML
{
	/**
	 * Static and replaced on every load, so a map returned earlier is no longer the one being
	 * filled after the next call.
	 */
	private static HashMap<String, HashSet<String>> requirementsData = null;

	/**
	 * Load requirements into memory. 
	 * @param fileToParse the requirements XML file
	 * @param depReq tag name of the elements whose requirements are loaded
	 * @return map of id to required ids, or null if no file was given
	 */
	public static HashMap<String, HashSet<String>> loadRequirementsData(File fileToParse,String depReq)
	{		
		// A null file gives null, while a parse or read failure still gives the fresh, possibly
		// partial, map.
		if (fileToParse == null)
			return null;

		// Created before parsing so that any caught failure returns an empty or partly filled map
		// instead of null.
		requirementsData = new HashMap<String, HashSet<String>>();

		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			// Files with a BOM would otherwise have the extra bytes
			// interpreted as actual data.
			Document doc = builder.parse(new UnicodeInputStream(fileToParse));

			Element root = doc.getDocumentElement();
			NodeList data = root.getChildNodes();
			// Only direct children of the root are checked; elements nested deeper with the same
			// tag are not loaded.
			if (data != null)
			{
				for (int i = 0; i < data.getLength(); i++)
				{
					if (data.item(i).getNodeType() == Node.ELEMENT_NODE)
					{
						Element element = (Element) data.item(i);
						// depReq is dereferenced here, so a null tag name throws and is caught
						// below, leaving an empty map.
						if (depReq.equals(element.getTagName()))
                        {         
							loadRequirements(element);
                        }
					}
				}
			}
		} 
		catch (FileNotFoundException fnfe)
		{
			// A missing file is not reported.
		} 
		catch (IOException ioe)
		{
			Logging.log.info("Error Reading Select XML File: " +
			                 fileToParse.toString());
			Logging.log.info(ioe.getMessage());
		} 
		catch (Exception e)
		{
			Logging.log.info("Error Parsing Select XML File: " +
							 fileToParse.toString());
			Logging.log.info(e.getMessage());
		}
		return requirementsData;
	}
	
	/**
	 * Load requirements of a product. 
	 */
	private static void loadRequirements(Element root)
	{  
		String currentId=root.getAttribute("id");
    	// getAttribute returns an empty string rather than null for a missing attribute, so
    	// elements without an id are stored under the key "".
    	if(currentId!=null)
    	{          		
    		// requirement parsing
    		NodeList reqs = root.getChildNodes();
    		if (reqs!=null)
    		{
    			HashSet<String> hashSet = new HashSet<String>();
					for (int i = 0; i < reqs.getLength(); i++)
					{
						if (reqs.item(i).getNodeType() == Node.ELEMENT_NODE)
						{
							Element element = (Element) reqs.item(i);
							// A product with no req children still gets an entry with an empty
							// set, so it is present in the map.
							if ("req".equals(element.getTagName()))
	                        {								
								String relatedId = element.getAttribute("id");
								if(relatedId!=null)
									hashSet.add(relatedId);
	                        }
						}												
					}
					// A duplicate id replaces the earlier entry; its requirements are not merged.
					requirementsData.put(currentId, hashSet);				
    		}
    	}    	
    }
}
