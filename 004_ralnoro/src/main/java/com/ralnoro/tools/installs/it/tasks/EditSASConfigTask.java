/*
 * Edits one language's config file during installation, following the array-value, option and
 * substitution actions in the task's data, and restores numbered backups when the task is undone.
 * preExecute must run before execute: it sets the shared platform and quote fields, the
 * option-to-directory map and the nls directory, and checks each action for required parameters.
 * execute picks the file, backs it up, parses it into a SASConfigFile, and records the sasextN and
 * sasroot references in _sasExtPaths. It then runs the actions, writes the file and may point the
 * root default config at it. Values pass through replacePathRefs, which swaps reference tokens
 * using _sasExtPaths, and rollback replays the path-to-backup map filled by backupConfigFile.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.Utilities;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.install.gen.ArrayValue;
import com.ralnoro.tools.installs.it.schema.install.gen.EditSASConfig;
import com.ralnoro.tools.installs.it.schema.install.gen.OptionValue;
import com.ralnoro.tools.installs.it.schema.install.gen.Substitution;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;

/**
 * Each instance handles the single language code read from its task data. The platform and quote
 * fields are static, so every instance shares whatever the latest preExecute set.
 */
public class EditSASConfigTask extends InstallationTask
{
	private static final String DEFAULT = "";
	protected Logger log = Logger.getLogger( getClass().getName() );

	protected String _langCode	= DEFAULT;
	protected String _langName	= DEFAULT;
	/**
	 * Set from a string by setLangDBCS; it picks the DBCS branch in buildConfigForLang, which adds
	 * DBCS options instead of a locale.
	 */
	protected Boolean _langDBCS = false;
	protected String _dbcstype	= DEFAULT;
	protected Boolean _nlsUpdate = false;
	/**
	 * Matched case-insensitively by isDBCS. It includes '1d' and 'dbcs', the codes localeToLang2
	 * returns for zh_MO and zh_SG.
	 */
	protected static String[] dbcsLangs = { "1d", "dbcs", "u8", "ja", "ko", "zh", "zt" };
	protected String _configFile;

	protected String _newArrayValue;
	protected boolean _quoteValues = true;

	/**
	 * Maps each edited config file's absolute path to the numbered backup copy made before
	 * editing; rollback walks this map to restore files.
	 */
	protected Map<String, String> _backupConfigFile = new HashMap<String, String>();

	protected File nlsDir;
	protected String _langDirPath;
	protected String _sashome_locale = "";
	protected String _sashome_encoding = "";

	/**
	 * Option name to subdirectory name, filled in preExecute. buildConfigForLang adds a location
	 * entry for each subdirectory that exists under the language directory.
	 */
	protected Map<String, String> _pathOptionDirs = new HashMap<String, String>();
	/**
	 * Lang code to config file path. execute adds at most one entry per run, for the current lang
	 * code, then edits every entry.
	 */
	protected Map<String, String> _installedCfgFiles = new HashMap<String, String>();
	/**
	 * Holds the raw sasextN and sasroot values read in execute, plus the *SASROOT*, *SASEXT* and
	 * *SASNLS* tokens mapped to macro references such as '!sasext0'. replacePathRefs reads the
	 * token entries.
	 */
	protected Map<String, String> _sasExtPaths = new HashMap<String, String>();

	/**
	 * Static and assigned only in preExecute; on OpenVMS or MVS neither branch there runs, so this
	 * and quote keep their earlier values.
	 */
	public static Integer platform;
	/**
	 * Wraps non-JREOPTIONS array values before they are added: a double quote on Windows and a
	 * single quote on Unix.
	 */
	public static char quote;

	public static final Integer	UNX		= 0;
	public static final Integer	WIN		= 1;

	public static final String	DIR_SASAUTOS	= "sasmacro";
	public static final String	DIR_SASHELP	= "sashelp";
	public static final String	DIR_MSG		= "sasmsg";
	public static final String	DIR_SAMPSIO	= "sample";
	public static final String	DIR_SAMPSRC	= "sample";
	public static final String	DIR_INSTALL	= "test";
	public static final String	DIR_PATH		= "sasexe";
	public static final String	DIR_MAPS	= "maps";

	protected static final String	LIST_ITEM_FIRST	= "!SASCFG";
	protected static final String	LIST_ITEM_SECOND	= "nls_";
	protected static final String	LIST_ITEM_THIRD		= "dbcs";
	protected static final String	LIST_ITEM_FOURTH	= "base";

	/**
	 * Tokens that action values may contain; replacePathRefs matches the first three
	 * case-insensitively and the platform token case-sensitively.
	 */
	protected static final String	REF_SASROOT		= "*SASROOT*";
	protected static final String	REF_SASNLS		= "*SASNLS*";
	protected static final String	REF_SASEXT		= "*SASEXT*";
	protected static final String	REF_PLATFORM	= "*SASPLATFORM*";

	public static String ADD = "ADD";
	public static String REMOVE = "REMOVE";
	public static String REPLACE = "REPLACE";
	private static final String SET = "SET";
	private static final String APPEND = "APPEND";
	private static final String INSERT = "INSERT";
	private static final String EMPTY = "";

	public static final String	CONFIG_FILE_NAME	= "sasv9.cfg";
	public static final String	NLS_DIR				= "nls";
	/**
	 * When this token appears anywhere in a value, replacePathRefs replaces the whole value, not
	 * just the token, with the form chars for the current lang code.
	 */
	protected static final String REF_FORMCHAR = "formchar_for_lang";
	protected static final String DASH_FORMCHAR = "-FORMCHAR";

	protected static final String FORMCHAR_ANSI = "'7c2d2d2d2d7c2b7c2d2d2d2b3d7c2d2f5c3c3e2a'x";
	protected static final String FORMCHAR_SASFONT = "'82838485868788898A8B8C2B3D7C2D2F5C3C3E2A'x";

	/**
	 * Maps an upper-cased prefix to whether an option with that prefix may be added again.
	 * addOption adds a second option of the same name only for INSERT or APPEND; any prefix not
	 * listed counts as not repeatable.
	 */
	private final Map<String, Boolean> prefixRepeatable = new HashMap<String, Boolean>();
	{
		prefixRepeatable.put(EMPTY, false);
		prefixRepeatable.put(SET, false);
		prefixRepeatable.put(INSERT, true);
		prefixRepeatable.put(APPEND, true);
	}

	/**
	 * Form-char value keyed by two-letter lang code; getFormChars returns FORMCHAR_ANSI for any
	 * code not listed here.
	 */
	private Map<String, String> sasFormChars = new HashMap<String, String>();
	{
		sasFormChars.put( "en", "'82838485868788898A8B8C2B3D7C2D2F5C3C3E2A'x" );
		sasFormChars.put( "fr", "'82838485868788898A8B8C2B3D7C2D2F5C3C3E2A'x" );
		sasFormChars.put( "it", "'82838485868788898A8B8C2B3D7C2D2F5C3C3E2A'x" );
		sasFormChars.put( "es", "'82838485868788898A8B8C2B3D7C2D2F5C3C3E2A'x" );
		sasFormChars.put( "de", "'82838485868788898A8B8C2B3D7C2D2F5C3C3E2A'x" );
		sasFormChars.put( "da", "'82838485868788898A8B8C2B3D7C2D2F5C3C3E2A'x" );
		sasFormChars.put( "sv", "'82838485868788898A8B8C2B3D7C2D2F5C3C3E2A'x" );
		sasFormChars.put( "1d", "'7c2d2d2d2d7c2b7c2d2d2d2b3d7c2d2f5c3c3e2a'x" );
		sasFormChars.put( "pl", "'7c2d2d2d2d7c2b7c2d2d2d2b3d7c2d2f5c3c3e2a'x" );
		sasFormChars.put( "hu", "'7c2d2d2d2d7c2b7c2d2d2d2b3d7c2d2f5c3c3e2a'x" );
		sasFormChars.put( "cs", "'7c2d2d2d2d7c2b7c2d2d2d2b3d7c2d2f5c3c3e2a'x" );
		sasFormChars.put( "zh", "'7c2d2d2d2d7c2b7c2d2d2d2b3d7c2d2f5c3c3e2a'x" );
		sasFormChars.put( "zt", "'7c2d2d2d2d7c2b7c2d2d2d2b3d7c2d2f5c3c3e2a'x" );
		sasFormChars.put( "ja", "'7c2d2d2d2d7c2b7c2d2d2d2b3d7c2d2f5c3c3e2a'x" );
		sasFormChars.put( "ko", "'7c2d2d2d2d7c2b7c2d2d2d2b3d7c2d2f5c3c3e2a'x" );
		sasFormChars.put( "ru", "'7c2d2d2d2d7c2b7c2d2d2d2b3d7c2d2f5c3c3e2a'x" );
		sasFormChars.put( "u8", "'7c2d2d2d2d7c2b7c2d2d2d2b3d7c2d2f5c3c3e2a'x" );
	}
	/**
	 * Evaluated once when the class loads, unlike platform, which each preExecute sets again.
	 */
	public static final boolean WINDOWS_OS = (TaskHelper.getOS() == TaskHelper.OS_WINDOWS);
	public static final String SAS_WOW_TAG = "(32)";

