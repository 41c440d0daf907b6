/*
 * Builds the wizard page shown after hot fixes are installed. It lists each selected hot fix,
 * except the one with product code "installtool", with its version, hot fix name and a status
 * worked out from the install result, the platform and the post-processing state. After that it
 * shows audit log and backup links for fixes on platforms other than mvs and z64, and on mvs it
 * shows job names and promotion steps. preShowUpdates rebuilds the same content as HTML for the
 * editor pane, and consoleEvent prints it as a "~"-separated table; both read shared state in
 * Globals and InstallToolConnector. The Print button prints the editor pane on a separate thread,
 * and clicked links are passed to a browser launcher.
 */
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
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * <i>PanelHotFixPostInstallSummary</i> summary panel shown after the hot fix
 * installation.
 *  
 */
public class PanelHotFixPostInstallSummary implements WizardPanelIface, HyperlinkListener, ActionListener
{
    /**
     * Resource lookups for every header, column title and status message on this panel, keyed by
     * this class.
     */
    private
    SSNResource             bundle              = new SSNResource(PanelHotFixPostInstallSummary.class);

    /**
     * Root component handed to the wizard through getPanel; layoutWidgets fills it in three
     * GridBag rows.
     */
    private
    JPanel                  m_panel                     = new JPanel(new GridBagLayout());
    private
    JTextArea               m_instructions              = null;
    private
    JScrollPane             m_scrollPane                = null;
    /**
     * Holds the HTML summary built by updateTextArea, and is also the Printable that the print
     * thread sends to the printer job.
     */
    private
    PrintableEditorPane     m_summaryText               = null;
    private
    JButton                 m_printButton               = null;
    /**
     * Stays null until the first print; onPrint then fills it with the printer's default page, and
     * later prints reuse it.
     */
    private
    PageFormat              m_pageFormat                = null;

    /**
     * layoutWidgets adds the components that initialize creates, so initialize has to run first.
     */
    public PanelHotFixPostInstallSummary()
    {
        super();
        initialize();
        layoutWidgets();        
    }

