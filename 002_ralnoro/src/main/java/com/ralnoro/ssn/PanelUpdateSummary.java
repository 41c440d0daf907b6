/*
 * Builds the wizard page that summarises the pending updates and checks that the update may
 * proceed. On each display, preShowUpdates rebuilds an HTML table from Globals.g_sasHomeStatus
 * that lists the visible installs and then the visible maintenance items. consoleEvent prints the
 * same data as plain tables. On Windows, validateData stops if a product in the order is running.
 * It then offers to stop certain Windows services used by the required installs and stops them
 * once the user agrees. The Print button hands the summary pane to a PrinterJob on a separate
 * low-priority thread.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *
 * Contains information about proposed list of updates.
 *
 */

public class PanelUpdateSummary implements WizardPanelIface, ActionListener {

    //  I18N data
    private com.ralnoro.ssn.SSNResource bundle = new com.ralnoro.ssn.SSNResource(PanelUpdateSummary.class);

    //  GUI data
    private JPanel m_panel = new JPanel(new GridBagLayout());
    private JEditorPane m_instructions = null;
    private JScrollPane m_scrollPane = null;
    /**
     * Read-only HTML view of the update list. It is refilled by updateTextArea on every display
     * and is also the Printable passed to the printer job.
     */
    private PrintableEditorPane m_summaryText = null;
    private JButton m_printButton = null;

    /**
     * Stays null until the first print, then keeps the printer's default page so later prints
     * reuse the same format.
     */
    private PageFormat m_pageFormat = null;

    /**
     * Constructor.
     */

