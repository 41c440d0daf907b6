/*
 * Builds and runs one wizard page whose prompts come from an array of dialog property definitions,
 * working against the global install data or the global config data depending on the dialog type.
 * Each time the page is shown, initialize rebuilds the Swing controls and keeps index-aligned
 * lists of prompted properties, their controls and optional confirmation password fields.
 * Properties that apply but are not displayed are written straight into the global data from their
 * defaults. refreshDefaults and then loadResponseData fill the controls, and validateData walks
 * the prompted list in order, checking and storing each value before storing hidden values and
 * optionally running one Groovy validator class. The jars that Groovy validator sees are collected
 * into a static map keyed by namespace prefix, shared by every instance. backEvent, responseData
 * and consoleEvent read the same aligned lists for back navigation, response-file output and
 * console prompting.
 */
package com.ralnoro.ssn;

import com.ralnoro.ssn.utils.PropertyJarFile;
import com.ralnoro.ssn.validate.ValidationResult;
import com.ralnoro.ssn.validate.ValidationResultPrompt;
import com.ralnoro.ssn.validate.ValidatorRunner;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.util.SasPasswordString;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.commons.lang.StringUtils;

/**
 * Implements the wizard panel contract. Nearly every callback branches on m_dialogType, reading
 * install data and install defaults when it is 1 and config data and config defaults otherwise, so
 * both kinds of dynamic dialog share this one class.
 */
public class PanelDynamic implements WizardPanelIface
{
  /**
   * Localized message bundle used for every dialog the user sees: error texts, warning titles and
   * confirmation questions.
   */
  private SSNResource bundle = new SSNResource( PanelDynamic.class );
  /**
   * English bundle used only for texts written to the quiet-mode response log, so some logged
   * messages stay in English whatever the user's locale.
   */
  private SSNResource en_bundle = SSNResource.EnglishResource( PanelDynamic.class );

  // Jars found for jar/directory exists properties, grouped by the property namespace prefix.
  // The lists are handed to the Groovy validators as dependent jars.
  private static HashMap<String, List<PropertyJarFile>> groupedJarLists = new HashMap<String, List<PropertyJarFile>>();

  /**
   * Removes all found jar entries owned by the specified property.
   * Called before adding property file elements.
   */
  private static void removeFoundJarsForProperty(String namespacePrefix, String propertyName)
  {
    // Both arguments must be non-null and a list must already exist for the prefix, otherwise
    // nothing happens. Owner names match ignoring case, so a property named "A.Jar" also removes
    // jars whose owner is "a.jar".
    if (namespacePrefix != null && propertyName != null)
    {
      List<PropertyJarFile> existingJarList = groupedJarLists.get(namespacePrefix);
      if (existingJarList != null)
      {
        String propertyOwner = null;
        // The iterator's own remove is used so entries can be dropped while walking the list
        // without a ConcurrentModificationException; jars owned by other properties in the same
        // prefix list are kept.
        for (Iterator<PropertyJarFile> it = existingJarList.iterator(); it.hasNext();)
        {
          PropertyJarFile jarFile = it.next();

          // Jars created by the two process methods always get an owner, but a null owner is
          // tolerated here and such an entry is never removed.
          propertyOwner = jarFile.getPropertyOwner();
          if (propertyOwner != null && propertyOwner.equalsIgnoreCase(propertyName))
          {
            it.remove();
          }
        }
      }
    }
  }

  /**
   * Adds a list of jars to the list of current found files.
   *
   * @param namespacePrefix Namespace prefix for the current property (key of HashMap).
   * @param jarList List of jars found in the path for the current property.
   */
  private static void addFoundJarList(String namespacePrefix, List<PropertyJarFile> jarList)
  {
    // Null prefix or null list is ignored. When the prefix has no list yet, the list passed in
    // becomes the stored list itself, so the caller's list object and the map entry are the same
    // object afterwards.
    if (namespacePrefix != null && jarList != null)
    {
      List<PropertyJarFile> existingJarList = groupedJarLists.get(namespacePrefix);
      if (existingJarList == null)
      {
        // Storing the reference rather than a copy means later removals for this prefix also
        // change the list the caller may still hold.
        groupedJarLists.put(namespacePrefix, jarList);
      }
      else
      {
        // Appending lets several jar properties that share a namespace prefix feed one list; no
        // check for duplicate paths is made.
        existingJarList.addAll(jarList);
      }
    }
  }


  /**
   * Adds a single jar to the list of current found files.
   *
   * @param namespacePrefix Namespace prefix for the current property (key of HashMap).
   * @param jarFile Found jar file.
   */
  private static void addFoundJarFile(String namespacePrefix, PropertyJarFile jarFile)
  {
    // Null prefix or null jar is ignored, so a failed jar load (null) leaves the map untouched.
    if (namespacePrefix != null && jarFile != null)
    {
      List<PropertyJarFile> existingJarList = groupedJarLists.get(namespacePrefix);
      if (existingJarList == null)
      {
        // The list for a prefix is created lazily on its first jar.
        existingJarList = new ArrayList<PropertyJarFile>();
        existingJarList.add(jarFile);
        groupedJarLists.put(namespacePrefix, existingJarList);
      }
      else
      {
        existingJarList.add(jarFile);
      }
    }
  }

  /**
   * Find groups of jar/dir property related with a specific namespacePrefix prefix key
   *
   * @param namespacePrefix Namespace prefix for the current property (key of HashMap).
   * @return the list of current found jars.
   */
  private static List<PropertyJarFile> getExistingJarList(String namespacePrefix)
  {
    // Returns null when nothing was collected for the prefix; the Groovy validator runner receives
    // that null unchanged.
    return groupedJarLists.get(namespacePrefix);
  }


  /**
   * Stays null in quiet mode; every add to the panel checks for null, while the controls
   * themselves are still created because validation and response output read their values.
   */
  private JPanel m_panel = null;
  /**
   * One control per prompted property, at the same index as in m_promptedProperties. The element
   * class depends on the property type: KitTextField, JTextArea, JPasswordField, ControlBrowse,
   * JCheckBox or JComboBox, and readers cast by the same type tests.
   */
  private ArrayList m_controls = new ArrayList();
  /**
   * Confirmation password fields at the same index as the prompted properties; the entry is null
   * for properties that need no confirmation, so every reader must null-check.
   */
  private ArrayList m_confirmPrompts = new ArrayList();
  /**
   * Properties that got a control in the latest build, in display order; rebuilt by initialize on
   * every showing.
   */
  private ArrayList<DialogData.Property> m_promptedProperties = new ArrayList<DialogData.Property>();
  /**
   * Properties whose rule applies but which are not displayed; their values come from defaults,
   * never from controls.
   */
  private ArrayList<DialogData.Property> m_nonPromptedProps = new ArrayList<DialogData.Property>();

  /**
   * Set after the first preShowUpdates so response-file values are pushed into the controls only
   * once; later showings keep the values refreshed from the stored data.
   */
  private boolean m_panelLoaded = false;
  /**
   * True only for a configuration run with the maintenance task. It selects each property's
   * upgrade type through getType and turns on version filtering in initialize and displayPanel.
   */
  private boolean m_configUpgrade = false;
  /**
   * When true, initialize treats every property's rule as satisfied; displayPanel does not look at
   * this flag.
   */
  private boolean m_hasTask = false;
  /**
   * Position of this panel in the global dynamic dialog ID array of its type, used to find the
   * neighbouring panel IDs for Next and Back.
   */
  private int m_index = 0;
  /**
   * Any value other than 1 is handled as a config dialog by the branches in this class.
   */
  private int m_dialogType = 0;              // 0 = config dialog, 1 = install dialog
  /**
   * Resource key prefix for the header, description and help texts, and the title of the
   * super-mode summary dialog.
   */
  private String m_panelID = null;
  /**
   * The full property list for this panel; it is filtered again on every build, and initialize may
   * change entries in place through setType.
   */
  private DialogData.Property[] m_dialogProperties = null;
  /**
   * Keys are property names; values are unused, only containsKey is tested. Once a property is
   * found non-unique, it stays displayed without another metadata query.
   */
  private HashMap m_forceDisplayProps = new HashMap();       // holds properties that have unique data set default values
  /**
   * Keys are property names; values are unused, only containsKey is tested by displayProperty at
   * the minimum prompt level.
   */
  private HashMap m_alwaysDisplayedProps = new HashMap();    // holds properties that must always be displayed
  /**
   * Counts calls to validateData. On a resumed run, error dialogs are suppressed on the first
   * attempt and shown from the second attempt on.
   */
  private int m_validationAttempts = 0;



  /**
   * Constructor for an dynamic configuration panel.
   *
   * @param index Index of this panel in the dynamic dialog list.
   * @param panelID Identifier for this panel.
   * @param dialogProperties Array of properties for this panel.
   * @param type Dialog type.
   * @param hasTask Whether all properties are treated as valid.
   */
  public PanelDynamic( int index, String panelID,
                       DialogData.Property[] dialogProperties, int type, boolean hasTask )
  {
    // No Swing panel exists in quiet mode; all layout code in initialize skips the add when
    // m_panel is null.
    if ( !Globals.g_quietMode )
    {
      m_panel = new JPanel( new GridBagLayout() );
    }

    m_index = index;
    m_panelID = panelID;
    m_dialogProperties = dialogProperties;
    m_dialogType = type;
    m_hasTask = hasTask;

    // Evaluated once at construction, so later changes to the global mode or task do not change
    // this panel's behaviour.
    m_configUpgrade = (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask == Globals.CMT_TASK_MAINT);

    // These properties are displayed even at the minimal prompt level.
    m_alwaysDisplayedProps.put("levdirroot.prompted.hostname", true);
    m_alwaysDisplayedProps.put("levdirroot.persisted.hostname", true);
    m_alwaysDisplayedProps.put("levdirroot.hostname.validator", true);
  }


  /**
   * Returns dynamic panel object.
   *
   * @return Dynamic panel object.
   */
  @Override
  public JPanel getPanel()
  {
    // Null in quiet mode, because the constructor builds the panel only when quiet mode is off.
    return m_panel;
  }


  /**
   * Returns dynamic panel header.
   *
   * @return Dynamic panel header.
   */
  @Override
  public String getHeader()
  {
    String header = null;

    // The header is looked up as the panel ID plus ".header" in the install or config dialog
    // resources; for panel ID "p1" the key is "p1.header".
    if ( m_dialogType == 1 )
    {
      header = DynamicDialogs.getInstallDialogProperty( m_panelID + ".header" );
    }
    else
    {
      header = DynamicDialogs.getConfigDialogProperty( m_panelID + ".header" );
    }

    return header;
  }


  /**
   * Returns dynamic panel help header.
   *
   * @return Dynamic panel help header.
   */
  public String getHelpHeader()
  {
    String header = null;

    // Same lookup as getHeader with the ".header.help" suffix; getHelpTopic uses it as the H1 of
    // the generated help page.
    if ( m_dialogType == 1 )
    {
      header = DynamicDialogs.getInstallDialogProperty( m_panelID + ".header.help" );
    }
    else
    {
      header = DynamicDialogs.getConfigDialogProperty( m_panelID + ".header.help" );
    }

    return header;
  }


  /**
   * Returns dynamic panel header description.
   *
   * @return Dynamic panel header description.
   */
  @Override
  public String getHeaderDesc()
  {
    String headerDesc = null;

    // Same lookup with the ".desc" suffix, shown as the header description.
    if ( m_dialogType == 1 )
    {
      headerDesc = DynamicDialogs.getInstallDialogProperty( m_panelID + ".desc" );
    }
    else
    {
      headerDesc = DynamicDialogs.getConfigDialogProperty( m_panelID + ".desc" );
    }

    return headerDesc;
  }


