package com.ralnoro.ssn;

import com.ralnoro.ssn.schema.hotfix.gen.HotFixPackage;
import com.ralnoro.ssn.schema.hotfix.gen.HotFixPackagesIndex;
import com.ralnoro.ssn.schema.hotfix.gen.Order;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * Processes the Hot Fix Index xml file
 * 
 *         <p>
 *         This class provides several ways to retrieve hot fix package
 *         information from the hot fix index file.
 *         <li>a) <i>hotFixIndex.getOrderIdsForPackage(hotFixPackage);</i>
 *         returns a list of order IDs contained within the hot fix index file
 *         whose order contains the hot fix package.</li>
 *         <li>b) <i>hotFixIndex.getOrderIds();</i>
 *         returns a list of order IDs contained within the hot fix index file.</li>
 *         <li>c) <i>hotFixIndex.checkOrder(order);</i> checks to see if an
 *         order is contained within the hot fix index file.</li>
 *         <li>d) <i>hotFixIndex.getAllHotFixPackageFilenames()</i>
 *         retrieves from the hot fix index file all the hot fix package filenames
 *         of all the orders.</li>
 *
 * @see HotFixManager
 * @see HotFixIndexData
 */
public class HotFixIndex
{
  private HotFixPackagesIndex hotFixPackagesIndex = null;
  private File indexFile = null;

  /**
   * @param hotFixDirectory - the hot fix package directory
   * @param hotFixIndexFilename - the hot fix index filename
   * @throws HotFixIndexException
   */
  public HotFixIndex(String hotFixDirectory, String hotFixIndexFilename) throws HotFixIndexException
  {
    
    // The index file need not exist yet; a missing file yields an empty index that writeDataToFile
    // will create, while a file that exists but fails to parse throws instead of being silently
    // replaced.
    indexFile = new File(hotFixDirectory, hotFixIndexFilename);
    if (indexFile.exists())
    {
      try 
      {
        // The context is built from the generated schema package through this class's loader, so
        // the generated classes resolve even when the thread context loader cannot see them.
        JAXBContext jc = JAXBContext.newInstance("com.ralnoro.ssn.schema.hotfix.gen",
                                                 this.getClass().getClassLoader());
        Unmarshaller u = jc.createUnmarshaller();   
        JAXBElement<HotFixPackagesIndex> hotFixPackagesIndexJAXB = 
          u.unmarshal(new StreamSource(indexFile), HotFixPackagesIndex.class);
        hotFixPackagesIndex = hotFixPackagesIndexJAXB.getValue();
      }
      catch (JAXBException e) 
      {
        throw new HotFixIndexException("Error unmarshalling " + 
            indexFile.getAbsolutePath(), e);
      }
    }
    else
    {
      // Empty in-memory index; nothing touches disk until writeDataToFile is called.
      hotFixPackagesIndex = new HotFixPackagesIndex();
    }
  }
  
  /**
   * Writes all the data of the hotFixPackagesIndex list to the 
   * hot fix index file
   * @throws HotFixIndexException
   */
  public void writeDataToFile() throws HotFixIndexException
  {
    // The parent directory is taken from the index file itself, so the backup lands beside the
    // file and mkdirs creates exactly the folder the file will be written into.
    File directory = indexFile.getParentFile();
    
    // backup existing index file if one already exists
    if (indexFile.exists())
    {
      // The backup is made before the output stream is opened, because opening the stream
      // truncates the current file.
      backupHotFixIndex(directory.getAbsolutePath(), indexFile.getName());
    }
    else 
    {
      // otherwise create directories
      if (!directory.exists()) {
        // mkdirs returns false on failure, and also when another process created the directory
        // first; both cases end up here.
        if (!directory.mkdirs()) {
          throw new HotFixIndexException("Error creating directories " + 
                                         directory.getAbsolutePath());
        }
      }
    }
    
    // now marshal and write the data
    FileOutputStream outputStream = null;
    
    try 
    {
      JAXBContext jc = JAXBContext.newInstance("com.ralnoro.ssn.schema.hotfix.gen",
                                               this.getClass().getClassLoader());
      Marshaller m = jc.createMarshaller();
      // The encoding is set explicitly so the XML declaration and the bytes written agree whatever
      // the platform default is.
      m.setProperty("jaxb.encoding", "UTF-8");
      m.setProperty("jaxb.formatted.output", Boolean.TRUE);
      // Opening the stream truncates the existing file, so a marshal failure after this point can
      // leave a partial index; the backup made above is the copy to restore from.
      outputStream = new FileOutputStream(indexFile.getAbsolutePath());
      m.marshal(hotFixPackagesIndex, outputStream);
    }
    catch (JAXBException e) 
    {
      throw new HotFixIndexException("Error writing " + 
          indexFile.getAbsolutePath(), e);
    }
    catch (FileNotFoundException e) 
    {
      throw new HotFixIndexException("File not found " + 
          indexFile.getAbsolutePath(), e);
    }
    finally
    {
      // The stream is null when the JAXB setup or the open failed, so only a stream that was
      // actually opened gets closed.
      if (outputStream != null)
      {
        try
        {
          outputStream.close();
        }
        catch (IOException e)
        {
          // A close failure is only logged, so the write still counts as done even though buffered
          // data may not have reached the file.
          Logging.log.warning("Error closing " + indexFile.getAbsolutePath());
          Logging.logStackTrace(e);
        }
      }
    }
  }

