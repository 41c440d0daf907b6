package com.ralnoro.tools.installs.it.listener;

/**
 * Interface to be implemented by classes to be notified of installation
 * completion.
 */
public interface InstallationCompletionListener extends InstallListener {
	/**
	 * Receives a description of why the installation failed.
	 */
	void installationFailure(String desc);
	void installationCancelled();
	void installationComplete();
}
