/*
 * Builds a tabbed wizard panel for inspecting and changing configuration properties. One tab lists
 * metadata objects and their stored properties, one resolves typed-in property text, and one shows
 * the file each property came from. Outside MODE_APPRENTICE there is also an Override tab that
 * edits Globals.g_configData values and a Launch tab that picks which targets each plan config
 * calls. The constructor gathers dialog property descriptions and then builds the tabs, whose set
 * and order depend on Globals.g_mode; preShowUpdates reloads the table models on each show and
 * refetches the object list when the connection changes. validateData writes overrides and launch
 * choices back into global configuration, and the inner table models keep rows in maps keyed by an
 * id, with an id array giving row order.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Serves as the wizard page through WizardPanelIface and as the single ActionListener for every
 * button and radio button it creates, telling them apart by event source in actionPerformed.
 */
public class PanelApprentice implements WizardPanelIface, ActionListener
{
    /**
     * Supplies every label, tooltip and message text, looked up by PanelApprentice.* and Common.*
     * keys.
     */
    private SSNResource bundle = new SSNResource(PanelApprentice.class);
    private JPanel                          m_panel = new JPanel(new GridBagLayout());

    /**
     * Holds three tabs in MODE_APPRENTICE (Metadata, Properties, Source) and five otherwise
     * (Override, Properties, Source, Launch, Metadata); preShowUpdates relies on Metadata being
     * the last tab in the second case.
     */
    private JTabbedPane                     m_tabbedPane = new JTabbedPane();
    private JPanel                          m_metadataTab = new JPanel(new GridBagLayout());
    private JPanel                          m_overrideTab = new JPanel(new GridBagLayout());
    private JPanel                          m_resolveTab = new JPanel(new GridBagLayout());
    private JPanel                          m_sourceTab = new JPanel(new GridBagLayout());
    private JPanel                          m_launchTab = new JPanel(new GridBagLayout());

    /**
     * One of these two is selected at a time; loadObjects reads them to choose between listing
     * status objects and listing metadata components that carry properties.
     */
    private JRadioButton                    m_statusObjects = null;
    private JRadioButton                    m_configObjects = null;
    private JLabel                          m_objectsLabel = null;
    /**
     * Entries have the form name=fqid, and after loadObjects the first entry is always the <All
     * Products>=0 placeholder, which PropertiesTableModel.load expands to every other entry in the
     * list.
     */
    private JComboBox<String>               m_objects = null;
    private JButton                         m_loadProperties = null;
    private JTable                          m_propsTable = null;
    private JLabel                          m_propsInLabel = null;
    private JTextArea                       m_propsIn = null;
    private JScrollPane                     m_inScrollPane = null;
    private JButton                         m_resolveProps = null;
    private JLabel                          m_propsOutLabel = null;
    private JTextArea                       m_propsOut = null;
    private JScrollPane                     m_outScrollPane = null;
    private JLabel                          m_findLabel = null;
    /**
     * Search text for the Source tab, read by findNextProperty and watched by TextChangeListener.
     */
    private KitTextField                    m_findText = null;
    private JButton                         m_findButton = null;
    private JTable                          m_sourceTable = null;
    private JLabel                          m_findOLabel = null;
    /**
     * Search text for the Override tab; stays null in MODE_APPRENTICE because createOverrideTab is
     * not called there.
     */
    private KitTextField                    m_findOText = null;
    private JButton                         m_findOButton = null;
    private JTable                          m_overrideTable = null;
    private JTable                          m_launchTable = null;
    private JButton                         m_clearButton = null;
    private JButton                         m_restoreButton = null;
    /**
     * Created only with the Launch tab, so it stays null in MODE_APPRENTICE; Clear All ticks it,
     * Restore unticks it, and validateData copies its state to Globals.g_skipDMUpdate.
     */
    private JCheckBox                       m_skipDMUpdate = null;

    /**
     * m_overrideModel and m_launchModel exist only outside MODE_APPRENTICE, while m_tableModel and
     * m_sourceModel are created in every mode, so code touching the first two is guarded by the
     * mode or a null check.
     */
    private OverrideTableModel              m_overrideModel = null;
    private PropertiesTableModel            m_tableModel = null;
    private SourceTableModel                m_sourceModel = null;
    private LaunchTableModel                m_launchModel = null;

    /**
     * Maps a property name to the first DialogData.Property found for it across the zos, win and
     * unx dialogs; PropertiesTableModel.load reads rule, owner, prompt, scope and version from it.
     */
    private HashMap<String, DialogData.Property>  m_dialogProperties = new HashMap<>();
    /**
     * Holds the pre-override value of each property the user has overridden, keyed by name; a key
     * is present exactly while its override is non-blank. It outlives each
     * OverrideTableModel.load, which is how overrides survive a reload of the table.
     */
    private Properties                      m_origValues = new Properties();
    /**
     * Snapshot of the launch selections taken on the first LaunchTableModel.load only, guarded by
     * m_initialSet, so Restore returns to the state first shown rather than to the latest reload.
     */
    private boolean[][]                     m_initialTargets = new boolean[0][0];
    private boolean                         m_initialSet = false;
    /**
     * Connection details last used to fetch the object list; preShowUpdates compares host, port,
     * repository and user with the current values and refetches only on a change. The password is
     * copied along but never compared.
     */
    private String                          m_connectHost = null;
    private String                          m_connectPort = null;
    private String                          m_connectRepos = null;
    private String                          m_connectUser = null;
    private String                          m_connectPassword = null;


    //////////////////////////////////////////////////////////////////////////////
    //  PanelApprentice()
    /////////////////////////////////////////////////////////////////////////////
    public PanelApprentice()
    {
        // Collects the dialog property descriptions once, then builds the tab layout for the
        // current Globals.g_mode; every table stays empty until preShowUpdates or a button loads
        // it.
        loadPropData();
        initialize();
    }

    //////////////////////////////////////////////////////////////////////////////
    //  getPanel()
    /////////////////////////////////////////////////////////////////////////////
    public JPanel getPanel()
    {
        return m_panel;
    }

    //////////////////////////////////////////////////////////////////////////////
    //  getHeader()
    /////////////////////////////////////////////////////////////////////////////
    public String getHeader()
    {
        // The header and its description come straight from the resource bundle.
        return(bundle.getString("PanelApprentice.Header.txt"));
    }

    //////////////////////////////////////////////////////////////////////////////
    //  getHeaderDesc()
    /////////////////////////////////////////////////////////////////////////////
    public String getHeaderDesc()
    {
        return(bundle.getString("PanelApprentice.HeaderDesc.txt"));
    }

