package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.listener.InstallationCompletionListener;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RebootListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;

import java.util.Vector;

/**
 * This is the class for managing installation listener notification
 */
public class NotificationHandler {
	protected Vector<InstallationCompletionListener> _installationCompletionListeners = new Vector<InstallationCompletionListener>();
	protected Vector<InstallationProgressListener> _installationProgressListeners = new Vector<InstallationProgressListener>();
	protected Vector<RollbackProgressListener> _rollbackProgressListeners = new Vector<RollbackProgressListener>();
	protected Vector<InstallationSetupListener> _installationSetupListeners = new Vector<InstallationSetupListener>();
	protected Vector<RebootListener> _rebootListeners = new Vector<RebootListener>();
	protected Controller _controller = Controller.defaultController();
	protected static NotificationHandler _defaultHandler;
	


	/***********************************************************************************************/
	/**
	 * Only one NotificationHandler should ever be created so declare this constructor to be private
	 */
	private NotificationHandler() {
	}

	
	/**
	 * Lazily creates the single shared handler without synchronization; the controller check runs
	 * on every call so that a handler whose controller was set to null gets the default controller
	 * again.
	 */
	public static NotificationHandler defaultHandler() {
		if (_defaultHandler == null) {
			_defaultHandler = new NotificationHandler();
		}
		if (_defaultHandler.getController() == null) {
			_defaultHandler.setController(Controller.defaultController());
		}
		return _defaultHandler;
	}

	
	/**
	 * This method returns any alternate sku to distinguish between propertes in control of runtime threads
	 * that can run a preinstall in parallel
	 * 
	 * @return
	 */
	public String getAltSku() {
		return _controller.getAltSku();
	}
	
	/***********************************************************************************************/	
	/*****
	 * This method can be used to register/unregister a InstallationProgress listener with the
	 * controller
	 * 
	 * @param listener
	 */
	public void addProgressListener(InstallationProgressListener listener) {
		// if the installation is running as a threaded install, we want 
		// the context to own the InstallationListener
		if ((listener instanceof InstallationTask) && (getAltSku() != null)) {
			_controller.getCurrentContext().addProgressListener(listener);
		} else {
			getInstallationProgressListeners().add(listener);
		}
	}


	public void removeProgressListener(InstallationProgressListener listener) {
		// Must match the add condition, or the listener is looked for in the wrong list and stays
		// registered.
		if ((listener instanceof InstallationTask) && (getAltSku() != null)) {
			_controller.getCurrentContext().removeProgressListener(listener);
		} else {
			getInstallationProgressListeners().remove(listener);
		}
	}



	/*****
	 * This method can be used to register/unregister a RollbackProgress listener with the
	 * controller
	 * 
	 * @param listener
	 */
	public void addRollbackProgressListener(RollbackProgressListener listener) {
		// if the installation is running as a threaded install, we want 
		// the context to own the InstallationListener
		if ((listener instanceof InstallationTask) && (getAltSku() != null)) {
			_controller.getCurrentContext().addRollbackProgressListener(listener);
		} else {
			getRollbackProgressListeners().add(listener);
		}
	}

 
	public void removeRollbackProgressListener(RollbackProgressListener listener) {
		// Must match the add condition, or the listener is looked for in the wrong list and stays
		// registered.
		if ((listener instanceof InstallationTask) && (getAltSku() != null)) {
			_controller.getCurrentContext().removeRollbackProgressListener(listener);
		} else {
			getRollbackProgressListeners().remove(listener);
		} 
	}
	


	/*****
	 * This method can be used to register/unregister a InstallationSetup listener with the
	 * controller
	 * 
	 * @param listener
	 */
	public void addSetupListener(InstallationSetupListener listener) {
		// if the installation is running as a threaded install, we want 
		// the context to own the InstallationListener
		if ((listener instanceof InstallationTask) && (getAltSku() != null)) {
			_controller.getCurrentContext().addSetupListener(listener);
		} else {
			getInstallationSetupListeners().add(listener);
		}
	}

 
	public void removeSetupListener(InstallationSetupListener listener) {
		// Must match the add condition, or the listener is looked for in the wrong list and stays
		// registered.
		if ((listener instanceof InstallationTask) && (getAltSku() != null)) {
			_controller.getCurrentContext().removeSetupListener(listener);
		} else {
			getInstallationSetupListeners().remove(listener);
		}
	}