	protected String[] _langList;
	String _installDir = null;

	/**
	 * Parsed form of the file being edited. execute replaces it for each file, and all the edit
	 * helpers act on whatever it holds at the time.
	 */
	private SASConfigFile _sasConfigFile;

	/**
	 * Constructor
	 **/
	public EditSASConfigTask()
	{
	}

	public String descriptionForLog()
	{
		return( "EditSASConfig" );
	}

	public void preExecute() throws Exception
	{
		this.log.debug( "in SASConfigEditor preExecute" );
		// Undo runs skip all setup because execute hands them straight to rollback, which needs
		// only the backup map.
		if( isUndo() )
		{
			return;
		}

		setInstallDir();

		// These keys are the option names buildConfigForLang walks; each value is the subdirectory
		// it looks for under the language directory.
		getPathOptionDirs().put( "SASAUTOS", DIR_SASAUTOS );
		getPathOptionDirs().put( "SASHELP",	 DIR_SASHELP );
		getPathOptionDirs().put( "MSG",		 DIR_MSG );
		getPathOptionDirs().put( "SAMPSIO",	 DIR_SAMPSIO );
		getPathOptionDirs().put( "SAMPSRC",	 DIR_SAMPSRC );
		getPathOptionDirs().put( "INSTALL",  DIR_INSTALL );
		getPathOptionDirs().put( "location", DIR_PATH );

		// determineCfgFile and setDefaultConfig both read this directory, so execute depends on
		// this call having run.
		setNlsDir(new File( getController().getProperty( "ProductHome" ), NLS_DIR));


		// The quote character chosen here wraps every location value added by addArrayValue and
		// replaceArrayValue.
		if( Utilities.getOS() == TaskHelper.OS_WINDOWS )
		{
			this.log.debug( "SASConfigEditor::preExecute() - Windows platform detected." );
			platform = WIN;
			quote = '"';
		} else if( ( Utilities.getOS() != TaskHelper.OS_WINDOWS ) && ( Utilities.getOS() != TaskHelper.OS_OPENVMS ) && ( Utilities.getOS() != TaskHelper.OS_MVS ) )
		{
			this.log.debug( "SASConfigEditor::preExecute() - Unix platform detected." );
			platform = UNX;
			quote = '\'';
		}

		// In preexecute mode performActions only checks for required parameters and logs any that
		// are missing. It also sets the lang code from the task data, which is why the null check
		// comes after it.
		this.performActions( "preexecute" );

		if( getLangCode() == null )
		{
			setLangCode( DEFAULT );
		}
	} // end preExecute


	public void postExecute() throws Exception
	{
		this.log.debug( "in SASConfigEditor postExecute" );
	} // end postExecute



	public void retry() throws InstallException
	{
		this.log.debug( "in SASConfigEditor retry" );
	} // end retry



	/**
	 * execute
	 */
	public void execute()
	{
		// default to specified config file
		File destFile = null;

		this.log.debug( "in SASConfigEditor execute" );
		log.info("---> CONFIG EDITOR FIX FOR CASE MISMATCH <---");
		// if we are in rollback mode
		// switch to rollback processing
		if( isUndo() )
		{
			// handoff to the rollback handler
			rollback();
			// and output "we're done here"
			return;
		}

		// The empty default makes the LOCALE branch in performActions skip its override when no
		// locale is set; the encoding has no default.
		_sashome_locale = Controller.installProperties.getProperty( "sashome.locale.name", "" );
		_sashome_encoding = Controller.installProperties.getProperty( "sashome.encoding.name" );

		this.log.debug( "SASConfigEditor::execute() - _sashome_locale = " + _sashome_locale );
		this.log.debug( "SASConfigEditor::execute() - _sashome_encoding = " + _sashome_encoding );

		this.log.info( "Selected languages: " + Controller.installProperties.getProperty( "selected.languages" ) );
		this.log.debug( "SASConfigEditor::execute() - langCode = " + getLangCode() );

		// The result may be null or may name a file that does not exist; only an existing file is
		// recorded for editing.
		File cfgFile = determineCfgFile();
		
		if( ( cfgFile != null ) && cfgFile.exists() )
		{
			getInstalledCfgFiles().put( getLangCode(), cfgFile.getAbsolutePath() );
		} 		
		
		this.log.debug( "SASConfigEditor::execute() - found " + getInstalledCfgFiles().size() + " files to handle" );

		for( String key : getInstalledCfgFiles().keySet() )
		{
			setConfigFile( getInstalledCfgFiles().get( key ) );
			destFile = new File( getConfigFile() );
			this.log.debug( "SASConfigEditor::execute() - working on file at " + destFile.getAbsolutePath() );
			// keeps the copy that rollback restores
			backupConfigFile( destFile.getAbsolutePath() );

			EntryData data = new EntryData( destFile.getAbsolutePath() );
			notifySetup( "Changed", data, "Preparing to update SAS config file." );

			try
			{
				setSASConfigFile(new SASConfigFile(destFile));
				boolean gotNLS = false;
				boolean gotEXT = false;

				// Scans sasext0, sasext1 and so on up to the first missing index. Setting num to
				// -99 makes the next increment give -98, which ends the loop. For example, if
				// sasext0 ends in nls" and sasext1 does not, *SASNLS* maps to !sasext0 and
				// *SASEXT* to !sasext1.
				for( Integer num = 0; num >= 0; num++ )
				{
					String extFile = "sasext";
					extFile = extFile.concat( num.toString() );
					if( getSASConfigFile().optionExists( extFile ) )
					{
						String extPath = getSASConfigFile().getScalarOptionValue( extFile );
						getSasExtPaths().put( extFile, extPath );

						// The trailing quote in the test means only a quoted value whose last
						// segment is nls is taken as the nls extension.
						if( extPath.toLowerCase().endsWith( "nls\"" ) )
						{
							// Only the first matching index becomes the token's target; later
							// matches still go into the map under their own names.
							if( !gotNLS )
							getSasExtPaths().put( REF_SASNLS, "!" + extFile );
							gotNLS = true;
						}
						else
						{
							if( !gotEXT )
							getSasExtPaths().put( REF_SASEXT, "!" + extFile );
							gotEXT = true;
						}
					}
					else
					{
						num = -99;
					}
				}

				// Without a sasroot option, *SASROOT* tokens in action values stay unreplaced,
				// because replacePathRefs stops when the mapping is missing.
				if( getSASConfigFile().optionExists( "sasroot" ) )
				{
					getSasExtPaths().put( "sasroot", getSASConfigFile().getScalarOptionValue( "sasroot" ) );
					getSasExtPaths().put( REF_SASROOT, "!sasroot" );
				}

				this.log.debug( "Calling performActions()" );
			
				// The reference map must be filled before this call, because every value the
				// actions add passes through replacePathRefs.
				performActions( "execute" );
				this.log.debug( "Calling writeConfigFile" );
				getSASConfigFile().writeConfigFile();
				this.log.debug( "Calling writeConfigFile - done()" );

				// point the default config file at the nls config when this language
				// matches the install locale or is English
				if ( (localeToLang2(_sashome_locale).equalsIgnoreCase(getLangCode())) || ("en".equalsIgnoreCase(getLangCode())) )
				{
					// For example, with locale fr_FR and a non-utf-8 encoding, the derived code is
					// fr, so the fr and en runs both rewrite the root default config.
					this.setDefaultConfig();
				}
				
				
				notifyProgressComplete( "Changed", data );
			}
			catch( Exception e )
			{
				// Any failure while parsing, editing or writing becomes an unrecoverable install
				// error; the backup entry already recorded stays available to rollback.
				throw new InstallException( InstallException.UNRECOVERABLE_TOOL_ISSUE, this, getBundle().messageString( "SASConfigEditor.GeneralError" ), getEnBundle().messageString( "SASConfigEditor.GeneralError" ), e );
			}
		}

	} // End execute


