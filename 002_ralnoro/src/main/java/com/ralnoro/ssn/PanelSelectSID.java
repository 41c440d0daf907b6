/*
 * Lets the user pick, preview and check a SID file for one of five licence kinds, chosen by the
 * type code given to the constructor, which also builds the widgets. displayPanel decides whether
 * the step applies. preShowUpdates runs just before the panel is shown: it reloads the order's
 * setnumid set, refills the candidates from the sid_files folder or the default-path chain, and
 * applies any response value. Edits to the visible input fire updateTextArea, which parses the
 * file into an HTML preview. validateData runs ordered checks and stores the parsed SID in
 * Globals; silentEvent and consoleEvent run the same logic without the GUI.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The select SAS installation data panel.<br>
 * <br>
 * This panel is used to gather SAS installation data from the user. Two sections are displayed on this panel. The first
 * section is a text field and the browse button that allows the user to search for the location of a SAS installation
 * data file. The second section is a text area that displays decoded information about the SAS installation data file
 * provided by the user.
 */
public class PanelSelectSID implements WizardPanelIface, WizardCallbackIface
{
    /** selects a SAS SID type. */
    public static final int IDTYPE_SAS = 0;
    /** selects a JMP SID type. */
    public static final int IDTYPE_JMP = 1;
    /** selects a SPDS SID type. */
    public static final int IDTYPE_SPDS = 2;
    /** selects a SIMSTUDIO SID type. */
    public static final int IDTYPE_SIMSTUDIO = 3;
    /** selects a MOMINSTALL SID type. */
    public static final int IDTYPE_MOMINSTALL = 4;

    /** bundle for accessing resource labels */
    private SSNResource bundle = new SSNResource(PanelSelectSID.class);

    /** panel for all page elements */
    private JPanel m_panel = new JPanel(new GridBagLayout());

    /** textfield for entering SID file path/name */
    private KitTextField m_sidFileText = null;
    /** button for browsing and selecting SID file */
    private KitBrowseButton m_browseText = null;

    /** combobox for selecting SID file path/name */
    private JComboBox m_sidFileCombo = null;
    /** button for browsing and selecting SID file */
    private KitBrowseButton m_browseCombo = null;

    /** label above SID preview textarea */
    private JTextArea m_sidPreviewLabel = null;
    /** label showing example of SID file path/name */
    private JTextArea m_sidExampleLabel = null;
    /** scroller object for textarea */
    private JScrollPane m_scrollPane = null;
    /** html pane for displaying SID information */
    private JEditorPane m_sidInfo = null;

    /** flag when panel data successfully loaded */
    private boolean m_panelLoaded = false;
    /** true when more than one SID is available for current order */
    private boolean m_multiDefaultSID = false;
    /** status of last installation platform */
    private boolean m_lastZOS = false;
    /** status of last installing SAS software step */
    private boolean m_lastInstallSAS = false;
    /** status of last installing JMP software step */
    private boolean m_lastInstallJMP = false;
    /** status of last installing SPDS software step */
    private boolean m_lastInstallSPDS = false;
    /** status of last installing SIMSTUDIO software step */
    private boolean m_lastInstallSIMSTUDIO = false;
    /** status of last installing MOMINSTALL software step */
    private boolean m_lastInstallMOMINSTALL = false;

    /** identifies which data this object represents */
    private int m_idType = IDTYPE_SAS;
    /** name of response variable for SID */
    private String m_responseValueName = null;

    /** current order number used to update file selection when order changes */
    private String m_lastOrder = "";
    /** track loaded SID for updating TextArea */
    private String m_loadedSID = "";
    /** track SAS install platform for updating file selection when platform changes */
    private String m_lastSASInstallPlat = null;
    /** track JMP platform for updating file selection when platform changes */
    private String m_lastJMPInstallPlat = null;
    /** track location in panel where SID is searched for */
    private String m_defaultSIDPath = null;

    /** table for tracking order setnumids when SID files are restricted to order */
    private HashMap m_orderSetnumids = null;

    /** list of valid JMP software codes */
    private ArrayList m_jmpSoftware = new ArrayList(Arrays.asList(new String[] { "jmp", "jmp64", "jmpgenom",
            "jmp64genom", "jmpclin", "jmp64clin", "jmppro", "jmplifesci", "jmpwithsas" }));
    /** list of valid SPDS software codes */
    private ArrayList m_spdsSoftware = new ArrayList(Arrays.asList(new String[] { "spds" }));
    /** list of valid SIMSTUDIO software codes */
    private ArrayList m_simstudioSoftware = new ArrayList(Arrays.asList(new String[] { "simstudio" }));
    /** list of valid MomInstall software codes */
    private ArrayList m_momInstallSoftware = new ArrayList(Arrays.asList(new String[] { "mominstall" }));


    /**
     * Constructor.
     *
     * @param idType identifies which SID type this panel selects.
     */
    public PanelSelectSID(int idType)
    {
        // Every per-type choice in this class keys off this code. A value outside 0 to 4 leaves
        // m_responseValueName null and makes getHeader and getHeaderDesc return null.
        m_idType = idType;

        // set response name
        if (m_idType == IDTYPE_SAS) m_responseValueName = "SAS_INSTALLATION_DATA";
        else if (m_idType == IDTYPE_JMP) m_responseValueName = "SAS_INSTALLATION_DATA_JMP";
        else if (m_idType == IDTYPE_SPDS) m_responseValueName = "SAS_INSTALLATION_DATA_SPDS";
        else if (m_idType == IDTYPE_SIMSTUDIO) m_responseValueName = "SAS_INSTALLATION_DATA_SIMSTUDIO";
        else if (m_idType == IDTYPE_MOMINSTALL) m_responseValueName = "MOMINSTALL.PRODUCTS.SIDLOCATION";

        // The widgets must exist before layoutWidgets adds them to the grid, so initialize has to
        // run first. Neither step reads order data; that is loaded later, in preShowUpdates.
        initialize();
        layoutWidgets();
    }


    // ************************* PanelPlugin methods ****************************

    /**
     * Retrieves a reference to this object's panel.
     *
     * @return a reference to this object's panel.
     */
    public JPanel getPanel()
    {
        // The same panel instance is returned on every call. The text field and combo pairs are
        // switched only by visibility, in updateAvailableSIDFiles.
        return m_panel;
    }


    /**
     * Retrieves the panel's header text.
     *
     * @return the header text.
     */
    public String getHeader()
    {
        String header = null;

        // The resource key is chosen by type code, and an unmatched code leaves header null.
        // validateData and loadResponseData pass this value to the quiet-mode logging calls.
        if (m_idType == IDTYPE_SAS) header = bundle.getString("PanelSelectSID.Header.txt");
        else if (m_idType == IDTYPE_JMP) header = bundle.getString("PanelSelectSID.JMPHeader.txt");
        else if (m_idType == IDTYPE_SPDS) header = bundle.getString("PanelSelectSID.SPDSHeader.txt");
        else if (m_idType == IDTYPE_SIMSTUDIO) header = bundle.getString("PanelSelectSID.SIMSTUDIOHeader.txt");
        else if (m_idType == IDTYPE_MOMINSTALL) header = bundle.getString("PanelSelectSID.MOMINSTALLHeader.txt");

        return header;
    }


    /**
     * Retrieves the panel's header description.
     *
     * @return the header description.
     */
    public String getHeaderDesc()
    {
        String header = null;

        // Mirrors getHeader, using the description keys, and likewise returns null for a type code
        // outside the five constants.
        if (m_idType == IDTYPE_SAS) header = bundle.getString("PanelSelectSID.HeaderDesc.txt");
        else if (m_idType == IDTYPE_JMP) header = bundle.getString("PanelSelectSID.JMPHeaderDesc.txt");
        else if (m_idType == IDTYPE_SPDS) header = bundle.getString("PanelSelectSID.SPDSHeaderDesc.txt");
        else if (m_idType == IDTYPE_SIMSTUDIO) header = bundle.getString("PanelSelectSID.SIMSTUDIOHeaderDesc.txt");
        else if (m_idType == IDTYPE_MOMINSTALL) header = bundle.getString("PanelSelectSID.MOMINSTALLHeaderDesc.txt");

        return header;
    }


