package com.ralnoro.ssn;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This class holds the order, volser and SPS SKU data for a deployment
 * and answers product queries against that data.
 */
public class DeploymentData
{
    // Retrieve our resource bundle.
    protected static SSNResource bundle = new SSNResource(DeploymentData.class);

    /**
     * The SPS SKU, volser and order lists. Each acts similar
     * to a HashTable where you can reference an entry by name
     * and retrieve its data object.
     */

    protected SpsSkuList  spsSkuList;
    protected VolserList  mediaCodeList;
    protected OrderList   orderList;

    private   File        mediaRoot;
    private   String      orderDir;
    private   String      mediaDir;
    private   boolean     loadFileListData;

    /**
     * Privately defined constants that help with the
     * getImmediateSkuReqDriver so the method can reuse code.
     */
    private static final int FIND_REQUIREMENTS = 0;
    /**
     * Passed as whatToFind to choose required-bys over requirements; any other value is treated as
     * requirements.
     */
    private static final int FIND_REQUIRED_BYS = 1;

    /**
     * Inner Class for VolserList, which holds all of the
     * VolserData objects for an order. It can be accessed like
     * a HashTable object.
     */
    public class VolserList
    {
        private Hashtable volserHash;

        public VolserList()
        {
            super();
            volserHash = new Hashtable();
        }

        /**
         * @param data A reference to a VolserData object.
         * @return Whether the object was added successfully.
         */
        public boolean add(VolserData data)
        {
            boolean added = false;
            if (data != null)
            {
                String volser = data.getVolser();
                if (volser != null)
                {
                    // The first entry for a volser is kept. A duplicate or a null volser returns
                    // false and changes nothing.
                    if (!volserHash.containsKey(volser))
                    {
                        volserHash.put(volser, data);
                        added = true;
                    }
                }
            }
            return added;
        }

        /**
         * @param data A reference to a VolserData object.
         * @return Whether the object was removed successfully.
         */
        public boolean remove(VolserData data)
        {
            boolean removed = false;
            if (data != null)
            {
                removed = remove(data.getVolser());
            }
            return removed;
        }

        /**
         * @param volser Volser name to be removed.
         * @return Whether the object was removed successfully.
         */
        public boolean remove(String volser)
        {
            boolean removed = false;
            if (volser != null)
            {
                if (volserHash.containsKey(volser))
                {
                    volserHash.remove(volser);
                    removed = true;
                }
            }
            return removed;
        }

        /**
         * @return Number of items that list contains.
         */
        public int getCount()
        {
            return volserHash.size();
        }

        /**
         * @param volser Volser name.
         * @return The VolserData object referenced by the name parameter.
         * @exception NullPointerException Thrown when papameter is null.
         */
        public VolserData get(String volser)
            throws NullPointerException
        {
            // Hashtable.get throws NullPointerException on a null key; an unknown name returns
            // null.
            return (VolserData) volserHash.get(volser);
        }


        /**
         * @return Reference to an array all of the volsers.
         */
        public VolserData[] getAll()
        {
            // The array is sized from the count first, so elements must not be added concurrently.
            // Element order follows the Hashtable and is unspecified.
            VolserData[] array = new VolserData[getCount()];
            Enumeration e;
            int index = 0;
            e = volserHash.elements();
            while (e.hasMoreElements())
            {
                array[index++] = (VolserData)e.nextElement();
            }
            return array;
        }
    }

    /**
     * Inner Class for SpsSkuList, which holds all of the
     * SpsSkuData objects for an order. It can be accessed like
     * a HashTable object.
     */
    public class SpsSkuList
    {
        private Hashtable spsSkuHash;

        public SpsSkuList()
        {
            super();
            spsSkuHash = new Hashtable();
        }

        /**
         * @param data A reference to a SpsSkuData object.
         * @return Whether the object was added successfully.
         */
        public boolean add(SpsSkuData data)
        {
            boolean added = false;
            if (data != null)
            {
                String spsSku = data.getSpsSku();
                if (spsSku != null)
                {
                    // The first entry for an SPS SKU is kept. A duplicate or a null name returns
                    // false.
                    if (!spsSkuHash.containsKey(spsSku))
                    {
                        spsSkuHash.put(spsSku, data);
                        added = true;
                    }
                }
            }
            return added;
        }

        /**
         * @param data A reference to a SpsSkuData object.
         * @return Whether the object was removed successfully.
         */
        public boolean remove(SpsSkuData data)
        {
            boolean removed = false;
            if (data != null)
            {
                removed = remove(data.getSpsSku());
            }
            return removed;
        }

        /**
         * @param spsSku SPS SKU name to be removed.
         * @return Whether the object was removed successfully.
         */
        public boolean remove(String spsSku)
        {
            boolean removed = false;
            if (spsSku != null)
            {
                if (spsSkuHash.containsKey(spsSku))
                {
                    spsSkuHash.remove(spsSku);
                    removed = true;
                }
            }
            return removed;
        }

        /**
         * @return Number of items that list contains.
         */
        public int getCount()
        {
            return spsSkuHash.size();
        }

        /**
         * @param spsSku SPS SKU name.
         * @return The SpsSkuData object referenced by the name parameter.
         * @exception NullPointerException Thrown when papameter is null.
         */
        public SpsSkuData get(String spsSku)
            throws NullPointerException
        {
            return (SpsSkuData) spsSkuHash.get(spsSku);
        }

        /**
         * @return Reference to an array all of the SPS SKUs.
         */
        public SpsSkuData[] getAll()
        {
            SpsSkuData[]  array = new SpsSkuData[getCount()];
            Enumeration   e;
            int           index = 0;

            e = spsSkuHash.elements();
            while (e.hasMoreElements())
            {
                array[index++] = (SpsSkuData)e.nextElement();
            }
            return array;
        }
    }

    /**
     * Inner Class for OrderList, which holds all of the
     * OrderData objects. It can be accessed like
     * a HashTable object.
     */
    public class OrderList
    {
        private Hashtable orderHash;

        public OrderList()
        {
            super();
            orderHash = new Hashtable();
        }

        /**
         * @param data A reference to a OrderData object.
         * @return Whether the object was added successfully.
         */
        public boolean add(OrderData data)
        {
            boolean added = false;
            if (data != null)
            {
                String order = data.getOrder();
                if (order != null)
                {
                    // The first order with a given number is kept, which is why a reload or a
                    // clone with an existing name has no effect.
                    if (!orderHash.containsKey(order))
                    {
                        orderHash.put(order, data);
                        added = true;
                    }
                }
            }
            return added;
        }

        /**
         * @return Number of items that list contains.
         */
        public int getCount()
        {
            return orderHash.size();
        }

        /**
         * @param order Order number.
         * @return The OrderData object referenced by the name parameter.
         * @exception NullPointerException Thrown when papameter is null.
         */
        public OrderData get(String order)
            throws NullPointerException
        {
            return (OrderData) orderHash.get(order);
        }


        /**
         * @return Reference to an array all of the orders.
         */
        public OrderData[] getAll()
        {
            OrderData[]  array = new OrderData[getCount()];
            Enumeration  e;
            int          index = 0;

            // Get the array of OrderData objects.
            e = orderHash.elements();
            while (e.hasMoreElements())
            {
                array[index++] = (OrderData)e.nextElement();
            }

            return array;
        }
    }


    /**
     * This constructor leaves the root and the lists null, so every other method fails until the
     * lists are set up.
     */
    public DeploymentData()
    {
    }

    /**
     * @param mediaRootDir is the root directory where the different types of data resides.
     *        Within that root there should be an order_data and media_data directories.
     */
    public DeploymentData(String mediaRootDir)
    {
        // Example: "/media" gives orders in /media/order_data and media in /media/media_data,
        // until setOrderDir or setMediaDir change them.
        this(new File(mediaRootDir));
    }

    /**
     * @param mediaRootFile is the root file object where the different types of data resides.
     *        Within that root there should be an order_data and media_data directories.
     */
    public DeploymentData(File mediaRootFile)
    {
        super();

        // Save off the root media directory.
        mediaRoot = mediaRootFile;

        // Set defaults for order and media directories.
        orderDir = "order_data";
        mediaDir = "media_data";

        loadFileListData = true;

        // Create the OrderList, SpsSkuList and VolserList objects.
        clear();
    }

    /**
     * Clear out all the data.
     */
    public void clear()
    {
        spsSkuList = new SpsSkuList();
        mediaCodeList = new VolserList();
        orderList = new OrderList();
    }

    /**
     * Load all valid order data in the order directory.
     */
    public void loadOrders()
    {
        // Each entry name in the order directory is treated as an order number. A missing
        // directory makes list() return null, and nothing is loaded.
        String[] files = new File(mediaRoot, orderDir).list();

        if (files != null)
        {
            for (int i=0; i<files.length; i++)
            {
                // Entries without an order.xml are only logged, so loading continues with the
                // rest.
                loadOrder(files[i]);
            }
        }
    }

    /**
     * @param order Order number to load.
     */
    public void loadOrder(String order)
    {
        if (order != null)
        {
            // Get the name of the XML file.
            String file = getMediaRoot() + File.separator +
                orderDir + File.separator + order +
                File.separator + "order.xml";

            // Create the OrderData objects here.
            try
            {
                // add ignores an order whose number is already present, so reloading does not
                // replace existing data.
                orderList.add(new OrderData(file, this));
            }
            catch (FileNotFoundException e)
            {
                // The order has no order XML file
                if (Globals.g_genFileLists)
                {
                    Logging.log.fine( "Order XML File Not Found: " + file );
                    Logging.log.fine(e.getMessage() );
                } else {
                    Logging.log.info( "Order XML File Not Found: " + file );
                    Logging.log.info(e.getMessage() );
                }
            }
            catch (IOException e)
            {
                // There was error opening the file for read.
                Logging.log.info( "Error Reading Order XML File: " + file);
                Logging.log.info(e.getMessage() );
            }
            catch (Exception e)
            {
                // Catch all other exception.
                Logging.log.info( "Error Parsing Order XML File: " + file);
                Logging.log.info(e.getMessage() );
            }
        }
    }

