/*
 * Lets the user pick the installation home directory, checks it and publishes it to the global
 * install state. The directory comes either from a list of previously recorded homes, used on
 * non-Windows systems when at least one is recorded, or from a text field. The constructor reads
 * the recorded homes, chooses between list mode and single-field mode, then builds and lays out
 * the widgets. displayPanel can skip the page by checking the stored preference itself, while
 * validateData runs on Next or through silentEvent and, on success, loads install data, sets
 * properties and adds prompted third-party panels. The static sasHomeDir, handledSasHome and
 * handledOrder are shared, so a SASHomeStatus is rebuilt only when the directory or the order
 * changes.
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
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Acts as its own ActionListener, but it is registered only on the two radio buttons, so
 * actionPerformed only has to resync which widgets are enabled.
 */
public class PanelSASHome implements WizardPanelIface, ActionListener
{
  // Our resources
  private SSNResource bundle = new SSNResource(PanelSASHome.class);

  // Our panel and components
  private JPanel m_panel = new JPanel(new GridBagLayout());
  private JLabel m_warningImage = null;
  /**
   * Created only on Windows in single-field mode; it stays null otherwise, as does m_warningImage.
   */
  private JTextArea m_sasHomeInfo = null;
  /**
   * The radio buttons, list and scroll pane exist only when m_multipleSASHomes is true, so every
   * use of them below is guarded by that flag or by a null check.
   */
  private JRadioButton m_oldSASHomeOption = null;
  private JList m_list = null;
  private JScrollPane m_listScrollPane = null;
  private JRadioButton m_newSASHomeOption = null;
  private JLabel m_sasHomeLabel = null;
  private KitTextField m_sasHomeDir = null;
  private KitBrowseButton m_browseButton = null;
  /**
   * Set when, on MVS, an upgrade replaced the product selection with only the "sasinstall"
   * product; m_lastSelectedInstalls then holds the earlier selection, so a later validation can
   * put it back exactly once.
   */
  private boolean m_lastUpgradeSAS = false;
  private ProductData[] m_lastSelectedInstalls = null;

  // List of SAS homes
  private boolean m_panelLoaded = false;
  /**
   * True only when the OS is not Windows and at least one home is recorded in the shared
   * preferences; it fixes the panel's shape for the life of this instance.
   */
  private boolean m_multipleSASHomes = false;
  /**
   * Raw list of path Strings in "SASHome1", "SASHome2", ... order; the JList is built from the
   * same array, so a list index maps straight back to a path with get(index).
   */
  private ArrayList m_sasHomes = new ArrayList();

  // Shared state: the chosen SAS Home and the SAS Home/order whose status was last computed
  public static String sasHomeDir = null;
  /**
   * Together with handledOrder, records the directory and order used for the last SASHomeStatus
   * built, whether here or in displayPanel; shouldProcessSasHomeStatus compares against both.
   */
  public static String handledSasHome = null;
  public static String handledOrder = null;

  /*
   *
   */
  public PanelSASHome()
  {
    // The recorded homes must be loaded first because the mode flag reads their count, and
    // initialize must run before layoutWidgets because layout adds the components that initialize
    // creates.
    loadSASHomes();
    // Example: on Linux with only "SASHome1" recorded the result is true and the list is shown; on
    // Windows it is false however many homes are recorded.
    m_multipleSASHomes = (Utils.getOS() != Utils.OS_WINDOWS && m_sasHomes.size() > 0);
    initialize();
    layoutWidgets();
  }

  /*
   * Get the actual panel
   */
  public JPanel getPanel()
  {
    return (m_panel);
  }

  /*
   * Get the panel header
   */
  public String getHeader()
  {
    return (bundle.getString("PanelSASHome.Header.txt"));
  }

  /*
   * Get the panel header description
   */
  public String getHeaderDesc()
  {
    return (bundle.getString("PanelSASHome.HeaderDesc.txt"));
  }

  /**
   * Null-safe equality: two nulls are equal, a single null is not, e.g. equals(null, "x") is false
   * and equals(null, null) is true.
   */
  private boolean equals( String s1, String s2 )
  {
    boolean equals = (s1 == null && s2 == null);
    if ( !equals && s1 != null && s2 != null ) {
      equals = s1.equals(s2);
    }
    return equals;
  }

  /**
   * Returns true when the directory differs from handledSasHome; if it matches, it returns whether
   * Globals.g_order differs from handledOrder. Example: same directory but the order changed from
   * A to B gives true. Callers then rebuild the status and record both values.
   */
  private boolean shouldProcessSasHomeStatus( String sasHomeDir )
  {
    boolean ret = false;
    // simpleton test
    ret = !equals(sasHomeDir,
            handledSasHome);
    if ( ret ) {
      Logging.log.finer(
              "PanelSASHome::shouldProcessSasHomeStatus(\""
              + sasHomeDir
              + "\") detected unhandled SASHome" );
    } else {
      // this match was not successful, now check whether order is new
      ret = !equals( Globals.g_order,
              handledOrder );
      if ( ret ) {
        Logging.log.finer(
                "PanelSASHome::shouldProcessSasHomeStatus(\""
                + sasHomeDir
                + "\") detected unhandled order "
                + Globals.g_order );
      }
    }
    return ret;
  }

