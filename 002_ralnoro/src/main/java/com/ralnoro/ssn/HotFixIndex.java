/*
 * Holds an XML index of orders, each listing hotfix packages with flags, checksums, sizes,
 * excluded versions and doc links, bound through JAXB-generated classes. The constructor parses
 * the file once, or starts from an empty index when it is missing; every later query and update
 * works on that in-memory tree through the private lookup helpers at the end. Changes reach disk
 * only when writeDataToFile is called, which first copies any existing file to a numbered backup.
 * Order ids are matched exactly and package filenames ignoring case. Package records go out as,
 * and come in from, HotFixIndexData objects.
 */
package com.ralnoro.ssn;

import com.ralnoro.ssn.schema.hotfix.gen.Doc;
import com.ralnoro.ssn.schema.hotfix.gen.Docs;
import com.ralnoro.ssn.schema.hotfix.gen.HotFixPackage;
import com.ralnoro.ssn.schema.hotfix.gen.HotFixPackagesIndex;
import com.ralnoro.ssn.schema.hotfix.gen.Order;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.transform.stream.StreamSource;

public class HotFixIndex {

	/**
	 * The JAXB tree that every public method reads and changes; a constructor sets it and it is
	 * not null afterwards.
	 */
	private HotFixPackagesIndex hotFixPackagesIndex = null;
	private File indexFile = null;
	/**
	 * Shared by all instances and created on first use, so the JAXB context for reading the
	 * generated schema package is built only once.
	 */
	private static Unmarshaller hotfixIndexUnmarshaller = null;
	
    private static Unmarshaller getHotFixIndexUnmarshaller() throws JAXBException {
    	if (hotfixIndexUnmarshaller == null) {
	    	JAXBContext jc = JAXBContext.newInstance("com.ralnoro.ssn.schema.hotfix.gen", HotFixIndex.class.getClassLoader());
	    	hotfixIndexUnmarshaller = jc.createUnmarshaller();
    	}
    	return hotfixIndexUnmarshaller;
    }
    
	/**
	 * This is the constructor for the HotFixIndex class. This class is used to check the current settings
	 * of a hot fix. If the index file exists it is read, otherwise an empty index is created.
	 * 
	 * @param  hotFixIndexFile The xml file is used to specify how to handle the hotfix packages found
	 *                         in the hotfix directory.
	 */
	public HotFixIndex(File hotFixIndexFile) throws HotFixIndexException {
		this.indexFile = hotFixIndexFile;

		// A missing file is not an error: the index starts empty and the file is created only when
		// writeDataToFile runs.
		if (indexFile.exists()) {
			try {
				JAXBElement<HotFixPackagesIndex> hotFixPackagesIndexJAXB = 
						getHotFixIndexUnmarshaller().unmarshal(new StreamSource( indexFile ), HotFixPackagesIndex.class);
				hotFixPackagesIndex = hotFixPackagesIndexJAXB.getValue();
			} catch (JAXBException e) {
				// The absolute path is passed as the exception's path so callers can tell which
				// file failed to parse.
				throw new HotFixIndexException("Error unmarshalling " + indexFile.getAbsolutePath(),e, indexFile.getAbsolutePath());
			}
		} else {
			hotFixPackagesIndex = new HotFixPackagesIndex();
		}		
	}

	public HotFixIndex(String hotFixDirectory, String hotFixIndexFilename) throws HotFixIndexException {
		this(new File(hotFixDirectory,hotFixIndexFilename));
	}

