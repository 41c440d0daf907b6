/*
 * Drives a chain of installer dialog panels, held in a hash keyed by panel ID, in one of three
 * ways: a Swing frame with Help, Back, Next and Cancel buttons, a console loop, or an unattended
 * pass through silentDialogs. Forward movement follows each panel's getNextPanelID and skips
 * panels whose displayPanel() is false. Backward movement pops IDs from m_wizardChain, the list of
 * panels the user has already left with Next. The constructor picks the starting panel and builds
 * the frame, then show() opens the response files and runs silent or console processing before it
 * either exits or shows the frame. Answers of the panels in the chain are written out by
 * saveWizardResponses, and exitWizard saves, closes the writers and passes the exit code to
 * Globals.g_kit.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.apache.commons.lang.StringEscapeUtils;

public class Wizard implements ActionListener {

    /**
     * Default frame width and height when the button font is at INITIAL_SIZE; the constructor
     * scales both by the font ratio and caps them at BASE_RATIO of the screen.
     */
    private final int INITIAL_WIDTH = 650;
    private final int INITIAL_HEIGHT = 500;
    /**
     * Smallest frame size allowed; the componentResized listener in the constructor pushes any
     * smaller size back up to these values.
     */
    private final int MIN_WIDTH = 550;
    private final int MIN_HEIGHT = 400;
    /**
     * Font point size at which the initial dimensions apply unscaled; smaller fonts are treated as
     * this size, so the frame never starts below 650x500 unless the screen cap is lower.
     */
    private final int INITIAL_SIZE = 11;
    private final double BASE_RATIO = 0.9;

    private static final long serialVersionUID = -1552508274681083934L;
    /**
     * Shared lookup for localized strings, messages and icons, used by every instance and by the
     * dialogs built here.
     */
    private static SSNResource bundle = new SSNResource(Wizard.class);

    private JFrame m_frame = null;
    /**
     * Help window; loadPanel passes it the current panel's help topic, onHelp shows it, and a
     * confirmed cancel disposes its frame.
     */
    private KitHelp m_helpDlg = null;

    private WizardPanelIface m_currentPanel = null;
    /**
     * Root grid of the frame, one column with rows 0 header, 1 separator, 2 current panel
     * (m_gutsPanel), 3 filler, 4 button separator, 5 buttons.
     */
    private JPanel m_contentPane = new JPanel(new GridBagLayout());
    private JPanel m_headerPanel = new JPanel(new GridBagLayout());
    private JPanel m_gutsPanel = new JPanel(new GridBagLayout());
    /**
     * Empty row under the current panel that takes the spare vertical space when the panel reports
     * a static height (see adjustConstraints).
     */
    private JPanel m_fillerPanel = new JPanel();
    private JPanel m_buttonPanel = new JPanel(new GridBagLayout());
    private JLabel m_header = null;
    private JTextArea m_headerDesc = null;
    private ImageIcon m_bannerRight = null;
    private JLabel m_bannerLabelRight = null;
    private JSeparator m_separator = new JSeparator();
    private JSeparator m_buttonSeparator = new JSeparator();
    private JButton m_cancelButton = null;
    private JButton m_nextButton = null;
    private JButton m_backButton = null;
    private JButton m_helpButton = null;
    /**
     * Panel ID to WizardPanelIface table; the constructor keeps the caller's table itself, so
     * addPanel and removePanel change that same table.
     */
    private Hashtable m_panelsHash = null;
    @SuppressWarnings("rawtypes")
    private LinkedList m_wizardChain = new LinkedList();
    /**
     * Record-mode output at Globals.g_responseFile, opened in show(); stays null outside record
     * mode or when opening fails.
     */
    private PrintWriter m_responseFile = null;
    /**
     * Resume file at the chain data's response path, opened by createSDWChainRFile unless a reboot
     * or the incompletedeployment case prevents it.
     */
    private PrintWriter m_chainResponseFile = null;
    /**
     * Copy of responses written to ResponseData's current response file name; createSDWChainRFile
     * always tries to open it.
     */
    private PrintWriter m_responseRecord = null;

    /**
     * Becomes null once a forward walk finds no further panel; show() and onNext treat that as the
     * end of the wizard.
     */
    private String m_currentPanelID = null;
    /**
     * Selects between the two sets of cancel messages in onCancel, decides the configuration-mode
     * cancel exit code, and decides whether Cancel stays enabled on the last panel.
     */
    private boolean m_wizardActive = true;
    /**
     * Exit code used when Next runs past the last panel; panels set it through setReturnCode.
     */
    private int m_returnCode = 0;
    private cKeyHandler m_keyHandler;


    /**
     * startingPanel must be a key of panels, because that panel's displayPanel() is called at
     * once; with quiet mode set, or when no displayable panel follows a hidden start, no frame
     * widgets are built here.
     */
    public Wizard(Hashtable panels, String startingPanel) {

        /*
         * Headless version
         */
        try {
            // new JFrame() throws HeadlessException when no display is available; the catch leaves
            // m_frame null, and the getFrame() null checks in later methods cover that case.
            m_frame = new JFrame();
        } catch (Exception e) {}
        m_helpDlg = new KitHelp(getFrame());

        /*
         * Create and show the wizard
         */
        m_panelsHash = panels;
        m_currentPanelID = startingPanel;
        m_currentPanel = (WizardPanelIface) m_panelsHash.get(m_currentPanelID);

        /*
         * Skip the starting panel if it is not to be displayed
         */

        if (!m_currentPanel.displayPanel()) {
            // The hidden start panel is replaced by the first displayable panel after it, and the
            // panels skipped on the way are initialized; if none exists, the ID becomes null while
            // m_currentPanel keeps the hidden start panel.
            m_currentPanelID = getNextPanelID(true);
            if (m_currentPanelID != null)
                m_currentPanel = (WizardPanelIface) m_panelsHash
                        .get(m_currentPanelID);
        }

        /*
         * Console mode: Just draw the dialogs
         */
        if (Globals.g_consoleMode)
            initialize();

        /*
         * In silent mode, there's no need for the wizard; Also, if no
         * following dialogs could be found-- exit
         */
        else if (!Globals.g_quietMode && (m_currentPanelID != null)) {

            /*
             * Initialize the wizard. Trap for the 'x' and the ESC key.
             */
            getFrame().setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            // Because the default close operation is DO_NOTHING_ON_CLOSE, clicking the window
            // close control only runs onCancel, which asks for confirmation before anything is
            // closed.
            getFrame().addWindowListener(new WindowAdapter() {

                public void windowClosing(WindowEvent e) {
                    onCancel();
                }
            });
            // Must exist before layoutWidgets, which attaches this handler to every component of
            // the frame.
            m_keyHandler = new cKeyHandler();

            /*
             * Determine row height for tables/lists
             */
            String[][] rows = { { bundle.getString("Common.LangCodeEN.txt") } };
            // A throwaway one-cell table with a localized string is used to measure a row height,
            // which is stored in Globals.g_rowheight for other table and list code to read.
            String[] headers = { bundle.getString("Common.LangCodeEN.txt") };
            JTable table = new JTable(rows, headers);
            Globals.g_rowheight = Utils.getPreferredRowHeight(table);


            // The order matters: initialize creates the widgets, layoutWidgets places them and
            // loads the current panel, pack gives them real sizes, and resizeButtons reads those
            // sizes, which are zero before pack.
            initialize();
            layoutWidgets();
            getFrame().pack();
            resizeButtons();

            /*
             * set initial wizard size and placement
             */

            double ratio = ((double) Math.max(getDefaultFontSize(),
                    INITIAL_SIZE) / (double) INITIAL_SIZE);

            // ratio is max(fontSize, 11) / 11, so with a 13-point button font on a 1024x768 screen
            // the height is min(691, 590) = 590 and the width is min(921, 768) = 768.
            Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
            size.height = Math.min((int) (size.height * BASE_RATIO),
                    (int) (INITIAL_HEIGHT * ratio));
            size.width = Math.min((int) (size.width * BASE_RATIO),
                    (int) (INITIAL_WIDTH * ratio));
            getFrame().setSize(size);
            // A null argument centers the frame on the screen.
            getFrame().setLocationRelativeTo(null);

            /*
             * set the custom icon
             */
            ImageIcon wizardIcon = bundle.getImageIcon("Common.icon.image");

            // The custom icon is optional; without it the platform's default frame icon stays.
            if (wizardIcon != null) {
                getFrame().setIconImage(wizardIcon.getImage());
            }

            /*
             * Register a listener for a size change
             */
            getFrame().addComponentListener(new ComponentAdapter() {

                // Clamps each dimension separately, so a frame dragged to 500x350 is set back to
                // 550x400, and one dragged to 700x350 becomes 700x400.
                public void componentResized(ComponentEvent e) {
                    int width = getFrame().getWidth();
                    int height = getFrame().getHeight();
                    if (width < MIN_WIDTH)
                        width = MIN_WIDTH;
                    if (height < MIN_HEIGHT)
                        height = MIN_HEIGHT;
                    // set the new width
                    getFrame().setSize(width, height);
                }
            });


            /*
             * run the current panel's preshow updates
             */
            m_currentPanel.preShowUpdates(this);
        }
    }


    /**
     * getFrame accessor
     */
    public JFrame getFrame() {
        return m_frame;
    }

    /**
     * Create a chain response file of what has happened up to this point
     */
    public void createSDWChainRFile(boolean forceNewChainResponse) {
        /*
         * Determine action to take-- applies to reboot after pre-req runs
         */
        if (!Globals.g_reboot
                && !(m_currentPanelID.equals("incompletedeployment") && !forceNewChainResponse)) {
            // FileWriter truncates an existing file, so each call starts the chain file afresh; if
            // opening fails, the field keeps its earlier value (null on the first call), and the
            // null checks in later writers skip it.
            try {
                m_chainResponseFile = new PrintWriter(new BufferedWriter(
                        new FileWriter(Globals.g_chainData.getResponseFile())));
                m_chainResponseFile
                        .println("# Response file for resuming the SAS Deployment Wizard");
                m_chainResponseFile.println("# Created: "
                        + getCurrentDateTime());
            }
            // Invalid response file
            catch (Exception e) {
                Logging.log.severe("Error creating chain response file: "
                        + Globals.g_chainData.getResponseFile());
            }
        }

        // Opened on every call, independent of the reboot and incompletedeployment tests above; it
        // gets the same two header comment lines as the chain file.
        try {
            m_responseRecord = new PrintWriter(new BufferedWriter(
                    new FileWriter(ResponseData.getInstance()
                            .getCurResponsefileName())));
            m_responseRecord
                    .println("# Response file for resuming the SAS Deployment Wizard");
            m_responseRecord.println("# Created: " + getCurrentDateTime());
        }
        // Invalid response file
        catch (Exception e) {
            Logging.log.severe("Error creating response record file: "
                    + ResponseData.getInstance().getCurResponsefileName());
        }

        // copy original response file in for re-run
        if ((Globals.g_quietMode || Globals.g_partialPrompt)
                && (Globals.g_quietMode && !Globals.g_uninstallAll && !Globals.g_silentHotFix)) {

            // The test above holds only in quiet mode without uninstall-all or silent hotfix,
            // because its second half requires g_quietMode; partial prompting alone copies
            // nothing.
            if (m_chainResponseFile != null) {
                m_chainResponseFile.println();
                m_chainResponseFile
                        .println("# The following is a copy of the original response file:");
                m_chainResponseFile.println();

                // read in from file
                try {
                    // The original response file is copied line by line behind a header note, so a
                    // resumed run sees the earlier answers before the new ones appended by
                    // saveWizardResponses.
                    BufferedReader inputStream = new BufferedReader(
                            new FileReader(Globals.g_responseFile));
                    String inLine = null;

                    while ((inLine = inputStream.readLine()) != null) {
                        // Lines containing this token are left out of the copy; every other line,
                        // comments and blank lines included, is copied unchanged.
                        if (!inLine.contains("{sas002}")) {
                            m_chainResponseFile.println(inLine);

                        }
                    }
                    inputStream.close();
                } catch (IOException ioe) {
                    Logging.log.severe("Error copying data to chaining " +
                            "response file: " + ioe.getLocalizedMessage());
                }
            }
            // Same copy as above for the response record, with the same filtering; a read error is
            // logged and the lines already copied stay in the file.
            if (m_responseRecord != null) {
                m_responseRecord.println();
                m_responseRecord
                        .println("# The following is a copy of the original response file:");
                m_responseRecord.println();

                // read in from file
                try {
                    BufferedReader inputStream = new BufferedReader(
                            new FileReader(Globals.g_responseFile));
                    String inLine = null;

                    while ((inLine = inputStream.readLine()) != null) {
                        if (!inLine.contains("{sas002}")) {
                            m_responseRecord.println(inLine);

                        }
                    }
                    inputStream.close();
                } catch (IOException ioe) {
                    Logging.log.severe("Error copying data to response record file: " +
                            ioe.getLocalizedMessage());
                }
            }
        }
    } // end createSDWChainRFile


    /**
     * Wizard display functionality
     */
    public void show() {
        // Run once after construction: record-mode setup, then creation of the chain files, then
        // silent or console processing, then either exit or display of the frame.
        WizardPanelIface panel = null;
        String[] responseData = null;
        File responseFile = null;
        File responseDir = null;
        int i = 0;

        // In record mode the answers are captured into Globals.g_responseFile, whose parent
        // directories are created first so the PrintWriter can create the file.
        if (Globals.g_recordMode) {
            /*
             * Create a response file to write to.
             */
            try {
                responseFile = new File(Globals.g_responseFile);
                responseDir = responseFile.getParentFile();
                if (!responseDir.exists())
                    responseDir.mkdirs();
                // This constructor creates or truncates the file and encodes text as UTF-8.
                m_responseFile = new PrintWriter(Globals.g_responseFile,
                        "UTF-8");
                m_responseFile
                        .println("# " + bundle.getString("Wizard.response1.txt"));
                m_responseFile
                        .println("# " + bundle.getString("Wizard.response2.txt") + " " +
                                getCurrentDateTime());
                m_responseFile.println("#");
                m_responseFile
                        .println("# " + bundle.getString("Wizard.response3.txt"));
                /*
                 * When recording silent dialogs, we need to create a
                 * collection of all panels and run through them all creating
                 * the response file. If an error occurs, then set response
                 * code to invalid and exit.
                 */
                if (Globals.g_quietMode) {

                    // Quiet recording visits every panel in the hash, initializes it and writes
                    // its response block, in Hashtable enumeration order rather than wizard order,
                    // then calls exitWizard(0).
                    panel = null;
                    responseData = null;

                    Enumeration e = m_panelsHash.elements();
                    while (e.hasMoreElements()) {
                        panel = (WizardPanelIface) e.nextElement();
                        panel.initializePanel();
                        responseData = panel.responseData();
                        if (responseData != null) {
                            m_responseFile.println();
                            m_responseFile.println("# " + panel.getHeader());
                            m_responseFile.println("# "
                                    + panel.getHeaderDesc());

                            for (i = 0; i < responseData.length; i++) {
                                m_responseFile.println(responseData[i]);
                            }
                        }
                    }
                    exitWizard(0);
                }
            }
            // Invalid response file
            catch (Exception e) {
                // Any failure while creating or writing the record file is logged; in quiet mode
                // it also leads to exitWizard(-1), while interactive modes carry on without a
                // record file.
                Logging.log.severe("Error creating response file: "
                        + Globals.g_responseFile);
                if (Globals.g_quietMode)
                    exitWizard(-1);
            }
        }

        /*
         * Create a chain response file of what has happened up to this point
         */
        createSDWChainRFile(false);

        // Partial prompting first answers as many panels as possible from response data, and in
        // console mode it then hands the first panel that needs input to the console loop.
        if (Globals.g_quietMode || Globals.g_partialPrompt) {
            silentDialogs();
            if (Globals.g_partialPrompt && Globals.g_consoleMode) {
                consoleDialogs();
            }
        } else if (Globals.g_consoleMode) {
            consoleDialogs();
        }

        // Console and quiet runs are already finished at this point, and a null panel ID means the
        // forward walk found no panel to show, so the kit exits with 0.
        if ((m_currentPanelID == null) || Globals.g_quietMode
                || Globals.g_consoleMode) {
            exitWizard(0);

        } else {
            // silentDialogs may have moved past the panel built into the frame by the constructor,
            // so the current panel is loaded again before display.
            if (Globals.g_partialPrompt)
                loadPanel(false);
            getFrame().show();
            // Focus is requested only after the frame is shown, when the component is displayable
            // and can take it.
            if (m_currentPanel.initialFocus() != null)
                m_currentPanel.initialFocus().requestFocus();
        }
    }

    // =======================================================================
    /**
     * gets the current date/time
     * 
     * @return current date & time
     */
    public String getCurrentDateTime() {
        // Formats the current local time with an abbreviated month, day, four-digit year and
        // 12-hour clock with AM/PM marker, using the default locale's month names; used for the
        // "Created" header lines.
        Calendar calendar = new GregorianCalendar();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MMM d, yyyy h:mm:ss a", Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Unattended process.
     */
    private void silentDialogs() {
        // Each pass initializes the current panel and lets silentEvent answer it from response
        // data; true moves to the next displayable panel, and false stops the loop.
        boolean morePanels = true;

        while (morePanels) {
            m_currentPanel.initializePanel();
            if (m_currentPanel.silentEvent()) {
                m_currentPanelID = getNextPanelID(true);
                if (m_currentPanelID != null)
                    m_currentPanel = (WizardPanelIface) m_panelsHash
                            .get(m_currentPanelID);
                else
                    morePanels = false;
            } else {
                // The test below is true whenever g_partialPrompt is set, so partial prompting
                // stops quietly on the first panel that needs the user; in any other case the run
                // is logged as incomplete and exitWizard(-1) is called.
                morePanels = false;

                /*
                 * If reached last panel and skipping status panels or
                 * partialPrompting - go with it.
                 */
                if ((m_currentPanelID.equals("finish")
                        && Globals.g_skipStatusPanels && Globals.g_partialPrompt) ||
                        Globals.g_partialPrompt == true) {
                } else {
                    if (Globals.g_mode == Globals.MODE_ESD)
                        Logging.log.severe("Download is incomplete due to failures noted above.");
                    else
                        Logging.log.severe("Deployment is incomplete due to failures noted above.");

                    exitWizard(-1);
                }
            }
        }

        /*
         * Log the successful completion unless partially prompting
         */
        if (!Globals.g_partialPrompt) {
            // Success is logged whenever partial prompting is off, in the download wording for ESD
            // mode and the deployment wording otherwise.
            if (Globals.g_mode == Globals.MODE_ESD)
                Logging.log.info("Download completed successfully.");
            else
                Logging.log.info("Deployment completed successfully.");
        }
    } // silentDialogs


    /**
     * Drive the wizard in console mode.
     */
    private void consoleDialogs() {
        // A non-negative code from driveConsoleDialog means the panel was accepted, so its ID is
        // pushed and the next panel is taken; with partial prompting, silentDialogs then skips
        // ahead over panels answered by response data.
        int returnCode = 0;
        boolean morePanels = true;

        while (morePanels) {
            returnCode = driveConsoleDialog();

            if (returnCode > -1) {
                // Panels passed by silentDialogs are never pushed, so a later Back returns to the
                // last panel the user actually answered.
                m_wizardChain.add(m_currentPanelID);
                m_currentPanelID = getNextPanelID(true);
                if (m_currentPanelID != null) {
                    m_currentPanel = (WizardPanelIface) m_panelsHash
                            .get(m_currentPanelID);
                    if (Globals.g_partialPrompt) {
                        silentDialogs();
                        if (m_currentPanelID == null)
                            morePanels = false;
                    }
                } else
                    morePanels = false;
            } else if (returnCode == ConsoleMode.CONSOLE_RC_BACK) {
                // Back pops the previous ID, lets the panel being left react through backEvent
                // with the target ID, and only then switches to the previous panel.
                m_currentPanelID = (String) m_wizardChain.removeLast();
                m_currentPanel.backEvent(m_currentPanelID);
                m_currentPanel = (WizardPanelIface) m_panelsHash
                        .get(m_currentPanelID);
            } else if (returnCode == ConsoleMode.CONSOLE_RC_QUIT) {
                // Quit ends the loop after printing the abort message; any other negative code
                // leaves morePanels true and redisplays the same panel.
                morePanels = false;
                ConsoleMode
                        .println(bundle.getString("Wizard.DeploymentAborted.txt"));
            }
        }
        // Console input is closed once all dialogs are done; a failure here is only logged.
        try {
            if (Globals.g_consoleStdIn != null)
                Globals.g_consoleStdIn.close();
        } catch (Exception e) {
            Logging.logStackTrace(e);
        }
    } // consoleDialogs


    /**
     * Drive a dialog in console mode.
     */
    private int driveConsoleDialog() {
        // Starting with CONSOLE_RC_ERROR makes the loop run at least once; it repeats while the
        // result is an error or a help request, so the caller only sees accepted, back or quit
        // codes.
        int returnCode = ConsoleMode.CONSOLE_RC_ERROR;

        while ((returnCode == ConsoleMode.CONSOLE_RC_ERROR) || (returnCode == ConsoleMode.CONSOLE_RC_HELP)) {
            ConsoleMode.println();
            ConsoleMode.printDivider();
            ConsoleMode.println();
            // Header and description are printed only when non-empty, so panels without a header
            // show just the divider.
            if (m_currentPanel.getHeader().length() > 0)
                ConsoleMode.println(m_currentPanel.getHeader());
            if (m_currentPanel.getHeaderDesc().length() > 0)
                ConsoleMode.printlongln(null, m_currentPanel.getHeaderDesc());

            // Call the preshowupdates method: builds the dialog content
            m_currentPanel.preShowUpdates(this);

            // Call the panel event.
            returnCode = m_currentPanel.consoleEvent();
            // An accepted answer that fails validateData is turned into an error, which redraws
            // the header and reruns preShowUpdates and consoleEvent for the same panel.
            if ((returnCode > -1) && (!m_currentPanel.validateData()))
                returnCode = ConsoleMode.CONSOLE_RC_ERROR;

            /*
             * Show help if requested
             */
            if (returnCode == ConsoleMode.CONSOLE_RC_HELP) {
                displayConsoleHelp();
            }

        }

        return returnCode;
    } // driveConsoleDialog


    /**
     * Method to display help during console mode dialog processing.
     */
    private void displayConsoleHelp() {
        // A null help topic prints nothing and skips the pause; otherwise the pause at the end
        // runs even when no page was found.
        String helpID = m_currentPanel.getHelpTopic();
        if (helpID != null) {
            ConsoleMode.println();

            String line = null;
            String prevLine = "";
            BufferedReader in = null;
            InputStream stream = null;

            /*
             * If helpTopic corresponds to a valid filename, assume it is
             * intended to display uncompressed content. Otherwise, require a
             * corresponding file with extension .html
             */

            File helpFile = new File(helpID);
            // A topic that names an existing file is read as UTF-8 text straight from disk; if
            // opening it fails, in stays null and only the pause follows.
            if (helpFile.isFile()) {
                try {
                    stream = new FileInputStream(helpFile);
                    in = new BufferedReader(new InputStreamReader(stream,
                            "UTF-8"));
                } catch (Exception e) {
                    in = null;
                }
            } else {
                // i counts failed lookups and picks the next candidate page in the switch; page
                // becomes null either after a successful open or after the fourth failure, which
                // ends the loop.
                int i = 0;

                String lang = Language.gs_SelectedLanguage;
                String page = "/doc/" + lang + "/deploywiz/html/" + helpID
                        + ".html";
                URL url = null;
                // Fallback order when the help page is not found: selected language topic, English
                // topic, selected-language Overview, English Overview, then give up. A missing
                // resource gives a null URL, which is handled like an IOException so the next
                // page is tried.
                while (page != null) {
                    try {
                        url = this.getClass().getResource(page);
                        if (url == null)
                            throw new IOException(page);
                        stream = url.openStream();
                        in = new BufferedReader(new InputStreamReader(stream,
                                "UTF-8"));
                        page = null;
                    } catch (IOException e) {
                        switch (++i) {
                        case 1:
                            // When the selected language is en, this second try repeats the first
                            // page, and likewise the fourth repeats the third.
                            page = "/doc/en/deploywiz/html/" + helpID + ".html";
                            break;
                        case 2:
                            page = "/doc/" + lang
                                    + "/deploywiz/html/Overview.html";
                            break;
                        case 3:
                            page = "/doc/en/deploywiz/html/Overview.html";
                            break;
                        default:
                            page = null;
                            Logging.log.info("Help Not Found: " + helpID);
                            break;
                        }
                    }
                }
            }
            // Loop through HTML file - printing user friendly output
            if (in != null) {
                // get the first line
                try {
                    // Each line is trimmed, stripped of tags, skipped if empty, entity-decoded and
                    // printed unless it matches the last printed line ignoring case;
                    // "<h2>Setup</h2>" followed by "<p>setup</p>" prints "Setup" once.
                    line = in.readLine();
                    while (line != null) {
                        // strip the HTML tags
                        line = Utils.removeHTMLTags(line.trim());

                        if (line.length() > 0) {

                            // decode HTML entities
                            line = StringEscapeUtils.unescapeHtml(line);

                            // if we found text that is not the same as the
                            // last printed line print it
                            if (!line.equalsIgnoreCase(prevLine)) {
                                ConsoleMode.println(line);
                                prevLine = line;
                            }
                        }
                        // read the next line
                        line = in.readLine();
                    }
                } catch (Exception e) {
                    Logging.logStackTrace(e);
                } finally {
                    try {
                        // The reader is closed in finally so it is released even when reading or
                        // decoding fails partway.
                        in.close();
                    } catch (Exception e) {
                        Logging.logStackTrace(e);
                    }
                }
            }
            ConsoleMode.promptPause(true);
        }
    }


    /**
     * Create the widgets and register the action callback.
     */
    private void initialize() {

        // Builds the header, description, banner and the four buttons; console mode calls this
        // too, so panels can reach these widgets even though they are never laid out there.
        m_header = new JLabel();
        m_header.setOpaque(true);
        m_header.setBackground(Color.WHITE);
        Font headerFont = m_header.getFont();
        m_header.setFont(headerFont.deriveFont(Font.BOLD));

        m_headerDesc = new JTextArea();
        m_headerDesc.setEditable(false);
        m_headerDesc.setFocusable(false);
        m_headerDesc.setLineWrap(true);
        m_headerDesc.setWrapStyleWord(true);
        m_headerDesc.setOpaque(true);
        m_headerDesc.setBackground(Color.WHITE);

        m_bannerRight = bundle.getImageIcon("Wizard.banner_right.image");

        // The banner label uses the icon looked up above.
        m_bannerLabelRight = new JLabel(m_bannerRight, SwingConstants.CENTER);
        m_bannerLabelRight.setOpaque(true);
        m_bannerLabelRight.setBackground(Color.WHITE);

        String mtxt = null;
        mtxt = bundle.getString("Wizard.Help.txt");
        // Util splits the localized text into the visible label, the mnemonic key and the index of
        // the underlined character; Cancel is built from its text alone and gets no mnemonic.
        m_helpButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_helpButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_helpButton.setDisplayedMnemonicIndex(Util
                .getDisplayedMnemonicIndex(mtxt));

        mtxt = bundle.getString("Wizard.Next.txt");
        m_nextButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_nextButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_nextButton.setDisplayedMnemonicIndex(Util
                .getDisplayedMnemonicIndex(mtxt));

        mtxt = bundle.getString("Wizard.Back.txt");
        m_backButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_backButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_backButton.setDisplayedMnemonicIndex(Util
                .getDisplayedMnemonicIndex(mtxt));

        m_cancelButton = new JButton(bundle.getString("Common.Cancel.txt"));

        // Register the action listeners
        m_cancelButton.addActionListener(this);
        // All four buttons report to this object, and actionPerformed tells them apart by
        // identity.
        m_nextButton.addActionListener(this);
        m_backButton.addActionListener(this);
        m_helpButton.addActionListener(this);

        // Set wizard title
        if (getFrame() != null) {
            // The title depends on Globals.g_mode, so this must run after the mode is set; without
            // a frame no title is set.
            getFrame().setTitle(getTitleText());
        }

    } // initialize


    /**
     * Invoke the handler for the JButton push.
     */
    public void actionPerformed(ActionEvent e) {
        // Dispatches by comparing the event source with each button reference; events from any
        // other source are ignored.
        Object src = e.getSource();

        if (src == m_cancelButton)
            onCancel();
        else if (src == m_nextButton)
            onNext();
        else if (src == m_backButton)
            onBack();
        else if (src == m_helpButton)
            onHelp();

    } // actionPerformed


    /**
     * Set the wizard return code.
     */
    public void setReturnCode(int returnCode) {
        // Only read by onNext when Next runs past the last panel, and by callers through
        // getReturnCode.
        m_returnCode = returnCode;
    } // setReturnCode


    /**
     * Exit the kit, recording the last response data block first.
     */
    public void exitWizard(int exitCode) {

        // Pending chain answers are written before the writers close; quiet mode skips this
        // because show() writes quiet answers directly.
        if (!Globals.g_quietMode)
            saveWizardResponses();
        // Each writer is closed only if it was opened, so a failed open earlier does not break the
        // exit.
        if (m_responseFile != null)
            m_responseFile.close();
        if (m_chainResponseFile != null)
            m_chainResponseFile.close();
        if (m_responseRecord != null)
            m_responseRecord.close();

        // delete the config data
        if (Globals.g_configData != null)
            Globals.g_configData.delete();

        // delete temporary install data
        if (Globals.g_installData != null && Globals.g_installData.isTemporary())
            Globals.g_installData.delete();

        // Dispose of Wizard Frame
        if (getFrame() != null) {
            // The frame is disposed before exitKit, so no window remains however the kit handles
            // the exit code.
            getFrame().dispose();
        }

        // exit the kit
        Globals.g_kit.exitKit(exitCode);

    } // exitWizard

    /**
     * Close button handler
     */
    private void onCancel() {
        // A panel may supply its own cancel text; otherwise the text is chosen by mode (ESD,
        // configuration or default) and by whether the wizard is still active.
        boolean valid = false;
        String closeMsg = m_currentPanel.getCancelMsg();
        int returnVal = -1;

        if (closeMsg == null) {
            if (m_wizardActive) {
                if (Globals.g_mode == Globals.MODE_ESD)
                    closeMsg = bundle.messageString("Wizard.CloseESDMsg.txt", bundle
                            .getString("Common.ESDTitle.txt"));
                else if (Globals.g_mode == Globals.MODE_CONFIGURATION)
                    closeMsg = bundle.messageString("Wizard.CloseCMTMsg.txt", bundle
                            .getString("Common.CMTTitle.txt"));
                else
                    closeMsg = bundle.messageString("Wizard.CloseMsg.txt", bundle
                            .getString("Common.Title.txt"));
            } else {
                if (Globals.g_mode == Globals.MODE_ESD)
                    closeMsg = bundle.messageString("Wizard.CloseEndESDMsg.txt", bundle
                            .getString("Common.ESDTitle.txt"));
                else if (Globals.g_mode == Globals.MODE_CONFIGURATION)
                    closeMsg = bundle.messageString("Wizard.CloseEndCMTMsg.txt", bundle
                            .getString("Common.CMTTitle.txt"));
                else
                    closeMsg = bundle.messageString("Wizard.CloseEndMsg.txt", bundle
                            .getString("Common.Title.txt"));
            }
        }

        // The confirm dialog defaults to No, so pressing Enter in it does not cancel.
        returnVal = CustMsgBox.showConfirmDialog(getFrame(), closeMsg,
                getWizardTitle(), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, JOptionPane.NO_OPTION);

        if (returnVal == JOptionPane.YES_OPTION) {
            valid = true;
        }

        if (valid) {
            // The help window is closed before exit on a confirmed cancel only.
            m_helpDlg.getFrame().dispose();

            /*
             * Don't delete chainRespFile if canceling out of incomplete
             * deployment flow
             */
            if (m_currentPanelID.equals("incompletedeployment")) {
                // Cancelling from the incompletedeployment panel keeps the chain data, so a later
                // run can resume from it.
                Globals.g_deleteChainData = false;
            }

            if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
                if (m_wizardActive) {
                    // In configuration mode an active wizard exits with -2 on the execute panel
                    // and -9998 elsewhere, an inactive one with 0; all other modes use the
                    // cancel-by-user code.
                    if (m_currentPanelID.equals("execute")) {
                        exitWizard(-2);
                    }
                    else {
                        exitWizard(-9998);
                    }
                } else {
                    exitWizard(0);
                }
            } else {
                exitWizard(Globals.EXITCODE_CANCELBYUSER);
            }
        }
    } // onCancel


    /**
     * Call the current dialog validation method; validation may include
     * capturing data and displaying the next dialog.
     */
    private void onNext() {

        // The wait cursor covers validation and panel loading; it is reset at the end on every
        // path that returns here, including failed validation.
        if (getFrame() != null)
            getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        if (m_currentPanel.validateData()) {
            // Walking forward with loadPanels true initializes every hidden panel that is passed,
            // before the next visible one is shown.
            String nextPanel = getNextPanelID(true);

            if (nextPanel != null) {
                WizardPanelIface panel = (WizardPanelIface) m_panelsHash
                        .get(nextPanel);
                if (panel != null) {
                    // The current ID is pushed only once the next panel exists, so Back always has
                    // a valid target.
                    m_wizardChain.add(m_currentPanelID);
                    m_currentPanelID = nextPanel;
                    m_currentPanel = panel;
                    if (Globals.g_partialPrompt) {
                        // With partial prompting, panels answerable from response data are passed
                        // automatically; a null ID afterwards means they ran to the end, so the
                        // wizard exits with m_returnCode.
                        silentDialogs();
                    }
                    if (m_currentPanelID != null)
                        loadPanel(false);
                    else
                        exitWizard(m_returnCode);
                } else {
                    // A next ID with no entry in the hash is logged and ends the wizard with the
                    // current return code.
                    Logging.log.severe("An invalid dialog ID was referenced: "
                            + nextPanel);
                    exitWizard(m_returnCode);
                }
            } else {
                exitWizard(m_returnCode);
            }
        }
        if (getFrame() != null)
            getFrame().setCursor(Cursor.getDefaultCursor());
    } // onNext

    public int getReturnCode() {
        return m_returnCode;
    }

