package com.ralnoro.ssn;

import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;
import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.AuthenticationDomain;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Login;
import com.ralnoro.metadata.Machine;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdFactory;
import com.ralnoro.metadata.MdFactoryImpl;
import com.ralnoro.metadata.MdOMRConnection;
import com.ralnoro.metadata.MdObjectStore;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.SoftwareComponent;
import com.ralnoro.metadata.TextStore;
import com.ralnoro.storage.editableproperties.PropertyMap;
import com.ralnoro.tools.webappconfig.tasks.GetObjectProperties;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;
import org.omg.CORBA.StringHolder;

/**
 * Used to perform operations on the metadata server.
 */
public class MetadataAccess {
    private static SSNResource bundle = new SSNResource(PanelConnection.class);

    private static final String COMPONENT_NAME = "SAS Deployment Wizard";
    private static final String TEXT_STORE_NAME = "Migration Schema";

    private static String m_host = "";
    private static String m_port = "";
    private static String m_repository = "";
    private static String m_user = "";
    private static String m_password = "";
    private static String m_repositoryFQID = "";
    private static String m_repositoryID = "";

    private static MdFactory m_mdFactory = null;
    private static MdObjectStore m_mdObjectStore = null;

    /**
     * Connects to the metadata server.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @return true if the operation is successful; false otherwise.
     */
    private static boolean makeConnection(String host, String port, String repository, String user, String password) {
        boolean valid = true;

        // Verify all parameters specified
        if (host == null || port == null || repository == null || user == null || password == null) {
            valid = false;
        }

        // A server being removed always refuses connections, even when the arguments are complete.
        if (Globals.g_metadataRemoved) {
            // If the metadata server is being removed, no connection is allowed
            valid = false;
        }
        else if (valid && !Globals.g_msConfigured && (Globals.g_planConfigs != null)) {
            // Only allow connections to the metadata server when it is actually
            // being configured

            for (int i = 0; i < Globals.g_planConfigs.length && valid; i++) {
                if (Globals.g_planConfigs[i].equalsIgnoreCase("metadatasrv")) {
                    valid = false;
                }
            }
        }

        // Close an existing connection that no longer responds
        if (valid && m_mdFactory != null) {
            try {
                MdOMRConnection connection = m_mdFactory.getConnection();
                connection.getServerStatus();
            }
            catch (MdException e) {
                closeConnection();
            }
        }

        // The cached session is reused only when host, port, user and password all match the last
        // call; any difference closes it and reconnects. The repository name is not part of this
        // test because it is resolved separately below against the same session.
        if (valid && (!host.equals(m_host) || !port.equals(m_port) || !user.equals(m_user) || !password
                .equals(m_password))) {
            closeConnection();

            try {
                if (m_mdFactory == null) {
                    m_mdFactory = new MdFactoryImpl(false);

                    // Enable metadata server logging if in debug mode
                    if (Globals.g_debug) {
                        enableLogging();
                    }
                }

                if (m_mdFactory != null) {

                    MdOMRConnection connection = m_mdFactory.getConnection();
                    connection.makeOMRConnection(host, port, user, password);
                    Logging.log.fine("Successful connection to the metadata server: \n   Host: " + host + "\n   Port: "
                            + port + "\n   User: " + user);

                    // Check server status
                    IServer i_conn = connection.MakeIServerConnection();
                    StringHolder out = new StringHolder("");

                    i_conn.Status("<ServerState/>", out, "");

                    // A server in administration mode is reported to the user and treated as
                    // unusable before any attempt to bring it online.
                    if (out.value.toLowerCase().contains("admin")) {
                        // MS in administration mode
                        valid = false;

                        Logging.log.info("The SAS Metadata Server is in ADMIN mode:" + out.value);

                        CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle
                                .getString("PanelConnection.ServerAdmin.txt"), bundle.getString("Common.Info.txt"),
                                JOptionPane.INFORMATION_MESSAGE);
                    }

                    if (valid) {
                        // Verify that the metadata server is online
                        int pollCount = 0;
                        // Polls for at most about 32 seconds. The first pass forces a quorum
                        // refresh and waits one second, and each later pass waits one second,
                        // until pollCount passes 30, after which the loop gives up.
                        while (!out.value.toLowerCase().contains("online")) {
                            if (pollCount == 0) {
                                Logging.log.fine("The SAS Metadata Server is OFFLINE. Attempting to bring ONLINE");

                                // Bring server ONLINE
                                i_conn.Refresh("<OMA FORCE_QUORUM=\"y\"/><CLUSTER RECOMPUTE_QUORUM=\"y\"/>");

                                // Allow some time for things to happen
                                Thread.sleep((long) 1000);
                                i_conn.Status("<ServerState/>", out, "");
                                pollCount++;
                            }
                            else if (pollCount <= 30) {
                                Thread.sleep((long) 1000);
                                i_conn.Status("<ServerState/>", out, "");
                                pollCount++;
                            }
                            else {
                                // Time out
                                Logging.log.fine("Max attempts have been reached.");
                                break;
                            }
                        }

                        // Check status again
                        if (!out.value.toLowerCase().contains("online")) {
                            valid = false;

                            Logging.log.severe("The SAS Metadata Server is currently OFFLINE:" + out.value);

                            CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle
                                    .getString("PanelConnection.ServerOffline.txt"), bundle
                                    .getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
                        }
                        else {
                            Logging.log.fine("The Metadata Server is ONLINE");
                        }
                    }
                }
                else {
                    valid = false;
                }
            }
            catch (Exception e) {
                valid = false;

                Logging.log.severe("Error connecting to the metadata server: " + e.getMessage() + "\n   Host: " + host
                        + "\n   Port: " + port + "\n   User: " + user);
                Logging.logStackTrace(e);
            }

            // The new connection details are recorded only when the connect and status check
            // succeeded, so a repeat call with the same arguments after a failure reconnects.
            if (valid) {
                m_host = host;
                m_port = port;
                m_user = user;
                m_password = password;
            }
        }

        if (m_mdFactory == null) {
            valid = false;
        }

        // The object store is created once per factory and kept until closeConnection disposes of
        // it.
        if (valid && m_mdObjectStore == null) {
            try {
                m_mdObjectStore = m_mdFactory.createObjectStore();
            }
            catch (Exception e) {
                valid = false;

                Logging.log.severe("Error creating object store: " + e.getMessage());
                Logging.logStackTrace(e);
            }
        }

        // The repository FQID is looked up only when the repository name changes. closeConnection
        // clears m_repository, so a reconnect always forces a new lookup.
        if (valid && !repository.equals(m_repository)) {
            try {
                m_repositoryFQID = null;

                List repositories = m_mdFactory.getOMIUtil().getRepositories();
                for (Iterator it = repositories.iterator(); it.hasNext();) {
                    CMetadata repos = (CMetadata) it.next();
                    if (repository.equals(repos.getName())) {
                        m_repositoryFQID = repos.getFQID();

                        // The short repository ID is the part of the FQID after the first dot. For
                        // example "A0000001.A5ABC123" gives "A5ABC123". If there is no dot,
                        // indexOf returns -1 and the whole FQID is kept.
                        m_repositoryID = m_repositoryFQID.substring(m_repositoryFQID.indexOf(".") + 1);
                    }
                }

                // A repository name that matches nothing leaves m_repositoryFQID null and
                // m_repository unchanged, so the next call searches again.
                if (m_repositoryFQID == null) {
                    valid = false;

                    Logging.log.severe("Foundation repository not found: " + repository);
                }
                else {
                    m_repository = repository;
                }
            }
            catch (Exception e) {
                valid = false;

                Logging.log.severe("Error finding foundation repository: " + e.getMessage());
                Logging.logStackTrace(e);
            }

        }

