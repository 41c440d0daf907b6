package com.ralnoro.tools.installs.it.listener;

/**
 * Interface to be implemented by classes to be notified of installation actions.
 * 
 */
public interface InstallListener {
}