    /**
     * Clone a OrderData object to a different order name.
     */


    public void cloneOrder(String baseOrder, String cloneOrder, boolean removeSkuRequire)
    {
        OrderData orderData = getOrder(baseOrder);
        if (orderData != null)
        {
            // If the clone's order name is already present, add keeps the existing order and
            // discards the clone.
            orderList.add(orderData.clone(cloneOrder, removeSkuRequire));
        }
    }

    public void cloneOrder(String baseOrder, String cloneOrder, String orderDir, boolean removeSkuRequire)
    {
        OrderData orderData = getOrder(baseOrder);
        if (orderData != null)
        {
            orderList.add(orderData.clone(cloneOrder, orderDir, removeSkuRequire));
        }
    }

// Setters

    /**
     * Should the loading of data include the volser and baselev file lists with the product data?
     * true == Turn on loading of volser and baselev file list.
     * false == Do not load volser and baselev file lists.
     * @param value Flag dictates what should happen
     */
    public void setLoadFileLists(boolean value)
    {
        loadFileListData = value;
    }

    /**
     * Set the name of the ordr directory.
     * @param orderDir Name of the ordr directory.
     */
    public void setOrderDir(String orderDir)
    {
        this.orderDir = orderDir;
    }

    /**
     * Set the name of the media directory.
     * @param mediaDir Name of the media directory.
     */
    public void setMediaDir(String mediaDir)
    {
        this.mediaDir = mediaDir;
    }

// Getters

    /**
     * Returns flag for whether to gather the file list data.
     * @return Returns true if the file list data should be gathered; otherwise false.
     */
    public boolean getLoadFileLists()
    {
        return loadFileListData;
    }

    /**
     * @return Return the absolute path of the media root directory. Locally stored on disk.
     */
    public String getMediaRoot()
    {
        return mediaRoot.getAbsolutePath();
    }

    /**
     * @param rootStr New media root location.
     */
    public void setMediaRoot(String rootStr)
    {
        mediaRoot = new File(rootStr);
    }

    /**
     * @return Return a reference to the order number directory. Locally stored on disk.
     */
    public String getOrderDir()
    {
        return getOrderDir(getMediaRoot());
    }

    public String getOrderDir(String base)
    {
        return base + File.separator + orderDir;
    }

    /**
     * @return Return a reference to the media directory. Locally stored on disk.
     */
    public String getMediaDir()
    {
        return getMediaDir(getMediaRoot());
    }

    public String getMediaDir(String base)
    {
        return base + File.separator + mediaDir;
    }

    /**
     * @param order The order number.
     * @return Reference to an order number object that contains all the data for a given order.
     */
    public OrderData getOrder(String order)
    {
        return orderList.get(order);
    }
    /**
     * @return Reference to all of the order objects.
     */
    public OrderData[] getOrders()
    {
        OrderData[] orderData;

        orderData =  orderList.getAll();

        // Sort the array using simple bubble sort.
        for (int i = orderData.length - 1; i > 0; i--)
        {
            for (int j = 0; j < i; j++)
            {
                // Sort is by order number string, so "10" sorts before "9".
                if (orderData[j].getOrder().compareTo(orderData[j+1].getOrder()) > 0)
                {
                    OrderData temp = orderData[j];
                    orderData[j] = orderData[j+1];
                    orderData[j+1] = temp;
                }
            }
        }
        return orderData;
    }

    /**
     * @return Number of order numbers contained.
     */
    public int getOrderCount()
    {
        return orderList.getCount();
    }

    /**
     * @param volser The volser name.
     * @return Reference to an VolserData object that contains all the data for a given volser.
     */
    public VolserData getVolser(String volser)
    {
        return mediaCodeList.get(volser);
    }

    /**
     * @return Reference to all of the volser objects.
     */
    public VolserData[] getVolsers()
    {
        return mediaCodeList.getAll();
    }

    /**
     * @return Number of volsers contained.
     */
    public int getVolserCount()
    {
        return mediaCodeList.getCount();
    }

    /**
     * @param spsSku The SPS sku name.
     * @return Reference to an SpsSkuData object that contains all the data for a given SPS sku.
     */
    public SpsSkuData getSpsSku(String spsSku)
    {
        return spsSkuList.get(spsSku);
    }

    /**
     * @return Reference to all of the sps sku objects.
     */
    public SpsSkuData[] getSpsSkus()
    {
       return spsSkuList.getAll();
    }

    /**
     * @param code The product code.
     * @return The sps sku that matches the search critera. null if no match was found.
     */
    public SpsSkuData getSpsSkuByProdCode(String order, String code, String platform,
        boolean payloadOnly)
    {
        // No null check is done: an unknown order, a volser missing from mediaCodeList, or a
        // missing SPS SKU throws a NullPointerException.
        OrderData orderData = orderList.get(order);
        String[] volsers = orderData.getVolsers(orderData.getMediaType());

        SpsSkuData spsSkuData = null;
        SkuData sku = null;

        // Both loops stop as soon as a platform SKU is found. spsSkuData keeps the last SKU
        // examined, so it is reset to null below when nothing matched.
        for (int i=0; sku==null && i<volsers.length; i++)
        {
            VolserData volserData = mediaCodeList.get(volsers[i]);
            String[] spsSkuNames = volserData.getSpsSkus();
            for (int j=0; sku==null && j<spsSkuNames.length; j++)
            {
                spsSkuData = spsSkuList.get(spsSkuNames[j]);
                if (spsSkuData.getProdCode().equals(code))
                {
                    // payloadOnly true accepts SKUs whose payload is not included on the volser.
                    // It does not limit the search to payload SKUs, and the other methods use the
                    // flag the same way.
                    if (payloadOnly || volserData.isPayloadIncluded(spsSkuNames[j]))
                    {
                        sku = spsSkuData.getSku(platform);
                    }
                }
            }
        }


        if (sku == null)
        {
            spsSkuData = null;
        }
        return spsSkuData;
    }

    /**
     * @param code The product code.
     * @return The sps skus that match the search critera.
     */
    public SpsSkuData[] getSpsSkusByProdCode(String code, String platform, boolean includeDataOnly4Multi)
    {
        Vector list = new Vector();
        // The code is lowercased but compared with equals, so stored product codes must already be
        // lowercase to match.
        code = code.toLowerCase(Locale.ENGLISH);

        // Go through all known sps skus looking for the product code.
        SpsSkuData[] spsSkuData = getSpsSkus();
        for (int i=0; i<spsSkuData.length; i++)
        {
            if (spsSkuData[i].getProdCode().equals(code))
            {
                if (platform == null || spsSkuData[i].getSku(platform) != null)
                {
                    // Add the sku once if any of its volsers qualifies.
                    String[] used_volsers = spsSkuData[i].getVolsers();
                    for (int x = 0; x < used_volsers.length; x++) {
                        VolserData volser =  mediaCodeList.get(used_volsers[x]);
                        if (includeDataOnly4Multi || volser.isPayloadIncluded(spsSkuData[i].getSpsSku()))
                         {
                            list.add((Object)spsSkuData[i]);
                            // Setting x to the array length ends the volser loop, so each SPS SKU
                            // is added at most once.
                            x = used_volsers.length;
                        }
                    }
                }
            }
        }
        return (SpsSkuData[]) list.toArray(new SpsSkuData[0]);
    }

    /**
     * @param code The product code.
     * @return The newest sps sku that matches the search critera. null if no match was found.
     */
    public SpsSkuData getNewestSpsSku(String code, String platform,
        boolean includeDataOnly4Multi)
    {
        SpsSkuData retVal = null;

        SpsSkuData[] spsSkuData = getSpsSkusByProdCode(code, platform,
                                      includeDataOnly4Multi);
        for (int i=0; i<spsSkuData.length; i++)
        {
            // See if this one is newer than the one we already found.
            if (retVal == null)
            {
                retVal = spsSkuData[i];
            }
            else
            {
                // Both times stay 0 unless the depot is pre-SPS and the display versions differ.
                // In that case the time tie falls through to getTimeAsLong.
                long time1 = 0;
                long time2 = 0;

                // For pre-SPS depots compare the last port dates.
                if ((Globals.g_depotManager != null) &&
                    (Globals.g_depotManager.isPreSPSDepot()) &&
                    (!spsSkuData[i].getDisplayVer("en").equals(
                    retVal.getDisplayVer("en"))))
                {
                    String portDate1 = spsSkuData[i].getLastPortDate();
                    String portDate2 = retVal.getLastPortDate();

                    // Only 9-character dates such as "05JAN2010" are parsed, using English month
                    // names. Any other length counts as time 0, so the other candidate wins if it
                    // has a real date.
                    if ((portDate1 != null) && (portDate1.length() == 9))
                    {
                        // parse with a ParsePosition returns null on failure, so a malformed
                        // 9-character date throws a NullPointerException on getTime.
                        time1 = new SimpleDateFormat("ddMMMyyyy", Locale.US).parse(
                            portDate1, new ParsePosition(0)).getTime();
                    }
                    if ((portDate2 != null) && (portDate2.length() == 9))
                    {
                        time2 = new SimpleDateFormat("ddMMMyyyy", Locale.US).parse(
                            portDate2, new ParsePosition(0)).getTime();
                    }
                }

                if (time1 > time2)
                {
                    retVal = spsSkuData[i];
                }
                else if (time1 == time2 &&
                    spsSkuData[i].getTimeAsLong() > retVal.getTimeAsLong())
                {
                    retVal = spsSkuData[i];
                }
            }
        }

        return retVal;
    }

