package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MetadataWorkspace;
import com.ralnoro.tools.webappconfig.password.ChangeRequest;
import com.ralnoro.tools.webappconfig.password.FileRule;
import com.ralnoro.tools.webappconfig.password.InputFile;
import com.ralnoro.tools.webappconfig.password.PwTuple;
import com.ralnoro.tools.webappconfig.password.RulesParser;
import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * A task to retrieve and/or change the passwords stored in a configuration
 * file.
 * 
 */
public final class PwFile extends TaskImpl
{
   private static final String _VALIDATION = "validation";
   private static final String _PASSWORD = "password";
   private static final String _USERID = "userid";
   private static final String _CONFIG_LEVEL = "configlevel";
   private static final String _DEFAULT_CONFIG_LEVEL = "Lev1";

   private static final String _SAS_CONFIG = "sasConfig";
   private static final String _SAS_HOME = "sasHome";
   private static final String _PW_FILE = "pwFile";
   private static final String _METADATA_PORT = "metadataPort";
   private static final String _METADATA_SERVER = "metadataServer";
   private static final String _CONFIGPATH = "configpath";

   private static final String _PROPERTIES_FILE_NAME = "pwfile.properties";
   private static final String _RULES_FILENAME = "pwfile.xml";
   private static final String _RULES_RESOURCE_PATH = "com/ralnoro/tools/webappconfig/password/pwfile.xml";

   private Properties _properties = new Properties();
   private List _rules = new ArrayList();
   private String _configPath = null;

   /**
    * Checks the validity of path names supplied to the task.
    */
   private boolean checkPaths()
   {
      // Both paths must exist as directories before any rule is loaded; SAS home is checked first,
      // and the first failure stops the check and is the only one logged.
      return verifyPath(_SAS_HOME) && verifyPath(_SAS_CONFIG);
   }

   /**
    * Ensures that a particular path name is a valid directory name.
    */
   private boolean verifyPath(String pathName)
   {
      String value = _properties.getProperty(pathName);

      if (value == null)
      {
         Logger.log(0, this, ErrorHandling
            .generatePropertyUndefinedErrorMessage(this, pathName));
         return false;
      }
      else
      {
         // A path that exists but names a plain file fails here, the same as a missing path.
         if (!new File(value).isDirectory())
         {
            Logger.log(0, this, ErrorHandling
               .generatePropertyIsNotDirectory(this, value, pathName));
            return false;
         }
         else
            return true;
      }
   }

   /**
    * Retrieves the collection of password change requests being sought by the
    * user from either input parameters or from a password file.
    */
   private List getChangeRequests(ChangeRequest request, String pwFileName)
      throws WebAppConfigException
   {
      // A request built from the task's userid or password parameters takes precedence, and the
      // password file is then never read, even when one is configured.
      if (request != null)
      {
         List requests = new ArrayList();
         requests.add(request);
         return requests;
      }
      else
      {
         return new InputFile(pwFileName).getChangeRequests(this);
      }
   }

   /**
    * Outputs a list of the user IDs found in the configuration file and their
    * associated passwords.
    */
   private void listUsers() throws WebAppConfigException
   {
      Logger.log(2, this, ErrorHandling.generatePasswordListingHeader(this));

      List userids = findPasswords();
      // Sorting makes the listing order independent of rule order and of the order in which each
      // rule finds its passwords.
      Collections.sort(userids, PwTuple.getComparator());

      for (Iterator iter = userids.iterator(); iter.hasNext();)
      {
         Logger.log(2, this, ((PwTuple) iter.next()).getRepresentation(this));
      }
   }

   /**
    * Changes the password of the user specified on the task configuration or by
    * a password file.
    */
   private void changePasswords(ChangeRequest request, String pwFileName)
      throws WebAppConfigException
   {
      List requests = getChangeRequests(request, pwFileName);

      boolean changesMade = false;

      // Nothing is written unless every request is confirmed first, so a single failed
      // confirmation leaves all files untouched.
      if ((requests != null) && confirmChanges(requests))
      {
         changesMade = applyChanges(requests);
      }

      if (!changesMade)
      {
         Logger.log(2, this, ErrorHandling.generateNoPasswordsChangedInfoMessage(this));
      }
   }