	/*****
	 * This method can be used to register/unregister a InstallationCompletion listener with the
	 * controller
	 * 
	 * @param listener
	 */
	public void addCompletionListener(InstallationCompletionListener listener) {
		// if the installation is running as a threaded install, we want 
		// the context to own the InstallationListener
		if ((listener instanceof InstallationTask) && (getAltSku() != null)) {
			_controller.getCurrentContext().addCompletionListener(listener);
		} else {
			getInstallationCompletionListeners().add(listener);
		} 
	}

 
	public void removeCompletionListener(InstallationCompletionListener listener) {
		// Must match the add condition, or the listener is looked for in the wrong list and stays
		// registered.
		if ((listener instanceof InstallationTask) && (getAltSku() != null)) {
			_controller.getCurrentContext().removeCompletionListener(listener);
		} else {
			getInstallationCompletionListeners().remove(listener);
		}
	}



	/**
	 * This notification method is for when the setup TAG is encountered so an
	 * interested party can be notified
	 * 
	 * @param action
	 * @param metaData
	 * @param message
	 */
	public void fireSetupNotification(String action, EntryData metaData, String message) {
		// A failing shared listener is logged and skipped so the rest still run; listeners in the
		// context loop below have no such guard and an exception there stops the notification.
		for (InstallationSetupListener listener: getInstallationSetupListeners()) {
			try {
				listener.setupAction(action, metaData);
			} catch (Exception e) {
				Controller.logStackTrace(e);
			}
		}
		// Context listeners are always notified after the shared ones, so every fire method relies
		// on the current context being non-null.
		for (InstallationSetupListener listener : _controller.getCurrentContext().getInstallationSetupListeners()) {
			listener.setupAction(action, metaData);
		}
	}


	/**
	 * This notification method is for when the setup TAG is encountered so an
	 * interested party can be notified
	 * 
	 * @param description
	 */
	public void fireSetupNotification(String description) {
		// Unlike the three-argument overload, an exception from any listener here ends the
		// notification for all later listeners.
		for (InstallationSetupListener listener: _installationSetupListeners) {
			listener.setupAction(description);
		}
		for (InstallationSetupListener listener : _controller.getCurrentContext().getInstallationSetupListeners()) {
			listener.setupAction(description);
		}
	}


	public void addRebootListener(RebootListener listener) {
		_rebootListeners.add(listener);
	}

	/**
	 * This notification method is for when the progress completed TAG is encountered
	 * so an interested party can be notified
	 * 
	 * @param action
	 * @param metaData
	 */
	public void fireProgressCompleteNotification(String action, EntryData metaData) {
		// A completed entry flagged for reboot is in place only after a restart.
		if (metaData != null && Boolean.TRUE.equals(metaData.isReboot())) {
			for (RebootListener listener : _rebootListeners) {
				listener.rebootAction(metaData.getDestination() + " is replaced when the machine restarts");
			}
		}
		// Every fire method notifies the shared listeners first and then those owned by the
		// current context.
		for (InstallationProgressListener listener: _installationProgressListeners) {
			listener.progressCompleteAction(action, metaData);
		}

		for (InstallationProgressListener listener : _controller.getCurrentContext().getInstallationProgressListeners()) {
			listener.progressCompleteAction(action, metaData);
		}

	}


	public void fireInstallStartedNotification() {
		for (InstallationProgressListener listener: _installationProgressListeners) {
			listener.installStartedAction();
		}

		for (InstallationProgressListener listener : _controller.getCurrentContext().getInstallationProgressListeners()) {
			listener.installStartedAction();
		}		
	}

