/*
 * Callbacks reporting install and rollback progress by alt-SKU index.
 */
package com.ralnoro.tools.installs.it;

public interface ExecutionProgressInterface  {
	void allRollbackComplete();
	void buildFinished();
	
	void beginInstallAtIndex(final int i);
	void beginRollbackAtIndex(final int i);
	
}