  /**
   * Creates a backup of the existing hot fix index file using the next available
   * numbered extension (.000 to .999).
   * 
   * @param path
   * @param filename
   */
  private void backupHotFixIndex(String path, String filename)
  {
    // The file is copied, not renamed, so the original stays in place for the rewrite that
    // follows.
    File sourceFile = new File(path, filename);
    File backupFile = null;

    // Extensions are zero-padded to three digits, for example 7 becomes ".007" and 42 becomes
    // ".042". The first free number is used, so backups pile up over time.
    Integer extNum = 0;
    while (extNum < 1000)
    {
      if (extNum < 10) backupFile = new File(path, filename + ".00" + extNum.toString());
      else if (extNum < 100) backupFile = new File(path, filename + ".0" + extNum.toString());
      else
        backupFile = new File(path, filename + "." + extNum.toString());

      // If all 1000 names from .000 to .999 are taken, the loop ends without copying anything and
      // no backup is made.
      if (backupFile.exists()) extNum++;
      else
      {
        // Setting the counter past the limit is what ends the loop once a free name has been
        // found.
        extNum = 1001;
        // The result of the copy is not checked here, so a failed backup does not stop the index
        // from being rewritten.
        Utils.copyFile(sourceFile, backupFile);
      }
    }

  }
  
 
  /**
   * Returns a list of order IDs found within the hot fix index file
   * @return a List of Strings of order IDs
   */
  public List<String> getOrderIds()
  {
    List<String> orderIds = new ArrayList<String>();
    Iterator<Order> i = getOrdersFromIndexFile().iterator();
    while (i.hasNext())
    {
      Order ord = i.next();
      orderIds.add(ord.getId());
    }
    return orderIds;
  }

  /**
   * Returns a list of orderIds from HotFixPackagesIndex by hot fix package
   * where those orders contain the hot fix package
   * @param hotFixPackage
   * @return a list of the order id's whose order contains the hot fix package
   */
  public List<String> getOrderIdsForPackage(String hotFixPackage)
  {
    List<String> orderIds = new ArrayList<String>();
    Iterator<Order> i = getOrdersFromIndexFile().iterator();
    while (i.hasNext())
    {
      Order ord = i.next();
      // Package names are compared ignoring case, so "A.zip" and "a.zip" count as the same
      // package.
      if (checkHotFixFromIndexFileForOrder(ord, hotFixPackage))
      {
        orderIds.add(ord.getId());
      }
    }
    return orderIds;
  }
  
  /**
   * Checks the hot fix index file to see if the order 
   * specified exists
   * @param order
   * @return boolean true or false if the order exists or not
   *         within the hot fix index file
   */
  public boolean checkOrder(String order)
  {
    if (getOrderFromIndexFileForOrder(order) != null)
    {
      return true;
    }
    return false;
    
  }
  
