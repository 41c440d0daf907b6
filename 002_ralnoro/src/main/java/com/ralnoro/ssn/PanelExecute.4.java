package com.ralnoro.ssn;
import com.ralnoro.tools.installs.it.ExecutionProgressInterface;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RebootListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class PanelExecute implements WizardPanelIface, HyperlinkListener, InstallationProgressListener, RollbackProgressListener, ExecutionProgressInterface, RebootListener, InstallationSetupListener
{
    private SSNResource bundle = new SSNResource(PanelExecute.class);
    private JScrollPane m_installList = null;
    private JList       m_list = null;

    private JLabel      m_installStatus = null;
    private JLabel      m_successLegend = null;
    private JLabel      m_warningLegend = null;
    private JLabel      m_failureLegend = null;
    private JLabel      m_installedLegend = null;
    private JPanel      m_legendPanel = null;
    private JLabel      m_processing = null;

    private JTextArea     m_applicableText = null;
    private JEditorPane   m_warningText = null;
    private HyperlinkField  m_alertNotes = null;


    private Timer         m_timer = null;
    private ActionListener m_timerAction = null;

    private ImageIcon m_time1 = bundle.getImageIcon("Common.time1.image");
    private ImageIcon m_time2 = bundle.getImageIcon("Common.time2.image");
    private ImageIcon m_time3 = bundle.getImageIcon("Common.time3.image");
    private ImageIcon m_time4 = bundle.getImageIcon("Common.time4.image");
    private ImageIcon m_time5 = bundle.getImageIcon("Common.time5.image");

    private Chaining       m_installChain = null;

    private int  m_imageCount=1;


    private JLabel currentTaskLabel;
    private JProgressBar progressBar;
    private JProgressBar overallProgressBar;

 /**
  * Picks one of four templates from two questions: is this the last item, and does the log file
  * exist? The log is linked only when it is an existing regular file. The install status and
  * message are not used.
  */
 private String getHadoopConfigErrorMsg(ProductData prodData, String installStatus, String installMessage, String installLogFile, boolean lastItem){
        String msg=null;
		String prefix = "PanelExecute.HadoopConfigPrompt";
    boolean logFileFound=false;

    if (installLogFile != null ){
      File logFile = new File(installLogFile);
      logFileFound = (logFile.isFile());
    }

    if (lastItem) {
       if (logFileFound) {
          msg = bundle.messageString(prefix + "GenericLastPlusLog.txt",prodData.getProdName(),getHTMLLinkText(installLogFile));
       }
       else {
          msg = bundle.messageString(prefix + "GenericLast.txt",prodData.getProdName());
       }
    }
    else {
       if (logFileFound) {
            msg = bundle.messageString(prefix + "GenericPlusLog.txt",prodData.getProdName(),getHTMLLinkText(installLogFile));
       }
       else {
          msg = bundle.messageString(prefix + "Generic.txt",prodData.getProdName());
      }
    }
    return msg;
}
    /**
     * Same template choice as the Hadoop prompt, using the renew keys.
     */
    private String getRenewErrorMsg(ProductData prodData, String installStatus, String installMessage, String installLogFile, boolean lastItem){
		String prefix="PanelExecute.RenewPrompt";
        String msg=null;
        boolean logFileFound=false;

        if (installLogFile != null ){
          File logFile = new File(installLogFile);
          logFileFound = (logFile.isFile());
        }
        if (lastItem) {
            if (logFileFound) {
                msg = bundle.messageString(prefix + "GenericLastPlusLog.txt",prodData.getProdName(),getHTMLLinkText(installLogFile));
            }
            else {
                msg = bundle.messageString(prefix + "GenericLast.txt",prodData.getProdName());
            }
        }
        else {
             if (logFileFound) {
                  msg = bundle.messageString(prefix + "GenericPlusLog.txt",prodData.getProdName(),getHTMLLinkText(installLogFile));
             }
             else {
                msg = bundle.messageString(prefix + "Generic.txt",prodData.getProdName());
            }
        }
        return msg;
    }

    /**
     * Builds the HTML prompt shown when configuring a product fails. The message depends on which
     * of these is true: the script property is missing, the script depends on a product that is
     * not installed, the script file is missing, or the status file holds an error message.
     */
    private String getConfigErrorMsg(ProductData prodData, String antLog, boolean lastItem, int buttonLayout){
		String msg = "";
		// Locale.ENGLISH keeps the property key the same under any default locale. Lowercasing in
		// some locales would change the letter "I".
		String script = Globals.g_configData.getProperty(prodData.getProdCode().toLowerCase(Locale.ENGLISH) + ".config.script.file", null);
        String postmsg = null;

        // 0, 1 and 2 are the layouts returned by getButtonLayout.
        if (buttonLayout == 0) {
            postmsg = bundle.messageString("PanelExecute.ConfigPromptAllowContinue.txt");
        }
        else if (buttonLayout == 1) {
            postmsg = bundle.messageString("PanelExecute.ConfigPromptNoYesRetry.txt");
        }
        else {
            postmsg = bundle.messageString("PanelExecute.ConfigPromptStopRetry.txt");
        }

		if(script != null){
			File scriptFile = new File(script);
			// Matches a script path that still starts with an unresolved "@code.install.dir@"
			// token. Group 1 is the product code, and it means that product is not installed.
			Pattern pattern = Pattern.compile("^@(\\w+)\\.install\\.dir@");
			Matcher matcher = pattern.matcher(script);
			if(matcher.find()){
				String missingProdCode = matcher.group(1);
				ProductData missingProdData = null;
				// These product codes are looked up for the platform recorded for them, when one
				// is recorded. Every other code uses the lookup without a platform.
				if (missingProdCode.equals("sasinstall") && Globals.g_sasinstallPlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_sasinstallPlat, true);
				else if (missingProdCode.equals("jmp") && Globals.g_jmpPlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_jmpPlat, true);
				else if (missingProdCode.equals("pcfilesrv") && Globals.g_pcfilesrvPlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_pcfilesrvPlat, true);
				else if (missingProdCode.equals("eguide") && Globals.g_eguidePlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_eguidePlat, true);
				else if (missingProdCode.equals("msofficeint") && Globals.g_msofficeintPlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_msofficeintPlat, true);
				else if (missingProdCode.equals("msoffintva") && Globals.g_msoffintvaPlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_msoffintvaPlat, true);
				else
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, true);
				// The product named in the token is unknown to the deployment data. This gets the
				// same message as a missing script property.
				if(missingProdData == null){
					if (lastItem)
            msg = bundle.messageString("PanelExecute.ConfigPromptLastNoScriptProp.txt",prodData.getProdName());
          else
			      msg = bundle.messageString("PanelExecute.ConfigPromptNoScriptProp.txt",prodData.getProdName());
          msg = msg + postmsg;
				}
				else{
					// The last item offers no choice of buttons, so the button text (postmsg) is
					// added only when more items follow.
					if (lastItem)
            msg = bundle.messageString("PanelExecute.ConfigPromptLastNotInstalled.txt",prodData.getProdName(),missingProdData.getProdName(),missingProdData.getProdVersion());
					else{
            msg = bundle.messageString("PanelExecute.ConfigPromptNotInstalled.txt",prodData.getProdName(),missingProdData.getProdName(),missingProdData.getProdVersion());
            msg = msg + postmsg;
					}
				}
			}
			else if(scriptFile.isFile()){
				// The status file is named from the lowercased product code. For example, code
				// "ABC" gives abc_config_status.properties in the configure log directory.
				File statusFile = new File(Globals.g_configData.getProperty("config.lev.logs.configure.dir",""),prodData.getProdCode().toLowerCase(Locale.ENGLISH)+"_config_status.properties");
				if(statusFile.isFile()){
					Properties statusProps = new Properties();
					try{
						FileInputStream fis = new FileInputStream(statusFile);
						statusProps.load(fis);
						fis.close();
						String errorMsg = statusProps.getProperty("error.msg","");
						if(errorMsg.length() > 0){
							// This conversion runs before the wrapping. The wrap loop splits on
							// "<br>", so real newlines must already be converted.
							errorMsg = Utils.stringReplaceAll(errorMsg, "\n", "<br>");	// Replace with <br> so carriage returns aren't lost in HTML
							Logging.log.warning("Configuration error: " + errorMsg);		// Report original error message in log.
							// Truncate and format error msg to avoid having the pop-up dialog spread across the whole screen. If a line is over 100 characters,
							// first attempt to break it at a whitespace between 80 and 120 characters.  If it's still too long, simply break it at 100 characters.
							// Also, if the error message is already too long, cut it off.
							int eolPos = errorMsg.indexOf("<br>");
							int lineCount=0;
							int ignoreChars = 0;
							String line = null;
							String newErrorMsg = "";
							// Wrap the error text into at most 10 display lines. A line is one
							// segment between "<br>" markers, or one piece cut off a long segment.
							// The count is checked only between segments, so one long segment can
							// push the total past 10.
							while (eolPos > -1 && lineCount < 10) {
								line = errorMsg.substring(0,eolPos);
								// Link markup takes up characters but does not show on screen.
								// Those characters are added to every width limit so that a break
								// never lands inside a link tag.
								ignoreChars = getHREFLength(line);  //check to see if the line contains a href. Ignore the characters that are used so break will not occur in middle of href
								// With no link, a segment longer than 100 characters is cut. The
								// search for a space starts at position 80. That space is used
								// only if it is at or before position 120. Otherwise the segment
								// is cut hard at 100. For example, a 150-character segment whose
								// first space after 80 is at 95 splits into 95 characters and 54,
								// and the space is dropped.
								while (line.length() > 100 + ignoreChars){
									int breakPos = line.indexOf (" ", 100 + ignoreChars - 20);
									if (breakPos == -1 || breakPos > (100 + ignoreChars + 20)) {
										breakPos = 100 + ignoreChars;
										newErrorMsg += line.substring(0, breakPos) + "<br>";
										line = line.substring(breakPos);
									}
									else {
										newErrorMsg += line.substring(0, breakPos) + "<br>";
										// The break falls on a space, so skip that space.
										// Otherwise the next line would start with a blank.
										line = line.substring(breakPos + 1);
									}
									lineCount++;
								}
								newErrorMsg += line;
								lineCount++;
                // The 4 is the length of "<br>". This step moves past the marker that was just
                // used. If nothing follows the marker, the loop stops.
                if (errorMsg.length() > eolPos + 4) {
								  errorMsg = errorMsg.substring(eolPos + 4);
								  eolPos = errorMsg.indexOf("<br>");
                }
                else {
                  eolPos = -1;
                }
                // A separator is added only when another segment will actually be added, so the
                // text never ends with a stray "<br>".
                if (eolPos > -1 && lineCount < 10){
                  newErrorMsg += "<br>";
                }
							}
							// The loop stopped at the 10-line limit while markers remained, so
							// mark the text as cut short.
							if (lineCount > 0 && eolPos > -1){
								newErrorMsg += "<br>[...]";
							}
							if (newErrorMsg.length() > 0)
								errorMsg = newErrorMsg;
                    if (lastItem)
							          msg = bundle.messageString("PanelExecute.ConfigPromptLast.txt",prodData.getProdName(),errorMsg,scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
                    else {
                      msg = bundle.messageString("PanelExecute.ConfigPrompt.txt",prodData.getProdName(),errorMsg,scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
                      msg = msg + postmsg;
                    }
						}
						else{
							Logging.log.warning("Status file is missing error.msg: " + statusFile.getAbsolutePath());
              if (lastItem)
							        msg = bundle.messageString("PanelExecute.ConfigPromptLastNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
              else {
                    msg = bundle.messageString("PanelExecute.ConfigPromptNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
                    msg = msg + postmsg;
              }
						}
					}
					catch(Exception e){
						Logging.log.warning("Error loading configure status file: " + statusFile.getAbsolutePath());
            if (lastItem)
						        msg = bundle.messageString("PanelExecute.ConfigPromptLastNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
            else
					        msg = bundle.messageString("PanelExecute.ConfigPromptNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
					}
				}
				else{
					Logging.log.warning("Configure status file not available: " + statusFile.getAbsolutePath());
		            if (lastItem)
						        msg = bundle.messageString("PanelExecute.ConfigPromptLastNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
                else {
					              msg = bundle.messageString("PanelExecute.ConfigPromptNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
                        msg = msg + postmsg;
                }
				}
			}
			else{
				Logging.log.severe("Configure script not available: " + scriptFile.getAbsolutePath());
		        if (lastItem)
					        msg = bundle.messageString("PanelExecute.ConfigPromptLastNoScript.txt",prodData.getProdName(),scriptFile.getAbsolutePath());
                else {
			              msg = bundle.messageString("PanelExecute.ConfigPromptNoScript.txt",prodData.getProdName(),scriptFile.getAbsolutePath());
                    msg = msg + postmsg;
                }
			}
		}
		else{
			Logging.log.severe("Configure script property not available: " + prodData.getProdCode().toLowerCase(Locale.ENGLISH) + ".config.script.file");
		      if (lastItem)
					        msg = bundle.messageString("PanelExecute.ConfigPromptLastNoScriptProp.txt",prodData.getProdName());
              else
            	        msg = bundle.messageString("PanelExecute.ConfigPromptNoScriptProp.txt",prodData.getProdName());
              msg = msg + postmsg;
		}
        // The extra note for cfgwizard is added to every outcome above, except when the mode is 2.
        if (prodData.getProdCode().equalsIgnoreCase("cfgwizard") && Globals.g_mode!=2)
			    msg = msg + bundle.getString("PanelExecute.ConfigPromptExtraNote.txt");

		return msg;
	}

	// Returns the button layout of the error prompt:
	// 0 when continuing is allowed or during the install stage,
	// 1 while the mid-tier servers are started,
	// 2 otherwise.
    private int getButtonLayout() {
       int buttonLayout=2;
       boolean installstage=false;
       boolean midtierstage=false;
       // A null current target means the chain is still in the install stage, before any configure
       // target.
       if (m_installChain.getCurrentTarget()==null)
          installstage=true;
       else if ("startMidtierServers".equalsIgnoreCase(m_installChain.getCurrentTarget()))
          midtierstage=true;

       // Allowing continue overrides the stage, so layout 0 is used.
       if (Globals.g_allowContinue)
            buttonLayout=0;
        else {
            if (installstage)
               buttonLayout = 0;
            else {
               if (midtierstage)
                  buttonLayout=1;
              }
        }
        return buttonLayout;
    }

	 private int getHREFLength(String line) {
		 int count = 0;
		 int hrefStart = line.indexOf("<a href=");
		 int hrefEnd = 0;
		 while ( hrefStart > -1){
			 // The span from "<a href=" up to, but not including, ">" is counted, plus 5. That 5
			 // is 1 for the ">" and 4 for "</a>". For example, <a href="x"> counts 12 + 5 = 17.
			 hrefEnd = line.indexOf(">",  hrefStart);
			 if (hrefEnd > hrefStart)
				 count += (hrefEnd - hrefStart) + 5;
		     hrefStart = line. indexOf("<a href=", hrefEnd);
		}
		return count;
	}

  /**
   * The raw path is the visible text, and its URL form is the link target.
   */
  private String getHTMLLinkText(String file){
    String linkText = "<a href=\""+Utils.pathToURL(file)+"\">"+file+"</a>";
    return linkText;
  }

  /**
   * Only clicks open the browser. Hover enter and exit events are ignored.
   */
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
       KitAction.launchWebBrowser(event.getURL());
  }



// *************************************************************************
// Internal methods
// *************************************************************************

    private void initialize() {

        m_installList = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        m_installStatus = new JLabel();
        m_successLegend = new JLabel();
        m_warningLegend = new JLabel();
        m_failureLegend = new JLabel();
        m_installedLegend = new JLabel();
        m_legendPanel = new JPanel();
        m_processing = new JLabel();

        m_applicableText = new JTextArea();
        m_warningText = new JEditorPane();

        Font labelFont = m_installStatus.getFont();
        m_installStatus.setFont(labelFont.deriveFont(Font.BOLD));

        m_list = new JList();
        m_list.setOpaque(false);
        m_list.setCellRenderer(new ListItemWithGraphic());
        m_installList.getViewport().setView(m_list);

        m_legendPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));

        m_alertNotes = new HyperlinkField();
        m_alertNotes.setOpaque(false);
        m_alertNotes.setEditable(false);
        m_alertNotes.setContentType("text/html");
         m_alertNotes.setVisible(false);

        m_applicableText = new JTextArea(bundle.getString("PanelExecute.NonApplicableDesc.txt"));
        m_applicableText.setEditable(false);
        m_applicableText.setFocusable(false);
        m_applicableText.setLineWrap(false);
        m_applicableText.setOpaque(false);
        m_applicableText.setVisible(false);


        m_warningText = new JEditorPane();
        m_warningText.setContentType("text/html");
        // Makes the HTML pane use the component's own font and colours, not the HTML defaults.
        m_warningText.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
        m_warningText.setEditable(false);
        m_warningText.setFocusable(false);
        m_warningText.setOpaque(false);
        m_warningText.setVisible(false);


        m_timerAction = new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                timerEvent();
            }
        };

        // The timer only updates the animation. It starts and stops elsewhere.
        m_timer = new Timer(250, m_timerAction);

        currentTaskLabel = new JLabel();
        Font f = currentTaskLabel.getFont();
        // XOR flips bold. This label ends up as the opposite of the default font's boldness.
        currentTaskLabel.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
        progressBar = new JProgressBar(0, 1);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        overallProgressBar = new JProgressBar(0, 1);
        overallProgressBar.setValue(0);
        overallProgressBar.setStringPainted(true);
        overallProgressBar.setVisible(false);

    }

    /**
     * Progress is counted in megabytes so that byte totals larger than an int can hold still fit
     * the bar's int range. For example, 5 GB gives a maximum of 5120.
     */
    public void setTotalSize(long totalSize) {setOverallBytes(totalSize);
      int maximum;
      if(totalSize >= 1048576)
        // if the total size is >= 1MB, make the maximum the total size in MB
        maximum = (int)(totalSize / 1048576);
      else
        // otherwise, default to 1 MB.  In this manner, with a small amount of data to process, the progress bar will be more than 0%
        maximum = 1048576;

      overallProgressBar.setMaximum(maximum);
    }

    private void createLegend() {
        GridBagConstraints c = new GridBagConstraints();

        // Clears the panel first so that calling this again does not add the legend rows twice.
        m_legendPanel.removeAll();

        if (!Globals.g_createBatch)
          m_successLegend.setText(bundle.getString("PanelExecute.SuccessLegend.txt"));
        else
          m_successLegend.setText(bundle.getString("PanelExecute.SuccessBatchLegend.txt"));
        m_successLegend.setIcon(bundle.getImageIcon("Common.success.image"));

        if (!Globals.g_srwOnly)
          m_warningLegend.setText(bundle.getString("PanelExecute.WarningLegend.txt"));
        else
          m_warningLegend.setText(bundle.getString("PanelExecute.NotApplicableLegend.txt"));
        m_warningLegend.setIcon(bundle.getImageIcon("Common.warning.image"));

        if (!Globals.g_createBatch)
          m_failureLegend.setText(bundle.getString("PanelExecute.FailureLegend.txt"));
        else
          m_failureLegend.setText(bundle.getString("PanelExecute.FailureBatchLegend.txt"));
        m_failureLegend.setIcon(bundle.getImageIcon("Common.failure.image"));


        m_installedLegend.setText(bundle.getString("PanelExecute.InstalledLegend.txt"));
        m_installedLegend.setIcon(bundle.getImageIcon("Common.info.image"));


        m_legendPanel.setLayout(new GridBagLayout());

        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;
        c.insets = new Insets(6, 5, 2, 7);
        m_legendPanel.add(m_successLegend, c);
        c.gridy = 1;
        c.insets = new Insets(1, 5, 2, 7);
        m_legendPanel.add(m_warningLegend, c);
        // The last row shown gets a bottom inset of 6 to close the bevel border. When the
        // installed row follows, the failure row keeps an inset of 2.
        if (!Globals.g_createBatch) {
          c.gridy = 2;
          c.insets = new Insets(1, 5, 2, 7);
          m_legendPanel.add(m_failureLegend, c);
        }
        else {
          c.gridy = 2;
          c.insets = new Insets(1, 5, 6, 7);
          m_legendPanel.add(m_failureLegend, c);
        }
        // The installed row appears only with g_srwOnly and no batch creation. In that case the
        // warning row shows the not-applicable text.
        if (Globals.g_srwOnly && !Globals.g_createBatch) {
          c.gridy = 3;
          c.insets = new Insets(1, 5, 6, 7);
          m_legendPanel.add(m_installedLegend, c);
        }
    }

    /**
     * Cycles the processing icon back and forth, 1 2 3 4 5 4 3 2, over 8 ticks. At the 250 ms
     * timer interval, one full cycle takes 2 seconds.
     */
    private void timerEvent() {
        m_imageCount++;
        // m_imageCount stays between 1 and 8. The default case covers frame 8.
        if (m_imageCount > 8)
            m_imageCount = 1;

        switch (m_imageCount) {
            case 1:
                m_processing.setIcon(m_time1);
                break;

            case 2:
                m_processing.setIcon(m_time2);
                break;

            case 3:
                m_processing.setIcon(m_time3);
                break;

            case 4:
                m_processing.setIcon(m_time4);
                break;

            case 5:
                m_processing.setIcon(m_time5);
                break;

            case 6:
                m_processing.setIcon(m_time4);
                break;

            case 7:
                m_processing.setIcon(m_time3);
                break;

            default:
                m_processing.setIcon(m_time2);
                break;

        }
    }
}