/**
    * Back redisplays the last dialog shown; the current panel gets to
    * perform its own back handling first.
    */
   private void onBack() {
       if (getFrame() != null)
           getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

       // The Back button is enabled only when the chain is non-empty, so this pop has an entry to
       // take.
       m_currentPanelID = (String) m_wizardChain.removeLast();

       // Let the caller perform the 'back' handling.
       m_currentPanel.backEvent(m_currentPanelID);

       // Display the previous panel
       m_currentPanel = (WizardPanelIface) m_panelsHash.get(m_currentPanelID);
       // Unlike the first load, this runs preShowUpdates, so the earlier panel refreshes its
       // content before it is shown again.
       loadPanel(false);

       if (getFrame() != null)
           getFrame().setCursor(Cursor.getDefaultCursor());

   } // onBack


    /**
     * 'Load' a panel or display a preloaded panel.
     */
    private void loadPanel(boolean initializing) {
        // update the form header text
        m_header.setText(m_currentPanel.getHeader());
        // Header and description are replaced first so they match the panel laid out below.
        m_headerDesc.setText(m_currentPanel.getHeaderDesc());

        // While the frame is visible, the key handler is taken off the old panel's components
        // before they are removed, then added to the new ones after preShowUpdates, so components
        // created there also get it; before display, layoutWidgets attaches it to the whole frame.
        if ((getFrame() != null) && (getFrame().isVisible()))
            removeKeyListeners(m_gutsPanel, m_keyHandler);
        m_gutsPanel.removeAll();
        layoutGuts();
        adjustConstraints();
        enableButtons();

        // The constructor passes initializing true and calls preShowUpdates itself after sizing
        // the frame.
        if (!initializing)
            m_currentPanel.preShowUpdates(this);

        if ((getFrame() != null) && (getFrame().isVisible()))
            addKeyListeners(m_gutsPanel, m_keyHandler);
        if (getFrame() != null) {
            getFrame().validate();
            getFrame().repaint();
        }
        // Without a preferred component, focus goes to the panel and transferFocus moves it on to
        // the next focusable component.
        if (m_currentPanel.initialFocus() == null) {
            m_currentPanel.getPanel().requestFocus();
            m_currentPanel.getPanel().transferFocus();
        } else
            m_currentPanel.initialFocus().requestFocus();

        // message the Help window
        m_helpDlg.setHelp(m_currentPanel.getHelpTopic());
    } // loadPanel


    /**
     * Adjust panel constraints.
     */
    private void adjustConstraints() {
        // Both cells are removed and re-added because their constraints depend on the new panel.
        m_contentPane.remove(m_gutsPanel);
        m_contentPane.remove(m_fillerPanel);
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;

        c.gridy = 2;
        // A static-height panel keeps its preferred height (weighty 0, horizontal fill) and the
        // filler row below takes the spare height; otherwise the panel takes it and the filler
        // gets none.
        if (m_currentPanel.staticHeight()) {
            c.weighty = 0.0;
            c.fill = GridBagConstraints.HORIZONTAL;
        } else {
            c.weighty = 1.0;
            c.fill = GridBagConstraints.BOTH;
        }
        c.anchor = GridBagConstraints.NORTH;
        // Applies to the panel cell only; the filler added below gets zero insets.
        c.insets = new Insets(10, 10, 10, 10);    // space between content panel and frame
        m_contentPane.add(m_gutsPanel, c);

        c.gridy = 3;
        if (m_currentPanel.staticHeight()) {
            c.weighty = 1.0;
            c.fill = GridBagConstraints.BOTH;
        } else {
            c.weighty = 0.0;
            c.fill = GridBagConstraints.HORIZONTAL;
        }
        c.anchor = GridBagConstraints.NORTH;
        c.insets = new Insets(0, 0, 0, 0);
        m_contentPane.add(m_fillerPanel, c);
    } // adjustConstraints


    /**
     * Invoke the wizard help handler.
     */
    private void onHelp() {
        // Shows the help window, whose topic loadPanel has already set for the current panel.
        m_helpDlg.show();

    } // onHelp


    /**
     * Allows me to find out if I'm on my 'first dialog'. The chain is only
     * updated after a call to the 'onNext' method.
     */
    public boolean firstDialog() {
        // saveWizardResponses and clearWizardChain also empty the chain, so this is true after
        // those calls as well, not only before the first Next.
        return (m_wizardChain.size() == 0);
    } // firstDialog


    /**
     * Establish the button states.
     */
    public void enableButtons() {
        // Help is enabled only when the panel has a topic; Back follows isBackButtonEnabled.
        m_helpButton.setEnabled((m_currentPanel.getHelpTopic() != null));
        m_backButton.setEnabled(isBackButtonEnabled());
        // With loadPanels false this look-ahead initializes nothing; when no visible panel
        // follows, Next is labelled Finish and Cancel is enabled only while the wizard is active.
        if (getNextPanelID(false) == null) {
            String mtxt = bundle.getString("Wizard.Finish.txt");
            m_nextButton.setText(Util.getLabelWithoutMnemonic(mtxt));
            m_nextButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
            m_nextButton.setDisplayedMnemonicIndex(Util
                    .getDisplayedMnemonicIndex(mtxt));
            m_cancelButton.setEnabled(m_wizardActive);
        } else {
            String mtxt = bundle.getString("Wizard.Next.txt");
            m_nextButton.setText(Util.getLabelWithoutMnemonic(mtxt));
            m_nextButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
            m_nextButton.setDisplayedMnemonicIndex(Util
                    .getDisplayedMnemonicIndex(mtxt));
            m_cancelButton.setEnabled(true);
        }
        // Next is the default button, so Enter in the frame triggers it.
        if (getFrame() != null)
            getFrame().getRootPane().setDefaultButton(m_nextButton);

    } // enableButtons


    private boolean isBackButtonEnabled() {
        // Back needs a previous panel in the chain and is never offered on the panels with IDs
        // start and sdmstart.
        boolean isEnabled = false;

        if (m_wizardChain.size() > 0) {
            if (!(m_currentPanelID.equals("start") || m_currentPanelID
                    .equals("sdmstart"))) {
                isEnabled = true;
            }

        }
        return isEnabled;
    } // isBackButtonEnabled


    /**
     * Returns the default font size
     */
    public int getDefaultFontSize() {
        // Reads the help button's font, so it can be called only after initialize has created that
        // button.
        return m_helpButton.getFont().getSize();
    } // getDefaultFontSize


    /**
     * Layout the wizard widgets
     */
    private void layoutWidgets() {
        // Rows 0, 1, 4 and 5 are fixed here; loadPanel(true) fills rows 2 and 3 through
        // adjustConstraints, so it must run after the content pane exists and before the pane is
        // set on the frame.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;

        layoutHeader();
        c.gridy = 0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        c.insets = new Insets(0, 0, 0, 0);
        m_contentPane.add(m_headerPanel, c);

        c.gridy = 1;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        c.insets = new Insets(0, 1, 0, 1);
        m_contentPane.add(m_separator, c);

        loadPanel(true);

        c.gridy = 4;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.SOUTH;
        c.insets = new Insets(0, 1, 0, 1);
        m_contentPane.add(m_buttonSeparator, c);

        layoutButtons();
        c.gridy = 5;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.SOUTH;
        c.insets = new Insets(0, 0, 0, 0);
        m_contentPane.add(m_buttonPanel, c);

        m_contentPane.setOpaque(true);
        getFrame().setContentPane(m_contentPane);
        // Registering on the frame reaches every component it holds, including the panel just
        // loaded.
        addKeyListeners(getFrame(), m_keyHandler);
    } // layoutWidgets


    /**
     * Layout the wizard header
     */
    private void layoutHeader() {
        // Two columns: the bold header and its indented description stack on the left and take the
        // extra width, while the banner spans both rows on the right at its natural size.
        GridBagConstraints c = new GridBagConstraints();
        c.weighty = 0.0;
        c.gridwidth = 1;

        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5, 15, 0, 0);
        m_headerPanel.add(m_header, c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        // The description is indented 30 pixels against 15 for the header, so it sits under the
        // header text.
        c.insets = new Insets(3, 30, 5, 0);
        m_headerPanel.add(m_headerDesc, c);

        c.gridx = 1;
        c.gridy = 0;
        c.gridheight = 2;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(0, 0, 0, 0);
        m_headerPanel.add(m_bannerLabelRight, c);

        m_headerPanel.setOpaque(true);
        m_headerPanel.setBackground(Color.WHITE);

    } // layoutHeader


    /**
     * Layout the current panel.
     */
    private void layoutGuts() {
        // The current panel's component fills the whole cell; loadPanel empties m_gutsPanel before
        // this runs, so only one panel is ever present.
        if (m_currentPanel != null) {
            GridBagConstraints c = new GridBagConstraints();

            c.gridx = 0;
            c.gridy = 0;
            c.gridheight = 1;

            c.gridwidth = 1;

            c.weightx = 1.0;
            c.weighty = 1.0;

            c.fill = GridBagConstraints.BOTH;
            c.anchor = GridBagConstraints.NORTHWEST;
            c.insets = new Insets(0, 0, 0, 0);

            m_gutsPanel.add(m_currentPanel.getPanel(), c);
        }
    } // layoutGuts


    /**
     * Layout the button panel
     */
    private void layoutButtons() {
        // Help sits at the left, and Back's weightx of 1.0 takes all spare width while it is
        // anchored east, so Back, Next and Cancel stay grouped at the right edge.
        GridBagConstraints c = new GridBagConstraints();

        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE;

        c.gridx = 0;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(15, 15, 15, 0);
        m_buttonPanel.add(m_helpButton, c);

        c.gridx = 1;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(15, 0, 15, 0);
        m_buttonPanel.add(m_backButton, c);

        c.gridx = 2;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(15, 0, 15, 10);
        m_buttonPanel.add(m_nextButton, c);

        c.gridx = 3;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(15, 0, 15, 15);
        m_buttonPanel.add(m_cancelButton, c);

    } // layoutButtons


    /**
     * In some cases the widget sizes are not certain and vary. In this moment
     * they all can't be interrogated for their values. They are resized to the
     * correct size at this point here, before the form displays.
     */
    public void resizeButtons() {
        // Makes the four buttons equal in size using the largest measured width and height, with a
        // floor of 75x23; measured sizes of 68x25, 70x25, 72x25 and 60x25 become 75x25 for all
        // four.
        Dimension buttonSize = m_cancelButton.getSize();
        double maxWidth = buttonSize.getWidth();
        double maxHeight = buttonSize.getHeight();

        // getSize(Dimension) fills and returns the passed object, so one Dimension is reused for
        // each measurement.
        buttonSize = m_nextButton.getSize(buttonSize);
        if (buttonSize.getWidth() > maxWidth)
            maxWidth = buttonSize.getWidth();
        if (buttonSize.getHeight() > maxHeight)
            maxHeight = buttonSize.getHeight();

        buttonSize = m_backButton.getSize(buttonSize);
        if (buttonSize.getWidth() > maxWidth)
            maxWidth = buttonSize.getWidth();
        if (buttonSize.getHeight() > maxHeight)
            maxHeight = buttonSize.getHeight();

        buttonSize = m_helpButton.getSize(buttonSize);
        if (buttonSize.getWidth() > maxWidth)
            maxWidth = buttonSize.getWidth();
        if (buttonSize.getHeight() > maxHeight)
            maxHeight = buttonSize.getHeight();

        if (maxWidth < 75)
            maxWidth = 75;
        if (maxHeight < 23)
            maxHeight = 23;

        buttonSize.setSize(maxWidth, maxHeight);

        // Only the preferred size changes, so the new sizes take effect at the next layout of the
        // button panel.
        m_cancelButton.setPreferredSize(buttonSize);
        m_nextButton.setPreferredSize(buttonSize);
        m_backButton.setPreferredSize(buttonSize);
        m_helpButton.setPreferredSize(buttonSize);

    } // resizeButtons


    /**
     * getCancelButton accessor
     */
    public JButton getCancelButton() {
        return m_cancelButton;
    }


    /**
     * getNextButton accessor
     */
    public JButton getNextButton() {
        return m_nextButton;
    }


    /**
     * getBackButton accessor
     */
    public JButton getBackButton() {
        return m_backButton;
    }


    /**
     * getHelpButton accessor
     */
    public JButton getHelpButton() {
        return m_helpButton;
    }


    /**
     * getHeader accessor
     */
    public JLabel getHeader() {
        return m_header;
    }


    /**
     * getHeaderDesc accessor
     */
    public JTextArea getHeaderDesc() {
        return m_headerDesc;
    }

    /**
     * getWizardTitle accessor
     */
    public String getWizardTitle() {
        // Without a frame there is no stored title, so the same text is computed again from the
        // mode.
        if (getFrame() == null)
            return getTitleText();
        else
            return getFrame().getTitle();
    }


    private String getTitleText() {
        String title = null;

        // The title is chosen by Globals.g_mode; configuration mode adds " - " and the
        // configuration directory when one has been set.
        if (Globals.g_mode == Globals.MODE_APPRENTICE)
            title = bundle.getString("Common.SDATitle.txt");
        else if (Globals.g_mode == Globals.MODE_ESD)
            title = bundle.getString("Common.ESDTitle.txt");
        else if (Globals.g_mode == 6)
            title = bundle.getString("Common.DCUTitle.txt");
        else if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
            // add path/title of config directory if available
            if (Globals.g_cmtConfigDirSet) {
                title = bundle.getString("Common.CMTTitle.txt") + " - " + Globals.g_cmtConfigDir;
            } else {
                title = bundle.getString("Common.CMTTitle.txt");
            }
        } else
            title = bundle.getString("Common.Title.txt");

        return title;

    }


    /**
     * setWizardActive accessor
     */
    public void setWizardActive(boolean active) {
        // Affects the cancel message and exit code at once, but the Cancel button state on the
        // last panel only at the next enableButtons call.
        m_wizardActive = active;
    }


    /**
     * getWizardActive accessor
     */
    public boolean getWizardActive() {
        return m_wizardActive;
    }


    /**
     * Add a new panel to the panels array list. If a panel with the passed ID
     * exists in the array, remove it.
     */
    public void addPanel(String panelID, Object panel) {

        // Hashtable.put already replaces an existing entry; neither panelID nor panel may be null,
        // because Hashtable rejects null keys and values.
        m_panelsHash.remove(panelID);
        m_panelsHash.put(panelID, panel);
    } // addPanel


    /**
     * Remove a panel from the hash.
     */
    public void removePanel(String panelID) {
        // Any panel whose next ID still names the removed ID must be changed too, since
        // getNextPanelID calls a method on the looked-up panel.
        m_panelsHash.remove(panelID);
    } // removePanel


    /**
     * Clears the wizards chain.
     */
    public void clearWizardChain(boolean saveResponses) {
        // The explicit clear also empties the chain when saving is skipped, either because
        // saveResponses is false or because saveWizardResponses returns early.
        if (saveResponses)
            saveWizardResponses();
        m_wizardChain.clear();
    }


    /**
     * Retrieve a panel object.
     */
    public Object getPanel(String panelID) {
        // Returns the raw hash entry, or null for an unknown ID; callers cast it to the panel type
        // they expect.
        return m_panelsHash.get(panelID);
    }


    /**
     * Write all responses to a file as we move along. This protects against
     * bad data loss and is nice for debugging.
     * 
     * For chaining, need to record responses (one master file) to write to
     * so when ESD completes, it can resume where exactly where it ended
     */
    public void saveWizardResponses() {
        String panelID = null;

        WizardPanelIface panel = null;
        String[] responseData = null;
        int i = 0;


        // Returns early only when resuming a chain and not recording with an open record file; in
        // that case the chain is left untouched.
        if (!(Globals.g_recordMode && m_responseFile != null)) {
            if (Globals.g_resumeChain)
                return;
        }

        // Drains the chain oldest first, so each panel's block is written once, and a panel the
        // user went back from is not written because Back already popped it.
        while (m_wizardChain.size() > 0) {
            panelID = (String) m_wizardChain.removeFirst();
            panel = (WizardPanelIface) m_panelsHash.get(panelID);
            responseData = panel.responseData();
            // Each block is a blank line, the panel header and description as comment lines, then
            // the response lines; a panel returning null responses writes nothing.
            if (responseData != null) {
                if (m_responseFile != null) {
                    m_responseFile.println();
                    m_responseFile.println("# " + panel.getHeader());
                    m_responseFile.println("# " + panel.getHeaderDesc());

                    for (i = 0; i < responseData.length; i++)
                        m_responseFile.println(responseData[i]);
                }

                if (m_chainResponseFile != null) {
                    m_chainResponseFile.println();
                    m_chainResponseFile.println("# " + panel.getHeader());
                    m_chainResponseFile.println("# " + panel.getHeaderDesc());

                    // Lines containing this token are written to the record file but left out of
                    // the chain and record-copy files.
                    for (i = 0; i < responseData.length; i++)
                        // do not write out {sas002} entries
                        if (!responseData[i].contains("{sas002}")) {
                            m_chainResponseFile.println(responseData[i]);
                        }
                }


                if (m_responseRecord != null) {
                    m_responseRecord.println();
                    m_responseRecord.println("# " + panel.getHeader());
                    m_responseRecord.println("# " + panel.getHeaderDesc());

                    for (i = 0; i < responseData.length; i++)
                        if (!responseData[i].contains("{sas002}")) {
                            m_responseRecord.println(responseData[i]);
                        }

                }
            }
        }
        // flush all writers
        if (m_responseFile != null) {
            // Writers are flushed rather than closed, so later saves can append and the data
            // written so far is already on disk.
            m_responseFile.flush();
        }
        if (m_chainResponseFile != null) {
            m_chainResponseFile.flush();
        }

        if (m_responseRecord != null) {
            m_responseRecord.flush();
        }
    } // saveWizardResponses

    public void deleteChainRFile() {
        // The writer is closed before the delete so no open writer remains on that file; a failed
        // delete is only logged as a warning.
        if (m_chainResponseFile != null) {
            m_chainResponseFile.close();
        }

        if (!Globals.g_chainData.deleteChainRFile()) {

            Logging.log.warning("Unable to delete "
                    + Globals.g_chainData.getResponseFile() +
                    " file during UIP.");
        }
    }

    /**
     * Return the response data value for the specified variable.
     */
    public static String getResponse(String key, String defaultValue) {
        
        // Uses the chain data when a chain is being resumed and the chain data exists, otherwise
        // ResponseData if it exists; defaultValue is passed to either lookup and is returned
        // unchanged when neither source is present.
        String response = defaultValue;
        
        // When resuming a chain, read from the chain data; otherwise from
        // the response data.
        if ((Globals.g_resumeChain) && (Globals.g_chainData != null)) {
            response = Globals.g_chainData.getResponse(key, defaultValue);
        } else if (ResponseData.getInstance() != null) {
            response = ResponseData.getInstance().getProperty(key, defaultValue);
        }

        // Return what we have.
        return response;
    } // getResponse


    /**
     * Log that response data is missing for the specified field.
     */
    public static void logResponseMissing(String panel, String field) {

        // Logs three lines, for example "Response data missing for:", "   Panel: X" and "   Field:
        // Y", at severe level.
        Logging.log.severe("Response data missing for:\n   Panel: "
                + panel + "\n   Field: " + field);
    } // logResponseMissing


    /**
     * Log that response data is invalid for the specified field.
     */
    public static void logResponseInvalid(String panel, String field,
                String value, String notes) {

        // Builds a multi-line severe entry; the Notes line is added only when notes is non-null.
        String logEntry = "Response data invalid for:\n   Panel: " + panel +
                "\n   Field: " + field + "\n   Value: " + value;

        if (notes != null) {
            logEntry = logEntry + "\n   Notes: " + notes;
        }

        Logging.log.severe(logEntry);
    } // logResponseInvalid


    /**
     * Gets the next panel ID. Builds all panels as it progresses forward.
     */
    private String getNextPanelID(boolean loadPanels) {
        // Walks forward from the current panel, skipping every panel whose displayPanel() is
        // false, and returns the first one that will be shown, or null when the walk reaches a
        // panel with no next ID. With loadPanels true, each skipped panel is initialized as it is
        // passed so its data exists even though it is never displayed; with false (used only to
        // choose the Next/Finish label) nothing is initialized. Every non-null ID reached while
        // skipping must be present in the panel hash.
        String nextPanelID = null;

        // The first candidate comes from the current panel, and a visible candidate is returned
        // without being initialized here.
        nextPanelID = m_currentPanel.getNextPanelID();

        if (nextPanelID != null) {
            WizardPanelIface panel = (WizardPanelIface) m_panelsHash
                    .get(nextPanelID);
            boolean found = panel.displayPanel();

            // loop in case of panel skipping
            while (!found) {
                if (loadPanels) {
                    // When the walk passes the panel with ID jre and the global wizard reference
                    // is still unset, it is set to this wizard before that panel is initialized;
                    // this happens only when loadPanels is true.
                    if ((Globals.g_wizard == null)
                            && ("jre".equals(nextPanelID)))
                        Globals.g_wizard = this;

                    panel.initializePanel();
                }

                nextPanelID = panel.getNextPanelID();
                if (nextPanelID == null)
                    break;
                panel = (WizardPanelIface) m_panelsHash.get(nextPanelID);
                found = panel.displayPanel();
            }

            // nextPanelID may have been changed so check
            if (!found)
                nextPanelID = null;
        }

        // For A pointing to hidden B, then hidden C, then nothing, the result is null; if C is
        // visible instead, the result is "C", with B initialized when loadPanels is true.
        return nextPanelID;

    } // getNextPanelID


    /**
     * Recursively registers the cKeyHandler for KeyEvents on all child
     * components of 'container'.
     */
    private void addKeyListeners(Container container, cKeyHandler keyHandler) {
        // Every Swing component is a Container, so the recursion reaches all descendants and each
        // one gets the handler, since key events go only to the component that has focus.
        Component[] componentArray = container.getComponents();
        int nComps = componentArray.length;

        for (int iComp = 0; iComp < nComps; iComp++) {
            componentArray[iComp].addKeyListener(keyHandler);
            if (componentArray[iComp] instanceof Container)
                addKeyListeners((Container)componentArray[iComp], keyHandler);
        }

    } // addKeyListeners


    /**
     * Recursively removes the cKeyHandler for KeyEvents from all child
     * components of 'container'.
     */
    private void removeKeyListeners(Container container, cKeyHandler keyHandler) {
        // Mirrors addKeyListeners over the same tree, so loadPanel can take the handler off a
        // panel before discarding it.
        Component[] componentArray = container.getComponents();
        int nComps = componentArray.length;

        for (int iComp = 0; iComp < nComps; iComp++) {
            componentArray[iComp].removeKeyListener(keyHandler);
            if (componentArray[iComp] instanceof Container)
                removeKeyListeners((Container)componentArray[iComp], keyHandler);
        }

    } // removeKeyListeners


    /**
     * This class implements the KeyListener. Register this class using the
     * method addKeyListeners.
     */
    private class cKeyHandler extends KeyAdapter
    {
        // Invoked when a key has been pressed
        public void keyPressed(KeyEvent e)
        {
            // Escape goes through onCancel and its confirmation, F1 and the Help key open the help
            // window, and all other keys are ignored so normal typing still reaches the focused
            // component.
            int eKeyCode = e.getKeyCode();

            switch (eKeyCode)
            {
            // Cancel
            case KeyEvent.VK_ESCAPE :
                onCancel();
                break;

            // Help
            case KeyEvent.VK_F1 :
            case KeyEvent.VK_HELP :
                onHelp();
                break;
            }

        } // keyPressed

    } // cKeyHandler

}
