/*
 * Ant task that removes the depends-on link from one deployed component to another in the metadata
 * server. doWork checks both FQIDs, builds the repository ID from the first eight characters of
 * fqid, and connects using Ant project properties. It then walks the component's depends-on list
 * and removes the first entry whose FQID matches dependsonfqid. Only a removal returns true; every
 * other path logs and returns false.
 */
package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.DeployedComponent;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdFactory;
import com.ralnoro.metadata.MdObjectStore;
import com.ralnoro.metadata.Root;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.rmi.RemoteException;

/**
 * Removes a dependency of a deployed component on another component.
 * 
 */
public class RemoveDependency extends TaskImpl {

  private String fqid = null;


  private String dependsonfqid = null;

  private String m_repositoryFQID = "";

  private String m_reposID = null;
   
   private MdFactory m_mdFactory = null;
   
   private MdObjectStore m_mdObjectStore = null;
   
   
   
   private boolean connected = false;


   
	@Override
	public boolean doWork() throws WebAppConfigException {
      try{
		//Set Properties
		if (fqid == null) {
			Logger.log(0, this,
     	"Error during setting of properties.  Passed in FullyQualifiedID is null.");
			return false;
		}
		// fqid must have at least eight characters; for example "A5B6C7D8.xyz" gives m_reposID
		// "A5B6C7D8" and m_repositoryFQID "A0000001.A5B6C7D8".
		m_reposID = fqid.substring(0, 8);
		m_repositoryFQID = "A0000001." + m_reposID;
		if (dependsonfqid == null) {
			Logger.log(0, this,
     "Error during setting of properties.  Passed in DependentFQID is null.");
			return false;
		}

        //Get Metadata variables and connect
		String host = getProject().getProperty(
				"iomsrv.metadatasrv.host");
		String port = getProject().getProperty(
				"iomsrv.metadatasrv.port");
		String user = getProject().getProperty("metadata.connection.userid");
		String password = getProject().getProperty(
				"metadata.connection.passwd");
		String repository = getProject().getProperty("oma.repository.foundation.name");
		// If the connection fails, the task returns false without calling closeConnection.
		connected = makeConnection(host,port,user,password,repository);
		if (!connected)
			return false;

		//Retrieve Object     
		Root softwareComponent = getRoot();
		
		//Retrieve dependent object
		Root dependentComponent = ObjectPropertiesUtil.getRoot(this, m_mdFactory, dependsonfqid, m_mdObjectStore, m_repositoryFQID);
   		//Get existing dependencies
		AssociationList al =((DeployedComponent) softwareComponent)
				.getDependsOnComponents();
		// A null list means the component has no dependencies, so control falls through to the
		// not-found message.
		if (al != null) {
			Root[] objectList = (Root[]) al.toArray(new Root[0]);
			if (objectList != null && objectList.length > 0) {
				for (int i = 0; i < objectList.length; i++) {
					Root r = objectList[i];
					Logger.log(3, this,
							"Found dependency from "
									+ softwareComponent.getFQID() + " on "
									+ dependentComponent.getFQID());
					// The comparison ignores case, and the loop stops at the first match, so any
					// later duplicates stay in place.
					if (r.getFQID().equalsIgnoreCase(dependsonfqid)) {
						// The removal is sent to the server before the connection is closed.
						al.remove(i);
						softwareComponent.updateMetadataAll();
						closeConnection();
						return true;
					}
				}
			}
		}
		Logger.log(0, this, "Dependency from "
				+ softwareComponent.getFQID() + " on "
				+ dependentComponent.getFQID() + " not found.");
      }catch(MdException e){
            // After an MdException is logged, execution continues to closeConnection and returns
            // false.
            Logger.log(0, this, "MdException during RemoveDependency Task.");
         }
	  closeConnection();   
      return false;
   }

   /**
    * @param fqid the fully qualified ID of the dependent component.
    */
   public void setFqid(String fqid) {
      this.fqid = fqid;
   }


   /**
    * @param dependsonfqid the fully qualified ID of the component depended on.
    */
   public void setDependsonfqid(String dependsonfqid) {
      this.dependsonfqid = dependsonfqid;
   }
   
   /**
    * Fills m_mdFactory and then m_mdObjectStore; a null at either step returns false and leaves
    * connected unchanged.
    */
   public boolean makeConnection(String host,String port,String user,String password,String repository) {
      m_mdFactory = ObjectPropertiesUtil.makeConnection( this,host,port,user,password);
	  if (m_mdFactory == null) 
		 return false;
	  
	  m_mdObjectStore = ObjectPropertiesUtil.createObjectStore(this, m_mdFactory);
	  if (m_mdObjectStore == null) 
	      return false;

	  connected = true;
	  return true; 
   }
   
   public void closeConnection() {
      ObjectPropertiesUtil.closeConnection(this, m_mdFactory);
   }

   /**
    * This relies on fqid, m_repositoryFQID and the open connection, so it must run after doWork
    * has set them.
    */
   private Root getRoot() {
		return ObjectPropertiesUtil.getRoot(this, m_mdFactory, fqid, m_mdObjectStore, m_repositoryFQID);
	}
   
   
}
