package com.ralnoro.tools.webappconfig.foundationservers;

import com.ralnoro.metadata.LogicalServer;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.ServerComponent;
import com.ralnoro.metadata.ServerContext;
import com.ralnoro.metadata.TCPIPConnection;
import com.ralnoro.tools.webappconfig.tasks.ModeledPropertyInterface;
import com.ralnoro.tools.webappconfig.util.Logger;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * This Class implements the ModeledPropertyInterface. This class is the one stop
 * place for getting the existing server configuration details from SAS metadata.
 * IOM server configuration properties are fetched from SAS metadata through
 * this class by passing the SAS metadata object. 
 * 
 */
public class FoundationServersProperties implements ModeledPropertyInterface {
	
	/**
	 * Keys are matched with exact, case-sensitive HashMap lookup, so a class identifier that
	 * differs only in letter case from an entry here is treated as not being an IOM server.
	 */
	private static Map productNameByClassId = new HashMap();
	/**
	 * Products absent from this map fall back to the "iomsrv." prefix in getPropertyName.
	 */
	private static Map propertyPrefixByProduct;
	
	static {
			productNameByClassId.put("f3f46472-1e31-11d5-87c2-00c04f38f9f6",
					"olapserver");
			productNameByClassId.put("e20e54b3-e5f4-47ed-b21d-03109bf9a4b8",
					"dsbatchsrv");
			productNameByClassId.put("440196D4-90F0-11D0-9F41-00A024BB830C",
					"workspacesrv");
			productNameByClassId.put("15931E31-667F-11D5-8804-00C04F35AC8C",
					"storprocsrv");
			productNameByClassId.put("SHARE", "sharesrv");
			productNameByClassId.put("IOM Spawner", "objectspawnr");
			productNameByClassId.put("b379c9c1-89e0-4e72-ba43-6a416899b5dd", "ossrvsched");
			productNameByClassId.put("620963ee-32bf-4128-bf5f-4b0df8ff90eb", "workspacpool");
			
			// Only three products get a non-default prefix; every other product name from the map
			// above is keyed under "iomsrv.".
			propertyPrefixByProduct = new HashMap(6);
			propertyPrefixByProduct.put("objectspawnr", "spawner.");
			propertyPrefixByProduct.put("sharesrv", "server.");
			propertyPrefixByProduct.put("dsbatchsrv", "server.");			
			
	}
	
	/**
	 * Logical server name is extracted for servers, so changing component
	 * name to ServerComponent
	 * 
	 * @param component
	 * @return ServerComponent
	 */
	private ServerComponent getServerComponent(Root component) {
		// The cast happens before the LogicalServer check, so any Root that is not a
		// ServerComponent fails here with a ClassCastException.
		ServerComponent server = (ServerComponent) component;
		if (component instanceof LogicalServer) {
			// A LogicalServer is swapped for the first component using it; this can be null, and
			// getModeledProperties would then fail on the first call to the server.
			server = MetadataServerUtil.getServerComponent((LogicalServer) component);
		}

		return server;
	}