    public PanelUpdateSummary() {
        // Initialize the gui
        initialize();
        // Layout needs the widgets that initialize creates, so initialize must run first; doing it
        // the other way round would add null components to the panel.
        layoutWidgets();
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#getPanel()
     */

    public JPanel getPanel() {
        return m_panel;
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#getHeader()
     */

    public String getHeader() {
        return bundle.getString("PanelUpdateSummary.Header.txt");
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#getHeaderDesc()
     */

    public String getHeaderDesc() {
        return bundle.getString("PanelUpdateSummary.HeaderDesc.txt");
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#validateData()
     */

    public boolean validateData() {
        // Returns true unless a running product is found or the user declines to stop services.
        // The whole check is skipped when the lock check is disabled, when the OS is not Windows,
        // or in record-only mode.
        boolean valid = true;
        String sServiceName = "";
        String listServiceName = "";
        String listServiceNameInMsg = "";
        boolean bServiceFound = false;

	/// check for running SAS products
	if (valid && !Globals.g_skipLockCheck && (Utils.getOS() == Utils.OS_WINDOWS) &&
    	   ((Globals.g_recordMode == false) || !Globals.g_recordOnly))
	{
    	   // Candidate installer products to test for running processes. On the wx6 suffix there
    	   // can be two entries; any lookup that returns null is left out.
    	   Vector products = new Vector();

           // standard sasinstall code
           ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", false);
           if (prodData != null) {
               products.add(prodData);
           }

           // on wx6, also check the "win" sasinstall product
           if (Utils.getOS_Suffix().equals("wx6")) {
               prodData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "win", false);
               if (prodData!=null)
                   products.add(prodData);
           }

           Enumeration e = products.elements();
           // Stops at the first running product because valid becomes false, so at most one
           // warning or log entry is produced.
           while (valid && e.hasMoreElements()) {
               prodData = (ProductData)e.nextElement();
               // A product counts as running if any one of three module names is found in use for
               // its code, version and platform.
               if (Utils.isRunning(prodData.getProdCode(),
                             prodData.getProdVersion(),
                             prodData.getPlatform(),
                             "sashost.dll") ||
                   Utils.isRunning(prodData.getProdCode(),
                             prodData.getProdVersion(),
                             prodData.getPlatform(),
                             "dbcs\\sashost.dll") ||
                   Utils.isRunning(prodData.getProdCode(),
                             prodData.getProdVersion(),
                             prodData.getPlatform(),
                             "sas.exe"))
               {
                   // Quiet mode has no one to answer a dialog, so the conflict goes to the severe
                   // log and the panel does not advance.
                   if (Globals.g_quietMode) {
                       valid = false;

                       Logging.log.severe("The following products are currently running: " +
                                          prodData.getProdName() +
                                          Globals.g_eol +
                                          "      You must exit these products before updating them.");
                   } else {
                       valid = false;

                       CustMsgBox.showMessageDialog(
                               Globals.g_wizard.getFrame(),
                               bundle.messageString("PanelUpdateSummary.LockCheckWarning.txt",
                               prodData.getProdName()),
                               bundle.getString("Common.Warning.txt"),
                               JOptionPane.WARNING_MESSAGE);
                       // valid is still not true
                   }

               }
           }

            //
            // Check Windows services
            //

            // Get a list of the installs.
            String sUpdateProdCode = null;
            // Each required install's base product code is matched against three fixed codes, and
            // each code maps to one Windows service name.
            SASHomeStatus.UpdateEntity[] installs = Globals.g_sasHomeStatus.getRequiredInstalls();

            // Get the prodcode of this install
            for (int i=0; i<installs.length; i++) {
                // Build GUI list and data list of installs
                sUpdateProdCode = installs[i].getBaseProductData().getProdCode();

                // SASDeploymentAgent
                if (sUpdateProdCode.equals("deployagent")) {
                    sServiceName = "SAS Deployment Agent";

                    if (Utils.isWindowServiceRunning(sServiceName) == true) {
                    	bServiceFound = true;

                        // The indexOf guard keeps a service from being listed twice when several
                        // installs map to it. The message list is newline-separated for display,
                        // while listServiceName is comma-terminated for the tokenizer below, so
                        // the two lists build the same names in different formats.
                        if (!listServiceNameInMsg.equals(" ") &&
                        	( listServiceNameInMsg.indexOf(sServiceName) < 0 )) {

                        	listServiceNameInMsg = listServiceNameInMsg + "\n" + sServiceName;
                        }

                        if (!listServiceName.equals(" ") &&
                        	( listServiceName.indexOf(sServiceName) < 0 )) {

                        	listServiceName = listServiceName + sServiceName + ",";
                        }
                    }
                }

                // SAS Document Conversion Server
                if (sUpdateProdCode.equals("txtandocconv")) {
                    sServiceName = "SAS Document Conversion Server";

                    if (Utils.isWindowServiceRunning(sServiceName) == true ) {
                    	bServiceFound = true;

                        if (!listServiceNameInMsg.equals(" ") &&
                        	( listServiceNameInMsg.indexOf(sServiceName) < 0 )) {

                        	listServiceNameInMsg = listServiceNameInMsg + "\n" + sServiceName;
                        }

                        if (!listServiceName.equals(" ") &&
                        	( listServiceName.indexOf(sServiceName) < 0 )) {

                        	listServiceName = listServiceName + sServiceName + ",";
                        }
                    }

                }

                // SAS PC Files Server
                if (sUpdateProdCode.equals("pcfilesrv")) {
                    sServiceName = "SAS PC Files Server";

                    if (Utils.isWindowServiceRunning(sServiceName) == true ) {
                    	bServiceFound = true;

                        if (!listServiceNameInMsg.equals(" ") &&
                        	( listServiceNameInMsg.indexOf(sServiceName) < 0 )) {

                        	listServiceNameInMsg = listServiceNameInMsg + "\n" + sServiceName;
                        }

                        if (!listServiceName.equals(" ") &&
                        	( listServiceName.indexOf(sServiceName) < 0 )) {

                        		listServiceName = listServiceName + sServiceName + ",";
                        }
                    }
                }

            }

	        // if services found display the message
            if (valid && bServiceFound)  {
                // In quiet mode the services are stopped without asking. Otherwise the outcome
                // depends on the answer to the confirmation prompt.
                if (Globals.g_quietMode) {

            		valid = true;
            	}
                else {

                    String msgTxt = bundle.messageString("PanelSelectServicesToEnd.Update.Information.txt",
                                                         listServiceNameInMsg);

                    valid = confirmPrompt(msgTxt);
                }
            }

            // stop the running services here
    	   if (valid && ((Globals.g_recordMode == false) || !Globals.g_recordOnly))
    	   {
               // Splitting on commas drops the trailing comma, so "A,B," yields exactly the tokens
               // A and B. An empty list yields no tokens and stops nothing.
               StringTokenizer tokens = new StringTokenizer(listServiceName, ",");
               while (tokens.hasMoreTokens()) {
                  sServiceName = tokens.nextToken();

               	Utils.stopWindowActiveService(sServiceName);
               }
            }

        }

        // When the Windows block is skipped, this is still the initial true.
        return valid;
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#displayPanel()
     */

    public boolean displayPanel() {
        return true;
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#getNextPanelID()
     */

    public String getNextPanelID() {
        String panelID = null;

        // Marks that the update is now in progress. backEvent clears the flag if the user steps
        // back from this panel.
        Globals.g_uip = true;

        // First choice to change sid's is to the select sid panel
        if (Globals.g_sasHomeStatus.isSASSIDRequired() == true) {
           // The checks run in a fixed priority order, so only the first kind of SID that is
           // required chooses the next panel. For example, if both the SPDS and JMP SIDs are
           // required, the result is "selectspdssid". When none is required, the flow goes to
           // "jre".
           panelID = "selectsid";
        } else if ( Globals.g_sasHomeStatus.isSPDSSIDRequired() ) {
           panelID = "selectspdssid";
        } else if ( Globals.g_sasHomeStatus.isJMPSIDRequired() ) {
              panelID = "selectjmpsid";
        } else if ( Globals.g_sasHomeStatus.isSimStudioSIDRequired() ) {
              panelID = "selectsimstudiosid";
        } else if ( Globals.g_sasHomeStatus.isMomInstallSIDRequired() ) {
            panelID = "selectmominstallsid";
        // Otherwise go on to the jre panel
        } else {
            panelID = "jre";
        }

        return panelID;
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#preShowUpdates()
     */

    public void preShowUpdates(Wizard wizardFramework) {
        updateTextArea();

        // The summary is rebuilt on every display so that it reflects the current state. The print
        // button's minimum size is matched to the help button so the two look alike.
        m_printButton.setMinimumSize(wizardFramework.getHelpButton().getPreferredSize());
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#staticHeight()
     */

    public boolean staticHeight() {
        return false;
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#getCancelMsg()
     */

    public String getCancelMsg() {
        return null;
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#initialFocus()
     */

    public JComponent initialFocus() {
        return null;
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#silentEvent()
     */

    public boolean silentEvent() {
        // In silent mode the panel advances only when a chain is being resumed or partial
        // prompting is off. Otherwise it returns false and skips validateData, which means no lock
        // check and no service stopping.
        boolean valid = (Globals.g_resumeChain == true) || (Globals.g_partialPrompt == false);

        // Validate the data on the panel before progressing
        if (valid == true) {
            valid = validateData();
        }

        return valid;
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#responseData()
     */

    public String[] responseData () {
        return null;
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#initializePanel()
     */

    public void initializePanel() {
    }

    /**
     * @see com.ralnoro.ssn.WizardPanelIface#backEvent()
     */

    public void backEvent(String backPanelID) {
        Globals.g_uip = false;
    }

    /**
    * @see com.ralnoro.ssn.WizardPanelIface#consoleEvent()
    */

    public int consoleEvent() {
        // Print summary text.
        ConsoleMode.printInfoText(m_instructions.getText());

        // Mirrors updateTextArea for the console. When nothing is visible, only the
        // support-installs message is shown, and there is no reentry variant here.
        if (Globals.g_sasHomeStatus.visibleRequiredInstalls() == false &&
            Globals.g_sasHomeStatus.visibleRequiredMaintenance() == false) {
            ConsoleMode.printInfoText(bundle.getString("PanelUpdateSummary.SupportInstallsOnly.txt"));
        } else {
            // Print any install items to be updated...
            if (Globals.g_sasHomeStatus.visibleRequiredInstalls() == true) {
                ConsoleMode.printInfoText(bundle.getString("PanelUpdateSummary.InstallHeader.txt"));

                ArrayList<String> text = new ArrayList<String>();

                // Rows are "~"-separated fields. The header starts with "~" so its first column
                // (the product name) is empty and the column titles sit over the version columns.
                // HTML tags are removed because the console shows plain text.
                text.add("~" + Utils.removeHTMLTags(bundle.getString("PanelUpdateSummary.Column.Installed.txt")) +
                         "~" + Utils.removeHTMLTags(bundle.getString("PanelUpdateSummary.Column.Updated.txt")));

                SASHomeStatus.UpdateEntity[] installs = Globals.g_sasHomeStatus.getRequiredInstalls();

                for (int i=0; i<installs.length; i++) {

                    // Hidden updates are counted by visibleRequiredInstalls but are never listed.
                    if (installs[i].isUpdateHidden() == false) {
                        text.add(installs[i].getExistingProductName() + "~" +
                                 installs[i].getExistingCustomerVersion() + "~" +
                                 installs[i].getUpdatedCustomerVersion());
                    }
                }

                // The rows are printed together as one table, and then the user is asked to press
                // to continue.
                ConsoleMode.printTable(text.toArray(new String[0]));
            }

            // And now print any maintenance items to be updated...
            if (Globals.g_sasHomeStatus.visibleRequiredMaintenance() == true) {
                ConsoleMode.printInfoText(bundle.getString("PanelUpdateSummary.MaintHeader.txt"));

                ArrayList<String> text = new ArrayList<String>();

                text.add("~" + Utils.removeHTMLTags(bundle.getString("PanelUpdateSummary.Column.Installed.txt")) + "~" +
                         Utils.removeHTMLTags(bundle.getString("PanelUpdateSummary.Column.Updated.txt")));

                SASHomeStatus.UpdateEntity[] maint = Globals.g_sasHomeStatus.getRequiredMaintenance();

                for (int i=0; i<maint.length; i++) {
                    if (maint[i].isUpdateHidden() == false) {
                        text.add(maint[i].getExistingProductName() + "~" +
                                 maint[i].getExistingCustomerVersion() + "~" + maint[i].getUpdatedCustomerVersion());
                    }
                }

                ConsoleMode.printTable(text.toArray(new String[0]));
            }
        }

        return ConsoleMode.promptPause();
    }

    /**
     * Initialize the GUI
     */

    private void initialize() {
         // Create top label
        m_instructions = new JEditorPane();

        String instruction = bundle.getString("PanelUpdateSummary.Instructions.txt");

        // HTML content lets the localized instruction string carry markup. Turning off editing and
        // focus keeps it behaving as a label.
        m_instructions.setContentType("text/html");
        m_instructions.setEditable(false);
        m_instructions.setFocusable(false);
        m_instructions.setText(instruction);
        m_instructions.setOpaque(false);

        // Makes the HTML use the component's font and colours instead of the HTML kit defaults.
        m_instructions.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);

        // Create text
        m_summaryText = new PrintableEditorPane();
        m_summaryText.setOpaque(false);
        m_summaryText.setEditable(false);
        m_summaryText.setContentType("text/html");
        m_summaryText.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);

        m_scrollPane = new JScrollPane(m_summaryText);

        m_summaryText.addKeyListener(new java.awt.event.KeyListener()
        {
            public void keyPressed(java.awt.event.KeyEvent e)
            {
                // The summary pane sits inside the scroll pane's viewport, so getParent returns
                // the viewport. Only Enter is passed on; other keys stay with the pane.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Fire an event to the container so the wizard framework can handle the keypress.
                    m_summaryText.getParent().dispatchEvent(e);
                }
            }

            public void keyReleased(java.awt.event.KeyEvent e)
            {
            }

            public void keyTyped(java.awt.event.KeyEvent e)
            {
            }
        });

        // Initalize the Print Button.
        String mtxt = bundle.getString("Common.Print.txt");
        // The localized label holds a mnemonic marker. Util separates it into the visible text,
        // the mnemonic key and the index of the underlined character.
        m_printButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_printButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_printButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_printButton.addActionListener(this);
    }

    /**
     * Layout widgets in the GUI
     */


    private void layoutWidgets() {
        // One constraints object is reused for all three rows, so weightx 1.0 and gridheight 1
        // carry over to every component. Any field a later row does not reset keeps the value from
        // the row before.
        GridBagConstraints c =  new GridBagConstraints();

        c.gridheight = 1;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets (0, 0, 10, 0);

        m_panel.add(m_instructions, c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        // Only this row has vertical weight, so all extra height goes to the scroll pane while the
        // instructions and button keep their natural height.
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets (0, 0, 0, 0);

        m_panel.add(m_scrollPane, c);

        c.gridx = 0;
        c.gridy = 2;
        // One column with fill NONE keeps the button at its own size. The 10-pixel top inset
        // separates it from the list.
        c.gridwidth = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets (10, 5, 0, 0);

        m_panel.add(m_printButton, c);
    }

    /**
     * Called when an event occurs on a graphical user interface component
     *
     * @param e - Event
     */


    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();

        // The panel is registered only on the print button, but the check keeps other sources from
        // starting a print.
        if (src == m_printButton)
        {
            onPrint();
        }

        return;
    }

    /**
     * Fills the summary text pane with the update items for display
     */

    private void updateTextArea() {
        // The table has seven columns. Column 0 holds the product name or section header, columns
        // 3 and 6 hold the installed and updated versions, and the others are &nbsp; spacers. If
        // neither list is visible, one message replaces the table: the reentry text when resuming
        // a chain, and otherwise the support-installs text.
        String listText = "<html>";

        if (Globals.g_sasHomeStatus.visibleRequiredInstalls() == false && Globals.g_sasHomeStatus.visibleRequiredMaintenance() == false) {
            if (Globals.g_resumeChain) {
                listText += bundle.getString("PanelUpdateSummary.Reentry.txt");
            } else {
                listText += bundle.getString("PanelUpdateSummary.SupportInstallsOnly.txt");
            }
        } else {
            // Populate text will all updates to be performed.
            listText += "<table valign=top cellspacing=1 cellpadding=0>";

            // Display any items in installs
            if (Globals.g_sasHomeStatus.visibleRequiredInstalls() == true) {
                listText += "<tr>";
                listText += "<td nowrap>" + bundle.getString("PanelUpdateSummary.InstallHeader.txt") +
                            "</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td " +
                            "nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td " +
                            "nowrap>&nbsp;</td>";
                listText += "</tr>";
                listText += "<tr>";
                // Header row for the version columns. The titles land in columns 3 and 6 so they
                // line up with the centered version cells below.
                listText += "<td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td>" +
                            "<td nowrap>" + bundle.getString("PanelUpdateSummary.Column.Installed.txt") +
                            "</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td nowrap>" +
                            bundle.getString("PanelUpdateSummary.Column.Updated.txt") + "</td>";
                listText += "</tr>";

                SASHomeStatus.UpdateEntity[] installs = Globals.g_sasHomeStatus.getRequiredInstalls();

                for (int i=0; i<installs.length; i++) {
                    if (installs[i].isUpdateHidden() == false) {
                        listText += "<tr>";
                        // Each visible item becomes one row whose name is indented by three
                        // non-breaking spaces under its section header.
                        listText += "<td nowrap>&nbsp;&nbsp;&nbsp;" + installs[i].getExistingProductName() +
                                    "</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td " +
                                    "nowrap align=center>" + installs[i].getExistingCustomerVersion() +
                                    "</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td " +
                                    "nowrap align=center>" + installs[i].getUpdatedCustomerVersion() + "</td>";
                        listText += "</tr>";
                    }
                }

                // Add some spacing if both installs and maintenance visible
                if (Globals.g_sasHomeStatus.visibleRequiredMaintenance() == true) {
                    // Two empty seven-cell rows separate the installs section from the maintenance
                    // section. They are added only when both sections are shown.
                    listText += "<tr>";
                    listText += "<td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;" +
                                "</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;" +
                                "</td><td nowrap>&nbsp;</td>";
                    listText += "</tr>";

                    listText += "<tr>";
                    listText += "<td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td>" +
                                "<td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td>";
                    listText += "</tr>";
                }
            }

            // Builds the maintenance section with the same row layout as the installs, so both
            // sections share one set of columns.
            if (Globals.g_sasHomeStatus.visibleRequiredMaintenance() == true) {
                listText += "<tr>";
                listText += "<td nowrap>" + bundle.getString("PanelUpdateSummary.MaintHeader.txt") +
                            "</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td " +
                            "nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td " +
                            "nowrap>&nbsp;</td>";
                listText += "</tr>";
                listText += "<tr>";
                listText += "<td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td " +
                            "nowrap>" + bundle.getString("PanelUpdateSummary.Column.Installed.txt") +
                            "</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td nowrap>" +
                            bundle.getString("PanelUpdateSummary.Column.Updated.txt") + "</td>";
                listText += "</tr>";

                SASHomeStatus.UpdateEntity[] maint = Globals.g_sasHomeStatus.getRequiredMaintenance();

                for (int i=0; i<maint.length; i++) {
                    if (maint[i].isUpdateHidden() == false) {
                        listText += "<tr>";
                        listText += "<td nowrap>&nbsp;&nbsp;&nbsp;" + maint[i].getExistingProductName() +
                                    "</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td " +
                                    "nowrap align=center>" + maint[i].getExistingCustomerVersion() +
                                    "</td><td nowrap>&nbsp;</td><td nowrap>&nbsp;</td><td " +
                                    "nowrap align=center>" + maint[i].getUpdatedCustomerVersion() + "</td>";
                        listText += "</tr>";
                    }
                }
            }

            listText += "</table>";
        }

        listText += "</html>";

        // setCaretPosition(0) scrolls the pane back to the top after the new text is set. Without
        // it, the view could stay scrolled to where it was before.
        m_summaryText.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
        m_summaryText.setText(listText);
        m_summaryText.setCaretPosition(0);
        m_summaryText.revalidate();

        return;
    }

    /**
     * Prints the fields of the panel.
     */

    private void onPrint() {
        // Get default page and print dialog.
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        // The default page is taken once from the first job and kept for later prints.
        if (m_pageFormat == null) {
            m_pageFormat = printerJob.defaultPage();
        }

        // printDialog blocks until the user closes it, so the dialog and the printing run off the
        // event thread to keep the wizard responsive.
        PrinterDialogThread printerThread = new PrinterDialogThread(printerJob);
        printerThread.start();
    }

    public String getHelpTopic() {
    	// Strips the package prefix and its dot from the class name. For example,
    	// com.ralnoro.ssn.PanelUpdateSummary yields PanelUpdateSummary, which is used as the help
    	// topic key.
    	return this.getClass().getName().substring(
        		this.getClass().getPackage().getName().length()+1,
        			this.getClass().getName().length());
    }

    /**
     * PrinterDialogThread, used to spawn thread so EventDispatchThread not locked
     */

    class PrinterDialogThread extends Thread {

        /**
         * The job created by onPrint. The thread reads the outer pane and page format when it
         * runs, not when it is created.
         */
        PrinterJob m_printerJob;

        public PrinterDialogThread(PrinterJob printerJob) {
            m_printerJob = printerJob;
            // Minimum priority keeps the print work from competing with the event thread.
            setPriority(Thread.MIN_PRIORITY);
        }

        public void run() {
            // The pane and page format are attached before the dialog opens and again after the
            // user accepts it. Printing happens only if printDialog returns true.
            m_printerJob.setPrintable(m_summaryText, m_pageFormat);
            m_printerJob.validatePage(m_pageFormat);
            if (m_printerJob.printDialog()) {
                try {
                    m_printerJob.setPrintable(m_summaryText, m_pageFormat);
                    m_printerJob.validatePage(m_pageFormat);
                    m_printerJob.print();
                } catch (Exception e) {
                    Logging.log.info(e.getMessage());
                    // Error in printing
                    System.err.println(e);
                }
            }
        }
    }

    /**
     * Ask the user to confirm; returns false if the answer is no
     */

    private boolean confirmPrompt(String message)
    {
        // Only an explicit No counts as refusal. Any other result from the dialog keeps valid
        // true, and the listed services are then stopped.
        boolean valid = true;

        int result = CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(),
                                    message,
                                    Globals.g_wizard.getWizardTitle(),
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.QUESTION_MESSAGE,
                                    JOptionPane.YES_OPTION);

        // Compares against NO_OPTION rather than YES_OPTION, so no result except No blocks the
        // update.
        if (result == JOptionPane.NO_OPTION) {
           valid = false;
        }

        return valid;
    }

}