    /**
     * Validates the panel data.
     *
     * @return true when panel is valid.
     */
    public boolean validateData()
    {
        // This is the metadata search text passed to MetadataAccess.textstoreQuery. It is used
        // only by the site-number check, which runs when updating a SID with
        // Globals.g_validateSiteNum set.
        String query = "<XMLSelect search=\"Textstore[@Name='Setinit text'][Objects/Document[@Name='SAS Setinit Location' and @TextRole='setinit']]\" />";
        Hashtable<String, ArrayList<String>> textstores = null;

        // Each later check runs only while valid is still true, so the first failing check decides
        // the message. Checks that read sid run only after the parse step has left it non-null.
        boolean valid = true;
        // For a given run only one message variable is filled. quietMsg is used when
        // Globals.g_quietMode is set and is logged as an invalid response; errorMsg is used
        // otherwise and is shown in a dialog.
        String quietMsg = null;
        String errorMsg = null;

        // getSelectedSID reads whichever input is visible. Trimming here means surrounding spaces
        // never reach the SID parser, the stored preferences or the Globals SID.
        String sidFile = getSelectedSID().trim();

        SID sid = null;

        Logging.log.info("Validating sid file: " + sidFile);

        // With a single input, the trimmed path is written back into the text field. That fires
        // its document listener, so the preview refreshes for the trimmed path. The combo editor
        // is left as typed.
        if (!m_multiDefaultSID) // update text box
        {
            Logging.log.info("Updating the m_sidFileText object with text from: " + sidFile);
            m_sidFileText.setText(sidFile);
        }

        // validate the path does not contain illegal path characters
        if (!Utils.pathContainsValidChars(sidFile))
        {
            Logging.log.warning("SID file path contains illegal characters:" + sidFile);

            valid = false;

            // Quiet mode logs a fixed English list of forbidden characters for the current OS
            // family. Interactive mode uses the localized message with the field name inserted.
            if (Globals.g_quietMode)
            {
                if (Utils.getOS() == Utils.OS_WINDOWS) quietMsg = "The following characters are invalid: / : * ? \" < > |";
                else if (Utils.getOS() == Utils.OS_MAC) quietMsg = "The following characters are invalid: \\ :";
                else quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
            }
            else
            {
                if (Utils.getOS() == Utils.OS_WINDOWS)
                    errorMsg = bundle.messageString("Common.Error.InvalidChars.Windows.txt",
                            bundle.getString("PanelSelectSID.FieldName.txt"));
                else if (Utils.getOS() == Utils.OS_MAC)
                    errorMsg = bundle.messageString("Common.Error.InvalidChars.Mac.txt",
                            bundle.getString("PanelSelectSID.FieldName.txt"));
                else
                    errorMsg = bundle.messageString("Common.Error.InvalidChars.UNIX.txt",
                            bundle.getString("PanelSelectSID.FieldName.txt"));
            }
        }

        if (valid)
        {
            try
            {
                // Any exception thrown while parsing is caught and turned into sid == null, so the
                // failure is reported through the invalid-SID message below instead of
                // propagating.
                sid = new SID(sidFile);
            }
            catch (Exception e)
            {
                sid = null;
            }

            // The parsed file must also carry the section for this panel's kind: getSetinit for
            // SAS, SIMSTUDIO and MOMINSTALL, getJMPPer for JMP, and getSPDSLic for SPDS. A file
            // lacking that section counts as invalid even though it parsed.
            if ((sid == null) ||
                    (m_idType == IDTYPE_SAS && sid.getSetinit() == null) ||
                    (m_idType == IDTYPE_JMP && sid.getJMPPer() == null) ||
                    (m_idType == IDTYPE_SPDS && sid.getSPDSLic() == null) ||
                    (m_idType == IDTYPE_SIMSTUDIO && sid.getSetinit() == null) ||
                    (m_idType == IDTYPE_MOMINSTALL && sid.getSetinit() == null))
            {
                valid = false;
                Logging.log.warning("The specified SID is invalid: " + sidFile);

                if (Globals.g_quietMode)
                    quietMsg = "The specified SAS installation data file is invalid.";
                else
                    errorMsg = bundle.getString("PanelSelectSID.InvalidSIDMsg.txt");
            }
        }

        // When Globals.g_validateSID is off, only the character, parse and section checks above
        // apply. In that case any parsable file with the right section is accepted.
        if (Globals.g_validateSID)
        {
            if (valid)
            {
                // validate platform
                if ((m_idType == IDTYPE_SAS && (isInstallingSAS() || isRenewingSAS())) ||
                        (m_idType == IDTYPE_JMP && isInstallingJMPSoftware()) ||
                        (m_idType == IDTYPE_SPDS && isInstallingSPDSSoftware()) || Globals.g_createSSD)
                {
                    // Platform checks run only when the matching software is being installed (or
                    // SAS renewed), or when an SSD is being created. SIMSTUDIO and MOMINSTALL
                    // files therefore reach them only when Globals.g_createSSD is set. Under z/OS
                    // the file must list "mvs", whatever the panel kind.
                    if (Globals.g_zos)
                    {
                        if (!sid.isValidPlatform("mvs"))
                        {
                            valid = false;
                            if (Globals.g_quietMode)
                                quietMsg = "The specified SAS installation data file is not valid for the z/OS platform.";
                            else
                                errorMsg = bundle.getString("PanelSelectSID.InvalidPlatformMVS.txt");
                        }
                    }
                    else
                    {
                        // Off z/OS the rules differ by kind. SAS checks against the chosen install
                        // platform when one is set. JMP, and SPDS on the "wx6" or "w64" suffixes,
                        // also accept a "win" file. All other cases must match the machine suffix.
                        if (m_idType == IDTYPE_SAS)
                        {
                            // When Globals.g_sasinstallPlat is set, it takes the place of the
                            // machine suffix as the platform the SAS file must list.
                            if (Globals.g_sasinstallPlat != null)
                            {
                                if (!sid.isValidPlatform(Globals.g_sasinstallPlat))
                                {
                                    valid = false;

                                    // The file's short platform selects a more specific message.
                                    // Machine suffix "wx6" with a SID for "wx6" (or "lax" with
                                    // "lax"), but a different install platform chosen, gets the
                                    // 64-bit-only message; so does machine "mvs" without g_z64 and
                                    // a "z64" SID. Machine "mvs" with g_z64 and an "mvs" SID gets
                                    // the 32-bit-only message. Anything else gets the generic
                                    // platform message.
                                    String sidPlatform = sid.getPlatformShort();

                                    if (Globals.g_quietMode)
                                    {
                                        if (("wx6".equalsIgnoreCase(Utils.getOS_Suffix()) && "wx6"
                                                .equalsIgnoreCase(sidPlatform)) ||
                                                ("lax".equalsIgnoreCase(Utils.getOS_Suffix()) && "lax"
                                                        .equalsIgnoreCase(sidPlatform)) ||
                                                ("mvs".equalsIgnoreCase(Utils.getOS_Suffix())
                                                        && !Globals.g_z64 && "z64"
                                                            .equalsIgnoreCase(sidPlatform)))
                                        {
                                            quietMsg = "The specified SAS installation data file is only valid for the 64-bit mode of SAS Foundation. A SAS installation data file for the 32-bit mode of SAS Foundation must be specified.";
                                        }
                                        else if ("mvs".equalsIgnoreCase(Utils.getOS_Suffix())
                                                && Globals.g_z64
                                                && "mvs".equalsIgnoreCase(sidPlatform))
                                        {
                                            quietMsg = "The specified SAS installation data file is only valid for the 32-bit mode of SAS Foundation. A SAS installation data file for the 64-bit mode of SAS Foundation must be specified.";
                                        }
                                        else
                                        {
                                            quietMsg = "The specified SAS installation data file is not valid for the platform of this machine.";
                                        }
                                    }
                                    else
                                    {
                                        Logging.log.info("Platform mismatch with the sid file.");
                                        // Makes the same three-way choice as the quiet branch,
                                        // using the localized Alt64, Alt32 and generic platform
                                        // messages.
                                        if (("wx6".equalsIgnoreCase(Utils.getOS_Suffix()) && "wx6"
                                                .equalsIgnoreCase(sidPlatform)) ||
                                                ("lax".equalsIgnoreCase(Utils.getOS_Suffix()) && "lax"
                                                        .equalsIgnoreCase(sidPlatform)) ||
                                                ("mvs".equalsIgnoreCase(Utils.getOS_Suffix())
                                                        && !Globals.g_z64 && "z64"
                                                            .equalsIgnoreCase(sidPlatform)))
                                        {
                                            errorMsg = bundle.getString("PanelSelectSID.InvalidPlatformAlt64.txt");
                                        }
                                        else if ("mvs".equalsIgnoreCase(Utils.getOS_Suffix())
                                                && Globals.g_z64
                                                && "mvs".equalsIgnoreCase(sidPlatform))
                                        {
                                            errorMsg = bundle.getString("PanelSelectSID.InvalidPlatformAlt32.txt");
                                        }
                                        else
                                        {
                                            errorMsg = bundle.getString("PanelSelectSID.InvalidPlatform.txt");
                                        }
                                    }
                                }
                                else
                                {
                                    // A file that matches the install platform gets one more check
                                    // on updates that are not renewals. When SIMSTUDIO is in the
                                    // update chain without needing its own SID, the SAS file must
                                    // also list the machine suffix or "win". The MOMINSTALL case,
                                    // which accepts the suffix only, is tested only when the
                                    // SIMSTUDIO case does not apply.
                                    if (!isRenewingSAS())
                                    {
                                        if (Globals.g_sasHomeStatus.isSimStudioInAnUpdateChain() &&
                                                !Globals.g_sasHomeStatus.isSimStudioSIDRequired())
                                        {
                                            if (!sid.isValidPlatform(Utils.getOS_Suffix())
                                                    && !sid.isValidPlatform("win"))
                                            {
                                                valid = false;
                                                Logging.log.info("SIMSTUDIO license information in the SAS SID is a mismatch with the platform.");
                                                if (Globals.g_quietMode)
                                                    quietMsg = "The specified SAS installation data file is not valid for the platform of this machine.";
                                                else
                                                    errorMsg = bundle.getString("PanelSelectSID.InvalidPlatform.txt");
                                            }
                                        }
                                        else if (Globals.g_sasHomeStatus.isMomInstallInAnUpdateChain() &&
                                                !Globals.g_sasHomeStatus.isMomInstallSIDRequired())
                                        {
                                            if (!sid.isValidPlatform(Utils.getOS_Suffix()))
                                            {
                                                valid = false;
                                                Logging.log.info("MOMINSTALL license information in the SAS SID is a mismatch with the platform.");
                                                if (Globals.g_quietMode)
                                                    quietMsg = "The specified SAS installation data file is not valid for the platform of this machine.";
                                                else
                                                    errorMsg = bundle.getString("PanelSelectSID.InvalidPlatform.txt");
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // With no install platform chosen, the machine suffix is the
                                // target. The pairs machine "wx6" with SID "win", "lax" with
                                // "lnx", and "mvs" with g_z64 and SID "mvs" get the 32-bit-only
                                // message. Machine "mvs" without g_z64 and SID "z64" gets the
                                // 64-bit-only message.
                                if (!sid.isValidPlatform(Utils.getOS_Suffix()))
                                {
                                    String sidPlatform = sid.getPlatformShort();
                                    String sasPlatform = Utils.getOS_Suffix();
                                    valid = false;

                                    if (m_idType == IDTYPE_SAS &&
                                            (("wx6".equalsIgnoreCase(sasPlatform) && "win"
                                                    .equalsIgnoreCase(sidPlatform)) ||
                                                    ("lax".equalsIgnoreCase(sasPlatform) && "lnx"
                                                            .equalsIgnoreCase(sidPlatform)) ||
                                                    ("mvs".equalsIgnoreCase(sasPlatform)
                                                            && Globals.g_z64 && "mvs"
                                                                .equalsIgnoreCase(sidPlatform))))
                                    {
                                        if (Globals.g_quietMode)
                                        {
                                            quietMsg = "The specified SAS installation data file is only valid for the 32-bit mode of SAS Foundation. A SAS installation data file for the 64-bit mode of SAS Foundation must be specified. ";
                                        }
                                        else
                                        {
                                            errorMsg = bundle.getString("PanelSelectSID.InvalidPlatformAlt32.txt");
                                        }
                                    }
                                    else if ("mvs".equalsIgnoreCase(sasPlatform) && !Globals.g_z64
                                            && "z64".equalsIgnoreCase(sidPlatform))
                                    {
                                        if (Globals.g_quietMode)
                                        {
                                            quietMsg = "The specified SAS installation data file is only valid for the 64-bit mode of SAS Foundation. A SAS installation data file for the 32-bit mode of SAS Foundation must be specified. ";
                                        }
                                        else
                                        {
                                            errorMsg = bundle.getString("PanelSelectSID.InvalidPlatformAlt64.txt");
                                        }
                                    }
                                    else if (Globals.g_quietMode)
                                        quietMsg = "The specified SAS installation data file is not valid for the platform of this machine.";
                                    else
                                        errorMsg = bundle.getString("PanelSelectSID.InvalidPlatform.txt");
                                }
                            }
                        }
                        else if (m_idType == IDTYPE_JMP)
                        {
                            // A JMP file passes if it lists either the machine suffix or "win".
                            // For example, a file for "win" is accepted on a machine whose suffix
                            // is "wx6".
                            if (!sid.isValidPlatform(Utils.getOS_Suffix())
                                    && !sid.isValidPlatform("win"))
                            {
                                valid = false;
                                Logging.log.info("JMP license information in the SAS SID is a mismatch with the platform.");
                                if (Globals.g_quietMode)
                                    quietMsg = "The specified SAS installation data file is not valid for the platform of this machine.";
                                else
                                    errorMsg = bundle.getString("PanelSelectSID.InvalidPlatform.txt");
                            }
                        }
                        else if (m_idType == IDTYPE_SPDS
                                && ("wx6".equals(Utils.getOS_Suffix()) || "w64"
                                        .equals(Utils.getOS_Suffix())))
                        {
                            // Only on the "wx6" and "w64" suffixes does SPDS also accept a "win"
                            // file. On other machines SPDS falls through to the exact-suffix
                            // branch below.
                            if (!sid.isValidPlatform(Utils.getOS_Suffix())
                                    && !sid.isValidPlatform("win"))
                            {
                                valid = false;
                                Logging.log.info("SPDS license information in the SAS SID is a mismatch with the platform.");
                                if (Globals.g_quietMode)
                                    quietMsg = "The specified SAS installation data file is not valid for the platform of this machine.";
                                else
                                    errorMsg = bundle.getString("PanelSelectSID.InvalidPlatform.txt");
                            }
                        }
                        else
                        {
                            // This branch handles SPDS on other suffixes, and SIMSTUDIO and
                            // MOMINSTALL under SSD creation. The file must list the machine
                            // suffix. The z64 case picks the 64-bit-only message and any other
                            // mismatch gets the generic one.
                            if (!sid.isValidPlatform(Utils.getOS_Suffix()))
                            {
                                String sidPlatform = sid.getPlatformShort();
                                String sasPlatform = Utils.getOS_Suffix();
                                valid = false;

                                if (m_idType == IDTYPE_SAS &&
                                        (("wx6".equalsIgnoreCase(sasPlatform) && "win"
                                                .equalsIgnoreCase(sidPlatform)) ||
                                                ("lax".equalsIgnoreCase(sasPlatform) && "lnx"
                                                        .equalsIgnoreCase(sidPlatform)) ||
                                                ("mvs".equalsIgnoreCase(sasPlatform) && Globals.g_z64 && "mvs"
                                                        .equalsIgnoreCase(sidPlatform))))
                                {
                                    if (Globals.g_quietMode)
                                    {
                                        quietMsg = "The specified SAS installation data file is only valid for the 32-bit mode of SAS Foundation. A SAS installation data file for the 64-bit mode of SAS Foundation must be specified. ";
                                    }
                                    else
                                    {
                                        errorMsg = bundle.getString("PanelSelectSID.InvalidPlatformAlt32.txt");
                                    }
                                }
                                else if ("mvs".equalsIgnoreCase(sasPlatform) && !Globals.g_z64
                                        && "z64".equalsIgnoreCase(sidPlatform))
                                {
                                    if (Globals.g_quietMode)
                                    {
                                        quietMsg = "The specified SAS installation data file is only valid for the 64-bit mode of SAS Foundation. A SAS installation data file for the 32-bit mode of SAS Foundation must be specified. ";
                                    }
                                    else
                                    {
                                        errorMsg = bundle.getString("PanelSelectSID.InvalidPlatformAlt64.txt");
                                    }
                                }
                                else
                                {
                                    Logging.log.info("SPDS license information in the SAS SID is a mismatch with the platform.");
                                    if (Globals.g_quietMode)
                                        quietMsg = "The specified SAS installation data file is not valid for the platform of this machine.";
                                    else
                                        errorMsg = bundle.getString("PanelSelectSID.InvalidPlatform.txt");
                                }
                            }
                        }
                    }

                    // The OSNAME test changes valid only for SAS files; for the other kinds valid
                    // stays true and the message block below does nothing. The test is skipped on
                    // z/OS and after any platform failure.
                    if (!Globals.g_zos && valid) // check the OSNAME attribute in the SID file
                    {
                        if (m_idType == IDTYPE_SAS)
                        {
                            // tempPlat starts as the chosen install platform and may be null.
                            // isValidOSNAME then receives null unless the SIMSTUDIO override below
                            // replaces it with "win".
                            String tempPlat = Globals.g_sasinstallPlat;

                            // The SIMStudio "checkbox" SID file may not correspond to the platform of SAS. So, 
                            //   if this is an Update and no SIMStudio SID file is required for the update, 
                            //   we force tempPlat to 'win'
                            if (tempPlat == null && !isRenewingSAS() &&
                                    Globals.g_sasHomeStatus.isSimStudioInAnUpdateChain() &&
                                    !Globals.g_sasHomeStatus.isSimStudioSIDRequired() &&
                                    sid.isValidPlatform("win")) {
                                tempPlat = "win";
                            }
                            // The OSNAME rule checks the setinit against the version string
                            // SASWinAPI reports for this system, together with the target
                            // platform.
                            String sasWinVersion = SASWinAPI.GetSasWinVersion();
                            SID.SetinitFile setinit = sid.getSetinit();
                            valid = setinit.isValidOSNAME(sasWinVersion, tempPlat);
                        }

                        if (!valid)
                        {
                            if (Globals.g_quietMode)
                                quietMsg = "The specified SAS installation data file is not valid for the platform of this machine.";
                            else
                                errorMsg = bundle.getString("PanelSelectSID.InvalidPlatform.txt");
                        }
                    }
                }

                if (valid)
                {
                    // Installs compare against the version the order lists for this file's
                    // setnumid. SID updates and renewals compare against
                    // Globals.g_majorReleaseVersion (see getSidVersion).
                    String sidVersion = getSidVersion(sid.getSetnumid());
                    if (!sid.isValidVersion(sidVersion))
                    {
                        valid = false;
                        if (Globals.g_quietMode)
                            quietMsg = "The specified SAS installation data file is intended for release " +
                                    sid.getVersion() +
                                    ".  This SAS software requires a SAS installation data file with a release of " +
                                    sidVersion + " to proceed.";
                        else
                            errorMsg = bundle.messageString("PanelSelectSID.InvalidSIDVerMsg.txt", sid.getVersion(),
                                    sidVersion);
                    }
                }

                // The required revision comes from the current order's entry for the file's own
                // setnumid, whatever the install, update or renewal mode.
                if (valid &&
                        !sid.isValidRevision(Globals.g_deploymentData.getOrder(Globals.g_order).getSidRevision(
                                sid.getSetnumid())))
                {
                    valid = false;
                    if (Globals.g_quietMode)
                        quietMsg = "The specified SAS installation data file is intended for release value " +
                                sid.getRevision() + ".  This SAS software requires a SAS installation data file " +
                                "with a release value of " +
                                Globals.g_deploymentData.getOrder(Globals.g_order).getSidRevision(sid.getSetnumid()) +
                                " to proceed.";
                    else
                        errorMsg = bundle.messageString("PanelSelectSID.InvalidSIDRevMsg.txt", sid.getRevision(),
                                Globals.g_deploymentData.getOrder(Globals.g_order).getSidRevision(sid.getSetnumid()));
                }

                // check for a valid setnumid
                if (!isUpdatingSID() && !isRenewingSAS() && valid)
                {
                    // The setnumid check applies only to installs, and only when the order lists
                    // at least one setnumid of this kind; an empty set lets any site number pass.
                    // Example: if the set holds A and B and the file carries C, the file is
                    // rejected.
                    if (m_orderSetnumids.size() > 0 && !m_orderSetnumids.containsKey(sid.getSetnumid()))
                    {
                        valid = false;
                        if (Globals.g_quietMode)
                            quietMsg = "The SID file you selected is not intended for the order you are deploying because the Tech Support Site Number values do not match. Select a SID file with a matching Tech Support Site Number.";
                        else
                            errorMsg = bundle.getString("PanelSelectSID.InvalidSetnumidMsg.txt");
                    }
                }

                // check for an expired sid
                if (valid && ((m_idType == IDTYPE_SAS && sid.getSetinit().getDaysToDeath() <= 0) ||
                        (m_idType == IDTYPE_JMP && sid.getJMPPer().getDaysToDeath() <= 0) ||
                        (m_idType == IDTYPE_SPDS && sid.getSPDSLic().getDaysToDeath() <= 0) ||
                        (m_idType == IDTYPE_SIMSTUDIO && sid.getSetinit().getDaysToDeath() <= 0) ||
                        (m_idType == IDTYPE_MOMINSTALL && sid.getSetinit().getDaysToDeath() <= 0)))
                {
                    // A file counts as expired when the days-to-death of this kind's section is
                    // zero or less. A file reporting 0 days left is therefore rejected.
                    valid = false;
                    if (Globals.g_quietMode)
                        quietMsg = "The specified SAS installation data file is expired.";
                    else
                        errorMsg = bundle.getString("PanelSelectSID.InvalidSIDDeadMsg.txt");
                }
            }

            if (valid)
            {
                String info = "";

                boolean quite = Globals.g_quietMode;
                // The site-number check against metadata runs only for SID updates with
                // Globals.g_validateSiteNum set. It uses the host, port, repository and
                // credentials held in Globals, and the connection is closed right after the query
                // returns.
                if (Globals.g_validateSiteNum && isUpdatingSID())
                {
                    textstores = MetadataAccess.textstoreQuery(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort,
                            Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, query);

                    MetadataAccess.closeConnection();

                    // textstores maps "textRole" and "siteInfo" to lists read by the same index.
                    // The file passes when its setnumid is among the textRole values. On a miss,
                    // info gets one "role - siteInfo" line per stored entry, for use in the
                    // message.
                    if (!textstores.get("textRole").contains(sid.getSetnumid()))
                    {
                        for (int i = 0; i < textstores.get("textRole").size(); i++)
                        {
                            info += textstores.get("textRole").get(i) + " - " + textstores.get("siteInfo").get(i) + "\n";
                        }

                        valid = false;

                        // The message depends on how many site numbers metadata holds: none,
                        // exactly one, or several.
                        if (textstores.get("textRole").size() == 0)
                        {
                            if (quite)
                                quietMsg = "There are no SID files stored in metadata.";
                            else
                                errorMsg = bundle.getString("PanelSelectSID.InvalidNoneSitenumMsg.txt");
                        }
                        else if (textstores.get("textRole").size() == 1)
                        {
                            if (quite)
                                quietMsg = "The SAS site number associated with the specified SAS installation data file (SID file) does not match a SAS site number currently in metadata. Locate the SID file with the following SAS site number:"
                                        + "\n\n" + info;
                            else
                                errorMsg = bundle.messageString("PanelSelectSID.InvalidOneSitenumMsg.txt", info);
                        }
                        else
                        {
                            if (quite)
                                quietMsg = "The SAS site number associated with the specified SAS installation data file (SID file) does not match a SAS site number currently in metadata. Locate the SID file with one of the following SAS site numbers:"
                                        + "\n\n" + info;
                            else
                                errorMsg = bundle.messageString("PanelSelectSID.InvalidMultipleSitenumMsg.txt", info);
                        }
                    }
                }
            }
        }

        if (valid)
        {
            // Installs store the SID in the Globals slot for this panel's kind, where backEvent
            // later clears it. SID updates and renewals always store into Globals.g_sid, whatever
            // the kind.
            if (!isUpdatingSID() && !isRenewingSAS())
            {
                if (m_idType == IDTYPE_SAS) Globals.g_sid = sid;
                else if (m_idType == IDTYPE_JMP) Globals.g_jmpSID = sid;
                else if (m_idType == IDTYPE_SPDS) Globals.g_spdsSID = sid;
                else if (m_idType == IDTYPE_SIMSTUDIO) Globals.g_simstudioSID = sid;
                else if (m_idType == IDTYPE_MOMINSTALL) Globals.g_mominstallSID = sid;

                // Update the cached SID file selection
                // only need to store when not the order SID file
                if (!Globals.g_quietMode && !sidFile.equals(getOrderSIDFile(Globals.g_order).getAbsolutePath()))
                {
                    // Outside quiet mode, a hand-picked file is remembered under a per-kind
                    // preference key, which getDefaultSIDPath reads as its third choice. The
                    // order's own sid.txt is not stored, because getDefaultSIDPath already finds
                    // it as its second choice.
                    if (m_idType == IDTYPE_SAS) Globals.g_wizardData.setPreference("LastSidFile", sidFile);
                    else if (m_idType == IDTYPE_JMP) Globals.g_wizardData.setPreference("LastJMPSidFile", sidFile);
                    else if (m_idType == IDTYPE_SPDS) Globals.g_wizardData.setPreference("LastSPDSSidFile", sidFile);
                    else if (m_idType == IDTYPE_SIMSTUDIO) Globals.g_wizardData.setPreference("LastSIMSTUDIOSidFile",
                            sidFile);
                    else if (m_idType == IDTYPE_MOMINSTALL) Globals.g_wizardData.setPreference("LastMOMINSTALLSidFile",
                            sidFile);
                }
            }
            else
            {
                // Updates and renewals remember the folder instead. The key is suffixed with "in"
                // plus the SASHome preference, so a SASHome value X gives the key "LastSidDirinX".
                // The folder comes from the text field's parent directory joined with ".".
                String inSASHome = "in" + Globals.g_wizardData.getPreference("SASHome", "");
                Globals.g_wizardData.setPreference("LastSidDir" + inSASHome,
                    Utils.joinPath(new File(m_sidFileText.getText()).getParent(), "."));
                Globals.g_sid = sid;
            }

            // Site number and name are published from Globals.g_sid. On a non-SAS install panel
            // this is whatever SAS SID was stored earlier, if any, not the file just validated.
            if (Globals.g_sid != null)
            {
                Globals.g_installData.setProperty("sid.site.num", Globals.g_sid.getSetnumid());
                Globals.g_installData.setProperty("sid.site.name", Globals.g_sid.getSiteName());
            }
        }
        else
        {
            // A failure raises no exception. Quiet mode logs the invalid response against the
            // panel header; interactive mode shows the warning dialog and returns focus to
            // whichever input is visible.
            if (Globals.g_quietMode)
            {
                if (quietMsg != null) Wizard.logResponseInvalid(getHeader(), m_responseValueName, sidFile, quietMsg);
            }
            else
            {
                if (errorMsg != null)
                {
                    CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errorMsg,
                            bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
                }

                if (m_multiDefaultSID)
                {
                    m_sidFileCombo.requestFocus();
                }
                else
                {
                    m_sidFileText.requestFocus();
                }
            }
        }

        return valid;
    }


    /**
     * Determines if the panel should be displayed.
     *
     * @return true if the panel should be displayed.
     */
    public boolean displayPanel()
    {
        // SID updates and renewals always show the panel, and Globals.g_srwOnly hides it.
        // Otherwise, during an install or SSD creation, the panel shows only when the order holds
        // a SID of this kind and the matching software is being installed.
        boolean display = false;

        if (!isUpdatingSID() && !isRenewingSAS()) // installation
        {
            if (Globals.g_srwOnly)
            {
                display = false; // srwOnly mode does not need SID
            }
            else if (Globals.g_install || Globals.g_createSSD)
            {
                if (m_idType == IDTYPE_SAS)
                {
                    // Only the SAS panel runs this block. It edits its own instance lists so that
                    // "simstudio" and "mominstall" count as separate products only when the order
                    // has a matching SID. Example: with no NAP SID listing simstudio, a selected
                    // "simstudio" product is not in m_simstudioSoftware, so
                    // isInstallingSASSoftware counts it as SAS software.
                    boolean requiresNAPPrompt = false;
                    boolean requiresNAPPromptForMOM = false;
                    m_simstudioSoftware.remove("simstudio");
                    m_momInstallSoftware.remove("mominstall");

                    String[] setnumids = Globals.g_deploymentData.getOrder(Globals.g_order).getSetnumids();
                    // The scan stops as soon as a NAP SID listing simstudio is found. A SID
                    // listing "momsdmbndl" sets the MOM flag whatever its type; "momfdnbndl" sets
                    // it only on a NAP SID.
                    for (int i = 0; !requiresNAPPrompt && i < setnumids.length; i++)
                    {
                        String sidType = Globals.g_deploymentData.getOrder(Globals.g_order).getSidType(setnumids[i]);

                        if ("NAP".equals(sidType)
                                && Globals.g_deploymentData.getOrder(Globals.g_order).getSidProducts(setnumids[i])
                                        .contains("simstudio"))
                        {
                            requiresNAPPrompt = true;
                        }

                        if (("NAP".equals(sidType) && Globals.g_deploymentData.getOrder(Globals.g_order)
                                .getSidProducts(setnumids[i]).contains("momfdnbndl")) ||
                                Globals.g_deploymentData.getOrder(Globals.g_order).getSidProducts(setnumids[i])
                                .contains("momsdmbndl"))
                        {
                            requiresNAPPromptForMOM = true;
                        }

                    }
                    if (requiresNAPPrompt)
                    { // prompt for the simstudio product only when it is part of a NAP SID in the order
                        m_simstudioSoftware.add("simstudio");
                    }

                    if (requiresNAPPromptForMOM)
                    { // prompt for the mominstall products only when they are part of the order
                        m_momInstallSoftware.add("mominstall");
                    }
                }

                // The install flags are computed once, after the list edits above, so they reflect
                // the trimmed or restored product lists.
                boolean installingSASSoftware = isInstallingSASSoftware();
                boolean installingJMPSoftware = isInstallingJMPSoftware();
                boolean installingSPDSSoftware = isInstallingSPDSSoftware();
                boolean installingSIMSTUDIOSoftware = isInstallingSIMSTUDIOSoftware();
                boolean installingMOMINSTALLSoftware = isInstallingMOMINSTALLSoftware();

                String[] setnumids = Globals.g_deploymentData.getOrder(Globals.g_order).getSetnumids();
                // The panel shows as soon as one order setnumid matches this kind. SAS accepts an
                // empty or "SAS" type, JMP and SPDS their own type, SIMSTUDIO a NAP SID listing
                // simstudio, and MOMINSTALL a NAP SID listing either MOM bundle.
                for (int i = 0; !display && i < setnumids.length; i++)
                {
                    String sidType = Globals.g_deploymentData.getOrder(Globals.g_order).getSidType(setnumids[i]);

                    if (installingSASSoftware && (m_idType == IDTYPE_SAS))
                    {
                        if ("".equals(sidType) || "SAS".equals(sidType))
                        {
                            display = true;
                        }
                    }
                    else if (installingJMPSoftware && (m_idType == IDTYPE_JMP))
                    {
                        if ("JMP".equals(sidType))
                            display = true;
                    }
                    else if (installingSPDSSoftware && (m_idType == IDTYPE_SPDS))
                    {
                        if ("SPDS".equals(sidType))
                            display = true;
                    }
                    else if (installingSIMSTUDIOSoftware && (m_idType == IDTYPE_SIMSTUDIO))
                    {
                        if ("NAP".equals(sidType) && Globals.g_deploymentData.getOrder(Globals.g_order)
                                .getSidProducts(setnumids[i]).contains("simstudio"))
                        {
                            display = true;
                        }
                    }
                    else if (installingMOMINSTALLSoftware && (m_idType == IDTYPE_MOMINSTALL))
                    {
                        if ("NAP".equals(sidType) && Globals.g_deploymentData.getOrder(Globals.g_order)
                                .getSidProducts(setnumids[i]).contains("momfdnbndl"))
                        {
                            display = true;
                        }
                        if ("NAP".equals(sidType) && Globals.g_deploymentData.getOrder(Globals.g_order)
                                .getSidProducts(setnumids[i]).contains("momsdmbndl"))
                        {
                            display = true;
                        }
                    }
                }
            }
        }
        else
        {
            display = true; // update always requires sid
        }

        return display;
    }


    /**
     * Retrieves the id of the next panel when in the forward direction.
     *
     * @return the id of the next panel when in the forward direction.
     */
    public String getNextPanelID()
    {
        String panelID = null;

        // SSD creation jumps to the destination step, and updates or renewals jump to execution.
        // Installs chain the panels SAS, JMP, SPDS, SIMSTUDIO and MOMINSTALL, then move to
        // language selection.
        if (Globals.g_createSSD)
        {
            panelID = "destination";
        }
        else if (isUpdatingSID() || isRenewingSAS())
        {
            panelID = "execute";
        }
        else
        {
            if (m_idType == IDTYPE_SAS)
            {
                panelID = "selectjmpsid";
            }
            else if (m_idType == IDTYPE_JMP)
            {
                panelID = "selectspdssid";
            }
            else if (m_idType == IDTYPE_SPDS)
            {
                panelID = "selectsimstudiosid";
            }
            else if (m_idType == IDTYPE_SIMSTUDIO)
            {
                panelID = "selectmominstallsid";
            }
            else
            {
                panelID = "selectlang";
            }
        }

        return panelID;
    }


    /**
     * Performs updates to the panel just before the panel is shown.
     *
     * @param wizardFramework reference to the Wizard's main frame.
     */
    public void preShowUpdates(Wizard wizardFramework)
    {
        // The candidate list and response value are reloaded only when the order, the install step
        // for this kind, or the target platform differs from what the previous call recorded.
        boolean rebuild = false;

        // m_lastOrder starts empty, so the first call with a non-empty order reloads the setnumid
        // set before getValidSIDFiles and validateData need it.
        if (!m_lastOrder.equals(Globals.g_order)) // check if order has changed
        {
            // Clearing m_panelLoaded forces the rebuild path and makes the comparisons below only
            // record values, as on a first show.
            m_panelLoaded = false;
            rebuild = true;

            loadOrderSetnumids();
        }

        m_lastOrder = Globals.g_order;

        if (m_idType == IDTYPE_SAS)
        {
            boolean installingSAS = isInstallingSAS();
            // On the first call m_panelLoaded is false, so comparisons are skipped and current
            // values are only recorded. The rebuild still happens, through the !m_panelLoaded test
            // below.
            if (m_panelLoaded) // check if user has added or removed SAS Installation step
            {
                boolean current = m_lastInstallSAS;

                if (current != installingSAS) rebuild = true;
            }
            m_lastInstallSAS = installingSAS;

            if (m_panelLoaded) // check if platform has change
            {
                boolean current = m_lastZOS;

                if (current != Globals.g_zos) rebuild = true;
            }
            m_lastZOS = Globals.g_zos;

            if (m_panelLoaded)
            {
                // Covers a change from null to a value, from a value to null, and between two
                // values compared case-insensitively. For example, "wx6" then "WX6" does not count
                // as a change.
                if ((m_lastSASInstallPlat == null && Globals.g_sasinstallPlat != null) ||
                        (m_lastSASInstallPlat != null && Globals.g_sasinstallPlat == null) ||
                        (m_lastSASInstallPlat != null && Globals.g_sasinstallPlat != null && !m_lastSASInstallPlat
                                .equalsIgnoreCase(Globals.g_sasinstallPlat)))
                {
                    rebuild = true;
                }
            }
            m_lastSASInstallPlat = Globals.g_sasinstallPlat;
        }
        else if (m_idType == IDTYPE_JMP)
        {
            boolean installingJMPSoftware = isInstallingJMPSoftware();
            if (m_panelLoaded) // check if user has added or removed JMP Installation step
            {
                boolean current = m_lastInstallJMP;

                if (current != installingJMPSoftware) rebuild = true;
            }
            m_lastInstallJMP = installingJMPSoftware;

            if (m_panelLoaded)
            {
                // Applies the same null-safe, case-insensitive comparison to the JMP platform.
                if ((m_lastJMPInstallPlat == null && Globals.g_jmpPlat != null) ||
                        (m_lastJMPInstallPlat != null && Globals.g_jmpPlat == null) ||
                        (m_lastJMPInstallPlat != null && Globals.g_jmpPlat != null && !m_lastJMPInstallPlat
                                .equalsIgnoreCase(Globals.g_jmpPlat)))
                {
                    rebuild = true;
                }
            }
            m_lastJMPInstallPlat = Globals.g_jmpPlat;
        }
        else if (m_idType == IDTYPE_SPDS)
        {
            boolean installingSPDSSoftware = isInstallingSPDSSoftware();
            if (m_panelLoaded) // check if user has added or removed SPDS Installation step
            {
                boolean current = m_lastInstallSPDS;

                if (current != installingSPDSSoftware) rebuild = true;
            }
            m_lastInstallSPDS = installingSPDSSoftware;
        }
        else if (m_idType == IDTYPE_SIMSTUDIO)
        {
            boolean installingSIMSTUDIOSoftware = isInstallingSIMSTUDIOSoftware();
            if (m_panelLoaded) // check if user has added or removed SIMSTUDIO Installation step
            {
                boolean current = m_lastInstallSIMSTUDIO;

                if (current != installingSIMSTUDIOSoftware) rebuild = true;
            }
            m_lastInstallSIMSTUDIO = installingSIMSTUDIOSoftware;
        }
        else if (m_idType == IDTYPE_MOMINSTALL)
        {
            boolean installingMOMINSTALLSoftware = isInstallingMOMINSTALLSoftware();
            if (m_panelLoaded) // check if user has added or removed MOMINSTALL Installation step
            {
                boolean current = m_lastInstallMOMINSTALL;

                if (current != installingMOMINSTALLSoftware) rebuild = true;
            }
            m_lastInstallMOMINSTALL = installingMOMINSTALLSoftware;
        }

        // updateAvailableSIDFiles must run first. That way a response value lands in whichever
        // input the new list made visible and overrides the default file placed there.
        if (!m_panelLoaded || rebuild) // order or platform has changed or SID step added/removed so rebuild list
        {
            updateAvailableSIDFiles();
            loadResponseData();
        }

        // This runs on every show, but the file is parsed again only when the selected path
        // differs from the last one rendered.
        updateTextArea();

        m_panelLoaded = true;
    }


    /**
     * Indicates that the panel should display at stable height.
     *
     * @return true if the panel should not flicker when changing steps.
     */
    public boolean staticHeight()
    {
        return false;
    }


    /**
     * Returns a message about removing the current work. The string is used by the cancel dialog.
     *
     * @return a message about removing the current work.
     */
    public String getCancelMsg()
    {
        return null;
    }


    /**
     * Retrieves the component that should initially have focus.
     *
     * @return the component that should initially have focus.
     */
    public JComponent initialFocus()
    {
        // Focus goes to the visible input: the combo when several candidate files were found, the
        // text field otherwise.
        JComponent focus = null;

        if (m_multiDefaultSID)
            focus = m_sidFileCombo;
        else
            focus = m_sidFileText;

        return focus;
    }


    /**
     * Method that allows a panel to respond when 'Next' button is pressed in silent mode. The panel can attempt
     * correction on invalid data.
     *
     * @return true when panel is valid.
     */
    public boolean silentEvent()
    {
        // Silent mode needs a response value; without one the method fails at once, and
        // loadResponseData logs the missing value in quiet mode. With one, the setnumid set is
        // reloaded for the current order and the full validation runs on the response path.
        boolean valid = loadResponseData();

        // update the panel when we have changes identified
        if (valid)
        {
            loadOrderSetnumids();
            valid = validateData();
        }

        return valid;
    }


    /**
     * Returns an array of strings representing this panel's text fields value.
     *
     * @return an array of strings representing this panel's text fields value.
     */
    public String[] responseData()
    {
        // Two lines are produced: a commented template line, and the setting line. The setting
        // line carries the current selection once the panel has loaded and is empty before that.
        // Example for the SAS panel after load: " SAS_INSTALLATION_DATA=<selected path>".
        String[] data = new String[2];
        data[0] = "#" + m_responseValueName + "=<full path to file>";
        data[1] = " " + m_responseValueName + "=";

        if (m_panelLoaded) data[1] = " " + m_responseValueName + "=" + getSelectedSID();

        return data;
    }


    /**
     * Performs initialization after silent or console mode is selected.
     */
    public void initializePanel()
    {
    }


    /**
     * Clears the stored SID when navigating back.
     */
    public void backEvent(String backPanelID)
    {
        // Going back clears only the SID slot of this panel's kind, so validateData must store it
        // again on the next forward pass. SIDs of other kinds remain.
        if (m_idType == IDTYPE_SAS)
        {
            Globals.g_sid = null;
        }
        else if (m_idType == IDTYPE_JMP)
        {
            Globals.g_jmpSID = null;
        }
        else if (m_idType == IDTYPE_SPDS)
        {
            Globals.g_spdsSID = null;
        }
        else if (m_idType == IDTYPE_SIMSTUDIO)
        {
            Globals.g_simstudioSID = null;
        }
        else if (m_idType == IDTYPE_MOMINSTALL)
        {
            Globals.g_mominstallSID = null;
        }
    }


    /**
     * The event handler for the console mode wizard.
     *
     * @return return code from panel's internal operations.
     */
    public int consoleEvent()
    {
        int returnCode = 0;

        // The prompt targets whichever input is visible. A negative return code is passed straight
        // back, without printing or pausing.
        if (m_multiDefaultSID)
            returnCode = ConsoleMode.promptComboBox(m_sidFileCombo);
        else
            returnCode = ConsoleMode.promptText(bundle.getString("PanelSelectSID.SIDLabel.txt"), m_sidFileText);

        if (returnCode > -1)
        {
            ConsoleMode.println();
            ConsoleMode.println(m_sidPreviewLabel.getText());

            // The console preview follows updateTextArea. Bad characters print the OS-specific
            // message. A parsed file prints product, platform and order, then the licensed
            // products with expiry dates. An unparsable path prints the invalid message unless it
            // is empty or equals m_defaultSIDPath.
            String sidPath = getSelectedSID().trim();
            if (!Utils.pathContainsValidChars(sidPath))
            {
                if (Utils.getOS() == Utils.OS_WINDOWS)
                    ConsoleMode.println(bundle.messageString("Common.Error.InvalidChars.Windows.txt",
                            bundle.getString("PanelSelectSID.FieldName.txt")));
                else if (Utils.getOS() == Utils.OS_MAC)
                    ConsoleMode.println(bundle.messageString("Common.Error.InvalidChars.Mac.txt",
                            bundle.getString("PanelSelectSID.FieldName.txt")));
                else
                    ConsoleMode.println(bundle.messageString("Common.Error.InvalidChars.UNIX.txt",
                            bundle.getString("PanelSelectSID.FieldName.txt")));
            }
            else
            {
                SID sid = null;
                try
                {
                    sid = new SID(sidPath);
                }
                catch (Exception e)
                {
                    sid = null;
                }

                if (sid != null)
                {
                    // Each row handed to ConsoleMode.printTable is a label and a value joined by
                    // "~".
                    ArrayList<String> text = new ArrayList<String>();
                    text.add(bundle.getString("PanelSelectSID.Product.txt") + "~" + sid.getSIDHeader());
                    text.add(bundle.getString("PanelSelectSID.Platform.txt") + "~" + sid.getPlatformLong());
                    text.add(bundle.getString("PanelSelectSID.Order.txt") + "~" + sid.getOrder());

                    ConsoleMode.printTable(text.toArray(new String[0]));

                    text = new ArrayList<String>();
                    text.add(bundle.messageString("PanelSelectSID.LicensedSoftware.txt", "SAS Foundation") + "~" +
                            bundle.getString("PanelSelectSID.ExpirationDate.txt"));

                    Vector tletter = null;
                    if (sid.getTLetter() != null)
                        tletter = sid.getTLetter().getList();

                    // When the file has no product list, the heading row is still printed,
                    // followed by the no-products message.
                    if (tletter != null && tletter.size() > 0)
                    {
                        ListIterator iter = tletter.listIterator();
                        while (iter.hasNext())
                        {
                            SID.TletterData tletterData = (SID.TletterData) iter.next();
                            text.add(tletterData.getProduct() + "~" + tletterData.getExpiration());
                        }
                        ConsoleMode.printTable(text.toArray(new String[0]));
                    }
                    else
                    {
                        ConsoleMode.printTable(text.toArray(new String[0]));
                        ConsoleMode.println(bundle.getString("PanelSelectSID.NoTLetter.txt"));
                    }
                }
                else
                {
                    if (sidPath != null && sidPath.length() > 0 &&
                            (m_defaultSIDPath == null || !m_defaultSIDPath.equals(sidPath)))
                    {
                        ConsoleMode.println(bundle.getString("PanelSelectSID.InvalidSIDMsg.txt"));
                    }
                    else
                    {
                        ConsoleMode.println();
                    }
                }
            }

            // The pause prompt's return code replaces the earlier one and becomes the method's
            // result.
            returnCode = ConsoleMode.promptPause();
        }

        return returnCode;
    }


    // ******************** custom methods ************************

    /**
     * Loads the response data.
     *
     * @return true if the panel data is loaded successfully.
     */
    private boolean loadResponseData()
    {
        // Returns true only when a response value exists for m_responseValueName. That value
        // replaces the visible input's text and, through the document listener, refreshes the
        // preview.
        boolean valid = false;

        String response = Wizard.getResponse(m_responseValueName, null);

        if (response != null)
        {
            valid = true;
            // Writes into the combo's editor, not its item list, so the response path need not be
            // one of the found candidates.
            if (m_multiDefaultSID) // combobox
                ((JTextField) m_sidFileCombo.getEditor().getEditorComponent()).setText(response);
            else // textbox
                m_sidFileText.setText(response);
        }
        else
        {
            // In quiet mode a missing value is logged against the panel header. Otherwise nothing
            // is logged and the input keeps its default file.
            if (Globals.g_quietMode) Wizard.logResponseMissing(getHeader(), m_responseValueName);
        }

        return valid;
    }


    /**
     * Initializes this panel.
     */
    private void initialize()
    {
        // Each input gets its own listener instance. Both call the same updateTextArea, which
        // reads only the visible input through getSelectedSID.
        m_sidFileText = new KitTextField();
        m_sidFileText.getDocument().addDocumentListener(new TextChangeListener());

        m_sidFileCombo = new JComboBox();
        // The combo is editable so the user can type a path that is not a found candidate.
        // getSIDComboText reads the editor text rather than the selected item.
        m_sidFileCombo.setEditable(true);
        ((JTextField) m_sidFileCombo.getEditor().getEditorComponent()).getDocument().addDocumentListener(
                new TextChangeListener());

        if (Utils.getOS() == Utils.OS_WINDOWS)
            m_sidExampleLabel = new JTextArea(bundle.getString("PanelSelectSID.SIDExampleWinLabel.txt"));
        else
            m_sidExampleLabel = new JTextArea(bundle.getString("PanelSelectSID.SIDExampleUnixLabel.txt"));
        // A read-only, non-focusable, transparent text area is used as a wrapping-free label, and
        // it is left out of focus traversal.
        m_sidExampleLabel.setEditable(false);
        m_sidExampleLabel.setFocusable(false);
        m_sidExampleLabel.setLineWrap(false);
        m_sidExampleLabel.setOpaque(false);

        String mtxt = bundle.getString("Common.Browse2.txt");
        // Both browse buttons start in <startup location>/sid_files, the same folder
        // getValidSIDFiles scans. Each button is bound to its own input.
        String defaultDir = Utils.joinPath(Globals.g_startupLocation, "sid_files");
        m_browseText = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), defaultDir,
                JFileChooser.FILES_ONLY, m_sidFileText);

        m_browseText.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_browseText.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_browseText.setCallbackPanel(this);

        m_browseCombo = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), defaultDir,
                JFileChooser.FILES_ONLY, m_sidFileCombo);

        m_browseCombo.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_browseCombo.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_browseCombo.setCallbackPanel(this);

        m_sidPreviewLabel = new JTextArea(bundle.getString("PanelSelectSID.SIDPreviewLabel.txt"));
        m_sidPreviewLabel.setEditable(false);
        m_sidPreviewLabel.setFocusable(false);
        m_sidPreviewLabel.setLineWrap(false);
        m_sidPreviewLabel.setOpaque(false);

        m_sidInfo = new JEditorPane();
        m_sidInfo.setOpaque(false);
        m_sidInfo.setEditable(false);
        // The content type must be HTML so the markup that updateTextArea passes to setText is
        // rendered as a table rather than shown as raw tags.
        m_sidInfo.setContentType("text/html");
        m_sidInfo.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    // If enter key was pressed, dispatch it to the parent so that default
                    // button gets selected
                    m_sidInfo.getParent().dispatchEvent(e);
                }
            }

            public void keyReleased(KeyEvent e)
            {

            }

            public void keyTyped(KeyEvent e)
            {

            }
        });

        // The scroll pane, not the editor pane, is what layoutWidgets adds, so a long product list
        // scrolls inside the preview row.
        m_scrollPane = new JScrollPane(m_sidInfo);
    }


    /**
     * Returns the SID version based on setnumid.
     *
     * @param setnumid identifies the current installation.
     *
     * @return the SID version based on setnumid.
     */
    private String getSidVersion(String setnumid)
    {
        String sidVersion = null;

        // Install mode uses the release the order lists for this setnumid. Update and renewal use
        // Globals.g_majorReleaseVersion, regardless of setnumid.
        if (!isRenewingSAS() && !isUpdatingSID())
            sidVersion = Globals.g_deploymentData.getOrder(Globals.g_order).getSidVersion(setnumid);
        else
            sidVersion = Globals.g_majorReleaseVersion;

        return sidVersion;
    }


    /**
     * Determines if SAS software will be installed during deployment.
     *
     * @return true when SAS software will be installed.
     */
    private boolean isInstallingSAS()
    {
        boolean installingSAS = false;
        // isUpdate is false whenever no SASHome status exists, so the update branch is reached
        // only with a status object.
        boolean isUpdate = Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired();

        // Precedence: SSD creation always counts, and SID updates and renewals never do. Other
        // updates count when the status needs a SAS SID, plain or for VAE. Installs count when a
        // selected product code is "sasinstall" or "zosinstwiz", compared case-insensitively.
        if (Globals.g_createSSD) // ssd
            installingSAS = true;
        else if (isUpdatingSID() || isRenewingSAS()) // sid update/renewal
            installingSAS = false;
        else if (isUpdate) // update but not sid update or renewal
        {
            if (Globals.g_sasHomeStatus.isSASSIDRequired() || Globals.g_sasHomeStatus.isSASSIDRequiredForVAE())
                installingSAS = true;
        }
        else if (Globals.g_install && Globals.g_selectedInstalls != null) // installation
        {
            for (int i = 0; i < Globals.g_selectedInstalls.length; i++)
            {
                if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("sasinstall") ||
                        Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("zosinstwiz"))
                {
                    installingSAS = true;
                }
            }
        }

        return installingSAS;
    }


    /**
     * Determines if user is renewing SAS during deployment.
     *
     * @return true when user is renewing SAS.
     */
    private boolean isRenewingSAS()
    {
        boolean renewingSAS = false;

        // Renewal is recognised only by the value 41 in Globals.g_cmtTask. Because isUpdatingSID
        // tests the same field for 3, at most one of the two is true.
        if (Globals.g_cmtTask == 41)
            renewingSAS = true;

        return renewingSAS;
    }


    /**
     * Determines if user is updating the SID during deployment.
     *
     * @return true when user is updating a SID.
     */
    private boolean isUpdatingSID()
    {
        boolean updatingSAS = false;

        // Many methods here use this test to switch from install rules to update rules; only the
        // value 3 turns it on.
        if (Globals.g_cmtTask == 3)
            updatingSAS = true;

        return updatingSAS;
    }


    /**
     * Determines if JMP software will be installed during deployment.
     *
     * @return true when JMP software will be installed.
     */
    private boolean isInstallingJMPSoftware()
    {
        boolean installingJMPSoftware = false;

        // A SASHome status that needs a JMP SID wins. Otherwise a selected product counts when its
        // code, lowercased with the English locale, is in m_jmpSoftware, so "JMPPro" matches
        // "jmppro". The loop stops at the first match.
        if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.isJMPSIDRequired())
        {
            installingJMPSoftware = true;
        }
        else if (Globals.g_install && Globals.g_selectedInstalls != null) // installation
        {
            for (int i = 0; !installingJMPSoftware && i < Globals.g_selectedInstalls.length; i++)
            {
                if (m_jmpSoftware.contains(Globals.g_selectedInstalls[i].getProdCode().toLowerCase(Locale.ENGLISH)))
                {
                    installingJMPSoftware = true;
                }
            }
        }

        return installingJMPSoftware;
    }
    

    /**
     * Determines if SPDS software will be installed during deployment.
     *
     * @return true when SPDS software will be installed.
     */
    private boolean isInstallingSPDSSoftware()
    {
        boolean installingSPDSSoftware = false;

        // The SSD test comes first, so during SSD creation a status that needs an SPDS SID does
        // not make this return true.
        if (Globals.g_createSSD)
        {
            installingSPDSSoftware = false; // prompt already in panel
        }
        else if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.isSPDSSIDRequired())
        {
            installingSPDSSoftware = true;
        }
        else if (Globals.g_install && Globals.g_selectedInstalls != null) // installation
        {
            for (int i = 0; !installingSPDSSoftware && i < Globals.g_selectedInstalls.length; i++)
            {
                if (m_spdsSoftware.contains(Globals.g_selectedInstalls[i].getProdCode().toLowerCase(Locale.ENGLISH)))
                {
                    installingSPDSSoftware = true;
                }
            }
        }

        return installingSPDSSoftware;
    }


    /**
     * Determines if SIMSTUDIO software will be installed during deployment.
     *
     * @return true when SIMSTUDIO software will be installed.
     */
    private boolean isInstallingSIMSTUDIOSoftware()
    {
        boolean installingSIMSTUDIOSoftware = false;

        // A selected "simstudio" code counts only while that code is in this instance's
        // m_simstudioSoftware. On the SAS panel, displayPanel removes it from or restores it to
        // that list.
        if (Globals.g_createSSD)
        {
            installingSIMSTUDIOSoftware = false; // prompt already in panel
        }
        else if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.isSimStudioSIDRequired())
        {
            installingSIMSTUDIOSoftware = true;
        }
        else if (Globals.g_install && Globals.g_selectedInstalls != null) // installation
        {
            for (int i = 0; !installingSIMSTUDIOSoftware && i < Globals.g_selectedInstalls.length; i++)
            {
                if (m_simstudioSoftware.contains(Globals.g_selectedInstalls[i].getProdCode().toLowerCase(
                        Locale.ENGLISH)))
                {
                    installingSIMSTUDIOSoftware = true;
                }
            }
        }

        return installingSIMSTUDIOSoftware;
    }


    /**
     * Determines if MomInstall software will be installed during deployment.
     *
     * @return true when MomInstall software will be installed.
     */
    private boolean isInstallingMOMINSTALLSoftware()
    {
        boolean installingMOMINSTALLSoftware = false;

        // Same structure as the SIMSTUDIO check, using the status's MomInstall flag and
        // m_momInstallSoftware.
        if (Globals.g_createSSD)
        {
            installingMOMINSTALLSoftware = false; // prompt already in panel
        }
        else if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.isMomInstallSIDRequired())
        {
            installingMOMINSTALLSoftware = true;
        }
        else if (Globals.g_install && Globals.g_selectedInstalls != null) // installation
        {
            for (int i = 0; !installingMOMINSTALLSoftware && i < Globals.g_selectedInstalls.length; i++)
            {
                if (m_momInstallSoftware.contains(Globals.g_selectedInstalls[i].getProdCode().toLowerCase(
                        Locale.ENGLISH)))
                {
                    installingMOMINSTALLSoftware = true;
                }
            }
        }

        return installingMOMINSTALLSoftware;
    }


    /**
     * Determines if SAS software will be installed during deployment.
     *
     * @return true when SAS software will be installed.
     */
    private boolean isInstallingSASSoftware()
    {
        boolean installingSASSoftware = false;

        // Unlike isInstallingSAS, any selected product whose lowercase code is in none of the four
        // other lists counts as SAS software. The loop stops at the first such product. Example:
        // codes "jmp" and "base" give true, through "base".
        if (Globals.g_createSSD)
        {
            installingSASSoftware = true;
        }
        else if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.isSASSIDRequired())
        {
            installingSASSoftware = true;
        }
        else if (Globals.g_install && Globals.g_selectedInstalls != null) // installation
        {
            for (int i = 0; !installingSASSoftware && i < Globals.g_selectedInstalls.length; i++)
            {
                if (!m_jmpSoftware.contains(Globals.g_selectedInstalls[i].getProdCode().toLowerCase(Locale.ENGLISH)) &&
                        !m_spdsSoftware.contains(Globals.g_selectedInstalls[i].getProdCode().toLowerCase(
                                Locale.ENGLISH)) &&
                        !m_momInstallSoftware.contains(Globals.g_selectedInstalls[i].getProdCode().toLowerCase(
                                Locale.ENGLISH)) &&
                        !m_simstudioSoftware.contains(Globals.g_selectedInstalls[i].getProdCode().toLowerCase(
                                Locale.ENGLISH)))
                {
                    installingSASSoftware = true;
                }
            }
        }

        return installingSASSoftware;
    }


    /**
     * Loads the order setnumids into a hashtable.
     */
    private void loadOrderSetnumids()
    {
        // The map is used as a set: keys are setnumids, values are always null, and callers use
        // only size and containsKey. Clearing instead of replacing keeps the same map object
        // across order changes.
        if (m_orderSetnumids == null)
            m_orderSetnumids = new HashMap();
        else
            m_orderSetnumids.clear();

        String[] setnumids = Globals.g_deploymentData.getOrder(Globals.g_order).getSetnumids();
        for (int i = 0; i < setnumids.length; i++)
        {
            // Each kind keeps only its own setnumids. SAS keeps an empty or "SAS" type, JMP and
            // SPDS their own type, and SIMSTUDIO and MOMINSTALL keep NAP SIDs whose product list
            // contains "simstudio" or "mominstall" respectively.
            String sidType = Globals.g_deploymentData.getOrder(Globals.g_order).getSidType(setnumids[i]);

            if (m_idType == IDTYPE_SAS)
            {
                if ("".equals(sidType) || "SAS".equals(sidType))
                    m_orderSetnumids.put(setnumids[i], null);
            }
            else if (m_idType == IDTYPE_JMP)
            {
                if ("JMP".equals(sidType))
                    m_orderSetnumids.put(setnumids[i], null);
            }
            else if (m_idType == IDTYPE_SPDS)
            {
                if ("SPDS".equals(sidType))
                    m_orderSetnumids.put(setnumids[i], null);
            }
            else if (m_idType == IDTYPE_SIMSTUDIO)
            {
                if ("NAP".equals(sidType) &&
                        Globals.g_deploymentData.getOrder(Globals.g_order).getSidProducts(setnumids[i]).contains(
                                "simstudio"))
                    m_orderSetnumids.put(setnumids[i], null);
            }
            else if (m_idType == IDTYPE_MOMINSTALL)
            {
                if ("NAP".equals(sidType) &&
                        Globals.g_deploymentData.getOrder(Globals.g_order).getSidProducts(setnumids[i]).contains(
                                "mominstall"))
                    m_orderSetnumids.put(setnumids[i], null);
            }
        }
    }


    /**
     * Creates and returns a list of valid SIDs that exist in the sid_files folder.
     *
     * @return list of valid SIDs that exist in the sid_files folder.
     */
    private String[] getValidSIDFiles()
    {
        // Scans <startup location>/sid_files and keeps the files that pass a filter close to
        // validateData's checks. When none pass, the result holds the single entry from
        // getDefaultSIDPath, which is null for updates and renewals.
        ArrayList sidFilesList = new ArrayList();
        File sidFilesDir = new File(Globals.g_startupLocation, "sid_files");
        if (sidFilesDir.isDirectory())
        {
            String platform = null;

            // Target platform for filtering: "mvs" on z/OS, then the chosen SAS or JMP install
            // platform for those panels, else the machine suffix.
            if (Globals.g_zos)
                platform = "mvs";
            else if (m_idType == IDTYPE_SAS && Globals.g_sasinstallPlat != null)
                platform = Globals.g_sasinstallPlat;
            else if (m_idType == IDTYPE_JMP && Globals.g_jmpPlat != null)
                platform = Globals.g_jmpPlat;
            else
                platform = Utils.getOS_Suffix();

            Logging.log.info("PanelSelectSID.getValidSidFiles platform=" + platform);

            File[] sidFiles = sidFilesDir.listFiles();
            SID sid = null;
            boolean validSID = true;

            for (int i = 0; i < sidFiles.length; i++)
            {
                // Subdirectories are skipped, and each regular file is tried as a SID.
                if (sidFiles[i].isFile())
                {
                    try
                    {
                        // validSID is reset for each file. Any exception while parsing or checking
                        // a file drops that file silently through the empty catch below.
                        sid = new SID(sidFiles[i]);
                        validSID = true;

                        // confirm this is a product sid
                        if ((m_idType == IDTYPE_SAS && sid.getSetinit() == null) ||
                                (m_idType == IDTYPE_JMP && sid.getJMPPer() == null) ||
                                (m_idType == IDTYPE_SPDS && sid.getSPDSLic() == null) ||
                                (m_idType == IDTYPE_SIMSTUDIO && sid.getSetinit() == null) ||
                                (m_idType == IDTYPE_MOMINSTALL && sid.getSetinit() == null))
                        {
                            validSID = false;
                        }

                        // confirm platform if installing depots from order (or ssd)
                        if (validSID &&
                                ((m_idType == IDTYPE_SAS && isInstallingSAS()) ||
                                        (m_idType == IDTYPE_JMP && isInstallingJMPSoftware()) ||
                                        (m_idType == IDTYPE_SPDS && isInstallingSPDSSoftware()) ||
                                        (m_idType == IDTYPE_SIMSTUDIO && isInstallingSIMSTUDIOSoftware()) ||
                                        (m_idType == IDTYPE_MOMINSTALL && isInstallingMOMINSTALLSoftware()) ||
                                        Globals.g_createSSD))
                        {
                            // As in validateData, the platform is checked only when this kind is
                            // being installed or an SSD is being created. On z/OS the file must
                            // list "mvs".
                            if (Globals.g_zos)
                            {
                                validSID = sid.isValidPlatform(platform);
                            }
                            else if (m_idType == IDTYPE_JMP)
                            {
                                // JMP is checked against the machine suffix or "win", not against
                                // the platform chosen above.
                                validSID = sid.isValidPlatform(Utils.getOS_Suffix()) ||
                                        sid.isValidPlatform("win");
                            }
                            else if (m_idType == IDTYPE_SPDS
                                    && ("wx6".equals(platform) || "w64".equals(platform)))
                            {
                                validSID = sid.isValidPlatform(platform) || sid.isValidPlatform("win");
                            }
                            else
                            {
                                // For SAS a platform match is not enough: the setinit's OSNAME
                                // must also fit the system version and the chosen install
                                // platform. Other kinds pass on the platform match alone.
                                if (sid.isValidPlatform(platform))
                                {
                                    if (m_idType == IDTYPE_SAS)
                                    {
                                        validSID = sid.getSetinit().isValidOSNAME(SASWinAPI.GetSasWinVersion(),
                                                Globals.g_sasinstallPlat);
                                    }
                                }
                                else
                                {
                                    validSID = false;
                                }
                            }
                        }

                        // confirm this sid is for proper order if restricted
                        if (validSID && m_orderSetnumids.size() > 0)
                        {
                            // An empty setnumid set means no order restriction, the same rule
                            // validateData applies.
                            validSID = m_orderSetnumids.containsKey(sid.getSetnumid());
                        }

                        // confirm sid version
                        if (validSID)
                        {
                            validSID = sid.isValidVersion(getSidVersion(sid.getSetnumid()));
                        }

                        // confirm revision
                        if (validSID)
                        {
                            validSID = sid.isValidRevision(Globals.g_deploymentData.getOrder(Globals.g_order)
                                    .getSidRevision(sid.getSetnumid()));
                        }

                        // check for an expired sid
                        if (validSID)
                        {
                            // Keeps files with more than zero days left, the exact complement of
                            // the <= 0 rejection in validateData.
                            validSID = (m_idType == IDTYPE_SAS && sid.getSetinit().getDaysToDeath() > 0) ||
                                    (m_idType == IDTYPE_JMP && sid.getJMPPer().getDaysToDeath() > 0) ||
                                    (m_idType == IDTYPE_SPDS && sid.getSPDSLic().getDaysToDeath() > 0) ||
                                    (m_idType == IDTYPE_SIMSTUDIO && sid.getSetinit().getDaysToDeath() > 0) ||
                                    (m_idType == IDTYPE_MOMINSTALL && sid.getSetinit().getDaysToDeath() > 0);
                        }

                        // confirm sid order if using install depot
                        if (validSID && Globals.g_depotManager != null &&
                                (Globals.g_depotManager.isInstallDepot() || Globals.g_depotManager.isPreSPSDepot()))
                        {
                            // With an install depot or a pre-SPS depot, the file must also name
                            // the current order, compared case-insensitively.
                            validSID = sid.getOrder().equalsIgnoreCase(Globals.g_order);
                        }

                        if (validSID)
                        {
                            // Absolute paths are stored, so the combo items and the text field
                            // show full paths.
                            sidFilesList.add(sid.getSIDFile().getAbsolutePath());
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }

        if (sidFilesList.size() == 0)
        {
            // When no file passes, the default path becomes the only entry. It may be a file, the
            // sid_files folder itself, or null.
            sidFilesList.add(getDefaultSIDPath());
        }

        return (String[]) sidFilesList.toArray(new String[0]);
    }


    /**
     * Updates the list of available SIDs.
     */
    private void updateAvailableSIDFiles()
    {
        // A single candidate goes straight into the text field. Two or more switch to the combo,
        // whose first added item becomes the selection.
        String[] defaultSIDFiles = getValidSIDFiles();

        if (defaultSIDFiles == null || defaultSIDFiles.length == 0) // no default SID files
        {
            m_multiDefaultSID = false;
            m_sidFileText.setText("");
        }
        else if (defaultSIDFiles.length == 1) // one default SID file
        {
            m_multiDefaultSID = false;
            m_sidFileText.setText(defaultSIDFiles[0]);
        }
        else // many default SID files
        {
            m_multiDefaultSID = true;
            loadSIDComboBox(defaultSIDFiles);
        }

        // toggle visibility of:
        m_sidFileText.setVisible(!m_multiDefaultSID);
        // Only one input and its browse button are visible at a time. getSelectedSID,
        // initialFocus, consoleEvent and validateData all branch on m_multiDefaultSID to choose
        // the live input.
        m_browseText.setVisible(!m_multiDefaultSID);
        m_sidFileCombo.setVisible(m_multiDefaultSID);
        m_browseCombo.setVisible(m_multiDefaultSID);
    }


    /**
     * Loads the SID combo box withe list of SIDs.
     *
     * @param sidFiles list of SIDs to display in combo.
     */
    private void loadSIDComboBox(String[] sidFiles)
    {
        // Clearing first stops entries from a previous order or platform from staying in the list.
        m_sidFileCombo.removeAllItems();
        for (int i = 0; i < sidFiles.length; i++)
        {
            m_sidFileCombo.addItem(sidFiles[i]);
        }
    }


    /**
     * Returns the default SID file path, or null when updating or renewing.
     *
     * @return the default SID file path, or null when updating or renewing.
     */
    private String getDefaultSIDPath()
    {
        String defaultSIDPath = null;

        // Updates and renewals get no default and return null. Installs try, in order: the
        // personal SID path under the startup location, the order's sid.txt, the last hand-picked
        // file for this kind, a sid.txt in a SID folder beside the startup location, and finally
        // the sid_files folder itself.
        if (!isUpdatingSID() && !isRenewingSAS()) {
            
            // now check personal SID path
            if (Globals.g_personalSID != null) {
                String relPath = Globals.g_personalSID;
                // When Utils.getOS() returns 1, forward slashes in the configured relative path
                // become backslashes before it is joined to the startup location. The result is
                // used only if it names an existing file.
                if (Utils.getOS() == 1) {
                    relPath = relPath.replaceAll("/", "\\\\");
                }
    
                String personalSID = Utils.joinPath(Globals.g_startupLocation, relPath);
                if (new File(personalSID).isFile())
                    defaultSIDPath = personalSID;
            }
    
            // check if order has SID
            if (defaultSIDPath == null) {
                File sidFile = getOrderSIDFile(Globals.g_order);
                if (sidFile.isFile()) {
                    defaultSIDPath = sidFile.getAbsolutePath();
                }
            }

            // now check the saved preferences for most recent manual selection
            if (defaultSIDPath == null) {
                // The saved preference is returned without checking that the file still exists. If
                // it does not, the preview or validateData reports it as invalid.
                if (m_idType == IDTYPE_SAS) {
                    defaultSIDPath = Globals.g_wizardData.getPreference("LastSidFile", null);
                } else if (m_idType == IDTYPE_JMP) {
                    defaultSIDPath = Globals.g_wizardData.getPreference("LastJMPSidFile", null);
                } else if (m_idType == IDTYPE_SPDS) {
                    defaultSIDPath = Globals.g_wizardData.getPreference("LastSPDSSidFile", null);
                } else if (m_idType == IDTYPE_SIMSTUDIO) {
                    defaultSIDPath = Globals.g_wizardData.getPreference("LastSIMSTUDIOSidFile", null);
                } else if (m_idType == IDTYPE_MOMINSTALL) {
                    defaultSIDPath = Globals.g_wizardData.getPreference("LastMOMINSTALLSidFile", null);
                }
            }

            // now check the default location SAS SID setup (deploywiz directory)
            if (defaultSIDPath == null) {
                File file = new File(Globals.g_startupLocation);
                // Looks one level above the startup location, so a startup location <parent>/<dir>
                // leads to <parent>/SID/sid.txt. A startup location with no parent skips this
                // step.
                if (file.getParent() != null) {
                    defaultSIDPath = Utils.joinPath(file.getParent(), "SID", "sid.txt");
    
                    // check if a valid file exists at that location
                    if (!(new File(defaultSIDPath)).isFile()) {
                        defaultSIDPath = null;
                    }
                }
            }
    
            // now check the sid_files directory
            if (defaultSIDPath == null) {
                // return default sid_file folder
                defaultSIDPath = Utils.joinPath(Globals.g_startupLocation, "sid_files");
                // The folder path is remembered so that updateTextArea and consoleEvent can leave
                // the preview blank, instead of calling this default an invalid file.
                m_defaultSIDPath = defaultSIDPath;
            }
            
        }
        return defaultSIDPath;
    }


    /**
     * Returns the order sid file.
     *
     * @param order string identifying the order number.
     *
     * @return the order sid file.
     */
    private File getOrderSIDFile(String order)
    {
        // This is the expected location of the order's own SID: <order directory>/<order>/sid.txt.
        // validateData compares against it so it does not save that file as a preference.
        return new File(Utils.joinPath(Globals.g_deploymentData.getOrderDir(), order, "sid.txt"));
    }


    /**
     * Layout page widgets.
     */
    private void layoutWidgets()
    {
        // One constraints object is reused, so every field is set again for each widget. Rows: 0
        // example label, 1 text field and browse button, 2 combo and browse button, 3 preview
        // label, 4 preview pane. Rows 1 and 2 are both laid out, but only one is visible at a
        // time.
        GridBagConstraints c = new GridBagConstraints();

        // *** sid example label ***
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 0, 0, 0);
        m_panel.add(m_sidExampleLabel, c);

        // *** sid file text ***
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 0, 0, 0);
        m_panel.add(m_sidFileText, c);

        c.gridx = 1;
        c.gridy = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 5, 0, 0);
        m_panel.add(m_browseText, c);

        // *** sid file combo ***
        c.gridx = 0;
        c.gridy = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 0, 0, 0);
        m_panel.add(m_sidFileCombo, c);

        c.gridx = 1;
        c.gridy = 2;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(5, 5, 0, 0);
        m_panel.add(m_browseCombo, c);

        // *** sid preview label ***
        c.gridx = 0;
        c.gridy = 3;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 0, 5, 0);
        m_panel.add(m_sidPreviewLabel, c);

        // *** sid preview html pane ***
        c.gridx = 0;
        c.gridy = 4;
        c.weightx = 1.0;
        // Only the preview row has vertical weight, so it takes all extra height and fills it in
        // both directions.
        c.weighty = 1.0;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 0, 0, 0);
        m_panel.add(m_scrollPane, c);
    }


    /**
     * Update the selected sid text area
     */
    public void updateTextArea()
    {
        // When Utils.getOS() returns 6, the path goes through Utils.VMSToUnixPath before it is
        // parsed and compared.
        String sidPath = getSelectedSID().trim();
        if (Utils.getOS() == 6) sidPath = Utils.VMSToUnixPath(sidPath);

        // m_loadedSID caches the last rendered path, so repeated document events for the same text
        // do no parsing. It starts empty, so an empty field on first show renders nothing, the
        // same as the empty-path branch would.
        if (!sidPath.equals(m_loadedSID))
        {
            m_loadedSID = sidPath;

            // show wait cursor
            if (Globals.g_wizard != null && Globals.g_wizard.getFrame() != null)
            {
                // A wait cursor brackets the parse and render. Both cursor calls are skipped when
                // no wizard frame exists.
                Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }

            SID sid = null;
            try
            {
                // The file is parsed before the character check, but the invalid-characters
                // message wins even when parsing succeeded.
                sid = new SID(sidPath);
            }
            catch (Exception e)
            {
                sid = null;
            }

            String listText = null;
            if (!Utils.pathContainsValidChars(sidPath))
            {
                listText = "<html>";
                if (Utils.getOS() == Utils.OS_WINDOWS)
                    listText += bundle.messageString("Common.Error.InvalidChars.Windows.txt",
                            bundle.getString("PanelSelectSID.FieldName.txt"));
                else if (Utils.getOS() == Utils.OS_MAC)
                    listText += bundle.messageString("Common.Error.InvalidChars.Mac.txt",
                            bundle.getString("PanelSelectSID.FieldName.txt"));
                else
                    listText += bundle.messageString("Common.Error.InvalidChars.UNIX.txt",
                            bundle.getString("PanelSelectSID.FieldName.txt"));
                listText += "</html>";
            }
            else if (sid != null)
            {
                // Builds an HTML table of product header, long platform name and order. A second
                // table follows, listing licensed products and their expiry dates from the file's
                // product list.
                listText = "<html>" +
                        "<table valign=top cellspacing=1 cellpadding=0>" +
                        "<tr>" +
                        "<td nowrap>" + bundle.getString("PanelSelectSID.Product.txt") + "</td>" +
                        "<td>&nbsp;</td>" +
                        "<td>" + sid.getSIDHeader() + "</td>" +
                        "</tr>" +
                        "<tr>" +
                        "<td nowrap>" + bundle.getString("PanelSelectSID.Platform.txt") + "</td>" +
                        "<td>&nbsp;</td>" +
                        "<td>" + sid.getPlatformLong() + "</td>" +
                        "</tr>" +
                        "<tr>" +
                        "<td nowrap>" + bundle.getString("PanelSelectSID.Order.txt") + "</td>" +
                        "<td>&nbsp;</td>" +
                        "<td>" + sid.getOrder() + "</td>" +
                        "</tr>" +
                        "</table>";

                String sasText = "SAS Foundation";
                String softwareMessage = bundle.messageString("PanelSelectSID.LicensedSoftware.txt", sasText);
                if (sasText.length() == 0)
                {
                    softwareMessage = bundle.getString("PanelSelectSID.LicensedSoftware_null.txt");
                }

                listText += "<table valign=top cellspacing=1 cellpadding=0>" +
                        "<tr>" +
                        "<td><b><u>" + softwareMessage + "</u></b></td>" +
                        "<td>&nbsp;&nbsp;&nbsp;</td>" +
                        "<td><b><u>" + bundle.getString("PanelSelectSID.ExpirationDate.txt") + "</u></b></td>" +
                        "</tr>";

                Vector tletter = null;
                if (sid.getTLetter() != null)
                    tletter = sid.getTLetter().getList();

                if (tletter != null && tletter.size() > 0)
                {
                    ListIterator iter = tletter.listIterator();
                    while (iter.hasNext())
                    {
                        SID.TletterData tletterData = (SID.TletterData) iter.next();
                        listText += "<tr><td>" + tletterData.getProduct() + "</td>" +
                                "<td>&nbsp;&nbsp;&nbsp;</td>" +
                                "<td>" + tletterData.getExpiration() + "</td></tr>";
                    }
                }
                else
                {
                    listText += "<tr><td>" + bundle.getString("PanelSelectSID.NoTLetter.txt") + "</td></tr>";
                }
                listText += "</table></html>";
            }
            else
            {
                // A non-empty path that does not parse shows the invalid message, unless it equals
                // m_defaultSIDPath, the sid_files folder offered as the last-resort default. An
                // empty path gives an empty pane.
                if (sidPath != null && sidPath.length() > 0 &&
                        (m_defaultSIDPath == null || !m_defaultSIDPath.equals(sidPath)))
                {
                    listText = "<html>" + bundle.getString("PanelSelectSID.InvalidSIDMsg.txt") + "</html>";
                }
                else
                {
                    listText = "";
                }
            }
            // The honorDisplayProperties client property makes the HTML pane use the component's
            // font and colours. Setting the caret to 0 opens the preview scrolled to the top.
            m_sidInfo.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
            m_sidInfo.setText(listText);
            m_sidInfo.setCaretPosition(0);
            m_sidInfo.revalidate();

            // show arrow cursor
            if (Globals.g_wizard != null && Globals.g_wizard.getFrame() != null)
            {
                Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
            }
        }
    }


    /**
     * Retrieves the selected SID file.
     *
     * @return the selected SID file.
     */
    private String getSelectedSID()
    {
        String sidFile = null;

        // The returned text is untrimmed, and in combo mode it can be a typed path that matches no
        // item. Callers trim it themselves.
        if (m_multiDefaultSID)
            sidFile = getSIDComboText();
        else
            sidFile = m_sidFileText.getText();

        return sidFile;
    }


    /**
     * Returns the text of the sid file combo box.
     *
     * @return the text of the sid file combo box.
     */
    private String getSIDComboText()
    {
        // Reads the editor's text field, so typed paths are returned, not just list selections.
        return ((JTextField) m_sidFileCombo.getEditor().getEditorComponent()).getText();
    }


    /**
     * inner class that listens for text changes on textfield.
     */
    class TextChangeListener implements DocumentListener
    {
        /**
         * Handles insert text events.
         *
         * @param e document event for text change.
         */
        public void insertUpdate(DocumentEvent e)
        {
            // All three document events route to updateTextArea, which ignores text equal to the
            // last rendered path. The preview therefore tracks every keystroke at the cost of one
            // parse per distinct value.
            updateTextArea();
        }


        /**
         * Handles remove text events.
         *
         * @param e document event for text change.
         */
        public void removeUpdate(DocumentEvent e)
        {
            updateTextArea();
        }


        /**
         * Handles changed text events.
         *
         * @param e document event for text change.
         */
        public void changedUpdate(DocumentEvent e)
        {
            updateTextArea();
        }

    }

    /**
     * Returns the name of the help topic (could be used as a context-sensitive help ID as well).
     *
     * @return the name of the help topic (could be used as a context-sensitive help ID as well).
     */
    public String getHelpTopic()
    {
        // Strips the package prefix and its dot from the runtime class name. For
        // "com.ralnoro.ssn.PanelSelectSID" the package is 15 characters long, so substring(16)
        // returns "PanelSelectSID".
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1,
                this.getClass().getName().length());
    }
}
