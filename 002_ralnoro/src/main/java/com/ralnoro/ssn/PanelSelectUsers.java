/*
 * Builds a wizard panel that lists the user accounts found in configured instance metadata as a
 * checkbox table, then turns the checked rows into per-user password panels. preShowUpdates reads
 * the USER_SELECTION entries from the response file once. It refills the table through
 * UserTableModel.load whenever the config directory, host, port or user changes, and load resolves
 * credential names and domains and presets checkboxes from those entries. validateData registers
 * one PanelPassword per checked user and publishes the deduplicated product instances in
 * Globals.g_instances; getNextPanelID then routes to the first password panel. Much of the state
 * lives in Globals fields shared with other wizard panels, and the console and silent paths reuse
 * the same model.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.DefaultCellEditor;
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

public class PanelSelectUsers implements WizardPanelIface {

  private SSNResource bundle = new SSNResource(PanelSelectUsers.class);
  private JPanel m_panel = new JPanel(new GridBagLayout());
  private JLabel m_warningImage = null;
  private JTextArea m_warningMessage = null;
  private JTable m_usersTable = null;
  private UserTableModel m_usersTableModel = null;
  private ActionListener m_allColumnListener = null;
  private JPanel m_buttonPanel = new JPanel(new GridBagLayout());
  private JButton m_selectAllButton = null;
  private JButton m_clearAllButton = null;
  /**
   * Set once preShowUpdates has read the response file. Only preShowUpdates sets it, and
   * responseData returns nothing until it is set.
   */
  private boolean m_panelLoaded = false;
  /**
   * Connection settings used for the last table population; preShowUpdates compares them with the
   * current Globals values to decide whether to reload.
   */
  private String m_previousConfigDir = "";
  private String m_previousHost = "";
  private String m_previousPort = "";
  private String m_previousUser = "";
  /**
   * Lower-cased user IDs named by USER_SELECTION entries, used as a set with null values. It stays
   * null when the response file names none, so load presets no checkbox.
   */
  private HashMap m_responseUsers = null;

  // holds data for cfgwizard, added to the global instances when no
  // selected user already brings it in
  private ProductData m_cfgwizardData = null;

  public PanelSelectUsers() {
    initialize();
  }

  public JPanel getPanel() {
    return m_panel;
  }

  public String getHeader() {
    return bundle.getString("PanelSelectUsers.Header.txt");
  }

  public String getHeaderDesc() {
    return bundle.getString("PanelSelectUsers.HeaderDesc.txt");
  }

  /**
   * Walks the rows in table order. A checked user gets a PanelPassword registered with the wizard
   * under "password" plus the user ID, and an unchecked user has its password property recorded in
   * Globals.g_cmtExcludePasswds. Returns true when at least one user is checked, after publishing
   * the panel IDs, the product instances and the dialog defaults. Otherwise it warns and leaves
   * Globals.g_cmtPasswordDialogs and Globals.g_instances as they were.
   */
  public boolean validateData() {
    boolean valid = false;
    // Cleared once any product added to the instance list has the code cfgwizard; while it is
    // still true, the saved m_cfgwizardData is appended at the end.
    boolean cfgwizardNeeded = true;

    // if at least one user is selected, then a successful return will be returned
    ArrayList userIds = m_usersTableModel.getUserIds();
    HashMap users = m_usersTableModel.getUsers();
    ArrayList dialogs = new ArrayList();

    // hold instance data list for password dialog
    HashMap instanceData = null;
    ArrayList instanceIDs = null;

    // hold product / instance list
    ArrayList globalInstances = new ArrayList();

    // reset excludePasswds cmt data
    Globals.g_cmtExcludePasswds = new HashMap();

    String id = null;
    UserData data = null;
    // Position of the next password panel among the checked users; it also marks when the first
    // checked user is reached.
    int count = 0;
    String panelID = null;

    for (int i = 0; i < userIds.size(); i++) {

      id = (String) userIds.get(i);
      data = (UserData) users.get(id);

      if (data.getSelected()) {

        // Stale panels from an earlier pass are removed only once a checked user exists, so
        // pressing Next twice does not leave duplicate password panels registered. With no checked
        // user, the earlier panels stay.
        if ( count == 0 && Globals.g_cmtPasswordDialogs != null ) {
          for ( int j = 0; j < Globals.g_cmtPasswordDialogs.length; j++ ) {
            // we have found at least one user so remove all passwords dialogs
            // previously created
            Globals.g_wizard.removePanel(Globals.g_cmtPasswordDialogs[j]);
          }
          // reset array variable
          Globals.g_cmtPasswordDialogs = null;
        }

        // create password dialog
        instanceIDs = new ArrayList();

        instanceData = data.getInstanceData();
        boolean exists = false;
        String fqid = null;
        ProductData prodData = null;

        // Each FQID in the user's instance map becomes one entry of the password panel, in the
        // map's iteration order.
        Iterator it = instanceData.keySet().iterator();

        while ( it.hasNext() ) {
          fqid = (String) it.next();
          instanceIDs.add(fqid);

          // now add product data to global instances list
          exists = false;
          Iterator itinner = globalInstances.iterator();

          // Linear search for the FQID among products already collected from earlier users, so an
          // instance shared by two users is listed once. Example: user A with F1, F2 and user B
          // with F2, F3 give three global entries, not four.
          while (!exists && itinner.hasNext()) {
            prodData = (ProductData) itinner.next();
            if (fqid.equals(prodData.getInstanceData().getFQID())) {
              exists = true;
            }
          }
          if (!exists) {
            prodData = (ProductData) instanceData.get(fqid);
            globalInstances.add(prodData);

            if (prodData.getProdCode().equalsIgnoreCase("cfgwizard")) {
              cfgwizardNeeded = false;
            }
          }

        }

        valid = true;
        // The panel ID is built from the row key, for example "passwordDefaultAuthsasdemo". The same
        // string is saved in g_cmtPasswordDialogs, and getNextPanelID uses it to navigate.
        panelID = "password".concat(data.getID());
        // PanelPassword receives its position among the checked users, the display name, the FQIDs
        // and the FQID-to-password-property map; for example, the second checked user gets
        // position 1.
        Globals.g_wizard.addPanel(
            panelID,
            new PanelPassword(
                count,
                data.getName(),
                (String[]) instanceIDs.toArray(new String[0]),
                data.getInstanceProp()
            )
        );

        dialogs.add(panelID);
        count++;

        } else {
          // we need to exclude passwds for this user selection
          Globals.g_cmtExcludePasswds.put(data.getPasswdProp(), null);
        }
      }

      // Reached after all rows are walked; valid is true exactly when at least one row was
      // checked.
      if (valid) {
        // save created panelIDs
        Globals.g_cmtPasswordDialogs = (String[]) dialogs.toArray(new String[0]);

        // if cfgwizard needed and our saved location is valid, then
        // add prod data to global list
        if ( cfgwizardNeeded && (m_cfgwizardData != null) ) {
          globalInstances.add(m_cfgwizardData);
        }

        // load products collection
        Globals.g_instances = (ProductData[]) globalInstances.toArray(new ProductData[0]);

        // load default values for all response files
        DynamicDialogs.loadDialogDefaults(null, 0);

      } else {
        // Quiet mode has no window to show, so the failure goes to the severe log with the panel
        // header and the USER_SELECTION field name.
        if ( Globals.g_quietMode ) {
          Logging.log.severe(
              new StringBuilder()
                  .append("At least one user ID must be selected.\n")
                  .append("   Panel: ")
                  .append(getHeader())
                  .append("\n")
                  .append("   Field: ")
                  .append("USER_SELECTION")
                  .append("#")
                  .toString());
        } else {

          CustMsgBox.showMessageDialog(
              Globals.g_wizard.getFrame(),
              bundle.getString("PanelSelectUsers.NoUsersError.txt"),
              bundle.getString("Common.Warning.txt"),
              JOptionPane.WARNING_MESSAGE);

          // Focus returns to the table so the user can tick a row at once.
          m_usersTable.requestFocus();

        }

      }

    return valid;
  }

  public boolean displayPanel() {
    return true;
  }

  /**
   * Goes to the first password panel created by the last successful validateData, or straight to
   * the execute panel when none is recorded.
   */
  public String getNextPanelID() {
    String panelID = null;

    if (Globals.g_cmtPasswordDialogs != null && Globals.g_cmtPasswordDialogs.length > 0) {
      // dynamic panel
      panelID = Globals.g_cmtPasswordDialogs[0];
    } else {
      // skip password dialogs
      panelID = "execute";
    }

    return panelID;
  }

  /**
   * Reads the response file only on the first show, so later shows keep user edits. The table is
   * rebuilt only when one of the four connection settings differs from those of the last rebuild,
   * and a rebuild resets every checkbox to the response-file selection.
   */
  public void preShowUpdates(Wizard wizardFramework) {
    if (!m_panelLoaded) {
      loadResponseData();
      m_panelLoaded = true;
    }

    if (!m_previousConfigDir.equals(Globals.g_cmtConfigDir) ||
        !m_previousHost.equals(Globals.g_cmtConnectHost) ||
        !m_previousPort.equals(Globals.g_cmtConnectPort) ||
        !m_previousUser.equals(Globals.g_cmtConnectUser)) {

      populate();

      // Remembered only after populate returns, so a populate that throws leaves the old values
      // and is retried on the next show.
      m_previousConfigDir = Globals.g_cmtConfigDir;
      m_previousHost = Globals.g_cmtConnectHost;
      m_previousPort = Globals.g_cmtConnectPort;
      m_previousUser = Globals.g_cmtConnectUser;

    }
  }

  public boolean staticHeight() {
    return false;
  }

  public String getCancelMsg() {
    return null;
  }

  public JComponent initialFocus() {
    return m_usersTable;
  }

  /**
   * Silent path: reads the response file, builds the table with those users checked, and runs the
   * normal validation. loadResponseData always returns true, so the result is that of
   * validateData.
   */
  public boolean silentEvent() {

    boolean valid = loadResponseData();

    // load panel based on response file values
    if (valid) {
      populate();

      // let validate data finish it's work
      valid = validateData();
    }

    return valid;
  }

  /**
   * Writes one USER_SELECTION line per checked user, numbered from 1 in row order so that
   * loadResponseData, which stops at the first missing number, can read them back. For example,
   * checked rows 2 and 5 become USER_SELECTION1 and USER_SELECTION2, and each line starts with a
   * space.
   */
  public String[] responseData() {
    ArrayList data = new ArrayList();

    if (m_panelLoaded) {
      // only return response data if panel has been initialized

      ArrayList userIds = m_usersTableModel.getUserIds();
      HashMap users = m_usersTableModel.getUsers();
      UserData userData = null;
      int count = 0;

      for (int i = 0; i < userIds.size(); i++) {

        userData = (UserData) users.get(userIds.get(i));

        if (userData.getSelected()) {
          count++;
          data.add(" USER_SELECTION" + Integer.toString(count) + "=" + userData.getID());
        }
      }
    }

    return (String[]) data.toArray(new String[0]);
  }

  public void initializePanel() {}
  public void backEvent(String backPanelID) {}

  /**
   * Console variant: shows each row as tilde-separated columns (name and domain, plus type in
   * debug mode) with its current checkbox state. It copies the answers back into the UserData
   * objects only when promptMultiChoice returns a value above -1. Otherwise the selection is left
   * unchanged, and the code is returned either way.
   */
  public int consoleEvent() {


    int returnCode = -1;

    ArrayList userIds = m_usersTableModel.getUserIds();
    HashMap users = m_usersTableModel.getUsers();
    UserData userData = null;
    String text = null;
    String domain = null;
    String header = null;
    ConsoleMode.SelectionItem[] options = new ConsoleMode.SelectionItem[userIds.size()];

    for (int i = 0; i < options.length; i++) {
      userData = (UserData) users.get(userIds.get(i));

      // format strings
      domain = userData.getDomain();
      // A user without a domain shows the not-applicable text, as in the table.
      if (domain == null) {
        domain = bundle.getString("PanelSelectUsers.NotApplicable.txt");
      }

      if (Globals.g_debug) {
        // include type
        text = userData.getName() + "~" + domain + "~" + userData.getType();
      } else {
        // exclude type
        text = userData.getName() + "~" + domain;
      }

      options[i] = new ConsoleMode.SelectionItem(text, userData.getSelected());
    }

    if (Globals.g_debug) {
      // inlcude type
      header =
          bundle.getString("PanelSelectUsers.UsersTable.UserColumn.Title.txt") + "~" +
          bundle.getString("PanelSelectUsers.UsersTable.DomainColumn.Title.txt") + "~" +
          bundle.getString("PanelSelectUsers.UsersTable.TypeColumn.Title.txt");
    } else {
      // exclude type
        header =
            bundle.getString("PanelSelectUsers.UsersTable.UserColumn.Title.txt") + "~" +
            bundle.getString("PanelSelectUsers.UsersTable.DomainColumn.Title.txt");
    }

    returnCode = ConsoleMode.promptMultiChoice(options, header);

    if (returnCode > -1) {
      for (int i = 0; i < options.length; i++) {
        userData = (UserData) users.get(userIds.get(i));
        userData.setSelected(options[i].getSelected());
      }
    }

    return returnCode;

  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Private Methods
  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  private boolean loadResponseData() {
    // Reads USER_SELECTION1, USER_SELECTION2 and so on until the first missing number, storing
    // each value lower-cased with English rules. For example, entries 1 and 3 without 2 yield only
    // entry 1. valid is not changed here, so the method returns true.
    boolean valid = true;

    // Cleared first so that a repeated call does not keep users from an earlier read.
    m_responseUsers = null;

    boolean found = true;
    int productCount = 1;
    String responseProduct = null;

    while (found) {
      responseProduct = Wizard.getResponse("USER_SELECTION" + Integer.toString(productCount), null);

      if (responseProduct == null) {
        found = false;
      } else {
        if (m_responseUsers == null) {
          m_responseUsers = new HashMap();
        }

        // Lower-casing here and on the lookup in load makes the ID match case-insensitive.
        m_responseUsers.put(responseProduct.toLowerCase(Locale.ENGLISH), null);
      }

      productCount++;
    }

    return valid;
  }

  /**
   * Builds the fixed widgets once from the constructor; the table stays empty until populate fills
   * the model. Grid rows: 0 holds the warning icon and text, 1 the table spanning both columns and
   * taking all spare space, and 2 the button bar.
   */
  private void initialize() {
    m_warningImage = new JLabel();
    m_warningImage.setIcon(bundle.getImageIcon("Common.warning_small.image"));

    m_warningMessage = new JTextArea(bundle.getString("PanelSelectUsers.WarningMessage.txt"));
    m_warningMessage.setEditable(false);
    m_warningMessage.setFocusable(false);
    m_warningMessage.setLineWrap(true);
    m_warningMessage.setWrapStyleWord(true);
    m_warningMessage.setOpaque(false);

    m_usersTableModel = new UserTableModel();

    m_usersTable = new JTable(m_usersTableModel);
    m_usersTable.setCellSelectionEnabled(true);
    m_usersTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Enter is re-dispatched to the table's parent, the scroll pane viewport, so the key also
    // reaches the enclosing components.
    m_usersTable.addKeyListener(new KeyListener() {

      public void keyPressed(KeyEvent e) {
        // pass enter on to the parent
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          m_usersTable.getParent().dispatchEvent(e);
        }
      }
      public void keyReleased(KeyEvent e) {
      }
      public void keyTyped(KeyEvent e) {
      }

    });

    JScrollPane tablePane = new JScrollPane(m_usersTable);

    String mtxt = bundle.getString("Common.SelectAll.txt");
    m_selectAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
    m_selectAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_selectAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

    mtxt = bundle.getString("Common.ClearAll.txt");
    m_clearAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
    m_clearAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_clearAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

    // One listener serves both buttons and tells them apart by event source.
    m_allColumnListener = new AllColumnActionListener();
    m_selectAllButton.addActionListener(m_allColumnListener);
    m_clearAllButton.addActionListener(m_allColumnListener);

    // add components to panel
    GridBagConstraints c = new GridBagConstraints();

    // add warning image to display panel
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(10, 0, 0, 0);
    m_panel.add(m_warningImage, c);

    // add warning text to display panel
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.weightx = 1;
    c.weighty = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(10, 5, 0, 0);
    m_panel.add(m_warningMessage, c);

    // add components to panel
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(10, 0, 0, 0);
    m_panel.add(tablePane, c);

    initButtonPanel();

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    c.weightx = 1;
    c.weighty = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(5, 5, 0, 0);
    m_panel.add(m_buttonPanel, c);

  }

  /**
   * Lays the two buttons side by side at the left. The clear button's weightx of 1 absorbs the
   * spare width, so neither button is stretched (fill is NONE).
   */
  private void initButtonPanel() {
    GridBagConstraints c = new GridBagConstraints();

    c.gridy = 0;
    c.gridwidth = 1;
    c.weighty = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;

    // select all button
    c.gridx = 0;
    c.weightx = 0;
    c.insets = new Insets(0, 0, 0, 5);
    m_buttonPanel.add(m_selectAllButton, c);

    // clear all button
    c.gridx = 1;
    c.weightx = 1;
    c.insets = new Insets(0, 5, 0, 0);
    m_buttonPanel.add(m_clearAllButton, c);

    // sync button size
    if ( m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton.getPreferredSize().getWidth()) {
      // The narrower button takes the wider one's preferred size; for example, widths 90 and 75
      // both become 90. Equal widths leave both as they are.
      m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
    } else if (m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton.getPreferredSize().getWidth()) {
      m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());
    }

  }

  /**
   * Called from load after fireTableStructureChanged, which makes the JTable rebuild its columns
   * from the model and drop any renderer or editor set earlier. The custom renderers are therefore
   * installed again on every reload. COLUMN_TYPE exists only in debug mode, hence the guards.
   */
  private void installRenderers() {
    // create and set cell renderer for checkbox column
    m_usersTable.getColumnModel().getColumn(UserTableModel.COLUMN_USER).setCellRenderer(new UserDataCellRenderer());
    m_usersTable.getColumnModel().getColumn(UserTableModel.COLUMN_USER).setCellEditor(new UserDataCellEditor(new JCheckBox()));

    m_usersTable.getColumnModel().getColumn(UserTableModel.COLUMN_DOMAIN).setCellRenderer(new StringCellRenderer());

    if (Globals.g_debug) {
      m_usersTable.getColumnModel().getColumn(UserTableModel.COLUMN_TYPE).setCellRenderer(new StringCellRenderer());
    }

    // allow resizing, disallow reordering of columns
    m_usersTable.getTableHeader().setResizingAllowed(true);
    m_usersTable.getTableHeader().setReorderingAllowed(false);

    // adjust column widths to fit data
    TableColumn column = m_usersTable.getColumnModel().getColumn(UserTableModel.COLUMN_DOMAIN);
    // Width bounds come from Utils measuring the column. The maximum is twice the preferred width;
    // for example, a preferred width of 80 allows up to 160 pixels.
    int minWidth = Utils.getMinColumnWidth(m_usersTable, UserTableModel.COLUMN_DOMAIN);
    int width = Utils.getPreferredColumnWidth(m_usersTable, UserTableModel.COLUMN_DOMAIN);

    column.setMinWidth(minWidth);
    column.setPreferredWidth(width);
    column.setMaxWidth(width * 2);

    // adjust column widths to fit data if debug
    if (Globals.g_debug) {
      column = m_usersTable.getColumnModel().getColumn(UserTableModel.COLUMN_TYPE);
      minWidth = Utils.getMinColumnWidth(m_usersTable, UserTableModel.COLUMN_TYPE);
      width = Utils.getPreferredColumnWidth(m_usersTable, UserTableModel.COLUMN_TYPE);

      column.setMinWidth(minWidth);
      column.setPreferredWidth(width);
      column.setMaxWidth(width * 2);
    }

  }

  public String getHelpTopic() {
    // Strips the package prefix plus its dot from the class name, so
    // com.ralnoro.ssn.PanelSelectUsers gives PanelSelectUsers.
    return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
  }

  /**
   * Reloads the model from the current connection settings and sets the row height when Utils
   * offers a positive one. It then shows the warning icon and text only when no user was found.
   */
  private void populate() {
    m_usersTableModel.load();

    int rowHeight = Utils.getPreferredRowHeight(m_usersTable);
    if (rowHeight > 0) {
      m_usersTable.setRowHeight(rowHeight);
    }

    if (m_usersTableModel.getUserIds().size() < 1) {
      m_warningImage.setVisible(true);
      m_warningMessage.setVisible(true);
    } else {
      m_warningImage.setVisible(false);
      m_warningMessage.setVisible(false);
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Private Classes
  ////////////////////////////////////////////////////////////////////////////////////////////////////////

  // custom table model
  class UserTableModel extends AbstractTableModel {

    /**
     * Column indexes; COLUMN_TYPE is valid only in debug mode, when the model has three column
     * names.
     */
    public static final int COLUMN_USER = 0;
    public static final int COLUMN_DOMAIN = 1;
    public static final int COLUMN_TYPE = 2;

    private String[] m_columnNames = null;
    /**
     * m_users maps each user ID to its UserData, and m_userIds keeps the same IDs in discovery
     * order. getRowCount uses the map size while row lookups use the list, so both must always
     * change together.
     */
    private HashMap m_users = new HashMap();
    private ArrayList m_userIds = new ArrayList();

    public UserTableModel() {
      // set column names
      if (Globals.g_debug) {
        // include type
        m_columnNames = new String[] {
            bundle.getString("PanelSelectUsers.UsersTable.UserColumn.Title.txt"),
            bundle.getString("PanelSelectUsers.UsersTable.DomainColumn.Title.txt"),
            bundle.getString("PanelSelectUsers.UsersTable.TypeColumn.Title.txt") };
      } else {
        // exclude type
        m_columnNames = new String[] {
          bundle.getString("PanelSelectUsers.UsersTable.UserColumn.Title.txt"),
          bundle.getString("PanelSelectUsers.UsersTable.DomainColumn.Title.txt") };
      }
    }

    public int getColumnCount() {
      return m_columnNames.length;
    }

    public String getColumnName(int index) {
      return m_columnNames[index];
    }

    /**
     * The Boolean class for the user column makes JTable treat it as a checkbox column; the custom
     * renderer and editor add the user name to it.
     */
    public Class getColumnClass(int index) {
      Class clazz = null;

      if (index == UserTableModel.COLUMN_USER) {
        clazz = Boolean.class;
      } else {
        clazz = String.class;
      }

      return clazz;
    }

    public int getRowCount() {
      return m_users.size();
    }

    /**
     * The row index is taken as an index into m_userIds. The user column yields the checkbox
     * state, and the domain column falls back to the not-applicable text.
     */
    public Object getValueAt(int rowIndex, int colIndex) {
      Object value = null;
      String id = (String) m_userIds.get(rowIndex);
      if (id != null) {

        UserData userData = (UserData) m_users.get(id);
        if (colIndex == UserTableModel.COLUMN_USER) {
          value = userData.getSelected();

        } else if (colIndex == UserTableModel.COLUMN_DOMAIN) {
          value = userData.getDomain();

          if (value == null) {
            value = bundle.getString("PanelSelectUsers.NotApplicable.txt");
          }

        } else if (colIndex == UserTableModel.COLUMN_TYPE) {
          value = userData.getType();
        }

      }

      return value;
    }

    /**
     * Only the user checkbox cell can be edited.
     */
    public boolean isCellEditable(int rowIndex, int colIndex) {
      boolean editable = false;
      String id = (String) m_userIds.get(rowIndex);
      if (id != null) {
        editable = colIndex == UserTableModel.COLUMN_USER;
      }

      return editable;
    }

    /**
     * Accepts only Boolean values for the user column, which is what the checkbox editor delivers,
     * and repaints just that cell.
     */
    public void setValueAt(Object value, int rowIndex, int colIndex) {
      String id = (String) m_userIds.get(rowIndex);

      if (id != null) {

        if (value instanceof Boolean) {
          // only support checkbox columns for now
          if (colIndex == UserTableModel.COLUMN_USER) {
            UserData userData = (UserData) m_users.get(id);

            userData.setSelected(((Boolean) value).booleanValue());
            fireTableCellUpdated(rowIndex, colIndex);
          }
        }

      }

    }

    /**
     * Rebuilds the user list from the instance data that MetadataAccess returns for the connection
     * settings and the status.xml under the config directory. A first pass keeps the globalroot
     * and levdirroot properties as fallbacks and collects the product codes. A second pass reads
     * each instance's persisted credential names and turns each resolvable user name into a row.
     * Finally it notifies the table, reinstalls the renderers, and enables the buttons only when
     * rows exist.
     */
    public void load() {
      m_users.clear();
      m_userIds.clear();
      // Reset so that a reload without a levdirroot instance does not keep the FQID of an earlier
      // one.
      Globals.g_levdirrootFQID = null;

      // walk loaded instance data to populate hashmap
      ////////////////////////////////////////////////////
      // load instanceData from supplied configdir
      File statusFile = new File(
          Utils.joinPath(
              Globals.g_cmtConfigDir,
              "ConfigData",
              "status.xml"));

      InstanceData[] instanceData = MetadataAccess.getInstanceData(
          Globals.g_cmtConnectHost,
          Globals.g_cmtConnectPort,
          Globals.g_cmtConnectRepos,
          Globals.g_cmtConnectUser,
          Globals.g_cmtConnectPassword,
          statusFile);

      String code = null;
      String order = null;
      String ucCode = null;

      Properties globalRootProps = new Properties();
      Properties levDirRootProps = new Properties();
      ArrayList prodList = new ArrayList();

      for (int i = 0; i < instanceData.length; i++) {
        code = instanceData[i].getCode();

        // look for globalroot instance
        if (code.equalsIgnoreCase("globalroot")) {
          // retrieve properties used as fallback when resolving credentials
          globalRootProps = instanceData[i].getProperties();

        } else if (code.equalsIgnoreCase("levdirroot")) {
          // retrieve properties used as fallback when resolving credentials
          levDirRootProps = instanceData[i].getProperties();

          // save this fqid
          Globals.g_levdirrootFQID = instanceData[i].getFQID();
        }

        // Codes are kept once each, upper-cased with English rules, in first-seen order.
        ucCode = code.toUpperCase(Locale.ENGLISH);

        // add code to list
        if (!prodList.contains(ucCode)) {
          prodList.add(ucCode);
        }

      }

      // Joined with single spaces; for example, codes abc, Abc and xyz give "ABC XYZ".
      Globals.g_cmtMachineAll = "";
      for (int i = 0; i < prodList.size(); i++) {

        if (i > 0) {
          Globals.g_cmtMachineAll += " ";
        }

        Globals.g_cmtMachineAll += (String) prodList.get(i);
      }

      UserData data = null;
      Properties props = null;
      ProductData[] prodData = null;
      String[] codeList = new String[1];

      String persistedCredentials = null;
      String credential = null;
      String nameProp = null;
      String domainProp = null;
      String passwdProp = null;
      String name = null;
      String domain = null;
      String userID = null;

      for (int i = 0; i < instanceData.length; i++) {
        code = instanceData[i].getCode();

        // look for globalroot instance
        if (code.equalsIgnoreCase("globalroot")) {
          // From here on, the globalroot instance is handled under the cfgwizard code, both for
          // the product lookup and for its credential defaults.
          code = "cfgwizard";
          codeList[0] = code;

          // instance version of cfgwizard
          prodData = Globals.g_deploymentData.getConfigured(Globals.g_order, codeList, true);

          // Kept only when the lookup yields exactly one product; validateData appends it when no
          // selected user brings in cfgwizard.
          if (prodData != null && prodData.length == 1) {
            prodData[0].setInstanceData(instanceData[i]);
            m_cfgwizardData = prodData[0];
          }
        }

        // load persisted credential list properties
        DynamicDialogs.loadProductDefaults(code, null, Language.gs_SelectedLanguage, 0);

        // The value is a whitespace-separated list of credential prefixes. An empty list means
        // this instance contributes no users.
        persistedCredentials = Globals.g_configDefaults.getDefault(code + ".credentials.persisted.list", "");

        if (persistedCredentials.length() > 0) {
          props = instanceData[i].getProperties();

          StringTokenizer credentials = new StringTokenizer(persistedCredentials);

          while (credentials.hasMoreTokens()) {
            credential = credentials.nextToken();

            // attempt to retrieve prop using instance data
            nameProp = credential + ".userid";
            // The user name is looked up in the instance, then the globalroot, then the levdirroot
            // properties. The first non-empty value wins, and an empty result skips the
            // credential.
            name = props.getProperty(nameProp, "");

            if (name.length() == 0) {
              // check globalRoot properties
              name = globalRootProps.getProperty(nameProp, "");
            }
            if (name.length() == 0) {
              // check levDirRoot properties
              name = levDirRootProps.getProperty(nameProp, "");
            }

            if (name.length() > 0) {
              // attempt to retrieve prop using instance data
              domainProp = credential + ".authdomain";
              // Domain lookup order: instance, globalroot, the metadata server for that user name,
              // then levdirroot, with the not-applicable text as the default when levdirroot lacks
              // the key.
              domain = props.getProperty(domainProp, "");

              if (domain.length() == 0) {
                // check globalRoot properties
                domain = globalRootProps.getProperty(domainProp, "");
              }
              if (domain.length() == 0) {
                // attempt to retrieve prop, using saved host info
                domain = MetadataAccess.getAuthDomain(
                    Globals.g_cmtConnectHost,
                    Globals.g_cmtConnectPort,
                    Globals.g_cmtConnectRepos,
                    Globals.g_cmtConnectUser,
                    Globals.g_cmtConnectPassword,
                    name);
              }
              if (domain.length() == 0) {
                // check levDirRoot properties
                domain = levDirRootProps.getProperty(domainProp, bundle.getString("PanelSelectUsers.NotApplicable.txt"));
              }

              // build password property key based on credential
              passwdProp = credential + ".passwd";

              // attempt to look up metadata settings
              order = instanceData[i].getOrder();
              codeList[0] = code;

              // instance version of prodcode
              prodData = Globals.g_deploymentData.getConfigured(order, codeList, true);

              // Instances without exactly one configured product are skipped, so their credentials
              // add no row.
              if (prodData != null && prodData.length == 1) {
                // load instance data
                prodData[0].setInstanceData(instanceData[i]);

                // Rows are keyed by domain followed by name with no separator. For example, domain
                // DomA and name bob give DomAbob, and a later credential resolving to the same
                // pair joins that row.
                userID = domain + name;
                data = (UserData) m_users.get(userID);

                // Merging adds the instance and its password property under the instance FQID. The
                // row's own password property stays that of the credential that created the row.
                if (data != null) {
                  // add instance data to existing
                  data.addInstanceData(prodData[0]);
                  data.addInstanceProp(prodData[0].getInstanceData().getFQID(), passwdProp);

                } else {
                  // create new
                  data = new UserData(userID, name, domain, "", passwdProp, prodData[0]);

                  // mark selected if user was found in data
                  if (m_responseUsers != null &&
                      m_responseUsers.containsKey(userID.toLowerCase(Locale.ENGLISH))) {
                    // Preset from the response file by case-insensitive ID match.
                    data.setSelected(true);
                  }

                  // add new user to collections
                  m_userIds.add(userID);
                  m_users.put(userID, data);

                }
              }
            }

          }

        }

      }

      // The structure change makes the table rebuild its columns, which is why installRenderers
      // follows.
      fireTableDataChanged();
      fireTableStructureChanged();

      installRenderers();

      // Both buttons are disabled when no user was found.
      m_selectAllButton.setEnabled(m_users.size() > 0);
      m_clearAllButton.setEnabled(m_users.size() > 0);
    }

    /**
     * Sets every row's checkbox to the same value and refreshes all cells; the Select All and
     * Clear All buttons use it.
     */
    public void selectAll(boolean value) {
      String id = null;
      UserData data = null;
      for (int i = 0; i < m_userIds.size(); i++) {

        id = (String) m_userIds.get(i);
        data = (UserData) m_users.get(id);
        if (data != null) {
          data.setSelected(value);
        }

      }

      fireTableDataChanged();
    }

    /**
     * Returns the live list and map, not copies; callers read rows and change the UserData
     * selection through them.
     */
    public ArrayList getUserIds() {
      return m_userIds;
    }

    public HashMap getUsers() {
      return m_users;
    }

  }

  // class used to hold cell data for table model
  class UserData{
    /**
     * Domain plus name as built by load; validateData also uses it as the suffix of the password
     * panel ID.
     */
    private String m_id = null;
    private String m_name = null;
    /**
     * Password property of the credential that created the row; validateData puts it in the
     * exclusion map when the row is unchecked.
     */
    private String m_passwdProp = null;
    private String m_domain = null;
    private String m_type = null;
    private boolean m_selected = false;

    // to cache applicable instance data
    // [key = FQID, value = ProductData]
    private HashMap m_instanceData = new HashMap();

    // to cache passwd properties for applicable instance data
    // [key = FQID, value = passwdProp]
    private HashMap m_instanceProp = new HashMap();

    /**
     * Starts both caches with the creating product, keyed by its instance FQID.
     */
    public UserData(String id, String name, String domain, String type, String passwdProp, ProductData data) {
      this.m_id = id;
      this.m_name = name;
      this.m_passwdProp = passwdProp;
      this.m_domain = domain;
      this.m_type = type;

      m_instanceData.put(data.getInstanceData().getFQID(), data);
      m_instanceProp.put(data.getInstanceData().getFQID(), passwdProp);
    }

    public String getID() {
      return this.m_id;
    }

    public String getName() {
      return this.m_name;
    }

    public String getPasswdProp() {
      return this.m_passwdProp;
    }

    public String getDomain() {
      return this.m_domain;
    }

    public String getType() {
      return this.m_type;
    }

    public boolean getSelected() {
      return this.m_selected;
    }

    public HashMap getInstanceData() {
      return this.m_instanceData;
    }

    public HashMap getInstanceProp() {
      return this.m_instanceProp;
    }

    public void setSelected(boolean selected) {
      this.m_selected = selected;
    }

    /**
     * Keyed by FQID, so adding the same instance again replaces the entry instead of duplicating
     * it.
     */
    public void addInstanceData(ProductData data) {
      m_instanceData.put(data.getInstanceData().getFQID(), data);
    }

    public void addInstanceProp(String fqid, String prop) {
      m_instanceProp.put(fqid, prop);
    }

  }

  // custom cell renderers
  private class UserDataCellRenderer extends JCheckBox implements TableCellRenderer{
    private static final long serialVersionUID = -8165708165563209708L;

    public UserDataCellRenderer() {
      // empty constructor
    }

    /**
     * Draws the checkbox with the user's name as its label. The name and state come from the model
     * by row, and value is only checked for being a Boolean; a null value shows an empty, disabled
     * box.
     */
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {



      if (value == null) {
        setText("");
        setSelected(false);
        setEnabled(false);
      } else {
        if (isSelected) {
          setForeground(table.getSelectionForeground());
          setBackground(table.getSelectionBackground());
        } else {
          setForeground(table.getForeground());
          setBackground(table.getBackground());
        }

       if (value instanceof Boolean) {
          // The row is used as an index into the model's ID list.
          String id = (String) m_usersTableModel.getUserIds().get(row);
          UserData data = (UserData) m_usersTableModel.getUsers().get(id);
          setText(data.getName());
          setSelected(data.getSelected());
        }

      }

      return this;
    }

  }


  private class UserDataCellEditor extends DefaultCellEditor {

   private static final long serialVersionUID = 4328663578982533393L;
    private JCheckBox m_checkBox = null;

    public UserDataCellEditor(JCheckBox checkBox) {
      super(checkBox);
      m_checkBox = checkBox;
    }

    /**
     * Mirrors the renderer so the checkbox being edited looks the same. DefaultCellEditor then
     * hands the checkbox state back as a Boolean, which reaches setValueAt.
     */
    public Component getTableCellEditorComponent(
        JTable table,
        Object value,
        boolean isSelected,
        int row,
        int column) {

      if (value == null) {
        m_checkBox.setText("");
        m_checkBox.setSelected(false);
        m_checkBox.setEnabled(false);
      } else {
        if (isSelected) {
          m_checkBox.setForeground(table.getSelectionForeground());
          m_checkBox.setBackground(table.getSelectionBackground());
        } else {
          m_checkBox.setForeground(table.getForeground());
          m_checkBox.setBackground(table.getBackground());
        }

       if (value instanceof Boolean) {
          String id = (String) m_usersTableModel.getUserIds().get(row);
          UserData data = (UserData) m_usersTableModel.getUsers().get(id);
          m_checkBox.setText(data.getName());
          m_checkBox.setSelected(data.getSelected());
        }

      }

      return m_checkBox;
    }

  }

  // action listener for the select all / clear all buttons
  class AllColumnActionListener implements ActionListener {

    public AllColumnActionListener() {
      // empty constructor
    }

    /**
     * Compares the source with the two button fields; any other source is ignored.
     */
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == m_selectAllButton) {
        // select all users
        m_usersTableModel.selectAll(true);
      } else if (e.getSource() == m_clearAllButton) {
        // clear all users
        m_usersTableModel.selectAll(false);
      }
    }

  }

  private class StringCellRenderer extends DefaultTableCellRenderer {

   private static final long serialVersionUID = 3547229212748176989L;

    public StringCellRenderer() {
      // empty constructor
    }

    /**
     * Shows value.toString() in table or selection colours. A null value shows empty text and
     * leaves the colours as they were.
     */
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {

      if (value == null) {
        setText("");
      } else {

        setText(value.toString());

        if (isSelected) {
          setForeground(table.getSelectionForeground());
          setBackground(table.getSelectionBackground());
        }
        else {
          setForeground(table.getForeground());
          setBackground(table.getBackground());
        }
      }

      return this;
    }

  }

}