    //////////////////////////////////////////////////////////////////////////////
    //  validateData()
    /////////////////////////////////////////////////////////////////////////////
    public boolean validateData()
    {
        // The override model exists only outside MODE_APPRENTICE, so this block runs there only.
        // It walks every row, collecting name=override pairs for the log and a space-separated
        // list of names; for overrides a=1 and b=2 the stored wizard.override.properties value is
        // "a b".
        if (m_overrideModel != null)
        {
            String logMsg = "";
            String propVal = null;
            String[] ids = m_overrideModel.getIds();
            OverrideData data = null;
            HashMap<String, OverrideData> tableData = m_overrideModel.getData();
            for (int i = 0; i < ids.length; i++)
            {
                data = tableData.get(ids[i]);
                if (data.getOverride() != null && data.getOverride().length() > 0)
                {
                    logMsg += Globals.g_eol + "      " + data.getName() + "=" + data.getOverride();
                    if (propVal == null)
                        propVal = data.getName();
                    else
                        propVal += " " + data.getName();
                }
            }
            // When no row has a non-empty override nothing is logged and setSDWProperty is not
            // called, so any earlier wizard.override.properties value is left as it was.
            if (logMsg.length() > 0)
            {
                Logging.log.warning("The following properties were overridden using -apprentice:" + logMsg);
                Globals.g_configData.setSDWProperty("wizard.override.properties", propVal);
            }
        }

        // The Launch tab, and so m_launchModel, exists only in this mode.
        if (Globals.g_mode != Globals.MODE_APPRENTICE)
        {
            if (m_skipDMUpdate != null)
                Globals.g_skipDMUpdate = m_skipDMUpdate.isSelected();
            // Row names are the plan config codes and column 0 is the Product heading, so the
            // inner loop starts at column 1; for plan config p and target t each cell becomes the
            // default p.t.target.is_called with TRUE or FALSE.
            String[] prodCodes = m_launchModel.getRowNames();
            String[] targets = m_launchModel.getColNames();
            for (int row = 0; row < prodCodes.length; row++)
            {
                for (int col = 1; col < targets.length; col++)
                {
                    if (m_launchModel.isSelected(row, col))
                        Globals.g_configDefaults.setDefault(prodCodes[row] + "." + targets[col] + ".target.is_called", "TRUE");
                    else
                        Globals.g_configDefaults.setDefault(prodCodes[row] + "." + targets[col] + ".target.is_called", "FALSE");
                }
            }

            // Asks the execute panel to rebuild its product list after the defaults above are
            // written; the cast assumes the panel registered as execute is a PanelExecute.
            PanelExecute panelExecute = (PanelExecute)Globals.g_wizard.getPanel("execute");
            panelExecute.getInstallProducts(true);
        }

        // Every path ends here, so this panel never blocks moving on.
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////
    //  displayPanel()
    /////////////////////////////////////////////////////////////////////////////
    public boolean displayPanel()
    {
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////
    //  getNextPanelID()
    /////////////////////////////////////////////////////////////////////////////
    public String getNextPanelID()
    {
        // Returns null in MODE_APPRENTICE, so no following panel is named there; in any other mode
        // the next panel is execute.
        String panelID = null;
        if (Globals.g_mode != Globals.MODE_APPRENTICE)
            panelID = "execute";
        return(panelID);
    }

    //////////////////////////////////////////////////////////////////////////////
    //  preShowUpdates()
    /////////////////////////////////////////////////////////////////////////////
    public void preShowUpdates(Wizard wizardFramework)
    {
        // In MODE_APPRENTICE the connection comes from the Globals.g_cmtConnect* values; the
        // object list is refetched only when host, port, repository or user differ from the cached
        // ones, which includes the first show while the cache is still null.
        if (Globals.g_mode == Globals.MODE_APPRENTICE)
        {
            if (   m_connectHost == null     || !m_connectHost.equals(Globals.g_cmtConnectHost)
                || m_connectPort == null     || !m_connectPort.equals(Globals.g_cmtConnectPort)
                || m_connectRepos == null    || !m_connectRepos.equals(Globals.g_cmtConnectRepos)
                || m_connectUser == null     || !m_connectUser.equals(Globals.g_cmtConnectUser))
            {
                m_connectHost = Globals.g_cmtConnectHost;
                m_connectPort = Globals.g_cmtConnectPort;
                m_connectRepos = Globals.g_cmtConnectRepos;
                m_connectUser = Globals.g_cmtConnectUser;
                m_connectPassword = Globals.g_cmtConnectPassword;
                loadObjects();
            }
        }
        else
        {
            // Scans the plan configs for metadatasrv, ignoring case and stopping at the first hit;
            // when it is present the last tab, which is Metadata in this mode, is disabled below.
            boolean configMetadataServer = false;
            for (int i = 0; i < Globals.g_planConfigs.length && !configMetadataServer; i++)
            {
                if (Globals.g_planConfigs[i].equalsIgnoreCase("metadatasrv"))
                    configMetadataServer = true;
            }
            // Both models are rebuilt on every show so they reflect the current
            // Globals.g_configData values and defaults.
            m_overrideModel.load();
            m_launchModel.load();
            m_tabbedPane.setEnabledAt(m_tabbedPane.getTabCount() - 1, !configMetadataServer);
            // The comparisons use an empty-string default while the assignments below use null, so
            // when one of these properties is unset the cached value becomes null and the test is
            // true again on the next show, refetching the list each time.
            if (   m_connectHost == null     || !m_connectHost.equals(Globals.g_configData.getProperty("iomsrv.metadatasrv.host", ""))
                || m_connectPort == null     || !m_connectPort.equals(Globals.g_configData.getProperty("iomsrv.metadatasrv.port", ""))
                || m_connectRepos == null    || !m_connectRepos.equals(Globals.g_configData.getProperty("oma.repository.foundation.name", ""))
                || m_connectUser == null     || !m_connectUser.equals(Globals.g_configData.getProperty("oma.person.admin.login.userid", "")) )
            {
                m_connectHost = Globals.g_configData.getProperty("iomsrv.metadatasrv.host", null);
                m_connectPort = Globals.g_configData.getProperty("iomsrv.metadatasrv.port", null);
                m_connectRepos = Globals.g_configData.getProperty("oma.repository.foundation.name", null);
                m_connectUser = Globals.g_configData.getProperty("oma.person.admin.login.userid", null);
                m_connectPassword = Globals.g_configData.getProperty("oma.person.admin.login.passwd", null);
                loadObjects();
            }
        }

        //  Always reload the source table.
        m_sourceModel.load();
    }

    //////////////////////////////////////////////////////////////////////////////
    //  backEvent()
    /////////////////////////////////////////////////////////////////////////////
    public void backEvent(String backPanelID)
    {

    }

    //////////////////////////////////////////////////////////////////////////////
    //  staticHeight()
    /////////////////////////////////////////////////////////////////////////////
    public boolean staticHeight()
    {
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////
    //  getCancelMsg()
    /////////////////////////////////////////////////////////////////////////////
    public String getCancelMsg()
    {
        return(null);
    }

    //////////////////////////////////////////////////////////////////////////////
    //  initialFocus()
    /////////////////////////////////////////////////////////////////////////////
    public JComponent initialFocus()
    {
        return(m_tabbedPane);
    }

    //////////////////////////////////////////////////////////////////////////////
    //  silentEvent()
    /////////////////////////////////////////////////////////////////////////////
    public boolean silentEvent()
    {
        return(true);
    }

    //////////////////////////////////////////////////////////////////////////////
    //  responseData()
    /////////////////////////////////////////////////////////////////////////////
    public String[] responseData()
    {
        return null;
    }

    //////////////////////////////////////////////////////////////////////////////
    //  initializePanel()
    /////////////////////////////////////////////////////////////////////////////
    public void initializePanel()
    {
    }

    //////////////////////////////////////////////////////////////////////////////
    //  consoleEvent()
    /////////////////////////////////////////////////////////////////////////////
    public int consoleEvent()
    {
        return 0;
    }

    //////////////////////////////////////////////////////////////////////////////
    //  getHelpTopic()
    /////////////////////////////////////////////////////////////////////////////
    public String getHelpTopic()
    {
        // Returns the class name without its package. For example, "com.ralnoro.ssn.PanelApprentice"
        // gives "PanelApprentice".
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length()+1, this.getClass().getName().length());
    }

    //////////////////////////////////////////////////////////////////////////////
    //  initialize()
    //////////////////////////////////////////////////////////////////////////////
    private void initialize()
    {
        // count is the index the next tab will get, used to set its mnemonic; each tab's bundle
        // string supplies the title, the mnemonic key and the index of the marked character
        // through Util.
        int count = 0;
        String mtxt = null;

        //  In metadata mode the Metadata tab takes the place of the Override tab.
        if (Globals.g_mode == Globals.MODE_APPRENTICE)
        {
            createMetadataTab();
            mtxt = bundle.getString("PanelApprentice.MetadataTab.Title.txt");
            m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_metadataTab, bundle.getString("PanelApprentice.MetadataTab.Tip.txt"));
            m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
            m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
            count++;
        }
        else
        {
            createOverrideTab();
            mtxt = bundle.getString("PanelApprentice.OverrideTab.Title.txt");
            m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_overrideTab, bundle.getString("PanelApprentice.OverrideTab.Tip.txt"));
            m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
            m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
            count++;
        }

        createResolveTab();
        mtxt = bundle.getString("PanelApprentice.PropertiesTab.Title.txt");
        m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_resolveTab, bundle.getString("PanelApprentice.PropertiesTab.Tip.txt"));
        m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
        m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
        count++;

