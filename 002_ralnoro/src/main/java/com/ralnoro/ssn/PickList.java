package com.ralnoro.ssn;

import com.ralnoro.ssn.utils.ProductDirUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A product's picklist (the file "picklist" in its maintenance or product data folder): after the
 * line PickList-Version=1, each jar as name= then version= (optional= may follow). A jar resolves
 * to SASHome/SASVersionedJarRepository/eclipse/plugins/&lt;name without .jar&gt;_&lt;version&gt;/&lt;name&gt;.
 */
public class PickList {
    private final List<Item> m_items = new ArrayList<>();

    /** One jar of the picklist. */
    public static class Item {
        /**
         * Both values are trimmed when read from the picklist.
         */
        private final String m_name;
        private final String m_version;

        Item(String name, String version) {
            m_name = name;
            m_version = version;
        }

        public String getName() { return m_name; }

        public String getResolvedPath() {
            // The CMT SAS Home takes precedence over the SASHome preference.
            String sasHome = Globals.g_cmtSASHome != null ? Globals.g_cmtSASHome
                : Globals.g_wizardData.getPreference("SASHome", "");
            String base = m_name.endsWith(".jar") ? m_name.substring(0, m_name.length() - 4) : m_name;
            // Example: name foo.jar, version 1.2 gives
            // SASHome/SASVersionedJarRepository/eclipse/plugins/foo_1.2/foo.jar.
            return Utils.joinPaths(sasHome, "SASVersionedJarRepository", "eclipse", "plugins", base + "_" + m_version, m_name);
        }

        public String getResolvedParentPath() {
            return new File(getResolvedPath()).getParent();
        }
    }

    public PickList(File file) {
        String name = null;
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            // A name= line waits for the next version= line. A second name= replaces it, and a
            // version= with no pending name is skipped. optional= and other lines are ignored.
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.startsWith("name="))
                    name = line.substring(5).trim();
                else if (line.startsWith("version=") && name != null) {
                    m_items.add(new Item(name, line.substring(8).trim()));
                    name = null;
                }
            }
        } catch (IOException e) {
            // An unreadable or missing file leaves the list empty, with only a warning logged.
            Logging.log.warning("Error reading picklist " + file + ": " + e.getMessage());
        }
    }

    /** The picklist of the product, from its maintenance folder or else its product data folder. */
    public PickList(ProductData product) {
        this(findPickList(product.getProdCode()));
    }

    private static File findPickList(String prodCode) {
        File file = ProductDirUtils.getProductDataFile(prodCode, "picklist");
        // Without a product data file, this falls back to <prodCode>.picklist, relative to the
        // working folder.
        return file != null ? file : new File(prodCode + ".picklist");
    }

    /** Takes the jar out of the list; returns it, or null if it is not listed. */
    public Item removeItem(String name) {
        for (Item item : m_items)
            if (item.getName().equalsIgnoreCase(name)) {
                // Removing inside the loop is allowed only because the method returns right after.
                // Only the first match, ignoring case, is removed.
                m_items.remove(item);
                return item;
            }
        return null;
    }

    /** The resolved jars as a class path. */
    public String getCombinedPickListPath() {
        StringBuilder sb = new StringBuilder();
        for (Item item : m_items) {
            // Entries are joined with File.pathSeparator. An empty list gives an empty string.
            if (sb.length() > 0)
                sb.append(File.pathSeparator);
            sb.append(item.getResolvedPath());
        }
        return sb.toString();
    }
}
