package com.ralnoro.ssn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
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
 * This class is a migration schema file representation
 */
public class MigrationSchema
{
	private final String OS_FAMILY_UNDEFINED    = "Undefined";
	private final String OS_FAMILY_UNIX         = "Unix";
	private final String OS_FAMILY_WINDOWS      = "Windows";
	private final String OS_FAMILY_MAC          = "Macintosh";
	private final String OS_FAMILY_MVS          = "MVS";
	private final String OS_FAMILY_VMS          = "VMS";
	
	private final String ORIGINALTIERS_NAME 	= "originalTiers";
	private final String NEWTIERS_NAME 			= "newTiers";
	private final String TIER_NAME 				= "tier";
	private final String PRODUCTS_NAME 			= "products";
	private final String PRODUCT_NAME			= "product";
	private final String DEPLOYMENTS_NAME 		= "deployments";
	private final String DEPLOYMENT_NAME		= "deployment";

	private final String COMPLETE_SCHEMA_FILE	= "deployment-wizard.xml";
	
	private Document 	m_doc 		= null;
	private Element 	m_root 		= null;
	private File 		m_file 		= null;
	
	private ArrayList 	m_origTiers = new ArrayList();
	private ArrayList 	m_newTiers 	= new ArrayList();
	
	public MigrationSchema(String file) 
		throws IOException, ParserConfigurationException, SAXException
	{
		this(new File(file));
	}
	