  /**
   * Add the an order to hot fix index file if it does not already exist.  
   * Updates the timestamp if it does exist.
   */
  public void addOrder(String order) 
  {
    // The timestamp is local time with a day, month-abbreviation, year pattern; the month text
    // follows the default locale, so the stored string can differ from machine to machine.
    DateFormat dateFormat = new SimpleDateFormat("ddMMMyyyy HH:mm:ss");
    Date date = new java.util.Date();
    String time = dateFormat.format(date.getTime());
    
    Order existingOrder = getOrderFromIndexFileForOrder(order);
    
    // If the order does not exist, add a new one
    if (existingOrder  == null)
    {
      Order newOrder = new Order();
      newOrder.setId(order);
      newOrder.setLastModified(time);
      // Adding to the list returned by the generated getter changes the in-memory index directly.
      getOrdersFromIndexFile().add(newOrder);
    }
    else // otherwise the order exists, just update the timestamp
      existingOrder.setLastModified(time);
  }
  
  /**
   * Removes an order from the hot fix index file.
   */
  public void clearOrder(String order) 
  {
    Order ord = getOrderFromIndexFileForOrder(order);
    
    if (ord != null)
    {
      // Only the last matching order is removed, since that is the one the lookup returns.
      getOrdersFromIndexFile().remove(ord);
    }
  }
  
  /**
   * Returns a list of all the hot fix package filenames from all the orders contained 
   * in the HotFixPackagesIndex
   * 
   * @return a list of all the hot fix package filenames from all the orders
   *         (no duplicates)
   */
  public List<String> getAllHotFixPackageFilenames()
  {
    // The set removes exact duplicates only; names that differ only in case are both kept, even
    // though other lookups here treat them as the same package. The order of the result is not
    // defined.
    Set<String> hotFixPackages = new HashSet<String>();
    List<Order> orders = getOrdersFromIndexFile();
    for (Order ord : orders) 
    {
      List<HotFixPackage> hotFixes = getHotFixPackagesFromIndexFileForOrder(ord);
      for (HotFixPackage hf : hotFixes) 
      {
        hotFixPackages.add(hf.getPackageFile());
      }
    }
    return new ArrayList<String>(hotFixPackages);
  }
  
  /**
   * Returns a list of hot fix package filenames for a specified order contained 
   * in the HotFixPackagesIndex
   * @param order
   * @return the list of hot fix packages for a specified order
   */
  public List<String> getAllHotFixPackageFilenamesForOrder(String order)
  {
    List<String> hotFixPackages = new ArrayList<String>();

    // An unknown order gives a null Order, which the helper turns into an empty list, so the
    // result is empty rather than an exception.
    List<HotFixPackage> hotFixes = getHotFixPackagesFromIndexFileForOrder(getOrderFromIndexFileForOrder(order));
    for (HotFixPackage hf : hotFixes) 
    {
      hotFixPackages.add(hf.getPackageFile());
    }
    return hotFixPackages;
  }

  /**
   * Returns all hot fix packages for an order contained within the HotFixPackagesIndex
   * @param order
   * @return List of all the hot fix packages for an order
   */
  public List<HotFixIndexData> getAllHotFixPackagesForOrder(String order)
  {
    List<HotFixIndexData> hotFixIndexData = new ArrayList<HotFixIndexData>();

    List<HotFixPackage> hotFixes = getHotFixPackagesFromIndexFileForOrder(getOrderFromIndexFileForOrder(order));
    for (HotFixPackage hf : hotFixes) 
    {
      // Each entry is looked up again by name; if an order holds two names that differ only in
      // case, both entries return the data of the first match.
      hotFixIndexData.add(getHotFixPackageForOrder(order, hf.getPackageFile()));
    }

    return hotFixIndexData;
  }
  
