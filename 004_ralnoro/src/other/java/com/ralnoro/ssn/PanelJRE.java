/*
 * Wizard panel where the user picks the Java runtime for the deployment. There are three choices:
 * no separate runtime (OS code 8 only), the recommended runtime, or an existing runtime directory.
 * displayPanel checks the deployment registry and the default install locations to decide whether
 * to prompt at all. preShowUpdates fills the fields from the response file and from defaults.
 * validateData, or silentEvent in quiet mode, checks the choice and stores the outcome in shared
 * Globals fields such as g_jreHome, g_addJREToChain and g_deploymentJREHome. It then calls
 * loadInstallDialogs, and getNextPanelID moves on to the first dynamic install dialog this
 * creates.
 */
package com.ralnoro.ssn;

import com.ralnoro.deploymntjni.JNIUtils;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;

public class PanelJRE implements WizardPanelIface, WizardPromptedIface, ActionListener
{
  /**
   * Accepted JRE_OPTION values in the response file; loadResponseData compares them
   * case-insensitively.
   */
  private final String RESPONSE_NONE = "none";
  private final String RESPONSE_RECOMMENDED = "recommended";
  private final String RESPONSE_SELECTED = "selected";

  private SSNResource bundle = new SSNResource( PanelJRE.class );
  private JPanel               m_panel = new JPanel( new GridBagLayout() );
  // Widgets
  private JTextArea             m_headerText = null;
  private HyperlinkField        m_supportLink = null;
  /**
   * Widgets depend on the OS code. The none option and its text exist only for code 8. The
   * recommended option and its text exist only for other codes. The destination field and its
   * browse button exist only when the code is neither 8 nor 1. So every use of these fields checks
   * for null first.
   */
  private JRadioButton          m_noneOption = null;
  private JTextArea             m_noneText = null;
  private JRadioButton          m_recommendedOption = null;
  private JTextArea             m_recommendedText = null;
  private KitTextField          m_jreDestDir = null;
  private KitBrowseButton       m_destBrowseButton = null;
  private JRadioButton          m_selectedOption = null;
  private JTextArea             m_selectedText = null;
  private KitTextField          m_jreDir = null;
  private KitBrowseButton       m_browseButton = null;
  /**
   * Set after the first preShowUpdates, so response and default values are applied only once and
   * later visits keep what the user typed. responseData also writes live widget values only once
   * this is true.
   */
  private boolean               m_panelLoaded = false;
  /**
   * Cleared when a dialog has already explained a rejection, so the generic bad-path warning in
   * validateData is not shown as well.
   */
  private boolean               m_displayErrMsg = true;

  /**
   * Result level: -1 until validation succeeds, 0 for a valid recommended destination,
   * ThirdParty.getLevel for a selected JRE, or 2 when the version is unknown but third-party
   * checks are skipped.
   */
  private int     m_level = -1;
  private String  m_code = null;
  private String  m_version = null;
  private String  m_name = null;
  /**
   * JRE directory found by displayPanel, used to prefill the path field; after each successful
   * validation it holds the final g_jreHome.
   */
  private String  m_location = null;
  /**
   * Path and version of an off-level JRE the user already accepted, so the same confirm dialog is
   * not shown twice in a row.
   */
  private String  m_lastJREPath = "";
  private String  m_lastJREVer = "";
  /**
   * Filled by preShowUpdates and silentEvent on every OS code but 8, so it stays empty there; it
   * is used in default directory names and messages.
   */
  private String  m_recommendedVer = "";
  /**
   * Set by displayPanel on OS code 1 when the JRE it found reports level 0; it steers where
   * validateData points g_jreHome.
   */
  private boolean m_jreRecommended = false;

