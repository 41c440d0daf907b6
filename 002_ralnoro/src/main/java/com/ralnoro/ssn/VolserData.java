package com.ralnoro.ssn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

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
 * VolserData contains the data contained in a volser xml file.
 */
public class VolserData implements Cloneable {

	/**
	 * File Name.
	 */
	private File file;

	/**
	 * XML document.
	 */
	private Document doc;

	/**
	 * Document root element.
	 */
	private Element root;

	/**
	 * DeploymentData this VolserData belongs to.
	 */
	private DeploymentData deploymentData;

	/**
	 * VOLSER text value.
	 */
	private String volser;

	/**
	 * VOLSER format text value.
	 */
	private String type;

	/**
	 * VOLSER number text value.
	 */
	private String volnum;

	/**
	 * List of SpsSku's included in this VOLSER.
	 */
	private Vector spsSkus = new Vector();

	/**
	 * List of Order's this VOLSER participates in.
	 */
	private Vector orders = new Vector();

	/**
	 * List of PRODUCT elements included in this VOLSER. SPSKU=>PRODUCT Element
	 * Mapping
	 */
	private Hashtable products = new Hashtable();

	/**
	 * List of NAME elements included in this VOLSER. LOCALIZATION=>NAME Element
	 * Mapping
	 */
	private Hashtable name = new Hashtable();

	/**
	 * List of MISC elements included in this VOLSER. ELEMENT TAG NAME=>ATTRIBUTE
	 * "V" Mapping
	 */
	private Hashtable misc = new Hashtable();

	/**
	 * List of PRODUCT elements included in this VOLSER. SPSKU=>skupkg_path Mapping
	 */
	private Hashtable payloadHistory = new Hashtable();

	private File origfile; // original volser file name
	
	/**
	 * VolserData constructor.
	 * 
	 * @param file The volser xml document.
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public VolserData(String file) throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
		this(file, null);
	} /* VolserData */

	/**
	 * VolserData constructor.
	 * 
	 * @param file The volser xml document.
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public VolserData(File file) throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
		this(file, null);
	} /* VolserData */

	/**
	 * VolserData constructor.
	 * 
	 * @param file The volser xml document.
	 * @param deploymentData The DeploymentData this VolserData belongs to. This may be null.
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public VolserData(String file, DeploymentData deploymentData) throws FileNotFoundException, IOException,
			ParserConfigurationException, SAXException {
		this(new File(file), deploymentData);
	} /* VolserData */