  /**
   * Returns whether panel data is valid.  If invalid the user is told about
   * the error and the error message is logged.
   *
   * @return True if panel data is valid
   */
  @Override
  public boolean validateData()
  {
    // valid gates the main loop: the first invalid property ends the walk, so later properties are
    // neither checked nor stored and the hidden-property and validator steps are skipped.
    boolean valid = true;
    // Collects "name = value" lines for every stored value; shown as one dialog at the end in
    // super mode.
    String superMsg = "";

    // A panel with no prompted properties skips all checks and returns true, apart from the debug
    // dump and the attempt counter below.
    if ( (m_promptedProperties != null) && (m_promptedProperties.size() > 0) )
    {
      DialogData.Property property = null;
      String name = null;
      String value = null;
      String confirm = null;
      int type = 0;
      String errMsg = null;
      String label = null;

      // Holds the most recent user-ID value read in this pass so a later password property on the
      // same panel can be checked against that account; the password branches clear it after use.
      String user = null;

      KitTextField text = null;
      JTextArea textArea = null;
      JPasswordField password = null;
      JCheckBox checkBox = null;
      JComboBox comboBox = null;
      ControlBrowse path = null;

      // Control to refocus when a check fails. Each control branch sets it, except the text-area
      // branch.
      JComponent focusObj = null;

      // generic is true when a failing check has not set its own message, so the common "invalid
      // field" text is used once the type checks are done.
      boolean generic = true;
      // Set per property from getMinLength before the length check.
      int minLength = 0;

      // The last Groovy validator property and class name found among hidden properties; both stay
      // null when there is none.
      DialogData.Property validatorProperty = null;
      String validatorClassName = null;
      // Value of a hostname property checked earlier in this pass, used as the host for a later
      // TYPE_PORT_NEW availability check on the same panel.
      String hostname = null;
      String nospace = null;

      // Index i addresses m_promptedProperties, m_controls and m_confirmPrompts together, relying
      // on initialize having added to all three in step.
      for ( int i = 0; (i < m_promptedProperties.size()) && valid; i++ )
      {
        property = m_promptedProperties.get( i );
        name = property.getName();
        // getType takes m_configUpgrade, so the same property can be checked as a different type
        // during a maintenance run.
        type = property.getType( m_configUpgrade );

        // The label is only needed to name the field in error messages.
        if ( m_dialogType == 1 )
        {
          label = Util.getDisplayLabel( DynamicDialogs.getInstallDialogProperty( name + ".label" ) );
        }
        else
        {
          label = Util.getDisplayLabel( DynamicDialogs.getConfigDialogProperty( name + ".label" ) );
        }

        // The cast must match the control initialize created for this type; the same type tests in
        // the same order guarantee it.
        if ( isTextField( type ) )
        {
          text = (KitTextField)m_controls.get( i );
          value = text.getText().trim();
          focusObj = text;

          // The trimmed text is written back so the field shows exactly what will be stored.
          // Static fields are left untouched unless default property values are in use.
          if ( DynamicDialogs.useDefaultPropertyValue ||
               (type != DialogData.Property.TYPE_STATIC && type != DialogData.Property.TYPE_USERID_STATIC ) )
          {
            text.setText( value );
          }

          //store name and value if it value is a user name
          if ( ( type == DialogData.Property.TYPE_USERID ) ||
               ( type == DialogData.Property.TYPE_USERID_MS ) ||
               ( type == DialogData.Property.TYPE_USERID_MS_UNIQUE ) ||
               ( type == DialogData.Property.TYPE_USERID_STATIC ) )
          {
            // Only the most recent user-ID field counts; for example a user-ID field followed by a
            // password field of the metadata or OS kind pairs the two for the password check.
            user = value;
          }
        }
        else if ( isTextArea( type ) )
        {
          textArea = (JTextArea)m_controls.get( i );
          value = textArea.getText().trim();
        }
        else if ( isPasswordField( type ) )
        {
          password = (JPasswordField)m_controls.get( i );
          // Password text is not trimmed, so leading and trailing spaces are part of the value and
          // of its length.
          value = String.valueOf( password.getPassword() );
          focusObj = password;
        }
        else if ( isBrowseField( type ) )
        {
          path = (ControlBrowse)m_controls.get( i );
          value = path.getText().trim();
          focusObj = path;

          path.setText( value );
        }
        else if ( isCheckBoxField( type ) )
        {
          checkBox = (JCheckBox)m_controls.get( i );

          // Check boxes validate and store as "true" or "false", while responseData writes "yes"
          // or "no" and loadResponseData accepts only those.
          if ( checkBox.isSelected() )
          {
            value = "true";
          }
          else
          {
            value = "false";
          }
          focusObj = checkBox;
        }
        else if ( isComboField( type ) )
        {
          comboBox = (JComboBox)m_controls.get( i );

          // An unselected combo gives an empty value, which then fails the required check below.
          if ( comboBox.getSelectedIndex() > -1 )
          {
            value = ((DynamicComboData)comboBox.getSelectedItem()).getValue();
          }
          else    // should not happen but checking it just to be sure
          {
            value = "";
          }
          focusObj = comboBox;
        }
        else
        {
          // Types that got no control end up here; an empty value and no focus target follow.
          value = "";
          focusObj = null;
        }

        // Required check: any type not excluded here must be non-empty. For example a blank
        // TYPE_NUMBER or TYPE_PORT fails here, while a blank TYPE_STRING, optional directory or
        // optional password passes on to the later checks.
        if ( (type != DialogData.Property.TYPE_STRING) &&
             (type != DialogData.Property.TYPE_STATIC) &&
             (type != DialogData.Property.TYPE_USERID_STATIC) &&
             (type != DialogData.Property.TYPE_UNIQUE) &&
             (type != DialogData.Property.TYPE_DIR_OPTIONAL) &&
             (type != DialogData.Property.TYPE_FILE_OPTIONAL) &&
             (type != DialogData.Property.TYPE_PASSWORD_OPTIONAL) &&
             (type != DialogData.Property.TYPE_PASSWORD_PLAIN) &&
             (type != DialogData.Property.TYPE_HOSTNAME_OPTIONAL) &&
             (type != DialogData.Property.TYPE_STRING_NOSPACE) &&
             (value.length() == 0) )
        {
          // Once valid is false, every later check in this iteration is skipped and the loop ends
          // after the error is reported.
          valid = false;

          // Quiet mode writes to the response log instead of building a dialog message; errMsg
          // stays null then, so no dialog appears later.
          if ( Globals.g_quietMode )
          {
            Wizard.logResponseMissing( getHeader(), name );
          }
          else if( type == DialogData.Property.TYPE_DEPENDENCY )
          {
            // Dependency combos get a dedicated message, since an empty dependency means no choice
            // was available.
            errMsg = bundle.messageString( "PanelDynamic.MissingDependency.txt", label );
          }
          else
          {
            errMsg = bundle.messageString( "Common.Error.RequiredField.txt", label );
          }
        }

        // Minimum length applies to most types. Static types are exempt, and the optional and
        // plain password types are checked only when non-empty; for example with a minimum of 8,
        // an empty optional password passes but "abc" fails.
        minLength = property.getMinLength();

        // valid is tested first so a value already reported as missing is not reported again as
        // too short.
        if ( valid && (value.length() < minLength) &&
             (((type != DialogData.Property.TYPE_STATIC) && (type != DialogData.Property.TYPE_USERID_STATIC) && (type != DialogData.Property.TYPE_PASSWORD_OPTIONAL) && (type != DialogData.Property.TYPE_PASSWORD_PLAIN)) ||
              ((type == DialogData.Property.TYPE_PASSWORD_OPTIONAL) && (value.length() > 0)) ||
              ((type == DialogData.Property.TYPE_PASSWORD_PLAIN) && (value.length() > 0))) )
        {
          valid = false;

          if ( Globals.g_quietMode )
          {
            // For password types an empty string is logged in place of the password text.
            if ( isPasswordField( type ) )
            {
              Wizard.logResponseInvalid( getHeader(), name, "", "This value must be at least " + Integer.toString( minLength ) + " characters long." );
            }
            else
            {
              Wizard.logResponseInvalid( getHeader(), name, value, "This value must be at least " + Integer.toString( minLength ) + " characters long." );
            }
          }
          else
          {
            errMsg = bundle.messageString( "PanelDynamic.MinLength.txt", label, Integer.toString( minLength ) );
          }
        }

        // Type-specific checks run only after the required and length checks pass. Each branch may
        // clear valid and, when it reports its own message, also clears generic.
        if ( valid )
        {
          generic = true;

          // Uniqueness in metadata: the unique-data expression is resolved first, then the
          // metadata server is queried with the host, port, repository name and admin credentials
          // from config data, even when this is an install dialog.
          if ( type == DialogData.Property.TYPE_UNIQUE )
          {
            String uniqueData = property.getUniqueData();
            if ( PropertyRules.containsProperty( uniqueData ) )
            {
              uniqueData = PropertyRules.resolveProperties( uniqueData, m_dialogType );
            }

            // A network query happens on every validation of this type, so a slow or unreachable
            // server delays the Next action.
            valid = MetadataAccess.isUnique( Globals.g_configData.getProperty( "iomsrv.metadatasrv.host", null ),
                                             Globals.g_configData.getProperty( "iomsrv.metadatasrv.port", null ),
                                             Globals.g_configData.getProperty( "oma.repository.foundation.name", null ),
                                             Globals.g_configData.getProperty( "oma.person.admin.login.userid", null ),
                                             Globals.g_configData.getProperty( "oma.person.admin.login.passwd", null ),
                                             uniqueData,
                                             value );
            // A non-unique value gets its own message; the metadata lookup itself decides
            // validity.
            if ( !valid )
            {
              generic = false;
              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, "This value is already defined in metadata and must be unique." );
              }
              else
              {
                errMsg = bundle.messageString( "PanelDynamic.NotUnique.txt", label );
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_JOBCARD )
          {
            // Job card syntax is checked by Utils; quiet mode logs the English text so the
            // response log reads the same in every locale.
            if ( !Utils.isValidJobcard( value ) )
            {
              valid = false;
              generic = false;

              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, en_bundle.messageString( "PanelDynamic.JobcardInvalid.txt", label ) );
              }
              else
              {
                errMsg = bundle.messageString( "PanelDynamic.JobcardInvalid.txt", label );
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_HIGH_LEVEL_QUALIFIER )
          {
            // The qualifier is first checked for syntax, then, if valid, against data-set
            // parameters through the install tool connector.
            if ( !Utils.isValidHighLevelQualifier( value ) )
            {
              valid = false;
              generic = false;

              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, en_bundle.messageString( "PanelDynamic.HighLevelQualifierInvalid.txt", label ) );
              }
              else
              {
                errMsg = bundle.messageString( "PanelDynamic.HighLevelQualifierInvalid.txt", label );
              }
            }

            // msgs collects text from the connector and is shared by both checks below, so a
            // second failure message follows any text left by the first call.
            if ( valid )
            {
              // Both checks receive the whole install property set along with the value.
              Properties dsProperties = Globals.g_installData.getProperties();
              StringBuffer msgs = new StringBuffer( 256 );
              boolean rc = false;

              // Test it regardless of z/OS precheck value
              if ( !Globals.g_z64 )
              {
                // Global High-Level Qualifier Validation
                rc = InstallToolConnector.checkMvsDataSetParams( 2, value, dsProperties, Logging.log, Globals.g_quietMode, msgs );
                // The first connector check runs only when the Z64 flag is off, and a failure is
                // final: the user cannot override it.
                if ( !rc )
                {
                  valid = false;
                  generic = false;

                  if ( Globals.g_quietMode )
                  {
                    Wizard.logResponseInvalid( getHeader(), name, value, msgs.toString() );
                  }
                  else
                  {
                    errMsg = msgs.toString();
                  }
                }
              }

              // The second connector check runs only when the first passed or was skipped, and
              // only with the pre-check flag on.
              if ( valid && Globals.g_zosPreCheck )
              {
                // General High-Level Qualifier Validation
                rc = InstallToolConnector.checkMvsDataSetParams( 3, value, dsProperties, Logging.log, Globals.g_quietMode, msgs );

                // This failure can be overridden by the user, unlike the first check.
                if ( !rc )
                {
                  valid = false;
                  generic = false;
                  if ( Globals.g_quietMode )
                  {
                    Wizard.logResponseInvalid( getHeader(), name, value, en_bundle.messageString( "PanelDynamic.DataSetAllocationParameterInvalid.txt", msgs ) );
                  }
                  else
                  {
                    // The confirmation dialog joins the connector text with the ignore and error
                    // questions.
                    int response = CustMsgBox.showConfirmDialog( Globals.g_wizard.getFrame(),
                                                                 msgs + "\n\n" + bundle.messageString( "PanelDynamic.IgnoreConfirmation.txt" ) + bundle.messageString( "PanelDynamic.ErrorConfirmation.txt" ),
                                                                 bundle.getString( "Common.Warning.txt" ),
                                                                 0,
                                                                 2, 1 );

                    // A response of 0 accepts the warning: it is logged as ignored and valid is
                    // restored to true, so the value is stored.
                    if ( response == 0 )
                    {
                      Logging.log.info( String.format( "Warning for invalid High-Level Qualifier value '%s' has been ignored", value ) );
                      valid = true;
                    }
                  }
                }
              }

              // The connector task is reset after the checks whether they passed or failed, so the
              // next check starts fresh.
              InstallToolConnector.resetITMvsextractTask();
            }
          }
          else if ( type == DialogData.Property.TYPE_DISKUNIT || type == DialogData.Property.TYPE_TMPUNI || type == DialogData.Property.TYPE_VOLDISK )
          {
            // These three types are checked only with the pre-check flag on; otherwise any value
            // that passed the required and length checks is accepted.
            if ( Globals.g_zosPreCheck )
            {
              Properties dsProperties = Globals.g_installData.getProperties();
              StringBuffer msgs = new StringBuffer( 256 );
              String valueName = "";
              boolean rc = false;

              // Each type passes a different code as the connector's first argument; valueName
              // only labels the log line written when the user ignores the warning.
              switch ( type )
              {
                case DialogData.Property.TYPE_DISKUNIT:
                  valueName = "DISKUNIT";
                  rc = InstallToolConnector.checkMvsDataSetParams( 6, value, dsProperties, Logging.log, Globals.g_quietMode, msgs );
                  break;
                case DialogData.Property.TYPE_TMPUNI:
                  valueName = "TMPUNI";
                  rc = InstallToolConnector.checkMvsDataSetParams( 7, value, dsProperties, Logging.log, Globals.g_quietMode, msgs );
                  break;
                case DialogData.Property.TYPE_VOLDISK:
                  valueName = "VOLDISK";
                  rc = InstallToolConnector.checkMvsDataSetParams( 8, value, dsProperties, Logging.log, Globals.g_quietMode, msgs );
                  break;
                default:
                  break;
              }

              // rc starts false and is set by exactly one case for the three types admitted above.
              if ( !rc )
              {
                valid = false;
                generic = false;

                if ( Globals.g_quietMode )
                {
                  Wizard.logResponseInvalid( getHeader(), name, value, en_bundle.messageString( "PanelDynamic.DataSetAllocationParameterInvalid.txt", msgs ) );
                }
                else
                {
                  // Same override flow as the second qualifier check: response 0 ignores the
                  // warning and keeps the value.
                  int response = CustMsgBox.showConfirmDialog( Globals.g_wizard.getFrame(),
                                                               msgs + "\n\n" + bundle.messageString( "PanelDynamic.IgnoreConfirmation.txt" ) + bundle.messageString( "PanelDynamic.ErrorConfirmation.txt" ),
                                                               bundle.getString( "Common.Warning.txt" ),
                                                               0,
                                                               2, 1 );
                  if ( response == 0 )
                  {
                    Logging.log.info( String.format( "Warning for invalid %s value '%s' has been ignored", valueName, value ) );
                    valid = true;
                  }
                }
              }

              // The connector task is reset after each of these checks as well.
              InstallToolConnector.resetITMvsextractTask();
            }
          }
          else if ( type == DialogData.Property.TYPE_WORKSPC )
          {
            // Workspace values are validated by Utils; failures report their own message in both
            // modes.
            if ( !Utils.isValidWorkspc( value ) )
            {
              valid = false;
              generic = false;

              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, en_bundle.messageString( "PanelDynamic.WorkspaceInvalid.txt", label ) );
              }
              else
              {
                errMsg = bundle.messageString( "PanelDynamic.WorkspaceInvalid.txt", label );
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_INTRDR )
          {
            // Internal reader values are validated by Utils in the same way.
            if ( !Utils.isValidIntrdr( value ) )
            {
              valid = false;
              generic = false;

              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, en_bundle.messageString( "PanelDynamic.InternalReaderInvalid.txt", label ) );
              }
              else
              {
                errMsg = bundle.messageString( "PanelDynamic.InternalReaderInvalid.txt", label );
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_MULTICAST )
          {
            // Multicast addresses are checked by Utils; the quiet-mode text is fixed English here
            // rather than taken from the English bundle.
            if ( !Utils.isValidMulticast( value ) )
            {
              valid = false;
              generic = false;

              if ( Globals.g_quietMode )
              {
                // Quiet-mode log text for an invalid multicast address.
                Wizard.logResponseInvalid( getHeader(), name, value, "Specify a valid IP multicast address." );
              }
              else
              {
                errMsg = bundle.messageString( "PanelDynamic.MulticastInvalid.txt", label );
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_EMAIL )
          {
            // Email is optional: an empty value passes. A non-empty value must split into exactly
            // name, "@", domain; for example "a@b" gives tokens "a", "@", "b" and passes, "a@@b"
            // gives four tokens and fails, and "@b" gives two and fails.
            if ( value.length() > 0 )
            {
              // With returnDelims true each "@" becomes its own token, which is what makes the
              // count of three meaningful.
              StringTokenizer tokens = new StringTokenizer( value, "@", true );
              // Failures here leave generic true, so the common invalid-field message is used.
              if ( tokens.countTokens() == 3 )
              {
                String firstToken = tokens.nextToken();
                String secondToken = tokens.nextToken();
                String thirdToken = tokens.nextToken();

                // Three tokens can still be wrong, for example "@@x" yields "@", "@", "x"; the
                // first token being "@" rejects it.
                if ( firstToken.length() < 1 || firstToken.equals( "@" ) || !secondToken.equals( "@" ) || thirdToken.length() < 1 || thirdToken.equals( "@" ) )
                {
                  valid = false;
                }
              }
              else
              {
                // Any token count other than three, for example "ab" with one token, is invalid.
                valid = false;
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_PORT )
          {
            // Port syntax only; a failure falls through to the common invalid-field message.
            valid = Utils.isValidPortNumber( value );
          }
          else if ( type == DialogData.Property.TYPE_PORT_NEW )
          {
            // generic is cleared up front because each failure below either sets its own message
            // or becomes a warning the user may accept.
            generic = false;

            // Find the host property that belongs to the port property.
            String propertyNamespacePrefix = DialogData.Property.parseNamespacePrefix( name );
            // The host is found by naming convention: the port property's namespace prefix plus
            // ".host", read from install or config data and defaulting to "localhost".
            String hostPropertyName = propertyNamespacePrefix + ".host";
            String portHost = "";

            if ( m_dialogType == 1 )
            {
              portHost = Globals.g_installData.getProperty( hostPropertyName, "localhost" );
            }
            else
            {
              portHost = Globals.g_configData.getProperty( hostPropertyName, "localhost" );
            }
            // A hostname field validated earlier in this pass takes priority over the stored host,
            // so host and port entered together are checked together.
            if ( (hostname != null) && (hostname.length() > 0) )
            {
              portHost = hostname;
            }

            // warnMsg stays empty unless the availability check yields a warning.
            String warnMsg = "";
            // Only an invalid port number is a hard error; a port that is not open or a host that
            // cannot be found is a warning the user can accept.
            switch( Utils.checkPortAvailability( portHost, value ) )
            {
              // Invalid port numbers fail outright with their own message.
              case Utils.PORT_INVALID:
                Logging.log.warning( "The port value is invalid: " + value );
                valid = false;
                if( Globals.g_quietMode )
                {
                  Wizard.logResponseInvalid( getHeader(), name, value, "The supplied port needs to be in numeric form between the values of 0 and 65535." );
                }
                else
                {
                  errMsg = bundle.messageString( "PanelDynamic.portInvalid.txt", label );
                }
                break;
              case Utils.PORT_OPEN:
                Logging.log.info( "The port value is available: " + value );
                valid = true;
                break;
              // A port that is not open becomes a warning below.
              case Utils.PORT_NOT_OPEN:
                Logging.log.warning( "The port value is not open: " + value );
                valid = false;
                warnMsg = bundle.messageString( "PanelDynamic.portNotOpen.txt", value, label );
                break;
              // An unknown host also becomes a warning, naming the host that was tried.
              case Utils.HOSTNAME_NOT_FOUND:
                Logging.log.warning( "The supplied host was not found: " + portHost );
                valid = false;
                warnMsg = bundle.messageString( "PanelDynamic.hostnameNotFound.txt", portHost );
                break;
              default:
                break;
            }

            // Warn the user that the host:port check failed.
            if( !valid && warnMsg != "" )
            {
              // In quiet mode the warning is only logged and the value accepted, so unattended
              // runs are not stopped by it.
              if( Globals.g_quietMode )
              {
                Logging.log.warning( "Panel " + getHeader() + " encountered the following warning during validation: " + warnMsg );
                valid = true;
              }
              else
              {
                  // Interactive mode asks the user whether to continue with the warned value.
                  int response = CustMsgBox.showConfirmDialog( Globals.g_wizard.getFrame(),
                                                               warnMsg + "\n\n" + bundle.messageString( "PanelDynamic.WarningConfirmation.txt" ),
                                                               bundle.getString( "Common.Warning.txt" ),
                                                               0,
                                                               2 );
                  // A response of 0 accepts the value despite the warning.
                  if ( response == 0 )
                  {
                    valid = true;
                  }
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_NUMBER )
          {
            // Plain number syntax; a failure falls through to the common invalid-field message.
            valid = Utils.isValidNumber( value );
          }
          else if ( type == DialogData.Property.TYPE_RANGE )
          {
            // The range data is resolved into bounds, for example "1,100" gives "1" and "100".
            String[] rangeData = getRangeData( property.getRangeData() );

            // Exactly two numeric bounds are required for a range check; anything else is treated
            // as a plain number property.
            if ( (rangeData.length == 2) &&
                 Utils.isValidNumber( rangeData[0] ) &&
                 Utils.isValidNumber( rangeData[1] ) )
            {
              // With bounds "1" and "100", a value of "50" passes, "abc" fails as not a number,
              // and "500" fails the range check below with a message naming both bounds.
              valid = Utils.isValidNumber( value );

              // If it is a valid number, check that it is within the specified range
              if ( valid && !Utils.isNumberWithinRange( value, rangeData[0], rangeData[1] ) )
              {
                // The user input is a number, but not within the valid range.
                valid = false;
                // The range failure has its own message, so the common one is not added.
                generic = false;
                if ( Globals.g_quietMode )
                {
                  Wizard.logResponseInvalid( getHeader(), name, value, "The value for " + name + " is not valid. You must specify a value between " + rangeData[0] + " and " + rangeData[1] + ", inclusively." );
                }
                else
                {
                  errMsg = bundle.messageString( "PanelDynamic.RangeInvalid.txt", label, rangeData[0], rangeData[1] );
                }
              }
            }
            else
            // If the user passed in an invalid parameter, then partially process the property.
            {
              // Malformed range data does not block the user: a warning naming the parsed bounds
              // is logged and only the number syntax is checked.
              Logging.log.warning( "Invalid arguments supplied to RANGE[] type: {" + StringUtils.join(rangeData, ",") + "}. Validating NUMBER input only.");
              valid = Utils.isValidNumber( value );
            }
          }
          else if ( (type == DialogData.Property.TYPE_USERID_MS) ||
                    (type == DialogData.Property.TYPE_USERID_MS_UNIQUE) )
          {
            // The value must end with the fixed domain suffix shown here; lower-casing in the
            // English locale lets the user type the suffix in any case.
            if ( !value.toLowerCase( Locale.ENGLISH ).endsWith( "@saspw" ) )
            {
              valid = false;
              generic = false;

              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, "User name must end with @saspw." );
              }
              else
              {
                errMsg = bundle.messageString( "PanelDynamic.UserIDMSInvalid.txt", label );
              }
            }

            // The unique variant also requires that metadata holds no internal login with this
            // user name; a non-null fully qualified ID means one exists.
            if( valid && (type == DialogData.Property.TYPE_USERID_MS_UNIQUE) )
            {
              // The user name must not already exist in metadata.
              String fqid = MetadataAccess.getInternalLoginFqid( Globals.g_configData.getProperty( "iomsrv.metadatasrv.host", null ),
                                                                 Globals.g_configData.getProperty( "iomsrv.metadatasrv.port", null ),
                                                                 Globals.g_configData.getProperty( "oma.repository.foundation.name", null ),
                                                                 Globals.g_configData.getProperty( "oma.person.admin.login.userid", null ),
                                                                 Globals.g_configData.getProperty( "oma.person.admin.login.passwd", null ),
                                                                 value );

              // Found login means the name is taken, reported as not unique.
              if( fqid != null )
              {
                valid = false;
                generic = false;
                if ( Globals.g_quietMode )
                {
                  Wizard.logResponseInvalid( getHeader(), name, value, "User name is already defined in metadata and must be unique." );
                }
                else
                {
                  errMsg = bundle.messageString( "PanelDynamic.NotUnique.txt", label );
                }
              }
            }
          }
          else if ( (type == DialogData.Property.TYPE_PASSWORD) || (type == DialogData.Property.TYPE_PASSWORD_OPTIONAL) || (type == DialogData.Property.TYPE_PASSWORD_PLAIN) || (type == DialogData.Property.TYPE_PASSWORD_MS_NEW) ||
                    (((type == DialogData.Property.TYPE_PASSWORD_OS) || (type == DialogData.Property.TYPE_PASSWORD_OS_BAT)) && (Utils.getOS() != Utils.OS_WINDOWS)) )
          {
            // Confirmation check for the password types that show a second field; OS passwords
            // need one only off Windows, the same condition initialize uses to create the field.
            password = (JPasswordField)m_confirmPrompts.get( i );

            // A null entry means no confirmation field exists for this property, and the value is
            // accepted without comparison.
            if ( password != null )
            {
              confirm = String.valueOf( password.getPassword() );

              // Values are compared exactly, including spaces and case.
              if ( !value.equals( confirm ) )
              {
                valid = false;
                generic = false;

                if ( Globals.g_quietMode )
                {
                  Wizard.logResponseInvalid( getHeader(), name, "", "Password does not match the confirmation password." );
                }
                else
                {
                  errMsg = bundle.messageString( "PanelDynamic.PasswordInvalid.txt", label );
                }
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_PASSWORD_MS )
          {
            // The password is checked against the user ID remembered from an earlier field;
            // without one it is accepted unchecked.
            if ( user != null )
            {
              // In configuration mode the connection comes from the global connect host and port;
              // otherwise from the metadata server host and port stored in config data.
              if ( Globals.g_mode == Globals.MODE_CONFIGURATION )
              {
                valid = Utils.isMSPasswordValid( Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, user, value );
              }
              else
              {
                valid = Utils.isMSPasswordValid( Globals.g_configData.getProperty( "iomsrv.metadatasrv.host", "" ),
                                                 Globals.g_configData.getProperty( "iomsrv.metadatasrv.port", "" ),
                                                 user, value );
              }

              // user is cleared so a second password property cannot reuse the same ID.
              user = null;

              // A failed connection gets a message listing the possible causes.
              if ( !valid )
              {
                generic = false;

                if ( Globals.g_quietMode )
                {
                  Wizard.logResponseInvalid( getHeader(), name, "", "Unable to connect.  This may be due to invalid credentials (user ID and/or password), incorrect connection information (host and/or port), or no server running." );
                }
                else
                {
                  errMsg = bundle.messageString( "PanelDynamic.UnableToConnect.txt", label );
                }
              }
            }
          }
          else if ( ((type == DialogData.Property.TYPE_PASSWORD_OS) || (type == DialogData.Property.TYPE_PASSWORD_OS_BAT)) && (Utils.getOS() == Utils.OS_WINDOWS) && !Globals.g_skipPasswordCheck )
          {
            // On Windows, OS passwords are checked against the operating system for the remembered
            // user unless password checks are skipped; without a remembered user, nothing is
            // checked.
            if ( user != null )
            {
              // A return of 0 means the password is valid; any other code makes it invalid.
              int rc = Utils.isOSPasswordValid( user, value, false );
              valid = (rc == 0);

              // The domain-missing code means the user ID lacks a domain or machine qualifier and
              // gets its own message.
              if ( rc == Utils.SASUMGMT_DOMAIN_MISSING )
              {
                generic = false;

                if ( Globals.g_quietMode )
                {
                  Wizard.logResponseInvalid( getHeader(), user, "", "The user ID must be in qualified format (for example, domain\\userID or machine\\userID)." );
                }
                else
                {
                  errMsg = bundle.messageString( "PanelDynamic.DomainRequired.txt" );
                }
              }
              else if ( valid && (type == DialogData.Property.TYPE_PASSWORD_OS_BAT) )
              {
                // For batch-type passwords a second check is made with true as the last argument;
                // its outcome sets the prompt flag for two known accounts to "false" when it
                // passes and "true" when it does not, and never fails the field.
                if ( Utils.isOSPasswordValid( user, value, true ) == 0 )
                {
                  // Only the two account password properties named here change a flag; any other
                  // batch-type password just passes.
                  if ( name.equalsIgnoreCase( "oma.person.gensrvusr.login.passwd" ) )
                  {
                    Globals.g_configData.setSDWProperty( "os.win.security.gensrvusr.prompt", "false" );
                  }
                  else if ( name.equalsIgnoreCase( "oma.person.demo.login.passwd" ) )
                  {
                    Globals.g_configData.setSDWProperty( "os.win.security.demo.prompt", "false" );
                  }
                }
                else if ( name.equalsIgnoreCase( "oma.person.gensrvusr.login.passwd" ) )
                {
                  // The second check failed, so the prompt flag for this account is set to "true".
                  Globals.g_configData.setSDWProperty( "os.win.security.gensrvusr.prompt", "true" );
                }
                else if ( name.equalsIgnoreCase( "oma.person.demo.login.passwd" ) )
                {
                  Globals.g_configData.setSDWProperty( "os.win.security.demo.prompt", "true" );
                }
              }
              else if ( !valid )
              {
                // An invalid password shows its dialog at once instead of through errMsg, which
                // stays null for this branch.
                generic = false;

                if ( Globals.g_quietMode )
                {
                  Wizard.logResponseInvalid( getHeader(), user, "", "The supplied password is invalid." );
                }
                else
                {
                  // This dialog uses the error title, while errMsg dialogs use the warning title.
                  CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(),
                                                bundle.messageString( "PanelDynamic.PasswordCheckFail.txt", label ),
                                                bundle.getString( "Common.Error.txt" ),
                                                0 );
                }
              }

              // user is cleared after the check, whatever its result.
              user = null;
            }
          }
          else if ( type == DialogData.Property.TYPE_DIR || type == DialogData.Property.TYPE_FILE ||
                    type == DialogData.Property.TYPE_DIR_OPTIONAL || type == DialogData.Property.TYPE_FILE_OPTIONAL )
          {
            // Optional path types accept an empty value; otherwise the path must use only
            // characters allowed on the running OS and pass validatePath.
            if ( (type != DialogData.Property.TYPE_DIR_OPTIONAL &&
                  type != DialogData.Property.TYPE_FILE_OPTIONAL) ||
                 (value.length() != 0) )
            {
              // validatePath decides validity when the characters are allowed; its failure falls
              // through to the common message.
              if ( Utils.pathContainsValidChars( value ) )
              {
                valid = Utils.validatePath( value );
              }
              else
              {
                valid = false;
                generic = false;

                if ( Globals.g_quietMode )
                {
                  String quietMsg = null;

                  // The quiet message lists the invalid characters for the running OS, matching
                  // the localized dialog text chosen below.
                  if ( Utils.getOS() == Utils.OS_WINDOWS )
                  {
                    quietMsg = "The following characters are invalid: / : * ? \" < > |";
                  }
                  else if ( Utils.getOS() == Utils.OS_MAC )
                  {
                    quietMsg = "The following characters are invalid: \\ :";
                  }
                  else
                  {
                    quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
                  }

                  Wizard.logResponseInvalid( getHeader(), name, value, quietMsg );
                }
                else
                {
                  // The localized message key also depends on the running OS.
                  if ( Utils.getOS() == Utils.OS_WINDOWS )
                  {
                    errMsg = bundle.messageString( "Common.Error.InvalidChars.Windows.txt", label );
                  }
                  else if ( Utils.getOS() == Utils.OS_MAC )
                  {
                    errMsg = bundle.messageString( "Common.Error.InvalidChars.Mac.txt", label );
                  }
                  else
                  {
                    errMsg = bundle.messageString( "Common.Error.InvalidChars.UNIX.txt", label );
                  }
                }
              }
            }
            else
            {
              // An empty optional path is explicitly valid.
              valid = true;
            }
          }
          else if ( type == DialogData.Property.TYPE_DIR_EXISTS )
          {
            // Existence checks use java.io.File: isDirectory is false for a missing path or for a
            // regular file.
            valid = ( new File( value ) ).isDirectory();
          }
          else if ( type == DialogData.Property.TYPE_JARDIR_EXISTS )
          {
            // Besides checking the directory, this records the jars inside it for the property's
            // namespace; null comes back only when the path is not a directory, so an empty
            // directory still passes.
            List<PropertyJarFile> foundJars = processJarDirExistsProperty( property, value );
            if (foundJars == null)
            {
              valid = false;
            }
          }
          else if ( type == DialogData.Property.TYPE_DIR_DOES_NOT_EXIST )
          {
            // Reverse existence check: the directory must not exist yet, and an existing one gets
            // its own message.
            valid = !( new File( value ) ).isDirectory();
            if ( !valid )
            {
              generic = false;
              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, "The selected directory already exists. It must be one that does not exist." );
              }
              else
              {
                errMsg = bundle.messageString( "PanelDynamic.DirCannotExist", label );
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_DIR_WRITABLE )
          {
            // The writability test is done by Utils on the path as typed.
            valid = Utils.canWriteToPath( value );
            if ( !valid )
            {
              generic = false;
              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, "The selected directory is not writable." );
              }
              else
              {
                errMsg = bundle.messageString( "PanelDynamic.unwritableDirectoryMsg.txt", label );
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_FILE_EXISTS )
          {
            // isFile is false for directories and missing paths.
            valid = ( new File( value ) ).isFile();
          }
          else if ( type == DialogData.Property.TYPE_JAR_EXISTS )
          {
            // Null unless the path is an existing file ending in ".jar" (any case) that loads; a
            // loaded jar is recorded for the property's namespace.
            PropertyJarFile jarFile = processJarExistsProperty( property, value );
            if (jarFile == null)
            {
              valid = false;
            }
          }
          else if ( type == DialogData.Property.TYPE_RELATIVE_DIR )
          {
            // A relative directory must first use only allowed characters for the running OS.
            if ( Utils.pathContainsValidChars( value ) )
            {
              // Valid only when validatePath returns false and the value does not start with the
              // file separator; for example "/opt/x" fails on a system whose separator is "/".
              valid = (!Utils.validatePath( value ) && !value.startsWith( File.separator ));

              if ( !valid )
              {
                generic = false;
                if ( Globals.g_quietMode )
                {
                  Wizard.logResponseInvalid( getHeader(), name, value, "The value should be a relative directory that does not include a starting directory separator." );
                }
                else
                {
                  errMsg = bundle.messageString( "Common.Error.InvalidRelativePath.txt", label );
                }
              }
            }
            else
            {
              // Invalid characters give the same OS-specific messages as the path branch above.
              valid = false;
              generic = false;

              if ( Globals.g_quietMode )
              {
                String quietMsg = null;

                if ( Utils.getOS() == Utils.OS_WINDOWS )
                {
                  quietMsg = "The following characters are invalid: / : * ? \" < > |";
                }
                else if ( Utils.getOS() == Utils.OS_MAC )
                {
                  quietMsg = "The following characters are invalid: \\ :";
                }
                else
                {
                  quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
                }
                Wizard.logResponseInvalid( getHeader(), name, value, quietMsg );
              }
              else
              {
                if ( Utils.getOS() == Utils.OS_WINDOWS )
                {
                  errMsg = bundle.messageString( "Common.Error.InvalidChars.Windows.txt", label );
                }
                else if ( Utils.getOS() == Utils.OS_MAC )
                {
                  errMsg = bundle.messageString( "Common.Error.InvalidChars.Mac.txt", label );
                }
                else
                {
                  errMsg = bundle.messageString( "Common.Error.InvalidChars.UNIX.txt", label );
                }
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_DIR_WIN || type == DialogData.Property.TYPE_DIR_UNX || type == DialogData.Property.TYPE_DIR_MAC )
          {
            // Each OS-specific directory type is checked with that OS's path rules regardless of
            // the running OS, and the quiet and dialog messages are picked to match the rule
            // applied.
            String quietMsg = null;
            String promptErrMsg = null;

            // The messages are prepared before the check and used only if it fails.
            if ( type == DialogData.Property.TYPE_DIR_WIN )
            {
              quietMsg = "The following characters are invalid: / : * ? \" < > |";
              promptErrMsg = bundle.messageString( "Common.Error.InvalidChars.Windows.txt", label );

              valid = Utils.validWinPath( value );
            }
            else if ( type == DialogData.Property.TYPE_DIR_UNX )
            {
              quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
              promptErrMsg = bundle.messageString( "Common.Error.InvalidChars.UNIX.txt", label );

              valid = Utils.validUnxPath( value );
            }
            else if ( type == DialogData.Property.TYPE_DIR_MAC )
            {
              quietMsg = "The following characters are invalid: \\ :";
              promptErrMsg = bundle.messageString( "Common.Error.InvalidChars.Mac.txt", label );

              valid = Utils.validMacPath( value );
            }

            // All three kinds report their own message, so generic is cleared on failure.
            if ( !valid )
            {
              generic = false;

              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, quietMsg );
              }
              else
              {
                errMsg = promptErrMsg;
              }
            }
          }
          else if ( type == DialogData.Property.TYPE_USER_SVC_NUMBER )
          {
            // SVC number syntax is checked by Utils; a failure uses the common message.
            valid = Utils.isValidSvcNumber( value );
          }
          else if ( type == DialogData.Property.TYPE_URL )
          {
            // Lower-case the host part of the URL before it is parsed.
            value = Utils.toLowerCaseHostNameForUrl( value );
            // generic is cleared because both failure paths below set their own message. The
            // lower-cased value is what gets stored if it passes.
            generic = false;
            try
            {
              // java.net.URL accepts some strings without a host, such as "file:x", so an empty
              // host is rejected separately below.
              URL url = new URL( value );
              String host = url.getHost();

              // When a random string is typed in for a URL, we want to warn them that the URL is not correct.
              if ( host.isEmpty() )
              {
                // A parsable URL with an empty host fails with the missing-hostname message.
                valid = false;
                if ( Globals.g_quietMode )
                {
                  Wizard.logResponseInvalid( getHeader(), name, value, "The URL does not contain a recognizable hostname." );
                }
                else
                {
                  errMsg = bundle.messageString( "Common.Error.MissingURLHostname.txt", label );
                }
              }
            }
            catch ( MalformedURLException e )
            {
              // The parser's exception text is included in both the log and the dialog.
              valid = false;
              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, "The URL is malformed. Reason: " + e.getMessage() + "." );
              }
              else
              {
                errMsg = bundle.messageString( "Common.Error.MalformedURL.txt", label, e.getMessage() );
              }
            }
          }

          //
          // Do not allow a web app server name that already exists as a server/profile directory
          // in the web app server install location.
          //
          else if( type == DialogData.Property.TYPE_WEB_APP_SERVER_NAME )
          {
            // The check is skipped when no plan configurations are known, for remote web apps,
            // during reconfiguration, or when unique server names are not required; the value then
            // passes.
            if( Globals.g_planConfigs == null || Globals.g_remoteWebApps || Globals.g_reconfigure || Globals.g_skipUniqueServerNames )
            {
            }
            else
            {
              boolean found = false;
              // Only the first plan entry that names a known server kind is used. Two kinds check
              // the disk; the rest just end the search with the value accepted.
              for( int j=0; j < Globals.g_planConfigs.length && !found; j++ )
              {
                // First server kind checked on disk: a "server" folder under its install
                // directory.
                if( Globals.g_planConfigs[j].equalsIgnoreCase( "jboss" ) )
                {
                  found = true;

                  String jbossInstallDir = Globals.g_configData.getProperty( "jboss.install.dir", null );
                  if( jbossInstallDir != null )
                  {
                    // For example an install directory /srv/a and value "node1" is rejected when
                    // /srv/a/server/node1 is a directory; a missing install property or folder
                    // lets the value pass.
                    File serverDir = new File( jbossInstallDir, "server" );
                    if( serverDir.isDirectory() )
                    {
                      File serverNameDir = new File( serverDir, value );
                      if( serverNameDir.isDirectory() )
                      {
                        valid = false;
                        generic = false;
                        if( Globals.g_quietMode )
                        {
                          Wizard.logResponseInvalid( getHeader(), name, value, "Already defined in the selected web application server and must be unique." );
                        }
                        else
                        {
                          errMsg = bundle.messageString( "PanelDynamic.WebAppServerNameInvalid.txt", label );
                        }
                      }
                    }
                  }
                }
                else if( Globals.g_planConfigs[j].equalsIgnoreCase( "weblogic" ) )
                {
                  // These kinds end the search without any disk check.
                  found = true;
                }
                else if( Globals.g_planConfigs[j].equalsIgnoreCase( "vfabrictcsvr" ) ||
                         Globals.g_planConfigs[j].equalsIgnoreCase( "tcsclusterc" ) )
                {
                  found = true;
                }
                else if( Globals.g_planConfigs[j].equalsIgnoreCase( "webspherend" ) )
                {
                  found = true;

                  // Second server kind checked on disk: the same test under a "profiles" folder of
                  // its install directory.
                  String websphereInstallDir = Globals.g_configData.getProperty( "webspherend.install.dir", null );
                  if( websphereInstallDir != null )
                  {
                    File profilesDir = new File( websphereInstallDir, "profiles" );
                    if( profilesDir.isDirectory() )
                    {
                      File profileNameDir = new File( profilesDir, value );
                      if( profileNameDir.isDirectory() )
                      {
                        valid = false;
                        generic = false;
                        if( Globals.g_quietMode )
                        {
                          Wizard.logResponseInvalid( getHeader(), name, value, "Already defined in the selected web application server and must be unique." );
                        }
                        else
                        {
                          errMsg = bundle.messageString( "PanelDynamic.WebAppServerNameInvalid.txt", label );
                        }
                      }
                    }
                  }
                }
                else if( Globals.g_planConfigs[j].equalsIgnoreCase( "websphereba" ) )
                {
                  found = true;
                }
              }
            }
          }
          else if( type == DialogData.Property.TYPE_HOSTNAME || type == DialogData.Property.TYPE_HOSTNAME_OPTIONAL )
          {
            // Hostname characters are checked by Utils; the message names the underscore as the
            // invalid character.
            valid = Utils.isValidHostNameChars(value);
            if (!valid)
            {
              generic = false;
              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, "Invalid underscore character in hostname." );
              }
              else
              {
                errMsg = bundle.messageString( "PanelHostName.InvalidChar.txt", label );
              }
            }
            
            // Recorded even when invalid, but an invalid value ends the loop, so it is only used
            // by a later port check when it passed.
            hostname = value;
          }
          else if ( type == DialogData.Property.TYPE_STRING_NOSPACE )
          {
            // Only the space character is tested; the value is otherwise unrestricted.
            valid = !(value.contains(" "));
            
            if ( !valid )
            {
              generic = false;
              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, value, "Value contains white space which is not valid. Need to remove white space to continue." );
              }
              else
              {
                errMsg = bundle.messageString( "PanelDynamic.HasWhiteSpaceError.txt", label );
              }
            }
          }

          // z/OS values are stored in upper case
          if ( Utils.getOS() == Utils.OS_MVS &&
               ( name.equals( "zos.host.logon.user" ) || name.equals( "zos.job.copymod" ) ||
                 name.equals( "zos.job.ftp" ) || name.equals( "zos.job.diskunit" ) ||
                 name.equals( "z64.job.diskunit" ) || name.equals( "zos.job.intrdr" ) ||
                 name.equals( "zos.high.level.qualifier" ) || name.equals( "z64.high.level.qualifier" ) ||
                 name.equals( "zos.host.logon.host" ) || name.equals( "zos.sms.dc" ) ||
                 name.equals( "z64.sms.dc" ) || name.equals( "zos.sms.mc" ) || name.equals( "z64.sms.mc" ) ||
                 name.equals( "zos.sms.sc" ) || name.equals( "z64.sms.sc" ) || name.equals( "zos.sms.pdse.dc" ) ||
                 name.equals( "z64.sms.pdse.dc" ) || name.equals( "zos.sms.pdse.mc" ) ||
                 name.equals( "z64.sms.pdse.mc" ) || name.equals( "zos.sms.pdse.sc" ) ||
                 name.equals( "z64.sms.pdse.sc" ) || name.equals( "zos.job.voldisk" ) ||
                 name.equals( "z64.job.voldisk" ) || name.equals( "zos.entry.point" ) ||
                 name.equals( "zos.job.tmpuni" ) || name.equals( "zos.job.cards.job1" ) ||
                 name.equals( "zos.job.cards.job2" ) || name.equals( "zos.job.cards.job3" ) ||
                 name.equals( "zos.job.cards.job4" ) || name.equals( "zos.job.cards.job5" ) ||
                 name.equals( "iomsrv.metadatasrv.stcname" ) || name.equals( "spawner.objectspawnr.stcname" ) ||
                 name.equals( "iomsrv.olapserver.stcname" ) || name.equals( "server.sharesrv.stcname" ) ||
                 name.equals( "iomsrv.dffedsvrcfg.stcname" ) || name.equals( "spawner.connectsrv.stcname" ) ||
                 name.equals( "wipschedsvcs.cache.locator.stcname" ) ||
                 name.equals( "iomsrv.tableserver.stcname" ) ) )
          {
            // Upper-casing happens after the checks and before storing, so the checks above saw
            // the original case while the stored data gets the upper-case form; it applies only on
            // the MVS OS value and only to the listed names.
            value = value.toUpperCase( Locale.ENGLISH );
          }

          // Fallback for failures that set no message of their own, for example a TYPE_PORT value
          // of "abc" or an email of "a@@b".
          if ( !valid && generic )
          {
            if ( Globals.g_quietMode )
            {
              Wizard.logResponseInvalid( getHeader(), name, value, null );
            }
            else
            {
              errMsg = bundle.messageString( "Common.Error.InvalidField.txt", label );
            }
          }
        }