	/**
	 * Chooses the file to edit for the current lang code. On Windows it returns null when the code
	 * is not eligible or when neither the file nor the template exists; elsewhere it always
	 * returns a path, which may not exist.
	 */
	private File determineCfgFile()
	{
		File cfgFile = null;

		if ( TaskHelper.getOS() == TaskHelper.OS_WINDOWS )
		{
			// en, u8 and 1d are eligible on Windows whatever the user selected; an empty lang code
			// is eligible only if the property itself yields an empty item.
			Set<String> _selected_languages = new HashSet<String>( Arrays.asList( Controller.installProperties.getProperty( "selected.languages" ).split( "," ) ) );
			_selected_languages.add( "en" );
			_selected_languages.add( "u8" );
			_selected_languages.add( "1d" );
			
			if( _selected_languages.contains( getLangCode() ) )
			{
				this.log.info( "Processing product: " + getController().getProperty( "Product" ) + "for language: " + getController().getProperty( "ProductLanguage" ) );
				cfgFile = new File( new File( getNlsDir(), getLangCode() ), CONFIG_FILE_NAME );
				
				// A missing language file is seeded from the deployment template and registered
				// for removal at uninstall, since this install created it.
				if( !cfgFile.exists() )
				{
					File cfgFileTemplate = null;
					
					cfgFileTemplate = new File( Utils.joinPath( getController().getProperty( "ProductHome" ), "core\\sasmisc\\deployment", CONFIG_FILE_NAME ) );

					if( cfgFileTemplate.exists() )
					{
						copyFile( cfgFileTemplate, cfgFile );
						deleteAtUninstall( cfgFile, getTarget() );
					}
					else
					{
						this.log.warn( "Config file not found " + cfgFile.getAbsolutePath() );
						cfgFile = null;
					}				
				}			
			}			
		} 
		else
		{
			// With the default lang code, non-Windows hosts edit the config file directly under
			// ProductHome instead of one in the nls tree.
			if ( DEFAULT.equals(getLangCode()) )
			{
				cfgFile = new File( getController().getProperty( "ProductHome" ), CONFIG_FILE_NAME );
			}
			else
			{
				cfgFile = new File( new File( getNlsDir(), getLangCode() ), CONFIG_FILE_NAME );
			}
		}

		return cfgFile;
	}

	private SASConfigFile getSASConfigFile()
	{
		return _sasConfigFile;
	}

	private void setSASConfigFile(SASConfigFile sasConfigFile)
	{
		_sasConfigFile = sasConfigFile;
	}

	/**
	 * Applies a whole-file text replacement only when the upper-cased substitution name is empty;
	 * substitutions with any other name change nothing.
	 */
	private void replaceText(String name, String pattern, String value)
	{
		if( name.equals( "" ) )
		{
			getSASConfigFile().replaceAll( pattern, value );
		}

	}

	/**
	 * Adds a scalar option unless it is already there. For example, with prefix SET and an
	 * existing option, nothing changes; with APPEND and an existing value equal ignoring case,
	 * nothing changes; otherwise the resolved value is added.
	 */
	private void addOption(String name, String prefix, String value)
	{

		// A non-repeatable prefix turns any existing option of this name into a no-op, whatever
		// its value.
		if( getSASConfigFile().optionExists( name ) && !isRepeatablePrefix( prefix ) )
		{
			log.info( "Option " + name + " already exists in the configuration file. Update not needed." );
		}
		else
		{
			if( getSASConfigFile().optionExists( name ) )
			{
				String oldValue = getSASConfigFile().getScalarOptionValue( name );
				if(oldValue.equalsIgnoreCase(value))
				{
					log.info( "Option " + name + ":" + value + " already exists in the configuration file. Update not needed." );
					return;
				}
			}

			log.info( "Adding an option in config files: " + name + "," + prefix + "," + value );

			// Path references are resolved before properties here, the reverse of the order in
			// replaceOption.
			String newVal = replacePathRefs( value );
			newVal = resolveProperty( newVal );
			// An empty resolved value calls the overload without a value, so the option is written
			// as a bare flag with only its prefix.
			if( newVal.equals( "" ) )
			{
				getSASConfigFile().addScalarOption( name, prefix );
			}
			else
			{
				getSASConfigFile().addScalarOption( name, newVal, prefix );
			}
		}
	}



	/**
	 * A null result from the map means an unknown prefix, which is treated as not repeatable.
	 */
	private boolean isRepeatablePrefix(final String prefix)
	{
		final Boolean isRepeatable = prefixRepeatable.get(prefix);
		return isRepeatable == null? false : isRepeatable;
	}

	/**
	 * Resolves properties first and path references second, then replaces the value of the named
	 * option in place.
	 */
	private void replaceOption(String name, String prefix, String value)
	{
		log.info( "Replacing an option in config files" );
		getSASConfigFile().replaceScalarOptionValue( name, replacePathRefs( resolveProperty( value ) ) );
	}

	/**
	 * Removes the option by name alone; the prefix and value are not used in the removal.
	 */
	private void removeOption(String name, String prefix, String value)
	{
		log.info( "Removing an option from config files" );
		getSASConfigFile().removeOption( name );
	}

