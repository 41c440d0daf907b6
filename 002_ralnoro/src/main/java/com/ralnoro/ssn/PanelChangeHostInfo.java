package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Wizard panel that shows read-only HTML guidance before the host name change is configured, with
 * a button to print that guidance.
 */
public class PanelChangeHostInfo implements WizardPanelIface, HyperlinkListener, ActionListener {
    private SSNResource bundle = new SSNResource(PanelChangeHostInfo.class);
    private JPanel m_panel = new JPanel(new GridBagLayout());

    private JScrollPane m_scrollPane = null;
    private PrintableEditorPane m_summaryText = null;
    private boolean m_panelLoaded = false;
    private PageFormat m_pageFormat = null;
    private JButton m_printButton = null;
    private String m_consoleText = null;

    /**
     * Constructor for this object
     */
    public PanelChangeHostInfo() {
        initialize();
        layoutWidgets();
    }

    /**
     * Gets the Panel attribute of the PanelChangeHostInfo object
     */
    public JPanel getPanel() {
        return (m_panel);
    }

    /**
     * Gets the Header attribute of the PanelChangeHostInfo object
     */
    public String getHeader() {
        return (bundle.getString("PanelChangeHostInfo.Header.txt"));
    }

    /**
     * Gets the HeaderDesc attribute of the PanelChangeHostInfo object
     */
    public String getHeaderDesc() {
        return (bundle.getString("PanelChangeHostInfo.HeaderDesc.txt"));
    }

    public boolean validateData() {
        return (true);
    }

    public boolean displayPanel() {
        return (true);
    }

    /**
     * Gets the NextPanelID attribute of the PanelChangeHostInfo object
     */
    public String getNextPanelID() {
        return ("selectconfigdir");
    }

    /**
     * Loads the text and sizes the print button the first time the panel is shown.
     */
    public void preShowUpdates(Wizard wizardFramework) {
        // The guard makes the text build and the print button sizing happen only on the first
        // showing; later visits keep the text already loaded.
        if (!m_panelLoaded) {
            updateTextArea();
            // Matching the help button's preferred size keeps the print button from shrinking
            // below the wizard's own buttons.
            m_printButton.setMinimumSize(wizardFramework.getHelpButton().getPreferredSize());
            m_panelLoaded = true;
        }
    }

    /**
     * Gets the StaticHeight attribute of the PanelChangeHostInfo object
     */
    public boolean staticHeight() {
        return false;
    }

    /**
     * Gets the CancelMsg attribute of the PanelChangeHostInfo object
     */
    public String getCancelMsg() {
        return (null);
    }

    /**
     * Gets the InitialFocus attribute of the PanelChangeHostInfo object
     */
    public JComponent initialFocus() {
        return (null);
    }

    /**
     * Gets the SilentEvent attribute of the PanelChangeHostInfo object
     */
    public boolean silentEvent() {
        return (true);
    }

    /**
     * Gets the ResponseData attribute of the PanelChangeHostInfo object
     */
    public String[] responseData() {
        return (null);
    }

    public void initializePanel() { }

    public void backEvent(String backPanelID) { }

    /**
     * Displays the panel in console mode.
     */
    public int consoleEvent() {
        // The console text is set only by updateTextArea in console mode, so before the first
        // preShowUpdates, or in GUI mode, this prints nothing and only pauses.
        if (m_consoleText != null) {
            ConsoleMode.printInfoText(m_consoleText);
        }
        return (ConsoleMode.promptPause());
    }

