package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.MdFactory;
import com.ralnoro.metadata.MdObjectStore;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.SoftwareComponent;
import com.ralnoro.metadata.TextStore;
import com.ralnoro.storage.editableproperties.PropertyMap;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FilterSet;
import org.apache.tools.ant.types.Reference;

/**
 * Ant task that reads the public and private property text stores of a configured
 * metadata object and exposes them as Ant properties and filters, or returns them
 * to Java callers.
 *
 * There are a number of setters provided for use by Ant.
**/
public class GetObjectProperties  extends TaskImpl {
   
    private String fqid = null;
    private String configobjClassname = null;
    private String referred12byte = null;
    private String errormessage = null;
    private String include = "Public";
    private String prefix = null;
    private String filtersetrefid = null;
    private String setdependency = "True";
    
    // Repository identifiers used for metadata queries
    private String m_repositoryFQID = "";
    private String m_reposID = null;
    // Variables to MetadataObjects enabling retrieval of objects
    private MdFactory m_mdFactory = null;
    private MdObjectStore m_mdObjectStore = null;   
    // Flags to say whether Task running as Ant Task or not  
    private boolean runningAntTask = false;
    private boolean gettingAll = false;
    // Flag to say whether connected to local metadata server
    private boolean connected = false;
    
    /*
     * Error types passed to logAndIssueErrorToSDW.
     */
    private static final int FAILURE_NOT_FOUND = 0;
    private static final int FAILURE_BAD_FQID  = 1;
    
    public Properties getObjectProperties()
    {
    	Properties myProperties = null;
    	HashMap map = new HashMap();
        
    	// check to make sure we are connected
    	if( (!connected) ) { 
    		Logger.log(0,this,"Error:  Not connected to metadata server.");
    		return null;
    	}
    	if (!isFqidValid()) {
    	    return null;
    	}
    	boolean valid = doActualWork(map, true, false);
 
    	if( !valid ) {
    		Logger.log(0,this,"Error during getting of object properties.");    		
    	}
    	
    	// An empty Properties means failure to Java callers, while a non-empty result is the
    	// combined set of the single object found.
    	if( (map == null) || (map.size() == 0) )
    	{
    		// Make an empty properties list returned indicates "some type of failure"
    		myProperties = new Properties();
    	} else {
    		Collection c = map.values();
    		if( (c != null) && (c.size() >= 1) ) {
    			// An fqid search adds at most one entry to this map, so the first value is that
    			// object's combined set.
    			myProperties = (Properties)(c.toArray()[0]);    		
    		} 
    	}
    	   	
    	return myProperties;
    }
    
    public void getAllObjectProperties(Properties publicProps, Properties privateProps,Properties modeledProps)
    {
    	// The flag stays set for the whole call so that getObjectProps leaves modeled properties
    	// unmerged. It is cleared on every exit path.
    	gettingAll = true;
    	HashMap map = new HashMap();
        
    	// check to make sure we are connected
    	if( (!connected) ) { 
    		Logger.log(0,this,"Error:  Not connected to metadata server.");
    		gettingAll = false;
    		return;
    	}
    	if (!isFqidValid()) {
    	    gettingAll = false;
    	    return;
    	}
    	// call method to go get object props
    	boolean valid = doActualWork(map,true,true);
 
    	if( !valid ) {
    		Logger.log(0,this,"Error during getting of object properties.");    		
    	}
     
    	if( map != null ) 
    	{    		
    		// The PUBLIC, PRIVATE and MODELED entries are present only when an object was found.
    		// The entry for a set that was not produced may be null, and a null entry is skipped.
    		Properties p = (Properties)map.get( "PUBLIC" );
    		if( (publicProps != null) && (p != null) ) publicProps.putAll(p);
    		p = (Properties)map.get( "PRIVATE" );
    		if( (privateProps != null) && (p != null) ) privateProps.putAll(p);
    		p = (Properties)map.get( "MODELED" );
    		if( (modeledProps != null) && (p != null) ) modeledProps.putAll(p);
    	}
    	gettingAll = false;
    }
    
    @Override
    public boolean doWork() throws WebAppConfigException
    {        
        // This flag makes dependency properties go directly into the Ant project while doWork
        // runs. It is reset on both exits.
        runningAntTask = true;
    	
    	Logger.log(3,this,"Using FQID: " + fqid);
    	boolean valid = isFqidValid();
        if (!valid) {
            runningAntTask = false;
            return false;
        }
    	// Make connection to local metadata server  	
        String host = getAntProperty( "iomsrv.metadatasrv.host");
        String port = getAntProperty( "iomsrv.metadatasrv.port");
        String user = getAntProperty( "metadata.connection.userid");
        String password = getAntProperty( "metadata.connection.passwd");
        String repository = getAntProperty( "oma.repository.foundation.name");
        // The connection settings come only from these Ant properties, and a missing one is logged
        // by getAntProperty.
        connected = makeConnection(host,port,user,password,repository);
    	
        // check to make sure we are connected
    	if( connected ) {
    		// go off and get the properties and put them in ant
    		valid = doActualWork(null, false, false);
    	} else {
    		valid = false;
    	}
  
    	// The connection is closed only when one was made, and it is closed whether or not
    	// retrieval succeeded.
    	if( connected ) {
    		//Cleanup by closing connection now that we're done with it
    		closeConnection();
    	}
    	
        runningAntTask = false;
        
    	return valid;
    }
    
