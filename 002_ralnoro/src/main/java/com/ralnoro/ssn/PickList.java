package com.ralnoro.ssn;

import com.ralnoro.ssn.utils.ProductDirUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A product's picklist: the jars it takes from the versioned jar repository, read from a file of
 * "PickList-Version=1" followed by name=, version= (and optional=) lines per jar. A jar name_version
 * resolves to VJRHome/eclipse/plugins/name_version/name.
 */
public class PickList
{
    public class Item
    {
        private final String name;
        private String version = "";

        Item(String name) { this.name = name; }

        public File getResolvedFile()
        {
            String vjrHome = Globals.g_vjrHome != null ? Globals.g_vjrHome
                    : Utils.getVJRHome(Globals.g_wizardData.getPreference("SASHome", ""));
            return new File(Utils.joinPaths(vjrHome, "eclipse", "plugins", name + "_" + version), name);
        }

        public String getResolvedParentPath()
        {
            return getResolvedFile().getParent();
        }
    }

    private final List<Item> items = new ArrayList<Item>();

    public PickList(File file)
    {
        if (file == null || !file.isFile()) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            Item item = null;
            while ((line = in.readLine()) != null) {
                String[] kv = line.trim().split("=", 2);
                if (kv.length < 2) {
                    continue;
                }
                if (kv[0].trim().equals("name")) {
                    items.add(item = new Item(kv[1].trim()));
                } else if (kv[0].trim().equals("version") && item != null) {
                    item.version = kv[1].trim();
                }
            }
        } catch (Exception e) {
            Logging.log.warning("Cannot read picklist " + file + ": " + e);
        }
    }

    /** The picklist in the product's maintenance or product data folder; empty when it has none. */
    public PickList(ProductData prodData)
    {
        this(ProductDirUtils.getProductDataFile(prodData.getProdCode(), "picklist"));
    }

    /** Takes the jar of this name out of the list; null when the list has none. */
    public Item removeItem(String name)
    {
        for (Item item : items) {
            if (item.name.equals(name)) {
                items.remove(item);
                return item;
            }
        }
        return null;
    }

    /** The resolved jar paths joined by the path separator. */
    public String getCombinedPickListPath()
    {
        StringBuilder path = new StringBuilder();
        for (Item item : items) {
            if (path.length() > 0) {
                path.append(File.pathSeparator);
            }
            path.append(item.getResolvedFile().getPath());
        }
        return path.toString();
    }
}