    /**
     * Creates the panel widgets.
     */
    private void initialize() {
        // Used to display informational text information.
        m_summaryText = new PrintableEditorPane();
        m_summaryText.setOpaque(false);
        m_summaryText.setEditable(false);
        m_summaryText.setContentType("text/html");
        // See if we can get the editor pane to respect the font characteristics
        // of the UI locale
        m_summaryText.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
        m_summaryText.addHyperlinkListener(this);
        m_scrollPane = new JScrollPane(m_summaryText);

        // Add key listener so that the enter key is passed on to the parent.
        m_summaryText.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    m_summaryText.getParent().dispatchEvent(e);
                }
            }
            public void keyReleased(KeyEvent e)  {}
            public void keyTyped(KeyEvent e) {}
        });

        // The resource text carries a mnemonic marker; the three Util calls split it into the
        // visible label, the mnemonic key and the underlined index.
        String mtxt = bundle.getString("Common.Print.txt");

        m_printButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_printButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_printButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_printButton.addActionListener(this);

    }

    /**
     * Lays out the panel widgets.
     */
    private void layoutWidgets() {
        GridBagConstraints c = new GridBagConstraints();
        c.gridheight = 1;

        // DATA
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 0, 0, 0);
        // Row 1 spans both columns and takes all vertical weight, so the text grows with the panel
        // while the print button stays at its natural size.
        m_panel.add(m_scrollPane, c);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(10,5,0,0);
        m_panel.add(m_printButton, c);
    }

    /**
     * Process actions occurring on GUI elements.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == m_printButton) {
            onPrint();
        }
    }

    /**
     * Open the default Web browser when a user clicks on the JEditorPane hyperlink.
     */

     public void hyperlinkUpdate(HyperlinkEvent event) {
         // If hyperlink is pressed
             if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                 KitAction.launchWebBrowser(event.getURL());
         }
     }

    /**
     * Update the content of the text area
     */
    private void updateTextArea() {
        // The page is built by plain concatenation: general text, then one OS-specific block, then
        // additional text, wrapped in a single html element.
        String listText = "<html>";

        // dynamic text
        listText += bundle.messageString("PanelChangeHostInfo.GenInfoText.txt");

        // Only OS codes 1 and 8 get their own text; every other value falls through to the Unix
        // text.
        if (Utils.getOS() == Utils.OS_WINDOWS) {
            listText += bundle.messageString("PanelChangeHostInfo.WinInfoText.txt");
        } else if (Utils.getOS() == Utils.OS_MVS) {
            listText += bundle.messageString("PanelChangeHostInfo.ZosInfoText.txt");
        } else {
            listText += bundle.messageString("PanelChangeHostInfo.UnxInfoText.txt");
        }

        listText += bundle.messageString("PanelChangeHostInfo.AddnlInfoText.txt");
        listText += "</html>";

        // The display property is set again here as well as in initialize.
        m_summaryText.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
        m_summaryText.setText(listText);
        // Moving the caret to 0 scrolls the pane back to the top after the text is replaced.
        m_summaryText.setCaretPosition(0);
        m_summaryText.revalidate();

        if (Globals.g_consoleMode) {
            m_consoleText = listText;
        }
    }

    /**
     * Retrieves the helptopic for this panel.
     */
    public String getHelpTopic() {
        // Strips the package name and its dot. For example, com.ralnoro.ssn.PanelChangeHostInfo gives
        // PanelChangeHostInfo.
        return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
    }

    /**
     * Displays the print dialog.
     */
    private void onPrint() {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        // The page format is created once and reused for later print requests.
        if (m_pageFormat == null) {
            m_pageFormat = printerJob.defaultPage();
        }
        // Create the thread to display the print dialog.
        PrinterDialogThread printerThread = new PrinterDialogThread(printerJob);
        printerThread.start();
    }

    /**
     * Thread created for printings.
     */
    class PrinterDialogThread extends Thread {
        PrinterJob m_printerJob;

        public PrinterDialogThread(PrinterJob printerJob) {
            m_printerJob = printerJob;

            // Run at low priority
            setPriority(MIN_PRIORITY);
        }

        /**
         * The printable and page are set both before and after the dialog. Failures while printing
         * are logged and written to stderr, not rethrown.
         */
        public void run() {
            m_printerJob.setPrintable(m_summaryText, m_pageFormat);
            m_printerJob.validatePage(m_pageFormat);
            if (m_printerJob.printDialog()) {
                try {
                    m_printerJob.setPrintable(m_summaryText, m_pageFormat);
                    m_printerJob.validatePage(m_pageFormat);
                    m_printerJob.print();
                } catch (Exception e) {
                    Logging.log.info(e.getMessage());
                    System.err.println(e);
                }
            }
        }
    }
}