        return valid;
    }

    /**
     * Enables logging from the metadata server.
     */
    private static void enableLogging() {
        // Both log files go to the deployment wizard's data path and are opened fresh each time,
        // so earlier contents are overwritten. A failure for one file does not stop the other.
        if (m_mdFactory != null) {
            String metadataLogFile = Utils.joinPath(Utils.getSDWDataPath(true), "metadata_client.log");
            String systemOutLogFile = Utils.joinPath(Utils.getSDWDataPath(true), "metadata_system_out.log");

            // Set the metadata client log file
            try {
                m_mdFactory.setDebug(true);
                m_mdFactory.setLoggingEnabled(true);
                m_mdFactory.getUtil().setLogStream(new FileOutputStream(metadataLogFile));
            }
            catch (Exception e) {
                Logging.log.warning("Error setting metadata client log file (" + metadataLogFile + "): "
                        + e.getMessage());
                Logging.logStackTrace(e);
            }

            // Set the System.out log file
            try {
                m_mdFactory.getUtil().setOutputStream(new FileOutputStream(systemOutLogFile));
            }
            catch (Exception e) {
                Logging.log.warning("Error setting metadata system out log file (" + systemOutLogFile + "): "
                        + e.getMessage());
                Logging.logStackTrace(e);
            }
        }
    }

    /**
     * Saves the migration schema to the metadata server.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @return true if the operation is successful; false otherwise.
     */
    public static boolean saveMigrationSchema(String host, String port, String repository, String user, String password) {
        boolean valid = makeConnection(host, port, repository, user, password);
        SoftwareComponent softwareComponent = null;
        boolean found = false;

        if (valid) {
            try {
                String filterString = "<XMLSelect search=\"SoftwareComponent[@Name='" + COMPONENT_NAME + "']\"/>";

                List components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID,
                        "SoftwareComponent", 268435844, filterString);

                // The loop stops at the first component whose name matches exactly. If none
                // matches, softwareComponent is left holding the last element, and the found flag
                // keeps it from being used.
                for (Iterator it = components.iterator(); it.hasNext() && !found;) {
                    softwareComponent = (SoftwareComponent) it.next();

                    if (softwareComponent.getName().equals(COMPONENT_NAME)) {
                        found = true;
                    }
                }

                if (found) {
                    Logging.log.info("Existing software component found: " + COMPONENT_NAME);
                }
            }
            catch (Exception e) {
                valid = false;

                Logging.log.severe("Error finding software component: " + e.getMessage());
                Logging.logStackTrace(e);
            }
        }

        if (valid && !found) {
            try {
                softwareComponent = (SoftwareComponent) m_mdFactory.createComplexMetadataObject(m_mdObjectStore,
                        COMPONENT_NAME, "SoftwareComponent", m_repositoryID);

                softwareComponent.setDesc("SAS Deployment Wizard Data");

                Logging.log.info("New software component created: " + COMPONENT_NAME);
            }
            catch (Exception e) {
                valid = false;

                Logging.log.severe("Error creating software component: " + e.getMessage());
                Logging.logStackTrace(e);
            }
        }

        if (valid) {
            try {
                // Existing notes with the schema name are removed before a fresh one is added, so
                // the component keeps one current schema note.
                if (found) {
                    TextStore textStore = null;

                    for (Iterator it = softwareComponent.getNotes().iterator(); it.hasNext();) {
                        textStore = (TextStore) it.next();

                        if (textStore.getName().equals(TEXT_STORE_NAME)) {
                            // Remove the existing text store
                            softwareComponent.getNotes().remove(textStore);
                        }
                    }
                }

                // Create a new text store
                TextStore textStore = (TextStore) m_mdFactory.createComplexMetadataObject(m_mdObjectStore,
                        TEXT_STORE_NAME, "TextStore", m_repositoryID);

                // If the schema file is missing or unreadable, getSchemaData returns an empty
                // string, and an empty schema is still stored.
                textStore.setStoredText(getSchemaData());

                softwareComponent.getNotes().add(textStore);
            }
            catch (Exception e) {
                valid = false;

                Logging.log.severe("Error creating text store: " + e.getMessage());
                Logging.logStackTrace(e);
            }
        }

        if (valid) {
            try {
                // Nothing is written to the server until this call, so a failure in an earlier
                // step leaves the stored metadata unchanged.
                softwareComponent.updateMetadataAll();
            }
            catch (Exception e) {
                valid = false;

                Logging.log.severe("Error saving metadata: " + e.getMessage());
                Logging.logStackTrace(e);
            }
        }

        return valid;
    }

    /**
     * Gets the migration schema data.
     * 
     * @return the migration schema data.
     */
    private static String getSchemaData() {
        String schemaData = "";

        File schemaFile = new File(Globals.g_configData.getProperty("config.migration.schema.file", ""));
        if (schemaFile.isFile()) {
            String line = null;

            try {
                BufferedReader in = new BufferedReader(new FileReader(schemaFile));

                for (line = in.readLine(); line != null; line = in.readLine()) {
                    schemaData = schemaData + line + Globals.g_eol;
                }

                in.close();
            }
            catch (Exception e) {
                Logging.log.severe("Error saving migration schema to metadata: " + e.getMessage() + "\n   File: "
                        + schemaFile.getAbsolutePath());
                Logging.logStackTrace(e);
            }
        }

        return schemaData;
    }

    /**
     * Loads the migration schema from the metadata server into a file in the
     * temporary location.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @return true if the operation is successful; false otherwise.
     */
    public static boolean loadMigrationSchema(String host, String port, String repository, String user, String password) {
        boolean valid = makeConnection(host, port, repository, user, password);
        SoftwareComponent softwareComponent = null;
        boolean found = false;

        if (valid) {
            try {
                String filterString = "<XMLSelect search=\"SoftwareComponent[@Name='" + COMPONENT_NAME + "']\"/>";

                List components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID,
                        "SoftwareComponent", 268435844, filterString);

                for (Iterator it = components.iterator(); it.hasNext() && !found;) {
                    softwareComponent = (SoftwareComponent) it.next();

                    if (softwareComponent.getName().equals(COMPONENT_NAME)) {
                        found = true;
                    }
                }

                if (!found) {
                    valid = false;

                    Logging.log.warning("Error finding software component: " + COMPONENT_NAME);
                }
            }
            catch (Exception e) {
                valid = false;

                Logging.log.severe("Error finding software component: " + e.getMessage());
                Logging.logStackTrace(e);
            }
        }

        if (valid) {
            try {
                TextStore textStore = null;

                // Takes the first note named "Migration Schema"; textStore is reset to null for
                // any other note so the loop keeps searching.
                for (Iterator it = softwareComponent.getNotes().iterator(); it.hasNext() && textStore == null;) {
                    textStore = (TextStore) it.next();

                    if (!textStore.getName().equals(TEXT_STORE_NAME)) {
                        textStore = null;
                    }
                }

                if (textStore != null) {
                    String schemaFile = Utils.joinPath(Globals.g_tempLocation, "schema.xml");

                    PrintWriter outputFile = new PrintWriter(new BufferedWriter(new FileWriter(schemaFile)));
                    outputFile.print(textStore.getStoredText());
                    outputFile.close();
                }
                else {
                    valid = false;

                    Logging.log.warning("Migration schema not found for: " + COMPONENT_NAME);
                }
            }
            catch (Exception e) {
                valid = false;

                Logging.log.severe("Error getting migration schema: " + e.getMessage());
                Logging.logStackTrace(e);
            }
        }

        return valid;
    }

    /**
     * Checks whether a name is unique among the objects matching a query.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @param uniqueData
     *            the query, optionally followed by a comma and the name of the
     *            property to compare.
     * @param name
     *            the name to check.
     * @return true if no matching object has the name; false otherwise.
     */
    public static boolean isUnique(String host, String port, String repository, String user, String password,
            String uniqueData, String name) {
        boolean unique = true;

        if (uniqueData != null && name != null) {
            if (makeConnection(host, port, repository, user, password)) {
                // Throw away variables
                Root metadataObject = null;
                String query = null;
                String property = null;

                // Check how many tokens are contained on the unique input
                StringTokenizer tokens = new StringTokenizer(uniqueData, ",");
                // With one token the whole input is the query, so a query that contains no comma
                // is used as is. With two tokens, the first is the query and the second is the
                // property compared through getObjectProperties. Three or more tokens are logged
                // and leave the query null.
                if (tokens.countTokens() == 1) {
                    query = uniqueData;
                }
                else {
                    if (tokens.countTokens() == 2) {
                        query = tokens.nextToken().trim();
                        property = tokens.nextToken().trim();
                    }
                    else {
                        Logging.log.severe("Invalid unique parameters: " + uniqueData);
                    }
                }

                try {
                    Logging.log.fine("unique query: " + query);

                    List components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore,
                            m_repositoryFQID, "SoftwareComponent", 268435860, query);

                    String fqid = null;
                    String prop = null;
                    Properties props = null;
                    for (Iterator it = components.iterator(); it.hasNext() && unique;) {
                        metadataObject = (Root) it.next();

                        if (property != null) {
                            fqid = metadataObject.getFQID();

                            // Each matching object costs a separate GetObjectProperties
                            // connection, so a large result set is slow.
                            props = getObjectProperties(host, port, repository, user, password, fqid);

                            if (props != null && props.size() > 0) {
                                prop = props.getProperty(property, null);

                                if (prop != null && prop.equalsIgnoreCase(name)) {
                                    unique = false;
                                }
                            }
                        }
                        else {
                            // Compare the name with the name of the object
                            if (name.equalsIgnoreCase(metadataObject.getName())) {
                                unique = false;
                            }
                        }
                    }
                }
                catch (Exception e) {
                    unique = false;

                    Logging.log.severe("Error using XMLSelect: " + query);
                    Logging.logStackTrace(e);
                }
            }
        }
        else {
            unique = false;
        }

        return unique;
    }

    /**
     * Gets the name and FQID of objects matching a given metadata query.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @param query
     *            the metadata query used to get the name and FQID of the
     *            objects.
     * @return the name and FQID of the objects matching the given query.
     */
    public static String metaQuery(String host, String port, String repository, String user, String password,
            String query) {
        boolean valid = true;
        String results = "";

        if (query == null) {
            valid = false;
        }
        else {
            valid = makeConnection(host, port, repository, user, password);
        }

        if (valid) {
            Root metadataObject = null;

            try {
                Logging.log.fine("metaquery: " + query);

                List components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID,
                        "SoftwareComponent", 268435860, query);
                for (Iterator it = components.iterator(); it.hasNext();) {
                    metadataObject = (Root) it.next();

                    if (results.length() > 0) {
                        results += "|";
                    }
                    results += metadataObject.getName() + "=" + metadataObject.getFQID();
                }

                Logging.log.fine("metaquery results: " + results);
            }
            catch (Exception e) {
                valid = false;

                if (Globals.g_mode != Globals.MODE_CONFIGURATION) {
                    Logging.log.severe("Error using XMLSelect: " + query);
                    Logging.logStackTrace(e);
                }
            }
        }

        return results;
    }

    /**
     * Gets the metadata objects matching a given query.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @param metadataType
     *            the type of object to be found.
     * @param query
     *            the metadata query used to get the metadata objects.
     * @return a list of the metadata objects which correspond to the query.
     */
    public static List getMetadataObjects(String host, String port, String repository, String user, String password,
            String metadataType, String query) {
        boolean valid = true;
        List components = null;

        if (query == null) {
            valid = false;
        }
        else {
            valid = makeConnection(host, port, repository, user, password);
        }

        if (valid) {

            try {
                Logging.log.fine("metadata object query string: " + query);
                components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID,
                        metadataType, 268435864, query);
            }
            catch (Exception e) {
                valid = false;

                if (Globals.g_mode != Globals.MODE_CONFIGURATION) {
                    Logging.log.severe("Error using XMLSelect: " + query);
                    Logging.logStackTrace(e);
                }
            }
        }

        return components;
    }

    /**
     * Utility method to return the value of a specified property from this text
     * store Will return null if this textstore completely fails to parse into a
     * property map, or if the property requested cannot be found in the map.
     * 
     * @param t
     *            A TextStore object to search
     * @param searchProperty
     *            A property in this text store object we are searching for
     * @return A string value for the property
     */
    public static String getTextStoreProperty(TextStore t, String searchProperty) {
        String notesText = null;
        StringReader reader = null;
        PropertyMap properties = new PropertyMap();
        String propName = null;
        String propValue = null;

        try {
            notesText = t.getStoredText();

            if (notesText != null) {
                reader = new StringReader(notesText);
                properties.load(reader);
                Iterator iterator = properties.getPropertyIterator();

                while (iterator.hasNext()) {
                    propName = (String) iterator.next();
                    String value = properties.getProperty(propName);

                    if (propName.equalsIgnoreCase(searchProperty)) {
                        propValue = value;
                        break;
                    }
                }
            }
        }
        catch (Exception e) {
            Logging.log.severe("cannnot read TextStore");
            Logging.logStackTrace(e);
        }

        return propValue;
    }

    /**
     * Utility method to set the value of a specified property in this text
     * store. Will create property if it doesn't exist.
     * 
     * @param t
     *            A TextStore object to search
     * @param searchProperty
     *            A property in this text store object we are searching for
     * @param value
     *            The new value of this property, could be null
     */
    public static void setTextStoreProperty(TextStore t, String searchProperty, String value) {
        String notesText = null;
        StringReader reader = null;
        PropertyMap properties = new PropertyMap();

        try {
            notesText = t.getStoredText();
            if (notesText != null) {
                reader = new StringReader(notesText);
                properties.load(reader);
            }
            properties.setProperty(searchProperty, value);
            notesText = convertPropertyMapToString(properties);
            t.setStoredText(notesText);
            t.updateMetadataAll();
        }
        catch (Exception e) {
            Logging.log.severe("Cannnot save to TextStore object.");
            Logging.logStackTrace(e);
        }

    }

    /**
     * Writes one "name=value" line per property, ending each with "\n", in the map's iteration
     * order. Values are not escaped, and a null value is written as "null".
     */
    private static String convertPropertyMapToString(PropertyMap propertyMap) {
        StringBuilder builder = new StringBuilder();

        Iterator iterator = propertyMap.getPropertyIterator();
        while (iterator.hasNext()) {
            String property = (String) iterator.next();
            String value = propertyMap.getProperty(property);

            builder.append(property).append("=").append(value).append("\n");
        }

        return builder.toString();
    }

    /**
     * Gets the FQID of objects matching a given metadata query.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @param query
     *            the metadata query used to get the FQID of the objects.
     * @return the FQID of the objects matching the given query.
     */
    public static String fqidQuery(String host, String port, String repository, String user, String password,
            String query) {
        boolean valid = true;
        String results = "";

        if (query == null) {
            valid = false;
        }
        else {
            valid = makeConnection(host, port, repository, user, password);
        }

        if (valid) {

            try {
                Logging.log.fine("fqidquery: " + query);

                List components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID,
                        "SoftwareComponent", 268435860, query);

                if (components.size() == 1) {
                    Root metadataObject = (Root) components.get(0);
                    results = metadataObject.getFQID();
                }
                else {
                    if (components.size() > 1) {
                        Logging.log.severe("More than one object returned for XMLSelect: " + query);
                    }
                }

                Logging.log.fine("fqidquery results: " + results);
            }
            catch (Exception e) {
                valid = false;

                if (Globals.g_debug) {
                    Logging.log.severe("Error using XMLSelect: " + query);
                    Logging.logStackTrace(e);
                }
            }
        }

        return results;
    }

    /**
     * Gets the value of objects matching a given TextRole query and value of their SITEINFO.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @param query
     *            the metadata query used to get the TextRole value and SITEINFO value of the objects.
     * @return a hashtable that contain TextRole roles and SITEINFO values matching the given query.
     */
    public static Hashtable<String, ArrayList<String>> textstoreQuery(String host, String port, String repository, String user, String password,
            String query) {
        boolean valid = true;
        Hashtable<String, ArrayList<String>> hashtable = new Hashtable<String, ArrayList<String>>();
        ArrayList<String> textRole = new ArrayList<String>();
        ArrayList<String> siteInfo = new ArrayList<String>();

        if (query == null) {
            valid = false;
        }
        else {
            valid = makeConnection(host, port, repository, user, password);
        }

        if (valid) {
            try {
                Logging.log.fine("metaquery: " + query);

                List<TextStore> components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID,
                        "TextStore", 268435852, query);

                for (TextStore textStore : components) {
                    // The pattern is greedy, so ".*" runs to the last quote on the line.
                    // split("=") then keeps only the second piece, which cuts the value at any
                    // further '='.
                    Pattern pattern = Pattern.compile("SITEINFO NAME='.*'");
                    Matcher matcher = pattern.matcher(textStore.getStoredText());
                    textRole.add(StringUtils.leftPad(textStore.getTextRole(), 8, "0"));

                    if (matcher.find()) {
                        String[] siteInfoValue = (matcher.group(0)).split("=");
                        siteInfo.add(siteInfoValue[1]);
                    }
                    else {
                        siteInfo.add("");
                    }
                }
                hashtable.put("textRole", textRole);
                hashtable.put("siteInfo", siteInfo);
            }
            catch (Exception e) {
                valid = false;

                if (Globals.g_cmtTask == Globals.CMT_TASK_UPDATESID) {
                    Logging.log.severe("Error using XMLSelect: " + query);
                    Logging.logStackTrace(e);

                }
            }
        }
        return hashtable;
    }

    /**
     * Uses the session left by an earlier makeConnection. No connection is made here, and
     * m_mdFactory must not be null.
     */
    public static List<TextStore> getTextStores(String query) throws RemoteException, MdException {
        return m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID, "TextStore",
                268435852, query);
    }

    /**
     * Gets a property for an object matching a given metadata query.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @param fqid
     *            the FQID of the metadata object or the XMLSelect which returns
     *            the metadata object.
     * @param property
     *            the name of the property to be found.
     * @param value
     *            the value to be used if the property is not found.
     * @return the value of the property.
     */
    public static String propQuery(String host, String port, String repository, String user, String password,
            String fqid, String property, String value) {
        boolean valid = true;
        String results = "";
        if (value != null) {
            results = value;
        }

        if (fqid == null || property == null) {
            valid = false;

            if (fqid == null) {
                Logging.log.severe("Invalid expression: propquery: fqid is null, property is " + property);
            }
            else {
                Logging.log.severe("Invalid expression: propquery: fqid is " + fqid + ", property is null");
            }
        }
        else {
            valid = makeConnection(host, port, repository, user, password);
        }

        if (valid) {
            // Check if fqid is actually an xmlselect string rather than a fqid
            if (fqid.toLowerCase(Locale.ENGLISH).startsWith("<xmlselect")) {
                Logging.log.fine("propquery xmlselect for fqid: " + fqid);
                fqid = fqidQuery(host, port, repository, user, password, fqid);
            }

            if (value == null) {
                Logging.log.fine("propquery: " + fqid + ", " + property);
            }
            else {
                Logging.log.fine("propquery: " + fqid + ", " + property + ", " + value);
            }

            // An empty FQID means the select matched no object or more than one, so the property
            // lookup is skipped and the default stands.
            if (fqid.length() > 0) {
                Properties objProps = getObjectProperties(host, port, repository, user, password, fqid);

                if (objProps != null && objProps.size() > 0) {
                    String defaultValue = "";
                    if (value != null) {
                        defaultValue = value;
                    }

                    results = objProps.getProperty(property, defaultValue);
                }
                else {
                    // Only report missing properties that are not handled by a property rule
                    if (!PropertyRules.containsProperty(fqid)) {
                        Logging.log.severe("Object properties missing for: " + fqid);
                    }
                }
            }

            Logging.log.fine("propquery results: " + results);
        }

        return results;
    }

    /**
     * Gets the count for objects matching a given metadata query.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @param query
     *            the metadata query used to get the count for objects.
     * @return the count for objects matching the given query.
     */
    public static String instCount(String host, String port, String repository, String user, String password,
            String query) {
        boolean valid = true;
        String results = "0";

        if (query == null) {
            valid = false;

            Logging.log.severe("Invalid expression for instcount: xmlselect is null");
        }
        else {
            valid = makeConnection(host, port, repository, user, password);
        }

        if (valid) {
            try {
                Logging.log.fine("instcount query: " + query);

                List components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID,
                        "Root", 268435860, query);

                results = Integer.toString(components.size());

                Logging.log.fine("instcount results: " + results);
            }
            catch (Exception e) {
                valid = false;
                results = "0";

                Logging.log.severe("instcount error querying metadata with: " + query);
                Logging.logStackTrace(e);

                // even if an issue, want to return 0
            }
        }

        return results;
    }

    /**
     * Gets the internal login FQID based on searching the userid for a match
     * against the Login.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @param loginUserIdToSearch
     *            the user ID that is searched for; a trailing @saspw is
     *            ignored.
     * @return the FQID of the internal login matching the given userid or null.
     */
    public static String getInternalLoginFqid(String host, String port, String repository, String user, String password,
            String loginUserIdToSearch) {
        boolean valid = true;
        String retfqid = null;

        if (loginUserIdToSearch == null) {
            valid = false;

            Logging.log.severe("Must specify a non-null login ID to search");
        }
        else {
            valid = makeConnection(host, port, repository, user, password);

            if (!valid) {
                Logging.log.fine("No metadata connection could be established to search for login userid");
            }
        }

        if (valid) {
            // login uids may already have an appended domain, i.e. @saspw
            String name = loginUserIdToSearch;

            // Strips the 6-character "@saspw" suffix, so "sasadm@saspw" is searched as "sasadm".
            // The match is case-sensitive, so "@SASPW" is kept.
            if (loginUserIdToSearch.endsWith("@saspw")) {
                name = loginUserIdToSearch.substring(0, loginUserIdToSearch.length() - 6);
            }

            // InternalLogin objects are linked to the person
            String query = "<XMLSelect search=\"InternalLogin[ForIdentity/Person[@Name='" + name + "']]\" />";

            try {
                Logging.log.fine("Login query: " + query);

                List components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID,
                        "InternalLogin", 128, query);

                // should only ever get 0 or 1, otherwise we are dealing with
                // dups
                if (components != null && components.size() > 0) {
                    Root metadataObject = (Root) components.get(0);
                    retfqid = metadataObject.getFQID();

                    if (components.size() > 1)
                        Logging.log.fine("Found more than one Login object with the userid: " + loginUserIdToSearch);
                }
            }
            catch (Exception e) {
                valid = false;
                Logging.log.severe("getLoginFqid: " + query);
                Logging.logStackTrace(e);
            }
        }

        return retfqid;
    }

    /**
     * Gets a property of the levdirroot software component whose host name
     * matches the given host.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @param ldrHost
     *            the short or fully qualified host name to match.
     * @param property
     *            the name of the property to be found.
     * @return the value of the property.
     */
    public static String getLDRProp(String host, String port, String repository, String user, String password,
            String ldrHost, String property) {
        boolean valid = true;
        String results = "";

        if (ldrHost == null || property == null) {
            valid = false;
        }
        else {
            valid = makeConnection(host, port, repository, user, password);
        }

        if (valid) {
            Logging.log.fine("getldrprop: " + ldrHost + ", " + property);

            String query = "<XMLSelect search=\"SoftwareComponent[@ClassIdentifier='levdirroot']\"/>";
            try {
                List components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID,
                        "SoftwareComponent", 268435860, query);
                Root metadataObject = null;
                String fqid = null;
                Properties objProps = null;
                String hostName = null;
                boolean found = false;

                for (Iterator it = components.iterator(); it.hasNext() && !found;) {
                    metadataObject = (Root) it.next();

                    fqid = metadataObject.getFQID();

                    objProps = getObjectProperties(host, port, repository, user, password, fqid);

                    if (objProps != null && objProps.size() > 0) {
                        // Check short HostName
                        hostName = objProps.getProperty("os.localhost.host.name", "");
                        found = hostName.equalsIgnoreCase(ldrHost);

                        if (!found) {
                            // Check FQDN HostName
                            hostName = objProps.getProperty("os.localhost.fqdn.host.name", "");
                            found = hostName.equalsIgnoreCase(ldrHost);
                        }

                        if (found) {
                            results = objProps.getProperty(property, "");
                        }
                    }
                    else {
                        Logging.log.severe("Object properties missing for: " + fqid);
                    }
                }

                Logging.log.fine("getldrprop results: " + results);
            }
            catch (Exception e) {
                valid = false;

                Logging.log.severe("Error using XMLSelect: " + query);
                Logging.logStackTrace(e);
            }
        }

        return results;
    }

    /**
     * Gets the name of the foundation repository.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param user
     *            the user name.
     * @param password
     *            the password.
     * @return the repository name.
     */
    public static String getRepositoryName(String host, String port, String user, String password) {
        String reposName = null;

        boolean metadataAvailable = true;
        if (Globals.g_planConfigs != null) {
            for (int i = 0; i < Globals.g_planConfigs.length && metadataAvailable; i++) {
                if (Globals.g_planConfigs[i].equalsIgnoreCase("metadatasrv")) {
                    metadataAvailable = false;
                }
            }
        }

        if (metadataAvailable) {
            try {
                MdFactory mdFactory = new MdFactoryImpl(false);
                if (mdFactory != null) {
                    MdOMRConnection connection = mdFactory.getConnection();
                    connection.makeOMRConnection(host, port, user, password);

                    reposName = mdFactory.getOMIUtil().getFoundationRepository().getName();

                    connection.closeOMRConnection();
                    connection.dispose();
                    mdFactory.dispose();
                }
            }
            catch (Exception e) {
                Logging.log.warning("Error retrieving foundation repository name: \n   Host: " + host + "\n   Port: "
                        + port + "\n   User: " + user);
                Logging.logStackTrace(e);
            }
        }
        return reposName;
    }

    /**
     * Closes the connection to the metadata server.
     */
    public static void closeConnection() {
        if (m_mdFactory != null) {
            try {
                if (m_mdObjectStore != null) {
                    m_mdObjectStore.dispose();
                }
                m_mdObjectStore = null;

                m_mdFactory.closeOMRConnection();
                m_mdFactory.dispose();
                m_mdFactory = null;

                m_host = "";
                m_port = "";
                m_user = "";
                m_password = "";

                m_repository = "";
                m_repositoryID = "";
                m_repositoryFQID = "";
            }
            catch (Exception e) {
                Logging.log.warning("Error closing metadata server connection: " + e.getMessage());
                Logging.logStackTrace(e);
            }
        }
    }

    /**
     * Tests the metadata server connection.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param user
     *            the user name.
     * @param password
     *            the password.
     * @return true if the operation is successful; false otherwise.
     */
    public static boolean testConnection(String host, String port, String user, String password) {
        boolean valid = false;

        try {
            MdFactory mdFactory = new MdFactoryImpl(false);
            if (mdFactory != null) {
                MdOMRConnection connection = mdFactory.getConnection();
                connection.makeOMRConnection(host, port, user, password);

                connection.closeOMRConnection();
                connection.dispose();
                mdFactory.dispose();

                valid = true;
                Logging.log.fine("Successful connection to the metadata server: \n   Host: "
                				+ host + "\n   Port: " + port + "\n   User: " + user);
            }
        }
        catch (Exception e) {
            Logging.log.warning("Error testing connection to the metadata server: " + e.getMessage() + "\n   Host: "
                    + host + "\n   Port: " + port + "\n   User: " + user);
            Logging.logStackTrace(e);
        }

        return valid;
    }

    /**
     * Retrieves the instances of each product listed in the status file.
     * 
     * @param host
     *            the host name of the metadata server.
     * @param port
     *            the port of the metadata server.
     * @param repository
     *            the foundation repository name.
     * @param user
     *            the metadata server user.
     * @param password
     *            the password of the metadata server user.
     * @param statusFile
     *            the status.xml file.
     * @return an array of instance data.
     */
    public static InstanceData[] getInstanceData(String host, String port, String repository, String user,
            String password, File statusFile) {
        return getInstanceData(host, port, repository, user, password, statusFile, false);
    }

    /**
     * When listall is true, status entries with no metadata object are also returned, apart from
     * the web application server and levconfig codes. The sorted list of configured product codes
     * is also stored as machine.configured.list.
     */
    public static InstanceData[] getInstanceData(String host, String port, String repository, String user,
            String password, File statusFile, Boolean listall) {

        ArrayList<InstanceData> instanceData = new ArrayList<InstanceData>();

        // Redirect stdout/stderr to the console files in console mode
        PrintStream origSystemOut = null;
        PrintStream origSystemErr = null;

        try {
            ConfigStatus status = new ConfigStatus(statusFile);
            ConfigStatus.StatusEntry[] statusEntries = status.getStatusEntries();

            String fqid = null;
            String code = null;
            String hotfix = null;
            String hotfixdate = null;
            
            // Codes whose status entries all use the code as FQID, i.e. have
            // no associated metadata object
            HashMap noObjectList = new HashMap();
            if (listall) {
                boolean noObject = false;

                for (int i = 0; i < statusEntries.length; i++) {
                    fqid = statusEntries[i].getFQID();
                    code = statusEntries[i].getCode();
                    hotfix = statusEntries[i].getHotFix();
                    hotfixdate = statusEntries[i].getHotFixDate();
                    if (!code.equalsIgnoreCase(fqid)) {
                        continue;
                    }
                    if (noObjectList.containsKey(code)) {
                        continue;
                    }
                    noObject = true;

                    for (int j = 0; j < statusEntries.length; j++) {
                        if (noObject == true && i != j) {
                            // Another entry for the same code with a real FQID
                            if (code.equalsIgnoreCase(statusEntries[j].getCode())) {
                                if (!code.equalsIgnoreCase(statusEntries[j].getFQID())) {
                                    noObject = false;
                                }
                            }
                        }
                    }
                    if (noObject) {
                        noObjectList.put(code, null);
                    }
                }
            }

            // In console mode, stdout and stderr are sent to the console files while the metadata
            // tasks run, and the finally block restores them. Redirection happens only when both
            // streams are open.
            if (Globals.g_consoleMode) {
                if (Globals.g_consoleOutStream == null) {
                    try {
                        Globals.g_consoleOutStream = new PrintStream(new FileOutputStream(Globals.g_consoleOutFile));
                    }
                    catch (Exception e) {
                        Logging.logStackTrace(e);
                    }
                }

                if (Globals.g_consoleErrStream == null) {
                    try {
                        Globals.g_consoleErrStream = new PrintStream(new FileOutputStream(Globals.g_consoleErrFile));
                    }
                    catch (Exception e) {
                        Logging.logStackTrace(e);
                    }
                }

                if (Globals.g_consoleOutStream != null && Globals.g_consoleErrStream != null) {
                    origSystemOut = System.out;
                    origSystemErr = System.err;

                    try {
                        System.setOut(Globals.g_consoleOutStream);
                        System.setErr(Globals.g_consoleErrStream);
                    }
                    catch (Exception e) {
                        Logging.logStackTrace(e);
                    }
                }
            }

            GetObjectProperties getObjProps = new GetObjectProperties();
            getObjProps.makeConnection(host, port, user, password, repository);

            String order = null;
            String name = null;
            Properties props = null;
            InstanceData data = null;

            String prodCode = null;
            String className = null;

            for (int i = 0; i < statusEntries.length; i++) {
                fqid = statusEntries[i].getFQID();
                // An entry whose FQID names no object gets an empty name and falls to the listall
                // branch.
                name = getObjectName(host, port, repository, user, password, fqid);

                if (name != null && name.length() > 0) {
                    code = statusEntries[i].getCode();
                    order = statusEntries[i].getOrder();
                    hotfix = statusEntries[i].getHotFix();
                    hotfixdate = statusEntries[i].getHotFixDate();

                    getObjProps.setInclude("All");
                    getObjProps.setFqid(fqid);
                    props = getObjProps.getObjectProperties();

                    if (props != null) {
                        // Get product code from metadata
                        prodCode = props.getProperty("12byte", null);

                        if (prodCode != null) {
                            // Get the name of the properties class for product
                        	if (Globals.g_mode == Globals.MODE_CONFIGURATION &&
        	                   Globals.g_cmtTask == Globals.CMT_TASK_MAINT &&
        	                   Globals.g_configDefaults != null) {
        	                    // Take the class name from the configuration
        	                    // defaults instead of the metadata.
                        		 className = Globals.g_configDefaults.getDefault(
                        	            prodCode + ".configobj.classname", null);
                            } else {
                                className = props
                                        .getProperty(
                                                prodCode + ".configobj.classname", null);
                            }

                            if (className != null && className.length() > 0) {
                                // Get the properties for the GetObjectProperties
                                // task for the given class ID
                                getObjProps.setConfigobjClassname(className);
                                props = getObjProps.getObjectProperties();
                                // get objects without the className
                                getObjProps.setConfigobjClassname(null);
                            }
                        }
                    }

                    if (props != null) {
                        // Determine if the appserver product is the standard
                        // appserver or appserver cluster
                        if (code.equalsIgnoreCase("webappsrv")) {
                            String webappsrvCode = props.getProperty("webappsrv.12byte", null);

                            if (webappsrvCode != null) {
                                // A vfabrictcsvr app server that has horizontal_cluster set to
                                // true is reported under the code "tcsclusterc". Otherwise its own
                                // webappsrv.12byte code replaces "webappsrv".
                                if (webappsrvCode.equalsIgnoreCase("vfabrictcsvr")
                                        && props
                                                .getProperty("webappsrv.horizontal_cluster",
                                                        "false")
                                                .equalsIgnoreCase("true")) {
                                    code = "tcsclusterc";
                                }
                                else {
                                    code = webappsrvCode;
                                }
                            }
                        }

                        // Add instance data to array
                        data = new InstanceData(fqid, code, order, hotfix, hotfixdate, props);
                        instanceData.add(data);

                        // Debug logging
                        if (Globals.g_debug) {
                            String logEntry = "Properties for " + fqid + " (" + code + ")";
                            String key = null;
                            String value = null;
                            Enumeration e = props.propertyNames();
                            while (e.hasMoreElements()) {
                                key = (String) e.nextElement();
                                if (key != null) {
                                    value = props.getProperty(key, null);
                                    if (value != null) {
                                        logEntry += "\n" + key + " = " + value;
                                    }
                                }
                            }

                            Logging.log.info(logEntry);
                        }
                    }
                }
                else {
                    // When listing all, also add entries that have no metadata object
                    if (listall) {
                        code = statusEntries[i].getCode();
                        order = statusEntries[i].getOrder();
                        hotfix = statusEntries[i].getHotFix();
                        hotfixdate = statusEntries[i].getHotFixDate();
                        props = null;

                        if (noObjectList.containsKey(code)) {
                            if (!code.equalsIgnoreCase("jboss")
                                    && !code.equalsIgnoreCase("vfabrictcsvr")
                                    && !code.equalsIgnoreCase("tcsclusterc")
                                    && !code.equalsIgnoreCase("weblogic")
                                    && !code.equalsIgnoreCase("websphereba")
                                    && !code.equalsIgnoreCase("webspherend")
                                    && !code.equalsIgnoreCase("levconfig")) {

                                data = new InstanceData(fqid, code, order, hotfix, hotfixdate, props);
                                instanceData.add(data);
                            }
                        }
                    }
                }
            }
            getObjProps.closeConnection();

        }
        catch (Exception e) {
            Logging.logStackTrace(e);
        }
        finally {
            if (Globals.g_consoleMode && origSystemOut != null && origSystemErr != null) {
                try {
                    System.setOut(origSystemOut);
                    System.setErr(origSystemErr);
                }
                catch (Exception e) {
                    Logging.logStackTrace(e);
                }
            }
        }
        if (listall) {
            // Record the configured product codes
            Globals.g_configData.setCalculatedProperty("machine.configured.list",
                    toUpperCaseProdCodeString(instanceData));
        }
        return (instanceData.toArray(new InstanceData[0]));
    }
    
    /**
     * Returns the distinct codes in upper case, sorted and space-separated. For example, codes
     * "web", "MID" and "web" give "MID WEB".
     */
    public static String toUpperCaseProdCodeString(List<InstanceData> instances) {
		TreeSet<String> prodCodeSet = new TreeSet<String>();
		for (InstanceData inst : instances) {
			prodCodeSet.add(inst.getCode().toUpperCase(Locale.ENGLISH));
		}
		StringBuffer sb = new StringBuffer();
		for (String prodCode : prodCodeSet) {
			if (sb.length() > 0)
				sb.append(" ");
			sb.append(prodCode);
		}
		return sb.toString();
    }

    /**
     * Gets the properties of a metadata object.
     * 
     * @param host
     *            the host name of the metadata server.
     * @param port
     *            the port of the metadata server.
     * @param repository
     *            the foundation repository name.
     * @param user
     *            the metadata server user.
     * @param password
     *            the password of the metadata server user.
     * @param fqid
     *            the FQID of the metadata object.
     * @return the properties of a metadata object.
     */
    public static Properties getObjectProperties(String host, String port, String repository, String user,
            String password, String fqid) {
        Properties objectProperties = null;

        // Redirect stdout/stderr to the console files in console mode
        PrintStream origSystemOut = null;
        PrintStream origSystemErr = null;

        if (Globals.g_consoleMode) {
            if (Globals.g_consoleOutStream == null) {
                try {
                    Globals.g_consoleOutStream = new PrintStream(new FileOutputStream(Globals.g_consoleOutFile));
                }
                catch (Exception e) {
                    Logging.logStackTrace(e);
                }
            }

            if (Globals.g_consoleErrStream == null) {
                try {
                    Globals.g_consoleErrStream = new PrintStream(new FileOutputStream(Globals.g_consoleErrFile));
                }
                catch (Exception e) {
                    Logging.logStackTrace(e);
                }
            }

            if (Globals.g_consoleOutStream != null && Globals.g_consoleErrStream != null) {
                origSystemOut = System.out;
                origSystemErr = System.err;

                try {
                    System.setOut(Globals.g_consoleOutStream);
                    System.setErr(Globals.g_consoleErrStream);
                }
                catch (Exception e) {
                    Logging.logStackTrace(e);
                }
            }
        }

        GetObjectProperties getObjProps = new GetObjectProperties();
        getObjProps.makeConnection(host, port, user, password, repository);
        getObjProps.setInclude("All");
        getObjProps.setFqid(fqid);
        objectProperties = getObjProps.getObjectProperties();
        if (objectProperties != null) {
            // Get product code from metadata
            String prodCode = objectProperties.getProperty("12byte", null);

            if (prodCode != null) {
                String className = null;

                // Get the name of the properties class for product
                if (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask == Globals.CMT_TASK_MAINT &&
                		Globals.g_configDefaults != null) {
                    className = Globals.g_configDefaults.getDefault(prodCode + ".configobj.classname", null);
                } else {
                    className = objectProperties.getProperty(prodCode + ".configobj.classname", null);
                }

                // Get the properties for the GetObjectProperties task for the
                // given class ID
                if (className != null && className.length() > 0) {
                    getObjProps.setConfigobjClassname(className);
                    objectProperties = getObjProps.getObjectProperties();
                }
            }
        }
        getObjProps.closeConnection();

        if (Globals.g_consoleMode && origSystemOut != null && origSystemErr != null) {
            try {
                System.setOut(origSystemOut);
                System.setErr(origSystemErr);
            }
            catch (Exception e) {
                Logging.logStackTrace(e);
            }
        }

        return objectProperties;
    }

    /**
     * Gets the name of a metadata object.
     * 
     * @param host
     *            the host name of the metadata server.
     * @param port
     *            the port of the metadata server.
     * @param repository
     *            the foundation repository name.
     * @param user
     *            the metadata server user.
     * @param password
     *            the password of the metadata server user.
     * @param fqid
     *            the FQID of the metadata object.
     * @return the name of a metadata object.
     */
    public static String getObjectName(String host, String port, String repository, String user, String password,
            String fqid) {
        String name = "";

        if (fqid != null && makeConnection(host, port, repository, user, password)) {
            String xmlSelect = "<XMLSelect search=\"*[@Id='" + fqid + "']\"/>";

            try {
                Logging.log.fine("XMLSelect: " + xmlSelect);

                List components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID,
                        "SoftwareComponent", 268435860, xmlSelect);
                if (components != null && components.size() == 1) {
                    Root metadataObject = (Root) components.get(0);
                    name = metadataObject.getName();
                }

                Logging.log.fine("XMLSelect results: " + name);
            }
            catch (Exception e) {
                Logging.log.severe("Error using XMLSelect: " + xmlSelect);
                Logging.logStackTrace(e);
            }
        }

        return name;
    }

    /**
     * Gets the dependent components of a software component.
     * 
     * @param host
     *            the host name of the metadata server.
     * @param port
     *            the port of the metadata server.
     * @param repository
     *            the foundation repository name.
     * @param user
     *            the metadata server user.
     * @param password
     *            the password of the metadata server user.
     * @param fqid
     *            the FQID of the software component.
     * @return the dependent components of a software component.
     */
    public static String[] getDependentComponents(String host, String port, String repository, String user,
            String password, String fqid) {
        ArrayList dependentComponents = new ArrayList();

        if (fqid != null && makeConnection(host, port, repository, user, password)) {
            String xmlSelect = "<XMLSelect search=\"*[@Id='" + fqid + "']\"/>";

            try {
                List components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore, m_repositoryFQID,
                        "SoftwareComponent", 268435860, xmlSelect);
                if (components != null && components.size() == 1) {
                    SoftwareComponent metadataObject = (SoftwareComponent) components.get(0);

                    AssociationList dependents = metadataObject.getDependentComponents();

                    Root dependent = null;
                    for (Iterator it = dependents.iterator(); it.hasNext();) {
                        dependent = (Root) it.next();

                        dependentComponents.add(dependent.getFQID());
                    }
                }
            }
            catch (Exception e) {
                Logging.log.severe("Error using XMLSelect: " + xmlSelect);
                Logging.logStackTrace(e);
            }
        }

        return (String[]) dependentComponents.toArray(new String[0]);
    }

    /**
     * Uses the ISecurity interface to determine if the user is a metadata
     * server administrator.
     * 
     * @param host
     *            the metadata server host.
     * @param port
     *            the metadata server port.
     * @param user
     *            the metadata server user.
     * @param password
     *            the password of the metadata server user.
     * @return true if the user is a metadata server administrator; false
     *         otherwise.
     */
    public static boolean isMetadataAdmin(String host, String port, String user, String password) {
        boolean admin = false;

        try {
            MdFactory mdFactory = new MdFactoryImpl(false);
            if (mdFactory != null) {
                MdOMRConnection connection = mdFactory.getConnection();

                // Get ISecurity interface
                ISecurity_1_1 security = connection.makeISecurityConnection(host, port, user, password);

                if (security != null) {
                    String[][] options = { { "ReturnUnrestrictedSource", "" } };
                    VariableArray2dOfStringHolder output = new VariableArray2dOfStringHolder();

                    security.GetInfo("GetIdentityInfo", "", options, output);

                    String keyword = null;
                    for (int i = 0; i < output.value.length && !admin; i++) {
                        keyword = output.value[i][0];

                        if (keyword != null && keyword.equals("UserClass")) {
                            String value = output.value[i][1];

                            String userClass = null;
                            if (value != null) {
                                StringTokenizer classes = new StringTokenizer(value);
                                while (classes.hasMoreTokens() && !admin) {
                                    userClass = classes.nextToken();

                                    if (userClass != null && userClass.equals("Unrestricted")) {
                                        admin = true;
                                    }
                                }
                            }
                        }
                    }

                    // Close the ISecurity connection
                    connection.closeISecurityConnection(security);
                }

                connection.closeOMRConnection();
                connection.dispose();
                mdFactory.dispose();
            }
        }
        catch (Exception e) {
            Logging.logStackTrace(e);
        }

        return admin;
    }

    /**
     * Performs necessary steps to update existing BI migration information.
     * 
     * @param host
     *            the host name of the metadata server.
     * @param port
     *            the port of the metadata server.
     * @param repository
     *            the foundation repository name.
     * @param user
     *            the metadata server user.
     * @param password
     *            the password of the metadata server user.
     * @param statusFile
     *            the status.xml file.
     * @return true if the operation is successful; false otherwise.
     */
    public static boolean postBIMigration(String host, String port, String repository, String user, String password,
            String statusFile) {
        boolean valid = true;
        boolean changed = false;
        String[] searchList = { "biddata", "bidwipxpoll", "bilschedule", "eguidedata", "mgmtcondata", "msofficedata" };

        if (Globals.g_cmtSASHome == null) {
            Utils.setSASHome();
        }

        if (Globals.g_cmtSASHome != null && new File(statusFile).exists()
                && makeConnection(host, port, repository, user, password)) {
            if (Globals.g_order == null) {
                RegistryAccess registryAccess = null;

                try {
                    // Get the order to use
                    File deployRegJar = new File(Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"),
                            "sas.tools.deploymntreg.jar");

                    registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
                    if (registryAccess != null && registryAccess.open()) {
                        Globals.g_order = registryAccess.getLastOrder();
                    }
                }
                catch (Exception e) {
                    Logging.logStackTrace(e);
                }
                finally {
                    if (registryAccess != null) {
                        registryAccess.close();
                    }
                }
            }

            if (Globals.g_cmtTask != Globals.CMT_TASK_MAINT) {
                Logging.log.info("Migration post-processing info:" + Globals.g_eol + "      SAS Home:              "
                        + Globals.g_cmtSASHome + Globals.g_eol + "      Order:                 " + Globals.g_order
                        + Globals.g_eol + "      Config Dir:            " + Globals.g_cmtConfigDir + Globals.g_eol
                        + "      Metadata User:         " + user + Globals.g_eol + "      Metadata Host:         "
                        + host + Globals.g_eol + "      Metadata Port:         " + port + Globals.g_eol
                        + "      Foundation Repository: " + repository);
            }

            try {
                ConfigStatus status = new ConfigStatus(statusFile);
                ConfigStatus.StatusEntry[] statusEntries = status.getStatusEntries();
                boolean metadataTier = false;
                boolean biLineageTier = false;
                boolean wipTier = false;
                boolean cleanup = true;
                boolean addFQID = false;
                String additionalLog = "";

                // Throw away variables
                String query = null;
                Root metadataObject = null;

                for (int i = 0; i < searchList.length; i++) {
                    cleanup = true;

                    query = "<XMLSelect search=\"SoftwareComponent[@ClassIdentifier='" + searchList[i] + "']\"/>";

                    List components = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore,
                            m_repositoryFQID, "SoftwareComponent", 268435860, query);

                    String fqidLogMsg = "";
                    ArrayList<String> fqids = new ArrayList<String>();
                    for (Iterator it = components.iterator(); it.hasNext();) {
                        metadataObject = (Root) it.next();

                        addFQID = false;
                        if (metadataObject != null) {
                            // For these three codes, only the component with the exact named
                            // version is taken. Every other code takes all matching components.
                            if (searchList[i].equalsIgnoreCase("mgmtcondata")) {
                                if (metadataObject.getName().equalsIgnoreCase("Mgmt Console Server Data 9.3")) {
                                    addFQID = true;
                                }
                            }
                            else {
                                if (searchList[i].equalsIgnoreCase("msofficedata")) {
                                    if (metadataObject.getName().equalsIgnoreCase("Add-In for Office Srvr Data 4.3")) {
                                        addFQID = true;
                                    }
                                }
                                else {
                                    if (searchList[i].equalsIgnoreCase("eguidedata")) {
                                        if (metadataObject.getName().equalsIgnoreCase("Enterprise Guide Srvr Data 4.3")) {
                                            addFQID = true;
                                        }
                                    }
                                    else {
                                        addFQID = true;
                                    }
                                }
                            }
                        }

                        if (addFQID) {
                            fqids.add(metadataObject.getFQID());
                            if (fqidLogMsg.length() == 0) {
                                fqidLogMsg = Globals.g_eol + "         " + metadataObject.getFQID();
                            }
                            else {
                                fqidLogMsg += Globals.g_eol + "         " + metadataObject.getFQID();
                            }
                        }
                    }

                    if (fqidLogMsg.length() == 0) {
                        fqidLogMsg = "      No objects found in metadata";
                    }
                    else {
                        fqidLogMsg = "      FQIDs found in metadata:" + fqidLogMsg;
                    }

                    String statusLogMsg = "";
                    ArrayList<ConfigStatus.StatusEntry> entries = new ArrayList<ConfigStatus.StatusEntry>();
                    for (int j = 0; j < statusEntries.length; j++) {
                        if (statusEntries[j].getCode().equalsIgnoreCase(searchList[i])) {
                            entries.add(statusEntries[j]);

                            if (statusLogMsg.length() == 0) {
                                statusLogMsg = Globals.g_eol + "         " + statusEntries[j].getFQID();
                            }
                            else {
                                statusLogMsg += Globals.g_eol + "         " + statusEntries[j].getFQID();
                            }
                        }

                        // The tier flags are set while scanning status entries and are not reset
                        // between searchList items, so a flag set on an earlier pass carries into
                        // later ones.
                        if (statusEntries[j].getCode().equalsIgnoreCase("metadatasrv")) {
                            metadataTier = true;
                        }
                        else {
                            if (statusEntries[j].getCode().equalsIgnoreCase("webinfpltfm")) {
                                wipTier = true;
                            }
                            else {
                                if (statusEntries[j].getCode().equalsIgnoreCase("bilschedule")) {
                                    biLineageTier = true;
                                }
                            }
                        }
                    }

                    if (statusLogMsg.length() == 0) {
                        statusLogMsg = "      No entries found in status.xml";
                    }
                    else {
                        statusLogMsg = "      Entries found in status.xml:" + statusLogMsg;
                    }

                    Logging.log.info("Analyze data for " + searchList[i].toUpperCase(Locale.ENGLISH) + ":"
                            + Globals.g_eol + fqidLogMsg + Globals.g_eol + statusLogMsg);

                    if (searchList[i].equalsIgnoreCase("biddata") || searchList[i].equalsIgnoreCase("eguidedata")
                            || searchList[i].equalsIgnoreCase("mgmtcondata")
                            || searchList[i].equalsIgnoreCase("msofficedata")) {
                        if (!metadataTier) {
                            cleanup = false;

                            if (Globals.g_cmtTask != Globals.CMT_TASK_MAINT) {
                                Logging.log.info("Not the metadata server machine - post-processing not needed for "
                                        + searchList[i].toUpperCase(Locale.ENGLISH));
                            }
                        }
                    }
                    else {
                        if (searchList[i].equalsIgnoreCase("bidwipxpoll")) {
                            if (!wipTier) {
                                cleanup = false;

                                query = "<XMLSelect search=\"SoftwareComponent[@ClassIdentifier='webinfpltfm']\"/>";
                                List objects = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore,
                                        m_repositoryFQID, "SoftwareComponent", 268435860, query);

                                SoftwareComponent object = null;
                                SoftwareComponent dependsObj = null;
                                AssociationList dependsOn = null;
                                AssociationList notes = null;
                                TextStore notesObj = null;
                                String notesText = null;
                                String wipMachine = null;
                                String propName = null;
                                String propValue = null;

                                for (Iterator it1 = objects.iterator(); it1.hasNext() && wipMachine == null;) {
                                    object = (SoftwareComponent) it1.next();

                                    if (object != null) {
                                        dependsOn = object.getDependsOnComponents();
                                        if (dependsOn != null) {
                                            for (Iterator depends = dependsOn.iterator(); depends.hasNext()
                                                    && wipMachine == null;) {
                                                dependsObj = (SoftwareComponent) depends.next();

                                                if (dependsObj.getClassIdentifier().equalsIgnoreCase("webappsrv")) {
                                                    notes = dependsObj.getNotes();

                                                    if (notes != null) {
                                                        for (Iterator notesIt = notes.iterator(); notesIt.hasNext()
                                                                && wipMachine == null;) {
                                                            notesObj = (TextStore) notesIt.next();

                                                            if (notesObj.getName().equalsIgnoreCase(
                                                                    "Public Configuration Properties")) {
                                                                notesText = notesObj.getStoredText();

                                                                if (notesText != null) {
                                                                    StringReader reader = new StringReader(notesText);

                                                                    PropertyMap properties = new PropertyMap();

                                                                    properties.load(reader);

                                                                    Iterator iterator = properties
                                                                            .getPropertyIterator();

                                                                    while (iterator.hasNext() && wipMachine == null) {
                                                                        propName = (String) iterator.next();

                                                                        propValue = properties.getProperty(propName);

                                                                        if (propName
                                                                                .equalsIgnoreCase("webappsrv.host")) {
                                                                            wipMachine = propValue;
                                                                        }
                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (wipMachine != null) {
                                    additionalLog += Globals.g_eol + "      " + wipMachine;
                                }
                            }
                        }
                        else {
                            if (searchList[i].equalsIgnoreCase("bilschedule")) {
                                if (!biLineageTier) {
                                    cleanup = false;

                                    query = "<XMLSELECT search=\"Machine[DeployedComponents/ServerComponent[@ClassIdentifier='0069e914-b58c-4094-a686-a87df433ec4b']/Properties/Property[@PropertyName='SubType' AND @DefaultValue='BILineage']]\"/>";
                                    List servers = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore,
                                            m_repositoryFQID, "Machine", 268435860, query);

                                    Machine machineObject = null;
                                    for (Iterator it1 = servers.iterator(); it1.hasNext() && machineObject == null;) {
                                        machineObject = (Machine) it1.next();
                                    }

                                    if (machineObject != null) {
                                        additionalLog += Globals.g_eol + "      " + machineObject.getName();
                                    }
                                }
                            }
                        }
                    }

                    boolean productChanged = false;
                    // Metadata FQIDs already in status.xml are first removed from both lists. Each
                    // remaining FQID then replaces a remaining status entry, and once the entries
                    // run out, a new entry is added with the current order.
                    if (cleanup && fqids.size() > 0) {
                        for (int j = 0; j < fqids.size(); j++) {
                            // The inner loop stops as soon as fqids.get(j) becomes null, so each
                            // FQID uses up at most one entry. This keeps removing at index k from
                            // skipping elements that matter.
                            for (int k = 0; k < entries.size() && fqids.get(j) != null; k++) {
                                if (entries.get(k).getFQID().equalsIgnoreCase(fqids.get(j))) {
                                    fqids.set(j, null);
                                    entries.remove(k);
                                }
                            }
                        }

                        for (int j = 0; j < fqids.size(); j++) {
                            if (fqids.get(j) != null) {
                                for (int k = 0; k < entries.size() && fqids.get(j) != null; k++) {
                                    Logging.log.info("Setting entry in status.xml for "
                                            + searchList[i].toUpperCase(Locale.ENGLISH) + " to: " + fqids.get(j));
                                    status.updateFQID(entries.get(k).getFQID(), fqids.get(j));
                                    entries.remove(k);

                                    fqids.set(j, null);
                                    productChanged = true;
                                }

                                if (fqids.get(j) != null) {
                                    Logging.log.info("Setting entry in status.xml for "
                                            + searchList[i].toUpperCase(Locale.ENGLISH) + " to: " + fqids.get(j));
                                    status.setStatus(fqids.get(j), searchList[i], Globals.g_order);

                                    fqids.set(j, null);
                                    productChanged = true;
                                }
                            }
                        }
                    }

                    if (productChanged) {
                        changed = true;
                    }
                    else {
                        Logging.log.info("No changes necessary for " + searchList[i].toUpperCase(Locale.ENGLISH)
                                + ".");
                    }
                }

                if (changed) {
                    String backupFile = Utils.joinPath(new File(statusFile).getParent(), "status_backup_"
                            + new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date()) + ".xml");

                    // copyFile must return 0. On any other value, the status file is not written,
                    // so the original file is never changed without a backup.
                    if (Utils.copyFile(statusFile, backupFile) == 0) {
                        Logging.log.info("The status.xml file was backed up to: " + backupFile);

                        if (status.write()) {
                            Logging.log.info("The status.xml file was updated successfully.");
                        }
                    }
                    else {
                        Logging.log.severe("Unable to back up status.xml file to: " + backupFile);
                    }
                }
                else {
                    Logging.log.info("No changes necessary to status.xml.");
                }

                if (additionalLog.length() > 0) {
                    Logging.log.info("Please run the post-processing on the following additional machines: "
                            + additionalLog);
                }
            }
            catch (Exception e) {
                valid = false;

                Logging.log.severe("Error loading status.xml: " + statusFile);
                Logging.logStackTrace(e);
            }
        }
        else {
            valid = false;

            if (!new File(statusFile).exists()) {
                Logging.log.severe("status.xml file not found: " + statusFile);
            }
        }

        return valid;
    }

    /**
     * Starts or stops the metadata server.
     * 
     * @param isStartOption
     *            true to start the server; false to stop it
     * @return true if the server was started and is listening; false otherwise.
     */

    public static boolean restartMetadataServer(boolean isStartOption) {
        boolean valid = false;
        FileInputStream fileInStream = null;
        Properties connectionProps = null;
        String option = null;
        String connectionFile = Utils.joinPath(Globals.g_cmtConfigDir, "Utilities",
                "metadata.connection.properties");
        try {
            File propsFile = new File(connectionFile);
            if (propsFile.isFile()) {
                fileInStream = new FileInputStream(propsFile);
                connectionProps = new Properties();
                connectionProps.load(fileInStream);
                fileInStream.close();

                String serverOperationType = connectionProps.getProperty("server.operation.type",
                        "scripts");
                String appserverContextDir = connectionProps.getProperty(
                        "metadatasrv.config.lev.appservercontext.dir", null);
                String metadatasrvConfigDirName = connectionProps.getProperty(
                        "iomsrv.metadatasrv.config.dir.name", null);
                String metadatasrvScriptName = connectionProps.getProperty("iomsrv.metadatasrv.script.name", null);
                String startOption = connectionProps.getProperty("server.command.start.option",
                        null);
                String stopOption = connectionProps.getProperty("server.command.stop.option", null);
                String host = connectionProps.getProperty("metadata.connection.host", null);
                String port = connectionProps.getProperty("metadata.connection.port", null);
                if (isStartOption) {
                    option = startOption;
                }
                else {
                    option = stopOption;
                }
                if (!(appserverContextDir == null || metadatasrvConfigDirName == null || metadatasrvScriptName == null || option == null)) {

                    // determine whether to run a script or run as a services
                    boolean runAsServices = (serverOperationType.equalsIgnoreCase("services"));
                    String script = "\"" + Utils.joinPath(appserverContextDir, metadatasrvConfigDirName, metadatasrvScriptName)
                            + "\"";
                    String fullCmd = null;
                    if (runAsServices) {
                        fullCmd = script + " " + option + " exit";
                        // In services mode, the port is checked once right after the command, with
                        // no wait.
                        if (0 == Utils.runProcess(fullCmd).getExitValue()) {
                            if (isStartOption && Utils.isPortListening(host, Integer.parseInt(port)))
                                valid = true;
                        }
                        else
                            Logging.log
                                    .warning("The metadata server failed to start or stop with the following command: "
                                            + fullCmd);
                    }
                    else {
                        // run the restart script
                        fullCmd = script + " " + option;
                        if (Utils.runProcess(fullCmd, false).getExitValue() == 0 && isStartOption) {
                            // wait until the listener is up
                            long listenerTimeout = 90;
                            try {
                                listenerTimeout = Long.parseLong(connectionProps.getProperty(
                                        "server.listener.timeout", "90"));
                            }
                            catch (Exception ex) {
                                listenerTimeout = 90;
                            }
                            // The script mode waits up to server.listener.timeout seconds, 90 by
                            // default or when the value is unreadable, and checks the port every 2
                            // seconds.
                            long endTime = System.currentTimeMillis() + (listenerTimeout * 1000);
                            while ((System.currentTimeMillis() < endTime) && (!valid)) {
                                if (Utils.isPortListening(host, Integer.parseInt(port))) {
                                    valid = true;
                                } else
                                    try {
                                        Thread.sleep(2000);
                                    }
                                    catch (Exception ex) {
                                    }
                            }
                            if (!valid)
                                Logging.log
                                        .warning("The metadata server failed to restart with the following command: "
                                                + fullCmd);
                        }
                    }
                }

            }

        }
        catch (Exception e) {
            Logging.log.warning("Error loading connection properties file: "
                    + connectionFile
                    + ". This is expected when performing install only for a configurable hotfix.");
            Logging.logStackTrace(e);
        }
        finally {
            try {
                if (fileInStream != null) {
                    fileInStream.close();
                }
            }
            catch (Exception ex1) {
                // nothing to do
            }
        }
        return valid;
    }

    
    /**
     * Deletes the metadata object using its fqid.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @param objecttype
     *            the object type of the metadata object to be deleted.
     * @param objectfqid
     *            the FQID of the metadata object to be deleted.
     * @return the FQID of the metadata object deleted.
     */
    public static String deleteMetadataByFQID(String host, String port, String repository, String user, String password,
            String objecttype, String objectfqid) {
        boolean valid = true;
        String results = "";

        if (null == objecttype || null == objectfqid) {
            valid = false;
        }
        else {
            valid = makeConnection(host, port, repository, user, password);
        }

        if (valid) {
            String objectfqidDeleted = "";
            try {
                Logging.log.fine("deleteMetadataByFQID:  objecttype " + objecttype + "  objectfqid " + objectfqid);
            	HashMap objectMap = new HashMap();
            	objectMap.put(objectfqid,objecttype);
                List objectListDeleted = m_mdFactory.getOMIUtil().deleteMetadataObjects(objectMap);

                for (Iterator it = objectListDeleted.iterator(); it.hasNext();) {
                	objectfqidDeleted = (String)it.next();

                    if (results.length() > 0) {
                        results += "|";
                    }

                    results += objectfqidDeleted;
                }

                Logging.log.fine("deleteMetadataByFQID results: " + results);
            }
            catch (Exception e) {
                valid = false;
                Logging.log.severe("Error deleteMetadataByFQID:  objecttype " + objecttype + "  objectfqid " + objectfqid);
                Logging.logStackTrace(e);
            }
        }

        return results;
    }

    /**
     * Gets the authentication domain of a login.
     * 
     * @param host
     *            the host name.
     * @param port
     *            the port number.
     * @param repository
     *            the name of the foundation repository.
     * @param user
     *            the user name used to connect with.
     * @param password
     *            the password used to connect with.
     * @param name
     *            the user ID of the login.
     * @return the authentication domain, or an empty string if not found.
     */
  
    public static String getAuthDomain(String host, String port,  String repository, String user, String password, String name) {
    	List loginList = new Vector(1);
    	AuthenticationDomain domain = null;
    	String domainId = "";

    	boolean valid = makeConnection(host, port, repository, user, password);

    	String strSelect = "<XMLSELECT search=\"Login[@UserID='" + name +"']\"/>";

    	// Flags passed to the subset query for Login objects, used as given.
    	int flags = 400;
    	
    	if ( valid ){
    	    MdFactory m_mdFactory = null;
    	    MdObjectStore mdObjectStore = null;
    	    try {
    	        m_mdFactory = new MdFactoryImpl(false);
    	        if (m_mdFactory != null) {
    	            MdOMRConnection connection = m_mdFactory.getConnection();
    	            connection.makeOMRConnection(host, port, user, password);
    	            Logging.log.fine("Successful connection to the metadata server: \n   Host: " + host + "\n   Port: "
    	                    + port + "\n   User: " + user);
    	        }
    	        mdObjectStore = m_mdFactory.createObjectStore();

    	        loginList = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(mdObjectStore, m_repositoryFQID, "Login", flags, strSelect);
    	        if (loginList.isEmpty()) {
    	                Logging.log.info("Authentication Domain for user " + name + " is not found.");
    	                return "";
    	        }
    	        domain = ((Login)loginList.get(0)).getDomain();
    	        domainId = domain.toString();
    	        Logging.log.info("Authentication Domain for user " + name + " is: " + domainId);
		} catch (Exception e) {
			Logging.log.severe("Error finding Authentication domain: " + e.getMessage());
			Logging.logStackTrace(e);
		} finally {
			try {
				if (mdObjectStore != null) {
					mdObjectStore.dispose();
				}
				if (m_mdFactory != null) {
					m_mdFactory.closeOMRConnection();
					m_mdFactory.dispose();
				}
			} catch (Exception e) {
				Logging.log.warning("Error closing metadata server connection: " + e.getMessage());
				Logging.logStackTrace(e);
			}
		}
     }
    	
      return domainId;

    }  
    
}
