/*
 * Builds a modal dialog in which the user picks an export media type and a target directory, then
 * runs a depot export job and shows its progress. The constructor builds the widgets, lays them
 * out and sizes the window. Input then flows through actionPerformed, which checks the directory
 * with validTarget and starts the job in createMedia. A Swing timer then polls the job through
 * timerEvent until it ends. The two flags m_jobStarted and m_jobFinished are shared by these
 * methods and decide whether the Start button acts as Start, Stop or OK.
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
import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * This class is used to create the media option dialog where the
 * user selects the desired media type and download directory.
 *
 * @see javax.swing.JDialog
 */
public class DlgCreateMedia extends JDialog implements ActionListener {
  private static final long serialVersionUID = 6292902887853465778L;

  /**
   * Supplies every label, title and message text, some of them formatted with arguments through
   * messageString.
   */
  private SSNResource bundle = new SSNResource(DlgCreateMedia.class);
    
  private JPanel m_contentPane = new JPanel(new GridBagLayout());
  private JPanel m_buttonPanel = new JPanel();
  private JLabel m_typeLabel;
  private JComboBox m_typeCombo;
  private JLabel m_mediaDestLabel;
  private KitTextField m_mediaDest;
  private KitBrowseButton m_browseButton;
  private ProgressBar m_progressBar;
  private JButton m_startButton;
  private JButton m_cancelButton;
  
  private Timer m_timer;
  private ActionListener m_timerAction;

  private OrderData m_orderData = null;
  /**
   * Holds the media types in the same order as the entries of m_typeCombo, so a combo index can be
   * used directly as an index into this array.
   */
  private MediaType[] m_mediaTypes = null;
  private DepotManager.Job m_job = null;
  /**
   * With m_jobFinished, forms a three-step state: neither set means not started, only this one set
   * means running, and m_jobFinished set means done or stopped.
   */
  private boolean m_jobStarted = false;
  private boolean m_jobFinished = false;

  /**
   * 
   * Constructor 
   * @param parent The parent {@link JFrame} instance.
   * @param orderData The {@link OrderData} instance.
   */
  public DlgCreateMedia(JFrame parent, OrderData orderData) {
    m_orderData = orderData;
    // Must be assigned before layoutWidgets runs, because that method passes this handler to
    // addKeyListeners.
    this.m_keyHandler = new cKeyHandler();
    
    initialize();
    layoutWidgets();

    this.setTitle(bundle.messageString("DlgCreateMedia.Title.txt", orderData.getOrder()));
    pack();
    resizeButtons();
    // Keeps the packed height but sets the width to the parent's width minus 20 pixels, so parent
    // must not be null.
    this.setSize(new Dimension(parent.getWidth() - 20, this.getHeight()));
    this.setLocationRelativeTo(parent);
    this.setResizable(false);
    this.setModal(true);
  }