	/**
	 * VolserData constructor.
	 * 
	 * @param file The volser xml document.
	 * @param deploymentData The DeploymentData this VolserData belongs to. This may be null.
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public VolserData(File file, DeploymentData deploymentData) throws FileNotFoundException, IOException,
			ParserConfigurationException, SAXException {
		
		this.file = file;
		this.deploymentData = deploymentData;
		
		// external entities are not resolved
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External entities and external DTDs are turned off so parsing never reads other files or
		// network resources named in the document.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		doc = factory.newDocumentBuilder().parse(new UnicodeInputStream(file));
		root = doc.getDocumentElement();
		volser = root.getAttribute("volser");
		// type, volnum and name locations are lowercased with a fixed locale so lookups do not
		// change with the default locale.
		type = root.getAttribute("type").toLowerCase(Locale.ENGLISH);
		volnum = root.getAttribute("volnum").toLowerCase(Locale.ENGLISH);
		
		NodeList data = root.getChildNodes();
		if(data != null) {
			for(int i = 0; i < data.getLength(); i++) {
				if(data.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) data.item(i);
									
					if("name".equals(element.getTagName())) {
						name.put(element.getAttribute("loc").toLowerCase(Locale.ENGLISH), element.getAttribute("v"));
					} /* if */
					else if ("product".equals(element.getTagName())) {
						addProduct(element);
					} /* if */
					else {
						// Any other element goes into misc keyed by tag name; a repeated tag keeps
						// only the last value.
						misc.put(element.getTagName(), element.getAttribute("v"));
					} /* else */					

				} /* if */				
			} /* for */ 
		} /* if */
		
		// Missing VOLSER or names are only logged; the object is still built.
		String[] errors = getErrors();
		for(int i = 0; i < errors.length; i++) {
			Logging.log.info(errors[i] + ": " + file.getCanonicalPath());
		} /* for */
	} /* VolserData */

	/**
	 * clone method.
	 */
	public Object clone() throws CloneNotSupportedException {
		
		VolserData clone = (VolserData) super.clone();
		
		// The clone gets its own document copy, so product elements must be re-collected from that
		// copy; the old map would point into the original tree.
		clone.file = new File(file.toString());
		clone.doc = (Document) doc.cloneNode(true);
		clone.root = clone.doc.getDocumentElement();
		// deploymentData is shared with the original, not copied.
		clone.deploymentData = deploymentData;
		clone.spsSkus = (Vector) spsSkus.clone();
		clone.orders = (Vector) orders.clone();
		clone.products = new Hashtable();
		
		NodeList data = clone.root.getChildNodes();
		if (data != null) {
			for (int i = 0; i < data.getLength(); i++) {
				if (data.item(i).getNodeType() == Node.ELEMENT_NODE) {
					
					Element element = (Element) data.item(i);
					if ("product".equals(element.getTagName())) {
						// Products are keyed by alt_sku exactly as in addProduct, so lookups by
						// SPS SKU keep working on the clone.
						clone.products.put(element.getAttribute("alt_sku"), element);
					} /* if */
					
				} /* if */
			} /* for */
		} /* if */

		// Shallow copies: the values are Strings, so sharing them is harmless. payloadHistory is
		// not copied and still refers to the original's map.
		clone.name = (Hashtable) name.clone();
		clone.misc = (Hashtable) misc.clone();
		return clone;
	} /* clone */

	/**
	 * clone method.
	 */
	public VolserData clone(String newVolser) {
		
		VolserData clone = null;
		
		try {
			
			clone = (VolserData) clone();
			clone.volser = newVolser;
			clone.root.setAttribute("volser", clone.volser);
			// Requires deploymentData; when it is null or the clone cannot be written, null is
			// returned.
			clone.file = new File(clone.deploymentData.getMediaDir() + File.separator + clone.volser + ".xml");
			
			if(!clone.write()) {
				clone = null;
			} /* if */
			
		} 
		catch(Exception e) { Logging.log.info(e.getMessage()); clone = null; }
		
		return clone;
		
	} /* VolserData.clone */
	
	/**
	 * clone method with different directory
	 * 
	 */
	public VolserData clone(String newVolser, String destDir) {
		
		VolserData clone = null;
		
		try {
			
			clone = (VolserData) clone();
			clone.volser = newVolser;
			clone.root.setAttribute("volser", clone.volser);
			// origfile records where the volser would sit in the default media directory, while
			// the clone is written under destDir.
			clone.origfile = new File(clone.deploymentData.getMediaDir() + File.separator + clone.volser + ".xml");
			clone.file = new File(clone.deploymentData.getMediaDir(destDir) + File.separator + clone.volser + ".xml");

			if(!clone.write()) {
				clone = null;
			} /* if */
			
		} 
		catch(Exception e) { Logging.log.info(e.getMessage()); clone = null; }
		
		return clone;
		
	} /* VolserData.clone */
	
	/**
	 * getErrors method.
	 */
	private String[] getErrors() {
		
		Vector errors = new Vector();
		
		if(volser.length() == 0) {
			errors.add("No VOLSER Value in VOLSER Data");	
		} 
		if(name.isEmpty()) {
			errors.add("No Media Names in VOLSER Data");
		} /* if */

		return (String[]) errors.toArray(new String[0]);
		
	} /* VolserData.getErrors */

	/**
	 * setOrder method.
	 */
	public void setOrder(String order) {
		orders.add(order);
	} /* VolserData.setOrder */

	/**
	 * setDataPath method.
	 */
	public boolean setDataPath(String spsSku, String datPath) {
		
		boolean retVal = false;
		
		if(spsSku != null && datPath != null) {
			Element product = (Element) products.get(spsSku);
			if(product != null) {
				// The default location is stored by leaving the attribute out, matching
				// getDataPath, which rebuilds it when empty.
				if(datPath.equals("product_data/" + spsSku)) {
					product.removeAttribute("skudat_path");
				} /* if */
				else {
					product.setAttribute("skudat_path", datPath);
				} /* else */
				
				retVal = true;
			} /* if */
		} /* if */
		
		return retVal;
	} /* VolserData.setDataPath */

	/**
	 * setProductPath method.
	 */
	public boolean setProductPath(String spsSku, String pkgPath) {
		
		boolean retVal = false;
		
		if(spsSku != null && pkgPath != null) {
			Element product = (Element) products.get(spsSku);
			if(product != null) {
				product.setAttribute("skupkg_path", pkgPath);

				retVal = true;
			} /* if */
		} /* if */
		
		return retVal;
	} /* VolserData.setProductPath */

	/**
	 * getOrders method.
	 */
	public String[] getOrders() {
		return (String[]) orders.toArray(new String[0]);
	} /* VolserData.getOrders */

	/**
	 * inOrder method.
	 */
	public boolean inOrder(String order) {
		return orders.contains(order);
	} /* VolserData.inOrder */

	/**
	 * getType method.
	 */
	public String getType() {
		return type;
	} /* VolserData.getType */

	/**
	 * getVolser method.
	 */
	public String getVolser() {
		return volser;
	} /* VolserData.getVolser */

	/**
	 * getVolnum method.
	 */
	public String getVolnum() {
		return volnum;
	} /* VolserData.getVolnum */

	/**
	 * getVolnumAsLong method.
	 */
	public long getVolnumAsLong() {
		
		long volnum = 0;
		
		// Any non-numeric or empty volnum gives 0.
		try { volnum = Long.parseLong(getVolnum()); }
		catch(Exception e) { }
		
		return volnum;
		
	} /* VolserData.getVolnumAsLong */

	/**
	 * getSpsSkus method.
	 */
	public String[] getSpsSkus() {
		return (String[]) spsSkus.toArray(new String[0]);
	} /* VolserData.getSpsSkus */

	/**
	 * getFormat method.
	 */
	public String getFormat(String spsSku) {
		
		String format = null;
		
		Element product = (Element) products.get(spsSku);
		if(product != null) {
			format = product.getAttribute("format");
			// A product with no format attribute is treated as "media".
			if(format.length() == 0)
				format = "media";
		} /* if */
		
		return format;
	} /* VolserData.getFormat */

	/**
	 * getProductPath method.
	 */
	public String getProductPath(String spsSku) {
		
		String path = null;
		
		Element product = (Element) products.get(spsSku);
		if(product != null) {
			path = product.getAttribute("skupkg_path");
		} /* if */
		
		return path;
	} /* VolserData.getProductPath */

	/**
	 * getDataPath method.
	 */
	public String getDataPath(String spsSku) {
		
		String path = null;
		
		Element product = (Element) products.get(spsSku);
		if(product != null) {
			path = product.getAttribute("skudat_path");
			if(path.length() == 0) {
				path = ("product_data/" + spsSku);
			} /* if */			
		} /* if */
		
		return path;
	} /* VolserData.getDataPath */

	/**
	 * isPayloadIncluded method.
	 */
	public boolean isPayloadIncluded(String spsSku) {
		
		boolean containsPayload = false;
		
		Element product = (Element) products.get(spsSku);
		if(product != null) {
			// A product whose package path was removed by setPayloadIncluded(false) reports no
			// payload.
			containsPayload = product.getAttribute("skupkg_path").length() > 0;
		} /* if */
		
		return containsPayload;
	} /* VolserData.isPayloadIncluded */

	/**
	 * getName method.
	 */
	public String getName(String loc) {
		return (String) name.get(loc.toLowerCase(Locale.ENGLISH));
	} /* VolserData.getName */

	/**
	 * getMiscValue method.
	 */
	public String getMiscValue(String key) {
		return (String) misc.get(key);
	} /* VolserData.getMiscValue */

	/**
	 * addProduct method.
	 */
	public boolean addProduct(String spsSku, String pkgPath, String datPath) {
		
		boolean retVal = false;
		
		if(spsSku != null && pkgPath != null && datPath != null) {
			Element product = (Element) products.get(spsSku);
			// An existing SKU is left unchanged and false is returned.
			if(product == null) {
				product = doc.createElement("product");
				
				product.setAttribute("alt_sku", spsSku);
				product.setAttribute("skupkg_path", pkgPath);
				if(!datPath.equals("product_data/" + spsSku)) {
					product.setAttribute("skudat_path", datPath);
				} /* if */
				
				root.appendChild(product);
				// Registers the new element in the maps and, when deploymentData is present, links
				// or loads its SpsSkuData.
				addProduct(product);
				
				retVal = true;
			} /* if */
		} /* if */
		
		return retVal;
	} /* VolserData.addProduct */

	/**
	 * addProduct method.
	 */
	private void addProduct(Element element) {
		
		String spsSku = element.getAttribute("alt_sku");
		products.put(spsSku, element);
				
		String skuPkgPath = element.getAttribute("skupkg_path");
		String skuDatPath = element.getAttribute("skudat_path");
		if(skuDatPath.length() == 0) {
			skuDatPath = ("product_data/" + spsSku);
		} /* if */
		
		SpsSkuData spsSkuData = null;
		
		if(deploymentData != null) {
			
			spsSkuData = deploymentData.getSpsSku(spsSku);
			if(spsSkuData != null)
				spsSkuData.setVolser(getVolser());
			else {
				
				// Example: media root "/m" and SKU "abc" with no skudat_path give
				// "/m/product_data/abc/product.xml", with the platform separator between parts.
				String file = deploymentData.getMediaRoot() + 
							  File.separator + skuDatPath +
							  File.separator + "product.xml";
				
				try {
					
					spsSkuData = new SpsSkuData(file, deploymentData);
					
					// A product file whose SKU differs from alt_sku is discarded, and the SKU is
					// then not added to spsSkus.
					if(spsSku.equals(spsSkuData.getSpsSku())) {
						
						deploymentData.spsSkuList.add(spsSkuData);
						spsSkuData.setVolser(getVolser());
						if (!spsSkuData.isFileListFound()) {
							Logging.log.info("Generating a File List for: " + spsSku);
							spsSkuData.genDataFileList(new File(deploymentData.getMediaRoot(), skuDatPath));
							spsSkuData.genProductFileList(new File(deploymentData.getMediaRoot(), skuPkgPath));
						}
						
					} else {
						
						spsSkuData = null;
						Logging.log.info("Mismatched ALT_SKU Value in Product XML File: " + file);
						
					} /* if/else */
					
				} catch(FileNotFoundException e) {
					
					Logging.log.info("Product XML File Not Found: " + file);
					Logging.log.info(e.getMessage());
					
				} catch(IOException e) {
					
					Logging.log.info("Error Reading Product XML File: " + file);
					Logging.log.info(e.getMessage());
					
				} catch(Exception e) {
					
					Logging.log.info("Error Parsing Product XML File: " + file);
					Logging.log.info(e.getMessage());
					
				} /* try/catch */			
			} /* if/else */			
		} /* if */
				
		// Without deploymentData every product is listed; with it, only those backed by
		// SpsSkuData.
		if ((deploymentData == null) || (spsSkuData != null)) {
			
			spsSkus.add(spsSku);
			
		} /* if */
		
	} /* VolserData.addProduct */

	/**
	 * removeProduct method.
	 */
	public boolean removeProduct(String spsSku) {
		
		boolean retVal = false;
		
		if(spsSku != null) {
			Element product = (Element) products.get(spsSku);
			if(product != null) {
			    // The element leaves the document at once, even if no SpsSkuData is found and
			    // false is returned.
			    root.removeChild(product);
				products.remove(spsSku);
				
				if(deploymentData == null) {
					spsSkus.remove(spsSku);
					retVal = true;
				} /* if */
				else {
					SpsSkuData spsSkuData = deploymentData.getSpsSku(spsSku);
					if(spsSkuData != null) {
						spsSkuData.removeVolser(getVolser());
						spsSkus.remove(spsSku);

						// Once no volser holds the SKU any more, it is dropped from the media code
						// list.
						if(spsSkuData.getVolsers().length == 0) {
							deploymentData.mediaCodeList.remove(spsSku);
						} /* if */
						
						retVal = true;
					} /* if */
				} /* if/else */			
			} /* if */
		} /* if */
		
		return retVal;
	} /* VolserData.removeProduct */

	/**
	 * setPayloadIncluded method.
	 */
	public boolean setPayloadIncluded(String spsSku, boolean include) {
		
		boolean retVal = false;
		
		if(spsSku != null) {
			Element product = (Element) products.get(spsSku);
			if(product != null) {
				if(include) {
					// Restoring works only after an earlier exclude saved the path; otherwise
					// false.
					String value = (String) payloadHistory.remove(spsSku);
					if(value != null) {
						product.setAttribute("skupkg_path", value);
						
						retVal = true;
					} /* if */
				} /* if */
				else {
					String value = product.getAttribute("skupkg_path");
					if(value.length() > 0) {
						payloadHistory.put(spsSku, value);
						product.removeAttribute("skupkg_path");

						retVal = true;
					} /* if */					
				} /* else */				
			} /* if */
		} /* if */
		
		return retVal;
	} /* VolserData.setPayloadIncluded */

	/**
	 * write method.
	 */
	public boolean write() {
		
		boolean retVal = false;
		
		// Ensures the file exists before opening; if it is a directory or cannot be created,
		// nothing is written and false is returned.
		if((file.getParentFile().isDirectory() || file.getParentFile().mkdirs()) && !file.isFile()) {
			try { file.createNewFile(); }
			catch(Exception e) { Logging.log.info(e.getMessage()); }
		} /* if */
		
		if(file.isFile()) {
			FileOutputStream stream = null;
			
			try {
				
				stream = new FileOutputStream(file);
				
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
				
				transformer.transform(new DOMSource(doc), new StreamResult(stream));
				
				retVal = true;
			} catch(Exception e) {
				Logging.log.info(e.getMessage());
			} /* try/catch */
			finally  {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						// A failed close means the output may be incomplete, so it is reported as
						// failure.
						retVal = false;
					} /* try/catch */
				} /* if */
				
			}
		} /* if */
		
		return retVal;
	} /* VolserData.write */

} /* VolserData */
