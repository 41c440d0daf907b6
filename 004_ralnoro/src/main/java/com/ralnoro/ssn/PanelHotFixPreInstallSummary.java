/*
 * A wizard step that lists the hotfixes chosen for installation, with each one's installed
 * version, update name and status, followed by its pre-install audit log, before moving to the
 * execute step. In the GUI, preShowUpdates rebuilds an HTML document into an editor pane inside a
 * scroll pane, and the Print button starts a low-priority thread that shows the print dialog and
 * prints that pane. In console mode, consoleEvent prints the same table as "~"-joined rows, lists
 * the audit log paths, and then pauses. Both paths read the shared
 * Globals.g_selectedHotFixesToInstall list, skip the "installtool" product, and split long product
 * names over two rows. On MVS, when MVS/MVA hotfixes are present, promote instructions naming the
 * CNTLDSN user parameter are added.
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
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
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
 * Serves as a wizard panel and as the listener for both link clicks in the summary and the Print
 * button, so the pane and the button register this instance directly.
 */
public class PanelHotFixPreInstallSummary implements WizardPanelIface, HyperlinkListener, ActionListener {
	// Resource Bundle
	private SSNResource bundle = new SSNResource(PanelHotFixPreInstallSummary.class);

	private JPanel m_panel;
	private JTextArea m_instructions = null;
	private JScrollPane m_scrollPane = null;
	/**
	 * The summary pane is both the on-screen HTML view and the Printable handed to the printer
	 * job.
	 */
	private PrintableEditorPane m_summaryText = null;
	private JButton m_printButton = null;
	/**
	 * Filled in from the first printer job's default page on the first print, then reused for
	 * every later print.
	 */
	private PageFormat m_pageFormat = null;

	/**
	 * The widgets must be created before layout because layoutWidgets adds the fields that
	 * initialize assigns.
	 */
	public PanelHotFixPreInstallSummary() {
		m_panel = new JPanel(new GridBagLayout());
		initialize();
		layoutWidgets();
	}

	public JPanel getPanel() {
		return m_panel;
	}

	public String getHeader() {
		return bundle.getString("PanelHotFixPreInstallSummary.Header.txt");
	}

	public String getHeaderDesc() {
		return bundle.getString("PanelHotFixPreInstallSummary.HeaderDesc.txt");
	} // getHeaderDesc

	/**
	 * The panel only summarizes and takes no input, so there is nothing to check.
	 */
	public boolean validateData() {
		boolean valid = true;

		// always valid
		return valid;
	} // validateData

	public boolean displayPanel() {
		return true;
	} // displayPanel

	public String getNextPanelID() {
		// Next is the execute panel
		String panelID = null;
		panelID = "execute";
		return panelID;
	} // getNextPanelID

	/**
	 * The summary is rebuilt each time the panel is shown, so changes to the selection made on
	 * earlier panels appear. The Print button's minimum size is set from the wizard's Help button
	 * so the two buttons match.
	 */
	public void preShowUpdates(Wizard wizardFramework) {
		// Update the text area with installation info
		updateTextArea();
		m_printButton.setMinimumSize(wizardFramework.getHelpButton().getPreferredSize());
	} // preShowUpdates

	public void initializePanel() {
	} // initializePanel

	public void backEvent(String backPanelID) {
	} // backEvent

	public boolean staticHeight() {
		return false;
	} // staticHeight

	public String getCancelMsg() {
		return null;
	} // getCancelMsg

	public JComponent initialFocus() {
		return null;
	}

	/**
	 * The result is true when a chain is being resumed, or otherwise when partial prompting is
	 * off. validateData is only reached in those cases and currently adds no further condition.
	 */
	public boolean silentEvent() {
		boolean valid = Globals.g_resumeChain ? true : !Globals.g_partialPrompt;

		if (valid) {
			valid = validateData();
		}

		return valid;
	} // silentEvent

	public String[] responseData() {
		return null;
	} // responseData

