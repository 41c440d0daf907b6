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
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * This class provides the class information for the The Post Install Summary panel.
 *
 */
public class PanelHotFixPostInstallSummary implements WizardPanelIface, HyperlinkListener, ActionListener
{
    private SSNResource bundle = new SSNResource(PanelHotFixPostInstallSummary.class);

    private JPanel          m_panel             = new JPanel(new GridBagLayout());
    private JTextArea       m_instructions      = null;
    private JScrollPane     m_scrollPane        = null;
    private PrintableEditorPane m_summaryText       = null;
    private JButton         m_printButton       = null;
    private PageFormat      m_pageFormat        = null;
    /**
	 * This is the default constructor for the Post Install Summary panel.
	 */
    public PanelHotFixPostInstallSummary()
    {
        initialize();
        layoutWidgets();
    }
    public JPanel getPanel()
    {
        return m_panel;
    }
    public String getHeader()
    {
        return bundle.getString("PanelHotFixPostInstallSummary.Header.txt");
    }
/**
 * Return the header description for this panel.
 * 
 * @return the description of this panel.
 */
    public String getHeaderDesc()
    {
        return bundle.getString("PanelHotFixPostInstallSummary.HeaderDesc.txt");
    }
/**
 * Returns true if the entered data is valid.
 * 
 * @return true or false depending on data validity.
 */
    public boolean validateData()
    {
        // Following implementation is sufficient for now.
        boolean valid = true;
        return valid;
    }
/**
 * Determines if this panel should be sent to the screen.
 * 
 * @return true or false based on the condition.
 */
    public boolean displayPanel()
    {
        boolean display = true;
        return display;
    }
/**
 * Gets the next panel ID, 
 * return
 * String - The ID of the next panel.
 */
    public String getNextPanelID()
    {
        String panelID = "finish";
        return panelID;
    }
    public void preShowUpdates(Wizard wizardFramework)
    {
        // The summary is rebuilt each time the panel is shown, so it reflects install results
        // gathered after construction.
        updateTextArea(); 
        // The print button is given at least the help button's preferred size so the two buttons
        // look the same. This needs the wizard, so it runs here and not in initialize.
        m_printButton.setMinimumSize(wizardFramework.getHelpButton().getPreferredSize());
    }
    /**
	 * Indicates whether the panel's dimensions are fixed. If this method returns true then wizard window
	 * is not resized when this panel is shown.
	 * 
	 * @return boolean.
	 */
    public boolean staticHeight()
    {
        return false;
    }
    public String getCancelMsg()
    {
        return null;
    }
    public JComponent initialFocus()
    {
        return null;
    }
    /**
	 * Disallows going to the next panel if there are errors in the data displayed on this.
	 * 
	 * @return boolean.
	 */
    public boolean silentEvent()
    {
        // Silent mode can proceed only when resuming a chain or when partial prompting is off, and
        // validateData must also pass.
        boolean valid = (Globals.g_resumeChain || !Globals.g_partialPrompt);
        if (valid)
        {
            valid = validateData();
        }
        return valid;
    }
    /**
	 * This panel does not log any responsefile data.
	 */
    public String[] responseData()
    {
        return null;
    }
    public void initializePanel()
    {
    }
/**
 * Called when going back; this panel has nothing to reset.
 * 
 * @param backPanelID 
 */
    public void backEvent(String backPanelID)
    {
        
    }

