package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.it.ExecutionProgressInterface;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RebootListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkListener;

public class PanelExecute implements WizardPanelIface
                            , HyperlinkListener
                            , InstallationProgressListener
                            , RollbackProgressListener
							, ExecutionProgressInterface
							, RebootListener
                            , InstallationSetupListener
{

    private SSNResource bundle = new SSNResource(PanelExecute.class);
    private JScrollPane m_installList = null;
    private JList m_list = null;
    private JLabel m_installStatus = null;
    private JLabel m_processing = null;
    private JTextArea m_applicableText = null;
    private JEditorPane m_warningText = null;
    private Chaining m_installChain = null;
    private ArrayList m_stageNames = null;
    private ArrayList m_stageData = null;
    private boolean m_installing = false;
    private boolean m_modalActive = false;
    private boolean m_applicable = true;
    private boolean m_warning = false;

    private int m_displayIndex = 0;
    private String m_consoleStatusTxt = "";
    private boolean m_showJobs = false;
    private boolean m_runningJobs = false;
    private BatchFile bf = BatchFile.getInstance();//create instance of batch file writer class
    


    private JLabel currentTaskLabel ;
    private JProgressBar progressBar;
	protected long _totalBytesMoved = 0 ;

    /**
     * Updates the status displayed in the wizard along with the step
     * entry in the install/uninstall list.
     */
    public void updateStatus()
    {
        // Once the chain has finished, the status label keeps its last text, but the console and
        // list refresh below still run.
        if (!m_installChain.finished())
        {
            String statusTxt = null;
            // Mode 2 with install targets, outside tasks 11 and 54, takes the per-target verb from
            // the install defaults; property references in it are resolved with flag 1, while the
            // configuration branch below uses 0.
            if (Globals.g_mode == 2 && Globals.g_cmtTask != 11 && Globals.g_cmtTask != 54
                && Globals.g_cmtInstallTargets != null)
            {
                //
                // Configuration of install targets - configure product
                //
                String target = m_installChain.getCurrentTarget();
                String messageText = null;
                if (target != null)
                    messageText = Globals.g_installDefaults.getDefault(
                        "deploywiz." + target + ".target.verb", null);

                if (messageText != null)
                {
                    if (PropertyRules.containsProperty(messageText))
                        messageText = PropertyRules.resolveProperties(messageText, 1);

                    Object[] args = {m_installChain.getCurrentInstallData().getProdNameExtended()};
                    // The verb text is a MessageFormat pattern whose only argument, {0}, is the
                    // extended product name.
                    statusTxt = MessageFormat.format(messageText, args);
                }
                else
                    statusTxt = bundle.messageString("PanelExecute.ConfigureStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
            }
            else
            if (m_installChain.getCurrentInstallData().getType() != 0
                && m_installChain.getCurrentInstallData().getType() != 1
                && m_installChain.getCurrentInstallData().getType() != 4)
            {
                if (m_installChain.getCurrentInstallData().getType() == 3)
                    //
                    // Uninstall product
                    //
                    statusTxt = bundle.messageString("PanelExecute.UninstallStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
                else
                {
                    //
                    // Configure product - use either the configuration defaults
                    // file value or a static value followed by the product name
                    //
                    String target = m_installChain.getCurrentTarget();
                    String messageText = null;
                    if (target != null)
                        messageText = Globals.g_configDefaults.getDefault(
                            "cfgwizard." + target + ".target.verb", null);

                    if (messageText != null)
                    {
                        if (PropertyRules.containsProperty(messageText))
                            messageText = PropertyRules.resolveProperties(messageText, 0);

                        Object[] args = {m_installChain.getCurrentInstallData().getProdNameExtended()};
                        statusTxt = MessageFormat.format(messageText, args);
                    }
                    else
                        statusTxt = bundle.messageString("PanelExecute.ConfigureStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
                }
            }
            else
            if (m_installChain.getCurrentInstallData().getProdCode().equals("installtool")
                && Utils.getOS_Suffix() == "mvs" && !Globals.g_consoleMode)
            {
                m_showJobs = false;
                if (Globals.g_cmtTask == 11)
                {
                    if (Utils.areAnyMVSMVAHotFixes())
                    {
                        m_showJobs = true;
                    }
                }
                else
                {
                     m_showJobs = true;
                }

                if (m_showJobs)
                {
                    if (Globals.g_zosJobSubmit)
                    {
                        // The "submitting batch jobs" text is set only the first time through;
                        // later calls leave statusTxt null, and setText(null) then clears the
                        // label.
                        if (!m_runningJobs)
                        {
                            statusTxt = bundle.getString("PanelExecute.SubmittingBatchJobs.txt");
                            m_runningJobs = true;
                        }
                    }
                }
            }
            else
            if (Globals.g_cmtTask == 41)
                statusTxt = bundle.messageString("PanelExecute.RenewalStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
            else
            if (Globals.g_cmtTask == 40)
                statusTxt = bundle.messageString("PanelExecute.RepairStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
            else
                statusTxt = bundle.messageString("PanelExecute.InstallStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
            m_installStatus.setText(statusTxt);
        }
        if (Globals.g_consoleMode || Globals.g_quietStatus)
        {
            // Console and quiet output are rewritten only when the status text changes, so
            // repeated calls for the same step do not restart the busy message or print duplicate
            // lines.
            if (!m_consoleStatusTxt.equals(m_installStatus.getText()))
            {
                // The running busy message is stopped before the new one starts, so two busy
                // messages never run at once on the console or in the quiet status area.
                if (Globals.g_consoleMode)
                    ConsoleMode.busyMsgStop();
                else
                if (Globals.g_quietStatus)
                    if (Globals.g_quietStatusArea != null)
                        Globals.g_quietStatusArea.busyMsgStop();

                String statusMsg = null;
                // With more than one stage the message also carries the stage number and count; a
                // single stage shows only step and step count.
                if (m_installChain.getStageCount() > 1)
                {
                    statusMsg = bundle.messageString
                        ("PanelExecute.ConsoleStatusMultiStages.txt",
                            Integer.valueOf(m_installChain.getCurrentStep()),
                            Integer.valueOf(m_installChain.getStepCount()),
                            Integer.valueOf(m_installChain.getCurrentStage()),
                            Integer.valueOf(m_installChain.getStageCount()),
                            m_installStatus.getText());
                }
                else
                {
                    statusMsg = bundle.messageString("PanelExecute.ConsoleStatus.txt",
                        Integer.valueOf(m_installChain.getCurrentStep()),
                        Integer.valueOf(m_installChain.getStepCount()),
                        m_installStatus.getText());
                }
                if (Globals.g_consoleMode)
                    ConsoleMode.busyMsgStart(statusMsg);
                else
                if (Globals.g_quietStatus)
                    if (Globals.g_quietStatusArea != null)
                        Globals.g_quietStatusArea.busyMsgStart(statusMsg);

                // Remembering the text last printed is what lets the comparison above suppress
                // duplicates; this must run after the new message has been started.
                m_consoleStatusTxt = m_installStatus.getText();
            }
        }
        if (!Globals.g_quietMode)
        {
            m_list.setModel(createListModel());
            m_installList.getViewport().setView(m_list);
            m_list.repaint();
            m_list.ensureIndexIsVisible(m_displayIndex);

            // GUI progress bar
            ProductData pd = m_installChain.getCurrentInstallData();

            boolean showProgressBar = false;
            File installXML = null;
            String installRef = null;
            // The progress bar is used only outside mode 2, for an install.xml reference whose
            // size was recorded in the checked sizes, for a type other than 0, and not for a
            // foundation product on mvs.
            if ((Globals.g_mode != 2)
                    && (pd != null)
                    && (pd.getInstallRef(false) != null))
            {
                installXML = new File(Globals.g_startupLocation, pd.getInstallRef(false));
                installRef = pd.getInstallRef(pd.isInteractive());
                if ( null != installRef
                        && (installRef.toLowerCase().endsWith("install.xml"))
                        && (! (("mvs".equalsIgnoreCase(pd.getPlatform()))
                                && (pd.isFoundation()) ))
                        && (getCheckedSizes() != null)
                        && (getCheckedSizes().get(installXML.getAbsolutePath()) != null) 
                        && (pd.getType() != 0))
                {
                    showProgressBar = true;
                }
            }
			// These two product codes never show the bar, whatever the checks above found. pd is
			// dereferenced here without the null check used above.
			if (pd.getProdCode().equalsIgnoreCase("eguide") 
				||pd.getProdCode().equalsIgnoreCase("msofficeint") )
			{
					showProgressBar = false;
			}


            if (showProgressBar)
			{
                m_processing.setVisible(false);
                // maximum is in megabytes
                progressBar.setMaximum((int) ((Long) getCheckedSizes().get(installXML.getAbsolutePath())/1048576));
                progressBar.setVisible(true);
                currentTaskLabel.setVisible(true);
                progressBar.setValue(0);
                progressBar.repaint();        

                // The byte counter restarts with each step that shows the bar, so progress
                // reported for this step is measured from zero rather than carried over from the
                // previous product.
                _totalBytesMoved = 0 ;
            }
            else
            {
                m_processing.setVisible(true);
                progressBar.setVisible(false);
                currentTaskLabel.setVisible(false);
            }
        }

    }

    /**
     *  Helper function to call into the KIT service boundary to request a valid CD
     *  to be loaded in order to continue with the current install process.
     *
     *  @return    The path returned by the kit's disk search.
     */
    public String getCorrectCD(ProductData currentInstallData)
    {
        // This busy-waits in 1 ms sleeps until no other modal dialog is active, so the disk prompt
        // never stacks on top of one.
        while (m_modalActive)
        {
            try { Thread.currentThread().sleep(1); } catch(Exception ex) {}
        }

        String path = null;

        // Use the main wizard frame as the parent when there is one
        if (Globals.g_wizard != null)
            path = Globals.g_kit.diskSearch(Globals.g_wizard.getFrame(), currentInstallData);
        else
            path = Globals.g_kit.diskSearch(null, currentInstallData);

        return path;
    }

    public boolean showOEMDialog(String productCode, String htmlFile)
    {
        KitOEMDialog oemDlg = new KitOEMDialog(productCode, htmlFile);
        oemDlg.show();
        return oemDlg.isInstalled();
    }


    /**
     * Utility method for printing the summary results to the console stream.
     *
     * @return The result of the console pause prompt.
     */
    private int printConsoleSummary()
    {
        ConsoleMode.println(bundle.getString("PanelExecute.ConsoleSummary.txt"));

        for (int stage = 0; stage < m_stageData.size(); stage++)
        {
            String numOffset = null;
            ProductData prodData = null;
            ConsoleMode.println(bundle.messageString("PanelExecute.Stage.txt", Integer.toString(stage + 1), (String)m_stageNames.get(stage)));
            ArrayList stageData = (ArrayList)m_stageData.get(stage);
            for (int step = 0; step < stageData.size(); step++)
            {
                prodData = (ProductData)stageData.get(step);
                numOffset = "";
                // Padding after the step number keeps the " - " separators lined up: with more
                // than 99 steps, steps 1-9 get two spaces and 10-99 one; with 10 to 99 steps, only
                // 1-9 get one.
                if (stageData.size() > 99)
                {
                    if (step + 1 < 10)
                        numOffset = "  ";
                    else
                    if (step + 1 < 100)
                        numOffset = " ";
                }
                else
                if (stageData.size() > 9 && step + 1 < 10)
                    numOffset = " ";
                // Status codes map to legend characters as 1 success, 4 warning, 2 failure and 5
                // already installed; any other code prints the row without a marker.
                if (Globals.g_chainData.getInstallStatus(stage, step) == 1)
                    ConsoleMode.println(bundle.getString("PanelExecute.ConsoleSuccessChar.txt") + "  " + Integer.toString(step + 1) + numOffset + " - " + prodData.getProdNameExtended());
                else
                if (Globals.g_chainData.getInstallStatus(stage, step) == 4)
                    ConsoleMode.println(bundle.getString("PanelExecute.ConsoleWarningChar.txt") + "  " + Integer.toString(step + 1) + numOffset + " - " + prodData.getProdNameExtended());
                else
                if (Globals.g_chainData.getInstallStatus(stage, step) == 2)
                    ConsoleMode.println(bundle.getString("PanelExecute.ConsoleFailureChar.txt") + "  " + Integer.toString(step + 1) + numOffset + " - " + prodData.getProdNameExtended());
                else
                if (Globals.g_chainData.getInstallStatus(stage, step) == 5)
                    ConsoleMode.println(bundle.getString("PanelExecute.ConsoleInstalledChar.txt") + "  " + Integer.toString(step + 1) + numOffset + " - " + prodData.getProdNameExtended());
                else
                    ConsoleMode.println("   " + Integer.toString(step + 1) + numOffset + " - " + prodData.getProdNameExtended());
            }

            // A blank line separates stages but is not printed after the last one.
            if (stage < m_stageData.size() - 1)
                ConsoleMode.println();
        }

        ConsoleMode.println();
        ConsoleMode.println(bundle.getString("PanelExecute.ConsoleSuccessChar.txt") + " = " + bundle.getString("PanelExecute.SuccessLegend.txt"));
        ConsoleMode.println(bundle.getString("PanelExecute.ConsoleWarningChar.txt") + " = " + bundle.getString("PanelExecute.WarningLegend.txt"));
        ConsoleMode.println(bundle.getString("PanelExecute.ConsoleFailureChar.txt") + " = " + bundle.getString("PanelExecute.FailureLegend.txt"));
        ConsoleMode.println(bundle.getString("PanelExecute.ConsoleInstalledChar.txt") + " = " + bundle.getString("PanelExecute.InstalledLegend.txt"));
        return ConsoleMode.promptPause();
    }

    /**
     * The execute panel is special and needs to morph into a summary panel when
     * we are done with the execution that it controls.
     */
    public void morphToSummary()
    {
        // The wizard is made inactive before the panel becomes a summary; in console mode the busy
        // message is stopped instead of the buttons being enabled.
        Globals.g_wizard.setWizardActive(false);
        Globals.g_wizard.getHeader().setText(bundle.getString("PanelExecute.SummaryHeader.txt"));
        if (Globals.g_cmtTask == 40)
            Globals.g_wizard.getHeaderDesc().setText(bundle.getString("PanelExecute.SummaryHeaderDescRepair.txt"));
        else
            Globals.g_wizard.getHeaderDesc().setText(bundle.getString("PanelExecute.SummaryHeaderDesc.txt"));
        if (Globals.g_consoleMode)
        {
            ConsoleMode.busyMsgStop();
            ConsoleMode.println();
        }
        else
            Globals.g_wizard.enableButtons();
			
			
        m_installStatus.setVisible(false);
        m_processing.setVisible(false);
        m_installing = false;
        if (Globals.g_wizard.getFrame() != null)
            Globals.g_wizard.getFrame().validate();

        // Only configuration task 5 in mode 2 sets a return code here. Failure in the stage named
        // by the update-configure default gives -9998, any other failure -1, and success leaves
        // the code untouched.
        if (Globals.g_mode == 2 && Globals.g_cmtTask == 5)
        {
            int returnCode = 0;
            if (m_installChain.oneFailed())
            {
                //
                // A failure in the update-configure stage gets its own return code;
                // any other failure returns the standard failure code.
                //
                if (Globals.g_configDefaults != null)
                {
                    // An empty default is compared when the property is absent, so only a stage
                    // whose name is empty would match it.
                    String stageName = Globals.g_configDefaults.getDefault("cfgwizard.updateConfigure.target.name", "");
                    if (m_installChain.getCurrentStageName().equals(stageName))
                        Globals.g_wizard.setReturnCode(-9998);
                    else
                        Globals.g_wizard.setReturnCode(-1);
                }
                else
                    Globals.g_wizard.setReturnCode(-1);
            }
        }

        if (Globals.g_srwOnly && !m_applicable)
        {
            m_applicableText.setVisible(true);
            m_applicableText.revalidate();
        }

        // The renewal warning has one text when no install platform is set and another when one
        // is; the pane listens for its own hyperlinks.
        if (Globals.g_cmtTask == 41 && m_warning)
        {
            if (Globals.g_sasinstallPlat == null)
                m_warningText.setText(bundle.messageString("PanelExecute.TKLASRwarning1.txt"));
            else
                m_warningText.setText(bundle.messageString("PanelExecute.TKLASRwarning2.txt"));
            m_warningText.setVisible(true);
            m_warningText.addHyperlinkListener(this);
            m_warningText.revalidate();
        }
                
         // The batch file is closed before the empty check, so the check sees the final contents.
         // A message is shown only when a batch file was requested and nothing was written.
         bf.close();//no more writes to the batch file, close it
         
          //tell the user when a batch file was requested but nothing was written to it
          if(bf.isEmpty() && Globals.g_createBatch){
          Logging.log.warning(bundle.getString("PanelExecute.BatchFileEmpty.txt"));
          CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),bundle.messageString("PanelExecute.BatchFileEmpty.txt",bundle.getString("Common.Title.txt")), Globals.g_wizard.getWizardTitle(), JOptionPane.INFORMATION_MESSAGE);
          }
    }

    /**
     * Returns 1 for retry, 2 for continue and 0 for exit; the initial 2 is always overwritten.
     */
    public int promptForPermissions(String script)
    {
        // 1 = retry, 2 = continue, 0 = exit
        int promptVal = 2;
        String msg = null;
        if (script != null)
            msg = bundle.messageString("PanelExecute.SASPermissionsMsg.txt", script, Globals.g_wizard.getWizardTitle());
        else
            msg = bundle.messageString("PanelExecute.SASPermissionsMsgNoScript.txt", Globals.g_wizard.getWizardTitle());

        if (Globals.g_consoleMode)
        {
            ConsoleMode.println();
            ConsoleMode.printInfoText(msg);
            String[] options = {Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt")),
                                Util.getLabelWithoutMnemonic(bundle.getString("Common.Continue.txt")),
                                Util.getLabelWithoutMnemonic(bundle.getString("Common.Exit.txt"))};
            // Console choices are zero-based, so they are shifted to the return convention: 0
            // becomes 1, 1 becomes 2, anything else 0.
            int returnCode = ConsoleMode.promptSingleChoice(options, null, null, 0, true);
            // The index of the selected option is returned:
            // Retry - 0, Continue - 1, Exit - 2
            if (returnCode == 0)
                promptVal = 1;
            else
            if (returnCode == 1)
            {
                promptVal = 2;
                Logging.log.warning("User chose to perform configuration without having setuid permissions on critical SAS files.");
            }
            else
                promptVal = 0;
        }
        else
        {
            Object options[] = {Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt")),
                                Util.getLabelWithoutMnemonic(bundle.getString("Common.Continue.txt")),
                                Util.getLabelWithoutMnemonic(bundle.getString("Common.Exit.txt"))};

            JEditorPane msgArea = new JEditorPane();
            msgArea.setOpaque(false);
            msgArea.setEditable(false);
            msgArea.setContentType("text/html");
            // The message is wrapped in HTML using the cancel button's font name, so the dialog
            // text matches the wizard's font.
            String msgPrefix = "<html><font size=-1 face=\"" + Globals.g_wizard.getCancelButton().getFont().getFontName() + "\">";
            String msgPostfix = "</font></html>";
            msgArea.setText(msgPrefix + msg + msgPostfix);
            msgArea.setCaretPosition(0);
            
            // The YES, NO and CANCEL results map to the three custom buttons in order. Closing the
            // dialog returns CLOSED_OPTION, which the default case treats as exit.
            switch (JOptionPane.showOptionDialog(Globals.g_wizard.getFrame(),
                                                 msgArea,
                                                 bundle.getString("PanelExecute.SASPermissionsTitle.txt"),
                                                 JOptionPane.YES_NO_CANCEL_OPTION,
                                                 JOptionPane.QUESTION_MESSAGE,
                                                 null,
                                                 options,
                                                 options[0]))
            {
                case JOptionPane.YES_OPTION:
                    promptVal = 1;
                break;
                case JOptionPane.NO_OPTION:
                    promptVal = 2;
                    Logging.log.warning("User chose to perform configuration without having setuid permissions on critical SAS files.");
                break;
                default:
                case JOptionPane.CANCEL_OPTION:
                    promptVal = 0;
                break;
           }
        }
        return promptVal;
    }

    public void promptWithWarning()
    {
        ProductData prodData = m_installChain.getCurrentInstallData();
        String prodCode = prodData.getProdCode();
        // Only a type 1 zosinstwiz step is checked. Its warning comes from the status_dlgmsg
        // property of zosinstwiz.log in the intermediate files directory, and a missing or
        // unreadable log produces no warning.
        if (prodData.getType() == 1
            && prodCode.equalsIgnoreCase("zosinstwiz"))
        {
            String warning = null;
            File logFile = new File(Globals.g_installData.getProperty("zos.intermediate.files", ""), "zosinstwiz.log");
            if (logFile.isFile())
            {
                PropsParser logData = new PropsParser(false);
                try
                {
                    logData.load(logFile, null);
                    warning = logData.getProperty("status_dlgmsg", null);
                }
                catch (Exception ex) { Logging.log.info("Error loading log file: " + logFile.getAbsolutePath()); }
            }
            else
                Logging.log.info("Log file not found: " + logFile.getAbsolutePath());

            if (warning != null)
            {
                Logging.log.warning("Install Warning\n         Product: " + prodData.getProdName() +
                                  "\n         Warning: " + warning);
                // The console shows the warning with its HTML tags stripped; quiet mode only logs
                // it.
                if (Globals.g_consoleMode)
                    ConsoleMode.errorMsg(Utils.removeHTMLTags(warning));
                else
                if (!Globals.g_quietMode)
                {
                    String msgPrefix = "<html><font size=-1 face=\"" + Globals.g_wizard.getCancelButton().getFont().getFontName() + "\">";
                    String msgPostfix = "</font></html>";
                    String msgTitle = bundle.getString("PanelExecute.InstallTitleWarning.txt");
                    // Task 28 uses the uninstall title; every other task uses the install title.
                    if (Globals.g_cmtTask == 28)
                        msgTitle = bundle.getString("PanelExecute.UninstallTitleWarning.txt");
                    CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                        msgPrefix + warning + msgPostfix, msgTitle, JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }
}
