/*
 * Shows the wizard's confirmation step, which summarizes the depot about to be created or extended
 * before any work starts. Each time the panel is about to appear, preShowUpdates sets the Next
 * button label and the instructions for the current mode. It then runs gatherData, which copies
 * the order, size and file counts from Globals into the m_data fields, and then updateTextArea,
 * which renders those fields. The summary is an HTML table in the editor pane, or in console mode
 * a text and "~"-separated table that consoleEvent prints. backEvent undoes per-order state when
 * the user goes back, and the Print button prints the summary pane on a separate thread. Mode 6
 * shows only the depot location, disables printing and leads to "depotchecker" instead of
 * "progress".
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
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class PanelConfirmDepot implements WizardPanelIface,
        HyperlinkListener, ActionListener {
    private SSNResource bundle = new SSNResource(PanelConfirmDepot.class);

	/**
	 * Three rows: instructions at the top, the summary scroll pane in the middle, and the print
	 * controls at the bottom (see layoutWidgets).
	 */
	private JPanel m_panel = new JPanel(new GridBagLayout());
	
	private JTextArea m_instructions = null;

    private JScrollPane m_scrollPane = null;
	/**
	 * Read-only HTML view of the summary; it is also the Printable that PrinterDialogThread hands
	 * to the printer job.
	 */
	private PrintableEditorPane m_summaryText = null;

    private JCheckBox m_runSDW = null;

    private JButton m_printButton = null;
	/**
	 * Set to the printer's default page on the first print and reused by later prints from this
	 * panel.
	 */
	private PageFormat m_pageFormat = null;

    /**
     * Cleared by hyperlinkUpdate when an activated link resolves to the same file as this path.
     */
    private String m_fileToShow = null;

	private String m_data_depot_location;
	private String m_data_order_description;
	private String m_data_order_number;
	/**
	 * Byte count from the job's total size; updateTextArea also uses it to choose between gigabyte
	 * and megabyte units for every size row.
	 */
	private long m_data_disk_space_needed;
    /**
     * The free-space row is shown only when this is zero or more, so a negative value hides it in
     * both the HTML and console output.
     */
    private long m_data_free_disk_space;
	private int m_data_number_files_download;
	private int m_data_number_files_already_downloaded;
	private int m_data_total_number_files;
	private boolean m_data_existing_depot;
	private String m_data_units;
    /**
     * Stays at zero unless gatherData finds hotfix data in ESD mode; the hotfix size and
     * total-size rows appear only when this is above zero.
     */
    private int m_data_number_hotfixes_to_download = 0;
    private long m_data_sizeof_hotfixes_to_download = 0;

	/**
	 * Filled by updateTextArea only in console mode and printed by consoleEvent; both stay null
	 * until the first update.
	 */
	private String m_consoleText = null;
	private String[] m_consoleTable = null;

	public PanelConfirmDepot() {
		initialize();
		layoutWidgets();
	}

	public JPanel getPanel() {
		return m_panel;
	}

	public String getHeader() {
        String header = null;
        // The ESD headers depend on whether the download control list has entries, so the same
        // panel reads as a download step or a no-download step.
        if (Globals.g_mode == Globals.MODE_ESD) {
            if (Globals.g_control.getDownloadControlListSize() != 0)
                header = bundle.getString("PanelConfirmDepot.DLHeader.txt");
            else
                header = bundle.getString("PanelConfirmDepot.NoDLHeader.txt");
        }
        else {
            header = bundle.getString("PanelConfirmDepot.SDWHeader.txt");
        }
        return header;
	}

	public String getHeaderDesc() {
        String header = null;
        if (Globals.g_mode == Globals.MODE_ESD) {
            if (Globals.g_control.getDownloadControlListSize() != 0)
                header = bundle.getString("PanelConfirmDepot.DLHeaderDesc.txt");
            else
                header = bundle.getString("PanelConfirmDepot.NoDLHeaderDesc.txt");
        } else if (Globals.g_mode == 6) {
            header = bundle.getString("PanelConfirmDepot.DCUHeaderDesc.txt");
        } else {
            header = bundle.getString("PanelConfirmDepot.SDWHeaderDesc.txt");
        }
        return header;
    }

	public boolean validateData() {
		return true;
	}

	public boolean displayPanel() {
		return true;
	}

	public String getNextPanelID() {
		// Mode 6 continues to "depotchecker"; every other mode continues to "progress".
		if (Globals.g_mode == 6)
			return "depotchecker";
		return "progress";
	}

	public void preShowUpdates(Wizard wizardFramework) {
	    String mtxt = null;
        // Each branch relabels the wizard's shared Next button, splitting the resource text into a
        // label, a mnemonic and a mnemonic index with Util. The ESD branch with downloads keeps
        // the instructions set in initialize.
        if (Globals.g_mode == Globals.MODE_ESD) {
            if (Globals.g_control.getDownloadControlListSize() != 0) {
                mtxt = bundle.getString("PanelConfirmDepot.DownloadButton.txt");
                wizardFramework.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
                wizardFramework.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
                wizardFramework.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
            } else {
                mtxt = bundle.getString("Wizard.Next.txt");
                wizardFramework.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
                wizardFramework.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
                wizardFramework.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    			m_instructions.setText(bundle.messageString("PanelConfirmDepot.NoDLInstructionsESD.txt",
                    bundle.getString("Common.ESDTitle.txt")));
            }
		} else if (Globals.g_mode == 6) {
            m_instructions.setText(bundle.messageString("PanelConfirmDepot.DCUInstructions.txt"));
            mtxt = bundle.getString("PanelConfirmDepot.StartButton.txt");
            wizardFramework.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
            wizardFramework.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
            wizardFramework.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        } else {
            m_instructions.setText(bundle.messageString("PanelConfirmDepot.SDWInstructions.txt", bundle.getString("Common.Title.txt")));
            mtxt = bundle.getString("PanelConfirmDepot.StartButton.txt");
            wizardFramework.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
            wizardFramework.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
            wizardFramework.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        }
        // gatherData must run before updateTextArea, because the text is built entirely from the
        // m_data fields it fills.
        gatherData();
        updateTextArea();

		// Make sure print button is large enough
		m_printButton.setMinimumSize( wizardFramework.getHelpButton().getPreferredSize() );
	}

	public boolean staticHeight() {
		return false;
	}

	public void initializePanel() {
	}

	public String getCancelMsg() {
		return null;
	}

	public void backEvent(String backPanelID) {
		// Mode 6 leaves the depot lock, directories and order untouched when going back.
		if (Globals.g_mode == 6)
			return;

		// Releases the depot lock taken for this order so a different depot or order can be chosen
		// on the previous panel.
		Globals.g_depotManager.setLock(false);
		
	    // Remove any dirs created for this order
		File downloadDirFile = new File(Globals.g_downloadDir);
		if (downloadDirFile.exists()) Utils.deleteFolder(downloadDirFile);
		
	    // Besides the download directory itself, a sibling directory with "hf" appended to the
	    // same path is also removed if present.
	    File downloadhfDirFile = new File(Globals.g_downloadDir+"hf");
	    if (downloadhfDirFile.exists()) Utils.deleteFolder(downloadhfDirFile);
	    
	    if (Globals.g_newDir != null) {
	    	Utils.deleteFolder(Globals.g_newDir);
	    	Logging.log.fine("Removed destination directory on goback: "+Globals.g_newDir);
	    	// Cleared after deletion so a later back event does not try to delete the same
	    	// directory again.
	    	Globals.g_newDir = null;
	    }

	    // Restore the original order (and, for downloads, the original depot)
	    // when a subset is active.
	    if (Globals.g_subsetData != null &&
	    	Globals.g_subsetData.isSubsetActive()) {
	    	// Restores the order that was active before the subset; in ESD mode the media root is
	    	// also reset to the original depot.
	    	Globals.g_order = Globals.g_subsetData.getOrigOrder();
	    	if (Globals.g_mode == Globals.MODE_ESD) {
	    		Globals.g_deploymentData.setMediaRoot(Globals.g_subsetData.getOrigDepot()); 
	    	}
	    }
	}

	public JComponent initialFocus() {
		return null;
	}

	public boolean silentEvent() {
		return true;
	}

	public String[] responseData() {
		return null;
	}

	/**
	 * Prints the text and table that updateTextArea prepared in console mode, skipping either one
	 * that is still null, then returns whatever the pause prompt returns as the panel's console
	 * result.
	 */
	public int consoleEvent() {
		if (m_consoleText != null)
			ConsoleMode.printInfoText(m_consoleText);
		if (m_consoleTable != null)
			ConsoleMode.printTable(m_consoleTable);
		return ConsoleMode.promptPause();
	}

	private void initialize() {
		m_instructions = new JTextArea();

		// Sets the initial instructions for the mode. preShowUpdates later overwrites them in mode
		// 6, in SDW mode and in ESD mode when nothing is to be downloaded.
		if (Globals.g_mode == Globals.MODE_ESD) {
			m_instructions.setText(bundle.messageString("PanelConfirmDepot.DLInstructionsESD.txt",
                bundle.getString("Common.ESDTitle.txt")));
		} else if (Globals.g_mode == 6) {
			m_instructions.setText(bundle.messageString("PanelConfirmDepot.DCUInstructions.txt",
                bundle.getString("Common.DCUTitle.txt")));
		} else {
			m_instructions.setText(bundle.messageString("PanelConfirmDepot.SDWInstructions.txt",
                bundle.getString("Common.Title.txt")));
		}

		// The instructions are styled as a wrapped, transparent, unfocusable label rather than an
		// editable field.
		m_instructions.setEditable(false);
		m_instructions.setFocusable(false);
		m_instructions.setLineWrap(true);
		m_instructions.setWrapStyleWord(true);
		m_instructions.setOpaque(false);

		m_summaryText = new PrintableEditorPane();
		m_summaryText.setOpaque(false);
        m_summaryText.setEditable(false);
        m_summaryText.setContentType("text/html");
		m_summaryText.addHyperlinkListener(this);

	    m_scrollPane = new JScrollPane(m_summaryText);

		// Enter pressed in the summary pane is re-dispatched to the pane's parent container, so
		// the key reaches the surrounding components instead of being handled only by the editor
		// pane.
		m_summaryText.addKeyListener( new KeyListener() {
	        public void keyPressed(KeyEvent e) {
	        	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    m_summaryText.getParent().dispatchEvent(e);
	        	}
	        }
	        public void keyTyped(KeyEvent e) {
	        }
	        public void keyReleased(KeyEvent e) {
	        }
	    } );

		String mtxt = bundle.getString("Common.Print.txt");
	    m_printButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
	    m_printButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
	    m_printButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
	    // Printing is disabled in mode 6, where the summary holds only the depot location.
	    if (Globals.g_mode == 6)
	    	m_printButton.setEnabled(false);
	    m_printButton.addActionListener(this);
	}

	/**
	 * All constraints share one GridBagConstraints object, so each component sets every field it
	 * depends on before being added.
	 */
	private void layoutWidgets() {
		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		c.weightx = 1.0;

		if (m_instructions != null) {
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 2;
			c.weighty = 0.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0, 0, 10, 0);
			m_panel.add(m_instructions, c);
		}

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		// Only the scroll pane has a non-zero weighty, so it takes all extra vertical space while
		// the instructions and button rows keep their preferred heights.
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

		// The checkbox goes to the right of the print button, in column 1 of the bottom row, and
		// is added only when it exists.
		if (m_runSDW != null) {
			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.weighty = 0.0;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.NORTHEAST;
			c.insets = new Insets(10, 0, 0, 0);
			m_panel.add(m_runSDW, c);
		}

    }

	/*
	 *  ActionListener implementation
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

	    if (src == m_printButton) {
	        onPrint();
	    }
	}

	/*
	 *  HyperLinkListener implementation
	 */
	public void hyperlinkUpdate(HyperlinkEvent event) {
		// Only ACTIVATED events are handled; hover enter and exit events are ignored. The link is
		// opened in the web browser first, whatever it points to.
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            KitAction.launchWebBrowser(event.getURL());

			if (m_fileToShow != null) {
				try {
					// Converts the stored path to a URL and compares it with the link's URL by
					// file; if building the URL fails, the exception is swallowed and m_fileToShow
					// stays as it was.
					URL fileToShow = new URL(Utils.pathToURL(m_fileToShow));
					if (event.getURL().sameFile(fileToShow))
						m_fileToShow = null;
				} catch (Exception e) {
				}
			}
		}
	}

	/*
	 *  Panel-specific methods
	 */
	private void gatherData() {
		m_data_depot_location = Globals.g_ssdDestDir;
		
		// In mode 6 only the depot location is gathered, and the other m_data fields keep their
		// previous values.
		if (Globals.g_mode == 6)
			return;

		m_data_order_description = Globals.g_orderDesc;
		m_data_order_number = Globals.g_order;
        m_data_disk_space_needed = Globals.g_job.getTotalSize();
        m_data_free_disk_space = Globals.g_freeDiskSpace;
		m_data_existing_depot = Globals.g_depotManager.existingDepot();

		// Files
		if (Globals.g_mode == Globals.MODE_ESD) {
			// The total file count is the sum of SPS SKUs across the order's "esdm" volsers. For
			// example, volsers with 3 and 2 SKUs give 5 files; with 2 entries in the download
			// list, 5 - 2 = 3 are counted as already downloaded.
			String [] volsers = Globals.g_deploymentData.getOrder(Globals.g_order).getVolsers("esdm");
            int count = 0;
			for (int i = 0; i < volsers.length; i++) {
                count += Globals.g_deploymentData.getVolser(volsers[i]).getSpsSkus().length;
			}
			m_data_total_number_files = count;
            m_data_number_files_download = Globals.g_control.getDownloadControlListSize();
            m_data_number_files_already_downloaded = m_data_total_number_files - Globals.g_control.getDownloadControlListSize();

            // Hot Fixes
            if (Globals.g_hotfixData != null) {
                m_data_number_hotfixes_to_download = Globals.g_hotfixData.getNumHotfixesToDownload();
                m_data_sizeof_hotfixes_to_download = Globals.g_hotfixData.getTotalSizeOfHotfixes();
            }
		}
	}

    private void updateTextArea() {
		double divideSize = 0;
		// The pattern gives one decimal place and grouping separators, so 2048 formats as
		// "2,048.0".
		DecimalFormat numFormat = new DecimalFormat("###,##0.0");

		// Sizes above 1024^3 bytes are shown in gigabytes, otherwise in megabytes. For example,
		// 1,610,612,736 bytes / 1,073,741,824 formats as "1.5", and 5,242,880 bytes / 1,048,576
		// formats as "5.0".
		if (m_data_disk_space_needed > 1073741824.0) {
	    	divideSize = 1024 * 1024 * 1024;
	    	m_data_units = bundle.messageString("PanelConfirmDepot.GigaBytes.txt");
		} else {
	    	divideSize = 1024 * 1024;
	    	m_data_units = bundle.messageString("PanelConfirmDepot.MegaBytes.txt");
		}

		String listText = null;
		// Console output gets plain text, while the editor pane needs the opening html tag that
		// the table code closes later.
		if (Globals.g_consoleMode)
			listText = "";
		else
			listText = "<html>";

        if (Globals.g_mode != 6) {
            // See if theres anything to do/download
            if (Globals.g_mode == Globals.MODE_ESD) {
                // In ESD mode the message says nothing is to be downloaded only when both the file
                // count and the hotfix count are zero; otherwise it depends on whether the depot
                // already exists.
                if (m_data_number_files_download == 0 &&
                    m_data_number_hotfixes_to_download == 0)
                    listText += bundle.messageString("PanelConfirmDepot.NothingToDownload.txt");
                else {
                    if (m_data_existing_depot)
			            listText += bundle.messageString("PanelConfirmDepot.AddToExistingDepot.txt");
                	else
                		listText += bundle.messageString("PanelConfirmDepot.CreateNewDepot.txt");
                }
            } else {
			    if (m_data_existing_depot)
				    listText += bundle.messageString("PanelConfirmDepot.SDWAddToExistingDepot.txt");
			    else
				    listText += bundle.messageString("PanelConfirmDepot.SDWAddToNewDepot.txt");
		    }
        }

		if (Globals.g_consoleMode) {
			m_consoleText = listText;
			ArrayList<String> consoleTable = new ArrayList<String>();
			// Each console row joins the localized label and its value with "~", and rows follow
			// the same order and conditions as the HTML table.
			consoleTable.add(bundle.messageString("PanelConfirmDepot.DepotLocation.txt")+"~"+m_data_depot_location);
			if (Globals.g_mode != 6) {
                consoleTable.add(bundle.messageString("PanelConfirmDepot.OrderNumber.txt")+"~"+m_data_order_number);
				consoleTable.add(bundle.messageString("PanelConfirmDepot.OrderDescription.txt")+"~"+m_data_order_description);
                if (m_data_free_disk_space >= 0)
                    consoleTable.add(bundle.messageString("PanelConfirmDepot.DiskSpaceAvailable.txt", m_data_units)+
                            "~"+numFormat.format((double)m_data_free_disk_space/divideSize));
                consoleTable.add(bundle.messageString("PanelConfirmDepot.DiskSpaceRequired.txt", m_data_units)+
                        "~"+numFormat.format((double)m_data_disk_space_needed/divideSize));
				if (Globals.g_mode == Globals.MODE_ESD) {
                    consoleTable.add(bundle.messageString("PanelConfirmDepot.NumFilesToBeDownloaded.txt")+
			            "~"+m_data_number_files_download);
                    if (m_data_existing_depot)
                        consoleTable.add(bundle.messageString("PanelConfirmDepot.NumFilesAlreadyDownloaded.txt")+
                            "~"+m_data_number_files_already_downloaded);

                    // Add hotfix info
                    consoleTable.add(bundle.messageString("PanelConfirmDepot.NumHotfixesToDownload.txt")+
			            "~"+m_data_number_hotfixes_to_download);
                    if (m_data_number_hotfixes_to_download > 0)
                        consoleTable.add(bundle.messageString("PanelConfirmDepot.SizeofHotfixesToDownload.txt", m_data_units)+
                                "~"+numFormat.format((double)m_data_sizeof_hotfixes_to_download/divideSize));
                    if (m_data_number_hotfixes_to_download > 0)
                        consoleTable.add(bundle.messageString("PanelConfirmDepot.TotalSizeOfDownload.txt", m_data_units)+
                                "~"+numFormat.format((double)(m_data_disk_space_needed+m_data_sizeof_hotfixes_to_download)/divideSize));
                }
			}
			// Stores the rows for consoleEvent; the editor pane is not updated in console mode.
			m_consoleTable = consoleTable.toArray(new String[0]);
		}
		else {
			if(Globals.g_mode == 6) {
                listText +=
                        "<table valign=top cellspacing=0 cellpadding=1><tr><td>"+
                        bundle.messageString("PanelConfirmDepot.DepotLocation.txt")+
                        "</td><td>&nbsp;&nbsp;&nbsp;</td><td>"+
                        m_data_depot_location+"</td></tr>" +
                        "<tr><td></td></tr></table></html>";
            } else {
				// Each row ends by opening the next row's cell, so optional rows can be inserted
				// or skipped without breaking the table. When free space is hidden, the
				// required-space label goes into the cell already opened after the description
				// row, and the final close ends the trailing open row.
				listText +=
                        "<br><br>" +
                        "<table valign=top cellspacing=0 cellpadding=1>"+
                        "<tr><td>"+bundle.messageString("PanelConfirmDepot.DepotLocation.txt")+
                            "</td><td>&nbsp;&nbsp;&nbsp;</td><td>"+
                            m_data_depot_location+"</td></tr>"+
                        "<tr><td>"+bundle.messageString("PanelConfirmDepot.OrderNumber.txt")+
					        "</td><td>&nbsp;&nbsp;&nbsp;</td><td>"+
                            m_data_order_number+"</td></tr>"+
				        "<tr><td>"+bundle.messageString("PanelConfirmDepot.OrderDescription.txt")+
					        "</td><td>&nbsp;&nbsp;&nbsp;</td><td>"+
					        m_data_order_description+"</td></tr>"+
                        "<tr><td>"+ (m_data_free_disk_space >= 0 ?
                            bundle.messageString("PanelConfirmDepot.DiskSpaceAvailable.txt", m_data_units)+
					        "</td><td>&nbsp;&nbsp;&nbsp;</td><td>"+
					        numFormat.format((double)m_data_free_disk_space/divideSize)+"</td></tr>"+
                        "<tr><td>" : "") +
                            bundle.messageString("PanelConfirmDepot.DiskSpaceRequired.txt", m_data_units)+
					        "</td><td>&nbsp;&nbsp;&nbsp;</td><td>"+
					        numFormat.format((double)m_data_disk_space_needed/divideSize)+
                        "</td></tr><tr><td>"+
                        (Globals.g_mode == Globals.MODE_ESD ?
                            bundle.messageString("PanelConfirmDepot.NumFilesToBeDownloaded.txt")+
                            "</td><td>&nbsp;&nbsp;&nbsp;</td><td>"+
                            m_data_number_files_download+ "</td></tr><tr><td>"+
				            (m_data_existing_depot ?
                                bundle.messageString("PanelConfirmDepot.NumFilesAlreadyDownloaded.txt")+
                                "</td><td>&nbsp;&nbsp;&nbsp;</td><td>"+
				                m_data_number_files_already_downloaded+"</td></tr><tr><td>" : ""
                            )+
                            bundle.messageString("PanelConfirmDepot.NumHotfixesToDownload.txt")+
                            "</td><td>&nbsp;&nbsp;&nbsp;</td><td>"+
                            m_data_number_hotfixes_to_download+ "</td></tr><tr><td>" : ""
                        )+
                        (m_data_number_hotfixes_to_download > 0 ?
                            bundle.messageString("PanelConfirmDepot.SizeofHotfixesToDownload.txt", m_data_units)+
                            "</td><td>&nbsp;&nbsp;&nbsp;</td><td>"+
                            numFormat.format((double)m_data_sizeof_hotfixes_to_download/divideSize)+"</td></tr><tr><td>" : ""
                        )+
                        (m_data_number_hotfixes_to_download > 0 ?
                            bundle.messageString("PanelConfirmDepot.TotalSizeOfDownload.txt", m_data_units)+
                            "</td><td>&nbsp;&nbsp;&nbsp;</td><td>"+
                            numFormat.format((double)(m_data_disk_space_needed+m_data_sizeof_hotfixes_to_download)/divideSize)+"</td></tr><tr><td>" : ""
                        )+
                        "</td></tr></table></html>";

			}

			// Makes the HTML view use the component's font and colors rather than the HTML
			// defaults.
			m_summaryText.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
			m_summaryText.setText(listText);
			// Scrolls back to the top of the summary after each new text is set, since the panel
			// can be shown again with different data.
			m_summaryText.setCaretPosition(0);
            m_summaryText.revalidate();
		}
	}

	private void onPrint() {
        PrinterJob printerJob = PrinterJob.getPrinterJob();

        // The page format is created only once, from the first printer job, and later jobs reuse
        // it.
        if (m_pageFormat == null)
			m_pageFormat = printerJob.defaultPage();

        // The print dialog and printing run on this thread rather than the thread that handled the
        // button press.
        PrinterDialogThread printerThread = new PrinterDialogThread(printerJob);
        printerThread.start();
	}

	/**
	 * Inner class, so it reads the enclosing panel's summary pane and page format at run time
	 * rather than copying them at construction.
	 */
	class PrinterDialogThread extends Thread {
		PrinterJob m_printerJob;

		public PrinterDialogThread(PrinterJob printerJob) {
			m_printerJob = printerJob;
			setPriority(Thread.MIN_PRIORITY);
		}

		public void run() {
	    	// The printable and page are set before the dialog and again after the user accepts
	    	// it, so the job prints the summary pane with the stored page format.
	    	m_printerJob.setPrintable(m_summaryText, m_pageFormat);
	    	m_printerJob.validatePage(m_pageFormat);
	 	    // Nothing is printed when the dialog is cancelled. Print failures are logged and
	 	    // written to standard error, not shown to the user.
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

	public String getHelpTopic() {
		return null;
	}
}