    public HashMap getPropertiesForProduct(String classIdentifier,String metadataType)
    {
    	boolean valid = true;
        
    	// check to make sure we are connected
    	if( (!connected) ) { 
    		Logger.log(0,this,"Error:  Not connected to metadata server.");
    		return null;
    	}
    	
    	HashMap propMap = new HashMap();
    	
   	
    	// Every object with the given class identifier is returned, keyed by its fqid, without
    	// running the fqid check.
    	valid = getObjectProps(propMap, true,false,classIdentifier,metadataType);
    	
    	if( !valid ) {
    		Logger.log(0,this,"Error during getting of product properties.");    		
    	}
    	
    	
    	return propMap;
    }
    
    /**
     * Derives the repository from the fqid and retrieves the object properties.
     *
     * @see com.ralnoro.tools.webappconfig.tasks.GetObjectProperties#doWork()
     */
    private boolean doActualWork(HashMap outProperties, boolean saveToProperties,boolean addSpecificProperties)
    {
    	boolean valid = true;        

    	// check to make sure we are connected
    	if( (!connected) ) { 
    		return false;
    	}
    	
    	//Grab repository id from fqid of object 
    	m_reposID = fqid.substring(0, 8);
    	
    	// Create repository fqid
    	m_repositoryFQID = "A0000001." + m_reposID;

    	//get the properties and put in ant        	
    	valid = getObjectProps(outProperties, saveToProperties,addSpecificProperties,null,null);
        
    	// Any retrieval failure is reported to the status file as "not found".
    	if (!valid) {
    	    logAndIssueErrorToSDW(FAILURE_NOT_FOUND);
    	}
        
    	return valid;
    }
    
    /**
     * Tests the `fqid' member variable for validity. In addition to handling any obvious problems with the value
     * like nullity and whitespace only, it also tests for the value being an unexpanded property. For an unexpanded
     * property of a known form it sets up `referred12byte' (if not already set) so that we can make a decent error
     * message.
     *
     * @return false if `fqid' is invalid, true otherwise.
     **/
    private boolean isFqidValid() {
        String errMsg = null;
        if (null == fqid){
            errMsg = "Object property retrieval failed due to null fqid.";
        } else if (fqid.trim().equals("")) {
            errMsg = "Object property retrieval failed due to blank fqid.";
        } else if (fqid.matches("^\\$\\{.*\\}$")) {
            errMsg = "Object property retrieval failed since requested fqid is an unexpanded property: " + fqid;
            // An explicitly set referred12byte is never overwritten. A value is pulled out of the
            // placeholder only when none was given.
            if (null == referred12byte) {
                String[] knownPatterns = new String[] {
                    "^\\$\\{\\w+\\.dependson\\.(\\w+)\\.fqid\\}$",
                    "^\\$\\{(\\w+)\\.configobj\\.fqid\\}$"
                };
                String extracted12byte = null;
                for (int i = 0; i < knownPatterns.length; i++) {
                    // replaceFirst returns the input unchanged when the pattern does not match. An
                    // unchanged result therefore means this pattern failed, and the next one is
                    // tried. For example, "${x.dependson.abc.fqid}" yields "abc" from the first
                    // pattern, and "${abc.configobj.fqid}" yields "abc" from the second.
                    extracted12byte = fqid.replaceFirst(knownPatterns[i], "$1");
                    if (! extracted12byte.equals(fqid)) {
                        // reparse succeeded
                        referred12byte = extracted12byte;
                        break;
                    }
                }
            }
        } else if (! fqid.matches("[a-zA-Z0-9]{8}\\.[a-zA-Z0-9]{8}")) {
            errMsg = "Object property retrieval failed due to invalid fqid: " + fqid;
        }
        if (null != errMsg) {
            if (null != getProject()) {
                // The three banner lines are written only under Ant, so the error stands out in a
                // build log. Java callers get only the message line.
                for (int i = 0; i < 3; i++) {
                    Logger.log(0, this, "*************** ERROR ****************");
                }
            }
            Logger.log(0, this, errMsg);
            logAndIssueErrorToSDW(FAILURE_BAD_FQID);
            return false;
        }
        return true;
    }

