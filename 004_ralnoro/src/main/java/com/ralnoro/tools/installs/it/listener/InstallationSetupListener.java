package com.ralnoro.tools.installs.it.listener;

import com.ralnoro.tools.installs.it.schema.metadata.EntryData;

/**
 * Interface to be implemented by classes to be notified of progress in SASHome setup.
 * 
 */
public interface InstallationSetupListener extends InstallListener {
	/**
	 * Method which is called as each folder or file is set up in the SASHome tree.
	 * This allows us to update a progress bar which does not otherwise have a way
	 * to determine how much has happened. 
	 * 
	 * @param action the action that is being performed. NOTE: This should be
	 * passed a value from TaskHelper.SetupAction so that other action names
	 * don't have to be shown to the user.
	 * @param metaData the EntryData for the file or folder being set up in SASHome. 
	 */
	void setupAction(String action, EntryData metaData);
	/**
	 * This is the text-only form of the setup event, used when no EntryData applies.
	 */
	void setupAction(String description);
}
