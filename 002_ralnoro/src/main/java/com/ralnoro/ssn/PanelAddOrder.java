/*
 * Builds a wizard page that shows the chosen order's number, lets the user edit its description
 * and notes, and lists the order's products as an HTML summary. The constructor creates the
 * widgets and lays them out in a seven-row grid. preShowUpdates reloads content only when
 * Globals.g_order differs from the order last shown, and in ESD mode it first rebuilds
 * Globals.g_deploymentData from the download folder. Template responses take priority over the
 * order's own data. validateData copies the description and notes into Globals, responseData
 * writes them back as template lines once the page has been shown, and silentEvent chains template
 * loading and validation without any display.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class PanelAddOrder implements WizardPanelIface, HyperlinkListener 
{
    private SSNResource bundle = new SSNResource(PanelAddOrder.class);
    
    private JPanel m_panel = new JPanel(new GridBagLayout());
    private JTextArea m_instructions = null;
    private JLabel m_orderNumberLabel = null;    
    private JTextField m_orderNumber = null;
    /**
     * HTML pane holding a single link to the order's soi.html file; it stays hidden unless
     * getSOILink finds that file.
     */
    private JEditorPane m_soiLink = null;
 

    private JLabel m_orderDescLabel = null;    
    private KitTextField m_orderDesc = null;
    
    private JLabel m_notesLabel = null;    
    private JTextArea m_notes = null;
    private JScrollPane m_notesScrollPane = null;
    
    private JLabel m_orderSummaryLabel = null;    
    private JEditorPane m_orderSummary = null;
    private JScrollPane m_summaryScrollPane = null;
    
    /**
     * Set on the first preShowUpdates call; until then responseData emits blank values instead of
     * the widgets' contents.
     */
    private boolean m_panelLoaded = false;
    /**
     * Order number last loaded into the widgets; it is compared case-insensitively with
     * Globals.g_order so that revisiting the page for the same order keeps the user's edits.
     */
    private String m_previousOrder = "";
    
    
    public PanelAddOrder()
    {
        // initialize must run first, because layoutWidgets adds the widgets it creates to m_panel.
        initialize();
        layoutWidgets();
    }

    
    @Override
    public JPanel getPanel()
    {
        return m_panel;
    }

    @Override
    public String getHeader()
    {
         return bundle.getString("PanelAddOrder.Header.txt");
    }

    @Override
    public String getHeaderDesc()
    {
        return bundle.getString("PanelAddOrder.HeaderDesc.txt");
    }

    /**
     * Trims the description in place, so the field and Globals.g_orderDesc hold the same text;
     * notes are stored untrimmed. The result never changes from true, so this page does not block
     * navigation.
     */
    @Override
    public boolean validateData()
    {   
        boolean valid = true;
        
        //retrieve the values from the form and put them into the Globals
        m_orderDesc.setText(m_orderDesc.getText().trim());
        Globals.g_orderDesc = m_orderDesc.getText();
        Globals.g_orderNotes = m_notes.getText();
        
        // update the control file with the description
        if(Globals.g_mode == Globals.MODE_ESD)
        {
            // Only in ESD mode is the description also written to the control object held in
            // Globals.g_control.
            Globals.g_control.setOrderDesc(Globals.g_orderDesc);
        }
        
        return valid;
    }
    
    @Override
    public boolean displayPanel()
    {
        return true;
    }
    
    @Override
    public String getNextPanelID()
    {
        String panelID = null;
        // ESD mode goes on to the full-or-subset choice; every other mode goes to the sawoption
        // page.
        if(Globals.g_mode == Globals.MODE_ESD)
        {
            panelID = "selectfullorsubset";
        }
        else
        {
            panelID = "sawoption";
        }
 
        return panelID; 
    }
    
    @Override
    public void preShowUpdates(Wizard wizardFramework)
    {
        // Skips the reload when the same order is shown again (case ignored), so edits typed on an
        // earlier visit survive Back and Next.
        if(!m_previousOrder.equalsIgnoreCase(Globals.g_order))
        {
            if(Globals.g_mode == Globals.MODE_ESD)
            {
                // In ESD mode the deployment data is rebuilt from the download folder under the
                // temp location before each new order is looked up; other modes reuse whatever
                // Globals.g_deploymentData already holds.
                Globals.g_deploymentData = new DeploymentData(new File(Globals.g_tempLocation, "download"));
                Globals.g_deploymentData.loadOrders();
            }
            OrderData orderData = Globals.g_deploymentData.getOrder(Globals.g_order);
            // If the order is not in the deployment data, the fields and summary keep their old
            // contents, but the SOI link and m_previousOrder are still updated below.
            if(orderData != null)
            {
                m_orderNumber.setText(orderData.getOrder());
                // Notes are cleared first: when the template supplies a description but no
                // ORDER_NOTES, the field stays empty instead of keeping the previous order's
                // notes.
                m_notes.setText("");
                
                if(!loadResponseData())
                {
                    // Only when the template has no ORDER_DESCRIPTION are both description and
                    // notes taken from the order, the description in the selected language; notes
                    // read from the template are overwritten in that case.
                    m_orderDesc.setText(orderData.getDescription(Language.gs_SelectedLanguage));
                    m_notes.setText(orderData.getExtendedData().getNote());
                }
                
                updateSummaryText();
            }
            
            String soiLink = getSOILink();
            if (soiLink == null) {
                m_soiLink.setVisible(false);
            } else {
                m_soiLink.setVisible(true);
                // Wraps the file URL in an anchor with the localized link text; clicks on it are
                // handled by hyperlinkUpdate.
                String linkText = "<html><a href=\"" + soiLink + "\">" + bundle.getString("PanelAddOrder.SOILink.txt") + "</a></html>";
                int size = m_soiLink.getFont().getSize();
                Logging.log.info("m_soiLink size =" + size);
                size = m_orderSummary.getFont().getSize();
                Logging.log.info("m_orderSummary size =" + size);
                
                // HONOR_DISPLAY_PROPERTIES makes the HTML pane render with the component's own
                // font and foreground instead of the HTML defaults.
                m_soiLink.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
                m_soiLink.setText (linkText);
                // Moving the caret to 0 keeps the pane scrolled to the start of the text.
                m_soiLink.setCaretPosition(0);
            }
            m_previousOrder = Globals.g_order;
        }
        // Marks the page as shown, so responseData starts reporting the field values.
        if (!m_panelLoaded)
            m_panelLoaded = true;
    }
    @Override
    public boolean staticHeight()
    {
        return false;
    }   
    
    @Override
    public String getCancelMsg()
    {
        return null;
    }
    
    @Override
    public JComponent initialFocus()
    {
        return m_orderDesc;
    }
    
    @Override
    public boolean silentEvent()
    {
        // Unattended path: fails when the template lacks ORDER_DESCRIPTION, otherwise stores the
        // values through validateData. Unlike preShowUpdates it neither looks up the order nor
        // sets m_panelLoaded.
        boolean valid = loadResponseData();
        
        if(valid)
        {
            valid = validateData();
        }
        
        return valid;
    }
    
    @Override
    public String[] responseData()
    {
        // Lines starting with '#' describe the entries; indexes 1 and 3 are the value lines that
        // get filled in.
        String[] data = {"#ORDER_DESCRIPTION=<description>", 
                         " ORDER_DESCRIPTION=",
                         "#ORDER_NOTES=<notes> (\\n marks the end of each line)", 
                         " ORDER_NOTES="};
        
        // Before the page has been shown the values stay blank, since the widgets hold no loaded
        // data yet.
        if(m_panelLoaded)
        {
            data[1] = " ORDER_DESCRIPTION=" + m_orderDesc.getText();
            // Each line break, CR LF or bare LF, becomes the two characters backslash and n, so
            // the notes fit on one template line; notes "a" and "b" on two lines are written as
            // a\nb.
            data[3] = " ORDER_NOTES=" + m_notes.getText().replaceAll("\\r?\\n", "\\\\n");
        }
        
        return data;
    }
    
    @Override
    public void initializePanel()
    {
    }
    
    @Override
    public void backEvent(String backPanelID)
    {
    }
    
    @Override
    public int consoleEvent()
    {
        // Console mode prompts only for the description; notes are not asked for.
        int returnCode = ConsoleMode.promptText(m_orderDescLabel.getText(), 
                                                m_orderDesc);
        return returnCode;
    }
    
    //----------------------------------------------------------------------------------------------

    /**
     * Looks for response data in the template and adds it to the text fields.  If the 
     * order description is found, the return value is true <p>
     * 
     * @return true if the order description can be found in the template and was added to the form
     */   
    private boolean loadResponseData()
    {
        boolean valid = false;
        String response = Wizard.getResponse("ORDER_DESCRIPTION", null);
        
        if(response != null)
        {
            m_orderDesc.setText(response);
            valid = true;
        }        
        else if(Globals.g_quietMode)
        {
            // In quiet mode a missing description is logged, and the method still goes on to read
            // the notes.
            Wizard.logResponseMissing(getHeader(), "ORDER_DESCRIPTION");
        }
        
        // Notes are optional: a missing ORDER_NOTES is not logged and does not change the result.
        response = Wizard.getResponse("ORDER_NOTES", null);
        
        if(response != null)
        {
            m_notes.setText(response);
        }                
        
        return valid;
    }    
    
    private void initialize()
    {
        // The instruction text depends on Globals.g_sourceSSD; when it is false the media wording
        // is used.
        if(Globals.g_sourceSSD)
        {
            m_instructions = new JTextArea(bundle.getString("PanelAddOrder.Instructions.txt"));
        }
        else
        {
            m_instructions = new JTextArea(bundle.getString("PanelAddOrder.MediaInstructions.txt"));
        }     
        m_instructions.setEditable(false);
        m_instructions.setFocusable(false);
        m_instructions.setLineWrap(true);
        m_instructions.setWrapStyleWord(true);
        // A read-only, non-focusable, transparent text area shows the instructions as wrapped text
        // that looks like a label.
        m_instructions.setOpaque(false);
        
        m_orderNumber = new JTextField();
        m_orderNumber.setEditable(false);
        String mtxt = bundle.getString("PanelAddOrder.OrderNumber.txt");
        // The resource string yields the visible label, its mnemonic and the mnemonic index
        // through Util; setLabelFor makes the mnemonic move focus to the field. Each label below
        // follows the same pattern.
        m_orderNumberLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_orderNumberLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_orderNumberLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_orderNumberLabel.setLabelFor(m_orderNumber);
        
        m_soiLink = new JEditorPane();
        m_soiLink.setOpaque(false);
        m_soiLink.setEditable (false);
        m_soiLink.setContentType ("text/html");
        // The panel itself receives the link's hyperlink events.
        m_soiLink.addHyperlinkListener(this);
        m_soiLink.setVisible(false);
        
        m_orderDesc = new KitTextField();
        mtxt = bundle.getString("PanelAddOrder.OrderDesc.txt");
        m_orderDescLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_orderDescLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_orderDescLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_orderDescLabel.setLabelFor(m_orderDesc);
        
        // Four rows tall; with 0 columns its width comes from the grid layout.
        m_notes = new JTextArea(4, 0);
        m_notes.setOpaque(true);
        m_notes.setEditable(true);
        
        m_notesScrollPane = new JScrollPane(m_notes);     // notes
        mtxt = bundle.getString("PanelAddOrder.Notes.txt");
        m_notesLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_notesLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_notesLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_notesLabel.setLabelFor(m_notes);
        
        m_orderSummary = new JEditorPane();
        m_orderSummary.setOpaque(false);
        m_orderSummary.setEditable(false);        
        m_orderSummary.setContentType ("text/html");

        m_summaryScrollPane = new JScrollPane(m_orderSummary);     // summary    
        mtxt = bundle.getString("PanelAddOrder.OrderSummary.txt");
        m_orderSummaryLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_orderSummaryLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_orderSummaryLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_orderSummaryLabel.setLabelFor(m_orderSummary);
    }
    
    private void layoutWidgets()
    {
        // One constraints object is reused; every field but gridheight is reassigned before each
        // add, so no setting carries over from one widget to the next. Row 0 holds the
        // instructions, rows 1 to 3 label and field pairs, row 4 the SOI link, rows 5 and 6 the
        // summary label and list.
        GridBagConstraints c = new GridBagConstraints();
        
        c.gridheight = 1;
        
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 0, 10, 0);
        
        m_panel.add(m_instructions, c);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 5, 0);
        
        m_panel.add(m_orderNumberLabel, c);
       
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 5, 5, 0);
        
        m_panel.add(m_orderNumber, c);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 0, 5, 0);
        
        m_panel.add(m_orderDescLabel, c);
        
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 5, 5, 0);
        
        m_panel.add(m_orderDesc, c);
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(8, 0, 5, 0);

        m_panel.add(m_notesLabel, c);
        
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5, 5, 5, 0);

        m_panel.add(m_notesScrollPane, c);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5, 0, 5, 0);

        m_panel.add(m_soiLink, c);
        
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 0, 0, 0);

        m_panel.add(m_orderSummaryLabel, c);        
        
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 2;
        c.weightx = 1.0;
        // Notes have weighty 1 and the summary 3, so spare height is split 1:3 between them; 400
        // spare pixels give 100 to the notes and 300 to the summary.
        c.weighty = 3.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5, 0, 0, 0);

        m_panel.add(m_summaryScrollPane, c);        
    }
    //----------------------------------------------------------------------------------------------
    
    private void updateSummaryText()
    {
        String summaryText = "";
        
        // Fetches the order's installable products (second argument false) to turn them into a
        // numbered HTML list.
        ProductData[] summaryData = Globals.g_deploymentData.getInstallableProducts(Globals.g_order, false);
        
        //sort the product data based on product name and put base sas first        
        int swapPos = 0;
        ProductData swapData = null;
        // Selection sort by product name: each pass finds the smallest remaining name from
        // position i on and swaps it into i. Null slots are skipped, not compacted, so they stay
        // in place between names. String.compareTo is used, so case matters.
        for(int i=0; i<summaryData.length; i++)
        {
            // if the product data is null, no need to evaluate or keep sorting
            if(summaryData[i] != null)
            {
                // reset the swap position to the current position in the outer loop
                // loop through the rest of the products after the current position and compare names
                // records with a greater product name should be ignored and ones that are less than should
                // have its position saved
                swapPos = i;
                for(int j=i+1; j<summaryData.length; j++)
                {
                    if(summaryData[j] != null)
                    {
                        int comp = summaryData[j].getProdName().compareTo(summaryData[swapPos].getProdName());
                        // Only copies of the current smallest candidate are removed; for names [B,
                        // A, A] the pass at i=0 moves the candidate to index 1, nulls index 2 and
                        // swaps, giving [A, B, null].
                        if(comp == 0)
                        {
                            // the product already exists, remove duplicates
                            summaryData[j] = null;
                        }
                        else if(comp < 0)
                        {
                            swapPos = j;
                        }
                    }
                }
                
                // if the swap position is different than the current position, swap the two indexes
                if(swapPos != i)
                {
                    swapData = summaryData[i];
                    summaryData[i] = summaryData[swapPos];
                    summaryData[swapPos] = swapData;
                }
            }
        }
        
        // move base sas (sasinstall) to the front of the list if it is present
        boolean found = false;
        // The entry whose product code is sasinstall in any case is moved to index 0 and the
        // entries before it shift down one place, keeping their order: [A, B, sasinstall, C]
        // becomes [sasinstall, A, B, C]. Nothing moves if that code is absent.
        for(int i=0; i<summaryData.length && !found; i++)
        {
            if(summaryData[i] != null && summaryData[i].getProdCode().equalsIgnoreCase("sasinstall"))
            {
                swapData = summaryData[i];
                
                for(int j=i; j>0; j--)
                {
                    summaryData[j] = summaryData[j-1];
                }
                
                summaryData[0] = swapData;
                found = true;
            }
        }

        summaryText = "<html><ol>";
        // Null slots, from the source array or from duplicate removal, are left out of the list.
        for(int i=0; i<summaryData.length; i++)
        {
            if(summaryData[i] != null)
            {
                summaryText = summaryText.concat("<li>" + summaryData[i].getProdName());                
            }
        }
        summaryText = summaryText + "</ol></html>";
        
        m_orderSummary.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        m_orderSummary.setText (summaryText);
        m_orderSummary.setCaretPosition(0);
        // revalidate lets the scroll pane lay out again for the new list length.
        m_orderSummary.revalidate();
    }
    
    @Override
    public void hyperlinkUpdate (HyperlinkEvent event)
    {
        // Only clicks (ACTIVATED) open the browser; hover enter and exit events are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            KitAction.launchWebBrowser (event.getURL());
    }
    
    /**
     * Return the help topic for the panel, which is the class name without its package.
     * 
     * @return help topic for the panel
     */
    @Override
    public String getHelpTopic()
    {
        // Strips the package name and its dot, e.g. com.ralnoro.ssn.PanelAddOrder gives PanelAddOrder.
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length()+1, 
                                                   this.getClass().getName().length());
    }
    
    private String getSOILink()
    {
        String link = null;
        
        File orderRoot;
        if(Globals.g_mode == Globals.MODE_ESD)
        {
            orderRoot = new File(Globals.g_tempLocation, "download");
        }
        else
        {
            orderRoot = new File(Globals.g_startupLocation);
        }
    
        // Looks for install_doc/<order>/soi.html under the download folder in ESD mode or under
        // the startup location otherwise; a missing path or one that is not a regular file leaves
        // null, which hides the link.
        File soiFile = new File(orderRoot, "install_doc/" + Globals.g_order + "/soi.html");
        if(soiFile.isFile())
        {
          link = Utils.pathToURL (soiFile.getAbsolutePath());
        }    
        return link;
    }    
}
