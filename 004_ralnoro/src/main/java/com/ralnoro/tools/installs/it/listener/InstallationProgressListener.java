package com.ralnoro.tools.installs.it.listener;

import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;

/**
 * Interface to be implemented by classes which wish to listen for the following events:
 * <ul>
 * <li>A particular EntryData is being added, removed, or replaced.</li>
 * <li>A particular EntryData has been added, removed, or replaced.</li>
 * <li>All EntryData has been added, removed, or replaced.</li>
 * <li>A particular Task is starting.</li>
 * </ul>
 * Note that the "Action" methods must be called before the actual action they are
 * describing; that is, an implementing class should not add a file to the disk
 * before notifyProgressBeginning is called and should not delete a file until 
 * notifyProgressBeginning is called.
 * 
 */
public interface InstallationProgressListener extends InstallListener {
	void installStartedAction();
	void installCompletedAction();
	/**
	 * Method which is called when a particular Task is starting.
	 * Generally, this allows us to describe the task that is currently
	 * running on the progress bar.
	 * 
	 * @param task the task that the InstallationProgressListener should describe.
	 */
	void taskStartedAction(InstallationTask task);
	/**
	 * Method which is called when a particular file or folder is starting to be
	 * modified on the disk (for instance, being added, removed, replaced).
	 * Generally, this allows us to describe on the progress bar the particular action
	 * being performed.
	 * 
	 * @param action the action that is being performed. This may be "Added",
	 * "Removed", or "Replaced".
	 * @param metaData the EntryData for the file or folder being modified on the disk. 
	 */
	void progressBeginningAction(String action, EntryData metaData);
	/**
	 * This is the text-only form of the begin event, used when there is no EntryData to report.
	 */
	void progressBeginningAction(String description);
	/**
	 * Method which is called when a particular action has already been performed
	 * on a file or folder on the disk.
	 * This allows us to update a counter or report in the progress bar that a particular
	 * file has been modified.
	 * 
	 * @param action the action that has been performed. This may be "Added",
	 * "Removed", or "Replaced".
	 * @param metaData the EntryData for the file or folder being modified on the disk. 
	 */
	void progressCompleteAction(String action, EntryData metaData);
	/**
	 * Reported after an action on a file or folder did not succeed. It takes the same action
	 * strings as progressCompleteAction.
	 */
	void progressFailedAction(String action, EntryData metaData);
	/**
	 * This is the text-only counterpart of progressCompleteAction(String, EntryData).
	 */
	void progressCompleteAction(String description);
	/**
	 * Method which is called when some number of bytes has been moved from the SAS media
	 * to the user's disk.
	 * This allows us to update a progress bar to reflect how many bytes have been moved. 
	 * 
	 * @param numBytes the number of bytes that have been moved from the media to the disk.
	 */
	void bytesMoved(long numBytes);
}