        createDefaultTab();
        mtxt = bundle.getString("PanelApprentice.SourceTab.Title.txt");
        m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_sourceTab, bundle.getString("PanelApprentice.SourceTab.Tip.txt"));
        m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
        m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
        count++;

        // Launch and Metadata are appended last in this mode, so getTabCount() - 1 in
        // preShowUpdates addresses this Metadata tab.
        if (Globals.g_mode != Globals.MODE_APPRENTICE)
        {
            createLaunchTab();
            mtxt = bundle.getString("PanelApprentice.LaunchTab.Title.txt");
            m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_launchTab, bundle.getString("PanelApprentice.LaunchTab.Tip.txt"));
            m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
            m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
            count++;

            createMetadataTab();
            mtxt = bundle.getString("PanelApprentice.MetadataTab.Title.txt");
            m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_metadataTab, bundle.getString("PanelApprentice.MetadataTab.Tip.txt"));
            m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
            m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
            count++;
        }

        // The tabbed pane is the only child of m_panel and takes all of its space in both
        // directions.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_tabbedPane, c);
    }

    //////////////////////////////////////////////////////////////////////////////
    //  createMetadataTab()
    //////////////////////////////////////////////////////////////////////////////
    private void createMetadataTab()
    {
        // The status radio starts selected, so the first loadObjects lists status objects; both
        // radios report to actionPerformed, which refetches the list on each click, even a click
        // on the radio that is already selected.
        String mtxt = bundle.getString("PanelApprentice.StatusObjects.txt");
        m_statusObjects = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
        m_statusObjects.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_statusObjects.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_statusObjects.addActionListener(this);
        m_statusObjects.setSelected(true);

        mtxt = bundle.getString("PanelApprentice.ConfigObjects.txt");
        m_configObjects = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
        m_configObjects.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_configObjects.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_configObjects.addActionListener(this);

        //  Insert the radio buttons into a button group so only one can be selected at a time.
        ButtonGroup group = new ButtonGroup();
        group.add(m_statusObjects);
        group.add(m_configObjects);

        m_objects = new JComboBox<>();

        mtxt = bundle.getString("PanelApprentice.ObjectsList.txt");
        m_objectsLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_objectsLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_objectsLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_objectsLabel.setLabelFor(m_objects);

        mtxt = bundle.getString("PanelApprentice.LoadProperties.txt");
        m_loadProperties = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_loadProperties.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_loadProperties.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        // Clicking loads the properties of the object chosen in m_objects into the table below.
        m_loadProperties.addActionListener(this);

        //  Create a table model for the table.
        m_tableModel = new PropertiesTableModel();

        // Sorting is enabled and columns keep their set widths instead of shrinking to fit, so the
        // scroll pane shows a horizontal bar when the table is wider than the tab.
        m_propsTable = new JTable(m_tableModel);
        m_propsTable.setAutoCreateRowSorter(true);
        m_propsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Passes the Enter key event on to the table's parent, the scroll pane viewport; the event
        // is not consumed, so the table's own Enter handling still runs after the listener.
        m_propsTable.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e)
            {
                //  Forward the Enter key to the parent component.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    m_propsTable.getParent().dispatchEvent(e);
            }
            public void keyReleased(KeyEvent e)
            {
            }
            public void keyTyped(KeyEvent e)
            {
            }
        });

        JScrollPane tablePane = new JScrollPane(m_propsTable);

        // Row 0 puts the two radios side by side, row 1 holds the label, row 2 the combo box, row
        // 3 the unstretched Load button, and row 4 the table, which alone has weighty 1 and so
        // takes all spare height.
        GridBagConstraints c = new GridBagConstraints();
        c.gridheight = 1;
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        m_metadataTab.add(m_statusObjects, c);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        m_metadataTab.add(m_configObjects, c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 5, 0);
        m_metadataTab.add(m_objectsLabel, c);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        m_metadataTab.add(m_objects, c);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 2;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(10, 0, 0, 0);
        m_metadataTab.add(m_loadProperties, c);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(10, 0, 0, 0);
        m_metadataTab.add(tablePane, c);
    }

    //////////////////////////////////////////////////////////////////////////////
    //  createOverrideTab()
    //////////////////////////////////////////////////////////////////////////////
    private void createOverrideTab()
    {
        // Typing in the search field makes TextChangeListener re-pick the frame's default button,
        // which becomes this tab's Find Next button while the field holds text.
        m_findOText = new KitTextField();
        m_findOText.getDocument().addDocumentListener(new TextChangeListener());

        String mtxt = bundle.getString("PanelApprentice.Search.Label.txt");
        m_findOLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_findOLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_findOLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_findOLabel.setLabelFor(m_findOText);

        mtxt = bundle.getString("PanelApprentice.FindNext.Button.txt");
        m_findOButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_findOButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_findOButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_findOButton.addActionListener(this);

        // Only the Override column is editable, and edits go straight into Globals.g_configData
        // through OverrideTableModel.setValueAt.
        m_overrideModel = new OverrideTableModel();
        m_overrideTable = new JTable(m_overrideModel);
        m_overrideTable.setAutoCreateRowSorter(true);
        m_overrideTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Forwards Enter to the viewport in the same way as the Metadata tab's table does.
        m_overrideTable.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e)
            {
                //  Forward the Enter key to the parent component.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    m_overrideTable.getParent().dispatchEvent(e);
            }
            public void keyReleased(KeyEvent e)
            {
            }
            public void keyTyped(KeyEvent e)
            {
            }
        });

        JScrollPane overridePane = new JScrollPane(m_overrideTable);

        // The label, the stretching search field and the button share row 0; the table spans all
        // three columns below and takes the spare height.
        GridBagConstraints c = new GridBagConstraints();
        c.gridheight = 1;
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 0, 0, 0);
        m_overrideTab.add(m_findOLabel, c);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 5, 0, 0);
        m_overrideTab.add(m_findOText, c);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 5, 0, 0);
        m_overrideTab.add(m_findOButton, c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 3;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 0, 0, 0);
        m_overrideTab.add(overridePane, c);
    }

    //////////////////////////////////////////////////////////////////////////////
    //  createResolveTab()
    //////////////////////////////////////////////////////////////////////////////
    private void createResolveTab()
    {
        // The input area takes text in the format read by Properties.load; the output area is also
        // editable and is overwritten by each Resolve.
        m_propsIn = new JTextArea();
        m_propsIn.setOpaque(true);
        m_propsIn.setEditable(true);
        m_inScrollPane = new JScrollPane(m_propsIn);

        String mtxt = bundle.getString("PanelApprentice.PropsIn.txt");
        m_propsInLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_propsInLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_propsInLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_propsInLabel.setLabelFor(m_propsIn);

        m_propsOut = new JTextArea();
        m_propsOut.setOpaque(true);
        m_propsOut.setEditable(true);
        m_outScrollPane = new JScrollPane(m_propsOut);

        mtxt = bundle.getString("PanelApprentice.PropsOut.txt");
        m_propsOutLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_propsOutLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_propsOutLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_propsOutLabel.setLabelFor(m_propsOut);

        mtxt = bundle.getString("PanelApprentice.Resolve.txt");
        m_resolveProps = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_resolveProps.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_resolveProps.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_resolveProps.addActionListener(this);

        // The input and output areas both have weighty 1 and so share the spare height, with the
        // unstretched Resolve button between them.
        GridBagConstraints c = new GridBagConstraints();
        c.gridheight = 1;
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 0, 5, 0);
        m_resolveTab.add(m_propsInLabel, c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 5, 0);
        m_resolveTab.add(m_inScrollPane, c);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 0, 5, 0);
        m_resolveTab.add(m_resolveProps, c);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 0, 5, 0);
        m_resolveTab.add(m_propsOutLabel, c);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 0, 0);
        m_resolveTab.add(m_outScrollPane, c);
    }

    //////////////////////////////////////////////////////////////////////////////
    //  createDefaultTab()
    //////////////////////////////////////////////////////////////////////////////
    private void createDefaultTab()
    {
        // Same search row as the Override tab, above a table that cannot be edited because
        // SourceTableModel keeps the default isCellEditable of AbstractTableModel.
        m_findText = new KitTextField();
        m_findText.getDocument().addDocumentListener(new TextChangeListener());

        String mtxt = bundle.getString("PanelApprentice.Search.Label.txt");
        m_findLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_findLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_findLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_findLabel.setLabelFor(m_findText);

        mtxt = bundle.getString("PanelApprentice.FindNext.Button.txt");
        m_findButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_findButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_findButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_findButton.addActionListener(this);

        //  Create a table model for the table.
        m_sourceModel = new SourceTableModel();

        m_sourceTable = new JTable(m_sourceModel);
        m_sourceTable.setAutoCreateRowSorter(true);
        m_sourceTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Forwards Enter to the viewport in the same way as the other tables.
        m_sourceTable.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e)
            {
                //  Forward the Enter key to the parent component.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    m_sourceTable.getParent().dispatchEvent(e);
            }
            public void keyReleased(KeyEvent e)
            {
            }
            public void keyTyped(KeyEvent e)
            {
            }
        });

        JScrollPane sourcePane = new JScrollPane(m_sourceTable);

        GridBagConstraints c = new GridBagConstraints();
        c.gridheight = 1;
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 0, 0, 0);
        m_sourceTab.add(m_findLabel, c);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 5, 0, 0);
        m_sourceTab.add(m_findText, c);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 5, 0, 0);
        m_sourceTab.add(m_findButton, c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 3;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 0, 0, 0);
        m_sourceTab.add(sourcePane, c);
    }

    //////////////////////////////////////////////////////////////////////////////
    //  createLaunchTab()
    //////////////////////////////////////////////////////////////////////////////
    private void createLaunchTab()
    {
        // Restore and Clear All both go through actionPerformed to m_launchModel; the checkbox has
        // no listener and is read only in validateData.
        String mtxt = bundle.getString("Common.ClearAll.txt");
        m_clearButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_clearButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_clearButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_clearButton.addActionListener(this);

        mtxt = bundle.getString("PanelApprentice.Restore.Button.txt");
        m_restoreButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_restoreButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_restoreButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_restoreButton.addActionListener(this);

        mtxt = bundle.getString("PanelApprentice.SkipDMUpdate.txt");
        m_skipDMUpdate = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
        m_skipDMUpdate.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_skipDMUpdate.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

        //  Create a table model for the table.
        m_launchModel = new LaunchTableModel();

        // With single-cell selection and no row sorter, view and model indices stay equal, which
        // CheckBoxRenderer and CheckBoxEditor rely on when they call m_launchModel.isSelected with
        // the view row and column.
        m_launchTable = new JTable(m_launchModel);
        m_launchTable.setCellSelectionEnabled(true);
        m_launchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_launchTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_launchTable.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e)
            {
                //  Forward the Enter key to the parent component.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    m_launchTable.getParent().dispatchEvent(e);
            }
            public void keyReleased(KeyEvent e)
            {
            }
            public void keyTyped(KeyEvent e)
            {
            }
        });

        JScrollPane launchPane = new JScrollPane(m_launchTable);

        // The buttons and the checkbox share row 0, with the checkbox taking the spare width; the
        // table spans all three columns below.
        GridBagConstraints c = new GridBagConstraints();
        c.gridheight = 1;
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 0, 5, 0);
        m_launchTab.add(m_restoreButton, c);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 5, 5, 0);
        m_launchTab.add(m_clearButton, c);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 5, 0);
        m_launchTab.add(m_skipDMUpdate, c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 3;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 0, 0, 0);
        m_launchTab.add(launchPane, c);
    }

    //////////////////////////////////////////////////////////////////////////////
    //  loadPropData()
    //////////////////////////////////////////////////////////////////////////////
    private void loadPropData()
    {
        Globals.g_deploymentData.getProductDataDir(Globals.g_order, "cfgwizard", true, true);
        // The same bundle path is read once for each OS type in the array below.
        String dialogPropertiesFile = DialogData.getCfgwizardConfigBundlePath();
        String[] osTypes = new String[] { "zos", "win", "unx" };
        // A name is stored only the first time it is seen, so a property defined for zos wins over
        // win, and win wins over unx.
        for (int osNum = 0; osNum < osTypes.length; osNum++)
        {
            DialogData dialogData = null;
            DialogData.Dialog[] dialogs = null;

            // If the DialogData constructor throws, dialogData stays null and this OS type adds
            // nothing; the error and stack trace are logged and the loop moves on to the next
            // type.
            try
            {
                dialogData = new DialogData(dialogPropertiesFile);
                dialogs = dialogData.getDialogs(osTypes[osNum]);
            }
            catch (Exception e)
            {
                Logging.log.severe("Error loading configure dialog properties file: " + dialogPropertiesFile);
                Logging.logStackTrace(e);
            }

            if (dialogData != null)
            {
                String name = null;
                DialogData.Property[] dialogProperties = null;
                for (int i = 0; i < dialogs.length; i++)
                {
                    dialogProperties = dialogs[i].getProperties();
                    for (int j = 0; j < dialogProperties.length; j++)
                    {
                        name = dialogProperties[j].getName();
                        if (!m_dialogProperties.containsKey(name))
                            m_dialogProperties.put(name, dialogProperties[j]);
                    }
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //  actionPerformed()
    //////////////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent e)
    {
        // Dispatches on the event source; fields that are null in the current mode, such as the
        // launch buttons in MODE_APPRENTICE, can never equal a real source.
        Object src = e.getSource();
        if (src == m_loadProperties)
        {
            m_tableModel.load();
        }
        else if (src == m_configObjects || src == m_statusObjects)
        {
            loadObjects();
        }
        else if (src == m_resolveProps)
        {
            resolveProperties();
        }
        else if (src == m_findButton)
        {
            findNextProperty();
        }
        else if (src == m_findOButton)
        {
            findONextProperty();
        }
        else if (src == m_clearButton)
        {
            m_launchModel.clearAll();
        }
        else if (src == m_restoreButton)
        {
            m_launchModel.restore();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //  loadObjects()
    //////////////////////////////////////////////////////////////////////////////
    private void loadObjects()
    {
        // The frame can be null, so the wait cursor is set only when one exists; the same check
        // guards putting the default cursor back at the end.
        if (Globals.g_wizard.getFrame() != null)
            Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The list is rebuilt from scratch on each call.
        m_objects.removeAllItems();

        //  Get the metadata objects using the host, port, identity, repository and password.
        String[] objectList = null;
        // Status mode starts with <All Products>=0 and adds name=fqid entries: in MODE_APPRENTICE
        // the Globals.g_levdirrootFQID object when it is set plus each instance, and in a
        // reconfigure run each status entry. Any other case leaves only the placeholder. Because
        // the status radio starts selected and the group only moves the selection, one of the two
        // branches below always sets objectList.
        if (m_statusObjects.isSelected())
        {
            ArrayList<String> filteredList = new ArrayList<>();
            filteredList.add("<All Products>=0");
            String name = null;
            String fqid = null;

            if (Globals.g_mode == Globals.MODE_APPRENTICE)
            {
                if (Globals.g_levdirrootFQID != null)
                {
                    name = MetadataAccess.getObjectName(   m_connectHost,
                                                           m_connectPort,
                                                           m_connectRepos,
                                                           m_connectUser,
                                                           m_connectPassword,
                                                           Globals.g_levdirrootFQID );
                    filteredList.add(name + "=" + Globals.g_levdirrootFQID);
                }
                for (int i = 0; i < Globals.g_instances.length; i++)
                {
                    fqid = Globals.g_instances[i].getInstanceData().getFQID();
                    name = MetadataAccess.getObjectName(   m_connectHost,
                                                           m_connectPort,
                                                           m_connectRepos,
                                                           m_connectUser,
                                                           m_connectPassword,
                                                           fqid );
                    // A missing or empty metadata name falls back to the instance's product name.
                    if (name == null || name.length() == 0)
                        name = Globals.g_instances[i].getProdName();

                    filteredList.add(name + "=" + fqid);
                }
            }
            else if (Globals.g_reconfigure && Globals.g_configStatus != null)
            {
                ConfigStatus.StatusEntry[] statusEntries = Globals.g_configStatus.getStatusEntries();
                if (statusEntries != null)
                {
                    for (int i = 0; i < statusEntries.length; i++)
                    {
                        fqid = statusEntries[i].getFQID();
                        name = MetadataAccess.getObjectName(   m_connectHost,
                                                               m_connectPort,
                                                               m_connectRepos,
                                                               m_connectUser,
                                                               m_connectPassword,
                                                               fqid );
                        // Falls back to the deployment product's name, looked up by the status
                        // entry's code.
                        if (name == null || name.length() == 0)
                        {
                            ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, statusEntries[i].getCode(), true);
                            name = prodData.getProdName();
                        }
                        filteredList.add(name + "=" + fqid);
                    }
                }
            }
            objectList = filteredList.toArray(new String[0]);
        }
        else if (m_configObjects.isSelected())
        {
            // The query result is split on '|' into name=fqid items; with <All Products>=0
            // prepended, a result such as A=1|B=2 yields three candidates. A null result would
            // become the text null, which has no '=' and is dropped.
            String objects = MetadataAccess.metaQuery(   m_connectHost,
                                                m_connectPort,
                                                m_connectRepos,
                                                m_connectUser,
                                                m_connectPassword,
                                                "<XMLSelect search=\"SoftwareComponent\"/>" );

            //  Add the special <All Products> entry at the top of the list.
            objects = "<All Products>=0|" + objects;
            objectList = objects.split("\\|");
            ArrayList<String> filteredList = new ArrayList<>();
            for (int i = 0; i < objectList.length; i++)
            {
                // Items that do not split into exactly two parts on '=' are dropped, so a name
                // that itself contains '=' is skipped.
                String[] parts = objectList[i].split("=");
                if (parts.length == 2)
                {
                    String fqid = parts[1].trim();

                    //  The special <All Products> refers to any and all product properties so it is always kept.
                    if (fqid.equals("0"))
                    {
                        filteredList.add(objectList[i]);
                    }
                    else
                    {
                        //  Query metadata for the properties for each object and do not save the object
                        //  unless there is at least one property.
                        Properties objProps = MetadataAccess.getObjectProperties(m_connectHost, m_connectPort, m_connectRepos, m_connectUser, m_connectPassword, fqid);
                        if (objProps != null && objProps.size() > 0)
                            filteredList.add(objectList[i]);
                    }
                }
            }
            objectList = filteredList.toArray(new String[0]);
        }

        //  Sort by name, keeping the first entry at the top.
        int swapPos = 0;
        String swapData = null;
        // Selection sort starting at index 1: each pass finds the smallest remaining entry by an
        // English lowercase comparison of the whole name=fqid text and swaps it into place. For
        // [<All Products>=0, b=2, A=1] the pass at index 1 picks A=1, giving [<All Products>=0,
        // A=1, b=2].
        for (int i = 1; i < objectList.length; i++)
        {
            swapPos = i;
            for (int j = i; j < objectList.length; j++)
            {
                if (objectList[j].toLowerCase(Locale.ENGLISH).compareTo(objectList[swapPos].toLowerCase(Locale.ENGLISH)) < 0)
                    swapPos = j;
            }
            swapData = objectList[i];
            objectList[i] = objectList[swapPos];
            objectList[swapPos] = swapData;
        }

        // After removeAllItems there is no selection, so the combo model selects the first item
        // added, which is the <All Products> placeholder.
        for (int i = 0; i < objectList.length; i++)
            m_objects.addItem(objectList[i]);

        if (Globals.g_wizard.getFrame() != null)
            Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
    }

    //////////////////////////////////////////////////////////////////////////////
    //  resolveProperties()
    //////////////////////////////////////////////////////////////////////////////
    private void resolveProperties()
    {
        // Blocks with a wait cursor while every value is resolved, then writes the sorted
        // name=value lines to the output area.
        if (Globals.g_wizard.getFrame() != null)
            Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        String outText = "";
        ArrayList<String> outProps = new ArrayList<>();
        Properties propsIn = new Properties();

        try
        {
            // Parsing follows Properties.load rules, so comments, blank lines, ':' separators and
            // continuation lines are handled; a parse failure is logged and any keys read before
            // it are still resolved.
            propsIn.load(new ByteArrayInputStream(m_propsIn.getText().getBytes()));
        }
        catch (Exception e)
        {
            Logging.logStackTrace(e);
        }

        String key = null;
        String value = null;
        // Keys arrive in hash order; the output is sorted afterwards.
        Enumeration e = propsIn.keys();
        while (e.hasMoreElements())
        {
            key = (String)e.nextElement();
            value = propsIn.getProperty(key);

            // The value of globalroot.configobj.fqid, with the key matched ignoring case, is also
            // printed to standard output.
            if (key.equalsIgnoreCase("globalroot.configobj.fqid"))
                System.out.println(value);

            // Only values that PropertyRules.containsProperty accepts go through resolveProperties
            // with a second argument of 0; other values are copied as typed.
            if (PropertyRules.containsProperty(value))
                value = PropertyRules.resolveProperties(value, 0);

            outProps.add(key + "=" + value);
        }

        //  Sort the resolved properties by name.
        int swapPos = 0;
        String swapData = null;
        // Unlike the combo box sort this starts at index 0, and each line is appended to the
        // output once its position is final, so one pass both sorts and builds the text; for b=2
        // and A=1 the text is A=1 then b=2, each followed by a newline.
        for (int i = 0; i < outProps.size(); i++)
        {
            swapPos = i;
            for (int j = i; j < outProps.size(); j++)
            {
                if (outProps.get(j).toLowerCase(Locale.ENGLISH).compareTo(outProps.get(swapPos).toLowerCase(Locale.ENGLISH)) < 0)
                    swapPos = j;
            }
            swapData = outProps.get(i);
            outProps.set(i, outProps.get(swapPos));
            outProps.set(swapPos, swapData);
            outText += outProps.get(i) + "\n";
        }

        // Replaces the whole output; empty input gives empty output.
        m_propsOut.setText(outText);

        if (Globals.g_wizard.getFrame() != null)
            Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
    }

    //////////////////////////////////////////////////////////////////////////////
    //  findNextProperty()
    //////////////////////////////////////////////////////////////////////////////
    private void findNextProperty()
    {
        int rowFound = -1;
        // Matching is a case-insensitive substring test over the name, value and file columns;
        // blank or whitespace-only search text does nothing. JTable.getValueAt takes view rows, so
        // the search follows the displayed sort order.
        String findText = m_findText.getText().trim().toLowerCase();
        if (findText.length() > 0)
        {
            // With no selection getSelectedRow is -1, so the forward pass starts at row 0 and
            // covers the whole table, and the wrap pass adds nothing.
            String name = null;
            String value = null;
            String file = null;

            //  Search each cell for text after the selected row.
            for (int i = m_sourceTable.getSelectedRow() + 1; rowFound == -1 && i < m_sourceTable.getRowCount(); i++)
            {
                name = (String)m_sourceTable.getValueAt(i, 0);
                value = (String)m_sourceTable.getValueAt(i, 1);
                file = (String)m_sourceTable.getValueAt(i, 2);
                if (name.toLowerCase().indexOf(findText) > -1 || value.toLowerCase().indexOf(findText) > -1 || file.toLowerCase().indexOf(findText) > -1)
                    rowFound = i;
            }

            //  If text was not found, wrap to beginning of table.
            if (rowFound == -1)
            {
                // The wrap pass runs from row 0 up to and including the selected row, so the
                // selected row is tested last; with 5 rows and row 3 selected the order is 4, 0,
                // 1, 2, 3.
                for (int i = 0; rowFound == -1 && i <= m_sourceTable.getSelectedRow(); i++)
                {
                    name = (String)m_sourceTable.getValueAt(i, 0);
                    value = (String)m_sourceTable.getValueAt(i, 1);
                    file = (String)m_sourceTable.getValueAt(i, 2);
                    if (name.toLowerCase().indexOf(findText) > -1 || value.toLowerCase().indexOf(findText) > -1 || file.toLowerCase().indexOf(findText) > -1)
                        rowFound = i;
                }
            }

            // A hit becomes the single selected row and is scrolled into view, so the next search
            // starts just below it.
            if (rowFound > -1)
            {
                m_sourceTable.setRowSelectionInterval(rowFound, rowFound);
                m_sourceTable.scrollRectToVisible(m_sourceTable.getCellRect(rowFound, 0, true));
            }
            else
            {
                // The message shows the search text as typed, not trimmed or lowercased.
                String title = Globals.g_wizard.getWizardTitle();
                String message = bundle.messageString("PanelApprentice.NotFoundMsg.txt", m_findText.getText());
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //  findONextProperty()
    //////////////////////////////////////////////////////////////////////////////
    private void findONextProperty()
    {
        // Uses the same forward-then-wrap search as findNextProperty over the name, value and
        // override columns of the Override table; load stores "" rather than null for rows without
        // an override, so each lowercase call has a string to work on.
        int rowFound = -1;
        String findText = m_findOText.getText().trim().toLowerCase();
        if (findText.length() > 0)
        {
            String name = null;
            String value = null;
            String override = null;

            //  Search each cell for text after the selected row.
            for (int i = m_overrideTable.getSelectedRow() + 1; rowFound == -1 && i < m_overrideTable.getRowCount(); i++)
            {
                name = (String)m_overrideTable.getValueAt(i, 0);
                value = (String)m_overrideTable.getValueAt(i, 1);
                override = (String)m_overrideTable.getValueAt(i, 2);
                if (name.toLowerCase().indexOf(findText) > -1 || value.toLowerCase().indexOf(findText) > -1 || override.toLowerCase().indexOf(findText) > -1)
                    rowFound = i;
            }

            //  If text was not found, wrap to beginning of table.
            if (rowFound == -1)
            {
                for (int i = 0; rowFound == -1 && i <= m_overrideTable.getSelectedRow(); i++)
                {
                    name = (String)m_overrideTable.getValueAt(i, 0);
                    value = (String)m_overrideTable.getValueAt(i, 1);
                    override = (String)m_overrideTable.getValueAt(i, 2);
                    if (name.toLowerCase().indexOf(findText) > -1 || value.toLowerCase().indexOf(findText) > -1 || override.toLowerCase().indexOf(findText) > -1)
                        rowFound = i;
                }
            }

            if (rowFound > -1)
            {
                m_overrideTable.setRowSelectionInterval(rowFound, rowFound);
                m_overrideTable.scrollRectToVisible(m_overrideTable.getCellRect(rowFound, 0, true));
            }
            else
            {
                String title = Globals.g_wizard.getWizardTitle();
                String message = bundle.messageString("PanelApprentice.NotFoundMsg.txt", m_findOText.getText());
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  OverrideTableModel
    ////////////////////////////////////////////////////////////////////////////////
    class OverrideTableModel extends AbstractTableModel
    {
        /**
         * Backs the Override tab with one row per Globals.g_configData property, showing its
         * original value and any override. m_ids gives row order and keys m_overrideData, and the
         * row count comes from the map size, so no rows are asked for before load runs.
         */
        public static final int COLUMN_NAME = 0;
        public static final int COLUMN_VALUE = 1;
        public static final int COLUMN_OVERRIDE = 2;

        private String[] m_colNames = null;
        private String[] m_ids = null;
        private HashMap<String, OverrideData> m_overrideData = new HashMap<>();

        //////////////////////////////////////////////////////////////////////////////
        //  OverrideTableModel()
        //////////////////////////////////////////////////////////////////////////////
        public OverrideTableModel()
        {
            // Three columns, in the order of the COLUMN_* constants: name, value and override.
            m_colNames = new String[] { bundle.getString("PanelApprentice.Name.txt"), bundle.getString("PanelApprentice.Value.txt"), bundle.getString("PanelApprentice.Override.txt") };
        }
        public int getColumnCount()
        {
            return m_colNames.length;
        }
        public String getColumnName(int index)
        {
            return m_colNames[index];
        }
        public Class getColumnClass(int index)
        {
            return String.class;
        }
        public int getRowCount()
        {
            return m_overrideData.size();
        }
        public Object getValueAt(int row, int col)
        {
            Object value = null;
            String id = null;

            // Rows past the end of m_ids give null in every column.
            if (row < m_ids.length)
                id = m_ids[row];

            if (id != null)
            {
                OverrideData data = m_overrideData.get(id);
                if (col == COLUMN_NAME)
                    value = data.getName();
                else if (col == COLUMN_VALUE)
                    value = data.getValue();
                else if (col == COLUMN_OVERRIDE)
                    value = data.getOverride();
            }
            return value;
        }
        public void setValueAt(Object value, int row, int col)
        {
            // Only non-null edits to the Override column take effect; the row's OverrideData is
            // updated before Globals.g_configData is changed.
            if (col == COLUMN_OVERRIDE && value != null)
            {
                String id = null;

                if (row < m_ids.length)
                    id = m_ids[row];

                if (id != null)
                {
                    String propValue = (String)value;
                    OverrideData data = m_overrideData.get(id);
                    data.setOverride(propValue);

                    //  If there is an override value, change the property to the override
                    //  value and put the default in the original properties. If the override
                    //  value is blank, restore the default value and delete it from the
                    //  original properties list.
                    if (propValue.length() > 0)
                    {
                        // Example: for property x with value 1, typing 2 sets x=2 in the
                        // configuration and records x=1 in m_origValues; a later reload then shows
                        // 1 as Value and 2 as Override, and clearing the cell writes x=1 back.
                        Globals.g_configData.setProperty(data.getName(), propValue);
                        m_origValues.setProperty(data.getName(), data.getValue());
                    }
                    else
                    {
                        Globals.g_configData.setProperty(data.getName(), data.getValue());
                        m_origValues.remove(data.getName());
                    }
                }
            }
        }
        public boolean isCellEditable(int row, int col)
        {
            // Name and Value cells are read-only.
            return col == COLUMN_OVERRIDE;
        }

        //////////////////////////////////////////////////////////////////////////////
        //  load()
        //////////////////////////////////////////////////////////////////////////////
        public void load()
        {
            // Rebuilds every row from the current property keys: an overridden key shows its saved
            // original as Value and its current configuration value as Override, and any other key
            // shows its current value with an empty override.
            if (Globals.g_wizard.getFrame() != null)
                Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            ArrayList<String> ids = new ArrayList<>();

            m_ids = new String[0];
            m_overrideData.clear();

            String name = null;
            String value = null;
            String override = null;
            OverrideData data = null;
            Iterator keys = Globals.g_configData.getProperties().keySet().iterator();
            while (keys.hasNext())
            {
                name = (String)keys.next();
                if (m_origValues.containsKey(name))
                {
                    value = m_origValues.getProperty(name);
                    override = Globals.g_configData.getProperty(name, "");
                }
                else
                {
                    value = Globals.g_configData.getProperty(name, "");
                    override = "";
                }

                data = new OverrideData(name, value, override);
                ids.add(name);
                m_overrideData.put(name, data);
            }

            m_ids = ids.toArray(new String[0]);
            // The structure change clears the selection, rebuilds the columns and resets the
            // sorter's keys, so the ascending sort on column 0 and the 200-pixel widths must be
            // applied after it on each load.
            fireTableDataChanged();
            fireTableStructureChanged();
            m_overrideTable.getRowSorter().toggleSortOrder(0);
            m_overrideTable.getTableHeader().setReorderingAllowed(false);

            for (int i = 0; i < m_colNames.length; i++)
                m_overrideTable.getColumnModel().getColumn(i).setPreferredWidth(200);

            if (Globals.g_wizard.getFrame() != null)
                Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
        }
        /**
         * Both getters return the model's own array and map, which validateData reads directly.
         */
        public String[] getIds()
        {
            return m_ids;
        }
        public HashMap<String, OverrideData> getData()
        {
            return m_overrideData;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  SourceTableModel
    ////////////////////////////////////////////////////////////////////////////////
    class SourceTableModel extends AbstractTableModel
    {
        /**
         * Backs the Source tab with one row per key of Globals.g_configPropsSource, pairing the
         * key's current default value with the file recorded for it.
         */
        public static final int COLUMN_NAME = 0;
        public static final int COLUMN_VALUE = 1;
        public static final int COLUMN_FILE = 2;

        private String[] m_colNames = null;
        private String[] m_ids = null;
        private HashMap<String, SourceData> m_sourceData = new HashMap<>();

        //////////////////////////////////////////////////////////////////////////////
        //  SourceTableModel()
        //////////////////////////////////////////////////////////////////////////////
        public SourceTableModel()
        {
            m_colNames = new String[] { bundle.getString("PanelApprentice.Name.txt"), bundle.getString("PanelApprentice.Value.txt"), bundle.getString("PanelApprentice.SourceFile.txt") };
        }
        public int getColumnCount()
        {
            return m_colNames.length;
        }
        public String getColumnName(int index)
        {
            return m_colNames[index];
        }
        public Class getColumnClass(int index)
        {
            return String.class;
        }
        public int getRowCount()
        {
            return m_sourceData.size();
        }
        public Object getValueAt(int row, int col)
        {
            Object value = null;
            String id = null;

            // Rows past the end of m_ids give null in every column.
            if (row < m_ids.length)
                id = m_ids[row];

            if (id != null)
            {
                SourceData data = m_sourceData.get(id);
                if (col == COLUMN_NAME)
                    value = data.getName();
                else if (col == COLUMN_VALUE)
                    value = data.getValue();
                else if (col == COLUMN_FILE)
                    value = data.getFile();
            }
            return value;
        }

        //////////////////////////////////////////////////////////////////////////////
        //  load()
        //////////////////////////////////////////////////////////////////////////////
        public void load()
        {
            if (Globals.g_wizard.getFrame() != null)
                Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            ArrayList<String> ids = new ArrayList<>();

            m_ids = new String[0];
            m_sourceData.clear();

            String name = null;
            String value = null;
            String file = null;
            SourceData data = null;
            Iterator<String> keys = Globals.g_configPropsSource.keySet().iterator();
            while (keys.hasNext())
            {
                name = keys.next();
                // The value comes from the defaults, or an empty string when there is none, while
                // the file comes from the source map itself.
                value = Globals.g_configDefaults.getDefault(name, "");
                file = Globals.g_configPropsSource.get(name);
                data = new SourceData(name, value, file);
                ids.add(name);
                m_sourceData.put(name, data);
            }

            m_ids = ids.toArray(new String[0]);
            fireTableDataChanged();
            // As in OverrideTableModel.load, the sort and column widths follow the structure
            // change that rebuilds the columns.
            fireTableStructureChanged();
            m_sourceTable.getRowSorter().toggleSortOrder(0);
            m_sourceTable.getTableHeader().setReorderingAllowed(false);
            for (int i = 0; i < m_colNames.length; i++)
                m_sourceTable.getColumnModel().getColumn(i).setPreferredWidth(200);

            if (Globals.g_wizard.getFrame() != null)
                Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
        }
        public String[] getIds()
        {
            return m_ids;
        }
        public HashMap<String, SourceData> getData()
        {
            return m_sourceData;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  LaunchTableModel
    ////////////////////////////////////////////////////////////////////////////////
    class LaunchTableModel extends AbstractTableModel
    {
        /**
         * Grid of plan configs against targets: column 0 holds the config name and column c maps
         * to m_selections[row][c - 1]; with targets a and b the columns are Product, a and b, and
         * column 2 reads index 1.
         */
        private String[] m_rowNames = new String[0];
        private String[] m_colNames = new String[0];
        private boolean[][] m_selections = new boolean[0][0];

        //////////////////////////////////////////////////////////////////////////////
        //  LaunchTableModel()
        //////////////////////////////////////////////////////////////////////////////
        public LaunchTableModel()
        {
        }
        public int getColumnCount()
        {
            return m_colNames.length;
        }
        public String getColumnName(int index)
        {
            return m_colNames[index];
        }
        /**
         * String is reported for every column; the target columns get their own checkbox renderer
         * and editor in load instead.
         */
        public Class getColumnClass(int index)
        {
            return String.class;
        }
        /**
         * The row count follows m_selections, which load sizes to the plan configs.
         */
        public int getRowCount()
        {
            return m_selections.length;
        }
        public Object getValueAt(int row, int col)
        {
            Object value = null;
            // Rows past the names give null, which the checkbox renderer and editor show as a
            // disabled, unticked box.
            if (row < m_rowNames.length)
            {
                if (col == 0)
                    value = m_rowNames[row];
                else
                    value = m_selections[row][col - 1];
            }
            return value;
        }
        public void setValueAt(Object value, int row, int col)
        {
            // Accepts only Boolean values in target columns, as CheckBoxEditor produces, and fires
            // a cell update so the cell is repainted.
            if (value instanceof Boolean && col != 0)
            {
                m_selections[row][col - 1] = ((Boolean)value).booleanValue();
                fireTableCellUpdated(row, col);
            }
        }
        public boolean isCellEditable(int row, int col)
        {
            return col != 0;
        }

        //////////////////////////////////////////////////////////////////////////////
        //  load()
        //////////////////////////////////////////////////////////////////////////////
        public void load()
        {
            // The target list comes from the migration default when config.migration.is_selected
            // is True in any case, otherwise from the initial-config default; it is split on
            // single spaces, so "a b" yields targets a and b.
            String targetsList = null;

            if (Globals.g_configData.getProperty("config.migration.is_selected", "False").equalsIgnoreCase("True"))
                targetsList = Globals.g_configDefaults.getDefault("cfgwizard.migration.target.list", "");
            else
                targetsList = Globals.g_configDefaults.getDefault("cfgwizard.initialConfig.target.list", "");

            String[] targets = targetsList.split(" ");

            // Selections are reallocated on every load, but the snapshot only on the first, while
            // m_initialSet is still false.
            m_selections = new boolean[Globals.g_planConfigs.length][targets.length];
            if (!m_initialSet)
                m_initialTargets = new boolean[Globals.g_planConfigs.length][targets.length];

            m_rowNames = new String[Globals.g_planConfigs.length];
            for (int i = 0; i < Globals.g_planConfigs.length; i++)
                m_rowNames[i] = Globals.g_planConfigs[i];

            m_colNames = new String[targets.length + 1];
            m_colNames[0] = bundle.getString("PanelApprentice.Product.txt");
            for (int i = 0; i < targets.length; i++)
                m_colNames[i + 1] = targets[i];

            String targetProp = null;
            boolean isCalled = false;
            for (int i = 0; i < Globals.g_planConfigs.length; i++)
            {
                for (int j = 0; j < targets.length; j++)
                {
                    // Each cell's default, FALSE when absent, is resolved through PropertyRules
                    // when it holds a property, and the cell counts as selected only if the result
                    // equals TRUE ignoring case.
                    targetProp = Globals.g_configDefaults.getDefault(Globals.g_planConfigs[i] + "." + targets[j] + ".target.is_called", "FALSE");
                    if (PropertyRules.containsProperty(targetProp))
                        targetProp = PropertyRules.resolveProperties(targetProp, 0);

                    isCalled = targetProp.equalsIgnoreCase("TRUE");
                    m_selections[i][j] = isCalled;

                    //  If first time, save selections so Restore button will work.
                    if (!m_initialSet)
                        m_initialTargets[i][j] = isCalled;
                }
            }

            // Later loads leave m_initialTargets alone from here on.
            m_initialSet = true;

            fireTableDataChanged();
            fireTableStructureChanged();

            // The structure change has just rebuilt the columns, so each target column gets a new
            // checkbox renderer and editor, with a width of 100 pixels for the name column and 120
            // for each target.
            m_launchTable.getTableHeader().setReorderingAllowed(false);
            m_launchTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            for (int i = 1; i < m_colNames.length; i++)
            {
                m_launchTable.getColumnModel().getColumn(i).setCellRenderer(new CheckBoxRenderer());
                m_launchTable.getColumnModel().getColumn(i).setCellEditor(new CheckBoxEditor(new JCheckBox()));
                m_launchTable.getColumnModel().getColumn(i).setPreferredWidth(120);
            }
        }
        /**
         * Column 0 is the name column and always reports false; row and col are model positions.
         */
        public boolean isSelected(int row, int col)
        {
            boolean selected = false;
            if (col > 0)
                selected = m_selections[row][col - 1];
            return selected;
        }
        /**
         * Unticks every cell and ticks m_skipDMUpdate.
         */
        public void clearAll()
        {
            for (int i = 0; i < m_selections.length; i++)
            {
                for (int j = 0; j < m_selections[i].length; j++)
                    m_selections[i][j] = false;
            }

            fireTableDataChanged();
            m_skipDMUpdate.setSelected(true);
        }
        /**
         * Copies the first-load snapshot back and unticks m_skipDMUpdate; it expects m_selections
         * to have the same shape as that snapshot.
         */
        public void restore()
        {
            for (int i = 0; i < m_selections.length; i++)
            {
                for (int j = 0; j < m_selections[i].length; j++)
                    m_selections[i][j] = m_initialTargets[i][j];
            }

            fireTableDataChanged();
            m_skipDMUpdate.setSelected(false);
        }
        public String[] getColNames()
        {
            return m_colNames;
        }
        public String[] getRowNames()
        {
            return m_rowNames;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  PropertiesTableModel
    ////////////////////////////////////////////////////////////////////////////////
    class PropertiesTableModel extends AbstractTableModel
    {
        /**
         * Backs the Metadata tab table with one row per property of each chosen metadata object;
         * rule, owner, prompt, scope and version are filled from m_dialogProperties when the name
         * is found there.
         */
        public static final int COLUMN_NAME = 0;
        public static final int COLUMN_VALUE = 1;
        public static final int COLUMN_RULE = 2;
        public static final int COLUMN_OWNER = 3;
        public static final int COLUMN_PROMPT = 4;
        public static final int COLUMN_SCOPE = 5;
        public static final int COLUMN_VERSION = 6;
        public static final int COLUMN_FQID = 7;

        private String[] m_colNames = null;
        private String[] m_ids = null;
        private HashMap<String, TableData> m_properties = new HashMap<>();

        //////////////////////////////////////////////////////////////////////////////
        //  PropertiesTableModel()
        //////////////////////////////////////////////////////////////////////////////
        public PropertiesTableModel()
        {
            m_colNames = new String[] { bundle.getString("PanelApprentice.Name.txt"),    bundle.getString("PanelApprentice.Value.txt"),
                                        bundle.getString("PanelApprentice.Rule.txt"),    bundle.getString("PanelApprentice.Owner.txt"),
                                        bundle.getString("PanelApprentice.Prompt.txt"),  bundle.getString("PanelApprentice.Scope.txt"),
                                        bundle.getString("PanelApprentice.Version.txt"), bundle.getString("PanelApprentice.FQID.txt") };
        }
        public int getColumnCount()
        {
            return m_colNames.length;
        }
        public String getColumnName(int index)
        {
            return m_colNames[index];
        }
        public Class getColumnClass(int index)
        {
            return String.class;
        }
        public int getRowCount()
        {
            return m_properties.size();
        }
        public Object getValueAt(int row, int col)
        {
            Object value = null;
            String id = null;

            // Rows past the end of m_ids give null in every column.
            if (row < m_ids.length)
                id = m_ids[row];

            if (id != null)
            {
                TableData data = m_properties.get(id);
                if (col == COLUMN_NAME)
                    value = data.getName();
                else if (col == COLUMN_VALUE)
                    value = data.getValue();
                else if (col == COLUMN_RULE)
                    value = data.getRule();
                else if (col == COLUMN_OWNER)
                    value = data.getOwner();
                else if (col == COLUMN_PROMPT)
                    value = data.getPrompt();
                else if (col == COLUMN_SCOPE)
                    value = data.getScope();
                else if (col == COLUMN_VERSION)
                    value = data.getVersion();
                else if (col == COLUMN_FQID)
                    value = data.getFQID();
            }
            return value;
        }

        //////////////////////////////////////////////////////////////////////////////
        //  load()
        //////////////////////////////////////////////////////////////////////////////
        public void load()
        {
            // Reads the selected combo item as name=fqid; an item that does not split into exactly
            // two parts leaves the model empty, since the table events and column setup happen
            // only inside that branch.
            if (Globals.g_wizard.getFrame() != null)
                Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            ArrayList<String> ids = new ArrayList<>();

            m_ids = new String[0];
            m_properties.clear();

            String object = (String)m_objects.getSelectedItem();
            if (object != null)
            {
                String[] parts = object.split("=");
                if (parts.length == 2)
                {
                    String fqid = parts[1].trim();
                    String[] fqids = null;

                    //  The special <All Products> will be a FQID of 0 and
                    //  each object in the list is then queried one at a time.
                    if (fqid.equals("0"))
                    {
                        String item = null;
                        ArrayList<String> fqidList = new ArrayList<>();
                        // Gathers the fqid of every other combo entry, skipping the 0 placeholder,
                        // so each object is queried in list order.
                        for (int i = 0; i < m_objects.getItemCount(); i++)
                        {
                            item = m_objects.getItemAt(i);
                            parts = item.split("=");
                            if (parts.length == 2)
                            {
                                fqid = parts[1].trim();
                                if (!fqid.equals("0"))
                                    fqidList.add(fqid);
                            }
                        }
                        fqids = fqidList.toArray(new String[0]);
                    }
                    else
                    {
                        fqids = new String[] { fqid };
                    }

                    for (int fqidCount = 0; fqidCount < fqids.length; fqidCount++)
                    {
                        Properties objProps = MetadataAccess.getObjectProperties(m_connectHost, m_connectPort, m_connectRepos, m_connectUser, m_connectPassword, fqids[fqidCount]);
                        // An object whose properties come back null adds no rows.
                        if (objProps != null)
                        {
                            DialogData.Property property = null;
                            String id = null;
                            String name = null;
                            String value = null;
                            String rule = null;
                            String owner = null;
                            String prompt = null;
                            String scope = null;
                            String version = null;
                            TableData data = null;
                            Enumeration e = objProps.keys();
                            while (e.hasMoreElements())
                            {
                                name = (String)e.nextElement();
                                value = objProps.getProperty(name, null);
                                rule = null;
                                owner = null;
                                prompt = null;
                                scope = null;
                                version = null;
                                property = m_dialogProperties.get(name);
                                if (property != null)
                                {
                                    rule = property.getRule();
                                    owner = property.getOwner();
                                    prompt = property.getGenPrompt();
                                    // Scope shows Public only for DialogData.Property.SCOPE_PUBLIC
                                    // and Private for any other scope; a version of 0 shows as
                                    // empty text and any other through Float.toString, so 1.5
                                    // shows as 1.5.
                                    scope = property.getScope() == DialogData.Property.SCOPE_PUBLIC ? "Public" : "Private";
                                    if (property.getVersion() == 0F)
                                        version = "";
                                    else
                                        version = Float.toString(property.getVersion());
                                }
                                data = new TableData(name, value, rule, owner, prompt, scope, version, fqids[fqidCount]);
                                // The row id joins the property name and the fqid, so the same
                                // property from two objects gives two rows; a second entry with
                                // the same id replaces the first in the map.
                                id = name + fqids[fqidCount];
                                ids.add(id);
                                m_properties.put(id, data);
                            }
                        }
                    }

                    m_ids = ids.toArray(new String[0]);
                    fireTableDataChanged();
                    fireTableStructureChanged();
                    m_propsTable.getRowSorter().toggleSortOrder(0);
                    m_propsTable.getTableHeader().setReorderingAllowed(false);
                    // Splits the table's current preferred width evenly over the columns; for 1600
                    // pixels and eight columns each gets 200.
                    int colWidth = (int)(m_propsTable.getPreferredSize().getWidth() / m_colNames.length);
                    for (int i = 0; i < m_colNames.length; i++)
                        m_propsTable.getColumnModel().getColumn(i).setPreferredWidth(colWidth);
                }
            }

            if (Globals.g_wizard.getFrame() != null)
                Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  OverrideData
    ////////////////////////////////////////////////////////////////////////////////
    class OverrideData
    {
        /**
         * One Override row: the property name, its original value and the override text, the last
         * being the only part that changes.
         */
        private String m_name = null;
        private String m_value = null;
        private String m_override = null;

        public OverrideData(String name, String value, String override)
        {
            m_name = name;
            m_value = value;
            m_override = override;
        }
        public String getName()
        {
            return (m_name);
        }
        public String getValue()
        {
            return (m_value);
        }
        public String getOverride()
        {
            return (m_override);
        }
        public void setOverride(String override)
        {
            m_override = override;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  SourceData
    ////////////////////////////////////////////////////////////////////////////////
    class SourceData
    {
        /**
         * One Source row: the property name, its default value and the file recorded for it, fixed
         * once built.
         */
        private String m_name = null;
        private String m_value = null;
        private String m_file = null;

        public SourceData(String name, String value, String file)
        {
            m_name = name;
            m_value = value;
            m_file = file;
        }
        public String getName()
        {
            return (m_name);
        }
        public String getValue()
        {
            return (m_value);
        }
        public String getFile()
        {
            return (m_file);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  TableData
    ////////////////////////////////////////////////////////////////////////////////
    class TableData
    {
        /**
         * One row of the Metadata tab table; the fields that come from dialog data stay null when
         * the name was not found there.
         */
        private String m_name = null;
        private String m_value = null;
        private String m_rule = null;
        private String m_owner = null;
        private String m_prompt = null;
        private String m_scope = null;
        private String m_version = null;
        private String m_fqid = null;

        public TableData(String name, String value, String rule, String owner, String prompt, String scope, String version, String fqid)
        {
            m_name = name;
            m_value = value;
            m_rule = rule;
            m_owner = owner;
            m_prompt = prompt;
            m_scope = scope;
            m_version = version;
            m_fqid = fqid;
        }
        public String getName()
        {
            return (m_name);
        }
        public String getValue()
        {
            return (m_value);
        }
        public String getRule()
        {
            return (m_rule);
        }
        public String getOwner()
        {
            return (m_owner);
        }
        public String getPrompt()
        {
            return (m_prompt);
        }
        public String getScope()
        {
            return (m_scope);
        }
        public String getVersion()
        {
            return (m_version);
        }
        public String getFQID()
        {
            return (m_fqid);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  TextChangeListener
    ////////////////////////////////////////////////////////////////////////////////
    class TextChangeListener implements DocumentListener
    {
        /**
         * Every insert, removal or attribute change in either search field re-picks the frame's
         * default button.
         */
        public void insertUpdate(DocumentEvent e)
        {
            setDefaultButton();
        }
        public void removeUpdate(DocumentEvent e)
        {
            setDefaultButton();
        }
        public void changedUpdate(DocumentEvent e)
        {
            setDefaultButton();
        }
        /**
         * When the Source search field is visible and holds text, its Find Next button becomes the
         * default, so it takes precedence over the Override field. The Override field is checked
         * for null because it exists only outside MODE_APPRENTICE. With neither, the wizard's Next
         * button is the default again, and nothing changes while the frame is null.
         */
        private void setDefaultButton()
        {
            if (Globals.g_wizard.getFrame() != null)
            {
                if (m_findText.isVisible() && m_findText.getText().length() > 0)
                    Globals.g_wizard.getFrame().getRootPane().setDefaultButton(m_findButton);
                else if (m_findOText != null && m_findOText.isVisible() && m_findOText.getText().length() > 0)
                    Globals.g_wizard.getFrame().getRootPane().setDefaultButton(m_findOButton);
                else
                    Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  CheckBoxRenderer
    ////////////////////////////////////////////////////////////////////////////////
    private class CheckBoxRenderer extends JCheckBox implements TableCellRenderer
    {
        public CheckBoxRenderer()
        {
        }
        /**
         * One renderer instance paints every cell of its column. A null value gives a disabled,
         * unticked box; otherwise the colours follow the selection state and the tick is read from
         * m_launchModel by view position, which matches the model position because the launch
         * table has no sorter and fixed columns.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
        {
            setText("");
            setHorizontalAlignment(SwingConstants.CENTER);
            if (value == null)
            {
                setSelected(false);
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
                    setSelected(m_launchModel.isSelected(row, col));
            }
            return this;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  CheckBoxEditor
    ////////////////////////////////////////////////////////////////////////////////
    private class CheckBoxEditor extends DefaultCellEditor
    {
        private JCheckBox m_checkBox = null;

        /**
         * A DefaultCellEditor built on a checkbox ends editing when the box is clicked and hands a
         * Boolean for the box's state to LaunchTableModel.setValueAt.
         */
        public CheckBoxEditor(JCheckBox checkBox)
        {
            super(checkBox);
            m_checkBox = checkBox;
        }

        /**
         * Primes the editing checkbox with the cell's current tick and the table's colours, as the
         * renderer does, so a click toggles from the state that was shown.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col)
        {
            m_checkBox.setText("");
            m_checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            if (value == null)
            {
                m_checkBox.setSelected(false);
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
                    m_checkBox.setSelected(m_launchModel.isSelected(row, col));
            }
            return m_checkBox;
        }
    }
}
