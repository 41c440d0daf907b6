package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Builds the dynamic wizard panels (PanelDynamic) from the dialogs of a configBundle.xml (DialogData)
 * and holds their texts and the configuration defaults (Globals.g_configDefaults).
 * <ul>
 * <li>A dialog group is a panel; its ID is the group name. Texts are read from the properties file
 * beside the bundle (configBundle.properties, then configBundle_&lt;lang&gt;.properties), keyed
 * &lt;group&gt;.header, &lt;group&gt;.desc, &lt;property&gt;.label, ...; a missing key reads as the key.</li>
 * <li>Configuration dialogs (type 0) are the dialogs without a task; install dialogs (type 1) are the
 * dialogs with a task, in mode 2 only those of the chosen task (Globals.g_cmtTaskName).</li>
 * <li>The defaults of a product are the file configure/config_default.properties (then
 * config_default_&lt;lang&gt;.properties) of its product data.</li>
 * </ul>
 */
public class DynamicDialogs implements HyperlinkListener {
    /** Folder of a product's Groovy validator sources, under its product data or maintenance folder. */
    public static final String GROOVY_SRC_SUBDIR = "groovy";
    static final String DEFAULTS_FILE = "config_default";

    /** Static prompts show (and write back) their default value instead of the value given. */
    public static boolean useDefaultPropertyValue = false;

    private static final Properties s_configText = new Properties();
    private static final Properties s_installText = new Properties();
    private static DialogData.Dialog[] s_configDialogs = new DialogData.Dialog[0];

    /** Opens an activated link of a message in the web browser. */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            KitAction.launchWebBrowser(event.getURL());
    }

    public static String getConfigDialogProperty(String key) {
        return s_configText.getProperty(key, key);
    }

    public static String getInstallDialogProperty(String key) {
        return s_installText.getProperty(key, key);
    }

    /** Creates the configuration dialogs of the deployment's configBundle.xml. */
    public static void loadConfigDialogs() {
        createDialogs(0);
    }

    /**
     * Creates the configuration dialogs of the deployment manager: those of the configBundle.xml in
     * the Utilities folder of the configuration directory, else those of the deployment.
     */
    public static void loadSDMConfigDialogs() {
        File bundle = new File(Utils.joinPath(Globals.g_cmtConfigDir, "Utilities", DialogData.CONFIG_BUNDLE_FILE_NAME));
        try {
            if (bundle.isFile()) {
                createPanels(new DialogData(bundle), bundle, 0);
                return;
            }
        } catch (Exception e) {
            Logging.log.warning("Unable to read " + bundle + ": " + e.getMessage());
        }
        createDialogs(0);
    }

    /** Creates the dialogs of the given type (0 configuration, 1 install) from the deployment's bundle. */
    public static void createDialogs(int type) {
        try {
            String path = DialogData.getCfgwizardConfigBundlePath();
            createPanels(DialogData.getConfigDialogData(), path == null ? null : new File(path), type);
        } catch (Exception e) {
            Logging.log.warning("No dynamic dialogs: " + e.getMessage());
            setDialogs(type, new String[0]);
        }
    }

    private static void createPanels(DialogData data, File bundle, int type) {
        Properties text = type == 1 ? s_installText : s_configText;
        if (bundle != null) {
            String base = bundle.getName().replaceFirst("\\.xml$", "");
            loadProperties(text, new File(bundle.getParentFile(), base + ".properties"));
            loadProperties(text, new File(bundle.getParentFile(), base + "_" + Language.gs_SelectedLanguage + ".properties"));
        }
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<DialogData.Dialog> dialogs = new ArrayList<DialogData.Dialog>();
        for (DialogData.Dialog dialog : data.getDialogs(Utils.getOS_Suffix())) {
            String task = dialog.getTask() == null ? "" : dialog.getTask();
            boolean wanted = type == 0 ? task.isEmpty()
                : !task.isEmpty() && (Globals.g_mode != 2 || task.equalsIgnoreCase(Globals.g_cmtTaskName));
            if (!wanted)
                continue;
            Globals.g_wizard.addPanel(dialog.getGroup(), new PanelDynamic(ids.size(), dialog.getGroup(),
                dialog.getProperties(), type, type == 1 && Globals.g_mode == 2));
            ids.add(dialog.getGroup());
            dialogs.add(dialog);
        }
        if (type == 0)
            s_configDialogs = dialogs.toArray(new DialogData.Dialog[0]);
        setDialogs(type, ids.toArray(new String[0]));
    }

    private static void setDialogs(int type, String[] ids) {
        if (type == 1)
            Globals.g_dynamicInstallDialogs = ids;
        else
            Globals.g_dynamicConfigDialogs = ids;
    }

    /** Whether the property is already stored in the metadata of the configuration being maintained. */
    public static boolean isPropertyPersisted(String name, String owner) {
        return Globals.g_cmtPersistedProps != null && Globals.g_cmtPersistedProps.containsKey(name);
    }

    /**
     * The configuration dialog properties that another product owns: they are kept out of the
     * properties written for prodCode's configuration script.
     */
    public static HashMap<String, String> getSDMExcludeList(String prodCode) {
        HashMap<String, String> exclude = new HashMap<String, String>();
        for (DialogData.Dialog dialog : s_configDialogs)
            for (DialogData.Property property : dialog.getProperties()) {
                String owner = property.getOwner();
                if (owner != null && !owner.isEmpty() && !owner.equalsIgnoreCase(prodCode))
                    exclude.put(property.getName(), owner);
            }
        return exclude;
    }

    /** Loads the defaults of the wizard (cfgwizard) and of every configured instance chosen. */
    public static void loadDialogDefaults(String order, int level) {
        loadProductDefaults(order == null ? Globals.g_order : order, "cfgwizard", null, Language.gs_SelectedLanguage, level);
        if (Globals.g_instances != null)
            for (ProductData product : Globals.g_instances)
                loadProductDefaults(order == null ? Globals.g_order : order, product.getProdCode(), null,
                    Language.gs_SelectedLanguage, level);
    }

    public static void loadProductDefaults(String prodCode, String platform, String lang, int level) {
        loadProductDefaults(Globals.g_order, prodCode, platform, lang, level);
    }

    /**
     * Adds a product's configuration defaults to Globals.g_configDefaults. The level is the prompt
     * level the defaults are loaded for; every level reads the same files here.
     */
    public static void loadProductDefaults(String order, String prodCode, String platform, String lang, int level) {
        if (Globals.g_configDefaults == null)
            Globals.g_configDefaults = new ConfigureDefaults();
        String dir = platform == null ? Globals.g_deploymentData.getProductDataDir(order, prodCode, true, true)
            : Globals.g_deploymentData.getProductDataDir(order, prodCode, platform, true, true);
        if (dir == null)
            return;
        String base = Utils.joinPath(dir, DialogData.CONFIGURE_SUBDIR, DEFAULTS_FILE);
        Globals.g_configDefaults.load(base + ".properties");
        if (lang != null && !lang.isEmpty())
            Globals.g_configDefaults.load(base + "_" + lang + ".properties");
    }

    private static void loadProperties(Properties props, File file) {
        if (!file.isFile())
            return;
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            props.load(in);
        } catch (Exception e) {
            Logging.log.warning("Unable to read " + file + ": " + e.getMessage());
        }
    }
}