        // On a resumed run only passwords are editable, and each re-entered password must match
        // the hash saved by the first run.
        if ( Globals.g_resumeChain && valid && isPasswordField( type ) )
        {
          try
          {
            String savedPwHash = "";

            // Verify password that was reentered against saved hash
            if ( m_dialogType == 1 )
            {
              savedPwHash = Globals.g_installData.getProperty( name + ".hash", Globals.g_installDefaults.getDefault( name + ".hash", "" ) );

              // Remove current password hash from response file data
              if ( !savedPwHash.equals( "" ) && (Globals.g_installPasswords != null) )
              {
                // The hash entry in the password map is updated only when a saved hash exists.
                Globals.g_installPasswords.put( name + ".hash", null );
              }
            }
            else    // config or deploy dialog
            {
              savedPwHash = Globals.g_configData.getProperty( name + ".hash", Globals.g_configDefaults.getDefault( name + ".hash", "" ) );

              // Remove current password hash from response file data
              if ( !savedPwHash.equals( "" ) && (Globals.g_configPasswords != null) )
              {
                Globals.g_configPasswords.put( name + ".hash", null );
              }
            }

            // Calculate hash for reentered password
            StringTokenizer tokenizer = new StringTokenizer( savedPwHash, "|" );
            // The seed is the last "|"-separated token of the saved hash; a saved value "h|42"
            // gives seed 42.
            String seed = "";

            while ( tokenizer.hasMoreTokens() )
            {
              seed = tokenizer.nextToken();
            }

            // An empty saved hash gives an empty seed, so parseInt throws and the catch below
            // leaves valid unchanged; a password with no saved hash is therefore accepted.
            String enteredPwHash = Utils.makeSHA256Hash( value, Integer.parseInt( seed ) );

            if ( (enteredPwHash == null) || !savedPwHash.equals( enteredPwHash ) )
            {
              valid = false;

              if ( Globals.g_quietMode )
              {
                Wizard.logResponseInvalid( getHeader(), name, "", null );
              }
              else
              {
                errMsg = bundle.messageString( "Common.Error.Reentry.PasswordMismatch.txt", label );
              }
            }
          }
          catch ( Exception e )
          {
            // Do nothing here
          }
        }