   /**
    * Ensures that the caller actually knows the passwords being confirmed.
    * Since it is possible that several users are being changed, boolean and
    * (&=) is used so that the entire operation fails if any single password
    * cannot be confirmed.
    */
   private boolean confirmChanges(List changeRequests)
   {
      // Validation is off unless the parameter says otherwise, and then every request passes
      // without contacting the metadata server.
      if (!getValueAsBool(_VALIDATION, false))
      {
         return true;
      }
      else
      {
         boolean result = true;

         String serverName = _properties.getProperty(_METADATA_SERVER);

         if (serverName == null)
         {
            Logger.log(0, this, ErrorHandling
               .generateMissingServerNameErrorMessage(this));
            return false;
         }
         else
         {
            String serverPort = _properties.getProperty(_METADATA_PORT);

            if (serverPort == null)
            {
               Logger.log(0, this, ErrorHandling
                  .generateMissingPortIDErrorMessage(this));
               return false;
            }
            else
            {
               for (Iterator iter = changeRequests.iterator(); iter.hasNext();)
               {
                  ChangeRequest request = (ChangeRequest) iter.next();
                  // The loop does not stop at the first failure, so every bad user ID is logged in
                  // one run rather than one per run.
                  result &= confirmPassword(request, serverName, serverPort);
               }
            }
         }
         return result;
      }
   }

   /**
    * Attempts a metadata server connection with the requested user ID and
    * password to identify the user before any processing begins.
    * 
    * @return true if the password is confirmed; false otherwise.
    */
   private boolean confirmPassword(ChangeRequest request, String serverName, String serverPort)
   {
      MetadataWorkspace workspace = MetadataWorkspace.getWorkspace();
      String userID = request.getUserID();

      try
      {
         // A successful connection is taken as proof that the user ID and password pair is
         // correct; the connection is not used for anything else here.
         workspace.makeOMRConnection(serverName, serverPort, userID, request.getPassword());
         return true;
      }
      catch (MdException e)
      {
         Throwable t = e.getCause();

         if (t != null)
         {
            // When the failure carries a SAS severity, the SAS message is reported; otherwise the
            // underlying cause is reported instead.
            String errorType = e.getSASMessageSeverity();
            String errorMessage = e.getSASMessage();

            if (errorType != null)
            {
               String reason = ErrorHandling.generateCannotValidatePasswordReasonText(this,
                  errorType, errorMessage);
               Logger.log(0, this, ErrorHandling.generateCannotValidatePasswordErrorMessage(this, userID,
                  serverName, serverPort, reason));
            }
            else
            {
               Logger.log(0, this, ErrorHandling.generateCannotValidatePasswordErrorMessage(this, userID,
                  serverName, serverPort, t));
            }
         }
         else
         {
            Logger.log(0, this, ErrorHandling.generateCannotValidatePasswordErrorMessage(this, userID,
               serverName, serverPort, e));
         }

         return false;
      }
   }

   /**
    * Loads the XML rules file into objects used by the task.
    */
   private boolean loadRules() throws WebAppConfigException
   {
      InputStream rulesFileStream = null;
      File rulesFile = null;

      // With no config path the rules file is looked up relative to the working directory,
      // matching how loadProperties finds its properties file.
      if (CommonUtils.isEmpty(_configPath))
      {
         rulesFile = new File(_RULES_FILENAME);
      }
      else
      {
         rulesFile = new File(new File(_configPath), _RULES_FILENAME);
      }

      // A rules file on disk overrides the copy bundled on the classpath, which is used only when
      // no file is present.
      if (rulesFile.exists())
      {
         try
         {
            rulesFileStream = new FileInputStream(rulesFile);
         }
         catch (FileNotFoundException e)
         {
            // should never happen because the file exists.
         }
      }
      else
      {
         // the resource path is absolute, not relative to this class's package
         rulesFileStream = getClass().getResourceAsStream("/" + _RULES_RESOURCE_PATH);

         if (rulesFileStream == null)
         {
            Logger.log(0, this, ErrorHandling.generateCannotOpenFileErrorMessage(
               this, _RULES_RESOURCE_PATH));
            return false;
         }
      }

      // The rule set is selected by configuration level, so a different level can yield different
      // rules from the same file.
      RulesParser handler = new RulesParser(this, _RULES_FILENAME, getConfigLevel());

      handler.setRulesStream(rulesFileStream);
      // Properties must already be fully loaded, including task overrides, because the parser is
      // handed them before the rules are built.
      handler.setProperties(_properties);

      _rules = handler.getRules();

      return true;
   }

