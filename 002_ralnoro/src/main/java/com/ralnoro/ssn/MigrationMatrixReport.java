/*
 * Gathers product entries, either from matrix-report XML files under each tier folder of a package
 * or from a supplied list, into a map keyed by product code. It then checks each entry against the
 * newest deployment SKU data and returns the products whose incompatible-version list contains the
 * deployed version. The constructors fill the map, and checkIncompatibilities and getProducts only
 * read it. When two entries share a code, the one added later replaces the earlier one.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MigrationMatrixReport {
	private final String PRODUCT_NAME = "product";
	/**
	 * This path is resolved inside each tier folder, so the folder "tier1" gives
	 * tier1/AnalysisReport/matrix-report.xml.
	 */
	private final String COMPLETE_REPORT_FILE = "AnalysisReport" + File.separator + "matrix-report.xml";
	private HashMap<String,MatrixReportProduct> m_productMap;
	
	public class MatrixReportProduct {
		String m_code = null;
		String m_name = null;
		String m_version = null;
		List<String> m_incompatibilities = null;
		ArrayList deploymentsList = new ArrayList();
		
		/**
		 * Constructor used to parse xml file
		 * @param element
		 */
		public MatrixReportProduct(Element element) {
			m_code = element.getAttribute("code");
			m_name = element.getAttribute("name");
			m_version = element.getAttribute("version");
			String incompatibleWith = element.getAttribute("incompatibleWith");
			// The regex also strips spaces around commas, so "1.0 , 2.0,3.0" becomes ["1.0",
			// "2.0", "3.0"].
			m_incompatibilities = Arrays.asList(incompatibleWith.split("\\s*,\\s*"));
		}
		
		/**
		 * Constructor used to build object synthetically
		 */
		public MatrixReportProduct(String code, String name, String version, String incompatibleWith) {
			m_code = code;
			m_name = name;
			m_version = version;
			m_incompatibilities = Arrays.asList(incompatibleWith.split("\\s*,\\s*"));
		}
		
		/**
		 * Joins the list back with ", ", so the example above returns "1.0, 2.0, 3.0".
		 */
		public String getIncompatibilities() {
			String incompatibilities = m_incompatibilities.get(0);
			for ( int i=1; i < m_incompatibilities.size(); i++ ) {
				incompatibilities += ", " + m_incompatibilities.get(i);
			}
			return incompatibilities;
		}
		
		public String getName() { return m_name; }
		public String getCode() { return m_code; }
		public String getVersion() { return m_version; }
		/**
		 * Returns true only when the code matches ignoring case and the version equals a listed
		 * entry ignoring case and surrounding whitespace.
		 */
		public boolean incompatibleWith(String code, String version)
		{
			if ( m_code.equalsIgnoreCase(code) )
			{
				for ( int i=0; i<m_incompatibilities.size(); i++ )
				{
					// trim covers whitespace at the very start or end of the attribute, which the
					// split regex does not remove.
					if ( version.equalsIgnoreCase(m_incompatibilities.get(i).trim()) )
						return true;
				}
			}
			return false;
		}
	}
	
	public MigrationMatrixReport(String smuPackagePath, String[] smuTierFolders) {
		this(new File(smuPackagePath), smuTierFolders);
	}
	
	public MigrationMatrixReport(File smuPackage, String[] smuTierFolders) {
		// map to hold the currently loaded matrix data
		this.m_productMap = new HashMap<String,MatrixReportProduct>();
		// loop over folders looking for matrix file data
		for ( int i=0; i < smuTierFolders.length; i++ ) {
			File folder = new File(smuPackage, smuTierFolders[i]);
			// Tier folders that do not exist are skipped silently, while a missing report file
			// inside an existing folder is logged.
			if (folder.exists()) {
				// complete data on indicated products
				File completeReport = new File(folder,COMPLETE_REPORT_FILE);
				if (completeReport.exists()) {
					loadReportData(completeReport);
				} else {
					Logging.log.info("MigrationMatrixReport:  Migration matrix report file, " + completeReport.getPath() + ", missing.  No incompatibilities found.");
				}
			}
		}
	}
	/**
	 * Every element must be a MatrixReportProduct, or the cast throws ClassCastException.
	 */
	public MigrationMatrixReport(ArrayList products) {
		this.m_productMap = new HashMap<String,MatrixReportProduct>();
		for ( int i=0; i < products.size(); i++ ) {
			MatrixReportProduct prod = (MatrixReportProduct) products.get(i);
			m_productMap.put(prod.getCode(),prod);
		}
	}
	/**
	 * Any exception is logged and not rethrown, so products stored before the failure stay in the
	 * map.
	 */
	private void loadReportData(File file) {
		Document m_doc = null;
		Element m_root = null;
		
		if ( file.exists() ) {
	    	try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities from the report file
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setExpandEntityReferences(false);
				m_doc = factory.newDocumentBuilder().parse(new UnicodeInputStream(file));
				m_root = m_doc.getDocumentElement();
		        // Load Products affected by package
		        NodeList products = m_root.getElementsByTagName(PRODUCT_NAME);
		        for ( int i=0; i < products.getLength(); i++) {
		        	MatrixReportProduct prod = new MatrixReportProduct((Element) products.item(i));
		        	m_productMap.put(prod.getCode(),prod);
		        	Logging.log.info("MigrationMatrixReport: loading matrix data for 12byte=" + prod.getCode() + ", version=" + prod.getVersion());
		        }
	    	} catch (Exception e) {
	    		Logging.logStackTrace(e);
	    	}
		}
	}
	
	public ArrayList<MatrixReportProduct> checkIncompatibilities(ProductData[] configData)
	{
		ArrayList<MatrixReportProduct> incompatibilities = new ArrayList<MatrixReportProduct>();
		
		// HashMap iteration order is unspecified, so the order of the returned list is arbitrary.
		Iterator it = m_productMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			MatrixReportProduct prod = (MatrixReportProduct)pairs.getValue();
			
			System.out.println("Checking " + prod.getCode() + ", " + prod.getIncompatibilities());
			SpsSkuData data = Globals.g_deploymentData.getNewestSpsSku(prod.getCode(), null, true);
			// A null SKU lookup makes checkConfigData return false, so that product is not
			// reported.
			if ( checkConfigData(prod,data) ) {
				Logging.log.info("MigrationMatrixReport: found incompatibility 12byte=" + data.getProdCode() + ", version=" + prod.getVersion() + ", incompatibile with version " + data.getCustomerVer("en") + ".");
				incompatibilities.add(prod);
			}
        }
			
		return incompatibilities;
	}
	
	private boolean checkConfigData(MatrixReportProduct product, SpsSkuData data) {
		if ( data != null ) {
			String version = data.getCustomerVer("en");
			// The version is tried both as given and with underscores removed, so a deployed "7_1"
			// also matches a listed "71".
			String versionTransform = version.replace("_", "");
			if ( product.incompatibleWith(data.getProdCode(), version) ||
				 product.incompatibleWith(data.getProdCode(), versionTransform) ) {
				return true;
			}
		}
		return false;
	}
	
	public ArrayList<MatrixReportProduct> getProducts() {
		// A new list is built on each call, so callers can change it without affecting the map.
		ArrayList m_products = new ArrayList();
		
		Iterator it = m_productMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			MatrixReportProduct prod = (MatrixReportProduct)pairs.getValue();
			m_products.add(prod);
		}
		
		return m_products;
	}
}