        if ( valid )
        {
          // Password types except TYPE_PASSWORD_PLAIN are hashed on first entry and stored
          // encoded; plain passwords are stored exactly as typed.
          if ( (type == DialogData.Property.TYPE_PASSWORD) ||
               (type == DialogData.Property.TYPE_PASSWORD_OPTIONAL) ||
               (type == DialogData.Property.TYPE_PASSWORD_MS) ||
               (type == DialogData.Property.TYPE_PASSWORD_MS_NEW) ||
               (type == DialogData.Property.TYPE_PASSWORD_OS) ||
               (type == DialogData.Property.TYPE_PASSWORD_OS_BAT) )
          {
            // The hash is not rewritten on a resumed run, so the first run's hash keeps guarding
            // the re-entry check above.
            if ( !Globals.g_resumeChain )
            {
              // Save password hash to prevent unintentional changes to passwords
              String pwHash = Utils.makeSHA256Hash( value );

              // A null hash means hashing failed and nothing is saved.
              if ( pwHash != null )
              {
                // Install dialogs save the hash only when the install password map exists; config
                // dialogs likewise with the config password map.
                if ( (m_dialogType == 1) && (Globals.g_installPasswords != null) )
                {
                  Globals.g_installData.setProperty( name + ".hash", pwHash );
                  Globals.g_installPasswords.put( name + ".hash", null );
                }
                else
                {
                  if ( (m_dialogType == 0) && (Globals.g_configPasswords != null) )
                  {
                    Globals.g_configData.setProperty( name + ".hash", pwHash );
                    Globals.g_configPasswords.put( name + ".hash", null );
                  }
                }
              }
            }

            // for password type dont need to encode again and again
            if ( !SasPasswordString.isEncoded( value ) )
            {
              // The encoded check prevents double encoding when the value arrived already encoded;
              // if encoding fails, the error is logged and the value is stored as entered.
              try
              {
                value = SasPasswordString.encode( "sas002", value );
              }
              catch ( Exception e )
              {
                Logging.log.severe( "Unable to encode the password for: " + name );
                Logging.logStackTrace( e );
              }
            }
          }

          // The checked value goes into the data set of this dialog type.
          if ( m_dialogType == 1 )
          {
            Globals.g_installData.setProperty( name, value );
          }
          else
          {
            Globals.g_configData.setProperty( name, value );
            // During maintenance runs every stored name is also recorded in the dynamic-properties
            // map.
            if ( m_configUpgrade )
            {
              Globals.g_cmtDynamicProps.put( name, null );
            }
          }
          if ( Globals.g_superMode )
          {
            superMsg = superMsg + name + " = " + value + "\n";
          }
        }
        else
        {
          // errMsg is shown only when a failing check set it. On a resumed run the first attempt
          // stays silent and the dialog appears from the second attempt on.
          if ( (errMsg != null) && (!Globals.g_resumeChain || (m_validationAttempts > 0)) )
          {
            CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), errMsg,
                                          bundle.getString( "Common.Warning.txt" ),
                                          2 );
          }

          if ( focusObj != null )
          {
            focusObj.requestFocus();
          }
        }
      }

      // Hidden properties are stored only after every prompted value passed. Their values come
      // from defaults; combo properties are skipped and keep the value initialize stored.
      if ( valid && (m_nonPromptedProps != null) )
      {
        for ( int i = 0; i < m_nonPromptedProps.size(); i++ )
        {
          property = m_nonPromptedProps.get( i );
          name = property.getName();
          type = property.getType( m_configUpgrade );

          if ( !isComboField( type ) )
          {
            value = getPropertyValue( property, false );

            if ( m_dialogType == 1 )
            {
              Globals.g_installData.setProperty( name, value );
            }
            else
            {
              Globals.g_configData.setProperty( name, value );
              if ( m_configUpgrade )
              {
                Globals.g_cmtDynamicProps.put( name, null );
              }
            }
            if ( Globals.g_superMode )
            {
              superMsg = superMsg + name + " = " + value + "\n";
            }

            // A Groovy validator is only recorded here and runs after the loop; if several hidden
            // validator properties exist, the last one recorded is the one that runs.
            if ( type == DialogData.Property.TYPE_VALIDATOR_GROOVY_CLASS )
            {
              // Validators are skipped when the skip flag is set, and on the MVS and Z64 OS values
              // unless the property name starts with "certframe"; an owner of "temp" also
              // suppresses them.
              if ( !Globals.g_skipvalidators &&
                   (name.startsWith("certframe") || (Utils.getOS() != Utils.OS_MVS && Utils.getOS() != Utils.OS_Z64)) )
              {
                validatorProperty = property;
                String productCode = property.getOwner().toLowerCase();

                if( !productCode.equalsIgnoreCase( "temp" ) )
                {
                   if( productCode.equalsIgnoreCase( "globalroot" ) )
                   {
                      productCode = "cfgwizard";
                   }
                   validatorClassName = value;
                }
              }
            }
            else if ( type == DialogData.Property.TYPE_JARDIR_EXISTS )
            {
              // Hidden jar properties are processed only for their side effect of recording jars;
              // the result is ignored, so a bad path never fails the panel.
              processJarDirExistsProperty( property, value );
            }
            else if ( type == DialogData.Property.TYPE_JAR_EXISTS )
            {
              processJarExistsProperty( property, value );
            }
            else if ( type == DialogData.Property.TYPE_BOOLEAN_GROUP_VALIDATOR )
            {
              // The group check counts selected prompted check boxes whose names start with
              // "mominstall.products"; zero makes the panel invalid. This loop does not stop on a
              // failure, so later hidden properties are still stored.
              if ( name.equals("mominstall.products.none.selected") && (numberCheckBoxesSelected() <= 0) )
              {
                valid = false;
                
                if ( !valid )
                {
                  if( Globals.g_quietMode )
                  {
                    Wizard.logResponseInvalid( getHeader(), name, value, "At least one selection must be made." );
                  }
                  else
                  {
                    CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(),
                                                  bundle.messageString( "PanelDynamic.CheckboxGroupNeedsSelection.txt" ),
                                                  bundle.getString( "Common.Warning.txt" ),
                                                  2 );
                  }
                }
              }
            }
            else if ( type == DialogData.Property.TYPE_SMS_PARAMS || type == DialogData.Property.TYPE_SMS_PDSE_PARAMS )
            {
              // SMS parameter checks pass no value to the connector, only the install properties,
              // and only with the pre-check flag on.
              if( Globals.g_zosPreCheck )
              {
                Properties dsProperties = Globals.g_installData.getProperties();
                StringBuffer msgs = new StringBuffer( 256 );
                boolean rc;          

                String valueName = "";

                // Each of the two types passes its own code to the connector; valueName labels the
                // ignored-warning log line.
                if( type == DialogData.Property.TYPE_SMS_PARAMS )
                {
                  valueName = "SMS Parameters";
                  rc = InstallToolConnector.checkMvsDataSetParams( 4, null, dsProperties, Logging.log, Globals.g_quietMode, msgs );
                }
                else
                {
                  valueName = "SMS PDS/E Parameters";
                  rc = InstallToolConnector.checkMvsDataSetParams( 5, null, dsProperties, Logging.log, Globals.g_quietMode, msgs );
                }

                if( !rc )
                {
                  valid = false;
                  generic = false;

                  if( Globals.g_quietMode )
                  {
                    Wizard.logResponseInvalid( getHeader(), name, value, en_bundle.messageString( "PanelDynamic.DataSetAllocationParameterInvalid.txt", msgs ) );
                  }
                  else
                  {
                    int response = CustMsgBox.showConfirmDialog( Globals.g_wizard.getFrame(),
                                                                 msgs + "\n\n" + bundle.messageString( "PanelDynamic.IgnoreConfirmation.txt" ) + bundle.messageString( "PanelDynamic.ErrorConfirmation.txt" ),
                                                                 bundle.getString( "Common.Warning.txt" ),
                                                                 0,
                                                                 2, 1 );
                    if ( response == 0 )
                    {
                      Logging.log.info( String.format( "Warning for invalid %s value '%s' has been ignored", valueName, value ) );
                      valid = true;
                    }
                  }
                }
                InstallToolConnector.resetITMvsextractTask();
              }
            }
            else if ( type == DialogData.Property.TYPE_CNTL_AVAILABLE )
            {
              // Data-set availability is checked only while the hidden loop is still valid; a
              // failure shows its dialog at once and, unlike the SMS checks, cannot be overridden.
              Properties dsProperties = Globals.g_installData.getProperties();
              StringBuffer msgs = new StringBuffer( 256 );
              
              if( valid )
              {
                boolean rc = InstallToolConnector.checkMvsDataSetParams( 1, null, dsProperties, Logging.log, Globals.g_quietMode, msgs );
                if( !rc )
                {
                  valid = false;
                  generic = false;                  
                  if( Globals.g_quietMode )
                  {
                    Wizard.logResponseInvalid( getHeader(), name, value, en_bundle.messageString( "PanelDynamic.DataSetInUse.txt", msgs ) );
                  }
                  else
                  {
                    errMsg = bundle.messageString( "PanelDynamic.DataSetInUse.txt", msgs );
                    CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), errMsg,
                                                  bundle.getString( "Common.Warning.txt" ),
                                                  2 );

                  }
                }
                InstallToolConnector.resetITMvsextractTask();
              }             
            }
          }
        }
      }

      // The recorded validator runs last, after all values are stored, with the jars collected
      // under its namespace prefix.
      if ( valid && (validatorClassName != null) )
      {
        valid = runGroovyValidatorClass( validatorProperty, validatorClassName );
        if ( !valid )
        {
          // focusObj is whichever control the prompted loop read last; focus is not moved in quiet
          // or console mode.
          if ( (focusObj != null) && !Globals.g_quietMode && !Globals.g_consoleMode )
          {
            focusObj.requestFocus();
          }
        }
      }
    }

    // After a valid pass in debug mode, every prompted and hidden value is written as stored,
    // framed by "<***" and "***>", then config data is saved for config dialogs.
    if ( valid && Globals.g_debug )
    {
      if ( m_dialogType == 1 )
      {
        if ( Globals.g_installDebugFile != null )
        {
          Globals.g_installDebugFile.println( "<***" );
          Globals.g_installDebugFile.println( "Displayed Dialog: " + m_panelID );
        }
      }
      else
      {
        if ( Globals.g_configDebugFile != null )
        {
          Globals.g_configDebugFile.println( "<***" );
          Globals.g_configDebugFile.println( "Displayed Dialog: " + m_panelID );
        }
      }

      DialogData.Property property = null;
      String name = null;

      for ( int i = 0; i < m_promptedProperties.size(); i++ )
      {
        property = m_promptedProperties.get( i );
        name = property.getName();

        if ( m_dialogType == 1 )
        {
          if ( Globals.g_installDebugFile != null )
          {
            Globals.g_installDebugFile.println( "   Property: " + name );
            Globals.g_installDebugFile.println( "      Value:   " + Globals.g_installData.getProperty( name, "" ) );
          }
        }
        else
        {
          if ( Globals.g_configDebugFile != null )
          {
            Globals.g_configDebugFile.println( "   Property: " + name );
            Globals.g_configDebugFile.println( "      Value:   " + Globals.g_configData.getProperty( name, "" ) );
          }
        }
      }

      for ( int i = 0; i < m_nonPromptedProps.size(); i++ )
      {
        property = m_nonPromptedProps.get( i );
        name = property.getName();

        if ( m_dialogType == 1 )
        {
          if ( Globals.g_installDebugFile != null )
          {
            Globals.g_installDebugFile.println( "   Property: " + name );
            Globals.g_installDebugFile.println( "      Value:   " + Globals.g_installData.getProperty( name, "" ) );
          }
        }
        else
        {
          if ( Globals.g_configDebugFile != null )
          {
            Globals.g_configDebugFile.println( "   Property: " + name );
            Globals.g_configDebugFile.println( "      Value:   " + Globals.g_configData.getProperty( name, "" ) );
          }
        }
      }

      if ( m_dialogType == 1 )
      {
        if ( Globals.g_installDebugFile != null )
        {
          Globals.g_installDebugFile.println( "***>" );
        }
      }
      else
      {
        if ( Globals.g_configDebugFile != null )
        {
          Globals.g_configDebugFile.println( "***>" );
        }
      }

      if ( m_dialogType == 0 )
      {
        Globals.g_configData.save();
      }
    }

    // Super mode shows all stored "name = value" lines in one dialog; password values appear in
    // their encoded form.
    if ( valid && Globals.g_superMode && !Globals.g_consoleMode )
    {
      CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), superMsg,
                                    m_panelID,
                                    1 );
    }

    // Incremented on every call, valid or not, which is what lets a resumed run show dialogs from
    // the second attempt.
    m_validationAttempts++;

    return valid;
  }


  /**
   * Counts only prompted check boxes, not hidden ones, and relies on the control index matching
   * the property index.
   */
  private int numberCheckBoxesSelected()
  {
    DialogData.Property property = null;
    String name = null;
    int type = 0;
    int numSelected = 0;

    for ( int j = 0; j < m_promptedProperties.size(); j++ )
    {
      property = m_promptedProperties.get( j );
      name = property.getName();
      type = property.getType( m_configUpgrade );

      if ( name.startsWith("mominstall.products") && isCheckBoxField( type ) )
      {
        JCheckBox checkBox = (JCheckBox)m_controls.get( j );
        if ( checkBox.isSelected() )
        {
          numSelected++;
        }
      }
    }
    return numSelected;
  }


  /**
   * Clears this property's previously found jars first, so choosing a new path after Back replaces
   * the old entry rather than adding to it.
   */
  public PropertyJarFile processJarExistsProperty( DialogData.Property property, String jarPath )
  {
    PropertyJarFile jarFile = null;
    String propertyName = property.getName();
    String namespacePrefix = DialogData.Property.parseNamespacePrefix(propertyName);

    // Remove previous found jars. Allows for back button to track new jar dir/file selection.
    removeFoundJarsForProperty( namespacePrefix, propertyName );

    // Returns the loaded jar, or null when the path is not a ".jar" file or fails to load; after a
    // null the namespace list simply has no entry for this property.
    File file = new File( jarPath );
    // The extension test is case-insensitive through toLowerCase, so "LIB.JAR" qualifies, while a
    // directory named "x.jar" fails isFile.
    if ( file.isFile() && jarPath.toLowerCase().endsWith( ".jar" ) )
    {
      try
      {
        // Loaded jar file
        jarFile = new PropertyJarFile(file);

        // Load property into owner
        jarFile.setPropertyOwner(propertyName);

        // Each jar is tagged with the property name as owner so removeFoundJarsForProperty can
        // find it again.
        addFoundJarFile( namespacePrefix, jarFile );
        Logging.log.finer( "PanelDynamic:processJarExistsProperty() Added found jar file: " + jarPath );
      }
      catch ( IOException ioe )
      {
        // A load failure is logged and the method returns null.
        Logging.log.severe( "PanelDynamic:processJarExistsProperty() Cannot load jar file: " + jarPath );
      }
    }
    return jarFile;
  }


  /**
   * Collects every ".jar" directly inside the directory, without descending into subdirectories,
   * tags each with the property name as owner and adds them to the namespace list. Null comes back
   * only when the path is not a directory; a directory with no jars gives an empty list.
   */
  public List<PropertyJarFile> processJarDirExistsProperty( DialogData.Property property, String directoryPath )
  {
    ArrayList<PropertyJarFile> jarFileList = null;
    String propertyName = property.getName();
    String namespacePrefix = DialogData.Property.parseNamespacePrefix(propertyName);

    // Remove previous found jars. Allows for back button to track new jar dir/file selection.
    removeFoundJarsForProperty( namespacePrefix, propertyName );

    // Previous jars for this property are already removed, so a non-directory leaves the property
    // with no jars.
    File dir = new File( directoryPath );
    boolean valid = dir.isDirectory();

    if ( valid )
    {
      Logging.log.finer( "PanelDynamic:processJarDirExistsProperty() Searching for jars in directory: " + directoryPath );

      FilenameFilter jarFilter = new FilenameFilter()
      {
        @Override
        public boolean accept( File dir, String name )
        {
          return name.toLowerCase().endsWith( ".jar" );
        }
      };

      // The filter matches names ending in ".jar" in any case; a subdirectory whose name ends that
      // way also passes the filter.
      File[] filteredFiles = dir.listFiles( jarFilter );
      if ( jarFileList == null )
      {
        jarFileList = new ArrayList<PropertyJarFile>( filteredFiles.length );
      }

      for ( File file : filteredFiles )
      {
        String jarPath = "";

        try
        {
          // Canonical paths resolve links and "." or ".." segments, so the stored jar path is
          // absolute.
          jarPath = file.getCanonicalPath();
          // Loading jar file
          PropertyJarFile jarFile = new PropertyJarFile(jarPath);

          // Load property into owner
          jarFile.setPropertyOwner(propertyName);
          jarFileList.add(jarFile);
          Logging.log.finer( "PanelDynamic:processJarDirExistsProperty() Added found jar file: " + jarPath );
        }
        catch ( Exception e )
        {
          // One jar that fails to load is logged and skipped; the others are still collected.
          Logging.log.severe( "PanelDynamic:processJarDirExistsProperty() Cannot load jar file: " + jarPath );
        }
      }
      // When the namespace has no list yet, this very list becomes the stored one; otherwise its
      // elements are appended.
      addFoundJarList( namespacePrefix, jarFileList );
    }

    return jarFileList;
  }

  /**
   * Runs the class with the namespace's collected jars, shows its result prompt and maps the
   * answer: go-back and exit both return false, any other answer returns true.
   */
  public boolean runGroovyValidatorClass( DialogData.Property validatorProperty, String validatorClassName )
  {
    boolean valid = true;
    ValidatorRunner validator = null;

    try
    {
      // The namespace prefix of the validator property selects which collected jars it receives;
      // null when none were collected.
      String namespacePrefix = DialogData.Property.parseNamespacePrefix( validatorProperty.getName() );
      List<PropertyJarFile> dependendJars = getExistingJarList( namespacePrefix );

      validator = new ValidatorRunner( validatorProperty, validatorClassName, dependendJars, m_dialogType );
      ValidationResult result = validator.validateData();
      ValidationResultPrompt prompt = new ValidationResultPrompt( validator, result );
      int answer = prompt.showPromptReturnAnswer();

      // Go-back and exit both keep the user on this panel; the caller reacts to false in the same
      // way for both.
      switch ( answer )
      {
        case ValidationResultPrompt.ANSWER_GO_BACK:
          valid = false;
          break;

        case ValidationResultPrompt.ANSWER_EXIT:
          valid = false;
          break;

        default:
          break;
      }

    }
    catch( Throwable e )
    {
      // Throwable is caught, so class loading and linkage errors are handled like any other
      // failure.
      Logging.log.warning( "Unable to run validation for Groovy class: " + validatorClassName );
      Logging.logStackTrace( e );

      // In quiet mode a validator that cannot run lets the panel pass.
      if ( Globals.g_quietMode )
      {
        // If any dealbreaking error occurs where the groovy validator cannot be run, then just let it pass.
        return true;
      }
      else
      {
        // Interactive mode shows a warning with the exception text, then returns valid, which is
        // still true because no answer was processed.
        String error = e.getMessage();
        if ( error == null )
        {
          error = "";
        }

        CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), bundle.messageString( "GroovyValidator.UnableToExecuteGroovyClass.txt", validatorClassName, error ),
                                      bundle.getString( "Common.Warning.txt" ),
                                      2 );
      }
    }

    return valid;
  }


  /**
   * Returns if the specified panel should be displayed, that is whether at
   * least one of its properties is displayed.
   *
   * @return True if the panel should be displayed.
   */
  @Override
  public boolean displayPanel()
  {
    // Applies the same rule and version filter as initialize without building controls, and stops
    // at the first displayable property; m_hasTask is not used here.
    boolean display = false;
    boolean valid = false;
    boolean persist = false;
    String rule = null;
    String name = null;
    String owner = null;
    float version = 0;
    // Computed once because each displayProperty call needs it.
    boolean missingDefault = missingDefault();

    for ( int i = 0; i < m_dialogProperties.length && !display; i++ )
    {
      rule = m_dialogProperties[i].getRule();
      // A rule resolving false hides the property. During a maintenance run the version then
      // decides: 0 means only persist-flagged properties not yet persisted, -1 means always, and
      // any other version must lie above the from version and at or below the to version.
      valid = PropertyRules.resolveBooleanRule( rule, false, m_dialogType );
      if ( m_configUpgrade && valid )
      {
        version = m_dialogProperties[i].getVersion();
        if ( version == 0 )
        {
          persist = m_dialogProperties[i].getPersist();
          name = m_dialogProperties[i].getName();
          owner = m_dialogProperties[i].getOwner();
          // For version 0, a property must be marked to persist and not be persisted yet for its
          // owner.
          valid = (persist && (!DynamicDialogs.isPropertyPersisted( name, owner )));
        }
        else if ( version == -1.0F )
        {
          valid = true;
        }
        else
        {
          // For example with from version 9.3 and to version 9.4, a property of version 9.4 is
          // shown and one of version 9.3 is not.
          valid = (version > Globals.g_cmtFromDialogVer && version <= Globals.g_cmtToDialogVer);
        }
      }

      if ( valid )
      {
        display = displayProperty( m_dialogProperties[i], missingDefault );
      }
    }

    return display;
  }


  /**
   * Returns next panel ID to display (may be the name of a class or a panel name).
   *
   * @return Name of the next panel.
   */
  @Override
  public String getNextPanelID()
  {
    String panelID = null;

    if ( m_dialogType == 1 )
    {
      // The next ID comes from the global dialog ID array for this type. Past the last install
      // dialog it is "systemcheck", or in configuration mode "systemcheck" or "execute" by the
      // run-target flag; past the last config dialog it is "apprentice" or "execute". With three
      // config dialogs and m_index 2, the next ID is "execute" unless apprentice mode is on.
      if ( m_index < (Globals.g_dynamicInstallDialogs.length - 1) )
      {
        panelID = Globals.g_dynamicInstallDialogs[m_index + 1];
      }
      else if ( Globals.g_mode == Globals.MODE_CONFIGURATION )
      {
        if ( Globals.g_cmtRunITTarget )
        {
          panelID = "systemcheck";
        }
        else {
          panelID = "execute";
        }
      }
      else
      {
        panelID = "systemcheck";
      }
    }
    else if ( m_index < (Globals.g_dynamicConfigDialogs.length - 1) )
    {
      panelID = Globals.g_dynamicConfigDialogs[m_index + 1];
    }
    else
    {
      if ( Globals.g_apprentice )
      {
        panelID = "apprentice";
      }
      else
      {
        panelID = "execute";
      }
    }

    return panelID;
  }


  /**
   * Perform any necessary preprocessing prior to showing the panel.
   *
   * @param wizardFramework Reference to the main wizard Java object.
   */
  @Override
  public void preShowUpdates( Wizard wizardFramework )
  {
    // Rebuild the dynamic JPanel each time it is shown
    initialize();

    // Order matters: initialize has created the controls, this fills them from the current stored
    // data, and response data loaded only on the first showing overrides those values.
    refreshDefaults();

    if ( !m_panelLoaded )
    {
      // The load result is not used here; silentEvent is where an invalid response fails the
      // panel.
      if ( !loadResponseData() )
      {
      }

      m_panelLoaded = true;
    }
  }


  /**
   * Used to let the caller know if the panel has a static height.  If it does
   * the panel itself is set to be resizeable and is used to fill the scroll
   * pane view port.
   *
   * @return True for panels that have a static height.
   */
  @Override
  public boolean staticHeight()
  {
    return true;
  }


  /**
   * Used to return a custom cancel message.
   *
   * @return Custom cancel message.
   */
  @Override
  public String getCancelMsg()
  {
    return null;    // use default message
  }


  /**
   * Use to return a particular GUI object to have the initial focus.
   *
   * @return GUI object that will have the initial focus.
   */
  @Override
  public JComponent initialFocus()
  {
    return null;
  }


  /**
   * Loads the response data and validates it when running without GUI interaction.
   *
   * @return True if the response data is loaded and valid.
   */
  @Override
  public boolean silentEvent()
  {
    // Loads response values into the controls, then runs full validation. Relies on initialize
    // having filled the prompted list; with it empty, both steps return true.
    boolean valid = loadResponseData();
    if ( valid )
    {
      valid = validateData();
    }

    return valid;
  }


  /**
   * Returns values prompted for by panel.
   *
   * @return Data prompted for by panel.
   */
  @Override
  public String[] responseData()
  {
    String[] data = null;

    if ( (m_promptedProperties != null) && (m_promptedProperties.size() > 0) )
    {
      DialogData.Property property = null;
      String name = null;
      int type = 0;
      String value = null;
      String notes = null;

      KitTextField text = null;
      JTextArea textArea = null;
      JPasswordField password = null;
      JCheckBox checkBox = null;
      JComboBox comboBox = null;
      ControlBrowse path = null;

      int dataCount = 0;
      for ( int i = 0; i < m_promptedProperties.size(); i++ )
      {
        property = m_promptedProperties.get( i );
        type = property.getType( m_configUpgrade );
        if ( (type != DialogData.Property.TYPE_STATIC) && (type != DialogData.Property.TYPE_USERID_STATIC) )
        {
          dataCount++;
        }
      }

      // Two lines per non-static prompted property, sized by the count above.
      data = new String[dataCount * 2];

      dataCount = 0;
      for ( int i = 0; i < m_promptedProperties.size(); i++ )
      {
        property = m_promptedProperties.get( i );
        name = property.getName();
        type = property.getType( m_configUpgrade );

        // Notes describe the expected form of each value. For a number property "p" with value 5
        // the pair is "#p=<number value>" and " p=5".
        if ( (type == DialogData.Property.TYPE_STRING) || (type == DialogData.Property.TYPE_STRING_REQUIRED) ||
             (type == DialogData.Property.TYPE_UNIQUE) || (type == DialogData.Property.TYPE_HIGH_LEVEL_QUALIFIER) ||
             (type == DialogData.Property.TYPE_WORKSPC) || (type == DialogData.Property.TYPE_INTRDR) ||
             (type == DialogData.Property.TYPE_EMAIL) || (type == DialogData.Property.TYPE_HOSTNAME) ||
             (type == DialogData.Property.TYPE_HOSTNAME_OPTIONAL) || (type == DialogData.Property.TYPE_STRING_NOSPACE) ||
             (type == DialogData.Property.TYPE_WEB_APP_SERVER_NAME) )
        {
          notes = "<text value>";
        }
        else if ( (type == DialogData.Property.TYPE_NUMBER) || (type == DialogData.Property.TYPE_RANGE) )
        {
          notes = "<number value>";
        }
        else if ( type == DialogData.Property.TYPE_BOOLEAN )
        {
          notes = "yes/no";
        }
        else if ( (type == DialogData.Property.TYPE_USERID) || (type == DialogData.Property.TYPE_USERID_MS) )
        {
          notes = "<user name value>";
        }
        else if ( isPasswordField( type ) )
        {
          notes = "<password value>";
        }
        else if ( (type == DialogData.Property.TYPE_FILE) || (type == DialogData.Property.TYPE_FILE_EXISTS) )
        {
          notes = "<full path to file>";
        }
        else if ( type == DialogData.Property.TYPE_JAR_EXISTS )
        {
          notes = "<full path to jar file>";
        }
        else if ( type == DialogData.Property.TYPE_JARDIR_EXISTS )
        {
          notes = "<full path containing jars>";
        }
        else if ( type == DialogData.Property.TYPE_FILE_OPTIONAL )
        {
          notes = "<full path to file (optional)>";
        }
        else if ( (type == DialogData.Property.TYPE_DIR) || (type == DialogData.Property.TYPE_DIR_EXISTS) ||
                  (type == DialogData.Property.TYPE_DIR_WRITABLE) ||  (type == DialogData.Property.TYPE_DIR_DOES_NOT_EXIST) ||
                  (type == DialogData.Property.TYPE_DIR_WIN) || (type == DialogData.Property.TYPE_DIR_UNX) ||
                  (type == DialogData.Property.TYPE_DIR_MAC) )
        {
          notes = "<full path>";
        }
        else if( type == DialogData.Property.TYPE_DIR_OPTIONAL )
        {
          notes = "<full path (optional)>";
        }
        else if( type == DialogData.Property.TYPE_RELATIVE_DIR )
        {
          notes = "<relative path>";
        }
        else if ( type == DialogData.Property.TYPE_URL )
        {
          notes = "<URL value>";
        }
        else if( type == DialogData.Property.TYPE_URI )
        {
          notes = "<URI value>";
        }
        else if ( type == DialogData.Property.TYPE_PORT )
        {
          notes = "<port number value>";
        }
        else if ( type == DialogData.Property.TYPE_PORT_NEW )
        {
          notes = "<port number value>";
        }
        else if ( type == DialogData.Property.TYPE_BOOLEAN_GROUP_VALIDATOR )
        {
          notes = "<boolean group validator>";
        }
        else if ( isComboField( type ) )
        {
          // Combo notes list the allowed values joined by "/", for example "a/b/c", built from the
          // same combo data the control was filled from.
          notes = "";
          DynamicComboData[] comboData = getComboData( property.getComboData(), (type == DialogData.Property.TYPE_DEPENDENCY) );

          for ( int j = 0; j < comboData.length; j++ )
          {
            if ( notes.length() > 0 )
            {
              notes = notes + "/";
            }
            notes = notes + comboData[j].getValue();
          }
        }
        else if ( type == DialogData.Property.TYPE_JOBCARD )
        {
          notes = "<jobcard value>";
        }
        else if ( type == DialogData.Property.TYPE_USER_SVC_NUMBER )
        {
          notes = "<svc number value>";
        }
        else if ( type == DialogData.Property.TYPE_MULTICAST )
        {
          notes = "<IP multicast address>";
        }

        if ( isTextField( type ) )
        {
          text = (KitTextField)m_controls.get( i );
          value = text.getText();
        }
        else if ( isTextArea( type ) )
        {
          textArea = (JTextArea)m_controls.get( i );
          value = textArea.getText();
        }
        else if ( isPasswordField( type ) )
        {
          password = (JPasswordField)m_controls.get( i );
          value = String.valueOf( password.getPassword() );

          // Passwords other than the plain type are written in encoded form; an encoding failure
          // is logged and the value is written as entered.
          if ( (type != DialogData.Property.TYPE_PASSWORD_PLAIN) && !SasPasswordString.isEncoded( value ) )
          {
            try
            {
              value = SasPasswordString.encode( "sas002", value );
            }
            catch ( Exception e )
            {
              Logging.log.severe( "Unable to encode the password for: " + name );
              Logging.logStackTrace( e );
            }
          }
        }
        else if ( isBrowseField( type ) )
        {
          path = (ControlBrowse)m_controls.get( i );
          value = path.getText();
        }
        else if ( isCheckBoxField( type ) )
        {
          checkBox = (JCheckBox)m_controls.get( i );

          // Check boxes are written as "yes" or "no", the only forms loadResponseData accepts.
          if ( checkBox.isSelected() )
          {
            value = "yes";
          }
          else
          {
            value = "no";
          }
        }
        else if ( isComboField( type ) )
        {
          comboBox = (JComboBox)m_controls.get( i );

          if ( comboBox.getSelectedIndex() > -1 )
          {
            value = ((DynamicComboData)comboBox.getSelectedItem()).getValue();
          }
          else    // should not happen but checking it just to be sure
          {
            value = "";
          }
        }
        else
        {
          // Types that got no control produce a fixed note and an empty value.
          notes = "<undefined property type>";
          value = "";
        }

        // Skip static text prompts
        if ( (type != DialogData.Property.TYPE_STATIC) && (type != DialogData.Property.TYPE_USERID_STATIC) )
        {
          // Static types are skipped, matching the count used to size the array, so every slot is
          // filled.
          data[dataCount * 2] = "#" + name + "=" + notes;
          data[(dataCount * 2) + 1] = " " + name + "=" + value;

          dataCount++;
        }
      }
    }

    return data;
  }


  /**
   * Allows the caller to do additional initialization prior to
   * prompting the user for any responses.
   */
  @Override
  public void initializePanel()
  {
    initialize();
  }


  /**
   * Method used to save changes made when up/back navigation is
   * requested.  The previous and next panel IDs need to be passed
   * to the panel in the event dynamic dialogs are back to back.
   *
   * @param backPanelID Current panel name (also class name if custom panel).
   */
  @Override
  public void backEvent( String backPanelID )
  {
    DialogData.Property property = null;
    String name = null;

    // Saves the current prompted values so they survive going back. A value equal to its default
    // is removed from the data instead, so the default applies again later; hidden values are
    // removed outright.
    if ( (m_promptedProperties != null) && (m_promptedProperties.size() > 0) )
    {
      String value = null;
      String defaultVal = null;
      int type = 0;
      boolean changed = false;

      KitTextField text = null;
      JTextArea textArea = null;
      JPasswordField password = null;
      JCheckBox checkBox = null;
      JComboBox comboBox = null;
      ControlBrowse path = null;

      for ( int i = 0; i < m_promptedProperties.size(); i++ )
      {
        property = m_promptedProperties.get( i );
        name = property.getName();
        type = property.getType( m_configUpgrade );

        if ( isTextField( type ) )
        {
          text = (KitTextField)m_controls.get( i );
          value = text.getText();
        }
        else if ( isTextArea( type ) )
        {
          textArea = (JTextArea)m_controls.get( i );
          value = textArea.getText();
        }
        else if ( isPasswordField( type ) )
        {
          password = (JPasswordField)m_controls.get( i );

          value = String.valueOf( password.getPassword() );
        }
        else if ( isBrowseField( type ) )
        {
          path = (ControlBrowse)m_controls.get( i );
          value = path.getText();
        }
        else if ( isCheckBoxField( type ) )
        {
          checkBox = (JCheckBox)m_controls.get( i );

          if ( checkBox.isSelected() )
          {
            value = "true";
          }
          else
          {
            value = "false";
          }
        }
        else if ( isComboField( type ) )
        {
          comboBox = (JComboBox)m_controls.get( i );

          if ( comboBox.getSelectedIndex() > -1 )
          {
            value = ((DynamicComboData)comboBox.getSelectedItem()).getValue();
          }
          else    // should not happen but checking it just to be sure
          {
            value = "";
          }
        }
        else
        {
          value = "";
        }

        // Passwords are encoded before the comparison, so an unchanged password is compared in
        // encoded form with its default.
        if ( (type == DialogData.Property.TYPE_PASSWORD) ||
             (type == DialogData.Property.TYPE_PASSWORD_OPTIONAL) ||
             (type == DialogData.Property.TYPE_PASSWORD_MS) ||
             (type == DialogData.Property.TYPE_PASSWORD_MS_NEW) ||
             (type == DialogData.Property.TYPE_PASSWORD_OS) ||
             (type == DialogData.Property.TYPE_PASSWORD_OS_BAT) )
        {
          if ( !SasPasswordString.isEncoded( value ) )
          {
            try
            {
              value = SasPasswordString.encode( "sas002", value );
            }
            catch ( Exception e )
            {
              Logging.log.severe( "Unable to encode the password for: " + name );
              Logging.logStackTrace( e );
            }
          }
        }

        // The default is taken as for a prompted property; check boxes compare ignoring case.
        defaultVal = getPropertyDefault( property, true );
        if ( isCheckBoxField( type ) )
        {
          changed = !value.equalsIgnoreCase( defaultVal );
        }
        else
        {
          changed = !value.equals( defaultVal );
        }

        // A changed value is stored for this dialog type; during maintenance runs its name is also
        // recorded in the dynamic-properties map.
        if ( changed )
        {
          if ( m_dialogType == 1 )
          {
            Globals.g_installData.setProperty( name, value );
          }
          else
          {
            Globals.g_configData.setProperty( name, value );
            if ( m_configUpgrade )
            {
              Globals.g_cmtDynamicProps.put( name, null );
            }
          }
        }
        else
        {
          // An unchanged value is removed, and during maintenance runs also dropped from the
          // dynamic-properties map.
          if ( m_dialogType == 1 )
          {
            Globals.g_installData.removeProperty( name );
          }
          else
          {
            Globals.g_configData.removeProperty( name );
            if ( m_configUpgrade )
            {
              Globals.g_cmtDynamicProps.remove( name );
            }
          }
        }
      }
    }

    // Hidden values are removed on every Back; initialize writes them again when the panel is
    // rebuilt.
    if ( (m_nonPromptedProps != null) && (m_nonPromptedProps.size() > 0) )
    {
      for ( int i = 0; i < m_nonPromptedProps.size(); i++ )
      {
        property = m_nonPromptedProps.get( i );
        name = property.getName();

        if ( m_dialogType == 1 )
        {
          Globals.g_installData.removeProperty( name );
        }
        else
        {
          Globals.g_configData.removeProperty( name );
        }
      }
    }

    // Back from a dynamic panel cascades to the previous dynamic panel until the panel named
    // backPanelID is reached, so every dynamic panel in between also saves or clears its data.
    if ( m_index > 0 )
    {
      String panelID = null;

      if ( m_dialogType == 1 )
      {
        panelID = Globals.g_dynamicInstallDialogs[m_index - 1];
      }
      else
      {
        panelID = Globals.g_dynamicConfigDialogs[m_index - 1];
      }

      // The cascade stops when the previous ID is null or equals backPanelID.
      if ( (panelID != null) && !panelID.equalsIgnoreCase( backPanelID ) )
      {
        // The wizard must return a WizardPanelIface for the previous ID.
        WizardPanelIface panel = (WizardPanelIface)Globals.g_wizard.getPanel( panelID );
        panel.backEvent( backPanelID );
      }
    }

    // In debug mode config data is saved after each Back on a config dialog.
    if ( Globals.g_debug && (m_dialogType == 0) )
    {
      Globals.g_configData.save();
    }
  }


  /**
   * Used to prompt for console mode input if necessary.  If user input
   * is invalid, then user must be allowed to try again.
   *
   * @return Return code.  -1 if user wants to quit installation.  0 if input is
   *         complete.  >0 if panel should be re-prompted.
   */
  @Override
  public int consoleEvent()
  {
    int returnCode = 0;

    if ( (m_promptedProperties != null) && (m_promptedProperties.size() > 0) )
    {
      DialogData.Property property = null;
      int type = 0;
      String name = null;

      // Prompts each control on the console in order and stops once a prompt returns -1; the code
      // from the last prompt made is returned.
      for ( int i = 0; (returnCode > -1) && (i < m_promptedProperties.size()); i++ )
      {
        property = m_promptedProperties.get( i );
        name = property.getName();
        type = property.getType( m_configUpgrade );

        if ( isStaticField( type ) )
        {
          // Static fields are only shown, not edited.
          returnCode = ConsoleMode.promptStaticText( getLabel( name ), (KitTextField)m_controls.get( i ) );
        }
        else if ( isTextField( type ) )
        {
          returnCode = ConsoleMode.promptText( getLabel( name ), (KitTextField)m_controls.get( i ) );
        }
        else if ( isTextArea( type ) )
        {
          returnCode = ConsoleMode.promptStaticText( getLabel( name ), (JTextArea)m_controls.get( i ) );
        }
        else if ( isPasswordField( type ) )
        {
          returnCode = ConsoleMode.promptPassword( getLabel( name ), (JPasswordField)m_controls.get( i ) );

          // The confirmation prompt follows its password prompt under the same type condition
          // initialize uses to create the confirmation field, and only if the user did not quit.
          if ( (returnCode > -1) &&
               ((type == DialogData.Property.TYPE_PASSWORD) ||
                (type == DialogData.Property.TYPE_PASSWORD_OPTIONAL) ||
                (type == DialogData.Property.TYPE_PASSWORD_PLAIN) ||
                (type == DialogData.Property.TYPE_PASSWORD_MS_NEW) ||
                (((type == DialogData.Property.TYPE_PASSWORD_OS) || (type == DialogData.Property.TYPE_PASSWORD_OS_BAT)) && (Utils.getOS() != Utils.OS_WINDOWS))) )
          {
            returnCode = ConsoleMode.promptPassword( getConfirmLabel( name ), (JPasswordField)m_confirmPrompts.get( i ) );
          }
        }
        else if ( isBrowseField( type ) )
        {
          // Browse controls are prompted through their inner text field.
          returnCode = ConsoleMode.promptText( getLabel( name ), ((ControlBrowse)m_controls.get( i )).getTextField() );
        }
        else if ( isCheckBoxField( type ) )
        {
          // Check boxes and combos use their own console prompts without a label argument.
          returnCode = ConsoleMode.promptBoolean( (JCheckBox)m_controls.get( i ) );
        }
        else if ( isComboField( type ) )
        {
          returnCode = ConsoleMode.promptComboBox( (JComboBox)m_controls.get( i ) );
        }
      }
    }

    return returnCode;

  }


  // ***********************************************************************
  //
  // Internal methods used by dynamic panel
  //
  // ***********************************************************************

  /**
   * Loads the response file data for dynamic prompts.
   *
   * @return True if valid response data was found.
   */
  private boolean loadResponseData()
  {
    boolean valid = true;

    if ( (m_promptedProperties != null) && (m_promptedProperties.size() > 0) )
    {
      DialogData.Property property = null;
      String name = null;
      int type = 0;
      String value = null;

      KitTextField text = null;
      JTextArea textArea = null;
      JPasswordField password = null;
      JCheckBox checkBox = null;
      JComboBox comboBox = null;
      ControlBrowse path = null;

      // Stops at the first invalid check-box or combo response and returns false; absent values
      // fall back to the default handling in the else branch.
      for ( int i = 0; valid && (i < m_promptedProperties.size()); i++ )
      {
        property = m_promptedProperties.get( i );
        name = property.getName();
        value = Wizard.getResponse( name, null );

        // If user resumed installation at confirmation portion of flow then ignore any saved repsonse data
        if ( Globals.g_resumeChain )
        {
          value = null;
        }

        // A found response overrides whatever refreshDefaults put in the control.
        if ( value != null )
        {
          type = property.getType( m_configUpgrade );

          if ( isTextField( type ) )
          {
            text = (KitTextField)m_controls.get( i );
            text.setText( value );
          }
          else if ( isTextArea( type ) )
          {
            textArea = (JTextArea)m_controls.get( i );
            textArea.setText( value );
          }
          else if ( isPasswordField( type ) )
          {
            String decodedPassword = null;

            // Non-plain passwords are expected encoded in the response and are decoded; a decode
            // failure leaves both the password and confirmation fields empty.
            if ( type == DialogData.Property.TYPE_PASSWORD_PLAIN )
            {
              decodedPassword = value;
            }
            else
            {
              try
              {
                decodedPassword = SasPasswordString.decode( value );
              }
              catch ( Exception e )
              {
                decodedPassword = "";
                Logging.log.warning( "Unable to decode the password for: " + name );
                Logging.logStackTrace( e );
              }
            }

            password = (JPasswordField)m_controls.get( i );

            if ( password != null )
            {
              password.setText( decodedPassword );
            }

            // The confirmation field gets the same text, so the confirmation check passes unless
            // the user changes one of them.
            password = (JPasswordField)m_confirmPrompts.get( i );

            if ( password != null )
            {
              password.setText( decodedPassword );
            }
          }
          else if ( isBrowseField( type ) )
          {
            path = (ControlBrowse)m_controls.get( i );
            path.setText( value );
          }
          else if ( isCheckBoxField( type ) )
          {
            checkBox = (JCheckBox)m_controls.get( i );

            // Only "yes" or "no" in any case are accepted; for example "true" is logged as invalid
            // and loading fails.
            if ( value.equalsIgnoreCase( "yes" ) )
            {
              checkBox.setSelected( true );
            }
            else if ( value.equalsIgnoreCase( "no" ) )
            {
              checkBox.setSelected( false );
            }
            else
            {
              valid = false;
              Wizard.logResponseInvalid( getHeader(), name, value, null );
            }
          }
          else if ( isComboField( type ) )
          {
            comboBox = (JComboBox)m_controls.get( i );

            boolean found = false;

            // Responses are matched against combo values ignoring case, not against display text.
            for ( int j = 0; (j < comboBox.getItemCount()) && !found; j++ )
            {
              if ( ((DynamicComboData)comboBox.getItemAt( j )).getValue().equalsIgnoreCase( value ) )
              {
                comboBox.setSelectedIndex( j );
                found = true;
              }
            }

            // An unknown combo value is logged and loading fails; the current selection is left as
            // is.
            if ( !found )
            {
              valid = false;
              Wizard.logResponseInvalid( getHeader(), name, value, null );
            }
          }
        }
        else    // set to property default or install default
        {
          type = property.getType( m_configUpgrade );

          // Without the use-default flag only static fields get their default text; with it,
          // several text and directory types are filled too.
          if ( !DynamicDialogs.useDefaultPropertyValue )
          {
            if ( (type == DialogData.Property.TYPE_STATIC) || (type == DialogData.Property.TYPE_USERID_STATIC) )
            {
              value = getPropertyValue( property, true );
              text = (KitTextField)m_controls.get( i );
              text.setText( value );
            }
          }
          else
          {
            // Text-field types that receive their default when no response exists.
            if ( (type == DialogData.Property.TYPE_STATIC) ||
                 (type == DialogData.Property.TYPE_USERID_STATIC) ||
                 (type == DialogData.Property.TYPE_PORT) ||
                 (type == DialogData.Property.TYPE_STRING_REQUIRED) ||
                 (type == DialogData.Property.TYPE_DIR_WIN) ||
                 (type == DialogData.Property.TYPE_DIR_UNX) ||
                 (type == DialogData.Property.TYPE_DIR_MAC) )
            {
              value = getPropertyValue( property, true );
              text = (KitTextField)m_controls.get( i );
              text.setText( value );
            }
            else if ( (type == DialogData.Property.TYPE_DIR_EXISTS) ||
                      (type == DialogData.Property.TYPE_DIR_WRITABLE) ||
                      (type == DialogData.Property.TYPE_DIR) ||
                      (type == DialogData.Property.TYPE_DIR_DOES_NOT_EXIST) ||
                      (type == DialogData.Property.TYPE_DIR_OPTIONAL) ||
                      (type == DialogData.Property.TYPE_DIR_WIN) ||
                      (type == DialogData.Property.TYPE_DIR_UNX) ||
                      (type == DialogData.Property.TYPE_DIR_MAC) )
            {
              path = (ControlBrowse)m_controls.get( i );
              value = getPropertyValue( property, true );
              path.setText( value );
            }

            // Logged only on the use-default path.
            Logging.log.fine( "Default property," + property + " has value," + value );
          }
        }
      }
    }

    return valid;
  }


  /**
   * Prepare GUI dynamic panel.
   */
  private void initialize()
  {
    // Rebuilds the panel from scratch for the current rules. Each applicable property is either
    // displayed with a control or stored from defaults as hidden, and each inapplicable one is
    // removed from the data.
    boolean valid = false;
    boolean validType = true;
    boolean display = false;
    boolean persist = false;
    boolean getRepos = false;

    String rule = null;
    String name = null;
    String genType = null;
    String owner = null;
    int type = 0;
    int size = 0;
    int pathCount = 0;
    int row = 0;
    String value = null;
    String mtxt = null;
    String labelTxt = null;

    JTextArea info = null;
    JLabel label = null;
    KitTextField text = null;
    JTextArea textArea = null;
    JPasswordField password = null;
    JCheckBox checkBox = null;
    JComboBox comboBox = null;
    ControlBrowse path = null;
    Component control = null;

    JLabel padding = null;

    GridBagConstraints c = new GridBagConstraints();
    String superMsg = "";
    String infoText = null;
    int maxLength = 0;
    float version = 0;

    // In debug mode a debug file per dialog type is created once and kept in a global, and every
    // build appends this dialog's rule and display decisions to it.
    if ( Globals.g_debug )
    {
      if ( m_dialogType == 1 )
      {
        if ( Globals.g_installDebugFile == null )
        {
          // The file lives in the data path; a creation failure is logged and debug output is
          // skipped.
          String debugInstallFile = Utils.joinPath( Utils.getSDWDataPath( true ), "debug_dynamic_install.txt" );
          try
          {
            Globals.g_installDebugFile = new PrintWriter( new BufferedWriter( new FileWriter( debugInstallFile ) ) );
          }
          catch ( Exception e )
          {
            Logging.log.info( "Error creating dynamic install dialog debug file: " + debugInstallFile );
            Logging.logStackTrace( e );
          }
        }

        if ( Globals.g_installDebugFile != null )
        {
          Globals.g_installDebugFile.println( "Dialog: " + m_panelID );
        }
      }
      else
      {
        if ( Globals.g_configDebugFile == null )
        {
          String debugConfigFile = Utils.joinPath( Utils.getSDWDataPath( true ), "debug_dynamic_config.txt" );
          try
          {
            Globals.g_configDebugFile = new PrintWriter( new BufferedWriter( new FileWriter( debugConfigFile ) ) );

            if ( m_configUpgrade )
            {
              Globals.g_configDebugFile.println( "From Dialog Version: " + Globals.g_cmtFromDialogVer );
              Globals.g_configDebugFile.println( "To Dialog Version:   " + Globals.g_cmtToDialogVer );
              Globals.g_configDebugFile.println();
            }
          }
          catch ( Exception e )
          {
            Logging.log.info( "Error creating dynamic configure dialog debug file: " + debugConfigFile );
            Logging.logStackTrace( e );
          }
        }

        if ( Globals.g_configDebugFile != null )
        {
          Globals.g_configDebugFile.println( "Dialog: " + m_panelID );
        }
      }
    }

    // The panel and the four lists are cleared together so their indexes stay aligned after the
    // rebuild.
    if( m_panel != null )
    {
      m_panel.removeAll();
    }
    m_controls.clear();
    m_confirmPrompts.clear();
    m_promptedProperties.clear();
    m_nonPromptedProps.clear();

    // Computed once per build because displayProperty needs it for every property.
    boolean missingDefault = missingDefault();

    for ( int i = 0; i < m_dialogProperties.length; i++ )
    {
      name = m_dialogProperties[i].getName();

      if( name.equals( "mominstall.products.none.selected" ) )
      {
        String s = "yada";
      }

      rule = m_dialogProperties[i].getRule();

      // m_hasTask forces every property's rule to pass.
      valid = (PropertyRules.resolveBooleanRule( rule, false, m_dialogType ) || m_hasTask);

      // Same version filter as in displayPanel, applied only during maintenance runs.
      if ( m_configUpgrade && valid )
      {
        version = m_dialogProperties[i].getVersion();

        // Version 0 keeps only persist-flagged properties that are not persisted yet.
        if ( version == 0 )
        {
          persist = m_dialogProperties[i].getPersist();
          owner = m_dialogProperties[i].getOwner();

          valid = (persist && (!DynamicDialogs.isPropertyPersisted( name, owner )));
        }
        else if ( version == -1.0F )
        {
          valid = true;
        }
        else
        {
          valid = (version > Globals.g_cmtFromDialogVer && version <= Globals.g_cmtToDialogVer);
        }
      }

      if ( Globals.g_debug )
      {
        if ( m_dialogType == 1 )
        {
          if ( Globals.g_installDebugFile != null )
          {
            Globals.g_installDebugFile.println( "   Property: " + name );

            if ( valid )
            {
              Globals.g_installDebugFile.println( "      Rule:    TRUE  -> " + rule );
            }
            else
            {
              Globals.g_installDebugFile.println( "      Rule:    FALSE -> " + rule );
            }
          }
        }
        else
        {
          if ( Globals.g_configDebugFile != null )
          {
            Globals.g_configDebugFile.println( "   Property: " + name );

            if ( m_configUpgrade )
            {
              owner = m_dialogProperties[i].getOwner();
              Globals.g_configDebugFile.println( "      Owner:   " + owner );
              persist = m_dialogProperties[i].getPersist();
              Globals.g_configDebugFile.println( "      Persist: " + persist );
              version = m_dialogProperties[i].getVersion();
              Globals.g_configDebugFile.println( "      Version: " + version );
            }

            if ( valid )
            {
              Globals.g_configDebugFile.println( "      Rule:    TRUE  -> " + rule );
            }
            else
            {
              Globals.g_configDebugFile.println( "      Rule:    FALSE -> " + rule );
            }
          }
        }
      }

      // Applicable properties continue here; inapplicable ones are removed from the data in the
      // else branch at the end.
      if ( valid )
      {
        // Display depends on the prompt flags, the prompt level and combo contents.
        display = displayProperty( m_dialogProperties[i], missingDefault );

        if ( Globals.g_debug )
        {
          if ( m_dialogType == 1 )
          {
            if ( Globals.g_installDebugFile != null )
            {
              if ( display )
              {
                if ( m_dialogProperties[i].getGenPrompt() != null )
                {
                  Globals.g_installDebugFile.println( "      Display: TRUE  -> " + m_dialogProperties[i].getGenPrompt() );
                }
                else
                {
                  Globals.g_installDebugFile.println( "      Display: TRUE" );
                }
              }
              else
              {
                if ( m_dialogProperties[i].getGenPrompt() != null )
                {
                  Globals.g_installDebugFile.println( "      Display: FALSE -> " + m_dialogProperties[i].getGenPrompt() );
                }
                else
                {
                  Globals.g_installDebugFile.println( "      Display: FALSE" );
                }
              }

              Globals.g_installDebugFile.println( "      Default: " + Globals.g_installDefaults.getDefault( name, "" ) );
            }
          }
          else
          {
            if ( Globals.g_configDebugFile != null )
            {
              if ( display )
              {
                if ( m_dialogProperties[i].getGenPrompt() != null )
                {
                  Globals.g_configDebugFile.println( "      Display: TRUE  -> " + m_dialogProperties[i].getGenPrompt() );
                }
                else
                {
                  Globals.g_configDebugFile.println( "      Display: TRUE" );
                }
              }
              else
              {
                if ( m_dialogProperties[i].getGenPrompt() != null )
                {
                  Globals.g_configDebugFile.println( "      Display: FALSE -> " + m_dialogProperties[i].getGenPrompt() );
                }
                else
                {
                  Globals.g_configDebugFile.println( "      Display: FALSE" );
                }
              }

              Globals.g_configDebugFile.println( "      Default: " + Globals.g_configDefaults.getDefault( name, "" ) );

              String comboData = m_dialogProperties[i].getComboData();
              if ( (comboData != null) && (comboData.length() > 0) )
              {
                if ( PropertyRules.containsProperty( comboData ) )
                {
                  comboData = PropertyRules.resolveProperties( comboData, m_dialogType );
                }
                Globals.g_configDebugFile.println( "      Combo:   " + comboData );
              }
              String uniqueData = m_dialogProperties[i].getUniqueData();
              if ( (uniqueData != null) && (uniqueData.length() > 0) )
              {
                if ( PropertyRules.containsProperty( uniqueData ) )
                {
                  uniqueData = PropertyRules.resolveProperties( uniqueData, m_dialogType );
                }
                Globals.g_configDebugFile.println( "      Unique:  " + uniqueData );
              }
              String typeData = m_dialogProperties[i].getGenType();
              if ( (typeData != null) && (typeData.length() > 0) )
              {
                if ( PropertyRules.containsProperty( typeData ) )
                {
                  typeData = PropertyRules.resolveProperties( typeData, m_dialogType );
                }
                Globals.g_configDebugFile.println( "      GenType: " + PropertyRules.resolveStringRule( typeData, m_dialogType ) + " -> " + typeData );
              }
            }
          }
        }

        if ( display )
        {
          if ( Globals.g_debug )
          {
            if ( m_dialogType == 1 )
            {
              if ( Globals.g_installDebugFile != null )
              {
                Globals.g_installDebugFile.println( "      Value:   " + getPropertyDefault( m_dialogProperties[i], true ) );
              }
            }
            else
            {
              if ( Globals.g_configDebugFile != null )
              {
                Globals.g_configDebugFile.println( "      Value:   " + getPropertyDefault( m_dialogProperties[i], true ) );
              }
            }
          }

          // Optional info text appears above the property as a read-only wrapped text area.
          if ( m_dialogType == 1 )
          {
            infoText = DynamicDialogs.getInstallDialogProperty( name + ".info" );
          }
          else
          {
            infoText = DynamicDialogs.getConfigDialogProperty( name + ".info" );
          }

          // Info text is shown only when the lookup returns something other than the key itself.
          if ( (infoText != null) && !infoText.equals( name + ".info" ) )
          {
            info = new JTextArea( infoText );
            info.setEditable( false );
            info.setFocusable( false );
            info.setLineWrap( true );
            info.setWrapStyleWord( true );
            info.setOpaque( false );

            // Rows run down a three-column GridBag; info text and labels span all three columns,
            // and only the first row gets no top inset.
            c.gridx = 0;
            c.gridy = row;
            c.gridwidth = 3;
            c.gridheight = 1;
            c.weightx = 1.0;
            c.weighty = 0.0;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            if ( row == 0 )
            {
              c.insets = new Insets( 0, 0, 5, 0 );
            }
            else
            {
              c.insets = new Insets( 10, 0, 5, 0 );
            }

            if( m_panel != null )
            {
              m_panel.add( info, c );
            }

            row++;
          }

          // A generated type rule, when present, overwrites the property's type before it is read,
          // so one property can get a different control on different runs.
          genType = m_dialogProperties[i].getGenType();
          if ( genType != null )
          {
            m_dialogProperties[i].setType( PropertyRules.resolveStringRule( genType, m_dialogType ) );
          }

          // The type read here decides which control is built.
          type = m_dialogProperties[i].getType( m_configUpgrade );
          size = m_dialogProperties[i].getSize();
          maxLength = m_dialogProperties[i].getMaxLength();

          // When resuming, only password properties stay editable.
          if ( Globals.g_resumeChain && !isPasswordField( type ) )
          {
            // The shared property object is changed as well, so later getType calls, including
            // those in validateData, also see static.
            type = DialogData.Property.TYPE_STATIC;

            m_dialogProperties[i].setType( "static" );
          }

          validType = true;

          if ( isTextField( type ) )
          {
            text = new KitTextField();

            // Static text is read-only and skipped by focus traversal; editable text fields get a
            // length limit only when maxLength is positive.
            if ( (type == DialogData.Property.TYPE_STATIC) || (type == DialogData.Property.TYPE_USERID_STATIC) )
            {
              text.setEditable( false );
              text.setFocusable( false );
            }
            else
            {
              if ( maxLength > 0 )
              {
                text.setDocument( new MaxLengthDocument( maxLength ) );
              }
            }

            m_controls.add( text );
            control = text;
          }
          else if ( isTextArea( type ) )
          {
            // Text areas are always read-only, so they only show text.
            textArea = new JTextArea();
            textArea.setEditable( false );
            textArea.setFocusable( false );
            textArea.setLineWrap( true );
            textArea.setWrapStyleWord( true );
            textArea.setOpaque( false );

            m_controls.add( textArea );
            control = textArea;
          }
          else if ( isPasswordField( type ) )
          {
            password = new JPasswordField();

            if ( maxLength > 0 )
            {
              password.setDocument( new MaxLengthDocument( maxLength ) );
            }

            m_controls.add( password );
            control = password;
          }
          else if ( isBrowseField( type ) )
          {
            // File-type properties use browse mode 0, all other browse types mode 1.
            int mode = 1;

            if ( (type == DialogData.Property.TYPE_FILE) ||
                 (type == DialogData.Property.TYPE_FILE_EXISTS) ||
                 (type == DialogData.Property.TYPE_JAR_EXISTS) ||
                 (type == DialogData.Property.TYPE_FILE_OPTIONAL) )
            {
              mode = 0;
            }

            // Browse button labels cycle through five resource keys, so the sixth browse control
            // reuses the first label.
            pathCount++;
            if ( pathCount > 5 )    // Only 5 buttons allowed
            {
              pathCount = 1;
            }

            // For pathCount 3 the key is "Common.Browse3.txt".
            mtxt = bundle.getString( "Common.Browse" + pathCount + ".txt" );

            path = new ControlBrowse( "", mtxt, mode );

            if ( maxLength > 0 )
            {
              path.setDocument( new MaxLengthDocument( maxLength ) );
            }

            m_controls.add( path );
            control = path;
          }
          else if ( isCheckBoxField( type ) )
          {
            checkBox = new JCheckBox();

            m_controls.add( checkBox );
            control = checkBox;
          }
          else if ( isComboField( type ) )
          {
            comboBox = new JComboBox();
            // Items come from the property's combo data with duplicates removed; dependency combos
            // also collapse equal values.
            DynamicComboData[] comboData = getComboData( m_dialogProperties[i].getComboData(), (type == DialogData.Property.TYPE_DEPENDENCY) );

            for ( int j = 0; j < comboData.length; j++ )
            {
              comboBox.addItem( comboData[j] );
            }

            m_controls.add( comboBox );
            control = comboBox;
          }
          else
          {
            // A type with no matching control is neither prompted nor stored as hidden and adds
            // nothing to any list.
            validType = false;
          }

          if ( validType )
          {
            // Added right after its control, so m_controls and m_promptedProperties keep equal
            // length; m_confirmPrompts gets its entry at the end of this block.
            m_promptedProperties.add( m_dialogProperties[i] );

            if ( m_dialogType == 1 )
            {
              mtxt = DynamicDialogs.getInstallDialogProperty( name + ".label" );
            }
            else
            {
              mtxt = DynamicDialogs.getConfigDialogProperty( name + ".label" );
            }

            // Check boxes carry their own text; every other control gets a separate label row
            // above it with a mnemonic taken from the resource text.
            if ( !isCheckBoxField( type ) )
            {
              if ( Globals.g_debug )
              {
                labelTxt = Util.getLabelWithoutMnemonic( mtxt ) + " (" + name + "):";
              }
              else
              {
                labelTxt = Util.getLabelWithoutMnemonic( mtxt ) + ":";
              }

              // The label is linked to the control so its mnemonic moves focus there.
              label = new JLabel( labelTxt );
              label.setDisplayedMnemonic( Util.getDisplayedMnemonic( mtxt ) );
              label.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
              label.setLabelFor( control );

              c.gridx = 0;
              c.gridy = row;
              c.gridwidth = 3;
              c.gridheight = 1;
              c.weightx = 1.0;
              c.weighty = 0.0;
              c.anchor = GridBagConstraints.WEST;
              c.fill = GridBagConstraints.HORIZONTAL;
              if ( row == 0 )
              {
                c.insets = new Insets( 0, 0, 5, 0 );
              }
              else
              {
                c.insets = new Insets( 10, 0, 5, 0 );
              }
              if( m_panel != null )
              {
                m_panel.add( label, c );
              }

              row++;
            }
            else
            {
              // In debug mode the check box text also shows the property name in parentheses.
              if ( Globals.g_debug )
              {
                checkBox.setText( Util.getLabelWithoutMnemonic( mtxt ) + " (" + name + ")" );
              }
              else
              {
                checkBox.setText( Util.getLabelWithoutMnemonic( mtxt ) );
              }

              checkBox.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
            }

            // The control row gets no insets, except a check box after the first row, which has no
            // label row above it.
            c.gridx = 0;
            c.gridy = row;
            c.gridheight = 1;
            c.weighty = 0.0;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.HORIZONTAL;

            // The top gap of 10 separates a check box from the previous property.
            if( isCheckBoxField( type ) && row > 0 )
            {
              c.insets = new Insets( 10, 0, 0, 0 );
            }
            else
            {
              c.insets = new Insets( 0, 0, 0, 0 );
            }

            // Size sets the control's column span: small 1, medium 2, large 3.
            if ( size == DialogData.Property.SIZE_SMALL )
            {
              c.gridwidth = 1;
              c.weightx = 1.0;
            }

            else if ( size == DialogData.Property.SIZE_MEDIUM )
            {
              c.gridwidth = 2;
              c.weightx = 1.0;
            }

            else if ( size == DialogData.Property.SIZE_LARGE )
            {
              c.gridwidth = 3;
              c.weightx = 1.0;
            }

            if( m_panel != null )
            {
              m_panel.add( control, c );
            }
            // Pad the rest of the row for controls that do not span all columns.
            if ( size != DialogData.Property.SIZE_LARGE )
            {
               // A filler label takes the remaining columns: column 1 spanning 2 for small, column
               // 2 spanning 1 for medium.
               padding = new JLabel( );
               c.gridy = row;
               c.gridheight = 1;
               c.weighty = 0.0;
               c.anchor = GridBagConstraints.WEST;
               c.fill = GridBagConstraints.HORIZONTAL;
               c.insets = new Insets( 0, 0, 0, 0 );

               if ( size == DialogData.Property.SIZE_SMALL )
               {
                   c.gridx = 1;
                   c.gridwidth = 2;
                   c.weightx = 1.0;
               }

               else if ( size == DialogData.Property.SIZE_MEDIUM )
               {
                   c.gridx = 2;
                   c.gridwidth = 1;
                   c.weightx = 1.0;
               }

               if( m_panel != null )
               {
                 m_panel.add( padding, c );
               }
            }

            // One row each for the label and the control, two for a check box with no label row
            // counted.
            row++;

            if ( (type == DialogData.Property.TYPE_PASSWORD) ||
                 (type == DialogData.Property.TYPE_PASSWORD_OPTIONAL) ||
                 (type == DialogData.Property.TYPE_PASSWORD_PLAIN) ||
                 (type == DialogData.Property.TYPE_PASSWORD_MS_NEW) ||
                 (((type == DialogData.Property.TYPE_PASSWORD_OS) || (type == DialogData.Property.TYPE_PASSWORD_OS_BAT)) && (Utils.getOS() != Utils.OS_WINDOWS)) )
            {
              // The same password types checked for confirmation in validateData get a second
              // field with its own ".confirm" label, laid out like the main control.
              password = new JPasswordField();

              if ( m_dialogType == 1 )
              {
                mtxt = DynamicDialogs.getInstallDialogProperty( name + ".confirm" );
              }
              else
              {
                mtxt = DynamicDialogs.getConfigDialogProperty( name + ".confirm" );
              }

              if ( Globals.g_debug )
              {
                labelTxt = Util.getLabelWithoutMnemonic( mtxt ) + " (" + name + "):";
              }
              else
              {
                labelTxt = Util.getLabelWithoutMnemonic( mtxt ) + ":";
              }

              label = new JLabel( labelTxt );
              label.setDisplayedMnemonic( Util.getDisplayedMnemonic( mtxt ) );
              label.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
              label.setLabelFor( password );

              c.gridx = 0;
              c.gridy = row;
              c.gridwidth = 3;
              c.gridheight = 1;
              c.weightx = 1.0;
              c.weighty = 0.0;
              c.anchor = GridBagConstraints.WEST;
              c.fill = GridBagConstraints.HORIZONTAL;
              c.insets = new Insets( 10, 0, 5, 0 );
              if( m_panel != null )
              {
                m_panel.add( label, c );
              }

              row++;

              c.gridx = 0;
              c.gridy = row;
              c.gridheight = 1;
              c.weighty = 0.0;
              c.anchor = GridBagConstraints.WEST;
              c.fill = GridBagConstraints.HORIZONTAL;
              c.insets = new Insets( 0, 0, 0, 0 );

              if ( size == DialogData.Property.SIZE_SMALL )
              {
                c.gridwidth = 1;
                c.weightx = 1.0;
              }

              else if ( size == DialogData.Property.SIZE_MEDIUM )
              {
                c.gridwidth = 2;
                c.weightx = 1.0;
              }

              else if ( size == DialogData.Property.SIZE_LARGE )
              {
                c.gridwidth = 3;
                c.weightx = 1.0;
              }

              if( m_panel != null )
              {
                m_panel.add( password, c );
              }

              if ( size != DialogData.Property.SIZE_LARGE )
              {
                 padding = new JLabel( );
                 c.gridy = row;
                 c.gridheight = 1;
                 c.weighty = 0.0;
                 c.anchor = GridBagConstraints.WEST;
                 c.fill = GridBagConstraints.HORIZONTAL;
                 c.insets = new Insets( 0, 0, 0, 0 );

                 if ( size == DialogData.Property.SIZE_SMALL )
                 {
                     c.gridx = 1;
                     c.gridwidth = 2;
                     c.weightx = 1.0;
                 }

                 else if ( size == DialogData.Property.SIZE_MEDIUM )
                 {
                     c.gridx = 2;
                     c.gridwidth = 1;
                     c.weightx = 1.0;
                 }
                 if( m_panel != null )
                 {
                   m_panel.add( padding, c );
                 }
              }

              row++;

              // Stored at the same index as the main control.
              m_confirmPrompts.add( password );
            }
            else
            {
              // A null entry keeps m_confirmPrompts aligned for properties without confirmation.
              m_confirmPrompts.add( null );
            }
          }
        }
        else
        {
          // When resuming, only password properties stay editable.
          if ( Globals.g_resumeChain && !isPasswordField( m_dialogProperties[i].getType( m_configUpgrade ) ) )
          {
            // Hidden properties are also marked static on resumed runs, again by changing the
            // shared property object.
            m_dialogProperties[i].setType( "static" );
          }

          DynamicComboData[] comboData = null;

          if ( isComboField( m_dialogProperties[i].getType( m_configUpgrade ) ) )
          {
            comboData = getComboData( m_dialogProperties[i].getComboData(), (m_dialogProperties[i].getType( m_configUpgrade ) == DialogData.Property.TYPE_DEPENDENCY) );
          }

          // A combo with exactly one choice is fixed to that value; otherwise the default is used.
          if ( (comboData != null) && (comboData.length == 1) )
          {
            value = comboData[0].getValue();
          }
          else
          {
            // Hidden values always come from defaults, replacing any value stored earlier.
            value = getPropertyValue( m_dialogProperties[i], false );

            // Hidden checkboxes without a default are stored as false.
            if ( (m_dialogProperties[i].getType( m_configUpgrade ) == DialogData.Property.TYPE_BOOLEAN) && (value.length() == 0) )
            {
              value = "false";
            }
          }

          maxLength = m_dialogProperties[i].getMaxLength();
          // Hidden values are cut to maxLength; for example a maxLength of 4 turns "abcdef" into
          // "abcd".
          if ( (maxLength > 0) && (value.length() > maxLength) )
          {
            value = value.substring( 0, maxLength );
          }

          // Hidden values are written immediately on each build, before validation.
          if ( m_dialogType == 1 )
          {
            Globals.g_installData.setProperty( name, value );
          }
          else
          {
            Globals.g_configData.setProperty( name, value );
            if ( m_configUpgrade )
            {
              Globals.g_cmtDynamicProps.put( name, null );
            }
          }

          if ( Globals.g_debug )
          {
            if ( m_dialogType == 1 )
            {
              if ( Globals.g_installDebugFile != null )
              {
                Globals.g_installDebugFile.println( "      Value:   " + value );
              }
            }
            else
            {
              if ( Globals.g_configDebugFile != null )
              {
                Globals.g_configDebugFile.println( "      Value:   " + value );
              }
            }
          }

          if ( Globals.g_superMode )
          {
            superMsg = superMsg + name + " = " + value + "\n";
          }

          m_nonPromptedProps.add( m_dialogProperties[i] );
        }

        // Remembers that the admin password is on a config dialog outside configuration mode, so
        // the repository name is looked up once after the loop.
        if ( (Globals.g_mode != Globals.MODE_CONFIGURATION) && (m_dialogType == 0) &&
             name.equalsIgnoreCase( "oma.person.admin.login.passwd" ) )
        {
          getRepos = true;
        }
      }
      else
      {
        // Inapplicable properties are removed from the data so stale values do not remain; in
        // config dialogs a value persisted in metadata is restored instead of removed.
        if ( m_dialogType == 1 )
        {
          if ( Globals.g_installData.getProperty( name, null ) != null )
          {
            Globals.g_installData.removeProperty( name );
          }
        }
        else
        {
          if ( Globals.g_configData.getProperty( name, null ) != null )
          {
            // Only properties already present in config data are restored or removed.
            if ( (Globals.g_cmtPersistedProps != null) && Globals.g_cmtPersistedProps.containsKey( name ) )
            {
              Globals.g_configData.setProperty( name, (String)Globals.g_cmtPersistedProps.get( name ) );

              if ( Globals.g_debug && (Globals.g_configDebugFile != null) )
              {
                Globals.g_configDebugFile.println( "      From MD: " + Globals.g_configData.getProperty( name, "(not defined)" ) );
              }
            }
            else
            {
              Globals.g_configData.removeProperty( name );
            }
          }
        }
      }
    }

    // The repository name is fetched with the admin credentials from config data; a null result
    // leaves the property unchanged.
    if ( getRepos )
    {
      String reposName = MetadataAccess.getRepositoryName( Globals.g_configData.getProperty( "iomsrv.metadatasrv.host", "" ),
                                                           Globals.g_configData.getProperty( "iomsrv.metadatasrv.port", "" ),
                                                           Globals.g_configData.getProperty( "oma.person.admin.login.userid", "" ),
                                                           Globals.g_configData.getProperty( "oma.person.admin.login.passwd", "" ) );

      if ( reposName != null )
      {
        Logging.log.info( "Setting oma.repository.foundation.name: " + reposName );
        Globals.g_configData.setProperty( "oma.repository.foundation.name", reposName );
      }
    }

    if ( Globals.g_debug )
    {
      if ( m_dialogType == 1 )
      {
        if ( Globals.g_installDebugFile != null )
        {
          Globals.g_installDebugFile.flush();
        }
      }
      else
      {
        if ( Globals.g_configDebugFile != null )
        {
          Globals.g_configDebugFile.flush();
        }
      }
    }

    // A panel with nothing to prompt still saves in debug mode and shows the super-mode summary of
    // hidden values, since validateData will have nothing to report.
    if ( m_promptedProperties.size() == 0 )
    {
      if ( Globals.g_debug && (m_dialogType == 0) )
      {
        Globals.g_configData.save();
      }

      if ( Globals.g_superMode && (m_nonPromptedProps.size() > 0) && !Globals.g_consoleMode )
      {
        CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), superMsg,
                                      m_panelID,
                                      1 );
      }
    }
  }

  /**
   * Refreshes the front-end field contents based on current config defaults.
   */
  private void refreshDefaults()
  {
    // Fills each control from the stored value, falling back to the default; passwords are decoded
    // except the plain type.
    if ( m_promptedProperties != null )
    {
      DialogData.Property property = null;
      String name = null;
      int type = 0;
      String value = null;

      KitTextField text = null;
      JTextArea textArea = null;
      JPasswordField password = null;
      JCheckBox checkBox = null;
      JComboBox comboBox = null;
      ControlBrowse path = null;

      for ( int i = 0; i < m_promptedProperties.size(); i++ )
      {
        property = m_promptedProperties.get( i );
        name = property.getName();
        type = property.getType( m_configUpgrade );

        // Values are read as for prompted properties, so a stored value wins over the default.
        value = getPropertyValue( property, true );

        if ( isTextField( type ) )
        {
          text = (KitTextField)m_controls.get( i );

          text.setText( value );
        }
        else if ( isTextArea( type ) )
        {
          textArea = (JTextArea)m_controls.get( i );
          textArea.setText( value );
        }
        else if ( isPasswordField( type ) )
        {
          String decodedPassword = null;

          // A decode failure leaves both the password and confirmation fields empty and is logged.
          if ( type == DialogData.Property.TYPE_PASSWORD_PLAIN )
          {
            decodedPassword = value;
          }
          else
          {
            try
            {
              decodedPassword = SasPasswordString.decode( value );
            }
            catch ( Exception e )
            {
              decodedPassword = "";
              Logging.log.warning( "Unable to decode the password for: " + name );
              Logging.logStackTrace( e );
            }
          }

          password = (JPasswordField)m_controls.get( i );

          if ( password != null )
          {
            password.setText( decodedPassword );
          }

          // The confirmation field gets the same text when it exists.
          password = (JPasswordField)m_confirmPrompts.get( i );

          if ( password != null )
          {
            password.setText( decodedPassword );
          }
        }
        else if ( isBrowseField( type ) )
        {
          path = (ControlBrowse)m_controls.get( i );
          path.setText( value );
        }
        else if ( isCheckBoxField( type ) )
        {
          checkBox = (JCheckBox)m_controls.get( i );

          // Check boxes are selected only for "true" in any case; unlike loadResponseData, "yes"
          // leaves them cleared.
          checkBox.setSelected( value.equalsIgnoreCase( "true" ) );
        }
        else if ( isComboField( type ) )
        {
          comboBox = (JComboBox)m_controls.get( i );

          boolean found = false;

          // When no combo value matches, the selection is left as is.
          for ( int j = 0; (j < comboBox.getItemCount()) && !found; j++ )
          {
            if ( ((DynamicComboData)comboBox.getItemAt( j )).getValue().equalsIgnoreCase( value ) )
            {
              comboBox.setSelectedIndex( j );
              found = true;
            }
          }

        }

      }

    }
  }

  /**
   * Returns the property value either from install or config data based on the
   * dialog type.
   *
   * @param property Property data.
   * @param prompted Whether property is prompted for.
   *
   * @return Property value from install or config data.
   */
  private String getPropertyValue( DialogData.Property property, boolean prompted )
  {
    String value = null;

    // The default is computed first because it is also the fallback for a missing stored value.
    String defaultVal = getPropertyDefault( property, prompted );

    // Prompted properties prefer the stored value; hidden ones always take the default.
    if ( prompted )
    {
      if ( m_dialogType == 1 )
      {
        value = Globals.g_installData.getProperty( property.getName(), defaultVal );

        // In configuration mode, install values that reference other properties are resolved.
        if ( (Globals.g_mode == Globals.MODE_CONFIGURATION) && PropertyRules.containsProperty( value ) )
        {
          value = PropertyRules.resolveProperties( value, m_dialogType, true );
        }
      }
      else
      {
        value = Globals.g_configData.getProperty( property.getName(), defaultVal );
      }
    }
    else
    {
      // Hidden properties ignore the stored value entirely.
      value = defaultVal;
    }

    return value;
  }


  /**
   * Returns the config default from install or config defaults based on the
   * dialog type.
   *
   * @param property Property data.
   * @param prompted Whether property is prompted for.
   *
   * @return Property default from install or config defaults.
   */
  private String getPropertyDefault( DialogData.Property property, boolean prompted )
  {
    String defaultVal = null;

    // During maintenance runs, prompted properties first look for the value in the matching
    // deployed instance's properties. Only the first instance whose code matches is used, even if
    // it lacks the property, in which case config defaults apply.
    if ( m_configUpgrade )
    {
      if ( (Globals.g_instances != null) && prompted )
      {
        boolean found = false;
        String[] owners = null;

        // Two owner names map to one instance code.
        if ( property.getOwner().equalsIgnoreCase( "globalroot" ) ||
             property.getOwner().equalsIgnoreCase( "levdirroot" ) )
        {
          owners = new String[] {"cfgwizard"};
        }
        else if ( property.getOwner().equalsIgnoreCase( "webappsrv" ) )
        {
          // The web app server owner matches any of six instance codes.
          owners = new String[] {"jboss", "vfabrictcsvr", "tcsclusterc", "weblogic", "websphereba", "webspherend"};
        }
        else
        {
          owners = new String[] {property.getOwner()};
        }

        // The search stops at the first match across instances and owners.
        for ( int i = 0; (i < Globals.g_instances.length) && !found; i++ )
        {
          for ( int j = 0; (j < owners.length) && !found; j++ )
          {
            if ( owners[j].equalsIgnoreCase( Globals.g_instances[i].getInstanceData().getCode() ) )
            {
              found = true;

              Properties instanceProps = Globals.g_instances[i].getInstanceData().getProperties();

              if ( instanceProps != null )
              {
                defaultVal = instanceProps.getProperty( property.getName(), null );
              }
            }
          }
        }
      }

      // Config defaults are the fallback, with property references resolved.
      if ( defaultVal == null )
      {
        defaultVal = Globals.g_configDefaults.getDefault( property.getName(), "" );

        if ( PropertyRules.containsProperty( defaultVal ) )
        {
          defaultVal = PropertyRules.resolveProperties( defaultVal, m_dialogType, true );
        }
      }
    }
    else
    {
      // Outside maintenance runs the defaults of this dialog type are used.
      if ( m_dialogType == 1 )
      {
        defaultVal = Globals.g_installDefaults.getDefault( property.getName(), "" );
      }
      else
      {
        defaultVal = Globals.g_configDefaults.getDefault( property.getName(), "" );
      }

      if ( PropertyRules.containsProperty( defaultVal ) )
      {
        defaultVal = PropertyRules.resolveProperties( defaultVal, m_dialogType, true );
      }
    }

    return defaultVal;
  }


  /**
   * Determines whether the driver property should be displayed in GUI mode.  This
   * is primarily used for driver properties and the generating prompt property.
   *
   * @param property Property data.
   * @param missingDefault Whether a property with no default should be displayed.
   * @return Boolean value for whether property should be displayed.
   */
  private boolean displayProperty( DialogData.Property property, boolean missingDefault )
  {
    boolean display = false;

    // For configuration task code 54 display is decided only by the generated prompt rule: a rule
    // mentioning the certframe TLS state is evaluated, an empty rule hides a property not marked
    // prompted, and any other rule shows the property without evaluation. Prompt levels and combo
    // checks below are not applied.
    if ( Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask == 54 )
    {
        String promptStr = property.getGenPrompt();
        if ( promptStr == null )
      {
            promptStr = "";
      }
        promptStr = promptStr.trim();

        // The rule is trimmed first, and a null rule counts as empty.
        if( promptStr.contains( "global.certframe.tls.int.state" ) )
        {
            return PropertyRules.resolveBooleanRule( promptStr, false, m_dialogType );
        }
        else if( promptStr.isEmpty() && !property.getPrompt() )
        {
            // An empty rule hides the property only when it is not marked prompted.
            return false;
        }
        else
        {
            // Any other non-empty rule shows the property without being evaluated.
            return true;
        }


    }

    // Otherwise the generated prompt rule, if any, overrides the static prompt flag.
    if ( property.getGenPrompt() != null )
    {
      display = PropertyRules.resolveBooleanRule( property.getGenPrompt(), false, m_dialogType );
    }
    else
    {
      display = property.getPrompt();
    }

    if ( m_dialogType == 0 )
    {
      // Config dialogs honour prompt levels: advanced properties show only at the full level.
      if ( display && (Globals.g_configPromptLevel != Globals.CONFIG_PROMPTS_FULL) && (property.getLevel() == DialogData.Property.LEVEL_ADVANCED) )
      {
        display = false;
      }

      // At the minimum level a property shows only if some applicable property lacks a default, or
      // if it is in the always-displayed set.
      if ( display && (Globals.g_configPromptLevel == Globals.CONFIG_PROMPTS_MINIMUM) &&
           (!missingDefault && !m_alwaysDisplayedProps.containsKey( property.getName() )) )
      {
        display = false;
      }
    }

    // A combo with fewer than two distinct choices is hidden, as is a dependency with exactly one;
    // a dependency with no choices still shows and then fails the required check.
    if ( display )
    {
      if ( property.getType( m_configUpgrade ) == DialogData.Property.TYPE_COMBO )
      {
        // Plain combos are counted without collapsing equal values.
        if ( getComboData( property.getComboData(), false ).length < 2 )
        {
          display = false;
        }
      }
      else if ( property.getType( m_configUpgrade ) == DialogData.Property.TYPE_DEPENDENCY )
      {
        // Dependencies are counted with equal values collapsed.
        if ( getComboData(property.getComboData(), true ).length == 1 )
        {
          display = false;
        }
      }
    }
    else
    {
      // Values that must be unique in metadata are displayed if the current value is not unique.
      if ( property.getType( m_configUpgrade ) == DialogData.Property.TYPE_UNIQUE )
      {
        // Only hidden unique-type properties reach this check.
        String name = property.getName();

        // Once found non-unique, the property stays displayed without another metadata query.
        if ( m_forceDisplayProps.containsKey( name ) )
        {
          display = true;
        }
        else
        {
          // The current value is read as for a prompted property.
          String value = getPropertyValue( property, true );

          String uniqueData = property.getUniqueData();
          if ( PropertyRules.containsProperty( uniqueData ) )
          {
            uniqueData = PropertyRules.resolveProperties( uniqueData, m_dialogType );
          }

          // This metadata query runs for each hidden unique property every time visibility is
          // evaluated, until it is found non-unique.
          boolean valid = MetadataAccess.isUnique( Globals.g_configData.getProperty( "iomsrv.metadatasrv.host", null ),
                                                   Globals.g_configData.getProperty( "iomsrv.metadatasrv.port", null ),
                                                   Globals.g_configData.getProperty( "oma.repository.foundation.name", null ),
                                                   Globals.g_configData.getProperty( "oma.person.admin.login.userid", null ),
                                                   Globals.g_configData.getProperty( "oma.person.admin.login.passwd", null ),
                                                   uniqueData,
                                                   value );

          if ( !valid )    // display if non-unique
          {
            display = true;

            // Remembered so later evaluations skip the query.
            if ( !m_forceDisplayProps.containsKey( name ) )
            {
              m_forceDisplayProps.put( name, null );
            }
          }
        }
      }
    }

    return display;
  }


  /**
   * Checks whether at least one applicable property that would be prompted for
   * has no default value.
   *
   * @return Boolean value for whether such a property exists.
   */
  private boolean missingDefault()
  {
    boolean missingDefault = false;
    // Only config dialogs at the minimum prompt level can need this; otherwise false.
    if ( (m_dialogType == 0) && (Globals.g_configPromptLevel == Globals.CONFIG_PROMPTS_MINIMUM) )
    {
      String defaultValue = null;
      String propertyRule = null;

      for ( int i = 0; (i < m_dialogProperties.length) && !missingDefault; i++ )
      {
        propertyRule = m_dialogProperties[i].getRule();

        // Only properties whose rule applies are considered.
        if ( PropertyRules.resolveBooleanRule( propertyRule, false, m_dialogType ) )
        {
          defaultValue = Globals.g_configDefaults.getDefault( m_dialogProperties[i].getName(), "" );

          if ( PropertyRules.containsProperty( defaultValue ) )
          {
            defaultValue = PropertyRules.resolveProperties( defaultValue, m_dialogType );
          }

          // A generated prompt rule overrides the static prompt flag, as in displayProperty.
          String conditionalPrompt = m_dialogProperties[i].getGenPrompt();
          boolean willPrompt = ( conditionalPrompt != null ) ? PropertyRules.resolveBooleanRule( conditionalPrompt, false, m_dialogType )
                                                             : m_dialogProperties[i].getPrompt();

          // Types that accept empty input, and check boxes, never count as missing a default.
          if ( (defaultValue.length() == 0) && willPrompt &&
               (m_dialogProperties[i].getType( m_configUpgrade ) != DialogData.Property.TYPE_STRING) &&
               (m_dialogProperties[i].getType( m_configUpgrade ) != DialogData.Property.TYPE_STATIC) &&
               (m_dialogProperties[i].getType( m_configUpgrade ) != DialogData.Property.TYPE_USERID_STATIC) &&
               (m_dialogProperties[i].getType( m_configUpgrade ) != DialogData.Property.TYPE_UNIQUE) &&
               (m_dialogProperties[i].getType( m_configUpgrade ) != DialogData.Property.TYPE_DIR_OPTIONAL) &&
               (m_dialogProperties[i].getType( m_configUpgrade ) != DialogData.Property.TYPE_FILE_OPTIONAL) &&
               (m_dialogProperties[i].getType( m_configUpgrade ) != DialogData.Property.TYPE_BOOLEAN) )
          {
            missingDefault = true;
          }
        }
      }
    }

    return missingDefault;
  }


  /**
   * Returns the parameters for the RANGED_NUMBER input type.
   *
   * @param value String containing a comma-separted list of a minimum and maximum inclusive range constraint.
   * @return Array of String containing the minimum and maximum range bounds for the RANGED_NUMBER type.
   */   
  private String[] getRangeData( String value )
  {
    String[] rangeData = null;

    // A literal list such as "1,100" is split directly; a value without a comma is resolved as a
    // property expression and then split. Each part is trimmed and resolved again if it still
    // holds a reference, so " 1 , 100 " gives "1" and "100".
    if ( value.indexOf( "," ) > -1 )
    {
      rangeData = value.split( "," );
    }
    else
    {
      value = PropertyRules.resolveProperties( value, m_dialogType );
      rangeData = value.split( "," );
    }

    // Every part is trimmed, resolved if needed, and written back into the same array.
    for ( int i = 0; i < rangeData.length; i++ )
    {
      String param = rangeData[i];
      param = param.trim();
      if ( PropertyRules.containsProperty( param ) )
      {
        param = PropertyRules.resolveProperties( param, m_dialogType );
      }
      rangeData[i] = param;
    }

    return rangeData;
 }

  /**
   * Returns the display text and property value data for a combo data string.  The string
   * is a pipe-delimited list of entries.  An entry is "text=value" or "text".
   * In the former case "text" is the display text and "value" is associated with it.
   * In the latter case "text" is the display text and value.
   *
   * @param value String containing display text/value data.
   * @param uniqueValues Whether values should be unique.
   *
   * @return Display text and values for combo display.
   */
  private DynamicComboData[] getComboData( String value, boolean uniqueValues )
  {
    String comboValue = null;

    // Combo data may reference other properties and is resolved first.
    if ( PropertyRules.containsProperty( value ) )
    {
      comboValue = PropertyRules.resolveProperties( value, m_dialogType );
    }
    else
    {
      comboValue = value;
    }


    ArrayList<DynamicComboData> comboData = new ArrayList<DynamicComboData>();
    // A string such as "Yes=true|No=false|Maybe" gives the items Yes/true, No/false and
    // Maybe/Maybe.
    StringTokenizer tokens = new StringTokenizer( comboValue, "|" );


    DynamicComboData comboItem = null;
    DynamicComboData tempItem = null;
    StringTokenizer comboParts = null;
    boolean found = false;

    int i = 0;
    while ( tokens.hasMoreTokens() )
    {
      // Each entry is split on "=" into display text and value.
      comboParts = new StringTokenizer( tokens.nextToken(), "=" );

      // One part means the text is also the value; more than two parts drop the entry.
      if ( comboParts.countTokens() == 1 )
      {
        comboItem = new DynamicComboData( comboParts.nextToken() );
      }
      else if ( comboParts.countTokens() == 2 )
      {
        comboItem = new DynamicComboData( comboParts.nextToken(), comboParts.nextToken() );
      }
      else
      {
        comboItem = null;
      }

      // Entries whose display text is empty are skipped.
      if ( (comboItem != null) && !comboItem.isEmpty() )
      {
        // Need to make sure item does not alreasy exist.  If it does, it
        // will be added to the combobox twice.

        found = false;
        // Items are kept in first-seen order, and a duplicate is dropped rather than added twice.
        for ( int j = 0; (j < comboData.size()) && !found; j++ )
        {
          tempItem = comboData.get( j );

          // An exact duplicate has the same display text and the same value.
          if ( tempItem.getDisplayText().equals( comboItem.getDisplayText() ) &&
               tempItem.getValue().equals( comboItem.getValue() ) )
          {
            found = true;
          }
          else if ( uniqueValues && tempItem.getValue().equalsIgnoreCase( comboItem.getValue() ) )
          {
            // in this case we have the same value, but different
            // display text, we don't need two entries that the user
            // could select with the same result.
            found = true;
          }
        }

        // With uniqueValues, entries sharing a value ignoring case keep only the first, so
        // "A=x|B=X" yields just A.
        if ( !found )
        {
          comboData.add( comboItem );
        }
      }
      i++;
    }

    // An empty array results when every entry is empty or dropped.
    return comboData.toArray( new DynamicComboData[0] );
  }


  /**
   * Returns the label text for the specified property.
   *
   * @param name Property name.
   *
   * @return Property label text.
   */
  private String getLabel( String name )
  {
    String mtxt = null;
    String label = null;

    // Same lookup as the label row in initialize, without the mnemonic marker.
    if ( m_dialogType == 1 )
    {
      mtxt = DynamicDialogs.getInstallDialogProperty( name + ".label" );
    }
    else
    {
      mtxt = DynamicDialogs.getConfigDialogProperty( name + ".label" );
    }

    // In debug mode the property name is added in parentheses, for example "Port (a.port):".
    if ( Globals.g_debug )
    {
      label = Util.getLabelWithoutMnemonic( mtxt ) + " (" + name + "):";
    }
    else
    {
      label = Util.getLabelWithoutMnemonic( mtxt ) + ":";
    }

    return label;
  }


  /**
   * Returns the confirm label text for the specified property.
   *
   * @param name Property name.
   *
   * @return Property confirm label text.
   */
  private String getConfirmLabel( String name )
  {
    String mtxt = null;
    String label = null;

    // Same as getLabel with the ".confirm" resource suffix.
    if ( m_dialogType == 1 )
    {
      mtxt = DynamicDialogs.getInstallDialogProperty( name + ".confirm" );
    }
    else
    {
      mtxt = DynamicDialogs.getConfigDialogProperty( name + ".confirm" );
    }

    if ( Globals.g_debug )
    {
      label = Util.getLabelWithoutMnemonic( mtxt ) + " (" + name + "):";
    }
    else
    {
      label = Util.getLabelWithoutMnemonic( mtxt ) + ":";
    }

    return label;
  }


  /**
   * Returns whether field of specified type represents a static field.
   *
   * @param type Property type.
   *
   * @return True if field of specified type represents a static field.
   */
  private boolean isStaticField( int type )
  {
    boolean isStatic = false;

    // Static types are read-only and skipped by responseData.
    if ( (type == DialogData.Property.TYPE_STATIC) || (type == DialogData.Property.TYPE_USERID_STATIC) )
    {
      isStatic = true;
    }

    return isStatic;
  }


  /**
   * Returns whether field of specified type represents a text area.
   *
   * @param type Property type.
   *
   * @return True if field of specified type represents a text area.
   */
  private boolean isTextArea( int type )
  {
    boolean isTextArea = false;

    // Text areas are read-only displays.
    if ( type == DialogData.Property.TYPE_STATIC_AREA )
    {
      isTextArea = true;
    }

    return isTextArea;
  }


  /**
   * Returns whether field of specified type represents a text field.
   *
   * @param type Property type.
   *
   * @return True if field of specified type represents a text field.
   */
  private boolean isTextField( int type )
  {
    boolean isText = false;

    // Callers test text field before the other kinds, so every type listed here, including the
    // static ones, gets a KitTextField.
    if ( (type == DialogData.Property.TYPE_STRING) || (type == DialogData.Property.TYPE_STRING_REQUIRED) ||
         (type == DialogData.Property.TYPE_STATIC) || (type == DialogData.Property.TYPE_NUMBER) ||
         (type == DialogData.Property.TYPE_PORT) || (type == DialogData.Property.TYPE_PORT_NEW) ||
         (type == DialogData.Property.TYPE_URL) || (type == DialogData.Property.TYPE_URI) ||
         (type == DialogData.Property.TYPE_USERID) || (type == DialogData.Property.TYPE_USERID_MS) ||
         (type == DialogData.Property.TYPE_USERID_MS_UNIQUE) || (type == DialogData.Property.TYPE_USERID_STATIC) ||
         (type == DialogData.Property.TYPE_JOBCARD) || (type == DialogData.Property.TYPE_UNIQUE) ||
         (type == DialogData.Property.TYPE_RELATIVE_DIR) || (type == DialogData.Property.TYPE_HIGH_LEVEL_QUALIFIER) ||
         (type == DialogData.Property.TYPE_USER_SVC_NUMBER) || (type == DialogData.Property.TYPE_WORKSPC) ||
         (type == DialogData.Property.TYPE_INTRDR) || (type == DialogData.Property.TYPE_DISKUNIT) || (type == DialogData.Property.TYPE_TMPUNI) || (type == DialogData.Property.TYPE_VOLDISK) ||
         (type == DialogData.Property.TYPE_MULTICAST) || (type == DialogData.Property.TYPE_EMAIL) ||
         (type == DialogData.Property.TYPE_RANGE) || (type == DialogData.Property.TYPE_HOSTNAME) ||
         (type == DialogData.Property.TYPE_HOSTNAME_OPTIONAL) || (type == DialogData.Property.TYPE_STRING_NOSPACE) || (type == DialogData.Property.TYPE_WEB_APP_SERVER_NAME) ||
         (type == DialogData.Property.TYPE_DIR_WIN) || (type == DialogData.Property.TYPE_DIR_UNX) || (type == DialogData.Property.TYPE_DIR_MAC) )
    {
      isText = true;
    }

    return isText;
  }


  /**
   * Returns whether field of specified type represents a password field.
   *
   * @param type Property type.
   *
   * @return True if field of specified type represents a password field.
   */
  private boolean isPasswordField( int type )
  {
    boolean isPassword = false;

    // TYPE_PASSWORD_PLAIN is masked like any password but is stored and written without encoding.
    if ( (type == DialogData.Property.TYPE_PASSWORD) || (type == DialogData.Property.TYPE_PASSWORD_OPTIONAL) ||
         (type == DialogData.Property.TYPE_PASSWORD_PLAIN) || (type == DialogData.Property.TYPE_PASSWORD_MS) ||
         (type == DialogData.Property.TYPE_PASSWORD_MS_NEW) || (type == DialogData.Property.TYPE_PASSWORD_OS) ||
         (type == DialogData.Property.TYPE_PASSWORD_OS_BAT) )
    {
      isPassword = true;
    }

    return isPassword;
  }

  /**
   * True for both hostname types.
   */
  private boolean isHostnameField( int type )
  {
    boolean isHostname = false;
    
    if ( (type == DialogData.Property.TYPE_HOSTNAME) || (type == DialogData.Property.TYPE_HOSTNAME_OPTIONAL) )
    {
      isHostname = true;
    }

    return isHostname;
    
  }

  /**
   * Returns whether field of specified type represents a browse field.
   *
   * @param type Property type.
   *
   * @return True if field of specified type represents a browse field.
   */
  private boolean isBrowseField( int type )
  {
    boolean isBrowse = false;

    // These types get a ControlBrowse; the file and jar types among them use browse mode 0.
    if ( (type == DialogData.Property.TYPE_DIR) || (type == DialogData.Property.TYPE_FILE) ||
         (type == DialogData.Property.TYPE_DIR_EXISTS) || (type == DialogData.Property.TYPE_DIR_WRITABLE) ||
         (type == DialogData.Property.TYPE_FILE_EXISTS) || (type == DialogData.Property.TYPE_JAR_EXISTS) ||
         (type == DialogData.Property.TYPE_JARDIR_EXISTS) || (type == DialogData.Property.TYPE_DIR_OPTIONAL) ||
         (type == DialogData.Property.TYPE_DIR_DOES_NOT_EXIST) || (type == DialogData.Property.TYPE_FILE_OPTIONAL) )
    {
      isBrowse = true;
    }

    return isBrowse;
  }


  /**
   * Returns whether field of specified type represents a checkbox field.
   *
   * @param type Property type.
   *
   * @return True if field of specified type represents a checkbox field.
   */
  private boolean isCheckBoxField( int type )
  {
    boolean isCheckBox = false;

    // Only TYPE_BOOLEAN is shown as a check box.
    if ( type == DialogData.Property.TYPE_BOOLEAN )
    {
      isCheckBox = true;
    }

    return isCheckBox;
  }
  
  /**
   * TYPE_BOOLEAN_GROUP_VALIDATOR gets no control of its own; validateData handles it only among
   * hidden properties.
   */
  private boolean isMultiCheckBoxFields( int type )
  {
    boolean isCheckBoxes = false;

    if ( type == DialogData.Property.TYPE_BOOLEAN_GROUP_VALIDATOR )
    {
      isCheckBoxes = true;
    }

    return isCheckBoxes;    
  }


  /**
   * Returns whether field of specified type represents a combo field.
   *
   * @param type Property type.
   *
   * @return True if field of specified type represents a combo field.
   */
  private boolean isComboField( int type )
  {
    boolean isCombo = false;

    // Dependencies differ from plain combos in that equal values collapse and an empty dependency
    // gets the missing-dependency message.
    if ( (type == DialogData.Property.TYPE_COMBO) || (type == DialogData.Property.TYPE_DEPENDENCY) )
    {
      isCombo = true;
    }

    return isCombo;
  }


  /**
   * Returns the dynamic panel help topic displayed to the
   * user when they press the Help button on the GUI.
   *
   * @return Dynamic panel help topic.
   */
  @Override
  public String getHelpTopic()
  {
    String helpTopic = null;

    // Writes a UTF-8 HTML page to the temp location on each call, overwriting the previous one,
    // and returns its path; any failure is logged and null is returned.
    File helpFile = new File( Globals.g_tempLocation, "PanelDynamic.html" );
    try
    {
      // The page holds the help header, the panel help and one paragraph per prompted property.
      PrintStream out = new PrintStream( new FileOutputStream( helpFile ), false, "UTF-8" );

      out.println( "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">" );
      out.println( "<HTML>" );
      out.println( "<head>" );
      out.println( "<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">" );
      out.println( "</head>" );

      out.println( "<BODY>" );
      out.println( "<H1>" + getHelpHeader() + "</H1>" );

      String header = null;
      if ( m_dialogType == 1 )
      {
        header = DynamicDialogs.getInstallDialogProperty( m_panelID + ".help" );
      }
      else
      {
        header = DynamicDialogs.getConfigDialogProperty( m_panelID + ".help" );
      }

      // The panel help paragraph is added only when the text is non-empty.
      if ( (header != null) && (header.length() > 0) )
      {
        out.println( "<p>" + header + "</p>" );
      }

      DialogData.Property property = null;
      String name = null;
      String helpText = null;

      for ( int i = 0; i < m_promptedProperties.size(); i++ )
      {
        property = m_promptedProperties.get( i );
        name = property.getName();

        if ( m_dialogType == 1 )
        {
          helpText = DynamicDialogs.getInstallDialogProperty( name + ".help" );
        }
        else
        {
          helpText = DynamicDialogs.getConfigDialogProperty( name + ".help" );
        }

        // Property help is written as-is, so any HTML in the resource text is rendered.
        out.println( "<p>" + helpText + "</p>" );
      }

      out.println( "</BODY>" );
      out.println( "</HTML>" );

      out.close();

      // The path is returned only after the stream has been closed.
      helpTopic = helpFile.toString();
    }
    catch ( Exception e )
    {
      Logging.log.info( "Error creating dynamic help file: " + helpFile.toString() );
      Logging.logStackTrace( e );
    }

    return helpTopic;
  }


  /**
   * Object to hold display text and value for combo data.
   */
  class DynamicComboData
  {
    /**
     * Display text shown in the combo; in debug mode it also includes the value.
     */
    private String m_displayText = null;
    private String m_value = null;


    /**
     * Constructor only taking a display value.
     *
     * @param displayText Display text and value.
     */
    public DynamicComboData( String displayText )
    {
      // Display text holding property references is resolved with the enclosing panel's dialog
      // type.
      if ( PropertyRules.containsProperty( displayText ) )
      {
        m_displayText = PropertyRules.resolveProperties( displayText, m_dialogType );
      }
      else
      {
        m_displayText = displayText;
      }
      // The single-argument form uses the resolved text as the value, so resolution also decides
      // the stored value.
      m_value = m_displayText;
    }


    /**
     * Constructor taking a display value and property value.
     *
     * @param displayText Display text.
     * @param value Property value.
     */
    public DynamicComboData( String displayText, String value )
    {
      if ( PropertyRules.containsProperty( displayText ) )
      {
        m_displayText = PropertyRules.resolveProperties( displayText, m_dialogType );
      }
      else
      {
        m_displayText = displayText;
      }

      // In debug mode the display text also shows the value, for example "Yes = true"; the
      // duplicate check in getComboData then compares this longer text.
      if ( Globals.g_debug )
      {
        m_displayText = m_displayText + " = " + value;
      }

      m_value = value;
    }


    /**
     * Returns if the display text is missing or empty.
     *
     * @return True if the display text is missing or empty.
     */
    public boolean isEmpty()
    {
      boolean empty = true;

      // Only the display text is checked; an item with text and an empty value is kept.
      if ( (m_displayText != null) && (m_displayText.length() > 0) )
      {
        empty = false;
      }

      return empty;
    }


    /**
     * Returns the combo box display text.
     *
     * @return Combo box display text.
     */
    public String getDisplayText()
    {
      return m_displayText;
    }


    /**
     * Returns the combo box property value.
     *
     * @return Combo box property value.
     */
    public String getValue()
    {
      return m_value;
    }


    /**
     * Returns the display text for this object in the combo box.
     *
     * @return Display text for object in combo box.
     */
    @Override
    public String toString()
    {
      // JComboBox renders items through toString, so this is the text users see.
      return m_displayText;
    }
  }


  // ***********************************************************************
  //
  // Internal class definitions
  //
  // ***********************************************************************
  class MaxLengthDocument extends PlainDocument
  {
    /**
     * Used for text, password and browse controls when the property has a positive maxLength.
     */
    private int m_maxLength = 0;

    /**
     * Constructor for an object used to restrict the maximum length
     * of input for a JTextField.
     *
     * @param maxLength Maximum allowed field length.
     */
    public MaxLengthDocument( int maxLength )
    {
      // The limit counts characters in the whole document.
      m_maxLength = maxLength;
    }


    /**
     * Insert value into the field.
     *
     * @param offs Position to add data field offset.
     * @param str String represeting value to insert.
     * @param a Attributes for the JTextField created using Swing.
     */
    @Override
    public void insertString( int offs, String str, AttributeSet a ) throws BadLocationException
    {
      // An insert that fits is passed through unchanged.
      if ( (super.getLength() + str.length()) <= m_maxLength )
      {
        super.insertString( offs, str, a );
      }
      else
      {
        // Otherwise only the start of the inserted text that fits is kept: with a limit of 8 and 6
        // characters present, pasting "abcd" inserts "ab".
        super.insertString( offs, str.substring( 0, m_maxLength - super.getLength() ), a );
      }
    }
  }
}
