package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.RegistryAccess;
import com.ralnoro.tools.installs.it.schema.install.gen.DeploymentRegistryQuery;

/**
 * Query the Deployment Registry for information about the specified product.
 * 
 * Save the install location found in the Deployment Registry as a controller property.
 */
public class DeploymentRegistryQueryTask extends InstallationTask {
	/**
	 * Reads a product's install location from the deployment registry and saves it as a controller
	 * property, unless that property already has a value.
	 */
	public DeploymentRegistryQueryTask() {
	}

	/* (non-Javadoc)
    * @see com.ralnoro.tools.installs.it.tasks.InstallationTask#descriptionForLog()
    */
	public String descriptionForLog() {
		return null;
	}

	public void preExecute() {
	}

	public void execute() throws InstallException
	{
		// This is a read-only query, so there is nothing to do on undo.
		if (isUndo())
			return;

		String key = resolveProperty(getJAXB().getName());
		String installLoc = null;

		// A non-empty value is never overwritten, so a location set earlier takes precedence over
		// the registry.
		if ((getController().getProperty(key) != null) && (!getController().getProperty(key).equalsIgnoreCase("")))
		{
			return;
		}
		else
		{
			String prodCode = resolveProperty(getJAXB().getProduct().getCode());
			String version = resolveProperty(getJAXB().getProduct().getVersion());
			String host = resolveProperty(getJAXB().getProduct().getHost());

			try
			{
				getRegistryAccess().open();
				installLoc = getRegistryAccess().getInstallLoc(prodCode, version, host);

				// A missing or empty location leaves the property unset.
				if ((installLoc != null) && !installLoc.equals("")){
				    //For 12-byte sku, set the location value for alternates as well
		            if ("jmpclin".equalsIgnoreCase(getController().getProperty("12ByteCode"))){
		                getController().setPropertyForAltSku(key, installLoc, null);
		            } else {
		                getController().setProperty(key, installLoc);
		            }
				}
			}
			catch (Exception e){
				log.error("Deployment registry failure", e);
			}
			finally{
				// The registry is closed on every path after open, including after an exception.
				getRegistryAccess().close();
			}
		}
	}

	public DeploymentRegistryQuery getJAXB()
	{
		return (DeploymentRegistryQuery) getData();
	}

	private com.ralnoro.tools.installs.it.RegistryAccess getRegistryAccess()
	{
		return getController().getSASController().getAccess();
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.tools.installs.it.tasks.InstallationTask#postExecute()
	 */
	public void postExecute() throws Exception {
	    // nothing to do here
	    
	}
    
    /* (non-Javadoc)
     * @see com.ralnoro.tools.installs.it.tasks.InstallationTask#retry()
     */
    public void retry() throws InstallException {
        // nothing to do here
        return;        
    }    
    
    /* (non-Javadoc)
    * @see com.ralnoro.tools.installs.it.tasks.InstallationTask#rollback()
    */
   public void rollback() throws InstallException {
       // nothing to do here
       return;       
   }
	
}
