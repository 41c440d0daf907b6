/*
 * Checked exception that carries an optional detail message and adds no fields or behavior of its
 * own.
 */
package com.ralnoro.tools.installs.it.view;

public class ConfigurationException extends Exception {
	public ConfigurationException() {
	}
	public ConfigurationException(String s) {
		super(s);
	}
}
