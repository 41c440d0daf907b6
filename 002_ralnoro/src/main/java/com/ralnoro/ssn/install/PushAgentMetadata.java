package com.ralnoro.ssn.install;

import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdFactory;
import com.ralnoro.metadata.MdFactoryImpl;
import com.ralnoro.metadata.MdOMRConnection;
import com.ralnoro.metadata.MdObjectStore;
import com.ralnoro.metadata.SoftwareComponent;
import com.ralnoro.metadata.util.ConfigurablePropertiesUtil;
import com.ralnoro.metadata.util.ConfigurationDirectory;
import com.ralnoro.ssn.Globals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import org.apache.tools.ant.Project;

/**
 * Update the metadata object LEVDIRROOT with the agent jmx port and security.
 */
public class PushAgentMetadata extends GroovyInstallTask {
  /**
   * The property key for the Agent install directory.
   */
  public static final String DEPLOYAGENT_INSTALL_DIR = "deployagent.install.dir";

  /**
   * The property key for the Agent jmx port number
   */
  public static final String SOLSTICE_AGENT_JMX_PORT = "solstice.agent.jmx.port";

  /**
   * The property key or setting whether or not the agent is using an SSL JMX port.
   */
  public static final String SOLSTICE_SECURITY_ENABLED = "solstice.security.enabled";

  /**
   * Ant entry point. Returns 0 when the install directory property is missing (only a warning is
   * logged), -1 when opening or updating the metadata fails, otherwise the result of
   * updateLevDirRoots.
   */
  protected int execute(Project project) {
    int ret = 0;

    // set the ant project
    setAntProject(project);

    // retrieve data required from the install properties
    String metahost = project.getProperty("iomsrv.metadatasrv.host");
    String metaport = project.getProperty("iomsrv.metadatasrv.port");
    String metauser = project.getProperty("oma.person.admin.login.userid");
    String metapassword = project.getProperty("oma.person.admin.login.passwd");
    String myhostname = project.getProperty("os.localhost.fqdn.host.name");
    // The agent properties file is looked up under this directory at config/agent.properties, with
    // forward slashes on every platform.
    String installdir = project.getProperty(DEPLOYAGENT_INSTALL_DIR);

    // verify that install directory is configured
    if (installdir == null) {
      log(Level.WARNING, "PushAgentMetadata", "execute()", DEPLOYAGENT_INSTALL_DIR + " property is not defined");
    }
    else {
      // path to the agent properties file
      String propsFilePath = installdir + "/config/agent.properties";

      // open the object store to the metadata
      MdObjectStore store = null;
      try {
        // Returns null when any connection argument is null. The block below is then skipped and
        // ret stays 0.
        store = getMetadataConnection(metahost, metaport, metauser, metapassword);
        if(store != null) {
          // execute the update
          ret = updateLevDirRoots(store, myhostname, propsFilePath);

          // Flush any cached metadata
          store.updatedMetadataAll();
        }
      } catch (IOException ioe) {
        logStackTrace(ioe);
        ret = -1;
      } catch (MdException me) {
        logStackTrace(me);
        ret = -1;
      } finally {
        // cleanup metadata store and factory
        if(store != null) {
          {
            // The factory is read before the store is disposed, so that both can be released
            // afterwards.
            MdFactory factory = store.getFactory();
            store.dispose();
            if(factory != null) {
              factory.dispose();
            }
          }
        }
      }
    }

    return ret;
  }

