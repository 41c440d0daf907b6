package com.ralnoro.tools.webappconfig.foundationservers;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.AuthenticationDomain;
import com.ralnoro.metadata.Connection;
import com.ralnoro.metadata.LogicalServer;
import com.ralnoro.metadata.Login;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.Property;
import com.ralnoro.metadata.SASClientConnection;
import com.ralnoro.metadata.ServerComponent;
import com.ralnoro.metadata.ServerContext;
import com.ralnoro.metadata.TCPIPConnection;
import com.ralnoro.tools.webappconfig.util.Logger;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provides utility methods for
 * understandint & fetching information about existing metadata server instance.
 */
public class MetadataServerUtil {

	private MetadataServerUtil() {

	}

	/**
	 * This method returns the logical server for a server.
	 * 
	 * @param server
	 * @return logical server
	 */
	public static ServerComponent getLogicalServer(ServerComponent server) {
		LogicalServer logicalServer = null;
		AssociationList logicalServers = null;
		ServerComponent component = null;
		try {
			// When several logical servers are associated, the last one in the list is returned,
			// not the first.
			logicalServers = server.getUsedByComponents();
			if (logicalServers != null && logicalServers.size() > 0) {
				for (int i = 0; i < logicalServers.size(); i++) {
					// Every associated object is cast to ServerComponent, so an entry of another
					// type causes a ClassCastException that neither catch handles.
					component = (ServerComponent) logicalServers.get(i);
					if (component instanceof LogicalServer) {
						logicalServer = (LogicalServer) component;
					}
				}
			}
		} catch (MdException me) {
			Logger.log(0, null, me);
		}
		return logicalServer;
	}

	/**
	 * This method returns the domain server component that is being referenced
	 * by a logical server.
	 * 
	 * @param server
	 * @return ServerComponent
	 */
	public static ServerComponent getServerComponent(LogicalServer server) {

		LogicalServer logicalServer = null;
		AssociationList servers = null;
		ServerComponent component = null;
		boolean isFound = false;
		try {
			servers = server.getUsingComponents();
			if (servers != null && servers.size() > 0) {
				for (int i = 0; i < servers.size(); i++) {
					component = (ServerComponent) servers.get(i);
					// Always true for a non-null element after the cast, so the first component in
					// the list is returned.
					if (component instanceof ServerComponent) {
						isFound = true;
						break;
					}
				}
			}
		} catch (MdException me) {
			Logger.log(0, null, me);
		}
		// Returns null for an empty or missing list or after an error, rather than a leftover
		// value.
		if (isFound)
			return component;
		return null;
	}

	/**
	 * This method returns the server context for a server.
	 * 
	 * @param server
	 * @return server context object
	 */
	public static ServerContext getServerContext(ServerComponent server) {
		ServerContext serverContext = null;
		AssociationList contexts = null;
		Object context = null;
		try {
			if (server != null) {
				ServerComponent logicalServer = getLogicalServer(server);
				if (logicalServer != null) {
					// The context is looked up through the logical server, so a server without a
					// logical server never has a context.
					contexts = logicalServer.getUsedByComponents();
				}

				if (contexts != null && contexts.size() > 0) {
					for (int i = 0; i < contexts.size(); i++) {
						context = contexts.get(i);
						if (context instanceof ServerContext) {
							serverContext = (ServerContext) contexts.get(i);
							break;
						}
					}

				}
			}
		} catch (MdException me) {
			Logger.log(0, null, me);
		}

		return serverContext;
	}

	/**
	 * This method returns the config command property for a server.
	 * 
	 * @param server
	 * @return configcommand
	 */
	public static String getConfigCommand(ServerComponent server) {
		String configCommand = null;
		Property property = null;
		try {
			AssociationList properties = server.getProperties();
			if (properties != null && properties.size() > 0) {
				for (int j = 0; j < properties.size(); j++) {
					property = (Property) properties.get(j);
					String name = property.getName();
					// The name comparison ignores case; when several properties match, the last
					// one wins.
					if ("Command".equalsIgnoreCase(name)) {
						configCommand = property.getDefaultValue();
					}
				}
			}
		} catch (MdException me) {
			Logger.log(0, null, me);
		}
		return configCommand;
	}