	/**
	 * Adds one entry to a list-valued option unless the resolved value is already present.
	 * JREOPTIONS values are stored unquoted under the entry tag; all other options get quoted
	 * values under the location tag.
	 */
	protected void addArrayValue(String name, String pattern, String value, String prefix)
	{
		log.info( "Adding a value to an option in config files" );

		String newVal = replacePathRefs( value );
		newVal = resolveProperty( newVal );

		// Don't add this value if it is already present
		if( getSASConfigFile().arrayValueExists( name, newVal, prefix ) )
		{
			log.info( "Array value " + newVal + "  already exists in option " + name + ".  Update not needed." );
		}
		else
		{
			log.info( "Adding an array value in config files: " + name + "," + pattern + "," + value );
			String pathToAdd = EMPTY;
			String listTag = EMPTY;

			if( name.equalsIgnoreCase( "JREOPTIONS" ) )
			{
				listTag = "entry";
				pathToAdd = newVal;
				if( platform == WIN )
				{
					// Short-path lookup needs the native library, so without it the install stops
					// with a system error before any change is made.
					if( !JNIUtils.libraryLoaded( JNIUtils.JNI_LIB_BASE, SASWinAPI.libNames ) )
					{
						final String missingLib = JNIUtils.getJniLib( SASWinAPI.libNames );
						throw new InstallException( InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, getBundle().messageString( "Controller.MissingJNILib", missingLib ), "Unable to load library: " + missingLib, null );
					}
					// For example, -Dx=C:\Program Files\a.jar becomes -Dx= followed by the short
					// form of the path, but only if that path exists; otherwise the long form is
					// kept.
					int start = newVal.indexOf( '=' );
					if( start > 0 )
					{
						String path = newVal.substring( newVal.indexOf( '=' ) + 1 );
						File pathToCheck = new File( path );
						if( pathToCheck.exists() )
						{
							pathToAdd = SASWinAPI.GetShortPath( path );
							this.log.info( "pathToCheck was found: " + pathToAdd );
							// add back the command line option
							pathToAdd = newVal.substring( 0, ( start + 1 ) ) + pathToAdd;
						}
						else
						{
							this.log.info( "pathToCheck was NOT FOUND: " + path );

						}
						// Any copy of the short-path form already in the list is removed so the
						// add below does not duplicate it.
						if( getSASConfigFile().arrayValueExists( name, pathToAdd, prefix ) )
						{
							this.log.debug( "EditSASConfigTask::replaceArrayValue() - removing short path value " + pathToAdd + "........... " );
							getSASConfigFile().removeArrayOptionValue( name, pathToAdd );
						}
					}
				}
				 // remove the URL form of the path if it is already in the config file
				if (newVal.startsWith( "-Dlog4j.configuration=" ))
				{
					pathToAdd = setPathToURL( newVal );
					if( getSASConfigFile().arrayValueExists( name, pathToAdd, prefix ) )
					{
						this.log.debug( "EditSASConfigTask::replaceArrayValue() - removing url path value " + pathToAdd + "........... " );
						getSASConfigFile().removeArrayOptionValue( name, pathToAdd );
					}
				}
			}
			else
			{
				listTag = "location";
				// For example, on Unix the value /opt/x becomes '/opt/x' before it is added.
				pathToAdd = quote + newVal + quote;
			}


			getSASConfigFile().addArrayOptionValue( name, listTag, pathToAdd, prefix );

		}
	}

	/**
	 * Only path references are resolved here, not properties, so the value must match the stored
	 * entry after that step alone.
	 */
	private void removeArrayValue(String name, String pattern, String value)
	{
		getSASConfigFile().removeArrayOptionValue( name, replacePathRefs( value ) );
	}

	/**
	 * Removes the literal pattern and any existing copy of the new value, then adds the new value
	 * with the same JREOPTIONS and quoting rules as addArrayValue.
	 */
	private void replaceArrayValue(String name, String pattern, String value, String prefix)
	{
		log.info( "Replacing a value in an option in config files" );
		this.log.debug( "EditSASConfigTask::replaceArrayValue() - name = " + name );
		this.log.debug( "EditSASConfigTask::replaceArrayValue() - value = " + value );
		this.log.debug( "EditSASConfigTask::replaceArrayValue() - pattern = " + pattern );

		// This will find and remove the pattern if it already exists.
		if( getSASConfigFile().arrayValueExists( name, pattern, prefix ) )
		{
			this.log.debug( "EditSASConfigTask::replaceArrayValue() - removing pattern........... " );
			getSASConfigFile().removeArrayOptionValue( name, pattern );
		}
		else
		{
			this.log.debug( "replaceArrayValue: value not found, adding value" );
		}

		String newVal = replacePathRefs( value );
		newVal = resolveProperty( newVal );

		// This will find and remove the value we want to add.
		if( getSASConfigFile().arrayValueExists( name, newVal, prefix ) )
		{
			this.log.debug( "EditSASConfigTask::replaceArrayValue() - removing resolved value " + newVal + "........... " );
			getSASConfigFile().removeArrayOptionValue( name, newVal );
		}

		// This will add the newVal if it doesn't exist.
		if( !getSASConfigFile().arrayValueExists( name, newVal, prefix ) )
		{
			String pathToAdd = EMPTY;
			String listTag = EMPTY;

			if( name.equalsIgnoreCase( "JREOPTIONS" ) )
			{
				listTag = "entry";
				pathToAdd = newVal;

				// Add in short path name to config file
				if( platform == WIN )
				{
					if( !JNIUtils.libraryLoaded( JNIUtils.JNI_LIB_BASE, SASWinAPI.libNames ) )
					{
						final String missingLib = JNIUtils.getJniLib( SASWinAPI.libNames );
						throw new InstallException( InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, getBundle().messageString( "Controller.MissingJNILib", missingLib ), "Unable to load library: " + missingLib, null );
					}
					int start = newVal.indexOf( '=' );
					if( start > 0 )
					{
						String path = newVal.substring( newVal.indexOf( '=' ) + 1 );
						File pathToCheck = new File( path );
						if( pathToCheck.exists() )
						{
							pathToAdd = SASWinAPI.GetShortPath( path );
							this.log.info( "pathToCheck was found: " + pathToAdd );
							// add back the command line option
							pathToAdd = newVal.substring( 0, ( start + 1 ) ) + pathToAdd;
						}
						else
						{
							this.log.info( "pathToCheck was NOT FOUND: " + path );

						}
						if( getSASConfigFile().arrayValueExists( name, pathToAdd, prefix ) )
						{
							this.log.debug( "EditSASConfigTask::replaceArrayValue() - removing short path value " + pathToAdd + "........... " );
							getSASConfigFile().removeArrayOptionValue( name, pathToAdd );
						}
					}
				}
				 // remove the URL form of the path if it is already in the config file
				if (newVal.startsWith( "-Dlog4j.configuration=" ))
				{
					pathToAdd = setPathToURL( newVal );
					if( getSASConfigFile().arrayValueExists( name, pathToAdd, prefix ) )
					{
						this.log.debug( "EditSASConfigTask::replaceArrayValue() - removing url path value " + pathToAdd + "........... " );
						getSASConfigFile().removeArrayOptionValue( name, pathToAdd );
					}
				}
			}
			else
			{
				listTag = "location";
				pathToAdd = quote + newVal + quote;
			}

			this.log.debug( "EditSASConfigTask::replaceArrayValue() - Calling addArrayOptionValue() " );
			this.log.debug( "EditSASConfigTask::replaceArrayValue() - name = " + name );
			this.log.debug( "EditSASConfigTask::replaceArrayValue() - listTag = " + listTag );
			this.log.debug( "EditSASConfigTask::replaceArrayValue() - pathToAdd = " + pathToAdd );
			this.log.debug( "EditSASConfigTask::replaceArrayValue() - prefix = " + prefix );

			getSASConfigFile().addArrayOptionValue( name, listTag, pathToAdd, prefix );

		}
	}

	/**
	 * Rollback the changes made by this task.
	 *
	 **/
	public void rollback()
	{
		this.log.debug( "in SASConfigEditor rollback" );
		File cfgFile;
		File bkupFile;

		for( String cfgKey : getBackupConfigFile().keySet() )
		{
			log.info( "Restoring SAS configuration files with backups" );
			cfgFile = new File( cfgKey );
			bkupFile = new File( getBackupConfigFile().get( cfgKey ) );

			if( bkupFile.exists() && cfgFile.exists() && cfgFile.canWrite() )
			{
				// The current file is deleted first so the backup can be moved into its place.
				if( cfgFile.delete() )
				{
					if( !Utils.moveFile( bkupFile, cfgFile ) )
					{
						throw new InstallException( InstallException.UNRECOVERABLE_SYSTEM_ISSUE, this, getBundle().messageString( "SASConfigEditor.ConfigFileRestorationError", cfgFile.getAbsolutePath(), bkupFile.getAbsolutePath() ), "Failure restoring " + cfgKey + " from " + getBackupConfigFile().get( cfgKey ) + " during rollback", null );
					}
					else
					{
						log.info( "Rollback successfully restored " + cfgFile.getAbsolutePath() );
					}
				}
				else
				{
					log.info( "Rollback failed to delete " + cfgFile.getAbsolutePath() + " Backup file " + bkupFile.getAbsolutePath() + " was not restored." );
				}
			}
		}
	}

