package com.ralnoro.tools.installs.it.listener;

import com.ralnoro.tools.installs.it.schema.metadata.EntryData;

/**
 * Interface to be implemented by classes which wish to listen for the following events:
 * <ul>
 * <li>A particular tasks.EntryData action is "rolling back", such as being added/removed/replaced.</li>
 * <li>A particular tasks.EntryData action "rollback" has successfully completed.</li>
 * <li>All tasks.EntryData actions have successfully been rolled back.</li>
 * </ul>
 * Note that the "Action" methods must be called before the actual action they are
 * describing; that is, an implementing class should not try to rollback (add/remove/replace)
 * a file to the disk before the rollbackProgressBeginning method is called, and should not
 * attempt to modify the progress bar until the rollbackProgressComplete method is called.
 */
public interface RollbackProgressListener extends InstallListener {
	/**
	 * Method which is called when a particular action (add, remove, or replace) is starting
	 * to be rolled back on the disk.
	 * Generally, this allows us to describe on the progress bar the particular action
	 * being rolled back.
	 * 
	 * @param action the action that is being rolled back. This may be "Added",
	 * "Removed", or "Replaced".
	 * @param metaData the EntryData for the file or folder being rolled back on the disk. 
	 */
	void rollbackProgressBeginningAction(String action, EntryData metaData);
	/**
	 * This is the text-only form of the rollback begin event, used when no EntryData applies.
	 */
	void rollbackProgressBeginningAction(String description);
	/**
	 * Method which is called when a particular action has already been rolled back
	 * on a file or folder on the disk.
	 * This allows us to update a counter or report in the progress bar that a particular
	 * file has been rolled back.
	 * 
	 * @param action the action that has been rolled back. This may be "Added",
	 * "Removed", or "Replaced".
	 * @param metaData the EntryData for the file or folder being rolled back on the disk. 
	 */
	void rollbackProgressCompleteAction(String action, EntryData metaData);
	/**
	 * This is the text-only counterpart of rollbackProgressCompleteAction(String, EntryData).
	 */
	void rollbackProgressCompleteAction(String description);
	/**
	 * Method which is called when some number of bytes has been rolled back
	 * on the user's disk.
	 * This allows us to update a progress bar to reflect how many bytes have been rolled
	 * back on the disk. 
	 * 
	 * @param numBytes the number of bytes that have been rolled back on the disk.
	 */
	void rollbackBytesMoved(long numBytes);
	/**
	 * Reports a rollback that could not be carried out, with a description of the cause.
	 */
	void rollbackFailure(String description);
	/**
	 * Signals that every rollback action has finished.
	 */
	void allRollbackCompleteAction();
}