  /**
   * Installer entry point. Same flow as execute(Project), but the settings come from the global
   * install data, a missing install directory is logged as SEVERE, and every exception type sets
   * ret to -1.
   */
  @Override
  public int execute(String target) {

    int ret = 0;

    // get the metadata connection properties
    String host = Globals.g_installData.getProperty("metadata.connection.host", null);
    String port = Globals.g_installData.getProperty("metadata.connection.port", null);
    String user = Globals.g_installData.getProperty("metadata.connection.userid", null);
    String password = Globals.g_installData.getProperty("metadata.connection.passwd", null);
    // The host name taken from metadata is preferred. The local fully qualified name is the
    // fallback, because this value is what selects which configuration directories are updated.
    String machine = Globals.g_installData.getProperty("os.localhost.from.metadata", null);
    if(machine==null) {
      machine = Globals.g_installData.getProperty("os.localhost.fqdn.host.name", null);
    }

    // verify that install directory is configured
    String installDir = Globals.g_installData.getProperty(DEPLOYAGENT_INSTALL_DIR, null);
    String propsFilePath = null;
    if (installDir == null) {
      log(Level.SEVERE, "PushAgentMetadata", "execute()", DEPLOYAGENT_INSTALL_DIR + " property is not defined");
    } else {
      // path to the agent properties file
      propsFilePath = installDir + "/config/agent.properties";

      // open the object store to the metadata
      MdObjectStore store = null;
      try {
        store = getMetadataConnection(host, port, user, password);
        if (store != null) {
          // execute the update
          ret = updateLevDirRoots(store, machine, propsFilePath);

          // Flush any cached metadata
          store.updatedMetadataAll();
        }
      } catch (Exception e) {
        log(Level.SEVERE, "PushAgentMetadata", "execute()", "Caught error trying to update LEVDIRROOT", e);
        ret = -1;
      } finally {
        // cleanup metadata store and factory
        if (store != null) {
          {
            MdFactory factory = store.getFactory();
            store.dispose();
            if (factory != null) {
              factory.dispose();
            }
          }
        }
      }
    }

    return ret;
  }

  /**
   * Get a connection to the metadata server.
   *
   * @param host
   * @param port
   * @param user
   * @param password
   *
   * @return the {@link com.ralnoro.metadata.remote.MdObjectStore} store instance, or null if unable to create the instance
   *
   * @throws MdException
   * @throws RemoteException
   */
  protected MdObjectStore getMetadataConnection(String host, String port, String user, String password)
  throws MdException, RemoteException {
    // Stays null unless all four arguments are non-null. Each missing argument is logged
    // separately, so every gap is reported, not only the first.
    MdObjectStore mdObjectStore = null;

    // validate args
    if(host == null) log(Level.SEVERE, "PushAgentMetadata", "getMetadataConnection()", "host is null!");
    if(port == null) log(Level.SEVERE, "PushAgentMetadata", "getMetadataConnection()", "port is null!");
    if(user == null) log(Level.SEVERE, "PushAgentMetadata", "getMetadataConnection()", "user is null!");
    if(password == null) log(Level.SEVERE, "PushAgentMetadata", "getMetadataConnection()", "password is null!");

    if(host != null && port != null && user != null && password != null) {
      // open metadata connection
      MdFactory mdFactory = new MdFactoryImpl(false);
      mdFactory.setDebug(false);
      mdFactory.getUtil().setOutputStream(System.out);
      mdFactory.setLoggingEnabled(false);
      mdFactory.getUtil().setLogStream(System.out);
      MdOMRConnection connection = mdFactory.getConnection();
      // The object store is created only after the OMR connection is made. A failed connection
      // throws before any store exists.
      connection.makeOMRConnection(host, port, user, password);

      mdObjectStore = mdFactory.createObjectStore(null, "SDW: ConfigurationStore");
    }

    return mdObjectStore;
  }

  /**
   * Load the agent properties file.
   * 
   * @param propsFilePath The full path to the file to load
   * 
   * @return {@link java.util.Properties}
   */
  protected Properties loadProperties(String propsFilePath) throws FileNotFoundException, IOException {
    // An empty Properties object is returned when the file is missing. The caller then sees no
    // port and logs it as undefined instead of failing.
    Properties properties = new Properties();

    // validate args
    if(propsFilePath == null) {
      log(Level.SEVERE, "PushAgentMetadata", "loadProperties()", "propsFilePath is null!");
    }

    // verify the file
    File file = new File(propsFilePath);
    // A null path is logged above but still reaches new File. Only a path that is not null and
    // does not exist reaches this branch.
    if(!file.exists()) {
      log(Level.SEVERE, "PushAgentMetadata", "loadProperties()", "The agent properties file does not exist: " + propsFilePath);
    }
    else {
      // then load it
      FileInputStream fis = new FileInputStream(propsFilePath);
      try {
        properties.load(fis);
      }
      finally {
        if(fis != null) fis.close();
      }
    }

    return properties;
  }