    /**
     * Logs a failure and writes an error message to the SDW status file. A custom message set via
     * setErrormessage takes precedence. Otherwise a localized message is looked up from an Ant property,
     * falling back to a non-localized message. When a reference (legal name or 12byte) is known, a message
     * variant including that reference is used.
     *
     * The Ant properties looked up are:
     * <UL>
     * <li>status.GetObjectProperties.failure.msg
     * <li>status.GetObjectProperties.refer.failure.msg
     * <li>status.GetObjectProperties.bad.fqid.failure.msg
     * <li>status.GetObjectProperties.bad.fqid.refer.failure.msg
     * </UL>
     *
     * @param errorType FAILURE_NOT_FOUND or FAILURE_BAD_FQID.
     **/
    private void logAndIssueErrorToSDW(int errorType) {
        String antLogMessage = null;
        String errProp = null;
        // A legal name looked up from the 12byte is preferred over the raw 12byte, because it is
        // more readable in the status message. The raw 12byte is used only when no legal name
        // property exists.
        String useReference = getReferredLegalName();
        if (null == useReference) {
            useReference = referred12byte;
        }
        if (null == useReference){
            antLogMessage = "No configured instance was found for the given fqid." ;
            if (errorType == FAILURE_BAD_FQID)
                errProp = "status.GetObjectProperties.bad.fqid.failure.msg"; // no reference but bad fqid
            else
                errProp = "status.GetObjectProperties.failure.msg"; // catchall when no reference was found
        } else {
            antLogMessage = "No configured instance was found using the given fqid for: " + useReference;
            if (errorType == FAILURE_BAD_FQID)
                errProp = "status.GetObjectProperties.bad.fqid.refer.failure.msg";
            else
                errProp = "status.GetObjectProperties.refer.failure.msg";
        }
        Logger.log(0, this, antLogMessage);
        // Without an Ant project, no properties can be read and no status file is known, so the
        // failure is only logged.
        if (null == getProject()) {
            // do not bother setting the ant property
            return;
        }
        // A custom message set with setErrormessage wins over both the localized and the fallback
        // text.
        if (null != errormessage) {
            setErrorMessageForSDW(errormessage);
            return;
        }
        String locMsg = getAntProperty(errProp);
        if (null == locMsg) {
            // no localized message is defined
            Logger.log(1, this, "Falling back to a non-localized error message.");
            locMsg = antLogMessage;
        } else if (null != useReference) {
            // The localized text is followed by the reference. The fallback text already ends with
            // the reference, so the reference is not appended to it again.
            locMsg += (" " + useReference);
        }
        setErrorMessageForSDW(locMsg);
    }

    /**
     *
     * @return The legal name of the referred configured instance (derived from `referred12byte'), or null if
     * it cannot be found.
     **/
    private String getReferredLegalName() {
        if (null == referred12byte) {
            return null;
        }
        // The legal name is read from the Ant property <12byte>.legal.name.
        return getAntProperty(referred12byte + ".legal.name");
    }

    private void setErrorMessageForSDW(String message) {
        String propFileProperty = "whatFailed.property.file";
        String propFileName = getAntProperty(propFileProperty);
        if (null == propFileName) {
            Logger.log(1, this,
                       "Could not write to the status file since " + propFileProperty + " is not defined.");
            return;
        }
        File propFile = new File(propFileName);
        // An existing path that is not a regular file, such as a directory, cannot be written, so
        // nothing is recorded.
        if (propFile.exists() && ! propFile.isFile()) {
            Logger.log(1, this,
                       "Cannot use the status file since it is not a real file (" + propFileName + ").");
            return;
        }
        // At this point, we can either read the existing file or create a new one
        Properties props = new Properties();
        String initVal = "";
        String failedProp = "error.whatFailed";
        // The marker is seeded empty before loading. This lets the check below tell "no earlier
        // failure recorded" apart from a value read from the file, and getProperty cannot return
        // null there.
        props.setProperty(failedProp, initVal);
        if (propFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(propFile);
                // If reading fails, the seeded empty values remain, and the file is later
                // overwritten with only this task's entries.
                props.load(fis);
                fis.close();
            } catch (Exception e) {
                Logger.log(1, this,
                           "Error reading from properties file (" + propFileName + "): " + e);
            }
        }