   /**
    * Returns the configuration level from which to retrieve task settings
    * 
    * @return the provided configuration level, or if none is provided, the
    *         default configuration level of Lev1.
    */
   private String getConfigLevel()
   {
      if (paramExists(_CONFIG_LEVEL))
      {
         return getSafeValue(_CONFIG_LEVEL);
      }
      else
         return _DEFAULT_CONFIG_LEVEL;
   }

   /**
    * Loads all the needed properties for the task, both from a properties file
    * and from task parameters.
    */
   private void loadProperties() throws WebAppConfigException
   {
      FileInputStream fileInputStream = null;

      File source = new File(_PROPERTIES_FILE_NAME);

      if (!CommonUtils.isEmpty(_configPath))
      {
         source = new File(new File(_configPath), _PROPERTIES_FILE_NAME);
      }

      try
      {
         fileInputStream = new FileInputStream(source);
         _properties.load(fileInputStream);
      }
      catch (FileNotFoundException e)
      {
         // A missing properties file is only logged, because every needed value can also come from
         // task parameters; a file that exists but cannot be read is fatal.
         Logger.log(2, this, ErrorHandling.generateCannotOpenFileErrorMessage(this,
            source));
      }
      catch (Exception e)
      {
         throw new WebAppConfigException(ErrorHandling.generateCannotReadFileErrorMessage(this,
            source), e);
      }
      finally
      {
         CommonUtils.closeInputStream(fileInputStream);
      }

      // now add any overrides coming from the task parameters.

      maybeAddParamToProperties(_METADATA_SERVER);
      // These run after the file is loaded so that a task parameter always replaces the value of
      // the same name from the file.
      maybeAddParamToProperties(_METADATA_PORT);
      maybeAddParamToProperties(_PW_FILE);
      maybeAddParamToProperties(_SAS_HOME);
      maybeAddParamToProperties(_SAS_CONFIG);
   }

   /**
    * Locates all the passwords matching the rules.
    * 
    * @return a List of {@link PwTuple} instances that model the passwords.
    */
   private List findPasswords() throws WebAppConfigException
   {
      List matches = new LinkedList();

      for (Iterator iter = _rules.iterator(); iter.hasNext();)
      {
         matches.addAll(((FileRule) iter.next()).findPasswords(this));
      }
      return matches;
   }

   /**
    * Applies all the requested changes to the many password rules.
    */
   private boolean applyChanges(List changeRequests) throws WebAppConfigException
   {
      boolean result = false;

      for (Iterator iter = _rules.iterator(); iter.hasNext();)
      {
         // Every rule is applied even after one reports a change, so a request can update
         // passwords in several files; the result is true if any rule changed something.
         if (((FileRule) iter.next()).applyChanges(this, changeRequests))
         {
            result = true;
         }
      }

      return result;
   }

   /**
    * Sets the config files path.
    * 
    * @param value
    *           is the path where the task's config files should be found.
    */
   public void setConfigpath(String value)
   {
      addParameter(_CONFIGPATH, value);
   }

   /**
    * Sets the level from which to retrieve property settings.
    * 
    * @param value
    *           is the required level.
    */
   public void setConfiglevel(String value)
   {
      addParameter(_CONFIG_LEVEL, value);
   }