	public MigrationSchema(File file) 
		throws IOException, ParserConfigurationException, SAXException
	{
		// When the file is missing, nothing is parsed and m_doc, m_root and m_file stay null, so
		// every later call that touches the document throws a NullPointerException.
		if (file.exists()) 
		{
			// Prefer the complete schema file next to the given file, if it exists
			File completeSchema = new File(file.getParentFile(), COMPLETE_SCHEMA_FILE);
			// A deployment-wizard.xml in the same directory wins over the file passed in, and
			// getFile() then returns that file and not the argument.
			if (completeSchema.isFile())
				m_file = completeSchema;
			else
				m_file = file;
			
			// Create the new document instance
			m_doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new UnicodeInputStream(m_file));

			// The root element
			m_root = m_doc.getDocumentElement();
			
			loadOrigData();
		} 
		else
		{
			Logging.log.severe("Migration schema file missing: " + file.getAbsolutePath());
		}
	}

	public File getFile() { return m_file; }
	
	/**
	 * Only the new tiers are listed, so equals(String) compares new-tier content alone and ignores
	 * the original tiers.
	 */
	public String toString()
	{
		String toString = "";

		toString += "New Tiers: " + m_newTiers.size() + "\n";
		for (int j = 0; j < m_newTiers.size(); j++)
		{
			Tier newTier = (Tier)m_newTiers.get(j);
			toString += newTier.toString() + "\n";
		}

		return toString;
	}
	
	public boolean equals(String schema)
	{
		return toString().equals(schema);
	}
	
	//
	// Load the original tier migration data
	//
	private void loadOrigData()
	{
		NodeList origTiers = m_root.getElementsByTagName(ORIGINALTIERS_NAME);

		// Original tiers are read only when exactly one originalTiers element exists; zero or
		// several leave the list empty.
		if (origTiers.getLength() == 1)
		{
			// getElementsByTagName searches all descendants, so tier elements nested at any depth
			// under originalTiers are loaded.
			NodeList tiers = ((Element)origTiers.item(0)).getElementsByTagName(TIER_NAME);

			for (int i = 0; i < tiers.getLength(); i++)
				m_origTiers.add(new Tier((Element)tiers.item(i)));
		}
	}
	
	public boolean hasNewTiers()
	{
		if (m_newTiers.size() < 1)
            return false;
        else
            return true;
	}
	
	public int newTiersSize()
	{
		return m_newTiers.size();
	}
	
	public Tier getNewTierWithName(String machineName)
	{
		for(int i = 0; i < m_newTiers.size(); i++)
		{
			Tier currentTier = (Tier)m_newTiers.get(i);
			if (machineName.equalsIgnoreCase(currentTier.getName()))
                return currentTier;
		}
		return null;
	}
	
	public boolean originalTierHasPorts(String tierName)
	{
		for(int i = 0; i < m_origTiers.size(); i++)
		{
			Tier currentTier = (Tier)m_origTiers.get(i);
			if (tierName.equalsIgnoreCase(currentTier.getName()))
                return currentTier.hasPorts();
		}
		return false;
	}
	
	/**
	 * Only the first tier with a matching name (case ignored) is removed, although duplicates may
	 * exist.
	 */
	public boolean deleteNewTierWithName(String machineName)
	{
		for(int i = 0; i < m_newTiers.size(); i++)
		{
			Tier currentTier = (Tier)m_newTiers.get(i);
			if (machineName.equalsIgnoreCase(currentTier.getName())) {
                m_newTiers.remove(i);
                return true;
            }
		}
		return false;
	}
	
	/**
	 * Clears the cached list first and then strips every newTiers element from the document, so
	 * the next addNewTier must create a fresh container.
	 */
	public void deleteNewTiers()
	{
		// Clear from the storage array
		m_newTiers = new ArrayList();
		
		// And finally delete the node in the document
		removeRecursively(m_doc, Node.ELEMENT_NODE, NEWTIERS_NAME);
	
	}
	
	private void removeRecursively(Node node, short nodeType, String name) 
	{
	  // A matching node is detached and not searched further, so a newTiers element nested inside
	  // another newTiers is removed along with its parent.
	  if (node.getNodeType() == nodeType && (name == null || node.getNodeName().equals(name)))	  {
	    node.getParentNode().removeChild(node);
	  }
	  else 
	  {
	    NodeList list = node.getChildNodes();
	    // The child list is live, so removing a child shifts the later children down one place,
	    // and the loop then skips the sibling that moves into the current index.
	    for (int i=0; i<list.getLength(); i++) 
	    {
	    	removeRecursively(list.item(i), nodeType, name);
	    }
	  }
	}
	
	//
	// Check if the migration schema hosts contains a new Tier with the same name as the machine for which
	// the SSN is currently generated. This verification is done to
	// differentiate original machines which will have their ports migrated and the machines for which new ports
	// must be generated.
	//
	public boolean hasMatchingNewTierMachine(String machineName)
	{
		Tier tier = getNewTierWithName(machineName);
		
		if (tier != null)
		{
			Logging.log.info("Migration schema: Found newTier with name = " + machineName);
            return true;
		}
		
		return false;
	}

	//
	// Check if the migration schema hosts contains a new Tier with the same name as the machine for which
	// the SSN is currently generated AND a same host name.
	//
	public boolean hasMatchingNewTierHost(String machineName, String hostname)
	{
		Tier tier = getNewTierWithName(machineName);
		
		if ((tier != null) && hostname.equalsIgnoreCase(tier.getHost()))
		{
			Logging.log.info("Migration schema: newTier with name = " + machineName + " has host = " + hostname);
            return true;
		}
		
		return false;
	}

	//
	// Return a list of all original machines.  If metadataServerOnly is 'true', only the primary tier will
	// have a returnable machine.
	//
	public ArrayList getOrigMachines(boolean metadataServerOnly)
	{
		Tier    origTier    = null;
		ArrayList origMachines = new ArrayList();
		
		for (int i = 0; i < m_origTiers.size(); i++)
		{
			origTier = (Tier) m_origTiers.get(i);

			// The flag selects one of two disjoint sets: true returns only the primary tiers and
			// false returns only the non-primary ones.
			if ((metadataServerOnly && origTier.isMetadataServer()) || (!metadataServerOnly && !origTier.isMetadataServer()))
				origMachines.add(origTier.getName());
			
		}
		return origMachines;
	}

	//
	// return the port in the original tier file.
	// if the port is not found, return null
	//
	public String getOldPort(String 	origTier,
	                         String 	prodCode,
	                         String		deploymentURL,
	                         String 	portURL, 
	                         String 	portProperty)
	{
		String 	oldPort 	= null;
		Tier 	originalTier= null;
		Tier 	tier  		= null;
		
		//
		// Get the original Tier object
		//
		for (int i = 0; i < m_origTiers.size() && originalTier == null; i++)
		{
			tier = (Tier)m_origTiers.get(i);
			// The name comparison is case-sensitive here, whereas the new-tier lookups ignore
			// case.
			if (tier.getName().equals(origTier))
			{
				originalTier = tier;
			}
		}

		if (originalTier == null)
			return null;

		//
		// Now extract the old ports
		//
		ArrayList products = originalTier.getProducts();
		for (int i = 0; i < products.size(); i++)
		{
			if (prodCode.equals(((Product)products.get(i)).getID()))
			{
				ArrayList deployments = ((Product)products.get(i)).getDeployments();
	
				for (int j = 0;j < deployments.size(); j++)
				{
					Element deployment = ((Deployment)deployments.get(j)).getElement();
					
					if (deploymentURL.equals(deployment.getAttribute("URL")))
					{
						NodeList  ports    = deployment.getElementsByTagName("port");
						
						for (int k = 0;k < ports.getLength(); k++)
						{
							Element port = (Element)ports.item(k);
							
							// The last port matching both URL and sdwprop wins, because the loop
							// keeps going after a match.
							if (portURL.equals(port.getAttribute("URL")) &&
								portProperty.equals(port.getAttribute("sdwprop")))
							{
								oldPort = port.getTextContent();
							}
						}
					}
				}
			}
		}

		return oldPort;
	}
	
	//
	// Build and add the new Tier either from the loaded original Tier node or the origTier, if not already in
	// the list.
	//
	public Tier addNewTier(String origTier)
	{
		boolean 	exists		= false;
		Element 	newTier 	= null;
		Tier 		tier 		= null;
		Tier 		originalTier= null;
		String		host		= Globals.g_fqHostName;

		// Find out if the host has already been migrated.
		for (int i = 0; i < m_newTiers.size() && !exists; i++)
		{
			tier = (Tier)m_newTiers.get(i);
			if (tier.getHost().equalsIgnoreCase(host))
			{
				exists = true;
				// The host has already been migrated, return the built tier
				return tier;
			}
		}

		if (!exists)
		{
			// Now we have to build the node
			
			// Get the original migrated tier
			for (int i = 0; i < m_origTiers.size() && originalTier == null; i++)
			{
				tier = (Tier)m_origTiers.get(i);
				if (tier.getName().equals(origTier))
				{
					originalTier = tier;
				}
			}

			if (originalTier != null)
			{
				Element newTiers = null;
				
				// First find the newTiers node 
				NodeList nodes = m_root.getElementsByTagName(NEWTIERS_NAME);
				
				// If there is none then create it
				if (nodes.getLength() == 0) 
				{
					newTiers = m_doc.createElement(NEWTIERS_NAME);
					m_root.appendChild(newTiers);
				}
				else if (nodes.getLength() == 1)
				{
					newTiers = (Element)nodes.item(0);
				}
				
				if (newTiers != null)
				{
					// We have a node
					
					// Create the tier and set its attributes
					String configDir = Utils.joinPath(Globals.g_configData.getProperty("config.home.dir", ""),
													  Globals.g_configData.getProperty("config.level.name", ""));
					
					// The new tier copies the primary flag of the original tier but takes its
					// name, host and OS details from the local machine.
					newTier = m_doc.createElement(TIER_NAME);
					newTier.setAttribute("primary", 		originalTier.getPrimary());
					newTier.setAttribute("name", 		Globals.g_machine.getName());
					newTier.setAttribute("host",			host);
					newTier.setAttribute("configdir",	configDir);
					newTier.setAttribute("osfamily",		getOSFamily());
					newTier.setAttribute("os",			Utils.getOS_Suffix());
					
					// Add the Tier node to the newTiers node
					newTiers.appendChild(newTier);
					
					Element products = m_doc.createElement(PRODUCTS_NAME);
					newTier.appendChild(products);

					Element product = null;
					Element deployments = null;
					Node deployment = null;
					
					ArrayList productList = originalTier.getProducts();
					// For each product
					for (int i = 0; i < productList.size(); i++)
					{
						// Create a product node with its Id attribute, and add it to the products node
						product = m_doc.createElement(PRODUCT_NAME);
						product.setAttribute("id", ((Product)productList.get(i)).getID());
						products.appendChild(product);
						
						// Create the deployments node subtags and add it to the product tag
						deployments = m_doc.createElement(DEPLOYMENTS_NAME);
						product.appendChild(deployments);
						
						// For each deployment add a node to the deployments tag.
						ArrayList deploymentList = ((Product)productList.get(i)).getDeployments();
						for (int j = 0; j < deploymentList.size(); j++)
						{
							// Deep clones carry the original ports into the new tier while leaving
							// the original tier's nodes where they are.
							deployment = ((Deployment)deploymentList.get(j)).getElement().cloneNode(true);
							deployments.appendChild(deployment);
						}
					}
					
					m_newTiers.add(new Tier(newTier));
				}
			}
		}
		// When no tier was built, newTier is null and null is returned. On success the returned
		// object is a second Tier wrapping the same element as the one in m_newTiers.
		if (newTier == null)
			return null;
		return new Tier(newTier);
	}
	
	//
	// Write the migration schema to the given file
	//
	public boolean write(File outputFile)
	{
		boolean retVal = false;
		boolean indent = true;

		File parent = outputFile.getParentFile();
        
        // If outputFile has no parent directory, getParentFile() returns null and this line
        // throws.
        if ((parent.isDirectory() || parent.mkdirs()) && !outputFile.isFile())
        {
        	try
        	{
        		outputFile.createNewFile();
        	}
        	catch(IOException e)
        	{
        		Logging.log.severe(e.getMessage());
        		Logging.logStackTrace(e);
        	}        	
        }
        
        if (outputFile.isFile())
        {
        	FileOutputStream stream = null;
        	try
        	{
        		stream = new FileOutputStream(outputFile);
        		
			    // Prepare the DOM document for writing
			    Source source = new DOMSource(m_doc);
	
			    // Write the DOM document to the file
			    TransformerFactory tfFactory = TransformerFactory.newInstance();

			    try {
			        // Some TransformerFactory implementations reject the indent-number attribute;
			        // indentation is then turned off rather than failing the write.
			        tfFactory.setAttribute("indent-number", new Integer(4));
			    } catch (IllegalArgumentException e) {
			        indent = false;
			    }

		        Transformer transformer = tfFactory.newTransformer();
		        if (indent) {
		            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		        }
			    transformer.transform
			    (source, new StreamResult(new OutputStreamWriter(stream, "utf-8")));
			    
			    retVal = true;
        	}
        	catch(Exception e)
        	{
        		retVal = false;
        		Logging.log.severe("Error creating migration schema file: " + outputFile.getAbsolutePath());
        		Logging.log.severe(e.getMessage());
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
        			catch(IOException e)
        			{
    					// A failure while closing the stream makes the result false even when the
    					// transform succeeded.
    					retVal = false;
        				Logging.logStackTrace(e);
        			}
        		}
        	}
        	
        	// Remove blank lines from the written file
        	Utils.removeBlankLines(outputFile);
        }
		return retVal;
	}

	// Map the numeric OS code to its OS family name
	private String getOSFamily()
	{
		// Several codes map to Unix; codes not listed fall back to Undefined.
		switch (Utils.getOS())
		{
			case Utils.OS_UNDEFINED:		return OS_FAMILY_UNDEFINED;
			case Utils.OS_WINDOWS:		return OS_FAMILY_WINDOWS;
			case Utils.OS_LINUX:		return OS_FAMILY_UNIX;
			case Utils.OS_SOLARIS:		return OS_FAMILY_UNIX;
			case Utils.OS_HPUX:		return OS_FAMILY_UNIX;
			case Utils.OS_AIX:		return OS_FAMILY_UNIX;
			case Utils.OS_OPENVMS:		return OS_FAMILY_VMS;
			case Utils.OS_ALX:		return OS_FAMILY_UNIX;
			case Utils.OS_MVS:		return OS_FAMILY_MVS;
			case Utils.OS_MAC:		return OS_FAMILY_MAC;
			
		}
		
		return OS_FAMILY_UNDEFINED;
	}

	public class Tier
	{
		boolean m_mdServer			= false;
		String 	m_primary 			= null;
		String 	m_name 				= null;
		String 	m_host 				= null;
		String 	m_configDir 		= null;
		String 	m_osFamily 			= null;
		String 	m_os 				= null;
		ArrayList m_productsList 	= new ArrayList();
		
		public Tier(Element element)
		{
			m_primary 	= element.getAttribute("primary");
			m_name 		= element.getAttribute("name");
			m_host 		= element.getAttribute("host");
			m_configDir = element.getAttribute("configdir");
			m_osFamily 	= element.getAttribute("osfamily");
			m_os 		= element.getAttribute("os");
			// Only the primary attribute value "true" (case ignored) marks a metadata server; a
			// missing attribute gives "" and stays false.
			if (m_primary.equalsIgnoreCase("true"))
                m_mdServer = true;
			
			Product product = null;
			NodeList products = element.getElementsByTagName(PRODUCTS_NAME);
			
			if (products.getLength() == 1)
			{
				NodeList prodList = ((Element)products.item(0)).getElementsByTagName(PRODUCT_NAME);
				
				for (int i = 0; i < prodList.getLength(); i++)
				{
					product = new Product((Element)prodList.item(i));
					m_productsList.add(product);
				}
			}
		}
		
		public boolean hasPorts()
		{
			boolean hasPorts = false;
			List<String> plannedConfigs = Arrays.asList(Globals.g_planConfigs);
			Product currentProduct;

			// Check whether the tier (machine) contains ports configured as planned configurations
			for(int i = 0; i < m_productsList.size(); i++)
			{
				currentProduct = (Product)m_productsList.get(i);
				// A product counts only when it has ports and its id is also in
				// Globals.g_planConfigs.
				hasPorts = hasPorts || ( currentProduct.hasPorts() && plannedConfigs.contains(currentProduct.getID()));
			}
			return hasPorts;
		}
		
		public ArrayList getProducts() { return m_productsList; }
		
		public boolean isMetadataServer() { return m_mdServer; }
		public String getPrimary() { return m_primary; }
		public String getName() { return m_name; }
		public String getHost() { return m_host; }
		public String getConfigDir() { return m_configDir; }
		public String getOSFamily() { return m_osFamily; }
		public String getOS() { return m_os; }

		public String toString()
		{
			return "Name: " + m_name + ", Host: " + m_host + ", Config Dir: " + m_configDir 
					+ ", OS Family: " + m_osFamily + ", OS: " + m_os
					+ ", Metadata Server: " + m_mdServer + ", Primary: " + m_primary + ", " 
					+ m_productsList.toString();
		}
	}
	
	public class Product
	{
		String 			m_id 			= null;
		ArrayList 		deploymentsList = new ArrayList();
		
		public Product(Element element)
		{
			m_id = element.getAttribute("id");
			
			Deployment deployment = null;
			NodeList deployments = element.getElementsByTagName(DEPLOYMENTS_NAME);
			
			if (deployments.getLength() == 1)
			{
				NodeList deployList = ((Element)deployments.item(0)).getElementsByTagName(DEPLOYMENT_NAME);
				for (int i = 0; i < deployList.getLength(); i++)
				{
					deployment = new Deployment((Element)deployList.item(i));
					deploymentsList.add(deployment);
				}
			}
		}
		
		public boolean hasPorts()
		{
			boolean hasPorts = false;
			Deployment currentDeployment;

			for(int i = 0; i < deploymentsList.size(); i++)
			{
				currentDeployment = (Deployment)deploymentsList.get(i);
				hasPorts = hasPorts || currentDeployment.hasPorts();
			}
			return hasPorts;
		}
		
		public ArrayList getDeployments() { return deploymentsList; }

		public String getID() {return m_id; }

		public String toString()
		{
			return "\n\tId: " + m_id + ", " + deploymentsList.toString();
		}
	}
	
	public class Deployment
	{
		Element 		m_element 			= null;
				
		public boolean hasPorts()
		{
			NodeList ports = m_element.getElementsByTagName("port");
			// Just check if the element contains ports
			if (ports.getLength() > 0)
                return true;
			else
                return false;
			
		}
		
		public Deployment(Element element)
		{
			m_element = element;
		}

		public Element getElement() {return m_element; }

		public String toString()
		{
			String toString = "\n\t\tURL: " + m_element.getAttribute("URL");
			if (m_element.hasAttribute("singleton"))
                toString += ", Singleton: " + m_element.getAttribute("singleton");
			if (m_element.hasAttribute("label"))
                toString += ", Label: " + m_element.getAttribute("label");
			
			NodeList ports = m_element.getElementsByTagName("port");
			
			for (int k = 0;k < ports.getLength(); k++)
			{
				Element port = (Element)ports.item(k);
				
				toString += "\n\t\t\t [Port URL: " + port.getAttribute("URL") + 
							", SDWProperty: " + port.getAttribute("sdwprop") + 
							", Port: " + port.getTextContent() + "]";
			}
			
			return toString;
		}
	}

    public String getProductName(String smuMachine, String code)
    {
        NodeList m_productList = null;
        Element nameNode = null;
        String name = code;

        File migratescript = new File(Utils.joinPath(
                                    Globals.g_configData.getProperty("config.migration.smu.file", ""),smuMachine), "migratescript.xml");

        if (migratescript.isFile())
        {
            try
            {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new UnicodeInputStream(migratescript));
                Element root = doc.getDocumentElement();
                m_productList = root.getElementsByTagName("Project");
            }
            catch (Exception e)
            {
                Logging.log.warning("Unable to parse the migration script for " + smuMachine + " in: " + migratescript.toString());
                Logging.logStackTrace(e);
            }
        }

        if (m_productList != null)
        {
            for (int i=0; i<m_productList.getLength();i++)
            {
                nameNode = (Element)m_productList.item(i);

                // The last Project element whose code matches (case ignored) supplies the name.
                if (nameNode.getAttribute("code").equalsIgnoreCase(code))
                {
                    name = nameNode.getAttribute("name");
                }
            }
        }

        return name;
    }
}
