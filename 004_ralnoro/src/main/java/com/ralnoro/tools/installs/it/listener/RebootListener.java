package com.ralnoro.tools.installs.it.listener;

/**
 * Interface to be implemented by classes to be told that an installed file takes effect only after
 * the machine restarts.
 */
public interface RebootListener extends InstallListener {
	/**
	 * @param description what needs the restart
	 */
	void rebootAction(String description);
}
