package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The dialogs the products define for themselves (configBundle.xml, read by DialogData): builds a
 * PanelDynamic for each dialog of this platform and links them into the wizard
 * (Globals.g_dynamicConfigDialogs / g_dynamicInstallDialogs), and holds their texts and defaults.
 * <p>
 * Texts (keys such as &lt;dialog&gt;.header, &lt;property&gt;.label) are in
 * configure/dialogs_&lt;lang&gt;.properties, else configure/dialogs.properties, beside the
 * configBundle.xml of the configuration wizard (cfgwizard); defaults are in a product's
 * configure/configDefaults.properties. A listener on help panes, it opens their links in a browser.
 */
public class DynamicDialogs implements HyperlinkListener {
    public static final String GROOVY_SRC_SUBDIR = "groovy";
    /** Prompts show the default values rather than values saved earlier. */
    public static boolean useDefaultPropertyValue = false;

    private static final Properties s_configTexts = new Properties();
    private static final Properties s_installTexts = new Properties();

    /**
     * Only clicked links whose URL could be formed are opened. Hover events and links with a null
     * URL are ignored.
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
            KitAction.launchWebBrowser(e.getURL());
    }

    public static String getConfigDialogProperty(String key) {
        // A missing key gives an empty string, never null.
        return s_configTexts.getProperty(key, "");
    }

    public static String getInstallDialogProperty(String key) {
        return s_installTexts.getProperty(key, "");
    }

    /** True when the property was saved by an earlier configuration (it is in the configuration data). */
    public static boolean isPropertyPersisted(String name, String owner) {
        // This is false whenever no configuration data has been loaded.
        return Globals.g_configData != null && Globals.g_configData.getProperty(name, null) != null;
    }

    /** The properties the Deployment Manager leaves out of a product's configuration (default <code>.sdm.exclude.list). */
    public static HashMap getSDMExcludeList(String prodCode) {
        // Names are split on runs of whitespace, and the empty piece left by leading whitespace is
        // skipped. Key and value are the same name, so the map serves as a set. For example, " a
        // b" gives {a=a, b=b}.
        HashMap<String, String> list = new HashMap<>();
        if (Globals.g_configDefaults != null)
            for (String name : Globals.g_configDefaults.getDefault(prodCode + ".sdm.exclude.list", "").split("\\s+"))
                if (!name.isEmpty())
                    list.put(name, name);
        return list;
    }

    /**
     * This is null when the path of the cfgwizard configBundle.xml is unknown, and then neither
     * texts nor the wizard's own defaults are loaded.
     */
    private static File configureDir() {
        String bundle = DialogData.getCfgwizardConfigBundlePath();
        return bundle == null ? null : new File(bundle).getParentFile();
    }

    private static void loadTexts(Properties texts) {
        File dir = configureDir();
        if (dir == null)
            return;
        // The language file wins, and dialogs.properties is read only when that file is absent.
        File file = new File(dir, "dialogs_" + Language.gs_SelectedLanguage + ".properties");
        if (!file.isFile())
            file = new File(dir, "dialogs.properties");
        if (file.isFile()) {
            // Reading through a UTF-8 Reader lets non-Latin-1 texts load without escapes.
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                texts.load(in);
            } catch (IOException e) {
                Logging.log.warning("Error reading dialog texts " + file + ": " + e.getMessage());
            }
        }
    }

    /** Loads the defaults file into the configuration (type 0) or install (type 1) defaults. */
    public static void loadDialogDefaults(String file, int type) {
        // Without a file, the order's other products are loaded first and the wizard's own
        // configDefaults.properties last.
        if (file == null) {
            // the defaults of the order's other products as well (their target flags, persisted credentials, ...)
            if (Globals.g_deploymentData != null && Globals.g_deploymentData.getOrder(Globals.g_order) != null)
                for (ProductData product : Globals.g_deploymentData.getAllProducts(Globals.g_order, true))
                    if (!"cfgwizard".equalsIgnoreCase(product.getProdCode()))
                        loadProductDefaults(product.getProdCode(), null, null, type);
            File dir = configureDir();
            file = dir == null ? null : new File(dir, "configDefaults.properties").getPath();
        }
        if (file == null)
            return;
        // Any type other than 1 goes to the configuration defaults. Each defaults object is
        // created once and then reused, so later files load into the same object.
        if (type == 1) {
            if (Globals.g_installDefaults == null)
                Globals.g_installDefaults = new InstallDefaults();
            Globals.g_installDefaults.load(file);
        } else {
            if (Globals.g_configDefaults == null)
                Globals.g_configDefaults = new ConfigureDefaults();
            Globals.g_configDefaults.load(file);
        }
    }

    /** Loads a product's configure/configDefaults.properties from the current order. */
    public static void loadProductDefaults(String prodCode, String platform, String lang, int type) {
        loadProductDefaults(Globals.g_order, prodCode, platform, lang, type);
    }

    /** Loads a product's configure/configDefaults.properties from the given order. */
    public static void loadProductDefaults(String order, String prodCode, String platform, String lang, int type) {
        // When the product has no data folder, nothing is loaded.
        String dir = Globals.g_deploymentData.getProductDataDir(order, prodCode, true, true);
        if (dir != null)
            loadDialogDefaults(Utils.joinPaths(dir, DialogData.CONFIGURE_SUBDIR, "configDefaults.properties"), type);
    }

    /** The configuration dialogs (with their texts and defaults). */
    public static void loadConfigDialogs() {
        createDialogs(0);
    }

    /** The configuration dialogs of a Deployment Manager task. */
    public static void loadSDMConfigDialogs() {
        createDialogs(0);
    }

    /**
     * Builds a PanelDynamic for each dialog of this platform (type 0: configuration, 1: install)
     * and adds them to the wizard, replacing those built before.
     */
    public static void createDialogs(int type) {
        // load adds keys to the static set without clearing it, so keys from an earlier call stay
        // unless overwritten.
        loadTexts(type == 1 ? s_installTexts : s_configTexts);
        loadDialogDefaults(null, type);
        // Panels from the previous call are removed by id before new ones are added, so calling
        // again replaces the panels instead of doubling them.
        String[] old = type == 1 ? Globals.g_dynamicInstallDialogs : Globals.g_dynamicConfigDialogs;
        if (old != null && Globals.g_wizard != null)
            for (String id : old)
                Globals.g_wizard.removePanel(id);
        List<String> ids = new ArrayList<>();
        try {
            // Only dialogs for the current OS suffix are built. Any failure ends the loop, and the
            // ids collected so far are still stored.
            DialogData.Dialog[] dialogs = DialogData.getConfigDialogData().getDialogs(Utils.getOS_Suffix());
            for (int i = 0; i < dialogs.length; i++) {
                String id = dialogs[i].getGroup();
                ids.add(id);
                if (Globals.g_wizard != null)
                    Globals.g_wizard.addPanel(id, new PanelDynamic(i, id, dialogs[i].getProperties(), type,
                        dialogs[i].getTask() != null && !dialogs[i].getTask().isEmpty()));
            }
        } catch (Exception e) {
            Logging.log.warning("No dynamic dialogs: " + e.getMessage());
        }
        // The ids are stored, even when no wizard exists, so the next call knows which panels to
        // remove.
        if (type == 1)
            Globals.g_dynamicInstallDialogs = ids.toArray(new String[0]);
        else
            Globals.g_dynamicConfigDialogs = ids.toArray(new String[0]);
    }
}
