/*
 * Removes a product's entry from the deployment registry through the controller's RegistryAccess
 * when the task's action is "removeInstall". Product, version and host go through property
 * resolution on each access. Undo, retry and rollback change nothing. Registry errors are logged
 * rather than thrown, and the access is opened and closed around every execute.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.RegistryAccess;
import com.ralnoro.tools.installs.it.schema.install.gen.EditDeploymentRegistry;

public class EditDeploymentRegistryTask extends InstallationTask {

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
		if (isUndo())
			return;

		try
		{
			getRegistryAccess().open();
			// The action name is matched without regard to case; any other action only produces a
			// warning.
			if ("removeInstall".equalsIgnoreCase(getAction()))
			{
                log.info("removing deployment registry key: " + getHost() + "/" + getProduct() + "/" + getVersion()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// The arguments go in product, version, host order, unlike the
				// host/product/version order of the log line.
				getRegistryAccess().removeInstall(getProduct(), getVersion(), getHost()); 
			}
			else
			{
                log.warn("Deployment registry action " + getAction() + " not defined.");
			}
		}
		catch (Exception e)
		{
			// registry errors are logged, not fatal
            log.error("Deployment registry failure", e);
		}
		finally
		{
			// Runs even when open or removeInstall fails, so the access is always closed.
			getRegistryAccess().close();
		}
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

	private com.ralnoro.tools.installs.it.RegistryAccess getRegistryAccess()
	{
		return getController().getSASController().getAccess();
	}

    private String getAction() {
        return((EditDeploymentRegistry)getData()).getAction();
    }

    private String getProduct() {
        return resolveProperty(((EditDeploymentRegistry)getData()).getProduct());
    }

    private String getVersion() {
        return resolveProperty(((EditDeploymentRegistry)getData()).getVersion());
    }

    public String getHost() {
        return resolveProperty(((EditDeploymentRegistry)getData()).getHost());
    }
}