    /**
     * @return Number of SPS sku names contained.
     */
    public int getSpsSkuCount()
    {
        return spsSkuList.getCount();
    }

/////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Find the data directory of the product with the given product code within an order.
     * @param order The ordr sign to search.
     * @param prodCode The product code.
     * @param firstDisk Should the search always start from first disk or last.
     * @return The fully qualfied directory name, or null if none was found.
     */
    public String getProductDataDir(String order, String prodCode, boolean firstDisk,
        boolean payloadOnly)
    {
        return getProductDataDir(order, prodCode, Utils.getOS_Suffix(), firstDisk,
            payloadOnly);
    }

    public String getProductDataDir(String order, String prodCode, String platform,
        boolean firstDisk, boolean payloadOnly)
    {
        String retval = null;
        ProductData prod =
            getProduct(order, prodCode, platform, payloadOnly);

        if (prod != null)
        {
            retval = getSpsSkuDataDir(order,prod.getSpsSku(),firstDisk);
        }

        return retval;
    }

    public String getProductDataDir(String order, ProductData product, boolean firstDisk)
    {
        return getProductDataDir(order, product, Utils.getOS_Suffix(), firstDisk);
    }

    public String getProductDataDir(String order, ProductData product, String platform,
        boolean firstDisk)
    {
        String retval = null;

        if (product != null)
        {
            retval = getSpsSkuDataDir(order, product.getSpsSku(), firstDisk);
        }
        return retval;
    }

    public String getSpsSkuDataDir(String order, String spsSku, boolean firstDisk)
    {
        String retval = null;
        OrderData orderData = orderList.get(order);

        if (orderData != null)
        {
            String valPath = null;
            String valName = null;
            String valVolser = null;
            // Loop through all of the volser numbers looking for SAS files in them.
            String[] volsers = orderData.getVolsers(orderData.getMediaType());
            // The loop stops on the first volser that has a data path for the SPS SKU.
            for (int i=0; valPath == null && i<volsers.length; i++)
            {
                VolserData volser = mediaCodeList.get(volsers[i]);
                valPath = volser.getDataPath(spsSku);
                // With firstDisk, the name and volser always come from the first volser even when
                // the data path was found on a later one. Otherwise they come from the volser
                // where the path was found.
                if (i==0 && firstDisk || valPath != null && !firstDisk)
                {
                    valName = volser.getName("en");
                    valVolser = volser.getVolser();
                }
            }

            // We found the correct volser number so return a fully qualified directory location.
            if (valPath != null)
            {
                Frame frame = null;
                if (Globals.g_wizard != null)
                {
                    frame = Globals.g_wizard.getFrame();
                }
                // The disk search starts from the startup location for firstDisk and from the
                // current disk location otherwise. A null result means no disk was found and null
                // is returned.
                retval = Globals.g_kit.diskSearch(frame,
                    firstDisk ? Globals.g_startupLocation : Globals.g_currentDiskLocation,
                    valName, valVolser);

                if (retval != null)
                {
                    retval = new File(retval, valPath).getAbsolutePath();
                }
            }
        }

        return retval;
    }

    public String getProductDir(String order, String prodCode, boolean firstDisk,
        boolean payloadOnly)
    {
        return getProductDir(order, prodCode, Utils.getOS_Suffix(), firstDisk,
            payloadOnly);
    }

    public String getProductDir(String order, String prodCode, String platform,
        boolean firstDisk, boolean payloadOnly)
    {
        String retval = null;
        ProductData prod =
            getProduct(order, prodCode, platform, payloadOnly);

        if (prod != null)
        {
            retval = getSpsSkuProductDir(order,prod.getSpsSku(),firstDisk);
        }

        return retval;
    }

    public String getSpsSkuProductDir(String order, String spsSku, boolean firstDisk)
    {
        String retval = null;
        OrderData orderData = orderList.get(order);

        if (orderData != null)
        {
            String valPath = null;
            String valName = null;
            String valVolser = null;
            // Loop through all of the volser numbers looking for SAS files in them.
            String[] volsers = orderData.getVolsers(orderData.getMediaType());
            for (int i=0; valPath == null && i<volsers.length; i++)
            {
                VolserData volser = mediaCodeList.get(volsers[i]);
                // Only volsers that include the payload are searched, and the first one with a
                // product path wins.
                if (volser.isPayloadIncluded(spsSku))
                {
                    valPath = volser.getProductPath(spsSku);
                    if (!firstDisk && valPath != null)
                    {
                        valName = volser.getName("en");
                        valVolser = volser.getVolser();
                    }
                }
            }

            // We found the correct volser number so return the relative path
            // or a fully qualified directory location.
            if (valPath != null)
            {
                // firstDisk returns the relative product path without any disk search. Otherwise
                // a null g_wizard gives a null frame, as in getSpsSkuDataDir.
                if (firstDisk == true)
                {
                    retval = valPath;
                }
                else
                {
                    retval = Globals.g_kit.diskSearch(
                        (Globals.g_wizard != null ? Globals.g_wizard.getFrame() : null), Globals.g_currentDiskLocation,
                        valName, valVolser);
                    if (retval != null)
                    {
                        retval = new File(retval+"/"+valPath).getAbsolutePath();
                    }
                }
            }
        }

        return retval;
    }

    public ProductData[] getThirdParty(String order, String[] prodCodes, boolean payloadOnly)
    {
        Vector list = new Vector();

        for (int i = 0; i < prodCodes.length; i++)
        {
            ProductData prod = getProduct(order, prodCodes[i], payloadOnly);
            if (prod != null)
            {
                // Only products that prompt are returned.
                if (prod.getPrompt() == true)
                {
                    list.add(prod);
                }
            }
        }

        return (ProductData[]) list.toArray(new ProductData[0]);
    }

    public ProductData[] getConfigured(String order, String[] prodCodes, boolean payloadOnly)
    {
        Vector list = new Vector();

        for (int i = 0; i < prodCodes.length; i++)
        {
            ProductData prod = getProduct(order, prodCodes[i], payloadOnly);
            if (prod != null)
            {
                // Create a default ProductData object and add it to the list.
                list.add( new ProductData(prod.getProdCode(),
                        prod.getSpsSku(),
                        null,
                        prod.getProdVersion(),
                        prod.getProdCustVersion(),
                        null,
                        null,
                        null,
                        prod.getProdName(),
                        ProductData.TYPE_CONFIG,
                        ProductData.STATUS_UNKNOWN,
                        ProductData.SELECTABLE_NO,
                        true,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        false,
                        true,
                        false,
                        null,
                        null,
                        prod.getSequenceNum()) );
            }
        }

        return (ProductData[]) list.toArray(new ProductData[0]);
    }
    
    public ProductData[] getAllProducts(String order, boolean payloadOnly)
    {
        Hashtable hash = new Hashtable();
        ProductData[] prodData = getProdsForPlat(order, Utils.getOS_Suffix(), payloadOnly);
        for (int i = 0; i < prodData.length; i++)
        {
            // Products for the local platform come first, keyed by product code. Further SPS SKUs
            // add a default entry only for codes not yet present, so one product per code is kept.
            hash.put(prodData[i].getProdCode(), prodData[i]);
        }        
        OrderData orderData = orderList.get(order);
        String[] volsers = orderData.getVolsers(orderData.getMediaType());
        for (int i=0; i<volsers.length; i++)
        {
            VolserData volserData = mediaCodeList.get(volsers[i]);
            String[] spsSkuNames = volserData.getSpsSkus();
            for (int j=0; j<spsSkuNames.length; j++)
            {
                if (payloadOnly || volserData.isPayloadIncluded(spsSkuNames[j]))
                {                
                    SpsSkuData spsSkuData = spsSkuList.get(spsSkuNames[j]);
                        if (!hash.containsKey(spsSkuData.getProdCode()))
                        {
                            hash.put(spsSkuData.getProdCode(), new ProductData(
                                    spsSkuData.getProdCode(),
                                    spsSkuData.getSpsSku(),
                                    null,
                                    getDisplayVer(spsSkuData),
                                    getCustomerVer(spsSkuData),
                                    spsSkuData.getMaintLevel(),
                                    spsSkuData.getLastPortDate(),
                                    spsSkuData.getSASRelease(),
                                    getDisplayName(spsSkuData),
                                    spsSkuData.isInstallable() ? ProductData.TYPE_DEPLOY : ProductData.TYPE_CONFIG,
                                    ProductData.STATUS_UNKNOWN,
                                    ProductData.SELECTABLE_NO,
                                    false,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    false,
                                    false,
                                    false,
                                    true,
                                    false,
                                    null,
                                    null,
                                    0) );
                        }
                }
            }
        }
        return (ProductData[]) hash.values().toArray(new ProductData[0]);        
    }
    