	public void fireInstallCompleteNotification() {
		for (InstallationProgressListener listener: _installationProgressListeners) {
			listener.installCompletedAction();
		}

		for (InstallationProgressListener listener : _controller.getCurrentContext().getInstallationProgressListeners()) {
			listener.installCompletedAction();
		}
	}


	public void fireTaskStartedNotification(InstallationTask task) {
		for (InstallationProgressListener listener: _installationProgressListeners) {
			listener.taskStartedAction(task);
		}

		for (InstallationProgressListener listener : _controller.getCurrentContext().getInstallationProgressListeners()) {
			listener.taskStartedAction(task);
		}
	}


	/**
	 * This notification method is for when installation completes so an
	 * interested party can be notified
	 */
	public void fireInstallationCompleteNotification() {
		
		for (InstallationCompletionListener listener : _installationCompletionListeners) {
			listener.installationComplete();
		}

		for (InstallationCompletionListener listener: _controller.getCurrentContext().getInstallationCompletionListeners()) {
			listener.installationComplete();
		}
	}
	
	public void fireInstallationCancelledNotification() {
		
		for (InstallationCompletionListener listener : _installationCompletionListeners) {
			listener.installationCancelled();
		}

		for (InstallationCompletionListener listener: _controller.getCurrentContext().getInstallationCompletionListeners()) {
			listener.installationCancelled();
		}
	}
	public void fireInstallationFailureNotification(String description) {
		
		for (InstallationCompletionListener listener : _installationCompletionListeners) {
			listener.installationFailure(description);
		}

		for (InstallationCompletionListener listener: _controller.getCurrentContext().getInstallationCompletionListeners()) {
			listener.installationFailure(description);
		}
	}

	/**
	 * This notification method is for when a rollback step completes so an
	 * interested party can be notified
	 * 
	 * @param action
	 * @param metaData
	 */
	public void fireRollbackProgressCompleteNotification(String action, EntryData metaData) {
		for (RollbackProgressListener listener: getRollbackProgressListeners()) {
			listener.rollbackProgressCompleteAction(action, metaData);
		}
		for (RollbackProgressListener listener : _controller.getCurrentContext().getRollbackProgressListeners()) {
			listener.rollbackProgressCompleteAction(action, metaData);
		}
	}


	/**
	 * This notification method is for when a progress step completes so an
	 * interested party can be notified
	 * 
	 * @param description
	 */
	public void fireProgressCompleteNotification(String description) {
		for (InstallationProgressListener listener: _installationProgressListeners) {
			listener.progressCompleteAction(description);
		}
		for (InstallationProgressListener listener : _controller.getCurrentContext().getInstallationProgressListeners()) {
			listener.progressCompleteAction(description);
		}
	}


	/**
	 * This notification method is for when a rollback step completes so an
	 * interested party can be notified
	 * 
	 * @param description
	 */
	public void fireRollbackProgressCompleteNotification(String description) {
		for (RollbackProgressListener listener: getRollbackProgressListeners()) {
			listener.rollbackProgressCompleteAction(description);
		}
		for (RollbackProgressListener listener : _controller.getCurrentContext().getRollbackProgressListeners()) {
			listener.rollbackProgressCompleteAction(description);
		}
	}


	public void fireProgressBeginNotification(String action, EntryData metaData) {
		for (InstallationProgressListener listener: _installationProgressListeners) {
			listener.progressBeginningAction(action, metaData);
		}
		for (InstallationProgressListener listener : _controller.getCurrentContext().getInstallationProgressListeners()) {
			listener.progressBeginningAction(action, metaData);
		}

	}

	public void fireProgressFailedNotification(String action, EntryData metaData) {
		for (InstallationProgressListener listener: _installationProgressListeners) {
			listener.progressFailedAction(action, metaData);
		}
		for (InstallationProgressListener listener : _controller.getCurrentContext().getInstallationProgressListeners()) {
			listener.progressFailedAction(action, metaData);
		}

	}