	/**
	 * Runs every action in the task data in order: array values, then options, then substitutions.
	 * In preexecute mode it only logs actions that lack required parameters; in execute mode it
	 * applies them. Any other mode, or any action other than ADD, REMOVE or REPLACE, does nothing.
	 */
	private void performActions(String mode)
	{
		List<ArrayValue> arrayValueList = ((EditSASConfig)getData()).getArrayValue();
		List<OptionValue> optionValueList = ((EditSASConfig)getData()).getOptionValue();
		List<Substitution> substitutionList = ((EditSASConfig)getData()).getSubstitution();
		// Every call resets the lang code from the data, so it overwrites any value set earlier
		// through setLangCode.
		setLangCode(((EditSASConfig)getData()).getLanguage());

		String action;
		String name;
		String value;
		String prefix;
		String pattern;

		this.log.debug( "SASConfigEditor::performAction(" + mode + ")" );


		this.log.debug( "SASConfigEditor::performAction() - have " + arrayValueList.size() + " array values" );
		for( ArrayValue arrayValue : arrayValueList )
		{
			// Actions and names are upper-cased so matching ignores case, and null values become
			// empty. Array prefixes and patterns are passed through as read.
			action = fixParameter( arrayValue.getAction() );
			name = fixParameter( arrayValue.getName() );
			value = fixValue( arrayValue.getValue() );
			pattern = arrayValue.getPattern();
			prefix = arrayValue.getPrefix();
			this.log.debug( "action=" + action + ", name=" + name + ", value=" + value + ", pattern=" + pattern );


			if( ADD.equals( action ) )
			{
				if( "preexecute".equalsIgnoreCase( mode ) )
				{
					if( !( checkParameter( name ) && checkParameter( value, true ) ) )
					{
						log.info( "Install.xml is missing a required parameter for arrayValue action " + action + "." );
					}
					else
					{
						continue;
					}
				}
				else if( "execute".equalsIgnoreCase( mode ) )
				{

					addArrayValue( name, pattern, value, prefix );
				}

			}
			else if( REMOVE.equals( action ) )
			{
				if( "preexecute".equalsIgnoreCase( mode ) )
				{
					if( !( checkParameter( name ) ) )
					{
						log.info( "Install.xml is missing a required parameter for arrayValue action " + action + "." );
					}
					else
					{
						continue;
					}
				}
				else if( "execute".equalsIgnoreCase( mode ) )
				{

					removeArrayValue( name, pattern, value );
				}

			}
			else if( REPLACE.equals( action ) )
			{
				if( "preexecute".equalsIgnoreCase( mode ) )
				{
					if( !( checkParameter( name ) && checkParameter( value, true ) && checkParameter( pattern ) ) )
					{
						log.info( "Install.xml is missing a required parameter for arrayValue action " + action + "." );
					}
					else
					{
						continue;
					}
				}
				else if( "execute".equalsIgnoreCase( mode ) )
				{

					replaceArrayValue( name, pattern, value, prefix );
				}

			}
		} // end of ArrayValue section


		this.log.debug( "SASConfigEditor::performAction() - have " + optionValueList.size() + " option values" );
		for( OptionValue optionValue : optionValueList )
		{
			action = fixParameter( optionValue.getAction() );
			name = fixParameter( optionValue.getName() );
			value = fixValue( optionValue.getValue() );
			// Option prefixes are upper-cased and a null prefix becomes empty, which matches the
			// keys of prefixRepeatable.
			prefix = fixValue( fixParameter( optionValue.getPrefix() ) );
			this.log.debug( "action=" + action + ", name=" + name + ", value=" + value + ", prefix=" + prefix );

			if( ADD.equals( action ) )
			{
				if( "preexecute".equalsIgnoreCase( mode ) )
				{
					if( checkParameter( name ) && checkParameter( prefix, true ) )
					{
						continue;
					}
					else
					{
						log.info( "Install.xml is missing a required parameter for option action " + action + "." );
					}
				}
				else if( "execute".equalsIgnoreCase( mode ) )
				{

					// A LOCALE option takes the install locale instead of its listed value when
					// the language fits. For example, lang code en with locale fr_FR gives fr_FR;
					// lang code ja with locale ja_JP gives ja_JP; lang code en with en_US keeps
					// the listed value.
					if( name.equalsIgnoreCase( "LOCALE" ) )
					{
						if( !_sashome_locale.equals( "" ) )
						{
							// Passing false stops a utf-8 encoding from turning every locale into
							// u8 in this comparison.
							String localeLangCode = localeToLang2( _sashome_locale, false );

							if( "en".equalsIgnoreCase( getLangCode() ) )
							{
								if( !_sashome_locale.equalsIgnoreCase( "en_US" ) && !isDBCS( localeLangCode ) )
								{
									value = _sashome_locale;
								}
							}
							else if( "u8".equalsIgnoreCase( getLangCode() ) )
							{
								value = _sashome_locale;
							}
							else if( ( "1d".equalsIgnoreCase( getLangCode() ) || "dbcs".equalsIgnoreCase( getLangCode() ) ) )
							{
								if( !_sashome_locale.equalsIgnoreCase( "en_US" ) && isDBCS( localeLangCode ) )
								{
									value = _sashome_locale;
								}
							}
							else if( localeLangCode.equalsIgnoreCase( getLangCode() ) )
							{
								value = _sashome_locale;
							}

						}
					}
					addOption( name, prefix, value );

				}
			}
			else if( REMOVE.equals( action ) )
			{
				if( "preexecute".equalsIgnoreCase( mode ) )
				{
					if( checkParameter( name ) )
					{
						continue;
					}
					else
					{
						log.info( "Install.xml is missing a required parameter for option action " + action + "." );
					}
				}
				else if( "execute".equalsIgnoreCase( mode ) )
				{

					removeOption( name, prefix, value );
				}

			}
			else if( REPLACE.equals( action ) )
			{
				if( "preexecute".equalsIgnoreCase( mode ) )
				{
					if( !checkParameter( name ) && checkParameter( value, true ) )
					{
						log.info( "Install.xml is missing a required parameter for option action " + action + "." );
					}
					else
					{
						continue;
					}
				}
				else if( "execute".equalsIgnoreCase( mode ) )
				{
					// FORMCHAR values from the data are ignored and replaced by the table value
					// for the current lang code.
					if( name.equalsIgnoreCase( "FORMCHAR" ) )
					{
						value = getFormChars( getLangCode() );
					}

					replaceOption( name, prefix, value );

				}

			}
		} // end of OptionValue section

		this.log.debug( "SASConfigEditor::performAction() - have " + substitutionList.size() + " substitution values" );
		for( Substitution substitution : substitutionList )
		{
			name = fixParameter( substitution.getName() );
			// The substitution's value is read from a nested value object, so the data must supply
			// that object.
			value = fixValue( substitution.getValue().getValue() );
			pattern = substitution.getPattern();
			this.log.debug( "name=" + name + ", value=" + value + ", pattern=" + pattern );

			if( "preexecute".equalsIgnoreCase( mode ) )
			{
				if( !( checkParameter( pattern ) && checkParameter( value, true ) ) )
				{
					log.info( "Install.xml is missing a required parameter for substitution " + name + " (" + pattern + "," + value + ")." );
				}
				else
				{
					continue;
				}
			}
			else if( "execute".equalsIgnoreCase( mode ) )
			{
				// Applied only for substitutions whose upper-cased name is empty; see replaceText.
				replaceText( name, pattern, value );
			}

		} // end of Substitution section

	} // end performAction

	/**
	 * @return Returns the langCode.
	 */
	public String getLangCode()
	{
		return( this._langCode );
	}