    /**
     * Maps a hot fix to its status text. Every entry passed here is cast to HotFix, so a
     * ProductData of any other type would throw ClassCastException.
     */
    private String getStatus(ProductData hotFix)
    {
        String status = "";  
  
        if (((HotFix) hotFix).isSuccessfulInstall())
        {
            // On mvs or z64 a successful install still counts as "not installed" unless
            // post-processing was called and succeeded. The job submit flag then chooses between
            // the ready-to-promote and ready-to-submit text.
            if (((HotFix) hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("mvs") || ((HotFix) hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("z64"))
            {
                if (InstallToolConnector.postProcessingCalled() && InstallToolConnector.postProcessingSuccessful())
                {
                    if (Globals.g_zosJobSubmit)
                        status = bundle.getString("PanelHotFixPostInstallSummary.Status.ReadyToPromote.txt");
                    else
                        status = bundle.getString("PanelHotFixPostInstallSummary.Status.ReadyToSubmit.txt");
                }
                else
                    status = bundle.getString("PanelHotFixPostInstallSummary.Status.NotInstalled.txt");
            }
            else
                status = bundle.getString("PanelHotFixPostInstallSummary.Status.Installed.txt");
        }
        else
        {
            status = bundle.getString("PanelHotFixPostInstallSummary.Status.NotInstalled.txt"); 
        }
        return status;
    }
/**
	 * Provides the ability to perform actions in the panels that are required when invoked by the Console Mode.
	 */
    public int consoleEvent() {
    	final int charColumnWidth = 35;
    	ConsoleMode.printInfoText(m_instructions.getText());
    	ConsoleMode.printInfoText(bundle.getString("PanelHotFixPostInstallSummary.Header.txt"));
    	ArrayList<String> text = new ArrayList<String>();

    	// Cells are joined with "~", which printTable uses to split the columns. A name or status
    	// containing "~" would shift the columns.
    	text.add(Utils.removeHTMLTags(bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Products.txt")) + "~" +
    			 Utils.removeHTMLTags(bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.InstalledVersion.txt")) + "~" +
    			 Utils.removeHTMLTags(bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Updates.txt")) + "~" +
    			 Utils.removeHTMLTags(bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Status.txt")));
    	for (ProductData hotFix : Globals.g_selectedHotFixesToInstall)
    	{
            // The install tool's own entry is left out of every table and log list in this panel.
            if (hotFix.getProdCode().equalsIgnoreCase("installtool"))
                continue;
            String status = getStatus(hotFix);
            	
            /*
             *  Need to handle case where the hotfix name may be too wide.
             *  We'll have to wrap it around.
             *  Ok, if you think about this deeper. First write out as much of the hotfix name
             *  (MAX 34 col) as you can fit on the first line. 
             *  If the string doesn't end on a space, then have an '-'. Write out the rest of the string
             *  with 2 spaces in front of it (indent and profile leader).
             */
    		int prodNameLen = hotFix.getProdName().length();
    		String prodName = "";
    		// A name longer than the column is split into two rows: the first 34 characters, then
    		// the rest from index 34 on. Example: a 50-character name gives 34 characters (plus
    		// "-") on row one and 16 on row two, so no character is lost or repeated.
    		if (prodNameLen > charColumnWidth) {
    			String spacePadding = " "; // one extra col for the continuation profile char "-"
    			prodName = hotFix.getProdName().substring(0, charColumnWidth-1);
    			// A hyphen is added only when the split falls inside a word, meaning neither the
    			// 34th character nor the 35th is a space. The continuation row then gets two
    			// leading spaces instead of one.
    			if (!prodName.endsWith(" ") && !(hotFix.getProdName()).substring(charColumnWidth-1,  charColumnWidth).endsWith(" ")) {
    				prodName += "-";
    				spacePadding = "  ";
    			}

    			// The first row carries the version, update name and status, and the continuation
    			// row leaves those three cells empty, so each product has one status.
    			text.add(prodName +  "~" + 
    					 hotFix.getProdCustVersion() +  "~" + 
    					 ((HotFix) hotFix).getHotFixName() +  "~" + 
    					 status);

    			// substring(charColumnWidth-1) starts at the first character that was not printed,
    			// so the two rows together hold the whole name.
    			prodName = hotFix.getProdName().substring(charColumnWidth-1);
    			prodName =  spacePadding + prodName;
    			
    			text.add(prodName +  "~" + 
    					 "" +  "~" + 
    					 "" +  "~" + 
    					 "");
    		}
    		else {
    			text.add(hotFix.getProdName() +  "~" + 
    					 hotFix.getProdCustVersion() +  "~" + 
    					 ((HotFix) hotFix).getHotFixName() +  "~" + 
    					 status);
    		}
    	}
    	ConsoleMode.printTable(text.toArray(new String[0])); 

    	// The OS suffix is compared with == rather than equals, so this branch holds only when
    	// getOS_Suffix returns the same String instance as the literal "mvs".
    	if (Utils.getOS_Suffix() == "mvs")
    		ConsoleMode.printInfoText(bundle.getString("PanelHotFixPostInstallSummary.MVSUSS.AuditLogsBelow.txt"));
    	else
    		ConsoleMode.printInfoText(bundle.getString("PanelHotFixPostInstallSummary.AuditLogsBelow.txt"));	

    	for (ProductData hotFix : Globals.g_selectedHotFixesToInstall)
    	{
    		if (hotFix.getProdCode().equalsIgnoreCase("installtool"))
    			continue;

    		// Audit log paths are listed only for hot fixes on platforms other than mvs and z64.
    		// Those two are reported through the job and promote text below.
    		if (!((HotFix) hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("mvs") && !((HotFix) hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("z64"))
    		{
    			ConsoleMode.printInfoText(hotFix.getProdNameExtended() + ":");
    			String postExecuteAuditLogPath = null;
    			postExecuteAuditLogPath = hotFix.getPostExecuteAuditLogPath();
    			if (postExecuteAuditLogPath != null)
    			{
    				ConsoleMode.println(postExecuteAuditLogPath);
    			}
    			else
    				ConsoleMode.println(bundle.getString("PanelHotFixPostInstallSummary.AuditLogNotAvailable.txt"));
    		}
    	}

    	// The job and promote block is printed only on mvs, and only when there is at least one
    	// final job name. A null or empty list skips it.
    	if (Utils.getOS_Suffix() == "mvs" && InstallToolConnector.getMvsFinalJobNames() != null && !InstallToolConnector.getMvsFinalJobNames().isEmpty())
    	{
    		String userParamCNTLDSN = InstallToolConnector.getMvsUserParam("CNTLDSN");
    		ConsoleMode.println("");
    		if (Globals.g_zosJobSubmit)
    		{
    			// With job submit on, the promote message appears only after post-processing was
    			// both called and successful. Otherwise nothing is printed after the blank line.
    			if (InstallToolConnector.postProcessingCalled() && InstallToolConnector.postProcessingSuccessful())
    				ConsoleMode.println(bundle.messageString("PanelHotFixPostInstallSummary.WithJobSubmit.Promote.txt", InstallToolConnector.getMvsUserParam("CNTLDSN")));
    		}
    		else // No job submit: list the final jobs and the promote instructions
    		{
    			ConsoleMode.println(bundle.getString("PanelHotFixPostInstallSummary.WithNoJobSubmit.PromoteHeader.txt"));
    			for (String job : InstallToolConnector.getMvsFinalJobNames())
    				ConsoleMode.println(job);
    			ConsoleMode.println("in " + userParamCNTLDSN);
    			ConsoleMode.println(bundle.getString("PanelHotFixPostInstallSummary.WithNoJobSubmit.PromoteInstructions.txt"));
    		}
    	}		
    	// The value from promptPause is passed back unchanged as this method's console result.
    	return ConsoleMode.promptPause();
    }



    /**
	 * Initializes all the Java Swing user interface components.
	 */
private void initialize()
{

    
    m_instructions = new JTextArea(bundle.getString("PanelHotFixPostInstallSummary.Instructions.txt"));
    m_instructions.setEditable(false);
    m_instructions.setFocusable(false);
    m_instructions.setLineWrap(true);
    m_instructions.setWrapStyleWord(true);
    m_instructions.setOpaque(false);
    
    
    m_summaryText = new PrintableEditorPane();
    m_summaryText.setOpaque(false);

    m_summaryText.setEditable(false);
    m_summaryText.setContentType("text/html");
    // Makes the HTML pane use the component's font and colours instead of the HTML defaults.
    m_summaryText.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
    m_scrollPane = new JScrollPane(m_summaryText);

    m_summaryText.addKeyListener(new KeyListener()
    {
        public void keyPressed(KeyEvent e)
        {
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                // Enter is passed up to the parent, so the read-only editor pane does not swallow
                // a key that the surrounding window may act on.
                m_summaryText.getParent().dispatchEvent(e);
            }
        }

        public void keyReleased(KeyEvent e)
        {
        }

        public void keyTyped(KeyEvent e)
        {
        }

    });
    m_summaryText.addHyperlinkListener(this);
    
    String mtxt = bundle.getString("Common.Print.txt");
    m_printButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
    m_printButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_printButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    
    m_printButton.addActionListener(this);
   

 
}

	/**
	 * Add all the Java Swing user interface components to the display.
	 */
private void layoutWidgets()
{
    GridBagConstraints c = new GridBagConstraints();
    c.gridheight = 1;
    c.weightx = 1.0;
    
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 10, 0);
    m_panel.add(m_instructions, c);
    
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 2;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 0, 0);
    m_panel.add(m_scrollPane, c);
	
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(10, 5, 0, 0);
    m_panel.add(m_printButton, c);

}

/**
 * 
 * {@inheritDoc}
 */

public void actionPerformed(ActionEvent e)
{
    Object src = e.getSource();
    if (src == m_printButton)
        onPrint();
}// actionPerformed
/**
 * Builds the HTML summary of the installed hot fixes and shows it in the summary pane.
 */
private void updateTextArea()
{
	// The GUI table allows a wider name column (45) than the console (35). The split below keeps
	// 44 characters on the first row.
	final int charColumnWidth = 45;
       String listText = "<html>";

       // In record-only mode nothing was installed, so only a notice is shown and every table is
       // skipped.
       if (Globals.g_recordMode && Globals.g_recordOnly)
       {
           listText += "Recording a responsfile, no changes have been made to your system.";
       }
       else
       {
	        // JOB SUBMIT INFORMATION (IF MVS)
	        if (Utils.getOS_Suffix() == "mvs" && InstallToolConnector.getMvsFinalJobNames() != null && !InstallToolConnector.getMvsFinalJobNames().isEmpty())
	        {
	        	String userParamCNTLDSN = InstallToolConnector.getMvsUserParam("CNTLDSN");
	        	if (Globals.g_zosJobSubmit)
	        	{
	        		if (InstallToolConnector.postProcessingCalled() && InstallToolConnector.postProcessingSuccessful())
	        			listText += bundle.messageString("PanelHotFixPostInstallSummary.WithJobSubmit.Promote.txt", InstallToolConnector.getMvsUserParam("CNTLDSN"));
	        	}
	        	else // No job submit: list the final jobs and the promote instructions
	        	{
		        	listText += bundle.getString("PanelHotFixPostInstallSummary.WithNoJobSubmit.PromoteHeader.txt");
	        		listText +=  "<table valign=top cellspacing=1 cellpadding=0>";
	        		for (String job : InstallToolConnector.getMvsFinalJobNames())
	        		{
			            listText += "<tr>";
			            listText += "<td nowrap>" + job + "</td>";
			            listText += "</tr>";   	        			
	        		}
		            listText += "<tr>";
		            listText += "<td nowrap>in " + userParamCNTLDSN + "</td>";
		            listText += "</tr>";   	        			
	        		listText +=  "</table>";
	        		listText += bundle.getString("PanelHotFixPostInstallSummary.WithNoJobSubmit.PromoteInstructions.txt");
	        	}

	            listText += "<hr>";
	        }
	
	        // PRODUCT INSTALL STATUS TABLE
	        listText += "<table valign=top cellspacing=1 cellpadding=0>";
	        listText += "<tr>";
	        // The empty nowrap cells act as fixed spacing between the four columns.
	        // getTextForTableRow emits the same eleven cells so the rows line up with this header.
	        listText +=         "<td nowrap>" + bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Products.txt")        + "</td>"
	                  +         "<td nowrap>&nbsp;</td>"
	                  +         "<td nowrap>&nbsp;</td>"
	                  +         "<td nowrap>" + bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.InstalledVersion.txt") +    "</td>"
	                  +         "<td nowrap>&nbsp;</td>"
	                  +         "<td nowrap>&nbsp;</td>"
	                  +         "<td nowrap>" + bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Updates.txt") +            "</td>"
	                  +         "<td nowrap>&nbsp;</td>"
	                  +         "<td nowrap>&nbsp;</td>"
	                  +         "<td nowrap>&nbsp;</td>"
	                  +         "<td nowrap>" + bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Status.txt") +          "</td>";
	        listText += "</tr>";
	        String status = "";
	        for (ProductData hotFix : Globals.g_selectedHotFixesToInstall)
	        {
	            if (hotFix.getProdCode().equalsIgnoreCase("installtool"))
	                continue;
	            status = getStatus(hotFix);
	            
	            /*
	             *  Need to handle case where the hotfix name may be too wide.
	             *  We'll have to wrap it around.
	             *  Ok, if you think about this deeper. First write out as much of the hotfix name
	             *  (MAX 44 col) as you can fit on the first line. 
	             *  If the string doesn't end on a space, then have an '-'. Write out the rest of the string
	             *  with 2 spaces in front of it (indent and profile leader).
	             */
	    		int prodNameLen = hotFix.getProdName().length();
	    		if (prodNameLen > charColumnWidth) {
	    			String prodName = "";
	    			String spacePadding = " "; // one extra col for the continuation profile char "-"
	    			prodName = hotFix.getProdName().substring(0, charColumnWidth-1);
	    			if (!prodName.endsWith(" ") && !(hotFix.getProdName()).substring(charColumnWidth-1,  charColumnWidth).endsWith(" ")) {
	    				prodName += "-";
	    				spacePadding = "  ";
	    			}

	    			listText += getTextForTableRow(prodName, 
					        		 		   hotFix.getProdCustVersion(), 
					        		 		   ((HotFix) hotFix).getHotFixName(), 
					        		 		   status);

	    			prodName = hotFix.getProdName().substring(charColumnWidth-1);
	    			prodName =  spacePadding + prodName;
	    			
	    			listText += getTextForTableRow(prodName, 
	    										   "", 
	    										   "", 
	    										   "");
	    		}
	    		else {
	    			listText += getTextForTableRow(hotFix.getProdName(), 
						        		 		   hotFix.getProdCustVersion(), 
						        		 		   ((HotFix) hotFix).getHotFixName(), 
						        		 		   status);
	    		}
	        }

	        // Add blank line to serve as spacer
	        listText += "<tr></tr>";
	
	        listText += "</table>";
	        
        // SEPARATOR LINE
        listText += "<hr>";
        
        // AUDIT/BACKUP LOGS TABLE
        listText += "<table valign=top cellspacing=1 cellpadding=0>";
        
        if (Utils.getOS_Suffix() == "mvs")
        	listText += "<tr>" + bundle.getString("PanelHotFixPostInstallSummary.MVSUSS.AuditLogsBelow.txt") + "</tr>";
        else
        	listText += "<tr>" + bundle.getString("PanelHotFixPostInstallSummary.AuditLogsBelow.txt") + "</tr>";	

        listText += "<tr></tr>";

        for (ProductData hotFix : Globals.g_selectedHotFixesToInstall)
        {
            if (hotFix.getProdCode().equalsIgnoreCase("installtool"))
                continue;
            
            if (!((HotFix) hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("mvs") && !((HotFix) hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("z64"))
            {
                listText += "<tr>"+ hotFix.getProdNameExtended() + "</tr>";
                
                // Log and backup links are shown only for successful installs. The backup link is
                // shown only when an audit log path exists.
                if (((HotFix) hotFix).isSuccessfulInstall())
                {
                    String logPath = null;
                    logPath = hotFix.getPostExecuteAuditLogPath();
                    if (logPath != null)
                    {
                        File postexecLogFile = new File(logPath);
                        // The file path is made absolute so the link works as a file URL. The
                        // backup directory is used as given.
                        String link = "file://" + postexecLogFile.getAbsolutePath();
                        listText += "<tr>" + bundle.getString("PanelHotFixPostInstallSummary.AuditLog.txt") + " <a href=\"" + link + "\">" + link + "</a></tr>";
                        String bkupDir = hotFix.getUpdateBackupDirectory();
                        link = "file://" + bkupDir;
                        listText += "<tr>" + bundle.getString("PanelHotFixPostInstallSummary.BackupDirectory.txt") + " <a href=\"" + link + "\">" + link + "</a></tr>";
                    }
                    else
                        listText += "<tr>" + bundle.getString("PanelHotFixPostInstallSummary.AuditLogNotAvailable.txt") + "</tr>";
                }
                else
                    listText += "<tr>" + bundle.getString("PanelHotFixPostInstallSummary.HotFixInstallFailed.txt") + "</tr>";
                // blank line
                listText += "<tr></tr>";
                listText += "<tr><hr></tr>";
                // blank line
                listText += "<tr></tr>";
            }

        }

        listText += "</table>";
    }

	listText += "</html>";

    // Set again before setText so the font and colour settings apply to the new content.
    m_summaryText.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
    m_summaryText.setText(listText);
    // Scrolls the view back to the top after the text is replaced.
    m_summaryText.setCaretPosition(0);
    m_summaryText.revalidate();
}

private String getTextForTableRow(String productName, String version, String hotFixName, String status) {
	return 	"<tr>" 
	        + "<td nowrap>&nbsp;&nbsp;&nbsp;" + productName + "</td>"
	        + "<td nowrap>&nbsp;</td>"
	        + "<td nowrap>&nbsp;</td>"
	        + "<td nowrap>" + version + "</td>"
	        + "<td nowrap>&nbsp;</td>"
	        + "<td nowrap>&nbsp;</td>"
	        + "<td nowrap>" + hotFixName + "</td>"
	        + "<td nowrap>&nbsp;</td>"
	        + "<td nowrap>&nbsp;</td>"
	        + "<td nowrap>&nbsp;</td>"
	        + "<td nowrap align=center>" + status + "</td>"
	        + "</tr>";
}

/**
 * Method used to perform print operation. Includes a thread to process the information 
 */
private void onPrint()
{
    // The page format is fetched once and reused, so later prints keep the same format.
    PrinterJob printerJob = PrinterJob.getPrinterJob();
    if (m_pageFormat == null)
        m_pageFormat = printerJob.defaultPage();

    // The print dialog and print job run on a separate low-priority thread so the Swing event
    // thread is not blocked while they are open.
    PrinterDialogThread printerThread = new PrinterDialogThread(printerJob);
    printerThread.start();

}// onPrint
class PrinterDialogThread extends Thread
{
    PrinterJob m_printerJob;

    public PrinterDialogThread(PrinterJob printerJob)
    {
        m_printerJob = printerJob;
        setPriority(MIN_PRIORITY);
    }

    public void run()
    {
        // The printable and page are set before the dialog and again after it, so the job the user
        // confirms prints the summary pane in the chosen format.
        m_printerJob.setPrintable(m_summaryText, m_pageFormat);
        m_printerJob.validatePage(m_pageFormat);
        if (m_printerJob.printDialog())
        {
            try
            {
                m_printerJob.setPrintable(m_summaryText, m_pageFormat);
                m_printerJob.validatePage(m_pageFormat);
                m_printerJob.print();
            }
            catch (Exception e)
            {
                Logging.log.info(e.getMessage());
                System.err.println(e);
            }
        }
    }
}
    public void hyperlinkUpdate(HyperlinkEvent event)
    {
        // Only clicks open a link. Hover events are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        {
            KitAction.launchWebBrowser(event.getURL());
        }
    }
    public String getHelpTopic()
    {
        // Returns the class name without its package prefix. The +1 skips the dot, so this class
        // gives "PanelHotFixPostInstallSummary".
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length() );
    }
}
