package com.ralnoro.tools.installs.it;

/**
 * Exception to indicate uninstalls are disabled.
 */
public class UninstallsDisabledException extends Exception {

}