	/**
	 * @param langCode
	 *            The langCode to set.
	 */
	public void setLangCode(String langCode)
	{
		this._langCode = langCode;
	}

	/**
	 * @return Returns true if language is a DBCS language.
	 */
	public boolean isLangDBCS()
	{
		return( this._langDBCS );
	}

	/**
	 * @param langDBCS
	 *            Set to true if language is a DBCS language.
	 */
	public void setLangDBCS(String langDBCS)
	{
		// Only the string true, in any case, sets the flag; any other string, including null,
		// clears it.
		this._langDBCS = Boolean.parseBoolean( langDBCS );
	}

	/**
	 * @return Returns the dbcstype.
	 */
	public String getDbcstype()
	{
		return( this._dbcstype );
	}

	/**
	 * @param typeDBCS
	 *            Set to the type of language if language is a DBCS language.
	 */
	public void setDbcstype(String typeDBCS)
	{
		this._dbcstype = typeDBCS;
	}

	/**
	 * @return Returns the langName.
	 */
	public String getLangName()
	{
		return this._langName;
	}

	/**
	 * @param langName
	 *            The langName to set.
	 */
	public void setLangName(String langName)
	{
		this._langName = langName;
	}

	/**
	 * @param configFile
	 *            The configFile to set.
	 */
	public void setConfigFile(String configFile)
	{
		this._configFile = configFile;
	}

	/**
	 * @return Returns the configFile.
	 */
	public String getConfigFile()
	{
		return this._configFile;
	}

	/**
	 * @param backupConfigFile
	 *            The backupConfigFile to set.
	 */
	protected void setBackupConfigFile(HashMap<String, String> backupConfigFile)
	{
		this._backupConfigFile = backupConfigFile;
	}

	/**
	 * @return Returns the backupConfigFile.
	 */
	protected Map<String, String> getBackupConfigFile()
	{
		return this._backupConfigFile;
	}

	public boolean isQuoteValues()
	{
		return _quoteValues;
	}

	public void setQuoteValues(boolean useQuotes)
	{
		this._quoteValues = useQuotes;
	}

	private File getNlsDir()
	{
		return nlsDir;
	}

	private void setNlsDir(File nlsDir)
	{
		this.nlsDir = nlsDir;
	}

	/**
	 * @return Returns the langDir.
	 */
	public String getLangDirPath()
	{
		return _langDirPath;
	}

	/**
	 * @param langDir
	 *            The langDir to set.
	 */
	public void setLangDirPath(String langDir)
	{
		this._langDirPath = langDir;
	}

	/**
	 * @return Returns the pathOptionDirs.
	 */
	protected Map<String, String> getPathOptionDirs()
	{
		return _pathOptionDirs;
	}

	/**
	 * @param pathOptionDirs
	 *            The pathOptionDirs to set.
	 */
	protected void setPathOptionDirs(HashMap<String, String> pathOptionDirs)
	{
		this._pathOptionDirs = pathOptionDirs;
	}

	/**
	 * @return Returns the sasExtPaths.
	 */
	protected Map<String, String> getSasExtPaths()
	{
		return _sasExtPaths;
	}

	/**
	 * @param sasExtPaths
	 *            The sasExtPaths to set.
	 */
	protected void setSasExtPaths(HashMap<String, String> sasExtPaths)
	{
		this._sasExtPaths = sasExtPaths;
	}

	/**
	 * @return Returns the sasFormCharValues.
	 */
	protected Map<String, String> getSasFormChars()
	{
		return sasFormChars;
	}

	/**
	 * @param sasFormCharValue
	 *            The sasFormCharValue to set.
	 */
	protected void setSasFormChars(HashMap<String, String> sasFormCharValue)
	{
		this.sasFormChars = sasFormCharValue;
	}

	/**
	 * @return Returns the installedcfgFiles.
	 */
	protected Map<String, String> getInstalledCfgFiles()
	{
		return _installedCfgFiles;
	}

	protected String getInstallDir()
	{
		return this._installDir;
	}

	protected void setInstallDir()
	{
		// Reads from the default controller, not from getController(), so the two must agree on
		// ProductHome.
		this._installDir = Controller.defaultController().getProperty( "ProductHome" );
	}

	protected String getExtPath(String extKey)
	{
		return getSasExtPaths().get( extKey );
	}

	/**
	 * For example, lang code ru returns its table entry, and a code absent from the table, such as
	 * pt, returns FORMCHAR_ANSI.
	 */
	protected String getFormChars(String languageCode)
	{
		final String formChars = getSasFormChars().get( languageCode );
		return formChars == null? FORMCHAR_ANSI : formChars;
	}

	protected String[] getLangList()
	{
		return this._langList;
	}

	protected void setLangList(String[] langlist)
	{
		this._langList = langlist;
	}

	/**
	 * Rewrites the parsed template for a new language. It needs the config file already parsed and
	 * the language directory path set, since it builds a File from that path before anything else.
	 * Windows and Unix hosts follow different layouts; on any other platform value nothing is
	 * edited.
	 */
	protected void buildConfigForLang(String langCode, String langName)
	{
		this.log.debug( "In buildConfigForLang" );
		File dirPath;
		File langDirPath = new File( getLangDirPath() );
		String key;
		String dirName;
		String nlsExtPath;
		String sasext;
		Integer priority = 0;
		Vector<String> newArrayStuff;

		this.log.debug( "in SASConfigEditor buildConfigForLang " );
		this.log.debug( "   langCode = " + langCode );
		this.log.debug( "   langName = " + langName );

		SASConfigFile cfgTemplate = getSASConfigFile();

		if( platform == WIN )
		{
			// The nls extension is whichever of sasext0 or sasext1 contains \nls, checked in that
			// order, with !sasroot as the fallback.
			sasext = cfgTemplate.getScalarOptionValue( "sasext0" );
			if( sasext.contains( "\\nls" ) )
			{
				nlsExtPath = "!sasext0";
			}
			else
			{
				sasext = cfgTemplate.getScalarOptionValue( "sasext1" );
				if( sasext.contains( "\\nls" ) )
				{
					nlsExtPath = "!sasext1";
				}
				else
				{
					nlsExtPath = "!sasroot";
				}
			}

			// Retargets every nls\en path in the file to the new language's directory.
			cfgTemplate.replaceAll( "nls\\en", "nls\\" + langCode );
			// DBCS languages drop LOCALE in favour of the DBCS and DBCSLANG options and add the
			// dbcs executable directory to the location list.
			if( isLangDBCS() )
			{
				this.log.debug( "New language is DBCS" );
				cfgTemplate.removeOption( "LOCALE" );
				cfgTemplate.addScalarOption( "DBCS", "" );
				cfgTemplate.addScalarOption( "DBCSLANG", langName, "" );
				priority = 2;

				cfgTemplate.addArrayOptionValue( "location", "location", "\"" + "!sasroot" + "\\dbcs\\sasexe\"", "" );
			}
			else
			{
				this.log.debug( "New language is NOT DBCS" );
				cfgTemplate.replaceScalarOptionValue( "LOCALE", langName );
			}

			// For example, with lang code fr, nls extension !sasext0 and an existing sashelp
			// subdirectory, the SASHELP key gets the entry "!sasext0\fr\sashelp".
			for( Iterator it = getPathOptionDirs().keySet().iterator(); it.hasNext(); )
			{
				key = (String)it.next();
				dirName = getPathOptionDirs().get( key );

				dirPath = new File( langDirPath, dirName );
				if( dirPath.exists() )
				{
					priority = 0;
					if( key.equalsIgnoreCase( "sashelp" ) )
					{
						priority = 1;
					}
					cfgTemplate.addArrayOptionValue( key, "location", "\"" + nlsExtPath + "\\" + langCode + "\\" + dirName + "\"", "" );
				}
				else
				{
					this.log.debug( key + " does NOT use path " + dirPath.getAbsolutePath() );
				}

			}
		}
		else if( platform == UNX )
		{
			// On Unix, sashelp is rebuilt from scratch: the language's sascfg entry first, then
			// its sashelp entry.
			cfgTemplate.removeOption( "sashelp" );

			this.log.debug( "Creating Vector newArrayStuff for newLangID = " + langCode );
			newArrayStuff = new Vector<String>();

			this.log.debug( "Adding /sascfg to newArrayStuff" );
			newArrayStuff.add( "'!SASROOT/nls/" + langCode + "/sascfg'" );

			this.log.debug( "Adding /sashelp to newArrayStuff" );
			// The vector holds one element at this point, so index 1 appends after the sascfg
			// entry.
			newArrayStuff.add( 1, "'!SASROOT/nls/" + langCode + "/sashelp'" );


			this.log.debug( "Calling addArrayOption" );
			cfgTemplate.addArrayOption( "sashelp", "location", "", newArrayStuff );

			if( isLangDBCS() )
			{
				this.log.debug( "New language is DBCS" );
				cfgTemplate.addScalarOption( "dbcs", "" );
				cfgTemplate.addScalarOption( "dbcslang", langName, "" );
				cfgTemplate.addScalarOption( "dbcstype", getDbcstype(), "" );

				cfgTemplate.addScalarOption( "location", "!SASROOT/dbcs/sasexe", "" );
			}
			else
			{
				this.log.debug( "New language is NOT DBCS" );
				priority = null;
				// Non-DBCS languages also get the English sascfg entry, passed with a null
				// priority.
				cfgTemplate.addArrayOptionValue( "sashelp", "location", priority, "\'!SASROOT/nls/en/sascfg'" );
				cfgTemplate.addScalarOption( "locale", langName, "" );
			}
		}
	}