	/**
	 * This method writes the current HotFixePackagesIndex to file specified by indexFile variable.
	 */
	public void writeDataToFile() throws HotFixIndexException {
		File directory = indexFile.getParentFile();
		// An existing file is copied to a numbered backup before it is overwritten; directories
		// are created only for a first write whose parent directory is missing.
		if (indexFile.exists()) {
			// file exists so back it up
			this.backupHotFixIndex(directory.getAbsolutePath(), indexFile.getName());
		} else  if (!directory.exists()) {
			if (!directory.mkdirs()) {
				throw new HotFixIndexException("Error creating directories " + directory.getAbsolutePath());
			}
		}

		FileOutputStream outputStream = null;
		try {
			// Unlike reading, a new JAXB context is built on every write.
			JAXBContext jc = JAXBContext.newInstance("com.ralnoro.ssn.schema.hotfix.gen", getClass().getClassLoader() );
			Marshaller m = jc.createMarshaller();				
			m.setProperty("jaxb.encoding", "UTF-8");
			m.setProperty("jaxb.formatted.output", Boolean.TRUE);
			// FileOutputStream truncates the existing file, which is why the backup step above has
			// to run first.
			outputStream = new FileOutputStream(indexFile.getAbsolutePath());
			m.marshal(hotFixPackagesIndex, outputStream);
		} catch (JAXBException e ) {
			throw new HotFixIndexException("Error writing " + indexFile.getAbsolutePath(),e, indexFile.getAbsolutePath());
		} catch (FileNotFoundException e) {
			throw new HotFixIndexException("File not found " + indexFile.getAbsolutePath(), e, indexFile.getAbsolutePath());
		} finally {
			// Close failures are logged rather than thrown, so a write that marshalled fully still
			// returns normally.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					Logging.log.warning("Error closing " + indexFile.getAbsolutePath());
					Logging.logStackTrace(e);
				}
			}
		}
	}

	/**
	 * Makes a backup copy of the HotFixIndex and ensures that we don't overrite an exisiting backup copy.
	 */
	private void backupHotFixIndex(String path, String filename) {

		File sourceFile = new File(path, filename);
		File backupFile = null;

		// Tries suffixes .000 through .999 in turn, zero-padded to three digits: 7 gives ".007",
		// 42 gives ".042", 123 gives ".123". The first free name gets the copy and the counter
		// jumps to 1001 to end the loop; if all thousand names exist, no backup is made and the
		// method returns without error.
		Integer extNum = 0;
		while (extNum < 1000) {
			if (extNum < 10) {
				backupFile = new File(path, filename + ".00" + extNum.toString());				
			} else if (extNum < 100) {
				backupFile = new  File(path, filename + ".0" + extNum.toString());
			} else {
				backupFile = new File(path, filename + "." + extNum.toString());
			}
			if (backupFile.exists()) {
				extNum++;
				continue;
			} else {
				// set to 1001 so that backup copy made and we leave possible out of range condition
				extNum = 1001;
				Utils.copyFile(sourceFile, backupFile);
			}
		}
	}

	public List<String> getOrderIds() {
		List<String> orderIds = new ArrayList<String>();
		for (Order ord : getOrdersFromIndexFile()) {
			orderIds.add(ord.getId());
		}
		return orderIds;
	}

	/**
	 * Package names match ignoring case, so asking for "A.ZIP" also finds orders that list
	 * "a.zip".
	 */
	public List<String> getOrderIdsForPackage(String hotFixPackage ) {
		List<String> orderIds = new ArrayList<String>();
		for (Order ord : getOrdersFromIndexFile()) {
			if (checkHotFixFromIndexFileForOrder(ord,hotFixPackage))  {
				orderIds.add(ord.getId());
			}
		}
		return orderIds;
	}

	public boolean checkOrder(String order) {
		if ( getOrderFromIndexFileForOrder(order) != null ) {
			return true;
		}
		return false;
	}

	public void addOrder(String order) {
		// The timestamp pattern is two-digit day, abbreviated month name, four-digit year, then
		// 24-hour time; an existing order only gets its timestamp refreshed, so repeated calls
		// with one id keep a single entry.
		DateFormat dateFormat = new SimpleDateFormat("ddMMMyyyy HH:mm:ss");
		Date date = new Date();
		String time = dateFormat.format(date.getTime());
		Order existingOrder = getOrderFromIndexFileForOrder(order);
		if ( existingOrder == null ) {
			Order newOrder = new Order();
			newOrder.setId(order);
			newOrder.setLastModified(time);
			getOrdersFromIndexFile().add(newOrder);

		} else {
			existingOrder.setLastModified(time);
		}		
	}

	/**
	 * Removing the order drops all of its package records with it.
	 */
	public void clearOrder(String order) {
		Order ord = getOrderFromIndexFileForOrder(order);
		if ( ord != null ) {
			getOrdersFromIndexFile().remove(ord);
		}
	}	

	public List<String> getAllHotFixPackageFilenames() {
		// The set removes names shared by several orders; its comparison is case-sensitive, unlike
		// the package lookups, and the returned list has no defined order.
		Set<String> hotFixPackages = new HashSet<String>();
		for (Order ord : getOrdersFromIndexFile()) {
			for (HotFixPackage hf : getHotFixPackagesFromIndexFileForOrder(ord) ) {
				hotFixPackages.add(hf.getPackageFile()); 
			}			
		}
		return new ArrayList<String>(hotFixPackages);
	}

	public List<String> getAllHotFixPackageFilenamesForOrder(String order) {
		List<String> hotFixPackages = new ArrayList<String>();
		
		// An unknown order gives an empty list rather than null, through
		// getHotFixPackagesFromIndexFileForOrder.
		for (HotFixPackage hf : getHotFixPackagesFromIndexFileForOrder(getOrderFromIndexFileForOrder(order)) ) {
			hotFixPackages.add(hf.getPackageFile()); 
		}
		return hotFixPackages;
	}

	public List<HotFixIndexData> getAllHotFixPackagesForOrder(String order) {
		List<HotFixIndexData> hotFixIndexData = new ArrayList<HotFixIndexData>();
		// Each entry is rebuilt by a fresh lookup on the filename, so it holds the data of the
		// first package in the order matching that name ignoring case.
		for (HotFixPackage hf : getHotFixPackagesFromIndexFileForOrder(getOrderFromIndexFileForOrder(order)) ) {
			hotFixIndexData.add(getHotFixPackageForOrder(order,hf.getPackageFile()));
		}
		return hotFixIndexData; 
	}

	public HotFixIndexData getHotFixPackageForOrder(String order,String hotFixPackageName) {
		// Stays null when the order or the package is not found.
		HotFixIndexData hotFixIndexData = null;
		for (HotFixPackage hf : getHotFixPackagesFromIndexFileForOrder(getOrderFromIndexFileForOrder(order)) ) {
			if (  hf.getPackageFile().equalsIgnoreCase(hotFixPackageName)) {
				hotFixIndexData = new HotFixIndexData(hf.getId(), hf.getPackageFile(), hf.getChecksum(), hf.getSize(), 
						hf.getExcludedSDWVersions(), hf.getDisplayname(), hf.getDisplayversion(), hf.getReleasedate());
				// Each optional flag is copied only when the stored attribute is present; absent
				// ones keep the HotFixIndexData defaults, which are install true and every other
				// flag false.
				if ( hf.isInstall() != null  ) {
					hotFixIndexData.setInstall(hf.isInstall().booleanValue());
				}
				if ( hf.isActive() != null ) {
					hotFixIndexData.setActive(hf.isActive().booleanValue());
				}
				if ( hf.isForceuip() != null ) {
					hotFixIndexData.setForceDuringUpdate(hf.isForceuip().booleanValue());
				}
				if ( hf.isOnlyinchain() != null ) {
					hotFixIndexData.setForceOnlyInChain(hf.isOnlyinchain().booleanValue());
				}
				if ( hf.isSecurityfix() != null ) {
					hotFixIndexData.setSecurityFix(hf.isSecurityfix().booleanValue());
				}
				if ( hf.isIdoc() != null ) {
					hotFixIndexData.setIdoc(hf.isIdoc().booleanValue());
					if ( hf.isIdoc().booleanValue() ) {
						hotFixIndexData.setDisplayName(hf.getDisplayname());
						hotFixIndexData.setDisplayVersion(hf.getDisplayversion());
						hotFixIndexData.setReleaseDate(hf.getReleasedate());
						
						String host = Utils.getOS_Suffix();
						hotFixIndexData.getDocFilename(host);
					}
				}

				// Doc entries are keyed by host, so a later entry with the same host replaces an
				// earlier one.
				if (hf.getDocs() != null ) {
					for (Doc i : hf.getDocs().getDoc()) {
						hotFixIndexData.addDocs(i.getHost(), i.getUrl());
					}
				}

				break;
			}
		}
		return hotFixIndexData; 
	}

	public boolean isHotFixPackageFileInOrder(String order, String hotFixPackage) {
		for (HotFixPackage hf : getHotFixPackagesFromIndexFileForOrder(getOrderFromIndexFileForOrder(order)) ) {
			if ( hf.getPackageFile().equalsIgnoreCase(hotFixPackage)) {
				return true;
			}
		}
		return false;
	}

	public void addHotFixPackageFileForOrder(String order, String hotFixPackage) {
		// Empty strings fill every field but the filename, and the constructor defaults leave the
		// stored record with install true and the other flags false.
		HotFixIndexData hotFixData = new HotFixIndexData("",hotFixPackage,"","", "", "", "", "");
		addHotFixPackageDataForOrder(order,hotFixData);
	}

	public void addHotFixPackageDataForOrder(String order, HotFixIndexData hotFix) {
		Order ord = getOrderFromIndexFileForOrder(order);
		// Does nothing when the order does not exist or already lists a package with this name
		// ignoring case, so existing records are never replaced here; refreshHotFixData and
		// setHotFixActive change existing ones.
		if ( ord != null && !checkHotFixFromIndexFileForOrder(ord,hotFix.getHotFixPackageFilename()) ) {
			HotFixPackage hf = new HotFixPackage();
			hf.setPackageFile(hotFix.getHotFixPackageFilename());
			hf.setId(hotFix.getHotFixPackageIdentifier());
			// Active is not written here, so a new package reads as inactive until setHotFixActive
			// is called.
			hf.setInstall(Boolean.valueOf(hotFix.install()));
			hf.setForceuip(Boolean.valueOf(hotFix.forceDuringUpdate()));
			hf.setOnlyinchain(Boolean.valueOf(hotFix.forceOnlyInChain()));
			hf.setSecurityfix(Boolean.valueOf(hotFix.getSecurityFix()));
			hf.setChecksum(hotFix.getPackageChecksum());
			hf.setSize(hotFix.getSizeOfPackage());
			hf.setIdoc(Boolean.valueOf(hotFix.getIdoc()));
			hf.setDisplayname(hotFix.getDisplayName());
			hf.setDisplayversion(hotFix.getDisplayVersion());
			hf.setReleasedate(hotFix.getReleaseDate());
			String excludedVersions = hotFix.getExcludedSDWVersions();
			// An empty exclusion string leaves the attribute unset instead of storing an empty
			// value.
			if (excludedVersions != null && !excludedVersions.equals("")) {
				hf.setExcludedSDWVersions(hotFix.getExcludedSDWVersions());
			}

			Iterator<String> itr = hotFix.getDocs().keySet().iterator();
			while(itr.hasNext()) {
				String host = itr.next();
				Doc newdoc = new Doc();
				newdoc.setHost(host);
				newdoc.setUrl(hotFix.getDocUrl(host));
				// The Docs container is created only with the first doc, so a package without docs
				// has no Docs element.
				if (hf.getDocs() == null) {
					Docs newdocs = new Docs();
					hf.setDocs(newdocs); 
				}
				hf.getDocs().getDoc().add(newdoc);
			}

			ord.getHotFixPackage().add(hf);
		}
	}

	public List<String> getActiveHotFixePackageFilenamesForOrder(String order) {
		List<String> hotFixPackages = new ArrayList<String>();
		// Reads through getAllHotFixPackagesForOrder, so a package whose active attribute is
		// absent counts as inactive.
		for (HotFixIndexData hotFix : getAllHotFixPackagesForOrder(order)) {
			if (hotFix.isActive()) {
				hotFixPackages.add(hotFix.getHotFixPackageFilename());
			}
		}
		return hotFixPackages;
	}

	public void setHotFixesInactive(String order) {
		Order ord = getOrderFromIndexFileForOrder(order);
		if ( ord != null ) {
			// The loop changes the stored records directly because the helper returns the order's
			// own list.
			for (HotFixPackage hf : getHotFixPackagesFromIndexFileForOrder(ord)) {
				hf.setActive(Boolean.valueOf(false));
			}
		}		
	}

	public void setHotFixActive(String order, String hotFixPackage) {
		HotFixPackage hf = getHotFixPackageFromIndexFile(order,hotFixPackage);
		if (hf != null) {
			hf.setActive(Boolean.valueOf(true));
		}
	}

	public void refreshHotFixData(String order, String hotFixPackage, String packageChecksum, String sizeOfPackage) {
		HotFixPackage hf = getHotFixPackageFromIndexFile(order,hotFixPackage);
		if (hf != null) {
			hf.setChecksum(packageChecksum);
			hf.setSize(sizeOfPackage);
		}
	}

	public boolean isHotFixInstallable(String order, String hotFixPackage) {
		boolean result = false;
		HotFixPackage hf = getHotFixPackageFromIndexFile(order,hotFixPackage);
		if (hf != null) {
			// An absent install attribute means false here, although a HotFixIndexData built by
			// getHotFixPackageForOrder defaults it to true.
			if ( hf.isInstall() != null ) {
				result = hf.isInstall().booleanValue();
			}
		}
		return result;
	}

	public boolean isSecurityFix(String order, String hotFixPackage) {
		boolean result = false;
		HotFixPackage hf = getHotFixPackageFromIndexFile(order,hotFixPackage);
		if (hf != null) {
			if ( hf.isSecurityfix() != null ) {
				result = hf.isSecurityfix().booleanValue();
			}
		}
		// A stored package whose id equals the literal "W83001" is reported as a security fix
		// whatever its attribute says.
		if  ( hf != null && hf.getId().equals("W83001") ) {
			result = true;
		}
		return result;
	}

	public boolean isHotFixExcludedForSDWVersion(String order, String hotFixPackage, String sdwVersion) {
		// A null or empty version, an unknown package and a missing exclusion list all mean not
		// excluded.
		if ( sdwVersion == null || sdwVersion.equals("") ) {
			return false;
		}
		
		HotFixPackage hf = getHotFixPackageFromIndexFile(order,hotFixPackage);
		if (hf == null) {
			return false;
		}
		
		String excludedVersions = hf.getExcludedSDWVersions();
		if ( excludedVersions == null || excludedVersions.equals("") ) {
			return false;
		}
		
		// The list is split on commas without trimming and compared ignoring case: "7.1,7.2"
		// excludes "7.2", but "7.1, 7.2" does not, since its second entry is " 7.2".
		List<String> excludedVersionList = Arrays.asList(excludedVersions.split(","));
		for (String excludedVersion : excludedVersionList) {
			if (excludedVersion.equalsIgnoreCase(sdwVersion)) {
				return true;
			}
		}
		
		return false;
	}

	private HotFixPackage getHotFixPackageFromIndexFile(String order, String hotFixPackageName) {
		for (HotFixPackage hf : getHotFixPackagesFromIndexFileForOrder(getOrderFromIndexFileForOrder(order)) ) {
			// Returns the first match ignoring case, or null when the order or package is missing.
			if (  hf.getPackageFile().equalsIgnoreCase(hotFixPackageName)) {
				return hf;
			}
		}
		
		return null;
	}
	
	private List<Order> getOrdersFromIndexFile() {
		// The live list from the JAXB tree, so adding or removing through it changes what
		// writeDataToFile saves.
		return hotFixPackagesIndex.getOrder();
	}

	private Order getOrderFromIndexFileForOrder(String order) {
		Order foundOrder = null;
		// Ids are compared exactly and the loop does not stop at a match, so if the file holds the
		// same id twice the last one is returned.
		for (Order ord : getOrdersFromIndexFile()) {
			if ( ord.getId().equals(order) ) {
				foundOrder = ord;
			}
		}
		return foundOrder; 
	}

	private List<HotFixPackage> getHotFixPackagesFromIndexFileForOrder(Order order) {
		List<HotFixPackage> hotfixes = new ArrayList<HotFixPackage>();
		// Returns the order's own list rather than a copy, and a new empty list for a null order
		// so callers need no null check.
		if (order != null) {
			hotfixes = order.getHotFixPackage();
		} 
		return hotfixes; 
	}

	private boolean checkHotFixFromIndexFileForOrder(Order order, String hotFixPackage) {
		if (order != null ) {
			for (HotFixPackage hf : getHotFixPackagesFromIndexFileForOrder(order) ) {
				if ( hf.getPackageFile().equalsIgnoreCase(hotFixPackage) ) {
					return true;
				}
			}			
		}
		return false;
	}
}