	/**
	 * This method returns all properties defined for a server.
	 * 
	 * @param server
	 * @return server properties in a map
	 */
	public static Map getProperties(ServerComponent server) {
		Property property = null;
		String name = null;
		String value = null;
		Map props = null;
		try {
			AssociationList properties = server.getProperties();
			if (properties != null && properties.size() > 0) {
				// Null when there are no properties or on error, never an empty map; duplicate
				// property names keep the last value.
				props = new HashMap();
				for (int j = 0; j < properties.size(); j++) {
					property = (Property) properties.get(j);
					name = property.getPropertyName();
					value = property.getDefaultValue();
					props.put(name, value);
				}
			}
		} catch (MdException me) {
			Logger.log(0, null, me);
		}

		return props;
	}

	/**
	 * This method will return TCP/IP connection for two objects
	 * 
	 * @param server
	 * @return TCPIPConnection object
	 */
	public static TCPIPConnection getTCPIPConnection(ServerComponent server) {
		Connection conn = getConnection(server, CONNECTION_TCPIP);

		return (TCPIPConnection) conn;
	}

	/**
	 * This method will return SAS Client connection for two objects
	 * 
	 * @param server
	 * @return SASClientConnection
	 */
	public static SASClientConnection getSasClientConnection(
			ServerComponent server) {
		Connection conn = getConnection(server, CONNECTION_SASCLIENT);
		return (SASClientConnection) conn;
	}

	/**
	 * This method is used to get the connection between two SAS Metadata
	 * objects.
	 * 
	 * @param server
	 * @param connecctionType
	 * @return Connection
	 */
	private static Connection getConnection(ServerComponent server,
			String connecctionType) {
		Connection connection = null;
		boolean isFound = false;
		try {
			// The catch covers every exception, including ClassCastException from the cast below.
			AssociationList connectionList = server.getSourceConnections();
			if (connectionList != null && connectionList.size() > 0) {
				for (int i = 0; i < connectionList.size(); i++) {
					connection = (Connection) connectionList.get(i);
					isFound = isSpecifiedServer(connection, connecctionType);
					if (isFound)
						break;
				}

			}
		} catch (Exception me) {
			Logger.log(0, null, me);
		}
		// When nothing matches, null is returned.
		return isFound ? connection : null;
	}

	/**
	 * This method will return operator or bridge connection between two SAS
	 * metadata objects based on the type of connection passed
	 * 
	 * @param server
	 * @param connectionType -
	 *            Operator or Bridge
	 * @return TCPIPConnection
	 */
	public static TCPIPConnection getConnectionByType(ServerComponent server,
			String connectionType) {
		Connection connection = null;
		boolean isFound = false;
		try {
			AssociationList connectionList = server.getSourceConnections();
			if (connectionList != null && connectionList.size() > 0) {
				for (int i = 0; i < connectionList.size(); i++) {
					connection = (Connection) connectionList.get(i);
					// A connection with a null application protocol is skipped.
					if (connection.getApplicationProtocol() != null
							&& connection.getApplicationProtocol()
							.equalsIgnoreCase(connectionType)) {
						isFound = isSpecifiedServer(connection, CONNECTION_TCPIP);
						if (isFound)
							break;
					}
				}
			}
		} catch (MdException me) {
			Logger.log(0, null, me);
		}
		// Unlike getConnection, a connection is returned only when both the protocol and the
		// TCP/IP interface matched.
		return isFound ? (TCPIPConnection) connection : null;
	}

	/**
	 * This method will return the operator connection between the two SAS
	 * metadata objects
	 * 
	 * @param server
	 * @return TCPIPConnection
	 */
	public static TCPIPConnection getOperatorConnection(ServerComponent server) {
		return getConnectionByType(server, PROTOCOL_OPERATOR);

	}

	/**
	 * This method will return the bridge connection between the two SAS
	 * metadata objects
	 * 
	 * @param server
	 * @return TCPIPConnection
	 */
	public static TCPIPConnection getBridgeConnection(ServerComponent server) {
		return getConnectionByType(server, PROTOCOL_BRIDGE);
	}

