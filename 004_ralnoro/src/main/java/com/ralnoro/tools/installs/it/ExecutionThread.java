/*
 * Runs the install script for each alternate SKU in order on its own thread, switching the
 * controller to each index first and skipping SKUs whose context gives an uninstallable reason.
 * Rollback and completion events reach it through listeners registered when the controller is set,
 * and run reads the resulting flags after the loop. If any rollback event arrived, it walks back
 * from the last attempted SKU and rolls each one back. Otherwise it runs cleanup on success and
 * reports that the build finished.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.listener.InstallationCompletionListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import com.ralnoro.tools.installs.it.view.SSNResource;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * ExecutionThread executes the installs of all alt skus in a separate thread
 * and rolls them back if a rollback occurred.
 */
public class ExecutionThread extends Thread
implements RollbackProgressListener, InstallationCompletionListener {
	
	protected Logger log = Logger.getLogger(this.getClass().getName());
	
	private SSNResource _bundle;
	private SSNResource _enBundle;
	
	protected Controller _controller;
	protected ExecutionProgressInterface _interface;
	/**
	 * Set by any rollback progress callback; decides which branch run takes after the install
	 * loop.
	 */
	private boolean _rollbackOccurred = false;
	private boolean _rollbackFailed = false;
	/**
	 * Set only by installationComplete; a failure or cancellation leaves it false, which skips
	 * cleanup.
	 */
	private boolean success = false;
	
	/**
	 * Loads the localized and the English message bundles; the public constructor chains here.
	 */
	private ExecutionThread() {
		super();
		
		this.setBundle(new SSNResource(this.getClass()));
		this.setEnBundle(SSNResource.EnglishResource(this.getClass()));
	}
	
	public ExecutionThread(Controller controller, 
			ExecutionProgressInterface progressInterface) {
		
		this();
		
		this.setController(controller);
		this.setInterface(progressInterface);
		
	}

	public synchronized void start() {
		super.start();
	}

	public void run() {
		
		try {	
		final int numInstalls = this.getController().getAltSkus().size();
		
		int i;
		for(i = 0; i < numInstalls; i++) {
			final String altSku = this.getController().getAltSkus().get(i); 
			final InstallationContext context = this.getController().getInstallContexts().get(
					altSku);
			
			// A skipped SKU is not switched to, is not reported to the interface, and is skipped
			// again during rollback.
			String skipReason = context.getUninstallableReason();
			if (skipReason != null) { // suppress for execution
				this.log.info("skipping build file at index " + i + " because " + skipReason);
				continue;
			}

			// Switching before executeScript makes getAltSku and the script refer to index i.
			this.getController().switchToAltSkuAtIndex(i);
			
			if (this.getInterface() != null) 
				this.getInterface().beginInstallAtIndex(i);
			
			this.log.info("beginning install of " + this.getController().getAltSku());
						
			this.getController().executeScript();

			if (this.getController().isInstallCancelled() == true) {
				/**
				 * Bypass the rest of the installs that are part of the chain
				 * when the install has been cancelled.
				 */
				this.log.info("install cancelled.  Bypassing the rest of the installs in the chain");
				// Stepping back leaves the cancelled SKU out of the rollback range. Example: with
				// three SKUs, cancelling at index 1 leaves i at 0, so only index 0 is rolled back;
				// cancelling at index 0 leaves -1 and rolls back nothing.
				i--;
				break;
			} else {
				this.log.info(this.getController().getAltSku() + " install complete");
			}
		}
		
		if (this.isRolledBack()) {
			
			// Start the rollback at the last alt sku when all installs ran.
			i = ((i >= numInstalls) ? 
				numInstalls - 1 : 
				i);
			
			for(; i >= 0; i--) {
				// The reason is read from the context of the SKU at index i before switching.
				final String skipReason = this.getController().getInstallContexts().get(
						this.getController().getAltSkus().get(i)).getUninstallableReason();
				if (skipReason != null) {
					continue;
				}
	
				this.getController().switchToAltSkuAtIndex(i);
				
				if (this.getInterface() != null) 
					this.getInterface().beginRollbackAtIndex(i);
				
				this.log.info("beginning rollback of " + this.getController().getAltSku());
				
				final Vector<InstallationTask> tasks 
					= this.getController().getInstallTasksPerAltSku().get(
							this.getController().getAltSku());
				
				// Rollback begins at the SKU's last recorded task. An empty vector makes
				// lastElement throw NoSuchElementException, which the general Exception handler
				// below reports.
				this.getController().rollbackStartingWithTask(
					tasks.lastElement());
				
				this.log.info(this.getController().getAltSku() + " rollback complete");
			}
			// Only hotfix runs report allRollbackComplete. Other runs return here, which also
			// skips the final "run complete" log line.
			if ( this.getController().isHotfix() == true ) {
				if (this.getInterface() != null) 
					this.getInterface().allRollbackComplete();	    
			} else {
				return;
			}
		} else {
			// Cleanup needs a completion callback: hotfix runs call maintenanceCleanup, and other
			// runs call installCleanup. buildFinished is reported whether or not cleanup ran.
			if ( this.getController().isHotfix() == true ) {
				if ( success == true ) {
					this.getController().maintenanceCleanup();
				}
			} else if ( success == true ) {
				this.getController().installCleanup();
			}
			
			if (this.getInterface() != null) 
				this.getInterface().buildFinished();
		}
		} catch (SecurityException f) {
			// A SecurityException is logged and rethrown out of run, while other exceptions are
			// passed to the view below.
			this.log.info("SecurityException in ExecutionThread run:  " + f);
			throw f;
		} catch (Exception e) {
			this.log.info("Exception in ExecutionThread run:  " + e);
			try { 
				// If reporting to the view also fails, that failure escapes run wrapped in a
				// RuntimeException.
				this.getController().getView().applicationFailure(e);
			}
			catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			
		}
		
		this.log.info("ExecutionThread run complete");
	}
	
	public boolean isRolledBack() {
		return this._rollbackOccurred;
	}

	public boolean isRollbackFailed() {
		return this._rollbackFailed;
	}

	/**
	 * Every rollback progress callback, whatever its arguments, only marks that a rollback
	 * happened.
	 */
	public void rollbackProgressBeginningAction(String description) {
		this._rollbackOccurred = true;
	}
	
	public void allRollbackCompleteAction() {
		this._rollbackOccurred = true;
	}
	
	public void rollbackProgressCompleteAction(String action, EntryData metaData) {
		this._rollbackOccurred = true;
	}
	
	public void rollbackProgressCompleteAction(String description) {
		this._rollbackOccurred = true;
	}
	
	public void rollbackBytesMoved(long numBytes) {
		this._rollbackOccurred = true;
	}
	
	/**
	 * Recorded for isRollbackFailed; run itself does not read it.
	 */
	public void rollbackFailure(String description) {
		this._rollbackFailed = true;
	}
	
	public void rollbackProgressBeginningAction(String action,
			EntryData metaData) {
		this._rollbackOccurred = true;		
	}
	
	/**
	 * @return Returns the controller.
	 */
	public Controller getController() {
		return _controller;
	}
	/**
	 * @param controller The controller to set.
	 */
	private void setController(Controller controller) {
		_controller = controller;
		
		// Registering here means constructing the thread subscribes it to rollback events from the
		// default notification handler and to completion events from the controller's notifier, so
		// controller must be non-null.
		NotificationHandler.defaultHandler().addRollbackProgressListener(this);
		controller.getNotifier().addCompletionListener(this);
	}
	
	/**
	 * @return Returns the progress interface.
	 */
	public ExecutionProgressInterface getInterface() {
		return _interface;
	}
	/**
	 * @param progressInterface The progress interface to set.
	 */
	public void setInterface(ExecutionProgressInterface progressInterface) {
		_interface = progressInterface;
	}

	/**
	 * @return Returns the bundle.
	 */
	public SSNResource getBundle() {
		return _bundle;
	}

	/**
	 * @param bundle The bundle to set.
	 */
	public void setBundle(SSNResource bundle) {
		_bundle = bundle;
	}

	/**
	 * @return the enBundle
	 */
	public SSNResource getEnBundle() {
		return _enBundle;
	}

	/**
	 * @param enBundle the enBundle to set
	 */
	public void setEnBundle(SSNResource enBundle) {
		_enBundle = enBundle;
	}

    public void installationFailure(String description) {
    }
    public void installationCancelled() {
    }

    /**
     * This completion callback is what enables cleanup in run; the failure and cancellation
     * callbacks above do nothing.
     */
    public void installationComplete() {
	success = true;
    }
}
