package com.ralnoro.ssn.lsm;

import com.ralnoro.ssn.ProductData;
import com.ralnoro.ssn.lsm.impl.JavaIniFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to manage java products and their launcher ini files
 */
public class JavaProductsWithLauncherFiles {

	Map<String,JavaProduct> products = new HashMap<String,JavaProduct>();
	
	/**
	 * Adds a ProductData to the list of products
	 * @param productCode
	 * @param version
	 * @param platform
	 * @param displayName
	 * @param javaIniFiles
	 */
	public void addProduct(String productCode, String version, String platform, String displayName, List<JavaIniFile> javaIniFiles){
		// A product with the same code, version and platform replaces the earlier entry.
		products.put(constructKey(productCode, version, platform), new JavaProduct(productCode, version, platform, displayName, javaIniFiles));
	}
	
	/**
	 * Method to construct appropriate keys
	 * @param productCode
	 * @param version
	 * @param platform
	 * @return the product key
	 */
	private String constructKey(String productCode, String version, String platform){
		// Example: code abc, version 9.4 and platform win give the key abc_9.4_win. Underscores
		// inside a part can make two different products share one key.
		return productCode + "_" + version + "_" + platform;
	}

	public Collection<String> getProductKeys() {
		// This is the live key set of the map, so clear() or addProduct is visible through it.
		return products.keySet();
	}

	public ProductData getProductData(String productKeys) {
		JavaProduct javaProduct = products.get(productKeys);
		if (javaProduct != null) {

			return javaProduct.getProductData();
		}
		return null;
	}

	/**
	 * For a list of product keys, get the corresponding JavaIniFile.
	 * If not found, return an empty list
	 * @param keys
	 * @return the ini files of the given products
	 */
	public List<JavaIniFile> getSelectedJavaIniFiles(List<String> keys){
		List<JavaIniFile> javaIniFiles = new ArrayList<JavaIniFile>();
		// Unknown keys and products without ini files are skipped. A null key list throws.
		for (String key : keys) {
			JavaProduct product = products.get(key);
			if(product != null && product.getJavaIniFiles() != null) {
				javaIniFiles.addAll(product.getJavaIniFiles());
			}
		}
		return javaIniFiles;
	}

	/**
	 * Empty the map of products
	 */
	public void clear() {
		products.clear();
	}
	
	
	class JavaProduct {
		public JavaProduct(String productCode, String version,
				String platform, String displayName, List<JavaIniFile> javaIniFiles) {

			// Only code, platform, version and display name carry real values. All other
			// ProductData fields are filled with empty or zero values.
			productData = new ProductData(productCode, "", platform, "",
					version, "0", "", "", displayName, 0, 0, 0,
					false, "", "", "", "", "", false, false,
					false, false, false, "",  "", Long.valueOf(0).longValue());


			this.javaIniFiles = javaIniFiles;
		}

		ProductData productData = null;
		private List<JavaIniFile> javaIniFiles = null;

		public ProductData getProductData() {
			return this.productData;
		}
		
		public Collection<JavaIniFile> getJavaIniFiles() {
			return javaIniFiles;
		}
	}
}