  /**
   * 
   * This function initializes a number of widgets and other variables
   * that are used later by the dialog.
   */
  private void initialize() {
    m_typeCombo = new JComboBox();
    // Fills both the combo and m_mediaTypes, and picks the default selection.
    loadComboBox();
    
    String mtxt = bundle.getString("DlgCreateMedia.MediaType.txt");
    m_typeLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
    m_typeLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_typeLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    m_typeLabel.setLabelFor(m_typeCombo);
    
    m_mediaDest = new KitTextField();
    
    mtxt = bundle.getString("DlgCreateMedia.TargetDir.txt");
    m_mediaDestLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
    m_mediaDestLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_mediaDestLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    m_mediaDestLabel.setLabelFor(m_mediaDest);
    
    mtxt = bundle.getString("Common.Browse1.txt");
    m_browseButton = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), "", JFileChooser.FILES_ONLY, m_mediaDest);
    m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    // The chooser ends up in directory mode, because this call runs after the constructor received
    // FILES_ONLY.
    m_browseButton.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    
    m_progressBar = new ProgressBar(100.0, true, false);
    
    mtxt = bundle.getString("DlgCreateMedia.StartButton.txt");
    m_startButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
    m_startButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_startButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    m_startButton.addActionListener(this);
    
    mtxt = bundle.getString("Common.Cancel.txt");
    m_cancelButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
    m_cancelButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_cancelButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    m_cancelButton.addActionListener(this);

    // Pressing Enter fires the Start button, so it triggers whatever role Start has at that
    // moment.
    getRootPane().setDefaultButton(m_startButton);
  }

  /**
   * 
   * This controls the layout of the various widgets in the dialog.
   */
  private void layoutWidgets() {
    // One constraints object is reused for every cell, so each block below resets every field that
    // differs from the previous cell.
    GridBagConstraints c = new GridBagConstraints();
    
    c.gridheight = 1;
    c.weighty = 1.0;

    // Fills m_buttonPanel before that panel is placed in the grid below.
    layoutButtons();
    
    // m_typeLabel
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(10, 10, 0, 5);
    m_contentPane.add(m_typeLabel, c);   
    
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(10, 0, 0, 5);
    m_contentPane.add(m_typeCombo, c);    

    // m_mediaDestLabel
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(10, 10, 0, 5);
    m_contentPane.add(m_mediaDestLabel, c);   
    
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(10, 0, 0, 5);
    m_contentPane.add(m_mediaDest, c);  
    
    // m_browseButton
    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(10, 0, 0, 10);
    m_contentPane.add(m_browseButton, c);  
    
    // m_progressBar
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 3;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(10, 10, 0, 10);
    m_contentPane.add(m_progressBar, c);      
    
    // m_buttonPanel      
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 3;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.SOUTH;
    c.insets = new Insets(10, 10, 10, 10);
    m_contentPane.add(m_buttonPanel, c);   
    
    m_contentPane.setOpaque(true);
    setContentPane(m_contentPane);
    
    // Adds the Escape handler only to components that exist at this point; any component added
    // later gets no listener.
    addKeyListeners(this, m_keyHandler);
  }

  /**
   * 
   * Layout the start and cancel buttons.
   */
  private void layoutButtons() {
    GridBagConstraints c = new GridBagConstraints();
    
    c.gridy = 0;
    c.gridheight = 1;
    c.gridwidth = 1;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.NONE;
    
    c.gridx = 0;
    c.weightx = 1.0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(0, 0, 0, 10);
    m_buttonPanel.add(m_startButton, c);
    
    c.gridx = 1;
    c.weightx = 0.0;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(0, 0, 0, 0);
    m_buttonPanel.add(m_cancelButton, c);
  }

  /**
   * 
   * Resize the start and cancel buttons so they will be symmetrical.
   */
  private void resizeButtons() {
    // Only meaningful after pack(), which is why the constructor calls this method after pack;
    // before layout the sizes would be zero.
    Dimension buttonSize = m_cancelButton.getSize();
    double maxWidth = buttonSize.getWidth();
    double maxHeight = buttonSize.getHeight();
    
    // getSize(rv) writes the start button's size into the same Dimension object, so the cancel
    // size has to be copied into maxWidth and maxHeight first.
    buttonSize = m_startButton.getSize(buttonSize);
    if (buttonSize.getWidth() > maxWidth) {
      maxWidth = buttonSize.getWidth();
    }
    if (buttonSize.getHeight() > maxHeight) {
      maxHeight = buttonSize.getHeight();
    }
    
    // Sets a floor of 75 by 23 pixels; for example, buttons measuring 60x20 and 70x25 end up as
    // 75x25.
    if (maxWidth < 75.0) {
      maxWidth = 75.0;
    }
    if (maxHeight < 23.0) {
      maxHeight = 23.0;
    }
    
    buttonSize.setSize(maxWidth, maxHeight);
    // Both buttons receive the same Dimension object as their preferred size.
    m_startButton.setPreferredSize(buttonSize);
    m_cancelButton.setPreferredSize(buttonSize);
  }

  /*
   * This function is called when the user presses either the
   * 'Cancel' or 'Start' button in the dialog.
   */
  public void actionPerformed(ActionEvent e) {
    // Only the Start and Cancel buttons register this listener, so any other source here is the
    // Cancel button.
    if (e.getSource() == m_startButton) {
      if (m_jobFinished) {
        dispose();
      } else if (m_jobStarted) {
        if (CustMsgBox.showConfirmDialog(this, 
              bundle.getString("DlgCreateMedia.InterruptMsg.txt"), 
              bundle.getString("DlgCreateMedia.InterruptTitle.txt"), 
              JOptionPane.YES_NO_OPTION, 
              JOptionPane.QUESTION_MESSAGE, 
              JOptionPane.NO_OPTION) == JOptionPane.YES_OPTION) {
          // Sets the flag before interrupting, so the direct timerEvent call takes its finishing
          // branch at once, even if the job thread is still alive.
          m_jobFinished = true;
          m_job.interrupt();
          timerEvent();
        }
      } else {
        // An index of -1 means the combo is empty, because loadComboBox found no media types.
        int selectedIndex = m_typeCombo.getSelectedIndex();
        if (selectedIndex > -1) {
          // The job is created before validation because the free-space check in validTarget reads
          // m_job.getTotalSize().
          m_job = Globals.g_depotManager.createExportJob(m_mediaDest.getText(), 
                                                         m_orderData.getOrder(), 
                                                         m_mediaTypes[selectedIndex].getType());
          if (validTarget()) {
            createMedia();
          }
        }
      }
    } else {
        dispose();
    }
  }
  
  /**
   * 
   * This function validates the user selected media destination directory.
   * @return Returns true if the media destination is valid, false if the
   *         media destination is invalid.
   */
  private boolean validTarget() {
    boolean valid = true;
    
    String errMsg = null;
    // The trimmed text is written back to the field, so the user sees the value that is checked.
    String targetDir = Utils.trimTrailingSlashes(m_mediaDest.getText());
    m_mediaDest.setText(targetDir);
    
    // Each check below runs only while valid is still true, so only the first failure sets errMsg.
    if (targetDir.length() == 0) {
      valid = false;
      errMsg = bundle.messageString("Common.Error.RequiredField.txt", bundle.getString("DlgCreateMedia.FieldName.txt"));
    }
    
    if (valid) {
      // OpenVMS paths are checked in UNIX form
      if (Utils.getOS() == Utils.OS_OPENVMS) {
        // From here on, the later checks, the free-space query and mkdirs all use the converted
        // form, while the field keeps the form the user typed.
        targetDir = Utils.VMSToUnixPath(targetDir);
      }
      
      if (Utils.pathContainsValidChars(targetDir)) {
        valid = Utils.validatePath(targetDir);
        if (!valid) {
          errMsg = bundle.messageString("Common.Error.InvalidField.txt",
                                        bundle.getString("DlgCreateMedia.FieldName.txt"));
        }
      } else {
        valid = false;
        if (Utils.getOS() == Utils.OS_WINDOWS) {
          errMsg = bundle.messageString("Common.Error.InvalidChars.Windows.txt",
                                        bundle.getString("DlgCreateMedia.FieldName.txt"));
        } else if (Utils.getOS() == Utils.OS_MAC) {
          errMsg = bundle.messageString("Common.Error.InvalidChars.Mac.txt",
                                        bundle.getString("DlgCreateMedia.FieldName.txt"));
        } else {
          errMsg = bundle.messageString("Common.Error.InvalidChars.UNIX.txt",
                                        bundle.getString("DlgCreateMedia.FieldName.txt"));
        }
      }
    }
        
    if (valid) {
      valid = Utils.canWriteToPath(targetDir);
      if (!valid) {
        errMsg = bundle.messageString("Common.Error.NoPermissions.txt",
                                      bundle.getString("DlgCreateMedia.FieldName.txt"));
      }
    }

    if (valid) {
      File targetFile = new File(targetDir);
      // This case shows its own warning and leaves errMsg null, so the general message below is
      // skipped and the user sees only one box.
      if (Utils.pathContainsFiles(targetFile)) {
        CustMsgBox.showMessageDialog(this, 
                                     bundle.getString("DlgCreateMedia.ExistingFilesMsg.txt"),
                                     this.getTitle(),
                                     JOptionPane.WARNING_MESSAGE);
        valid = false;
      }
    }

    if (!valid) {
      if (errMsg != null) {
        CustMsgBox.showMessageDialog(this,
                                     errMsg,
                                     bundle.getString("Common.Warning.txt"),
                                     JOptionPane.WARNING_MESSAGE);
      }
      // Focus goes back to the field only for the failures above; a declined space prompt or a
      // failed mkdirs returns false with no message and no focus change.
      m_mediaDest.requestFocus();
    }

    // Check for sufficient free space
    if (valid && !Globals.g_skipSpaceCheck) {
      long freeSpace = Utils.getFreeSpace(targetDir);
      if (freeSpace < m_job.getTotalSize()) {
        DecimalFormat gigFormat = new DecimalFormat("###,##0.000");
        // Divides by 1,073,741,824 (1024 cubed) to turn bytes into gibibytes; for example,
        // 2,147,483,648 bytes is shown as "2.000".
        String requiredSpace = gigFormat.format((double)m_job.getTotalSize() / 1.073741824E09);
        // A shortage is not a hard error: the user may still go on by confirming the prompt.
        valid = confirmPrompt(bundle.messageString("DlgCreateMedia.InsufficientSpaceMsg.txt",
                                                   requiredSpace));
      }
    }

    // Create the target dir
    if (valid) {
      File targetFile = new File(targetDir);
      if (!targetFile.exists()) {
        // Creates any missing parent directories as well; a false result from mkdirs makes the
        // whole check fail.
        valid = targetFile.mkdirs();
      }
    }
    
    return valid;
  }

  /**
   * 
   * Load the media drop down box as well as select the smallest media type that
   * the order will fit on as the default selection.
   */
  private void loadComboBox() {
    String[] types = m_orderData.getExportMediaTypes();

    // Load m_mediaTypes
    m_mediaTypes = new MediaType[types.length];
    // Null entries are skipped and the array is trimmed to count; for example, {"CDRM", null,
    // "dvdm"} gives two types.
    int count = 0;
    for (int i = 0; i < types.length; i++) {
      if (types[i] != null) {
        m_mediaTypes[count++] = new MediaType(types[i]);
      }
    }
    m_mediaTypes = Arrays.copyOf(m_mediaTypes, count);
    
    // Sort the media types in order by name
    for (int i = m_mediaTypes.length - 1; i > 0; i--) {
      for (int j = 0; j < i; j++) {
        if (m_mediaTypes[j].getName().compareTo(m_mediaTypes[j + 1].getName()) > 0) { 
          MediaType temp = m_mediaTypes[j];
          m_mediaTypes[j] = m_mediaTypes[j + 1];
          m_mediaTypes[j + 1] = temp;
        }
      }
    }

    // Figure out which media type requires the fewest number of volumes,
    // and select it.  If two media types require the same number of disks
    // then we select the smallest media type
    int currentRank = 0;
    int currentDisks = 0;
    int disks, rank;
    for (int i = 0; i < m_mediaTypes.length; i++) {
      // Items are added in array order, which keeps each combo index equal to its m_mediaTypes
      // index.
      m_typeCombo.addItem(m_mediaTypes[i].getName());

      disks = m_orderData.getVolsers(m_mediaTypes[i].getType()).length;
      rank = m_mediaTypes[i].getRank();

      // Ranks run from 1 to 5, so currentRank == 0 only holds for the first item, which is always
      // selected as the starting choice. For example, suppose the first type has rank 1 and needs
      // 3 volumes and the next has rank 3 and needs 1 volume. The second type wins because it
      // needs fewer volumes. The rank comparison decides only when the volume counts are equal.
      if ((disks < currentDisks) || (currentRank == 0)) {
        currentDisks = disks;
        currentRank = rank;
        m_typeCombo.setSelectedIndex(i);
      } else if ((disks == currentDisks) && (rank < currentRank)) {
        currentDisks = disks;
        currentRank = rank;
        m_typeCombo.setSelectedIndex(i);
      }
    }
  }

  /**
   * 
   * This function starts up the Job thread responsible for downloading
   * the media and starts a timer to monitor the progress of the Job thread.
   */
  private void createMedia() {
    // Setting this flag switches the Start button into its Stop role for actionPerformed.
    m_jobStarted = true;
    
    String mtxt = bundle.getString("DlgCreateMedia.StopButton.txt");
    m_startButton.setText(Util.getLabelWithoutMnemonic(mtxt));
    m_startButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_startButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    // Disables Cancel and every input, so the type and directory cannot change while the job is
    // running.
    m_cancelButton.setEnabled(false);
    m_typeLabel.setEnabled(false);
    m_typeCombo.setEnabled(false);
    m_mediaDestLabel.setEnabled(false);
    m_mediaDest.setEnabled(false);
    m_browseButton.setEnabled(false);

    // Resets the shared byte counter before the job starts, so the progress bar starts at zero.
    // timerEvent reads this counter.
    Globals.g_bytesMoved = 0;
    m_progressBar.setMaxValue(m_job.getTotalSize());
    m_job.start();

    m_timerAction = new ActionListener() { 
      public void actionPerformed(ActionEvent evt) { 
        timerEvent(); 
      }
    };
    // javax.swing.Timer fires on the event dispatch thread, so timerEvent may update the widgets
    // directly.
    m_timer = new Timer(250, m_timerAction);
    m_timer.start();
  }

  /**
   * 
   * This function is called each time the timer expires (every 0.25 seconds).
   * It is responsible for updating the progress bar and declaring the 'job' completed.
   */
  private void timerEvent() {
    // Runs the finishing branch either when the user stopped the job or when the job thread has
    // ended on its own.
    if (m_jobFinished || !m_job.isAlive()) {
      // Status 4 marks a successfully completed job
      if (m_job.getStatus() == DepotManager.Job.COMPLETE) {
        m_progressBar.finished();
      } else {
        m_progressBar.stopped();
      }
      
      // Stopping the timer here means the finishing branch runs only once from the timer. A direct
      // call from actionPerformed can still run it again.
      m_timer.stop();
      
      String mtxt = bundle.getString("Common.OK.txt");
      m_startButton.setText(Util.getLabelWithoutMnemonic(mtxt));
      m_startButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_startButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      // Setting this flag turns the next Start click, now labelled OK, into a dispose.
      m_jobFinished = true;
    } else {
      m_progressBar.setCurrentValue(Globals.g_bytesMoved);
    }
    
    this.validate();
  }

  /**
   * 
   * Internal class used to associate media types with human readable names as
   * well as ranking them by size. For example, DVD's are bigger than CD's which
   * are bigger than ESD's.
   */
  private class MediaType {
    /**
     * Holds the media code in lower case, which is the form compared against in the constructor
     * and passed to createExportJob and getVolsers.
     */
    private String type;
    private String name;
    private int rank;

    public MediaType(String mediaType) {
      if (mediaType == null) {
        throw new NullPointerException();
      }

      // Lower-cases with Locale.ENGLISH so the result does not depend on the default locale; for
      // example, "CDRM" matches "cdrm" even under a Turkish locale.
      type = mediaType.toLowerCase(Locale.ENGLISH);
      if ("esdm".equals(type)) {
        name = bundle.getString("DlgCreateMedia.MediaNameESD.txt");
        rank = 1;
      } else if ("cdrm".equals(type)) {
        name = bundle.getString("DlgCreateMedia.MediaNameCD.txt");
        rank = 2;
      } else if ("dvdm".equals(type)) {
        name = bundle.getString("DlgCreateMedia.MediaNameDVD.txt");
        rank = 3;
      } else if ("dvd2".equals(type)) {
        name = bundle.getString("DlgCreateMedia.MediaNameDVD2.txt");
        rank = 4;
      } else {
        // Any code not listed above still appears in the combo, with a generic name and the
        // highest rank, 5, so it is chosen only on volume count or when it is the first entry.
        name = bundle.messageString("DlgCreateMedia.MediaNameUnknown.txt", type);
        rank = 5;
      }
    }

    /**
     * Get Type
     *
     * @return String
     */
    public String getType() {
      return type;
    }

    /**
     * Get Name
     *
     * @return String
     */
    public String getName() {
      return name;
    }

    /**
     * Get Rank
     *
     * @return int
     */
    public int getRank() {
      return rank;
    }
  }

  /**
   * Shows a Yes/No confirm dialog for bypassing a
   * warning message
   *
   * @param message Warning message to display in the dialog
   * @return true/false based on the answer
   */
  private boolean confirmPrompt(String message) {
    boolean valid = true;

    // Only an explicit NO_OPTION result makes this return false; any other result leaves it true.
    if (CustMsgBox.showConfirmDialog(this,
                                     message,
                                     this.getTitle(),
                                     JOptionPane.YES_NO_OPTION,
                                     JOptionPane.QUESTION_MESSAGE,
                                     JOptionPane.YES_OPTION) == JOptionPane.NO_OPTION) {
      valid = false;
    }

    return valid;
  }
  
  /**
   * Key Handler
   */
  protected class cKeyHandler extends KeyAdapter
  {
    public cKeyHandler()
    {
      ;
    }
    /**
     * Escape disposes the dialog whatever the job state is.
     */
    public void keyPressed(KeyEvent e)
    {
      int eKeyCode;
      
      eKeyCode = e.getKeyCode();
      // Only need to listen for escape
      switch ( eKeyCode)
      {
        case KeyEvent.VK_ESCAPE:
          DlgCreateMedia.this.dispose();
          break;
      }
    }
  }
  /**
   * Declared here but set in the constructor; instance initialization runs before the constructor
   * body, so the value assigned there stays.
   */
  private cKeyHandler m_keyHandler;
  
  /***************************************************************************
  * add keyListeners to all Components
  */
  protected void addKeyListeners
    (Container container
    ,cKeyHandler keyHandler
    )
  {
    Component[] componentArray;
    int nComps;
    int iComp;
    
    // Recurses into every child that is a Container, so the handler reaches all nested components.
    // For example, it reaches the buttons inside m_buttonPanel as well as the panel itself.
    componentArray = container.getComponents();
    nComps = componentArray.length;
    for ( iComp=0; iComp < nComps; iComp++)
    {
      componentArray[iComp].addKeyListener( keyHandler);
      // If component is a container itself then add listener to all sub-comps
      if ( componentArray[iComp] instanceof Container)
      {
        addKeyListeners( (Container)componentArray[iComp], keyHandler);
      }
    }
  }
}