  /**
   * Find the hot fix package.  If found then the hot fix package data is 
   * returned in a HotFixIndexData objects.
   * @param order - the order we are interested in
   * @param hotFixPackageName - the hot fix package filename we are interested in
   * @return HotFixIndexData - the data of the hot fix package, or null if not found
   * @see HotFixIndexData
   */
  public HotFixIndexData getHotFixPackageForOrder(String order, String hotFixPackageName)
  {
    HotFixIndexData hotFixIndexData = null;
    List<HotFixPackage> hotFixes = getHotFixPackagesFromIndexFileForOrder(getOrderFromIndexFileForOrder(order));
    for (HotFixPackage hf : hotFixes) 
    {
      // Throws NullPointerException if an entry in the index has no packageFile attribute.
      if (hf.getPackageFile().equalsIgnoreCase(hotFixPackageName))
      {
        hotFixIndexData = new HotFixIndexData(hf.getId(), hf.getPackageFile(), 
                                              hf.getDocurl(), hf.getChecksum(),
                                              hf.getSize());
        
       // The generated getters return Boolean and may be null when the attribute is absent from
       // the XML. In that case the data object keeps its defaults: install true and active false.
       if (hf.isInstall() != null)
       {
         hotFixIndexData.setInstall(hf.isInstall());
       }
       if (hf.isActive() != null)
       {
         hotFixIndexData.setActive(hf.isActive());
       }
        break;
      }
    }
    return hotFixIndexData;
  }
  
  
  /**
   * Looks to see if the hot fix package specified exists within an 
   * order contained in the HotFixPackagesIndex
   * @param order
   * @param hotFixPackage
   * @return true if the hot fix package exists within the order 
   */
  public boolean isHotFixPackageFileInOrder(String order, String hotFixPackage)
  {
    List<HotFixPackage> hotFixes = getHotFixPackagesFromIndexFileForOrder(getOrderFromIndexFileForOrder(order));
    for (HotFixPackage hf : hotFixes) 
    {
      if (hf.getPackageFile().equalsIgnoreCase(hotFixPackage))
      {
        return true;
      }
    }
    return false;
  }
 
  
  /**
   * Add a hot fix package for an order via the hot fix package name only
   * @param order
   * @param hotFixPackage
   */
  public void addHotFixPackageFileForOrder(String order, String hotFixPackage)
  {
    // saving just the name, the other data is left empty
    HotFixIndexData hotFixData = new HotFixIndexData("", hotFixPackage, "", "", "");
    addHotFixPackageDataForOrder(order, hotFixData);
  }
  
  /**
   * Add a hot fix package for an order using the 
   * HotFixIndexData object, if it does not exist
   * @param order
   * @param hotFix
   */
  public void addHotFixPackageDataForOrder(String order, HotFixIndexData hotFix)
  {
    Order ord = getOrderFromIndexFileForOrder(order);
    // Nothing happens if the order is missing, so addOrder must be called first. A package already
    // present (matched ignoring case) is also left unchanged, and its data is not updated.
    if (ord != null)
    {
      // If the order exists, but the hot fix does not, add a new HotFixPackage
      if (!checkHotFixFromIndexFileForOrder(ord, hotFix.getHotFixPackageFilename()))
      {
        HotFixPackage hf = new HotFixPackage();
        hf.setPackageFile(hotFix.getHotFixPackageFilename());
        hf.setId(hotFix.getHotFixPackageIdentifier());
        // The active flag is not copied here; callers set it separately with setHotFixActive.
        hf.setInstall(hotFix.install());
        hf.setDocurl(hotFix.getPackageDocLink());
        hf.setChecksum(hotFix.getPackageChecksum());
        hf.setSize(hotFix.getSizeOfPackage());
        ord.getHotFixPackage().add(hf);
      }
    }
  }

  /**
   * Returns a list of all the active hot fix packages for an order
   * in the HotFixPackagesIndex
   * @param order
   * @return the hot fix packages for an order
   */
  public List<String> getActiveHotFixePackageFilenamesForOrder(String order)
  {
    List<String> hotFixPackages = new ArrayList<String>();

    List<HotFixIndexData> hotFixIndexData = getAllHotFixPackagesForOrder(order);
    for (HotFixIndexData hotFix : hotFixIndexData)
    {
      if (hotFix.isActive())
      {
        hotFixPackages.add(hotFix.getHotFixPackageFilename());
      }
    }
    return hotFixPackages;
  }
  
  /**
   * Sets all the hot fix packages for the given order as not active.
   * @param order
   */
  public void setHotFixesInactive(String order)
  {
    Order ord = getOrderFromIndexFileForOrder(order);
    if (ord != null)
    {
      // If the order exists, loop through and make them not active
      List<HotFixPackage> hotFixes = getHotFixPackagesFromIndexFileForOrder(ord);
      for (HotFixPackage hf : hotFixes) 
      {
        // Written as an explicit false rather than being removed, so after a write every package
        // of the order carries active="false" unless it is turned back on.
        hf.setActive(false); // set active to false
      }
    }
  }
  
