/*
 * Deletes the uninstall data folders kept under ProductHome/installs for every maintenance level
 * the deployment registry lists for this product, version and host. Only execute does work: it
 * opens the registry access, builds a package identifier for each maintenance version and deletes
 * the matching folder. The access is closed in a finally block. The other lifecycle methods are
 * empty, so nothing is restored on rollback.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.RegistryAccess;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.schema.install.gen.RemoveUninstallData;

import java.io.File;

/**
 * This task class is used to remove the uninstall data folders of all
 * maintenance versions recorded in the deployment registry for the product.
 */
public class RemoveUninstallDataTask extends InstallationTask {

	@Override
	public String descriptionForLog() {
		return null;
	}

	@Override
	public void preExecute() {
	}

	@Override
	public void execute() throws InstallException {
		// On undo nothing is deleted, since the folders could not be brought back.
		if (!isUndo()) {
			String product = getController().getProperty("12ByteCode");
			String version = ((RemoveUninstallData)getData()).getVersion();
			String host = getController().getProperty("host");
			try {
				getRegistryAccess().open();
				String[] maintVersions = getRegistryAccess().getMaintVersions(product, version, host);
				if (maintVersions != null) {
					for (String maintVersion : maintVersions) {
						File uninstallDir = null;
						String packageIdentifier = "";
						// Version "0" is the base release and gets an identifier with no
						// maintenance values. A display name starting with "Hotfix" puts the
						// version in the last argument; any other name puts it in the fourth.
						if (!"0".equals(maintVersion)) {
							// TODO limit the maint versions to hotfixes and updates, not service packs
							String maintDisplayName = getRegistryAccess().getMaintDisplayName(product, version, host, maintVersion);
							if (maintDisplayName != null && maintDisplayName.startsWith("Hotfix")) {
								packageIdentifier = getController().getPackageIdentifier(product, version, host, null, maintVersion);
							} else {
								packageIdentifier = getController().getPackageIdentifier(product, version, host, maintVersion, null);
							}
						} else {
							packageIdentifier = getController().getPackageIdentifier(product, version, host, null, null);
						}
						uninstallDir = new File(Utils.joinPath(getController().getProperty("ProductHome"), "installs", packageIdentifier));
                        log.info("Removing uninstall data: "+uninstallDir.getAbsolutePath());
                        if (uninstallDir.exists()) {
                            Utils.deleteFolder(uninstallDir);
                        }
					}
				}
			} catch (Exception e) {
				// Any failure here is logged and not rethrown, so the deployment goes on, but the
				// remaining versions are skipped.
				log.error("Deployment registry failure", e);
			} finally {
				getRegistryAccess().close();
			}
		}
	}

	@Override
	public void postExecute() throws Exception {
	}

	@Override
	public void retry() throws InstallException {
	}

	@Override
	public void rollback() throws InstallException {
	}
	
	private RegistryAccess getRegistryAccess() {
	    return getController().getSASController().getAccess();
	}

}
