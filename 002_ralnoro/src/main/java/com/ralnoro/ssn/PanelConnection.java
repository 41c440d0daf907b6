/*
 * Collects a metadata server host, port, user ID and password, checks them against the server, and
 * on success publishes the connection and derived configuration data through the shared Globals
 * fields for the wizard steps that follow. Before each display, preShowUpdates applies the
 * response file once and reloads defaults from the properties files under the configuration
 * directory's Utilities folder whenever that directory or the task changes. silentEvent runs the
 * same loading and then validateData without a screen. validateData trims and checks the fields,
 * may try to restart a stopped server, and tests the login and administrator rights. On success it
 * stores the values, names the task, and loads instance lists from status.xml and the server
 * through loadStatusFile or loadMachineList. getNextPanelID then picks the next step by task code,
 * and responseData writes the current values back out with the password encoded.
 */
package com.ralnoro.ssn;

import com.ralnoro.metadata.impl.ServerContextImpl;
import com.ralnoro.metadata.impl.SoftwareComponentImpl;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.util.SasPasswordString;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * The Connection Information wizard panel.
 *
 */
public class PanelConnection implements WizardPanelIface {

	/* resource bundle */
	private SSNResource bundle = new SSNResource(PanelConnection.class);

	/* main panel */
	private JPanel m_panel = new JPanel(new GridBagLayout());

	/* main panel widgets */
	private JLabel m_hostLabel = null;
	/**
	 * The host and port fields may be made read-only by preShowUpdates, but validateData,
	 * initialFocus and responseData read all four fields whether editable or not.
	 */
	private KitTextField m_hostField = null;
	private JLabel m_portLabel = null;
	private KitTextField m_portField = null;
	private JLabel m_userLabel = null;
	private KitTextField m_userField = null;
	private JLabel m_passwordLabel = null;
	private JPasswordField m_passwordField = null;

	/* the fully qualified host name retrieved from the metadata server */
	private String m_hostnameFromMetadata = null;

	/**
	 * Set after the first loadResponseData call from preShowUpdates, so response values are
	 * applied to the fields only once; responseData also returns keys with empty values until it
	 * is true.
	 */
	private boolean m_panelLoaded = false;
	/**
	 * Task code and configuration directory seen at the last load; preShowUpdates reloads the
	 * property defaults only when either differs. The starting values -1 and the empty string
	 * force a load on the first display for any task code other than -1.
	 */
	private int m_prevTask = -1;
	private String m_prevConfigDir = "";
	/**
	 * Values read from the response file. A non-null value stops loadConfigProps from overwriting
	 * that field with a properties-file default. They stay null until loadResponseData runs, and
	 * for any key the file lacks.
	 */
	private String m_responseHost = null;
	private String m_responsePort = null;
	private String m_responseUser = null;

	/**
	 * Constructor
	 */
	public PanelConnection() {
		// layoutWidgets adds the labels and fields that initialize creates, so initialize must run
		// first.
		initialize();
		layoutWidgets();
	}

	/**
	 * Returns the JPanel.
	 *
	 * @return javax.swing.JPanel
	 */
	@Override
	public JPanel getPanel() {
		return m_panel;
	}

	/**
	 * Returns the wizard panel header.
	 */
	@Override
	public String getHeader() {
		// The header text also serves as the section name passed to every response-logging call in
		// this class.
		return bundle.getString("PanelConnection.Header.txt");
	}

	/**
	 * Returns the wizard panel header description.
	 */
	@Override
	public String getHeaderDesc() {
		return bundle.getString("PanelConnection.HeaderDesc.txt");
	}

	/**
	 * Validates the wizard panel data. All errors are displayed using a message box and
	 * the first error field found gets the focus.
	 *
	 * @return true if the data is valid, otherwise false.
	 */
	@Override
	public boolean validateData() {

		/* initializations */
		boolean valid = true;
		String host = null;
		String port = null;
		String user = null;
		String password = null;
		// errMsg and focusObj are only filled in interactive mode. After the checks fail they
		// drive the single warning dialog and the focus request.
		String errMsg = null;
		JComponent focusObj = null;

		/* trim the host name */
		host = m_hostField.getText().trim();
		// Writing the trimmed text back means the fields, and later responseData, hold exactly the
		// values that were checked.
		m_hostField.setText(host);

		/* trim the port number */
		port = m_portField.getText().trim();
		m_portField.setText(port);

		/* trim the user ID */
		user = m_userField.getText().trim();
		m_userField.setText(user);

		/* encode the password if it is not already encoded */
		password = String.valueOf(m_passwordField.getPassword());
		// The encoded form is what the server calls below receive and what is stored in Globals.
		// If encoding throws, the exception is only logged and the text read from the field is
		// used as it is.
		if (!SasPasswordString.isEncoded(password)) {
			try {
				password = SasPasswordString.encode("sas002", password);
			}
			catch (Exception e) {
				Logging.logStackTrace(e);
			}
		}

		// The three required-field checks run in host, port, user order, and each later one runs
		// only while valid is still true, so one call reports at most one missing field. In quiet
		// mode the missing key is logged under the panel header instead of preparing a dialog
		// message.
		if (host.length() == 0) {
			valid = false;
			if (Globals.g_quietMode) {
				Wizard.logResponseMissing(getHeader(), "CONNECT_HOST");
			}
			else {
				focusObj = m_hostField;
				errMsg = bundle.messageString("Common.Error.RequiredField.txt",
						bundle.getString("PanelConnection.HostFieldName.txt"));
			}
		}
		if (valid && port.length() == 0) {
			valid = false;
			if (Globals.g_quietMode) {
				Wizard.logResponseMissing(getHeader(), "CONNECT_PORT");
			}
			else {
				focusObj = m_portField;
				errMsg = bundle.messageString("Common.Error.RequiredField.txt",
						bundle.getString("PanelConnection.PortFieldName.txt"));
			}
		}
		if (valid && user.length() == 0) {
			valid = false;
			if (Globals.g_quietMode) {
				Wizard.logResponseMissing(getHeader(), "CONNECT_USER");
			}
			else {
				focusObj = m_userField;
				errMsg = bundle.messageString("Common.Error.RequiredField.txt",
						bundle.getString("PanelConnection.UserFieldName.txt"));
			}
		}
		if (valid) {
			// The restart attempt is made only when status.xml under the configuration directory
			// has an entry with code metadatasrv and the port check was not switched off with the
			// skip flag.
			if (checkStatusFileForCode("metadatasrv") && !Globals.g_skipPortCheck) {
				int portNum = 0;
				try {
					// A non-numeric port makes parseInt throw. The catch below only logs it, so
					// valid stays true and the connection test that follows decides the outcome.
					portNum = Integer.parseInt(port);
					if (!Utils.isPortListening(host, portNum)) {
						// When nothing listens on the port, restartMetadataServer runs the start
						// script. The panel becomes invalid only if that call returns false,
						// either because the command failed or because the port never started
						// listening.
						if (restartMetadataServer(host, portNum)) {
							Logging.log.info("The metadata server was successfully restarted." +
									"  Host: " + host + "  Port: " + port);
						}
						else {
							valid = false;
							if (Globals.g_quietMode) {
								Wizard.logResponseInvalid(getHeader(), "CONNECT_PORT",
										port,
										"A SAS Metadata Server is not currently running on the Port.");
							}
							else {
								// The password field gets the focus so the user can retry after
								// starting the server, while host and port stay as entered.
								focusObj = m_passwordField;
								errMsg = bundle.getString("PanelConnection.ServerNotRunning.txt");
							}
						}
					}
				}
				catch (Exception e) {
					Logging.logStackTrace(e);
				}
			}
		}
		if (valid) {
			// testConnection receives the encoded password, the same form later stored in Globals.
			// In quiet mode a failed test logs nothing here and only returns false.
			valid = MetadataAccess.testConnection(host, port, user, password);
			if (!valid) {
				if (!Globals.g_quietMode) {
					focusObj = m_passwordField;
					errMsg = bundle.getString("PanelConnection.UnableToConnectMsg.txt");
				}
			}
		}
		if (valid) {
			// A login without administrator rights fails unless the skip-admin-check flag is set.
			// In that case a warning is logged and valid is set back to true, so the rest of the
			// success path runs.
			valid = MetadataAccess.isMetadataAdmin(host, port, user, password);
			if (!valid) {
				if (Globals.g_skipAdminCheck) {
					Logging.log.warning("The connection User ID is not an unrestricted user." +
							"  The -skipadmincheck option was used to bypass the restriction.");
					valid = true;
				}
				else {
					if (Globals.g_quietMode) {
						Wizard.logResponseInvalid(getHeader(), "CONNECT_USER", user,
								"The specified User ID is not an unrestricted user and must " +
								"be an unrestricted user to perform this task.");
					}
					else {
						focusObj = m_userField;
						errMsg = bundle.getString("PanelConnection.UnrestrictedUserRequired.txt");
					}
				}
			}
		}
		// Every later step reads the connection from these Globals fields, so they are assigned
		// before any of the loading calls below.
		if (valid) {

			/* store the connection information */
			Globals.g_cmtConnectHost = host;
			Globals.g_cmtConnectPort = port;
			Globals.g_cmtConnectUser = user;
			Globals.g_cmtConnectPassword = password;
			// Both flags are set to true on every successful validation, whatever the task.
			Globals.g_msConfigured = true;
			Globals.g_cmtRunConfigure = true;
			// The repository name is requested from the server only for a new configuration
			// directory. Otherwise the value loadConfigProps read from the properties files stays
			// in place.
			if (Globals.g_cmtNewConfigDir) {
				Globals.g_cmtConnectRepos = MetadataAccess.getRepositoryName(host, port, user, password);
			}

			/* initialize the propertyOwners map so that it is always
			 * initialized when the dynamic panels are called
			 */
			Globals.g_propertyOwners = new HashMap<>();

			/* initialize the ConfigureDefaults object */
			if (Globals.g_configDefaults == null) {
				// Created only once and reused afterwards. loadStatusFile and the trigger chase
				// read defaults from this object, so it must exist before those calls.
				Globals.g_configDefaults = new ConfigureDefaults();
			}

			/* calculate the configuration properties */
			Globals.g_configData.calculateProperties();

			/* set the task parameter for the configuration wizard in the data object */
			if (Globals.g_cmtTask == Globals.CMT_TASK_PASSWORD) {
				// Known task codes map to fixed names for the wizard.manager.task property. For
				// example, task 34 becomes deploywebapps and task 26 becomes addservers, and any
				// code not listed falls back to g_cmtTaskName.
				Globals.g_configData.setSDWProperty("wizard.manager.task", "password");
			}
			else if (Globals.g_cmtTask == Globals.CMT_TASK_REBUILD) {
				Globals.g_configData.setSDWProperty("wizard.manager.task", "rebuild");
			}
			else if (Globals.g_cmtTask == 34) {
				Globals.g_configData.setSDWProperty("wizard.manager.task", "deploywebapps");
			}
			else if (Globals.g_cmtTask == Globals.CMT_TASK_REMOVE) {
				Globals.g_configData.setSDWProperty("wizard.manager.task", "remove");
			}
			else if (Globals.g_cmtTask == Globals.CMT_TASK_UPDATESID) {
				Globals.g_configData.setSDWProperty("wizard.manager.task", "updatesid");
			}
			else if (Globals.g_cmtTask == Globals.CMT_TASK_CHANGEHOST) {
				Globals.g_configData.setSDWProperty("wizard.manager.task", "changehost");
			}
			else if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
				Globals.g_configData.setSDWProperty("wizard.manager.task", "maint");
			}
			else if (Globals.g_cmtTask == 26) {
				Globals.g_configData.setSDWProperty("wizard.manager.task", "addservers");
			}
			else if (Globals.g_cmtTask == 27) {
				Globals.g_configData.setSDWProperty("wizard.manager.task", "changepassphrase");
			}
			else {
				Globals.g_configData.setSDWProperty("wizard.manager.task", Globals.g_cmtTaskName);
			}

			/* load the configured instances for the tasks that need them */
			if (Globals.g_cmtTask == Globals.CMT_TASK_UPDATESID ||
					Globals.g_cmtTask == Globals.CMT_TASK_CHANGEHOST ||
					Globals.g_cmtTask == 52 ||
					Globals.g_cmtTask == 49 ||
					Globals.g_cmtTask == Globals.CMT_TASK_MAINT ||
					Globals.g_cmtTask == 27 ||
					Globals.g_cmtTask == 54 ||
					Globals.g_mode == Globals.MODE_APPRENTICE) {
				// loadStatusFile fills g_instances and, for maintenance or task 54, g_planConfigs
				// from status.xml and the server. Task 26 instead only collects the configured
				// codes through loadMachineList.
				loadStatusFile();
			}
			else if (Globals.g_cmtTask == 26) {
				loadMachineList();
			}

			/* load the configured machine list for the configuration wizard */
			Globals.g_configData.loadMachineConfiguredList();

			/* load the dynamic dialogs for the SDM task manager */
			if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
				// The dynamic property map is replaced with an empty one before
				// loadSDMConfigDialogs runs for the maintenance task.
				Globals.g_cmtDynamicProps = new HashMap<>();
				DynamicDialogs.loadSDMConfigDialogs();
			}

