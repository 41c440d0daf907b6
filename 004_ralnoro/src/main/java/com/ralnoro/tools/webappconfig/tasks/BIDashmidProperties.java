/*
 * Builds a Properties table of connection settings from a metadata SoftwareComponent.
 * getModeledProperties first reads the component's own deployed components, then looks up a second
 * component named after it with a " - Event Generator" suffix through findMetadataObjects. Both
 * steps write into the shared props field, which is never cleared, so repeated calls on one
 * instance add to and overwrite earlier keys. Metadata exceptions are logged and swallowed, so
 * callers get whatever keys were set before the failure.
 */
package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.DeployedComponent;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdFactory;
import com.ralnoro.metadata.MdFactoryImpl;
import com.ralnoro.metadata.MdOMIUtil;
import com.ralnoro.metadata.MdStore;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.SoftwareComponent;
import com.ralnoro.metadata.TCPIPConnection;
import com.ralnoro.tools.webappconfig.util.Logger;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;

public class BIDashmidProperties implements ModeledPropertyInterface  {

	/**
	 * Shared by both fill steps and returned directly, not copied.
	 */
	Properties props = new Properties();

	/**
	 * A configObject that is not a SoftwareComponent causes a ClassCastException at the first
	 * cast.
	 */
	public Properties getModeledProperties(Root configObject) {
		getBIDProps((SoftwareComponent)configObject);
		getEventGenProps((SoftwareComponent)configObject);
		return props;
	}

	/**
	 * Get BI Dashboard Middle Tier Properties
	 * @param configObject
	 */
	private void getBIDProps(SoftwareComponent configObject) {
		try {
			
			props.put("webapp.bidashmid.software.component.name", configObject.getName());

			DeployedComponent component = null;
			AssociationList components = configObject.getDeployedComponents();

			if (components != null && components.size() > 0) {

				for (int index=0; index < components.size(); index++) {

					component = (DeployedComponent) components.get(index);

					// Components are matched by exact name. When several match, each one
					// overwrites the same keys, so the last match wins.
					if ("Registered SAS Application".equals(component.getName())) {

						Object connection = null;
						AssociationList connections = component.getSourceConnections();

						if (connections != null && connections.size() > 0) {

							// only the first source connection is examined
							connection = connections.get(0);

							// A connection of any other type is skipped, and none of the midtier
							// keys are set.
							if (connection instanceof com.ralnoro.metadata.TCPIPConnection) {

								TCPIPConnection tcpip = ((TCPIPConnection) connection);

								props.put("midtier.bidashmid.protocol", tcpip.getCommunicationProtocol());
								props.put("midtier.bidashmid.host", tcpip.getHostName());
								props.put("midtier.bidashmid.port", Integer.toString(tcpip.getPort()));
								props.put("midtier.bidashmid.url", tcpip.getCommunicationProtocol() + "://" + tcpip.getHostName() + ":" + tcpip.getPort() + "/");
								// substring(1) drops the first character of the service, so
								// "/Dashboard" becomes "Dashboard".
								props.put("webapp.bidashmid.contextroot", tcpip.getService().substring(1));
							}
						}
					}
				}
			}
		} catch (MdException exception) {
			Logger.log(0, null, "EXCEPTION Occured : "+exception.getMessage());
		}
	}

	/**
	 * Get Event Generator Properties
	 * @param configObject
	 */
	private void getEventGenProps(SoftwareComponent configObject) {
		String EVENTGEN_NAME = null;

		try {
			// For a component named "Dash", the search name is "Dash - Event Generator".
			EVENTGEN_NAME = configObject.getName() + " - Event Generator";
			
			MdStore mdStore = configObject.getObjectStore(); 
			String reposId = configObject.getRepositoryID();
			String mdType = "SoftwareComponent";
			// The search name is inserted unchanged between single quotes in the Name filter.
			String xmlSelect = "<XMLSELECT Search=\"@Name='" + EVENTGEN_NAME + "'\"/>";

			List found = findMetadataObjects(mdStore, reposId, mdType, xmlSelect);

			if (found != null && found.size() > 0) {

				// Only the first object returned is used, even if several have the same name.
				SoftwareComponent eventGenComp = (SoftwareComponent) found.get(0);
				DeployedComponent component = null;
				AssociationList components = eventGenComp.getDeployedComponents();

				if (components != null && components.size() > 0) {

					for (int index=0; index < components.size(); index++) {

						component = (DeployedComponent) components.get(index);

						if ("Registered SAS Application".equals(component.getName())) {

							Object connection = null;
							AssociationList connections = component.getSourceConnections();

							if (connections != null && connections.size() > 0) {

								// only the first source connection is examined
								connection = connections.get(0);

								if (connection instanceof com.ralnoro.metadata.TCPIPConnection) {

									TCPIPConnection tcpip = ((TCPIPConnection) connection);
									// Uses the same first-character trim as the main context root.
									props.put("webapp.bidashmid.event_gen.contextroot", tcpip.getService().substring(1)); 
								}
							}
						}
					}
				}
			}
		} catch (RemoteException e) {
			// Logged with no task. Keys already put by getBIDProps remain in place.
			Logger.log(0, null, "EXCEPTION Occured : " + e.getMessage());
		} catch (MdException e) {
			Logger.log(0, null, "EXCEPTION Occured : " + e.getMessage());
		}
	}

	/**
	 * Finding Objects from SoftwareComponent -  used for Event Generator
	 * @param mdObjectStore
	 * @param reposId
	 * @param mdType
	 * @param xmlSelect
	 * @return the matching metadata objects
	 * @throws MdException
	 * @throws RemoteException
	 */
	public static List findMetadataObjects(MdStore mdObjectStore, String reposId, String
		mdType, String xmlSelect) throws MdException, RemoteException {

		// a new MdFactory is used for the request and released when done

		MdFactory factory = new MdFactoryImpl();
		MdOMIUtil util = factory.getOMIUtil();

		// flags for getMetadataObjectsSubset
		int flags = 384;

		// The flags value is passed through unchanged to getMetadataObjectsSubset.
		List objectList =
			util.getMetadataObjectsSubset(mdObjectStore, reposId,
				mdType, flags, xmlSelect);

		// The factory is released after the subset has been fetched.
		factory.dispose();
		return objectList;
	}
}