  /*
   * Make sure user data is valid
   */
  public boolean validateData()
  {
    // The checks run in sequence and most of them are guarded by valid, so the first failure stops
    // the later ones. errMsg keeps the last message set and is shown once at the end in
    // interactive mode; in quiet mode each check logs through Wizard instead.
    boolean valid = true;
    // True only in the typed-path branch; it later gates the check for existing files and the
    // saving of the path as a newly recorded home.
    boolean newDir = false;
    String errMsg = null;

    // if there are multiple sashomes, we need to validate whether the user wants
    // to install to one of the installed locations or a new location
    if ( m_multipleSASHomes && m_oldSASHomeOption.isSelected() ) {

      // selected previous location
      int selected = m_list.getSelectedIndex();
      if ( selected < 0 ) {
        // With nothing selected the path becomes empty, so the status work further down still
        // receives a non-null string.
        sasHomeDir = "";
        valid = false;
        if ( Globals.g_quietMode )
          Wizard.logResponseMissing(getHeader(), "SAS_HOME");
        else
          errMsg = bundle.messageString("Common.Error.RequiredField.txt", bundle.getString("PanelSASHome.FieldName.txt"));
      } else {
        // Valid because the JList was built from m_sasHomes in the same order.
        sasHomeDir = (String)m_sasHomes.get(selected);
      }

    } else {

      // specified a new sashome dir
      newDir = true;

      // strip trailing file separators from the entered path
      sasHomeDir = Utils.trimTrailingSlashes(m_sasHomeDir.getText());
      // Writes the trimmed value back so that the field, responseData and later checks all see the
      // same path.
      m_sasHomeDir.setText(sasHomeDir);

      if ( sasHomeDir.length() == 0 ) {

        valid = false;
        if ( Globals.g_quietMode )
          Wizard.logResponseMissing(getHeader(), "SAS_HOME");
        else
          errMsg = bundle.messageString("Common.Error.RequiredField.txt", bundle.getString("PanelSASHome.FieldName.txt"));

      }

      // Applies only to stand-alone orders; in quiet mode this check sets no message and only
      // fails validation.
      if (valid && Globals.g_deploymentData.getOrder(Globals.g_order).isStandAlone() && !OsLevelConfirm.checkOsVersion())
      {
          valid = false;

          if (!Globals.g_quietMode)
            errMsg = OsLevelConfirm.getErrorMessage();
      }

      // A 54-character limit on MVS and Z64, checked on the trimmed path; for example a
      // 60-character path fails here. The MVS text field itself also caps input at 63 characters.
      if ( valid && (Utils.getOS() == Utils.OS_MVS || Utils.getOS() == Utils.OS_Z64) && sasHomeDir.length() > 54 ) {

        valid = false;

        // "SAS Home location" field exceeds 54 characters.
        if ( Globals.g_quietMode )
          Wizard.logResponseInvalid(getHeader(), "SAS_HOME", sasHomeDir, "The SAS Home location may not be longer than 54 characters on z/OS.");
        else
          errMsg = bundle.messageString("PanelSASHome.MVSLength.txt", bundle.getString("PanelSASHome.FieldName.txt"));

      }

      // On OpenVMS the path is converted before the character check, so the check and every later
      // step work on the converted form.
      if(valid)
      {
        // For OpenVMS the entered VMS-style path is converted to a UNIX-style path
        if ( Utils.getOS() == Utils.OS_OPENVMS )
          sasHomeDir = Utils.VMSToUnixPath(sasHomeDir);

        // validatePath runs only when the character check passes; each of the two failures sets
        // its own message.
        if(Utils.pathContainsValidChars(sasHomeDir))
        {
          valid = Utils.validatePath(sasHomeDir);
          if(!valid)
          {
            if ( Globals.g_quietMode )
              Wizard.logResponseInvalid(getHeader(), "SAS_HOME", sasHomeDir, null);
            else
              errMsg = bundle.messageString("Common.Error.InvalidField.txt", bundle.getString("PanelSASHome.FieldName.txt"));
          }
        }
        else
        {
          valid = false;

          // If quiet mode, log the invalid characters; otherwise tell the user.
          if ( Globals.g_quietMode ) {

            // The three quiet-mode texts follow the same Windows, Mac and other split as the three
            // localized keys used interactively.
            String quietMsg = null;
            if ( Utils.getOS() == Utils.OS_WINDOWS )
              quietMsg = "The following characters are invalid: / : * ? \" < > |";
            else if ( Utils.getOS() == Utils.OS_MAC )
              quietMsg = "The following characters are invalid: \\ :";
            else
              quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
            Wizard.logResponseInvalid(getHeader(), "SAS_HOME", sasHomeDir, quietMsg);

          } else {

            // Replace '%FIELD_NAME%' with 'SAS Home location"
            if ( Utils.getOS() == Utils.OS_WINDOWS )
              errMsg = bundle.messageString("Common.Error.InvalidChars.Windows.txt", bundle.getString("PanelSASHome.FieldName.txt"));
            else if ( Utils.getOS() == Utils.OS_MAC )
              errMsg = bundle.messageString("Common.Error.InvalidChars.Mac.txt", bundle.getString("PanelSASHome.FieldName.txt"));
            else
              errMsg = bundle.messageString("Common.Error.InvalidChars.UNIX.txt", bundle.getString("PanelSASHome.FieldName.txt"));

          }
        }
      }

      /* SAS Home must not be inside the source directory tree */
      if ( valid ) {

        try {
          // Appending the separator to both canonical paths makes the prefix test match whole path
          // components. With source /kit, the target /kit2 gives "/kit2/", which does not start
          // with "/kit/", while /kit/home and /kit itself do match and are rejected.
          String source = new File(Globals.g_startupLocation).getCanonicalPath() + File.separator;
          String target = new File(sasHomeDir).getCanonicalPath() + File.separator;
          if ( target.startsWith(source) ) {
            valid = false;
          }
        } catch ( IOException e ) {
          // Ignore, weren't able to determine.
        }

        // An IOException above leaves valid true, so a path that cannot be canonicalized is not
        // rejected by this check.
        if ( !valid ) {
          if (Globals.g_quietMode)
            Wizard.logResponseInvalid(getHeader(), "SAS_HOME", sasHomeDir, "The SAS Home location may not be specified within the source directory tree.");
          else
            errMsg = bundle.getString("PanelSASHome.SourceSubdirMsg.txt");
        }
      }

    }

    // create status of SASHome if necessary
    if ( shouldProcessSasHomeStatus(sasHomeDir) ) {
      // The status is rebuilt and both handled values are updated together, so a later call with
      // the same directory and order reuses this status.
      Globals.g_sasHomeStatus = new SASHomeStatus(sasHomeDir);
      handledSasHome = sasHomeDir;
      handledOrder = Globals.g_order;
    }

    // Unlike the checks around it, this one is not guarded by valid; it runs even after an earlier
    // failure, and its message replaces any earlier errMsg.
    if ( Globals.g_sasHomeStatus.isNewerSASHome() ) {

      valid = false;

      // inform user that the sashome contains software which is newer than the current order
      if ( Globals.g_quietMode ) {
        Wizard.logResponseInvalid(getHeader(), "SAS_HOME", sasHomeDir, "The SAS Home location specified contains software, which is newer than what is included in the order you are attempting to deploy.");
      } else {

        errMsg = bundle.getString("PanelSASHome.NewerSoftwarePresent.txt");

        // list the products that are newer
        SASHomeStatus.UpdateEntity[] products = Globals.g_sasHomeStatus.getNewerInstalledProducts();
        // Each newer installed product adds an indented line with its name and version, plus its
        // product code in parentheses when g_debug is set and base product data exists.
        for ( int i = 0; i < products.length; i++ ) {
          errMsg += "\n     " + products[i].getExistingProductName() + " " + products[i].getExistingCustomerVersion();
          if ( Globals.g_debug && products[i].getBaseProductData() != null ) {
            errMsg += " (" + products[i].getBaseProductData().getProdCode() + ")";
          }
        }
      }
    }

    // check the major release for the sashome
    if ( valid && !isSupportedMajorRelease(sasHomeDir, Globals.g_majorReleaseVersion) ) {

      // isSupportedMajorRelease also repoints RegistryData at this directory as a side effect,
      // before the registry is set again on success.
      valid = false;

      if ( Globals.g_quietMode ) {
        Wizard.logResponseInvalid(getHeader(), "SAS_HOME", sasHomeDir, "This order cannot be installed to a SAS Home containing SAS Software from a release other than " + Globals.g_majorReleaseVersion);
      } else {
        errMsg = bundle.messageString("PanelSASHome.WrongMajorRelease.txt", Globals.g_majorReleaseVersion);
      }
    }

    // check that the user has permission to the sashome location specified
    if ( valid && !isValidUserID(sasHomeDir) ) {
      // isValidUserID shows or logs its own message, so errMsg is left untouched here.
      valid = false;
    }

    // The write-permission test is skipped only when both g_recordMode and g_recordOnly are set;
    // several other checks use the same guard.
    if ( valid && ( !Globals.g_recordMode || !Globals.g_recordOnly ) && !Utils.canWriteToPath(sasHomeDir) ) {

      valid = false;

      if ( Globals.g_quietMode ) {
        Wizard.logResponseInvalid(getHeader(), "SAS_HOME", sasHomeDir, "Insufficient permission to write to the SAS Home location specified.");
      } else {
        // Replace '%FIELD_NAME%' with 'SAS Home location'
        errMsg = bundle.messageString("Common.Error.NoPermissions.txt", bundle.getString("PanelSASHome.FieldName.txt"));
      }
    }

    // For UIP Web Download or stand-alone orders, we cannot update any SAS Home other than M9 or above
    if( valid && isUIPWebDownloadOrStandalone() &&
            !Globals.g_sasHomeStatus.checkForM9(sasHomeDir) )
    {
        // isUIPWebDownloadOrStandalone is true only for update deployments whose order is
        // stand-alone or web, and those also need checkForM9 to pass for this path.
        valid = false;
        if(Globals.g_quietMode)
        {
          Wizard.logResponseInvalid(getHeader(), "SAS_HOME", sasHomeDir, "This order must install to a SAS Home containing SAS Software from a release at 9.4 M9 or greater. The current order is either a web download or stand alone.");
        }
        else
        {
            errMsg = bundle.messageString("PanelSASHome.WrongMajorRelease.txt", "9.4 M9");

            if(errMsg != null )
              CustMsgBox.showMessageDialog(null, errMsg, bundle.getString("Common.Error.txt"), JOptionPane.WARNING_MESSAGE);
        }
    }

    // Check to see if user is attempting to perform a new installation to a dir that already contains files.
    if ( newDir && valid && (!Globals.g_recordMode || !Globals.g_recordOnly) ) {
      // Checked only for a typed directory; a home picked from the recorded list is expected to
      // hold files already.
      File sasHomeFile = new File(sasHomeDir);
      if ( Utils.pathContainsFiles(sasHomeFile) ) {
        // a SASDepotCheck file under utilities/depotchecker means the location is a software depot
        boolean isDepo=false;
        // Matches any file whose name starts with "SASDepotCheck." and whose full path contains
        // the joined "utilities" and "depotchecker" segment, at any depth under the home. For
        // example <home>/a/utilities/depotchecker/SASDepotCheck.sh would flag the location.
        String fileNameToSearch="SASDepotCheck.";
        String directoryPath=Utils.joinPath("utilities", "depotchecker");
        try {
            // Files.walk visits every entry recursively. An IOException or runtime error during
            // the walk is only logged, isDepo stays false, and control goes on to the confirmation
            // prompt.
            List<Path> sasDepotPaths = Files.walk(Paths.get(sasHomeDir))
            .filter(path -> path.getFileName().toString().startsWith(fileNameToSearch) && path.toString().contains(directoryPath))
            .collect(Collectors.toList());

            if(!sasDepotPaths.isEmpty()){
               valid = false;
               isDepo=true;

               if(Globals.g_quietMode)
                   Wizard.logResponseMissing(getHeader(), "SAS_HOME");
               else
                   errMsg = bundle.getString("PanelSASHome.ExistingDepotInSASHome.txt");
            }

        } catch (IOException ex) {
            Logging.log.severe(ex.getMessage());
        } catch (RuntimeException re) {
            Logging.log.severe(re.getMessage());
        }

        // other files are present: ask the user to confirm
        if( !Globals.g_DocUpdate && !isDepo) {
          // confirmPrompt returns true in quiet mode, so quiet runs accept a non-empty directory;
          // interactively only a No answer fails validation. With -docupdate no prompt is shown.
          valid = confirmPrompt(bundle.getString("PanelSASHome.ExistingFilesMsg.txt"));
        }
      } else if ( Globals.g_DocUpdate ) {
        // Existing SAS Home is required.
        String msg = bundle.getString("PanelSASHome.NonExistingSASHome.txt");
        // With -docupdate an empty or missing directory is rejected; the warning is always logged,
        // the dialog is shown only interactively, and errMsg stays null so no second dialog
        // follows.
        Logging.log.warning("-docupdate expects existing SASHome: " + msg);
        if ( !Globals.g_quietMode ) {
          CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), msg, bundle.getString("Common.Warning.txt"),JOptionPane.WARNING_MESSAGE);
        }
        valid = false;
      }
    }

    if ( valid ) {

      // On success the preferences, registry and install data are all pointed at the chosen
      // directory, in that order, before the properties below are written into the freshly loaded
      // install data.
      Globals.g_wizardData.setPreference("SASHome", sasHomeDir);
      Globals.g_wizardData.setPreference("SASVersion", Globals.g_majorReleaseVersion);
      RegistryData.setRegistry(sasHomeDir);

      // load the new installed data for that location
      Globals.g_installData.load(sasHomeDir);
      Globals.g_installDataLoc = sasHomeDir;

      // look at the new platform type to see if private JRE is needed
      JREData.setJREData(Globals.g_sasinstallPlat, JREData.isPrivateJreNeeded());

      // Joins the home, "SASFoundation" and the major release into one path; for example home H
      // and release R give H, SASFoundation and R joined by Utils.joinPath.
      String sasRootDir = Utils.joinPath(sasHomeDir, "SASFoundation", Globals.g_majorReleaseVersion);
      Globals.g_installData.setProperty("sas.root", sasRootDir);
      Logging.log.info("sasRootDir is: " + sasRootDir);

      // Runs on every platform and writes one property family, "z64." when g_z64 is set, else
      // "zos.". When jobs are submitted, job.chain is forced FALSE and use.ftp follows
      // g_zosUseFtp; otherwise job.chain follows g_zosJobChain and use.ftp is not written.
      if ( Globals.g_zosJobSubmit ) {
        if ( Globals.g_z64 ) {
          Globals.g_installData.setProperty("z64.job.submit", "TRUE");
          Globals.g_installData.setProperty("z64.job.chain", "FALSE");
        } else {
          Globals.g_installData.setProperty("zos.job.submit", "TRUE");
          Globals.g_installData.setProperty("zos.job.chain", "FALSE");
        }
        if ( Globals.g_zosUseFtp ) {
          if ( Globals.g_z64 ) {
            Globals.g_installData.setProperty("z64.use.ftp", "TRUE");
          } else {
            Globals.g_installData.setProperty("zos.use.ftp", "TRUE");
          }
        } else {
          if ( Globals.g_z64 ) {
            Globals.g_installData.setProperty("z64.use.ftp", "FALSE");
          } else {
            Globals.g_installData.setProperty("zos.use.ftp", "FALSE");
          }
        }
      } else {
        if ( Globals.g_z64 ) {
          Globals.g_installData.setProperty("z64.job.submit", "FALSE");
          if ( Globals.g_zosJobChain ) Globals.g_installData.setProperty("z64.job.chain", "TRUE");
          else Globals.g_installData.setProperty("z64.job.chain", "FALSE");
        } else {
          Globals.g_installData.setProperty("zos.job.submit", "FALSE");
          if ( Globals.g_zosJobChain ) Globals.g_installData.setProperty("zos.job.chain", "TRUE");
          else Globals.g_installData.setProperty("zos.job.chain", "FALSE");
        }
      }

      // Save the new SAS Home so that it is listed for the next install
      if ( newDir && !m_sasHomes.contains(sasHomeDir) ) {
        // The new path takes the next index: with three homes recorded it is saved as "SASHome4"
        // with "SASVersion4", where loadSASHomes will find it on a later run because that scan
        // stops at the first empty index.
        Globals.g_wizardData.setSharedPreference("SASHome" + (m_sasHomes.size() + 1), sasHomeDir);
        Globals.g_wizardData.setPreference("SASVersion" + (m_sasHomes.size() + 1), Globals.g_majorReleaseVersion);
      }

      // Save deployment agent configuration setting
      Globals.g_installData.setProperty("deployagent.config.is_skip", Boolean.toString(Globals.g_skipagentcfg));
      Globals.g_installData.setProperty("deployagent.config.is_force", Boolean.toString(Globals.g_forceagentcfg));

    } else if ( !Globals.g_quietMode ) {
      // errMsg can be null here, for example after isValidUserID or the docupdate branch showed
      // their own dialog, in which case nothing more is shown; focus returns to the text field.
      if ( errMsg != null ) {
        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg, bundle.getString("Common.Warning.txt"),JOptionPane.WARNING_MESSAGE);
      }
      m_sasHomeDir.requestFocus();
    }

    // check to see if update are required for this sashome and adjusts flags
      if ( valid ) {
      // The three deployment flags are reset to false and then recomputed, so revalidating with
      // another directory does not leave a true value from an earlier pass.
      Globals.g_installData.setProperty("deployment.is.uip", Boolean.toString(false));
      Globals.g_installData.setProperty("deployment.is.metadatasrv.tier", Boolean.toString(false));
      Globals.g_installData.setProperty("deployment.is.addon", Boolean.toString(false));
      if (hasMetadataSrvTier())
      {
          Globals.g_installData.setProperty("deployment.is.metadatasrv.tier", Boolean.toString(true));
      }

      // Marks an add-on deployment when a status exists, no updates are required, and the home is
      // not empty.
      if ( Globals.g_sasHomeStatus!=null && !Globals.g_sasHomeStatus.updatesRequired() && !Globals.g_sasHomeStatus.isEmptySASHome()) {
        Globals.g_installData.setProperty("deployment.is.addon", Boolean.toString(true));
      }

      // An update deployment switches to install-only mode, clears the plan and machine, and marks
      // the deployment as uip.
      if ( Globals.g_sasHomeStatus.updatesRequired() ) {
        Globals.g_install = true;
        Globals.g_configure = false;
        Globals.g_plan = null;
        Globals.g_machine = null;
        Globals.g_installData.setProperty("deployment.is.uip", Boolean.toString(true));

        // no planned install unless the existing SAS deployment was planned
        if( !Utils.isExistingSASPlannedDeployment() ) {
          // Here the planned-install flag can only be cleared, never set; displayPanel instead
          // derives it from the order's isPlanning.
          Globals.g_plannedInstall = false;
        }

        // one or more products need to be updated
        // create a panel for each third party product that needs to be updated
        ArrayList promptedList = new ArrayList();
        // One PanelThirdParty is added for each non-null prompted step, with the ID "promptfor"
        // plus the product code; the index passed is the position in the full array, nulls
        // included. Example: steps [A, null, B] give "promptforA" with index 0 and "promptforB"
        // with index 2, and g_promptedInstalls lists those two IDs in order.
        Globals.g_promptedData = Globals.g_sasHomeStatus.getPromptedInstallSteps();
        for ( int i = 0; i < Globals.g_promptedData.length; i++ ) {
          if ( Globals.g_promptedData[i]!=null ) {

            String prodCode = Globals.g_promptedData[i].getProdCode();
            String prodVersion = Globals.g_promptedData[i].getProdVersion();
            String prodName = Globals.g_promptedData[i].getProdName();
            String panelID = "promptfor".concat(prodCode);

            // add a panel for the prompted install
            Globals.g_wizard.addPanel(panelID, new PanelThirdParty(i, prodCode, prodVersion, prodName));
            promptedList.add(panelID);
          }
        }
        Globals.g_promptedInstalls =(String[])(promptedList.toArray(new String[0]));

        // This code is specific to z/OS.
        if ( Utils.getOS() == Utils.OS_MVS ) {

            // On MVS, a SAS upgrade narrows both the selected and the full installs to the single
            // "sasinstall" product and sets the install action for z64 or zos. The guard makes the
            // swap happen only once, so the saved selection is never overwritten by the narrowed
            // one.
            if ( Globals.g_sasHomeStatus.isSASUpgrade() ) {

                // only do once
                if ( !m_lastUpgradeSAS ) {

                    // indicate that we are doing a special SAS selection
                    m_lastUpgradeSAS = true;

                    // save the original install selection, so we can revert to it later
                    m_lastSelectedInstalls = Globals.g_selectedInstalls;

                    // select only the SAS install
                    Globals.g_selectedInstalls = new ProductData[] {Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", false)};
                    Globals.g_fullInstalls = new ProductData[] {Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", false)};

                    // set the install action property to an upgrade
                    if ( Globals.g_z64 ) {
                        Globals.g_installData.setProperty("z64.install.action", "B - Add products to existing SAS libraries");
                    } else {
                        Globals.g_installData.setProperty("zos.install.action", "C - Install products to staging prefix");
                    }

                }

            } else {

                // only do this if the special SAS selection was made earlier
                if ( m_lastUpgradeSAS ) {

                    // Restores the selection saved during the swap; g_fullInstalls goes back to
                    // null because no earlier value of it was saved.
                    m_lastUpgradeSAS = false;
                    // set the install selections back to what they originally were
                    Globals.g_selectedInstalls = m_lastSelectedInstalls;
                    Globals.g_fullInstalls = null;
                    m_lastSelectedInstalls = null;
                }
            }

        }

      } else {

        // The same restore runs when updates are no longer required at all, so the selection comes
        // back whichever condition went away.
        if ( Utils.getOS() == Utils.OS_MVS && m_lastUpgradeSAS ) {

            m_lastUpgradeSAS = false;

            // set the install selections back to what they originally were
            Globals.g_selectedInstalls = m_lastSelectedInstalls;
            Globals.g_fullInstalls = null;
            m_lastSelectedInstalls = null;

        }
      }
    }

    return (valid);
  }

  /**
   * Verifies if the deployment registry lists a configuration directory whose
   * status.xml contains the metadata server product code
   *
   * @return true if config data for the metadata server is found, otherwise false
   */
  private boolean hasMetadataSrvTier()
  {
      String configDirs[] = null;

      RegistryAccess registryAccess = null;
      try {
          // Reads config locations from the deployment registry that RegistryData currently points
          // at; the finally block closes the registry even when reading fails.
          registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
          if((registryAccess != null) && registryAccess.open()) {
              configDirs = registryAccess.getConfigLocs();
          }
      } catch (Exception e) {
          Logging.log.info("Unable to get config locations from deployment registry");
          Logging.log.info(e.getMessage());
      } finally {
          if (registryAccess != null) {
              registryAccess.close();
              registryAccess = null;
          }
      }

      if ((configDirs != null) && (configDirs.length > 0))
      {
          for (String configDir : configDirs)
          {
              File configDirFile = new File(configDir);
              if (configDirFile.isDirectory()) {
                  File[] files = configDirFile.listFiles();
                  for(File file : files) {
                      // Only subdirectories whose names start with "Lev" are searched, each for
                      // ConfigData/status.xml.
                      if (file.isDirectory() && file.getName().startsWith("Lev")) {
                          File statusXml = new File(Utils.joinPaths(configDir, file.getName(), "ConfigData", "status.xml"));
                          if (statusXml.exists()) {
                              try {
                                  ConfigStatus configStatus = new ConfigStatus(statusXml);
                                  // Returns the result for the first status.xml that parses, true
                                  // or false, so later config directories are not consulted; a
                                  // parse failure is logged and the scan moves on to the next
                                  // candidate.
                                  return configStatus.checkStatusFileForProductCode("metadatasrv");
                              } catch (Exception e) {
                                  Logging.log.info("Unable to check status.xml");
                                  Logging.log.info(e.getMessage());
                              }
                          }
                      }
                  }
              }
          }
      }

      return false;
  }

  private boolean isUIPWebDownloadOrStandalone()
  {
      // False without a status or when no updates are required, so only update deployments are
      // limited by order type.
      if ( Globals.g_sasHomeStatus == null || !(Globals.g_sasHomeStatus.updatesRequired()) ) return false;

      if ( Globals.g_deploymentData.getOrder(Globals.g_order).isStandAlone() || Globals.g_deploymentData.getOrder(Globals.g_order).isWeb() )
      {
         return true;
      }

      return false;
  }

  /*
   * Display panel when user moves forward or backwards
   */
  public boolean displayPanel()
  {
    boolean display = false;

    // On g_zos the install data is made temporary and loaded from the SDW data path, and display
    // stays false, so the page is never shown on that path.
    if(Globals.g_zos)
    {
        if(!Globals.g_installData.isTemporary())
        {
            Globals.g_installData.makeTemporary();
        }
        Globals.g_installData.loadTemporary(Utils.getSDWDataPath(false));
    }
    else
    {
      String sasHomeDir;
      // get the last used sashome location
      if (Globals.g_srwOnly) {
        sasHomeDir = Utils.getSDWDataPath(false);
      } else {
        sasHomeDir = Globals.g_wizardData.getPreference("SASHome", "");
      }

      // Only check the previous location if there is one and this panel has NOT been loaded before.
      if( ((!Globals.g_changeSASHome && !m_multipleSASHomes &&
              ((!m_panelLoaded || Utils.getOS() == Utils.OS_WINDOWS) && (!Globals.g_recordMode ||
                !Globals.g_recordOnly) && sasHomeDir.length() != 0)) ||
            Globals.g_srwOnly) )
      {
        // ensure that the sashome directory is valid
        File sasHome = new File(sasHomeDir);
        // Reached when g_srwOnly is set, or when the home is not being changed, the panel is in
        // single-field mode, the stored path is non-empty, the run is not record-only, and either
        // this is the first load or the OS is Windows. Example: on Linux, a second visit has
        // m_panelLoaded set and always shows the page.
        if ( sasHome.isDirectory() ) {

          // create/recreate the sashome status if necessary
            if ( shouldProcessSasHomeStatus(sasHomeDir) ) {
            Globals.g_sasHomeStatus = new SASHomeStatus(sasHomeDir);
            handledSasHome = sasHomeDir;
            handledOrder = Globals.g_order;
          }
          // Any of these four checks forces the page to show so the user can correct the path;
          // isValidUserID can also show its own dialog while doing so.
          if ( Globals.g_sasHomeStatus.isNewerSASHome() ) {
            display = true;
          }

          // ensure that the sashome version is one that is supported
          if ( !isSupportedMajorRelease(sasHomeDir, Globals.g_majorReleaseVersion) ) {
            display = true;
          }

          // ensure that the user has permission to the sashome location
          if ( !isValidUserID(sasHomeDir) ) {
            display = true;
          }

          // check that we can write to that sashome location
          if ( !Utils.canWriteToPath(sasHome) ) {
            display = true;
          }

          // never displayed in this mode
          if (Globals.g_srwOnly) {
            // With g_srwOnly the page stays hidden even when the checks above failed.
            display = false;
          }

        } else {
          // invalid sashome dir from previous installation!
          display = true;
        }
      } else {
        display = true;
      }


      // Load up the values for the default sashome if the panel has not been displayed.
      if(!display)
      {
        // When the page is skipped, the success steps of validateData are repeated for the stored
        // path: registry, install data and the static sasHomeDir.
        RegistryData.setRegistry(sasHomeDir);

        Globals.g_installData.load(sasHomeDir);
        Globals.g_installDataLoc =sasHomeDir;
        PanelSASHome.sasHomeDir= sasHomeDir;
        if(Globals.g_srwOnly)
        {
           Globals.g_wizardData.setPreference("SASHome", sasHomeDir);
           Globals.g_wizardData.setPreference("SASVersion", Globals.g_majorReleaseVersion);
        }
        // For UIP Web Download or stand-alone orders, we cannot update any SAS Home other than M9 or above

            if(isUIPWebDownloadOrStandalone() && !Globals.g_sasHomeStatus.checkForM9(sasHomeDir))
            {
                {
                    // Because no page is shown to correct the path, a failed checkForM9 while
                    // skipping ends the kit with exit code -1 after the message is logged or
                    // displayed.
                    if(Globals.g_quietMode)
                    {
                        Wizard.logResponseInvalid(getHeader(), "SAS_HOME", sasHomeDir, "This order must install to a SAS Home containing SAS Software from a release at 9.4 M9 or greater. The current order is either a web download or stand alone.");
                    }
                    else
                    {
                        String errMsg = "";
                        // Windows uses its own message key; other platforms share the key that
                        // validateData uses.
                        if(Utils.getOS() == Utils.OS_WINDOWS)
                            errMsg = bundle.messageString("PanelSASHome.WrongMajorReleaseWindows.txt", "9.4 M9");
                        else
                            errMsg = bundle.messageString("PanelSASHome.WrongMajorRelease.txt", "9.4 M9");

                        if(errMsg != null )
                          CustMsgBox.showMessageDialog(null, errMsg, bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
                    }
                    Logging.log.info("This order must install to a SAS Home containing SAS Software from a release at 9.4 M9 or greater. The current order is either a web download or stand alone.");
                    Globals.g_kit.exitKit(-1);
                }
            }

        // check to see if update are required for this sashome
        Globals.g_installData.setProperty("deployment.is.uip", Boolean.toString(false));
        Globals.g_installData.setProperty("deployment.is.metadatasrv.tier", Boolean.toString(false));
        Globals.g_installData.setProperty("deployment.is.addon", Boolean.toString(false));
        if (hasMetadataSrvTier())
        {
            Globals.g_installData.setProperty("deployment.is.metadatasrv.tier", Boolean.toString(true));
        }

        if ( Globals.g_sasHomeStatus != null && !Globals.g_sasHomeStatus.updatesRequired() && !Globals.g_sasHomeStatus.isEmptySASHome()) {
          Globals.g_installData.setProperty("deployment.is.addon", Boolean.toString(true));
        }
      // Differs from validateData: it needs g_wizard to be non-null, sets g_plannedInstall from
      // the order's isPlanning whether true or false, and on Windows with an existing planned
      // deployment also sets g_checkDeploymentAgentUp.
      if ( Globals.g_wizard!=null && Globals.g_sasHomeStatus.updatesRequired() ) {
        Globals.g_install = true;
        Globals.g_configure = false;
        Globals.g_plan = null;
        Globals.g_machine = null;
        Globals.g_installData.setProperty("deployment.is.uip", Boolean.toString(true));
        if( Globals.g_order != null )
        {
            Globals.g_plannedInstall = Globals.g_deploymentData.getOrder(Globals.g_order).isPlanning();
            if(Globals.g_plannedInstall && Utils.getOS() == Utils.OS_WINDOWS && Utils.isExistingSASPlannedDeployment())
            {
               Globals.g_checkDeploymentAgentUp=true;
            }
        }
        // create a panel for each third party product that needs to be updated
        ArrayList promptedList = new ArrayList();
        Globals.g_promptedData = Globals.g_sasHomeStatus.getPromptedInstallSteps();


        // Builds the same "promptfor" panels as validateData, with the same index rule.
        for ( int i = 0; i < Globals.g_promptedData.length; i++ ) {
          if ( Globals.g_promptedData[i]!=null ) {

            String prodCode = Globals.g_promptedData[i].getProdCode();
            String prodVersion = Globals.g_promptedData[i].getProdVersion();
            String prodName = Globals.g_promptedData[i].getProdName();
            String panelID = "promptfor".concat(prodCode);

            // add a panel for the prompted install
            Globals.g_wizard.addPanel(panelID, new PanelThirdParty(i, prodCode, prodVersion, prodName));
            promptedList.add(panelID);
          }
        }
        Globals.g_promptedInstalls =(String[])(promptedList.toArray(new String[0]));
      }

      // sas.root and the agent settings are written in the skipped path too, but the z/OS job
      // properties are not.
      String sasRootDir = Utils.joinPath(sasHomeDir, "SASFoundation", Globals.g_majorReleaseVersion);
      Globals.g_installData.setProperty("sas.root", sasRootDir);
      Logging.log.info("sasRootDir is: " + sasRootDir);

      // Save deployment agent configuration setting
      Globals.g_installData.setProperty("deployagent.config.is_skip", Boolean.toString(Globals.g_skipagentcfg));
      Globals.g_installData.setProperty("deployagent.config.is_force", Boolean.toString(Globals.g_forceagentcfg));
      }
    }
    return (display);
  }

  /*
   * Step to next panel
   */
  public String getNextPanelID()
  {
    // The branches are tried in a fixed order of precedence: personal DVD mode, forced config
    // maintenance, required updates, -docupdate with no updates, planning, and otherwise
    // "machine".
    String panelID = null;

    // Mode 3 goes to the system check when a personal plan exists and to plan selection when it
    // does not.
    if(Globals.g_mode == Globals.MODE_PERSONAL_DVD)
    {
        if(Globals.g_personalPlan != null)
            panelID = "systemcheck";
        else
            panelID = "selectplan";
    }
    else if( Globals.g_forceConfigMaint )
    {
      panelID = "configmaint";
    }
    else if( Globals.g_sasHomeStatus != null &&
             Globals.g_sasHomeStatus.updatesRequired() )
    {
      // skip update summary panel if update via command line option -docupdate
      if ( Globals.g_DocUpdate == false ) {
        panelID = "updatesummary";
      } else {
        // With -docupdate the summary is skipped only when no required install steps remain; for
        // example zero steps go to "finish".
        if (Globals.g_sasHomeStatus.getRequiredInstallSteps().length == 0) {
            panelID = "finish";
        }
        else {
            panelID = "updatesummary";
        }
      }
    } else if( Globals.g_sasHomeStatus != null &&
            !Globals.g_sasHomeStatus.updatesRequired() &&
            Globals.g_DocUpdate == true){
        panelID = "finish";
    }
    else if((Globals.g_forcePlanning ||
            (Globals.g_order != null &&
            Globals.g_deploymentData.getOrder(Globals.g_order).isPlanning())) &&
            !Globals.g_skipPlanning )
      {
        // Planning applies when it is forced or the order plans, unless g_skipPlanning is set.
        panelID = "installtype"; // PanelInstallType
    } else {
      panelID = "machine";
    }
    return (panelID);
  }

  /*
   * Load in any known data
   */
  public void preShowUpdates(Wizard wizardFramework)
  {
    if(!m_panelLoaded)
    {
        // Runs only on the first showing. The response file is read first, so its value wins,
        // because the defaults below fill the field only when it is still empty.
        loadResponseData();

      if ( m_multipleSASHomes ) {
        // In list mode this only syncs the enabled widgets to whichever radio button the response
        // data selected.
        setRadioState();
      } else {

        if ( m_sasHomeDir.getText().length() == 0 ) {
          // On Windows this value is then replaced by the stored preference if its major release
          // is supported, or else by the default if that one is; when neither qualifies, the value
          // set here stays.
          m_sasHomeDir.setText(Globals.g_wizardData.getPreference("SASHome", Utils.getSASHomeDefault()));

          // On Windows, only use a stored or default location whose major release is supported
          if ( Utils.getOS() == Utils.OS_WINDOWS ) {

            String sasHome = null;
            if ( sasHome==null ) {
              sasHome = Globals.g_wizardData.getPreference("SASHome", (String)null);
              if ( sasHome != null && !isSupportedMajorRelease(sasHome, Globals.g_majorReleaseVersion) )
                sasHome = null;
            }

            if ( sasHome==null ) {
              sasHome = Utils.getSASHomeDefault();
              if ( sasHome != null && !isSupportedMajorRelease(sasHome, Globals.g_majorReleaseVersion) ) {
                sasHome = null;
              }
            }
            if ( sasHome != null ) {
              m_sasHomeDir.setText(sasHome);
            }
          }

        }

      }

      // on Windows, a SAS Home containing newer software cannot be changed here
      if ( Utils.getOS()==Utils.OS_WINDOWS && !Globals.g_changeSASHome && Globals.g_sasHomeStatus!=null && Globals.g_sasHomeStatus.isNewerSASHome() ) {
        // On Windows, a home holding newer software locks the field and browse button unless
        // g_changeSASHome allows a change.
        m_sasHomeDir.setEnabled(false);
        m_browseButton.setEnabled(false);
      }

      m_panelLoaded = true;
    }
  }

  /*
   * Makes sure panel is always same height
   */
  public boolean staticHeight()
  {
    // Only single-field mode keeps a fixed height; in list mode the list row absorbs extra height.
    return(!m_multipleSASHomes);
  }

  /*
   * Get the warning message when users cancel the installation.
   */
  public String getCancelMsg()
  {
    return (null);
  }

  /*
   * Get the default focus component for the panel
   */
  public JComponent initialFocus()
  {
    JComponent focus = null;

    // The list is enabled only while the existing-home option is selected, so focus follows the
    // active choice.
    if ( m_list !=null && m_list.isEnabled() ) {
      focus = m_list;
    } else {
      focus = m_sasHomeDir;
    }
    return(focus);
  }

  /*
   * Used to validate a panel that is skipped due to autoConfig.
   */
  public boolean silentEvent()
  {
      // Without a SAS_HOME response this returns false and does not validate; otherwise
      // validateData runs the full checks on the loaded value.
      boolean valid = loadResponseData();
      if ( valid ) valid = validateData();
      return(valid);
  }

  /**
   * Get the specific keys and text for response file
   *
   * @return Response data
   */
  public String[] responseData()
  {
    // The first entry is a commented template and the second holds the value, left empty until the
    // panel has been loaded. Example: a typed "/opt/h" gives " SAS_HOME=/opt/h".
    String[] data = new String[] { "#SAS_HOME=<full path>", " SAS_HOME=" };

    if(m_panelLoaded)
    {
      if ( m_multipleSASHomes && m_oldSASHomeOption.isSelected() ) {
        data[1] = " SAS_HOME=" + (String)m_sasHomes.get(m_list.getSelectedIndex());
      } else {
        data[1] = " SAS_HOME=" + m_sasHomeDir.getText();
      }
    }
    return(data);
  }

  /*
   * Initialize any data for the panel
   */
  public void initializePanel()
  {
  }

  /*
   * Handle back event
   */
  public void backEvent(String backPanelID)
  {
  }

  /*
   * Handle console event
   */
  public int consoleEvent()
  {
    // In list mode the radio prompt comes first, then a choice among the recorded homes, passing
    // the current selection index, or a text prompt for a new path; single-field mode only prompts
    // for text. A negative result from any prompt skips the later prompts and is returned as is.
    int returnCode=0;
    boolean newSASHome = false;

    if ( m_multipleSASHomes )
    {
      JRadioButton[] options = new JRadioButton[] { m_oldSASHomeOption, m_newSASHomeOption };
      returnCode = ConsoleMode.promptRadioButtons(options, null);
      if ( returnCode > -1 ) {
        setRadioState();

        if ( m_oldSASHomeOption.isSelected() ) {
          returnCode = ConsoleMode.promptSingleChoice((String[])m_sasHomes.toArray(new String[0]), null, null, m_list.getSelectedIndex());
          if ( returnCode > -1 ) {
            // The index chosen on the console becomes the list selection, which validateData and
            // responseData read later.
            m_list.setSelectedIndex(returnCode);
          }
        } else if ( m_newSASHomeOption.isSelected() ) {
          newSASHome = true;
        }
      }
    } else {
      newSASHome = true;
    }

    if ( returnCode > -1 && newSASHome ) {
        returnCode = ConsoleMode.promptText(m_sasHomeLabel.getText(), m_sasHomeDir);
    }
    return(returnCode);
  }

  /**
   * Loads response file information
   *
   * @return TRUE if loaded OK, otherwise FALSE
   */
  private boolean loadResponseData()
  {
    boolean valid = false;
    // Returns false only when no SAS_HOME response exists; in quiet mode that absence is also
    // logged.
    String response = Wizard.getResponse("SAS_HOME", null);
    if(response != null)
    {
      if ( m_multipleSASHomes ) {
        for ( int i=0; i<m_sasHomes.size(); i++ ) {
          // Exact String match, so "/opt/h/" does not match a recorded "/opt/h" and falls through
          // to being treated as a new typed path; if the same path is recorded twice, the last
          // match is the one selected.
          if ( ((String)m_sasHomes.get(i)).equals(response) ) {
            valid = true;
            m_oldSASHomeOption.setSelected(true);
            m_list.setSelectedIndex(i);
          }
        }
      }

      if ( !valid ) {
        valid = true;
        if ( m_newSASHomeOption != null ) {
          m_newSASHomeOption.setSelected(true);
        }
        // m_newSASHomeOption is null in single-field mode, hence the check above; the text field
        // always exists.
        m_sasHomeDir.setText(response);
      }
    } else if(Globals.g_quietMode) {
      Wizard.logResponseMissing(getHeader(), "SAS_HOME");
    }
    return(valid);
  }

  /*
   * Initialize the controls
   */
  private void initialize()
  {
    String mtxt = null;

    // List mode builds two bold radio buttons whose labels and mnemonics come from the resource
    // text, preselects the existing-home option and the first entry, and groups the buttons so
    // exactly one stays selected.
    if ( m_multipleSASHomes ) {

      // Label the first option as 'Install to an existing ...'
      mtxt = bundle.getString("PanelSASHome.ExistingSASHome.txt");
      m_oldSASHomeOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_oldSASHomeOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_oldSASHomeOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

      Font optionFont = m_oldSASHomeOption.getFont();
      optionFont = optionFont.deriveFont(Font.BOLD);
      m_oldSASHomeOption.setFont(optionFont);

      m_oldSASHomeOption.setSelected(true);

      String[] sasHomes = new String[0];
      sasHomes = (String[])m_sasHomes.toArray(sasHomes);
      m_list = new JList(sasHomes);
      m_list.setOpaque(true);
      if ( m_list.getModel().getSize() > 0 ) {
        m_list.setSelectedIndex(0);
      }

      m_listScrollPane= new JScrollPane();
      m_listScrollPane.getViewport().setView(m_list);

      // Label the second option as 'Install to a new ...'
      mtxt = bundle.getString("PanelSASHome.NewSASHome.txt");
      m_newSASHomeOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_newSASHomeOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_newSASHomeOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

      optionFont = m_newSASHomeOption.getFont();
      optionFont = optionFont.deriveFont(Font.BOLD);
      m_newSASHomeOption.setFont(optionFont);

      ButtonGroup group = new ButtonGroup();
      group.add(m_oldSASHomeOption);
      group.add(m_newSASHomeOption);

      m_oldSASHomeOption.addActionListener(this);
      m_newSASHomeOption.addActionListener(this);

    } else {

      // Single-field mode on Windows adds an info icon with read-only, word-wrapped, non-focusable
      // text.
      if ( Utils.getOS() == Utils.OS_WINDOWS ) {
        m_warningImage = new JLabel();
        m_warningImage.setIcon(bundle.getImageIcon("Common.info_small.image"));
        m_sasHomeInfo = new JTextArea(bundle.getString("PanelSASHome.SASHomeInfo.txt"));
        m_sasHomeInfo.setEditable(false);
        m_sasHomeInfo.setFocusable(false);
        m_sasHomeInfo.setLineWrap(true);
        m_sasHomeInfo.setWrapStyleWord(true);
        m_sasHomeInfo.setOpaque(false);
      }
    }

    m_sasHomeDir = new KitTextField();

    // limit the sashome directory name length to 63 chars if this is z/OS
    if ( Utils.getOS()==Utils.OS_MVS ) {
      // On MVS typing is capped at 63 characters; validateData applies the tighter 54-character
      // limit on MVS and Z64.
      m_sasHomeDir.setDocument(new MaxLengthDocument(63));
    }

    mtxt = bundle.getString("PanelSASHome.SASHomeLabel.txt");
    m_sasHomeLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
    m_sasHomeLabel.setDisplayedMnemonic(
            Util.getDisplayedMnemonic(mtxt));
    m_sasHomeLabel.setDisplayedMnemonicIndex(
            Util.getDisplayedMnemonicIndex(mtxt));
    // Links the label's mnemonic to the text field so the key moves focus there.
    m_sasHomeLabel.setLabelFor(m_sasHomeDir);

    mtxt = bundle.getString ("Common.Browse1.txt");
    // The browse button is bound to m_sasHomeDir and only offers directories.
    m_browseButton = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), "", 0, m_sasHomeDir);
    m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

    m_browseButton.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  }

  /*
   * Layout the widgets
   */
  private void layoutWidgets()
  {
    // A single constraints object is reused, so every add sets all the fields it relies on. List
    // mode fills rows 0 to 2 with radio, list and radio, and the list row takes all the extra
    // height through weighty 1.0. Single-field Windows mode puts the icon and info text in row 0,
    // except in record-only runs.
    GridBagConstraints c = new GridBagConstraints();
    c.gridheight = 1;
    c.anchor = GridBagConstraints.WEST;

    if ( m_multipleSASHomes ) {

      c.gridx = 0; c.gridy = 0; c.gridwidth = 4; c.weightx = 1.0; c.weighty = 0.0; c.fill = java.awt.GridBagConstraints.HORIZONTAL; c.insets = new java.awt.Insets(0, 0, 5, 0);
      m_panel.add(m_oldSASHomeOption, c);

      c.gridx = 0; c.gridy = 1; c.gridwidth = 4; c.weightx = 1.0; c.weighty = 1.0; c.fill = java.awt.GridBagConstraints.BOTH; c.insets = new java.awt.Insets(5, 20, 5, 0);
      m_panel.add(m_listScrollPane, c);

      c.gridx = 0; c.gridy = 2; c.gridwidth = 4; c.weightx = 1.0; c.weighty = 0.0; c.fill = java.awt.GridBagConstraints.HORIZONTAL; c.insets = new java.awt.Insets(5, 0, 5, 0);
      m_panel.add(m_newSASHomeOption, c);

    } else {
      if ( Utils.getOS() == Utils.OS_WINDOWS && !(Globals.g_recordMode && Globals.g_recordOnly))
      {

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = java.awt.GridBagConstraints.NONE;
        c.insets = new java.awt.Insets(0, 0, 5, 0);
        m_panel.add(m_warningImage, c);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 3;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = java.awt.GridBagConstraints.HORIZONTAL;
        c.insets = new java.awt.Insets(0, 5, 5, 0);
        m_panel.add(m_sasHomeInfo, c);
      }
    }
    // new sas home location
    c.gridx = 0; c.gridy = 3; c.gridwidth=2; c.weightx = 0.0; c.weighty = 0.0; c.fill = java.awt.GridBagConstraints.HORIZONTAL;
    // Row 3 always holds the label in columns 0 and 1, the field in column 2 taking the extra
    // width, and the browse button in column 3; in list mode the label is indented 20 pixels to
    // sit under the radio buttons.
    if ( m_multipleSASHomes ) {
      c.insets = new java.awt.Insets(5, 20, 0, 5);
    } else {
      c.insets = new java.awt.Insets(5, 0, 0, 5);
    }
    m_panel.add(m_sasHomeLabel, c);

    c.gridx = 2; c.gridy = 3; c.gridwidth=1; c.weightx = 1.0; c.weighty = 0.0; c.fill = java.awt.GridBagConstraints.HORIZONTAL; c.insets = new java.awt.Insets(5, 0, 0, 0);
    m_panel.add(m_sasHomeDir, c);

    c.gridx = 3; c.gridy = 3; c.gridwidth=1; c.weightx = 0.0; c.weighty = 0.0; c.fill = java.awt.GridBagConstraints.NONE; c.insets = new java.awt.Insets(5, 5, 0, 0);
    m_panel.add(m_browseButton, c);
  }

  /*
   *  Action performed: enable and disable fields depending on radio button choices
   */
  public void actionPerformed(ActionEvent e)
  {
    setRadioState();
  }

  private void setRadioState()
  {
    // The field, label and browse button follow the new-home option and the list follows the
    // existing-home option; this is only called in list mode, where all four widgets exist.
    m_sasHomeLabel.setEnabled(m_newSASHomeOption.isSelected());
    m_sasHomeDir.setEnabled(m_newSASHomeOption.isSelected());
    m_browseButton.setEnabled(m_newSASHomeOption.isSelected());
    m_list.setEnabled(m_oldSASHomeOption.isSelected());
  }

  private boolean confirmPrompt( String message )
  {
    boolean valid = true;
    if ( !Globals.g_quietMode ) {
      // Only a NO_OPTION result rejects; quiet mode accepts without asking.
      if ( CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(), message, Globals.g_wizard.getWizardTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, 0) == JOptionPane.NO_OPTION ) {
          valid = false;
      }
    }
    return valid;
  }

  private void loadSASHomes()
  {
    boolean more = true;
    int count = 1;
    String sasHome = null;
    while ( more ) {
      // Reads "SASHome1", "SASHome2", ... until the first empty value. Example: with SASHome1 and
      // SASHome2 set and SASHome3 empty, two homes are loaded, and a SASHome4 would be ignored.
      sasHome = Globals.g_wizardData.getSharedPreference("SASHome" + count, "");
      if ( sasHome.length() > 0 ) {
        m_sasHomes.add(sasHome);
        count++;
      } else {
        more = false;
      }
    }
  }

  private boolean isSupportedMajorRelease( String sasHome, String testVersion )
  {
    // ensures that the major release is one that is supported
    boolean valid = true;

    // Returns true without checking in record-only runs or for an empty path. Otherwise valid
    // becomes false once the registry opens and turns true again only if getMajorReleases exists
    // and contains testVersion exactly. An exception before the open leaves it true. This also
    // repoints RegistryData at sasHome.
    if ( (Globals.g_recordMode==false || Globals.g_recordOnly==false) &&
         (sasHome!=null && sasHome.length()>0) ) {

      RegistryAccess registryAccess = null;
      try {
        // load in the registry data
        RegistryData.setRegistry(sasHome);

        registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
        if ( registryAccess!=null && registryAccess.open() ) {
          valid = false;

          // A registry lacking getMajorReleases leaves valid false, so the release counts as
          // unsupported.
          if ( registryAccess.containsMethod("getMajorReleases", new Class[] {}) ) {

            // get the major releases for this kit
            String[] versions = registryAccess.getMajorReleases();

            // check to see if the version in the current order is supported
            // by any of the major release versions supported by this kit
            for ( int i=0; i<versions.length && !valid; i++ ) {
              if ( testVersion.equals(versions[i]) ) {
                valid = true;
              }
            }
          }
        }
      } catch ( Exception e ) {
        // ignored
      } finally {
        if ( registryAccess!=null ) registryAccess.close();
      }
    }
    return valid;
  }

  private boolean isValidUserID( String sasHome )
  {
    boolean valid = true;

    if ( (Globals.g_recordMode==false || Globals.g_recordOnly==false) &&
         (sasHome!=null && sasHome.length()>0) ) {

      String user = null;
      if ( Utils.getOS() == Utils.OS_WINDOWS ) {
        // On Windows the user is formatted as domain\name to compare with the install user stored
        // in the registry.
        user = Utils.getUserDomain() + "\\" + System.getProperty("user.name");
      } else {
        user = System.getProperty("user.name");
      }

      String lastUser = null;
      RegistryAccess registryAccess = null;
      try {
        // load in the registry data
        RegistryData.setRegistry(sasHome);

        registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
        if ( registryAccess!=null && registryAccess.open() ) {
          lastUser = registryAccess.getInstallUser();
          registryAccess.close();
        }
      } catch ( Exception e ) {
        if ( registryAccess!=null ) registryAccess.close();
      }

      // A mismatch counts only when both users are known, and it is always logged. It rejects the
      // home only when the admin check is not skipped and the OS is neither Windows nor OpenVMS.
      // Example: on Linux, current user "a" against recorded "b" is rejected with a dialog or a
      // log entry.
      if ( user!=null && lastUser!=null && !user.equals(lastUser) ) {

        Logging.log.warning("The current user (" + user + ") is not the same user that last installed to this SAS Home location: " + lastUser);

        if ( !Globals.g_skipAdminCheck && Utils.getOS()!=Utils.OS_WINDOWS && Utils.getOS()!=Utils.OS_OPENVMS ) {
          valid = false;
          if ( Globals.g_quietMode ) {
            Wizard.logResponseInvalid(getHeader(), "SAS_HOME", sasHome, "The current user (" + user + ") is not the same user that last installed to the SAS Home location specified: " + lastUser);
          } else {
            CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.messageString("PanelSASHome.SASUserMsg.txt", user, lastUser), bundle.getString("Common.Warning.txt"),JOptionPane.WARNING_MESSAGE);
          }
        }
      }
    }
    return valid;
  }

  /*
   * Help topic is the simple class name
   */
  public String getHelpTopic()
  {
    // Strips the package name and its dot, e.g. "com.ralnoro.ssn.PanelSASHome" becomes
    // "PanelSASHome".
    return this.getClass().getName().substring ( this.getClass().getPackage().getName().length()+1, this.getClass().getName().length() );
  }
  /**
   * Document that truncates input beyond a maximum length
   */
  class MaxLengthDocument extends PlainDocument
  {
    private int m_maxLength = 0;

      /**
       * @param maxLength
       *
       */
      public MaxLengthDocument(int maxLength)
      {
        m_maxLength = maxLength;
      }

      public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException
      {
        // Inserts the whole string when it fits, otherwise only its first (limit minus current
        // length) characters. Example: limit 63, current length 60 and a pasted 10-character
        // string insert the first 3 characters.
        if((super.getLength() + str.length()) <= m_maxLength)
        {
          super.insertString(offs, str, attributes);
        }
        else
        {
          super.insertString(offs, str.substring(0, m_maxLength - super.getLength()), attributes);
        }
      }
}}