    @Override
    public JPanel getPanel()
    {
        return m_panel;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#getHeader()
     */
    @Override
    public String getHeader()
    {
        return bundle.getString("PanelHotFixPostInstallSummary.Header.txt");
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#getHeaderDesc()
     */
    @Override
    public String getHeaderDesc()
    {
        return bundle.getString("PanelHotFixPostInstallSummary.HeaderDesc.txt");
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#validateData()
     */
    @Override
    public boolean validateData()
    {
        
        // Nothing on this page is user input, so the check always passes.
        boolean valid = true;
        
        return valid;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#displayPanel()
     */
    @Override
    public boolean displayPanel()
    {
		
		// The page takes part in the wizard only when Globals.g_cmtRunInstall is set.
		if (Globals.g_cmtRunInstall)
			return true;
		else
			return false;
	}

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#getNextPanelID()
     */
    @Override
    public String getNextPanelID()
    {
        // This summary is always followed by the panel with ID "finish".
        return "finish";
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#preShowUpdates(Wizard)
     */
    @Override
    public void preShowUpdates(Wizard wizardFramework)
    {
        // Rebuilds the summary on every showing, so it reflects the install results and globals as
        // they are at that moment. The print button is then sized to at least the wizard help
        // button's preferred size.
        updateTextArea();            
        m_printButton.setMinimumSize(wizardFramework.getHelpButton().getPreferredSize());
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#staticHeight()
     */
    @Override
    public boolean staticHeight()
    {
        // The page may grow vertically, because the summary table's length depends on how many hot
        // fixes were selected.
        return false;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#getCancelMsg()
     */
    @Override
    public String getCancelMsg()
    {
        // No confirmation message is supplied for cancelling on this page.
        return null;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#initialFocus()
     */
    @Override
    public JComponent initialFocus()
    {
        // No component asks for initial focus.
        return null;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#silentEvent()
     */
    @Override
    public boolean silentEvent()
    {
        
        // In silent mode the page goes ahead when a chain is being resumed or partial prompting is
        // off. The validateData step always returns true, so only that first condition decides the
        // result.
        boolean valid = Globals.g_resumeChain || !Globals.g_partialPrompt;
        if (valid)
        {
            valid = validateData();
        }        
        return valid;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#responseData()
     */
    @Override
    public String[] responseData()
    {
        // The summary adds nothing to a recorded response file.
        return null;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#initializePanel()
     */
    @Override
    public void initializePanel()
    {

    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#backEvent(String)
     */
    @Override
    public void backEvent(String backPanelID)
    {

    }
    
    /**
     * gets the display text for the selected product's status                   
     * @return
     *      status 
     */    
    private String getStatus(ProductData hotFix)
    {
        String status = "";
        // Each entry must be a HotFix, or the casts throw. For example, a successful install on
        // platform "z64", with post-processing called and successful and g_zosJobSubmit false,
        // gives ReadyToSubmit. The same install with post-processing not called or failed gives
        // NotInstalled, even though the install itself succeeded.
        if(((HotFix)hotFix).isSuccessfulInstall())
        {
            if(((HotFix)hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("mvs") || 
                    (((HotFix)hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("z64")))
            {
                if(InstallToolConnector.postProcessingCalled() && InstallToolConnector.postProcessingSuccessful())
                {
                    
                    if (Globals.g_zosJobSubmit)
                    {
                        status = bundle.getString("PanelHotFixPostInstallSummary.Status.ReadyToPromote.txt");
                    }
                    else
                    {
                        status = bundle.getString("PanelHotFixPostInstallSummary.Status.ReadyToSubmit.txt");
                    }
                }
                else
                {
                    status = bundle.getString("PanelHotFixPostInstallSummary.Status.NotInstalled.txt");
                }
                
            }
            else
            {
                // Platforms other than mvs and z64 need no post-processing, so a successful
                // install counts as Installed.
                status = bundle.getString("PanelHotFixPostInstallSummary.Status.Installed.txt");
            }    
        }
        else
        {
            status = bundle.getString("PanelHotFixPostInstallSummary.Status.NotInstalled.txt");
        }        
        return status;
    }
        
    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#consoleEvent()
     */
    @Override    
    public int consoleEvent()
    {
        // Console width of the product column; longer names are split over two rows.
        int charColumnWidth = 35;
        ConsoleMode.printInfoText(m_instructions.getText());
        ConsoleMode.printInfoText(bundle.getString("PanelHotFixPostInstallSummary.Header.txt"));        
                
        ArrayList<String> text = new ArrayList<String>();
        // Header row with cells separated by "~". HTML tags are stripped because the same resource
        // strings are used in the HTML view.
        text.add(
                Utils.removeHTMLTags(bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Products.txt")) +
                "~" + 
                Utils.removeHTMLTags(bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.InstalledVersion.txt")) +
                "~" +
                Utils.removeHTMLTags(bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Updates.txt")) +
                "~" +
                Utils.removeHTMLTags(bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Status.txt")));
        
        for (ProductData hotFix : Globals.g_selectedHotFixesToInstall)
        {
            // The install tool's own entry is left out of the table.
            if(hotFix.getProdCode().equalsIgnoreCase("installtool")) continue;
            String status = getStatus(hotFix);
            
            int prodNameLen = hotFix.getProdName().length();
            String prodName = "";
            // A 40-character name gives a first row with characters 0 to 33, followed by a second
            // row holding characters 34 to 39. If neither character 33 nor character 34 is a
            // space, a word is being split: "-" is added to the first part and the continuation
            // gets two leading spaces instead of one.
            if (prodNameLen > charColumnWidth)
            {
                String spacePadding = " ";
                prodName = hotFix.getProdName().substring(0, charColumnWidth - 1);
                
                if ((!prodName.endsWith(" ")) && (!hotFix.getProdName().substring(charColumnWidth - 1, charColumnWidth).endsWith(" ")))
                {
                    prodName = prodName + "-";
                    spacePadding = "  ";
                }
                
                text.add(prodName  + "~" +
                        hotFix.getProdCustVersion()  + "~" +
                        ((HotFix)hotFix).getHotFixName() + "~" +
                        status);
                                
                // The continuation row holds the whole remainder, however long, and leaves the
                // other three columns empty.
                prodName = hotFix.getProdName().substring(charColumnWidth - 1);
                prodName =  spacePadding + prodName;
                text.add(prodName  + "~" +
                        ""  + "~" +
                        ""  + "~" +
                        ""
                        );
            }
            else
            {
                text.add(hotFix.getProdName()  + "~" +
                        hotFix.getProdCustVersion()  + "~" +
                        ((HotFix)hotFix).getHotFixName() + "~" +
                        status);            
            }

        }
        
        // ConsoleMode lays out the "~"-separated strings as a table; the first element is the
        // header.
        ConsoleMode.printTable( text.toArray(new String[0]));
        
        if (Utils.getOS_Suffix() == "mvs")
        {
            // Mainframe systems use their own wording to introduce the audit log list.
            ConsoleMode.printInfoText(bundle.getString("PanelHotFixPostInstallSummary.MVSUSS.AuditLogsBelow.txt"));
        }
        else
        {
            ConsoleMode.printInfoText(bundle.getString("PanelHotFixPostInstallSummary.AuditLogsBelow.txt"));
        }
        
        for (ProductData hotFix : Globals.g_selectedHotFixesToInstall)
        {
        	// Only fixes for platforms other than mvs and z64 get an audit log entry. Unlike the
        	// GUI view, this one does not check isSuccessfulInstall, so a failed fix shows its log
        	// path or the not-available message.
        	if(!hotFix.getProdCode().equalsIgnoreCase("installtool") && 
        	        ((!((HotFix)hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("mvs")) && 
        	        (!((HotFix)hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("z64"))))
        	{
        	    ConsoleMode.printInfoText(hotFix.getProdNameExtended() + ":");
                String postExecuteAuditLogPath = null;
                {
                    postExecuteAuditLogPath = hotFix.getPostExecuteAuditLogPath();
                }
                if(postExecuteAuditLogPath != null)
                {
                    ConsoleMode.println(postExecuteAuditLogPath);
                }
                else
                {
                    ConsoleMode.println(
                            bundle.getString("PanelHotFixPostInstallSummary.AuditLogNotAvailable.txt"));                
                }            
        	}
        }
        
        
        
        // Promotion guidance is printed only on mvs and only when there are final job names.
        if (Utils.getOS_Suffix() == "mvs" && InstallToolConnector.getMvsFinalJobNames() != null && !InstallToolConnector.getMvsFinalJobNames().isEmpty())
        {
            String userParamCNTLDSN = InstallToolConnector.getMvsUserParam("CNTLDSN");
            ConsoleMode.println("");
            
            if (Globals.g_zosJobSubmit)
            {
                // When jobs were submitted, the promote message appears only after post-processing
                // was called and succeeded; otherwise nothing is printed here.
                if(InstallToolConnector.postProcessingCalled() && InstallToolConnector.postProcessingSuccessful())
                {
                    ConsoleMode.println(
                            bundle.messageString(
                                    "PanelHotFixPostInstallSummary.WithJobSubmit.Promote.txt",
                                    InstallToolConnector
                                            .getMvsUserParam("CNTLDSN")));
                }
            }
            else
            {                   
                // Without job submission, the user is shown each final job name and the CNTLDSN
                // data set that holds them, then instructions that depend on whether jobs are
                // chained.
                ConsoleMode.println(bundle.getString("PanelHotFixPostInstallSummary.WithNoJobSubmit.PromoteHeader.txt"));
                for (String job : InstallToolConnector.getMvsFinalJobNames())
                {
                    ConsoleMode.println(job);
                }
                ConsoleMode.println("in " + userParamCNTLDSN);
                
                if (Globals.g_zosJobChain)
                {
                    ConsoleMode.println(bundle.getString("PanelHotFixPostInstallSummary.WithNoJobSubmit.PromoteInstructions.txt"));
                }
                else
                {
                    ConsoleMode.println(bundle.getString("PanelHotFixPostInstallSummary.WithNoJobSubmitNoChain.PromoteInstructions.txt"));
                }
            }
            
        }
        // Waits for the user and returns that result as the outcome of the console step.
        return ConsoleMode.promptPause();
    }

    /**
     * Create the visual widgets used by the panel.
     */    
    private void initialize()
    {
        // The instructions area is read-only, unfocusable and transparent, so it looks like a
        // label that wraps at word boundaries.
        m_instructions = new JTextArea(bundle.getString("PanelHotFixPostInstallSummary.Instructions.txt"));
        m_instructions.setEditable(false);
        m_instructions.setFocusable(false);
        m_instructions.setLineWrap(true);
        m_instructions.setWrapStyleWord(true);
        m_instructions.setOpaque(false);
        
        
        m_summaryText = new PrintableEditorPane();
        m_summaryText.setOpaque(false);
        m_summaryText.setEditable( false );
        // The summary is HTML. HONOR_DISPLAY_PROPERTIES makes the pane use the component's own
        // font and colour instead of the HTML renderer's defaults.
        m_summaryText.setContentType("text/html");
        m_summaryText.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);

        // Have the summary text area be scrollable and allow the user to select the text.
        m_scrollPane = new JScrollPane( m_summaryText );

        // Forward Enter to the parent so it still reaches the default button.
        m_summaryText.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    // Inside the scroll pane, the parent is its viewport, and the event goes on up
                    // from there. Other keys stay in the pane.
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
        
        // Audit log and backup directory links in the summary are handled by hyperlinkUpdate.
        m_summaryText.addHyperlinkListener(this);
        
        // The resource text carries the mnemonic marker. The Util helpers derive from it the
        // visible label, the mnemonic key and the index of the underlined character.
        String mtxt = bundle.getString("Common.Print.txt");
        m_printButton =
            new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_printButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_printButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_printButton.addActionListener(this);
        
    }

    /**
     * Layout the GUI widgets.
     */
    private void layoutWidgets()
    {
        // One constraints object is reused for all three rows, so each block must reset every
        // field it changes. gridheight and weightx are set once and carry through to all rows.
        GridBagConstraints c = new GridBagConstraints();
        
        // m_instructions
        c.gridheight = 1;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0,0,10,0);
        m_panel.add(m_instructions,c);        
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        // Only the summary row has vertical weight, so it takes all extra height while the
        // instructions and the button keep their natural height.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0,0,0,0);
        m_panel.add(m_scrollPane,c);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(10,5,0,0);
        m_panel.add(m_printButton,c);
       
    }
    
    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        
        // The print button is the only source registered with this listener; other sources are
        // ignored.
        if(src == m_printButton)
        {
            onPrint();
        }
    }
      
    /**
     * Updates the summary text area of the panel.
     */
    private void updateTextArea()
    {
        // The HTML view allows longer names before splitting than the 35 used on the console.
        int charColumnWidth = 45;        
        String listText = "<html>";
        
        // When only recording a response file, the summary is this single sentence, with no table
        // or log links.
        if (Globals.g_recordMode && Globals.g_recordOnly)
        {
            listText = listText + "Recording a responsfile, no changes have been made to your system.";
        }
        else
        {
        // MVS Install
        if (Utils.getOS_Suffix() == "mvs" && InstallToolConnector.getMvsFinalJobNames() != null && !InstallToolConnector.getMvsFinalJobNames().isEmpty())
        {
            String userParamCNTLDSN = InstallToolConnector.getMvsUserParam("CNTLDSN");
            if (Globals.g_zosJobSubmit)
            {
                if(InstallToolConnector.postProcessingCalled() && InstallToolConnector.postProcessingSuccessful())
                {
                    listText = listText + bundle.messageString(
                                            "PanelHotFixPostInstallSummary.WithJobSubmit.Promote.txt",
                                            InstallToolConnector
                                                    .getMvsUserParam("CNTLDSN"));
                }
            }
            else
            {                   
                listText = listText + bundle.getString("PanelHotFixPostInstallSummary.WithNoJobSubmit.PromoteHeader.txt");
                // Lists one job per row, then a last row naming the CNTLDSN data set that contains
                // them.
                listText = listText + "<table valign=top cellspacing=1 cellpadding=0>";
                for (String job : InstallToolConnector.getMvsFinalJobNames())
                {
                    listText = listText + "<tr>";
                    listText = listText + "<td nowrap>" + job + "</td>"; 
                    listText = listText + "</tr>";
                }
                listText = listText + "<tr>";
                listText = listText + "<td nowrap>" + "in " + userParamCNTLDSN + "</td>"; 
                listText = listText + "</tr>";
                listText = listText + "</table>";
                
                if (Globals.g_zosJobChain)
                {
                    listText = listText + bundle.getString("PanelHotFixPostInstallSummary.WithNoJobSubmit.PromoteInstructions.txt");
                }
                else
                {
                    listText = listText + bundle.getString("PanelHotFixPostInstallSummary.WithNoJobSubmitNoChain.PromoteInstructions.txt");
                }
            }
            
            listText = listText + "<hr>";
            
        }
        
        // The header row has the same eleven cells as getTextForTableRow, so the columns line up:
        // four data cells separated by &nbsp; spacer cells.
        listText = listText + "<table valign=top cellspacing=1 cellpadding=0>";
        listText = listText + "<tr>";
        // Header cells are not indented, while data rows get three non-breaking spaces from
        // getTextForTableRow.
        listText = listText + "<td nowrap>" + bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Products.txt") + "</td>" +
                                        "<td nowrap>" + "&nbsp;" +  "</td>" +
                                        "<td nowrap>" + "&nbsp;" +  "</td>" +
                                        "<td nowrap>" + bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.InstalledVersion.txt") + "</td>" +
                                        "<td nowrap>" + "&nbsp;" +  "</td>" +
                                        "<td nowrap>" + "&nbsp;" +  "</td>" +
                                        "<td nowrap>" + bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Updates.txt") +  "</td>" +
                                        "<td nowrap>" + "&nbsp;" +  "</td>" +
                                        "<td nowrap>" + "&nbsp;" +  "</td>" +
                                        "<td nowrap>" + "&nbsp;" +  "</td>" +
                                        "<td nowrap>" + bundle.getString("PanelHotFixPostInstallSummary.ColumnHeader.Status.txt") + "</td>";
        
        listText = listText + "</tr>";
        
            for (ProductData hotFix : Globals.g_selectedHotFixesToInstall)
            {
                if(hotFix.getProdCode().equalsIgnoreCase("installtool")) continue;
                String status = getStatus(hotFix);

                int prodNameLen = hotFix.getProdName().length();
                // The split matches the console rule at width 45. A 50-character name gives
                // characters 0 to 43 on the first row, adding "-" when the cut falls inside a
                // word, and the padded remaining 6 characters on a second row with empty version,
                // update and status cells.
                if (prodNameLen > charColumnWidth)
                {
                    String prodName = "";
                    String spacePadding = " ";

                    prodName = hotFix.getProdName().substring(0,charColumnWidth-1);
                    
                    if ((!prodName.endsWith(" ")) && (!hotFix.getProdName().substring(charColumnWidth - 1, charColumnWidth).endsWith(" ")))
                    {
                        prodName = prodName + "-";
                        spacePadding = "  ";
                    }

                    listText = listText + getTextForTableRow(prodName, 
                                            hotFix.getProdCustVersion(), 
                                            ((HotFix)hotFix).getHotFixName(),
                                            status);
                    
                    prodName = hotFix.getProdName().substring(charColumnWidth - 1);
                    prodName =  spacePadding + prodName;

                    listText = listText + getTextForTableRow(prodName, "", "", "");
                    
                }
                else
                {
                    listText = listText + getTextForTableRow(hotFix.getProdName(), 
                                            hotFix.getProdCustVersion(), 
                                            ((HotFix)hotFix).getHotFixName(),
                                            status);
                }
            }
            
            listText = listText + "<tr></tr>";
            listText = listText + "</table>";
            listText = listText + "<hr>";
                       
            listText = listText + "<table valign=top cellspacing=1 cellpadding=0>";
        
            // Mainframe systems use their own wording to introduce the audit log list.
            if (Utils.getOS_Suffix() == "mvs")
            {
                listText = listText + "<tr>" + bundle.getString("PanelHotFixPostInstallSummary.MVSUSS.AuditLogsBelow.txt") + "</tr>";
            }
            else
            {
                listText = listText + "<tr>" + bundle.getString("PanelHotFixPostInstallSummary.AuditLogsBelow.txt") + "</tr>";
            }
        
            listText = listText + "<tr></tr>";


            for (ProductData hotFix : Globals.g_selectedHotFixesToInstall)
            {
                // Only non-installtool fixes for platforms other than mvs and z64 get a block.
                // Successful installs link to their audit log and backup directory, a missing log
                // path shows the not-available text, and failed installs show the failure message.
                if(!hotFix.getProdCode().equalsIgnoreCase("installtool") && 
                        ((!((HotFix)hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("mvs")) && 
                        (!((HotFix)hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("z64"))))
                {
                    listText = listText + "<tr>" + hotFix.getProdNameExtended() + "</tr>";
                    if(((HotFix)hotFix).isSuccessfulInstall())
                    {
                        String logPath = null;

                        {
                            logPath = hotFix.getPostExecuteAuditLogPath();
                        }
                        if(logPath != null)
                        {
                            File postexecLogFile = new File(logPath);
                            String link = "file://" + postexecLogFile.getAbsolutePath();
                            listText = listText + "<tr>" + 
                                    bundle.getString("PanelHotFixPostInstallSummary.AuditLog.txt") +
                                    " <a href=\"" + link + "\">" + link + "</a></tr>";

                            String bkupDir = hotFix.getUpdateBackupDirectory();
                            // The backup directory is put into the link exactly as returned,
                            // without being made absolute.
                            link = "file://" + bkupDir;
                            listText = listText + 
                                    "<tr>" + bundle.getString("PanelHotFixPostInstallSummary.BackupDirectory.txt") +
                                    " <a href=\"" + link + "\">" + link + "</a></tr>"; 
                        }
                        else
                        {
                            listText = listText + "<tr>" + bundle.getString("PanelHotFixPostInstallSummary.AuditLogNotAvailable.txt") + "</tr>";
                        }
                    }
                    else
                    {
                        listText = listText + "<tr>" + bundle.getString("PanelHotFixPostInstallSummary.HotFixInstallFailed.txt") + "</tr>";
                    }

                    // An empty row, a rule and another empty row separate one hot fix's block from
                    // the next.
                    listText = listText + "<tr></tr>";
                    listText = listText + "<tr><hr></tr>";
                    listText = listText + "<tr></tr>";
                }
            }

            listText = listText + "</table>";
        }
        
        listText = listText + "</html>";
        
        // The display-properties flag is set again before the new HTML is loaded, so the rebuilt
        // content keeps the component's font.
        m_summaryText.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        m_summaryText.setText(listText);
        // Moves the caret back to the start, so the pane opens at the top of the summary rather
        // than scrolled to the end of the inserted text.
        m_summaryText.setCaretPosition(0);
        m_summaryText.revalidate();
    }
    
    private String getTextForTableRow(
    						String productName,
    						String version,
    						String hotFixName,
    						String status)
    {
    	// Returns eleven cells that line up with the header row: four data cells with spacer cells
    	// between them. The product name is indented by three non-breaking spaces and the status
    	// is centred.
    	return "<tr>" +
    			"<td nowrap>" + "&nbsp;&nbsp;&nbsp;" + productName + "</td>" +
    			"<td nowrap>" + "&nbsp;" +  "</td>" +
    			"<td nowrap>" + "&nbsp;" +  "</td>" +
    			"<td nowrap>" + version + "</td>" +
    			"<td nowrap>" + "&nbsp;" +  "</td>" +
    			"<td nowrap>" + "&nbsp;" +  "</td>" +
    			"<td nowrap>" + hotFixName +  "</td>" +
    			"<td nowrap>" + "&nbsp;" +  "</td>" +
    			"<td nowrap>" + "&nbsp;" +  "</td>" +
    			"<td nowrap>" + "&nbsp;" +  "</td>" +
                "<td nowrap align=center>" + status + "</td></tr>";
    }
    /*
     * Execute the print functionality.
     */
    private void onPrint()
    {
        // A fresh PrinterJob is created on each press, while the page format is taken from the
        // first job and then reused.
        PrinterJob printerJob = PrinterJob.getPrinterJob();  
        if (m_pageFormat == null)
        {
          m_pageFormat = printerJob.defaultPage();
        }
        // printDialog blocks until the user closes it, so it runs on a separate low-priority
        // thread rather than inside the button handler.
        PrinterDialogThread printerThread = new PrinterDialogThread(printerJob);
        printerThread.start(); 
    }
    
    public void hyperlinkUpdate(HyperlinkEvent event)
    {

        /*
         * If the event was a clicked hyperlink
         */
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        {
            KitAction.launchWebBrowser(event.getURL());
        }
    }
    
    /**
     * PrinterDialogThread is an inner class that extends the <i>Thread</i>
     * class.
     * 
     */
    class PrinterDialogThread extends Thread
    {
        /**
         * Job supplied by onPrint; the Printable and page format come from the enclosing panel's
         * fields.
         */
        PrinterJob m_printerJob;

        public PrinterDialogThread(PrinterJob printerJob)
        {
            m_printerJob = printerJob;  
            setPriority(Thread.MIN_PRIORITY);
        }

        public void run()
        {
            // The Printable is attached before the dialog, and the page format is checked against
            // the job.
            m_printerJob.setPrintable(m_summaryText, m_pageFormat);
            m_printerJob.validatePage(m_pageFormat);
            
            // If the user cancels the dialog, nothing prints.
            if (m_printerJob.printDialog()) {
              try {
                
                // The Printable is attached again after the dialog, so printing uses the pane's
                // current content.
                m_printerJob.setPrintable(m_summaryText, m_pageFormat);
                m_printerJob.validatePage(m_pageFormat);
                m_printerJob.print();
              }
              
              catch (Exception e) {
                // A print failure is logged and written to standard error and does not go beyond
                // this thread.
                Logging.log.info( e.getMessage() );
                System.err.println(e);
              }
            }
        }
    }
    
    @Override
    public String getHelpTopic()
    {
        // Removes the package prefix plus its dot from the runtime class name, so
        // "com.ralnoro.ssn.PanelHotFixPostInstallSummary" gives the topic
        // "PanelHotFixPostInstallSummary".
        return getClass().getName().substring(getClass().getPackage().getName().length() +1,  getClass().getName().length());
    }
}
