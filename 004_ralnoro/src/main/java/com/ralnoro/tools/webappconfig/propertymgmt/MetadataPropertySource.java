package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectFactory;
import com.ralnoro.metadata.MetadataUtil;
import com.ralnoro.metadata.MetadataWorkspace;
import com.ralnoro.metadata.Property;
import com.ralnoro.metadata.PropertyGroup;
import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.Task;

/**
 * MetadataPropertySource is a property source based on metadata contents
 *
 */
public class MetadataPropertySource extends AbstractPropertySourceImpl {

    /**
     * flags used for all metadata requests
     */
    private static final int _METADATA_FLAGS = 388;

    /**
     * the default value for the repository name
     */
    private static final String _DEFAULT_REPOSITORY = "Foundation";

    /**
     * SAS Metadata Server host (IP or name)
     */
    private String _serverHost = null;

    /**
     * SAS Metadata Server port
     */
    private String _serverPort = null;

    /**
     * SAS Metadata Server userid for login
     */
    private String _serverUserid = null;

    /**
     * SAS Metadata Server password for login
     */
    private String _serverPassword = null;


    /**
     * Repository name -- will use list of properties found there
     */
    private String _repositoryName = _DEFAULT_REPOSITORY;

    /**
     * Enable debugging
     */
    private boolean _debugTraffic = false;

    /**
     * File containing a query that replaces the default search
     */
    private String _xmlSource = null;

    /**
     * OMR connection
     */
    private IOMI _omr;

    /**
     * Repository ID
     */
    private String _repositoryID;

    /**
     * The default query string that finds the SAS Master Configuration property group and its properties
     */
    private static final String _SEARCH_OPTIONS = "<XMLSelect search=\"PropertyGroup[@Name='SAS Master Configuration']\"/><Templates><Property Name=\"\" Desc=\"\" PropertyName=\"\" DefaultValue=\"\"/><PropertyGroup Name=\"\"><GroupedProperties/></PropertyGroup></Templates>";

    /**
     * Set the SAS Metadata Server host
     *
     * @param host The host value
     */
    public void setHost(String host) {
        this._serverHost = host;
    }

    /**
     * Set the SAS Metadata Server port
     *
     * @param port The port value
     */
    public void setPort(String port) {
        this._serverPort = port;
    }

    /**
     * Set the SAS Metadata Server userid
     *
     * @param userid The userid value
     */
    public void setUserid(String userid) {
        this._serverUserid = userid;
    }

    /**
     * Set the SAS Metadata Server password
     *
     * @param password The password value
     */
    public void setPassword(String password) {
        this._serverPassword = password;
    }

    /**
     * Set the repository name
     *
     * @param repository The repository name
     */
    public void setRepository(String repository) {
        this._repositoryName = repository;
    }

    /**
     * Set the file containing the query to be executed
     *
     * @param query The query file
     */
    public void setQuery(String query) {
        this._xmlSource = query;
    }

    /**
     * Debug trace
     *
     * @param debug true if trace required
     */
    public void setDebug(boolean debug) {
        this._debugTraffic = debug;
    }

    /**
     * getOMRConnection() performs a hosted login for the Metadata Server Connection.
     *
     * @throws WebAppConfigException when cannot connect
     */
    private void getOMRConnection(Task task) throws WebAppConfigException {

        // Logging is switched on the shared factory, so the setting affects every user of that
        // factory.
        MdObjectFactory.getInstance().setLoggingEnabled(_debugTraffic);

        MetadataWorkspace workspace = MetadataWorkspace.getWorkspace();
        try {
            // Any exception from the connection attempt is reported as a failure to connect to
            // this host and port.
            _omr = workspace.makeOMRConnection(_serverHost, _serverPort, _serverUserid, _serverPassword);
        } catch (Exception e) {
            throw new WebAppConfigException(ErrorHandling.generateCannotConnectToSASMetadataServerErrorMessage(task, _serverHost, _serverPort), e);
        }

        // store the handle we've just obtained for later use
        workspace.setCMRHandle(_omr);
    } // getOMRConnection()


    /**
     * getPropertiesFromRepository() uses the Metadata API to fetch the PropertyGroup
     * asssociated with the configuration.
     *
     * @param task the task
     * @return AssociationList of Property objects properties found
     * @throws WebAppConfigException when bad metadata operation performed
     */
    private AssociationList getPropertiesFromRepository(Task task) throws WebAppConfigException {

        List objects;

        try {
            objects = MetadataUtil.getMetadataObjectsSubset(_omr, MdObjectFactory.createObjectStore(), _repositoryID, "PropertyGroup", _METADATA_FLAGS, getQuery(task), false);
        } catch (MdException e) {
            throw new WebAppConfigException(ErrorHandling.generateCannotAccessSASMetadataServerErrorMessage(task, _serverHost, _serverPort), e);
        }

        // did we find any property groups?
        if (objects.isEmpty()) {
            // Exactly one property group must match; none or several both stop the run with their
            // own error.
            throw new WebAppConfigException(ErrorHandling.generateCannotFindSASMasterConfigurationErrorMessage(task, _repositoryName), null);
        }

        // were too many found?
        if (objects.size() > 1) {
            throw new WebAppConfigException(ErrorHandling.generateMultipleConfigurationPropertyGroupsDetectedErrorMessage(task), null);
        }

        // found one, return it's properties
        try {
            return ((PropertyGroup) objects.get(0)).getGroupedProperties(true);
        } catch (MdException e) {
            throw new WebAppConfigException(ErrorHandling.generateCannotAccessPropertiesErrorMessage(task), e);
        }
    } // getPropertiesFromRepository()