  /**
   * Given an order, sets the hot fix as active in the hot fix index.
   * @param order
   * @param hotFixPackage
   */
  public void setHotFixActive(String order, String hotFixPackage)
  {
    HotFixPackage hf = getHotFixPacakgeFromIndexFile(order, hotFixPackage);
    
    if (hf != null)
    {
      hf.setActive(true);
    }
  }
  
  /**
   * Refresh the hot fix data for the specific order and hot fix
   * @param order
   * @param hotFixPackage
   * @param packageDocLink
   * @param packageChecksum
   * @param sizeOfPackage
   */
  public void refreshHotFixData(String order, String hotFixPackage,
                                String packageDocLink, String packageChecksum, String sizeOfPackage)
  {
    HotFixPackage hf = getHotFixPacakgeFromIndexFile(order, hotFixPackage);
    
    if (hf != null)
    {
      hf.setDocurl(packageDocLink);
      hf.setChecksum(packageChecksum);
      hf.setSize(sizeOfPackage);
    }
  }
   
  /**
   * Returns the installable attribute of the hot fix package in the hot fix package index 
   * for the order and package indicated
   * @param order
   * @param hotFixPackage
   * @return the installable attribute of the hot fix package (true/false)
   */
  public boolean isHotFixInstallable(String order, String hotFixPackage)
  {
    boolean result = false;
    HotFixPackage hf = getHotFixPacakgeFromIndexFile(order, hotFixPackage);
    
    if (hf != null)
    {
      if (hf.isInstall() != null)
      {
        // A missing install attribute reads as false here, while getHotFixPackageForOrder reports
        // true for the same entry.
        result = hf.isInstall();
      }
    }
    return result;
  }
  
  /**
   * Returns the hot fix package with the given filename within the order
   * @param order
   * @param hotFixPackageName
   * @return the hot fix package, or null if not found
   */
  private HotFixPackage getHotFixPacakgeFromIndexFile(String order, String hotFixPackageName)
  {
    List<HotFixPackage> hotFixes = getHotFixPackagesFromIndexFileForOrder(getOrderFromIndexFileForOrder(order));
    for (HotFixPackage hf : hotFixes) 
    {
      if (hf.getPackageFile().equalsIgnoreCase(hotFixPackageName))
      {
        return hf;
      }
    }
    return null;
  }
  
  /**
   * Returns a list of all the Order objects from the HotFixPackagesIndex
   * @return a <code>List</code> of Order objects
   */
  private List<Order> getOrdersFromIndexFile()
  {
    return hotFixPackagesIndex.getOrder();
 
  }
  
  /**
   * Returns the order as an object for a provided order id
   * @param order
   * @return the order
   */
  private Order getOrderFromIndexFileForOrder(String order)
  {
    Order foundOrder = null;
    List<Order> orders = getOrdersFromIndexFile();
    
    for (Order ord : orders) 
    {
      // There is no break, so if ids repeat, the last match wins. Throws NullPointerException if
      // an order has no id.
      if (ord.getId().equals(order))
      {
        foundOrder = ord;
      }
    }
    return foundOrder;
  }

  /**
   * Returns a List of the hot fix packages for a given Order 
   * found within the HotFixPackagesIndex class
   * @param order
   * @return a List of the hot fix packages for a given Order
   */
  private List<HotFixPackage> getHotFixPackagesFromIndexFileForOrder(Order order)
  {
    // An unknown order gets a fresh empty list; adding to that list changes nothing in the index.
    List<HotFixPackage> hotfixes = new ArrayList<HotFixPackage>();

    // For a known order this is the live JAXB list, so callers that change it change the index.
    if (order != null) hotfixes = order.getHotFixPackage();
    
    return hotfixes;
  }
  
  /**
   * Checks to see if the hot fix package filename exists within the order
   * @param order
   * @param hotFixPackage
   * @return returns true if the hot fix package exists or false if it doesnt
   */
  private boolean checkHotFixFromIndexFileForOrder(Order order, String hotFixPackage)
  {
    if (order != null)
    {
      List<HotFixPackage> hotFixes = getHotFixPackagesFromIndexFileForOrder(order);
      for(HotFixPackage hf : hotFixes)
      {
        if(hf.getPackageFile().equalsIgnoreCase(hotFixPackage))
        {
          return true;
        }
      }
    }
    return false;
  }
}