   /**
    * Sets the metadata port setting.
    * 
    * @param value
    *           is the port used to connect to the metadata server.
    */
   public void setMetadataPort(String value)
   {
      addParameter(_METADATA_PORT, value);
   }

   /**
    * Sets the metadata server setting.
    * 
    * @param value
    *           is the name of the server to which a metadata connection is
    *           made.
    */
   public void setMetadataServer(String value)
   {
      addParameter(_METADATA_SERVER, value);
   }

   /**
    * Sets the password tag.
    * 
    * @param value
    *           is the new password assigned to a userid.
    */
   public void setPassword(String value)
   {
      addParameter(_PASSWORD, value);
   }

   /**
    * Sets the password file tag.
    * 
    * @param value
    *           is the name of a file containing passwords and userids.
    */
   public void setPwFile(String value)
   {
      addParameter(_PW_FILE, value);
   }

   /**
    * Sets the SASconfig setting.
    * 
    * @param value
    *           is the path where SASconfig properties may be found and set.
    */
   public void setSasConfig(String value)
   {
      addParameter(_SAS_CONFIG, value);
   }

   /**
    * Sets the SAShome setting.
    * 
    * @param value
    *           is the installation directory where SAS is running.
    */
   public void setSasHome(String value)
   {
      addParameter(_SAS_HOME, value);
   }

   /**
    * Sets the user ID tag.
    * 
    * @param value
    *           is the user ID used to change a password.
    */
   public void setUserid(String value)
   {
      addParameter(_USERID, value);
   }

   /**
    * Sets the validation tag.
    * 
    * @param value
    *           is true if a password must be validated before it is to be
    *           changed; false otherwise.
    */
   public void setValidation(String value)
   {
      addParameter(_VALIDATION, value);
   }

   /**
    * Performs the actual work of the task.
    */
   @Override
   protected boolean doWork() throws WebAppConfigException
   {
      // Order matters: the config path locates both the properties and rules files, and the
      // properties must be loaded before the paths are checked and the rules are parsed.
      initializeConfigPath();

      loadProperties();

      if (!checkPaths())
      {
         return false;
      }

      if (!loadRules())
      {
         return false;
      }

      ChangeRequest request = null;

      // A user ID or password on its own is enough to build a request; the other field is left
      // unset.
      if (paramExists(_USERID) || paramExists(_PASSWORD))
      {
         request = new ChangeRequest();

         if (paramExists(_USERID))
         {
            request.setUserID(getSafeValue(_USERID));
         }

         if (paramExists(_PASSWORD))
         {
            request.setPassword(getSafeValue(_PASSWORD));
         }
      }

      // With neither a password file nor a user ID or password, the task only lists passwords and
      // changes nothing.
      if ((_properties.getProperty(_PW_FILE) == null) && (request == null))
      {
         listUsers();
      }
      else
      {
         changePasswords(request, _properties.getProperty(_PW_FILE));
      }

      return true;
   }

   /**
    * Initializes the configuration path, if one was provided.
    */
   private void initializeConfigPath()
   {
      if (paramExists(_CONFIGPATH))
      {
         _configPath = getSafeValue(_CONFIGPATH);
      }
   }

   /**
    * Returns the value of a property without throwing an exception for
    * undefined properties.
    * 
    * @return The value of the parameter -- if it is not defined, then null is
    *         returned instead of throwing an exception.
    */
   private String getSafeValue(String param)
   {
      String value = null;

      try
      {
         value = getValue(param);
      }
      catch (WebAppConfigException e)
      {
         // do nothing: this will cover an undefined parameter exception.
      }

      return value;
   }

   /**
    * Adds the named parameter to the properties if a value was set for it.
    * 
    * @param propertyValue
    *           is the name of the task parameter to process.
    */
   private void maybeAddParamToProperties(String propertyValue)
   {
      // Only parameters that were actually set are copied, so a value from the file is never
      // replaced by null.
      if (paramExists(propertyValue))
         _properties.setProperty(propertyValue, getSafeValue(propertyValue));
   }
}