	public void fireRollbackProgressBeginNotification(String action, EntryData metaData) {
		for (RollbackProgressListener listener: getRollbackProgressListeners()) {
			listener.rollbackProgressBeginningAction(action, metaData);
		}
		for (RollbackProgressListener listener : _controller.getCurrentContext().getRollbackProgressListeners()) {
			listener.rollbackProgressBeginningAction(action, metaData);
		}
	}


	public void fireProgressBeginNotification(String description) {
		for (InstallationProgressListener listener: _installationProgressListeners) {
			listener.progressBeginningAction(description);
		}

		for (InstallationProgressListener listener : _controller.getCurrentContext().getInstallationProgressListeners()) {
			listener.progressBeginningAction(description);
		}

	}


	public void fireRollbackProgressBeginNotification(String description) {
		for (RollbackProgressListener listener: _rollbackProgressListeners) {
			listener.rollbackProgressBeginningAction(description);
		}

		for (RollbackProgressListener listener : _controller.getCurrentContext().getRollbackProgressListeners()) {
			listener.rollbackProgressBeginningAction(description);
		}

	}

	/**
	 * Forwards a byte count to the listeners in the same order as the fire methods.
	 */
	public void bytesMoved(long numBytes) {
		for (InstallationProgressListener listener: _installationProgressListeners) {
			listener.bytesMoved(numBytes);
		}

		for (InstallationProgressListener listener : _controller.getCurrentContext().getInstallationProgressListeners()) {
			listener.bytesMoved(numBytes);
		}
	}

	public void rollbackBytesMoved(long numBytes) {
		for (RollbackProgressListener listener: getRollbackProgressListeners()) {
			listener.rollbackBytesMoved(numBytes);
		}

		for (RollbackProgressListener listener : _controller.getCurrentContext().getRollbackProgressListeners()) {
			listener.rollbackBytesMoved(numBytes);
		}
	}
	


	/**
	 * This notification method is for when the installation fails so an
	 * interested party can be notified
	 * 
	 * @param description
	 */
	public void fireFailureNotification(String description) {
		// Reaches the same listeners and callback as fireInstallationFailureNotification.
		for (InstallationCompletionListener listener: _installationCompletionListeners) {
			listener.installationFailure(description);
		}

		for (InstallationCompletionListener listener : _controller.getCurrentContext().getInstallationCompletionListeners()) {
			listener.installationFailure(description);
		}
	}


	public void fireAllRollbackCompleteNotification() {
		for (RollbackProgressListener listener: _rollbackProgressListeners) {
			listener.allRollbackCompleteAction();
		}

		for (RollbackProgressListener listener : _controller.getCurrentContext().getRollbackProgressListeners()) {
			listener.allRollbackCompleteAction();
		}

	}

	
	public void fireRollbackFailureNotification(String description) {
		for (RollbackProgressListener listener: _rollbackProgressListeners) {
			listener.rollbackFailure(description);
		}

		for (RollbackProgressListener listener : _controller.getCurrentContext().getRollbackProgressListeners()) {
			listener.rollbackFailure(description);
		}

	}
	
	/**
	 * @return the _installationCompletionListeners
	 */
	public Vector<InstallationCompletionListener> getInstallationCompletionListeners() {
		return _installationCompletionListeners;
	}

	/**
	 * @return the _installationProgressListeners
	 */
	public Vector<InstallationProgressListener> getInstallationProgressListeners() {
		return _installationProgressListeners;
	}

	/**
	 * @return the _installationSetupListeners
	 */
	public Vector<InstallationSetupListener> getInstallationSetupListeners() {
		return _installationSetupListeners;
	}

	/**
	 * @return the _rollbackProgressListeners
	 */
	public Vector<RollbackProgressListener> getRollbackProgressListeners() {
		return _rollbackProgressListeners;
	}

	/**
	 * @param controller the _controller to set
	 */
	public void setController(Controller controller) {
		_controller = controller;
	}

	/**
	 * @return the _controller
	 */
	public Controller getController() {
		return _controller;
	}


}
