package com.ralnoro.ssn;

import com.ralnoro.metadata.TextStore;
import com.ralnoro.ssn.utils.DynamicJDBCDriver;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.util.SasPasswordString;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class PanelConnectionDatabase implements WizardPanelIface
{
    private SSNResource bundle = new SSNResource(PanelConnectionDatabase.class);

    private JPanel m_panel = new JPanel(new GridBagLayout());
    private JLabel m_hostnameLabel = null;
    private KitTextField m_hostnameField = null;
    private JLabel m_userLabel = null;
    private KitTextField m_userField = null;
    private JLabel m_passwordLabel = null;
    private JPasswordField m_passwordField = null;
    private String m_prevConfigDir = "";
    private String m_wipURL = null;
    private String m_dataType = null;

    private String m_hostname_label = bundle
            .getString("PanelConnectionDatabase.HostnameLabel.txt");
    private String m_userid_label = bundle
            .getString("PanelConnectionDatabase.UserLabel.txt");
    private String m_password_label = bundle
            .getString("PanelConnectionDatabase.PasswordLabel.txt");

    public PanelConnectionDatabase()
    {
        initialize();
        layoutWidgets();
    }

    /**
     * Gives the wizard the panel object.
     * 
     * @return JPanel panel for wizard
     */
    @Override
    public JPanel getPanel()
    {
        return m_panel;
    }

    /**
     * Returns the header to be displayed in the wizard.
     * 
     * @return String header
     */
    @Override
    public String getHeader()
    {
        return bundle.getString("PanelConnectionDatabase.Header.txt");
    }

    /**
     * Returns the header desc.
     * 
     * @return String header desc
     */
    @Override
    public String getHeaderDesc()
    {
        return bundle.getString("PanelConnectionDatabase.HeaderDesc.txt");
    }

    /*
     * Find the JDBC URL for the WIP database in the provided metadata server
     */
    private String getWipUrl()
    {
        String ret = null;
        String query = "<XMLSelect search=\"TextStore[@Name='Public Configuration Properties'][Objects/SoftwareComponent[@ClassIdentifier='webappsrv']]\" />";
        List<TextStore> components = MetadataAccess.getMetadataObjects(Globals.g_cmtConnectHost,
                Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser,
                Globals.g_cmtConnectPassword, "TextStore", query);

        if (components.isEmpty())
        {
            Logging.log.severe("No TextStores were returned for XMLSelect: " + query);
        } else
        {
            ret = MetadataAccess.getTextStoreProperty(components.get(0), "webappsrv.jdbc.url");
        }
        return ret;
    }

    /*
     * Find the DataBase Type for the WIP database in the provided metadata server
     */
    private String getDBType()
    {
        String query = "<XMLSelect search=\"SoftwareComponent[@ClassIdentifier='webinfpltfm']\"/>";
        String dataType = MetadataAccess.propQuery(Globals.g_cmtConnectHost,
                Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser,
                Globals.g_cmtConnectPassword, query, "data.dbms.type", "");

        if (dataType == null)
        {
            Logging.log.severe("Could not find WIP Database Type.");
        }
        return dataType;
    }

    /**
     * Determines if the data is valid.
     * 
     * Implementations of this method should display an error message to the user if the data is
     * invalid.
     * 
     * @return boolean true if the data is valid
     */
    @Override
    public boolean validateData()
    {
        boolean valid = true;
        String host = null;
        String user = null;
        String password = null;
        String errMsg = null;
        JComponent focusObj = null;

        host = m_hostnameField.getText().trim();
        m_hostnameField.setText(host);

        user = m_userField.getText().trim();
        m_userField.setText(user);

        // The password is stored and tested in encoded form. If encoding throws, the plain text is
        // kept and validation carries on.
        password = String.valueOf(m_passwordField.getPassword());
        if (!SasPasswordString.isEncoded(password))
        {
            try
            {
                password = SasPasswordString.encode("sas002", password);
            } catch (Exception e)
            {
                Logging.logStackTrace(e);
            }
        }

        // This uses a non-short-circuit '&', but valid is still true here, so the result is the
        // same as with '&&'.
        if (valid & (host.length() == 0))
        {
            valid = false;
            if (Globals.g_quietMode)
            {
                Wizard.logResponseMissing(this.getHeader(), "DATABASE_HOST");
            } else
            {
                focusObj = m_hostnameField;
                errMsg = bundle.messageString("Common.Error.RequiredField.txt",
                        Util.getLabelWithoutMnemonic(m_hostname_label));
            }
        }

        if (valid && (user.length() == 0))
        {
            valid = false;
            if (Globals.g_quietMode)
            {
                Wizard.logResponseMissing(this.getHeader(), "DATABASE_USER");
            } else
            {
                focusObj = m_userField;
                errMsg = bundle.messageString("Common.Error.RequiredField.txt",
                        Util.getLabelWithoutMnemonic(m_userid_label));
            }
        }
        if (valid && !Globals.g_skipDatabaseCheck)
        {
            int start = 0, end = 0;
            String newWipURL = "";
            String beforeHost = "";
            String afterHost = "";
            // m_dataType and m_wipURL come from preShowUpdates or silentEvent, and this method
            // relies on one of them having run first. If m_dataType or m_wipURL is null, the URL
            // is tested as stored.
            if (m_dataType != null && m_wipURL != null)
            {
                if (m_dataType.equalsIgnoreCase("oracle"))
                {
                    // For Oracle the host follows '@'; otherwise it follows "//". If neither
                    // marker is present, indexOf returns -1 and start becomes 0 or 1, so the
                    // splice is done near the front of the URL.
                    start = m_wipURL.indexOf("@") + 1;
                } else
                {
                    start = m_wipURL.indexOf("//") + 2;
                }
                // The host ends at the first ':' after start, which separates it from the port. If
                // no ':' follows, the host runs to the end of the URL.
                end = m_wipURL.indexOf(":", start);
                if (end < 0)
                {
                    end = m_wipURL.length();
                }
                beforeHost = m_wipURL.substring(0, start);
                afterHost = m_wipURL.substring(end);
                newWipURL = beforeHost + host + afterHost;
                if (!newWipURL.equals(m_wipURL))
                {
                    Logging.log.info("Host name doesn't match: Using New WIP URL: " + newWipURL);
                    // m_wipURL is overwritten, so later validations splice into the already-edited
                    // URL, and the same marker rules still apply.
                    m_wipURL = newWipURL;
                }
            } else
            {
                Logging.log.severe("Could not find WIP Database Type. Using WIP URL: " + m_wipURL);
            }
            // When the connection fails, the focus goes to the password field, because host and
            // user have already passed the empty checks.
            valid = DatabaseAccess.testConnection(m_wipURL, user, password);
            if (!valid)
            {
                if (Globals.g_quietMode)
                {
                    Wizard.logResponseInvalid(this.getHeader(), "DATABASE_PASSWORD", "",
                            "Unable to connect to the database with the specified connection information.");
                } else
                {
                    focusObj = m_passwordField;
                    errMsg = bundle.getString("PanelConnectionDatabase.UnableToConnectMsg.txt");
                }
            }
        }

        // Globals receive the values only after every check has passed. A failed validation leaves
        // the earlier globals unchanged.
        if (valid)
        {
            Globals.g_databaseUser = user;
            Globals.g_databasePassword = password;
        } else if (!Globals.g_quietMode)
        {
            if (errMsg != null)
            {
                // 2 = warning message type
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg,
                        bundle.getString("Common.Warning.txt"), 2);
            }
            if (focusObj != null)
            {
                focusObj.requestFocus();
            }
        }

        return valid;
    }

    /**
     * Determines whether the panel is visible.
     * 
     * @return boolean true if the panel should be displayed
     */
    @Override
    public boolean displayPanel()
    {
        return true;
    }

    /**
     * Returns the ID of the next panel to be displayed or <code>null</code> it it's the last panel.
     * 
     * @return String next panel ID
     */
    @Override
    public String getNextPanelID()
    {
        String panelID = null;

        // Only tasks 0 and 4 have a next panel; any other task returns null, which makes this the
        // last panel.
        if (Globals.g_cmtTask == Globals.CMT_TASK_PASSWORD)
        {
            panelID = "selectusers";
        } else if (Globals.g_cmtTask == Globals.CMT_TASK_CHANGEHOST)
        {
            panelID = "changehost";
        }

        return panelID;
    }

    @Override
    public void preShowUpdates(Wizard wizardFramework)
    {
        String userQuery = "<XMLSelect search=\"SoftwareComponent[@ClassIdentifier='webinfpltfm']\"/>";
        // if new config dir is found gets host and userid values
        if (Globals.g_cmtConfigDir != null && !m_prevConfigDir.equals(Globals.g_cmtConfigDir))
        {
            // The fields are cleared before loading responses, so values from an earlier directory
            // never survive. Response-file values then take priority over what the metadata
            // supplies.
            m_hostnameField.setText("");
            m_userField.setText("");
            m_passwordField.setText("");
            loadResponseData();

            m_wipURL = getWipUrl();
            m_dataType = getDBType();
            int start = 0, end = 0;
            String host = null;
            // sets hostname field if hostname wasn't in a responsefile
            if (m_hostnameField.getText().length() == 0)
            {
                if (m_wipURL != null)
                {
                    if (m_dataType != null)
                    {
                        if (m_dataType.equalsIgnoreCase("oracle"))
                        {
                            start = m_wipURL.indexOf("@") + 1;
                        } else
                        {
                            start = m_wipURL.indexOf("//") + 2;
                        }
                        // Same host-extraction rule as in validateData. If no ':' follows, the
                        // host runs to the end of the URL.
                        end = m_wipURL.indexOf(":", start);
                        if (end < 0)
                        {
                            end = m_wipURL.length();
                        }
                        host = m_wipURL.substring(start, end);
                        // substring never returns null, so this test always passes. An empty host
                        // is still written to the field.
                        if (host != null)
                        {
                            Logging.log.info("WIP URL: " + m_wipURL);
                            m_hostnameField.setText(host);
                        }
                    } else
                    {
                        Logging.log.severe("Could not find WIP Database Type.");
                    }
                } else
                {
                    Logging.log.severe("Could not find WIP URL. Found: " + m_wipURL);
                }
            }
            // set userid if one wasn't supplied in a responsefile
            if (m_userField.getText().length() == 0)
            {
                String user = MetadataAccess.propQuery(Globals.g_cmtConnectHost,
                        Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos,
                        Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, userQuery,
                        "dbms.biservmid.userid", "");
                if (user != null)
                {
                    m_userField.setText(user);
                }
            }
            
            // Load the jdbc jar, if found, so the database connection will succeed
            loadJdbcJar();

            // Recorded last, so that if an earlier step throws, the next showing retries the whole
            // load.
            m_prevConfigDir = Globals.g_cmtConfigDir;
        }
    }
    
    /**
     * Builds a class loader over every file in the configured JDBC directory and registers the
     * driver class that matches m_dataType. Registration happens only when both the loader and the
     * driver name are known.
     */
    public void loadJdbcJar()
    {
        URLClassLoader urlClassLoader = null;
        String dbmsDir = null;
        String dbmsDriver = null;
        
        String query = "<XMLSelect search=\"SoftwareComponent[@ClassIdentifier='webinfpltfm']\"/>";

        //Get the directory containing the JDBC jar file
        dbmsDir = MetadataAccess.propQuery(Globals.g_cmtConnectHost,
                Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser,
                Globals.g_cmtConnectPassword, query, "dbms.biservmid.jdbc.dir", "");

        if (null != dbmsDir)
        {
            Logging.log.info("Database directory with JDBC jar: '"+dbmsDir+"'");
            
            File dbmsDirFile = new File(dbmsDir);
            
            if (dbmsDirFile.isDirectory())
            {
                // listFiles returns null on an I/O error, which is why null is checked. An empty
                // directory still yields a loader with no URLs.
                File[] files = dbmsDirFile.listFiles();
                
                if (null != files)
                {
                ArrayList<URL> urls = new ArrayList<URL>();
                // Every file is added, not only jars. A file that fails URL conversion is logged
                // and skipped, and the rest are still used.
                for (int i=0; i < files.length; i++)
                {
                    Logging.log.info("Adding jar to the JDBC Classloader: '"+files[i].getAbsolutePath()+"'");
                    
                    try
                    {
                        urls.add(files[i].toURI().toURL());
                    }
                    catch (Exception e)
                    {
                        Logging.log.severe("Unable to add a database driver file as a URL '"+files[i].getAbsolutePath()+"' to the ArrayList: "+e.getMessage());
                        Logging.logStackTrace(e);
                    }
                }
                
                URL[] urlss = new URL[urls.size()];
                urlss = urls.toArray(urlss);
                // The context class loader is the parent, so classes already on the application
                // path are still found.
                urlClassLoader = URLClassLoader.newInstance(urlss, Thread.currentThread().getContextClassLoader());
                
                }
                else
                {
                    Logging.log.warning("No files were found in Database driver dir:  '"+dbmsDir+"'");
                }
            }
            else
            {
                Logging.log.warning("Database driver dir is not a directory:  '"+dbmsDir+"'");
            }
        }
        else
        {
            Logging.log.warning("Database driver dir is null, unable to load the JDBC driver");
        }
        
        // Lookup the driver based on the database type
        if (null != m_dataType)
        {
            if (m_dataType.equalsIgnoreCase("sasTransactional"))
            {
                dbmsDriver = "com.ralnoro.tkts.TKTSDriver";
            }
            else if (m_dataType.equalsIgnoreCase("mysqldbs"))
            {
                dbmsDriver = "com.mysql.cj.jdbc.Driver";
            }
            else if (m_dataType.equalsIgnoreCase("oracle"))
            {
                dbmsDriver = "oracle.jdbc.OracleDriver";
            }
            else if (m_dataType.equalsIgnoreCase("db2"))
            {
                dbmsDriver = "com.ibm.db2.jcc.DB2Driver";
            }
            else if (m_dataType.equalsIgnoreCase("postgres"))
            {
                dbmsDriver = "org.postgresql.Driver";
            }
            else if (m_dataType.equalsIgnoreCase("sqlserver"))
            {
                dbmsDriver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
            }
            else
            {
                Logging.log.warning("Database type is unrecognized: '"+m_dataType+"'");
            }
        }
        else 
        {
            Logging.log.warning("Database type is null, unable to load the JDBC driver");
        }
        
        if (null != urlClassLoader && null != dbmsDriver)
        {
            Logging.log.info("Registering the JDBC Classloader with the DriverManger for driver: '"+dbmsDriver+"'");
            DynamicJDBCDriver.registerDriver(urlClassLoader, dbmsDriver);
        }        
    }

    /**
     * Indicates wether the panel is a fixed size
     * 
     * @return boolean true if the panel is a fixed size
     */
    @Override
    public boolean staticHeight()
    {
        return true;
    }

    /**
     * Gets the cancel confirmation message
     * 
     * @return String the cancel confirmation message or <code>null</code> if no confirmation message
     */
    @Override
    public String getCancelMsg()
    {
        return null;
    }

    /**
     * Get the initial focus component
     * 
     * @return JComponent initial focus component
     */
    @Override
    public JComponent initialFocus()
    {
        JComponent focus = null;

        // The host field is always editable, since initialize sets it so, and so this branch
        // always wins.
        if (m_hostnameField.isEditable())
        {
            focus = m_hostnameField;
        } else if (m_userField.getText().length() == 0)
        {
            focus = m_userField;
        } else if (m_passwordField.isEditable())
        {
            focus = m_passwordField;
        }

        return focus;
    }

    /**
     * We only support the data provided by the response file. If the data isn't there or the data
     * value is cleared/empty, it is treated just like the console/GUI methods by producing an
     * error.
     */
    @Override
    public boolean silentEvent()
    {
        boolean valid = loadResponseData();
        if (valid)
        {
            m_wipURL = getWipUrl();
            m_dataType = getDBType();
            //Load the JDBC driver from the user provided location
            loadJdbcJar();
            valid = validateData();
        }

        return valid;
    }

    /**
     * Return the response data
     * 
     * @return String response data
     */
    @Override
    public String[] responseData()
    {
        // Odd entries are placeholders overwritten below. If password encoding throws, entry 5
        // keeps the empty "DATABASE_PASSWORD=" line.
        String[] data = { "#DATABASE_HOST=<host name value>", " DATABASE_HOST=",
                "#DATABASE_USER=<user name value>", " DATABASE_USER=",
                "#DATABASE_PASSWORD=<password value>", " DATABASE_PASSWORD=" };

        data[1] = " DATABASE_HOST=" + m_hostnameField.getText();
        data[3] = " DATABASE_USER=" + m_userField.getText();

        String value = String.valueOf(m_passwordField.getPassword());
        try
        {
            if (!SasPasswordString.isEncoded(value))
            {
                value = SasPasswordString.encode("sas002", value);
            }
            data[5] = " DATABASE_PASSWORD=" + value;
        } catch (Exception e)
        {
            Logging.log.severe("Unable to encode the password for: DATABASE_PASSWORD");
            Logging.logStackTrace(e);
        }

        return data;
    }

    /**
     * Initialize/reset the panel to a default/initial state.
     */
    @Override
    public void initializePanel()
    {
    }

    /**
     * The panel might need to do some cleanup if the user wants to go back
     * 
     * @param backPanelID panel ID of the panel we are going back to
     */
    @Override
    public void backEvent(String backPanelID)
    {

    }

    /**
     * Handles the panel interaction for console based/interactive interface. If the focus is
     * currently set on another panel, this must be returned. Otherwise, if focus is set on this
     * panel, the new focus is fetched by the Wizard and used to determine the next panel to be
     * displayed.
     * 
     * @see com.ralnoro.ssn.WizardPanelIface#consoleEvent()
     */
    @Override
    public int consoleEvent()
    {
        // Prompts stop at the first negative return code, so later fields are not asked once the
        // user leaves this panel.
        int returnCode = ConsoleMode.promptText(m_hostnameLabel.getText(), m_hostnameField);
        if (returnCode > -1)
        {
            returnCode = ConsoleMode.promptText(m_userLabel.getText(), m_userField);
        }
        if (returnCode > -1)
        {
            returnCode = ConsoleMode.promptPassword(m_passwordLabel.getText(), m_passwordField);
        }

        return returnCode;
    }

    // ////////////////////////
    // //
    // // Private Methods
    // //
    // ////////////////////////
    /** Load response data for silent mode */
    private boolean loadResponseData()
    {
        boolean valid = true;

        // valid is always true here; each later block runs only while nothing is missing yet.
        if (valid)
        {
            String responseHost = Wizard.getResponse("DATABASE_HOST", null);
            if (responseHost != null)
            {
                m_hostnameField.setText(responseHost);
            } else
            {
                if (Globals.g_quietMode)
                {
                    valid = false;
                    Wizard.logResponseMissing(this.getHeader(), "DATABASE_HOST");
                }
            }
        }

        if (valid)
        {
            String responseUser = Wizard.getResponse("DATABASE_USER", null);
            if (responseUser != null)
            {
                m_userField.setText(responseUser);
            } else
            {
                if (Globals.g_quietMode)
                {
                    valid = false;
                    Wizard.logResponseMissing(this.getHeader(), "DATABASE_USER");
                }
            }
        }

        if (valid)
        {
            String response = Wizard.getResponse("DATABASE_PASSWORD", null);
            if (response != null)
            {
                // Decode the password as necessary
                String decodedPassword = null;
                try
                {
                    // The response may be encoded. If decoding throws, the field keeps its current
                    // value and valid stays true.
                    decodedPassword = SasPasswordString.decode(response);
                    m_passwordField.setText(decodedPassword);
                } catch (Exception e)
                {
                    Logging.log.warning("Unable to decode the password for: DATABASE_PASSWORD");
                    Logging.logStackTrace(e);
                }
            } else
            {
                if (Globals.g_quietMode)
                {
                    valid = false;
                    Wizard.logResponseMissing(this.getHeader(), "DATABASE_PASSWORD");
                }
            }
        }

        return valid;
    }

    /** Constructor helper */
    private void initialize()
    {
        m_hostnameField = new KitTextField();
        m_hostnameField.setEditable(true);
        m_hostnameLabel = setLabel(m_hostnameLabel, m_hostnameField, m_hostname_label);

        m_userField = new KitTextField();
        m_userLabel = setLabel(m_userLabel, m_userField, m_userid_label);

        m_passwordField = new JPasswordField();
        m_passwordLabel = setLabel(m_passwordLabel, m_passwordField, m_password_label);
    }

    /** Initialize JLabel control.... */
    private JLabel setLabel(JLabel label, JTextField field, String property)
    {
        // The label argument is ignored and a new label is built. Callers must use the return
        // value.
        label = new JLabel(Util.getLabelWithoutMnemonic(property));
        label.setDisplayedMnemonic(Util.getDisplayedMnemonic(property));
        label.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(property));
        label.setLabelFor(field);

        return label;
    }

    /** Layout widgets */
    private void layoutWidgets()
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 5, 0);

        c.gridy = 0;
        // The labels are rebuilt here, replacing the ones made in initialize, so they must be
        // rebuilt before being added to the panel.
        m_hostnameLabel = setLabel(m_hostnameLabel, m_hostnameField, m_hostname_label);
        m_panel.add(m_hostnameLabel, c);
        c.gridy = 1;
        m_panel.add(m_hostnameField, c);

        c.gridy = 2;
        m_userLabel = setLabel(m_userLabel, m_userField, m_userid_label);
        m_panel.add(m_userLabel, c);
        c.gridy = 3;
        m_panel.add(m_userField, c);

        c.gridy = 4;
        m_passwordLabel = setLabel(m_passwordLabel, m_passwordField, m_password_label);
        m_panel.add(m_passwordLabel, c);
        c.gridy = 5;
        m_panel.add(m_passwordField, c);
    }

    /**
     * Returns the help topic for the panel
     * 
     * @return String name of the help topic
     */
    @Override
    public String getHelpTopic()
    {
        // Strips the package prefix and the following dot, giving "PanelConnectionDatabase".
        return getClass().getName().substring(getClass().getPackage().getName().length() + 1,
                getClass().getName().length());
    }
}
