/*
 * Finds the configuration directories tied to the chosen SASHome that need maintenance, lets the
 * user choose them in a check-box table, then hands the choices to ChainConfigMaint and shows the
 * status of each directory while it runs. Discovery reads the deployment registry and then each
 * candidate's status.xml and configuration.properties. One list, m_listData, backs both table
 * models, the check-box renderer and editor, the recorded responses and the chain. The first Next
 * press swaps the table to a status view, starts an icon-animation timer and starts the chain with
 * this panel passed to it. retryPrompt decides how a failed directory is handled, and
 * morphForSummary ends the running display. In silent mode the selection is rebuilt from recorded
 * CONFIGURE_MAINTENANCE responses and the chain is run from silentEvent.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class PanelConfigMaint implements WizardPanelIface
{
    // Define the possible configuration statuses
    public static final int CONFIG_STATUS_INITIAL = 0;
    /**
     * GraphicCellRenderer compares a row's status with these values to pick its icon; CANCEL and
     * FAILED share the failure icon.
     */
    public static final int CONFIG_STATUS_RUNNING = 1;
    public static final int CONFIG_STATUS_SUCCESS = 2;
    public static final int CONFIG_STATUS_FAILED = 3;
    public static final int CONFIG_STATUS_WARNING = 4;
    public static final int CONFIG_STATUS_CANCEL = 5;

    // Define the possible prompt responses
    public static final int PROMPT_STOP = 0;
    /**
     * retryPrompt returns one of these values to say whether to stop, retry the failed directory
     * or move on.
     */
    public static final int PROMPT_RETRY = 1;
    public static final int PROMPT_CONTINUE = 2;
    
    // Define class resources
    private SSNResource bundle = new SSNResource(PanelConfigMaint.class);

    // Define the list of images to use for status
    private final ImageIcon m_emptyIcon = bundle.getImageIcon("Common.empty.image");
    /**
     * Status icons are loaded once per panel and shared by every row that GraphicCellRenderer
     * draws.
     */
    private final ImageIcon m_runningIcon = bundle.getImageIcon("Common.running.image");
    private final ImageIcon m_successIcon = bundle.getImageIcon("Common.success.image");
    private final ImageIcon m_failureIcon = bundle.getImageIcon("Common.failure.image");
    private final ImageIcon m_warningIcon = bundle.getImageIcon("Common.warning.image");

    /**
     * Outer panel returned to the wizard; layoutWidgets fills it with four stacked rows.
     */
    private JPanel m_panel = new JPanel(new GridBagLayout());

    // Define the widgets
    private JTextArea m_infoText = null;
    /**
     * The same table is used twice: first with ListTableModel for choosing directories, then
     * morphForRunning switches it to RunningTableModel to show progress.
     */
    private JTable m_configDirTable = null;
    private JScrollPane m_listScrollPane = null;
    private ActionListener m_columnActionListener = null;
    private JPanel m_buttonPanel = new JPanel(new GridBagLayout());
    private JButton m_selectAllButton = null;
    private JButton m_clearAllButton = null;
    private JLabel m_processing = null;
    /**
     * Swing timer, so timerEvent runs on the event thread and can update the label and table
     * directly.
     */
    private javax.swing.Timer m_timer = null;
    private ActionListener m_timerAction = null;
    /**
     * The five frames of the busy animation; timerEvent plays them forward and then back.
     */
    private ImageIcon m_time1 = bundle.getImageIcon("Common.time1.image");
    private ImageIcon m_time2 = bundle.getImageIcon("Common.time2.image");
    private ImageIcon m_time3 = bundle.getImageIcon("Common.time3.image");
    private ImageIcon m_time4 = bundle.getImageIcon("Common.time4.image");
    private ImageIcon m_time5 = bundle.getImageIcon("Common.time5.image");

    // Misc. variables
    private boolean m_panelLoaded = false;
    /**
     * Set by the first validateData call that starts the chain; after that, validateData treats
     * Next as stop or continue and returns true.
     */
    private boolean m_running = false;
    /**
     * Set when the user picks Yes to All; from then on retryPrompt returns PROMPT_CONTINUE without
     * showing a dialog.
     */
    private boolean m_ignoreErrors = false;
    /**
     * Current animation frame, kept in the range 1 to 8 by timerEvent and reset to 1 by stopTimer.
     */
    private int m_imageCount = 1;
    private String m_sasHomeDir = null;
    private String m_sdmInstallDir = null;
    /**
     * Keys are the recorded directory paths, and every value is null, so only containsKey matters.
     * The map stays null when no CONFIGURE_MAINTENANCE1 response exists.
     */
    private HashMap m_responseData = null;
    private ListTableModel m_listTableModel = null;
    private RunningTableModel m_runningTableModel = null;
    /**
     * One ListData per eligible directory and level pair. Both table models, the renderer and
     * editor index it by row, and the chain gets the same list.
     */
    private ArrayList m_listData = new ArrayList();

    /**
     * Created fresh on each run, in validateData or silentEvent.
     */
    private ChainConfigMaint m_chain = null;
    
    /**
     * Widgets are built before they are laid out because layoutWidgets adds the components that
     * initialize creates.
     */
    public PanelConfigMaint()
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
        return bundle.getString("PanelConfigMaint.Header.txt");
    }

    public String getHeaderDesc()
    {
        return bundle.getString("PanelConfigMaint.HeaderDesc.txt");
    }

    /**
     * Returns false on the first call so the wizard stays on this panel while maintenance starts;
     * the next call returns true so the wizard can leave.
     */
    public boolean validateData()
    {
        boolean valid = false;
        
        // Because && binds tighter than ||, this reads as console mode, or record mode combined
        // with record-only. In either case nothing runs here and the panel simply passes.
        if (Globals.g_consoleMode || Globals.g_recordMode && Globals.g_recordOnly)
        {
            valid = true;
        }
        else
        {
            // A second press comes after the chain has started; the animation stops and the wizard
            // may move on.
            if (m_running)
            {
                valid = true;
                stopTimer();
            }
            else
            {
                // The Next button is relabeled Stop, and Help, Back and Cancel are disabled, so
                // the user can't leave the panel while the chain runs.
                m_running = true;
                String mtxt = bundle.getString("PanelConfigMaint.StopButton.txt");
                Globals.g_wizard.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
                Globals.g_wizard.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
                Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
                Globals.g_wizard.getHelpButton().setEnabled(false);
                Globals.g_wizard.getBackButton().setEnabled(false);
                Globals.g_wizard.getCancelButton().setEnabled(false);
                // Must come before startTimer, because timerEvent refreshes m_runningTableModel,
                // which morphForRunning creates.
                morphForRunning();
                // Select All and Clear All are hidden because they act on ListTableModel, which is
                // no longer the table's model.
                m_buttonPanel.setVisible(false);
                startTimer();
                // The chain gets the whole list, including rows the user left unselected, along
                // with this panel for callbacks.
                m_chain = new ChainConfigMaint(m_listData, this, m_sdmInstallDir);
                m_chain.start();
            }
        }
        
        return valid;
    }

    public boolean displayPanel()
    {
        boolean display = false;
        // The order is looked up before the condition is tested, so it is fetched even when the
        // other tests decide the result.
        OrderData orderData = Globals.g_deploymentData.getOrder(Globals.g_order);
       
        // Shown when updates are required, at least one eligible directory exists and the order is
        // not a web order, or when the force flag is set; never shown in a documentation update.
        // Because && short-circuits, loadConfigDirs is only called once updatesRequired is true.
        if (((Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired() 
                && (loadConfigDirs().size() > 0) && !orderData.isWeb()) 
                || Globals.g_forceConfigMaint)
                && !Globals.g_DocUpdate)
        {
            display = true;
        }
        
        return display;
    }

    public String getNextPanelID()
    {
        return "finish";
    }

    public void preShowUpdates(final Wizard wizardFramework)
    {
        // One-time setup. Later visits, for example after Back, keep the user's check-box choices.
        if (!m_panelLoaded)
        {
            m_sasHomeDir = Globals.g_wizardData.getPreference("SASHome", null);
            
            if (m_sasHomeDir != null)
            {
                // The list is rebuilt with every row checked. It replaces the empty list from
                // field initialization, which the table model reads on its next repaint.
                m_listData = loadConfigDirs();
                m_sdmInstallDir = Utils.getSDMHome(m_sasHomeDir);
            }

            // With no eligible directories, both bulk-selection buttons stay disabled.
            m_selectAllButton.setEnabled(m_listData.size() > 0);
            m_clearAllButton.setEnabled(m_listData.size() > 0);

            // The return value is ignored here, and the loaded map is not used to set check boxes
            // in interactive mode.
            loadResponseData();

            // Column 1 of ListTableModel is the level column. It may grow up to twice its
            // preferred width and no further.
            TableColumn column = m_configDirTable.getColumnModel().getColumn(1);
            int minWidth = Utils.getMinColumnWidth(m_configDirTable, 1);
            int width = Utils.getPreferredColumnWidth(m_configDirTable, 1);
            column.setMinWidth(minWidth);
            column.setPreferredWidth(width);
            column.setMaxWidth(width * 2);
            int rowHeight = Utils.getPreferredRowHeight(m_configDirTable);
            // A row height of 0 or less leaves the table's default height in place.
            if (rowHeight > 0)
            {
                m_configDirTable.setRowHeight(rowHeight);
            }

            m_panelLoaded = true;
        }

        // Equivalent to not (record mode and record-only). Only when the panel will really run is
        // Next relabeled Start.
        if (!Globals.g_recordMode || !Globals.g_recordOnly)
        {
            String mtxt = bundle.getString("PanelConfigMaint.StartButton.txt");
            wizardFramework.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
            wizardFramework.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
            wizardFramework.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        }
    }

    public void initializePanel()
    {

    }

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

    public void backEvent(String backPanelID)
    {

    }

    /**
     * Returns false when partial prompting is on, so the panel is not handled silently. Otherwise
     * it returns the chain's finished() result.
     */
    public boolean silentEvent()
    {
        boolean valid = true;
        
        if (Globals.g_partialPrompt)
        {
            valid = false;
        }
        else
        {
            // loadResponseData returns true on every path shown, so this branch always runs.
            if (loadResponseData())
            {
                m_sasHomeDir = Globals.g_wizardData.getPreference("SASHome", null);
                if (m_sasHomeDir != null)
                {
                    m_listData = loadConfigDirs();
                    m_sdmInstallDir = Utils.getSDMHome(m_sasHomeDir);
                }
                // Only the directories named in the recorded responses are selected.
                for (int i = 0; i < m_listData.size(); i++)
                {
                    ListData listData = (ListData)m_listData.get(i);
                    // A row is selected only if its joined path is a key in the recorded
                    // responses. When no responses were recorded the map is null and every row is
                    // cleared.
                    listData.setSelected(m_responseData != null && m_responseData.containsKey(Utils.joinPath(listData.getConfigDir(), listData.getConfigLev())));
                }
                m_chain = new ChainConfigMaint(m_listData, this, m_sdmInstallDir);
                // run() is called here and finished() is read right after it, whereas validateData
                // calls start().
                m_chain.run();
                valid = m_chain.finished();
            }
        }

        return valid;
    }

    public int consoleEvent()
    {
        ConsoleMode.printInfoText(bundle.getString("PanelConfigMaint.ConsoleMessage.txt"));
        return ConsoleMode.promptPause();
    }

    /**
     * Builds lines such as " CONFIGURE_MAINTENANCE1=path" for selected rows only, numbered among
     * the selected rows. Example: rows A checked, B unchecked, C checked give
     * CONFIGURE_MAINTENANCE1 for A and CONFIGURE_MAINTENANCE2 for C. Returns null if the panel was
     * never loaded.
     */
    public String[] responseData()
    {
        if (m_panelLoaded)
        {
            ArrayList data = new ArrayList();
            int count = 0;
            ListData listData = null;
    
            for (int i = 0; i < m_listData.size(); i++)
            {
                listData = (ListData)m_listData.get(i);
                if (listData.getSelected())
                {
                    count += 1;
                    data.add(" CONFIGURE_MAINTENANCE" + Integer.toString(count) + "=" + Utils.joinPath(listData.getConfigDir(), listData.getConfigLev()));
                }
            }
    
            return (String[])data.toArray(new String[0]);
        }
        
        return null;
    }

    /**
     * Reads CONFIGURE_MAINTENANCE1, 2, and so on, stopping at the first missing number. If 1 and 2
     * exist but 3 is missing, a recorded 4 is never read. Duplicate paths collapse to one key.
     */
    private boolean loadResponseData()
    {
        boolean valid = true;

        // Retrieve the response data from the wizard

        m_responseData = null;
        boolean found = true;
        int count = 1;
        String response = null;

        while (found)
        {
            response = Wizard.getResponse("CONFIGURE_MAINTENANCE" + Integer.toString(count), null);
            if (response == null)
            {
                found = false;
            }
            else
            {
                // The map is only created once a first response exists, so m_responseData stays
                // null when there are none.
                if (count == 1)
                {
                    m_responseData = new HashMap();
                }
                m_responseData.put(response, null);
            }
            count++;
        }
        
        return valid;
    }

    private void initialize()
    {
        m_infoText = new JTextArea(bundle.getString("PanelConfigMaint.Instructions.txt"));
        m_infoText.setEditable(false);
        m_infoText.setFocusable(false);
        m_infoText.setLineWrap(true);
        m_infoText.setWrapStyleWord(true);
        m_infoText.setOpaque(false);

        m_listTableModel = new ListTableModel();
        m_configDirTable = new JTable(m_listTableModel);
        // Single cell selection lets keyboard focus land on the check-box column.
        m_configDirTable.setCellSelectionEnabled(true);
        m_configDirTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column 0 of ListTableModel holds the selected flag. The custom renderer and editor draw
        // the row's directory as the check box's label, so one cell shows both the path and the
        // choice.
        m_configDirTable.getColumnModel().getColumn(0).setCellRenderer(new CheckBoxCellRenderer());
        m_configDirTable.getColumnModel().getColumn(0).setCellEditor(new CheckBoxCellEditor(new JCheckBox()));
        // Resizing and reordering are turned off because the renderers and models use fixed column
        // indexes.
        m_configDirTable.getTableHeader().setResizingAllowed(false);
        m_configDirTable.getTableHeader().setReorderingAllowed(false);
        m_configDirTable.addKeyListener(new KeyListener(){

            public void keyPressed(KeyEvent e)
            {
                // Pass ENTER keystrokes on to the table's parent so the wizard receives them
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    m_configDirTable.getParent().dispatchEvent(e);
                }
            }

            public void keyReleased(KeyEvent e) {}
            public void keyTyped(KeyEvent e) {}
            
        });

        m_listScrollPane = new JScrollPane(m_configDirTable);

        String mtxt = bundle.getString("Common.SelectAll.txt");
        m_selectAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_selectAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_selectAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        mtxt = bundle.getString("Common.ClearAll.txt");
        m_clearAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_clearAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_clearAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

        m_columnActionListener = new ColumnActionListener();
        // Both buttons share one listener, which tells them apart by the event source.
        m_selectAllButton.addActionListener(m_columnActionListener);
        m_clearAllButton.addActionListener(m_columnActionListener);
        
        m_processing = new JLabel();
        // The animation label stays hidden until startTimer shows it.
        m_processing.setVisible(false);
        
        // Timer fires four times per second
        m_timerAction = new ActionListener() { public void actionPerformed(ActionEvent event) { timerEvent(); } };
        m_timer = new javax.swing.Timer(250, m_timerAction);
    }
    
    private void initButtonPanel()
    {
        // One constraints object is reused for both buttons; only the fields set again differ
        // between them.
        GridBagConstraints c = new GridBagConstraints();
        
        c.gridy = 0;
        c.gridwidth = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.weightx = 0;
        c.insets = new Insets(0, 0, 0, 5);
        m_buttonPanel.add(m_selectAllButton, c);

        c.gridx = 1;
        // Clear All takes all the spare width, so both buttons stay packed to the left.
        c.weightx = 1;
        c.insets = new Insets(0, 5, 0, 0);
        m_buttonPanel.add(m_clearAllButton, c);

        // Both buttons end up with the larger of the two preferred sizes. If Select All is
        // narrower, it takes Clear All's size, and the reverse. If they are equal, nothing
        // changes.
        if (m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton.getPreferredSize().getWidth())
        {
            m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
        }
        else if (m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton.getPreferredSize().getWidth())
        {
            m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());
        }
    }

    /**
     * Called on each 250 ms tick. It advances the frame, redraws the status table so changed
     * ListData statuses appear, and revalidates the wizard frame.
     */
    private void timerEvent()
    {
        // The counter runs 2, 3, ..., 8 and then wraps to 1. From 1 the next tick shows frame 2.
        m_imageCount++;
        if (m_imageCount > 8)
        {
            m_imageCount = 1;
        }

        // Frames 1 to 8 map to images 1,2,3,4,5,4,3,2, so the animation sweeps forward and back
        // without jumping from image 5 to image 1.
        switch (m_imageCount)
        {
            case 1: m_processing.setIcon(m_time1); break;
            case 2: m_processing.setIcon(m_time2); break;
            case 3: m_processing.setIcon(m_time3); break;
            case 4: m_processing.setIcon(m_time4); break;
            case 5: m_processing.setIcon(m_time5); break;
            case 6: m_processing.setIcon(m_time4); break;
            case 7: m_processing.setIcon(m_time3); break;
            // Covers frame 8; the earlier wrap keeps the counter from ever going above 8.
            default: m_processing.setIcon(m_time2); break;
        }

        // Requires morphForRunning to have run first; otherwise m_runningTableModel is still null.
        m_runningTableModel.refreshTable();
        if (Globals.g_wizard.getFrame() != null)
        {
            Globals.g_wizard.getFrame().validate();
        }
    }

    private void startTimer()
    {
        m_processing.setVisible(true);
        // Starts from the first image so each run begins the same way; the first tick then shows
        // image 2.
        m_processing.setIcon(m_time1);
        m_timer.start();
    }

    private void stopTimer()
    {
        m_timer.stop();
        m_processing.setVisible(false);
        // Resets the counter so a later startTimer lines up with image 1.
        m_imageCount = 1;
    }

    private void layoutWidgets()
    {
        GridBagConstraints c = new GridBagConstraints();
        
        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1;
        c.anchor = GridBagConstraints.NORTHWEST;

        // Row 0 holds the instructions, wrapped to the panel's width and never stretched
        // vertically.
        c.gridy = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_infoText, c);
        
        c.gridy = 1;
        // Only the table row has weighty 1, so it takes all the extra vertical space.
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(10, 0, 0, 0);
        m_panel.add(m_listScrollPane, c);

        // The button panel must be filled before it is added, because its own layout is built in
        // initButtonPanel.
        initButtonPanel();
        c.gridy = 2;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 0, 0);
        m_panel.add(m_buttonPanel, c);
        
        // Row 3 is the animation label, hidden until a run starts.
        c.gridy = 3;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 0, 0);
        m_panel.add(m_processing, c);
    }

    public String getHelpTopic()
    {
        // Yields the simple class name by cutting the package name and its dot, e.g.
        // com.ralnoro.ssn.PanelConfigMaint becomes PanelConfigMaint.
        return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
    }

    /**
     * Returns one row for each pair of a registry configuration location and a global
     * configuration level that passes isConfigDirEligible. Every row starts checked. Example: 2
     * locations and 3 levels can give up to 6 rows. On failure, or when SASHome is unset, the list
     * is empty, never null.
     */
    public ArrayList loadConfigDirs()
    {
        ArrayList listData = new ArrayList();
        
        // Verify that we need to check for configuration directories
        if (Utils.getOS() != Utils.OS_MVS || !Globals.g_z64 && Globals.g_zosJobSubmit)
        {
            String[] configDirs = null;
            RegistryAccess registryAccess = null;
    
            try
            {
                // Any exception is only logged and leaves configDirs null, which gives an empty
                // result. The finally block closes the registry whether or not open succeeded.
                registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
                if (registryAccess != null && registryAccess.open())
                {
                    configDirs = registryAccess.getConfigLocs();
                }
            }
            catch (Exception e)
            {
                Logging.logStackTrace(e);
            }
            finally
            {
                if (registryAccess != null)
                {
                    registryAccess.close();
                    registryAccess = null;
                }
            }
    
            // The SASHome preference is read again here rather than taken from m_sasHomeDir, so
            // the check also works before preShowUpdates has run.
            String sasHome = Globals.g_wizardData.getPreference("SASHome", null);
            if (configDirs != null && sasHome != null)
            {
                // Check each configuration directory at each configuration level against the SASHome
                for (int i = 0; i < configDirs.length; i++)
                {
                    for (int j = 0; j < Globals.g_configLevels.length; j++)
                    {
                        if (isConfigDirEligible(configDirs[i], Globals.g_configLevels[j], sasHome))
                        {
                            listData.add(new ListData(true, configDirs[i], Globals.g_configLevels[j]));
                        }
                    }
                }
            }
        }

        return listData;
    }
    
    /**
     * Two checks must both pass. First, ConfigData/status.xml under configDir/level must have an
     * entry that qualifies. Second, Utilities/configuration.properties must name a sas.home.dir
     * equal to sasHome according to Utils.isEqualPaths.
     */
    public static boolean isConfigDirEligible(String configDir, String level, String sasHome)
    {
        boolean eligible = false;
        String configSASHome = null;
        
        // Verify that the full path exists as a configuration directory
        File fullDir = new File(configDir, level);
        if (fullDir.isDirectory())
        {
            // Verify that the status.xml file exists in the configuration directory.
            File statusFile = new File(Utils.joinPath(fullDir.toString(), "ConfigData", "status.xml"));
            if (statusFile.isFile())
            {
                // We have a configuration directory, load the configuration status file to verify
                try
                {
                    ConfigStatus status = new ConfigStatus(statusFile);
                    ConfigStatus.StatusEntry[] statusEntries = status.getStatusEntries();
                    if (statusEntries != null)
                    {
                        String fqid = null;
                        String code = null;
                        // Stops at the first qualifying entry. Entries with a null FQID or code
                        // are skipped.
                        for (int i = 0; i < statusEntries.length && !eligible; i++)
                        {
                            fqid = statusEntries[i].getFQID();
                            code = statusEntries[i].getCode();
                            if (fqid != null && code != null)
                            {
                                // Check if the fqid and code values do not match or if the code value is one of the listed codes
                                if (!fqid.equalsIgnoreCase(code)
                                        || code.equalsIgnoreCase("grdcnode") 
                                        || code.equalsIgnoreCase("grdcsasgsub")
                                        || code.equalsIgnoreCase("grdcnodeo")
                                        || code.equalsIgnoreCase("grdcsasgsubo"))
                                {
                                    eligible = true;
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // A load failure is logged instead of thrown, so one bad directory doesn't
                    // stop the scan of the others.
                    Logging.log.warning("Error loading status.xml file: " + statusFile.toString());
                    Logging.logStackTrace(e);
                }
                
                // If the configuration directory is qualified, verify that the SASHome directory matches.
                if (eligible)
                {
                    // The result is reset first, so it stays false unless the properties file
                    // exists, loads and names a matching SASHome.
                    eligible = false;
                    File propsFile = new File(Utils.joinPath(fullDir.toString(), "Utilities", "configuration.properties"));
                    if (propsFile.isFile())
                    {
                        try
                        {
                            FileInputStream fileInStream = new FileInputStream(propsFile);
                            Properties configProps = new Properties();
                            configProps.load(fileInStream);
                            fileInStream.close();
                            configSASHome = configProps.getProperty("sas.home.dir", null);
                            // A missing sas.home.dir property disqualifies the directory, just as
                            // a different path does.
                            if (configSASHome != null && Utils.isEqualPaths(configSASHome, sasHome))
                            {
                                eligible = true;
                            }
                        }
                        catch (Exception e)
                        {
                            Logging.log.warning("Error loading properties file: " + propsFile.toString());
                            Logging.logStackTrace(e);
                        }
                    }
                }
            }
        }
        
        return eligible;
    }

    /**
     * Stops the animation and re-enables the wizard's buttons that validateData disabled.
     */
    public void morphForSummary()
    {
        stopTimer();
        Globals.g_wizard.enableButtons();
    }

    /**
     * Returns how to handle a failed directory. Once Yes to All has been chosen, every later call
     * returns PROMPT_CONTINUE without a dialog.
     */
    public int retryPrompt(boolean lastConfigDir, ListData listElement)
    {
        int promptVal = PROMPT_CONTINUE;
        
        if (!m_ignoreErrors)
        {
            String title = bundle.getString("PanelConfigMaint.ErrorTitle.txt");
            String msgTxt = null;
            String configDir = Utils.joinPath(listElement.getConfigDir(), listElement.getConfigLev());

            // For the last directory there is nothing later to continue to, so only No (continue)
            // and Retry are offered, with Retry as the default.
            if (lastConfigDir) 
            {
                Object[] options = new Object[]
                {
                    Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt")),
                    Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt"))
                };
                
                msgTxt = bundle.messageString("PanelConfigMaint.ErrorMessageLast.txt", configDir);
                
                // showOptionDialog returns the index of the chosen option, or -1 if the dialog is
                // closed. Index 0 maps to continue, and anything else, including -1, maps to
                // retry.
                switch (JOptionPane.showOptionDialog(Globals.g_wizard.getFrame(), msgTxt, title, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[1]))
                {
                    case 0: promptVal = PROMPT_CONTINUE; break;
                    default: promptVal = PROMPT_RETRY;
                }
            }
            else 
            {
                String[] options = null;
                int defaultButton = 0;

                // When continuing is allowed, the options are No, Yes, Yes to All and Retry, with
                // Retry as the default. Otherwise only Stop and Retry are offered, with Retry as
                // the default.
                if (Globals.g_allowContinue) 
                {
                    options = new String[4];
                    options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
                    options[1] = Util.getLabelWithoutMnemonic(bundle.getString("Common.Yes.txt"));
                    options[2] = Util.getLabelWithoutMnemonic(bundle.getString("Common.YesToAllButton.txt"));
                    options[3] = Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt"));
                    defaultButton = 3;
                }
                else
                {
                    options = new String[2];
                    options[0] = Util.getLabelWithoutMnemonic(bundle.getString("PanelConfigMaint.StopButton.txt"));
                    options[1] = Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt"));
                    defaultButton = 1;
                }

                msgTxt = bundle.messageString("PanelConfigMaint.ErrorMessage.txt", configDir);
        
                // Indexes follow the options array above, so their meaning depends on which array
                // was built.
                switch (JOptionPane.showOptionDialog(Globals.g_wizard.getFrame(), msgTxt, title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[defaultButton]))
                {
                    case 0: promptVal = PROMPT_STOP; break;
                    // Index 1 is Yes in the four-option set but Retry in the two-option Stop/Retry
                    // set.
                    case 1: promptVal = Globals.g_allowContinue ? PROMPT_CONTINUE : PROMPT_RETRY; break;
                    // Yes to All continues and also turns off every later prompt through
                    // m_ignoreErrors.
                    case 2: promptVal = PROMPT_CONTINUE; m_ignoreErrors = true; break;
                    // Covers Retry at index 3 and a closed dialog (-1).
                    default: promptVal = PROMPT_RETRY;
                }
            }
        }

        return promptVal;
    }

    /**
     * Switches the table to a three-column status view: a status icon, the directory and the
     * level.
     */
    private void morphForRunning()
    {
        m_runningTableModel = new RunningTableModel();
        // setModel rebuilds the table's columns, so the status renderer and widths must be set
        // after this call.
        m_configDirTable.setModel(m_runningTableModel);
        m_configDirTable.setCellSelectionEnabled(false);
        // Column 0 now holds the status value, drawn as an icon by GraphicCellRenderer.
        m_configDirTable.getColumnModel().getColumn(0).setCellRenderer(new GraphicCellRenderer());
        TableColumn column = m_configDirTable.getColumnModel().getColumn(0);
        int minWidth = Utils.getMinColumnWidth(m_configDirTable, 0);
        int width = Utils.getPreferredColumnWidth(m_configDirTable, 0);
        column.setMinWidth(minWidth);
        column.setPreferredWidth(width);
        column.setMaxWidth(width * 2);
        // Column 2 is the level column; column 1, the directory, keeps its default sizing and
        // takes the spare width.
        column = m_configDirTable.getColumnModel().getColumn(2);
        minWidth = Utils.getMinColumnWidth(m_configDirTable, 2);
        width = Utils.getPreferredColumnWidth(m_configDirTable, 2);
        column.setMinWidth(minWidth);
        column.setPreferredWidth(width);
        column.setMaxWidth(width * 2);
    }

    /**
     * Shows every row of m_listData, including unselected ones, with the status as a decimal
     * string that GraphicCellRenderer parses back into an int.
     */
    class RunningTableModel extends AbstractTableModel
    {
        public static final int TABLE_COLUMN_STATUS = 0;
        public static final int TABLE_COLUMN_DIR = 1;
        public static final int TABLE_COLUMN_LEV = 2;
    
        private String[] m_columnNames = {
            bundle.getString("PanelConfigMaint.StatusColumn.txt"),
            bundle.getString("PanelConfigMaint.DirColumn.txt"),
            bundle.getString("PanelConfigMaint.LevColumn.txt")};
        
        public RunningTableModel()
        {

        }
        
        public int getColumnCount()
        {
            return m_columnNames.length;
        }
    
        public String getColumnName(int index)
        {
            return m_columnNames[index];
        }
    
        public Class getColumnClass(int index)
        {
            return String.class;
        }
    
        /**
         * Rows come straight from the shared list, so a repaint reflects status changes without a
         * separate copy.
         */
        public int getRowCount()
        {
            int count = 0;
    
            if (m_listData != null)
            {
                count = m_listData.size();
            }
    
            return count;
        }
    
        public Object getValueAt(int rowIndex, int colIndex)
        {
            Object value = null;
    
            ListData data = (ListData)m_listData.get(rowIndex);
            if (data != null)
            {
                if (colIndex == TABLE_COLUMN_STATUS)
                {
                    // The status is turned into text to match getColumnClass, which reports String
                    // for every column.
                    value = Integer.toString(data.getStatus());
                }
                if (colIndex == TABLE_COLUMN_DIR)
                {
                    value = data.getConfigDir();
                }
                else if (colIndex == TABLE_COLUMN_LEV)
                {
                    value = data.getConfigLev();
                }
            }
    
            return value;
        }
        
        public boolean isCellEditable(int rowIndex, int colIndex)
        {
            // No cells are editable while running
            return false;
        }
        
        /**
         * Called on every timer tick so status changes appear while the chain runs.
         */
        public void refreshTable()
        {
            fireTableDataChanged();
        }
    }

    /**
     * The selection model. Column 0 reports Boolean.class and returns the row's selected flag, but
     * the custom renderer labels the check box with the directory. Column 1 is the level.
     */
    class ListTableModel extends AbstractTableModel
    {
        public static final int TABLE_COLUMN_DIR = 0;
        public static final int TABLE_COLUMN_LEV = 1;
    
        private String[] m_columnNames = {
            bundle.getString("PanelConfigMaint.DirColumn.txt"),
            bundle.getString("PanelConfigMaint.LevColumn.txt")};
        
        public ListTableModel()
        {

        }
        
        public int getColumnCount()
        {
            return m_columnNames.length;
        }
    
        public String getColumnName(int index)
        {
            return m_columnNames[index];
        }
    
        /**
         * Boolean.class for column 0 matches the values that the check-box editor hands back to
         * setValueAt.
         */
        public Class getColumnClass(int index)
        {
            if (index == TABLE_COLUMN_DIR)
                return Boolean.class;
            
            return String.class;
        }
    
        public int getRowCount()
        {
            int count = 0;
    
            if (m_listData != null)
            {
                count = m_listData.size();
            }
    
            return count;
        }
    
        public Object getValueAt(int rowIndex, int colIndex)
        {
            Object value = null;
    
            ListData data = (ListData)m_listData.get(rowIndex);
            if (data != null)
            {
                if (colIndex == TABLE_COLUMN_DIR)
                {
                    value = data.getSelected();
                }
                else if (colIndex == TABLE_COLUMN_LEV)
                {
                    value = data.getConfigLev();
                }
            }
    
            return value;
        }
        
        /**
         * Only the check-box column can be edited; the level column is read-only.
         */
        public boolean isCellEditable(int rowIndex, int colIndex)
        {
            ListData data = (ListData)m_listData.get(rowIndex);
            if (data != null)
            {
                if (colIndex == TABLE_COLUMN_DIR)
                {
                    return true;
                }
            }
            return false;
        }
        
        /**
         * Non-Boolean values and edits to other columns are ignored. The change is written to the
         * shared ListData, so responseData and the chain see it.
         */
        public void setValueAt(Object value, int rowIndex, int colIndex)
        {
            ListData data = (ListData)m_listData.get(rowIndex);
            if (data != null && value instanceof Boolean)
            {
                if (colIndex == TABLE_COLUMN_DIR)
                {
                    data.setSelected(((Boolean)value).booleanValue());
                    fireTableCellUpdated(rowIndex, colIndex);
                }
            }
        }
        
        /**
         * Sets every row to the same selected state and fires a full data change so every check
         * box is redrawn.
         */
        public void selectAll(boolean value)
        {
            ListData data = null;
            for (int i = 0; i < m_listData.size(); i++)
            {
                data = (ListData)m_listData.get(i);
                if (data != null)
                    data.setSelected(value);
            }
            fireTableDataChanged();
        }
    }

    /**
     * Reuses this single check box for every row. A null value draws an empty, unchecked, disabled
     * box; otherwise it is colored for the selection state and takes its label and check mark from
     * the row's ListData.
     */
    private class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
    {
        public CheckBoxCellRenderer()
        {

        }
        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (value == null) 
            {
                setText("");
                setSelected (false);
                setEnabled(false);
            } 
            else 
            {
                if (isSelected) 
                {
                    setForeground(table.getSelectionForeground());
                    setBackground(table.getSelectionBackground());
                } 
                else 
                {
                    setForeground(table.getForeground());
                    setBackground(table.getBackground());
                }

                if (value instanceof Boolean)
                {
                    // The view row is used directly as an index into m_listData.
                    ListData data = (ListData)m_listData.get(row);
                    if (data != null)
                    {
                        setText(data.getConfigDir());
                        setSelected(data.getSelected());
                    }
                }
            }
            
            return this;
        }
    }

    /**
     * Editing uses the same check box look as the renderer, so the cell doesn't change appearance
     * when clicked. DefaultCellEditor returns the box's checked state as a Boolean, which
     * ListTableModel.setValueAt receives.
     */
    private class CheckBoxCellEditor extends DefaultCellEditor
    {
        private JCheckBox m_checkBox = null;
        
        public CheckBoxCellEditor(JCheckBox checkBox)
        {
            super(checkBox);
            m_checkBox = checkBox;
        }
        
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            if (value == null) 
            {
                m_checkBox.setText("");
                m_checkBox.setSelected (false);
                m_checkBox.setEnabled(false);
            } 
            else 
            {
                if (isSelected) 
                {
                    m_checkBox.setForeground(table.getSelectionForeground());
                    m_checkBox.setBackground(table.getSelectionBackground());
                } 
                else 
                {
                    m_checkBox.setForeground(table.getForeground());
                    m_checkBox.setBackground(table.getBackground());
                }

                if (value instanceof Boolean)
                {
                    ListData data = (ListData)m_listData.get(row);
                    if (data != null)
                    {
                        m_checkBox.setText(data.getConfigDir());
                        m_checkBox.setSelected(data.getSelected());
                    }
                }
            }
            
            return m_checkBox;
        }
    }

    /**
     * Draws each status as a centered icon only, with no text, since every branch sets an icon.
     */
    private class GraphicCellRenderer extends DefaultTableCellRenderer
    {
        public GraphicCellRenderer()
        {
            super();
            setHorizontalAlignment(CENTER);
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The value is the decimal status string from RunningTableModel.getValueAt.
            int status = Integer.valueOf((String)value).intValue();

            switch (status)
            {
                case CONFIG_STATUS_INITIAL:
                    setIcon(m_emptyIcon);
                    break;
                case CONFIG_STATUS_RUNNING:
                    setIcon(m_runningIcon);
                    break;
                case CONFIG_STATUS_SUCCESS:
                    setIcon(m_successIcon);
                    break;
                case CONFIG_STATUS_FAILED:
                    setIcon(m_failureIcon);
                    break;
                case CONFIG_STATUS_WARNING:
                    setIcon(m_warningIcon);
                    break;
                case CONFIG_STATUS_CANCEL:
                    setIcon(m_failureIcon);
                    break;
                // Any value outside the six known statuses falls back to the empty icon.
                default:
                    setIcon(m_emptyIcon);
                    break;
            }

            if (isSelected) 
            {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } 
            else 
            {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            
            return this;
        }
    }

    /**
     * Select All checks every row and Clear All unchecks every row. Other sources are ignored.
     */
    class ColumnActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == m_selectAllButton)
            {
                m_listTableModel.selectAll(true);
            }
            else if (e.getSource() == m_clearAllButton)
            {
                m_listTableModel.selectAll(false);
            }
        }
    }

    /**
     * One row of the table: a directory, a level, the user's choice, and a status that starts as
     * CONFIG_STATUS_INITIAL and is read by RunningTableModel.
     */
    public class ListData
    {
        private boolean m_selected = false;
        private int m_status = CONFIG_STATUS_INITIAL;
        private String m_configDir = null;
        private String m_configLev = null;
        
        public ListData(boolean selected, String configDir, String configLev)
        {
            m_selected = selected;
            m_configDir = configDir;
            m_configLev = configLev;
        }
        
        public String getConfigDir()
        {
            return m_configDir;
        }
    
        public String getConfigLev()
        {
            return m_configLev;
        }
        
        public boolean getSelected()
        {
            return m_selected;
        }
        
        public void setSelected(boolean selected)
        {
            m_selected = selected;
        }
        
        public int getStatus()
        {
            return m_status;
        }
        
        public void setStatus(int status)
        {
            m_status = status;
        }
    }
}
