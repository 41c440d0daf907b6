package com.ralnoro.tools.installs.it.hotfix;

import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.resource.FileSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

/**
 * A class which represents a hot fix .zip file.
 * <p>
 * 
 * A HotFixPackage is a zip file which contains hot fixes for one or more
 * SASHome installations. The zip file contains one or more directories named
 * {@code products/fix_XXX_group} or {@code product_data/fix_XXX_group}
 * (where {@code XXX} is the hot fix number) each of which may contain one or
 * more files or subdirectories. To install the hot fixes, these directories are
 * extracted into one or more {@code $SASHOME/products/fix_XXX_group} or
 * {@code $SASHOME/product_data/fix_XXX_group} directories (depending on
 * whether they were under products or product_data in the zip file).
 * <p>
 * 
 * Because one hot fix zip file can contain more than one hot fix, we must group
 * fixes which are in the same zip file for reporting.
 * 
 */
public class HotFixPackage {
	private static Logger log = Logger.getLogger("com.ralnoro.tools.installs.it.hotfix.HotFixPackage");
	
	private FileSystem fs;
	
	private static final String PRODUCTS_DIR = "products";
	public static final String PRODUCT_DATA_DIR = "product_data";
	
	private final ZipFile zip;
	/**
	 * Keyed by the hot fix directory name, the second path component, so entries from products/
	 * and product_data/ with the same fix name share one HotFix.
	 */
	private final Map<String, HotFix> hotfixes;
	
	/**
	 * Create a new HotFixPackage from the specified zip file.
	 * <p>
	 * 
	 * Scans the zip file for hot fixes, grouping the file entries by the
	 * hot fix directory they belong to. When completed, the HotFixPackage will
	 * contain a list of all hot fixes in the zip file, which may or may not all
	 * be valid (since they may not contain a file for each platform that
	 * SASHome is installed for).
	 * <p>
	 * 
	 * @param zip the ZipFile to scan for hot fixes
	 */
	public HotFixPackage(ZipFile zip) {
		this.zip = zip;
		
		this.hotfixes = new HashMap<String, HotFix>();
		
		log.info("processing hot fix package " + zip.getName());
		
		// In this stage, we only care about entries which begin with
		// "products/" or "product_data/". We will group the entries by hot fix.
		
		for (Enumeration<? extends ZipEntry> entries = zip.entries();
				entries.hasMoreElements(); ) {
			ZipEntry entry = entries.nextElement();
			
			if (entry.isDirectory())
				continue;
			
			File path = new File(entry.getName());
			List<String> pathparts = Utils.splitPath(path);
			
			// should be products/fix_num_group/...
			// so it must contain at least 3 parts:
			// products, fix-name, and at least one level of path underneath.
			
			boolean validPath = false;
			
			// Directory entries are skipped above, so a file lying directly in products/ (two
			// parts) is rejected here and only logged.
			if (pathparts.size() >= 3) {
				String base = pathparts.get(0);
				
				if (PRODUCTS_DIR.equals(base) || PRODUCT_DATA_DIR.equals(base)) {
					// Extract the hot fix name
					String hotfixName = pathparts.get(1);
					// Is this the second or later entry we've seen for this hot fix?
					HotFix hotfix = hotfixes.get(hotfixName);
					// The first file seen for a name creates the HotFix. Later files with the same
					// name are added to it, so one fix may gather entries from both base
					// directories.
					if (hotfix == null) {
						hotfix = new HotFix(hotfixName);
						hotfixes.put(hotfixName, hotfix);
					}
					
					hotfix.addFileEntry(entry);

					validPath = true;
				}
			}

			if (!validPath) {
				log.info("Not part of a valid hot fix package, skipping "
						+ path);
			}
		}
	}
	
	/**
	 * Determine whether or not this HotFixPackage is valid.
	 * <p>
	 * 
	 * A HotFixPackage is valid if it contains at least one valid HotFix.
	 * Invalid hot fixes are removed from this package.
	 * 
	 * @return true if this HotFixPackage is valid, false otherwise.
	 */
	public boolean isValid() {
		// Invalid fixes are removed while iterating, so this call changes the package. getHotFixes
		// and extractTo afterwards see only the fixes that passed.
		boolean isValid = false;
		
		for (Iterator<HotFix> i = hotfixes.values().iterator();
				i.hasNext(); ) {
			HotFix hf = i.next();
			
			if (hf.isValid()) {
				isValid = true;
			} else {
				log.info("Hot fix " + hf.getName()
						+ " does not contain all required files.");
				// Iterator.remove is required here; removing through the map during this loop
				// would throw ConcurrentModificationException.
				i.remove();
			}
		}
		
		return isValid;
	}
	
	
	/**
	 * Extract all valid HotFixes into the given base path.
	 * <p>
	 * 
	 * After this has been called, for each valid hot fix contained in this
	 * HotFixPackage, a directory matching {@code base/products/hot_fix_#_group }
	 * or {@code base/product_data/hot_fix_#_group } will contain the files
	 * of that hot fix. 
	 * 
	 * @param destBase the base directory under which the .zip file should be
	 *            extracted.
	 * 
	 * @throws IOException if an error occurs during extraction.
	 */
	public void extractTo(File destBase) throws IOException {
		for (HotFix hf : hotfixes.values()) {
			if (hf.isValid()) {
				for (ZipEntry entry : hf.getFileEntries()) {
					String path = entry.getName();
					
					// We preserve the original directory tree under destBase.
					// For example, if the zip file contains
					// "products/hot_fix_000001_grouped/nt/file",
					// and destBase is "/dev/null", then
					// the resulting file will exist at
					// "/dev/null/products/hot_fix_000001_grouped/nt/file".
					File dest = new File(destBase, path);
					// Entry names such as "products/x/../../../etc/f" resolve outside destBase.
					// The whole package then fails with an IOException before this entry is
					// written, but files extracted earlier stay on disk.
					if (!isWithin(new File(destBase, ""), dest)) {
						throw new IOException("Entry " + path
								+ " lies outside of " + destBase);
					}
					File destPath = dest.getParentFile();
					
					if (destPath != null && !destPath.exists()) {
						destPath.mkdirs();
					}
					
					log.info("Extracting " + path + " to " + destPath);
	
					// The FileOutputStream is opened here and handed to copyStream along with the
					// entry stream. getFS() must have been set through setFS before extraction, or
					// this line fails with a NullPointerException.
					getFS().copyStream(zip.getInputStream(entry),
							new FileOutputStream(dest));
					
					// The zip entry's timestamp is applied after the copy, because writing the
					// file would otherwise leave the current time as its modification time.
					dest.setLastModified(entry.getTime());
					
				}
				// setBase is called only after every entry of the fix has been written, so a
				// failure partway leaves the fix without a base.
				hf.setBase(destBase);
			}
		}
	}
	
	/**
	 * Return an unmodifiable Collection of HotFixes contained in this
	 * HotFixPackage.
	 * 
	 * @return a Collection of HotFixes contained in this HotFixPackage.
	 */
	public Collection<HotFix> getHotFixes() {
		// This is a live read-only view of the map. Later isValid calls that drop fixes show
		// through it.
		return Collections.unmodifiableCollection(hotfixes.values());
	}

	private static boolean isWithin(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		// The trailing separator stops a sibling such as "/a/basex" from matching base "/a/base"
		// by plain prefix. Canonical paths also resolve ".." and symbolic links before the
		// comparison.
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	public FileSystem getFS() {
		return fs;
	}
	public void setFS(FileSystem fs) {
		this.fs = fs;
	}
}