	public static final String CONNECTION_TCPIP = "TCPIPConnection";
	public static final String CONNECTION_SASCLIENT = "SASClientConnection";
	public static final String PROTOCOL_OPERATOR = "Operator";
	public static final String PROTOCOL_BRIDGE = "Bridge";

	/**
	 * Checks whether the connection implements an interface whose name ends
	 * with the given type.
	 * 
	 * @param connection
	 * @param type
	 * @return true if such an interface is found
	 */
	private static boolean isSpecifiedServer(Connection connection, String type) {
		// Only interfaces declared directly on the runtime class are checked; inherited ones are
		// not seen.
		Class connclass = connection.getClass();
		Class[] interfaces = connclass.getInterfaces();
		Class iface = null;
		String name = null;
		boolean isSpecified = false;
		for (int i = 0; i < interfaces.length; i++) {
			iface = interfaces[i];
			name = iface.getName();

			// Suffix match on the fully qualified interface name, e.g.
			// "com.ralnoro.metadata.remote.TCPIPConnection" ends with "TCPIPConnection".
			isSpecified = name.endsWith(type);
			if (isSpecified)
				break;
		}
		return isSpecified;
	}

	/**
	 * This method returns the Authentication domain for a connection to be
	 * used.
	 * 
	 * @param connection
	 * @return Authentication domain used for this connection.
	 */
	public static String getAuthenticationDomain(Connection connection) {

		AuthenticationDomain domain = null;
		String domainName = null;

		try {
			if (connection != null) {
				domain = connection.getDomain();
				// A connection without a domain yields null.
				if (domain != null)
					domainName = domain.getName();
			}
		} catch (MdException me) {
			Logger.log(0, null, me);
		}

		return domainName;
	}

	/**
	 * Returns the user ID of the login with the given name in the domain.
	 * 
	 * @param domain
	 * @param loginName
	 * @return user ID, or null if no such login exists
	 */
	public static String getLoginID(AuthenticationDomain domain, String loginName) {

		String userID = null;
		Login login = null;
		try {
			if (domain != null) {
				AssociationList logins = domain.getLogins();
				Object obj = null;
				if (logins != null) {
					for (int i = 0; i < logins.size(); i++) {
						obj = logins.get(i);
						if (obj instanceof Login) {
							login = (Login) obj;
							// The comparison is exact and case-sensitive; if several logins match,
							// the last user id wins.
							if (login.getName().equals(loginName)) {
								userID = login.getUserID();
							}
						}
					}

				}
			}
		} catch (MdException me) {
			Logger.log(0, null, me);
		}
		return userID;
	}

	/**
	 * Checks whether the name fully matches the type pattern.
	 * 
	 * @param name
	 * @param type
	 * @return true if the name matches
	 */
	private static boolean isSpecifiedServer(String name, String type) {
		// The type is compiled as a regular expression and must match the whole name, not a
		// substring.
		Pattern pattern = Pattern.compile(type);
		Matcher match = pattern.matcher(name);
		return match.matches();

	}

	/**
	 * Returns the object spawner among the components using the server.
	 * 
	 * @param server
	 * @return spawner
	 */
	public static ServerComponent getObjectSpawner(ServerComponent server) {
		ServerComponent spawner = null;
		AssociationList usingComponents = null;
		try {
			usingComponents = server.getUsingComponents();
			Object component = null;
			if (usingComponents != null) {
				for (int i = 0; i < usingComponents.size(); i++) {
					component = usingComponents.get(i);
					if (component instanceof ServerComponent
							&& ((ServerComponent) component)
									.getClassIdentifier().equalsIgnoreCase(
											SPAWNER_CLASS_IDENTIFIER)) {
						spawner = (ServerComponent) component;
						break;
					}
				}
			}
		} catch (MdException me) {
			Logger.log(0, null, me);
		}
		return spawner;
	}

	private static final String SPAWNER_CLASS_IDENTIFIER = "IOM Spawner";
}
