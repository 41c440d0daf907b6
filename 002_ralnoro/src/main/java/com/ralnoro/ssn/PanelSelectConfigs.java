/*
 * Lets the user pick which configurable components to configure on the current machine, and turns
 * that choice into Globals.g_planConfigs. ComponentTableModel.load builds the rows, either from
 * the machine's configured components or from a fixed product list in configuration mode. It
 * preselects rows from the response file, the deployment step, config status and signal
 * dependencies. validateData checks the selection and writes the final id list, which responseData
 * records as numbered CONFIGURE_SELECTION entries that loadResponseData reads back.
 * loadResponseData has to run before load for recorded answers to take effect, and load has to run
 * before validateData, because validateData reads the model's rows and the cfgwizard/levconfig
 * fields that load sets.
 */
package com.ralnoro.ssn;

import com.ralnoro.dplycmn.planning.Machine;
import com.ralnoro.dplycmn.planning.PlanFactory;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * A wizard panel that also handles the Find button's clicks and the find field's focus changes, so
 * the root pane's default button follows the find field.
 */
public class PanelSelectConfigs implements WizardPanelIface, ActionListener, FocusListener {
    /**
     * Resource lookup for this class's message texts, images and mnemonic labels.
     */
    private SSNResource bundle = new SSNResource(PanelSelectConfigs.class);

    private JPanel m_panel = null;
    private JLabel m_warningImage = null;
    private JTextArea m_warningMessage = null;
    private JLabel m_findLabel = null;
    private KitTextField m_findText = null;
    private JButton m_findButton = null;
    private JTable m_componentTable = null;
    private ComponentTableModel m_componentTableModel = null;
    private ActionListener m_configColumnActionListener = null;
    private JPanel m_buttonPanel;
    private JButton m_selectAllButton = null;
    private JButton m_clearAllButton = null;

    /**
     * Set after the first loadResponseData in preShowUpdates; responseData records selections only
     * once this is true.
     */
    private boolean m_panelLoaded = false;
    /**
     * Set by load when cfgwizard appears among the configured components, and always in
     * configuration mode; validateData then adds cfgwizard to the plan list.
     */
    private boolean m_cfgwizardAdd = false;
    /**
     * Same role as m_cfgwizardAdd, but for levconfig.
     */
    private boolean m_levconfigAdd = false;

    /**
     * This field and the m_previous* strings below hold the values seen at the last populate, so
     * preShowUpdates can skip rebuilding the table when nothing changed.
     */
    private Integer m_previousStepNumber = null;
    /**
     * Id of the nearest supported component listed before cfgwizard; validateData adds cfgwizard
     * where that id occurs in the rows. When it is null and m_cfgwizardAdd is set, cfgwizard is
     * added at the front.
     */
    private String m_cfgwizardPreProd = null;
    /**
     * Same as m_cfgwizardPreProd, but for levconfig; the search that fills it skips over
     * cfgwizard.
     */
    private String m_levconfigPreProd = null;

    private String m_previousPlan = "";
    private String m_previousMachine = "";
    private String m_previousOrder = "";

    /**
     * Lowercased CONFIGURE_SELECTION values read from the response file, used as keys only (values
     * are null). It stays null when the first entry is absent, and load takes null to mean no
     * recorded answers.
     */
    private HashMap m_responseProducts = null;

    /**
     * Codes of components that depend on webappsrv, refreshed when the order changes; used by
     * validateData's warning and by load's selection propagation.
     */
    private Set<String> m_dependOnWebAppList = new HashSet<String>();

    /**
     * Result of the last displayPanel; when false, validateData shows no dialogs and cannot fail.
     */
    private boolean m_lastDisplayValue = false;

    /**
     * The model is created before initialize because initialize builds the JTable on it.
     */
    public PanelSelectConfigs() {
	m_panel = new JPanel(new GridBagLayout());

	m_buttonPanel = new JPanel(new GridBagLayout());
	m_componentTableModel = new ComponentTableModel();
	initialize();
    }

    public JPanel getPanel() {
	return m_panel;
    }

    public String getHeader() {
	return bundle.getString("PanelSelectConfigs.Header.txt");
    }

    public String getHeaderDesc() {
	return bundle.getString("PanelSelectConfigs.HeaderDesc.txt");
    }

