/*
 * Connects to a metadata server with the host, port and user set through the setters, sets an
 * internal password for the named person, and may also set that person's internal login options
 * before closing the connections. All setters must be called before doWork runs. Any exception is
 * logged at level 0 and makes doWork return false instead of propagating.
 */
package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;
import com.ralnoro.meta.SASOMI.ISecurity_1_1Helper;
import com.ralnoro.metadata.MetadataWorkspace;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;
import com.ralnoro.util.SasPasswordString;

public class CreateInternalAccount extends TaskImpl 
{
	private String host = null;
	private String port = null;
	private String user = null;
	private String password = null;
	private String personname = null;
	private String personpassword = null;
	private String setoptions = "TRUE";
	
	/**
	 * Creates an internal login for the configured person. 
	 */

@Override	
public boolean doWork()
	throws WebAppConfigException {
	
	boolean valid = true;
	
	try{
	
	MetadataWorkspace workspace = MetadataWorkspace.getWorkspace();

	// The connection password is decoded with SasPasswordString only at this call and is never
	// logged; only host, port and user appear in the message below.
	IOMI omrConnection = workspace.makeOMRConnection(host, port, user, SasPasswordString.decode(password));
	Logger.log(3, this, "Successful connection to the metadata server.  Host = " + host + " Port = " + port + " User = " + user);
	
	// The connection is stored on the workspace so that getCMRHandle can hand it back to be
	// narrowed to the security interface.
	workspace.setCMRHandle(omrConnection);
	
	ISecurity_1_1 security = ISecurity_1_1Helper.narrow(workspace.getCMRHandle());
	Logger.log(3, this, "Security object successfully created.");

	security.SetInternalPassword(personname, SasPasswordString.decode(personpassword));
	Logger.log(3, this, "Internal password successfully set for " + personname + ".");
	
	// The comparison ignores case, and setoptions defaults to "TRUE", so options are set unless
	// setSetoptions supplies another value.
	if(setoptions.equalsIgnoreCase("TRUE"))
		{
		security.SetInternalLoginUserOptions(personname, false, true, false, false, 0, false, false, false, 0L);
		Logger.log(3, this, "Internal login options successfully set for " + personname + ".");
		}
	
	// Both closes run only when every earlier step succeeded.
	workspace.closeISecurityConnection(security);
	workspace.closeOMRConnection();

	Logger.log(3, this, "Connection to the metadata server successfully closed.");

	} catch(Exception e){
		// Any failure, including a failed connection, ends here, so callers learn of it only
		// through the false return and the log.
		valid = false;
		Logger.log(0, this, "ERROR:  Error creating internal login: " + e.getMessage());
	}
	
	return valid;
	
	}

public void setHost(String host) {
	this.host = host;
}

public void setPort(String port) {
	this.port = port;
}

public void setUser(String user) {
	this.user = user;
}

public void setPassword(String password) {
	this.password = password;
}


public void setPersonname(String personname) {
	this.personname = personname;
}

public void setPersonpassword(String personpassword) {
	this.personpassword = personpassword;
}

public void setSetoptions(String setoptions) {
	this.setoptions = setoptions;
}

}