	/**
	 * Keeps a copy of the file under the first free name from name.000 to name.999 in the same
	 * directory. It returns false only when the file does not exist; otherwise it returns true,
	 * even when every name is taken and no backup is recorded.
	 */
	protected boolean backupConfigFile(String srcCfgFile)
	{
		File cfgFile = new File( srcCfgFile );
		String cfgPath = cfgFile.getParent();
		String cfgFileNameExt = cfgFile.getName();

		File backupFile;
		File backupFilePath = new File( cfgPath );

		// A name without .cfg is only logged; the last four characters are still dropped when the
		// backup name is built.
		if( !cfgFileNameExt.endsWith( ".cfg" ) )
		{
			log.info( "Config file name not recognized" );

		}
		// exclude the .cfg when we manipulate the string
		String cfgFileName = cfgFileNameExt.substring( 0, cfgFileNameExt.length() - 4 );
		Integer extNum = 0;

		/* Do not backup if there is nothing to backup */
		if( !cfgFile.exists() )
		{
			return false;
		}
		/*
		 * look for the first unused backup name <name>.nnn, starting with 000
		 */
		for( ; extNum < 1000; extNum++ )
		{
			// Pads the counter to three digits; for example, sasv9.cfg with 000 and 001 already
			// present backs up to sasv9.002.
			if( extNum < 10 )
			{
				backupFile = new File( backupFilePath, cfgFileName + ".00" + extNum.toString() );
			}
			else if( extNum < 100 )
			{
				backupFile = new File( backupFilePath, cfgFileName + ".0" + extNum.toString() );
			}
			else
			{
				backupFile = new File( backupFilePath, cfgFileName + "." + extNum.toString() );
			}

			if( backupFile.exists() )
			{
				continue;
			}
			else
			{
				// Setting the counter past the limit ends the search after this one backup.
				extNum = 1001;
				try
				{
					/*
					 * Move the config file to the backup name, then copy it back so the
					 * original stays in place.
					 */
					Utils.moveFile( cfgFile, backupFile );

					// The file is moved to the backup name and then copied back, so the backup
					// holds the pre-edit bytes and the original stays in place for editing.
					getController().getFS().copyFile( backupFile, cfgFile );

					getBackupConfigFile().put( cfgFile.getAbsolutePath(), backupFile.getAbsolutePath() );
				}
				catch( IOException e )
					{
					throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
											   this,
											   getBundle().messageString( "InstallationTask.FileMoveError", cfgFile, backupFile),
											   getEnBundle().messageString( "InstallationTask.FileMoveError", cfgFile, backupFile),
											   e);
					}
			}
		}
		return true;
	}

	/**
	 * Prints the parsed document to standard output as XML indented four spaces per level; any
	 * error is printed and otherwise ignored.
	 */
	protected void showXMLdocument(SASConfigFile document)
	{
		BufferedOutputStream out = null;
		try
		{
			Transformer tr = TransformerFactory.newInstance().newTransformer();
			tr.setOutputProperty( "indent", "yes" );
			tr.setOutputProperty( "method", "xml" );
			tr.setOutputProperty( "{http://xml.apache.org/xslt}indent-amount", "4" );

			// send DOM to standard output
			out = new BufferedOutputStream( System.out );

			tr.transform( new DOMSource( document.getConfigDocument() ), new StreamResult( out ) );

		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			try {
				out.close();
			} catch( IOException e ) {
			}
		}
	}

	/**
	 * True when the value is non-null and either non-empty or allowed to be empty.
	 */
	protected Boolean checkParameter(String param, boolean canBeEmpty)
	{
		return param != null && (param.length() > 0 || canBeEmpty);
	}

	protected Boolean checkParameter(String param)
	{
		return checkParameter( param, false );
	}

	private String fixValue(String value)
	{
		return value != null ? value : EMPTY;
	}

	/**
	 * Upper-cases the value so action and name matching ignores case; null stays null.
	 */
	private String fixParameter(String parameter)
	{
		return parameter != null ? parameter.toUpperCase() : null;
	}

	protected String replacePathRefs(String source)
	{
		String root, ext, nls;

		String val = source;

		// Substitute *SASROOT*
		while( val.toUpperCase().contains( REF_SASROOT ) )
		{
			root = getSasExtPaths().get( REF_SASROOT );
			if( root == null ) { break; }
			int pos = val.toUpperCase().indexOf( REF_SASROOT );
			val = val.substring( 0, pos ) + root + val.substring( pos + REF_SASROOT.length() );
			if( root.contains( REF_SASROOT ) ) break;
		}

		// Substitute *SASEXT*
		while( val.toUpperCase().contains( REF_SASEXT ) )
		{
			ext = getSasExtPaths().get( REF_SASEXT );
			if( ext == null ) { break; }
			int pos = val.toUpperCase().indexOf( REF_SASEXT );
			val = val.substring( 0, pos ) + ext + val.substring( pos + REF_SASEXT.length() );
			if( ext.contains( REF_SASEXT ) ) break;
		}

		// Substitute *SASNLS*
		while( val.toUpperCase().contains( REF_SASNLS ) )
		{
			nls = getSasExtPaths().get( REF_SASNLS );
			if( nls == null ) { break; }
			int pos = val.toUpperCase().indexOf( REF_SASNLS );
			val = val.substring( 0, pos ) + nls + val.substring( pos + REF_SASNLS.length() );
			if( nls.contains( REF_SASNLS ) ) break;
		}


		// Substitute formchar_for_lang
		while (val.toUpperCase().contains(REF_FORMCHAR.toUpperCase()))
		{
			// The whole value is replaced, so any text around the token is lost; the empty check
			// covers a table entry set to empty.
			val = getFormChars(getLangCode());
			if (val.equals(EMPTY))
			{
				val = FORMCHAR_ANSI;
			}

		}

		// on a 64-bit Windows host, replace *SASPLATFORM* with the 32-bit tag; otherwise drop it
		if (WINDOWS_OS) {
			// On Windows the platform token becomes the 32-bit tag only when the OS suffix is wx6
			// and the Host property is win; otherwise it is deleted. Off Windows the token is left
			// unchanged.
			while (val.contains(REF_PLATFORM)) {
				 int pos1 = val.indexOf(REF_PLATFORM);
			     int pos2 = pos1 + REF_PLATFORM.length();
			     if (TaskHelper.getOS_Suffix().equals("wx6") && getController().getProperty("Host").equalsIgnoreCase("win")) {
			          val = val.substring(0, pos1) + SAS_WOW_TAG
			              + val.substring(pos2, val.length());
			     } else {
			          val = val.substring(0, pos1) +  val.substring(pos2, val.length());
			     }
			} // end while
		} // end if

		return val;
	}

	/**
	 * Case-insensitive membership test against dbcsLangs.
	 */
	public static boolean isDBCS(String lang)
	{
		boolean isdbcs = false;         // default is false
		for( String dbcslang : dbcsLangs )                      // find if lang is in the dbcslangs list
		{
			if( lang.equalsIgnoreCase( dbcslang ) )
			{
				return( true );
			}
		}
		return( isdbcs );                 // return false if lang not found or passed in
	}

	/**
	 * When detectUTF8 is set and the install encoding is utf-8, the result is u8 for every locale.
	 * Otherwise the Chinese locales map to zh, zt, or 1d/dbcs by host, and any other locale maps
	 * to its first two characters. For example, fr_FR gives fr, and a locale shorter than two
	 * characters gives en, as does a null locale.
	 */
	protected static String localeToLang2(String locale, boolean detectUTF8)
	{
		String lang = "";

		if( detectUTF8 && "utf-8".equalsIgnoreCase( Controller.installProperties.getProperty( "sashome.encoding.name" ) ) )
		{
			lang = "u8";
		}
		else if( "zh_CN".equalsIgnoreCase( locale ) ) // handle zh Simplified
		{
			lang = "zh";
		}
		else if( "zh_HK".equalsIgnoreCase( locale ) // handle zh Traditional
				|| "zh_TW".equalsIgnoreCase( locale ) )
		{
			lang = "zt";
		}
		else if( "zh_MO".equalsIgnoreCase( locale ) // handle zh Mixed
				|| "zh_SG".equalsIgnoreCase( locale ) )
		{
			// These two locales give 1d on Windows and dbcs on Unix; on any other host the result
			// stays the empty string.
			if( TaskHelper.isWindows() )
			{

				lang = "1d";
			}
			else if( TaskHelper.isUnix() )
			{
				lang = "dbcs";
			}
		}
		else
		{
			if( locale != null && locale.length() >= 2 )
			{
				lang = locale.substring( 0, 2 );
			}
			else
			{
				lang = "en";
			}
		}
		return( lang );
	}

	/**
	 * Uses utf-8 detection, so a utf-8 install maps every locale to u8.
	 */
	protected static String localeToLang2(String locale)
	{
		String lang = "";
		lang = localeToLang2( locale, true );
		return( lang );
	}

	/**
	 * Points the root default config at the nls config for the install locale. For example, locale
	 * ja_JP with a non-utf-8 encoding gives ja; if nls/ja is missing, Windows falls back to
	 * nls/1d. The returned code is always 0.
	 */
	private int setDefaultConfig()
	{
		String sasroot = getController().getProperty( "ProductHome" );
		int returnCode = 0;
		String lang = "en";
		if (TaskHelper.isWindows())
		{
			this.log.debug( "EditSASConfigTask - SetDefaultConfigTask: Windows detected" );
		}
		else if (TaskHelper.isUnix())
		{
			this.log.debug( "EditSASConfigTask - SetDefaultConfigTask: Unix detected" );
		}

		this.log.info("EditSASConfigTask - SetDefaultConfigTask: Building config file in sasroot");
		this.log.info( "EditSASConfigTask - SetDefaultConfigTask: Working with langCode " + getLangCode() );
		String locale = Controller.installProperties.getProperty( "sashome.locale.name" );
		this.log.info( "EditSASConfigTask - SetDefaultConfigTask: Locale property is " + locale );
		lang = localeToLang2(locale );
		this.log.info( "EditSASConfigTask - SetDefaultConfigTask: lang is " + lang  );
		File cfgFile = new File( nlsDir, lang);
		// A missing language directory falls back to 1d on Windows or dbcs elsewhere for the
		// listed codes, and to en for all others.
		if (!cfgFile.exists())
		{
			if (lang.equalsIgnoreCase("1d")
					|| lang.equalsIgnoreCase("u8")
					|| lang.equalsIgnoreCase("ja")
					|| lang.equalsIgnoreCase("ko")
					|| lang.equalsIgnoreCase("zh")
					|| lang.equalsIgnoreCase("zt"))
			{
				if (TaskHelper.isWindows())
				{
					lang = "1d";
				}
				else
				{
					lang = "dbcs";
				}
			}
			else
			{
				lang = "en";
			}
			cfgFile = new File( nlsDir, lang);
		}

		cfgFile = new File( cfgFile, EditSASConfigTask.CONFIG_FILE_NAME );


		// The root file is written only on hosts that are not Unix; on Unix this method only logs.
		if( !TaskHelper.isUnix()  )
		{
			final String cfgLine = "-config \""  + cfgFile.getAbsolutePath() + "\"";
			this.log.debug( "EditSASConfigTask - SetDefaultConfigTask: string to write: " + cfgLine );

			File defaultCfg = new File( sasroot,  EditSASConfigTask.CONFIG_FILE_NAME);
			if( defaultCfg.exists())
			{
				// Any existing root config is deleted first so that createNewFile can succeed and
				// the file holds only the one -config line.
				defaultCfg.delete();
			}



			try
			{
				if( defaultCfg.createNewFile() )
				{
					log.info( "EditSASConfigTask - SetDefaultConfigTask: File created: " + defaultCfg.getPath() );
					PrintWriter out = new PrintWriter( new FileWriter( defaultCfg ) );
	        		out.println( cfgLine );
	        		out.close();

				}
				else
				{
					log.info( "EditSASConfigTask - SetDefaultConfigTask: File not created" );
				}
			}
			catch( IOException e )
			{
				log.error( "Could not write to " + defaultCfg, e );
			}
			if( defaultCfg.exists() )
			{
				// Registered for removal at uninstall whenever the file exists, even if the write
				// failed and left it empty.
				deleteAtUninstall( defaultCfg, getTarget() );
			}

		}
		return returnCode;
	}

  /**
   * Turns an option=path value into option=URL when the path exists. For example,
   * -Dlog4j.configuration=C:\x\log.xml becomes -Dlog4j.configuration=file:/C:/x/log.xml. The input
   * comes back unchanged if there is no = after the first character, the path is missing, or
   * canonicalisation fails.
   */
  protected String setPathToURL(String stringWithPath)
  {
	  String pathToAdd = stringWithPath;
	  try
	  {
		  this.log.debug( "Coverting this path to URI: " + stringWithPath );
		  int start = stringWithPath.indexOf( '=' );
		  if( start > 0 )
		  {
			  String path = stringWithPath.substring( stringWithPath.indexOf( '=' ) + 1 );
			  File pathToCheck = new File( path );

			  if( pathToCheck.exists() )
			  {
				  pathToCheck = pathToCheck.getCanonicalFile();

				  URI uriPath = pathToCheck.toURI();
				  this.log.debug( "addArrayValue: URI path is: " + uriPath.getPath() );
				  pathToAdd = uriPath.toURL().toString();
				  this.log.debug( "addArrayValue: path converted to URL: " + pathToAdd );

				  pathToAdd = stringWithPath.substring( 0, ( start + 1 ) ) + pathToAdd;
			  }
			  else
			  {
				  this.log.debug( "Did not find path : " + pathToCheck.getAbsolutePath() );

			  }
		  }
	  }
	  catch( IOException e )
	  {
		  this.log.info( "Unable to covert this path to URI: " + stringWithPath );
		  this.log.info( e.getMessage() );
	  }
	  return pathToAdd;
  }


}