	/*
	 * Note : in future if there is a need to have many classids for a single
	 * product then we need to update the below code.
	 */
	public Properties getModeledProperties(Root component) {

		// Properties are always read from the resolved server component, while the log line below
		// still names the original component.
		ServerComponent server = getServerComponent(component);

		// Stays null when the class identifier is unknown or a RemoteException is thrown before
		// the map is created, so callers must handle a null result.
		Properties props = null;

		String productName = null;

		{

			String classId = server.getClassIdentifier();

			Logger.log(2, null, "CONFIGURABLE OBJECT : "
					+ component.getName() + " SERVER COMPONENT : "
					+ server.getName());

			/*
			 * we need to select the properties for a product only if it is of IOM
			 * server.
			 */
			if (productNameByClassId.containsKey(classId)) {
				/*
				 * Retrieved product name will be used later to generate a key :
				 * e.g. iomsrv.workspacesrv.port
				 */
				productName = (String) productNameByClassId.get(classId);

				// Created only after the class identifier matches, so an unknown server yields
				// null instead of an empty Properties.
				props = new Properties();

				// Get Bridge Connection
				TCPIPConnection connection = null;
				// The bridge connection wins; the operator connection is consulted only when no
				// bridge TCP/IP connection exists.
				connection = MetadataServerUtil.getBridgeConnection(server);

				if (connection != null) {
					// Properties.put rejects null values, so a null host name aborts the method
					// with a NullPointerException; a connection without a domain leaves the
					// authentication domain unset.
					props.put(getPropertyName(PROP_HOST, productName), connection
							.getHostName());
					String authDomain = MetadataServerUtil.getAuthenticationDomain(connection);
					if (authDomain != null)
						props.put(getPropertyName(PROP_AUTH_DOMAIN, productName), authDomain);
					props.put(getPropertyName(PROP_BRIDGE_PORT_NO, productName),
							String.valueOf(connection.getPort()));

					//If it is storedporcess or workspacepool server then get the login name.
					if (productNameByClassId.get(classId).equals(
							"storprocsrv")
							|| productNameByClassId.get(classId).equals(
							"workspacpool")) {
						try {
							// A missing login leaves the user id property unset instead of
							// failing, and an MdException here is logged so the remaining keys are
							// still filled.
							String userID = MetadataServerUtil.getLoginID(connection.getDomain(), "Login.SAS General Servers.86");
							if (userID != null) {
								props.put(getPropertyName(PROP_GENSRV_LOGINID, productName), userID);
							}
						} catch (MdException me) {
							Logger.log(0, null, me);
						}
					}
				} else {
					// Get Operator Connection
					connection = MetadataServerUtil
							.getOperatorConnection(server);
					if (connection != null) {
						props.put(getPropertyName(PROP_HOST, productName),
								connection.getHostName());
						String authDomain = MetadataServerUtil.getAuthenticationDomain(connection);
						if (authDomain != null)
							props.put(getPropertyName(PROP_AUTH_DOMAIN, productName), authDomain);
						props.put(getPropertyName(PROP_BRIDGE_PORT_NO,
								productName), String.valueOf(connection
								.getPort()));
					}
				}
				/*
				 * Reading : server context details for a server
				 * component.
				 */
				// Get the server context.
				ServerContext context = MetadataServerUtil.getServerContext(server);
				// Get the logical server.
				ServerComponent logicalServer = MetadataServerUtil.getLogicalServer(server);
				
				// Logical server and context keys are optional and appear only when the
				// associations exist.
				if(logicalServer != null) {
					props.put(getPropertyName(PROP_LOGICAL_SERVER, productName), logicalServer.getName());
				}
				if(context != null) {
					props.put(getPropertyName(PROP_SERVER_CONTEXT, productName), context.getName());
				}
				
				/*
				 * Reading : server details from metadata
				 */
				
				props.put(getPropertyName(PROP_SERVER_NAME, productName), server.getName());
			} else {
				// Unrecognised class identifiers are logged and produce a null result.
				Logger.log(0, null, "No Class identifier found for the server : "+server.getName());
			}
		}
		return props;
	}
	
	/**
	 * Builds the full property key for a product from its prefix, the product
	 * name and the property suffix.
	 * 
	 * @param property
	 * @param product
	 * @return property key
	 */
	private String getPropertyName(String property, String product) {
		String prefix = null;
		// Get the property prefix to be used. If not found in map then use default iomsrv
		String temppropertyname = null;
		// Example: "workspacesrv" with ".port" gives "iomsrv.workspacesrv.port", and
		// "objectspawnr" with ".host" gives "spawner.objectspawnr.host".
		if(propertyPrefixByProduct.containsKey(product)) {
			prefix = (String) propertyPrefixByProduct.get(product);
		} else {
			prefix = PROP_DEFAULT_PREFIX;
		}
		
		temppropertyname =  prefix+product+property;
		
		// The spawner port and name and the share server name are renamed after the key is built,
		// so these exact strings must match the prefixes and suffixes defined above.
		if("spawner.objectspawnr.port".equals(temppropertyname)) {
			temppropertyname = "spawner.objectspawnr.operator.port";
		}
		
		if("spawner.objectspawnr.name".equals(temppropertyname)) {
			temppropertyname = "spawner.objectspawnr.servercomponent.name";
		}
		//hard Coded fix for sharesrv
		if("server.sharesrv.name".equals(temppropertyname)) {
			temppropertyname = "server.sharesrv.servercomponent.name";
		}
		return temppropertyname;
	}
	
	private static final String PROP_LOGICAL_SERVER = ".logical.name";
	private static final String PROP_SERVER_CONTEXT = ".servercontext.name";
	private static final String PROP_BRIDGE_PORT_NO = ".port";
	private static final String PROP_HOST = ".host";
	private static final String PROP_SERVER_NAME = ".name";
	private static final String PROP_AUTH_DOMAIN = ".authdomain";
	private static final String PROP_DEFAULT_PREFIX = "iomsrv.";
	private static final String PROP_PRODUCT_PREFIX = ".prefix";
	private static final String PROP_GENSRV_LOGINID = ".gensrvusr.login.userid";
}