    public ProductData[] getProducts(String order, String[] prodCodes, boolean payloadOnly)
    {
        Vector list = new Vector();

        for (int i = 0; i < prodCodes.length; i++)
        {
            ProductData prod = null;
            // These product codes are resolved on their own configured platform when one is set;
            // all others use the local OS platform.
            if (prodCodes[i].equalsIgnoreCase("sasinstall") &&
                    Globals.g_sasinstallPlat != null)
                prod = getProduct(order, "sasinstall", Globals.g_sasinstallPlat, 
                    payloadOnly);
            else if (prodCodes[i].equalsIgnoreCase("statstudio") &&
                    Globals.g_sasinstallPlat != null)
                prod = getProduct(order, "statstudio", Globals.g_sasinstallPlat, 
                    payloadOnly);
            else if (prodCodes[i].equalsIgnoreCase("jmp") &&
                    Globals.g_jmpPlat != null)
                prod = getProduct(order, "jmp", Globals.g_jmpPlat, payloadOnly);
            else if (prodCodes[i].equalsIgnoreCase("pcfilesrv") &&
                    Globals.g_pcfilesrvPlat != null)
                prod = getProduct(order, "pcfilesrv", Globals.g_pcfilesrvPlat, 
                    payloadOnly);
            else if (prodCodes[i].equalsIgnoreCase("eguide") &&
                    Globals.g_eguidePlat != null)
                prod = getProduct(order, "eguide", Globals.g_eguidePlat, 
                    payloadOnly);
            else if (prodCodes[i].equalsIgnoreCase("msofficeint") &&
                    Globals.g_msofficeintPlat != null)
                prod = getProduct(order, "msofficeint", Globals.g_msofficeintPlat,
                    payloadOnly);
            else if (prodCodes[i].equalsIgnoreCase("msoffintva") &&
                    Globals.g_msoffintvaPlat != null)
                prod = getProduct(order, "msoffintva", Globals.g_msoffintvaPlat,
                    payloadOnly);
            else if (prodCodes[i].equalsIgnoreCase("webedtr") &&
                    Globals.g_sasinstallPlat != null)
                prod = getProduct(order, "webedtr", Globals.g_sasinstallPlat,
                    payloadOnly);
            else
                prod = getProduct(order, prodCodes[i], payloadOnly);
            
            if (prod != null)
            {
                if (!prod.getPrompt())
                {
                    // Products prompted for, or with an empty chaining reference, are left out.
                    if (!"".equals(prod.getChainingRef(false)))
                    {
                        list.add(prod);
                    }
                }
            }
        }
        return (ProductData[]) list.toArray(new ProductData[0]);
    }