    /**
     * getQuery() allow query to be overridden from file for use with other metadata types.
     *
     * @param task the task
     * @return default or parsed query
     * @throws WebAppConfigException when file cannot be read, with cause
     */
    private String getQuery(Task task) throws WebAppConfigException {
        String query = _SEARCH_OPTIONS;
        if (null != _xmlSource) {
            BufferedReader reader = null;
            try {
                reader = CommonUtils.getUTF8Reader(task, _xmlSource);
                // The file length in bytes only sizes the buffer.
                StringBuffer buffer = new StringBuffer((int) new File(_xmlSource).length());
                String line = reader.readLine();
                while (null != line) {
                    // Lines are joined without separators, so content that depends on line breaks
                    // is lost.
                    buffer.append(line);
                    line = reader.readLine();
                }
                query = buffer.toString();
            } catch (FileNotFoundException e) {
                String message = ErrorHandling.generateCannotOpenFileErrorMessage(task, _xmlSource);
                throw new WebAppConfigException(message, e);
            } catch (IOException e) {
                String message = ErrorHandling.generateCannotReadFileErrorMessage(task, _xmlSource);
                throw new WebAppConfigException(message, e);
            } finally {
                CommonUtils.closeReader(reader);
            }
        }
        return query;
    }

    /**
     * lookupSpecifiedRepository() scans the list of available repositories looking for one with
     * the matching name.  Raises an exception if not present, then.
     *
     * @param task the task context
     * @return repository ID to be used for searches
     */
    private String lookupSpecifiedRepository(Task task) throws WebAppConfigException {

        // get all the repositories
        List repositories;
        try {
            repositories = MetadataUtil.getRepositories();
        } catch (MdException e) {
            throw new WebAppConfigException(ErrorHandling.generateCannotGetListOfAvailableRepositoriesErrorMessage(task), e);
        }

        // look for our repository
        Iterator it = repositories.iterator();
        while (it.hasNext()) {
            CMetadata cm = (CMetadata) it.next();
            // The first repository whose name matches exactly, with case counting, is used.
            if (_repositoryName.equals(cm.getName()))
                return cm.getId();
        }

        // ok, we failed to find the desired repo
        throw new WebAppConfigException(ErrorHandling.generateCannotFindRepositoryErrorMessage(task, _repositoryName), null);
    } // lookupSpecifiedRepository()

    /**
     * Resolve the properties for the metadata
     *
     * @param task the task
     * @throws WebAppConfigException if an error occurs
     */
    @Override
    protected void doResolveMyProperties(Task task, PropertyMap map)
            throws WebAppConfigException {
        // First connect to the server to allow for lookup of repository.
        getOMRConnection(task);

        // The repository lookup needs the connection opened by the call above, so these steps must
        // run in this order.
        _repositoryID = lookupSpecifiedRepository(task);

        AssociationList properties = getPropertiesFromRepository(task);

        // set the properties
        Iterator it = properties.iterator();
        while (it.hasNext()) {
            Property property = (Property) it.next();
            String name = property.getName();
            String value = property.getDefaultValue();
            KeyValuePair pair = new KeyValuePair(name, value);
            // Properties without a name are dropped before preprocessing, and the pair is checked
            // again after it.
            pair = validateKeyAndValue(pair);
            if (null != pair) {
                executePreprocessor(pair);
                pair = validateKeyAndValue(pair);
                if (null != pair) {
                    // non-null key -> safe to inject
                    map.put(pair.getKey(), pair.getValue());
                }
            }
        }
    }

    /**
     * Validate that all required connection parameters are set
     *
     * @param project the task context
     * @throws WebAppConfigException if a required parameter is missing
     */
    @Override
    protected void initialize(Task project) throws WebAppConfigException {

        // Checked in this order, so only the first missing parameter is reported.
        if (null == _serverHost) {
            throw new WebAppConfigException(ErrorHandling.generateMissingParameterErrorMessage(project, "host"), null);
        }
        if (null == _serverPort) {
            throw new WebAppConfigException(ErrorHandling.generateMissingParameterErrorMessage(project, "port"), null);
        }
        if (null == _serverUserid) {
            throw new WebAppConfigException(ErrorHandling.generateMissingParameterErrorMessage(project, "userid"), null);
        }
        if (null == _serverPassword) {
            throw new WebAppConfigException(ErrorHandling.generateMissingParameterErrorMessage(project, "password"), null);
        }
    }

    /**
     * Get the metadata identifier for the metadata source
     *
     * @return the definition of the metadata source
     */
    public String getMyDefinition() {
        // Capacity is exact for the separators '@' and ':'. For example, "Foundation@host:8561"
        // uses 10 + 1 + 4 + 1 + 4 characters. A null host or port throws NullPointerException, so
        // initialize should have passed first.
        int rawLength = 2 + _repositoryName.length() +
                _serverHost.length() + _serverPort.length();
        StringBuffer buffer = new StringBuffer(rawLength);
        buffer.append(_repositoryName);
        buffer.append('@');
        buffer.append(_serverHost);
        buffer.append(':');
        buffer.append(_serverPort);
        return buffer.toString();
    }

    /**
     * No work to perform
     *
     * @return false
     * @throws WebAppConfigException never
     */
    @Override
    protected boolean doWork() throws WebAppConfigException {

        return false;
    }

} // MetadataPropertySource
