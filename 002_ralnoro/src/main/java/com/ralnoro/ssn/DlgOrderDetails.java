/*
 * Modal dialog that shows one order's added date, description and notes, read once from the global
 * deployment data by order key. The constructor builds the widgets in initialize, places them in a
 * grid with layoutWidgets (which fills the button panel first), packs, and then equalises the
 * button sizes before fixing the window size. In editable mode OK saves the description and notes
 * through the global depot manager, and records whether the description change was accepted so
 * that the caller can read descChanged after the dialog closes. Escape pressed in any component
 * closes the dialog without saving.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DlgOrderDetails extends JDialog implements ActionListener {

    /** serialVersionUID */
    private static final long serialVersionUID = -7592449840041106250L;

    /**
     * Resolves the localized strings for labels, buttons, title and the not-available date text.
     */
    private SSNResource bundle = new SSNResource(DlgOrderDetails.class);

    private JPanel m_contentPane = new JPanel(new GridBagLayout());
    private JPanel m_buttonPanel = new JPanel();

    private JLabel m_dateLabel;
    private JTextField m_date;
    private JLabel m_descLabel;
    private KitTextField m_descTxt;
    private JLabel m_notesLabel;
    private JEditorPane m_notes;
    private JScrollPane m_notesScrollPane;
    private JButton m_okButton;
    private JButton m_cancelButton;

    /**
     * Set only by save, and only when the depot manager accepts the new description; read through
     * descChanged.
     */
    private boolean m_descChanged = false;
    /**
     * Controls whether description and notes can be edited, whether the notes pane is opaque,
     * whether Cancel is laid out, and whether OK saves.
     */
    private boolean m_editable = false;
    /**
     * Key that identifies the order to both the deployment data lookup and the depot manager calls
     * in save.
     */
    private String m_order = null;
    private OrderData m_orderData = null;

    private cKeyHandler m_keyHandler;

    /**
     * Constructor
     *
     * @param parent
     * @param order
     * @param editable
     */
    public DlgOrderDetails(JFrame parent, String order, boolean editable) {
        m_order = order;
        // Must be set before initialize, which reads the description, time and note from this
        // object.
        m_orderData = Globals.g_deploymentData.getOrder(order);
        m_editable = editable;
        m_keyHandler = new cKeyHandler();

        initialize();
        layoutWidgets();
        setTitle(bundle.getString("DlgOrderDetails.Title.txt"));
        pack();
        // Runs after pack because it reads the buttons' real sizes, which are still zero before
        // layout; the fixed size set next then replaces the packed window size.
        resizeButtons();
        setSize(new Dimension(450, 250));
        setLocationRelativeTo(parent);
        setResizable(false);
        setModal(true);
    }

    private void initialize() {
        // parse the date the order was added, if possible, and reformat it
        String dateAdded = null;
        try {
            // Display format uses medium date and short time styles in the default locale.
            DateFormat dateFormat = DateFormat.getDateTimeInstance(
                    DateFormat.MEDIUM, DateFormat.SHORT);
            // Parsing with a ParsePosition returns null instead of throwing on text that does not
            // match the 14-digit pattern; formatting that null then throws, so bad or missing
            // times also fall through to the catch below.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            java.util.Date date = format.parse(
                    m_orderData.getExtendedData().getTime(),
                    new ParsePosition(0));
            dateAdded = dateFormat.format(date);
        }
        catch (Exception exc) {
            // any problems are handled by using the standard "not available"
            // message
            dateAdded = bundle.getString("DlgOrderDetails.NotAvailable.txt");
        }
        m_date = new JTextField(dateAdded);
        // we always want this to be read-only
        m_date.setEditable(false);
        String mtxt = bundle.getString("DlgOrderDetails.DateAdded.txt");
        // One bundle string supplies the visible label text, the mnemonic key and the index of the
        // underlined character.
        m_dateLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_dateLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_dateLabel.setDisplayedMnemonicIndex(
                Util.getDisplayedMnemonicIndex(mtxt));
        // Pressing the label's mnemonic moves focus to the date field.
        m_dateLabel.setLabelFor(m_date);

        m_descTxt = new KitTextField(
                m_orderData.getDescription(Language.gs_SelectedLanguage));
        m_descTxt.setEditable(m_editable);
        mtxt = bundle.getString("DlgOrderDetails.OrderDesc.txt");
        m_descLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_descLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_descLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_descLabel.setLabelFor(m_descTxt);

        m_notes = new JEditorPane();
        // When read-only the pane is transparent, so it shows the dialog background instead of
        // looking like an input.
        m_notes.setOpaque(m_editable);
        m_notes.setEditable(m_editable);
        m_notes.setContentType("text/plain");
        m_notes.setText(m_orderData.getExtendedData().getNote());
        m_notesScrollPane = new JScrollPane(m_notes);
        mtxt = bundle.getString("DlgOrderDetails.Notes.txt");
        m_notesLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_notesLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_notesLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_notesLabel.setLabelFor(m_notes);

        mtxt = bundle.getString("Common.OK.txt");
        m_okButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_okButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_okButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_okButton.addActionListener(this);

        mtxt = bundle.getString("Common.Cancel.txt");
        m_cancelButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_cancelButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_cancelButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_cancelButton.addActionListener(this);

        // Enter in a field activates OK through the root pane, which saves when the dialog is
        // editable.
        getRootPane().setDefaultButton(m_okButton);
    }

    private void layoutWidgets() {
        GridBagConstraints c = new GridBagConstraints();
        c.gridheight = 1;

        // Fills the button panel before it is added to the grid as the bottom row.
        layoutButtons();

        // date
        c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.weightx = 0.0; c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE; c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 10, 0, 5);
        m_contentPane.add(m_dateLabel, c);

        c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.weightx = 1.0; c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL; c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(10, 0, 0, 10);
        m_contentPane.add(m_date, c);

        // name of order
        c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.weightx = 0.0; c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE; c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 10, 0, 5);
        m_contentPane.add(m_descLabel, c);

        c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.weightx = 1.0; c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL; c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(10, 0, 0, 10);
        m_contentPane.add(m_descTxt, c);

        // note
        c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.weightx = 0.0; c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE; c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(13, 10, 0, 5);
        m_contentPane.add(m_notesLabel, c);

        // Only the notes row has vertical weight, so it takes all extra height and the other rows
        // keep their preferred height.
        c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.weightx = 1.0; c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH; c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(10, 0, 0, 10);
        m_contentPane.add(m_notesScrollPane, c);

        // buttons
        c.gridx = 0; c.gridy = 3; c.gridwidth = 2; c.weightx = 1.0; c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL; c.anchor = GridBagConstraints.SOUTH;
        c.insets = new Insets(10, 10, 10, 10);
        m_contentPane.add(m_buttonPanel, c);

        m_contentPane.setOpaque(true);
        setContentPane(m_contentPane);

        // Called after setContentPane so the recursion starting at the dialog reaches every widget
        // added above.
        addKeyListeners(this, m_keyHandler);
    }

    private void layoutButtons() {
        GridBagConstraints c = new GridBagConstraints();

        c.gridy = 0; c.gridheight = 1; c.gridwidth = 1; c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE; c.gridx = 0; c.weightx = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 0, 0);
        // The panel keeps its default layout, so buttons appear left to right in the order they
        // are added.
        m_buttonPanel.add(m_okButton, c);

        // if we are in read-only mode (and there is only one button) then
        // don't bother adding the cancel button to the layout
        if (m_editable) {
            c.gridx = 1; c.weightx = 0.0;
            c.anchor = GridBagConstraints.EAST;
            c.insets = new Insets(0, 10, 0, 0);
            m_buttonPanel.add(m_cancelButton, c);
        }
    }

    private void resizeButtons() {
        // create a common button size for both buttons
        Dimension buttonSize = m_cancelButton.getSize();
        double maxWidth = buttonSize.getWidth();
        double maxHeight = buttonSize.getHeight();
        // Writes OK's size into the same Dimension; Cancel's width and height were already copied
        // into the doubles.
        buttonSize = m_okButton.getSize(buttonSize);
        if (buttonSize.getWidth() > maxWidth) {
            maxWidth = buttonSize.getWidth();
        }
        if (buttonSize.getHeight() > maxHeight) {
            maxHeight = buttonSize.getHeight();
        }

        // Floor of 75x23: for example OK at 60x20 and Cancel at 68x20 give 68x20, which is raised
        // to 75x23.
        if (maxWidth < 75) {
            maxWidth = 75;
        }
        if (maxHeight < 23) {
            maxHeight = 23;
        }
        buttonSize.setSize(maxWidth, maxHeight);
        m_okButton.setPreferredSize(buttonSize);
        m_cancelButton.setPreferredSize(buttonSize);
    }

    /**
     * Return true if the description was changed, else false
     * @return
     */
    public boolean descChanged() {
        // Only meaningful after the dialog has closed with OK in editable mode; otherwise stays
        // false.
        return m_descChanged;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Cancel, or OK in read-only mode, closes without touching the stored order.
        if (e.getSource() == m_okButton && m_editable) {
            save();
        }

        // in all cases we want to close the dialog
        dispose();
    }

    private void save() {
        // The description is trimmed before saving; the changed flag depends on the depot
        // manager's result.
        if (Globals.g_depotManager.setDescription(m_order, m_descTxt.getText().trim())) {
            m_descChanged = true;
        }
        // The note is saved as typed, untrimmed, whether or not the description was accepted.
        Globals.g_depotManager.setNote(m_order, m_notes.getText());
    }

    /**
     *  add key listeners to all components in the container
     *
     * @param container
     * @param keyHandler
     */
    protected void addKeyListeners(Container container, cKeyHandler keyHandler) {
        // Walks the tree depth first, giving every component below the given container the
        // handler; the container itself gets none.
        Component[] componentArray;
        int nComps;
        int iComp;

        componentArray = container.getComponents();
        nComps = componentArray.length;

        for(iComp = 0; iComp < nComps; iComp++) {
            componentArray[iComp].addKeyListener(keyHandler);
            if (componentArray[iComp] instanceof Container) {
                addKeyListeners((Container)componentArray[iComp], keyHandler);
            }
        }
    }

    // This class is needed to handle the Escape key.
    protected class cKeyHandler extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent e) {
            // intentionally ignore ENTER key.
            int eKeyCode = e.getKeyCode();

            switch (eKeyCode)
            {
                // Escape closes without saving, like Cancel; every other key, Enter included, is
                // left to the normal component and default-button handling.
                case KeyEvent.VK_ESCAPE:
                    dispose();
                    break;
                default:
                    break;
            }
        }
    }

}
