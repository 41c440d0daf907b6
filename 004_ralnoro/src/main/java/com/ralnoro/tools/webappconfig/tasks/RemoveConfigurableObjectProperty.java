package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.metadata.MdFactory;
import com.ralnoro.metadata.MdObjectStore;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.TextStore;
import com.ralnoro.storage.editableproperties.PropertyList;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import org.apache.tools.ant.Task;

/**
 * This class will remove a property from a configuration object.  
 * Note that this task will input all properties found either in the public or private section minus the named property.  
 * It is set this way to allow for a specific property to be targeted for removal.
 * 
 */
public class RemoveConfigurableObjectProperty extends TaskImpl {

   private String fqid = null;

   private String propertytoremove = null;

   private String m_repositoryFQID = "";

   private String m_reposID = null;
   
   private MdFactory m_mdFactory = null;
   
   private MdObjectStore m_mdObjectStore = null;
   
   /**
    * These flags are static, so they are shared by every instance of this task in the same JVM;
    * removed is reset at the start of each run.
    */
   private static boolean connected = false;
   
   private static boolean removed = false;


   
	@Override
	public boolean doWork() throws WebAppConfigException {
		boolean valid = true;
		// This must be reset because getStringSubsetFromProperties only ever sets it to true.
		removed = false;
		
		HashMap publicProperties = new HashMap();
		HashMap privateProperties = new HashMap();
		TextStore textStore = null;
         
		//Set Properties
		if (fqid == null) {
			valid=false;
			Logger.log(0, this,
					"\nError during setting of properties.  Passed in FullyQualifiedID is null.");
		}
   
        //Validate Properties
        if (valid) {
			// The first eight characters of the ID are taken as the repository ID; an ID shorter
			// than eight characters throws here.
			m_reposID = fqid.substring(0, 8);
			m_repositoryFQID = "A0000001." + m_reposID;
           
           //Get Metadata variables and connect
			String host = getProject().getProperty(
					"iomsrv.metadatasrv.host");
			String port = getProject().getProperty(
					"iomsrv.metadatasrv.port");
			String user = getProject().getProperty("metadata.connection.userid");
			String password = getProject().getProperty(
					"metadata.connection.passwd");
			m_mdFactory = ObjectPropertiesUtil.makeConnection(this, host, port, user,
					password);
			if (m_mdFactory == null) {
				connected=false;
			} else {
				m_mdObjectStore = ObjectPropertiesUtil.createObjectStore(this, m_mdFactory);
				if (m_mdObjectStore == null) {
					connected=false;
				} else {
					connected=true;
				}
			}      

			//Retrieve Object     
			Root softwareComponent = ObjectPropertiesUtil.getRoot(this, m_mdFactory, fqid, m_mdObjectStore, m_repositoryFQID);
    		//Get existing public object properties
			textStore = ObjectPropertiesUtil.getTextStore(this, softwareComponent,true);
			
			if (textStore != null) {
				ObjectPropertiesUtil.appendProperties(this,publicProperties, textStore);
			}
			textStore=null;
			
			//Get existing private object properties
			textStore = ObjectPropertiesUtil.getTextStore(this, softwareComponent, false);
			
			if (textStore != null) {
				ObjectPropertiesUtil.appendProperties(this, privateProperties, textStore);
			}
			
			//Set new object properties
            if (connected && (softwareComponent!=null)) {
            	String publicStoredTextAttribute = null;
            	String privateStoredTextAttribute = null;

                
                //Set New Properties
                 if (valid){
                	 publicStoredTextAttribute = getStringSubsetFromProperties(this,publicProperties,propertytoremove);
                	 privateStoredTextAttribute = getStringSubsetFromProperties(this,privateProperties,propertytoremove);
                	 // The object is rewritten only when the named property was found in the
                	 // public or private set; otherwise nothing is written and a warning is
                	 // logged.
                	 if(removed){
                	 valid = ObjectPropertiesUtil.setObjectProps(this, m_mdFactory, 
                			 m_mdObjectStore,  m_reposID, softwareComponent,  publicStoredTextAttribute, privateStoredTextAttribute);
                	 }
                	 else{
                		 Logger.log(3, this,"\n\nWarning:  Property not found "+propertytoremove);
                	 }
                 }
                closeConnection();
            } else {
				valid = false;
				Logger.log(0, this, "Error setting object properties:");
				Logger.log(0, this, "   connected:" + connected);
				Logger.log(0, this, "   SoftwareComponent:"
						+ softwareComponent);
			}
        }
        return valid;
	}
	
	/**
	 * This will take in a hashmap and output a string minus the property to be removed.
	 * @param owner - the task running
	 * @param myProperties - the properties to be used
	 * @param propertyToRemove - the property to remove
	 * @return - a string with all properties minus the removed property.
	 */
   public static String getStringSubsetFromProperties(Task owner,HashMap myProperties,String propertyToRemove) {
	 
	   PropertyList myPropertyList = new PropertyList();
	   
	   // If the property appears in both the public and private maps, it is removed from both in
	   // one run.
	   String[] s = (String[]) myProperties.keySet().toArray(new String[0]);
	   if (s != null && s.length > 0) {
		   for (int i = 0; i < s.length; i++) {
			   if (!s[i].equals(propertyToRemove)){
				   myPropertyList.addProperty(s[i], (String) myProperties.get(s[i]));
			   }
			   else{
				   removed=true;
				   Logger.log(3, owner,"Removed property " + s[i] + "=" + (String) myProperties.get(s[i]));
			   }
		   }
	   }
	   StringWriter writer;
	   writer = new StringWriter();
	   try {
		   myPropertyList.save(writer);
	   } catch (IOException e) {
	   }
	   String storedTextAttribute = writer.toString();
	   // Carriage returns are stripped so the stored text uses plain newline line endings whatever
	   // the platform's separator is.
	   storedTextAttribute = storedTextAttribute.replaceAll("\\r", "");
	   return storedTextAttribute;
   }
   


   /**
    * @param fqid the fully qualified ID of the object to update.
    */
   public void setFqid(String fqid) {
      this.fqid = fqid;
   }

	/**
	 * @param value the property to remove.
	 */
	public void setPropertytoRemove(String value) {
		this.propertytoremove = value;
	}

   public void closeConnection() {
      ObjectPropertiesUtil.closeConnection(this, m_mdFactory);
   }
   
   
}