  /**
   * Get the LevDirRoots which apply to this machine, and set the specified properties as attributes on the metadata objects.
   * <br>
   * The properties are loaded from the properties file specified
   * 
   * @see {@link #loadProperties(String)}.
   * 
   * @param store
   * @param machine
   * @param propsFilePath
   * 
   * @return int, 0 on success, -1 on failure
   */
  protected int updateLevDirRoots(MdObjectStore store, String machine, String propsFilePath) {
    // Returns 0 on success and also when an argument is null or the JMX port is missing, because
    // those cases are only logged. Returns -1 only when no configuration directories are found or
    // a metadata or I/O exception occurs.
    int ret = 0;

    // validate args
    if(store == null) log(Level.SEVERE, "PushAgentMetadata", "updateLevDirRoots()", "store is null!");
    if(machine == null) log(Level.SEVERE, "PushAgentMetadata", "updateLevDirRoots()", "machine is null!");
    if(propsFilePath == null) log(Level.SEVERE, "PushAgentMetadata", "updateLevDirRoots()", "propsFilePath is null!");

    if (store != null &&
        machine != null &&
        propsFilePath != null) {
      try {
        // load the properties
        Properties props = loadProperties(propsFilePath);

        String port = props.getProperty(SOLSTICE_AGENT_JMX_PORT);
        String securityEnabled = props.getProperty(SOLSTICE_SECURITY_ENABLED);

        // validate the properties not null
        if (port == null) {
          log(Level.SEVERE, "PushAgentMetadata", "updateLevDirRoots()", SOLSTICE_AGENT_JMX_PORT + " is not defined!");
        }

        if (securityEnabled == null) {
          // A missing security setting defaults to "false", so only the JMX port can block the
          // update.
          securityEnabled = "false";
        }

        // get the SDW:Configuration Directory metadata objects for the machine
        List<SoftwareComponent> configDirs = ConfigurationDirectory.getConfigurationDirectories(store, machine);
        // verify that the configuration directory objects were found
        if (configDirs == null) {
          log(Level.SEVERE, "PushAgentMetadata", "updateLevDirRoots()", "configDirs is null!");
          ret = -1;
        }

        // for each matching config dir, add the props and put the new props back
        if (configDirs != null && port != null && securityEnabled != null) {
          // Existing public and private properties are read first and written back whole, so
          // entries other than the two agent keys are kept. Any earlier values for the two agent
          // keys are overwritten.
          for (SoftwareComponent configDir : configDirs) {
            // get the object properties
            Map<String, String> publicProperties = new HashMap<String, String>();
            Map<String, String> privateProperties = new HashMap<String, String>();
            ConfigurablePropertiesUtil.getObjectProperties(configDir, publicProperties, privateProperties);

            // add the agent props
            publicProperties.put(SOLSTICE_AGENT_JMX_PORT, port);
            publicProperties.put(SOLSTICE_SECURITY_ENABLED, securityEnabled);

            // push the properties back
            ConfigurablePropertiesUtil.setObjectProperties(configDir, publicProperties, privateProperties);

            log(Level.INFO, "PushAgentMetadata", "updateLevDirRoots()", "Successfully updated LevDirRoot " + configDir.getId() + "(" + configDir.getName() + ")");
          }
        }
      }
      catch(MdException mde) {
        logStackTrace(mde);
        ret = -1;
      }
      catch(IOException ioe) {
        logStackTrace(ioe);
        ret = -1;
      }
    }

    return ret;
  }
}
