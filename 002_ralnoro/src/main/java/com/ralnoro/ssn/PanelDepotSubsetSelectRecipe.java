/*
 * Runs one wizard page where the user picks a subset recipe, either from the built-in standard set
 * or from a custom recipe file whose path is typed or browsed into a text field. Two Recipes
 * objects are kept, one per option. On validation, the one matching the selected radio button is
 * published in Globals.g_subsetRecipes. Every change of option, path or combo selection flows
 * through loadComboBox, then setRadioState, then updateTextArea. That order matters because
 * loadComboBox sets m_comboIsEmpty, which the other two read. The same state also drives the
 * console and response-file paths, through consoleEvent, silentEvent and responseData.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PanelDepotSubsetSelectRecipe
  implements WizardPanelIface, WizardCallbackIface, ActionListener
{
  private final String RESPONSE_CUSTOMIZED = "customized";
  private final String RESPONSE_STANDARD = "standard";
  private SSNResource bundle = new SSNResource(PanelDepotSubsetSelectRecipe.class);
  private JPanel m_panel = new JPanel(new GridBagLayout());
  private JRadioButton m_standardOption = null;
  private JRadioButton m_customOption = null;
  private KitTextField m_recipeDir = null;
  private KitBrowseButton m_browseButton = null;
  private JTextArea m_comboDesc = null;
  private JComboBox m_combo = null;
  private JEditorPane m_recipeInfo = null;
  private JTextArea m_recipeDesc = null;
  private JScrollPane m_scrollPane = null;
  private JSeparator m_separator = null;
  private JLabel m_warning = null;
  /**
   * Becomes true on the first preShowUpdates. Until then responseData writes its default template
   * with PLAN_TYPE=customized and empty values, instead of the widget state.
   */
  private boolean m_panelLoaded = false;
  /**
   * The order that the widgets were last built for. preShowUpdates rebuilds only when
   * Globals.g_order differs from it, ignoring case, so returning to the page for the same order
   * keeps the user's choices.
   */
  private String m_lastOrder = "";
  /**
   * True whenever the combo holds no items. It is set by loadComboBox and cleared to true by
   * updateRecipeLocation when the path is not a file. setRadioState, updateTextArea and
   * consoleEvent read it.
   */
  private boolean m_comboIsEmpty = true;
  /**
   * Built-in recipes, created anew in preShowUpdates. It stays null until then, and every reader
   * checks for null except consoleEvent.
   */
  private Recipes m_standardRecipes = null;
  /**
   * Recipes parsed from the file in m_recipeDir. It is null whenever the text is not a path to an
   * existing regular file.
   */
  private Recipes m_customRecipes = null;

  public PanelDepotSubsetSelectRecipe()
  {
    // initialize must run first, because layoutWidgets adds the components it creates.
    initialize();
    layoutWidgets();
  }

  public JPanel getPanel()
  {
    return this.m_panel;
  }

  public String getHeader()
  {
    return this.bundle.getString("PanelDepotSubsetSelectRecipe.Header.txt");
  }

  public String getHeaderDesc()
  {
    if (Globals.g_showCustomizedRecipeOption) {
      return this.bundle.getString("PanelDepotSubsetSelectRecipe.HeaderDesc.Customized.txt");
    }
    return this.bundle.getString("PanelDepotSubsetSelectRecipe.HeaderDesc.NonCustomized.txt");
  }

  /**
   * Succeeds only when the selected option has a non-null Recipes whose status() is true. That
   * object is then stored as the global subset recipes. Otherwise a warning dialog is shown and
   * false is returned. For example, choosing the custom option with a path to a directory leaves
   * m_customRecipes null, so validation fails.
   */
  public boolean validateData()
  {
    boolean valid = false;
    if ((this.m_standardOption.isSelected()) && (this.m_standardRecipes != null) && (this.m_standardRecipes.status()))
    {
      Globals.g_subsetRecipes = this.m_standardRecipes;
      valid = true;
    }
    else if ((this.m_customOption.isSelected()) && 
      (this.m_customRecipes != null) && (this.m_customRecipes.status()))
    {
      Globals.g_subsetRecipes = this.m_customRecipes;
      valid = true;
    }

    if (!valid) {
      CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), this.bundle.getString("PanelDepotSubsetSelectRecipe.RecipeRequired.txt"), this.bundle.getString("Common.Warning.txt"), 2);
    }

    return valid;
  }

  public boolean displayPanel()
  {
    // The page is skipped for orders whose depot version is below 2. For example, version 1
    // returns false and version 2 returns true.
    if (Globals.g_deploymentData.getOrder(Globals.g_order).getDepotVersionAsInt() < 2) {
      return false;
    }
    return true;
  }

  public String getNextPanelID()
  {
    String panelID = null;
    panelID = "selectbyplatprodlang";
    return panelID;
  }

  /**
   * Called before each display. Everything below runs only for a new order, so a fresh standard
   * Recipes is built and the custom file is re-read.
   */
  public void preShowUpdates(Wizard wizardFramework)
  {
    if (!this.m_lastOrder.equalsIgnoreCase(Globals.g_order))
    {
      this.m_standardRecipes = new Recipes();
      this.m_standardRecipes.initDefaultRecipes();

      updateRecipeLocation();

      // Setting the saved LastProjDir text fires the document listener. That calls
      // updateRecipeLocation again, so custom recipes load from the remembered path.
      if (this.m_recipeDir.getText().length() == 0) {
        this.m_recipeDir.setText(Globals.g_wizardData.getPreference("LastProjDir", ""));
      }
      if (!this.m_panelLoaded) {
        this.m_panelLoaded = true;
      }
      loadComboBox();
      setRadioState();
      updateTextArea();
      // The standard radio, separator, custom radio, path field and browse button are all shown or
      // all hidden together. When the customized option is off, only the combo and its
      // descriptions remain.
      if (Globals.g_showCustomizedRecipeOption) {
        this.m_standardOption.setEnabled(true);
        this.m_standardOption.setVisible(true);

        this.m_separator.setEnabled(true);
        this.m_separator.setVisible(true);

        this.m_customOption.setEnabled(true);
        this.m_customOption.setVisible(true);
        this.m_browseButton.setEnabled(true);
        this.m_browseButton.setVisible(true);
        this.m_recipeDir.setEnabled(true);
        this.m_recipeDir.setVisible(true);
      }
      else {
        this.m_standardOption.setEnabled(false);
        this.m_standardOption.setVisible(false);

        this.m_separator.setEnabled(false);
        this.m_separator.setVisible(false);

        this.m_customOption.setEnabled(false);
        this.m_customOption.setVisible(false);
        this.m_browseButton.setEnabled(false);
        this.m_browseButton.setVisible(false);
        this.m_recipeDir.setEnabled(false);
        this.m_recipeDir.setVisible(false);
      }

      this.m_panel.validate();
      // Recorded last, so a later call for the same order skips the whole rebuild.
      this.m_lastOrder = Globals.g_order;
    }
  }

  public boolean staticHeight()
  {
    return false;
  }

  public String getCancelMsg() {
    return null;
  }

  public JComponent initialFocus() {
    JComponent focus = null;
    if (this.m_customOption.isSelected())
      focus = this.m_customOption;
    else {
      focus = this.m_standardOption;
    }
    return focus;
  }

  /**
   * Response-file mode. Applying the responses selects a radio button and may set the path, which
   * loads custom recipes through the listener. The combo is then refilled for that option before
   * validateData checks it.
   */
  public boolean silentEvent() {
    boolean valid = loadResponseData();
    if (valid) {
      loadComboBox();
      valid = validateData();
    }
    return valid;
  }

  /**
   * Returns the response-file lines. Entries starting with "#" document each key. Index 1 holds
   * PLAN_TYPE, index 3 the custom path and index 5 the standard name. Only the entries for the
   * selected option are filled, and nothing is returned when quiet and record modes are both on.
   */
  public String[] responseData() {
    if ((Globals.g_quietMode) && (Globals.g_recordMode)) {
      return null;
    }
    String[] data = { 
             "#PLAN_TYPE=customized/standard", 
             " PLAN_TYPE=customized", "#CUSTOMIZED_PLAN_PATH=<full path - only if PLAN_TYPE=customized>", 
             " CUSTOMIZED_PLAN_PATH=", "#STANDARD_PLAN_NAME=<standard plan name - only if PLAN_TYPE=standard>", 
             " STANDARD_PLAN_NAME=" };
    if (this.m_panelLoaded) {
      if (this.m_standardOption.isSelected()) {
        data[1] = " PLAN_TYPE=standard";
        data[5] = (" STANDARD_PLAN_NAME=" + (String)this.m_combo.getSelectedItem());
      }
      else {
        data[3] = (" CUSTOMIZED_PLAN_PATH=" + this.m_recipeDir.getText());
      }
    }
    return data;
  }

  public void initializePanel() {
  }

  /**
   * Going back clears the published recipes and the subset-with-recipe flag, so a later page
   * cannot use a stale selection.
   */
  public void backEvent(String backPanelID) {
    Globals.g_subsetRecipes = null;
    Globals.g_subsetWithRecipe = false;
  }

  /**
   * Console version of the page. The standard choice is offered only when the built-in recipes
   * loaded. When the customized option is hidden, no prompt is shown and the current selection is
   * kept with code 0. A negative prompt result skips everything and is returned as is.
   */
  public int consoleEvent()
  {
    JRadioButton[] options = { this.m_standardOption, this.m_customOption };
    options[0].setEnabled(this.m_standardRecipes.status());
    int returnCode;
    if (Globals.g_showCustomizedRecipeOption)
      returnCode = ConsoleMode.promptRadioButtons(options, null);
    else {
      returnCode = 0;
    }
    if (returnCode > -1) {
      loadComboBox();
      setRadioState();
      updateTextArea();
      if (this.m_standardOption.isSelected()) {
        loadComboBox();
        // A standard selection with no recipes prints the warning text already prepared by
        // loadComboBox and returns the error code.
        if (this.m_comboIsEmpty) {
          ConsoleMode.printInfoText(this.m_warning.getText());
          returnCode = ConsoleMode.CONSOLE_RC_ERROR;
        }
      } else if (this.m_customOption.isSelected()) {
        ConsoleMode.printInfoText(Util.getLabelWithoutMnemonic(this.bundle.getString("PanelDepotSubsetSelectRecipe.CustomOption.txt")));
        // The entered text goes into m_recipeDir, which fires the document listener.
        // updateRecipeLocation is still called directly before the result is checked.
        returnCode = ConsoleMode.promptText(this.m_customOption.getText(), this.m_recipeDir);
        updateRecipeLocation();
        if (this.m_customRecipes == null) {
          ConsoleMode.printInfoText(this.bundle.getString("PanelDepotSubsetSelectRecipe.Custom.InValidRecipe.EmptyComboBox.txt"));
          return ConsoleMode.CONSOLE_RC_ERROR;
        }if (!this.m_customRecipes.status()) {
          ConsoleMode.printInfoText(this.bundle.getString("PanelDepotSubsetSelectRecipe.Custom.ValidRecipe.EmptyComboBox.txt"));
          return ConsoleMode.CONSOLE_RC_ERROR;
        }
      }

      // Any earlier code, including the path prompt's, is replaced by the combo prompt's result.
      returnCode = ConsoleMode.promptComboBox(this.m_combo);
    }

    return returnCode;
  }

  /**
   * Reads PLAN_TYPE, ignoring case, and selects the matching radio button. Invalid or missing
   * values are logged only in quiet mode. A CUSTOMIZED_PLAN_PATH value is applied for either type.
   * In quiet mode, a missing path makes the result false only when the customized type was chosen.
   * For example, PLAN_TYPE=standard with no path is valid.
   */
  private boolean loadResponseData() {
    boolean valid = false;
    String responseType = Wizard.getResponse("PLAN_TYPE", null);
    if (responseType != null) {
      if (responseType.equalsIgnoreCase("customized")) {
        valid = true;
        this.m_customOption.setSelected(true);
      } else if (responseType.equalsIgnoreCase("standard")) {
        valid = true;
        this.m_standardOption.setSelected(true);
      } else if (Globals.g_quietMode) {
        Wizard.logResponseInvalid(getHeader(), "PLAN_TYPE", responseType, null);
      }
    } else if (Globals.g_quietMode) {
      Wizard.logResponseMissing(getHeader(), "PLAN_TYPE");
    }

    String responsePath = Wizard.getResponse("CUSTOMIZED_PLAN_PATH", null);
    if (responsePath != null)
      this.m_recipeDir.setText(responsePath);
    else if ((Globals.g_quietMode) && 
      (this.m_customOption.isSelected())) {
      valid = false;
      Wizard.logResponseMissing(getHeader(), "CUSTOMIZED_PLAN_PATH");
    }

    return valid;
  }

  private void initialize() {
    this.m_recipeInfo = new JEditorPane();
    this.m_scrollPane = new JScrollPane(this.m_recipeInfo);
    this.m_combo = new JComboBox();
    this.m_recipeDir = new KitTextField();
    // The listener is attached before any text is set. Later setText calls, including the one in
    // preShowUpdates, therefore trigger a reload of the custom recipes.
    this.m_recipeDir.getDocument().addDocumentListener(new TextChangeListener());
    if (Globals.g_showCustomizedRecipeOption)
      this.m_comboDesc = new JTextArea(this.bundle.getString("PanelDepotSubsetSelectRecipe.RecipeOption.Customized.txt"));
    else {
      this.m_comboDesc = new JTextArea(this.bundle.getString("PanelDepotSubsetSelectRecipe.RecipeOption.NonCustomized.txt"));
    }
    this.m_comboDesc.setEditable(false);
    this.m_comboDesc.setFocusable(false);
    this.m_comboDesc.setLineWrap(false);
    this.m_comboDesc.setOpaque(false);
    this.m_recipeDesc = new JTextArea(this.bundle.getString("PanelDepotSubsetSelectRecipe.RecipeDesc.txt"));
    this.m_recipeDesc.setEditable(false);
    this.m_recipeDesc.setFocusable(false);
    this.m_recipeDesc.setLineWrap(false);
    this.m_recipeDesc.setOpaque(false);

    String mtxt = this.bundle.getString("Common.Browse2.txt");
    // The browse button is bound to m_recipeDir, and this panel is registered as its callback.
    this.m_browseButton = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), "", 0, this.m_recipeDir);
    this.m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    this.m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    this.m_browseButton.setCallbackPanel(this);
    this.m_recipeInfo.setOpaque(false);
    this.m_recipeInfo.setEditable(false);
    // Recipe descriptions are shown as HTML.
    this.m_recipeInfo.setContentType("text/html");

    this.m_warning = new JLabel();
    this.m_warning.setIcon(this.bundle.getImageIcon("Common.warning_small.image"));
    this.m_warning.setFocusable(false);
    this.m_warning.setOpaque(false);

    this.m_separator = new JSeparator(0);

    mtxt = this.bundle.getString("PanelDepotSubsetSelectRecipe.StandardOption.txt");
    this.m_standardOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
    this.m_standardOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    this.m_standardOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    Font optionFont = this.m_standardOption.getFont();
    // Style 1 is Font.BOLD. The warning label below reuses this bold font.
    this.m_standardOption.setFont(optionFont.deriveFont(1));
    this.m_standardOption.setSelected(true);
    this.m_warning.setFont(optionFont.deriveFont(1));

    mtxt = this.bundle.getString("PanelDepotSubsetSelectRecipe.CustomOption.txt");
    this.m_customOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
    this.m_customOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    this.m_customOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    optionFont = this.m_customOption.getFont();
    this.m_customOption.setFont(optionFont.deriveFont(1));
    // Starts as the opposite of the standard option, so standard is selected by default. The
    // ButtonGroup then keeps the two exclusive.
    this.m_customOption.setSelected(!this.m_standardOption.isSelected());

    ButtonGroup group = new ButtonGroup();
    group.add(this.m_standardOption);
    group.add(this.m_customOption);

    this.m_standardOption.addActionListener(this);
    this.m_combo.addActionListener(this);

    this.m_customOption.addActionListener(this);
  }

  /**
   * Places widgets in a GridBagLayout. Anchor 17 is WEST, 13 is EAST, and fill 2, 1 and 0 are
   * HORIZONTAL, BOTH and NONE. Row 1 holds nothing. Only the scroll pane in row 8 has a vertical
   * weight, so it takes all spare height.
   */
  private void layoutWidgets() {
    GridBagConstraints c = new GridBagConstraints();

    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.weightx = 1.0D;
    c.weighty = 0.0D;
    c.anchor = 17;
    c.fill = 2;
    c.insets = new Insets(0, 0, 5, 0);
    this.m_panel.add(this.m_standardOption, c);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    c.weightx = 1.0D;
    c.weighty = 0.0D;
    c.anchor = 17;
    c.fill = 2;
    c.insets = new Insets(0, 0, 5, 0);
    this.m_panel.add(this.m_customOption, c);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.weightx = 1.0D;
    c.weighty = 0.0D;
    c.anchor = 17;
    c.fill = 2;
    // The 20-pixel left inset indents the path field under the custom radio button.
    c.insets = new Insets(0, 20, 5, 0);
    this.m_panel.add(this.m_recipeDir, c);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.weightx = 0.0D;
    c.weighty = 0.0D;
    c.anchor = 13;
    c.fill = 0;
    c.insets = new Insets(0, 5, 5, 0);
    this.m_panel.add(this.m_browseButton, c);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 2;
    c.weightx = 1.0D;
    c.weighty = 0.0D;
    c.anchor = 17;
    c.fill = 2;
    c.insets = new Insets(0, 5, 0, 5);
    this.m_panel.add(this.m_separator, c);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 2;
    c.weightx = 1.0D;
    c.weighty = 0.0D;
    c.anchor = 17;
    c.fill = 2;
    // Extra top space separates the combo description from the custom controls only when those
    // controls are shown.
    if (Globals.g_showCustomizedRecipeOption)
      c.insets = new Insets(10, 0, 5, 0);
    else {
      c.insets = new Insets(0, 0, 5, 0);
    }
    this.m_panel.add(this.m_comboDesc, c);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 2;
    c.weightx = 1.0D;
    c.weighty = 0.0D;
    c.anchor = 17;
    c.fill = 2;
    c.insets = new Insets(0, 0, 5, 0);
    this.m_panel.add(this.m_combo, c);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 2;
    c.weightx = 1.0D;
    c.weighty = 0.0D;
    c.anchor = 17;
    c.fill = 2;
    c.insets = new Insets(5, 0, 5, 0);
    this.m_panel.add(this.m_recipeDesc, c);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 2;
    c.weightx = 1.0D;
    c.weighty = 1.0D;
    c.anchor = 17;
    c.fill = 1;
    c.insets = new Insets(0, 0, 0, 0);
    this.m_panel.add(this.m_scrollPane, c);

    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.weightx = 1.0D;
    c.weighty = 0.0D;
    c.anchor = 17;
    c.fill = 2;
    c.insets = new Insets(10, 0, 0, 0);
    this.m_panel.add(this.m_warning, c);
  }

  /**
   * A combo change only refreshes the description. A radio change refills the combo from the other
   * option's recipes first, then updates enabling and the description.
   */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();

    if (obj == this.m_combo) {
      updateTextArea();
    }
    else if ((obj == this.m_standardOption) || (obj == this.m_customOption)) {
      loadComboBox();
      setRadioState();
      updateTextArea();
    }
  }

  /**
   * Rebuilds the combo from the selected option's recipes, but only when they are non-null with
   * status() true. The first item is always selected. When the combo ends up empty, the warning
   * shows one of three texts: standard empty, custom file loaded but no usable recipes, or no
   * custom file.
   */
  private void loadComboBox() {
    int selectedIndex = 0;
    this.m_combo.removeAllItems();
    Recipes recipes = null;

    if (this.m_standardOption.isSelected()) {
      recipes = this.m_standardRecipes;
    }
    else {
      recipes = this.m_customRecipes;
    }

    if ((recipes != null) && (recipes.status())) {
      String[] titles = recipes.recipeIDs().toArray(new String[0]);

      for (int i = 0; i < titles.length; i++) {
        this.m_combo.addItem(titles[i]);
      }
    }

    if (this.m_combo.getItemCount() > 0) {
      this.m_combo.setSelectedIndex(selectedIndex);
      this.m_warning.setVisible(false);
      this.m_comboIsEmpty = false;
    }
    else {
      this.m_comboIsEmpty = true;
      if (this.m_standardOption.isSelected()) {
        this.m_warning.setText(this.bundle.getString("PanelDepotSubsetSelectRecipe.Standard.EmptyComboBox.txt"));
        this.m_warning.setVisible(true);
      }
      else if (recipes != null) {
        this.m_warning.setText(this.bundle.getString("PanelDepotSubsetSelectRecipe.Custom.ValidRecipe.EmptyComboBox.txt"));
        this.m_warning.setVisible(true);
      }
      else {
        this.m_warning.setText(this.bundle.getString("PanelDepotSubsetSelectRecipe.Custom.InValidRecipe.EmptyComboBox.txt"));
        this.m_warning.setVisible(true);
      }
    }
  }

  /**
   * The path field and browse button are enabled only for the custom option. The combo and
   * description pane are enabled only when the selected recipes loaded and the combo has items.
   */
  private void setRadioState() {
    if (this.m_standardOption.isSelected()) {
      if ((this.m_standardRecipes != null) && (this.m_standardRecipes.status())) {
        if (this.m_comboIsEmpty) {
          this.m_combo.setEnabled(false);
          this.m_recipeInfo.setEnabled(false);
        }
        else {
          this.m_combo.setEnabled(true);
          this.m_recipeInfo.setEnabled(true);
        }
        this.m_browseButton.setEnabled(false);
        this.m_recipeDir.setEnabled(false);
      }
      else {
        this.m_combo.setEnabled(false);
        this.m_recipeInfo.setEnabled(false);
        this.m_browseButton.setEnabled(false);
        this.m_recipeDir.setEnabled(false);
      }
    }
    else if ((this.m_customRecipes != null) && (this.m_customRecipes.status())) {
      if (this.m_comboIsEmpty) {
        this.m_combo.setEnabled(false);
        this.m_recipeInfo.setEnabled(false);
      }
      else {
        this.m_combo.setEnabled(true);
        this.m_recipeInfo.setEnabled(true);
      }
      this.m_browseButton.setEnabled(true);
      this.m_recipeDir.setEnabled(true);
    }
    else {
      this.m_combo.setEnabled(false);
      this.m_recipeInfo.setEnabled(false);
      this.m_browseButton.setEnabled(true);
      this.m_recipeDir.setEnabled(true);
    }
  }

  /**
   * Runs on every edit of the path text. A new Recipes is parsed only when the text names an
   * existing regular file. An empty path, a directory or a missing file sets m_customRecipes to
   * null and marks the combo empty. The usual refresh chain then follows.
   */
  private void updateRecipeLocation()
  {
    String recipeFileName = this.m_recipeDir.getText();

    File recipeFile = new File(recipeFileName);
    if ((recipeFile != null) && 
      (recipeFile.isFile())) {
      this.m_customRecipes = new Recipes();
      this.m_customRecipes.initCustomRecipes(recipeFileName);
    }
    else {
      this.m_customRecipes = null;
      this.m_comboIsEmpty = true;
    }

    loadComboBox();
    setRadioState();
    updateTextArea();
  }

  /**
   * Shows the description of the selected combo entry and stores that id as the selected recipe on
   * the matching Recipes. That Recipes is the object validateData publishes. When nothing applies,
   * the description stays null and the pane is cleared.
   */
  public void updateTextArea() {
    String recipeId = null;
    String recipeDesc = null;
    if (this.m_standardOption.isSelected()) {
      if ((this.m_standardRecipes != null) && 
        (this.m_combo.getSelectedItem() != null) && (!this.m_comboIsEmpty)) {
        recipeId = (String)this.m_combo.getSelectedItem();
        if ((recipeId != null) && (!recipeId.isEmpty())) {
          recipeDesc = this.m_standardRecipes.recipeDescription(recipeId);
        }
        this.m_standardRecipes.setSelectedRecipeId(recipeId);
      }

    }
    else if ((this.m_customOption.isSelected()) && (this.m_customRecipes != null) && 
      (this.m_customRecipes.status()) && 
      (this.m_recipeDir.getText() != null)) {
      recipeId = (String)this.m_combo.getSelectedItem();
      if ((recipeId != null) && (!recipeId.isEmpty())) {
        if (this.m_customRecipes != null) {
          recipeDesc = this.m_customRecipes.recipeDescription(recipeId);
          this.m_customRecipes.setSelectedRecipeId(recipeId);
        }
      }
    }

    // Makes the HTML pane use the component's font and colors instead of the HTML defaults.
    this.m_recipeInfo.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
    this.m_recipeInfo.setText(recipeDesc);
    // Scrolls the description back to its start after each change.
    this.m_recipeInfo.setCaretPosition(0);
    this.m_recipeInfo.revalidate();
  }

  public String getHelpTopic()
  {
    // Strips the package prefix. For example "com.ralnoro.ssn.PanelDepotSubsetSelectRecipe" minus 11
    // package characters plus the dot leaves "PanelDepotSubsetSelectRecipe".
    return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
  }

  // Reloads the custom recipes whenever the recipe path text changes.
  class TextChangeListener
    implements DocumentListener
  {
    TextChangeListener()
    {
    }

    /**
     * Each character typed or deleted re-reads the recipe file through updateRecipeLocation.
     */
    public void insertUpdate(DocumentEvent e)
    {
      PanelDepotSubsetSelectRecipe.this.updateRecipeLocation();
    }

    public void removeUpdate(DocumentEvent e) {
      PanelDepotSubsetSelectRecipe.this.updateRecipeLocation();
    }

    public void changedUpdate(DocumentEvent e) {
      PanelDepotSubsetSelectRecipe.this.updateRecipeLocation();
    }
  }
}