  /**
   * initialize must run first, because layoutWidgets adds the created widgets and skips the ones
   * left null.
   */
  public PanelJRE()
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
    return bundle.getString( "PanelJRE.Header.txt" );
  }

  public String getHeaderDesc()
  {
    return bundle.getString( "PanelJRE.HeaderDesc.txt" );
  }

  /**
   * Resets m_level and g_deploymentJREHome so that a failed or changed choice leaves no stale
   * result, then validates whichever option is selected. The final else branch handles the
   * selected option, which always exists. Errors are logged in quiet mode and shown in a dialog
   * otherwise; focus returns to the field at fault.
   */
  public boolean validateData()
  {
    boolean valid = true;
    String  errMsg = null;

    m_level = -1;
    Globals.g_deploymentJREHome = null;
    if( m_noneOption != null && m_noneOption.isSelected() )
    {
      // When the running JVM lives under the wizard's startup location, it is copied under the
      // home-directory preference, keeping the last path segment. For example, java.home
      // "/media/jre" gives "<home>/jre". Otherwise the running JVM is used where it is.
      String javahome = System.getProperty( "java.home" );
      if( javahome.startsWith( Globals.g_startupLocation ) )
      {
        Logging.log.info( "This system does not have a JRE installed. Make a copy under SAS Home." );
        Globals.g_deploymentJREHome = Utils.joinPath( Globals.g_wizardData.getPreference( "SASHome", "" ), javahome.substring( javahome.lastIndexOf( '/' ) + 1 ) );
        // Quiet and console modes copy inline. The GUI runs the same copy inside a busy dialog
        // through CopyJREDialog. Either path clears g_deploymentJREHome when the copy returns a
        // nonzero code.
        if( Globals.g_quietMode || Globals.g_consoleMode )
        {
          if ( Globals.g_consoleMode )
            ConsoleMode.busyMsgStart(bundle.getString("PanelJRE.CopyJRE.txt"));
          int rc = Utils.copyFile( javahome, Globals.g_deploymentJREHome );
          if ( rc != 0 ) {
            Logging.log.warning( "Copy JRE from: " + javahome + " to: " + Globals.g_deploymentJREHome + " failed" );  
        	Globals.g_deploymentJREHome = null;
          }
          if ( Globals.g_consoleMode )
        	  ConsoleMode.busyMsgStop();
        }
        else
        {
          DlgBusyMsg busyMsg = new DlgBusyMsg( Globals.g_wizard.getFrame(), Globals.g_wizard.getWizardTitle(),
                                               bundle.getString("PanelJRE.CopyJRE.txt") );
          busyMsg.execute( new CopyJREDialog( javahome, Globals.g_deploymentJREHome ) );
        }
        Logging.log.info( "Copy JRE from: " + javahome + " to: " + Globals.g_deploymentJREHome );
      }
      else
      {
        Globals.g_deploymentJREHome = javahome;
      }
      // The none option means no runtime home is recorded for the install.
      Globals.g_jreHome = null;
    }
    else if( m_recommendedOption != null && m_recommendedOption.isSelected() )
    {
      // Make sure the Java Runtime Environment destination directory is
      //  valid for Recommended option for non-Windows systems.
      if( m_jreDestDir != null )
      {
        // The trimmed text is written back so the field shows exactly what was validated.
        String jreDestDir = m_jreDestDir.getText().trim();
        m_jreDestDir.setText( jreDestDir );
        if( jreDestDir.length() == 0 )
        {
          valid = false;
          if( Globals.g_quietMode )
          {
            Wizard.logResponseMissing( getHeader(), "JRE_DESTINATION" );
          }
          else
          {
            errMsg = bundle.messageString( "Common.Error.RequiredField.txt", bundle.getString("PanelJRE.DestFieldName.txt" ) );
          }
        }
        if( valid )
        {
          // On OS code 6 the path is converted with VMSToUnixPath before the character and path
          // checks, and later checks use the converted form.
          if( Utils.getOS() == 6 )
            jreDestDir = Utils.VMSToUnixPath( jreDestDir );
          // Verify that specified path does not contain invalid characters.
          if( Utils.pathContainsValidChars( jreDestDir ))
          {
            valid = Utils.validatePath( jreDestDir );
            if( valid )
            {
              // Level 0 marks that the recommended option passed path validation.
              m_level = 0;
            }
            else
            {
              if( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), "JRE_DESTINATION", jreDestDir, null );
              }
              else
              {
                errMsg = bundle.messageString( "Common.Error.InvalidField.txt", bundle.getString("PanelJRE.DestFieldName.txt" ) );
              }
            }
          }
          else
          {
            valid = false;
            if( Globals.g_quietMode )
            {
              String quietMsg = null;
              // Quiet mode logs the invalid-character list that matches the OS code; the GUI uses
              // the matching bundle message below.
              if( Utils.getOS() == 1  )
              {
                quietMsg = "The following characters are invalid: / : * ? \" < > |"; // backslash is valid
              }
              else if( Utils.getOS() == 9 )
              {
                quietMsg = "The following characters are invalid: \\ :";
              }
              else
              {
                quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
              }
              Wizard.logResponseInvalid( getHeader(), "JRE_DESTINATION", jreDestDir, quietMsg );
            }
            else
            {
              if( Utils.getOS() == 1 )
              {
                errMsg = bundle.messageString( "Common.Error.InvalidChars.Windows.txt", bundle.getString("PanelJRE.DestFieldName.txt" ) );
              }
              else if( Utils.getOS() == 9 )
              {
                errMsg = bundle.messageString( "Common.Error.InvalidChars.Mac.txt", bundle.getString("PanelJRE.DestFieldName.txt" ) );
              }
              else
              {
                errMsg = bundle.messageString( "Common.Error.InvalidChars.UNIX.txt", bundle.getString("PanelJRE.DestFieldName.txt" ) );
              }
            }
          }
        }

        // Make sure there is enough space at the Java Runtime Environment destination
        //  and that the destination can be written to.
        if(( valid ) && (( !Globals.g_skipSpaceCheck ) && ( !Globals.g_recordMode || !Globals.g_recordOnly )))
        {
          long totalSize = Globals.g_deploymentData.getSpsSkuByProdCode( Globals.g_order, "javaruntime", Utils.getOS_Suffix(), false ).getInstalledSize( Utils.getOS_Suffix(), new String[] { Language.gs_SelectedLanguage } );
          long freeSpace = Utils.getFreeSpace( jreDestDir );
          String displayTotalSize = Utils.getAdjustedSize( totalSize );
          String displayFreeSpace = Utils.getAdjustedSize( freeSpace );
          
          // Quiet mode fails on a shortfall. The GUI asks instead: a result of 1 rejects the
          // destination, and any other answer continues despite the shortfall. errMsg stays null,
          // so no second warning follows.
          if( totalSize > freeSpace )
          {
            if( Globals.g_quietMode )
            {
              valid = false;
            	Logging.log.severe( "The Java Runtime Environment requires " + displayTotalSize + " and the specified directory only has " + displayFreeSpace + " available." );
            }
            else if( CustMsgBox.showConfirmDialog( Globals.g_wizard.getFrame(), bundle.messageString( "PanelJRE.InsufficientSpace.txt", displayTotalSize, displayFreeSpace ),
                                                   Globals.g_wizard.getWizardTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, 1 ) == 1 )
            {
              valid = false;
            }
          }
        }
        // The write-permission check also is skipped only for record-only runs.
        if( valid &&  (( !Globals.g_recordMode || !Globals.g_recordOnly ) && !Utils.canWriteToPath( jreDestDir )))
        {
          valid = false;
          if( Globals.g_quietMode )
          {
            Wizard.logResponseInvalid( getHeader(), "JRE_DESTINATION", jreDestDir, "Insufficient permission to write to the Java Runtime Environment Destination specified." );
          }
          else
          {
            errMsg = bundle.messageString( "Common.Error.NoPermissions.txt", bundle.getString("PanelJRE.DestFieldName.txt" ) );
          }
        }
      }
      if( valid )
      {
        // If Windows, determine if the recommended JRE was found.
        //  If not found, set where to download to where we are going to install the JRE to.
        if( Utils.getOS() != 1 )
        {
          Globals.g_addJREToChain = true;
        }
        else if( !m_jreRecommended )
        {
          String jrePath = ThirdParty.getInstalledPath("javaruntime");
          if( jrePath != null )
          {
            Globals.g_jreHome = jrePath;
          }
          else
          {
            Globals.g_addJREToChain = true;
          }
        }
        // The destination field exists only off OS code 1, so its text becomes the home there. On
        // code 1 the home is either the found recommended JRE (m_location) or a Java folder under
        // program files.
        if( m_jreDestDir != null )
          Globals.g_jreHome = m_jreDestDir.getText();
        else if( Utils.getOS() == 1 )
        {
          if( !m_jreRecommended )
          {
            // For suffix "wx6" the program-files directory comes from a 32-bit registry value. For
            // example, a recommended version "1.7.0" gives "<dir>/Java/jre1.7.0".
            if (Utils.getOS_Suffix().equals("wx6")) {
          	  String x86ProgramFilesDir = JNIUtils.getWinRegValue32(8, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion", "ProgramFilesDir");
          	  Globals.g_jreHome = Utils.joinPath( x86ProgramFilesDir, "Java", "jre" + m_recommendedVer );
            } else {
          	  Globals.g_jreHome = Utils.joinPath( Utils.getProgramFilesDir(), "Java", "jre" + m_recommendedVer );
            }
            Logging.log.info( "Recommended JRE not found. Install to: " + Globals.g_jreHome );
          }
          else
          {
            // Set to where installed
            Globals.g_jreHome = m_location;
            Logging.log.info( "Recommended JRE found: " + m_location );
          }
        }
        // Check that the JRE functions properly when it is not being added to the chain
        if(( valid ) && ( !Globals.g_addJREToChain ) && ( !ThirdParty.verifyJreFunction( Globals.g_jreHome )))
        {
          Logging.log.warning( "Wizard has detected problems with the recommended JRE " + m_recommendedVer + " that you have chosen to use for this installation." );
          if( !Globals.g_skipThirdPartyCheck )
          {
            valid = false;
            if( !Globals.g_quietMode )
            {
              CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(),
                                            bundle.messageString( "PanelJRE.corruptedJREPath.txt", m_recommendedVer ),
                                            bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE );              
            m_displayErrMsg = false; 
            }            
          }  
        }   
      }
      else if( !Globals.g_quietMode )
      {
        // errMsg is null when a dialog already spoke, such as the space confirmation, so only
        // focus moves.
        if( errMsg != null )
        {
          CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), errMsg, bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE );
        }
        m_jreDestDir.requestFocus();
      }
    }
    else // Validate "Selected" option
    {
      String jreDir = m_jreDir.getText().trim();
      m_jreDir.setText( jreDir );
      if( jreDir.length() == 0 )
      {
        valid = false;
        if( Globals.g_quietMode )
        {
          Wizard.logResponseMissing( getHeader(), "JRE_PATH" );
        }
        else
        {
          errMsg = bundle.messageString( "Common.Error.RequiredField.txt", bundle.getString("PanelJRE.FieldName.txt" ) );
        }
      }
      if( valid )
      {
        // Reset before validateJREPath, which clears it again if it shows its own dialog.
        m_displayErrMsg = true;
        if( Utils.getOS() == 6 )
          jreDir = Utils.VMSToUnixPath( jreDir );
        valid = validateJREPath( jreDir );
        if( !valid )
        {
          if( Globals.g_quietMode )
          {
            Wizard.logResponseInvalid( getHeader(), "JRE_PATH", jreDir, null );
          }
          else
          {
            if( m_displayErrMsg )
              errMsg = bundle.getString("PanelJRE.BadJREPath.txt");
          }
        }
      }
      // For suffixes "wx6" and "lax" the directory must contain lib/i386/jvm.cfg. The message key
      // names this as a 32-bit JRE requirement.
      if( valid && ( Utils.getOS_Suffix() == "wx6" || Utils.getOS_Suffix() == "lax" ) )
      {
       if( !new File( jreDir,  "lib/i386/jvm.cfg" ).isFile() )
       {
         valid = false;
         if ( Globals.g_quietMode )
         {
           Wizard.logResponseInvalid( getHeader(), "JRE_PATH", jreDir, null );
         }
         else
         {
           errMsg = bundle.getString( "PanelJRE.32BitX64JREPathRequired.txt" );
         }
       }
      }
      if( valid )
      {
        // A selected existing JRE is used as is, so nothing is added to the install chain.
        Globals.g_addJREToChain = false;
        Globals.g_jreHome = jreDir;
      }
      else if( !Globals.g_quietMode )
      {
        if( errMsg != null )
        {
          CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), errMsg, bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE );        
        }
        m_jreDir.requestFocus();
      }
    }
    // The dynamic install dialogs are rebuilt here because their data may depend on the JRE
    // chosen.
    if( valid )
    {
      // Set location of jreHome
      m_location = Globals.g_jreHome;
      // Load the dynamic install panels, we do this here because we might be using the installed JRE.
      loadInstallDialogs();
    }
    return valid;
  }

  /**
   * Decides whether this panel is shown and sets g_jreNeeded and g_addJREToChain. With g_zos and
   * no forced prompt, no JRE is needed and the panel is skipped. OS code 8 uses a fixed product
   * identity and only the registry. Other codes read the javaruntime product from the order. If
   * the order has none, nothing is set and the panel is skipped. g_jrePrompted records the result.
   */
  public boolean displayPanel()
  {
    boolean display = false;

    if( (Globals.g_zos) && (!Globals.g_forceJREPrompt) )
    {
      Globals.g_jreNeeded = false;
      Globals.g_addJREToChain = false;
    }
    else if ( Utils.getOS() == 8 )
    {
      // Look up the JRE in the deployment registry; prompt if it is not registered
      String jrePath = null;
      m_code = "javaruntime";
      m_version = "default";
      m_name = "Java Platform Standard Edition Runtime Environment";
      Globals.g_jreNeeded = true;
      Globals.g_addJREToChain = false;
      // A forced prompt or a record-only run always shows the panel, even if a registered JRE is
      // found.
      if( Globals.g_forceJREPrompt || (( Globals.g_recordMode ) && ( Globals.g_recordOnly )) )
        display = true;
      if(Globals.g_jreNeeded)
      {
        jrePath = null;
        RegistryAccess m_registryAccess = null;
        try
        {
          //open the registry
          String sashome = Globals.g_wizardData.getPreference( "SASHome", "" );
          // The deployment registry is a jar under the home-directory preference. A missing file
          // raises FileNotFoundException and counts as an empty registry; other exceptions are
          // logged and treated the same way. finally closes the registry in every case.
          File deployRegJar = new File( Utils.joinPath( sashome, "deploymntreg" ),"sas.tools.deploymntreg.jar" );
          m_registryAccess = new RegistryAccess( deployRegJar.getAbsolutePath() );
          if( m_registryAccess != null && m_registryAccess.open() )
            jrePath = m_registryAccess.getInstallLoc( m_code, "default" );
        }
        catch( FileNotFoundException e )
        {
          // Do nothing, registry not available
        }
        catch( Exception e )
        {
          Logging.logStackTrace( e );
        }
        finally
        {
          if( m_registryAccess != null )
          {
          	m_registryAccess.close();
          	m_registryAccess = null;
          }
        }
        // No registered JRE means the user must supply one; a registered one becomes both the
        // prefill and the runtime home.
        if( jrePath == null )
        {
          display = true;
        }
        else
        {
          m_location = jrePath;
          Globals.g_jreHome = jrePath;          
          Logging.log.info( "JRE path = " + jrePath );
        }
      }
    }
    else
    {
      ProductData jreData = Globals.g_deploymentData.getProduct( Globals.g_order, "javaruntime", false );
      if( jreData != null )
      {
        m_code = jreData.getProdCode();
        m_version = jreData.getProdVersion();
        m_name = jreData.getProdName();
        // Without a forced prompt or record-only run, a JRE is needed only when the home needs
        // updates or selected installs exist; otherwise the rest is skipped.
        if( !Globals.g_forceJREPrompt && ( !Globals.g_recordMode || !Globals.g_recordOnly ) )
        {
          // Check whether the JRE is needed, if not, we can skip/ignore all the remaining code
          Globals.g_jreNeeded = false;
          Globals.g_addJREToChain = false;
          if( Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired() )
          {
            Globals.g_jreNeeded = true;
          }
          else if( Globals.g_selectedInstalls != null )
          {
            Globals.g_jreNeeded = true;
          }
        }
        else
        {
          Globals.g_jreNeeded = true;
          display = true;
        }
  
        // If image has updates for the wizard or a solutionInstall then check registry and/or default
        //  location, if available and solid, go silent.
        // If wizard has no updates and no JRE available, then display panel with default location
        if(Globals.g_jreNeeded)
        {
          // Check the registry (use version from image for checking)
          String jrePath = null;
          RegistryAccess m_registryAccess = null;
          try
          {
            //open the registry
            String sashome = Globals.g_wizardData.getPreference( "SASHome", "" );
            File deployRegJar = new File( Utils.joinPath( sashome, "deploymntreg" ),"sas.tools.deploymntreg.jar" );
            m_registryAccess = new RegistryAccess( deployRegJar.getAbsolutePath() );
            if( m_registryAccess != null && m_registryAccess.open() )
            {
              // Check any version
              jrePath = m_registryAccess.getInstallLoc( m_code, "default", jreData.getPlatform() );
              String version = null;
              if( jrePath != null )
              {
                version = ThirdParty.getVersion( "javaruntime", jrePath );
                if( version == null)
                  jrePath = null;
              }
  
              // Check specific version
              if( jrePath == null )
              {
                jrePath = m_registryAccess.getInstallLoc( m_code, m_version, jreData.getPlatform() );
                if( jrePath != null )
                {
                  version = ThirdParty.getVersion( "javaruntime", jrePath );
                  if( version == null)
                    jrePath = null;                
                }
              }
              if ( jrePath != null && !ThirdParty.verifyJreFunction( jrePath ) ) {
            	jrePath = null;  
              }
              if( jrePath != null )
                Logging.log.info( "JRE path = " + jrePath );
            }
          }
          catch( FileNotFoundException e )
          {
            // Do nothing, registry not available, we will then check the default locations
          }
          catch( Exception e )
          {
            Logging.logStackTrace( e );
          }
          finally
          {
            if( m_registryAccess != null )
            {
            	m_registryAccess.close();
            	m_registryAccess = null;
            }
          }
          // With no usable registered JRE, the default installed location (if any) only prefills
          // the field and the panel is always shown.
          if( jrePath == null )
          {
            // Check the default installed locations
            jrePath = ThirdParty.getInstalledPath("javaruntime");
            if( jrePath != null )
            {
              m_location = jrePath;
            }
            display = true;
          }
          else
          {
            // When updates are required, a registered JRE is used silently only at level 0 or 1.
            // Any other level prompts, with that JRE prefilled.
            if( ( Globals.g_sasHomeStatus != null ) && ( Globals.g_sasHomeStatus.updatesRequired() ) )
            {
              // Require 1st and 2nd level
              m_location = jrePath;
              String jreVersion = ThirdParty.getVersion( "javaruntime", m_location );
              int level = ThirdParty.getLevel( "javaruntime", jreVersion );
              if( level == 0 || level == 1 )
              {
                //We want to set our jreHome to accepted jrePath.
                Globals.g_jreHome = jrePath;
              }
              else
              {
                display = true;
              }
            }
            else
            {
              // Silent, use the registered JRE
              m_location = jrePath;
              Globals.g_jreHome = jrePath;
            }
          }
        }
      }
    }
    Globals.g_jrePrompted = display;
    // On OS code 1, when prompting, a level-0 JRE at m_location marks the recommended runtime as
    // already present.
    if ( Utils.getOS() == 1  && display ) {
      String jreVersion = ThirdParty.getVersion( "javaruntime", m_location );
  	  int level = ThirdParty.getLevel( "javaruntime", jreVersion );
  	  if( level == 0 ) {
  		m_jreRecommended = true;   //Set jreRecommmended flag.
  	  }
    }
    return display;
  }

  public String getNextPanelID()
  {
    String panelID = null;
    // The first dynamic install dialog follows this panel; with none created, the flow goes to
    // "systemcheck".
    if( Globals.g_dynamicInstallDialogs != null && Globals.g_dynamicInstallDialogs.length > 0 )
      panelID = Globals.g_dynamicInstallDialogs[0];
    else
    {
      // No dynamic install dialogs, go to system check
      panelID = "systemcheck";
    }
    return panelID;
  }

  /**
   * The recommended version is refreshed on every showing except on OS code 8. Response and
   * default values load only on the first showing. A prefilled existing path also selects the
   * selected option when no response was loaded, the OS code is not 1 and no updates are required.
   * setRadioState always runs so enabled fields match the selection.
   */
  public void preShowUpdates(Wizard wizardFramework)
  {
    if ( Utils.getOS() != 8 ) {
      m_recommendedVer = ThirdParty.getRecommendedVersion( "javaruntime" );
    }
    // Load any values from the response file (only apply to first time through, otherwise keep last value)
    if( !m_panelLoaded )
    {
      boolean responseLoaded = loadResponseData();
      if ( m_jreDestDir != null && m_jreDestDir.getText().length() == 0 )
        m_jreDestDir.setText( getDefaultJREDestDir() );
      if( m_jreDir != null && m_jreDir.getText().length() == 0 && m_location != null )  
      {
        m_jreDir.setText( m_location );
        if( !responseLoaded && Utils.getOS() != 1 && ( Globals.g_sasHomeStatus == null || !Globals.g_sasHomeStatus.updatesRequired() ) )
          m_selectedOption.setSelected( true );
      }
      m_panelLoaded = true;
    }

    setRadioState();
  }

  public boolean staticHeight()
  {
    return true;
  }

  public String getCancelMsg()
  {
    return null;
  }

  public JComponent initialFocus()
  {
    // The selected option is the fallback because it is the only radio button created on every OS
    // code.
    JComponent focus = null;
    // If there is a selected radio button, place focus on it 
    if( ( m_noneOption != null ) && ( m_noneOption.isSelected() ) )
    {
      focus = m_noneOption;
    }
    else if( ( m_recommendedOption != null ) && ( m_recommendedOption.isSelected() ) )
    {
      focus = m_recommendedOption;
    }
    else 
    {
      focus = m_selectedOption;
    }
    return focus;
  }

  /**
   * Quiet-mode path: validateData runs only if loadResponseData reports a complete response, so a
   * missing or unknown option fails without validation.
   */
  public boolean silentEvent()
  {
    if( Utils.getOS() != 8 )
    {
      m_recommendedVer = ThirdParty.getRecommendedVersion( "javaruntime" );
    }
    boolean valid = loadResponseData();
   
    if( valid )
    {
      valid = validateData();
    }
    return valid;
  }

  public String[] responseData()
  {
    String[] data = null;
    if( Globals.g_quietMode && Globals.g_recordMode )
    {
      data = new String[] { "#JRE_OPTION=recommended/selected/none",
                            " JRE_OPTION=recommended",
                            "#JRE_PATH=<full path - only if JRE_OPTION=selected>",
                            " JRE_PATH=",
                            "#JRE_DESTINATION=<full path - only if JRE_OPTION=recommended>",
                            " JRE_DESTINATION="
                           };
    }
    else if( Utils.getOS() == 1 )
    {
      data = new String[] { "#JRE_OPTION=recommended/selected",
                            " JRE_OPTION=recommended",
                            "#JRE_PATH=<full path - only if JRE_OPTION=selected>",
                            " JRE_PATH="
                           };
    }
    else if( Utils.getOS() == 8 )
    {
        data = new String[] { "#JRE_OPTION=none/selected",
                              " JRE_OPTION=selected",
                              "#JRE_PATH=<full path - only if JRE_OPTION=selected>",
                              " JRE_PATH="
                             };      
    }
    else
    {
      data = new String[] { "#JRE_OPTION=recommended/selected",
                            " JRE_OPTION=recommended",
                            "#JRE_PATH=<full path - only if JRE_OPTION=selected>",
                            " JRE_PATH=",
                            "#JRE_DESTINATION=<full path - only if JRE_OPTION=recommended>",
                            " JRE_DESTINATION="
                           };
    }

    if( m_panelLoaded )
    {
      if( m_noneOption != null && m_noneOption.isSelected() )
      {
        data[1] = " JRE_OPTION=none";
      }

      if( m_selectedOption.isSelected() )
      {
        data[1] = " JRE_OPTION=selected";
        data[3] = " JRE_PATH=" + m_jreDir.getText();
      }
      else if( m_jreDestDir != null )
      {
        data[5] = " JRE_DESTINATION=" + m_jreDestDir.getText();
      }
    }

    return data;
  }

  public void initializePanel()
  {
    // Builds the dynamic install dialogs before this panel is validated; validateData rebuilds
    // them after a successful choice.
    loadInstallDialogs();
  }

  public void backEvent( String backPanelID )
  {

  }

  public int consoleEvent()
  {
    // The arrays may hold null entries for options absent on this OS; ConsoleMode receives them as
    // is. A negative return stops without a text prompt. Otherwise the text prompt's code replaces
    // the radio result.
    JRadioButton[] options = { m_noneOption, m_recommendedOption, m_selectedOption };
    JTextArea[] infos = { m_noneText, m_recommendedText, m_selectedText };
    int returnCode = ConsoleMode.promptRadioButtons( options, infos );

    if( returnCode > -1 )
    {
      setRadioState();

      if( m_recommendedOption != null && m_recommendedOption.isSelected() )
      {
        if( m_jreDestDir != null )
        {
          returnCode = ConsoleMode.promptText( bundle.getString("PanelJRE.DestFieldName.txt"), m_jreDestDir );
        }
      }
      else if( m_selectedOption != null && m_selectedOption.isSelected() )
      {
        returnCode = ConsoleMode.promptText( bundle.getString("PanelJRE.FieldName.txt"), m_jreDir );
      }
    }
    return returnCode;
  }

  /**
   * Returns true only when JRE_OPTION names an option this panel created and, in quiet mode, the
   * path the chosen option needs is present. For example, "none" on OS code 1 is invalid because
   * that button is null. An empty JRE_DESTINATION falls back to the default directory. The path
   * checks read the selection just loaded, or the default selection when JRE_OPTION was not
   * accepted.
   */
  private boolean loadResponseData()
  {
    boolean valid = false;

    String responseOption = Wizard.getResponse( "JRE_OPTION", null );
    if( responseOption != null )
    {
      if( m_noneOption != null && responseOption.equalsIgnoreCase( RESPONSE_NONE ) )
      {
        valid = true;
        m_noneOption.setSelected( true );
      }
      else if( m_recommendedOption != null && responseOption.equalsIgnoreCase( RESPONSE_RECOMMENDED ) )
      {
        valid = true;
        m_recommendedOption.setSelected( true );
      }
      else if( responseOption.equalsIgnoreCase( RESPONSE_SELECTED ) )
      {
        valid = true;
        m_selectedOption.setSelected( true );
      }
      else
      {
        if ( Globals.g_quietMode )
          Wizard.logResponseInvalid( getHeader(), "JRE_OPTION", responseOption, null );
      }
    }
    else
    {
      if ( Globals.g_quietMode )
        Wizard.logResponseMissing( getHeader(), "JRE_OPTION" );
    }
    // Selected location
    String responseJREPath = Wizard.getResponse( "JRE_PATH", null );
    if( responseJREPath != null )
    {
      m_jreDir.setText( responseJREPath );
    }
    else
    {
      if ( Globals.g_quietMode && m_selectedOption.isSelected() )
      {
        valid = false;
        Wizard.logResponseMissing( getHeader(), "JRE_PATH" );
      }
    }
    // Destination Dir
    if ( m_jreDestDir != null )
    {
      String jreDest = Wizard.getResponse( "JRE_DESTINATION", null );
      if ( jreDest != null )
      {
        if ( jreDest.length() == 0 ) {
          m_jreDestDir.setText( getDefaultJREDestDir() );
        } else {
          m_jreDestDir.setText( jreDest );
        }
      }
      else
      {
        if( Globals.g_quietMode && m_recommendedOption.isSelected() )
        {
          valid = false;
          Wizard.logResponseMissing( getHeader(), "JRE_DESTINATION" );
        }
      }
    }

    return valid;
  }

  /**
   * Creates the widgets for this OS code. Code 8 gets none and selected, with selected
   * preselected. Other codes get recommended, preselected, plus selected, and a destination field
   * unless the code is 1. Each label's mnemonic comes from its bundle text. The ButtonGroup makes
   * the options exclusive, and this panel listens to each so the fields toggle.
   */
  private void initialize()
  {
    m_headerText = new JTextArea( bundle.getString("PanelJRE.Info.txt") );
    m_headerText.setEditable( false );
    m_headerText.setFocusable( false );
    m_headerText.setLineWrap( true );
    m_headerText.setWrapStyleWord( true );
    m_headerText.setOpaque( false );
    
    m_supportLink = new HyperlinkField();
    m_supportLink.setOpaque( false );
    m_supportLink.setEditable( false );
    m_supportLink.setContentType( "text/html" );
    m_supportLink.setText( bundle.getString("PanelJRE.SupportLink.txt"), getSupportLink() );
    m_supportLink.setCaretPosition( 0 );

    String mtxt = null;
    
    Font optionFont = null;
    if ( Utils.getOS() == 8 )
    {
      mtxt = bundle.getString("PanelJRE.NoneOption.txt" );
      m_noneOption = new JRadioButton( Util.getLabelWithoutMnemonic( mtxt ) );
      m_noneOption.setMnemonic( Util.getDisplayedMnemonic( mtxt ) );
      m_noneOption.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
      optionFont = m_noneOption.getFont();
      m_noneOption.setFont( optionFont.deriveFont( Font.BOLD ) );

      m_noneText = new JTextArea( bundle.getString("PanelJRE.NoneText.txt") );
      m_noneText.setEditable( false );
      m_noneText.setFocusable( false );
      m_noneText.setLineWrap( true );
      m_noneText.setWrapStyleWord( true );
      m_noneText.setOpaque( false );     
    }
    else
    {
      if( Utils.getOS() != 1 )
      {
        mtxt = bundle.getString("PanelJRE.RecommendedOption.txt" );
      }
      else
      {
        mtxt = bundle.getString("PanelJRE.RecommendedOption.win.txt" );
      }
      m_recommendedOption = new JRadioButton( Util.getLabelWithoutMnemonic( mtxt ) );
      m_recommendedOption.setMnemonic( Util.getDisplayedMnemonic( mtxt ) );
      m_recommendedOption.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
      m_recommendedOption.setSelected( true );
      optionFont = m_recommendedOption.getFont();
      m_recommendedOption.setFont( optionFont.deriveFont( Font.BOLD ) );
  
      if( Utils.getOS() != 1 )
      {
        m_recommendedText = new JTextArea( bundle.getString("PanelJRE.RecommendedTextUNIX.txt") );
      }
      else
      {
        m_recommendedText = new JTextArea( bundle.getString("PanelJRE.RecommendedText.txt") );
      }
      m_recommendedText.setEditable( false );
      m_recommendedText.setFocusable( false );
      m_recommendedText.setLineWrap( true );
      m_recommendedText.setWrapStyleWord( true );
      m_recommendedText.setOpaque( false );
  
      if( Utils.getOS() != 1 )
      {
        // Component to support User defined location
        m_jreDestDir = new KitTextField();
        mtxt = bundle.getString("Common.Browse1.txt" );
        m_destBrowseButton = new KitBrowseButton( Util.getLabelWithoutMnemonic( mtxt ), "", 0, m_jreDestDir );
        m_destBrowseButton.setMnemonic( Util.getDisplayedMnemonic( mtxt ) );
        m_destBrowseButton.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
        m_destBrowseButton.setFileSelectionMode( 1 );
      }
    }
    mtxt = bundle.getString("PanelJRE.SelectedOption.txt" );
    m_selectedOption = new JRadioButton( Util.getLabelWithoutMnemonic( mtxt ) );
    m_selectedOption.setMnemonic( Util.getDisplayedMnemonic( mtxt ) );
    m_selectedOption.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
    if ( Utils.getOS() == 8 ) {
      m_selectedOption.setSelected( true );
    }
    optionFont = m_selectedOption.getFont();
    m_selectedOption.setFont( optionFont.deriveFont( Font.BOLD ) );

    m_selectedText = new JTextArea( bundle.getString("PanelJRE.SelectedText.txt") );
    m_selectedText.setEditable( false );
    m_selectedText.setFocusable( false );
    m_selectedText.setLineWrap( true );
    m_selectedText.setWrapStyleWord( true );
    m_selectedText.setOpaque( false );

    // Component to support Existing location
    m_jreDir = new KitTextField();
    mtxt = bundle.getString("Common.Browse2.txt" );
    m_browseButton = new KitBrowseButton( Util.getLabelWithoutMnemonic( mtxt ), "", 0, m_jreDir );
    m_browseButton.setMnemonic( Util.getDisplayedMnemonic( mtxt ) );
    m_browseButton.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
    m_browseButton.setFileSelectionMode( 1 );

    // Group the radio buttons.
    ButtonGroup group = new ButtonGroup();
    if( m_noneOption != null )
    {
      group.add(m_noneOption);
      m_noneOption.addActionListener(this);      
    }
    if( m_recommendedOption != null )
    {
      group.add( m_recommendedOption );
      m_recommendedOption.addActionListener( this );
    }
    group.add( m_selectedOption );
    m_selectedOption.addActionListener( this );
  }

  public String getProductCode()
  {
    return m_code;
  }

  public String getVersion()
  {
    return m_version;
  }

  public String getProductName()
  {
    return m_name;
  }

  public String getLocation()
  {
    return m_location;
  }

  public int getLevel()
  {
    return m_level;
  }

  public String getSelectedVersion()
  {
    return null;
  }

  /**
   * Grid rows: 0 header, 1 link, 2–3 the none or recommended option (they share rows because only
   * one exists), 4 destination field with browse, 5–6 selected option, 7 path field with browse.
   * Fields get weight 1 and buttons weight 0, so only the text fields stretch.
   */
  private void layoutWidgets()
  {
    GridBagConstraints c = new GridBagConstraints();
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets( 0, 0, 0, 0 );
    m_panel.add( m_headerText, c );

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets( 5, 0, 0, 0 );
    m_panel.add( m_supportLink, c );
    
    if ( m_noneOption != null )
	{
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets( 10, 0, 0, 0 );
		m_panel.add( m_noneOption, c );

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets( 10, 20, 0, 0 );
		m_panel.add( m_noneText, c);
	}
	
    if ( m_recommendedOption != null )
    {
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 2;
      c.weightx = 1.0;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets( 10, 0, 0, 0 );
      m_panel.add( m_recommendedOption, c );

      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 2;
      c.weightx = 1.0;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets( 10, 20, 0, 0 );
      m_panel.add( m_recommendedText, c );
    }    
    
    if( m_jreDestDir != null )
    {
      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.weightx = 1.0;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets( 10, 20, 0, 0 );
      m_panel.add( m_jreDestDir, c );            

      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 1;
      c.weightx = 0;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets( 10, 5, 0, 0 );
      m_panel.add( m_destBrowseButton, c );
    }

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets( 10, 0, 0, 0 );
    m_panel.add( m_selectedOption, c );

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets( 10, 20, 0, 0 );
    m_panel.add( m_selectedText, c );

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.weightx = 1.0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets( 10, 20, 0, 0 );
    m_panel.add( m_jreDir, c );

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.weightx = 0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets( 10, 5, 0, 0 );
    m_panel.add( m_browseButton, c );
  }

  public void actionPerformed( ActionEvent e )
  {
    Object obj = e.getSource();
    // Only the radio buttons are registered with this listener, and any of them re-syncs the
    // enabled fields.
    if( ( obj == m_noneOption ) || ( obj == m_recommendedOption ) || ( obj == m_selectedOption ) )
    {
      setRadioState();
    }
  }

  private void setRadioState()
  {
    // The destination field is enabled whenever the selected option is not chosen; the path field
    // and its browse button only when it is.
    boolean selectedOption = m_selectedOption.isSelected();
    if( m_jreDestDir != null )
    {
      m_jreDestDir.setEnabled( !selectedOption );
      m_destBrowseButton.setEnabled( !selectedOption );
    }
    m_jreDir.setEnabled( selectedOption );
    m_browseButton.setEnabled( selectedOption );
  }
  
  private String getSupportLink()
  {
    String link = "http://support.vendor.example/resources/thirdpartysupport/index.html";
    return link;
  }
  
  /**
   * Returns whether jrePath is an acceptable existing JRE and sets m_level. It may show a confirm
   * dialog or a warning, clearing m_displayErrMsg when it does.
   */
  private boolean validateJREPath( String jrePath )
  {
    boolean valid = true;

    // If JRE Path does not contain a version return immediately, nothing left to do
    String jreVersion = ThirdParty.getVersion( "javaruntime", jrePath );
    // An unreadable version is accepted only when third-party checks are skipped and the path is a
    // directory, at level 2. It returns before the function check.
    if( jreVersion == null )
    {
      // Unable to determine the version of the selected value, treat it as potentially usable
      if( Globals.g_skipThirdPartyCheck && new File( jrePath ).isDirectory() )
        m_level = 2;
      else
        valid = false; // Invalid value
      return valid;
    }

    // Check certain details about the JRE
    // Determine if 1st, 2nd or 3rd level
    m_level = ThirdParty.getLevel( "javaruntime", jreVersion );
    // Levels 0 and 1 are accepted without comment. Any other level warns in quiet mode. In the GUI
    // it asks for confirmation unless checks are skipped.
    if( m_level == 0 || m_level == 1 )
    {
      // Do nothing
    }
    else
    {
      // Other level - Give warning message that app might not work correctly
      if( Globals.g_quietMode )
      {
        // Log a warning and let them continue
        Logging.log.warning( "Version " + jreVersion + " of the JRE was selected in quiet mode.");
      }
      else if( !Globals.g_skipThirdPartyCheck )
      {
        File fileJREPath = new File( jrePath );
        // Only display the message if not previously approved this JRE version
        if( !m_lastJREPath.equals( fileJREPath.getAbsolutePath() ) || !m_lastJREVer.equals( jreVersion ) )
        {
          // The dialog explains the problem itself, so validateData must not add its generic
          // warning.
          m_displayErrMsg = false;
          if( CustMsgBox.showConfirmDialog( Globals.g_wizard.getFrame(), bundle.messageString( "PanelJRE.BadJREVersion.txt", jreVersion, m_recommendedVer ),
                                            Globals.g_wizard.getWizardTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, 1 ) == 1 )
          {
            valid = false;
          }
          if( valid )
          {
            m_lastJREPath = fileJREPath.getAbsolutePath();
            m_lastJREVer = jreVersion;
          }
        }
      }
    }
    // Runs for every accepted version. A failing JRE is rejected unless g_skipThirdPartyCheck is
    // set, which only logs the warning.
    if ( ( valid ) && ( !ThirdParty.verifyJreFunction( jrePath ) ) )
     {
      Logging.log.warning( "Wizard has detected problems with the JRE " + jreVersion + " that you have chosen to use for this installation." );
      if ( !Globals.g_skipThirdPartyCheck ){
        valid = false;
        if( !Globals.g_quietMode ){
	  	  CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), 
                bundle.messageString( "PanelJRE.corruptedJREPath.txt", jreVersion ),
                bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE );
          m_displayErrMsg = false;
        }
      }
    }
    return valid;
  }

  private String getDefaultJREDestDir()
  {
    // Example: a home preference "/opt/home" and recommended version "1.7.0" give
    // "/opt/home/jre1.7.0". On OS code 8 the version is empty, giving "/opt/home/jre".
    return Utils.joinPath( Globals.g_wizardData.getPreference( "SASHome", "" ), "jre" + m_recommendedVer );
  }
  
  public void hyperlinkUpdate( HyperlinkEvent event )
  {
    // Only a click on the link opens the browser; hover enter and exit events are ignored.
    if( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
      KitAction.launchWebBrowser( event.getURL() );
  }
  
  public String getHelpTopic()
  {
    // Returns the class name without its package prefix; for example, "com.ralnoro.ssn.PanelJRE"
    // becomes "PanelJRE".
    return getClass().getName().substring( getClass().getPackage().getName().length()+1, getClass().getName().length() );
  }

  // Set up the install data and create the dynamic install dialogs
  private void loadInstallDialogs()
  {
      // Load the dynamic install panels
      if( Globals.g_install )
      {
        // Runs only for installs. It refreshes the execute panel's product list and install
        // defaults, and fills g_installData, which DynamicDialogs.createDialogs needs. Each call
        // repeats all of this, so later calls overwrite the earlier settings.
        PanelExecute panelExecute = (PanelExecute)Globals.g_wizard.getPanel( "execute" );
        panelExecute.getInstallProducts( true );
  
        // Initialize the default installation settings.
        Globals.g_installDefaults = new InstallDefaults();

        // Set some properties before creating the dynamic dialogs
        if ( Globals.g_zos ) {
          // zos.media.type is set only when g_zos is true, to "true" for cartridge media and
          // "false" otherwise.
          if ( Globals.g_zosCartridge ) {
            Globals.g_installData.setProperty("zos.media.type", "true");
          } else {
        	Globals.g_installData.setProperty("zos.media.type", "false");
          }
        }
        // zos.bit.count is "64" or "31" from g_z64, and is set only for the "mvs" suffix.
        if ( Utils.getOS_Suffix() == "mvs") {
          if ( Globals.g_z64 ) {
        	Globals.g_installData.setProperty("zos.bit.count", "64");
          } else {
        	Globals.g_installData.setProperty("zos.bit.count", "31");
          }
        }
  	    if (Globals.g_plannedInstall) {
    	  Globals.g_installData.setProperty("deployment.is.planned", "true");
  	    } else {
       	  Globals.g_installData.setProperty("deployment.is.planned", "false");	
  	    }
  	    // Retrieve the locale settings and populate them
  	    HashMap<String, String> localeProperties = ConfigureData.getLocaleProperties();
  	    // Each locale property is copied over as is, replacing any earlier value under the same
  	    // key.
  	    for (String key : localeProperties.keySet()){
  	  	  Globals.g_installData.setProperty(key, localeProperties.get(key));
  	    }
  	    // Set the fqdn.host.name with the default value
  	    Globals.g_installData.setProperty("os.localhost.fqdn.host.name",ConfigureData.getDefaultHost());
  	    // Set the localhost
  	    Globals.g_installData.setProperty("os.localhost.host.name", ConfigureData.getHostName());
        // Additional properties to reference
        Globals.g_installData.setProperty( "wizard.type", "sdw" );
        Globals.g_installData.setProperty( "sas.home.dir", Globals.g_wizardData.getPreference( "SASHome", "" ) );
        
        // Create our dynamic dialogs, this method requires Globals.g_installData to be set
        DynamicDialogs.createDialogs( 1 );
      }
  }
  
  /**
   * Runnable handed to the busy dialog so the copy runs while the message shows. On a nonzero copy
   * result it clears the shared g_deploymentJREHome, so later steps see no deployment JRE.
   */
  private static class CopyJREDialog implements Runnable
  {
    String javahome = null;
    String jreDesDir = null;
    
    public CopyJREDialog( String home, String jreDir ) 
    {
      javahome = home;
      jreDesDir = jreDir;
    }
    
    public void run()
    {
      int rc = Utils.copyFile( javahome, jreDesDir );
      if ( rc != 0 ) {
    	Globals.g_deploymentJREHome = null;
        Logging.log.warning( "Copy JRE from: " + javahome + " to: " + jreDesDir + " failed" );  
      }      
    }
  }  
}