			/* pass the connection properties to the install data for the dynamic install dialogs */
			if (Globals.g_dynamicInstallDialogs != null && Globals.g_dynamicInstallDialogs.length > 0) {
				// When dynamic install dialogs exist, the instance list is fetched to find the
				// host name recorded on the levdirroot instance. The connection values are then
				// copied into g_installData under two sets of keys, each key set only when its
				// value is non-null.
				File statusFile = new File(Utils.joinPath(Globals.g_cmtConfigDir, "ConfigData", "status.xml"));
				InstanceData[] instanceData = MetadataAccess.getInstanceData(
						host, port, Globals.g_cmtConnectRepos, user, password, statusFile, true);
				for (int i = 0; i < instanceData.length; i++) {
					String code = instanceData[i].getCode();
					if (code != null &&
							code.equalsIgnoreCase("levdirroot") &&
							instanceData[i].getProperties() != null) {
						// If several levdirroot instances have properties, the last one wins. The
						// value may be null when that property is absent, and the field keeps it
						// across later calls.
						m_hostnameFromMetadata = instanceData[i].getProperties().getProperty("os.localhost.fqdn.host.name");
					}
				}
				if (Globals.g_cmtConnectHost != null) {
					Globals.g_installData.setProperty("iomsrv.metadatasrv.host", Globals.g_cmtConnectHost);
				}
				if (Globals.g_cmtConnectPort != null) {
					Globals.g_installData.setProperty("iomsrv.metadatasrv.port", Globals.g_cmtConnectPort);
				}
				if (Globals.g_cmtConnectUser != null) {
					Globals.g_installData.setProperty("oma.person.admin.login.userid", Globals.g_cmtConnectUser);
				}
				if (Globals.g_cmtConnectPassword != null) {
					Globals.g_installData.setProperty("oma.person.admin.login.passwd", Globals.g_cmtConnectPassword);
				}
				if (Globals.g_cmtConnectRepos != null) {
					Globals.g_installData.setProperty("oma.repository.foundation.name", Globals.g_cmtConnectRepos);
				}
				if (m_hostnameFromMetadata != null) {
					Globals.g_installData.setProperty("os.localhost.from.metadata", m_hostnameFromMetadata);
				}
				if (Globals.g_cmtConnectHost != null) {
					Globals.g_installData.setProperty("metadata.connection.host", Globals.g_cmtConnectHost);
				}
				if (Globals.g_cmtConnectPort != null) {
					Globals.g_installData.setProperty("metadata.connection.port", Globals.g_cmtConnectPort);
				}
				if (Globals.g_cmtConnectUser != null) {
					Globals.g_installData.setProperty("metadata.connection.userid", Globals.g_cmtConnectUser);
				}
				if (Globals.g_cmtConnectPassword != null) {
					Globals.g_installData.setProperty("metadata.connection.passwd", Globals.g_cmtConnectPassword);
				}
				if (Globals.g_cmtConnectRepos != null) {
					Globals.g_installData.setProperty("metadata.connection.repository.name", Globals.g_cmtConnectRepos);
				}
			}

		}
		else {

			/* display a message if applicable */
			if (!Globals.g_quietMode) {
				// Only the most recent failure prepared a message, because each check runs only
				// while valid is still true.
				if (errMsg != null) {
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg,
							bundle.getString("Common.Warning.txt"), 2);
				}
				if (focusObj != null) {
					focusObj.requestFocus();
				}
			}
		}

		/**********************************************************************/
		/* begin additional apply maintenance task validation                 */

		/* check to see if the metadata server host name is different between localhost and metadata */
		if (valid && Globals.g_cmtTask == Globals.CMT_TASK_MAINT &&
				m_hostnameFromMetadata != null && !m_hostnameFromMetadata.isEmpty()) {
			// The maintenance check compares the levdirroot host name recorded on the server with
			// the local name, which comes from the override when set and from
			// ConfigureData.getDefaultHost otherwise.
			String localHostname = "";

			if (Globals.g_fqHostNameOverride != null && !Globals.g_fqHostNameOverride.isEmpty()) {
				localHostname = Globals.g_fqHostNameOverride;
			}
			else {
				localHostname = ConfigureData.getDefaultHost();
			}

			// Case is ignored, and an empty local name skips the comparison. For example, a.b.com
			// on the server and A.B.COM locally pass, while a.b.com against c.b.com fails with
			// both names in the message.
			if (!localHostname.isEmpty() && !localHostname.equalsIgnoreCase(m_hostnameFromMetadata)) {
				valid = false;
				errMsg = bundle.messageString("PanelConnection.LevdirrootHostnameMisaligns.txt",
						m_hostnameFromMetadata, localHostname);
			}

			if (!valid) {
				if (Globals.g_quietMode) {
					Wizard.logResponseInvalid(getHeader(), "CONNECT_HOST", host, errMsg);
				}
				else {
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg,
							bundle.getString("Common.Error.txt"), 0);
				}
			}
		}

		/* end additional apply maintenance task validation                   */
		/**********************************************************************/

		/**********************************************************************/
		/* begin additional SAS Autoload Task Validation                      */

		/* if the task is to autoload LASR artifacts, then ensure the grid component
		 * and the workspace server context exist
		 */
		if (valid && Globals.g_cmtTask == 52) {
			// The autoload check starts as invalid. It becomes valid only when the OS suffix is
			// wx6 or lax, at least one SoftwareComponent with ClassIdentifier bihpgrdc exists, the
			// levdirroot FQID is known, and an application server context that depends on it has a
			// workspace logical server.
			valid = false;
			errMsg = bundle.getString("PanelConnection.AutoloadDeploymentInvalid.txt");
			// On any other OS suffix the host message replaces the deployment message, and no
			// query is sent.
			if (!Utils.getOS_Suffix().equals("wx6") && !Utils.getOS_Suffix().equals("lax")) {
				errMsg = bundle.getString("PanelConnection.AutoloadHostInvalid.txt");
			}
			else {
				String metaQuery = "<xmlselect search=\"SoftwareComponent" +
						"[@ClassIdentifier='bihpgrdc']\"/>";
				Vector<SoftwareComponentImpl> componentResults =
						(Vector<SoftwareComponentImpl>)MetadataAccess.getMetadataObjects(Globals.g_cmtConnectHost,
								Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser,
								Globals.g_cmtConnectPassword, "SoftwareComponent", metaQuery);
				// g_levdirrootFQID is set by loadStatusFile, which the success path above runs for
				// task 52. This lets the second query name the levdirroot component by its Id.
				if (componentResults.size() > 0 && Globals.g_levdirrootFQID != null) {
					metaQuery = "<xmlselect search=\"ServerContext" +
							"[@PublicType='ApplicationServer']" +
							"[DependsOnComponents/SoftwareComponent[@Id='" + Globals.g_levdirrootFQID + "']]" +
							"[DependentComponents/LogicalServer[@PublicType='LogicalServer.Workspace']]\"/>";
					Vector<ServerContextImpl> contextResults =
							(Vector<ServerContextImpl>)MetadataAccess.getMetadataObjects(Globals.g_cmtConnectHost,
									Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser,
									Globals.g_cmtConnectPassword, "ServerContext", metaQuery);
					if (contextResults.size() > 0) {
						valid = true;
					}
				}
			}

			// In quiet mode the log uses the general autoload message rather than the more
			// specific errMsg chosen above.
			if (!valid) {
				if (Globals.g_quietMode) {
					Wizard.logResponseInvalid(getHeader(), "CONNECT_HOST", host,
							bundle.getString("PanelConnection.AutoloadInvalid.txt"));
				}
				else {
					focusObj = m_userField;
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg,
							bundle.getString("Common.Error.txt"), 0);
				}
				if (focusObj != null) {
					focusObj.requestFocus();
				}
			}
		}

		/* end additional SAS Autoload Task Validation                  */
		/*****************************************************************/

		/* return the validation result */
		return valid;
	}

	/**
	 * Identifies whether this wizard panel should be displayed.
	 *
	 * @return true if the wizard panel should be displayed; otherwise, false.
	 */
	@Override
	public boolean displayPanel() {
		return true;
	}

	/**
	 * Gets the ID of the next panel.
	 *
	 */
	@Override
	public String getNextPanelID() {
		// Routes are checked in a fixed order: apprentice mode comes before any task, and each
		// task code then maps to one panel ID. The password and change-host tasks go to
		// connectiondatabase instead when status.xml has a webinfpltfm entry.
		String panelID = null;

		if (Globals.g_mode == Globals.MODE_APPRENTICE) {

			/* update the apprentice file */
			panelID = "apprentice";
		}
		else if (Globals.g_cmtTask == 27) {

			/* for changing the cacerts password */
			panelID = "changepassphrase";
		}
		else if (Globals.g_cmtTask == 49) {

			/* for UPDATE HADOOP METADATA */
			panelID = "modifyhadoopcmetadata";
		}
		else if (Globals.g_cmtTask == Globals.CMT_TASK_PASSWORD) {

			/* update password information */
			if (checkStatusFileForCode("webinfpltfm")) {

				/* check for use of external database */
				panelID = "connectiondatabase";
			}
			else {
				panelID = "selectusers";
			}
		}
		else if (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {

			/* apply hotfixes */
			panelID = "selecthotfixinstances";
		}
		else if (Globals.g_cmtTask == Globals.CMT_TASK_REMOVE) {

			/* unconfigure */
			panelID = "selectremoveinstances";
		}
		else if (Globals.g_cmtTask == Globals.CMT_TASK_REBUILD) {

			/* rebuild */
			panelID = "selectrebuildinstances";
		}
		else if (Globals.g_cmtTask == 34) {

			/* for deploy web apps */
			panelID = "warndeploywebapps";
		}
		else if (Globals.g_cmtTask == Globals.CMT_TASK_UPDATESID) {

			/* update SID */
			panelID = "selectsid";
		}
		else if (Globals.g_cmtTask == Globals.CMT_TASK_CHANGEHOST) {

			/* update the host name */
			if (checkStatusFileForCode("webinfpltfm")) {

				/* check for use of external database */
				panelID = "connectiondatabase";
			}
			else {
				panelID = "changehost";
			}
		}
		else if (Globals.g_cmtTask == 52) {
			panelID = "autoloadlasrartifacts";
		}
		else if (Globals.g_cmtTask == 37) {

			/* load content */
			panelID = "warnloadcontent";
		}
		else if (Globals.g_cmtTask == 38) {

			/* update content */
			panelID = "selectupdatecontentinstances";
		}
		else if (Globals.g_cmtTask == 39) {

			/* adjust server URLs */
			panelID = "selectadjusturlsinstances";
		}
		else if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {

			/* apply maintenance */
			if (Globals.g_dynamicConfigDialogs != null && Globals.g_dynamicConfigDialogs.length > 0) {
				// Maintenance continues to the first dynamic config dialog when validation loaded
				// any, and goes straight to execute otherwise.
				panelID = Globals.g_dynamicConfigDialogs[0];
			}
			else {
				panelID = "execute";
			}
		}
		else if (Globals.g_cmtTask == 26) {

			/* add servers */
			panelID = "selectconfigs";
		}
		else if (Globals.g_cmtTask == 54) {

			/* support change certificates */
			panelID = "tlsinternalconnection";
		}

		// A task without its own route falls back to the first dynamic install dialog. If there
		// are none either, null is returned.
		if (panelID == null &&
				Globals.g_dynamicInstallDialogs != null && Globals.g_dynamicInstallDialogs.length > 0) {
			panelID = Globals.g_dynamicInstallDialogs[0];
		}

		return panelID;
	}

	/**
	 * Updates performed before the wizard framework display the next wizard panel.
	 *
	 * @param wizardFramework the wizard framework object.
	 */
	@Override
	public void preShowUpdates(Wizard wizardFramework) {

		// Defaults are reloaded only when the configuration directory changed to a non-null value
		// or the task changed, so returning to this panel with the same choices keeps the user's
		// edits. The response file is applied before loadConfigProps and only on the first reload,
		// so its values block the file defaults for host, port and user.
		if ((Globals.g_cmtConfigDir != null && !m_prevConfigDir.equals(Globals.g_cmtConfigDir)) ||
				m_prevTask != Globals.g_cmtTask) {
			if (!m_panelLoaded) {
				loadResponseData();
				m_panelLoaded = true;
			}
			loadConfigProps();
			m_prevConfigDir = Globals.g_cmtConfigDir;
			m_prevTask = Globals.g_cmtTask;
		}

		/* disable the host field once it is filled in, unless the task allows changing it */
		if (Globals.g_cmtTask != Globals.CMT_TASK_CHANGEHOST &&
				Globals.g_mode != Globals.MODE_APPRENTICE &&
				Globals.g_cmtTask != 35 &&
				m_hostField.getText().length() != 0) {
			// A filled-in host is locked unless the task is change-host or 35 or the wizard is in
			// apprentice mode. An empty host always stays editable so it can be typed in.
			m_hostField.setEditable(false);
			m_hostField.setFocusable(false);
		}
		else {
			m_hostField.setEditable(true);
			m_hostField.setFocusable(true);
		}

		/* disable the port field once it is filled in, unless the task allows changing it */
		if (Globals.g_cmtTask != Globals.CMT_TASK_CHANGEHOST &&
				Globals.g_cmtTask != 35 &&
				m_portField.getText().length() != 0) {
			// Unlike the host field, a filled-in port is locked even in apprentice mode.
			m_portField.setEditable(false);
			m_portField.setFocusable(false);
		}
		else {
			m_portField.setEditable(true);
			m_portField.setFocusable(true);
		}
	}

	/**
	 * Identifies if the wizard panel has a static height.
	 *
	 * @return true if the panel does not grow and shrink with the display; false otherwise.
	 */
	@Override
	public boolean staticHeight() {
		return true;
	}

	/**
	 * Gets the cancel string message to display when the Cancel button
	 * is pressed.
	 *
	 * @return null, no cancel message is used.
	 */
	@Override
	public String getCancelMsg() {
		return null;
	}

	/**
	 * Returns the component that should have the initial input focus for the wizard panel.
	 *
	 * @return the component that should have the initial input focus for the panel.
	 */
	@Override
	public JComponent initialFocus() {
		// Focus goes to the first editable, empty field in host, port, user, password order. If
		// all are filled, or the password field is not editable, null is returned.
		JComponent focus = null;
		if (m_hostField.isEditable() && m_hostField.getText().length() == 0) {
			focus = m_hostField;
		}
		else if (m_portField.isEditable() && m_portField.getText().length() == 0) {
			focus = m_portField;
		}
		else if (m_userField.isEditable() && m_userField.getText().length() == 0) {
			focus = m_userField;
		}
		else if (m_passwordField.isEditable()) {
			String value = String.valueOf(m_passwordField.getPassword());
			if (value.length() == 0) {
				focus = m_passwordField;
			}
		}
		return focus;
	}

	/* silent mode wizard panel processing */

	/**
	 * Simulates clicking the <code>Next</code> button in silent mode.
	 * Returns <code>true</code> if no errors occurred during processing.
	 *
	 * @return boolean
	 */
	@Override
	public boolean silentEvent() {
		// Silent mode always reads the response file and then the property defaults before
		// validating. A missing key stops processing and returns false without calling
		// validateData.
		boolean valid = loadResponseData();
		if (valid) {
			loadConfigProps();
			valid = validateData();
		}
		return valid;
	}

	/**
	 * Returns an array of strings containing the response file data.
	 *
	 * @return String[]
	 */
	@Override
	public String[] responseData() {
		// Entries at even indexes are comment lines showing each value's format. Entries at odd
		// indexes are key lines that get the current values appended. Before the panel has been
		// loaded, the keys are returned with empty values.
		String[] data = {
				"#CONNECT_HOST=<string value>",
				" CONNECT_HOST=",
				"#CONNECT_PORT=<port number value>",
				" CONNECT_PORT=",
				"#CONNECT_USER=<user name value>",
				" CONNECT_USER=",
				"#CONNECT_PASSWORD=<password value>",
				" CONNECT_PASSWORD="
		};

		if (m_panelLoaded) {
			data[1] += m_hostField.getText();
			data[3] += m_portField.getText();
			data[5] += m_userField.getText();

			// The password is written in encoded form. If encoding throws, CONNECT_PASSWORD stays
			// empty and a severe message is logged.
			String value = String.valueOf(m_passwordField.getPassword());

			try {
				if (!SasPasswordString.isEncoded(value)) {
					value = SasPasswordString.encode("sas002", value);
				}
				data[7] += value;
			}
			catch (Exception e) {
				Logging.log.severe("Unable to encode the password for: CONNECT_PASSWORD");
				Logging.logStackTrace(e);
			}
		}
		return data;
	}

	/**
	 * Updates performed after the wizard framework displays the current wizard panel.<br>
	 * This method should be implemented if any post show updates are needed.
	 *
	 */
	@Override
	public void initializePanel() {
		/* not used */
	}

	/**
	 * The back button was pressed.<br>
	 * This method should be implemented if any updates should be performed.
	 *
	 * @param backPanelID a String containing the previous panel ID.
	 *
	 */
	@Override
	public void backEvent(String backPanelID) {
		/* not used */
	}

	/**
	 * Loads default values from the <SAS-install-dir>/<config-dir>/Utilities/metadata.connection.properties and
	 * <SAS-install-dir>/<config-dir>/Utilities/configuration.properties files.
	 *
	 * @return true if the default values were successfully loaded; otherwise, false.
	 */
	private boolean loadConfigProps() {
		// Returns false only when metadata.connection.properties is not a file and
		// configuration.properties was not loaded. In that case none of the fields or Globals
		// below are touched.
		boolean valid = true;
		String configDirName = "";
		String configHomeDir = "";
		String configLevelName = "";
		String configLevelNum = "";
		boolean useConnectionFile = false;
		FileInputStream connectionInStream = null;
		FileInputStream fileInStream = null;

		// The connection file is read first. Its values take priority, and
		// configuration.properties only fills what the connection file leaves null or empty.
		String connectionPropsFile = Utils.joinPath(Globals.g_cmtConfigDir, "Utilities",
				"metadata.connection.properties");
		Properties connectionProps = new Properties();
		try {
			File connectionFile = new File(connectionPropsFile);
			if (connectionFile.isFile()) {
				useConnectionFile = true;
				connectionInStream = new FileInputStream(connectionFile);
				connectionProps.load(connectionInStream);
				connectionInStream.close();
			}
		}
		catch (Exception e) {
			Logging.log.warning("Error loading properties file: " + connectionPropsFile);
			Logging.logStackTrace(e);
		}

		Properties configProps = null;
		String configPropsFile = Utils.joinPath(Globals.g_cmtConfigDir, "Utilities",
				"configuration.properties");
		try {
			File propsFile = new File(configPropsFile);
			if (propsFile.isFile()) {
				fileInStream = new FileInputStream(propsFile);
				configProps = new Properties();
				configProps.load(fileInStream);
				fileInStream.close();
			}
			else if (Globals.g_cmtTask == 26) {

				/* reset connection fields to include new values */
				m_hostField.setText("");
				m_portField.setText("");
				m_userField.setText("");
				m_passwordField.setText("");
				Globals.g_vjrHome = Utils.getVJRHome(Globals.g_cmtSASHome);
			}
			else {
				Logging.log.warning("Properties file does not exist: " + configPropsFile);
			}
		}
		catch (Exception e) {
			Logging.log.warning("Cannot load properties file: " + configPropsFile);
			Logging.logStackTrace(e);
		}
		if (!useConnectionFile && configProps == null) {
			valid = false;
		}
		if (valid) {

			/* set the CONNECT_HOST property on the wizard panel */
			if (m_responseHost == null) {
				String host = null;

				/* if the task is changing the host name then use the default host */
				if (Globals.g_cmtTask == Globals.CMT_TASK_CHANGEHOST && checkStatusFileForCode("metadatasrv")) {
					host = ConfigureData.getDefaultHost();
				}

				/* check if the metadata connection properties file contains a host */
				if (host == null) {
					if (useConnectionFile) {
						host = connectionProps.getProperty("metadata.connection.host", null);
					}

					/* check if the configuration properties file contains a host */
					if (host == null && configProps != null) {
						host = configProps.getProperty("iomsrv.metadatasrv.host", "");
					}
				}

				/* set the host */
				m_hostField.setText(host);
			}

			/* set the CONNECT_PORT property on the wizard panel */
			if (m_responsePort == null) {
				// Port and user follow the same precedence: connection file key first, then
				// configuration key with an empty-string default.
				String port = null;
				if (useConnectionFile) {
					port = connectionProps.getProperty("metadata.connection.port", null);
				}
				if (port == null && configProps != null) {
					port = configProps.getProperty("iomsrv.metadatasrv.port", "");
				}
				m_portField.setText(port);
			}

			/* set the CONNECT_USER property on the wizard panel */
			if (m_responseUser == null) {
				String user = null;
				if (useConnectionFile) {
					user = connectionProps.getProperty("metadata.connection.userid", null);
				}
				if (user == null && configProps != null) {
					user = configProps.getProperty("oma.person.admin.login.userid", "");
				}
				m_userField.setText(user);
			}

			/* load data from the registry */

			/* set the current deployment order if available */
			if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT && Globals.g_maintOrder != null) {
				// Maintenance with a maintenance order set uses that order. Otherwise, when a home
				// directory is known, the last order in the deployment registry is used, and when
				// the registry gives none, the order of the globalroot entry in status.xml.
				Globals.g_order = Globals.g_maintOrder;
			}
			else if (Globals.g_cmtSASHome != null) {
				Globals.g_order = null;
				RegistryAccess registryAccess = null;
				try {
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
						// The registry is closed in finally, even when open or getLastOrder
						// throws.
						registryAccess.close();
					}
				}

				if (Globals.g_order == null) {
					Globals.g_order = getGlobalRootOrder();
				}
			}

			if (useConnectionFile) {
				// A connection file replaces any earlier repository name, even with null.
				// configuration.properties supplies the name only when the result is still null.
				Globals.g_cmtConnectRepos = connectionProps.getProperty("metadata.connection.repository.name", null);
			}
			if (Globals.g_cmtConnectRepos == null && configProps != null) {
				Globals.g_cmtConnectRepos = configProps.getProperty("oma.repository.foundation.name", null);
			}

			/* retrieve the VJR home directory */
			Globals.g_vjrHome = Utils.getVJRHome(Globals.g_cmtSASHome);

			/* obtain the logs/configure directory */
			if (useConnectionFile) {
				// The logs directory and the four config values follow the same precedence. The
				// four values are written to g_configData on every load, as empty strings when
				// neither file has them.
				Globals.g_cmtConfigLogsDir = connectionProps.getProperty("config.lev.logs.configure.dir", null);
				configDirName = connectionProps.getProperty("config.dir.name", "");
				configHomeDir = connectionProps.getProperty("config.home.dir", "");
				configLevelName = connectionProps.getProperty("config.level.name", "");
				configLevelNum = connectionProps.getProperty("config.level.num", "");
			}
			if (Globals.g_cmtConfigLogsDir == null && configProps != null) {
				Globals.g_cmtConfigLogsDir = configProps.getProperty("config.lev.logs.configure.dir", null);
			}
			if (configDirName.isEmpty() && configProps != null) {
				configDirName = configProps.getProperty("config.dir.name", "");
			}
			Globals.g_configData.setProperty("config.dir.name", configDirName);
			if (configHomeDir.isEmpty() && configProps != null) {
				configHomeDir = configProps.getProperty("config.home.dir", "");
			}
			Globals.g_configData.setProperty("config.home.dir", configHomeDir);
			if (configLevelName.isEmpty() && configProps != null) {
				configLevelName = configProps.getProperty("config.level.name", "");
			}
			Globals.g_configData.setProperty("config.level.name", configLevelName);
			if (configLevelNum.isEmpty() && configProps != null) {
				configLevelNum = configProps.getProperty("config.level.num", "");
			}
			Globals.g_configData.setProperty("config.level.num", configLevelNum);

			/* look up the install platforms of client products in the deployment registry */
			if ((Utils.getOS_Suffix().equals("wx6") || Utils.getOS_Suffix().equals("lax") ||
					(Utils.getOS_Suffix().equals("mvs") && Globals.g_z64)) && Globals.g_cmtSASHome != null) {

				// This lookup runs only on wx6, lax, or mvs with g_z64 set, and only with a known
				// home directory. For each product code it tries the install location for the
				// product's version in the current order, then the default entry. If both miss, it
				// retries with an explicit platform and records that platform in a Globals field
				// when found.
				RegistryAccess registryAccess = null;
				try {
					File deployRegJar = new File(Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"),
							"sas.tools.deploymntreg.jar");
					registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
					if (registryAccess != null && registryAccess.open()) {

						/* sas installation <sasinstall> */
						ProductData sasinstallData = Globals.g_deploymentData.getProduct(
								Globals.g_order, "sasinstall", true);
						String location = null;
						if (sasinstallData != null) {
							location = registryAccess.getInstallLoc("sasinstall", sasinstallData.getProdVersion());
							if (location == null) {
								location = registryAccess.getInstallLoc("sasinstall", "default");
							}
						}
						// For the first product code the fallback platform follows the OS suffix:
						// win on wx6, lnx on lax, and otherwise the mvs product entry, looked up
						// and recorded as z64.
						if (location == null) {
							if (Utils.getOS_Suffix().equals("wx6")) {
								sasinstallData = Globals.g_deploymentData.getProduct(
										Globals.g_order, "sasinstall", "win", true);
								if (sasinstallData != null) {
									location = registryAccess.getInstallLoc("sasinstall",
											sasinstallData.getProdVersion(), "win");
									if (location == null) {
										location = registryAccess.getInstallLoc("sasinstall", "default", "win");
									}
								}
								if (location != null) {
									Globals.g_sasinstallPlat = "win";
								}
							}
							else if (Utils.getOS_Suffix().equals("lax")) {
								sasinstallData = Globals.g_deploymentData.getProduct(
										Globals.g_order, "sasinstall", "lnx", true);
								if (sasinstallData != null) {
									location = registryAccess.getInstallLoc("sasinstall",
											sasinstallData.getProdVersion(), "lnx");
									if (location == null) {
										location = registryAccess.getInstallLoc("sasinstall", "default", "lnx");
									}
								}
								if (location != null) {
									Globals.g_sasinstallPlat = "lnx";
								}
							}
							else {
								sasinstallData = Globals.g_deploymentData.getProduct(
										Globals.g_order, "sasinstall", "mvs", true);
								if (sasinstallData != null) {
									location = registryAccess.getInstallLoc("sasinstall",
											sasinstallData.getProdVersion(), "z64");
									if (location == null) {
										location = registryAccess.getInstallLoc("sasinstall", "default", "z64");
									}
								}
								if (location != null) {
									Globals.g_sasinstallPlat = "z64";
								}
							}
						}

						/* JMP <jmp> */
						ProductData jmpData = Globals.g_deploymentData.getProduct(Globals.g_order, "jmp", true);
						// location is reset before each product so that a hit for an earlier
						// product does not skip the fallback lookups for this one.
						location = null;
						if (jmpData != null) {
							location = registryAccess.getInstallLoc("jmp", jmpData.getProdVersion());
							if (location == null) {
								location = registryAccess.getInstallLoc("jmp", "default");
							}
						}
						// This product falls back to win on wx6 and to lnx on every other suffix,
						// mvs included.
						if (location == null) {
							if (Utils.getOS_Suffix().equals("wx6")) {
								jmpData = Globals.g_deploymentData.getProduct(Globals.g_order, "jmp", "win", true);
								if (jmpData != null) {
									location = registryAccess.getInstallLoc("jmp",
											jmpData.getProdVersion(), "win");
									if (location == null) {
										location = registryAccess.getInstallLoc("jmp", "default", "win");
									}
								}
								if (location != null) {
									Globals.g_jmpPlat = "win";
								}
							}
							else {
								jmpData = Globals.g_deploymentData.getProduct(Globals.g_order, "jmp", "lnx", true);
								if (jmpData != null) {
									location = registryAccess.getInstallLoc("jmp",
											jmpData.getProdVersion(), "lnx");
									if (location == null) {
										location = registryAccess.getInstallLoc("jmp", "default", "lnx");
									}
								}
								if (location != null) {
									Globals.g_jmpPlat = "lnx";
								}
							}
						}

						/* <pcfilesrv> */
						ProductData pcfilesrvData = Globals.g_deploymentData.getProduct(
								Globals.g_order, "pcfilesrv", true);
						location = null;
						if (pcfilesrvData != null) {
							location = registryAccess.getInstallLoc("pcfilesrv", pcfilesrvData.getProdVersion());
							if (location == null) {
								location = registryAccess.getInstallLoc("pcfilesrv", "default");
							}
						}
						// The remaining three product codes have only a win fallback, and it is
						// tried only on wx6.
						if (location == null && Utils.getOS_Suffix().equals("wx6")) {
							pcfilesrvData = Globals.g_deploymentData.getProduct(
									Globals.g_order, "pcfilesrv", "win", true);
							if (pcfilesrvData != null) {
								location = registryAccess.getInstallLoc("pcfilesrv",
										pcfilesrvData.getProdVersion(), "win");
								if (location == null) {
									location = registryAccess.getInstallLoc("pcfilesrv", "default", "win");
								}
							}
							if (location != null) {
								Globals.g_pcfilesrvPlat = "win";
							}
						}

						/* <eguide> */
						ProductData eguideData = Globals.g_deploymentData.getProduct(
								Globals.g_order, "eguide", true);
						location = null;
						if (eguideData != null) {
							location = registryAccess.getInstallLoc("eguide", eguideData.getProdVersion());
							if (location == null) {
								location = registryAccess.getInstallLoc("eguide", "default");
							}
						}
						if (location == null && Utils.getOS_Suffix().equals("wx6")) {
							eguideData = Globals.g_deploymentData.getProduct(
									Globals.g_order, "eguide", "win", true);
							if (eguideData != null) {
								location = registryAccess.getInstallLoc("eguide",
										eguideData.getProdVersion(), "win");
								if (location == null) {
									location = registryAccess.getInstallLoc("eguide", "default", "win");
								}
							}
							if (location != null) {
								Globals.g_eguidePlat = "win";
							}
						}

						/* MS Office Integration <msofficeint> */
						ProductData msofficeintData = Globals.g_deploymentData.getProduct(
								Globals.g_order, "msofficeint", true);
						location = null;
						if (msofficeintData != null) {
							location = registryAccess.getInstallLoc("msofficeint", msofficeintData.getProdVersion());
							if (location == null) {
								location = registryAccess.getInstallLoc("msofficeint", "default");
							}
						}
						if (location == null && Utils.getOS_Suffix().equals("wx6")) {
							msofficeintData = Globals.g_deploymentData.getProduct(
									Globals.g_order, "msofficeint", "win", true);
							if (msofficeintData != null) {
								location = registryAccess.getInstallLoc("msofficeint",
										msofficeintData.getProdVersion(), "win");
								if (location == null) {
									location = registryAccess.getInstallLoc("msofficeint", "default", "win");
								}
							}
							if (location != null) {
								Globals.g_msofficeintPlat = "win";
							}
						}

						/* MS Office Integration for Visual Analytics <msoffintva> */
						ProductData msoffintvaData = Globals.g_deploymentData.getProduct(
								Globals.g_order, "msoffintva", true);
						location = null;
						if (msoffintvaData != null) {
							location = registryAccess.getInstallLoc("msoffintva", msoffintvaData.getProdVersion());
							if (location == null) {
								location = registryAccess.getInstallLoc("msoffintva", "default");
							}
						}
						if (location == null && Utils.getOS_Suffix().equals("wx6")) {
							msoffintvaData = Globals.g_deploymentData.getProduct(
									Globals.g_order, "msoffintva", "win", true);
							if (msoffintvaData != null) {
								location = registryAccess.getInstallLoc("msoffintva",
										msoffintvaData.getProdVersion(), "win");
								if (location == null) {
									location = registryAccess.getInstallLoc("msoffintva", "default", "win");
								}
							}
							if (location != null) {
								Globals.g_msoffintvaPlat = "win";
							}
						}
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
		}
		return valid;
	}

	/* console mode wizard panel processing */

	/**
	 * Executes the console interaction for this wizard panel.
	 *
	 * @return an int representing the exit value.
	 */
	@Override
	public int consoleEvent() {

		/* handle the hostname */
		int returnCode = ConsoleMode.promptText(m_hostLabel.getText(), m_hostField);

		/* handle the port */
		if (returnCode > -1) {
			// Each prompt runs only while the previous return code is zero or more, so a negative
			// code from any prompt skips the rest and is returned.
			returnCode = ConsoleMode.promptText(m_portLabel.getText(), m_portField);
		}

		/* handle the user ID */
		if (returnCode > -1) {
			returnCode = ConsoleMode.promptText(m_userLabel.getText(), m_userField);
		}

		/* handle the password */
		if (returnCode > -1) {
			returnCode = ConsoleMode.promptPassword(m_passwordLabel.getText(), m_passwordField);
		}

		return returnCode;
	}

	/**
	 * Loads the wizard data from the response file.
	 */
	private boolean loadResponseData() {
		// Keys are read in host, port, user, password order, and reading stops at the first
		// missing key, which returns false. The password is placed in the field decoded, and
		// validateData and responseData encode it again. A decode failure is logged, leaves the
		// field unchanged and still counts as valid.
		boolean valid = true;

		/* CONNECT_HOST */
		m_responseHost = Wizard.getResponse("CONNECT_HOST", null);
		// A found value is kept in the field member so loadConfigProps will not replace it with a
		// properties default.
		if (m_responseHost != null) {
			m_hostField.setText(m_responseHost);
		}
		else {
			valid = false;
			if (Globals.g_quietMode) {
				Wizard.logResponseMissing(getHeader(), "CONNECT_HOST");
			}
		}

		/* CONNECT_PORT */
		if (valid) {
			m_responsePort = Wizard.getResponse("CONNECT_PORT", null);
			if (m_responsePort != null) {
				m_portField.setText(m_responsePort);
			}
			else {
				valid = false;
				if (Globals.g_quietMode) {
					Wizard.logResponseMissing(getHeader(), "CONNECT_PORT");
				}
			}
		}

		/* CONNECT_USER */
		if (valid) {
			m_responseUser = Wizard.getResponse("CONNECT_USER", null);
			if (m_responseUser != null) {
				m_userField.setText(m_responseUser);
			}
			else {
				valid = false;
				if (Globals.g_quietMode) {
					Wizard.logResponseMissing(getHeader(), "CONNECT_USER");
				}
			}
		}

		/* CONNECT_PASSWORD */
		if (valid) {
			String response = Wizard.getResponse("CONNECT_PASSWORD", null);
			if (response != null) {
				String decodedPassword = null;
				try {
					decodedPassword = SasPasswordString.decode(response);
					m_passwordField.setText(decodedPassword);
				}
				catch (Exception e) {
					Logging.log.warning("Unable to decode the password for: CONNECT_PASSWORD");
					Logging.logStackTrace(e);
				}
			}
			else {
				valid = false;
				if (Globals.g_quietMode) {
					Wizard.logResponseMissing(getHeader(), "CONNECT_PASSWORD");
				}
			}
		}
		return valid;
	}

	/**************************************************************************/
	/* Private methods                                                        */

	/**
	 * Initialize all swing objects.
	 */
	private void initialize() {

		/* host */
		m_hostField = new KitTextField();
		// Each label's bundle text is passed through Util to get the display text, the mnemonic
		// key and its index. setLabelFor ties the label to its field, so the mnemonic moves focus
		// to that field.
		String mtxt = bundle.getString("PanelConnection.HostLabel.txt");
		m_hostLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_hostLabel.setDisplayedMnemonic(
				Util.getDisplayedMnemonic(mtxt));
		m_hostLabel.setDisplayedMnemonicIndex(
				Util.getDisplayedMnemonicIndex(mtxt));
		m_hostLabel.setLabelFor(m_hostField);

		/* port */
		m_portField = new KitTextField();
		mtxt = bundle.getString("PanelConnection.PortLabel.txt");
		m_portLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_portLabel.setDisplayedMnemonic(
				Util.getDisplayedMnemonic(mtxt));
		m_portLabel.setDisplayedMnemonicIndex(
				Util.getDisplayedMnemonicIndex(mtxt));
		m_portLabel.setLabelFor(m_portField);

		/* user ID */
		m_userField = new KitTextField();
		mtxt = bundle.getString("PanelConnection.UserLabel.txt");
		m_userLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_userLabel.setDisplayedMnemonic(
				Util.getDisplayedMnemonic(mtxt));
		m_userLabel.setDisplayedMnemonicIndex(
				Util.getDisplayedMnemonicIndex(mtxt));
		m_userLabel.setLabelFor(m_userField);

		/* password */
		m_passwordField = new JPasswordField();
		mtxt = bundle.getString("PanelConnection.PasswordLabel.txt");
		m_passwordLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_passwordLabel.setDisplayedMnemonic(
				Util.getDisplayedMnemonic(mtxt));
		m_passwordLabel.setDisplayedMnemonicIndex(
				Util.getDisplayedMnemonicIndex(mtxt));
		m_passwordLabel.setLabelFor(m_passwordField);
	}

	/**
	 * Layout the swing components on the panels.
	 */
	private void layoutWidgets() {
		// All eight widgets share column 0 with horizontal fill and a 5-pixel bottom gap, stacked
		// one per row from gridy 0 to 7. weighty 0 gives the rows no extra vertical space.
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0,0,5,0);

		c.gridy = 0;
		m_panel.add(m_hostLabel, c);

		c.gridy++;
		m_panel.add(m_hostField, c);

		c.gridy++;
		m_panel.add(m_portLabel, c);

		c.gridy++;
		m_panel.add(m_portField, c);

		c.gridy++;
		m_panel.add(m_userLabel, c);

		c.gridy++;
		m_panel.add(m_userField, c);

		c.gridy++;
		m_panel.add(m_passwordLabel, c);

		c.gridy++;
		m_panel.add(m_passwordField, c);
	}

	/* help identifier */

	/**
	 * Returns the help file topic identifier for this wizard panel.
	 *
	 * @return the simple class name of this panel.
	 */
	@Override
	public String getHelpTopic() {
		// The package name plus its dot is removed from the class name. For
		// com.ralnoro.ssn.PanelConnection this gives PanelConnection.
		return getClass().getName().substring(
				getClass().getPackage().getName().length() + 1,
				getClass().getName().length());
	}

	/**
	 * Retrieves the list of configured component codes from the metadata server
	 * and the status.xml file.
	 */
	private void loadMachineList() {

		/* assume an object spawner can be added until one is found in the instance data */
		Globals.g_cmtAddObjectSpawnr = true;

		/* retrieve the list of configured component codes from the metadata server */
		Globals.g_cmtMachineList = new ArrayList<>();
		// Every instance code returned by getInstanceData, duplicates included, is appended to a
		// new g_cmtMachineList. A levdirroot instance stores its FQID in the configuration data,
		// and any objectspawnr instance clears g_cmtAddObjectSpawnr.
		File statusFile = new File(Utils.joinPath(Globals.g_cmtConfigDir, "ConfigData", "status.xml"));
		InstanceData[] instanceData = MetadataAccess.getInstanceData(Globals.g_cmtConnectHost,
				Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos,
				Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, statusFile, true);

		String code = null;
		for (int i = 0; i < instanceData.length; i++) {
			code = instanceData[i].getCode();
			Globals.g_cmtMachineList.add(code);
			if (code.equalsIgnoreCase("levdirroot")) {
				Globals.g_configData.setProperty("levdirroot.configobj.fqid",
						instanceData[i].getFQID());
			}
			else if (code.equalsIgnoreCase("objectspawnr")) {
				Globals.g_cmtAddObjectSpawnr = false;
			}
		}
	}

	/**
	 * Loads the <SAS_Level_Dir>/ConfigData/status.xml file.
	 */
	private void loadStatusFile() {
		// g_planConfigs is cleared first and stays null unless the task is maintenance or 54. The
		// persisted-property map is renewed only for maintenance or apprentice mode, the same
		// cases in which instance properties are copied into it below.
		Globals.g_planConfigs = null;
		if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT ||
				Globals.g_mode == Globals.MODE_APPRENTICE) {
			Globals.g_cmtPersistedProps = new HashMap<>();
		}

		/* ensure the ConfigureDefaults object is instantiated */
		if (Globals.g_configDefaults == null) {
			Globals.g_configDefaults = new ConfigureDefaults();
		}

		/* load the defaults required for the wizard */
		DynamicDialogs.loadDialogDefaults(null, 0);

		File statusFile = new File(Utils.joinPath(Globals.g_cmtConfigDir, "ConfigData", "status.xml"));

		/* run the post BI migration against the metadata server */
		if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
			MetadataAccess.postBIMigration(Globals.g_cmtConnectHost,
					Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos,
					Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, statusFile.getPath());
		}
		InstanceData[] instanceData = MetadataAccess.getInstanceData(Globals.g_cmtConnectHost,
				Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos,
				Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, statusFile, true);

		ArrayList planConfigs = null;
		if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT ||
				Globals.g_cmtTask == 54) {
			planConfigs = new ArrayList<String>();

			/* load the status file */
			try {
				// The parsed status file is kept in g_configStatus. A parse failure is only
				// logged, and planning continues.
				Globals.g_configStatus = new ConfigStatus(statusFile);
			}
			catch (Exception e) {
				Logging.logStackTrace(e);
			}
		}
		ArrayList instances = new ArrayList();
		Properties props = null;
		SpsSkuData skuData = null;
		String spsSku = null;
		String[] spsSkus = null;
		String code = null;
		String hotfix = null;
		String hotfixdate = null;
		String order = null;
		boolean found = false;
		String key = null;
		String value = null;
		// Each instance is matched to its configured product using the instance's own order.
		// globalroot and levdirroot are recorded by FQID and then treated as the cfgwizard code,
		// while instances already coded cfgwizard add no product entry.
		for (int i = 0; i < instanceData.length; i++) {
			code = instanceData[i].getCode();
			order = instanceData[i].getOrder();
			hotfix = instanceData[i].getHotFix();
			hotfixdate = instanceData[i].getHotFixDate();
			// spsSkus is reset for each instance so that the trigger chase below only uses SKUs
			// found for this instance.
			spsSkus = null;

			if (code.equalsIgnoreCase("globalroot")) {

				/* add configuration wizard instance */
				String[] codeList = {"cfgwizard"};
				ProductData[] productData = Globals.g_deploymentData.getConfigured(order, codeList, true);
				// Only an exact single match is used; zero or several configured products for the
				// code are skipped.
				if (productData != null && productData.length == 1) {
					productData[0].setInstanceData(instanceData[i]);
					instances.add(productData[0]);
					if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
						skuData = Globals.g_deploymentData.getSpsSkuByProdCode(Globals.g_order, "cfgwizard", Utils.getOS_Suffix(), true);
						// When the order has no SKU for cfgwizard, no triggered products are chased.
						if (skuData != null) {
							spsSku = skuData.getSpsSku();
							spsSkus = Globals.g_deploymentData.getOrder(Globals.g_order).chaseRequirements(
									"triggers_install", spsSku, Utils.getOS_Suffix());
						}
					}
				}
				Globals.g_globalrootFQID = instanceData[i].getFQID();
				code = "cfgwizard";
			}
			else if (code.equalsIgnoreCase("levdirroot")) {
				Globals.g_levdirrootFQID = instanceData[i].getFQID();
				Globals.g_levdirrootProps = instanceData[i].getProperties();
				code = "cfgwizard";
				if (instanceData[i].getProperties() != null) {
					m_hostnameFromMetadata = instanceData[i].getProperties().getProperty("os.localhost.fqdn.host.name");
				}
			}
			else if (!code.equalsIgnoreCase("cfgwizard")) {
				String[] codeList = {code};
				ProductData[] productData = Globals.g_deploymentData.getConfigured(order, codeList, true);
				if (productData != null && productData.length == 1) {
					// During maintenance a product is kept only if the current order has a SKU for
					// its code. With the doc-update flag set, only webdocmd and web application
					// server codes go into instances, but SKU chasing still runs for every code
					// with a SKU.
					if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
						skuData = Globals.g_deploymentData.getSpsSkuByProdCode(
								Globals.g_order, code, Utils.getOS_Suffix(), true);
						if (skuData != null) {
							productData[0].setInstanceData(instanceData[i]);
							if (!Globals.g_DocUpdate || code.equalsIgnoreCase("webdocmd") || Utils.isWebAppServerCode(code)) {
								instances.add(productData[0]);
								Logging.log.fine("To reconfig doc product only: " + code);
							}
							spsSku = skuData.getSpsSku();
							spsSkus = Globals.g_deploymentData.getOrder(Globals.g_order).chaseRequirements(
									"triggers_install", spsSku, Utils.getOS_Suffix());
						}
						else {
							Logging.log.warning("Product data for code " + code +
									" is not available in order " + Globals.g_order + ".  This product" +
									" cannot be updated with this order.");
						}
					}
					else {
						productData[0].setInstanceData(instanceData[i]);
						instances.add(productData[0]);
					}
				}
			}

			/* add the configured component code to the plan configurations */
			if (planConfigs != null) {
				// Plan codes are kept unique regardless of case. For example, a globalroot and a
				// levdirroot instance both map to cfgwizard, which enters the plan once.
				found = false;
				for (int j = 0; j < planConfigs.size() && !found; j++) {
					if (code.equalsIgnoreCase((String)planConfigs.get(j))) {
						found = true;
					}
				}
				if (!found) {
					planConfigs.add(code);
				}
			}

			props = instanceData[i].getProperties();
			if (props != null) {
				// For web application server codes, a webappsrv.auto_configure value of FALSE, in
				// any case, sets webapp.auto_deploy to FALSE on the same Properties object before
				// it is copied below.
				if (Utils.isWebAppServerCode(code)) {
					value = props.getProperty(
							"webappsrv.auto_configure", "");
					if (value.equalsIgnoreCase("FALSE")) {
						props.setProperty("webapp.auto_deploy", "FALSE");
					}
				}

				/* load the properties from the metadata server into the data object */
				if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT ||
						Globals.g_mode == Globals.MODE_APPRENTICE) {
					// Every non-null property is copied into both the configuration data and the
					// persisted map. A key found on several instances ends with the value from the
					// last one.
					Enumeration e = props.keys();
					while (e.hasMoreElements()) {
						key = (String)e.nextElement();
						value = props.getProperty(key, null);
						if (value != null) {
							Globals.g_configData.setProperty(key, value);
							Globals.g_cmtPersistedProps.put(key, value);
						}
					}

					/* Check the products triggered by the configured product:
					 * 1.	chase the triggers_install specification of the configured product.
					 * 2.	for each triggered product, chase the any_machine_config
					 *      specification and check for instances in the metadata server.
					 * 3.	then chase the same_machine_install specification and check
					 *      the deployment registry for an installed version on any host.
					 * 4.	add the product to the plan configurations and instances if
					 *      it is not already present.
					 */
					if (spsSkus != null && planConfigs != null) {
						// valid is recomputed for each triggered SKU. A SKU with no
						// any_machine_config requirement passes that step; otherwise one
						// requirement with a positive instance count is enough. A count that fails
						// to parse counts as zero.
						boolean valid = false;
						int instCount = 0;
						String prodCode = null;
						String objType = null;
						String classID = null;
						String xmlSelect = null;
						String[] reqSkus = null;
						ArrayList codeList = new ArrayList();
						RegistryAccess regAccess = null;
						for (int j = 0; j < spsSkus.length; j++) {
							reqSkus = Globals.g_deploymentData.getOrder(Globals.g_order).chaseRequirements(
									"any_machine_config", spsSkus[j], Utils.getOS_Suffix());
							if (reqSkus != null && reqSkus.length > 0) {
								valid = false;
								for (int k = 0; k < reqSkus.length && !valid; k++) {
									prodCode = Globals.g_deploymentData.getSpsSku(reqSkus[k]).getProdCode();

									/* type of the configuration object, SoftwareComponent by default */
									objType = Globals.g_configDefaults.getDefault(
											prodCode + ".configobj.type", "SoftwareComponent");

									/* class identifier of the configuration object, the product code by default */
									classID = Globals.g_configDefaults.getDefault(
											prodCode + ".configobj.classid", prodCode);
									// For example, a product code abc with no defaults gives the
									// query XMLSelect
									// search="SoftwareComponent[@ClassIdentifier='abc']".
									xmlSelect = "<XMLSelect search=\"" + objType +
											"[@ClassIdentifier='" + classID + "']\"/>";
									try {
										instCount = Integer.parseInt(MetadataAccess.instCount(
												Globals.g_cmtConnectHost, Globals.g_cmtConnectPort,
												Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser,
												Globals.g_cmtConnectPassword, xmlSelect));
									}
									catch (Exception e1) {
										instCount = 0;
									}
									valid = instCount > 0;
								}
							}
							else {
								valid = true;
							}
							if (valid) {
								reqSkus = Globals.g_deploymentData.getOrder(Globals.g_order).chaseRequirements(
										"same_machine_install", spsSkus[j], Utils.getOS_Suffix());
								if (reqSkus != null && reqSkus.length > 0) {
									valid = false;
									for (int k = 0; k < reqSkus.length && !valid; k++) {
										prodCode = Globals.g_deploymentData.getSpsSku(reqSkus[k]).getProdCode();
										try {
											// The registry handle is created on first use within
											// this instance's chase and closed after the SKU loop.
											// An empty same_machine_install requirement leaves
											// valid true from the first step.
											if (regAccess == null) {
												File deployRegJar = new File(Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"),
														"sas.tools.deploymntreg.jar");
												regAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
											}
											if (regAccess != null && regAccess.open()) {
												String[] hosts = regAccess.getInstallHosts();
												// Any install host that has at least one version of
												// the required product satisfies the requirement.
												for (int l = 0; l < hosts.length && !valid; l++) {
													String[] versions = regAccess.getInstallVersions(prodCode, hosts[l]);
													if (versions != null && versions.length > 0) {
														valid = true;
													}
												}
											}
										}
										catch (Exception e1) {
											Logging.logStackTrace(e1);
										}
									}
								}
							}
							if (valid) {
								// A triggered SKU whose requirement checks both pass contributes
								// its product code to the configured-product lookup below.
								codeList.add(Globals.g_deploymentData.getSpsSku(spsSkus[j]).getProdCode());
							}
						}
						if (regAccess != null) {
							regAccess.close();
						}

						/* add new products to the plan configs and configuration instances */
						boolean found2 = false;
						String productCode = null;
						// Triggered products already among the instance codes or the plan are
						// skipped. Each new one is added to the plan and given a new InstanceData
						// built from its product code and the current order, marked as a new
						// product.
						ProductData[] productData = Globals.g_deploymentData.getConfigured(
								Globals.g_order, (String[])codeList.toArray(new String[0]), true);
						for (int j = 0; j < productData.length; j++) {
							productCode = productData[j].getProdCode();
							found2 = false;
							for (int k = 0; k < instanceData.length && !found2; k++) {
								if (productCode.equalsIgnoreCase(instanceData[k].getCode())) {
									found2 = true;
								}
							}
							if (!found2) {
								for (int k = 0; k < planConfigs.size() && !found2; k++) {
									if (productCode.equalsIgnoreCase((String)planConfigs.get(k))) {
										found2 = true;
									}
								}
							}

							/* add the product code */
							if (!found2) {
								planConfigs.add(productCode);

								/* add the new product to the configuration instances list */
								InstanceData data = new InstanceData(
										productCode, productCode, Globals.g_order,
										hotfix, hotfixdate, null);
								data.setNewProduct(true);
								productData[j].setInstanceData(data);
								// With the doc-update flag set, a new product still enters the
								// plan but goes into instances only when the triggering instance's
								// code is webdocmd or a web application server code.
								if (Globals.g_DocUpdate && !code.equalsIgnoreCase("webdocmd") && !Utils.isWebAppServerCode(code))
									continue;
								instances.add(productData[j]);
							}
						}
					}
				}
			}
		}

		// The collected lists are published as arrays. g_planConfigs keeps the null set at the
		// start for tasks that built no plan.
		Globals.g_instances = (ProductData[])instances.toArray(new ProductData[0]);
		if (planConfigs != null) {
			Globals.g_planConfigs = (String[])planConfigs.toArray(new String[0]);
		}

		/* Obtain the product version to construct the from and to dynamic dialog
		 * version numbers in the system.
		 */
		if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
			// The target dialog version is the cfgwizard customer version in the current order.
			// The starting version is the override when it parses as a float, and otherwise the
			// target lowered to the smallest cfgwizard version in the orders of instances whose
			// product has is_called TRUE for any listed target.
			ProductData[] productData = Globals.g_deploymentData.getConfigured(Globals.g_order,
					new String[] { "cfgwizard" }, true);
			if (productData != null && productData.length == 1) {
				Globals.g_cmtToDialogVer = Float.parseFloat(productData[0].getProdCustVersion());
			}
			if (Globals.g_overrideDialogVersion != null) {
				try {
					Globals.g_cmtFromDialogVer = Float.parseFloat(Globals.g_overrideDialogVersion);
				}
				catch (Exception e) {
					Globals.g_cmtFromDialogVer = Globals.g_cmtToDialogVer;
				}
			}
			else {
				// Example: a target of 3.0 and one qualifying instance from an order whose
				// cfgwizard version is 2.5 give a range from 2.5 to 3.0. Instances from orders at
				// 3.0 or higher leave the start at 3.0.
				Globals.g_cmtFromDialogVer = Globals.g_cmtToDialogVer;
				String configTargetsList = Globals.g_configDefaults.getDefault(
						"cfgwizard.applyMaint.target.list", "");
				String[] configTargets = configTargetsList.split(" ");
				boolean isCalled = false;
				String target = null;
				String productDataDir = null;
				String prodDefaultsDir = null;
				String propertyFile = null;
				File propsFile = null;
				FileInputStream fileInStream = null;
				Properties configDefaults = null;
				for (int i = 0; i < Globals.g_instances.length; i++) {
					isCalled = false;
					for (int j = 0; j < configTargets.length && !isCalled; j++) {
						target = configTargets[j];
						isCalled = Globals.g_configDefaults.getDefault(
								Globals.g_instances[i].getProdCode() + "." +
								target + ".target.is_called", "FALSE").equalsIgnoreCase("TRUE");
					}
					if (isCalled) {
						productData = Globals.g_deploymentData.getConfigured(
								Globals.g_instances[i].getInstanceData().getOrder(),
								new String[] { "cfgwizard" }, true);
						if (productData != null && productData.length == 1) {
							Float fromVersion = Float.parseFloat(productData[0].getProdCustVersion());

							/* dialog versions are floats */
							if (fromVersion < Globals.g_cmtFromDialogVer) {
								Globals.g_cmtFromDialogVer = fromVersion;
							}
						}
					}
				}
			}
			Logging.log.fine("Dynamic dialog version from: " + Float.toString(Globals.g_cmtFromDialogVer));
			Logging.log.fine("Dynamic dialog version to: " + Float.toString(Globals.g_cmtToDialogVer));
		}
		else {
			// Tasks other than maintenance reset both dialog versions to zero.
			Globals.g_cmtToDialogVer = (float) 0.0;
			Globals.g_cmtFromDialogVer = (float) 0.0;
		}
	}

	/**
	 * Parses status.xml under the current configuration directory on every call and reports
	 * whether any entry's code equals prodcode, ignoring case. A missing or unreadable file is
	 * logged and gives false.
	 */
	private boolean checkStatusFileForCode(String prodcode) {
		boolean found = false;
		File statusFile = new File(Utils.joinPath(Globals.g_cmtConfigDir, "ConfigData", "status.xml"));
		try {
			ConfigStatus status = new ConfigStatus(statusFile);
			ConfigStatus.StatusEntry[] statusEntries = status.getStatusEntries();
			String code = null;
			for (int i = 0; i < statusEntries.length && !found; i++) {
				code = statusEntries[i].getCode();
				if (code.equalsIgnoreCase(prodcode)) {
					found = true;
				}
			}
		}
		catch (Exception e) {
			Logging.logStackTrace(e);
		}
		return found;
	}

	/**
	 * Returns the order of the first globalroot entry in status.xml, or null when there is none or
	 * the file cannot be read.
	 */
	private String getGlobalRootOrder() {
		String order = null;
		File statusFile = new File(Utils.joinPath(Globals.g_cmtConfigDir, "ConfigData", "status.xml"));
		try {
			ConfigStatus status = new ConfigStatus(statusFile);
			ConfigStatus.StatusEntry[] statusEntries = status.getStatusEntries();
			String code = null;
			for (int i = 0; i < statusEntries.length && order == null; i++) {
				code = statusEntries[i].getCode();
				if (code != null && code.equalsIgnoreCase("globalroot")) {
					order = statusEntries[i].getOrder();
				}
			}
		}
		catch (Exception e) {
			Logging.logStackTrace(e);
		}
		return order;
	}

	/**
	 * Executes the metadata server start command
	 *
	 * @param host the host to test for metadata server
	 * @param port the port number on the host to test for metadata server
	 * @return true the metadata server started successfully; otherwise, false.
	 */
	private boolean restartMetadataServer(String host, int port) {
		boolean valid = false;
		FileInputStream fileInStream = null;
		String connectionFile = Utils.joinPath(Globals.g_cmtConfigDir, "Utilities", "metadata.connection.properties");
		try {
			File propsFile = new File(connectionFile);
			if (propsFile.isFile()) {
				fileInStream = new FileInputStream(propsFile);
				Properties connectionProps = new Properties();
				connectionProps.load(fileInStream);
				fileInStream.close();

				// Without server.operation.type, scripts mode is assumed. The four remaining keys
				// must all be present; otherwise nothing is run and false is returned.
				String serverOperationType = connectionProps.getProperty(
						"server.operation.type", "scripts");
				String appserverContextDir = connectionProps.getProperty(
						"metadatasrv.config.lev.appservercontext.dir", null);
				String metadatasrvConfigDirName = connectionProps.getProperty(
						"iomsrv.metadatasrv.config.dir.name", null);
				String metadatasrvScriptName = connectionProps.getProperty(
						"iomsrv.metadatasrv.script.name", null);
				String startOption = connectionProps.getProperty(
						"server.command.start.option", null);
				if (appserverContextDir != null && metadatasrvConfigDirName != null &&
						metadatasrvScriptName != null && startOption != null) {

					/* the SAS Metadata Server may run as a service */
					boolean runAsServices = serverOperationType.equalsIgnoreCase("services");

					// The script path is wrapped in double quotes so that spaces in the directory
					// names do not split it.
					String script = "\"" +
							Utils.joinPath(appserverContextDir, metadatasrvConfigDirName,
							metadatasrvScriptName) + "\"";

					String fullCmd = null;
					if (runAsServices) {
						// In services mode, exit is appended to the command, the command must
						// report exit value 0, and the port is checked only once right after.
						fullCmd = script + " " + startOption + " exit";
						if (Utils.runProcess(fullCmd).getExitValue() == 0) {
							if (Utils.isPortListening(host, port)) {
								valid = true;
							}
						}
						else {
							Logging.log.warning("The metadata server failed to restart" +
									" with the following command: " + fullCmd);
						}
					}
					else {
						fullCmd = script + " " + startOption;

						/* create the process */
						if (Utils.runProcess(fullCmd, false).getExitValue() == 0) {

							/* create an end time marker and default timeout value */
							long listenerTimeout = 90;
							try {
								listenerTimeout = Long.parseLong(connectionProps.getProperty(
										"server.listener.timeout", "90"));
							}
							catch (Exception e) {
								listenerTimeout = 90;
							}
							// Example: with the default 90, endTime is 90000 ms from now, which
							// allows about 45 probes at the 2-second interval.
							long endTime = System.currentTimeMillis() + listenerTimeout * 1000;

							/* test the host / port for a server until the timeout is reached
							 * or a server is found
							 */
							while (System.currentTimeMillis() < endTime && !valid) {
								if (Utils.isPortListening(host, port)) {
									valid = true;
								}
								else {
									try {
										Thread.sleep(2000);
									}
									catch (Exception e) {
									}
								}
							}
							if (!valid) {
								Logging.log.warning("The metadata server failed to restart" +
										" with the following command: " + fullCmd);
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			Logging.log.warning("Error loading connection properties file: " + connectionFile);
			Logging.logStackTrace(e);
		}
		finally {
			// The stream is closed again in finally to cover a failure during load, and any error
			// from that close is ignored.
			try {
				if (fileInStream != null) {
					fileInStream.close();
				}
			}
			catch (Exception e) {
			}
		}
		return valid;
	}
}