    /**
     * Builds the ordered list of ids to configure and checks it, in this order:
     * cfgwizard/levconfig when they have no preceding component, objectspawnr for task 26 in
     * configuration mode, then each selected row. cfgwizard or levconfig is inserted right after
     * its preceding component's position, whether or not that row is selected. Example: rows [x,
     * y], m_cfgwizardPreProd "x", only y checked: at x cfgwizard is added, then y, giving
     * [cfgwizard, y]. Globals.g_planConfigs changes only when the method returns true.
     */
    public boolean validateData() {
	boolean valid = true;
	boolean oneSelected = false;
	boolean appSrvSelected = false;
	String appSrvName = "";
	String code;
	String id;
	String msgString;
	String webAppList = "";
	ArrayList componentIds = m_componentTableModel.getComponentIds();
	HashMap components = m_componentTableModel.getComponents();
	ArrayList configComponents = new ArrayList();
	ComponentData data;
	int i;
	boolean isWebApp;
	java.util.Iterator<String> iter;

	if (m_cfgwizardAdd && m_cfgwizardPreProd == null) {
	    configComponents.add("cfgwizard");
	}
	if (m_levconfigAdd && m_levconfigPreProd == null) {
	    configComponents.add("levconfig");
	}
	// Adding ObjectSpawnr?
	if (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask == 26) {
	    if (Globals.g_cmtAddObjectSpawnr) {
		configComponents.add("objectspawnr");
	    }
	}

	for (i = 0; i < componentIds.size(); i++) {
	    // If any configurable component is selected to configure, that's okay.
	    id = (String) componentIds.get(i);
	    data = (ComponentData) components.get(id);
	    if (data.doConfig()) {
		oneSelected = true;
		configComponents.add(data.getIdentifier());
		// A selected app server row counts as satisfying the dependency; any other selected row is
		// checked case-insensitively against the web app dependents, and its name is added to a
		// newline-separated list for the warning.
		if (Utils.isWebAppServerCode(id)) {
		    appSrvSelected = true;
		} else {
		    if (m_dependOnWebAppList != null && m_dependOnWebAppList.size() > 0) {
			isWebApp = false;
			iter = m_dependOnWebAppList.iterator();
			while (!isWebApp && iter.hasNext()) {
			    code = iter.next();
			    if (id.equalsIgnoreCase(code)) {
				isWebApp = true;
			    }
			}
			if (isWebApp) {
			    if (webAppList.length() > 0) {
				webAppList += "\n";
			    }
			    webAppList += data.getName();
			}
		    }
		}
	    }
	    // The server's name is taken whether or not its row is selected, so the warning can name
	    // the server to turn on.
	    if (Utils.isWebAppServerCode(id)) {
		appSrvName = data.getName();
	    }

	    if (m_cfgwizardPreProd != null && id.equalsIgnoreCase(m_cfgwizardPreProd)) {
		configComponents.add("cfgwizard");
	    }
	    if (m_levconfigPreProd != null && id.equalsIgnoreCase(m_levconfigPreProd)) {
		configComponents.add("levconfig");
	    }
	}

	// The panel is shown and nothing is selected.
	if (m_lastDisplayValue && !oneSelected) {
	    // If none of the configurable components were selected to configure, popup requiring that the user select one.
	    CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelSelectConfigs.NoConfigError.txt"),
		    bundle.getString("Common.Warning.txt"), 2);
	    // Focus goes back to the table so the user can change the selection right away.
	    m_componentTable.requestFocus();
	    valid = false;
	}
	// Selected components depend on the Web application server, which is not selected.
	// Pop up displaying which components need Web App selected...
	if (valid && m_lastDisplayValue && !Globals.g_skipDependencyCheck && webAppList.length() > 0 && !appSrvSelected) {
	    msgString = bundle.messageString("PanelSelectConfigs.NeedWebApp.txt", appSrvName, webAppList);
	    // A blank name means no app server row was found, so the message without a server name is
	    // used.
	    if (appSrvName.trim().isEmpty()) {
		msgString = bundle.messageString("PanelSelectConfigs.NoWebApp.txt", webAppList);
	    }
	    CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), msgString, bundle.getString("Common.Warning.txt"),
		    2);
	    m_componentTable.requestFocus();
	    valid = false;
	}
	if (valid) {
	    Globals.g_planConfigs = (String[]) configComponents.toArray(new String[0]);
	}
	return valid;
    }

    /**
     * Decides whether the panel is shown. Single-account runs first drop the prompt level to
     * minimum. Configuration mode always shows it, and so do expert users, subset installs or full
     * prompts. Otherwise it shows only when reconfiguring or when the machine is not fully
     * supported. Example: single account, reconfigure, not expert, not subset: the level becomes
     * minimum, the middle branch applies, display is true and the level is raised to full.
     */
    public boolean displayPanel() {
	boolean display = false;

	if (Globals.g_singleAccount) {
	    Globals.g_configPromptLevel = Globals.CONFIG_PROMPTS_MINIMUM;
	}

	if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
	    display = true;
	} else if (!Globals.g_expertUser && !Globals.g_installingSubset && Globals.g_configPromptLevel != Globals.CONFIG_PROMPTS_FULL) {
	    if (Globals.g_machine != null
		    // Should be configured if...
		    && (Globals.g_reconfigure
			    // something is not fully supported
			    || !Globals.g_machine.isConfiguredFullySupported())) {
		display = true;
		if (Globals.g_singleAccount && Globals.g_reconfigure) {
		    Globals.g_configPromptLevel = Globals.CONFIG_PROMPTS_FULL;
		}
	    }
	} else {
	    display = true;
	}
	m_lastDisplayValue = display;

	// When hidden, the model is still loaded and validated so g_planConfigs holds the default
	// selection; with m_lastDisplayValue false, validateData shows no dialog.
	if (!display && Globals.g_machine != null) {
	    // Prepare list of components to install for tracking in g_planConfigs
	    m_componentTableModel.load();
	    validateData();
	}

	return display;
    }

    /**
     * Configuration mode goes on to the config option panel; every other mode goes to the host
     * name panel.
     */
    public String getNextPanelID() {
	String panelID = null;

	if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
	    panelID = "configoption";
	} else {
	    panelID = "hostname";
	}
	return panelID;
    }

    /**
     * Reads the response file once, then rebuilds the table. In configuration mode it rebuilds
     * every time; in other modes only when the plan, machine, step number or order differs from
     * the last snapshot.
     */
    public void preShowUpdates(Wizard wizardFramework) {
	if (!m_panelLoaded) {
	    loadResponseData();
	    m_panelLoaded = true;
	}

	if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
	    populate();
	} else {
	    // Since && binds tighter than ||, each null guard applies only to its own comparison. The
	    // step number is compared in both directions so a change to or from null still counts.
	    if (Globals.g_plan != null && !m_previousPlan.equals(Globals.g_plan.getFile())
		    || Globals.g_machine != null && !m_previousMachine.equals(Globals.g_machine.getName())
		    || Globals.g_stepNumber != null && !Globals.g_stepNumber.equals(m_previousStepNumber)
		    || m_previousStepNumber != null && !m_previousStepNumber.equals(Globals.g_stepNumber)
		    || !m_previousOrder.equalsIgnoreCase(Globals.g_order)) {
		// The dependency list is refreshed before populate because load uses it for propagation.
		if (!m_previousOrder.equalsIgnoreCase(Globals.g_order)) {
		    getDependOnWebAppList();
		}
		populate();
		if (Globals.g_plan != null) {
		    m_previousPlan = Globals.g_plan.getFile();
		}
		if (Globals.g_machine != null) {
		    m_previousMachine = Globals.g_machine.getName();
		}
		// The snapshot is updated only after populate succeeds, so a throwing load leaves the old
		// values and the next show retries.
		m_previousStepNumber = Globals.g_stepNumber;
		m_previousOrder = Globals.g_order;
	    }
	}
    }

    public boolean staticHeight() {
	return false;
    }

    public String getCancelMsg() {
	return null;
    }

    /**
     * Focus starts in the find field.
     */
    public JComponent initialFocus() {
	return m_findText;
    }

    /**
     * Unattended path: read recorded answers, build the rows, then validate. loadResponseData as
     * shown always returns true, so the result comes from validateData.
     */
    public boolean silentEvent() {
	boolean valid = loadResponseData();

	if (valid) {
	    populate();
	    valid = validateData();
	}
	return valid;
    }

    /**
     * Returns a array of strings containing the name/value pairs to be recorded. When recording a wizard this method will be called
     * to retrieve the current state of the wizard panel. It should be in the format of <code>"el=value"<code>. A panel may record one or more name/value pairs.
     * @return an array of strings containing name/value pairs.
     */
    public String[] responseData() {
	String[] outData = null;

	// In quiet record mode the method returns null, so no entries are written for this panel.
	if (Globals.g_quietMode && Globals.g_recordMode) {
	    // Quiet mode recording leaves this question out.
	} else {
	    ArrayList data = new ArrayList();
	    int count;
	    int i;

	    // Before the panel has loaded, an empty array is returned. cfgwizard and levconfig are
	    // left out because load derives them again, and numbering counts only written entries.
	    // Example: [cfgwizard, a, levconfig, b] gives CONFIGURE_SELECTION1=a and
	    // CONFIGURE_SELECTION2=b, each with a leading space.
	    if (m_panelLoaded) {
		count = 0;
		for (i = 0; i < Globals.g_planConfigs.length; i++) {
		    if (!Globals.g_planConfigs[i].equalsIgnoreCase("cfgwizard")
			    && !Globals.g_planConfigs[i].equalsIgnoreCase("levconfig")) {
			count += 1;
			data.add(" CONFIGURE_SELECTION" + Integer.toString(count) + "=" + Globals.g_planConfigs[i]);
		    }
		}
	    }
	    outData = (String[]) data.toArray(new String[0]);
	}
	return outData;
    }

    public void initializePanel() {

    }

    public void backEvent(String backPanelID) {
    }

    /**
     * Console-mode version of the table: one choice per row, in row order, showing each name and
     * current selection. A return code below zero leaves the model untouched; otherwise each
     * choice is written back to the row with the same index.
     */
    public int consoleEvent() {
	ArrayList componentIds = m_componentTableModel.getComponentIds();
	HashMap components = m_componentTableModel.getComponents();
	ConsoleMode.SelectionItem options[] = new ConsoleMode.SelectionItem[componentIds.size()];
	String id = null;
	int i;
	ComponentData data = null;
	String header;
	int returnCode = -1;

	for (i = 0; i < options.length; i++) {
	    id = (String) componentIds.get(i);
	    data = (ComponentData) components.get(id);
	    options[i] = new ConsoleMode.SelectionItem(data.getName(), data.doConfig());
	}
	header = bundle.getString("PanelSelectConfigs.ComponentTable.NameColumn.Title.txt");
	returnCode = ConsoleMode.promptMultiChoice(options, header);
	if (returnCode > -1) {
	    // The user selected products...
	    // Store selections in the model.
	    for (i = 0; i < options.length; i++) {
		id = (String) componentIds.get(i);
		data = (ComponentData) components.get(id);
		data.setConfig(options[i].getSelected());
	    }
	}
	return returnCode;
    }

    /**
     * Reads CONFIGURE_SELECTION1, 2, … and stops at the first missing number, so a gap ends the
     * list. Example: entries 1, 2 and 4 yield only 1 and 2. The map is cleared to null on every
     * call and created only when entry 1 exists.
     */
    private boolean loadResponseData() {
	boolean valid = true;
	boolean found;
	int productCount;
	String responseProduct;

	m_responseProducts = null;

	found = true;
	productCount = 1;
	responseProduct = null;
	while (found) {
	    responseProduct = Wizard.getResponse("CONFIGURE_SELECTION" + Integer.toString(productCount), null);
	    if (responseProduct == null) {
		found = false;
	    } else {
		if (productCount == 1) {
		    m_responseProducts = new HashMap();
		}
		// Lowercased in the English locale to match the lookup in load, so recorded codes match
		// regardless of case.
		m_responseProducts.put(responseProduct.toLowerCase(Locale.ENGLISH), null);
	    }
	    productCount += 1;
	}

	return valid;
    }

    /**
     * Builds the widgets and lays them out in four grid rows: the find label, field and button;
     * the warning icon and text; the table, which takes all extra height; and the select/clear
     * buttons. Button and label texts carry their mnemonic marker, which Util strips and turns
     * into the mnemonic key and index.
     */
    private void initialize() {
	GridBagConstraints c;
	String mtxt;

	m_warningImage = new JLabel();
	m_warningImage.setIcon(bundle.getImageIcon("Common.warning_small.image"));

	m_warningMessage = new JTextArea(bundle.getString("PanelSelectConfigs.WarningMessage.txt"));
	m_warningMessage.setEditable(false);
	m_warningMessage.setFocusable(false);
	m_warningMessage.setLineWrap(true);
	m_warningMessage.setWrapStyleWord(true);
	m_warningMessage.setOpaque(false);

	// Changes to the find text move the default button; see TextChangeListener.
	m_findText = new KitTextField();
	m_findText.getDocument().addDocumentListener(new TextChangeListener());

	mtxt = bundle.getString("PanelSelectConfigs.Search.Label.txt");
	m_findLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
	m_findLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
	m_findLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
	m_findLabel.setLabelFor(m_findText);

	mtxt = bundle.getString("PanelSelectConfigs.FindNext.Button.txt");
	m_findButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
	m_findButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
	m_findButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

	m_componentTable = new JTable(m_componentTableModel);
	m_componentTable.setCellSelectionEnabled(true);
	m_componentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// Enter pressed in the table is dispatched again to the table's parent container.
	m_componentTable.addKeyListener(new KeyListener() {
	    public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
		    // Pass the Enter key on to the table's parent.
		    m_componentTable.getParent().dispatchEvent(e);
		}
	    }

	    public void keyReleased(KeyEvent e) {
	    }

	    public void keyTyped(KeyEvent e) {
	    }
	});

	JScrollPane tablePane = new JScrollPane(m_componentTable);

	mtxt = bundle.getString("Common.SelectAll.txt");
	m_selectAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
	m_selectAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
	m_selectAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

	mtxt = bundle.getString("Common.ClearAll.txt");
	m_clearAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
	m_clearAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
	m_clearAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

	// One listener serves both buttons and tells them apart by event source.
	m_configColumnActionListener = new ConfigColumnActionListener();
	m_selectAllButton.addActionListener(m_configColumnActionListener);
	m_clearAllButton.addActionListener(m_configColumnActionListener);

	m_findButton.addActionListener(this);
	m_findText.addFocusListener(this);

	// One constraints object is reused for every component, so each block sets every field again;
	// any field left out would carry over from the previous component.
	c = new GridBagConstraints();

	// Adds the text field label to the panel
	c.gridheight = 1;
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 2;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(0, 0, 0, 0);
	m_panel.add(m_findLabel, c);

	// Adds the text field
	c.gridx = 2;
	c.gridy = 0;
	c.gridwidth = 1;
	c.weightx = 1.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(0, 5, 0, 0);
	m_panel.add(m_findText, c);

	// Adds the find button
	c.gridx = 3;
	c.gridy = 0;
	c.gridwidth = 1;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(0, 5, 0, 0);
	m_panel.add(m_findButton, c);

	// Warning image
	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 1;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(10, 0, 0, 0);
	m_panel.add(m_warningImage, c);

	// Warning message
	c.gridx = 1;
	c.gridy = 1;
	c.gridwidth = 3;
	c.weightx = 1.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(10, 5, 0, 0);
	m_panel.add(m_warningMessage, c);

	// Adds Table Panel
	c.gridx = 0;
	c.gridy = 2;
	c.gridwidth = 4;
	c.weightx = 1.0;
	c.weighty = 1.0;
	c.fill = GridBagConstraints.BOTH;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.insets = new Insets(10, 0, 0, 0);
	m_panel.add(tablePane, c);

	initButtonPanel();

	// Adds Button Panel
	c.gridx = 0;
	c.gridy = 3;
	c.gridwidth = 4;
	c.weightx = 1.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.insets = new Insets(5, 5, 0, 0);
	m_panel.add(m_buttonPanel, c);
    }

    /**
     * Select All sits in column 0; Clear All has weightx 1, so it takes the spare width and both
     * buttons stay at the left.
     */
    private void initButtonPanel() {
	GridBagConstraints c;

	c = new GridBagConstraints();
	// Adds Select All button
	c.gridy = 0;
	c.gridwidth = 1;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;

	c.gridx = 0;
	c.weightx = 0.0;
	c.insets = new Insets(0, 0, 0, 5);
	m_buttonPanel.add(m_selectAllButton, c);

	// Adds Clear All button
	c.gridx = 1;
	c.weightx = 1.0;
	c.insets = new Insets(0, 5, 0, 0);
	m_buttonPanel.add(m_clearAllButton, c);

	// Make sure both buttons are the same size.
	if (m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton.getPreferredSize().getWidth()) {
	    m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
	} else if (m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton.getPreferredSize().getWidth()) {
	    m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());
	}
    }

    /**
     * On every edit of the find field, a non-empty field makes Find the default button so Enter
     * searches, and an empty field hands Enter back to Next. Nothing happens while the wizard has
     * no frame.
     */
    class TextChangeListener implements DocumentListener {
	public void insertUpdate(DocumentEvent e) {
	    setDefaultButton();
	}

	public void removeUpdate(DocumentEvent e) {
	    setDefaultButton();
	}

	public void changedUpdate(DocumentEvent e) {
	    setDefaultButton();
	}

	private void setDefaultButton() {
	    if (Globals.g_wizard.getFrame() != null) {
		if (m_findText.getText().length() > 0) {
		    Globals.g_wizard.getFrame().getRootPane().setDefaultButton(m_findButton);
		} else {
		    Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
		}
	    }
	}
    }

    /**
     * Called at the end of load, after fireTableStructureChanged, because a structure change makes
     * the JTable rebuild its columns and drop any renderer or editor set on them.
     */
    private void installRenderers() {
	m_componentTable.getColumnModel().getColumn(0)
		.setCellRenderer(new ComponentDataCellRenderer());

	m_componentTable.getColumnModel().getColumn(0)
		.setCellEditor(new ComponentDataCellEditor(new JCheckBox()));

	// Turn off column resizing and re-ordering.
	m_componentTable.getTableHeader().setResizingAllowed(false);
	m_componentTable.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Get the help topic name for the main panel. This should be same as the class name.
     */
    public String getHelpTopic() {
	// Strips the package prefix plus the dot, for example com.ralnoro.ssn.PanelSelectConfigs becomes
	// PanelSelectConfigs.
	return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
    }

    public void actionPerformed(ActionEvent e) {
	Object obj = e.getSource();

	if (obj == this.m_findButton) {
	    findProductText();
	}
    }

    /**
     * Applies the same default-button rule as TextChangeListener when the field gains focus;
     * losing focus always restores Next.
     */
    public void focusGained(FocusEvent e) {
	Object obj = e.getSource();

	if (obj == m_findText && Globals.g_wizard.getFrame() != null) {
	    if (m_findText.getText().length() > 0) {
		Globals.g_wizard.getFrame().getRootPane().setDefaultButton(m_findButton);
	    } else {
		Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
	    }
	}
    }

    public void focusLost(FocusEvent e) {
	Object obj = e.getSource();

	if (obj == m_findText && Globals.g_wizard.getFrame() != null) {
	    Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
	}
    }

    /**
     * Case-insensitive substring search on row names. It starts after the selected row and wraps
     * to the top, up to and including the selected row, so repeated clicks cycle through matches.
     * Example: rows [Alpha, Beta, Alphabet], row 0 selected, text "alpha": rows 1–2 are scanned
     * and row 2 is found; on the next click nothing follows row 2, so the wrap finds row 0. With
     * no selection (-1) the first loop covers every row. Blank text does nothing.
     */
    private void findProductText() {
	int i;
	int rowFound = -1;
	String findText = m_findText.getText().trim().toLowerCase();
	ArrayList componentIds;
	String id;
	HashMap components = null;
	ComponentData data = null;

	if (findText.length() > 0) {
	    rowFound = -1;
	    componentIds = m_componentTableModel.getComponentIds();
	    components = m_componentTableModel.getComponents();

	    // Look for a matching entry in the rows below the last found. We
	    // start looking from the currently selected plus one.
	    for (i = m_componentTable.getSelectedRow() + 1;
		    rowFound == -1 && i < m_componentTable.getRowCount(); i++) {
		id = (String) componentIds.get(i);
		data = (ComponentData) components.get(id);
		if ((data.getName()).toLowerCase().indexOf(findText) > -1) {
		    rowFound = i;
		}
	    }

	    // If nothing is found, also look from top down to the last found row. We
	    // start looking from the top down to the previous so any row which matches
	    // the search term will be included.
	    if (rowFound == -1) {
		for (i = 0; rowFound == -1 && i <= m_componentTable.getSelectedRow(); i++) {
		    id = (String) componentIds.get(i);
		    data = (ComponentData) components.get(id);
		    if ((data.getName()).toLowerCase().indexOf(findText) > -1) {
			rowFound = i;
		    }
		}
	    }

	    if (rowFound > -1) {
		// Selects the single cell in column 0 of the found row and scrolls it into view.
		m_componentTable.setRowSelectionInterval(rowFound, rowFound);
		m_componentTable.setColumnSelectionInterval(0, 0);
		m_componentTable.scrollRectToVisible(m_componentTable.getCellRect(rowFound, 0, true));
	    } else {
		String title = Globals.g_wizard.getWizardTitle();
		// The not-found message shows the text as typed, not trimmed or lowercased.
		String message = bundle.messageString("PanelSelectConfigs.NotFoundMsg.txt", m_findText.getText());
		CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), message, title, 1);
	    }
	}
    }

    /**
     * Shows the warning row only when the machine is not fully supported, reloads the model, and
     * sets the row height only when a positive preferred height comes back.
     */
    private void populate() {
	int rowHeight;

	if (Globals.g_machine != null && !Globals.g_machine.isConfiguredFullySupported()) {
	    m_warningImage.setVisible(true);
	    m_warningMessage.setVisible(true);
	} else {
	    m_warningImage.setVisible(false);
	    m_warningMessage.setVisible(false);
	}

	m_componentTableModel.load();

	rowHeight = Utils.getPreferredRowHeight(m_componentTable);
	if (rowHeight > 0) {
	    m_componentTable.setRowHeight(rowHeight);
	}
    }

    /**
     * On any failure the error is logged and the previous dependency set is kept.
     */
    private void getDependOnWebAppList() {
	try {
	    DialogData dialogData = DialogData.getConfigDialogData();
	    m_dependOnWebAppList = dialogData.getDependenciesOnParent("webappsrv");
	} catch (Exception e) {
	    Logging.logStackTrace(e);
	}
    }

    /*
     *  ComponentTableModel:
     *   - The table model for PanelSelectConfigs's component table.
     */
    class ComponentTableModel extends AbstractTableModel {        private static final long serialVersionUID = -6566146763592495308L;

        public static final int COMPONENT_NAME_COLUMN = 0;

        // Column labels.
        protected String[] m_columnNames;

        /**
         * Maps each id to its ComponentData; m_componentIds holds the same ids in display order,
         * so row i is the id at list index i. Row count comes from the map's size.
         */
        protected HashMap m_components = new HashMap();

        protected ArrayList m_componentIds = new ArrayList();

	public ComponentTableModel() {
	    m_columnNames = new String[] {
		    bundle.getString("PanelSelectConfigs.ComponentTable.NameColumn.Title.txt")
		    };
	}

        public int getColumnCount() {
            return m_columnNames.length;
        }

        public String getColumnName(int index) {
            return m_columnNames[index];
        }

        /**
         * The single column reports Boolean because its value is the selection flag; the renderer
         * and editor add the name as check box text.
         */
        public Class getColumnClass(int index) {
            if (index == COMPONENT_NAME_COLUMN)
                return Boolean.class;
            else
                return String.class;
        }

	public int getRowCount() {
	    return m_components.size();
	}

	/**
	 * Returns the row's selection as a Boolean; any other column, or a null id, gives an empty
	 * string.
	 */
	public Object getValueAt(int rowIndex, int colIndex) {
	    String id = (String) m_componentIds.get(rowIndex);
	    if (id != null) {
		ComponentData component = (ComponentData) m_components.get(id);
		if (colIndex == COMPONENT_NAME_COLUMN) {
		    return Boolean.valueOf(component.doConfig());
		}
	    }
	    return "";
	}

	public boolean isCellEditable(int rowIndex, int colIndex) {
	    String id = (String) m_componentIds.get(rowIndex);
	    if (id != null) {
		if (colIndex == COMPONENT_NAME_COLUMN) {
		    return true;
		}
	    }
	    return true;
	}

	/**
	 * Receives the check box state committed by the editor; non-Boolean values are ignored. The
	 * row's ComponentData is updated and only that cell is repainted.
	 */
	public void setValueAt( Object value, int rowIndex, int colIndex ) {
	    String id = (String) m_componentIds.get(rowIndex);
	    if( id != null && value instanceof Boolean ) {
	        if (colIndex == COMPONENT_NAME_COLUMN) {
		    ComponentData component = (ComponentData) m_components.get(id);
	            component.setConfig(((Boolean) value).booleanValue());
	            fireTableCellUpdated(rowIndex, colIndex);
		}
	    }
	}

	/**
	 * Rebuilds the rows from scratch and resets the cfgwizard/levconfig fields so nothing from an
	 * earlier machine or mode remains. Configuration mode lists four fixed products, all
	 * unchecked, and sets both add flags with no preceding component. Other modes list the
	 * machine's supported configured components, then apply defaults and dependency propagation.
	 */
	public void load() {
	    ConfigStatus.StatusEntry statusEntries[] = null;
	    Plan.Machine.Component configuredComponents[];
	    Plan.Machine.Component currComp;
	    com.ralnoro.dplycmn.planning.Plan depPlan;
	    List<Machine> machList;
	    Iterator iterator;
	    ArrayList<String> signalCodes;
	    String webAppCode = null;
	    String prodCode = null;
	    String prodName = null;
	    String[] prodCodes;
	    String code;
	    boolean checked = true;
	    int i, j;
	    ProductData prodData = null;
	    ComponentData data = null;
	    ComponentData recipientData;
	    Machine currMach;
	    boolean stepIsForced = false;
	    boolean found;
	    boolean processAgain;

	    m_components.clear();
	    m_componentIds.clear();

	    m_cfgwizardAdd = false;
	    m_levconfigAdd = false;
	    m_cfgwizardPreProd = null;
	    m_levconfigPreProd = null;

	    if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
		m_cfgwizardAdd = true;
		m_levconfigAdd = true;
		// This mode is used for adding components to an existing starter kit.
		prodCodes = new String[] { "olapcubesrv", "workspacpool", "storprocsrv", "workspacesrv" };
		for ( i=0; i<prodCodes.length; i++ ) {
		    prodData = Globals.g_deploymentData.getProduct(Globals.g_order, prodCodes[i], true);

		    data = new ComponentData(prodCodes[i], prodData.getProdName());
		    data.setConfig(false);
		    m_componentIds.add(prodCodes[i]);
		    m_components.put(prodCodes[i], data);
		}
	    } else {
		// Gather the configurable components
		configuredComponents = Globals.g_machine.getConfiguredComponents();
		// Config status entries are used only when reconfiguring; without them the
		// already-configured check below is skipped.
		if (Globals.g_reconfigure) {
		    if (Globals.g_configStatus != null) {
			statusEntries = Globals.g_configStatus.getStatusEntries();
		    }
		}

		// Find out from the plan file whether the current step is forced for this machine.
		try {
		    depPlan = PlanFactory.getPlanFromFile(new File(Globals.g_plan.getFile()));
		    machList = depPlan.getMachines();
		    iterator = machList.iterator();
		    while (iterator.hasNext()) {
			currMach = (Machine) iterator.next();
			if (currMach.getName().equalsIgnoreCase(Globals.g_machine.getName())) {
			    if (Globals.g_stepNumber != null) {
				stepIsForced = currMach.isStepForced(Globals.g_stepNumber);
			    }
			    break;
			}
		    }
		} catch (FileNotFoundException fnfe) {
		    Logging.log.warning(fnfe.getMessage());
		    Logging.logStackTrace(fnfe);
		} catch (ParseException pe) {
		    Logging.log.warning(pe.getMessage());
		    Logging.logStackTrace(pe);
		}

		for (i = 0; i < configuredComponents.length; i++) {
		    prodCode = configuredComponents[i].getId();
		    // Scans backwards for the nearest supported component that is not levconfig. Example:
		    // [a, b (unsupported), levconfig, cfgwizard] skips levconfig and b and picks a. If
		    // none is found the field stays null.
		    if (prodCode.equalsIgnoreCase("cfgwizard")) {
			m_cfgwizardAdd = true;
			// Find the configuration component whose configuration occurs immediately before in the psp
			// menu.
			for (j = i; j > 0; j--) {
			    currComp = configuredComponents[j - 1];
			    if (!currComp.getId().equalsIgnoreCase("levconfig") && currComp.isSupported()) {
				m_cfgwizardPreProd = currComp.getId();
				break;
			    }
			}
		    } else if (prodCode.equalsIgnoreCase("levconfig")) {
			m_levconfigAdd = true;
			// Find the configuration component whose configuration occurs immediately before in the psp
			// menu.
			for (j = i; j > 0; j--) {
			    if (j > 0) {
				currComp = configuredComponents[j - 1];
				prodCode = currComp.getId();
				if (prodCode.equalsIgnoreCase("cfgwizard")) {
				    continue;
				} else if (currComp.isSupported()) {
				    m_levconfigPreProd = prodCode;
				    break;
				}
			    }
			}
		    } else {
			// Unsupported components get no row. In debug mode the code is appended to the name to
			// tell rows apart.
			if (configuredComponents[i].isSupported()) {
			    prodName = configuredComponents[i].getName();
			    if (Globals.g_debug) {
				prodName += " (" + prodCode + ")";
			    }
			    data = new ComponentData(prodCode, prodName);

			    // Recorded answers decide exactly: a row is checked only if its code was recorded.
			    if (m_responseProducts != null) {
				if (m_responseProducts.containsKey(prodCode.toLowerCase(Locale.ENGLISH))) {
				    data.setConfig(true);
				} else {
				    data.setConfig(false);
				}
			    } else {
				// Without recorded answers a row starts checked when it belongs to the current
				// step (or when there is no step number). It is then unchecked if config status
				// already lists it, unless the step is forced or a resume chain is running.
				checked = true;
				// The component is ...
				// available for this step AND
				if (Globals.g_stepNumber != null) {
				    checked = configuredComponents[i].isInDeploymentStep(Globals.g_stepNumber);
				}
				// NOT also installed/configured during this session.
				if (statusEntries != null && !stepIsForced && !Globals.g_resumeChain) {
				    found = false;
				    for (j = 0; j < statusEntries.length && !found; j++) {
					code = statusEntries[j].getCode();
					if (code.equalsIgnoreCase(prodCode)) {
					    found = true;
					    checked = false;
					}
				    }
				}

				data.setConfig(checked);
				// The app server code is remembered only on this path; propagation below runs only
				// here too.
				if (Utils.isWebAppServerCode(prodCode)) {
				    webAppCode = prodCode;
				}
			    }
			    m_componentIds.add(prodCode);
			    m_components.put(prodCode, data);
			}
		    }
		}

		// If response file does not exist, go through and find those that rely on Web App being configured and
		// if Web App is going to be configured, then the dependents get preselected as well.
		// This does not need to execute iff response file exists, because want to honor response file.
		processAgain = m_responseProducts == null;
		// Repeats full passes until one selects nothing new. An unchecked row becomes checked if
		// any code in its signal configs is checked; for the app server row, any checked web app
		// dependent counts too. Example: dependent d checked, server s unchecked: pass 1 checks s,
		// pass 2 changes nothing and the loop ends. Each repeat follows at least one newly checked
		// row, so the loop is bounded by the row count.
		while (processAgain) {
		    processAgain = false;
		    for (i = 0; i < configuredComponents.length; i++) {
			currComp = configuredComponents[i];
			prodCode = currComp.getId();

			// If the currently referenced component is in our list of
			// components, check whether one of the components it is
			// signalled by is selected (and thus, it should also be selected).
			recipientData = (ComponentData) m_components.get(prodCode);
			if (recipientData != null && !recipientData.doConfig()) {
			    // If the currently referenced component is NOT already selected for processing, then...
			    signalCodes = new ArrayList<String>(currComp.getSignalConfigs());
			    if (prodCode.equals(webAppCode)) {
				signalCodes.addAll(m_dependOnWebAppList);
			    }
			    if (isOneOfTheseSelected(signalCodes)) {
				// If one of the list items is selected for processing, then select the current one.
				recipientData.setConfig(true);
				processAgain = true;
			    }
			}
		    }
		}
	    }

	    // Update our global list of components which we are installing.
	    Globals.g_planConfigs = (String[]) m_componentIds.toArray(new String[0]);

	    // The structure change rebuilds the table's columns, so renderers are installed again
	    // right after.
	    fireTableDataChanged();
	    fireTableStructureChanged();
	    installRenderers();
	    // Both buttons are disabled when there are no rows.
	    m_selectAllButton.setEnabled(m_components.size() > 0);
	    m_clearAllButton.setEnabled(m_components.size() > 0);
	}

	/**
	 * True as soon as one listed code has a checked row. Codes with no row are ignored, the lookup
	 * is case-sensitive, and a null or empty list gives false.
	 */
	private boolean isOneOfTheseSelected(Collection<String> codeList) {
	    boolean oneIsSelected = false;
	    String currCode;
	    Iterator<String> codeIt;
	    ComponentData currData;

	    if (codeList != null && codeList.size() > 0) {
		codeIt = codeList.iterator();
		while (!oneIsSelected && codeIt.hasNext()) {
		    currCode = codeIt.next();
		    currData = (ComponentData) m_components.get(currCode);
		    if (currData != null) {
			if (currData.doConfig()) {
			    oneIsSelected = true;
			}
		    }
		}
	    }
	    return oneIsSelected;
	}

        /**
         * Sets every row to the given state and repaints the whole table once.
         */
        public void selectAllConfig(boolean value) {
            String id;
            ComponentData data;

            for (int i = 0; i < m_componentIds.size(); i++) {
        	id = (String) m_componentIds.get(i);
        	data = (ComponentData) m_components.get(id);
        	if (data != null) {
        	    data.setConfig(value);
        	}
	    }
	    fireTableDataChanged();
	}

	/**
	 * The live list is returned, and callers index into it directly by row.
	 */
	public ArrayList getComponentIds() {
	    return m_componentIds;
	}

	public HashMap getComponents() {
	    return m_components;
	}
    }

    /**
     * Holds a component's identifier, name and configure selection.
     */
    class ComponentData {
	protected String m_identifier = null;
	protected String m_name = null;
	protected boolean m_configurable = false;
	/**
	 * The check box state, read by validateData, consoleEvent and the renderer and editor, and
	 * written by setValueAt, selectAllConfig and load.
	 */
	protected boolean m_config = false;

        public ComponentData(String identifier, String name) {
            m_identifier = identifier;
            m_name = name;
        }

        public String getIdentifier() {
            return m_identifier;
        }

        public String getName() {
            return m_name;
        }

        public boolean doConfig() {
            return m_config;
        }

        public void setConfig(boolean config) {
            m_config = config;
        }
    }

    /**
     * Check box renderer: a null value gives a blank, disabled box. For a Boolean value, the name
     * and selection are read from the model at the given row, so the cell shows the component name
     * next to its check mark.
     */
    private class ComponentDataCellRenderer extends JCheckBox implements TableCellRenderer {
        private static final long serialVersionUID = -187140846803284086L;

        public ComponentDataCellRenderer() {
        }

	/*
	 * Overridden from TableCellRenderer; returns this check box showing
	 * the component's name and selection.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
		int row, int column) {
	    String id;
	    ComponentData data;

	    if (value == null) {
		setText("");
		setSelected(false);
		setEnabled(false);
	    } else {
		if (isSelected) {
		    setForeground(table.getSelectionForeground());
		    super.setBackground(table.getSelectionBackground());
		} else {
		    setForeground(table.getForeground());
		    setBackground(table.getBackground());
		}

		if (value instanceof Boolean) {
		    id = (String) m_componentTableModel.getComponentIds().get(row);
		    data = (ComponentData) m_componentTableModel.getComponents().get(id);
		    setText(data.getName());
		    setSelected(data.doConfig());
		}
	    }
	    return this;
	}
    }

    /**
     * Editor that shows the same name and selection as the renderer. DefaultCellEditor reports the
     * box's checked state as a Boolean, which setValueAt then stores.
     */
    private class ComponentDataCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = -4051351238955803540L;
	private JCheckBox m_checkBox;

        public ComponentDataCellEditor(JCheckBox checkBox) {
            super(checkBox);
            m_checkBox = checkBox;
	}

	/*
	 * Overridden from DefaultCellEditor; returns the check box showing
	 * the component's name and selection.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
	    String id;
	    ComponentData data;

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
		    id = (String) m_componentTableModel.getComponentIds().get(row);
		    data = (ComponentData) m_componentTableModel.getComponents().get(id);
		    m_checkBox.setText(data.getName());
		    m_checkBox.setSelected(data.doConfig());
		}
	    }
	    return m_checkBox;
	}
    }

    /**
     * Select All checks every row and Clear All unchecks every row; both go through
     * selectAllConfig.
     */
    class ConfigColumnActionListener implements ActionListener {
	 public void actionPerformed( ActionEvent e ) {
	     if ( e.getSource() == m_selectAllButton ) {
	         m_componentTableModel.selectAllConfig(true);
	     } else if ( e.getSource() == m_clearAllButton ) {
	         m_componentTableModel.selectAllConfig(false);
	     }
	 }
    }
}
