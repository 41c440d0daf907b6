package com.ralnoro.ssn.utils;

import com.ralnoro.ssn.Logging;
import com.ralnoro.ssn.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to find Groovy files in the following two locations, in the order below:
 * 
 * 1) the product's maintenance directory
 * 2) the product's product_data directory
 * 
 * The first match encountered where a) it is a file, and b) it matches the specified classname (relative to the classpath above)
 * will be returned.  If nothing is found, null is returned.
 * 
 *
 */
public class GroovyFile extends File {

	private static String getClasspath(String dataDir, String relativePath) {
		return (relativePath == null || relativePath.trim().length() == 0) ? dataDir : Utils.joinPath(dataDir, relativePath);
	}

	/**
	 * Searches the owning product first and then cfgwizard; the product's own match wins. The
	 * shared list collects existing classpath directories from both searches.
	 */
	public static GroovyFile findGroovyFileInProductData(String owningProduct, String relativePath, String classname) {
		GroovyFile groovyFile = null;
		String classpath = null;
		ArrayList<String> orderedClasspath = new ArrayList<String>();

		groovyFile = findGroovyFileInProductData(owningProduct, relativePath, classname, orderedClasspath);

		// owningProduct must not be null here, or equalsIgnoreCase throws.
		if ( ! owningProduct.equalsIgnoreCase("cfgwizard") ) {
			GroovyFile groovyFileFromCfgWizard = findGroovyFileInProductData("cfgwizard", relativePath, classname, orderedClasspath);

			if (groovyFile == null) {
				groovyFile = groovyFileFromCfgWizard;
			}
		}
		
		return groovyFile;
	}
	
	/**
	 * Look for the specified groovy class in the appropriate product_data directory.
	 * Existing classpath directories searched are appended to orderedClasspath.
	 * 
	 * @param owningProduct
	 * @param relativePath
	 * @param classname
	 * @param orderedClasspath - list that collects the existing classpath directories
	 * @return the matching Groovy file, or null if none is found
	 */
	private static GroovyFile findGroovyFileInProductData(String owningProduct, String relativePath, String classname, ArrayList<String> orderedClasspath) {
		GroovyFile groovyFile = null;
		String classpath = null;

		if (owningProduct != null && classname != null) {
			// For example "a.b.Foo" becomes "a/b/Foo.groovy".
			String classFileName = classname.replaceAll("\\.", "/") + ".groovy";

			// For each product, check the maintenance subdirectory first (if there is one)
			String productDataDir = ProductDirUtils.getProductDataDir(owningProduct);
			if (productDataDir != null) {						
				// check the maintenance directory first
				String maintDataDir = ProductDirUtils.getMaintenanceDir(owningProduct); 
				if (maintDataDir != null) {
					classpath = getClasspath(maintDataDir, relativePath);
					
					// Include the classpath only if the directory exists.
					File classpathFile = new File(classpath);

					if (classpathFile.isDirectory()) {
						orderedClasspath.add(classpath);
					}
					
					// May not exist; the check below falls back to product_data when it is not a
					// file.
					groovyFile = new GroovyFile(classpath, classFileName);
					Logging.log.finer("GroovyFile::Searching for Groovy file in maintenance directory: " + groovyFile.getPath());
				} 
				
				classpath = getClasspath(productDataDir, relativePath);
				File classpathFile = new File(classpath);
				// always add the classpathFile if it's a directory
				if (classpathFile.isDirectory()) {
					orderedClasspath.add(classpath);
				}

				// The maintenance copy takes precedence over the product_data copy.
				if (groovyFile == null || !groovyFile.isFile()) {
					groovyFile = new GroovyFile(classpath, classFileName);
					Logging.log.finer("GroovyFile::Searching for Groovy file in base product_data directory: " + groovyFile.getPath());
					
					if (!groovyFile.isFile()) {
						groovyFile = null;
					}
				}
			}

		}
		
		// If we've successfully found a Groovy file, set the owning product and classname of the found file
		// so the caller knows
		if (groovyFile != null) {
			Logging.log.finer("GroovyFile::Found matching Groovy file: " + groovyFile.getPath());
			groovyFile.owningProduct = owningProduct;
			groovyFile.groovyClassname = classname;
			// The found file keeps a reference to the caller's list, so a later search that shares
			// it also adds to this file's classpath.
			groovyFile.orderedClasspath = orderedClasspath;
		}
		
		return groovyFile;
	}

	// Instances of this class are intended to be generated
	// only via the factory method (see above).
	private GroovyFile(String parent, String child) {
		super(parent, child);
	}
	
	private GroovyFile(String pathname) {
		super(pathname);
	}
	
	private String owningProduct = null;
	private String groovyClassname = null;
	private List<String> orderedClasspath = null;
	
	public String getOwningProduct() {
		return owningProduct;
	}
	
	public String getGroovyClassname() {
		return groovyClassname;
	}
	
	public List<String> getOrderedClasspath() {
		return orderedClasspath;
	}
}
