/*
 * Reads a server context from metadata into a Properties set: it records the context name under
 * the appserver key, then scans the components using the context and records the name again under
 * the metadata-server key if one is a logical server of public type "LogicalServer.Metadata".
 */
package com.ralnoro.tools.webappconfig.foundationservers;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.LogicalServer;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.ServerContext;
import com.ralnoro.tools.webappconfig.tasks.ModeledPropertyInterface;
import com.ralnoro.tools.webappconfig.util.Logger;

import java.rmi.RemoteException;
import java.util.Properties;

public class LevConfigProperties implements ModeledPropertyInterface {

	public LevConfigProperties() {

	}

	/**
	 * This method is to read details of the server context object to configure the
	 * metadata server.
	 * 
	 */
	public Properties getModeledProperties(Root component) {
		// The cast expects the caller to pass a ServerContext; any other Root fails here.
		ServerContext srv = (ServerContext) component;
		Properties props = new Properties();
		AssociationList list = null;

		Object context = null;

		try {

			props.put("oma.appserver.servercontext.name", srv.getName());
			list = srv.getUsingComponents();

			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					context = list.get(i);
					if (context instanceof LogicalServer) {
						String serverType = ((LogicalServer) context)
								.getPublicType();
						// If the server type is metadata then get the server
						// context details.
						if ("LogicalServer.Metadata".equals(serverType)) {
							// Several metadata logical servers just rewrite the same key with the
							// same value.
							props.put("metadatasrv.oma.appserver.servercontext.name",
									srv.getName());
						}
					}
				}
			}
		} catch (MdException me) {
			// Only the message is logged; whatever was gathered before the failure is still
			// returned.
			Logger.log(0, null, "EXCEPTION Occured : "+me.getMessage());
		}
		return props;
	}
}
