package com.ralnoro.tools.installs.it.plugins;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.Utils;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Plugin to register disk space checking for files under core/help/en
 * that correspond to files under core/help/components/en.
 * 
 */

public class BuildHelpIndexDiskSpaceChecking extends InstallationPlugin 
	implements InstallationSetupListener {

	@Override
	public String descriptionForLog() {
		return null;
	}

	@Override
	public void execute() throws InstallException {
		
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

	/**
	 * Each English help file's size is multiplied by this factor when reserving space under
	 * core\help\en.
	 */
	private static final int numLanguages = 5;
	private Set<String> _checkedFiles = new HashSet<String>();
		
	public void setupAction(String description) {
		
	}

	public void setupAction(String action, EntryData metaData) {
		// If we're on Windows, and the metadata destination isn't a directory,
		// and the action taken on these file(s) is "Added", and this is the
		// first time we've seen these files...
		if (TaskHelper.isWindows() &&
				metaData.getDestination() != null &&
				!metaData.getDestination().isDirectory() &&
				action.equals("Added") &&
				_checkedFiles.add(metaData.getName())) {
			String file = metaData.getDestination().getAbsolutePath();
			// ... and the file is under core/help/components/en...
			if (file.contains("core/help/components/en") || file.contains("core\\help\\components\\en")) {
				// We need to add additional checks to SASHome/core/help/en directory
				String keyFile = Utils.joinPath(
						getController().getProperty("ProductHome"),
						"core\\help\\en",
						metaData.getName());
				
				long size = metaData.getSize();
				// For example, a 2000-byte file reserves 10000 bytes.
				size *= numLanguages;

				EntryData data = new EntryData(keyFile);
				data.setSize(new Long(size));
				data.setName(metaData.getName());
				
				// Notify the setup listeners of the extra entry
				notifySetup("Added", data, null);
			}
		}
	}
}
