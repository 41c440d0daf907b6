/*
 * Shows a navigation panel above a scrollable, read-only HTML pane and acts on links clicked in
 * that pane. An activated link goes to one of four places: http or https links open in an external
 * browser, links ending in .pdf open in a PDF viewer, and an install link (only when a product
 * code was given) searches for and starts a product install. Every other link is pushed onto the
 * navigation panel's history and loaded in the pane. Failed external actions become warning
 * dialogs chosen by the returned code. Keys pressed in the pane drive the navigation panel's back,
 * forward and home. Printing and page setup run native dialogs on background threads that share
 * one page format.
 */
package com.ralnoro.ssn;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 *
 * <p>Description: This contains the scrollable and html displaying panel
 * and the navigation panel.</p>
 *
 * <p>This is the main display panel for the HTML display pane</p>
 *
 *
 */
@SuppressWarnings("serial")
public class KitWebPanel extends JPanel implements
        HyperlinkListener, MouseListener, KeyListener, FocusListener {
    // access to gui strings, error messages
    protected static SSNResource bundle = new SSNResource(KitWebPanel.class);

    /**
     * Reused for both add calls, so every field that matters is set again before each add;
     * GridBagLayout keeps its own copy of the constraints when a component is added.
     */
    private GridBagConstraints c = new GridBagConstraints();
    private KitNavPanel naviPanel;
    private PrintableEditorPane webPane;
    private JScrollPane scrollPane;
    /**
     * Page format shared by print and page setup: created lazily from the first job's default
     * page, replaced on the page-setup thread and read on the print thread.
     */
    private PageFormat m_pf = null;
    /**
     * When null, the install-link branch in hyperlinkUpdate is skipped and such links fall through
     * to in-pane navigation.
     */
    private String productCode = null;

    public KitWebPanel(String productCode) {
        super();
        this.productCode = productCode;

        // The pane renders HTML but cannot be edited, so clicking a link fires hyperlink events
        // instead of moving a caret into editable text.
        webPane = new PrintableEditorPane();
        webPane.setContentType("text/html");
        webPane.setEditable(false);
        webPane.addMouseListener(this);

        // The navigation panel receives this panel as its first argument.
        naviPanel = new KitNavPanel(this, null);

        setLayout(new GridBagLayout());

        // Row 0 holds the navigation panel at its natural size in the top-left corner; zero
        // weights give it none of the extra space.
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(5,0,5,0);
        c.anchor = GridBagConstraints.NORTHWEST;
        this.add(naviPanel, c);

        // Row 1 holds the scroll pane; weights of 1.0 and BOTH fill give it all extra width and
        // height when the panel is resized.
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0,0,0,0);
        c.anchor = GridBagConstraints.NORTHWEST;
        scrollPane = new JScrollPane(webPane);
        this.add(scrollPane, c);

        // add a border which looks like: | 5pixels |content| 5pixels |
        Border matte = BorderFactory.createMatteBorder(0, 5, 0, 5, Color.white);
        Border line = BorderFactory.createLineBorder(Color.white);
        Border compound = BorderFactory.createCompoundBorder(line, matte);
        webPane.setBorder(compound);

        // add a border around the whole WebPanel
        this.setBorder(BorderFactory.createLineBorder(webPane.getBackground(),
                                                      1));

        // we want the scroll bars out of the tab loop
        scrollPane.getHorizontalScrollBar().setFocusable(false);
        scrollPane.getVerticalScrollBar().setFocusable(false);

        // These listeners are on the pane, not the panel, so only link clicks, keys and focus
        // changes inside the HTML area reach the handlers below.
        webPane.addHyperlinkListener(this);
        webPane.addKeyListener(this);
        webPane.addFocusListener(this);

    } // KitWebPanel

    /**
     * turn on a focus indicator
     */
    public void focusGained(FocusEvent e) {
        // add a border which looks like: | 5pixels |content| 5pixels |
        Border matte = BorderFactory.createMatteBorder(0, 5, 0, 5, Color.white);
        // The yellow line goes on the whole panel, so it surrounds the navigation panel as well as
        // the page. From the first focus event on, the panel's border also carries 5 white pixels
        // on the left and right, which the initial single line did not have.
        Border line = BorderFactory.createLineBorder(Color.yellow);
        Border compound = BorderFactory.createCompoundBorder(line, matte);
        this.setBorder(compound);
    }

    /**
     * turn off the focus indicator
     */
    public void focusLost(FocusEvent e) {
        // add a border which looks like: |5pixels|content|5pixels|
        Border matte = BorderFactory.createMatteBorder(0, 5, 0, 5, Color.white);
        // Same compound shape as in focusGained, with only the line color changed, so the layout
        // does not shift as focus moves.
        Border line = BorderFactory.createLineBorder(Color.white);
        Border compound = BorderFactory.createCompoundBorder(line, matte);
        this.setBorder(compound);
    }

    /**
     * Processes navigation links
     */
    public void hyperlinkUpdate(HyperlinkEvent event) {

        URL link = null;

        // Only clicks are handled; the ENTERED and EXITED hover events are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
             try {
                 // getURL returns null when the href could not be made into a URL; link then stays
                 // null and the click does nothing.
                 link = event.getURL();
             } catch (Exception e) {
                 Logging.log.info(e.getMessage());
                 System.err.println(e);
             }

            if (link != null) {
                // action stays true for the three external branches below and is cleared only for
                // the in-pane navigation case, which decides whether the switch or the load runs.
                boolean action = true; // assume something happens, a web
                // address or right product shortcut
                int returnCode = KitAction.ACTION_SUCCESS;
                String linkString = link.toString();

                // check for web address
                if (linkString.toLowerCase(Locale.ENGLISH).startsWith("http://") ||
                    linkString.toLowerCase(Locale.ENGLISH).startsWith("https://")) {
                    // launch html browser
                    returnCode = KitAction.launchWebBrowser(link);

                // check for pdf file
                } else if (linkString.toLowerCase(Locale.ENGLISH).endsWith(".pdf")) {
                    // launch pdf viewer
                    returnCode = KitAction.launchPDFViewer(new File(link.getPath()));

                // check for product install
                } else if (productCode != null &&
                           "__INSTALL_PRODUCT__".equals(new File(linkString).getName())) {

                    // getName keeps the last path segment, e.g. "file:/kit/__INSTALL_PRODUCT__"
                    // gives "__INSTALL_PRODUCT__". The search is given the product looked up
                    // without a platform, and the wizard frame owns any dialog it shows.
                    String startupLocation = Globals.g_kit.diskSearch(Globals.g_wizard.getFrame(),
                                                                      Globals.g_deploymentData.getProduct(Globals.g_order,
                                                                                                          productCode,
                                                                                                          false));
                    // A null location leaves returnCode at ACTION_SUCCESS, so nothing is started
                    // and the switch below stays silent.
                    if (startupLocation != null) {
                        ProductData prodData = null;
                        // Product codes are compared without regard to case. A platform-specific
                        // lookup is used only when that code's platform global is set; otherwise
                        // the plain lookup used for the search is repeated.
                        if (productCode.equalsIgnoreCase("sasinstall") && Globals.g_sasinstallPlat != null)
                            prodData = Globals.g_deploymentData.getProduct(Globals.g_order, productCode,
                                                                           Globals.g_sasinstallPlat,
                                                                           false);
                        else if (productCode.equalsIgnoreCase("jmp") && Globals.g_jmpPlat != null)
                            prodData = Globals.g_deploymentData.getProduct(Globals.g_order, productCode,
                                                                           Globals.g_jmpPlat,
                                                                           false);
                        else if (productCode.equalsIgnoreCase("pcfilesrv") && Globals.g_pcfilesrvPlat != null)
                            prodData = Globals.g_deploymentData.getProduct(Globals.g_order, productCode,
                                                                           Globals.g_pcfilesrvPlat,
                                                                           false);
                        else if (productCode.equalsIgnoreCase("eguide") && Globals.g_eguidePlat != null)
                            prodData = Globals.g_deploymentData.getProduct(Globals.g_order, productCode,
                                                                           Globals.g_eguidePlat,
                                                                           false);
                        else if (productCode.equalsIgnoreCase("msofficeint") && Globals.g_msofficeintPlat != null)
                            prodData = Globals.g_deploymentData.getProduct(Globals.g_order, productCode,
                                                                           Globals.g_msofficeintPlat,
                                                                           false);
                        else if (productCode.equalsIgnoreCase("msoffintva") && Globals.g_msoffintvaPlat != null)
                            prodData = Globals.g_deploymentData.getProduct(Globals.g_order, productCode,
                                                                           Globals.g_msoffintvaPlat,
                                                                           false);
                        else
                            prodData = Globals.g_deploymentData.getProduct(Globals.g_order, productCode,
                                                                           false);
                        // The code returned here is the one mapped to a message by the switch
                        // below.
                        returnCode = KitAction.kitClickAction(prodData, startupLocation, true);
                    }

                } else {
                    // Any other link, such as a relative page in the kit, is navigated to inside
                    // the pane.
                    action = false; // no action will be taken
                }

                if (action) {
                    // Each known failure gets its own localized warning, owned by the wizard
                    // frame; ACTION_SUCCESS shows nothing.
                    switch (returnCode) {
                    case KitAction.WEB_BROWSER_NOT_FOUND:
                        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                                                     bundle.getString("KitWebPanel.WebBrowserNotFoundMsg.txt") + linkString,
                                                     bundle.getString("Common.Warning.txt"),
                                                     JOptionPane.WARNING_MESSAGE);
                        break;


                    case KitAction.NOT_OS_MEET_MIN_REQUIREMENTS:
                        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                                                     bundle.getString("KitWebPanel.NotOSMeetMinReqMsg.txt"),
                                                     bundle.getString("Common.Warning.txt"),
                                                     JOptionPane.WARNING_MESSAGE);
                        break;

                    case KitAction.ACTION_NOT_VALID_FOR_OS:
                        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                                                     bundle.getString("KitWebPanel.InvalidOSMsg.txt"),
                                                     bundle.getString("Common.Warning.txt"),
                                                     JOptionPane.WARNING_MESSAGE);
                        break;

                    case KitAction.ACROBAT_READER_NOT_FOUND:
                        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                                                     bundle.getString("KitWebPanel.AcrobatReaderNotFoundMsg.txt"),
                                                     bundle.getString("Common.Warning.txt"),
                                                     JOptionPane.WARNING_MESSAGE);
                        break;

                    case KitAction.ACTION_FILE_NOT_EXIST:
                        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                                                     bundle.getString("Common.FileNotFound.txt"),
                                                     bundle.getString("Common.Error.txt"),
                                                     JOptionPane.WARNING_MESSAGE);
                        break;

                    case KitAction.ACTION_SUCCESS:
                        break;


                    // An unlisted code is formatted as a number into the generic message, so the
                    // user at least sees which code came back.
                    default:
                        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                                                     bundle.messageString("KitWebPanel.GenericErrorMsg.txt",
                                                                          Integer.toString(returnCode)),
                                                     bundle.getString("KitWebPanel.GenericErrorTitle.txt"),
                                                     JOptionPane.WARNING_MESSAGE);
                    } // end switch

                } else {

                    // add URL to Navigation Panel
                    naviPanel.add(link);
                    // load page into the web browser pane
                    loadPage(link);
                }
            }
        }
    } // end of hyperLinkUpdate

    /**
     * Display the provided webpage
     */
    protected void loadPage(URL webPage) {
        try {
            // On IOException the error is logged and printed and the pane keeps showing the
            // previous page, while the navigation panel has already recorded the new URL.
            webPane.setPage(webPage);

        } catch (IOException e) {
            Logging.log.info(e.getMessage());
            System.err.println(e);
        }
    }

    /**
     * Prints the page via printer API.
     */
    public void print() {

        // A new job is made for each call, so only m_pf carries settings from one print or page
        // setup to the next.
        PrinterJob job = PrinterJob.getPrinterJob();

        // The first call to print or pageSetup creates m_pf from this job's default page.
        if(m_pf == null){
            m_pf = job.defaultPage();
        }

        // The dialog runs on its own thread, so print returns at once while the native dialog is
        // open.
        PrinterDialogThread dialogThread = new PrinterDialogThread(job);
        dialogThread.start();
    }

    /**
     * Creates the thread to set the page attributes
     */
    public void pageSetup() {
        PrinterJob job = PrinterJob.getPrinterJob();

        if(m_pf == null){
            m_pf = job.defaultPage();
        }

        // The job is given the pane and current format before the page dialog opens.
        job.setPrintable(webPane, m_pf);

        // The chosen format is stored into m_pf on that thread when the dialog closes.
        PageSetupThread dialogThread = new PageSetupThread(job);
        dialogThread.start();
    }

    // mouse events
    public void mouseClicked(MouseEvent e) {
        // Every mouse callback, including exits and drags, routes to setCopyItemState, whose body
        // is empty.
        setCopyItemState();
    }

    public void mouseEntered(MouseEvent e) {
        setCopyItemState();
    }

    public void mousePressed(MouseEvent e) {
        setCopyItemState();
    }

    public void mouseReleased(MouseEvent e) {
        setCopyItemState();
    }

    public void mouseExited(MouseEvent e) {
        setCopyItemState();
    }

    public void mouseDragged(MouseEvent e) {
        setCopyItemState();
    }

    public void setCopyItemState() {
        // not implemented
    }

    //set the kitnode info in the navigation Panel
    public void setKitNodeInfo(KitNodeInfo kni) {
        // Passes the node info straight to the navigation panel.
        naviPanel.setKitNodeInfo(kni);
    }

    //get the kit navigation panel
    public KitNavPanel getNavPanel() {
        return naviPanel;
    }

    //key events
    public void keyPressed(KeyEvent e) {

        // Masking keeps only the shift bit, so the result is 0 or SHIFT_MASK and Ctrl or Alt held
        // at the same time does not matter.
        int shifted = e.getModifiers() & KeyEvent.SHIFT_MASK;

        // Delete or Backspace alone goes back; with Shift it goes forward. Example:
        // Shift+Backspace gives shifted == SHIFT_MASK and calls pageForward.
        if (e.getKeyCode() == KeyEvent.VK_DELETE ||
            e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            switch (shifted) {
            case 0:
                naviPanel.pageBack();
                break;
            case KeyEvent.SHIFT_MASK:
                naviPanel.pageForward();
                break;
            default:
                // do nothing
            }
        }

        // Home is tested separately from the back and forward keys and always goes to the
        // navigation panel's home page.
        if (e.getKeyCode() == KeyEvent.VK_HOME) {
            naviPanel.goHome();
        }
    }

    public void keyReleased(KeyEvent e) {
        // do nothing
    }

    public void keyTyped(KeyEvent e) {
        // do nothing
    }

    /**
     * The cursor goes to the navigation panel and the pane; the panel's own cursor is not changed.
     * The parameter c hides the constraints field here.
     */
    public void setCursor(Cursor c) {
        getNavPanel().setCursor(c);
        webPane.setCursor(c);
    }

    // Thread to invoke native print dialog
    class PrinterDialogThread extends Thread {
        /**
         * The job created by print; it is used only by this thread.
         */
        PrinterJob m_job;

        public PrinterDialogThread(PrinterJob job) {
            m_job = job;
            // Minimum priority keeps the native dialog thread from competing with the interface
            // thread.
            setPriority(Thread.MIN_PRIORITY);
        }

        public void run() {
            // The pane and current format are attached before the dialog opens so the dialog can
            // use them.
            m_job.setPrintable(webPane, m_pf);
            m_job.validatePage(m_pf);

            // print the page
            if (m_job.printDialog()) {

                try {
                    // Runs only when the user confirms the dialog; the printable is attached again
                    // with m_pf before printing, and any exception from printing is logged and
                    // printed.
                    m_job.setPrintable(webPane, m_pf);
                    m_job.validatePage(m_pf);
                    m_job.print();
                }catch (Exception e) {
                    Logging.log.info(e.getMessage());
                    System.err.println(e);
                } // end catch
            } // end if
        } // end run
    } // end PrinterDialogThread

    /**
     * Thread to invoke native page setup dialog.
     */
    class PageSetupThread extends Thread {
        PrinterJob m_job;

        public PageSetupThread(PrinterJob job) {
            m_job = job;
            setPriority(Thread.MIN_PRIORITY);
        }

        public void run() {
            // pageDialog returns the original format when the user cancels, so m_pf stays
            // unchanged; a new format is used by the next print call.
            m_pf = m_job.pageDialog(m_pf);
        }
    } // end PageSetupThread

} // end KitWebPanel