        // Only record this class as the failure if no earlier failure was recorded.
        if (props.getProperty(failedProp).equals(initVal)) {
            props.setProperty(failedProp, this.getClass().getName());
        }
        // Set the message and reset the remaining status values.
        props.setProperty("error.logfile"    , initVal);
        props.setProperty("error.task"       , initVal);
        props.setProperty("error.msg"        , message);
        props.setProperty("error.srcdir"     , initVal);
        props.setProperty("error.deploydir"  , initVal);
        props.setProperty("error.command"    , initVal);
        props.setProperty("error.commandline", initVal);
        props.setProperty("error.inifile"    , initVal);
        props.setProperty("error.serviceName", initVal);
        props.setProperty("error.docPart"    , initVal);
        props.setProperty("error.user"       , initVal);
        try {
            // The whole file is rewritten. Any keys read from it are written back along with the
            // updated ones.
            FileOutputStream fos = new FileOutputStream(propFile);
            props.store(fos, null);
            fos.close();
        } catch (Exception e) {
            Logger.log(0, this,
                       "Error working with properties file (" + propFileName + "): " + e);
        }
    }

    /**
     * Simply gets the named property. This is provided as a simple wrapper for getProject().getProperty so that
     * we only have to insure getProject() is non-null once. Also, there is a optional featured to warn when a
     * non-null property is needed.
     *
     * @param property The first parameter to getProject().getProperty()
     * @param warnIfNotSet If true, a warning will be logged if the return value of getProject().getProperty would
     *                     be null.
     *
     * @return the ant property, or null if getProject() is null or if the property is not currently set.
     *
     **/
    private String getAntProperty(String property, boolean warnIfNotSet) {
        Project proj = getProject();
        if (null == proj) {
            return null;
        }
        String antValue = proj.getProperty(property);
        // A warning is logged only when a project exists and the property is missing.
        if (null == antValue && warnIfNotSet) {
            Logger.log(1, this, "Ant property is not set: " + property);
        }
        return antValue;
    }

    private String getAntProperty(String property) {
        // The single-argument form always warns when the property is missing.
        return getAntProperty(property, true);
    }

	public void setConfigobjClassname(String configobjClassname) {
		this.configobjClassname = configobjClassname;
	}

	public void setFqid(String fqid) {
		this.fqid = fqid;
	}

    /**
     * @param referred12byte The given 12byte is used to look up the legal name so that more information about the
     * failed object properties can be given to the SDW. This property does not override {@link #fqid}.
     **/
    public void setReferred12byte(String referred12byte) {
        this.referred12byte = referred12byte;
    }

    /**
     *
     * @param errormessage A custom error message to be set as the value of error.msg in the SDW's status
     * file. If this value is set, then it takes precedence over other error messages.
     **/
    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

	public void setInclude(String include) {
		this.include = include;
	}

	public void setSetdependency(String setdependency) {
		this.setdependency = setdependency;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	} 
	public void setfiltersetrefid(String filtersetrefid) {
		this.filtersetrefid = filtersetrefid;
	}    
    /**
     * Create connection to local metadata server.  Use this method to set connection parameters.
     *
     * @param host       the metadata server host
     * @param port       the metadata server port
     * @param user       the metadata server user
     * @param password   the metadata server password
     * @param repository the metadata server repository
     *
     * @return boolean true if a valid connection is made;
     * 				   false if not
     */
    public boolean makeConnection(String host,
                                    String port,
                                    String user,
                                    String password,
                                    String repository) {
    	
    	boolean valid = true;
    	
    	m_mdFactory = ObjectPropertiesUtil.makeConnection(this, host, port, user, password);
		
		if( m_mdFactory == null ) return false;
		
		m_mdObjectStore = ObjectPropertiesUtil.createObjectStore(this,m_mdFactory);
		
		if( m_mdObjectStore == null ) return false;
		
		// check for the repository name
		if( repository != null ) {
            try {        
                List repositories = m_mdFactory.getOMIUtil().getRepositories();
                Iterator it = repositories.iterator();
                while (it.hasNext()) {
                    CMetadata repos = (CMetadata)it.next();
                    // If several repositories share the name, the last match in the list wins.
                    if( repository.equals(repos.getName()) ) {
                    	m_repositoryFQID = repos.getFQID();
                    	// The repository id is the part of the repository fqid after the dot.
                    	// doActualWork later replaces both values using the object fqid.
                    	m_reposID = m_repositoryFQID.substring(m_repositoryFQID.indexOf(".")+1);
                    }
                }      
                if( (m_repositoryFQID == null) || (m_repositoryFQID == "")) {
                	valid = false;
                    Logger.log(0,this, "Foundation repository not found: " + repository);
                }
            } catch (Exception e) {
            	valid = false;
                Logger.log(0,this, "Error finding foundation repository: " + e.getMessage());
            }	
		}
		
		// Only a fully successful connection, with the repository found when one was named, marks
		// the task as connected. All public entry points check this flag first.
		connected = valid;
        
        return valid;
    }
    
    /**
     * Cleanly close down the connection
     */
    public void closeConnection() {	
		ObjectPropertiesUtil.closeConnection(this, m_mdFactory);
	}

    private boolean getObjectProps(HashMap outProperties, boolean saveToProperties, boolean addSpecificProperties, 
    		String classIdentifier, String metadataType) {
        Logger.log(3,this, "Retrieving properties from metadata object Id=" + fqid);
        
    	boolean valid = true;
    	
    	String modeledPropertiesClassName = null;
    	
        Root[] softwareComponents = null;
        Properties publicProps = null;
        Properties privateProps = null;
        Properties modeledProps = null;
        
      	// if metadataType is not supplied then assume software component
    	if( metadataType == null ) {
    		metadataType = "SoftwareComponent";
    	}
    	boolean found = false;
        try {
        	int flags = 408;
        	String xmlSelect;
        	// A class identifier selects every object of that class. Without one, the single
        	// object with this fqid is selected and only the first result is used.
        	if( classIdentifier != null ) {
        		xmlSelect = "<XMLSelect search=\"*[@ClassIdentifier='"+classIdentifier + "']" + "\"/>";
        	} else {
        		xmlSelect = "<XMLSelect search=\"*[@Id='"+fqid + "']" + "\"/>";        	
        	}
            List objectsList = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore,m_repositoryFQID, metadataType, flags, xmlSelect);
            if( objectsList != null && objectsList.size() > 0 ) {
            	// For an fqid search only the first returned object is kept, so softwareComponents
            	// then holds exactly one element.
            	if( classIdentifier == null ) {
            		softwareComponents = new Root[1];    	 		
            		softwareComponents[0] = (Root)objectsList.get(0);
            		found = true;
            	} else {
            		softwareComponents = (Root[])objectsList.toArray(new Root[]{});
            		found = true;
            	}
            }      

            if( !found) {
	        	valid = false;
	        	Logger.log(0,this,"Error finding software component: SAS Deployment Wizard");
	        	Logger.log(0,this, "   fqid: " + fqid);
	        	Logger.log(0,this, "   m_mdFactory: " + m_mdFactory);
	        	Logger.log(0,this, "   m_mdObjectStore: " + m_mdObjectStore);
	        	Logger.log(0,this, "   m_repositoryFQID: " + m_repositoryFQID);
            }
        } catch (Exception e) {
        	valid = false;
        	Logger.log(0,this,"Error finding software component: " + e.getMessage());
        	Logger.log(0,this, "   fqid: " + fqid);
        	Logger.log(0,this, "   m_mdFactory: " + m_mdFactory);
        	Logger.log(0,this, "   m_mdObjectStore: " + m_mdObjectStore);
        	Logger.log(0,this, "   m_repositoryFQID: " + m_repositoryFQID);
        }
        
    	if( valid ) {
            TextStore publicTextStore = null;
    		TextStore privateTextStore = null;
            try {
            	if( found ) {
            		for (int i=0; i<softwareComponents.length; i++) {
            			
            			Logger.log(3,this,"\nFound Valid Configurable Object\n<" +
    	            			              softwareComponents[i].getCMetadataType() + 
    	            			              " Name=\"" +
    	            			              softwareComponents[i].getName() + "\" Id=\"" + 
    	                		              softwareComponents[i].getFQID() + "\" MetadataCreated=\"" + 
    	                		              softwareComponents[i].getMetadataCreated() + "\" MetadataUpdated=\"" + 
    	                		              softwareComponents[i].getMetadataUpdated() + 
    	                                  "\"/>\n" +"Now retrieving properties:\n"
            			);
    
            			//Retrieve TextStore objects from Software Component object
            			publicTextStore = getTextStore(softwareComponents[i],true);
            			privateTextStore = getTextStore(softwareComponents[i],false);
            		      
            			//Extract, store, and display public text store properties 
            			if( publicTextStore != null ) {
            				Logger.log(3,this,"\nFound Public Properties TextStore Object\n<TextStore Name=\"" +
            						publicTextStore.getName() + "\" Id=\"" + 
            						publicTextStore.getFQID() + "\" MetadataCreated=\"" + 
            						publicTextStore.getMetadataCreated() + "\" MetadataUpdated=\"" +
            						publicTextStore.getMetadataUpdated() + 
            						"\"/>\n\n" + "With the following properties:\n" );
            				publicProps = createProperties(publicTextStore);            				  
            			} else {
            				// create and empty property list
            				publicProps = new Properties();
            				Logger.log(0,this,"No public text store found.  Using empty property list."   );	            					
            			}
    
            			//Extract, store and display private text store properties        		
            			Properties tempProps = null;
            			String owner12byte = null;
            			privateProps = null;
            			modeledPropertiesClassName = null;
          
            			if( privateTextStore != null ) {
            				Logger.log(3,this,"\nFound Private Properties TextStore Object\n<TextStore Name=\"" +
            						privateTextStore.getName() + "\" Id=\"" + 
            						privateTextStore.getFQID() + "\" MetadataCreated=\"" + 
            						privateTextStore.getMetadataCreated() + "\" MetadataUpdated=\"" +
            						privateTextStore.getMetadataUpdated() + 
            						"\"\n\n" + "With the following properties:\n" );
            		      
            				tempProps = createProperties(privateTextStore);
            				//Get the 12byte from the privateString
							owner12byte = tempProps.getProperty("12byte");

            				// If include all add the dependson properties
            				// to the list of private properties
            				if( include.equalsIgnoreCase("All") ) {
            					// set the depends
            					if( setdependency.equalsIgnoreCase("True") ) {
            					Logger.log(3,this,"Setting Dependency Properties - Using owner12byte=" + owner12byte);
    
            					// Dependencies are read from the component being processed. The cast
            					// requires that component to be a SoftwareComponent.
            					AssociationList al = ((SoftwareComponent)softwareComponents[i]).getDependsOnComponents();
            					if( al != null ) {
            						Root[] objectList = (Root[])al.toArray(new Root[]{});
            						if( objectList != null ) {
            							if( objectList != null && objectList.length > 0 ) {
            								for( int j = 0; j < objectList.length; j++ ) {
            									Root dependsOnObject = objectList[j];
            									String dependsonFQID = dependsOnObject.getFQID();
            									Logger.log(3,this,"Setting Dependency Properties - Using dependsonFQID=" + dependsonFQID);
            									// For each dependency, only its private store is
            									// read, to get that dependency's 12byte.
            									TextStore dtextStore = ObjectPropertiesUtil.getTextStore(this, dependsOnObject, false);
            									if( dtextStore != null ) {
            										Properties dtempProps = createProperties(dtextStore);
            										//Get the 12byte from the properties
            										String dependson12byte = dtempProps.getProperty("12byte");
            										Logger.log(3,this,"Setting Dependency Properties - Using dependson12byte=" + dependson12byte);
            										
            										// Dependency fqids are published as
            										// <owner12byte>.dependson.<dep12byte>.fqid.
            										String starterString = owner12byte + ".dependson";
            										
            										boolean incFound = false;
            										
            										//Check to see if the property already exists;
            										//if so, find the first unused numbered variant
            										if (checkExistence(starterString + "." + dependson12byte + ".fqid",
																	   tempProps))
            										{
            										    int count = 1;
                										while (!incFound)
                										{
                											if (!checkExistence(starterString + Integer.toString(count) + "." + dependson12byte + ".fqid",
               											   					    tempProps)) 
                											{
                												starterString = starterString + Integer.toString(count);
                												incFound = true;
                											}
                											else
                											{
                												Logger.log(3,this,"Skipping already used property " + 
                														   starterString + Integer.toString(count) + "." + 
                														   dependson12byte + ".fqid");
                												count++;
                											}
                										}
            										}
      
            										// Under Ant the dependency goes straight into the
            										// project properties. Otherwise it is added to the
            										// private properties that are returned.
            										if (runningAntTask){
            											Logger.log(3,this,"Setting Ant property " + 
            														   starterString + "." + dependson12byte + 
            														   ".fqid = " + dependsonFQID);
            											getProject().setProperty(starterString + "." + dependson12byte + 
            													 			     ".fqid",
            														         dependsonFQID);
            										}
            										else {
            											Logger.log(3,this,"Setting property in hash" + 
            														   starterString + "." + dependson12byte + 
																	   ".fqid = " + dependsonFQID);
            											tempProps.setProperty(starterString + "." + dependson12byte + ".fqid",
            													dependsonFQID);
            										}
            									}
            								}
            							}
            						}      	
            					}
            				    }
    
            				    Logger.log(3,this,"\nSince the include=\"" + include + "\" the private properites will be returned");
            					privateProps = tempProps;
            				}
            			}

            			// If configobjClassname explicitly set call it, other wise
            			// check for a config obj classname
            			if( configobjClassname != null ) {
            				modeledPropertiesClassName = configobjClassname;
            				Logger.log(3,this,"\nconfigobj.classname was passed in directly by the SDW configobj.classname=" + modeledPropertiesClassName);        			
            			} else if( runningAntTask ) {
            				// look in the ant property files specific configobj.classname	        			
            				modeledPropertiesClassName = getAntProperty( owner12byte + ".configobj.classname" );
            				if (modeledPropertiesClassName != null && modeledPropertiesClassName.length() > 0)
            				{
            					Logger.log(3,this,"\n" + owner12byte + 
            							   "configobj.classname was found in the ant configuration.properties file " +
            							   owner12byte + ".configobj.classname=" + 
            							   modeledPropertiesClassName);	        				
            				}
            				else {
            					// An empty value from Ant is treated as unset, so the public
            					// properties can still supply the class name.
            					modeledPropertiesClassName = null;
            				}
            			}
            			
           				// See if the generic one was passed in        			
            			if( modeledPropertiesClassName == null ) {
            				// publicProps is never null here, because a missing public store gives
            				// an empty set.
            				modeledPropertiesClassName = publicProps.getProperty("configobj.classname");
            				if( modeledPropertiesClassName != null ) {
            					Logger.log(3,this,"configobj.classname found in the persisted public properties configobj.classname=" + modeledPropertiesClassName);
            				}	        				
            			}

            			// Now check to see if a classname exists
            			if (modeledPropertiesClassName != null && modeledPropertiesClassName.length() > 0) {
            				Logger.log(3,this,"\nSince a valid value for configobj.classname was found now calling getModeledProperties method in class " + modeledPropertiesClassName);        
            				// get the special properties and add to public and private properties
            				modeledProps = getModeledProperties(softwareComponents[i],modeledPropertiesClassName);	        			
            				Logger.log(3,this,"\nBack in getmodeledproperties after retrieving modeled properties");
            				// when gettingAll the getAllProperties method will actually add the modeled props
            				if( !gettingAll ) addModeledProperties(softwareComponents[i],publicProps,privateProps,modeledProps);
            			} else {
            				Logger.log(3,this,"configobj.classname was not set to a valid value modeled properties classname was not be called");
            			}
            			
            			
            			//Combine public and private properties and return them to the caller or save them to Ant
                		Properties combinedProps = new Properties(); 
                		// When a key exists in both, the private value replaces the public one in
                		// the combined set.
                		combinedProps.putAll(publicProps);
                		if( privateProps != null ) combinedProps.putAll(privateProps);
               		
                		// Java callers get one combined set per object, keyed by the object fqid.
                		// Under Ant the combined set becomes filters and properties.
                		if( outProperties != null ) { 
                			outProperties.put(softwareComponents[i].getFQID(),combinedProps);
                		} else {
                			saveProperties(combinedProps);
                		} 

                		// When specific properties are requested, the first object's public, private and
                		// modeled properties are also stored separately.
                		if( (i == 0) && addSpecificProperties ) {
                			outProperties.put( "PUBLIC", publicProps);
                			outProperties.put( "PRIVATE", privateProps);
                			outProperties.put( "MODELED", modeledProps);
                		}
            		}
            	} // if ( found )
            } catch (Exception e) {
            	valid = false;
            	Logger.log(0,this,"Error getting text store properties: " + e.getMessage());
            	Logger.log(0,this, "    Public Text Store: " + publicTextStore);
            	Logger.log(0,this, "    Private Text Store: " + privateTextStore);
            }    	    		
    	}
        
        return valid;
        
    }
    
    /**
     * Determine if a property exists either in the tempProps passed in or in Ant
     * @param propname Name of property to check
     * @param tempProps Properties to check if running as part of a Java program
     * @return false if property does not exist; true if it does exist
     */
    private boolean checkExistence(String propname, Properties tempProps) {
    	// Under Ant the check is made against the project properties. Otherwise it is made against
    	// the private set being built, so the counter scheme works the same way in both modes.
    	if (runningAntTask) {
    		return (getProject().getProperty(propname) != null);
    	} else {
    		return (tempProps.get(propname) != null);
    	}
    }
    
    public HashMap getObjectList(String classIdentifier,String metadataType)
    {
    	HashMap returnHash = new HashMap();
    	
      	// if metadataType is not supplied then assume software component
    	if( metadataType == null ) {
    		metadataType = "SoftwareComponent";
    	}
    	
		try
		{
			  int flags = 400; 	                    
	          String xmlSelect = "<XMLSelect search=\"*[@ClassIdentifier='"+classIdentifier + "']" + "\"/>";
	                
	          List objectsList = m_mdFactory.getOMIUtil().getMetadataObjectsSubset(m_mdObjectStore,m_repositoryFQID, metadataType, flags, xmlSelect);
	          
	          if( objectsList != null && objectsList.size() > 0 )
	          {
	        	  int num = objectsList.size();
	        	  for( int i = 0; i < num; i++ ) {
	        		  Root root = (Root)objectsList.get(i);
	        		  returnHash.put(root.getFQID(),root.getName());
	        	  }
	          }
		}
		catch( Exception e) {}
	
		return returnHash;
    }
    
    private void saveProperties(Properties properties)
    {
		FilterSet f = null;
		Project project = getProject();
			    
		if( (properties != null) && (properties.size() != 0) )
		{
			// Save the filters
			if( filtersetrefid == null ) {
				// Filters go to the filter set with this refid by default. The filter set must
				// already be defined in the project.
				filtersetrefid = "configobj.filterset";
			}
			
			Logger.log(3,this, "Using filtersetrefid:" + filtersetrefid);

	        Reference r =
	           new Reference(getProject(),filtersetrefid);
	        f = (FilterSet)r.getReferencedObject();
	        
	        String prefixString = "";
	        if( prefix != null ) { 
	            prefixString = prefix;
	            Logger.log(3,this, "Using prefix:" + prefix);
	        }	        
	        
	    
	        String[] s = properties.keySet().toArray(new String[0] );
		        if( (s != null) && (s.length > 0) )
		        {
		        	for( int i = 0; i < s.length; i++ )
		        	{
		        	    // The filter is always replaced. The Ant property is set only if it is
		        	    // absent, because Ant properties cannot be changed once set.
		        	    f.addFilter(prefixString + s[i],(String)properties.get(s[i]));
		        	    // Also set the property to make conditional tasks logic easier
		        	    if (project.getProperty(prefixString + s[i]) == null)
		        	    {
		        	      project.setNewProperty(prefixString + s[i], 
	            	    	                       (String)properties.get(s[i]));
		        	    }
		        	}
		        	f.getFilterHash().toString();
		        }    
		} else {
			Logger.log(3,this, "No properties saved to Ant.");
		}
    }
    
    private void addModeledProperties(Root root,Properties publicProps, Properties privateProps, Properties specialProperties)
    {
    	if( publicProps == null ) {
    		Logger.log(0,this, "Null public properies hash during addModeledProperties.  No modeled properties added." );
    	}
    	
    	if( (specialProperties != null) && (specialProperties.size() > 0) )
    	{
    	    String[] s = specialProperties.keySet().toArray(new String[0] );
    	    try
    	    {
    		    if( (s != null) && (s.length > 0) )
    		    {
    		    	for( int i = 0; i < s.length; i++ )
    		    	{
    		    		String value = (String)specialProperties.get(s[i]);
						Logger.log(3,this, "Found modeled property.  name: " + s[i] + "=" + value);
						// A modeled value with a key that already exists in the public properties
						// replaces the public value there. Any other key goes into the private
						// properties, and only when those were requested.
						if( value == null ) {
							Logger.log(3,this, "Null property value for " + s[i] + " not added."  );
						} else if (publicProps.containsKey(s[i])) {
		    		    	publicProps.setProperty(s[i],value);
		    		    	Logger.log(3,this, "Property " + s[i] + " added to public properties.");
						} else if (privateProps != null ) {
		    		    	privateProps.setProperty(s[i],value);
		    		    	Logger.log(3,this, "Property " + s[i] + " added to private properties.");
		    		    } else {
		    		    	Logger.log(3,this, "Property " + s[i] + " not added.  Probably because private properties were not requested via include=\"all\""  );
		    		    }
    		    	}
    		    }
    	    }
    	    catch (Exception e) 
    	    {
       		   Logger.log(0,this, "Error retrieving modeled properties.  " + e.getMessage() );
    	    }	    	
    	}
    }
    
    private Properties getModeledProperties(Root root,String modeledPropertiesClassName)
    {
    	// Returning null here means no modeled properties. Any failure while loading or calling
    	// the class also yields null.
    	if ( (modeledPropertiesClassName == null) || modeledPropertiesClassName.equals("")) {
			return null;
    	}
    	
    	Properties specialProperties = null;

    	try
    	{
    		// the class is supplied by the caller and provides the getModeledProperties method
    		ModeledPropertyInterface spi = ModeledPropertyFactory.getInstance(modeledPropertiesClassName, this);
    		if( spi != null ) {
    			specialProperties = spi.getModeledProperties(root);
    		} else {
    			specialProperties = null;
    	}
    	}catch (Exception e)
    	{
    		specialProperties = null;
    	}

    	return specialProperties;    	
    }
    
    private Properties createProperties(TextStore textStore) {
    	  
        Properties props = new Properties();
        
        try { 
          // The stored text is parsed by PropertyMap and then copied into a plain Properties. If
          // parsing fails, the method returns null instead of an empty set.
          String storedTextAttribute = textStore.getStoredText();
          StringReader reader = new StringReader(storedTextAttribute);
          PropertyMap myProperties = new PropertyMap();
          myProperties.load(reader);
          
          Iterator iterator = myProperties.getPropertyIterator();
          while(iterator.hasNext()) {
        	  String propName = (String)iterator.next();
        	  String propValue = myProperties.getProperty(propName);
        	  Logger.log(3,this,propName + "=" + propValue);
        	  props.put(propName, propValue);
          }
        } catch (Exception e) {
        	Logger.log(0,this,"Error retrieving text from TextStore: " + e.getMessage());
        	Logger.log(0,this, " TextStore: " + textStore);
        	return null;
		}
        
        return props;
    }
    
    private TextStore getTextStore(Root root, boolean publicVersion) {
    	return ObjectPropertiesUtil.getTextStore(this, root, publicVersion);
    }
    
    /**
     * Combine two HashMaps of properties into one
     * @param map1 Map of properties
     * @param map2 Map of properties to add to map1
     * @return Map combining map1 and map2
     */
    private HashMap combineHashMaps(HashMap map1,HashMap map2)
    {
    	HashMap returnMap = new HashMap();
    	
    	// If one map is null, the other is returned as is, not copied. If both are present,
    	// entries of map2 win on duplicate keys.
    	if( map1 == null )
    	{
    		return map2;
    	}
    		
    	if( map2 == null )
    	{
    		return map1;
    	}
    	returnMap.putAll(map1);    		 
    	returnMap.putAll(map2);    		 
    	
    	return returnMap;
    }
  
    public HashMap getSoftwareComponents() {    	
    	
    	HashMap returnHash = new HashMap();
    	
      	// only software components are listed
    	String metadataType = "SoftwareComponent";
    	
		try
		{
	          int flags = 400;	   
	          String xmlSelect = "<XMLSelect search=\"*[@Id='"+fqid + "']" + "\"/>";
	                
	          // All SoftwareComponent objects in the repository are listed, keyed by fqid with the
	          // name as value.
	          List objectsList = m_mdFactory.getOMIUtil().getMetadataObjects(m_repositoryFQID, metadataType,flags);
	          
	          if( objectsList != null && objectsList.size() > 0 )
	          {
	        	  for( int i = 0; i < objectsList.size(); i++ ) {
	        		  Root root = (Root)objectsList.get(i);
	        		  System.out.println(root.getName() + ":" + root.getFQID());
	        		  returnHash.put(root.getFQID(),root.getName());
	        	  }
	          }
		}
		catch( Exception e) {
			Logger.log(0,this,"Error finding software components: " + e.getMessage());
		}
    	
		return returnHash;
    }
}