    public ProductData[] getMaintenance(String order, String prodCode,
        String platform, boolean payloadOnly)
    {
        ProductData prodData = null;
        SpsSkuData  spsSkuData;
        SkuData     skuData;
        VolserData  volserData;
        OrderData   orderData;
        String[]    volsers;
        Vector      maintenance = new Vector();

        // Get the installable product data to used to find the maintenance products.
        prodData = getProduct(order, prodCode, platform, payloadOnly);

        if (prodData != null)
        {
            String[] maintSkus = getOrder(order).getAllMaintenanceSkus(
                prodData.getProdCode(), prodData.getProdVersion(), platform);

            // With no maintenance for the platform, the local OS platform is tried when the base
            // SKU is targeted by its base host.
            if (maintSkus.length == 0)
            {
                // See if the base product SKU has any platform independent maintenance
                // products.
                spsSkuData = getSpsSku(prodData.getSpsSku());
                if (spsSkuData.isTargetByBaseHost())
                {
                    maintSkus = getOrder(order).getAllMaintenanceSkus(
                        prodData.getProdCode(), prodData.getProdVersion(), Utils.getOS_Suffix());
                }
            }

            // Every volser is scanned, so a maintenance SKU on several volsers is added once per
            // volser.
            if (maintSkus.length > 0)
            {
                orderData = orderList.get(order);
                volsers = orderData.getVolsers(orderData.getMediaType());

                for (int i=0; i<volsers.length; i++)
                {
                    volserData = mediaCodeList.get(volsers[i]);
                    String[] spsSkuNames = volserData.getSpsSkus();
                    for (int j=0; j<spsSkuNames.length; j++)
                    {
                        spsSkuData = spsSkuList.get(spsSkuNames[j]);

                        // First make sure we have a maintenance number greater than 0.
                        if (spsSkuData.isMaintLevelGreaterThanZero())
                        {
                            // Now see if the spsSkuData object contians a maintenance product
                            // for this set of products.
                            for (int k=0; k<maintSkus.length; k++)
                            {
                                if (spsSkuData.getSpsSku().equals(maintSkus[k]))
                                {
                                    // Skip IndbPC skus.
                                    if (!spsSkuData.getIndb())
                                    {
                                        if (payloadOnly || volserData.isPayloadIncluded(maintSkus[k]))
                                        {
                                            skuData = spsSkuData.getSku(platform);
                                            if (skuData != null)
                                            {
                                                // Build the ProductData object and set the interface items.
                                                maintenance.add( new ProductData(
                                                        spsSkuData.getProdCode(),
                                                        spsSkuData.getSpsSku(),
                                                        platform,
                                                        getDisplayVer(spsSkuData),
                                                        getCustomerVer(spsSkuData),
                                                        spsSkuData.getMaintLevel(),
                                                        spsSkuData.getLastPortDate(),
                                                        spsSkuData.getSASRelease(),
                                                        getDisplayName(spsSkuData),
                                                        ProductData.TYPE_DEPLOY,
                                                        getStatus(spsSkuData),
                                                        getSelectableType(skuData),
                                                        "true".equalsIgnoreCase(skuData.getMiscValue("is_config")),
                                                        getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "interactive"),
                                                        getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "silent"),
                                                        getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "index"),
                                                        getInstallTypeArgs(orderData, spsSkuData, skuData, "interactive"),
                                                        getInstallTypeArgs(orderData, spsSkuData, skuData, "silent"),
                                                        "true".equalsIgnoreCase(skuData.getMiscValue("is_foundation")),
                                                        "true".equalsIgnoreCase(skuData.getMiscValue("use_sasinstall")),
                                                        "true".equalsIgnoreCase(skuData.getMiscValue("use_srw")),
                                                        "true".equalsIgnoreCase(skuData.getMiscValue("use_jre")),
                                                        skuData.getInstallType("prompt") != null,
                                                        volserData.getVolser(), volserData.getName("en"),
                                                        getSequenceNumber(spsSkuData, volserData)));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return (ProductData[]) maintenance.toArray(new ProductData[0]);
    }

    public ProductData getMaintenance(String order, String prodCode,
        String platform, String modVersion, boolean payloadOnly)
    {
        ProductData prodData = getProduct(order, prodCode, platform, payloadOnly);
        return getMaintenance(order, platform, modVersion, prodData, payloadOnly);
    }

    public ProductData getMaintenance(String order, String platform,
        String modVersion, ProductData prodData, boolean payloadOnly)
    {
        ProductData maintenance = null;
        SpsSkuData  spsSkuData;
        SkuData     skuData;
        VolserData  volserData;
        OrderData   orderData;
        String[]    volsers;

        if (prodData != null)
        {
            String spsMaintSku = getOrder(order).getMaintenanceSku(
                prodData.getProdCode(), prodData.getProdVersion(), platform, modVersion);

            if (spsMaintSku != null)
            {
                orderData = orderList.get(order);
                volsers = orderData.getVolsers(orderData.getMediaType());

                // Stops at the first matching maintenance SPS SKU; only one result is returned.
                for (int i=0; maintenance == null && i<volsers.length; i++)
                {
                    volserData = mediaCodeList.get(volsers[i]);
                    String[] spsSkuNames = volserData.getSpsSkus();

                    for (int j=0; maintenance == null &&j<spsSkuNames.length; j++)
                    {
                        spsSkuData = spsSkuList.get(spsSkuNames[j]);

                        // First make sure we have a maintenance number greater than 0.
                        if (spsSkuData.isMaintLevelGreaterThanZero())
                        {
                            // Now see if the spsSkuData object contians a maintenance product
                            // for this set of products.
                            if (spsMaintSku.equals(spsSkuNames[j]))
                            {
                                // Skip IndbPC skus.
                                if (!spsSkuData.getIndb())
                                {
                                    if (payloadOnly || volserData.isPayloadIncluded(spsSkuNames[j]))
                                    {
                                        skuData = spsSkuData.getSku(platform);
                                        if (skuData != null)
                                        {
                                            // Build the ProductData object and set the interface items.
                                            maintenance = new ProductData(
                                                spsSkuData.getProdCode(), spsSkuData.getSpsSku(), platform,
                                                getDisplayVer(spsSkuData), getCustomerVer(spsSkuData),
                                                spsSkuData.getMaintLevel(), spsSkuData.getLastPortDate(),
                                                spsSkuData.getSASRelease(), getDisplayName(spsSkuData),
                                                ProductData.TYPE_DEPLOY,
                                                getStatus(spsSkuData),
                                                getSelectableType(skuData), "true".equalsIgnoreCase(skuData.getMiscValue("is_config")),
                                                getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "interactive"),
                                                getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "silent"),
                                                getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "index"),
                                                getInstallTypeArgs(orderData, spsSkuData, skuData, "interactive"),
                                                getInstallTypeArgs(orderData, spsSkuData, skuData, "silent"),
                                                "true".equalsIgnoreCase(skuData.getMiscValue("is_foundation")),
                                                "true".equalsIgnoreCase(skuData.getMiscValue("use_sasinstall")),
                                                "true".equalsIgnoreCase(skuData.getMiscValue("use_srw")),
                                                "true".equalsIgnoreCase(skuData.getMiscValue("use_jre")),
                                                skuData.getInstallType("prompt") != null,
                                                volserData.getVolser(), volserData.getName("en"),
                                                getSequenceNumber(spsSkuData, volserData));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return maintenance;
    }

    // This method returns only IndbPC maintenance resources for an order.
    // installPlatform is the platform the products are deployed to; indbPlatform
    // identifies the IndbPC product/platform and is the platform value returned
    // by the ProductData objects.
    public ProductData[] getIndbMaintenance(String order, String prodCode,
        String installPlatform, String indbPlatform, boolean payloadOnly)
    {
        ProductData prodData = null;
        SpsSkuData  spsSkuData;
        SkuData     skuData;
        VolserData  volserData;
        OrderData   orderData;
        String[]    volsers;
        Vector      maintenance = new Vector();

        // Get the installable product data to used to find the maintenance products.
        prodData = getIndbProduct(order, prodCode, installPlatform,
            indbPlatform, payloadOnly);

        if (prodData != null)
        {
            String[] maintSkus = getOrder(order).getAllMaintenanceSkus(
                prodData.getProdCode(), prodData.getProdVersion(), installPlatform);

            if (maintSkus.length > 0)
            {
                orderData = orderList.get(order);
                volsers = orderData.getVolsers(orderData.getMediaType());

                for (int i=0; i<volsers.length; i++)
                {
                    volserData = mediaCodeList.get(volsers[i]);
                    String[] spsSkuNames = volserData.getSpsSkus();
                    for (int j=0; j<spsSkuNames.length; j++)
                    {
                        spsSkuData = spsSkuList.get(spsSkuNames[j]);

                        // First make sure we have a maintenance number greater than 0.
                        if (spsSkuData.isMaintLevelGreaterThanZero())
                        {
                            // Now see if the spsSkuData object contians a maintenance product
                            // for this set of products.
                            for (int k=0; k<maintSkus.length; k++)
                            {
                                if (spsSkuData.getSpsSku().equals(maintSkus[k]))
                                {
                                   // Is this a IndbPC?
                                    if (spsSkuData.getIndb() &&
                                        spsSkuData.getPlatform().equals(indbPlatform))
                                    {
                                        if (payloadOnly || volserData.isPayloadIncluded(maintSkus[k]))
                                        {
                                            skuData = spsSkuData.getSku(installPlatform);
                                            if (skuData != null)
                                            {
                                                // Build the ProductData object and set the installable items.
                                                maintenance.add( new ProductData(
                                                        spsSkuData.getProdCode(), spsSkuData.getSpsSku(), indbPlatform,
                                                        getDisplayVer(spsSkuData), getCustomerVer(spsSkuData),
                                                        spsSkuData.getMaintLevel(), spsSkuData.getLastPortDate(),
                                                        spsSkuData.getSASRelease(), getDisplayName(spsSkuData),
                                                        ProductData.TYPE_DEPLOY,
                                                        getStatus(spsSkuData),
                                                        getSelectableType(skuData), "true".equalsIgnoreCase(skuData.getMiscValue("is_config")),
                                                        getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "interactive"),
                                                        getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "silent"),
                                                        getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "index"),
                                                        getInstallTypeArgs(orderData, spsSkuData, skuData, "interactive"),
                                                        getInstallTypeArgs(orderData, spsSkuData, skuData, "silent"),
                                                        "true".equalsIgnoreCase(skuData.getMiscValue("is_foundation")),
                                                        "true".equalsIgnoreCase(skuData.getMiscValue("use_sasinstall")),
                                                        "true".equalsIgnoreCase(skuData.getMiscValue("use_srw")),
                                                        "true".equalsIgnoreCase(skuData.getMiscValue("use_jre")),
                                                        skuData.getInstallType("prompt") != null,
                                                        volserData.getVolser(), volserData.getName("en"),
                                                        getSequenceNumber(spsSkuData, volserData)));

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return (ProductData[]) maintenance.toArray(new ProductData[0]);
    }

    public ProductData getProduct(String theORD, String theXCMD1, boolean payloadOnly)
    {
        return getProduct(theORD, theXCMD1, Utils.getOS_Suffix(), payloadOnly);
    }

    public ProductData getProduct(String order, String prodCode, String platform,
        boolean payloadOnly)
    {
        ProductData product = null;

        ProductData[] products = getProdsForPlat(order, platform, payloadOnly);
        // The first product in getProdsForPlat order that matches wins. Because that order comes
        // partly from a Hashtable, which of several matches is picked is not fixed.
        for (int i=0; product == null && i<products.length; i++)
        {
            // Look for matching product code.
            if (products[i].getProdCode().equalsIgnoreCase(prodCode))
            {
                // Look for standard language, non-IndbPC product.
                SpsSkuData spsSku = spsSkuList.get(products[i].getSpsSku());
                // An SPS SKU missing from spsSkuList makes spsSku null and throws a
                // NullPointerException here.
                if (spsSku.isStandardLanguage() && !spsSku.getIndb())
                {
                    product = products[i];
                }
            }
        }
        return product;
    }

    public ProductData getIndbProduct(String theORD, String theXCMD1,
        String installPlatform, String indbPlatform, boolean payloadOnly)
    {
        ProductData product = null;

        ProductData[] products = getProdsForPlat(theORD, installPlatform, payloadOnly);

        for (int i=0; product == null && i<products.length; i++)
        {
            // Look for matching product code.
            if (products[i].getProdCode().equalsIgnoreCase(theXCMD1) &&
                (products[i].getPlatform().equals(indbPlatform)))
            {
                // Look for standard language IndbPC product.
                SpsSkuData spsSku = spsSkuList.get(products[i].getSpsSku());
                if (spsSku.isStandardLanguage() && spsSku.getIndb())
                {
                    product = products[i];
                }
            }
        }
        return product;
    }

    public ProductData[] getProductArray(String theORD, String theXCMD1, boolean payloadOnly)
    {
        return getProductArray(theORD, theXCMD1, Utils.getOS_Suffix(), payloadOnly);
    }
    
    protected HashMap<String, ProductData[]> _codeOrdPlat = new HashMap<String, ProductData[]> ();

    public ProductData[] getProductArray(String order, String prodCode, String platform,
        boolean payloadOnly)
    {
        // Cache key joins code, order, platform and payloadOnly with '|', so each payload mode
        // is cached apart.
        String cacheKey = prodCode + "|" + order + "|" + platform + "|" + payloadOnly;
        ProductData[] ret = _codeOrdPlat.get(cacheKey);
        
        if (ret == null)
        {
            Vector<ProductData> productList = new Vector<ProductData>();
            ProductData[] products = getProdsForPlat(order, platform, payloadOnly);
            for (int i = 0; i < products.length; i++)
            {
                if (products[i].getProdCode().equalsIgnoreCase(prodCode))
                {
                    productList.add(products[i]);
                }
            }
            // The cached array is shared by every later caller with the same key, and like
            // _prodsForPlat it is never cleared.
            ret = productList.toArray(new ProductData[productList.size()]);
            _codeOrdPlat.put(cacheKey, ret);
        }
        
        return(ret);
    }


    public ProductData[] getProductArrayByRegPlat(String ord, String xcmd,
        String platform, boolean payloadOnly)
    {
        Vector productList = new Vector();

        // If no products for the platform, then fall back to the local platform
        ProductData [] products = getProdsForPlat(ord, platform, payloadOnly);
        // The fallback loads the local platform's products, but the filter below still requires
        // the original platform. Products whose platform field is the requested one can still
        // match through it.
        if (products.length == 0)
        {
            products = getProdsForPlat(ord, Utils.getOS_Suffix(), payloadOnly);
        }

        for (int i=0; i < products.length; i++)
        {
            // Look for matching product code.
            if (products[i].getProdCode().equalsIgnoreCase(xcmd))
            {
                if (products[i].getPlatform().equals(platform))
                {
                    productList.add(products[i]);
                }
            }
        }
        return (ProductData[]) productList.toArray(new ProductData[0]);
    }
    
    protected HashMap<String, ProductData[]> _prodsForPlat = new HashMap<String, ProductData[]> ();

    public ProductData[] getProdsForPlat(String ord, String platform, boolean payloadOnly)
    {
        // Cache key is order, platform and a "_full" suffix when payloadOnly is set, so both
        // payload modes of one order and platform are cached apart. The cache is never cleared,
        // not even by clear() or loadOrder(), so results computed before more orders or volsers
        // are loaded are returned unchanged afterwards.
        String cacheKey = ord + "_" + platform;
        if (payloadOnly)
            cacheKey += "_full";
        // The cached array itself is returned, so a caller that writes into it changes what every
        // later call sees.
        ProductData[] retval = _prodsForPlat.get(cacheKey);
        if (retval != null)
            return(retval);
        Vector<ProductData> returnList = new Vector<ProductData>();
        Hashtable<String, Vector<ProductData>> productList = new Hashtable<String, Vector<ProductData>>();
        Hashtable<String, Vector<ProductData>> maintenanceList = new Hashtable<String, Vector<ProductData>>();
        ProductData fakeSasInstall = null;


        OrderData orderData = orderList.get(ord);
        // An unknown order logs a severe message and yields an empty array, and that empty array
        // is cached under the key too.
        String[] volsers = new String[0];
        if (orderData != null)
        {
            volsers = orderData.getVolsers(orderData.getMediaType());
        }
        else
        {
            Logging.log.severe("Order not found: " + ord);
        }
        
        boolean addedSasInstall = false;

        for (int i=0; i<volsers.length; i++)
        {
            VolserData volserData = mediaCodeList.get(volsers[i]);
            String[] spsSkuNames = volserData.getSpsSkus();
            for (int j=0; j<spsSkuNames.length; j++)
            {
                if (payloadOnly || volserData.isPayloadIncluded(spsSkuNames[j]))
                {
                    SpsSkuData spsSkuData = spsSkuList.get(spsSkuNames[j]);
                    String code = spsSkuData.getProdCode();
                    // platformToDeploy maps the requested platform to the one this SPS SKU would
                    // deploy to; a null result means the SKU has no deployment for it and is
                    // skipped.
                    String installPlatform = spsSkuData.platformToDeploy(platform);
                    SkuData skuData = null;

                    if (installPlatform != null)
                    {
                        skuData = spsSkuData.getSku(installPlatform);
                        if (skuData != null)
                        {
                            // A SKU built for another platform is kept only in mode 2, or when it
                            // is neither a foundation SKU nor one of the listed product codes.
                            // Foundation SKUs and those codes are taken only for the exact
                            // platform asked for.
                            if (platform.equals(installPlatform) ||
                                Globals.g_mode == Globals.MODE_CONFIGURATION ||
                                (!"true".equalsIgnoreCase(skuData.getMiscValue("is_foundation")) &&
                                 !"jmp".equals(code) && !"pcfilesrv".equals(code) &&
                                 !"eguide".equals(code) && !"msofficeint".equals(code) &&
                                 !"autocadplgn".equals(code)))
                            {
                                // Key is "code:installPlatform", for example "base:wx6". The split
                                // below relies on the code containing no ':' of its own.
                                String key = code + ":" + installPlatform;
                                // If this ones indbpc, don't consider it for check below
                                Vector<ProductData> list;
                                // IndbPC SKUs go straight into the result and skip the platform
                                // grouping filter at the end.
                                if (spsSkuData.getIndb())
                                {
                                    list = returnList;
                                }
                                else if (spsSkuData.isDeltaRelease())
                                {
                                    // Delta-release SKUs are grouped here but this map is never
                                    // read, so they never reach the result.
                                    list = maintenanceList.get(key);
                                    if (list == null)
                                    {
                                        list = new Vector();
                                        maintenanceList.put(key, list);
                                    }
                                }
                                else
                                {
	                            list = productList.get(key);
	                            if (list == null)
	                            {
	                                list = new Vector();
	                                productList.put(key, list);
	                            }
	                            // Only the first base SKU in English or "ne" language adds the
	                            // sasinstall entry; addedSasInstall stops later base SKUs adding a
	                            // duplicate.
	                            if (!addedSasInstall && "base".equalsIgnoreCase(spsSkuData.getProdCode()) &&
	                                ("en".equalsIgnoreCase(spsSkuData.getLanguage()) ||
                                         "ne".equalsIgnoreCase(spsSkuData.getLanguage())))
                                    {
	                                Logging.log.info(String.format("Found %s, adding sasinstall to chain", spsSkuNames[j]));
                                        addedSasInstall = true;
	                                returnList.add(new ProductData(
                                            "sasinstall",
                                            spsSkuData.getSpsSku(),
                                            installPlatform,
	                                    getDisplayVer(spsSkuData),
                                            getCustomerVer(spsSkuData),
                                            spsSkuData.getMaintLevel(),
                                            spsSkuData.getLastPortDate(),
                                            spsSkuData.getSASRelease(),
                                            "SAS Foundation",
                                            ProductData.TYPE_DEPLOY,
                                            getStatus(spsSkuData),
                                            ProductData.SELECTABLE_YES,
                                            "true".equalsIgnoreCase(skuData.getMiscValue("is_config")),
                                            getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "interactive"),
                                            getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "silent"),
                                            getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "index"),
                                            getInstallTypeArgs(orderData, spsSkuData, skuData, "interactive"),
                                            getInstallTypeArgs(orderData, spsSkuData, skuData, "silent"),
                                            "true".equalsIgnoreCase(skuData.getMiscValue("is_foundation")),
                                            "true".equalsIgnoreCase(skuData.getMiscValue("use_sasinstall")),
                                            "true".equalsIgnoreCase(skuData.getMiscValue("use_srw")),
                                            "true".equalsIgnoreCase(skuData.getMiscValue("use_jre")),
                                            skuData.getInstallType("prompt") != null,

                                            volserData.getVolser(),
                                            volserData.getName("en"),
                                            getSequenceNumber(spsSkuData, volserData)));                                    
                                    }
                                    else if ("deploywiz".equalsIgnoreCase(spsSkuData.getProdCode()))
                                    {
                                        Logging.log.info(String.format("Found %s, adding installtool to chain", spsSkuNames[j]));
                                        returnList.add(new ProductData(
                                                           "installtool",
                                                           spsSkuData.getSpsSku(),
                                                           installPlatform,
                                                           getDisplayVer(spsSkuData),
                                                           getCustomerVer(spsSkuData),
                                                           spsSkuData.getMaintLevel(),
                                                           spsSkuData.getLastPortDate(),
                                                           spsSkuData.getSASRelease(),
                                                           "Installation Tool",
                                                           ProductData.TYPE_DEPLOY,
                                                           getStatus(spsSkuData),
                                                           ProductData.SELECTABLE_NO,
                                                           "true".equalsIgnoreCase(skuData.getMiscValue("is_config")),
                                                           getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "interactive"),
                                                           getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "silent"),
                                                           getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "index"),
                                                           getInstallTypeArgs(orderData, spsSkuData, skuData, "interactive"),
                                                           getInstallTypeArgs(orderData, spsSkuData, skuData, "silent"),
                                                           "true".equalsIgnoreCase(skuData.getMiscValue("is_foundation")),
                                                           "true".equalsIgnoreCase(skuData.getMiscValue("use_sasinstall")),
                                                           "true".equalsIgnoreCase(skuData.getMiscValue("use_srw")),
                                                           "true".equalsIgnoreCase(skuData.getMiscValue("use_jre")),
                                                           skuData.getInstallType("prompt") != null,
                                                           volserData.getVolser(),
                                                           volserData.getName("en"),
                                                           getSequenceNumber(spsSkuData, volserData)));                                        
                                    }
                                    // On z/OS remember a sasinstall entry in case no base SKU adds one.
                                    else if (fakeSasInstall == null && Utils.getOS() == Utils.OS_MVS &&
                                        ((!Globals.g_z64 && spsSkuNames[j].contains("__mvs__")) ||
                                        (Globals.g_z64 && spsSkuNames[j].contains("__z64__"))))
                                    {
                                        Logging.log.info(String.format("Found %s, adding sasinstall to chain", spsSkuNames[j]));
                                        fakeSasInstall = new ProductData(
                                            "sasinstall",
                                            spsSkuData.getSpsSku(),
                                            installPlatform,
                                            getDisplayVer(spsSkuData),
                                            getCustomerVer(spsSkuData),
                                            spsSkuData.getMaintLevel(),
                                            spsSkuData.getLastPortDate(),
                                            spsSkuData.getSASRelease(),
                                            "SAS Foundation",
                                            ProductData.TYPE_DEPLOY,
                                            getStatus(spsSkuData),
                                            ProductData.SELECTABLE_YES,
                                            "true".equalsIgnoreCase(skuData.getMiscValue("is_config")),
                                            getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "interactive"),
                                            getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "silent"),
                                            getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "index"),
                                            getInstallTypeArgs(orderData, spsSkuData, skuData, "interactive"),
                                            getInstallTypeArgs(orderData, spsSkuData, skuData, "silent"),
                                            "true".equalsIgnoreCase(skuData.getMiscValue("is_foundation")),
                                            "true".equalsIgnoreCase(skuData.getMiscValue("use_sasinstall")),
                                            "true".equalsIgnoreCase(skuData.getMiscValue("use_srw")),
                                            "true".equalsIgnoreCase(skuData.getMiscValue("use_jre")),
                                            skuData.getInstallType("prompt") != null,
                                            volserData.getVolser(),
                                            volserData.getName("en"),
                                            getSequenceNumber(spsSkuData, volserData));
                                    }
                                }
                                // Every SKU that passes the filter, including base and deploywiz
                                // ones, is also added under its own product code, so those get
                                // both a synthetic entry and a regular one.
                                list.add(new ProductData(spsSkuData.getProdCode(),
                                          spsSkuData.getSpsSku(),
                                          installPlatform,
                                          getDisplayVer(spsSkuData),
                                          getCustomerVer(spsSkuData),
                                          spsSkuData.getMaintLevel(),
                                          spsSkuData.getLastPortDate(),
                                          spsSkuData.getSASRelease(),
                                          getDisplayName(spsSkuData),
                                          ProductData.TYPE_DEPLOY,
                                          getStatus(spsSkuData),
                                          getSelectableType(skuData),
                                          "true".equalsIgnoreCase(skuData.getMiscValue("is_config")),
                                          getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "interactive"),
                                          getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "silent"),
                                          getInstallTypeCmd(orderData, spsSkuData, volserData, skuData, "index"),
                                          getInstallTypeArgs(orderData, spsSkuData, skuData, "interactive"),
                                          getInstallTypeArgs(orderData, spsSkuData, skuData, "silent"),
                                          "true".equalsIgnoreCase(skuData.getMiscValue("is_foundation")),
                                          "true".equalsIgnoreCase(skuData.getMiscValue("use_sasinstall")),
                                          "true".equalsIgnoreCase(skuData.getMiscValue("use_srw")),
                                          "true".equalsIgnoreCase(skuData.getMiscValue("use_jre")),
                                          skuData.getInstallType("prompt") != null,
                                          volserData.getVolser(), volserData.getName("en"),
                                          getSequenceNumber(spsSkuData, volserData)));

                            }
                        }
                    }
                }
            }
        }
        // The copy constructor is used so the result holds a new object rather than the remembered
        // candidate.
        if (!addedSasInstall && fakeSasInstall != null)
        {
            returnList.add(new ProductData(fakeSasInstall));
        }
        // Hashtable key order is unspecified, so the order of the regular products in the result
        // is not stable.
        for (String currentKey : productList.keySet())
        {
            String[] tokens = currentKey.split(":", 2);
            if (tokens.length == 2)
            {
                String code = tokens[0];
                String installPlatform = tokens[1];
                // Drop any products not for the current platform if current platform has products.
                if (installPlatform.equals(platform) || productList.get(code + ":" + platform) == null)
                    returnList.addAll(productList.get(currentKey));
            }
        }
        retval = returnList.toArray(new ProductData[0]);
        _prodsForPlat.put(cacheKey, retval);
        return(retval);
    }

    public ProductData[] getInstallableProducts(String order, boolean payloadOnly)
    {
        Vector productList = new Vector();
        Vector maintenanceList = new Vector();
        SpsSkuData spsSkuData;
        VolserData volserData;

        OrderData orderData = orderList.get(order);
            // All volsers of the order are read, but only those whose type equals the order's
            // media type are used.
            String[] volsers = orderData.getVolsers();

            for (int i=0; i<volsers.length; i++)
            {
                volserData = mediaCodeList.get(volsers[i]);
                if (orderData.getMediaType().equals(volserData.getType()))
                {
                    String[] spsSkuNames = volserData.getSpsSkus();
                    for (int j=0; j<spsSkuNames.length; j++)
                    {
                        if (payloadOnly || volserData.isPayloadIncluded(spsSkuNames[j]))
                        {
                            spsSkuData = spsSkuList.get(spsSkuNames[j]);
                            if (spsSkuData != null)
                            {
                                Vector list;

                                // Maintenance products are collected separately.
                                if (spsSkuData.isDeltaRelease())
                                {
                                    list = maintenanceList;
                                }
                                else
                                {
                                    list = productList;
                                }

                                String prodCode = spsSkuData.getProdCode();
                                boolean display = false;

                                if (spsSkuData.isInstallable() && spsSkuData.isSelectable())
                                {
                                    display = true;
                                }
                                else
                                {
                                    // Content loader SKUs that are installable but not selectable
                                    // are shown only when the plan add list names them.
                                    if (spsSkuData.isInstallable() &&
                                        (prodCode.equalsIgnoreCase("contentldrm") ||
                                         prodCode.equalsIgnoreCase("contentldrs")) &&
                                        Globals.g_planAddList != null)
                                     {
                                        for (int x = 0; !display &&
                                                x < Globals.g_planAddList.length; x++) {
                                            if ( prodCode.equalsIgnoreCase(Globals.g_planAddList[x])) {
                                                display = true;
                                            }
                                        }
                                    }
                                }

                                if (display)
                                {
                                    list.add(new ProductData(spsSkuData.getProdCode(),
                                            spsSkuData.getSpsSku(),
                                            null,
                                            getDisplayVer(spsSkuData),
                                            getCustomerVer(spsSkuData),
                                            spsSkuData.getMaintLevel(),
                                            spsSkuData.getLastPortDate(),
                                            spsSkuData.getSASRelease(),
                                            getDisplayName(spsSkuData),
                                            ProductData.TYPE_DEPLOY,
                                            getStatus(spsSkuData),
                                            ProductData.SELECTABLE_YES,
                                            false, null, null, null, null, null,
                                            false, false, false, true, false,
                                            volserData.getVolser(),
                                            volserData.getName("en"), 0));
                                }
                            }
                        }
                    }
                }
            }

        // Filter out maintenance products whose base product release is already
        // listed; the others are added to the product list.
            Enumeration e = maintenanceList.elements();
            while (e.hasMoreElements())
            {
                ProductData maintData = (ProductData) e.nextElement();
                Enumeration e2 = productList.elements();
                // A maintenance product is appended only after the whole product list has been
                // checked with no code and version match. When the product list is empty, the
                // inner loop never runs and the maintenance product is dropped.
                while (maintData != null && e2.hasMoreElements())
                {
                    ProductData prodData = (ProductData) e2.nextElement();

                    // Look for matching prod version.
                    if (maintData.getProdCode().equals(prodData.getProdCode()) &&
                        maintData.getProdVersion().equals(prodData.getProdVersion()))
                    {
                        // Found the product so don't display the maintenance product.
                        maintData = null;
                    }
                    else if (!e2.hasMoreElements())
                    {
                        // Since we did not find a matching product let the Maintenance
                        // product be displayed.
                        productList.add(maintData);
                    }
                }
            }

        return (ProductData[]) productList.toArray(new ProductData[0]);
    }

    private int getStatus(SpsSkuData spsSkuData)
    {
        int retVal = ProductData.STATUS_UNKNOWN;
        String value = spsSkuData.getStatus();

        if ("prep".equals(value))
        {
            retVal = ProductData.STATUS_PREPRODUCTION;
        }
        return retVal;
    }

    private int getSelectableType(SkuData skuData)
    {
        int retVal = ProductData.SELECTABLE_YES;
        // A missing "selectable" misc value would throw here. The result is 1 by default, 2 for
        // "false" and 3 for "standalone", compared without regard to case.
        String value = skuData.getMiscValue("selectable").toLowerCase(Locale.ENGLISH);

        if ("false".equals(value))
        {
            retVal = ProductData.SELECTABLE_NO;
        }
        else if ("standalone".equals(value))
        {
            retVal = ProductData.SELECTABLE_STANDALONE;
        }

        return retVal;
    }

    /**
     * Builds the command path for an install type from the skuData "cmd" misc value.
     * A value of install.xml is resolved against the data path of the SPS SKU,
     * any other value against its product path.
     */
    private String getInstallTypeCmd(OrderData orderData, SpsSkuData spsSkuData,
        VolserData volserData, SkuData skuData, String installType)
    {
        String retval;
        String installCMD = getInstallTypeMiscValue(orderData, spsSkuData, skuData, installType, "cmd");

        // A null or empty cmd is returned unchanged, with no path prefixed.
        if ( ((retval=installCMD) != null) && retval.length() > 0)
        {
            if (retval.equals("install.xml"))
               {
                retval = volserData.getDataPath(spsSkuData.getSpsSku()) +
                     File.separator + installCMD;
                }
                else
                {
                retval = volserData.getProductPath(spsSkuData.getSpsSku()) + File.separator
                    + installCMD;
                }
            }
        return retval;
    }

    /**
     * Returns the "args" misc value of the install type.
     */
    private String getInstallTypeArgs(OrderData orderData, SpsSkuData spsSkuData,
        SkuData skuData, String installType)
    {
        return getInstallTypeMiscValue(orderData, spsSkuData, skuData, installType, "args");
    }

    private String getInstallTypeMiscValue(OrderData orderData, SpsSkuData spsSkuData,
        SkuData skuData, String installType, String miscValue)
    {
        // An empty string is returned when the SKU has no such install type.
        String retVal = "";

        SkuData.InstallTypeData typeData = null;
        if ((typeData = skuData.getInstallType(installType)) != null)
        {
            retVal = typeData.getMiscValue(miscValue);
        }

        return retVal;
    }

    private String getDisplayName(SpsSkuData spsSkuData)
    {
        String name = spsSkuData.getDisplayName("en");

        if (name == null)
        {
            name = "UNKNOWN PRODUCT (" + spsSkuData.getProdCode() + ")";
        }

        // See if the product is still in preproduction phase, if it is, show that to the
        // user as part of the name.
        if (getStatus(spsSkuData) == 1)
        {
            // Preproduction status, "prep", wraps the name in a localized message.
            name = bundle.messageString("DeploymentData.PreProduction.txt", name);
        }

        return name;
    }

    private String getDisplayVer(SpsSkuData spsSkuData)
    {
        String version = spsSkuData.getDisplayVer("en");

        if (version == null)
        {
            version = "UNKNOWN VERSION";
        }
        return version;
    }

    private String getCustomerVer(SpsSkuData spsSkuData)
    {
        return spsSkuData.getCustomerVer("en");
    }
    
    /**
     * The sequence number will be created by converting the sequence_num to a long,
     * multiplying it by 1000, and then adding it to the volser number converted into a long.
     */
    private long getSequenceNumber(SpsSkuData spsSku, VolserData volser)
    {   
        long longSpsSkuSequence = 0;
        long longVolserSequence = 0;
        
        // convert the spsSkuSequence to a long
        try 
        {
           // Example: sequence "12" and volnum "3" give 12*1000+3 = 12003. A volnum of 1000 or
           // more would spill into the SKU part.
           longSpsSkuSequence = Long.parseLong(spsSku.getSequenceNum().trim() );
        }
        catch (NumberFormatException e)
        {
           Logging.log.info("WARNING: the sequence variable: \"" + spsSku.getSequenceNum() + 
               "\" is not a long number.  There is incorrect sequence data in product.xml for atsku: "
               + spsSku.getSpsSku() + " Defaulting to 100000." );
           // An unparsable SKU sequence defaults to 100000, which gives 100000000 plus the volnum.
           longSpsSkuSequence = 100000;
        }

        // shift the spsSkuSequence by 3 decimal places
        longSpsSkuSequence = longSpsSkuSequence * 1000;

        // convert the volser sequence to a long
        try
        {
           longVolserSequence = Long.parseLong(volser.getVolnum());
        }
        catch (NumberFormatException e)
        {
           // A non-numeric volnum counts as 0.
           longVolserSequence = 0;
        }

        // return the sequence number
        return longSpsSkuSequence + longVolserSequence;
    }    
    
    /**
     * Finds and returns a HashSet containing all SKUs that the passed-in sku is
     * immediately dependent upon. These SKUs will not neccessarily be installed on the
     * local machine.
     * 
     * @param platform The identifier of the platform that the sku is targeted toward
     *            (native)
     * @param sku The SKU identifier
     * @return A HashSet of type <code>String</code> of the SKU dependencies for this
     *         particular SKU. Each element in the HashSet is a spsSku value that is
     *         required by this spsSku.
     * 
     * @see getFullSkuRequirements
     * @see getImmediateSkuRequiredBys
     * @see getFullSkuRequiredBys
     */
    public HashSet<String> getImmediateSkuRequirements(String platform, 
    		String sku, SkuFilterIface filter,
    		String requirementType)
    {
    	// delegate to private method that will find either an immediate requirements
    	// or an immediate requiredBys set.
    	return getImmediateSkuReqDriver(platform, sku, filter, requirementType, FIND_REQUIREMENTS);
    }

    /**
     * Finds and returns a HashSet containing all SKUs that immediately depend
     * upon the passed-in sku. These SKUs will not neccessarily be installed on the
     * local machine.
     * 
     * @param platform The identifier of the platform that the sku is targeted toward
     *            (native)
     * @param sku The SKU identifier
     * @return A HashSet of type <code>String</code> of the SKUs that immediately
     *         require this particular SKU.
     * 
     * @see getImmediateSkuRequirements
     * @see getFullSkuRequirements
     * @see getFullSkuRequiredBys
     */
    public HashSet<String> getImmediateSkuRequiredBys(String platform,
    		String sku, SkuFilterIface filter, String requirementType)
    {
    	// delegate to private method that will find either an immediate requirements
    	// or an immediate requiredBys set.
    	return getImmediateSkuReqDriver(platform, sku, filter, requirementType, FIND_REQUIRED_BYS);
    }
    
    /**
     * The public methods getImmediateSkuRequirements and getImmediateSkuRequiredBys
     * are essentially the same method. It's just that the first one will go look for requirements
     * while the latter will go look for requiredBys. This dirver is called with a toggle
     * that indictes whether the driver method will look for requirements or requiredBys.
     * 
     * <P>
     * The implementation of this method is such that it
     * will cycle through the orderData objects and for each order, look in the orderData 
     * object's skuRequirementForOrder object for the requirements they are seeking.
     * </P>
     * 
     * @param platform
     * @param sku
     * @param whatToFind FIND_REQUIREMENTS to look for and return requirements,
     * 		FIND_REQUIRED_BYS to return requiredBys
     */
    private HashSet<String> getImmediateSkuReqDriver(String platform,
    		String sku, SkuFilterIface filter, String requirementType,
    		int whatToFind)
    {
    	HashSet<String> immediateSkus = new HashSet<String>();
    	
    	// If there is no valid filter object that has been set up, then
    	// set it up so that everything in the skuRequirementsForOrder class
    	// passes the filter. Easies to just set a filter object here and forget
    	// about it.
    	if (filter == null)
    	{
    		// A null filter is replaced with one that lets every SKU pass.
    		filter = SkuRequirementsForOrder.getIncludeEverythingSkuFilter();
    	}
    	
    	OrderData oneOrderData;
    	SkuRequirementsForOrder skuReqsForOrder;
    	
    	// Results are merged from every loaded order, not only one. Orders with no requirements of
    	// this type are skipped.
    	for (OrderData orderDataObj : orderList.getAll())
    	{
    		oneOrderData = orderDataObj;
    		skuReqsForOrder = oneOrderData.getSkuRequirements(requirementType);
    		if (skuReqsForOrder != null)
    		{
		    	HashSet<String> reqsWithinOneOrder;
		    	if (whatToFind == FIND_REQUIRED_BYS)
		    	{
		    		reqsWithinOneOrder = skuReqsForOrder.getImmediateSkuRequiredBys(platform, sku, filter);
		    	}
		    	else
		    	{
		    		reqsWithinOneOrder = skuReqsForOrder.getImmediateSkuRequirements(platform, sku, filter);
		    	}
		    	immediateSkus.addAll(reqsWithinOneOrder);
    		}
    	}
    	return immediateSkus;
    }

    /**
     * Finds and returns a HashSet containing all SKUs that the passed-in sku is
     * depended or required upon. This method differs from
     * getImmediateSkuRequirements in that all levels of SKUs required below the
     * sku that is passed-in are returned. Again, these SKUs will not
     * neccessarily be installed on the local machine.
     * 
     * <P>
     * A few notes about how this method finds all the requirements. 
     * <OL>
     * <LI>The requirements are collected recursively, one level of requirements at a time</LI>
     * <LI>The set returned by this method does NOT include <i>sku</i></LI>
     * <LI>The variable seenSkus is critical. It is used as a way to indicte what skus
     * have been seen. First, the original parameter sku is put into seen skus.
     * Then as the recursion iterates over every sku required by the
     * originally parameterized sku, it adds that sku to the seenSkus HashSet. Each
     * level of recursion uses the same seenSkus HashSet so that it can tell if any
     * seen skus have come before.
     * <LI>At the very end <i>sku</i> is removed from seenSkus because
     * as mentioned above, the returned set is not to include <i>sku</i></LI>
     * 
     * @param platform The identifier of the platform that the sku is targeted toward
     *            (native)
     * @param sku The SKU identifier
     * @return A HashSet of type <code>String</code> of the SKU dependencies for this
     *         particular SKU.
     * 
     * @see getImmediateSkuRequirements
     * @see getImmediateSkuRequiredBys
     * @see getFullSkuRequiredBys
     */
    public HashSet<String> getFullSkuRequirements(String platform, String sku,
    		SkuFilterIface filter, String requirementType)
    {
    	return getFullSkuReqDriver(platform, sku, filter, requirementType, FIND_REQUIREMENTS);
    }
    
   /**
     * Finds and returns a HashSet containing all SKUs that the passed-in sku is
     * depended or required BY) upon. This method differs from
     * getImmediateSkuRequiredBys in that all levels of SKUs that depend on the
     * sku that is passed-in are returned. Again, these SKUs will not
     * neccessarily be installed on the local machine.
     * 
     * <P>
     * It follows the same flow as the getFullSkuRequirements. The only difference
     * is in using downstream skus versus upstream skus.
     * 
     * @param platform The identifier of the platform that the sku is targeted toward
     *            (native)
     * @param sku The SKU identifier
     * @return A HashSet of type <code>String</code> of the SKUs depending on this
     *         particular SKU.
     * 
     * @see getImmediateSkuRequirements
     * @see getImmediateSkuRequiredBys
     * @see getFullSkuRequirements 
     */
    public HashSet<String> getFullSkuRequiredBys(String platform, String sku,
    		SkuFilterIface filter, String requirementType)
    {
    	return getFullSkuReqDriver(platform, sku, filter, requirementType, FIND_REQUIRED_BYS);
    }
    
    private HashSet<String> getFullSkuReqDriver(String platform, String sku,
    		SkuFilterIface filter, String requirementType, int whatToFind)
    {
    	// the seenSkus will be returned at the end of the method.
    	HashSet<String> seenSkus = new HashSet<String>();
    	
    	// If there is no valid filter object that has been set up, then
    	// set it up so that everything in the skuRequirementsForOrder class
    	// passes the filter. Easies to just set a filter object here and forget
    	// about it.
    	if (filter == null)
    	{
    		filter = SkuRequirementsForOrder.getIncludeEverythingSkuFilter();
    	}
    	
    	// seed the method with the sku by placing that into the seenSkus collection.
    	// NOTE: the seed sku will not be returned. Yes, it's immediate dependents
    	// will be determined and found here, but the seedSku is not put into the
    	// final list that is returned.
    	seenSkus.add(sku);
    	
    	buildFullSkuRequirementSet(platform, sku, seenSkus, filter, requirementType, whatToFind);

    	// as mentioned in the javadoc comment, remove the sku from seenSkus, so
    	// that the full skus required below sku are returned
    	seenSkus.remove(sku);
    	
    	return seenSkus;
    }

    private void buildFullSkuRequirementSet(String platform, String sku,
    		HashSet<String> seenSkus, SkuFilterIface filter,
    		String requirementType, int whatToFind)
    {
    	// Look for immediate requirements of the passed-in sku
        HashSet<String> immediateSkus =
        	getImmediateSkuReqDriver(platform, sku, filter, requirementType, whatToFind);
        
        // for every sku required immediately by this sku, add the sku to the overall
        // list of required skus, and then recurse
        // with the immediately required sku, because it's possible that the
        // immediately required sku itself also requires other SKUs.
        for (String nextSku : immediateSkus)
        {
        	// Checking seenSkus before recursing ends cycles and keeps each SKU from being
        	// expanded twice. Each level still makes one call over all orders per new SKU.
        	if (! seenSkus.contains(nextSku))
        	{
        		seenSkus.add(nextSku);
        		buildFullSkuRequirementSet(platform, nextSku, seenSkus, filter,
        				requirementType, whatToFind);
        	}
        }
    }    

        
}
