/*
 * Shows a summary after the locale setup has run. Its static fields are filled through the static
 * setters and the live product list before the panel is shown. The same summary text feeds the GUI
 * text area, the silent log and the console output, so the three modes report identical content.
 */
package com.ralnoro.ssn;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Last panel of the locale setup task: the locale that was set, the products it was set for and,
 * when SAS Foundation was changed, its new default language. PanelLocaleSetupManager and
 * BaseConfigFile fill in the values.
 */
public class PanelLocaleSetupManagerFinish implements WizardPanelIface {
    /**
     * Static, so the values persist across panel instances until something clears or replaces
     * them.
     */
    private static final List<String> s_products = new ArrayList<>();
    /**
     * Starts as an empty string, so an unset locale prints as an empty value rather than "null".
     */
    private static String s_newLocale = "";
    /**
     * Null means SAS Foundation was not changed, and the default-language line is left out.
     */
    private static String s_defaultMVALanguage = null;

    private final SSNResource bundle = new SSNResource(PanelLocaleSetupManagerFinish.class);
    private final JPanel m_panel = new JPanel(new BorderLayout());
    private final JTextArea m_text = new JTextArea();

    public PanelLocaleSetupManagerFinish() {
        m_text.setEditable(false);
        m_text.setOpaque(false);
        m_text.setLineWrap(true);
        m_text.setWrapStyleWord(true);
        m_panel.add(m_text, BorderLayout.CENTER);
    }

    /**
     * Returns the live list, so callers add products directly to it.
     */
    public static List<String> getProductList() { return s_products; }
    public static void setNewLocale(String locale) { s_newLocale = locale; }
    public static void setDefaultMVALanguage(String language) { s_defaultMVALanguage = language; }

    private String getSummary() {
        // The locale comes first, then the product list with one indented line per product.
        StringBuilder sb = new StringBuilder(bundle.messageString("PanelLocaleSetupManagerFinish.NewLocale.txt", s_newLocale));
        sb.append("\n\n").append(bundle.getString("PanelLocaleSetupManagerFinish.Products.txt"));
        for (String product : s_products)
            sb.append("\n   ").append(product);
        if (s_defaultMVALanguage != null)
            sb.append("\n\n").append(bundle.messageString("PanelLocaleSetupManagerFinish.DefaultLanguage.txt", s_defaultMVALanguage));
        return sb.toString();
    }

    public JPanel getPanel() { return m_panel; }
    public String getHeader() { return bundle.getString("PanelLocaleSetupManagerFinish.Header.txt"); }
    public String getHeaderDesc() { return bundle.getString("PanelLocaleSetupManagerFinish.HeaderDesc.txt"); }
    public boolean validateData() { return true; }
    public boolean displayPanel() { return true; }
    public String getNextPanelID() { return null; }
    public String getHelpTopic() { return null; }
    /**
     * The text is rebuilt each time the panel is shown, so values set after construction still
     * appear.
     */
    public void preShowUpdates(Wizard wizard) { m_text.setText(getSummary()); }
    public boolean staticHeight() { return false; }
    public String getCancelMsg() { return null; }
    public JComponent initialFocus() { return null; }
    /**
     * In silent mode the summary goes to the log, and the panel always reports success.
     */
    public boolean silentEvent() { Logging.log.info(getSummary()); return true; }
    public String[] responseData() { return null; }
    public void initializePanel() { }
    public void backEvent(String panelID) { }

    public int consoleEvent() {
        ConsoleMode.println(getSummary());
        // Always returns 0, whatever the summary contains.
        return 0;
    }
}