	/**
	 * Every entry is cast to HotFix, so each item in the selection list must be a HotFix or this
	 * throws ClassCastException.
	 */
	private String getStatus(ProductData hotFix) {
		String status = "";
		if (((HotFix) hotFix).isHotFixAlreadyInstalled())
			status = bundle.getString("PanelHotFixPreInstallSummary.Status.AlreadyInstalled.txt");
		else
			status = bundle.getString("PanelHotFixPreInstallSummary.Status.ReadyToInstall.txt");

		return status;
	}

	/**
	 * Name wrapping example at width 35: for a 40-character name, the first 34 characters go on
	 * the first row. If neither character 33 nor character 34 is a space, a word is being split,
	 * so "-" is appended and the rest is indented by two spaces; otherwise the indent is one
	 * space. The second row holds the remaining 6 characters and leaves the other columns empty.
	 * Names of 70 or more characters still get only two rows.
	 */
	public int consoleEvent() {
		final int charColumnWidth = 35;

		// print instructions
		ConsoleMode.printInfoText(m_instructions.getText());

		// print panel header
		ConsoleMode.printInfoText(bundle.getString("PanelHotFixPreInstallSummary.Header.txt"));

		// print out list of hotfixes to install
		ArrayList<String> text = new ArrayList<String>();
		// The same bundle strings feed the HTML table, so their tags are removed for console
		// output. The fields are joined with "~", the separator that every data row below also
		// uses.
		text.add(Utils.removeHTMLTags(bundle.getString("PanelHotFixPreInstallSummary.ColumnHeader.Products.txt")) + "~"
				+ Utils.removeHTMLTags(bundle.getString("PanelHotFixPreInstallSummary.ColumnHeader.InstalledVersion.txt"))
				+ "~" + Utils.removeHTMLTags(bundle.getString("PanelHotFixPreInstallSummary.ColumnHeader.Updates.txt"))
				+ "~" + Utils.removeHTMLTags(bundle.getString("PanelHotFixPreInstallSummary.ColumnHeader.Status.txt")));
		for (ProductData hotFix : Globals.g_selectedHotFixesToInstall) {
			// The install tool's own entry is hidden from the list.
			if (hotFix.getProdCode().equalsIgnoreCase("installtool")) { /* Do not show SSN product */
				continue;
			}

			String status = getStatus(hotFix);
			int prodNameLen = hotFix.getProdName().length();
			String prodName = "";

			if (prodNameLen > charColumnWidth) {
				String spacePadding = " ";
				prodName = hotFix.getProdName().substring(0, charColumnWidth - 1);
				if (!prodName.endsWith(" ") && !hotFix.getProdName().substring(charColumnWidth - 1, charColumnWidth).endsWith(" ")) {
					prodName = prodName + "-";
					spacePadding = "  ";
				}
				text.add(prodName + "~" + hotFix.getProdCustVersion() + "~" + ((HotFix) hotFix).getHotFixName() + "~" + status);
				prodName = hotFix.getProdName().substring(charColumnWidth - 1);
				prodName = spacePadding + prodName;
				text.add(prodName + "~" + "" + "~" + "" + "~" + "");
			} else {
				text.add(hotFix.getProdName() + "~" + hotFix.getProdCustVersion() + "~" + ((HotFix) hotFix).getHotFixName()
						+ "~" + status);
			}
		}
		// Every row built above, including continuation rows, has four "~"-separated fields, so
		// the columns stay aligned.
		ConsoleMode.printTable(text.toArray(new String[0]));

		if (Utils.getOS_Suffix() == "mvs")
			ConsoleMode.printInfoText(bundle.getString("PanelHotFixPreInstallSummary.MVSUSS.AuditLogsBelow.txt"));
		else
			ConsoleMode.printInfoText(bundle.getString("PanelHotFixPreInstallSummary.AuditLogsBelow.txt"));

		// print pre-install logs
		for (ProductData hotFix : Globals.g_selectedHotFixesToInstall) {
			// The audit log section additionally skips hotfixes whose SKU platform is mvs or z64,
			// so the table may list more entries than this section does.
			if (hotFix.getProdCode().equalsIgnoreCase("installtool")
					|| ((HotFix) hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("mvs")
					|| ((HotFix) hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("z64")) { /* Do not show SSN product or host-based MVS hotfixes */
				continue;
			}

			ConsoleMode.printInfoText(hotFix.getProdNameExtended() + ":");

			String preExecuteAuditLogPath = null;
			preExecuteAuditLogPath = hotFix.getPreExecuteAuditLogPath();

			// A hotfix with no recorded pre-execute log path gets a "not available" line instead
			// of a path.
			if (preExecuteAuditLogPath != null) {
				ConsoleMode.println(preExecuteAuditLogPath);
			} else {
				ConsoleMode.println(bundle.getString("PanelHotFixPreInstallSummary.AuditLogNotAvailable.txt"));
			}
		}

		// if on MVS and there are MVS/MVA hotfixes, print out the promote
		// instructions
		if (Utils.getOS_Suffix() == "mvs" && Utils.areAnyMVSMVAHotFixes()) {
			// The CNTLDSN user parameter is substituted into the promote message. The job-submit
			// flag chooses which of the two message texts is used.
			String userParamCNTLDSN = InstallToolConnector.getMvsUserParam("CNTLDSN");
			ConsoleMode.println("");
			if (Globals.g_zosJobSubmit)
				ConsoleMode.println(bundle.messageString("PanelHotFixPreInstallSummary.WithJobSubmit.Promote.txt",
						userParamCNTLDSN));
			else
				ConsoleMode.println(bundle.messageString("PanelHotFixPreInstallSummary.WithNoJobSubmit.Promote.txt",
						userParamCNTLDSN));
		}

		// pause and allow the user additional time to review the text
		return ConsoleMode.promptPause();
	} // consoleEvent

	/**
	 * The instructions area is read-only, skipped by focus traversal, wrapped at word boundaries,
	 * and transparent so the panel background shows through. The summary pane renders HTML and
	 * honors display properties so it uses the component's own font and colors.
	 */
	private void initialize() {
		m_instructions = new JTextArea(bundle.getString("PanelHotFixPreInstallSummary.Instructions.txt"));
		m_instructions.setEditable(false);
		m_instructions.setFocusable(false);
		m_instructions.setLineWrap(true);
		m_instructions.setWrapStyleWord(true);
		m_instructions.setOpaque(false);

		// Text area for the summary
		m_summaryText = new PrintableEditorPane();
		m_summaryText.setOpaque(false);
		m_summaryText.setEditable(false);
		m_summaryText.setContentType("text/html");
		m_summaryText.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);

		m_scrollPane = new JScrollPane(m_summaryText);

		// An Enter key press in the summary pane is passed on to its parent (the scroll pane's
		// viewport) rather than being handled only by the editor.
		m_summaryText.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					m_summaryText.getParent().dispatchEvent(e);
				}
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyTyped(KeyEvent e) {
			}
		});

		m_summaryText.addHyperlinkListener(this);

		// One bundle string supplies the button label without its mnemonic marker, the mnemonic
		// key, and the index of the underlined character.
		String mtxt = bundle.getString("Common.Print.txt");
		m_printButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_printButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_printButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_printButton.addActionListener(this);
	}

	// Layout the widgets in the panel
	private void layoutWidgets() {
		// A single constraints object is reused for all three components, so each block sets every
		// field that differs. All rows share weightx 1.0. Only the scroll pane row has vertical
		// weight and fills both ways, so it takes all extra height. The button spans one column
		// and is not stretched.
		GridBagConstraints c = new GridBagConstraints();

		c.gridheight = 1;
		c.weightx = 1.0;

		// Add the description
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 10, 0);
		m_panel.add(m_instructions, c);

		// Add the summary in a scrollpane
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_scrollPane, c);

		// Add the print button
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 5, 0, 0);
		m_panel.add(m_printButton, c);
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == m_printButton) {
			onPrint();
		}
	}

	// Update the text area with installation info
	private void updateTextArea() {
		// This uses the same wrapping rule as consoleEvent but with width 45. For example, a
		// 50-character name splits into 44 characters (plus "-" if a word is cut) and a
		// continuation row with the last 6 characters. Any promote instructions come first,
		// separated from the table by a rule.
		final int charColumnWidth = 45;
		String listText = "<html>";

		if (Utils.getOS_Suffix() == "mvs" && Utils.areAnyMVSMVAHotFixes()) {
			String userParamCNTLDSN = InstallToolConnector.getMvsUserParam("CNTLDSN");
			if (Globals.g_zosJobSubmit)
				listText += bundle.messageString("PanelHotFixPreInstallSummary.WithJobSubmit.Promote.txt",
						userParamCNTLDSN);
			else
				listText += bundle.messageString("PanelHotFixPreInstallSummary.WithNoJobSubmit.Promote.txt",
						userParamCNTLDSN);
			listText += "<hr>";
		}

		listText += "<table valign=top cellspacing=1 cellpadding=0>";

		// header
		listText += "<tr>";
		// The header row has eleven cells: product, two spacers, version, two spacers, updates,
		// three spacers, status. getTextForTableRow keeps the same layout so the columns line up.
		listText += "<td nowrap>"
				+ bundle.getString("PanelHotFixPreInstallSummary.ColumnHeader.Products.txt")
				+ "</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>"
				+ bundle.getString("PanelHotFixPreInstallSummary.ColumnHeader.InstalledVersion.txt")
				+ "</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>"
				+ bundle.getString("PanelHotFixPreInstallSummary.ColumnHeader.Updates.txt")
				+ "</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>"
				+ bundle.getString("PanelHotFixPreInstallSummary.ColumnHeader.Status.txt") + "</td>";
		listText += "</tr>";

		// products text
		for (ProductData hotFix : Globals.g_selectedHotFixesToInstall) {
			if (hotFix.getProdCode().equalsIgnoreCase("installtool")) { /* Do not show SSN product */
				continue;
			}

			String status = getStatus(hotFix);

			int prodNameLen = hotFix.getProdName().length();
			if (prodNameLen > charColumnWidth) {
				String prodName = "";
				String spacePadding = " ";
				prodName = hotFix.getProdName().substring(0, charColumnWidth - 1);

				if (!prodName.endsWith(" ")
						&& !hotFix.getProdName().substring(charColumnWidth - 1, charColumnWidth).endsWith(" ")) {
					prodName = prodName + "-";
					spacePadding = "  ";
				}

				listText += getTextForTableRow(prodName, hotFix.getProdCustVersion(), ((HotFix) hotFix).getHotFixName(),
						status);
				prodName = hotFix.getProdName().substring(charColumnWidth - 1);
				prodName = spacePadding + prodName;
				listText += getTextForTableRow(prodName, "", "", "");
			} else {
				listText += getTextForTableRow(hotFix.getProdName(), hotFix.getProdCustVersion(),
						((HotFix) hotFix).getHotFixName(), status);
			}

		}

		listText += "<tr></tr>";
		listText += "</table>";
		listText += "<hr>";
		// list audit logs
		listText += "<table valign=top cellspacing=1 cellpadding=0>";
		if (Utils.getOS_Suffix() == "mvs")
			listText += "<tr>"
					+ bundle.getString("PanelHotFixPreInstallSummary.MVSUSS.AuditLogsBelow.txt")
					+ "</tr>";
		else
			listText += "<tr>" + bundle.getString("PanelHotFixPreInstallSummary.AuditInfo.txt") + "</tr>";
		listText += "<tr></tr>";
		// Each hotfix that is not skipped gets either its log section or a "not available" row,
		// followed by a rule row.
		for (ProductData hotFix : Globals.g_selectedHotFixesToInstall) {
			if (hotFix.getProdCode().equalsIgnoreCase("installtool")
					|| ((HotFix) hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("mvs")
					|| ((HotFix) hotFix).getSpsSkuData().getPlatform().equalsIgnoreCase("z64"))
				continue; // Do not show SSN product or host-based MVS hotfixes.

			String logPath = null;
			logPath = hotFix.getPreExecuteAuditLogPath();

			if (logPath != null) {
				listText += "<tr>" + hotFix.getProdNameExtended() + "</tr>";

				// read the audit log and append to text
				File preexecLogFile = new File(logPath);
				String link = "file://" + preexecLogFile.getAbsolutePath();
				listText += "<tr>" + bundle.getString("PanelHotFixPreInstallSummary.AuditLog.txt") + " <a href=\"" + link
						+ "\">" + link + "</a></tr>";

				// The log's first line is dropped. Each remaining line is placed into its own row
				// exactly as read.
				if (preexecLogFile.exists()) {
					try {
						BufferedReader in = new BufferedReader(new FileReader(preexecLogFile));
						String line;

						// skip first line
						in.readLine();

						while ((line = in.readLine()) != null) {
							listText += "<tr>" + line + "</tr>";
						}
						in.close();
					} catch (IOException e) {
						// Unable to read audit log
						// we are displaying just the path to the log
						Logging.log.warning("Unable to read pre-install audit log: " + preexecLogFile.getAbsolutePath());
						Logging.logStackTrace(e);
						listText += "<tr>"
								+ bundle.messageString(
										"PanelHotFixPreInstallSummary.Error.ReadingPreinstallLog.txt",
										preexecLogFile.getAbsolutePath()) + "</tr>";
					}
				} else {
					// Log does not exist
					// we are displaying just the path to the log
					Logging.log.warning("Pre-install audit log does not exist: " + preexecLogFile.getAbsolutePath());
					listText += "<tr>"
							+ bundle.messageString(
									"PanelHotFixPreInstallSummary.Error.PreinstallLogDoesNotExist.txt",
									preexecLogFile.getAbsolutePath()) + "</tr>";
				}
			} else {
				listText += "<tr>" + bundle.getString("PanelHotFixPreInstallSummary.AuditLogNotAvailable.txt")
						+ "</tr>";
			}

			// separater between each prod
			listText += "<tr><hr></tr>";
			listText += "<tr></tr>";
		}
		listText += "</table>";
		listText += "</html>";

		// Setting the caret to position 0 after setText scrolls the view back to the top of the
		// new document.
		m_summaryText.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		m_summaryText.setText(listText);
		m_summaryText.setCaretPosition(0);
		m_summaryText.revalidate();
	} // updateTextArea

	/**
	 * Builds one data row with the header's eleven-cell layout. The product cell is indented by
	 * three non-breaking spaces and the status cell is centered. Continuation rows pass empty
	 * strings for the last three values.
	 */
	private String getTextForTableRow(String productName, String version, String hotFixName, String status) {
		String text = "";
		text += "<tr><td nowrap>&nbsp;&nbsp;&nbsp;"
				+ productName
				+ "</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>"
				+ version
				+ "</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>"
				+ hotFixName
				+ "</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap>&nbsp;</td>"
				+ "<td nowrap align=center>" + status + "</td>" + "</tr>";
		return text;
	}

	// Method to print
	private void onPrint() {
		// The modal print dialog and the printing itself run on a separate thread, so this returns
		// right away on the Swing event thread.
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		if (m_pageFormat == null) {
			m_pageFormat = printerJob.defaultPage();
		}
		PrinterDialogThread m_thread = new PrinterDialogThread(printerJob);
		m_thread.start();
	} // onPrint

	/*
	 * Printer thread, used to show the print dialog and print on a separate thread.
	 */
	class PrinterDialogThread extends Thread {
		PrinterJob m_printerJob;

		public PrinterDialogThread(PrinterJob printerJob) {
			m_printerJob = printerJob;
			// Minimum priority keeps printing from competing with the UI thread.
			setPriority(Thread.MIN_PRIORITY);
		}

		public void run() {
			// The printable and page are set before the dialog and set again after it. Printing
			// only happens when printDialog returns true. Any exception during printing is logged
			// and also written to standard error.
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
		} // run
	} // PrinterDialogThread

	// Handle click on a link
	public void hyperlinkUpdate(HyperlinkEvent event) {
		// Only a click (ACTIVATED) opens the browser; hover enter and exit events are ignored.
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			KitAction.launchWebBrowser(event.getURL());
		}
	} // hyperlinkUpdate

	public String getHelpTopic() {
		// Returns the simple class name. For example, "com.ralnoro.ssn.PanelHotFixPreInstallSummary"
		// becomes "PanelHotFixPreInstallSummary", where the +1 skips the dot after the package.
		return this.getClass().getName()
				.substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length());
	} // getHelpTopic

} // PanelHotFixPreInstallSummary
